/*
 * Background task that posts the C+ carousel request to a service whose base address comes from
 * appId.xml and parses the reply into a ResultTurnViewDto. doTask stores both the raw reply and
 * the parsed result in fields. success and fail then pass that stored result to the callback, so
 * the callback only ever sees what doTask managed to store.
 */
package com.jh.turnview.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.turnview.dto.RequestTurnViewOfCPlusDto;
import com.jh.turnview.dto.ResultTurnViewDto;
import com.jh.util.GsonUtil;

public class GetTurnViewPicOfCPlusTask extends BaseTask {

	private ICallBack<ResultTurnViewDto> callBack;
	private RequestTurnViewOfCPlusDto dto;
	private String result;
	private ResultTurnViewDto resultDto;


	public GetTurnViewPicOfCPlusTask(RequestTurnViewOfCPlusDto dto,
			ICallBack<ResultTurnViewDto> callBack) {
		this.dto = dto;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {

			JHHttpClient client = ContextDTO.getWebClient();

			// A missing login account stops the task before any request is sent; resultDto is
			// still null then, so a later fail report passes null.
			if (TextUtils.isEmpty(dto.getArg().getUserId())) {
				throw new JHException("Network_requests_userId_is_empty");
			}

			result = client.request(getLBUrl(), GsonUtil.format(dto));
			resultDto = GsonUtil.parseMessage(result, ResultTurnViewDto.class);

		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException();
		}

	}

	private String getLBUrl() {
		StringBuilder urlBuilder = new StringBuilder();

		String preUrl = AppSystem.getInstance().readXMLFromAssets("appId.xml",
				"c+ipaddress");

		if (preUrl.endsWith("/")) {// 去除最后的 '/'
			preUrl = preUrl.substring(0, preUrl.length() - 1);
		}
		urlBuilder.append(preUrl);

		urlBuilder.append("/JHSoft.WCF/POSTServiceForOAPlus.svc/GetNewImgInfos");

		return urlBuilder.toString();
	}

	@Override
	public void fail(String error) {
		super.fail(error);
		if (callBack != null) {
			callBack.fail(resultDto);
		}
	}

	@Override
	public void success() {
		super.success();
		// A null parse result suppresses the success report, so in that case the callback receives
		// neither success nor fail.
		if (callBack != null && resultDto != null) {
			callBack.success(resultDto);
		}
	}

}
