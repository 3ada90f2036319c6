/*
 * SQLite cache of QR share records, kept in one table keyed by an MD5 string with a QR image URL,
 * short URL and access time. A single helper instance and a single writable database handle are
 * held in static fields and opened lazily on first use. Inserts replace by first deleting rows
 * with the same MD5, and a lookup returns one record. update() refreshes access times, and
 * delete(long) prunes rows older than a three-day cutoff. Every data method is synchronized on the
 * one instance.
 */
package com.jh.common.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jh.common.cache.db.dto.QrShareDTO;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * qrshare
 *
 */
public class QrShareDB extends SQLiteOpenHelper {

    /**
     * Version 1 is passed to the helper; onUpgrade is empty, so raising it would run no migration.
     */
    private static String dbName = "qrsharephotos.db";
    private String tableName = QrShareContacts.tableName;
    /**
     * Shared by all callers and opened once; nothing in this class closes it.
     */
    private static SQLiteDatabase db;
    private static QrShareDB instance;

    private QrShareDB(Context context) {
        super(context, dbName, null, 1);
    }

    /**
     * <p>Description: 获取可写数据库<p>
     */
    public SQLiteDatabase getDb() {
        if (db == null) {
            // The first open creates the table through onCreate.
            db = getWritableDatabase();
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createQrShareTable(db);
    }

    /**
     * <p>Description: 单例方法<p>
     */
    public static QrShareDB getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the singleton does not keep the caller's activity
            // alive.
            instance = new QrShareDB(context.getApplicationContext());
        }
        return instance;
    }

    private void createQrShareTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run against a file that already has the table; SQL and state
        // errors are printed and swallowed.
        String createStr = "create table IF NOT EXISTS  " +
                QrShareContacts.tableName + " ( " +
                QrShareContacts.paramMd5 + " varchar(500), " +
                QrShareContacts.qrImageUrl + " varchar(200), " +
                QrShareContacts.shortUrl + " varchar(100), " +
                QrShareContacts.accessTime+" varchar(100)  ) ";
        try {
            db.execSQL(createStr);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * <p>Description: 保存二维码分享数据<p>
     */
    public synchronized void insertQrShareData(QrShareDTO qrShareDto) {
        if (qrShareDto != null) {
            SQLiteDatabase db = getDb();
            // Removing rows with the same MD5 first keeps at most one row per key for records
            // added here; a null or empty MD5 makes delete() do nothing.
            delete(qrShareDto.getParamMd5());
            //判断表中是否存在已有的要缓存数据，如果有直接删除，再重新插入
            if (qrShareDto != null) {
                try {
                    db.insert(tableName, null, getValue(qrShareDto));
                } catch (Exception e) {
                    LogUtil.println("insert QrShare error");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * <p>Description: 删除数据<p>
     */
    public synchronized void delete(String paramMd5) {
        if (!TextUtils.isEmpty(paramMd5)) {
            try {
                SQLiteDatabase liteDatabase = getDb();
                // The MD5 is a bound argument, so its text is not spliced into the SQL.
                liteDatabase.delete(tableName, QrShareContacts.paramMd5 + "= ? ", new String[]{paramMd5});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * <p>Description: 查询数据 <p>
     */
    public synchronized QrShareDTO getQrShareDTO(String paramMd5) {
        // Stays null when the key is empty, no row matches or the query fails; if several rows
        // match, the loop keeps the last one read.
        QrShareDTO qrShareDto = null;
        if (!TextUtils.isEmpty(paramMd5)) {
            SQLiteDatabase qrShareDB = getDb();
            String selectSql = "select * from " + QrShareContacts.tableName + " where " + QrShareContacts.paramMd5 + "= ? ";
            Cursor cursor = null;
            try {
                cursor = qrShareDB.rawQuery(selectSql, new String[]{paramMd5});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        qrShareDto = new QrShareDTO();
                        String paramMd5Str = cursor.getString(cursor.getColumnIndex(QrShareContacts.paramMd5));
                        String qrImageUrl = cursor.getString(cursor.getColumnIndex(QrShareContacts.qrImageUrl));
                        String shortUrl = cursor.getString(cursor.getColumnIndex(QrShareContacts.shortUrl));
                        String accessTime = cursor.getString(cursor.getColumnIndex(QrShareContacts.accessTime));

                        qrShareDto.setAccessTime(accessTime);
                        qrShareDto.setParamMd5(paramMd5Str);
                        qrShareDto.setQrImageUrl(qrImageUrl);
                        qrShareDto.setShortUrl(shortUrl);
                    }
                }
            } catch (SQLiteException e) {
                LogUtil.println("get QrShare error");
                e.printStackTrace();
            } catch (Exception e) {
                LogUtil.println("get QrShare error");
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return qrShareDto;
    }

    /**
     * <p>Description: 查询3天以前的数据 <p>
     */
    public synchronized List<QrShareDTO> getQrShareDTOAgo(long accesstime) {
        QrShareDTO qrShareDto = null;
        // The cutoff is three days in milliseconds before the given time: 3*24*60*60*1000 =
        // 259200000, so an accesstime of 1000000000000 gives 999740800000. The product fits in an
        // int.
        long threedays = accesstime - 3 * 24 * 60 * 60 * 1000;
        SQLiteDatabase qrShareDB = getDb();
        // Returned even on failure, so an empty list means either that no row matched or that the
        // query threw.
        List<QrShareDTO> qrShareDtoList = new ArrayList<QrShareDTO>();
        String selectSql = "select * from " + QrShareContacts.tableName + " where " + QrShareContacts.accessTime + "<?" ;
        Cursor cursor = null;
        try {
            cursor = qrShareDB.rawQuery(selectSql, new String[]{threedays + ""});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    qrShareDto = new QrShareDTO();
                    String paramMd5Str = cursor.getString(cursor.getColumnIndex(QrShareContacts.paramMd5));
                    String qrImageUrl = cursor.getString(cursor.getColumnIndex(QrShareContacts.qrImageUrl));
                    String shortUrl = cursor.getString(cursor.getColumnIndex(QrShareContacts.shortUrl));
                    String access = cursor.getString(cursor.getColumnIndex(QrShareContacts.accessTime));

                    qrShareDto.setAccessTime(access);
                    qrShareDto.setParamMd5(paramMd5Str);
                    qrShareDto.setQrImageUrl(qrImageUrl);
                    qrShareDto.setShortUrl(shortUrl);
                    qrShareDtoList.add(qrShareDto);
                }
            }
        } catch (SQLiteException e) {
            LogUtil.println("get QrShare error");
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.println("get QrShare error");
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return qrShareDtoList;
    }

    /**
     * Maps all four DTO fields onto their columns; null fields are stored as SQL NULL.
     */
    private ContentValues getValue(QrShareDTO qrShareDto) {
        ContentValues values = new ContentValues();
        values.put(QrShareContacts.paramMd5,qrShareDto.getParamMd5());
        values.put(QrShareContacts.qrImageUrl, qrShareDto.getQrImageUrl());
        values.put(QrShareContacts.shortUrl,qrShareDto.getShortUrl());
        values.put(QrShareContacts.accessTime,qrShareDto.getAccessTime());
        return values;
    }

    /**
     * <p>Description: 删除3天以前的数据 <p>
     */
    public synchronized void delete(long accesstime) {
        // Same three-day cutoff as getQrShareDTOAgo, so the rows that method lists are the ones
        // this removes.
        long threedays = accesstime - 3 * 24 * 60 * 60 * 1000;
        try {
            SQLiteDatabase liteDatabase = getDb();
            liteDatabase.delete(QrShareContacts.tableName, QrShareContacts.accessTime + "<?", new String[]{threedays+""});
        } catch (SQLiteException e) {
            LogUtil.println("get QrShare error");
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.println("delete QrShare error");
        }
    }

    /**
     * <p>Description: 更新数据<p>
     */
    public synchronized boolean update(String time, String paramMd5) {
        // Starts true and turns false only when an exception is thrown; the count of changed rows
        // is not checked, so true also covers an MD5 with no matching row.
        boolean isUpdate = true;
        try {
            ContentValues values = new ContentValues();
            values.put(QrShareContacts.accessTime,time);
            getDb().update(QrShareContacts.tableName, values, QrShareContacts.paramMd5 + "=?",
                    new String[]{paramMd5});
        } catch (SQLiteException e) {
            LogUtil.println("get QrShare error");
            e.printStackTrace();
            isUpdate = false;
        } catch (Exception e) {
            e.printStackTrace();
            isUpdate = false;
        }
        return isUpdate;
    }

}
