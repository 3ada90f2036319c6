/*
 * Supplies the service endpoint addresses that other code sends requests to. Each address joins a
 * base fetched from AddressConfig under a named key (such as "NewsAddress", "EBCAddress" or
 * "PIPAddress") with a fixed service path. Two styles coexist: static final fields resolve their
 * base once, when the class is first initialized, while the static methods look the base up again
 * on every call. AddressConfig must therefore already hold its addresses before any code first
 * touches this class, and later configuration changes reach only the method-based addresses.
 * Nothing here sends requests; callers take the strings and do the network work elsewhere.
 */
package com.jh.news.com.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * Holds no instance state: every member is static, and the field initializers below run in textual
 * order during class initialization.
 */
public class HttpUtil {

	/**
	 * Resolved once at class initialization. Calling getURL_BASE() here works even though later
	 * fields are not yet set, because it reads only AddressConfig and no field of this class.
	 */
	public final static String FIRSTSUBSCRIPT =getURL_BASE()+ "Pelmedor.AMP.News.SV.STNewsSV.svc/INewsStageTwo/FirstSubscript";

	/**
	 * Base for most news endpoints, read under "NewsAddress" on each call. Every field built from
	 * it keeps the value that was present when the class was initialized.
	 */
	public static String getURL_BASE() {
		return AddressConfig.getInstance().getAddress("NewsAddress");
	}

	/**
	 * Performs the same "NewsAddress" lookup as getURL_BASE(), so both return the same string at
	 * any moment.
	 */
	public static String getURL_VIP() {
		return AddressConfig.getInstance().getAddress("NewsAddress");
	}

	/**
	 * Only accessor here for the "Advertisement" key; no field or method in this class builds on
	 * it.
	 */
	public static String getURL_BASE_AD() {
		return AddressConfig.getInstance().getAddress("Advertisement");
	}

	/**
	 * Re-reads "EBCAddress" on every call, so the result follows configuration changes, unlike the
	 * static fields.
	 */
	public static String CHECK_ORG_USER_STATUS() {
		return AddressConfig.getInstance().getAddress("EBCAddress")
				+ "Pelmedor.AMP.EBC.SV.OrganizationQuerySV.svc/CheckOrgUser";
	}

	public static String GetEmployeeInfo() {
		return AddressConfig.getInstance().getAddress("EBCAddress")
				+ "Pelmedor.AMP.EBC.BP.EmployeeBP.svc/GetEmployeeInfo";
	}

	/**
	 * Holds exactly the "NewsAddress" base captured at class initialization, with no path
	 * appended.
	 */
	public final static String URL_IMAGE_BASE = getURL_BASE();
    /**
     * 1000 * 30 = 30,000; with the 30-second note beside it, the unit is milliseconds.
     */
    public static final int POST_PHOTO_READ_TIME = 1000 * 30;// 30秒
    /**
     * Uses the "BACAddressCustom" key, which appears nowhere else in this class.
     */
    public static String GetLayoutMenu() {
        return AddressConfig.getInstance().getAddress(
                "BACAddressCustom")+ "Pelmedor.AMP.BAC.BP.CreateTemplateAPKBP.svc/GetAppLayoutMenuInfo";
    }

    /**
     * Builds on getURL_BASE() at call time, so it reflects the current "NewsAddress" value rather
     * than the one frozen into the fields.
     */
    public static String GetUserInfoAndTags() {
		return getURL_BASE() + "Pelmedor.AMP.News.SV.EnterpriseSV.svc/GetUserInfoAndTags";
	}

	/**
	 * The configuration key here has the same spelling as the method name; the base is looked up
	 * fresh on each call.
	 */
	public static String GetVIPInfoWebAddress() {
		return AddressConfig.getInstance().getAddress(
				"GetVIPInfoWebAddress")+"Pelmedor.AMP.AVM.BP.UserToVipTypeBP.svc/GetUserToVipType";
	}
    /**
     * 二维码获取地址前缀
     */
    public static String GetPIPAddress() {
        // Looked up on every call. GetUserExInfoAddress, UpDateUserExInfoAddress and GetQRCodeUrl
        // prepend this result, so all three follow the current "PIPAddress" value.
        return AddressConfig.getInstance().getAddress("PIPAddress");

    }

    /**
     * Differs from UpDateUserExInfoAddress only in the final operation segment; both sit on the
     * same "PIPAddress" base and service segment.
     */
    public static String GetUserExInfoAddress(){
        return GetPIPAddress()
                +"Pelmedor.AMP.PIP.SV.PIPQuerySV.svc/GetUserExInfo";
    }

    public static String UpDateUserExInfoAddress(){
        return GetPIPAddress()
                +"Pelmedor.AMP.PIP.SV.PIPQuerySV.svc/AddUserExInfo";
    }

    /**
     * Reads the "ZPH" key per call; it is the only member that uses that key.
     */
    public static String GetESNetList() {
		return AddressConfig.getInstance().getAddress(
				"ZPH")
				+ "Pelmedor.AMP.ZPH.SV.ActivitySV.svc/GetActivityList";
	}

    /**
     * Shares the "EBCAddress" base and service segment with UpDateUserOrgInfoAddress; only the
     * last path segment differs.
     */
    public static String getUserOrgInfoAddress(){
        return AddressConfig.getInstance().getAddress("EBCAddress")
                +"Pelmedor.AMP.EBC.SV.OrganizationInfoSV.svc/GetEmployeeInfoForPC";
    }

    /**
     * Yields the same text as the field URL_UPDATE_Employee_USER_INFO. The difference is timing:
     * this method re-reads the base each time, while the field keeps the value from class
     * initialization.
     */
    public static String UpDateUserOrgInfoAddress(){
        return AddressConfig.getInstance().getAddress("EBCAddress")
                +"Pelmedor.AMP.EBC.SV.OrganizationInfoSV.svc/UpdateEmployeeInfo";
    }

    /**
     * Built on GetPIPAddress(), so the result changes whenever that key's configured value
     * changes.
     */
    public static String GetQRCodeUrl(){
        return GetPIPAddress()+"Pelmedor.AMP.PIP.SV.QRCodeSV.svc/GetQRCode";
    }

	/**
	 * From here on, most entries are fixed strings. Each concatenation runs once, and a later
	 * change to "NewsAddress" does not alter them.
	 */
	public final static String URL_QUERY_APPUSER_INFO = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.UserQuerySV.svc/IUserQuery/QueryAppUserInfo";

	public final static String URL_GET_COLLECT_STATE = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.FavoritesQuerySV.svc/IFavoritesQuery/QueryFavorite";

	public final static String URL_QUERY_USER_INFO_BY_ID = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.UserQuerySV.svc/IUserQuery/QueryUserById";

	public final static String URL_QUERY_SINGLENEWS_INFO_BY_ID = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.AppNewsSV.svc/IAppNews/QueryNewsById";
	public final static String URL_UPDATE_USER_INFO = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.UserManagerSV.svc/IUserManager/UpdateUserInfo";
	/**
	 * Captured once from "EBCAddress" at class initialization. It has the same path as
	 * UpDateUserOrgInfoAddress(), which instead looks the base up on each call.
	 */
	public static final String URL_UPDATE_Employee_USER_INFO =AddressConfig.getInstance().getAddress("EBCAddress")+"Pelmedor.AMP.EBC.SV.OrganizationInfoSV.svc/UpdateEmployeeInfo";

	/**
	 * Two path layouts appear in these fields: some put an interface segment between the .svc part
	 * and the operation, others put the operation directly after .svc. When adding an entry, copy
	 * the layout of a neighbouring entry for the same service.
	 */
	public final static String URL_PROVINCE_CITY = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.PaperQuerySV.svc/IPaperQuery/QueryDemonstratePapers";

	public final static String URL_SUBSCRIPTE_PAPER = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.PaperManagerSV.svc/IPaperManager/SubscriptionPaper";

	public final static String URL_MANAGE_PAPER_ORDER = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.PaperManagerSV.svc/IPaperManager/OrderPapers";

	public final static String URL_QUERY_PAPER_BY_CITY = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.PaperQuerySV.svc/IPaperQuery/QueryPaperByCity";

	public final static String URL_QUERY_PAPER_BY_KEY = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.PaperQuerySV.svc/IPaperQuery/SearchPapers";

	public final static String URL_SEARCH_NEWS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.NewsQuerySV.svc/INewsQuery/SearchNewsInfos";

	/**
	 * Same operation name as URL_SEARCH_NEWS, but on a different service segment and without the
	 * interface segment, so it is a separate endpoint.
	 */
	public final static String URL_SEARCH_NEWS_SPECIL = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.EnterpriseSV.svc/SearchNewsInfos";

	public final static String URL_SEARCH_NEWS_SPECIL_BY_TAG = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.AppNews4SV.svc/QueryNewsByTag";

	public final static String URL_QUERY_NEWS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.AppNewsSV.svc/IAppNews/AppParts";

	/**
	 * URL_QUERYMODIFY_NEWS and URL_SYNC_NEWS both end in GetSyncData but address different service
	 * segments and layouts.
	 */
	public final static String URL_QUERYMODIFY_NEWS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.AppNewsSV.svc/IAppNews/GetSyncData";

	public final static String URL_SYNC_NEWS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.AppNews2SV.svc/GetSyncData";

	public final static String URL_QUERY_HOT_SPOT_NEWS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.NewsQuerySV.svc/INewsQuery/GetHotspotNews";

	/**
	 * The only absolute address in this class: it does not depend on AddressConfig, so
	 * configuration changes never affect it.
	 */
	public final static String URL_NEWS_SHARE = "http://shorturl.example/Pelmedor.JAP.ShortUrl.SV.ShortUrlManageSV.svc/GenShortUrl";

	public final static String URL_MANAGE_ADD_TO_FAVOURITE = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.FavoritesManagerSV.svc/IFavoritesManager/AddAppFavorite";

	public final static String URL_MANAGE_PRAISE = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.NewsManagerSV.svc/INewsManager/UpdateNewsPraises";

	public final static String URL_QUERY_MY_FAVOURITES = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.FavoritesQuerySV.svc/IFavoritesQuery/QueryAppNewsFavorites";

	public final static String URL_MANAGE_REMOVE_FAVOURITE = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.FavoritesManagerSV.svc/IFavoritesManager/RemoveAppFavorite";

	public final static String URL_QUERY_NEWS_COMMENTS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.CommentQuerySV.svc/ICommentQuery/QueryNewsComments";

	/**
	 * Shares the comment query service with URL_QUERY_NEWS_COMMENTS; only the operation name
	 * differs.
	 */
	public final static String URL_QUERY_NEWS_COMMENTS_NEW = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.CommentQuerySV.svc/ICommentQuery/QueryAppNewsCommentsNew";

	public final static String URL_QUERY_NEWS_REPLY = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.CommentQuerySV.svc/ICommentQuery/QueryAppNewsReplyComments";

	public final static String URL_QUERY_MYCOMMENTS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.CommentQuerySV.svc/ICommentQuery/QueryAppUserCommentsExReplayNew";

	public final static String URL_QUERY_MYCOMMENTS_NEW = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.CommentQuerySV.svc/QueryAppMyComments";

	public final static String URL_SYNC_MYCOMMENTS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.AppNews2SV.svc/GetCommentSyncData";

	public final static String URL_QUERY_MY_COMMENTS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.CommentQuerySV.svc/ICommentQuery/QueryUserComments";

	public final static String URL_QUERY_REPLYMY_COMMENTS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.CommentQuerySV.svc/ICommentQuery/QueryAppReplyUserComments";

	public final static String URL_QUERY_MYAPP_COMMENTS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.CommentQuerySV.svc/ICommentQuery/QueryAppUserComments";

	/** 我要点评 **/
	public final static String URL_MANAGE_POST_COMMENTS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.CommentManagerSV.svc/ICommentManager/SendCommentScoreNew";

	/** 上传个人头像 **/
	public final static String URL_MANAGE_POST_USER_PHOTO = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.UserManagerSV.svc/IUserManager/SetUserPhotoBase64";

	/** 上传个人头像-Service接口 **/
	public final static String URL_MANAGE_POST_USER_PHOTO_FILESERVICE = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.UserManagerSV.svc/IUserManager/SetUserPhoto";

	/** 删除评论 **/
	public final static String URL_MANAGE_DELETE_COMMENTS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.CommentManagerSV.svc/ICommentManager/DeleteComment";

	/** 删除我的评论 **/
	public final static String URL_MANAGE_CLEAR_COMMENTS = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.CommentManagerSV.svc/ICommentManager/DeleteAllComments";

	/**
	 * Ends with "id=", so callers append the identifier directly: URL_NEWS_BROWSER + "42" gives a
	 * string ending in "GetNews?id=42". Nothing here URL-encodes the appended value.
	 */
	public final static String URL_NEWS_BROWSER = getURL_BASE()
			+ "/Newsbrowse/GetNews?id=";

	/** 申请报纸 **/
	public final static String URL_NEWS_APPLY_COMPANY_INFO = getURL_BASE()
			+ "Pelmedor.AMP.News.SV.EnterpriseManagerSV.svc/Enterprise/ApplyPapaer";

	/**
	 * Takes its base from getAPPAddress() instead of a keyed getAddress lookup, and is resolved
	 * once at class initialization.
	 */
	public final static String GetAppPackFaceStartImg = AddressConfig
			.getInstance().getAPPAddress()
			+ "Pelmedor.AMP.App.BP.AppManagerBP.svc/GetAppPackFaceStartImg";

	/**
	 * Written in lower case, unlike the other paths, on the "DSSAddress" base captured at class
	 * initialization.
	 */
	public static final String QUERY_ONLINE_NUMBER = AddressConfig
			.getInstance().getAddress("DSSAddress")
			+ "pelmedor.amp.dss.sv.dsssv.svc/getonlinenumber";

    /** 吐槽 **/
    // 吐槽新闻
    public final static String SEND_REVELATIONS = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews2SV.svc/SendRevelations";
    // 删除一条吐槽
    public final static String DELETE_REVELATIONS = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews2SV.svc/DeleteRevelations";
    // 删除某条新闻下的所有吐槽
    public final static String DELETE_ALL_REVELATIONS = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews2SV.svc/DeleteAllRevelations";
    // 查询所有的吐槽
    public final static String QUERY_REVELATIONS = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews2SV.svc/QueryRevelations";

    // 自增文章的应用和企业关系
    public final static String GET_AUTO_CONTENT_BY_APPID = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews2SV.svc/GetAutoContentByAppId";

    // 查询推荐应用
    public final static String QUERYRECOMMEND = getURL_BASE()
            + "Pelmedor.AMP.News.SV.EnterpriseSV.svc/QueryRecommends";
    /**
     * Same base and service segment as QUERYRECOMMEND above; only the operation differs.
     */
    public final static String QUERYRECOMMENDLIST = getURL_BASE()
            + "Pelmedor.AMP.News.SV.EnterpriseSV.svc/QueryRecommendByNewsId";
    public final static String CHECKAPPISSTOP = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews3SV.svc/CheckApp";
    public final static String QUERYFIRSTPARTID = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews3SV.svc/QueryFirstPartId";

    /**
     * The numbered service segments (AppNews2SV to AppNews5SV) are distinct endpoints, so changing
     * the number points a field at a different service.
     */
    public final static String QUERYFIRSTPARTS = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews4SV.svc/QueryFirstPartsAllV1";
    public final static String QUERYTURNVIEWINFO = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews5SV.svc/GetHomeSlidingIcons";
    /**
     * QUERYAPPICON, APPROVAL_BG_TRUE and APPROVAL_BG_FALSE all resolve "FaceShareUrl" once and
     * share one service segment.
     */
    public final static String QUERYAPPICON = AddressConfig
            .getInstance().getAddress("FaceShareUrl")
            + "Pelmedor.AMP.App.SV.StartImgSV.svc/GetNewAppById";
    public final static String APPROVAL_BG_TRUE = AddressConfig
            .getInstance().getAddress("FaceShareUrl")
            + "Pelmedor.AMP.App.SV.StartImgSV.svc/GetNewAppBackgroundImage";



    /**
     * Differs from APPROVAL_BG_TRUE only in the final operation name.
     */
    public final static String APPROVAL_BG_FALSE = AddressConfig
            .getInstance().getAddress("FaceShareUrl")
            + "Pelmedor.AMP.App.SV.StartImgSV.svc/GetAppBackgroundImage";

    public final static String QUERYPARTSCAR = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews3SV.svc/QueryPartsCarNews";
    public final static String QUERYPHOTOS = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews3SV.svc/QueryPhotos";

    /**
     * QUERYPARTS and QUERYFIRSTCARPAGE use the AppNews5SV segment, while QUERYFIRSTPAGE and
     * QUERYVIEWCOUNT use AppNews3SV.
     */
    public final static String QUERYPARTS = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews5SV.svc/QueryNews";
    public final static String QUERYFIRSTCARPAGE = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews5SV.svc/QueryFirstNews";
    public final static String QUERYFIRSTPAGE = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews3SV.svc/QueryFirstPage";
    public final static String QUERYVIEWCOUNT = getURL_BASE()
            + "Pelmedor.AMP.News.SV.AppNews3SV.svc/QueryViewCount";

    /**
     * Follows the interface-segment layout of the favorites query service, like
     * URL_GET_COLLECT_STATE.
     */
    public final static String QUERYFAVORITECOUNT = getURL_BASE()
            + "Pelmedor.AMP.News.SV.FavoritesQuerySV.svc/IFavoritesQuery/QueryFavoriteCount";

    // 查询发布人有关新闻
    public final static String QUERYNEWSBYAUTHORID = getURL_BASE()
            + "Pelmedor.AMP.News.SV.EnterpriseSV.svc/QueryNewsByAuthorId";
    // 查询新闻作者
    public final static String GETAUTHORSBYNEWSID = getURL_BASE()
            + "Pelmedor.AMP.News.SV.EnterpriseSV.svc/GetAuthorsByNewsId";

    /** 我要签到 **/
    public final static String CHECKINLOCATION = AddressConfig
            .getInstance().getAddress("PIPAddress")
            + "Pelmedor.AMP.PIP.BP.UserExtendAttrSetBP.svc/AddUserAttrInfo";

    /** 获取签到+状态 **/
    public final static String GETUSERLOCATIONPICK = AddressConfig
            .getInstance().getAddress("PIPAddress")
            + "Pelmedor.AMP.PIP.BP.UserExtendAttrSetBP.svc/GetAttrInfoByAppId";

    /** 获取签到+状态 **/
    public final static String GETUSERLOCATION = AddressConfig
            .getInstance().getAddress("PIPAddress")
            + "Pelmedor.AMP.PIP.BP.UserExtendAttrSetBP.svc/GetUserAttrInfoById";

    /** 获取我的发表 **/
    public final static String GETMYPUBLISH = AddressConfig
            .getInstance().getAddress("NewsAddress")
            + "Pelmedor.AMP.News.SV.MPulishedSV.svc/QueryNativeData";

    /** 删除我的发表 **/
    public final static String DELETEMYPUBLISH = AddressConfig
            .getInstance().getAddress("NewsAddress")
            + "Pelmedor.AMP.News.SV.MPulishedSV.svc/DeleteNewsFromPhone";

    // 获取企业信息
    public static String COMPANY_NUMBER() {
        // Reads "CCPESAddress" on every call. Despite the constant-style name this is a method, so
        // callers must invoke it with parentheses.
        return AddressConfig.getInstance().getAddress("CCPESAddress")
                + "Pelmedor.AMP.CCP.SV.MenuSV.svc/GetEnterpriseInfo";
    }

    /**
     * Reads "NewsActiveAddress" on every call rather than the shared "NewsAddress" base, although
     * the path belongs to the News service.
     */
    public static String GetNewsActive() {
        return AddressConfig.getInstance().getAddress("NewsActiveAddress")
                + "Pelmedor.AMP.News.SV.EnterpriseSV.svc/GetHomeRecommend";
    }
}
