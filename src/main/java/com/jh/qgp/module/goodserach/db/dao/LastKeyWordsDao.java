/*
 * Keeps a list of recent search keywords in lastkeywords_table through one lazily created shared
 * instance. insertKeyWord deletes any row with the same keyword before inserting it with the
 * current time, so a repeated keyword appears once and moves to the top. getLastKeyWords reads the
 * stored keywords newest first and can trim older rows.
 */
package com.jh.qgp.module.goodserach.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.jh.qgp.db.QGPDBHelper;

import java.util.ArrayList;
import java.util.List;

public class LastKeyWordsDao {
	
	private static LastKeyWordsDao lastKeyWordsDao;
	private QGPDBHelper helper;

	private LastKeyWordsDao(){
		helper = QGPDBHelper.getInstance();
	}
	
	public synchronized static LastKeyWordsDao getInstance(){
		if(lastKeyWordsDao == null){
			lastKeyWordsDao = new LastKeyWordsDao();
		}
		return lastKeyWordsDao;
	}
	
	public void insertKeyWord(String keyWord){
		try {
			helper.delete("lastkeywords_table", "keyword = ? ", new String[] { keyWord });
		} catch (Exception e) {
			e.printStackTrace();
		}
		ContentValues values = new ContentValues();
		values.put("keyword", keyWord);
		values.put("time", Long.valueOf(System.currentTimeMillis()));
		helper.insert("lastkeywords_table", values);
	}
	
	public List<String> getLastKeyWords(int COUNT){
		List<String> keyWords = new ArrayList<String>();
		Cursor cursor;
		synchronized (helper) {
			// The limit of 10 caps the result, so a COUNT above 10 never matches the trim check
			// below.
			cursor = helper.query("lastkeywords_table",
					new String[]{ "keyword" },
					null, null ,null, null, "time desc", "10");//最近搜索记录最大保存数10条
			if(cursor != null && cursor.getCount() > 0){
				while (cursor.moveToNext()) {
					String keyWord = cursor.getString(cursor.getColumnIndex("keyword"));
					keyWords.add(keyWord);
				}
			}
		}
		// Example: COUNT 10 with 10 rows returned looks up the time of the 10th keyword and
		// deletes every row with an earlier time, keeping the table at the newest entries.
		if(keyWords.size() == COUNT){
			if(cursor != null){
				cursor.close();
			}
			cursor = helper.query("lastkeywords_table",
					new String[]{"time"},
					"keyword = ? ",new String[]{keyWords.get(COUNT-1)},
					null, null, null);
			if(cursor != null && cursor.getCount()>0 && cursor.moveToFirst()){
				cursor.moveToFirst();
				String lastTime = cursor.getString(cursor.getColumnIndex("time"));
				helper.delete("lastkeywords_table", "time < ?", new String[]{lastTime});
			}
		}
		if(cursor != null){
			cursor.close();
		}
		return keyWords;
	}

	public void removeAllLastKeywords(){
		helper.delete("lastkeywords_table", null, null);
	}
}
