/*
 * Listens for three broadcast actions and reacts to each: a login-state broadcast resets per-user
 * flags, clears a notification or closes contact screens, and a notification click can relaunch
 * the received intent. One instance is built eagerly and returned by getInstance, so every caller
 * gets the same object.
 */
package com.jh.publiccontact.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.util.NotificationUtilAdviews;

public class ContactReceiver extends BroadcastReceiver {

	private static ContactReceiver instance = new ContactReceiver();

	private ConcurrenceExcutor mExcutor = new ConcurrenceExcutor(5);

	private ContactReceiver() {

	}

	public static ContactReceiver getInstance() {
		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.jh.CONTACT_BROADCAST_ACTION".equals(action)) {
			intent.getIntExtra("start_media", -1);
		} else if ("com.jh.login.broadcast".equals(action)) {
			// A missing extra yields -1. Like any value outside 1 to 4, it falls to the default
			// branch and does nothing.
			int flag = intent.getIntExtra("login_content", -1);
			switch (flag) {
			// Resets both tags to "no" for the current user, then updates the stored chat rows
			// whose is_commeg column is 0.
			case 1:
				AdvertiseSetting.getInstance().setVisitorTag(
						ContextDTO.getCurrentUserId(), "no");
				AdvertiseSetting.getInstance().setUserSceneTag(
						ContextDTO.getCurrentUserId(), "no");
				ContactDetailHelperNew.getInstance().updateAllState(null,
						"is_commeg = ?", new String[] {"0"});
				break;
			case 2:
				NotificationUtilAdviews.getInstance()
						.cancelNotification();
				break;
			// Values 3 and 4 are handled identically.
			case 3:
				ContactActivityManager.finishAll();
				break;
			case 4:
				ContactActivityManager.finishAll();
				break;
			default:
				break;
			}
		} else if ("com.jh.NOTIFY_CLICK_BROADCAST".equals(action) && null != intent) {
			String content = intent.getStringExtra("start_red_packet");

			// The received intent itself is passed to startActivity on the application context,
			// and only when the extra holds the same text as its key.
			if ("start_red_packet".equals(content)) {
				AppSystem.getInstance().getContext().startActivity(intent);
			}
		}
	}

}
