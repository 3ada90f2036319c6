/*
 * Gives access to the stored contact tables for the logged-in user: one method lists recent
 * contacts and another deletes one contact's records. Each method builds a parameterized where
 * clause, and its placeholders are filled in order from a matching string array.
 */
package com.jh.publiccontact.util;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;

import java.util.List;

public class ContactComponentService {

	private static ContactComponentService service;

	private ContactComponentService() {
	}

	/**
	 * The single instance is created on the first call.
	 */
	public static ContactComponentService getInstance() {
		if (service == null) {
			service = new ContactComponentService();
		}
		return service;
	}

	private Context con = AppSystem.getInstance().getContext();

	public List<NewlyContactsDto> queryNewlyContacts(final String userId,
			final String sceneType, final int userStatus) throws Exception {

		// Only rows with no square id (null or empty) are returned. The params array below must
		// keep the order userId, userStatus, sceneType to match the placeholders.
		final String where = "logined_userid=?" + " and user_status=?"
				+ " and scene_type=?" + " and ( square_id is null or square_id = '' )";

		final String[] params = new String[] { userId,
				String.valueOf(userStatus), sceneType };
		return NewlyContactsHelperNew.getInstance().query(where, params, null, null,
				null, null, null);
	}

	public void deleteContact(final String userid
			, final String userAppId, final String otheruserid,
			final String sceneType, final int status) throws Exception {
		final String where = "logined_userid=? and  user_app_id=? " 
				+ "and from_id=? and user_status=? ";

		// The status is bound as text. The same clause and params delete the matching rows from
		// both the detail table and the newly-contacts table, scoped by sceneType.
		final String[] params = new String[] { userid, userAppId, otheruserid, "" + status };

		ContactDetailHelperNew.getInstance().delete(where, params, sceneType);
		NewlyContactsHelperNew.getInstance().delete(where, params, sceneType);
	}

	public void startChat(Context context, final List<ContactDTO> contacts,
			String url, String sceneType, String initData) {
	}

}
