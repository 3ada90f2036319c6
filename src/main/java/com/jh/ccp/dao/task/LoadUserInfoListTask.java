package com.jh.ccp.dao.task;

import java.util.List;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.exception.JHException;

/**
 * 从本地数据库读出组织通讯录（CCPAppinit.mUserList），星标联系人另放在 mMarkUserList。
 */
public class LoadUserInfoListTask extends BaseTask {
	private Context context;
	private ITaskCallBack callBack;
	private List<UserInfoDTO> users;

	public LoadUserInfoListTask(Context context, ITaskCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		users = UserInfoDao.getInstance(context).getUserInfo();
	}

	@Override
	public void success() {
		// The shared lists are cleared and refilled, so the same list objects are kept.
		CCPAppinit.mUserList.clear();
		CCPAppinit.mUserList.addAll(users);
		CCPAppinit.mMarkUserList.clear();
		for (UserInfoDTO user : users) {
			// Only a starMark of exactly 1 counts as starred.
			if (user.getStarMark() == 1) {
				CCPAppinit.mMarkUserList.add(user);
			}
		}
		if (callBack != null) {
			callBack.success();
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (callBack != null) {
			// The error message is not passed on.
			callBack.fail();
		}
	}
}
