package com.jh.messagecentercomponent;

import android.app.Application;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponent.database.BusinessGroupRedPointDBHelper;
import com.jh.messagecentercomponent.database.BusinessMessageDBHelper;
import com.jh.messagecentercomponent.model.BusinessGroupRedPointDTO;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;
import com.jh.messagecentercomponent.utils.UpdateRedPointUtil;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;

import java.util.List;

/**
 * 消息中心组件初始化：把各业务发来的消息存入消息中心的表，供消息中心界面读取最后一条消息和红点。
 * 消息组更新的推送由 configure.xml 的 messageprocess 交给 MessageCenterHandler。
 */
public class MessageCenterApp implements AppInit {
	/** 消息中心的后台任务（查询业务群等） */
	public static ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(3);

	private Application app;

	@Override
	public void initApp(Application application, String content) {
		app = application;
		// app is set before registering because onEvent needs it for the database helpers.
		EventControler.getDefault().register(this);
	}

	/**
	 * Runs on the posting thread, so the rows are stored before the views' main-thread handlers
	 * read the group's last message. Codes that belong to no known group are left out.
	 */
	public void onEvent(MessageNotifyEvent event) {
		BusinessGroupDTO group = MCGlobalVariable.map.get(event.getMsgCode());
		List<BusinessMessageDTO> messages = event.getBusinessMessages();
		if (group == null || messages == null || messages.isEmpty()) {
			return;
		}
		String userId = ContextDTO.getCurrentUserId();
		// In the default group each message gets its own red-point row, keyed by messageId; in
		// other groups the whole group shares one row keyed by its session id.
		boolean defaultGroup = MessageCenterConstants.DEFAULT_GROUP_ID.equals(group.getSessionId());
		for (BusinessMessageDTO message : messages) {
			message.setParentId(group.getSessionId());
			message.setLoginUserId(userId);
			// A message without a business code takes the event's code.
			if (message.getBusinessCode() == null) {
				message.setBusinessCode(event.getMsgCode());
			}
			BusinessGroupRedPointDTO redPoint = new BusinessGroupRedPointDTO();
			redPoint.setItemId(defaultGroup ? message.getMessageId() : group.getSessionId());
			redPoint.setLoginUserId(userId);
			// 1 means unread; MessageCenterAdapter shows a red point for it.
			redPoint.setReadStatus(1);
			BusinessGroupRedPointDBHelper.getInstance(app).insertOrUpdateBusinessGroupRedPoint(redPoint);
		}
		// The messages are stored after their red points, and sendRedPoint is called once for the
		// whole batch.
		BusinessMessageDBHelper.getInstance(app).insertOrUpdateBusinessMessages(messages);
		UpdateRedPointUtil.getInstance().sendRedPoint();
	}
}
