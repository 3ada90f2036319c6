package com.jh.qgp.db;

import android.database.sqlite.SQLiteDatabase;

import com.jh.qgp.callback.ITable;

/**
 * A table of qgp.db: an "_id" key and one text column per name that getColumnInfo gives.
 */
public abstract class BaseTable implements ITable {

	@Override
	public void createTable(SQLiteDatabase db) {
		// IF NOT EXISTS keeps an existing table unchanged, even when its columns differ.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		// Only _id is an integer; every other column is TEXT.
		sql.append(getTableName()).append(" (").append(DbContacts.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (String column : getColumnInfo()) {
			sql.append(", ").append(column).append(" TEXT");
		}
		sql.append(")");
		db.execSQL(sql.toString());
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + getTableName());
	}

	@Override
	public void initTableForException(SQLiteDatabase db) {
		// Drops before creating, so all stored rows are lost.
		dropTable(db);
		createTable(db);
	}
}
