/*
 * Creates and upgrades the SQLite tables that getAllTable lists. create builds each table in turn.
 * onUpgrade checks each table's minimum version and update mode inside a transaction, then either
 * rebuilds the table or adds missing columns. If anything throws during the upgrade, every table
 * is rebuilt.
 */
package com.jh.qgp.db;

import android.database.sqlite.SQLiteDatabase;

import com.jh.qgp.callback.ITable;
import com.jh.qgp.db.table.ActiveListTable;
import com.jh.qgp.db.table.DataCollectTable;
import com.jh.qgp.db.table.LastKeyWordsTable;
import com.jh.qgp.db.table.MessageTable;
import com.jh.qgp.db.table.NavGoodsSortTable;
import com.jh.qgp.db.table.SettingNotifyTable;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动及获取保存table存放的数据库
 */
public class DBManager {

	/**
	 * File name and version are defined here; QGPDBHelper is not shown, so it is not certain that
	 * it reads them.
	 */
	public static final String DATABASE_NAME = "qgp.db";
	/**
	 * 数据库的版本
	 */
	public static final int DATABASE_VERSION = 3;

	/**
	 * Returns fresh table objects on each call. The list order is the order in which tables are
	 * created and upgraded.
	 */
	public static List<ITable> getAllTable() {
		List<ITable> listTable = new ArrayList<ITable>();
		listTable.add(new SettingNotifyTable());
		listTable.add(new MessageTable());
		listTable.add(new DataCollectTable());
		listTable.add(new LastKeyWordsTable());
		listTable.add(new ActiveListTable());
		listTable.add(new NavGoodsSortTable());

		return listTable;
	}

	public static void create(SQLiteDatabase db) {
		for (ITable table : getAllTable()) {
			table.createTable(db);
		}
	}

	/**
	 * A table is handled only when oldVersion <= its getMinUpdateVerson. MessageTable has minimum
	 * 2, so an upgrade from 1 or 2 handles it and an upgrade from 3 skips it. The other tables
	 * have minimum 1 and are handled only when upgrading from version 1.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		List<ITable> listTable = getAllTable();
		try {
			db.beginTransaction();
			for (ITable table : listTable) {
				if (oldVersion > table.getMinUpdateVerson()) {
					continue;
				}
				if (table.getUpdateMode() == DbContacts.DROP_UPDATE) {
					// Drop mode rebuilds the table through initTableForException.
					table.initTableForException(db);
				} else if (table.getUpdateMode() == DbContacts.MODIFY_UPDATE) {
					// Modify mode reads the live column names so that only missing columns are
					// added and existing rows are kept.
					String[] coumnUpdateNames = DbUtils.getTableColumnNames(db,
							table.getTableName());
					if (coumnUpdateNames == null
							|| coumnUpdateNames.length == 0) {
						// No columns were found, so the table is treated as absent and created
						// fresh.
						table.createTable(db);
						continue;
					}
					List<String> updateCoumnNames = DbUtils
							.compareColunNames(coumnUpdateNames,
									table.getColumnInfo());
					// Null from the comparison means no new columns are needed for this table.
					if (updateCoumnNames == null) {
						continue;
					}
					DbUtils.updateTableAddColunNames(db, table.getTableName(),
							updateCoumnNames);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtil.println("update sql error opened");
			// The open helper's own transaction encloses this one, so ending this one unsuccessful
			// would roll the whole upgrade back; the rebuilt tables are kept by marking it successful.
			initAllTable(listTable, db);
			db.setTransactionSuccessful();
		} finally {
			// Always ends the transaction, whether the loop succeeded or the catch block rebuilt
			// the tables.
			db.endTransaction();
		}
	}

	private static void initAllTable(List<ITable> listTable, SQLiteDatabase db) {
		for (ITable table : listTable) {
			table.initTableForException(db);
		}
	}

	/**
	 * Only obtains the helper singleton, so any database setup happens inside QGPDBHelper.
	 */
	public static void initDBSqlite() {
		QGPDBHelper.getInstance();
	}
}
