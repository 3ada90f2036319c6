/*
 * Caches the current user's own comments in a SQLite table and reads them back. Writes and reads
 * go through a shared DBExecutorHelper from getExcutor, which wraps the singleton helper;
 * saveComments and getComments hand it TranctionTask objects, and getComments delivers its list
 * through setResult to the FinishDBTask the caller passed in. saveComments replaces the whole
 * table: it clears first, then inserts the new list in one task. Comment times are kept as
 * formatted strings and parsed back on reading.
 */
package com.jh.news.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.DateUtils;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.news.model.ReturnCommentDTO;
import com.jh.persistence.db.DBExecutorHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsMyCommentsDBHelper extends SQLiteOpenHelper {
	
	private final static String TABLE_NAME = "mycomments";
	private final static String DB_NAME = "mycomments.db";
	private static final String TAG = "sql";
	
	
	/**
	 * The context handed over by getInstance; every public method passes it to getExcutor.
	 */
	private Context context;

	private NewsMyCommentsDBHelper(Context _context) {
		super(_context, DB_NAME, null, 1);
		this.context = _context;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except ReplyCount is text, so ordering by CommentTime is a text sort; the
		// fixed-width, year-first pattern keeps that order the same as time order.
		db.execSQL("CREATE TABLE  IF NOT EXISTS " + TABLE_NAME + " (" 
				+ CommentId + " varchar(64)"
				+ "," + CommentTitle + " varchar(64)"
				+ "," + CommentContent + " varchar(512)"
				+ "," + CommentTime+ " varchar(32)" 
				+ "," + Comment_newSId + " varchar(32)"
				+ "," + UserName + " varchar(32)" 
				+ "," + UserId + " varchar(32)" 
				+ "," + ReplyCount + " Integer(8)" 
				+ ")");
		
	}
	private static NewsMyCommentsDBHelper mInstance = null;
	
	public static NewsMyCommentsDBHelper getInstance() {
		if (mInstance == null) {
			synchronized (NewsMyCommentsDBHelper.class) {
				if (mInstance == null) {
					mInstance = new NewsMyCommentsDBHelper(AppSystem.getInstance().getContext());
				}
			}
		}
		return mInstance;
	}
	/**
	 * Empty; with version 1 given to the constructor there is no older schema to migrate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	/**
	 * Shared by all callers; exit closes and clears the executor so the next getExcutor call
	 * builds a fresh one.
	 */
	private static Context appContext;
	private static DBExecutorHelper excutor;
	//commentId
	private static final String CommentId = "CommentId";
	//评论内容
	private static final String CommentContent = "CommentContent";
	//评论时间
	private static final String CommentTime = "CommentTime";
	//新闻ID
	private static final String Comment_newSId = "Comment_newSId";
	//新闻标题
	private static final String CommentTitle = "CommentTitle";
	//用户名
	private static final String UserName = "UserName";
	private static final String UserId = "UserId";
	private static final String ReplyCount = "ReplyCount";
	
	private static final String DataFormatPatten = "yyyy/MM/dd HH:mm:ss:SSSS";

	/**
	 * Releases the stored context and closes the shared executor.
	 */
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
	 * Records the application context and creates the executor once around the singleton helper;
	 * later calls return the same executor whatever context they pass.
	 */
	public static DBExecutorHelper getExcutor(Context context){
		appContext = context.getApplicationContext();
		if(excutor != null){
		}else{
			synchronized (appContext) {
				if(excutor == null){
					excutor = new DBExecutorHelper(NewsMyCommentsDBHelper.getInstance());
				}
			}
		}
		return excutor;
	}
	
	private ContentValues orgInputData(ReturnCommentDTO _comment){
		ContentValues values = new ContentValues();
		values.put(CommentId, _comment.getCommentId());
		values.put(CommentContent, _comment.getContent());
		values.put(CommentTime, DateUtils.dealDate2String(_comment.getCommentTime(),DataFormatPatten));
		values.put(CommentTitle, _comment.getNewsTitle());
		values.put(Comment_newSId, _comment.getNewsId());
		// The user name comes from the signed-in user, not from the comment; when it is null or
		// empty the comment's location plus the suffix 用户 is used, e.g. location "Beijing" gives
		// "Beijing用户".
		String userName = NewsApplication.getUser().getReturnUserDTO().getUserName();
		if(userName == null || userName.equals("")){
			userName =  _comment.getLocation() + "用户";
		}
		values.put(UserName, userName);
		// Rows are tagged with the current user id, which getComments filters on, so rows saved
		// under another user are not returned.
		values.put(UserId, ContextDTO.getUserId());
		
		values.put(ReplyCount, _comment.getReplyCount());
		return values;
	}
	
	/*
	 * 批量存储
	 */
	public void saveComments(final List<ReturnCommentDTO> list){
		// A null or empty list returns before clearing, so the existing rows stay.
		if(list == null || list.isEmpty()){
			return ;
		}
		DBExecutorHelper excutor = getExcutor(context);
		//先清除以前的数据
		clear(excutor);
		// The clear above is sent to the executor before this task; all inserts then run inside
		// this one task.
		excutor.excute(excutor.new TranctionTask() {
			public void excuteTranction(SQLiteDatabase dbwriter) throws Exception {
				for(ReturnCommentDTO comment : list){
					dbwriter.insert(TABLE_NAME, null, orgInputData(comment));
				}
			}
		});
		
		
	}
	/*
	 * 清除数据
	 */
	private void clear(DBExecutorHelper excutor) {
		excutor.delete(TABLE_NAME, null, null);
	}

	/*
	 * 获取数据
	 */
	public void getComments(DBExecutorHelper.FinishDBTask task){
		DBExecutorHelper excutor = getExcutor(context);
		excutor.excute(excutor.new TranctionTask(task) {
			
			@Override
			public void excuteTranction(SQLiteDatabase dbwriter) throws Exception {
				List<ReturnCommentDTO> list = new ArrayList<ReturnCommentDTO>();
				// Only the current user's rows, newest first by the text CommentTime.
				Cursor cr = dbwriter.query(TABLE_NAME, //表名
						null, 	//字段名
						UserId  + " = ? ", 	//条件
						new String[]{ContextDTO.getUserId()},	//参数
						null, null, 
						CommentTime+" DESC"); //排序
				try{
					if(cr != null){
						while(cr.moveToNext()){
							int CommentIdIndex = cr.getColumnIndex(CommentId);
							int Comment_newSIdIndex = cr.getColumnIndex(Comment_newSId);
							int CommentContentIndex = cr.getColumnIndex(CommentContent);
							int CommentTimeIdIndex = cr.getColumnIndex(CommentTime);
							int CommentTitleIndex = cr.getColumnIndex(CommentTitle);
							int UserNameIndex = cr.getColumnIndex(UserName);
							int UserIdIndex = cr.getColumnIndex(UserId);
							int ReplyCountIndex = cr.getColumnIndex(ReplyCount);
							
							ReturnCommentDTO comment = new ReturnCommentDTO();
							comment.setUserName(cr.getString(UserNameIndex));
							comment.setUserId(cr.getString(UserIdIndex));
							comment.setReplyCount(cr.getInt(ReplyCountIndex));
							comment.setNewsId(cr.getString(Comment_newSIdIndex));
							comment.setContent(cr.getString(CommentContentIndex));
							// Parsed with the same DataFormatPatten used in orgInputData; changing
							// the pattern would misread rows written with the old one.
							comment.setCommentTime(DateUtils.dealString2Date(cr.getString(CommentTimeIdIndex),DataFormatPatten));
							comment.setNewsTitle(cr.getString(CommentTitleIndex));
							comment.setCommentId(cr.getString(CommentIdIndex));
							list.add(comment);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					if(cr != null){
						cr.close();
					}
				}
				// setResult runs even after a read error, delivering whatever rows were collected,
				// possibly none.
				setResult(list);
			}
		});
	}
	/*
	 * 删除评论
	 */
	public void deleteComment(String commentID){
		DBExecutorHelper excutor = getExcutor(context);
		// Deletes every row with this CommentId, whichever user saved it.
		excutor.delete(TABLE_NAME, CommentId+" = ?", new String[]{commentID});
	}
}
