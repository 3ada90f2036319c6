package com.jh.contactgroupcomponent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jh.common.login.ILoginService;
import com.jh.contactgroupcomponentinterface.model.GroupNoticeMessage;
import com.jh.contactgroupcomponentinterface.model.UData;
import com.jh.publiccontact.util.DateUtil;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticeMessageHelper extends SQLiteOpenHelper {

	private static GroupNoticeMessageHelper instance;
	/**
	 * The connection is static and opened lazily, so every caller shares one handle. Nothing in
	 * this class closes it.
	 */
	private static SQLiteDatabase db;
	private static String dbName = "group_notice_message_list.db";
	private String tableName = GroupNoticeMessageContacts.tableName;
	private int version=3;
	
	/**
	 * The pattern is fixed-width and zero-padded, so sorting the stored strings in getMessages
	 * gives the same order as sorting by time. It keeps milliseconds, so messages within one
	 * second still sort correctly.
	 */
	private final String DatePattern= "yyyy-MM-dd HH:mm:ss:SSS";
	
	private GroupNoticeMessageHelper(Context context) {
		// The version passed here and the version field are both 3, and update only acts when it
		// is given 3.
		super(context, dbName, null, 3);
		// Opening the database here runs onCreate for a new file. For an existing file, onUpgrade
		// does nothing, so this call is what adds the readStatus and approveMessage columns to
		// tables made by an older schema.
		update(getDb(),1, version);
	}

	
	public SQLiteDatabase getDb(){
		if(db == null){
			db = getWritableDatabase();
		}
		return db;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建群消息表
		createGroupMessageTable(db);
		update(db,1, version);
	}
	/**
	 * Each column is added only when it is missing, so this can run on every open, and again after
	 * onCreate, without failing on a duplicate column.
	 */
	private void update(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(newVersion == 3){
			if (!checkColumnExist(db, GroupNoticeMessageContacts.tableName, GroupNoticeMessageContacts.readStatus)) {
				String contactTable = "ALTER TABLE " + GroupNoticeMessageContacts.tableName + " ADD COLUMN "
						+GroupNoticeMessageContacts.readStatus + " int";
				db.execSQL(contactTable);
			}	
			
			if (!checkColumnExist(db, GroupNoticeMessageContacts.tableName, GroupNoticeMessageContacts.approveMessage)) {
				String contactTable = "ALTER TABLE " + GroupNoticeMessageContacts.tableName + " ADD COLUMN "
						+GroupNoticeMessageContacts.approveMessage + " varchar(100)";
				db.execSQL(contactTable);
			}	
		}
	}
	public static GroupNoticeMessageHelper getInstance(Context context){
		if(instance == null){
			instance = new GroupNoticeMessageHelper(context);
		}
		return instance;
	}
	
	private void createGroupMessageTable(SQLiteDatabase db) {
		String createStr = "create table IF NOT EXISTS  " + GroupNoticeMessageContacts.tableName + " ( "
				+ GroupNoticeMessageContacts.date + " varchar(50), "
				+ GroupNoticeMessageContacts.content + " varchar(200), "
				+ GroupNoticeMessageContacts.groupHeadUrl + " varchar(500), "
				+ GroupNoticeMessageContacts.name + " varchar(100), "
				+ GroupNoticeMessageContacts.itemId + " varchar(200), "
				+ GroupNoticeMessageContacts.approveType + " int(10), "
				+ GroupNoticeMessageContacts.ownerId+" varchar(100), "
				+ GroupNoticeMessageContacts.messageId+" varchar(100), "
				+ GroupNoticeMessageContacts.eventId+" varchar(100), "
				+ GroupNoticeMessageContacts.messageType+" int(10), "
				+ GroupNoticeMessageContacts.uData+" varchar(1000), "
				+ GroupNoticeMessageContacts.approveMessage+" varchar(100), "
				+ GroupNoticeMessageContacts.readStatus+" int "							
				+ " ) ";
		db.execSQL(createStr);
	}

	public void insertMessage(GroupNoticeMessage msg) {
		SQLiteDatabase db = getDb();
		if(msg != null){
			// Any earlier row with the same messageId is removed first, whatever its owner, so
			// messageId acts as a replace-on-insert key.
			deleteMessage(msg);
			db.insert(tableName, null, getValue(msg));
		}
	}

	public void deleteMessages() {
		String deleteSql = "delete from  "+ GroupNoticeMessageContacts.tableName +"  where "
				+ GroupNoticeMessageContacts.ownerId + "= ? ";
		SQLiteDatabase db = getDb();
		// The rows removed are those of the last logged-in user, taken from the login service
		// rather than from a parameter.
		db.execSQL(deleteSql, new Object[] { ILoginService.getIntance().getLastUserId() });
	}
	
	public void deleteMessage(GroupNoticeMessage msg) {
		String deleteSql = "delete from  " + GroupNoticeMessageContacts.tableName +"  where "
				+ GroupNoticeMessageContacts.messageId + "= ? ";
		SQLiteDatabase db = getDb();
		db.execSQL(deleteSql, new Object[] { msg.getMessageId() });
	}
	
	
	public void updateMessage(GroupNoticeMessage model) { 
		String updateSql = "update  " + GroupNoticeMessageContacts.tableName + " set "
				+ GroupNoticeMessageContacts.approveType + "= "+model.getApproveType()+" ,"
				+ GroupNoticeMessageContacts.approveMessage + "= ? where "
				+ GroupNoticeMessageContacts.messageId + "= ?";
		SQLiteDatabase db = getDb();
		db.execSQL(updateSql, new Object[] { model.getApproveMessage(), model.getMessageId() });
	}
	@Deprecated
	public void updateMessageReadStatus() { 
		String updateSql = "update  " + GroupNoticeMessageContacts.tableName + " set "
				+ GroupNoticeMessageContacts.readStatus + "= 0 where "
				+ GroupNoticeMessageContacts.ownerId + "= ?";
		SQLiteDatabase db = getDb();
		db.execSQL(updateSql, new Object[] { ILoginService.getIntance().getLastUserId() });
	}
	
	/**
	 * 获取消息条目未读数
	 */
	public int getMessageCount(String userId) {
		SQLiteDatabase db = getDb();
		Cursor cursor = null;
		try {
			// A readStatus of 1 marks a message as unread. Setting it to 0 marks it as read.
			String sql = "select * from " + GroupNoticeMessageContacts.tableName 
					+ " where "+GroupNoticeMessageContacts.ownerId+" = ? " //当前登陆者
					+" and " + GroupNoticeMessageContacts.readStatus+"=1";	//未读的
			
			cursor = db.rawQuery(sql, new String[] {userId });
			if (cursor == null) {
				return 0;
			} else {
				// The unread count is the number of rows the query returns.
				return cursor.getCount();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/**
	 * 将该用户的全部通知消息置为已读
	 */
	public void updateMessageCount(String fromId) {
		
		SQLiteDatabase db = getDb();
		ContentValues values = new ContentValues();
		values.put(GroupNoticeMessageContacts.readStatus , 0);
		// This marks every notice for the given owner as read in one statement.
		db.update(GroupNoticeMessageContacts.tableName, values, GroupNoticeMessageContacts.ownerId +" = ?",
				new String[] { fromId });
	}
	/**
	 * 获取该用户的群通知消息列表，按时间倒序
	 */
	public List<GroupNoticeMessage> getMessages(String userId) {
		SQLiteDatabase db = getDb();
		List<GroupNoticeMessage> list = new ArrayList<GroupNoticeMessage>();
		String sql = "select * from " + GroupNoticeMessageContacts.tableName + " where "
				+ GroupNoticeMessageContacts.ownerId + " = ? order by "
				+GroupNoticeMessageContacts.date+" desc";
		Cursor cursor = db.rawQuery(sql, new String[] { userId });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				GroupNoticeMessage member = parseForum(cursor);
				list.add(member);
			}
			cursor.close();
		}
		return list;
	}
	/**
	 * 获取该用户指定id的群通知消息
	 */
	public GroupNoticeMessage getMessage(String userId,String messageId) {
		SQLiteDatabase db = getDb();
		String sql = "select * from " + GroupNoticeMessageContacts.tableName + " where "
				+ GroupNoticeMessageContacts.ownerId + " = ?  and "
				+GroupNoticeMessageContacts.messageId+" =? ";
		Cursor cursor = db.rawQuery(sql, new String[] { userId,messageId });
		GroupNoticeMessage member = null;
		if (cursor != null) {
			// If more than one row matches, the last one read is returned. The method returns null
			// when nothing matches.
			while (cursor.moveToNext()) {
				member = parseForum(cursor);
			}
			cursor.close();
		}
		return member;
	}

	private ContentValues getValue(GroupNoticeMessage message){
		ContentValues cv = new ContentValues();
		cv.put(GroupNoticeMessageContacts.approveType, message.getApproveType());
		cv.put(GroupNoticeMessageContacts.content, message.getContent()); 
		// The time is stored as text in DatePattern. parseForum reads it back with the same
		// pattern.
		cv.put(GroupNoticeMessageContacts.date, DateUtil.SimpleDateFormat(DatePattern, message.getMessageTime()));
		cv.put(GroupNoticeMessageContacts.groupHeadUrl,message.getHeadUrl() );
		cv.put(GroupNoticeMessageContacts.itemId, message.getId());
		cv.put(GroupNoticeMessageContacts.messageId, message.getMessageId());
		cv.put(GroupNoticeMessageContacts.eventId, message.getEventId());
		cv.put(GroupNoticeMessageContacts.messageType, message.getMessageType());
		cv.put(GroupNoticeMessageContacts.name, message.getName());
		cv.put(GroupNoticeMessageContacts.ownerId, message.getOwnerId());
		cv.put(GroupNoticeMessageContacts.uData, GsonUtil.toJson(message.getuData()));
		cv.put(GroupNoticeMessageContacts.readStatus,message.getReadStatus());
		cv.put(GroupNoticeMessageContacts.approveMessage,message.getApproveMessage());
		
		return cv;
	}
	
	private GroupNoticeMessage parseForum(Cursor cursor) {
		int approveType = cursor.getInt(cursor
				.getColumnIndex(GroupNoticeMessageContacts.approveType));
		int readStatus = cursor.getInt(cursor
				.getColumnIndex(GroupNoticeMessageContacts.readStatus));
		int messageType = cursor.getInt(cursor
				.getColumnIndex(GroupNoticeMessageContacts.messageType));
		
		String date = cursor.getString(cursor.getColumnIndex(GroupNoticeMessageContacts.date));
		String headUrl = cursor.getString(cursor
				.getColumnIndex(GroupNoticeMessageContacts.groupHeadUrl));
		String id = cursor.getString(cursor.getColumnIndex(GroupNoticeMessageContacts.itemId));
		String messageId = cursor.getString(cursor.getColumnIndex(GroupNoticeMessageContacts.messageId));
		String eventId = cursor.getString(cursor.getColumnIndex(GroupNoticeMessageContacts.eventId));
		String uData = cursor.getString(cursor.getColumnIndex(GroupNoticeMessageContacts.uData));
		String content = cursor.getString(cursor.getColumnIndex(GroupNoticeMessageContacts.content));
		
		String name = cursor.getString(cursor.getColumnIndex(GroupNoticeMessageContacts.name));
		String ownerId = cursor.getString(cursor.getColumnIndex(GroupNoticeMessageContacts.ownerId));
		String approveMessage = cursor.getString(cursor.getColumnIndex(GroupNoticeMessageContacts.approveMessage));
		
		GroupNoticeMessage message = new GroupNoticeMessage();
		message.setApproveType(approveType);
		message.setContent(content);
		message.setHeadUrl(headUrl);
		message.setId(id);
		message.setReadStatus(readStatus);
		message.setMessageId(messageId);
		message.setEventId(eventId);
		message.setApproveMessage(approveMessage);
		// If the stored date cannot be parsed, the message is still returned, without a message
		// time.
		try {
			message.setMessageTime(DateUtil.SimpleDateFormatToDate(DatePattern, date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		message.setMessageType(messageType);
		message.setName(name);
		message.setOwnerId(ownerId);
		// An empty value or "{}" leaves uData unset. Anything else is read as a list of UData.
		if(!TextUtils.isEmpty(uData) && !"{}".equals(uData)){
			message.setuData(GsonUtil.parseList(uData,UData.class));
		}
		return message;
	}
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	/***
	 * 判断某一张表中是否存在某一个字段
	 * @param db
	 * @param tableName  表名
	 * @param columnName 字段名
	 * @return 字段存在时为 true
	 */
	private boolean checkColumnExist(SQLiteDatabase db, String tableName,
			String columnName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			// LIMIT 0 returns no rows but still carries the table's column names, so
			// getColumnIndex can check the schema without reading data. Any error, such as a
			// missing table, yields false.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0",
					null);
			if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}
}
