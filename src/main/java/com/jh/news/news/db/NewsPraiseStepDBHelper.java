/*
 * Records, per news item, a user's praise or step state and whether the item has been read, in one
 * SQLite table. All access goes through a shared DBExecutorHelper built by getExcutor around the
 * singleton helper; some methods queue TranctionTask objects that report through setResult, while
 * isRead and getAllNewsIsRead use executeBlock to wait for the answer. The state column holds
 * STEP, NOPRAISE_NOSTEP or PRAISE, and hasRead holds 4 for read and 3 for unread. Praise rows are
 * matched by newsId and userId but read flags by newsId alone, so the insert paths of the two can
 * leave separate rows for the same news item.
 */
package com.jh.news.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.persistence.db.DBExecutorHelper;

import java.util.HashSet;

public class NewsPraiseStepDBHelper extends SQLiteOpenHelper {

	/**
	 * 数据库名称
	 */
	private static final String DB_NAME = "commercialnewspraise.db";
	/**
	 * 表名称
	 */
	private final static String TABLE_NAME = "newspraise";
	private Context mContext;
	
	/**
	 * Values for the state column: -1 step, 0 neither, 1 praise; getPraiseStepState falls back to
	 * 0 when no row exists.
	 */
	public static final int STEP = -1; 
	public static final int NOPRAISE_NOSTEP = 0; 
	public static final int PRAISE = 1; 

	public NewsPraiseStepDBHelper(Context context) {
		// Version 7: opening a database created under a lower version runs onUpgrade, which drops
		// every stored row.
		super(context, DB_NAME, null, 7);
		this.mContext = context;
	}
	private static NewsPraiseStepDBHelper mInstance = null;
	
	/**
	 * Creates the helper on first call with the application context and reuses it afterwards.
	 */
	public static NewsPraiseStepDBHelper getInstance() {
		if (mInstance == null) {
			mInstance = new NewsPraiseStepDBHelper(AppSystem.getInstance().getContext());
		}
		return mInstance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		try{
			db.execSQL("CREATE TABLE  IF NOT EXISTS " + TABLE_NAME + " (newsId varchar(64),state int(1),hasRead int (8),userId varchar(64));");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 更新版本，先删除原来数据库表，再建立新表存储数据
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops and recreates the table, losing all praise, step and read data.
		String sql = "DROP TABLE " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}
	
	/**
	 * Shared by all callers; exit closes and clears the executor so the next getExcutor call
	 * builds a fresh one.
	 */
	private static Context appContext;
	private static DBExecutorHelper excutor;

	public static void exit(){
		if(appContext != null){
			appContext = null;
		}
		if(excutor != null){
			excutor.close();
			excutor = null;
		}
	}

	/**
	 * Records the application context and creates the executor once; later calls return the same
	 * executor whatever context they pass.
	 */
	public static DBExecutorHelper getExcutor(Context context){
		appContext = context.getApplicationContext();
		if(excutor != null){
		}else{
			synchronized (appContext) {
				if(excutor == null){
					excutor = new DBExecutorHelper(NewsPraiseStepDBHelper.getInstance());
				}
			}
		}
		return excutor;
	}
	/*
	 * 获取赞或踩状态
	 */
	public void getPraiseStepState(final String newsId,final String userId,DBExecutorHelper.FinishDBTask task){
		String sql = String.format("SELECT * FROM %s where newsId='"+newsId +"' and userId='"+userId+"';",TABLE_NAME);
		try{
			DBExecutorHelper excutor = getExcutor(mContext);
			// The query runs through the executor and the state reaches the caller only through
			// task; this method itself returns nothing.
			excutor.excute(excutor.new TranctionTask(task) {
				@Override
				public void excuteTranction(SQLiteDatabase dbwriter) throws Exception {
					Cursor cr = null;
					try{
						 cr = dbwriter.query(TABLE_NAME, //表名
								new String[]{
								"state"}, 	//字段名
								"newsId = ? and userId = ? ", 	//条件
								new String[]{newsId,userId},	//参数
								null, null, null); //排序
						if(cr == null){
							setResult(NOPRAISE_NOSTEP);
							return ;
						}
						// Only the first matching row is used; no row, e.g. a news item this user
						// never rated, yields NOPRAISE_NOSTEP.
						if(cr.moveToNext()){
							int state = cr.getInt(cr.getColumnIndex("state"));
							setResult(state);
						}else{
							setResult(NOPRAISE_NOSTEP);
						}
					}finally{
						if(cr != null){
							cr.close();
						}
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/*
	 * 存储赞或踩
	 */
	public void setPraiseAndStep(final int state,final String newsId,final String userId){
		DBExecutorHelper excutor = getExcutor(mContext);
		excutor.excute(excutor.new TranctionTask() {
			
			@Override
			public void excuteTranction(SQLiteDatabase dbwriter) throws Exception {
				Cursor cr = null;
				try{
					 cr = dbwriter.query(TABLE_NAME, //表名
							new String[]{
							"newsId"}, 	//字段名
							"newsId =  ? and userId = ? ", 	//条件
							new String[]{newsId,userId},	//参数
							null, null, null); //排序
					ContentValues values = new ContentValues();
					// Updates the state when a row for this news and user exists, else inserts
					// one; hasRead is not written, so a new row starts with it null.
					if(cr != null && cr.moveToFirst()){
						values.put("state", state);
						dbwriter.update(TABLE_NAME, values, "newsId =  ? and userId = ?  ", new String[]{newsId,userId});
					}else{
						values.put("state", state);
						values.put("newsId", newsId);
						values.put("userId", userId);
						dbwriter.insert(TABLE_NAME, null, values );
					}
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					if(cr != null){
						cr.close();
					}
				}
			}
		});
	}
	/*
	 * 取消赞或踩
	 */
	public void delete(final String newsId,final String userId,String[] deleteArgs){
		try{
			DBExecutorHelper excutor = getExcutor(mContext);
			// Removes the whole row for this news and user, so its hasRead value goes with the
			// state.
			excutor.delete(TABLE_NAME, "newsId = ? and userId = ? ", new String[]{newsId,userId});
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public void clear(){
		try{
			DBExecutorHelper excutor = getExcutor(mContext);
			// Empties the table, removing praise, step and read data for every user.
			excutor.delete(TABLE_NAME, null, null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/*
	 * 更新为新闻已读状态
	 */
	public void updateNewsHasRead(final String newsId){
		DBExecutorHelper excutor = getExcutor(mContext);
		excutor.excute(excutor.new TranctionTask() {
			
			@Override
			public void excuteTranction(SQLiteDatabase dbwriter) throws Exception {
				Cursor cr = null;
				try{
					 cr = dbwriter.query(TABLE_NAME, //表名
							new String[]{
							"newsId"}, 	//字段名
							"newsId =  ? ", 	//条件
							new String[]{newsId},	//参数
							null, null, null); //排序
					ContentValues values = new ContentValues();
					// Sets hasRead to 4 on every row with this newsId, whatever the user; with no
					// row, inserts one holding only newsId, leaving state and userId null.
					if(cr != null && cr.moveToFirst()){
						values.put("hasRead", 4);
						dbwriter.update(TABLE_NAME, values, "newsId =  ? ", new String[]{newsId});
					}else{
						values.put("hasRead", 4);
						values.put("newsId", newsId);
						dbwriter.insert(TABLE_NAME, null, values );
					}
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					if(cr != null){
						cr.close();
					}
				}
			}
		});
	}
	/*
	 * 更新为新闻未读状态
	 */
	public void updateNewsUnRead(final String newsId){
		DBExecutorHelper excutor = getExcutor(mContext);
		ContentValues values = new ContentValues();
		// 3 marks unread; unlike updateNewsHasRead nothing is inserted, so a newsId with no row
		// stays absent, which isRead also reports as false.
		values.put("hasRead", 3);
		excutor.update(TABLE_NAME, values, "newsId =  ? ", new String[]{newsId});
	}
	
	public boolean isRead(final String newsId){
		Boolean isRead = false;
		try{
			DBExecutorHelper excutor = getExcutor(mContext);
			// The result of executeBlock is cast to the Boolean the task passed to setResult; when
			// no row matches the task never calls setResult, and a null result leaves isRead
			// false.
			Object object = excutor.executeBlock(excutor.new TranctionTask() {
				@Override
				public void excuteTranction(SQLiteDatabase dbwriter) throws Exception {
					Cursor cr = dbwriter.query(TABLE_NAME, //表名
							new String[]{
							"hasRead"}, 	//字段名
							"newsId = ? ", 	//条件
							new String[]{newsId},	//参数
							null, null, null); //排序
					try{
						if(cr != null){
							while(cr.moveToFirst()){
								cr.moveToFirst();
								int hasRead = cr.getInt(cr.getColumnIndex("hasRead"));
								// Only the first row counts, and only hasRead 4 means read, so 3
								// or a null column both come back false.
								setResult(hasRead == 4);
								break;
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}finally{
						if(cr != null){
							cr.close();
						}
					}
				}
			});
			if(object != null){
				isRead = (Boolean) object;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return isRead;
	}
	
	
	/*
	 * 查询已读的所有新闻id
	 */
	public HashSet<String> getAllNewsIsRead(){
		
		// Filled inside the task and returned after executeBlock; it stays empty if the query
		// throws.
		final HashSet<String> hasReadNewsSet = new HashSet<String>();
		
		try{
			DBExecutorHelper excutor = getExcutor(mContext);
			excutor.executeBlock(excutor.new TranctionTask() {
				@Override
				public void excuteTranction(SQLiteDatabase dbwriter) throws Exception {
					// Grouping by newsId returns each read news item once even when several rows
					// share its id.
					Cursor cr = dbwriter.query(TABLE_NAME, //表名
							new String[]{
									"newsId"}, 	//字段名
									"hasRead = ? ", 	//条件
									new String[]{"4"},	//参数
									"newsId", null, null); //分组
					try{
						if(cr != null){
							while(cr.moveToNext()){
								String newsId = cr.getString(cr.getColumnIndex("newsId"));
								hasReadNewsSet.add(newsId);
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}finally{
						if(cr != null){
							cr.close();
						}
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return hasReadNewsSet;
	}
	
}
