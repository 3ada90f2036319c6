/*
 * Sends an approval of a friend request and passes the parsed reply to a callback. doTask posts
 * the request as JSON to the approve URL and stores the reply in res. Both success and fail call
 * approveFriend with the current res.
 */
package com.jh.contactfriendcomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.contactfriendcomponent.callback.IApproveFriendCallback;
import com.jh.contactfriendcomponent.model.ApproveFriendReq;
import com.jh.contactfriendcomponent.model.ApproveFriendRes;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

public class ApproveFriendTask extends BaseTask {
	private ApproveFriendReq req;
	private ApproveFriendRes res;
	private IApproveFriendCallback callback;

	public ApproveFriendTask(ApproveFriendReq req, IApproveFriendCallback callback) {
		this.req = req;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			String url = HttpUtils.getApproveFriend();
			String result = client.request(url, GsonUtil.format(req));
			res = GsonUtil.parseMessage(result, ApproveFriendRes.class);
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception from the lookup, the request or parsing is turned into a JHException
			// with a fixed message.
			throw new JHException("approve friend fail");
		}
	}

	@Override
	public void success() {
		super.success();
		
		if (callback != null) {
			callback.approveFriend(res);
		}
	}
	
	@Override
	public void fail(String errMsg) {
		super.fail(errMsg);
		if (callback != null) {
			callback.approveFriend(res);
		}
	}

}
