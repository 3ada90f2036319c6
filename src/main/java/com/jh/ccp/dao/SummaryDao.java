package com.jh.ccp.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jh.ccp.bean.MessageSummary;

/**
 * 会话摘要（ccp.db 的 message_summary 表）：每个会话一行，记最后一条消息和未读数。
 */
public class SummaryDao {
	/** 消息中心里代表整个工作聊天（企业）的会话 id */
	public static final String COMPANY_CHAT_ID = "0z0z0z0z0z0z0z0z0zz0z0z0z";
	private static SummaryDao instance;
	private final BaseDao baseDao;

	private SummaryDao(Context context) {
		baseDao = new BaseDao(context);
	}

	public static synchronized SummaryDao getInstance(Context context) {
		if (instance == null) {
			instance = new SummaryDao(context);
		}
		return instance;
	}

	/** 保存会话摘要，已有的替换 */
	public synchronized void updateMessageSummary(MessageSummary summary) {
		// FromName, Header and ReadAudio are not stored, so they come back null or false when
		// read.
		ContentValues values = new ContentValues();
		values.put("ownerid", summary.getOwnerid());
		values.put("chatid", summary.getChatid());
		values.put("fromid", summary.getFromid());
		// Times are stored as millisecond strings, or null. istop is 1 exactly when TopDate is
		// set.
		values.put("toptime", summary.getTopDate() == null ? null : String.valueOf(summary.getTopDate().getTime()));
		values.put("istop", summary.getTopDate() == null ? 0 : 1);
		values.put("date", summary.getMessageDate() == null ? null : String.valueOf(summary.getMessageDate().getTime()));
		values.put("content", summary.getContent());
		values.put("filetype", summary.getFiletype());
		values.put("chattype", summary.getChattype());
		values.put("state", summary.getState());
		// isRead follows count: count 3 gives 0, and count 0 gives 1.
		values.put("isRead", summary.getCount() > 0 ? 0 : 1);
		values.put("sceneType", summary.getSceneType());
		values.put("chatTitle", summary.getChatTitle());
		values.put("count", summary.getCount());
		String[] args = new String[] { summary.getOwnerid(), summary.getChatid() };
		// The row is updated first and inserted only if none matched, so this path keeps one row
		// per owner and chat.
		if (baseDao.update("message_summary", values, "ownerid = ? and chatid = ?", args) == 0) {
			baseDao.insert("message_summary", null, values);
		}
	}

	/** 全部会话：置顶的在前，再按最后消息时间倒序 */
	public synchronized List<MessageSummary> findMessageSummarys(String ownerId) {
		List<MessageSummary> summaries = new ArrayList<MessageSummary>();
		// toptime and date are text, so they are cast before sorting; as text, "999" would sort
		// above "1000".
		Cursor c = baseDao.rawQuery("select * from message_summary where ownerid = ?"
				+ " order by istop desc, cast(toptime as integer) desc, cast(date as integer) desc", new String[] { ownerId });
		try {
			while (c.moveToNext()) {
				MessageSummary summary = new MessageSummary();
				summary.setOwnerid(c.getString(c.getColumnIndex("ownerid")));
				summary.setChatid(c.getString(c.getColumnIndex("chatid")));
				summary.setFromid(c.getString(c.getColumnIndex("fromid")));
				String top = c.getString(c.getColumnIndex("toptime"));
				// Long.parseLong throws on non-numeric text. updateMessageSummary writes only
				// digits or null here.
				summary.setTopDate(top == null ? null : new Date(Long.parseLong(top)));
				String date = c.getString(c.getColumnIndex("date"));
				summary.setMessageDate(date == null ? null : new Date(Long.parseLong(date)));
				summary.setContent(c.getString(c.getColumnIndex("content")));
				summary.setFiletype(c.getInt(c.getColumnIndex("filetype")));
				summary.setChattype(c.getInt(c.getColumnIndex("chattype")));
				summary.setState(c.getInt(c.getColumnIndex("state")));
				summary.setSceneType(c.getString(c.getColumnIndex("sceneType")));
				summary.setChatTitle(c.getString(c.getColumnIndex("chatTitle")));
				summary.setCount(c.getInt(c.getColumnIndex("count")));
				summaries.add(summary);
			}
		} finally {
			c.close();
		}
		return summaries;
	}

	/** 各会话的未读数（只含有未读的） */
	public synchronized HashMap<String, Integer> findUnReadSummary(String ownerId) {
		HashMap<String, Integer> counts = new HashMap<String, Integer>();
		// Chats with no unread messages are left out, so a missing key means 0.
		Cursor c = baseDao.rawQuery("select chatid, count from message_summary where ownerid = ? and count > 0",
				new String[] { ownerId });
		try {
			while (c.moveToNext()) {
				counts.put(c.getString(0), c.getInt(1));
			}
		} finally {
			c.close();
		}
		return counts;
	}

	/** 整个工作聊天的未读数，记在 COMPANY_CHAT_ID 下；没有未读时为空表 */
	public synchronized HashMap<String, Integer> findCompanyUnReadSummary(String ownerId) {
		HashMap<String, Integer> counts = new HashMap<String, Integer>();
		// An aggregate always returns one row. sum() is NULL when nothing matches, and the > 0
		// check then leaves the map empty.
		Cursor c = baseDao.rawQuery("select sum(count) from message_summary where ownerid = ? and count > 0",
				new String[] { ownerId });
		try {
			if (c.moveToFirst() && c.getInt(0) > 0) {
				counts.put(COMPANY_CHAT_ID, c.getInt(0));
			}
		} finally {
			c.close();
		}
		return counts;
	}

	public synchronized int findSummaryCount(String ownerId, String chatId) {
		Cursor c = baseDao.rawQuery("select count from message_summary where ownerid = ? and chatid = ?",
				new String[] { ownerId, chatId });
		try {
			// 0 when there is no summary row for the chat.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	public synchronized void updateMessageCount(String ownerId, String chatId, int count) {
		ContentValues values = new ContentValues();
		values.put("count", count);
		// Keeps isRead in step with count, using the same rule as updateMessageSummary.
		values.put("isRead", count > 0 ? 0 : 1);
		baseDao.update("message_summary", values, "ownerid = ? and chatid = ?", new String[] { ownerId, chatId });
	}

	/** 会话最后一条消息的发送状态 */
	public synchronized void updateMessageState(String ownerId, String chatId, int state) {
		ContentValues values = new ContentValues();
		values.put("state", state);
		baseDao.update("message_summary", values, "ownerid = ? and chatid = ?", new String[] { ownerId, chatId });
	}

	public synchronized void deleteMessageSummary(String ownerId, String chatId) {
		baseDao.delete("message_summary", "ownerid = ? and chatid = ?", new String[] { ownerId, chatId });
	}

	/** 消息中心删除会话时调用 */
	public synchronized void deleteHeadChatMessageSummary(String ownerId, String chatId) {
		// Same as deleteMessageSummary.
		deleteMessageSummary(ownerId, chatId);
	}

	/** 删除与某人的单聊会话 */
	public synchronized void deleteSingleChat(String ownerId, String chatId) {
		// Only rows with chattype 1 are removed; other chat types with the same id stay.
		baseDao.delete("message_summary", "ownerid = ? and chatid = ? and chattype = 1", new String[] { ownerId, chatId });
	}

	public synchronized void clear() {
		// This removes every owner's rows, not just one user's.
		baseDao.delete("message_summary", null, null);
	}
}
