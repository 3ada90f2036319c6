package com.jh.contactfriendcomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.contactfriendcomponent.model.AddFriendReq;
import com.jh.contactfriendcomponent.model.AddFriendRes;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * 删除好友：请求体与加好友相同（appId、userId、firendId）。
 */
public class DeleteFriendTask extends BaseTask {
	/**
	 * The app id and current user id are read when the task is built, not when it runs.
	 */
	private AddFriendReq req;

	private ICallBack<Boolean> callBack;

	private AddFriendRes res;

	public DeleteFriendTask(String friendId, ICallBack<Boolean> callBack) {
		req = new AddFriendReq();
		req.setAppId(AppSystem.getInstance().getAppId());
		req.setUserId(ContextDTO.getCurrentUserId());
		req.setFirendId(friendId);
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			// Any failure here, including a parse error, becomes one JHException with a fixed
			// message, so the cause shows only in the stack trace.
			String result = client.request(HttpUtils.getDeleteFriendURL(), GsonUtil.format(req));
			res = GsonUtil.parseMessage(result, AddFriendRes.class);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("delete friend fail");
		}
	}

	@Override
	public void success() {
		super.success();
		if (callBack != null) {
			// A missing reply or IsSuccess false is reported through success(false), not through
			// fail.
			callBack.success(res != null && res.isIsSuccess());
		}
	}

	@Override
	public void fail(String errMsg) {
		super.fail(errMsg);
		if (callBack != null) {
			// The error text is not passed on. The callback only ever gets false here.
			callBack.fail(false);
		}
	}
}
