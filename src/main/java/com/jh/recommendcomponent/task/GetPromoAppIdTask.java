/*
 * Background request for the promo app id. doTask checks connectivity and a non-empty user id,
 * posts the DTO wrapped in a Param as JSON, and parses the reply into Result. success and fail
 * then relay to the ICallBack. Any failure inside the request step is rethrown as a JHException
 * that carries no message.
 */
package com.jh.recommendcomponent.task;

import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.recommendcomponent.dto.Param;
import com.jh.recommendcomponent.dto.RequestPromoAppIdDto;
import com.jh.recommendcomponent.utils.RecommendHttpUtils;
import com.jh.util.GsonUtil;

public class GetPromoAppIdTask extends ForeGroundTask {

	private Param param = new Param();

	private ICallBack<String> callBack;
	private String result;
	private RequestPromoAppIdDto dto;
	private Result promoAppid;
	private Result parseMessage;

	public GetPromoAppIdTask(RequestPromoAppIdDto dto, ICallBack<String> callBack) {
		super();
		this.dto = dto;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
			throw new JHException("无网络");
		}
		try {
			JHHttpClient httpClient = ContextDTO.getWebClient();
			if (TextUtils.isEmpty(dto.getUserId())) {
				throw new JHException("Network_requests_userId_is_empty");
			}
			// The request body is the Param wrapper serialized, not the bare DTO as in
			// GetRecommendDataTask.
			param.setDto(dto);
			result = httpClient.request(
					RecommendHttpUtils.getPromoAppId(),
					GsonUtil.format(param));
			parseMessage = GsonUtil.parseMessage(result, Result.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException();
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException();
		}
	}

	@Override
	public void success() {
		super.success();
		// The callback fires only when a promoAppId was parsed; if the reply lacks one, the
		// callback receives neither success nor fail.
		if (callBack != null && parseMessage != null && parseMessage.getPromoAppId() != null) {
			callBack.success(parseMessage.getPromoAppId());
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callBack != null) {
			callBack.fail(errorMessage);
		}
	}

	/**
	 * Shape of the reply JSON; only its promoAppId field is read.
	 */
	public class Result {
		private String promoAppId;

		public String getPromoAppId() {
			return promoAppId;
		}

		public void setPromoAppId(String promoAppId) {
			this.promoAppId = promoAppId;
		}

	}

}
