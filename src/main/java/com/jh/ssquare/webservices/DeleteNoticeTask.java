/*
 * Deletes a notice as a BaseTask. doTask checks the network, copies the logged-in user id from
 * ContextDTO into the caller's request, and posts it as JSON with a 30-second connect timeout and
 * one retry. success and fail both hand the parsed reply and the notice id to the callback, so on
 * failure the reply may be null.
 */
package com.jh.ssquare.webservices;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ReturnInfoExt;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetworkUtils;
import com.jh.ssquare.callback.IDeleteNoticeCallback;
import com.jh.ssquare.dto.DeleteNoticeReqDTO;
import com.jh.util.GsonUtil;

/**
 * 删除动态
 *
 */
public class DeleteNoticeTask extends BaseTask {
	private final String urlAddress = AddressConfig.getInstance().getAddress(
			"IUSAddress")
			+ "Pelmedor.AMP.IUS.SV.IUSAddDataSV.svc/DelIUSInfo";
	private IDeleteNoticeCallback callback;
	ReturnInfoExt dto;
	private Context context;
	private String noticeId;
	private DeleteNoticeReqDTO req;

	public DeleteNoticeTask(Context context, DeleteNoticeReqDTO req,
			IDeleteNoticeCallback callback) {
		this.context = context;
		this.req = req;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			throw new JHException("net do not work!");
		}
		// Read before the try so the callback can still receive it when a later step fails; it
		// stays null if the network check throws first.
		noticeId = req.getIUSInfoId();
		try {
			String userId = ContextDTO.getUserId();
			if (TextUtils.isEmpty(userId)) {
				throw new JHException("Network_requests_userId_is_empty");
			}
			// Writes into the caller's request object, so the caller's request holds this user id
			// after the task runs.
			req.setUserId(userId);
			JHHttpClient webClient = ContextDTO.getWebClient();
			webClient.setConnectTimeout(30000);
			webClient.setRetryTimes(1);

			String response = webClient.request(urlAddress,
					GsonUtil.format(req));

			dto = GsonUtil.parseMessage(response, ReturnInfoExt.class);

		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			this.setSuccessFlag(false);
		}
	}

	@Override
	public void fail(String msg) {
		super.fail(msg);
		if (callback != null) {
			callback.notifyDeleteNoticeStatus(dto, noticeId);
		}
	}

	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.notifyDeleteNoticeStatus(dto, noticeId);
		}
	}
}
