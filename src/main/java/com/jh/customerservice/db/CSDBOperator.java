/*
 * Builds SQL selection strings and positional argument arrays for the customer-service contact
 * tables. It hands them to the shared NewlyContactsHelperNew and ContactDetailHelperNew helpers,
 * which run the actual queries, counts, updates and deletes. Callers reach it through the lazily
 * created getInstance() singleton. It holds no other state, so each method works on its own and
 * the order of calls does not matter.
 */
package com.jh.customerservice.db;

import android.content.ContentValues;

import com.jh.common.bean.ContextDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.util.DateUtil;

import java.util.List;

/**
 * @Description 客服模块的数据库操作类
 * 
 *
 */
public class CSDBOperator {
	/**
	 * 操作类的单例
	 */
	public static CSDBOperator instance;

	/**
	 * Created on the first call; the second null check inside the lock stops two threads that both
	 * saw null from each building an instance.
	 */
	public static CSDBOperator getInstance() {
		if (instance == null) {
			synchronized (CSDBOperator.class) {
				if (instance == null) {
					instance = new CSDBOperator();
				}
			}
		}
		return instance;
	}

	public NewlyContactsDto queryLast(String curUserId, String sceneId,
			int userStatus) {
		// The ordering clause rides inside the where string so rows come back newest chat first;
		// the arguments bind in placeholder order: user id, status as text, then scene.
		String whereClause = "logined_userid=? and "
				+ "user_status=? and "
				+ "scene_type=? order by "
				+ "chat_date  desc ";
		String[] whereArgs = { curUserId, String.valueOf(userStatus), sceneId };
		return NewlyContactsHelperNew.getInstance().queryLast(whereClause,
				whereArgs, null, null, null, null);
	}

	public List<NewlyContactsDto> queryCS(String curUserId) {
		String whereClause = "logined_userid=? "
				+ "and scene_type!=? and "
				+ "scene_type!=? and "
				+ "scene_type!=? and "
				+ "user_status=? and "
				+ "( square_id is null or square_id = '') order by "
				+ "chat_date  desc";
		// The five values bind to the five placeholders in order: the logged-in user, three
		// excluded scene types (two fixed ids and system_msg), and user_status 1. Rows tied to a
		// square are dropped as well.
		String[] whereArgs = { curUserId,
				"1920af7d-2aae-416c-a5e7-bcd108f91455",
				"20e19515-81a9-4e43-9c62-5fb3dd4e3895",
				// 过滤系统消息好友
				"system_msg", String.valueOf(1) };
		return NewlyContactsHelperNew.getInstance().query(whereClause,
				whereArgs, null, null, null, null, null);
	}

	public List<NewlyContactsDto> query(String curUserId,
			String sceneType, int userStatus) {
		String whereClause = "logined_userid=? and "
				+ "user_status=? and "
				+ "scene_type=? and " + "( "
				+ "square_id is null or "
				+ "square_id = '' )";
		String[] whereArgs = { ContextDTO.getCurrentUserId(),
				String.valueOf(0), sceneType };
		return NewlyContactsHelperNew.getInstance().query(whereClause,
				whereArgs, null, null, null, null, null);
	}

	public int queryServiceMsgCount(String curUserId, String userAppId,
			int status, String sceneType, String fromUserId) {
		// Counts detail rows for this user from one sender in one scene and app whose read_status
		// equals 1, which the note below marks as the unread state.
		String whereClause = "logined_userid = ? and "
				+ "from_id = ? and "
				+ "scene_type = ? and "
				+ " " + "user_app_id = ? and "
				+ " " + "user_status"
				+ " = ? and "
				+ "read_status = ?"
				+ " order by " + " " + "chat_date"
				+ "  desc ";
		// 最后一个参数为未读状态
		String[] whereArgs = { curUserId, fromUserId, sceneType, userAppId,
				String.valueOf(status),
				String.valueOf(1) };
		return ContactDetailHelperNew.getInstance().queryCount(whereClause,
				whereArgs, null, null, null, null, null);
	}

	/**
	 * 更新NewlyContactsDto数据表中的已读状态
	 * 
	 * @param dto
	 */
	public void updateRead(NewlyContactsDto dto) {
		String whereClause = "logined_userid=? and "
				+ "user_app_id=? and "
				+ "from_id=? and "
				+ "user_status=? ";
		// A row matches only when all four keys agree: login user, app id, the other side's user
		// id and status, the last turned into text by concatenation.
		String[] whereArgs = { dto.getLoginUserId(), dto.getUserAppId(),
				dto.getOthersideuserid(), dto.getUserStatus() + "" };
		ContentValues value = new ContentValues();
		value.put("isread", dto.isRead() ? 1 : 0);
		// isread is stored as 1 or 0, and chat_date is written as text with millisecond precision
		// in this pattern; the dto's scene type is passed to the helper separately.
		value.put("chat_date", DateUtil
				.SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", dto.getDate()));
		NewlyContactsHelperNew.getInstance().update(value, whereClause,
				whereArgs, dto.getSceneType());
	}

	/**
	 * 删除聊天对象
	 * 
	 * @param logined_userid
	 * @param sceneType
	 * @param userStatus
	 */
	public void delete(String logined_userid, String sceneType, int userStatus) {
		String whereClause = "logined_userid=? and "
				+ "user_status=? and "
				+ "scene_type=?";
		String[] whereArgs = {ContextDTO.getCurrentUserId(),
				String.valueOf(0), sceneType };
		// The same selection and arguments are applied to both tables, removing the contact list
		// rows and their chat detail rows together.
		NewlyContactsHelperNew.getInstance().delete(whereClause, whereArgs,
				null);
		ContactDetailHelperNew.getInstance().delete(whereClause, whereArgs,
				null);
	}
}
