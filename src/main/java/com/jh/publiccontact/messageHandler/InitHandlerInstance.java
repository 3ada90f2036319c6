/*
 * Wires the shared handler singletons when getInstance is first called. It takes the application
 * context from AppSystem, hands it to OnLineHandler, and keeps references to the contact handlers
 * and the countdown. The setters then pass callers' callbacks into those singletons, so a callback
 * set here is the one that ContactMessageHandler's routed packets reach.
 */
package com.jh.publiccontact.messageHandler;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.util.CountDownUtil;
import com.jh.publiccomtactinterface.ContactCallBack;
import com.jh.publiccontact.callback.IOnLineCallback;

public class InitHandlerInstance {
	private static InitHandlerInstance instance;

	private InitHandlerInstance() {
		initHandler();
	}

	private OnLineHandler onlineHandler;
	private ContactHandler contactHandler;
	private ContactReqHandler contactReqHandler;
	private Context context;
	private CountDownUtil countDownUtil;

	private void initHandler() {
		countDownUtil = CountDownUtil.getInstance();
		context = AppSystem.getInstance().getContext();
		onlineHandler = OnLineHandler.getInstance();
		onlineHandler.setContext(context);
		contactHandler = ContactHandler.getInstance();
		contactReqHandler = ContactReqHandler.getInstance();
	}

	public static InitHandlerInstance getInstance() {
		if (instance == null) {
			instance = new InitHandlerInstance();
		}
		return instance;
	}

	public void setIOnLineCallbackAndTimeOutCallBack(
			IOnLineCallback iOnLineCallback,
			CountDownUtil.TimeOutCallBack outCallBack, int timeout) {
		if (iOnLineCallback != null) {
			onlineHandler.setIOnLineCallback(iOnLineCallback);
		}
		
		// The timeout callback and the timeout are set together, and only when a callback is
		// given; a null outCallBack leaves the earlier timeout unchanged even if timeout differs.
		if (outCallBack != null && countDownUtil != null) {
			countDownUtil.setTimeOutCallBack(outCallBack);
			countDownUtil.setTimeOut(timeout);
		}

	}

	/**
	 * Uses a timeout of 10, in whatever unit CountDownUtil.setTimeOut takes.
	 */
	public void setIOnLineCallbackAndTimeOutCallBack(
			IOnLineCallback iOnLineCallback,
			CountDownUtil.TimeOutCallBack outCallBack) {
		setIOnLineCallbackAndTimeOutCallBack(iOnLineCallback, outCallBack, 10);

	}

	public void setContactCallback(ContactCallBack contactCallback) {
		if (contactHandler != null) {
			contactHandler.setCallBack(contactCallback);
		}
	}

	public void setContactReqCallBack(
			com.jh.publiccontact.messageHandler.ContactReqHandler.ContactReqCallBack CallBack) {
		if (contactReqHandler != null) {
			contactReqHandler.setCallBack(CallBack);
		}
	}

}
