/*
 * Keeps a per-message record in the multiLocalMapping table linking a message id to a media url, a
 * local file path and the message's type. insertMapping writes with replace, so a row that
 * conflicts with a unique constraint is overwritten instead of failing. getLocalMapping reads the
 * first row for a msgid back into a MultiMediaModel, and clearMapping deletes the rows for that
 * msgid.
 */
package com.jh.publiccontact.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccontact.db.model.MultiMediaModel;

public class MultiMediaLocalMappingHelper extends ContactBaseHelper {

	private static MultiMediaLocalMappingHelper instance; 
	
	/**
	 * Created lazily on first call; only the first caller's context is used, and later contexts
	 * are ignored.
	 */
	public static MultiMediaLocalMappingHelper getInstance(Context context){
		if (null == instance) {
			instance = new MultiMediaLocalMappingHelper(context);
		} 
		return instance;
	}
	
	private MultiMediaLocalMappingHelper(Context context) {
		super(context);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}

	public void insertMapping(ChatMsgEntity data,String url,String path){
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = getValues(data,url,path);
		db.replace("multiLocalMapping", null, values);
	}
	
	public MultiMediaModel getLocalMapping(ChatMsgEntity data){
		return getLocalMapping(data.getMsgid());
	}
	
	/**
	 * Returns null when no row matches, so callers must check before using the result; only the
	 * first matching row is read.
	 */
	public MultiMediaModel getLocalMapping(String msgid){
		MultiMediaModel multiMediaModel = null; 
		SQLiteDatabase db = getWritableDatabase(); 
		Cursor cursor = db.rawQuery("select * from multiLocalMapping where msgid=?", new String[]{msgid}); 
		if (null != cursor) { 
			try { 
				if (cursor.moveToFirst()) { 
					multiMediaModel = new MultiMediaModel();  
					String url = cursor.getString(cursor.getColumnIndex("url"));  
					String path = cursor.getString(cursor.getColumnIndex("localpath"));  
					int type = cursor.getInt(cursor.getColumnIndex("filetype")); 
					multiMediaModel.setMsgid(msgid); 
					multiMediaModel.setPath(path);
					multiMediaModel.setType(type); 
					multiMediaModel.setUrl(url); 
				}
			} finally { 
				// Only the cursor is closed after every lookup; the shared database stays open
				// for other callers.
				cursor.close(); }
		}
		return multiMediaModel;
	}

	public void clearMapping(String msgid){ 
		SQLiteDatabase db = getWritableDatabase();
		db.delete("multiLocalMapping", "msgid=?", new String[]{msgid});
	}
	
	/**
	 * 封装values
	 * 
	 * */
	private ContentValues getValues(ChatMsgEntity data, String url,String path) {
		ContentValues values = new ContentValues();  
		values.put("msgid", data.getMsgid());
		values.put("localpath", path);
		values.put("url", url);
		// filetype stores the message type taken from the entity, not a type derived from the
		// file.
		values.put("filetype", data.getMessageType()); 
		return values;
	}
}
