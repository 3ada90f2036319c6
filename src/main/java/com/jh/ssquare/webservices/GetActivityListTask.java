package com.jh.ssquare.webservices;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.ssquare.callback.IGetActivityListCa;
import com.jh.ssquare.dto.ActivityDTO;
import com.jh.ssquare.dto.ActivityListReqDTO;
import com.jh.util.GsonUtil;

import java.util.List;

/**
 * 活动列表
 */
public class GetActivityListTask extends BaseTask {
	private static final String APIADDRESS = AddressConfig.getInstance().getAddress("IUSAddress")
			+ "Pelmedor.AMP.IUS.SV.CircleSV.svc/GetActivityList";
	private ActivityListReqDTO req;
	private IGetActivityListCa callback;
	private List<ActivityDTO> dtos;

	public GetActivityListTask(ActivityListReqDTO req, IGetActivityListCa callback) {
		this.req = req;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		// Checked before any request, so a task without a user id never touches the network.
		if (TextUtils.isEmpty(req.getUserId())) {
			throw new JHException("Network_requests_userId_is_empty");
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			// Unlike the join call, this body is sent bare and not wrapped under a "dto" key.
			String colomns = client.request(APIADDRESS, GsonUtil.format(req));
			dtos = GsonUtil.parseList(colomns, ActivityDTO.class);
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// An uninitialised context becomes an exception, like a failed request.
			throw new JHException(e.toString());
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callback != null) {
			callback.onFail(errorMessage);
		}
	}

	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.onSuccess(dtos);
		}
	}
}
