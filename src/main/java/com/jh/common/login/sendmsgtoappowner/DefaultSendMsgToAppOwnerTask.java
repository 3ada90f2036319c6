/*
 * Background task that may post a text message from the logged-in user to the app owner. doTask
 * throws a JHException when there is no network. Otherwise it asks LoginAPPTypeManager for the
 * user's identity and decides in that callback whether to send. Sending runs on a new thread that
 * wraps the message in MsgDTO around MsgForAppOwnerDTO and posts it as JSON to the
 * SendMesToAppOwner URL. Errors there are only printed.
 */
package com.jh.common.login.sendmsgtoappowner;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.jh.utils.PublicUrls;

public class DefaultSendMsgToAppOwnerTask extends BaseTask {
	private Context context;
	private String msg;
	public DefaultSendMsgToAppOwnerTask(Context context, String msg) {
		this.context = context;
		this.msg = msg;
	}
	/**
	 * Computed when the instance is built, before the constructor body runs.
	 */
	private String requestUrl = PublicUrls.SendMesToAppOwner();
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(context)) {
			throw new JHException("no net");
		}
		LoginAPPTypeManager.getInstance().getUserIdentity(new LoginAppTypeCallBack() {
			@Override
			public void apptype(int apptype,String orgId, String orgCreatorId) {
				// Type 2 sends unless the logged-in user is the organization creator. Type 0 never
				// sends, and any other type sends.
				if(apptype == 2){
					// the organization creator is not notified
					if(orgCreatorId != null && ILoginService.getIntance().getLoginUserId().equals(orgCreatorId)){
						return;
					}else{
						sendMsg();
					}
				}else if(apptype != 0){
					sendMsg();
				}
			}
		});
	}
	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
	}
	@Override
	public void success() {
		super.success();
	}
	private void sendMsg(){
		// The request runs on its own thread, so its outcome is not reported back through doTask.
		Thread t = new Thread() {
			public void run() {
				JHHttpClient clinet;
				try {
					clinet = ContextDTO.getWebClient();
					MsgForAppOwnerDTO user=new MsgForAppOwnerDTO();
					user.setUserId(ILoginService.getIntance().getLoginUserId());
					user.setAppId(AppSystem.getInstance().getAppId());
					user.setMessage(msg);
					MsgDTO dto=new MsgDTO();
					dto.setMsgDTO(user);
					// An empty user id stops the send; the exception is caught just below and only
					// printed.
					if(TextUtils.isEmpty(dto.getMsgDTO().getUserId()))
					{
						throw new JHException("Network_requests_userId_is_empty");
					}
					clinet.request(requestUrl, GsonUtil.format(dto));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			};
		};
		t.start();
	}
	
	class MsgDTO{
		MsgForAppOwnerDTO msgDTO; 
		public MsgForAppOwnerDTO getMsgDTO() {
			return msgDTO;
		}
		public void setMsgDTO(MsgForAppOwnerDTO msgDTO) {
			this.msgDTO = msgDTO;
		}
		
	}
	class MsgForAppOwnerDTO{
		private String AppId; 
		private String UserId;  
		private String Message;  
		public String getAppId() {
			return AppId;
		}
		public void setAppId(String appId) {
			AppId = appId;
		}
		public String getUserId() {
			return UserId;
		}
		public void setUserId(String userId) {
			UserId = userId;
		}
		public String getMessage() {
			return Message;
		}
		public void setMessage(String message) {
			Message = message;
		}
		
	}
	

}
