package com.template;

import com.jh.commercia.event.RedPointEvent;
import com.jh.eventControler.EventControler;
import com.jh.news.com.message.AppMessage;

/**
 * Tells the open column screens that a pushed news item arrived for a sub-column, so its tab
 * shows the red point.
 */
public class SocketMessageControler {

	public static void newsNotice(AppMessage newNews) {
		// A message without a part id matches no tab, so nothing is posted.
		if (newNews == null || newNews.getPartId() == null) {
			return;
		}
		RedPointEvent event = new RedPointEvent();
		event.setPartId(newNews.getPartId());
		EventControler.getDefault().post(event);
	}
}
