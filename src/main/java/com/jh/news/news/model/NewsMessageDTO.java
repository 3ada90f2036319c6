package com.jh.news.news.model;

import com.jh.templateinterface.event.NewsAllMessageEvent;

/**
 * A stored news message of the message center.
 */
public class NewsMessageDTO {
	/**
	 * The received event is kept whole; Time and UserId record when and for which user it was
	 * stored.
	 */
	private NewsAllMessageEvent Event;
	private long Time;
	private String UserId;

	public NewsAllMessageEvent getEvent() {
		return Event;
	}

	public void setEvent(NewsAllMessageEvent event) {
		this.Event = event;
	}

	public long getTime() {
		return Time;
	}

	public void setTime(long time) {
		this.Time = time;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

}
