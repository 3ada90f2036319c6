/*
 * Fetches every scene contact for the running app from the server, gives each a display name built
 * by GetSceneUserTask.getUserName, and stores the whole list in the contact database under the
 * current user. The request body carries just the app ID. Any exception raised while requesting,
 * parsing or inserting is logged and rethrown as a plain JHException, so BaseTask's fail path runs
 * instead of success.
 */
package com.jh.publiccontact.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.db.ContactDBHelper;
import com.jh.publiccontact.interfaces.model.ContactSceneDTO;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GetAllSceneUserTask extends BaseTask {
	private String result;
	
	public GetAllSceneUserTask() {
	}
	
	class RetDTO {
		List<ContactSceneDTO> Content;
	}

	@Override
	public void doTask() throws JHException {
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			result = client.request(HttpUtils.getAllSceneUserURL(),
					"{\"appId\":\"" + AppSystem.getInstance().getAppId() + "\"}");
			RetDTO reqResult = GsonUtil.parseMessage(result, RetDTO.class);
			List<ContactDTO> contacts = new ArrayList<ContactDTO>();
			// When the response is unparsable or has no Content, nothing is written to the
			// database.
			if (reqResult != null && reqResult.Content != null) {
				for (ContactSceneDTO contactScene : reqResult.Content) {
					ContactDTO contact = contactScene.getContactDTO();
					// A null contact is still added here, so it is part of the list passed to
					// insertAll.
					contacts.add(contact);
					if (contact != null) {
						String name = GetSceneUserTask.getUserName(contact,
								contact.getSceneName());
						String userIconPath = contact.getUrl();
						contact.setName(name);
						contact.setUrl(userIconPath);
						// The app ID stamped on each contact is the running app's, not a value
						// taken from the response.
						contact.setUserAppId(AppSystem.getInstance().getAppId());
					}
				}
				if (contacts != null) {
					ContactDBHelper.getInstance().insertAll(ContextDTO.getCurrentUserId(), contacts);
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
	}

	@Override
	public void fail(String message) {
		super.fail(message);
	}
}
