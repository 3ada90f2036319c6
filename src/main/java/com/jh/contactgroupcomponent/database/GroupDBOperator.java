package com.jh.contactgroupcomponent.database;

import java.util.List;

import android.content.ContentValues;

import com.jh.common.login.ILoginService;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;

/**
 * 群聊、广场和群通知在 public_contact.db（会话表 newlycontacts、消息表 contactdetail）中的读写。
 */
public class GroupDBOperator {
	private static final String SQUARE_SCENE = "square_msg";
	private static final String GROUP_NOTICE_SCENE = "group_notice_message";
	private static GroupDBOperator instance = new GroupDBOperator();

	private GroupDBOperator() {
	}

	public static GroupDBOperator getInstance() {
		return instance;
	}

	/** 删除某用户全部大群聊（广场）的会话和消息 */
	public void deleteAllFreeTopicSquareDatas(String userId) {
		// Both the session table and the message table are cleared with the same filter, so no
		// messages are left without a session.
		String where = "logined_userid=?";
		String[] args = new String[] { userId };
		NewlyContactsHelperNew.getInstance().delete(where, args, SQUARE_SCENE);
		ContactDetailHelperNew.getInstance().delete(where, args, SQUARE_SCENE);
	}

	/** 某场景最新的一条会话 */
	public NewlyContactsDto queryLast(String userId, String sceneType, int userStatus) {
		// user_status is matched as a string, because all selection args are strings.
		return NewlyContactsHelperNew.getInstance().queryLast("logined_userid=? and user_status=?",
				new String[] { userId, String.valueOf(userStatus) }, sceneType, null, null, "chat_date desc");
	}

	/** 自建群的全部会话 */
	public List<NewlyContactsDto> querySelfBuildGroupNewlyContacts(String userId, String sceneType) {
		// Both null and empty square_id are excluded, so only rows that belong to a group count.
		return NewlyContactsHelperNew.getInstance().query("logined_userid=? and square_id is not null and square_id <> ''",
				new String[] { userId }, sceneType, null, null, "chat_date desc", null);
	}

	/** 某个群未读消息数 */
	public int querySquareChatMsgCount(String userId, String squareId) {
		// Counts messages in the unread state of the message table, not the session's
		// not_read_count.
		return ContactDetailHelperNew.getInstance().queryCount("logined_userid=? and square_id=? and read_status=?",
				new String[] { userId, squareId, String.valueOf(ContactDetailHelperNew.getInstance().messageUnRead) },
				null, null, null, null, null);
	}

	/** 群会话和其中的消息标为已读 */
	public void updateRead(NewlyContactsDto dto) {
		// One filter marks the session read with a count of 0 and all its messages read, so the
		// two tables agree.
		String where = "logined_userid=? and square_id=?";
		String[] args = new String[] { dto.getLoginUserId(), dto.getSquareId() };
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
		// With no top time, 0 is stored.
		values.put("top_time", dto.getTopTime() == null ? 0 : dto.getTopTime().getTime());
		NewlyContactsHelperNew.getInstance().update(values, "logined_userid=? and square_id=?",
				new String[] { dto.getLoginUserId(), dto.getSquareId() }, dto.getSceneType());
	}

	/** 删除群通知会话 */
	public void deleteGroupNoticeMessage() {
		// Uses the last logged-in user id from the login service, not a parameter.
		NewlyContactsHelperNew.getInstance().delete("logined_userid=?",
				new String[] { ILoginService.getIntance().getLastUserId() }, GROUP_NOTICE_SCENE);
	}

	public void deleteNewlySquareData(String userId, String squareId) {
		// The scene is passed as null, unlike the other deletes, which pass a scene type.
		NewlyContactsHelperNew.getInstance().delete("logined_userid=? and square_id=?",
				new String[] { userId, squareId }, null);
	}

	public void deleteDetailSquareData(String userId, String squareId) {
		ContactDetailHelperNew.getInstance().delete("logined_userid=? and square_id=?",
				new String[] { userId, squareId }, null);
	}
}
