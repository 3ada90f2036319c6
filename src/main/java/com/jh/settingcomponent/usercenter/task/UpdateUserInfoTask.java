/*
 * Posts an UpdateUserDataReq as JSON to the user-info update endpoint and parses the reply as
 * UpdateUserDataRes. success passes that object to the IResult listener and fail forwards the
 * message. Every exception in doTask is printed and swallowed, so a failed request reaches the
 * listener as success with null.
 */
package com.jh.settingcomponent.usercenter.task;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.settingcomponent.interfaces.IResult;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataReq;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataRes;
import com.jh.settingcomponent.utils.HttpUtil;
import com.jh.util.GsonUtil;

public class UpdateUserInfoTask extends BaseTask {
	private IResult iAddResult;
	private UpdateUserDataRes returnPartListDTO;//提交的返回值

	private UpdateUserDataReq userDTO;

	public UpdateUserInfoTask(UpdateUserDataReq userDTO, IResult iAddResult) {
		this.userDTO = userDTO;
		this.iAddResult = iAddResult;
	}

	
	@Override
	public void doTask() throws JHException {
		try {
				JHHttpClient client = ContextDTO.getWebClient();
				String colomns = client.request(HttpUtil.URL_UPDATE_USER_INFO(), GsonUtil.format(userDTO));
				// A null reply skips parsing, leaving returnPartListDTO null for success.
				if(colomns!=null){
					returnPartListDTO = GsonUtil.parseMessage(colomns,UpdateUserDataRes.class);
				}
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (iAddResult != null) {
			iAddResult.fail(errorMessage);
		}
	}

	@Override
	public void success() {
		if (iAddResult != null) {
			iAddResult.success(returnPartListDTO);
		}
	}
}
