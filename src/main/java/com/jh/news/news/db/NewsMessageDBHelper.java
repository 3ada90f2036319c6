/*
 * Stores news push messages in one SQLite table and reads them back as NewsMessageDTO objects. A
 * lazily created singleton helper shares one cached database handle, opened by getDB on first use,
 * across the save, delete and select methods. Saving first deletes any row with the same message
 * Id and then inserts a new row stamped with the current time, so each Id keeps one row. Selection
 * returns rows stored with an empty user id plus, when a user is signed in, that user's rows,
 * newest first.
 */
package com.jh.news.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.JHMessage;
import com.jh.news.news.model.NewsMessageDTO;
import com.jh.templateinterface.event.NewsAllMessageEvent;

import java.util.ArrayList;
import java.util.List;

public class NewsMessageDBHelper extends SQLiteOpenHelper {

	/**
	 * Column names, used both in the CREATE TABLE statement and in every query and ContentValues
	 * key below.
	 */
	private static final String Id = "Id";
	private static final String type = "type";
	private static final String appId = "appId";
	private static final String content = "content";
	private static final String productType = "productType";
	private static final String productSecondType = "productSecondType";
	private static final String UserId = "UserId";
	private static final String MSGTime = "MSGTime";

	/**
	 * 数据库名称
	 */
	private static final String DB_NAME = "newsmessage.db";
	/**
	 * 表名称
	 */
	private static final String TABLE_NEWSMESSAGE = "newsmessage";

	/**
	 * Private: instances come only from getInstance with the application context; version 1 means
	 * onUpgrade runs only once this number is raised.
	 */
	private NewsMessageDBHelper(Context context) {
		super(context, DB_NAME, null, 1);

	}
	
	private static NewsMessageDBHelper mInstance = null;
	/**
	 * Static handle shared by every call once getDB has opened it; nothing in this class closes
	 * it.
	 */
	private static SQLiteDatabase mDB=null;

	/**
	 * Builds the single helper on first use, taking the class lock only while mInstance is still
	 * null.
	 */
	public static NewsMessageDBHelper getInstance() {
		if (mInstance == null) {
			synchronized (NewsMessageDBHelper.class) {
				if (mInstance == null) {
					mInstance = new NewsMessageDBHelper(AppSystem.getInstance()
							.getContext());
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * Opens the database once and caches it in mDB; if opening for writing throws, it falls back
	 * to getReadableDatabase.
	 */
	private SQLiteDatabase getDB(){
		if(mDB==null){
			try {
				mDB=getWritableDatabase();
			} catch (Exception e) {
				mDB=getReadableDatabase();
			}
			
		}
		return mDB;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no primary key or unique constraint, so one row per Id depends on
		// saveNewsMessage deleting before it inserts.
		String sqlString = "CREATE TABLE  IF NOT EXISTS "
				+ TABLE_NEWSMESSAGE
				+ " ("
				+ Id
				+ " INTEGER," 
				+ type + " INTEGER," 
				+ appId + " TEXT,"
				+ content + " TEXT," 
				+ productType + " TEXT,"
				+ productSecondType+" TEXT,"
				+ UserId + " TEXT,"
				+ MSGTime + " INTEGER "+");";
		try {
			db.execSQL(sqlString);
		} catch (SQLException e) {
			e.printStackTrace();
		}catch(IllegalStateException e){
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops and recreates the table, so every stored message is lost on a version change.
		String sql = "DROP TABLE " + TABLE_NEWSMESSAGE;
		db.execSQL(sql);
		onCreate(db);
	}

	public void deleteMessageById(String id){
		// A null or empty id is ignored instead of being passed as a delete argument.
		if(!TextUtils.isEmpty(id)){
			SQLiteDatabase db = getDB();
			db.delete(TABLE_NEWSMESSAGE, Id + "=?", new String[] {id});
		}
	}
	
	public void deleteAllMessage(){
		SQLiteDatabase db = getDB();
		db.delete(TABLE_NEWSMESSAGE, null, null);
	}
	
	public List<NewsMessageDTO> selectAllMessage() {
		List<NewsMessageDTO> result = new ArrayList<NewsMessageDTO>();
		Cursor c = null;
		try {
			SQLiteDatabase db = getDB();
			String userId = ContextDTO.getCurrentUserId();
			// With no signed-in user only rows saved with an empty UserId match; with a user id
			// such as "u1" the query matches UserId "" or "u1", so shared and personal messages
			// come back together.
			if(TextUtils.isEmpty(userId)){
				c = db.query(TABLE_NEWSMESSAGE, null, UserId+"=?", new String[]{""}, null, null,MSGTime+" desc");
			}else{
				c = db.query(TABLE_NEWSMESSAGE, null, UserId+"=? or "+UserId+"=?", new String[]{"",userId}, null, null, MSGTime+" desc");
			}
			
			if (c != null) {
				while (c.moveToNext()) {
					result.add(cursor2NewsMessageDTO(c));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed even when reading throws; the list then holds the rows read
			// before the failure.
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return result;
	}
	
	public boolean saveNewsMessage(NewsAllMessageEvent event){
		
		// An empty user id makes the message visible to any user in selectAllMessage.
		return saveNewsMessage(event, "");
		
	}
	
	public boolean saveNewsMessage(NewsAllMessageEvent event,String userId){
		
		try {
			// A message without an id is rejected, since the id is what the delete below uses to
			// replace an earlier copy.
			if(event==null||event.getMessage()==null||TextUtils.isEmpty(event.getMessage().getId())){
				return false;
			}
			SQLiteDatabase db = getDB();
			// Delete then insert keeps one row per message Id; they run as two separate statements
			// on the shared handle.
			db.delete(TABLE_NEWSMESSAGE, Id + "=?", new String[] {event.getMessage().getId()});
			ContentValues values = message2Values(event,userId);
			db.insert(TABLE_NEWSMESSAGE, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private ContentValues message2Values(NewsAllMessageEvent event,String userId) {
		ContentValues values = new ContentValues();
		if(event.getMessage()!=null){
			values.put(Id, event.getMessage().getId());
			values.put(type, event.getMessage().getType());
			values.put(appId, event.getMessage().getAppId());
			values.put(content, event.getMessage().getContent());
			values.put(productType, event.getProductType());
			values.put(productSecondType, event.getProductSecondType());
			values.put(UserId, userId);
			// The stored time is when the row is written, not a time carried by the message;
			// selectAllMessage orders by it.
			values.put(MSGTime, System.currentTimeMillis());
			
		}
		return values;
	}
	
	
	
	private NewsMessageDTO cursor2NewsMessageDTO(Cursor c) {
		NewsMessageDTO messageDTO = new NewsMessageDTO();
		// The event is rebuilt from placeholder constructor arguments; only the message and
		// product types come from the row, while time and user id go on the DTO.
		NewsAllMessageEvent event = new NewsAllMessageEvent("", 0);
		JHMessage message=new JHMessage();
		message.setId(c.getString(c.getColumnIndex(Id)));
		message.setType(c.getString(c.getColumnIndex(type)));
		message.setAppId(c.getString(c.getColumnIndex(appId)));
		message.setContent(c.getString(c.getColumnIndex(content)));
		event.setMessage(message);
		event.setProductType(c.getString(c.getColumnIndex(productType)));
		event.setProductSecondType(c.getString(c.getColumnIndex(productSecondType)));
		
		messageDTO.setEvent(event);
		messageDTO.setTime(c.getLong(c.getColumnIndex(MSGTime)));
		messageDTO.setUserId(c.getString(c.getColumnIndex(UserId)));
		return messageDTO;
	}

}
