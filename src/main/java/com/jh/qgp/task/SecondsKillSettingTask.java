/*
 * Loads the seckill settings from the server as a DelayTask and reports the outcome through an
 * IGetDataCallBack. A subclass supplies the request body through initReqDto. doTask checks for a
 * network, posts that body as JSON to the seckill config endpoint and parses the reply into
 * returnInfo. success then hands returnInfo to the callback, and fail passes an error text, or
 * ERRMSG when that text is empty. With a null callback, both reports do nothing.
 */
package com.jh.qgp.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.qgp.dto.SecondsKillSettingReqDTO;
import com.jh.qgp.dto.SecondsKillSettingResDTO;
import com.jh.qgp.utils.HttpUtils;
import com.jh.util.GsonUtil;

public abstract class SecondsKillSettingTask extends DelayTask {

	private SecondsKillSettingReqDTO reqDto;
	private SecondsKillSettingResDTO returnInfo;
	private Context mContext;
	private IGetDataCallBack<SecondsKillSettingResDTO> callback;
	private static final String ERRMSG = "获取秒杀设置信息失败";

	public SecondsKillSettingTask(Context context,
			IGetDataCallBack<SecondsKillSettingResDTO> callback) {
		this.mContext = context;
		this.callback = callback;
	}

	/**
	 * 成功
	 */
	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.getDataSuccess(returnInfo, null);
		}
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException("无网络");
		}
		// The body is rebuilt on every run, and a null body ends the run with ERRMSG before any
		// request is made.
		reqDto = initReqDto();
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			if (reqDto == null) {
				throw new JHException(ERRMSG);// 获取秒杀设置信息失败
			}
			String result = client.request(HttpUtils.getSeckillConfigUrl(),
					GsonUtil.format(reqDto));
			if (result != null) {
				returnInfo = GsonUtil.parseMessage(result,
						SecondsKillSettingResDTO.class);
				if (returnInfo != null) {
				} else {
					throw new JHException(ERRMSG);// 获取秒杀设置信息失败
				}
			} else {
				throw new JHException(ERRMSG);// 获取秒杀设置信息失败
			}

		} catch (ContextDTO.UnInitiateException e) {
			// A web client that is not initialised is reported through fail here, so it does not
			// leave doTask as an exception.
			fail(ERRMSG);// 获取秒杀设置信息失败
		}

	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callback != null) {
			if (TextUtils.isEmpty(errorMessage)) {
				errorMessage = ERRMSG;
			}
			// 获取秒杀设置信息失败
			callback.getDataFailed(errorMessage, null);
		}
	}

	public abstract SecondsKillSettingReqDTO initReqDto();
}
