/*
 * Owns the SQLite schema of public_contact.db at version 9. onCreate builds the four base tables
 * (contacts, contactdetail, newlycontacts, multiLocalMapping) and then replays migration steps 2
 * to 9, while onUpgrade replays only the steps after the installed version. Each step adds a
 * column only when checkColumnExist reports it absent, so a fresh database and an upgraded one end
 * with the same columns and no duplicate ALTER. When user_app_id is first added to a table, that
 * table's existing rows are filled with the app id read at construction. The class is abstract, so
 * concrete helpers extend it to reach the database.
 */
package com.jh.publiccontact.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;

public abstract class ContactBaseHelper extends SQLiteOpenHelper {

	/**
	 * File name passed to SQLiteOpenHelper, so every subclass opens the same database file.
	 */
	public static final String DB_NAME = "public_contact.db";
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade, which then also needs a matching
	 * case in update. onCreate passes the literal 9 instead of this field, so the two must change
	 * together.
	 */
	protected static final int version = 9;
	/**
	 * Read once, when the helper is constructed. It is used only to backfill user_app_id when that
	 * column is first added.
	 */
	String appId = AppSystem.getInstance().getAppId();

	public ContactBaseHelper(Context context) {
		super(context, DB_NAME, null, version);
	}

	/**
	 * Runs for a new file. It creates the base tables, then calls update(db, 1, 9) so steps 2 to 9
	 * add contact_scene and the later columns. For example, contacts already has location here, so
	 * step 2 skips that ALTER but still creates contact_scene.
	 */
	public void onCreate(SQLiteDatabase db) {
		// 存储最近联系人表
		String CONTACTS_TABLE = "CREATE TABLE  IF NOT EXISTS contacts( "
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "logined_userid VARCHAR,"
				+ "from_id VARCHAR," + "user_name VARCHAR," + "head_url VARCHAR,"
				+ "user_account VARCHAR," + "location VARCHAR," +
				"scene_type VARCHAR,"
				+ "is_normal INTEGER)";

		db.execSQL(CONTACTS_TABLE);
		
		// 聊天记录表
		String CONTACT_DETAIL_TABLE = "CREATE TABLE  IF NOT EXISTS contactdetail("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "logined_userid VARCHAR ,"
				+ "from_id VARCHAR ,"
				+ "chat_date  VARCHAR ,"
				+ "message  TEXT,"
				+ "type  INTEGER,"// 文字、语音、图片
				+ "is_read  INTEGER,"
				+ "is_read_nc  INTEGER,"
				+ "sound_time  INTEGER,"
				+ "isshow  INTEGER,"
				+ "is_commeg  INTEGER,"
				+ "img  VARCHAR,"
				+ "ad_url  VARCHAR,"// 广告链接
				+ "message_type  INTEGER,"// 新消息、历史消息
				+ "localPath  VARCHAR,"// 本地存储路径
				+ "msgid  VARCHAR ,"// 服务端消息id
				+ "upload_guid  VARCHAR ,"// 远程图片唯一标识，用于多图大表情拼接
				+ "status  INTEGER ,"// 多图拼接成功与否标识
				+ "scene_type VARCHAR,"
				+ "isourself  INTEGER )";
		db.execSQL(CONTACT_DETAIL_TABLE);
		// 最近未读表
		String NEWLY_CONTACTS_TABLE = "CREATE TABLE  IF NOT EXISTS newlycontacts("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "logined_userid varchar ,"// 当前用户
				+ "from_id varchar ,"// 最新消息用户
				+ "msg_id varchar ,"// 最新消息id
				+ "head_url varchar ,"// 用户头像
				+ "user_name varchar ,"// 用户名称
				+ "img varchar,"
				+ "url varchar,"
				+ "msg_content varchar,"// 消息内容,根据消息类型展示
				+ "sound varchar,"// 语音
				+ "isread  INTEGER,"// 是否新消息 0新
				+ "type  INTEGER,"// 文字 语音 图片
				+ "msg_type  INTEGER,"// 普通 有图片
				+ "scene_type VARCHAR,"
				+ "chat_date varchar )";
		db.execSQL(NEWLY_CONTACTS_TABLE);
		// msgid is the primary key, so each message maps to at most one row of url, local path and
		// file type.
		String MULTI_LOCAL_MAPPING_TABLE = "CREATE TABLE  IF NOT EXISTS multiLocalMapping "
				+ "(msgid varchar PRIMARY KEY, url varchar, localpath varchar, filetype int)";
		db.execSQL(MULTI_LOCAL_MAPPING_TABLE);

		/*** 数据库更新提示 添加新字段等 ***/
		update(db, 1, 9);

	}

	/**
	 * Example: upgrading from 7 to 9 runs steps 8 and 9. This adds content and read_status to
	 * contactdetail and isdeleted to contact_scene.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		/*** 数据库更新提示 添加新字段等 ***/
		update(db, oldVersion, newVersion);

	}

	/**
	 * 检查某张表表某字段是否存在
	 * 
	 * @param db
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            列名
	 * @return
	 */
	private boolean checkColumnExist(SQLiteDatabase db, String tableName,
									 String columnName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			// LIMIT 0 returns no rows but still exposes the table's column names, so only the
			// column header is read.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			result = cursor != null && cursor.getColumnIndex(columnName) != -1;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Applies each step after oldVersion up to currentVersion in ascending order; step numbers
	 * without a case (3 and 5) change nothing. Order matters because step 4 alters contact_scene,
	 * which step 2 creates.
	 */
	private void update(SQLiteDatabase db, int oldVersion, int currentVersion) {

		for (int i = oldVersion + 1; i <= currentVersion; i++) {
			switch (i) {
			case 2:
				if (!checkColumnExist(db, "contacts", "location")) {
					String updateStr1 = "ALTER TABLE contacts ADD COLUMN location VARCHAR";
					db.execSQL(updateStr1);
				}

				// IF NOT EXISTS lets step 2 be replayed without touching an existing contact_scene
				// or the columns added to it later.
				String sceneTableTable = "CREATE TABLE  IF NOT EXISTS contact_scene("
						+ "scene_type varchar ,"
						+ "scene_name varchar ,"
						+ "isread int ,"
						+ "success_get_head_url int )";
				db.execSQL(sceneTableTable);
				break;

			case 4:
				if (!checkColumnExist(db, "contact_scene", "is_top")) {
					String updateStr1 = "ALTER TABLE contact_scene ADD COLUMN "
							+ "is_top INTEGER";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "contact_scene", "top_time")) {
					String updateStr1 = "ALTER TABLE contact_scene ADD COLUMN "
							+ "top_time BIGINT";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "contact_scene", "not_read_count")) {
					String updateStr1 = "ALTER TABLE contact_scene ADD COLUMN "
							+ "not_read_count INTEGER";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "newlycontacts", "is_top")) {
					String updateStr1 = "ALTER TABLE newlycontacts ADD COLUMN "
							+ "is_top INTEGER";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "newlycontacts", "not_read_count")) {
					String updateStr1 = "ALTER TABLE newlycontacts ADD COLUMN "
							+ "not_read_count INTEGER";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "newlycontacts", "top_time")) {
					String updateStr1 = "ALTER TABLE newlycontacts ADD COLUMN "
							+ "top_time BIGINT";
					db.execSQL(updateStr1);
				}

				break;
			// Step 6 adds columns to all four tables it touches: square and user fields,
			// coordinates, sex and distance. Each user_app_id ALTER is followed by a backfill,
			// which needs the column to exist first.
			case 6:
				if (!checkColumnExist(db, "contactdetail", "square_id")) {
					String updateStr1 = "ALTER TABLE contactdetail ADD COLUMN "
							+ "square_id VARCHAR";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "contactdetail", "square_appid")) {
					String updateStr1 = "ALTER TABLE contactdetail ADD COLUMN "
							+ "square_appid VARCHAR";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "contactdetail", "user_name")) {
					String updateStr1 = "ALTER TABLE contactdetail ADD COLUMN "
							+ "user_name VARCHAR";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "contactdetail", "head_url")) {
					String updateStr1 = "ALTER TABLE contactdetail ADD COLUMN "
							+ "head_url VARCHAR";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "contactdetail", "square_name")) {
					String updateStr1 = "ALTER TABLE contactdetail ADD COLUMN "
							+ "square_name VARCHAR";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "contacts", "longitude")) {
					String updateStr1 = "ALTER TABLE contacts ADD COLUMN "
							+ "longitude float";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "contacts", "latitude")) {
					String updateStr1 = "ALTER TABLE contacts ADD COLUMN "
							+ "latitude float";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "contacts", "user_app_id")) {
					String updateStr1 = "ALTER TABLE contacts ADD COLUMN "
							+ "user_app_id VARCHAR";
					db.execSQL(updateStr1);
					// Runs only when the column was just added, so a later upgrade never
					// overwrites existing user_app_id values.
					initContactTableDataAppId(db);

				}
				if (!checkColumnExist(db, "contacts", "sex")) {
					String updateStr1 = "ALTER TABLE contacts ADD COLUMN "
							+ "sex VARCHAR";
					db.execSQL(updateStr1);

				}
				if (!checkColumnExist(db, "contacts", "distance")) {
					String updateStr1 = "ALTER TABLE contacts ADD COLUMN "
							+ "distance integer";
					db.execSQL(updateStr1);

				}
				if (!checkColumnExist(db, "newlycontacts", "square_id")) {
					String updateStr1 = "ALTER TABLE newlycontacts ADD COLUMN "
							+ "square_id VARCHAR";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "newlycontacts", "square_appid")) {
					String updateStr1 = "ALTER TABLE newlycontacts ADD COLUMN "
							+ "square_appid VARCHAR";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "newlycontacts", "square_name")) {
					String updateStr1 = "ALTER TABLE newlycontacts ADD COLUMN "
							+ "square_name VARCHAR";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "contactdetail", "user_app_id")) {
					String updateStr1 = "ALTER TABLE contactdetail ADD COLUMN "
							+ "user_app_id VARCHAR";
					db.execSQL(updateStr1);
					initContactDetailTableDataAppId(db);
				}
				if (!checkColumnExist(db, "newlycontacts", "user_app_id")) {
					String updateStr1 = "ALTER TABLE newlycontacts ADD COLUMN "
							+ "user_app_id VARCHAR";
					db.execSQL(updateStr1);
					initNewlyContactsTableDataAppId(db);
				}
				if (!checkColumnExist(db, "newlycontacts", "salutatory")) {
					String updateStr1 = "ALTER TABLE newlycontacts ADD COLUMN "
							+ "salutatory VARCHAR";
					db.execSQL(updateStr1);
				}

				if (!checkColumnExist(db, "contact_scene", "scene_app_id")) {
					String updateStr1 = "ALTER TABLE contact_scene ADD COLUMN "
							+ "scene_app_id VARCHAR";
					db.execSQL(updateStr1);
				}

				break;

			case 7:
				if (!checkColumnExist(db, "newlycontacts", "user_status")) {
					String updateStr1 = "ALTER TABLE newlycontacts ADD COLUMN "
							+ "user_status int";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "contactdetail", "user_status")) {
					String updateStr1 = "ALTER TABLE contactdetail ADD COLUMN "
							+ "user_status int";
					db.execSQL(updateStr1);
				}
				
				if (!checkColumnExist(db, "contactdetail", "to_user_id")) {
					String updateStr1 = "ALTER TABLE contactdetail ADD COLUMN "
							+ "to_user_id VARCHAR ";
					db.execSQL(updateStr1);
				}
				
				if (!checkColumnExist(db, "newlycontacts", "to_user_id")) {
					String updateStr1 = "ALTER TABLE newlycontacts ADD COLUMN "
							+ "to_user_id VARCHAR ";
					db.execSQL(updateStr1);
				}

				break;
			// Each column check in a step is independent, so replaying a step adds only the
			// columns still missing.
			case 8:
				if (!checkColumnExist(db, "contactdetail", "content")) {
					String updateStr1 = "ALTER TABLE contactdetail ADD COLUMN "
							+ "content VARCHAR";
					db.execSQL(updateStr1);
				}
				if (!checkColumnExist(db, "contact_scene", "isdeleted")) {
					String updateStr1 = "ALTER TABLE contact_scene ADD COLUMN "
							+ "isdeleted int";
					db.execSQL(updateStr1);
				}
				break;
			case 9:
				if (!checkColumnExist(db, "contactdetail", "read_status")) {
					String updateStr1 = "ALTER TABLE contactdetail ADD COLUMN "
							+ "read_status int";
					db.execSQL(updateStr1);
				}
				break;
			}
		}
	}

	/**
	 * Sets user_app_id to appId on every existing contacts row, inside its own transaction. An
	 * exception is caught here, so it does not propagate, and setTransactionSuccessful is then
	 * skipped.
	 */
	private void initContactTableDataAppId(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			String sql = "update contacts set user_app_id = ?";
			// The bound parameter keeps appId out of the SQL text.
			db.execSQL(sql, new String[] { appId });
			db.setTransactionSuccessful();
		} catch (Exception e) {

		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Same backfill as initContactTableDataAppId, applied to the newlycontacts table.
	 */
	private void initNewlyContactsTableDataAppId(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			String sql = "update newlycontacts set user_app_id = ?";
			db.execSQL(sql, new String[] { appId });
			db.setTransactionSuccessful();
		} catch (Exception e) {

		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Same backfill as initContactTableDataAppId, applied to the contactdetail table.
	 */
	private void initContactDetailTableDataAppId(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			String sql = "update contactdetail set user_app_id = ?";
			db.execSQL(sql, new String[] { appId });
			db.setTransactionSuccessful();
		} catch (Exception e) {

		} finally {
			db.endTransaction();
		}
	}

}
