package com.jh.ccp.dao.task;

import com.jh.app.util.BaseTask;
import com.jh.ccp.bean.HasFeatureDTO;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.utils.HttpUtils;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

/**
 * 按员工 id 取组织用户信息，成功时回调 OrgUserInfoDTO。
 */
public class CheckEmployeeManageTask extends BaseTask {
	private HasFeatureDTO req;
	private ITaskCallBack callBack;
	private OrgUserInfoDTO user;

	public CheckEmployeeManageTask(HasFeatureDTO req, ITaskCallBack callBack) {
		this.req = req;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			// Any request or parse error becomes one JHException with a fixed message; the cause
			// is only printed.
			String result = ContextDTO.getWebClient().request(HttpUtils.CHECK_EMPLOYEE_MANAGE, GsonUtil.format(req));
			user = GsonUtil.parseMessage(result, OrgUserInfoDTO.class);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("check employee fail");
		}
	}

	@Override
	public void success() {
		// A null parse result is reported as a failure with a null message.
		if (user != null) {
			callBack.success(user);
		} else {
			callBack.fail(null);
		}
	}

	@Override
	public void fail(String errorMessage) {
		callBack.fail(errorMessage);
	}
}
