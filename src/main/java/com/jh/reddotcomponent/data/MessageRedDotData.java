package com.jh.reddotcomponent.data;

import android.content.Context;

import com.jh.common.bean.ContextDTO;
import com.jh.component.Components;
import com.jh.mcshellComponentInterface.constants.MCShellConstants;
import com.jh.mcshellComponentInterface.constants.MCTabShellConstants;
import com.jh.messagecentercomponent.utils.UpdateRedPointUtil;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.RedDotContacts;
import com.jh.reddotcomponentinterface.Interface.IRedDotData;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;

import java.util.Arrays;
import java.util.List;

/**
 * Red type "message" (reddot.properties): the dots of the message centre, chats, customer service and
 * groups, from what they keep for the current user. The message centre's red point (UpdateRedPointUtil)
 * shows under its shell's key; a new-message mark or an unread recent contact (as RemindService reads
 * them) under "revelations" and "contactmenu". A dot that nothing keeps is sent as an empty count.
 */
public class MessageRedDotData implements IRedDotData {

	/**
	 * Both keys show the same chat state, so one model is stored under each.
	 */
	private static final List<String> CHAT_KEYS = Arrays.asList("revelations", "contactmenu");

	/**
	 * The context is not kept. Everything here is read through singletons.
	 */
	public MessageRedDotData(Context context) {
	}

	@Override
	public void selectRedDot() {
		String userId = ContextDTO.getCurrentUserId();
		// The message centre's point is sent or removed through UpdateRedPointUtil, not through
		// the red-dot store.
		if (UpdateRedPointUtil.getInstance().isHasRedPoint(userId)) {
			UpdateRedPointUtil.getInstance().sendRedPoint();
		} else {
			UpdateRedPointUtil.getInstance().removeRedPoint();
		}
		RedDotNumModel chat = new RedDotNumModel();
		// This is a dot without a number. A new-message mark or any unread recent contact for the
		// current user lights it.
		chat.setHideNum(AdvertiseSetting.getInstance().hasNewMessage(userId)
				|| NewlyContactsHelperNew.getInstance().hasNotReadMsg(userId));
		for (String key : CHAT_KEYS) {
			RedDotDataManager.getInstance().addRedNum(RedDotContacts.MESSAGE, key, chat);
		}
	}

	@Override
	public boolean delete(String reqId) {
		// The null check keeps a null reqId from throwing. When neither shell is present the key
		// is null and this branch never matches.
		if (reqId != null && reqId.equals(messageCenterKey())) {
			UpdateRedPointUtil.getInstance().removeRedPoint();
			return true;
		}
		// Only the new-message mark is cleared. Unread recent contacts stay, so the next
		// selectRedDot can light the chat dot again.
		if (CHAT_KEYS.contains(reqId)) {
			AdvertiseSetting.getInstance().setHasNewMessage(ContextDTO.getCurrentUserId(), false);
		}
		// Every other key, the chat keys included, is blanked by storing an empty model. The
		// method always answers true.
		RedDotDataManager.getInstance().addRedNum(RedDotContacts.MESSAGE, reqId, new RedDotNumModel());
		return true;
	}

	/** The key UpdateRedPointUtil shows the message centre's red point under. */
	private static String messageCenterKey() {
		// MCShell wins when both shells are present.
		if (Components.hasMCShell()) {
			return MCShellConstants.MCSHELL_COMPONENT_NAME;
		}
		return Components.hasMCTabShell() ? MCTabShellConstants.MCTABSHELL_COMPONENT_NAME : null;
	}
}
