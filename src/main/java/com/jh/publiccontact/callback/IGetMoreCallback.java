/*
 * Callback that receives a date together with a list of chat messages, used to refresh a view.
 */
package com.jh.publiccontact.callback;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;

import java.util.Date;
import java.util.List;

public interface IGetMoreCallback {
	void refreshView(Date date,
			List<ChatMsgEntity> list);
}
