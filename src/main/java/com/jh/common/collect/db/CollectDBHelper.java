/*
 * Stores collected records in a local SQLite database, rebuilds them as upload bodies and removes
 * them once handled; the records are login, location, device and app information. The login and
 * location inserts then decide whether to start CollectService with the matching UploadInfoType.
 * Those decisions use the row count, a first-login flag or the time since the last location
 * upload. One helper instance and one cached writable database handle are shared by every caller.
 * Readers derive each record's message id from its user id plus its time. Per-record deletes
 * remove one matching row at a time.
 */
package com.jh.common.collect.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.collect.CollectConfig;
import com.jh.common.collect.CollectService;
import com.jh.common.collect.db.task.bean.CollectUpLoadContentBase;
import com.jh.common.collect.db.task.bean.appinfo.UpLoadDataForAPPContentAi;
import com.jh.common.collect.db.task.bean.appinfo.UpLoadDataForAPPContentBody;
import com.jh.common.collect.db.task.bean.equipmentinfo.UpLoadDataForEquipmentContentAi;
import com.jh.common.collect.db.task.bean.equipmentinfo.UpLoadDataForEquipmentContentBody;
import com.jh.common.collect.db.task.bean.locationinfo.UpLoadDataForLocationContentBody;
import com.jh.common.collect.db.task.bean.locationinfo.UpLoadDataForLocationContentLi;
import com.jh.common.collect.db.task.bean.userinfo.UpLoadDataForLoginContentAi;
import com.jh.common.collect.db.task.bean.userinfo.UpLoadDataForLoginContentBody;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectDBHelper extends SQLiteOpenHelper {

	/**
	 * Passed to CollectService to say which kind of data to upload; this class only sends login,
	 * location and app.
	 */
	public enum UploadInfoType {
		login, location, operation, app, all
	}

	private static CollectDBHelper instance;
	private static final String DBName = "public_collection_new.db";

	/**
	 * Static and opened lazily on first use, then reused by every query, insert and delete in this
	 * class.
	 */
	private static SQLiteDatabase dbInstance;
	
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade, which runs each new step in
	 * update, so each new version needs its own case there.
	 */
	private static final int version = 2;

	private static int locationUploadMaxSize = 50;
	/**
	 * Once userinfo holds this many rows, checkUploadForLogin starts a login upload even when it
	 * is not the first login.
	 */
	private static int loginUploadMaxSize = 5;
	/**
	 * With a value of 1, any single appinfo row is enough for checkUploadForApp to start an app
	 * upload.
	 */
	private static int operationUploadMaxSize = 1;

	/**
	 * Application context used to start CollectService; only the private constructor assigns it,
	 * the public constructor leaves it null.
	 */
	private Context context;

	public SQLiteDatabase getDbInstance() {
		if (dbInstance == null) {
			dbInstance = getWritableDatabase();
		}
		return dbInstance;
	}

	/**
	 * Double-checked creation under the class lock; the context of the first caller builds the
	 * helper and contexts passed later are ignored.
	 */
	public static CollectDBHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (CollectDBHelper.class) {
				if (instance == null) {
					instance = new CollectDBHelper(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Uses the application context for both the helper and the stored field, so the long-lived
	 * singleton does not hold on to an Activity or Service context.
	 */
	private CollectDBHelper(Context context) {
		super(context.getApplicationContext(), DBName, null, version);
		this.context = context.getApplicationContext();
	}

	public CollectDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * A fresh install first creates the version-1 tables, then replays every upgrade step from 1;
	 * with version 2 that adds LbsDesc, so new and upgraded databases end with the same schema.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
		update(db, 1, version);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		update(db, oldVersion, newVersion);
	}
	
	/**
	 * Runs each step after oldVersion up to newVersion in order; for example 1 to 2 runs only case
	 * 2. The column check makes the ALTER TABLE harmless if the column already exists.
	 */
	private void update(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (int i = oldVersion + 1; i <= newVersion; i++) {
			switch (i) {
			case 2:
				if (!checkColumnExist(db, "locationinfo", "LbsDesc")) {
					String alterSql = "ALTER TABLE " + " locationinfo " + " ADD COLUMN " + " LbsDesc "
							+ " VARCHAR";
					db.execSQL(alterSql);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * A LIMIT 0 query returns no rows but its cursor still carries the table's column names, so
	 * getColumnIndex shows whether the column exists. Any SQL error, such as a missing table, is
	 * logged and reported as false.
	 */
	private boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
		boolean result = false;
		Cursor cursor = null;

		try {
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			result = (cursor != null && cursor.getColumnIndex(columnName) != -1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Every statement uses IF NOT EXISTS, so running this against an existing database leaves its
	 * tables and rows intact.
	 */
	private void createTables(SQLiteDatabase db) {
		String sql = createAppInfoTable();
		db.execSQL(sql);
		sql = createEquipmentInfoTable();
		db.execSQL(sql);
		sql = createLocationTable();
		db.execSQL(sql);
		sql = createUserInfoTable();
		db.execSQL(sql);
	}

	private String createUserInfoTable() {
		return "CREATE TABLE  IF NOT EXISTS userinfo (mainId Integer PRIMARY KEY autoincrement, RecodeTime varchar,"
				+ "NetType varchar, AppId varchar, UserType varchar, IUAccount varchar, "
				+ " IWAccount varchar, IWUAccount varchar, SessionId varchar, UserId varchar, RealuserId varchar)";
	}

	/**
	 * Only some userinfo columns are filled; UserType, IWAccount and IWUAccount stay NULL. Each
	 * insert is followed by the login upload check, which reads the whole table again.
	 */
	public void insertUserInfo(UpLoadDataForLoginContentBody record) {
		CollectUpLoadContentBase base = record.getBi();
		UpLoadDataForLoginContentAi contentAi = record.getAi();
		ContentValues values = new ContentValues();
		values.put("NetType", contentAi.getNettype());
		values.put("IUAccount", contentAi.getIuaccount());
		values.put("RecodeTime", base.getRecoredtime());
		values.put("AppId", base.getAppid());
		values.put("SessionId", base.getSessionid());
		values.put("UserId", base.getUserid());
		values.put("RealuserId", base.getRealuserid());
		getDbInstance().insert("userinfo", null, values);
		checkUploadForLogin();
	}

	/**
	 * Removes one userinfo row for each record in the list. A null list skips the delete.
	 */
	public void deleteUserInfo(List<UpLoadDataForLoginContentBody> records) {
		if (records != null) {
			for (UpLoadDataForLoginContentBody body : records) {
				CollectUpLoadContentBase base = body.getBi();
				deleteMatchingRow("userinfo", new String[] { "UserId", "RecodeTime", "SessionId", "AppId", "RealuserId" },
						new String[] { base.getUserid(), base.getRecoredtime(), base.getSessionid(), base.getAppid(),
								base.getRealuserid() });
			}
		}
	}

	/**
	 * Builds one WHERE clause from parallel arrays. A null value becomes "IS NULL", because "= ?"
	 * never matches NULL in SQL. For example, columns {UserId, RecodeTime} with values {"u1",
	 * null} give "UserId = ? AND RecodeTime IS NULL" and the single argument "u1". The subquery
	 * picks the lowest matching mainId, so each call removes at most one row. Identical duplicates
	 * therefore need one record each to be fully removed.
	 */
	private void deleteMatchingRow(String table, String[] columns, String[] values) {
		StringBuilder where = new StringBuilder();
		List<String> args = new ArrayList<String>();
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				where.append(" AND ");
			}
			if (values[i] == null) {
				where.append(columns[i]).append(" IS NULL");
			} else {
				where.append(columns[i]).append(" = ?");
				args.add(values[i]);
			}
		}
		// The SELECT is wrapped in "mainId IN (...)" because the LIMIT clause only goes inside a
		// subquery here.
		getDbInstance().delete(table, "mainId IN (SELECT mainId FROM " + table + " WHERE " + where
				+ " ORDER BY mainId LIMIT 1)", args.toArray(new String[args.size()]));
	}

	/**
	 * Returns null only when no cursor comes back; otherwise the list may be empty. The message id
	 * joins UserId and RecodeTime as strings, so "u1" and "20" give "u1" + "20" = "u120", and a
	 * null UserId becomes the text "null".
	 */
	public List<UpLoadDataForLoginContentBody> getUserInfo() {
		String sql = "select * from userinfo";
		Cursor cursor = getDbInstance().rawQuery(sql, null);
		List<UpLoadDataForLoginContentBody> records = null;
		if (cursor != null) {
			try {
				records = new ArrayList<UpLoadDataForLoginContentBody>();
				while (cursor.moveToNext()) {
					UpLoadDataForLoginContentBody body = new UpLoadDataForLoginContentBody();
					CollectUpLoadContentBase base = new CollectUpLoadContentBase();
					UpLoadDataForLoginContentAi contentai = new UpLoadDataForLoginContentAi();
					String RecodeTime = cursor.getString(cursor.getColumnIndex("RecodeTime"));
					String NetType = cursor.getString(cursor.getColumnIndex("NetType"));
					String IUAccount = cursor.getString(cursor.getColumnIndex("IUAccount"));
					String SessionId = cursor.getString(cursor.getColumnIndex("SessionId"));
					String AppId = cursor.getString(cursor.getColumnIndex("AppId"));
					String UserId = cursor.getString(cursor.getColumnIndex("UserId"));
					String RealuserId = cursor.getString(cursor.getColumnIndex("RealuserId"));
					base.setSessionid(SessionId);
					base.setRecoredtime(RecodeTime);
					base.setAppid(AppId);
					base.setMsgid(UserId + RecodeTime);
					base.setRealuserid(RealuserId);
					base.setUserid(UserId);
					body.setBi(base);
					contentai.setIuaccount(IUAccount);
					contentai.setNettype(NetType);
					body.setAi(contentai);
					records.add(body);
				}
			} finally {
				// Closing in finally releases the cursor even if a column lookup or setter throws
				// partway through the loop.
				cursor.close();
			}
		}
		return records;
	}

	private String createLocationTable() {
		return "CREATE TABLE  IF NOT EXISTS locationinfo (mainId Integer PRIMARY KEY autoincrement, UserId varchar, AppId varchar, "
				+ "SessionId varchar, Longitude varchar, Latitude varchar, LocalTime varchar, Provider varchar, "
				+ " Range varchar, Velocity varchar, AccountId varchar, RealuserId varchar)";
	}

	/**
	 * When the user has turned off data collection, the record is dropped and no upload check
	 * runs. The LbsDesc column written here exists only after the version-2 step in update has
	 * run.
	 */
	public void insertLocationInfo(UpLoadDataForLocationContentBody record, boolean uploadImmediately) {
		// 用户是否开启用户数据采集功能
		if (CollectConfig.isUserDataCollectionEnabled()) {
			CollectUpLoadContentBase base = record.getBi();
			UpLoadDataForLocationContentLi li = record.getLi();
			ContentValues values = new ContentValues();
			values.put("SessionId", base.getSessionid());
			values.put("UserId", base.getUserid());
			values.put("AppId", base.getAppid());
			values.put("RealuserId", base.getRealuserid());
			values.put("Longitude", li.getLongitude());
			values.put("Latitude", li.getLatitude());
			values.put("LocalTime", base.getRecoredtime());
			values.put("Provider", li.getProvider());
			values.put("Range", li.getRange());
			values.put("Velocity", li.getVelocity());
			values.put("AccountId", li.getAccountid());
			values.put("LbsDesc", li.getLbsdesc());
			getDbInstance().insert("locationinfo", null, values);
			// Runs the time-based check after each stored location; a true flag starts an upload
			// whether or not the interval has passed.
			checkUploadForLocationWithLastTime(uploadImmediately);
		}

	}

	/**
	 * Removes one locationinfo row for each record in the list. A null list skips the delete.
	 */
	public void deleteLocationInfo(List<UpLoadDataForLocationContentBody> records) {
		if (records != null) {
			for (UpLoadDataForLocationContentBody body : records) {
				CollectUpLoadContentBase base = body.getBi();
				deleteMatchingRow("locationinfo", new String[] { "UserId", "LocalTime", "SessionId", "AppId", "RealuserId" },
						new String[] { base.getUserid(), base.getRecoredtime(), base.getSessionid(), base.getAppid(),
								base.getRealuserid() });
			}
		}
	}

	/**
	 * Maps LocalTime into both the base record time and the location's own local time. The message
	 * id is UserId + LocalTime, built the same way as for the other tables.
	 */
	public List<UpLoadDataForLocationContentBody> getLocationInfo() {
		String sql = "select * from locationinfo";
		Cursor cursor = getDbInstance().rawQuery(sql, null);
		List<UpLoadDataForLocationContentBody> records = null;
		if (cursor != null) {
			try {
				records = new ArrayList<UpLoadDataForLocationContentBody>();
				while (cursor.moveToNext()) {
					UpLoadDataForLocationContentBody body = new UpLoadDataForLocationContentBody();
					CollectUpLoadContentBase base = new CollectUpLoadContentBase();
					UpLoadDataForLocationContentLi contentli = new UpLoadDataForLocationContentLi();
					String SessionId = cursor.getString(cursor.getColumnIndex("SessionId"));
					String UserId = cursor.getString(cursor.getColumnIndex("UserId"));
					String AppId = cursor.getString(cursor.getColumnIndex("AppId"));
					String Longitude = cursor.getString(cursor.getColumnIndex("Longitude"));
					String Latitude = cursor.getString(cursor.getColumnIndex("Latitude"));
					String LocalTime = cursor.getString(cursor.getColumnIndex("LocalTime"));
					String Provider = cursor.getString(cursor.getColumnIndex("Provider"));
					String Range = cursor.getString(cursor.getColumnIndex("Range"));
					String Velocity = cursor.getString(cursor.getColumnIndex("Velocity"));
					String AccountId = cursor.getString(cursor.getColumnIndex("AccountId"));
					String RealuserId = cursor.getString(cursor.getColumnIndex("RealuserId"));
					// LbsDesc is read by name, so this relies on the version-2 column being
					// present.
					String LbsDesc = cursor.getString(cursor.getColumnIndex("LbsDesc"));
					base.setAppid(AppId);
					base.setSessionid(SessionId);
					base.setRecoredtime(LocalTime);
					base.setMsgid(UserId + LocalTime);
					base.setRealuserid(RealuserId);
					base.setUserid(UserId);
					body.setBi(base);
					contentli.setAccountid(AccountId);
					contentli.setLatitude(Latitude);
					contentli.setLongitude(Longitude);
					contentli.setLocaltime(LocalTime);
					contentli.setProvider(Provider);
					contentli.setRange(Range);
					contentli.setVelocity(Velocity);
					contentli.setLbsdesc(LbsDesc);
					body.setLi(contentli);
					records.add(body);
				}
			} finally {
				cursor.close();
			}
		}
		return records;
	}

	private String createEquipmentInfoTable() {
		return "CREATE TABLE  IF NOT EXISTS equipmentinfo (mainId Integer PRIMARY KEY autoincrement, EquipmentOS varchar, "
				+ "EquipmentScreenResolution varchar, EquipmentOSVersion varchar, EquipmentModels varchar, EquipmentSer varchar, "
				+ "RecodeTime varchar,  SessionId varchar, AppId varchar, MacAddress varchar, RealuserId varchar, UserId varchar)";
	}

	public void insertEquipmentInfo(UpLoadDataForEquipmentContentBody record) {
		CollectUpLoadContentBase base = record.getBi();
		UpLoadDataForEquipmentContentAi contentai = record.getAi();
		ContentValues values = new ContentValues();
		values.put("EquipmentOS", contentai.getEquipmentos());
		values.put("EquipmentScreenResolution", contentai.getEquipmentscreenresolution());
		values.put("EquipmentOSVersion", contentai.getEquipmentosversion());
		values.put("EquipmentModels", contentai.getEquipmentmodels());
		values.put("EquipmentSer", contentai.getEquipmentser());
		values.put("MacAddress", contentai.getMacaddress());
		values.put("RecodeTime", base.getRecoredtime());
		values.put("SessionId", base.getSessionid());
		values.put("AppId", base.getAppid());
		values.put("RealuserId", base.getRealuserid());
		values.put("UserId", base.getUserid());
		getDbInstance().insert("equipmentinfo", null, values);
	}

	/**
	 * Ignores the records' contents: any non-null list, even an empty one, clears the whole
	 * equipmentinfo table, while null deletes nothing.
	 */
	public void deleteEquipmentInfo(List<UpLoadDataForEquipmentContentBody> records) {
		if (records != null) {
			getDbInstance().delete("equipmentinfo", null, null);
		}
	}

	/**
	 * Same cursor-to-body mapping as the other readers; it returns an empty list for an empty
	 * table and null only when the query yields no cursor.
	 */
	public List<UpLoadDataForEquipmentContentBody> getEquipmentInfo() {
		String sql = "select * from equipmentinfo";
		Cursor cursor = getDbInstance().rawQuery(sql, null);
		List<UpLoadDataForEquipmentContentBody> records = null;
		if (cursor != null) {
			try {
				records = new ArrayList<UpLoadDataForEquipmentContentBody>();
				while (cursor.moveToNext()) {
					UpLoadDataForEquipmentContentBody body = new UpLoadDataForEquipmentContentBody();
					CollectUpLoadContentBase base = new CollectUpLoadContentBase();
					UpLoadDataForEquipmentContentAi contentai = new UpLoadDataForEquipmentContentAi();
					String EquipmentOS = cursor.getString(cursor.getColumnIndex("EquipmentOS"));
					String EquipmentScreenResolution = cursor
							.getString(cursor.getColumnIndex("EquipmentScreenResolution"));
					String EquipmentOSVersion = cursor.getString(cursor.getColumnIndex("EquipmentOSVersion"));
					String EquipmentModels = cursor.getString(cursor.getColumnIndex("EquipmentModels"));
					String EquipmentSer = cursor.getString(cursor.getColumnIndex("EquipmentSer"));
					String RecodeTime = cursor.getString(cursor.getColumnIndex("RecodeTime"));
					String SessionId = cursor.getString(cursor.getColumnIndex("SessionId"));
					String AppId = cursor.getString(cursor.getColumnIndex("AppId"));
					String MacAddress = cursor.getString(cursor.getColumnIndex("MacAddress"));
					String RealuserId = cursor.getString(cursor.getColumnIndex("RealuserId"));
					String UserId = cursor.getString(cursor.getColumnIndex("UserId"));
					base.setAppid(AppId);
					base.setMsgid(UserId + RecodeTime);
					base.setRealuserid(RealuserId);
					base.setRecoredtime(RecodeTime);
					base.setSessionid(SessionId);
					base.setUserid(UserId);
					body.setBi(base);
					contentai.setEquipmentmodels(EquipmentModels);
					contentai.setEquipmentos(EquipmentOS);
					contentai.setEquipmentosversion(EquipmentOSVersion);
					contentai.setEquipmentscreenresolution(EquipmentScreenResolution);
					contentai.setEquipmentser(EquipmentSer);
					contentai.setMacaddress(MacAddress);
					body.setAi(contentai);
					records.add(body);
				}
			} finally {
				cursor.close();
			}
		}
		return records;
	}

	private String createAppInfoTable() {
		return "CREATE TABLE  IF NOT EXISTS appinfo (mainId Integer PRIMARY KEY autoincrement, AppId varchar, AppVersion varchar, "
				+ "AppSource varchar, AppComLibVersion varchar,  RecodeTime varchar, SessionId varchar, RealuserId varchar, UserId varchar)";
	}

	/**
	 * Unlike the login and location inserts, this does not check whether to upload;
	 * checkUploadForApp has to be called separately.
	 */
	public void insertAppInfo(UpLoadDataForAPPContentBody record) {
		CollectUpLoadContentBase base = record.getBi();
		UpLoadDataForAPPContentAi contentAi = record.getAi();
		ContentValues values = new ContentValues();
		values.put("AppVersion", contentAi.getAppversion());
		values.put("AppSource", contentAi.getAppsource());
		values.put("AppComLibVersion", contentAi.getAppcomlibversion());
		values.put("AppId", base.getAppid());
		values.put("RecodeTime", base.getRecoredtime());
		values.put("SessionId", base.getSessionid());
		values.put("RealuserId", base.getRealuserid());
		values.put("UserId", base.getUserid());
		getDbInstance().insert("appinfo", null, values);

	}

	/**
	 * Removes one appinfo row for each record in the list. A null list skips the delete.
	 */
	public void deleteAppInfo(List<UpLoadDataForAPPContentBody> records) {
		if (records != null) {
			for (UpLoadDataForAPPContentBody body : records) {
				CollectUpLoadContentBase base = body.getBi();
				deleteMatchingRow("appinfo", new String[] { "UserId", "RecodeTime", "SessionId", "AppId", "RealuserId" },
						new String[] { base.getUserid(), base.getRecoredtime(), base.getSessionid(), base.getAppid(),
								base.getRealuserid() });
			}
		}
	}

	public List<UpLoadDataForAPPContentBody> getAppInfo() {
		String sql = "select * from appinfo";
		Cursor cursor = getDbInstance().rawQuery(sql, null);
		List<UpLoadDataForAPPContentBody> records = null;
		if (cursor != null) {
			try {
				records = new ArrayList<UpLoadDataForAPPContentBody>();
				while (cursor.moveToNext()) {
					UpLoadDataForAPPContentBody body = new UpLoadDataForAPPContentBody();
					CollectUpLoadContentBase base = new CollectUpLoadContentBase();
					UpLoadDataForAPPContentAi contentAi = new UpLoadDataForAPPContentAi();
					String AppId = cursor.getString(cursor.getColumnIndex("AppId"));
					String AppVersion = cursor.getString(cursor.getColumnIndex("AppVersion"));
					String AppSource = cursor.getString(cursor.getColumnIndex("AppSource"));
					String AppComLibVersion = cursor.getString(cursor.getColumnIndex("AppComLibVersion"));
					String RecodeTime = cursor.getString(cursor.getColumnIndex("RecodeTime"));
					String SessionId = cursor.getString(cursor.getColumnIndex("SessionId"));
					String RealuserId = cursor.getString(cursor.getColumnIndex("RealuserId"));
					String UserId = cursor.getString(cursor.getColumnIndex("UserId"));
					base.setAppid(AppId);
					base.setMsgid(UserId + RecodeTime);
					base.setRealuserid(RealuserId);
					base.setRecoredtime(RecodeTime);
					base.setSessionid(SessionId);
					base.setUserid(UserId);
					body.setBi(base);
					contentAi.setAppcomlibversion(AppComLibVersion);
					contentAi.setAppsource(AppSource);
					contentAi.setAppversion(AppVersion);
					body.setAi(contentAi);
					records.add(body);
				}
			} finally {
				cursor.close();
			}
		}
		return records;
	}

	/**
	 * The interval is in hours, with 1 as the default, converted to milliseconds. The last-upload
	 * time defaults to now minus that interval, so with no stored time the difference equals the
	 * interval and an upload starts. For example, 2 hours gives 7,200,000 ms, and a last upload 3
	 * hours ago triggers an upload while one 1 hour ago does not.
	 */
	private void checkUploadForLocationWithLastTime(boolean uploadImmediately) {
		long configTime = hourToSSS(CollectConfig.getLocationFrequence(1));
		long time = CollectConfig.getLastUploadLocation(System.currentTimeMillis() - configTime);
		if (System.currentTimeMillis() - time >= configTime || uploadImmediately) {
			CollectService.startCollectService(context, UploadInfoType.location);
		}
	}

	/**
	 * The product is computed in int and only then widened to long, so it stays exact only up to
	 * 596 hours, which is about 2,147,483,647 / 3,600,000.
	 */
	public long hourToSSS(int hour) {
		return hour * 60 * 60 * 1000;
	}

	/**
	 * On the first login, any stored row triggers an upload and the first-login flag is cleared at
	 * once, so later inserts fall back to the count rule. That rule needs at least
	 * loginUploadMaxSize rows, for example 5.
	 */
	private void checkUploadForLogin() {
		List<UpLoadDataForLoginContentBody> list = getUserInfo();
		LogUtil.println("LoginSize:" + (list == null ? 0 : list.size()));
		if (SharedPreferencesUtil.getInstance().getFirstLogin() && list != null && list.size() > 0) {
			CollectService.startCollectService(context, UploadInfoType.login);
			SharedPreferencesUtil.getInstance().setFirstLogin();
		} else if (list != null && list.size() >= loginUploadMaxSize) {
			CollectService.startCollectService(context, UploadInfoType.login);
		}
	}

	/**
	 * Public because app rows are inserted without a check; with the threshold at 1, any non-empty
	 * appinfo table starts an app upload.
	 */
	public void checkUploadForApp() {
		List<UpLoadDataForAPPContentBody> list = getAppInfo();
		LogUtil.println("OperationSize:" + (list == null ? 0 : list.size()));
		if (list != null && list.size() >= operationUploadMaxSize) {
			CollectService.startCollectService(context, UploadInfoType.app);
		}
	}

	/**
	 * Starts CollectService with a plain intent that carries no UploadInfoType. It depends on
	 * context being set, which only the private constructor does.
	 */
	public void startUpload() {
		Intent upLoadIntent = new Intent(context, CollectService.class);
		context.startService(upLoadIntent);
	}

}
