package com.jh.newsinterface.interfaces;

import java.util.Date;

import android.content.Context;

import com.jh.paymentcomponentinterface.model.CusTomTable;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.turnviewinterface.event.TurnViewClickEvent;

/**
 * What the news component (looked up as "news" / "INewsInterface") offers other components: its pages
 * and the handling of clicks on news menu items and carousel pictures.
 */
public interface INewsInterface {
	boolean getCommentsRedPoint(Context context, String userId);

	void gotoNewsComment(Context context);

	void gotoNewsDetail(Context context, String newsId, String authorityGroup, String title, String gold,
			String detailUrl, String shareUrl, int publishMethod, Date PublishTime, int newsType);

	void gotoNewsPublish(Context context);

	void gotoNewsSearch(Context context);

	void gotoUploadChromeClient(Context context, CusTomTable cusTomTable);

	void newsClickEvent(ClickEvent event);

	void newsTurnViewClickEvent(TurnViewClickEvent event);
}
