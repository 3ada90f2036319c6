package com.jh.newspubliccomponent.plug_in;

import android.content.Context;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.component.getImpl.ImplerControl;

/**
 * Reaches the chat platform component; without it its menu is not clickable.
 */
public class ChatPlatformPlug_in {

	private static ChatPlatformPlug_in instance = new ChatPlatformPlug_in();

	private ChatPlatformPlug_in() {
	}

	public static ChatPlatformPlug_in getInstance() {
		return instance;
	}

	private IInterface getChatPlatform() {
		return (IInterface) ImplerControl.getInstance().getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME,
				"IInterface", null);
	}

	public boolean getCCPClickable(Context context) {
		IInterface chatPlatform = getChatPlatform();
		return chatPlatform != null && chatPlatform.getCCPClickable(context);
	}

	public void startHomePageActivityFilter(Context context, int index, boolean needFilter) {
		IInterface chatPlatform = getChatPlatform();
		if (chatPlatform != null) {
			chatPlatform.startHomePageActivityFilter(context, index, needFilter);
		}
	}
}
