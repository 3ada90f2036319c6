package com.jh.publiccontact.message;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;

import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.util.ContactComponentService;

/**
 * 访客会话（单聊、系统消息）在 public_contact.db 中的读写。
 */
public class VisitorMessageDBOperator {
	private static VisitorMessageDBOperator instance = new VisitorMessageDBOperator();

	private VisitorMessageDBOperator() {
	}

	public static VisitorMessageDBOperator getInstance() {
		return instance;
	}

	/** 某场景下的全部会话（不含群） */
	public List<NewlyContactsDto> query(String userId, String sceneType, int userStatus) {
		try {
			// Any exception gives an empty list, so callers cannot tell a failure from having no
			// sessions.
			return ContactComponentService.getInstance().queryNewlyContacts(userId, sceneType, userStatus);
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<NewlyContactsDto>();
		}
	}

	/** 某场景下最新的一条会话 */
	public NewlyContactsDto queryLast(String userId, String sceneType, int userStatus) {
		// sceneType is passed to the helper separately from the where clause; rows come newest
		// chat_date first.
		return NewlyContactsHelperNew.getInstance().queryLast("logined_userid=? and user_status=?",
				new String[] { userId, String.valueOf(userStatus) }, sceneType, null, null, "chat_date desc");
	}

	/** 会话和其中的消息都标为已读 */
	public void updateRead(NewlyContactsDto dto) {
		// Both the session row and its messages are matched by login user and from_id, the other
		// side's user id.
		String where = "logined_userid=? and from_id=?";
		String[] args = new String[] { dto.getLoginUserId(), dto.getOthersideuserid() };
		ContentValues newly = new ContentValues();
		newly.put("isread", 1);
		newly.put("not_read_count", 0);
		NewlyContactsHelperNew.getInstance().update(newly, where, args, dto.getSceneType());
		ContentValues detail = new ContentValues();
		detail.put("read_status", ContactDetailHelperNew.getInstance().messageRead);
		ContactDetailHelperNew.getInstance().update(detail, where, args, dto.getSceneType());
	}

	public void updateIsTop(NewlyContactsDto dto) {
		ContentValues values = new ContentValues();
		values.put("is_top", dto.isTop() ? 1 : 0);
		// top_time is stored in milliseconds, and is 0 whenever the session is not top or has no
		// time.
		values.put("top_time", dto.isTop() && dto.getTopTime() != null ? dto.getTopTime().getTime() : 0);
		NewlyContactsHelperNew.getInstance().update(values, "logined_userid=? and from_id=?",
				new String[] { dto.getLoginUserId(), dto.getOthersideuserid() }, dto.getSceneType());
	}

	/** 删除某场景下的全部消息 */
	public void deleteMsg(String userId, String userAppId, String sceneType, int userStatus) {
		ContactDetailHelperNew.getInstance().delete("logined_userid=? and user_app_id=? and user_status=?",
				new String[] { userId, userAppId, String.valueOf(userStatus) }, sceneType);
	}

	/** 删除某场景下的会话 */
	public void deleteNewly(String userId, String userAppId, int userStatus, String sceneType) {
		// The argument order differs from deleteMsg: userStatus comes before sceneType here.
		NewlyContactsHelperNew.getInstance().delete("logined_userid=? and user_app_id=? and user_status=?",
				new String[] { userId, userAppId, String.valueOf(userStatus) }, sceneType);
	}
}
