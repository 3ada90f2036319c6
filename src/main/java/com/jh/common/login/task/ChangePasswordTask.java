package com.jh.common.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.UpdatePassword;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;

/** Changes the logged-in user's password after checking the entries; failures are shown as a toast. */
public class ChangePasswordTask extends BaseTask {
	private final Context context;
	private final String oldPassword;
	private final String newPassword;
	private final String confirmPassword;

	public ChangePasswordTask(Context context, String oldPassword, String newPassword, String confirmPassword) {
		this.context = context;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
	}

	@Override
	public void doTask() throws JHException {
		// The checks run in this order, and the first one that fails gives the text shown through
		// fail.
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
			throw new JHException("密码不能为空");
		}
		// A null confirmation never equals a non-empty new password, so it fails here.
		if (!newPassword.equals(confirmPassword)) {
			throw new JHException("两次输入的新密码不一致");
		}
		if (ILoginService.getIntance().validatePasswordFormat(newPassword)) {
			throw new JHException("密码长度应为6-16位");
		}
		UpdatePassword password = new UpdatePassword();
		// The user id and account come from the current login, not from the caller.
		password.setUserId(ILoginService.getIntance().getLoginUserId());
		password.setAccount(ILoginService.getIntance().getAccount());
		password.setOldPassword(oldPassword);
		password.setNewPassword(newPassword);
		ContextDTO.ReturnInfo result = ILoginService.getIntance().updatePassword(password);
		// A null reply or a failed one becomes a task failure. A missing server message falls back
		// to a generic text.
		if (result == null || !result.isIsSuccess()) {
			throw new JHException(result == null || result.getMessage() == null ? "修改密码失败" : result.getMessage());
		}
	}

	@Override
	public void success() {
		BaseToastV.getInstance(context).showToastShort("密码修改成功");
	}

	@Override
	public void fail(String errorMessage) {
		// Shows the message given by a check or by the server.
		BaseToastV.getInstance(context).showToastShort(errorMessage);
	}
}
