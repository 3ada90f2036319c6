package com.jh.commercia.utils;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.db.NewsCacheDb;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a news item to the signed-in user's favourites or removes it, and tells the shown detail
 * page the new state.
 */
public class CollectUtils {
	private static CollectUtils instance;
	private Context context;
	private setSelected selected;

	/** The page whose collect button shows the state. */
	public interface setSelected {
		void setSelect(boolean selected);
	}

	private CollectUtils(Context context) {
		// The singleton outlives the activity that first asks for it, so it keeps the application
		// context when there is one.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * The first caller's context is kept; contexts passed on later calls are ignored.
	 */
	public static synchronized CollectUtils getInstance(Context context) {
		if (instance == null) {
			instance = new CollectUtils(context);
		}
		return instance;
	}

	/**
	 * Only one page listens at a time; a later call replaces the earlier listener.
	 */
	public void setSelected(setSelected selected) {
		this.selected = selected;
	}

	/** isSelected: the item is a favourite now, so the tap removes it; otherwise it is added. */
	public void collectBtnOnClick(final boolean isSelected, final ReturnNewsDTO news) {
		// Without a signed-in user there is no user id to send, so no request is made.
		if (!ILoginService.getIntance().isUserLogin()) {
			BaseToastV.getInstance(context).showToastShort("请先登录");
			return;
		}
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			private String userId;

			@Override
			public void doTask() throws JHException {
				// Kept in a field so success() updates the local cache under the same user the
				// server was sent.
				userId = ContextDTO.getCurrentUserId();
				Map<String, Object> req = new HashMap<String, Object>();
				req.put("appId", AppSystem.getInstance().getAppId());
				req.put("userId", userId);
				req.put("newsId", news.getNewsId());
				String result = HttpRequestUtil.webClient().request(
						isSelected ? HttpUtil.REMOVE_FAVORITE : HttpUtil.ADD_FAVORITE, GsonUtil.format(req));
				// A missing reply, or one without the text "true", counts as failure, so the cache
				// and the button stay as they were.
				if (result == null || !result.contains("true")) {
					throw new JHException("collect failed");
				}
			}

			@Override
			public void success() {
				if (isSelected) {
					NewsCacheDb.getInstance().delete(news.getNewsId(), userId);
				} else {
					NewsCacheDb.getInstance().inserta(news.getNewsId(), userId);
				}
				BaseToastV.getInstance(context).showToastShort(isSelected ? "已取消收藏" : "收藏成功");
				if (selected != null) {
					// The button flips to the opposite of the state the tap started from.
					selected.setSelect(!isSelected);
				}
			}

			@Override
			public void fail(String errorMessage) {
				BaseToastV.getInstance(context).showToastShort(isSelected ? "取消收藏失败" : "收藏失败");
			}
		});
	}
}
