package com.jh.news.forum.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.news.forum.bean.AuthorData;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.util.GsonUtil;

/**
 * The authors of forum posts, saved by GetForumAuthorInfoTask, by post id.
 */
public class ForumAuthorDB {

	private static ForumAuthorDB instance;
	private SharedPreferences preferences;

	private ForumAuthorDB(Context context) {
		// Holds the application context, so the singleton keeps no Activity alive.
		preferences = context.getApplicationContext().getSharedPreferences("forumauthor", Context.MODE_PRIVATE);
	}

	/**
	 * The first caller's context decides the file; contexts passed later are ignored.
	 */
	public static synchronized ForumAuthorDB getInstance(Context context) {
		if (instance == null) {
			instance = new ForumAuthorDB(context);
		}
		return instance;
	}

	public void saveAuthor(String newsId, AuthorData author) {
		// commit writes before returning. String.valueOf makes a null id a usable key.
		preferences.edit().putString(String.valueOf(newsId), GsonUtil.format(author)).commit();
	}

	/**
	 * The post with its saved author (an empty author when none is saved).
	 */
	public ReturnNewsDTO getForum(ReturnNewsDTO news) {
		// The returned item holds only the id and the author, not the other fields of the given
		// post.
		ReturnNewsDTO result = new ReturnNewsDTO();
		result.setNewsId(news.getNewsId());
		String json = preferences.getString(String.valueOf(news.getNewsId()), null);
		// An empty AuthorData rather than null when nothing is saved, so callers need no null
		// check.
		result.setAuthor(json == null ? new AuthorData() : GsonUtil.fromJson(json, AuthorData.class));
		return result;
	}
}
