package com.jh.reddotcomponent.data;

import android.content.Context;

import com.jh.common.bean.ContextDTO;
import com.jh.news.v4.newui.CustomShared;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.RedDotContacts;
import com.jh.reddotcomponentinterface.Interface.IRedDotData;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;

/**
 * Red type "news" (reddot.properties): the news part keeps, per user, only whether new comments came in
 * ("recommentsreddot" in its CustomShared), shown under "more". The column counts come from the server
 * and live in the red-dot store alone: deleting one sends an empty count.
 */
public class NewsRedDotData implements IRedDotData {

	private static final String COMMENTS_KEY = "more";

	private Context context;

	public NewsRedDotData(Context context) {
		this.context = context;
	}

	@Override
	public void selectRedDot() {
		RedDotNumModel comments = new RedDotNumModel();
		// The preference key is the prefix followed by the user id, so each user has a separate
		// flag. delete must build the same key.
		comments.setHideNum(CustomShared.getIntance(context).getBoolean(
				"recommentsreddot" + ContextDTO.getCurrentUserId()));
		// Only the comments dot is refreshed here. Column counts stay as the store holds them.
		RedDotDataManager.getInstance().addRedNum(RedDotContacts.NEWS, COMMENTS_KEY, comments);
	}

	@Override
	public boolean delete(String reqId) {
		// Only "more" has local state to clear; equals also copes with a null reqId. Any key is
		// then blanked in the store.
		if (COMMENTS_KEY.equals(reqId)) {
			CustomShared.getIntance(context).saveBoolean("recommentsreddot" + ContextDTO.getCurrentUserId(), false);
		}
		RedDotDataManager.getInstance().addRedNum(RedDotContacts.NEWS, reqId, new RedDotNumModel());
		return true;
	}
}
