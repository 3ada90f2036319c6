/*
 * Deletes a comment under a notice as a BaseTask. doTask checks the network and the request's user
 * id, posts the request as JSON with a 30-second connect timeout and one retry, and parses the
 * reply into a CircleReturnInfoDTO. success and fail both pass status and the reply to the same
 * callback method, so the callback tells the two apart by status and a possibly null reply.
 */
package com.jh.ssquare.webservices;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetworkUtils;
import com.jh.ssquare.callback.IDeleteNoticeCommentCallback;
import com.jh.ssquare.dto.CircleReturnInfoDTO;
import com.jh.ssquare.dto.DeleteCommentReqDTO;
import com.jh.util.GsonUtil;

/**
 * 删除动态下的讨论
 */
public class DeleteNoticeCommentTask extends BaseTask {
	/**
	 * Built when the task is created, from the configured "IUSAddress" base plus the service path.
	 */
	private final String urlAddress = AddressConfig.getInstance().getAddress("IUSAddress") + "Pelmedor.AMP.IUS.SV.IUSAddDataSV.svc/DelComment";
	private Context context;
	private IDeleteNoticeCommentCallback callback;
	private CircleReturnInfoDTO dto;
	private DeleteCommentReqDTO req;
	private String noticeCommentId;
	/**
	 * Stays -1 unless the request and the parse finish without an exception; it becomes 1 only
	 * then.
	 */
	private int status = -1;

	public DeleteNoticeCommentTask(Context context,DeleteCommentReqDTO req,IDeleteNoticeCommentCallback callback) {
		this.callback = callback;
		this.context = context;
		this.req = req;
	}

	@Override
	public void doTask() throws JHException {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			throw new JHException("net do not work!");
		}
		
		noticeCommentId = req.getCometId();
		try {
			if (TextUtils.isEmpty(req.getUserId())) {
				// The user id must already be in the request; this task does not fill it in.
				throw new JHException("Network_requests_userId_is_empty");
			}
			JHHttpClient webClient = ContextDTO.getWebClient();
			webClient.setConnectTimeout(30000);
			webClient.setRetryTimes(1);
			
			String response = webClient.request(urlAddress, GsonUtil.format(req));
			dto = GsonUtil.parseMessage(response,CircleReturnInfoDTO.class);
			status = 1;
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			this.setSuccessFlag(false);
		}
	}

	@Override
	public void fail(String msg) {
		super.fail(msg);
		if (callback != null) {
			callback.notifyDeleteNoticeComment(status,dto);
		}
	}

	@Override
	public void success() {
		super.success();
		if (callback != null) {
			callback.notifyDeleteNoticeComment(status,dto);
		}
	}
}
