/*
 * Server call behind GroupService's membership check. doTask serializes the request to JSON, posts
 * it to the check-user-at-square URL and keeps the response text; success hands that text to the
 * callback, while fail calls onFail and shows a short toast. The callback may be null, in which
 * case only the toast appears on failure.
 */
package com.jh.contactgroupcomponent.menugroup;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

/**********
 * @ClassName: IsGroupMembersTask
 * @Description:查询当前账号在群组中的身份
 **********
 */

public class IsGroupMembersTask extends BaseTask {

	private IsGroupMembersReq req;

	private String result;

	private IresultCallBack callBack;

	public IsGroupMembersTask(IsGroupMembersReq req, IresultCallBack callBack) {
		super();
		this.req = req;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {

		try {
			JHHttpClient client = ContextDTO.getWebClient();

			// With a null request nothing is sent and result stays null.
			if (req != null) {
				result = client.request(
						HttpUtils.getCheckUserAtSquareUrl(),
						GsonUtil.format(req));
			}

		} catch (Exception e) {
			// Every exception is reduced to a bare JHException; the cause is only printed.
			e.printStackTrace();

			throw new JHException();
		}

	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);

		if (callBack != null) {
			callBack.onFail();
		}

		BaseToastV.getInstance(AppSystem.getInstance().getContext())
				.showToastShort("群组权限获取失败");
	}

	@Override
	public void success() {
		super.success();

		if (callBack != null) {
			callBack.onSuccess(result);
		}
	}

	public interface IresultCallBack {

		public void onSuccess(String result);

		public void onFail();
	}
}
