package com.jh.publiccontact.util;

import java.util.Date;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.publiccomtactinterface.CCStartChatInterface;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.activity.ContactDetailActivity;

/**
 * 其它组件打开单聊页面的入口。
 */
public class StartActivityUtils implements CCStartChatInterface {
	/** 访客单聊的场景 */
	private static final String VISITOR_SCENE = "1920af7d-2aae-416c-a5e7-bcd108f91455";
	private static StartActivityUtils instance = new StartActivityUtils();

	private StartActivityUtils() {
	}

	public static StartActivityUtils getInstance() {
		return instance;
	}

	@Override
	public void startSingleChat(Context context, String authorId, String name, String sceneGuid, String msg) {
		Intent intent = getChatIntent(context, authorId, name, null, sceneGuid);
		if (!TextUtils.isEmpty(msg)) {
			intent.putExtra("shareMessage", textMessage(msg, sceneGuid));
		}
		context.startActivity(intent);
	}

	@Override
	public void startSingleChat(Context context, String author, String sceneGuid, String msg, String tag,
			String busId, String busType, String fromName, String msgType) {
		Intent intent = getChatIntent(context, author, fromName, null, sceneGuid);
		if (!TextUtils.isEmpty(msg)) {
			ChatMsgEntity entity = textMessage(msg, sceneGuid);
			if (!TextUtils.isEmpty(msgType) && TextUtils.isDigitsOnly(msgType)) {
				entity.setType(Integer.parseInt(msgType));
			}
			intent.putExtra("shareMessage", entity);
		}
		context.startActivity(intent);
	}

	/**
	 * 与作者聊天；title 带的是要随聊天发送的新闻摘要 JSON。
	 */
	@Override
	public void chatToAuthor(Context context, String authorId, String appPf, String sceneType, String sceneID4CC,
			String title) {
		Intent intent = getChatIntent(context, authorId, sceneType, sceneID4CC, VISITOR_SCENE);
		ContactDTO contactDTO = (ContactDTO) intent.getSerializableExtra("ContactDTO");
		if (!TextUtils.isEmpty(appPf)) {
			contactDTO.setUserAppId(appPf);
		}
		intent.putExtra("news_summary", title);
		context.startActivity(intent);
	}

	private Intent getChatIntent(Context context, String userId, String name, String head, String sceneType) {
		if (TextUtils.isEmpty(sceneType)) {
			sceneType = VISITOR_SCENE;
		}
		ContactDTO contactDTO = new ContactDTO();
		contactDTO.setUserid(userId);
		contactDTO.setName(name);
		contactDTO.setUrl(head);
		contactDTO.setSceneType(sceneType);
		contactDTO.setUserAppId(AppSystem.getInstance().getAppId());
		Intent intent = new Intent(context, ContactDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ContactDTO", contactDTO);
		intent.putExtra("scene_type", sceneType);
		return intent;
	}

	private ChatMsgEntity textMessage(String msg, String sceneType) {
		ChatMsgEntity entity = new ChatMsgEntity();
		entity.setMessage(msg);
		entity.setType(1);
		entity.setOurSelf(true);
		entity.setDate(new Date());
		entity.setUserid(ContextDTO.getCurrentUserId());
		entity.setSceneType(sceneType);
		return entity;
	}
}
