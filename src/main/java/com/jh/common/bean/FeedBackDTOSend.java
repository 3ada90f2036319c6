package com.jh.common.bean;

/**
 * Holds one AppFeedbackDTO under the field name feedback; it has no getter.
 */
public class FeedBackDTOSend {
	private AppFeedbackDTO feedback;

	public void setFeedback(AppFeedbackDTO feedback) {
		this.feedback = feedback;
	}
}
