package com.jh.news.news.mycommentandfavourite;

import android.app.Activity;

import com.jh.news.imageandtest.activity.AtlasContentActivity;
import com.jh.news.news.activity.NewsContentActivity;
import com.jh.news.news.activity.NewsContentActivity_forVideo;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.PartDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a pushed news item in the screen its kind needs: video articles in the video screen,
 * picture sets (state 2) in the atlas screen, others in the article screen.
 */
public class ToNewsContentByNewsStatus {

	/**
	 * The video check on PublishMethod comes first, so a video item with NewsState 2 still opens
	 * in the video screen.
	 */
	private static final int PUBLISH_VIDEO = 2;
	private static final int STATE_ATLAS = 2;

	public static void gotoContentWithMessage(Activity activity, ReturnNewsDTO news, PartDTO part) {
		// Each screen takes a list and a start index; here a one-item list opened at 0.
		List<ReturnNewsDTO> list = new ArrayList<ReturnNewsDTO>();
		list.add(news);
		// A null part gives an empty column name, so no screen receives null.
		String partName = part == null ? "" : part.getPartName();
		if (news.getPublishMethod() == PUBLISH_VIDEO) {
			NewsContentActivity_forVideo.startNewsContentActivitywithClass(activity, list, 0, partName, "fromNote", null,
					NewsContentActivity_forVideo.class);
		} else if (news.getNewsState() == STATE_ATLAS) {
			AtlasContentActivity.ShowAtlasContentActivity(activity, 0, list, false, 0, AtlasContentActivity.AtlasType.Image, 0,
					partName, -1);
		} else {
			NewsContentActivity.startNewsContentActivity(activity, list, 0, partName, "fromNote", null);
		}
	}
}
