package com.jh.news.forum.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.DependencyManage.ShareReflection;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.pelmedor.commonlib.R;

import java.util.HashMap;

/**
 * Keeps the post being shared; the forum screen opens and closes its share panel by overriding
 * showShareLayout and dismissShareLayout, and fills the panel through setView.
 */
public class ForumShareImpl implements IForumShare {

	protected Activity activity;
	protected ReturnNewsDTO news;
	protected String imageUrl;

	public ForumShareImpl(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void shareForum(ReturnNewsDTO news, String imageUrl) {
		this.news = news;
		this.imageUrl = imageUrl;
		showShareLayout();
	}

	@Override
	public void dismissShare() {
		dismissShareLayout();
	}

	protected void showShareLayout() {
	}

	/**
	 * Clearing the post makes setView do nothing until the next shareForum; an override that skips
	 * super keeps the old post.
	 */
	protected void dismissShareLayout() {
		news = null;
	}

	/**
	 * Gives the share panel the url, title, text and picture of the post being shared.
	 */
	protected void setView(IshareView shareView) {
		// Nothing to fill until shareForum has set a post.
		if (shareView == null || news == null) {
			return;
		}
		// The short URL is preferred; the share URL is used when the short one is null or empty.
		String url = !TextUtils.isEmpty(news.getShortUrl()) ? news.getShortUrl() : news.getShareUrl();
		String title = news.getTitle();
		String content = news.getContent() == null ? "" : news.getContent();
		// Only the first 140 characters of the text go to the panel.
		if (content.length() > 140) {
			content = content.substring(0, 140);
		}
		String actionName = activity.getString(R.string.platform);
		// Both calls receive the same URL with "&source=share" appended.
		HashMap<Integer, String> shareContentMap = ShareReflection.executeGetShareContentForNews(url + "&source=share",
				title, content, title, actionName);
		ShareReflection.executeSetShareContentMap(shareView, url + "&source=share", title, shareContentMap, imageUrl,
				content, actionName, 3, 3);
	}
}
