package com.jh.common.login;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.bean.CheckOrgUserDto;
import com.jh.common.login.callback.ICallBack;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;

/** Asks the server whether the user belongs to the org; the answer is "true" or "false". */
public class CheckOrgUserTask extends BaseTask {
	private final CheckOrgUserDto dto;
	private final ICallBack<String> callBack;
	private boolean isOrgUser;

	public CheckOrgUserTask(CheckOrgUserDto dto, ICallBack<String> callBack) {
		this.dto = dto;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			String url = AddressConfig.getInstance().getAddress("EBCAddress")
					+ "Pelmedor.AMP.EBC.SV.OrganizationInfoSV.svc/CheckOrgUser";
			String answer = ContextDTO.getWebClient().request(url, GsonUtil.format(dto));
			// Any answer other than "true" counts as not a member, including null. Case and
			// surrounding spaces are ignored.
			isOrgUser = answer != null && answer.trim().equalsIgnoreCase("true");
		} catch (ContextDTO.UnInitiateException e) {
			throw new JHException(e.getMessage());
		}
	}

	@Override
	public void success() {
		// The callback is optional; without one the answer is dropped.
		if (callBack != null) {
			callBack.success(isOrgUser);
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (callBack != null) {
			callBack.fail(errorMessage);
		}
	}
}
