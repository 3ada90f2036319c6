package com.jh.ccp.message.model;

import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Holds the data for one notification handed to the message center: ticker, title, text, the
 * Intent to open, a RemoteViews, and LED on and off times. Nothing is checked, and every field is
 * null or 0 until it is set.
 */
public class MSGToMSGCenterDTO {

	private String BusinessCode;
	private String TickerText;
	private String ContentTitle;
	private String ContentText;
	private Intent Intent;
	private int RequestCode;
	private RemoteViews View;
	private int LedOnMS;
	private int LedOffMS;

	public String getBusinessCode() {
		return BusinessCode;
	}

	public void setBusinessCode(String value) {
		this.BusinessCode = value;
	}

	public String getTickerText() {
		return TickerText;
	}

	public void setTickerText(String value) {
		this.TickerText = value;
	}

	public String getContentTitle() {
		return ContentTitle;
	}

	public void setContentTitle(String value) {
		this.ContentTitle = value;
	}

	public String getContentText() {
		return ContentText;
	}

	public void setContentText(String value) {
		this.ContentText = value;
	}

	public Intent getIntent() {
		return Intent;
	}

	public void setIntent(Intent value) {
		this.Intent = value;
	}

	public int getRequestCode() {
		return RequestCode;
	}

	public void setRequestCode(int value) {
		this.RequestCode = value;
	}

	public RemoteViews getView() {
		return View;
	}

	public void setView(RemoteViews value) {
		this.View = value;
	}

	public int getLedOnMS() {
		return LedOnMS;
	}

	public void setLedOnMS(int value) {
		this.LedOnMS = value;
	}

	public int getLedOffMS() {
		return LedOffMS;
	}

	public void setLedOffMS(int value) {
		this.LedOffMS = value;
	}
}
