package com.jh.news.forum.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.news.com.utils.HttpUtil;
import com.jh.news.forum.bean.AuthorData;
import com.jh.news.forum.callback.IGetForumAuthorCallback;
import com.jh.news.forum.database.ForumAuthorDB;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.news.v4.PartDTO;
import com.jh.util.GsonUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the authors of a forum column's posts that came without one, keeps them in ForumAuthorDB
 * and tells the column to redraw.
 */
public class GetForumAuthorInfoTask extends BaseTask {

	private Context context;
	private PartDTO part;
	private List<ReturnNewsDTO> newsList;
	private IGetForumAuthorCallback callback;

	public GetForumAuthorInfoTask(Context context, PartDTO part, List<ReturnNewsDTO> newsList) {
		this.context = context;
		this.part = part;
		// Copied, so the caller may change its list while the task runs; null becomes an empty
		// list.
		this.newsList = newsList == null ? new ArrayList<ReturnNewsDTO>() : new ArrayList<ReturnNewsDTO>(newsList);
	}

	public void setCallback(IGetForumAuthorCallback callback) {
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		for (ReturnNewsDTO news : newsList) {
			// Posts that came with an author are saved as they are, without a request.
			if (news.getAuthor() != null) {
				ForumAuthorDB.getInstance(context).saveAuthor(news.getNewsId(), news.getAuthor());
				continue;
			}
			Map<String, Object> req = new HashMap<String, Object>();
			req.put("newsId", news.getNewsId());
			req.put("appId", AppSystem.getInstance().getAppId());
			// One request per post without an author, made one after another in list order.
			String answer = HttpRequestUtil.webClient().request(HttpUtil.GETAUTHORSBYNEWSID, GsonUtil.format(req));
			try {
				JSONObject json = new JSONObject(answer);
				// A failed answer or a missing Data saves nothing, so that post later reads as an
				// empty author from ForumAuthorDB.
				JSONObject data = json.optBoolean("IsSuccess") ? json.optJSONObject("Data") : null;
				if (data != null) {
					ForumAuthorDB.getInstance(context).saveAuthor(news.getNewsId(),
							GsonUtil.fromJson(data.toString(), AuthorData.class));
				}
			} catch (Exception e) {
				// A bad answer ends the loop; posts before it are already saved, later ones are
				// not.
				throw new JHException(e);
			}
		}
	}

	@Override
	public void success() {
		// The callback is optional.
		if (callback != null) {
			callback.getForumAuthorInfo();
		}
	}
}
