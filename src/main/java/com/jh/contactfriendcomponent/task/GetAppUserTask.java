/*
 * Fetches a page of app users from the server and turns each one into a ContactDTO for the
 * callback. doTask posts GetAppUserDTO as JSON, parses the reply into RetDTO and maps every
 * AppUserInfo into contacts. success hands that list over, and fail reports null.
 */
package com.jh.contactfriendcomponent.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GetAppUserTask extends BaseTask {
	
	/**
	 * Filled by doTask and handed to the callback in success. It stays empty when reqDTO is null
	 * or the reply has no Content.
	 */
	List<ContactDTO> contacts = new ArrayList<ContactDTO>();
	private ICallBack<List<ContactDTO>> callBack;
	private GetAppUserDTO reqDTO;
	private String result;
	
	public GetAppUserTask(GetAppUserDTO reqDTO,ICallBack<List<ContactDTO>> callBack) {
		this.reqDTO = reqDTO;
		this.callBack = callBack;
	}
	
	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			if (reqDTO != null) {
				result = client.request(HttpUtils.getAppUserURL(), GsonUtil.format(reqDTO));
				RetDTO reqResult = GsonUtil.parseMessage(result, RetDTO.class);
				if (reqResult != null && reqResult.Content != null) {
					for (AppUserInfo content : reqResult.Content) {
						ContactDTO dto = new ContactDTO();
						// A null or empty user name falls back to a fixed display name.
						if(TextUtils.isEmpty(content.uName)) {
							dto.setName("手机网友");
						} else {
							dto.setName(content.uName);
						}
						// Every contact gets the same fixed scene type id.
						dto.setSceneType("1920af7d-2aae-416c-a5e7-bcd108f91455");
						dto.setUrl(content.uIcon);
						dto.setUserid(content.uId);
						dto.setDistance(content.dis);
						dto.setUserAppId(content.appId);
						dto.setSex(content.uSex);
						contacts.add(dto);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException();
		}
	}

	@Override
	public void success() {
		super.success();
		if (callBack != null) {
			callBack.success(contacts);
		}
	}
	
	@Override
	public void fail(String errMsg) {
		super.fail(errMsg);
		if (callBack != null) {
			callBack.fail(null);
		}
	}
	
	/**
	 * Gson fills these fields by name, so each field name must match its key in the server reply.
	 */
	class AppUserInfo{
		String uId;
		String uName;
		String uIcon;
		String appId;
		String uSex;
		int dis;
	}
	
	class RetDTO{
		List<AppUserInfo> Content;
	}
	
	/**
	 * Request body holding the app id, user id and page index, serialized by field name.
	 */
	public static class GetAppUserDTO{
		
		private String appId;
		private String userId;
		private int pageIndex;
		
		public String getAppId() {
			return appId;
		}
		public void setAppId(String appId) {
			this.appId = appId;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public int getPageIndex() {
			return pageIndex;
		}
		public void setPageIndex(int pageIndex) {
			this.pageIndex = pageIndex;
		}
	}

}
