/*
 * Singleton access layer over msg_table through the shared QGPDBHelper, keeping order and
 * notification messages per user. saveMsg stores rows unread-agnostic but visible in the message
 * center (showMsgCenter 0); updataMsg flips flag "0" to "1"; deleteMsgCenter sets showMsgCenter to
 * 1 without removing the row, and only queryLastOrderMessage honours that column. Most methods
 * catch every exception, log it and return a neutral value, so callers cannot tell a failure from
 * an empty result.
 */
package com.jh.qgp.message.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.qgp.db.QGPDBHelper;
import com.jh.qgp.message.dto.OrderMsgDTO;
import com.jh.util.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageDao {
	private static MessageDao instance;
	private QGPDBHelper helper;
	
	private MessageDao() {
		helper = QGPDBHelper.getInstance();
	}
	
	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public synchronized static MessageDao getInstance() {
		if (instance == null) {
			instance = new MessageDao();
		}
		return instance;
	}
	
	/**
	 * 保存消息
	 * 
	 * @param msg
	 */
	public void saveMsg(OrderMsgDTO msg, String userid) {
		try { 
			ContentValues values = new ContentValues();
			values.put("createtime", msg.getCreatetime());
			values.put("code", msg.getCode());
			values.put("content", msg.getContent());
			values.put("orderid", msg.getOrderid());
			values.put("flag", msg.getFlag());
			values.put("userid", msg.getUserid());
			values.put("actid", msg.getActid());
			values.put("msgid", msg.getMsgid());
			// Every saved row starts visible in the message center; deleteMsgCenter is the only
			// place that sets this to 1.
			values.put("showMsgCenter", 0);
			helper.insert("msg_table", values);
		} catch (Exception e) {
			LogUtil.println("save order msg error");
		}
	}

	/**
	 * 将未读消息标记为已读
	 * 
	 * @param userid
	 */
	public void updataMsg(String userid) {
		try { 
			ContentValues values = new ContentValues();
			values.put("flag", "1");
			// Only this user's rows whose flag is "0" change; rows already "1" are left alone,
			// matching the MessageContacts read constants.
			helper.update("msg_table", values,  "flag='0'" + "  and userid=?", new String[] { userid });
		} catch (Exception e) {
			LogUtil.println("update order msg error");
		}
	}

	/**
	 * 加载所有消息
	 * 
	 * @param
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public List<OrderMsgDTO> getUserMessageList(String userid, String flag) {
		List<OrderMsgDTO> msgList = new ArrayList<OrderMsgDTO>();
		Cursor cursor = null;
		try {
			// Locks on the shared helper, as isHave does, so the two reads do not run their
			// queries at the same time.
			synchronized (helper) {
				cursor = helper.query("msg_table", new String[] { "createtime",
						"code", "content", "orderid", "userid", "flag",
						"actid", "msgid" }, "userid=?",
						new String[] { userid }, null, null, "_id", null);
				if (cursor != null) {
					// On an empty result moveToFirst leaves the cursor after the last row, so the
					// loop is skipped and an empty list comes back.
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						OrderMsgDTO history = new OrderMsgDTO();
						// createtime must be stored as epoch milliseconds in text; it is
						// reformatted in the default time zone, e.g. "0" becomes 1970-01-01
						// 00:00:00 in UTC. A non-numeric value throws, and the rows read before it
						// are still returned.
						long time = Long.parseLong(cursor.getString(cursor.getColumnIndex("createtime")));
						DateFormat fmt =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
						history.setCreatetime(fmt.format(new Date(time)));
						history.setCode(cursor.getString(cursor.getColumnIndex("code")));
						history.setContent(cursor.getString(cursor.getColumnIndex("content")));
						history.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
						history.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
						history.setOrderid(cursor.getString(cursor.getColumnIndex("orderid")));
						history.setActid(cursor.getString(cursor.getColumnIndex("actid")));
						history.setMsgid(cursor.getString(cursor.getColumnIndex("msgid")));
						msgList.add(history);

						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.println("get order msg error");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Never null: on failure the caller gets whatever rows were read so far.
		return msgList;
	}

	/**
	 * 删除所有信息
	 * 
	 */
	public void delete(String userid) {
		try {
			// Removes every row of the user, read or unread, hidden or shown.
			helper.delete("msg_table", "userid=?", new String[] { userid });
		} catch (Exception e) {
			LogUtil.println("delete order msg error");
		}
	}

	/***
	 * 是否有未读消息
	 * 
	 * @return
	 */
	public boolean isHave(String userid) {
		// A null user short-circuits to false without touching the database.
		if (userid == null) {
			return false;
		}
		int count = 0;
		Cursor cursor = null;
		try {
			synchronized (helper) {
				cursor = helper.query("msg_table", new String[] { "_id" },
						"userid=? and flag='0'", new String[] { userid }, null,
						null, null, null);
				count = cursor.getCount();
			}
		} catch (Exception e) {
			LogUtil.println("ishave order msg error");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// If the query failed, count stays 0 and the error reads as "no unread messages".
		return count > 0;
	}
	
	/**查询最后一条消息
	 * @param userId
	 * @return
	 */
	public OrderMsgDTO queryLastOrderMessage(String userId){
		OrderMsgDTO history = null;	
		// Newest first by "_id"; only the first row is examined.
		String sql = "select * from msg_table where userid=? order by _id desc";
		Cursor cursor = helper.getWritableDatabase().rawQuery(sql, new String[]{
			userId
		});
		if(cursor != null){
			try {
				if(cursor.moveToFirst()){
					// If the newest row is hidden from the message center, null is returned even
					// when older visible rows exist.
					int showMsgCenter =  cursor.getInt(cursor.getColumnIndex("showMsgCenter"));
					
					if(showMsgCenter == 0){
						history = new OrderMsgDTO();
						// Unlike getUserMessageList, createtime is returned raw, not formatted.
						history.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
						history.setCode(cursor.getString(cursor.getColumnIndex("code")));
						history.setContent(cursor.getString(cursor.getColumnIndex("content")));
						history.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
						history.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
						history.setOrderid(cursor.getString(cursor.getColumnIndex("orderid")));
						history.setActid(cursor.getString(cursor.getColumnIndex("actid")));
						history.setMsgid(cursor.getString(cursor.getColumnIndex("msgid")));
					}
				}
			} catch (Exception e) {
				if(cursor != null)
					cursor.close();
				// After an error the result may be null or only partly filled.
				return history;
			}
		}
		if(cursor != null)
			cursor.close();
		return history;
	}
	
	/**
	 * Hides one message from the message center by user and msgid; the row stays, so
	 * getUserMessageList and isHave still see it. Exceptions here are not caught.
	 */
	public void deleteMsgCenter( String userId, String msgId){
		SQLiteDatabase db = helper.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("showMsgCenter", 1);
		db.update("msg_table", values, "userid = ? and msgid = ? ", new String[]{userId, msgId});
	}
	
}
