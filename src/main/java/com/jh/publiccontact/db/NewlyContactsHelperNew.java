/*
 * Stores and reads the newlycontacts table, one row per recent conversation, through a singleton
 * subclass of ContactBaseHelper built when the class loads. Every filtered method takes a where
 * clause and arguments plus an optional scene type, which it appends as an extra scene_type
 * condition before calling SQLiteDatabase. The insert overloads are upserts: they run query with
 * the caller's filter, then either update the matching rows or insert a new one, skipping message
 * type 70. initValue turns a NewlyContactsDto or ChatMsgEntity into column values, and query maps
 * rows back into NewlyContactsDto, writing and parsing chat_date with DatePattern. All public
 * methods are synchronized on the one instance, so the query-then-write inside insert runs with no
 * other helper call in between.
 */
package com.jh.publiccontact.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewlyContactsHelperNew extends ContactBaseHelper {
	
	/**
	 * Created when the class is first loaded, using the context held by AppSystem, so AppSystem
	 * must already have a context before any code touches this class.
	 */
	private static NewlyContactsHelperNew instance = new NewlyContactsHelperNew(AppSystem.getInstance().getContext());

	private NewlyContactsHelperNew(Context context) {
		super(context);
	}
	
	public static NewlyContactsHelperNew getInstance() {
		return instance;
	}

	/**
	 * Used both to write chat_date and to parse it back in query; its fields are fixed-width and
	 * zero-padded, so sorting chat_date as text follows time order, e.g. hour 09 sorts before hour
	 * 10 on the same day.
	 */
	public static final String DatePattern = "yyyy-MM-dd HH:mm:ss:SSS";
	/**
	 * Table creation and upgrades are left entirely to ContactBaseHelper.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}
	
	/**
	 * Description: 将两个字符串数组合并成一个
	 * @param resArray
	 * @param appendArray
	 * @return
	 **/
	private static String[] concat(String[] resArray, String[] appendArray) {
		// The result holds resArray first, then appendArray, e.g. {"u1","s9"} plus {"2"} gives
		// {"u1","s9","2"}; both arrays must be non-null, which every caller here ensures before
		// calling.
		String[] concatArray = new String[resArray.length + appendArray.length];
		System.arraycopy(resArray, 0, concatArray, 0, resArray.length);
		System.arraycopy(appendArray, 0, concatArray, resArray.length, appendArray.length);
		return concatArray;
	}

	/**
	 * Description: 插入【最近联系人】数据
	 * @param entity
	 * @param whereClause
	 * @param whereArgs
	 * @param sceneType
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 **/
	public synchronized void insert(ChatMsgEntity entity,String whereClause, String[] whereArgs, String sceneType, String groupBy, String having, String orderBy, String limit) {
		SQLiteDatabase db = getWritableDatabase();
		ContactDTO contact = entity.getContactDTO();
		// A ContactDTO is required because initValue(ChatMsgEntity) reads the contact's URL, name
		// and ids; entities without one are silently ignored.
		if(contact!=null&&entity.getType() != 70){//组织机构提示消息屏蔽最近联系人
			// query appends the scene type to its own local copies of the filter, so the caller's
			// whereClause and whereArgs stay unchanged and can be passed on to
			// updateChatMsgEntity, which appends it again itself.
			List<NewlyContactsDto> list = query(whereClause, whereArgs, sceneType, groupBy, having, orderBy, limit);
			// Any number of matches leads to an update, and that update rewrites every row the
			// filter matches, not just the first.
			if(list.size()>0){
				updateChatMsgEntity(entity,whereClause, whereArgs, sceneType);
			}else{
				db.insert("newlycontacts",null, initValue(entity));
			}
		}
		
	}
	
	/**
	 * Description: 插入【最近联系人】数据
	 * @param session
	 * @param values
	 * @param whereClause and of query precondition
	 * @param sceneType
	 **/
	public synchronized void insert(NewlyContactsDto session, ContentValues values, String whereClause, String[] whereArgs, String sceneType, String groupBy, String having, String orderBy, String limit) {
		// A null session is ignored, and a session whose msgType is 70 is neither inserted nor
		// updated.
		if(session == null)
			return;
		int msgType = session.getMsgType();
		if (msgType != 70) {
			SQLiteDatabase db = getWritableDatabase();
			List<NewlyContactsDto> list = query(whereClause, whereArgs, sceneType, groupBy, having, orderBy, limit);
			if (list.size() > 0) {
				// The scene filter is built inline here because the caller's values go straight to
				// db.update; e.g. clause "from_id=?" with args {"a"} and scene "3" becomes
				// "from_id=? and scene_type =? " with {"a","3"}.
				if(!TextUtils.isEmpty(sceneType)){
					String[] sceneTypeArgs = new String[]{sceneType};
					if (!TextUtils.isEmpty(whereClause) && whereArgs != null && whereArgs.length > 0) {
						whereClause = whereClause.concat(" and scene_type =? ");
						whereArgs = concat(whereArgs, sceneTypeArgs);
					} else {
						whereClause = " scene_type =? ";
						whereArgs = sceneTypeArgs;
					}
				}
				db.update("newlycontacts", values, whereClause, whereArgs);
			} else {
				// The caller's values are inserted as given, so they must already hold every
				// column the new row needs, including scene_type.
				db.insert("newlycontacts", null, values);
			}
		}
	}
	
	/**
	 * Description: 插入【最近联系人】数据
	 * @param session
	 * @param whereClause and of query precondition
	 * @param sceneType
	 **/
	public synchronized void insert(NewlyContactsDto session, String whereClause, String[] whereArgs, String sceneType, String groupBy, String having, String orderBy, String limit) {
		if(session == null)
			return;
		int msgType = session.getMsgType();
		if (msgType != 70) {
			SQLiteDatabase db = getWritableDatabase();
			List<NewlyContactsDto> list = query(whereClause, whereArgs, sceneType, groupBy, having, orderBy, limit);
			if (list.size() > 0) {
				// All columns are rewritten from the session through initValue, so fields left
				// null in the session overwrite stored values, except msg_id and top_time, which
				// initValue omits when they are empty.
				updateNewlyContactsDto(session, whereClause, whereArgs, sceneType);
			} else {
				db.insert("newlycontacts", null, initValue(session));
			}
		}
	}

	/**
	 * Description: 删除最近联系人
	 * @param whereClause and of query precondition
	 * @param whereArgs and of query precondition
	 * @param sceneType
	 **/
	public synchronized void delete(String whereClause, String[] whereArgs, String sceneType) {
		SQLiteDatabase db = getWritableDatabase();
		// If sceneType is set but the caller's clause is empty or has no arguments, the clause is
		// replaced by the scene condition alone; with no scene type and a null clause,
		// SQLiteDatabase.delete removes every row.
		if(!TextUtils.isEmpty(sceneType)){
			String[] sceneTypeArgs = new String[]{sceneType};
			if (!TextUtils.isEmpty(whereClause) && whereArgs != null && whereArgs.length > 0) {
				whereClause = whereClause.concat(" and scene_type =? ");
				whereArgs = concat(whereArgs, sceneTypeArgs);
			} else {
				whereClause = " scene_type =? ";
				whereArgs = sceneTypeArgs;
			}
		}
		db.delete("newlycontacts", whereClause, whereArgs);
	}
	
	/**
	 * Description: 根据指定条件更新最近联系人数据
	 * @param message
	 * @param whereClause and of query precondition
	 * @param whereArgs and of query precondition
	 * @param sceneType
	 **/
	public synchronized void updateNewlyContactsDto(NewlyContactsDto message, String whereClause, String[] whereArgs, String sceneType) {
		SQLiteDatabase db = getWritableDatabase();
		if(!TextUtils.isEmpty(sceneType)){
			String[] sceneTypeArgs = new String[]{sceneType};
			if (!TextUtils.isEmpty(whereClause) && whereArgs != null && whereArgs.length > 0) {
				whereClause = whereClause.concat(" and scene_type =? ");
				whereArgs = concat(whereArgs, sceneTypeArgs);
			} else {
				whereClause = " scene_type =? ";
				whereArgs = sceneTypeArgs;
			}
		}
		// Failures here are printed and swallowed, so callers get no signal that the update did
		// not happen.
		try {
			ContentValues values = initValue(message);
			db.update("newlycontacts", values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Description: 根据指定条件更新或者插入最近联系人数据
	 * @param messages
	 * @param whereClause and of query precondition
	 * @param whereArgs and of query precondition
	 * @param sceneType
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 **/
	public synchronized void updateOrInsertNewlyContactsDto(NewlyContactsDto messages, String whereClause, String[] whereArgs, String sceneType, String groupBy, String having, String orderBy, String limit) {
		// Delegates to the NewlyContactsDto insert overload, which already updates when a row
		// matches and inserts otherwise.
		insert(messages, whereClause, whereArgs, sceneType, groupBy, having, orderBy, limit);
	}
	
    /**
     * Description: 根据指定条件更新最近联系人数据
     * @param message ChatMsgEntity
     * @param whereClause and of query precondition
     * @param whereArgs and of query precondition
     * @param sceneType
     **/
	public synchronized void updateChatMsgEntity(ChatMsgEntity message, String whereClause, String[] whereArgs, String sceneType) {
		SQLiteDatabase db = getWritableDatabase();
		if(!TextUtils.isEmpty(sceneType)){
			String[] sceneTypeArgs = new String[]{sceneType};
			if (!TextUtils.isEmpty(whereClause) && whereArgs != null && whereArgs.length > 0) {
				whereClause = whereClause.concat(" and scene_type =? ");
				whereArgs = concat(whereArgs, sceneTypeArgs);
			} else {
				whereClause = " scene_type =? ";
				whereArgs = sceneTypeArgs;
			}
		}
		// initValue needs a non-null ContactDTO on the entity; insert(ChatMsgEntity) checks that
		// before calling here, but direct callers must ensure it too.
		ContentValues values = initValue(message);
		db.update("newlycontacts", values,
				whereClause, whereArgs);
	}
	
	/**
	 * Description: 根据指定条件更新最近联系人数据
	 * @param values ContentValues
	 * @param whereClause and of query precondition
	 * @param whereArgs and of query precondition
	 * @param sceneType
	 **/
	public synchronized void update(ContentValues values, String whereClause, String[] whereArgs, String sceneType) {
		SQLiteDatabase db = getWritableDatabase();
		if(!TextUtils.isEmpty(sceneType)){
			String[] sceneTypeArgs = new String[]{sceneType};
			if (!TextUtils.isEmpty(whereClause) && whereArgs != null && whereArgs.length > 0) {
				whereClause = whereClause.concat(" and scene_type =? ");
				whereArgs = concat(whereArgs, sceneTypeArgs);
			} else {
				whereClause = " scene_type =? ";
				whereArgs = sceneTypeArgs;
			}
		}
		// Only the columns present in values change; the rest of the row is kept.
		db.update("newlycontacts", values,	whereClause, whereArgs);
	}
	
	
	/**
	 * Description: 根据指定条件更新最近联系人数据
	 * @param userId
	 * @param whereClause and of query precondition
	 * @param whereArgs and of query precondition
	 * @param sceneType
	 **/
	public synchronized void updateUserInfo(String userId, String whereClause, String[] whereArgs, String sceneType) {
		SQLiteDatabase db = getWritableDatabase();
		if(!TextUtils.isEmpty(sceneType)){
			String[] sceneTypeArgs = new String[]{sceneType};
			if (!TextUtils.isEmpty(whereClause) && whereArgs != null && whereArgs.length > 0) {
				whereClause = whereClause.concat(" and scene_type =? ");
				whereArgs = concat(whereArgs, sceneTypeArgs);
			} else {
				whereClause = " scene_type =? ";
				whereArgs = sceneTypeArgs;
			}
		}
		ContentValues values = new ContentValues();
		// Only logined_userid is rewritten, moving every matching row to the given user id.
		values.put("logined_userid", userId);
		db.update("newlycontacts", values,	whereClause, whereArgs);
	}
	
	/**
	 * Description: 查询最后一条【最近联系人】数据
	 * @param whereClause and of query precondition
	 * @param whereArgs and of query precondition
	 * @param sceneType
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @return
	 **/
	public synchronized NewlyContactsDto queryLast(String whereClause, String[] whereArgs, String sceneType, String groupBy, String having, String orderBy) {
		// Limit "1" makes query return at most one row, so which row counts as last depends
		// entirely on orderBy; an empty result yields null.
		List<NewlyContactsDto> list = query(whereClause, whereArgs, sceneType, groupBy, having, orderBy, "1");
		if(list.size()>0){
			return list.get(0);
		}
		return null;
	}
	
	/**
	 * Description: 查询【最近联系人】数据
	 * @param whereClause and of query precondition
	 * @param whereArgs and of query precondition
	 * @param sceneType
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return
	 **/
	public synchronized List<NewlyContactsDto> query(String whereClause, String[] whereArgs, String sceneType, String groupBy, String having, String orderBy, String limit){
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = null;
		List<NewlyContactsDto> list = new ArrayList<NewlyContactsDto>();
		if(!TextUtils.isEmpty(sceneType)){
			String[] sceneTypeArgs = new String[]{sceneType};
			if (!TextUtils.isEmpty(whereClause) && whereArgs != null && whereArgs.length > 0) {
				whereClause = whereClause.concat(" and scene_type =? ");
				whereArgs = concat(whereArgs, sceneTypeArgs);
			} else {
				whereClause = " scene_type =? ";
				whereArgs = sceneTypeArgs;
			}
		}
		try {
			// Null and "" both select the overload without LIMIT, so either means no limit.
			if (TextUtils.isEmpty(limit)) {
				cursor = db.query("newlycontacts",null, whereClause, whereArgs, groupBy, having, orderBy);
			} else {
				cursor = db.query("newlycontacts",null, whereClause, whereArgs, groupBy, having, orderBy, limit);
			}
			while (cursor.moveToNext()) {
				String content = null;
				NewlyContactsDto contactsDto = new NewlyContactsDto();
				Date date = null;
				// A chat_date that is missing or fails to parse with DatePattern falls back to the
				// current time instead of dropping the row.
				try {
					String dateStr = cursor.getString(cursor.getColumnIndex("chat_date"));
					date = DateUtil.SimpleDateFormatToDate(DatePattern, dateStr);
				} catch(Exception e) {
					date = new Date();
				}
				contactsDto.setDate(date);
				contactsDto.setHeadsculpture(cursor.getString(cursor.getColumnIndex("head_url")));
				// Booleans are stored as integers: 1 reads as true and any other value as false.
				contactsDto.setRead(cursor.getInt(cursor.getColumnIndex("isread")) == 1);
				contactsDto.setName(cursor.getString(cursor.getColumnIndex("user_name")));
				String othersideuserid = cursor.getString(cursor.getColumnIndex("from_id"));
				contactsDto.setOthersideuserid(othersideuserid);
				contactsDto.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
				contactsDto.setType(cursor.getInt(cursor.getColumnIndex("type")));
				contactsDto.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
				contactsDto.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				contactsDto.setUserStatus(cursor.getInt(cursor.getColumnIndex("user_status")));
				String toADUserId = cursor.getString(cursor.getColumnIndex("to_user_id"));
				contactsDto.setToADUserId(toADUserId);
				contactsDto.setTop(cursor.getInt(cursor.getColumnIndex("is_top")) == 1);
				long topTime = cursor.getLong(cursor.getColumnIndex("top_time"));
				// top_time holds epoch milliseconds; a value of 0 or less leaves the DTO's top
				// time unset.
				if(topTime > 0){
					contactsDto.setTopTime(new Date(topTime));
				}
				contactsDto.setLoginUserId(cursor.getString(cursor.getColumnIndex("logined_userid")));
				contactsDto.setSceneType(cursor.getString(cursor.getColumnIndex("scene_type")));
				contactsDto.setSquareId(cursor.getString(cursor.getColumnIndex("square_id")));
				contactsDto.setSquareAppId(cursor.getString(cursor.getColumnIndex("square_appid")));
				contactsDto.setUserAppId(cursor.getString(cursor.getColumnIndex("user_app_id")));
				int msgType = contactsDto.getMsgType();
				// Only the content column matching the message type is copied: types 1, 20 and 60
				// get msg_content cut to its first 50 characters (a 120-character text keeps
				// characters 0 to 49), 2 gets sound, 3 gets img, and any other type, such as -1,
				// gets none of them.
				switch (msgType) {
				case 1:
				case 20:
					content = cursor.getString(cursor.getColumnIndex("msg_content"));
					if (!TextUtils.isEmpty(content) && content.length() > 50)
						content = content.substring(0, 50);
					contactsDto.setMsgContent(content);
					break;
				case 60:
					content = cursor.getString(cursor
							.getColumnIndex("msg_content"));
					if (!TextUtils.isEmpty(content)) {
						if (content.length() > 50) {
							content = content.substring(0, 50);
						}
					}
					contactsDto.setMsgContent(content);
					break;
				case 2:
					String sound = cursor.getString(cursor.getColumnIndex("sound"));
					contactsDto.setSound(sound);
					break;
				case 3:
					String img = cursor.getString(cursor.getColumnIndex("img"));
					contactsDto.setImg(img);
					break;
				default:
					break;
				}
				list.add(contactsDto);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	
	/**
	 * Description: 查询指定属性值
	 * @param clumnName 字段名
	 * @param whereClause and of query precondition
	 * @param whereArgs and of query precondition
	 * @param sceneType
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return
	 **/
	public synchronized String queryNewlyContactsDtoAttribute(String clumnName, String whereClause, String[] whereArgs, String sceneType, String groupBy, String having, String orderBy, String limit) {
		// The limit argument is not passed to the query and only the first row is read; no match,
		// or a column name the table lacks, ends in null.
		SQLiteDatabase db = getWritableDatabase();
		if(!TextUtils.isEmpty(sceneType)){
			String[] sceneTypeArgs = new String[]{sceneType};
			if (!TextUtils.isEmpty(whereClause) && whereArgs != null && whereArgs.length > 0) {
				whereClause = whereClause.concat(" and scene_type =? ");
				whereArgs = concat(whereArgs, sceneTypeArgs);
			} else {
				whereClause = " scene_type =? ";
				whereArgs = sceneTypeArgs;
			}
		}
		Cursor cursor = null;
		try {
			cursor = db.query("newlycontacts",
					null, whereClause, whereArgs, groupBy, having, orderBy);
			if (cursor != null) {
				if (cursor.moveToFirst())
					return cursor.getString(cursor
							.getColumnIndex(clumnName));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	
    /**
     * Description: 清空表数据
     * @param userId
     **/
	public synchronized void clearDB(String userId) {
		SQLiteDatabase db = getWritableDatabase();
		// Only the given user's rows are removed, not the whole table.
		String where = "logined_userid=? ";
		db.delete("newlycontacts", where, new String[]{userId});
	}
	
	
	/**
	 * Description: 查询是否有未读消息
	 * @param userId
	 * @return
	 **/
	public synchronized boolean hasNotReadMsg(String userId){
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = null;
		try {
			// isread is compared with the string "0"; a single unread row makes the result true,
			// and query errors are swallowed and reported as false.
			String sql = "select * from newlycontacts where logined_userid=? and isread = ? ";
			cursor = db.rawQuery(sql, new String[]{userId,"0"});
			if(cursor != null){
				if(cursor.getCount() > 0)
					return true;
			}
		} catch (Exception e) {
		} finally {
			if(cursor != null)
				cursor.close();
		}
		return false;
	}
	
	/**
	 * Description: 查询是否有未读消息
	 * @param userId
	 * @param sceneType
	 * @return
	 **/
	public synchronized boolean hasNotReadMsg(String userId, String sceneType){
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = null;
		try {
			// The scene type is bound directly here, so unlike the filtered methods an empty scene
			// type is matched literally rather than ignored.
			String sql = "select * from newlycontacts where logined_userid=? and isread = ? and scene_type = ?  ";
			cursor = db.rawQuery(sql, new String[]{userId, "0", sceneType});
			if(cursor != null){
				if(cursor.getCount() > 0)
					return true;
			}
		} catch (Exception e) {
		} finally {
			if(cursor != null)
				cursor.close();
		}
		return false;
	}
	
	private ContentValues initValue(NewlyContactsDto dto){
		ContentValues values = new ContentValues();
		values.put("logined_userid", dto.getLoginUserId());
		values.put("from_id",	dto.getOthersideuserid());
		values.put("isread", dto.isRead() ? 1 : 0);
	    values.put("head_url", dto.getHeadsculpture());
		values.put("user_name", dto.getName());
		values.put("type", dto.getType());
		// When the id is empty, msg_id is left out, so an update keeps the stored id.
		if (!TextUtils.isEmpty(dto.getMsgId()))
			values.put("msg_id", dto.getMsgId());
		values.put("img", dto.getImg());
		values.put("url", dto.getUrl());
		values.put("sound", dto.getSound());
		values.put("msg_content", dto.getMsgContent());
		values.put("msg_type", dto.getMsgType());
		// Formatted with DatePattern so that query can parse it back.
		String date = DateUtil.SimpleDateFormat(DatePattern, dto.getDate());
		values.put("chat_date", date);
		values.put("scene_type", dto.getSceneType());
		values.put("square_appid", dto.getSquareAppId());
		values.put("square_id", dto.getSquareId());
		values.put("square_name", dto.getSquareName());
		values.put("user_app_id", dto.getUserAppId());
		values.put("user_status", dto.getUserStatus());
		values.put("is_top", dto.isTop() ? 1 : 0);
		// Without a top time the column is left out, so an update keeps the stored value.
		if(dto.getTopTime() != null){
			values.put("top_time", dto.getTopTime().getTime());
		}
		return values;
	}

	private ContentValues initValue(ChatMsgEntity chatEntity) {
		ContactDTO contact = chatEntity.getContactDTO();
		ContentValues values = new ContentValues();
		values.put("head_url", contact.getUrl());
		values.put("user_name", contact.getName());
		values.put("isread", chatEntity.isRead()? 1 : 0);
		values.put("chat_date",	DateUtil.SimpleDateFormat(DatePattern,	chatEntity.getDate()));
		values.put("msg_type", chatEntity.getType());
		// The stored type collapses to two values: 2 when the entity's message type is 2,
		// otherwise 0, e.g. message type 5 is stored as 0.
		int type = chatEntity.getMessageType();
		if (type == 2) {
			type = 2;
		} else {
			type = 0;
		}
		int msgType = chatEntity.getType();
		String msg = chatEntity.getMessage();
		// Types 1, 20, 2 and 3 go through putContent, which blanks the other content columns; type
		// 60 keeps the text before the first ":::" (for "hi:::x" that is "hi"); type -1 stores
		// both message and image; other types write no content column, so an update keeps the old
		// one.
		switch (msgType) {
		case 1:
		case 20:
			putContent(values, "msg_content", msg);
			break;
		case 2:
			putContent(values, "sound", msg);
			break;
		case 3:
			putContent(values, "img", msg);
			break;
		case 60:
			values.put("msg_content",	 msg.split(":::")[0]);
			break;
		case -1:
			values.put("msg_content", msg);
			values.put("img", chatEntity.getImg());
		default:
			break;
		}
		values.put("logined_userid", chatEntity.getUserid());
		values.put("from_id", contact.getUserid());
		values.put("type", type);
		values.put("scene_type", chatEntity.getSceneType());
		values.put("square_appid", chatEntity.getSquareAppId());
		values.put("square_id", chatEntity.getSquareId());
		values.put("square_name", chatEntity.getSquareName());
		values.put("user_app_id", contact.getUserAppId());
		values.put("user_status", chatEntity.getUserStatus());
		// msg_id is written only when isOurSelf() is false; otherwise an update keeps the stored
		// id.
		if (!chatEntity.isOurSelf())
			values.put("msg_id", chatEntity.getMsgid());
		String toADUserId = contact.getToADUserId();
		// to_user_id is written only when non-empty, so an update keeps the stored value.
		if(!TextUtils.isEmpty(toADUserId))
			values.put("to_user_id", toADUserId);
		return values;
	}

	private void putContent(ContentValues values, String column, String msg) {
		// Clearing all three columns first means a conversation whose last message switches from
		// an image to text keeps no old image path in its row.
		values.put("msg_content", "");
		values.put("img", "");
		values.put("sound", "");
		values.put(column, msg);
	}
}
