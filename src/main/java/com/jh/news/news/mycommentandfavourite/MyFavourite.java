package com.jh.news.news.mycommentandfavourite;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.news.com.utils.HttpUtil;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.activity.MyCommentAndFavouriteActivity_new;
import com.jh.news.news.db.NewsFavouriteDBHelper;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "my favourites" panel; a favourite opens through the read-limit check.
 */
public class MyFavourite extends MyNewsPanel<ReturnNewsDTO> {

	public MyFavourite(MyCommentAndFavouriteActivity_new activity) {
		super(activity);
		// The favourites panel starts hidden, so the comments panel is the one seen first.
		showHide(false);
	}

	/**
	 * The signed-in user's favourites (also noted on the device); runs on a worker thread.
	 */
	public static List<ReturnNewsDTO> queryMyFavourites() throws JHException {
		Map<String, Object> req = new HashMap<String, Object>();
		req.put("appId", AppSystem.getInstance().getAppId());
		req.put("userId", ContextDTO.getCurrentUserId());
		String answer = HttpRequestUtil.webClient().request(HttpUtil.URL_QUERY_MY_FAVOURITES, GsonUtil.format(req));
		List<ReturnNewsDTO> result = GsonUtil.parseList(answer, ReturnNewsDTO.class);
		if (result == null) {
			result = new ArrayList<ReturnNewsDTO>();
		}
		// Each returned favourite is also recorded on the device for the current user.
		for (ReturnNewsDTO news : result) {
			NewsFavouriteDBHelper.getInstance().insert(news.getNewsId(), ContextDTO.getCurrentUserId());
		}
		return result;
	}

	@Override
	protected List<ReturnNewsDTO> query() throws JHException {
		return queryMyFavourites();
	}

	@Override
	protected CharSequence text(ReturnNewsDTO item) {
		// Only the title is listed, unlike the comment panel's title and text.
		return item.getTitle();
	}

	@Override
	protected void open(ReturnNewsDTO item, int position) {
		// A new read-limit manager per tap; the row position goes with it so the callback knows
		// which item was chosen.
		LimitReadManager manager = new LimitReadManager(activity);
		manager.setClickPosition(position);
		NewsLimitReadCallbackImpl callback = new NewsLimitReadCallbackImpl(activity);
		manager.setNewsLimitReadCallback(callback);
		manager.clickToReadNews(item, null);
	}

	@Override
	protected void loaded(int count) {
		// Updates both the screen's count and this panel's own header.
		activity.setFavouriteCount(count);
		setFavouriteCount(count);
	}
}
