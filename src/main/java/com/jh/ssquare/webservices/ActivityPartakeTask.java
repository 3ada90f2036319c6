package com.jh.ssquare.webservices;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ReturnInfo;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.ssquare.callback.IActivityPartakeCallBack;
import com.jh.ssquare.dto.ActivityPartakeReqDTO;
import com.jh.util.GsonUtil;

/**
 * 参与活动: records the user as a joiner of the activity on the server.
 */
public class ActivityPartakeTask extends BaseTask {
	private static final String APIADDRESS = AddressConfig.getInstance().getAddress("IUSAddress")
			+ "Pelmedor.AMP.IUS.SV.CircleSV.svc/SaveHubActivityJoiner";
	private ActivityPartakeReqDTO req;
	private IActivityPartakeCallBack callback;

	public ActivityPartakeTask(ActivityPartakeReqDTO req, IActivityPartakeCallBack callback) {
		this.req = req;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			String colomns = client.request(APIADDRESS, "{\"dto\":" + GsonUtil.format(req) + "}");
			ReturnInfo info = GsonUtil.parseMessage(colomns, ReturnInfo.class);
			// A missing or unsuccessful reply is turned into an exception; when nothing parsed,
			// the message is empty.
			if (info == null || !info.isIsSuccess()) {
				throw new JHException(info == null ? "" : info.getMessage());
			}
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			// An uninitialised context also ends the task as an exception, not as a silent
			// success.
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
			// The request itself is handed back, because the reply is only checked for success.
			callback.onSuccess(req);
		}
	}
}
