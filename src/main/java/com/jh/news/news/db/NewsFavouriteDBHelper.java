package com.jh.news.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.persistence.db.DBExecutorHelper;

/**
 * The news items each user has added to the favourites, as this device knows them.
 */
public class NewsFavouriteDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "newsfavourite.db";
	private static final String TABLE_NAME = "newsfavourite";
	private static NewsFavouriteDBHelper mInstance;
	private DBExecutorHelper excutor;

	private NewsFavouriteDBHelper(Context context) {
		super(context, DB_NAME, null, 1);
		excutor = new DBExecutorHelper(this);
	}

	/**
	 * One shared instance, built with the application's context.
	 */
	public static synchronized NewsFavouriteDBHelper getInstance() {
		if (mInstance == null) {
			mInstance = new NewsFavouriteDBHelper(AppSystem.getInstance().getContext());
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No key or unique constraint; insert keeps the pairs unique itself.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (newsId varchar(64), userId varchar(64));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, and every stored favourite with it.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public void insert(final String newsId, final String userId) {
		excutor.excute(excutor.new TranctionTask() {
			@Override
			public void excuteTranction(SQLiteDatabase dbwriter) throws Exception {
				// The delete before the insert, in the same transaction, keeps a newsId/userId
				// pair from being stored twice.
				dbwriter.delete(TABLE_NAME, "newsId = ? and userId = ?", new String[] { newsId, userId });
				ContentValues values = new ContentValues();
				values.put("newsId", newsId);
				values.put("userId", userId);
				dbwriter.insert(TABLE_NAME, null, values);
			}
		});
	}

	public void delete(String newsId, String userId, String[] deleteArgs) {
		excutor.delete(TABLE_NAME, "newsId = ? and userId = ?", new String[] { newsId, userId });
	}

	/**
	 * Tells the task (with a Boolean) whether the user has the news item among the favourites.
	 */
	public void getAlreadyGood(final String newsId, final String userId, DBExecutorHelper.FinishDBTask task) {
		// Runs in the background and hands the result to the task.
		excutor.excute(excutor.new TranctionTask(task) {
			@Override
			public void excuteTranction(SQLiteDatabase dbwriter) throws Exception {
				setResult(contains(dbwriter, newsId, userId));
			}
		});
	}

	public boolean isFavourite(final String newsId, final String userId) {
		// Waits for the answer instead of handing it to a task.
		Object result = excutor.executeBlock(excutor.new TranctionTask() {
			@Override
			public void excuteTranction(SQLiteDatabase dbwriter) throws Exception {
				setResult(contains(dbwriter, newsId, userId));
			}
		});
		// A null result counts as not a favourite.
		return result != null && (Boolean) result;
	}

	private static boolean contains(SQLiteDatabase db, String newsId, String userId) {
		Cursor cr = db.query(TABLE_NAME, new String[] { "newsId" }, "newsId = ? and userId = ?",
				new String[] { String.valueOf(newsId), String.valueOf(userId) }, null, null, null);
		try {
			// True when at least one row matches.
			return cr.moveToFirst();
		} finally {
			// The cursor is closed even when moveToFirst throws.
			cr.close();
		}
	}
}
