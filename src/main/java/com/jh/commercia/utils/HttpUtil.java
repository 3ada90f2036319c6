package com.jh.commercia.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * Services the business-news pages call: the news server ("NewsAddress") and the online counter
 * ("DSSAddress").
 */
public class HttpUtil {
	/**
	 * Built once when the class loads, so an address configured after that is not picked up.
	 */
	public static final String QUERY_ONLINE_NUMBER = AddressConfig.getInstance().getAddress("DSSAddress")
			+ "pelmedor.amp.dss.sv.dsssv.svc/getonlinenumber";

	/**
	 * Each constant below adds its path directly after this, with no separator, so the configured
	 * address has to supply one.
	 */
	private static String base() {
		return AddressConfig.getInstance().getAddress("NewsAddress");
	}

	/** The parts of a column with the first news of each. */
	public static final String QUERYFIRSTPAGE = base() + "Pelmedor.AMP.News.SV.AppNews3SV.svc/QueryFirstPage";
	/** A page of a part's news older than a given news item. */
	public static final String QUERYPARTS = base() + "Pelmedor.AMP.News.SV.AppNews5SV.svc/QueryNews";
	public static final String PRAISE_AND_STEP = base() + "Pelmedor.AMP.News.SV.AppNews4SV.svc/NewsPraisesAndStep";
	public static final String QUERY_NEWS_COMMENTS = base()
			+ "Pelmedor.AMP.News.SV.CommentQuerySV.svc/ICommentQuery/QueryAppNewsCommentsNew";
	public static final String SEND_COMMENT = base()
			+ "Pelmedor.AMP.News.SV.CommentManagerSV.svc/ICommentManager/SendCommentScoreNew";
	public static final String QUERY_FAVORITE = base()
			+ "Pelmedor.AMP.News.SV.FavoritesQuerySV.svc/IFavoritesQuery/QueryFavorite";
	public static final String ADD_FAVORITE = base()
			+ "Pelmedor.AMP.News.SV.FavoritesManagerSV.svc/IFavoritesManager/AddAppFavorite";
	public static final String REMOVE_FAVORITE = base()
			+ "Pelmedor.AMP.News.SV.FavoritesManagerSV.svc/IFavoritesManager/RemoveAppFavorite";
	public static final String QUERY_APPUSER_INFO = base()
			+ "Pelmedor.AMP.News.SV.UserQuerySV.svc/IUserQuery/QueryAppUserInfo";
}
