/*
 * Fetches the contacts of one scene by posting the GetUserInfosReq as JSON. Each contact is tagged
 * with the request's scene type and app ID and named through getUserName, with the scene name as
 * fallback. The collected contacts reach the callback on success, and on fail the callback gets
 * null. getUserName is static and is also called by the other scene tasks to build display names.
 */
package com.jh.publiccontact.task;

import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.domain.GetUserInfosReq;
import com.jh.publiccontact.interfaces.model.ContactSceneDTO;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GetSceneUserTask extends BaseTask {

	public GetSceneUserTask(GetUserInfosReq getInfosReq, String sceneName, ICallBack<List<ContactDTO>> callBack) {
		this.getInfosReq = getInfosReq;
		// A null scene name becomes empty, so getUserName's null default never applies to contacts
		// loaded by this task.
		this.sceneName = sceneName == null ? "" : sceneName;
		this.callBack = callBack;
	}

	class RetDTO {
		List<ContactSceneDTO> Content;
	}

	private GetUserInfosReq getInfosReq;
	private String result;
	private ICallBack<List<ContactDTO>> callBack;
	private String sceneName;
	/**
	 * Filled during doTask and handed to the callback as is from success.
	 */
	List<ContactDTO> contacts = new ArrayList<ContactDTO>();

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			result = client.request(HttpUtils.getSceneUserURL(), GsonUtil.format(getInfosReq));
			RetDTO reqResult = GsonUtil.parseMessage(result, RetDTO.class);
			if (reqResult != null && reqResult.Content != null) {
				for (ContactSceneDTO contactScene : reqResult.Content) {
					if (contactScene == null) {
						continue;
					}
					ContactDTO contact = contactScene.getContactDTO();
					if(getInfosReq !=null)
					{
						// Entries without a contact are skipped above.
						contact.setSceneType(getInfosReq.getSceneType());
					}
					contacts.add(contact);
					if (contact != null) {
						String name = getUserName(contact, sceneName);
						contact.setUserAppId(getInfosReq.getAppId());
						contact.setName(name);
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

	/**
	 * Builds a label from name, display name and position. A display name wins over a name, and a
	 * non-empty position is prefixed in brackets. When both names are empty, the result is the
	 * bracketed position alone or, without a position, the scene label. Example: name "Agent", no
	 * display name, position "Sales" gives "[Sales] Agent"; display name "Desk" with that name and
	 * position gives "[Sales] Desk".
	 */
	public static String getUserName(ContactDTO contact, String scene) {
		String name = contact.getName();
		String displayName = contact.getDisplayName();
		String position = contact.getPosition();
		if (scene == null) {
			// A null scene falls back to a fixed default label.
			scene = "客服";
		}
		boolean noName = TextUtils.isEmpty(name);
		boolean noDisplayName = TextUtils.isEmpty(displayName);
		boolean noPosition = TextUtils.isEmpty(position);

		if (noName) {
			if (noDisplayName) {
				if (noPosition) {
					name = scene;
				} else {
				    name = "[" + position + "]";
				}
			} else {
				if (noPosition) {
					name = displayName;
				} else {
					name = "[" + position + "] " + displayName;
				}
			}
		} else {
			if (noDisplayName) {
				// With only a name present, the name is returned unchanged.
				if (noPosition) {

				} else {
					name = "[" + position + "] " + name;
				}
			} else {
				if (noPosition) {
					name = displayName;
				} else {
					name = "[" + position + "] " + displayName;
				}
			}
		}
		return name;
	}

	@Override
	public void fail(String message) {
		super.fail(message);
		if (callBack != null) {
			callBack.fail(null);
		}
	}
}
