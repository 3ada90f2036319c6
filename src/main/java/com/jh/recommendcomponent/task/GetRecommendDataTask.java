/*
 * Background request for the recommendation list. doTask checks connectivity and the user id
 * inside the request's arg, posts the RequestRecommendDataDto as JSON, and parses the reply into
 * ResultRecommendDataDto. success then hands that DTO to the IRecommendDataCallBack, and fail
 * forwards the message.
 */
package com.jh.recommendcomponent.task;

import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.recommendcomponent.dto.RequestRecommendDataDto;
import com.jh.recommendcomponent.dto.ResultRecommendDataDto;
import com.jh.recommendcomponent.interfaces.IRecommendDataCallBack;
import com.jh.recommendcomponent.utils.RecommendHttpUtils;
import com.jh.util.GsonUtil;

/***
 * 应用市场推介调用
 * 
 * 
 */
public class GetRecommendDataTask extends ForeGroundTask {

	private ResultRecommendDataDto resultDto;
	private IRecommendDataCallBack callBack;
	private RequestRecommendDataDto dto;
	private String result;

	public GetRecommendDataTask(RequestRecommendDataDto dto,
			IRecommendDataCallBack callBack) {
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
			// Reads the user id from the arg ReqDto, so the DTO must already have its arg set, as
			// RecommendDataModel.getRecommendDataInfo does.
			if (TextUtils.isEmpty(dto.getArg().getUserId())) {
				throw new JHException("Network_requests_userId_is_empty");
			}

			result = httpClient.request(
					RecommendHttpUtils.getRecommendData(),
					GsonUtil.format(dto));
			resultDto = GsonUtil
					.parseMessage(result, ResultRecommendDataDto.class);
		} catch (ContextDTO.UnInitiateException e) {
			// Both catch branches drop the original message and rethrow a bare JHException.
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
		// A null parse result sends nothing to the callback rather than reaching success.
		if (callBack != null && resultDto != null) {
			callBack.success(resultDto);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callBack != null) {
			callBack.fail(errorMessage);
		}
	}

}
