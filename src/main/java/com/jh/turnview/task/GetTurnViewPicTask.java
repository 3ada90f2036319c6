/*
 * Background task that posts the standard carousel request to the LBP query service and parses the
 * reply into a ResultTurnViewDto. doTask stores the parsed result in a field. success and fail
 * hand that field to the callback, with a null result suppressing success.
 */
package com.jh.turnview.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.turnview.dto.RequestTurnViewDto;
import com.jh.turnview.dto.ResultTurnViewDto;
import com.jh.util.GsonUtil;

public class GetTurnViewPicTask extends BaseTask {

	private ICallBack<ResultTurnViewDto> callBack;
	private RequestTurnViewDto dto;
	private String result;
	private ResultTurnViewDto resultDto;

	public GetTurnViewPicTask(RequestTurnViewDto dto,
			ICallBack<ResultTurnViewDto> callBack) {
		this.dto = dto;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {

			JHHttpClient client = ContextDTO.getWebClient();

			// An empty user id stops the task before any request, leaving resultDto null for a
			// later fail report.
			if (TextUtils.isEmpty(dto.getArg().getUserId())) {
				throw new JHException("Network_requests_userId_is_empty");
			}

			// The service path is appended directly to the configured LBPAddress, so that address
			// must end with a slash; nothing is trimmed or added here.
			result = client.request(AddressConfig.getInstance().getAddress(
					"LBPAddress")
					+ "Pelmedor.AMP.LBP.SV.QuerySV.svc/GetLBList",
					GsonUtil.format(dto));
			resultDto = GsonUtil.parseMessage(result, ResultTurnViewDto.class);

		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException();
		}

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
		if (callBack != null && resultDto != null) {
			callBack.success(resultDto);
		}
	}

}
