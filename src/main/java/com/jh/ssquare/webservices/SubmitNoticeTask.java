package com.jh.ssquare.webservices;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetworkUtils;
import com.jh.ssquare.callback.ISubmitNoticeCallback;
import com.jh.ssquare.dto.CircleReturnInfoDTO;
import com.jh.ssquare.dto.IUSPicTextParamDTO;
import com.jh.util.GsonUtil;

/**
 * 发布动态: sends a notice (text, topic, uploaded photo addresses).
 */
public class SubmitNoticeTask extends BaseTask {
	private final String urlAddress = AddressConfig.getInstance().getAddress("IUSAddress")
			+ "Pelmedor.AMP.IUS.SV.IUSAddDataSV.svc/AddPicText";
	private Context context;
	private IUSPicTextParamDTO req;
	private ISubmitNoticeCallback callback;
	/** 1 once the server accepted the notice, -1 otherwise. */
	private int status = -1;
	private CircleReturnInfoDTO dto;

	public SubmitNoticeTask(Context context, IUSPicTextParamDTO req, ISubmitNoticeCallback callback) {
		this.context = context;
		this.req = req;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			throw new JHException("net do not work!");
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			// 30000 ms is a 30 s connect timeout, with one retry allowed for this call.
			client.setConnectTimeout(30000);
			client.setRetryTimes(1);
			String colomns = client.request(urlAddress, "{\"dto\":" + GsonUtil.format(req) + "}");
			dto = GsonUtil.parseMessage(colomns, CircleReturnInfoDTO.class);
			// A parsed but unsuccessful reply does not throw, so status stays -1 while dto keeps
			// the server's answer.
			if (dto != null && dto.isIsSuccess()) {
				status = 1;
			}
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			setSuccessFlag(false);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callback != null) {
			// Both outcomes go through submitNotice; callers tell them apart by status, and dto
			// may be null.
			callback.submitNotice(status, dto);
		}
	}

	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.submitNotice(status, dto);
		}
	}
}
