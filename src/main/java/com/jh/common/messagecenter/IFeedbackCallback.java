package com.jh.common.messagecenter;

import android.content.Context;

/** Told when the answer to a feedback question arrives. */
public interface IFeedbackCallback {
	/**
	 * The question id and its time arrive as strings, unparsed.
	 */
	void hasFeed(Context context, String questionId, String questionTime);
}
