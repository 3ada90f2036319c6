package com.jh.contactfriendcomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.contactfriendcomponent.model.AddFriendRes;
import com.jh.contactfriendcomponent.model.UserAccessDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

/**
 * 保存某一项资料的可见范围。
 */
public class SettingVisibleTask extends BaseTask {
	private UserAccessDTO settingReqDto;

	private ICallBack<Boolean> callBack;

	private AddFriendRes res;

	public SettingVisibleTask(UserAccessDTO settingReqDto, ICallBack<Boolean> callBack) {
		this.settingReqDto = settingReqDto;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			String result = client.request(HttpUtils.getSettingVisibleURL(), GsonUtil.format(settingReqDto));
			res = GsonUtil.parseMessage(result, AddFriendRes.class);
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("set visible fail");
		}
	}

	@Override
	public void success() {
		super.success();
		// A server false goes to callBack.fail(false), unlike DeleteFriendTask, which reports it
		// as success(false).
		if (res != null && res.isIsSuccess()) {
			// callBack must not be null. This task does not check it in success or fail.
			callBack.success(true);
		} else {
			callBack.fail(false);
		}
	}

	@Override
	public void fail(String errMsg) {
		super.fail(errMsg);
		callBack.fail(false);
	}
}
