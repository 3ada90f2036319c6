package com.jh.common.messagecenter.protocal.reflecthandler;

import android.content.Context;

import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.IFeedbackCallback;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processor (named in configure.xml, made by getInstance) of user messages: an answer to the
 * user's feedback ({"QuestionId":..,"QuestionTime":..}) is handed to the feedback callback.
 */
public class UserHandler extends DefaultMessageHandler {
	/**
	 * Single shared instance; the context and callback set on it serve every packet it handles.
	 */
	private static final UserHandler instance = new UserHandler();
	private Context context;
	private IFeedbackCallback feedbackCallback;

	public static UserHandler getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setFeedbackCallback(IFeedbackCallback feedbackCallback) {
		this.feedbackCallback = feedbackCallback;
	}

	@Override
	public void handleMessage(MessagePacket packet) {
		// With no callback set, the whole packet is dropped, not kept for later.
		if (packet == null || packet.getMessages() == null || feedbackCallback == null) {
			return;
		}
		for (JHMessage message : packet.getMessages()) {
			// A message that is not JSON is logged and skipped; the rest of the packet is still
			// handled.
			try {
				JSONObject content = new JSONObject(message.getContent());
				// Messages without a QuestionId are ignored; a missing QuestionTime is passed on
				// as "".
				if (content.has("QuestionId")) {
					feedbackCallback.hasFeed(context, content.getString("QuestionId"),
							content.optString("QuestionTime"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
