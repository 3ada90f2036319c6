package com.jh.qgp.callback;

import android.database.sqlite.SQLiteDatabase;

/**
 * 类 描 述：该类负责存储bean
 */
public interface ITable {
	/**
	 * 获得表名称
	 * 
	 * @return
	 */
	String getTableName();

	/**
	 * 获得列的信息包括列名，列的属性 如 [columnA integer primary key
	 * autoincrement,columnB text,columnC text,columnD boolean not
	 * null,columnE]
	 * 
	 * @return
	 */
	String[] getColumnInfo();

	/**
	 * 获得表的最小更新版本，保证表能更新到当前版本
	 * 
	 * @return
	 */
	int getMinUpdateVerson();

	/**
	 * 获得更新模式，是升级还是全增量，如果0为升级，1为全增量
	 * 
	 * @return
	 */
	int getUpdateMode();

	/**
	 * 创建表
	 * 
	 * @param db
	 */
	void createTable(SQLiteDatabase db);

	/**
	 * 删除表
	 * 
	 * @param db
	 */
	void dropTable(SQLiteDatabase db);

	/**
	 * 如果升级的时候异常，删除重建后需要初始化一些数据
	 * 
	 * @param db
	 */
	void initTableForException(SQLiteDatabase db);

}
