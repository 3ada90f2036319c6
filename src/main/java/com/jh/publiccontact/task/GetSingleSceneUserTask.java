/*
 * Finds the scene contact that represents the current user, using a per-user tag in
 * AdvertiseSetting to choose between a network fetch and the cached response. The first run for a
 * user calls task(), which requests the user's scene info, caches the raw response, stores the
 * user's service name, head icon and scene type, and tags the user with "has". Later runs parse
 * the cached response and look for the same user ID. The match, or null, goes to the callback from
 * success.
 */
package com.jh.publiccontact.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.interfaces.model.ContactSceneDTO;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.List;

public class GetSingleSceneUserTask extends BaseTask {
	private String result;
	AdvertiseSetting setting = AdvertiseSetting.getInstance();
	RetDTO reqResult = null;
	private ICallBack<ContactDTO> callBack;
	private ContactDTO service = null;

	public GetSingleSceneUserTask(ICallBack<ContactDTO> callBack) {
		this.callBack = callBack;
	}

	class RetDTO {
		List<ContactSceneDTO> Content;
	}

	@Override
	public void doTask() throws JHException {
		// The tag is kept per current user, so a different logged-in user triggers a fresh
		// request.
		if (!setting.getUserSceneTag(ContextDTO.getCurrentUserId()).equalsIgnoreCase("has")) {
			task();
		} else {
			// result is null on a fresh instance, so the cached response is read here; contacts
			// found in this branch keep their names as cached, without going through getUserName.
			if (result == null) {
				result = setting.getContactScene();
			}
			reqResult = GsonUtil.parseMessage(result, RetDTO.class);
			if (reqResult != null && reqResult.Content != null) {
				String currenID = ContextDTO.getCurrentUserId();
				for (ContactSceneDTO contactScene : reqResult.Content) {
					ContactDTO contact = contactScene.getContactDTO();
					if (contact != null) {
						if (!TextUtils.isEmpty(currenID) && currenID.equals(contact.getUserid())) {
							service = contact;
							return;
						}
					}
				}
			}
		}
	}
    private void task(){
    	String userId = ContextDTO.getCurrentUserId();
    	// With no logged-in user the task fails before any request is made.
    	if(TextUtils.isEmpty(userId))
		{
			throw new JHException();
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			result = client.request(HttpUtils.getSingleUserSceneInfoURL(), "{\"appId\":\"" + AppSystem.getInstance().getAppId() + "\",\"userId\":\"" + userId + "\"}");
			// The raw response is cached before it is parsed.
			if (result != null) {
				setting.setContactscene(result);
			}
			reqResult = GsonUtil.parseMessage(result, RetDTO.class);
			if (reqResult != null && reqResult.Content != null) {
				boolean hasChangeUserScenetype = false;
				String currenID =  ContextDTO.getCurrentUserId();
				for (ContactSceneDTO contactScene : reqResult.Content) {
					ContactDTO contact = contactScene.getContactDTO();
					if (contact != null) {
						if (!TextUtils.isEmpty(currenID) && currenID.equals(contact.getUserid())) {
							service = contact;
							hasChangeUserScenetype = true;
							// The fixed default label is used as the scene, so it becomes the name
							// when name, display name and position are all empty.
							String name = GetSceneUserTask.getUserName(service, "客服");
							String url = service.getUrl();
							service.setName(name);
							service.setUrl(url);
							service.setUserAppId(AppSystem.getInstance().getAppId());
							setting.setServiceName(currenID, name);
							setting.setServiceHead(currenID, url);
							setting.setUserSceneType(currenID, contact.getSceneType());
							break;
						}
					}
				}	
				// When no contact matches, the stored scene type for this user is overwritten with
				// an empty string.
				if(!hasChangeUserScenetype)
				{
					setting.setUserSceneType(currenID, "");
				}
				// Set only when Content parsed, so an empty or unparsable reply leads to another
				// request on the next run.
				setting.setUserSceneTag(ContextDTO.getCurrentUserId(), "has");
			}
		}  catch (Exception e) {	
			e.printStackTrace();
			throw new JHException();
		}
    }
    
	@Override
	public void success() {
		super.success();
		if (callBack != null) {
			callBack.success(service);
		}
	}

	@Override
	public void fail(String message) {
		super.fail(message);
		if (callBack != null) {
			callBack.fail(null);
		}
	}
}
