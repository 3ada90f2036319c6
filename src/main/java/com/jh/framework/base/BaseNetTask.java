package com.jh.framework.base;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

/**
 * Posts initReqDto() (a Req) as JSON to reqUrl and turns the answer into transformClass (a list of it
 * when isPraseList); the callback hears getDataSuccess(result, flag) or getDataFailed(message,
 * flag), where message is errMsg when one was given. With isPraseList the callback type Res is a
 * list of transformClass items.
 */
public abstract class BaseNetTask<Req, Res> extends JHBaseTask {

	private final Context context;
	private final IGetDataCallBack<Res> callback;
	private final String reqUrl;
	private final String errMsg;
	private final Class<?> transformClass;
	private final boolean isPraseList;
	/**
	 * Handed back unchanged to the callback, so one callback can tell requests apart; null by
	 * default.
	 */
	private final String flag;
	/**
	 * Written by doTask, read by success; an Object because it is either a list or a single
	 * object.
	 */
	private Object result;

	public BaseNetTask(Context context, IGetDataCallBack<Res> callback, String reqUrl, String errMsg,
			Class<?> transformClass, boolean isPraseList, String flag) {
		this.context = context;
		this.callback = callback;
		this.reqUrl = reqUrl;
		this.errMsg = errMsg;
		this.transformClass = transformClass;
		this.isPraseList = isPraseList;
		this.flag = flag;
	}

	public BaseNetTask(Context context, IGetDataCallBack<Res> callback, String reqUrl, String errMsg,
			Class<?> transformClass, boolean isPraseList) {
		this(context, callback, reqUrl, errMsg, transformClass, isPraseList, null);
	}

	public BaseNetTask(Context context, IGetDataCallBack<Res> callback, String reqUrl, String errMsg,
			Class<?> transformClass) {
		this(context, callback, reqUrl, errMsg, transformClass, false, null);
	}

	/** The request object sent as the JSON body. */
	public abstract Req initReqDto();

	@Override
	public void doTask() throws JHException {
		// Without a network, the task fails before initReqDto is called.
		if (!NetStatus.hasNet(context)) {
			throw new JHException("net do not work!");
		}
		String response = new JHHttpClient().request(reqUrl, GsonUtil.format(initReqDto()));
		// A null or empty answer counts as a failure.
		if (TextUtils.isEmpty(response)) {
			throw new JHException("empty response");
		}
		result = isPraseList ? GsonUtil.parseList(response, transformClass) : GsonUtil.parseMessage(response, transformClass);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void success() {
		if (callback != null) {
			// Unchecked: Res must be what parsing produced, a list when isPraseList.
			callback.getDataSuccess((Res) result, flag);
		}
	}

	@Override
	public void fail(String message) {
		if (callback != null) {
			// A non-empty errMsg replaces the task's own failure message.
			callback.getDataFailed(TextUtils.isEmpty(errMsg) ? message : errMsg, flag);
		}
	}
}
