/*
 * Pairs a search hit with an optional character range and writes text into a TextView, coloring
 * that range red when one is set. Both indices default to -1, meaning no highlight. setSpanIndex
 * must be called before the view methods for the color to appear.
 */
package com.jh.contactfriendcomponent.model;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.io.Serializable;

public class SearchModel implements Serializable{
	private static final long serialVersionUID = 3739334673103208077L;
	private Object object;
	private int spanStart = -1, spanEnd = -1;

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * The indices form a start-inclusive, end-exclusive range into the text shown later; for
	 * example, 2 and 5 on "abcdefg" color "cde".
	 */
	public void setSpanIndex(int spanStart, int spanEnd) {
		this.spanStart = spanStart;
		this.spanEnd = spanEnd;
	}

	public void setSpanDataToView(TextView mView, String chatContent, Context mContext) {
		try {
			if (mView != null) {
				if (spanStart != -1 && spanEnd != -1) {
					// Setting the text as SPANNABLE is what makes the cast on the next line valid.
					mView.setText(chatContent, TextView.BufferType.SPANNABLE);
					Spannable s = (Spannable) mView.getText();
					ForegroundColorSpan chatColorSpan = new ForegroundColorSpan(mContext.getResources()
							.getColor(android.R.color.holo_red_light));
					s.setSpan(chatColorSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mView.setText(s);
				} else {
					mView.setText(chatContent);
				}
			}
		} catch (Exception e) {
			// An out-of-range index makes setSpan throw. The exception is caught here, and the
			// plain text set earlier stays in the view.
			e.printStackTrace();
		}
	}
	/**
	 * 设置Span
	 * @param mView
	 * @param spannable
	 * @param mContext
	 */
	public void setChatSpanDataToView(TextView mView, Spannable spannable, Context mContext) {
		try {
			if (mView != null) {
				if (spanStart != -1 && spanEnd != -1) {
					ForegroundColorSpan chatColorSpan = new ForegroundColorSpan(mContext.getResources()
							.getColor(android.R.color.holo_red_light));
					// Adds the span to the caller's spannable itself, so the caller's object keeps
					// the red color after this returns.
					spannable.setSpan(chatColorSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} 
				mView.setText(spannable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
