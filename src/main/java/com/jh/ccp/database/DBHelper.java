/*
 * Creates and opens the local ccp.db SQLite database holding users, departments, chat content,
 * message summaries, group lists and per-user update times. A single shared instance opens the
 * database once in its constructor and exposes it through mDB. onCreate builds six tables from SQL
 * text made by the private builder methods. onUpgrade drops the same six and rebuilds them, so a
 * version change discards stored data.
 */
package com.jh.ccp.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.ccp.bean.UpdateTableColumn;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper mInstance = null;
    private static final String ALTER="ALTER TABLE ";
    private static final String CREATE="CREATE TABLE IF NOT EXISTS ";
    private static final String DB_NAME = "ccp.db";
    /**
     * When this exceeds the version stored on the device, SQLiteOpenHelper calls onUpgrade on the
     * next open, which wipes all six tables.
     */
    private static final int DB_VERSION = 21;
    /**
     * Opened once in the constructor and shared by every user of the singleton. It may be a
     * read-only handle if the writable open failed.
     */
    public SQLiteDatabase mDB = null;

    private Context con;

    /**
     * Opening here runs onCreate or onUpgrade at once when needed. Any failure of the writable
     * open falls back to a readable one, and if that also fails the exception propagates out of
     * getInstance.
     */
    private DBHelper(Context context) throws SQLiteException {
        super(context, DB_NAME, null, DB_VERSION);
        con = context;
        try {
            mDB = getWritableDatabase();
        } catch (Exception e) {
            mDB = getReadableDatabase();
        }
    }

    /**
     * The first caller's context is kept in the static instance, and later calls return that
     * instance whatever context they pass. The method is synchronized so two threads cannot build
     * two helpers.
     */
    public static synchronized DBHelper getInstance(Context cxt) {
        if (mInstance == null) {
            mInstance = new DBHelper(cxt);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every builder uses CREATE TABLE IF NOT EXISTS, so rerunning this creates only the tables
        // that are missing.
        db.execSQL(createUserInfo());
        db.execSQL(createDept());
        db.execSQL(creatChatContent());
        db.execSQL(createMesSummary());
        db.execSQL(createGroupList());
        db.execSQL(createUpdateTime());
    }

    /**
     * Each row pairs a user id with an update time string. Nothing is keyed, so several rows per
     * user can exist unless the writer prevents it.
     */
    private String createUpdateTime() {
        StringBuffer sql = new StringBuffer();
        sql.append(CREATE);
        sql.append("updateTime");
        sql.append("(");
        sql.append("userId").append(" VARCHAR NOT NULL, ");
        sql.append("updateTime").append(" VARCHAR NOT NULL ");
        sql.append(")");
        System.out.println("xyt :" + sql.toString());
        return sql.toString();
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No table references another, so drop order does not matter. After dropping, onCreate
        // rebuilds the empty schema.
        db.execSQL("DROP TABLE  IF  EXISTS userInfo");
        db.execSQL("DROP TABLE  IF  EXISTS dept");
        db.execSQL("DROP TABLE  IF  EXISTS chat_content");
        db.execSQL("DROP TABLE  IF  EXISTS message_summary");
        db.execSQL("DROP TABLE  IF  EXISTS group_list");
        db.execSQL("DROP TABLE  IF  EXISTS updateTime");
        onCreate(db);
    }

    /**
     * For each column descriptor, the presence test uses getColumn while the ADD COLUMN clause
     * uses the getNewColumn text, so that text carries the whole definition. Columns already
     * present are skipped, so a second run adds nothing.
     */
    private void dbUpgrade(SQLiteDatabase db) {
        List<UpdateTableColumn> columns = new ArrayList<UpdateTableColumn>();
        columns = UpdateTableColumn.setNewColumns(con);
        for (UpdateTableColumn updateColumn : columns) {
            if (!checkColumnExist(db, updateColumn.getTable(), updateColumn.getColumn())) {
                StringBuilder alterSql = new StringBuilder();
                alterSql.append(ALTER).append(updateColumn.getTable());
                alterSql.append(" ADD COLUMN ").append(updateColumn.getNewColumn());
                db.execSQL(alterSql.toString());
            }
        }
    }

    /**
     * LIMIT 0 returns no rows, but the cursor still reports column names, so getColumnIndex
     * returns -1 only for an absent column. Any exception, such as a missing table, yields false,
     * and the cursor is closed in every case.
     */
    private boolean checkColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                result = true;
            }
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
     * 通用查询sql
     *
     * @param table       表名
     * @param whereClause 查询条件
     * @return 返回查询sql
     */
    public String selectSql(String table, String whereClause) {
        // whereClause follows "where 1=1 ", so it must start with a connective. For example, dept
        // with "and deptId='d1'" gives select * from dept where 1=1 and deptId='d1', and an empty
        // clause selects every row.
        String sql = "select * from " + table + " where 1=1 " + whereClause;
        return sql;
    }

    /**
     * Each column except the last is followed by ", ", and the final column must omit the comma or
     * the statement fails to parse. No primary key is declared, so uniqueness is left to the
     * writers.
     */
    private String createUserInfo() {
        StringBuffer sql = new StringBuffer();
        sql.append(CREATE);
        sql.append("userInfo");
        sql.append("(");
        sql.append("ownerId").append(" VARCHAR NOT NULL, ");//归属
        sql.append("userId").append(" VARCHAR NOT NULL, ");//当前登录用户
        sql.append("employeeId").append(" VARCHAR NOT NULL, ");//用户id
        sql.append("name").append(" VARCHAR, ");//用户名称
        sql.append("loginAccount").append(" VARCHAR, ");//用户登入号
        sql.append("headerIcon").append(" VARCHAR, ");//用户头像
        sql.append("deptId").append(" VARCHAR NOT NULL, ");//部门ID
        sql.append("deptName").append(" VARCHAR, ");//部门名称
        sql.append("positionId").append(" VARCHAR NOT NULL, ");//岗位ID
        sql.append("positionName").append(" VARCHAR, ");//岗位名称
        sql.append("gender").append(" VARCHAR, ");//性别
        sql.append("signature").append(" VARCHAR, ");//个性签名
        sql.append("telPhone").append(" VARCHAR, ");//手机号码
        sql.append("companyPhone").append(" VARCHAR, ");//企业机号码
        sql.append("email").append(" VARCHAR, ");//邮箱
        sql.append("sort").append(" VARCHAR, ");//显示顺序
        sql.append("lastUpdatedTime").append(" VARCHAR, ");//最后更新时间
        sql.append("isEnable").append(" INTEGER, ");//是否可用
        sql.append("companyPhoneVisibility").append(" INTEGER, ");//企业号码是否可见
        sql.append("telPhoneVisibility").append(" INTEGER, ");//手机号码是否可见
        sql.append("sortLetters").append(" VARCHAR, ");//排序字母
        sql.append("pinYin").append(" VARCHAR, ");//拼音
        sql.append("starMark").append(" INTEGER ");//星标联系人标识
        sql.append(")");
        return sql.toString();
    }

    /**
     * Each department names its parent through parent_id, which must be non-null, as must the id
     * and name.
     */
    private String createDept() {
        StringBuffer sql = new StringBuffer();
        sql.append(CREATE);
        sql.append("dept");
        sql.append("(");
        sql.append("deptId").append(" VARCHAR NOT NULL, ");//部门ID
        sql.append("deptName").append(" VARCHAR NOT NULL, ");//部门名称
        sql.append("parent_id").append(" VARCHAR NOT NULL, ");//父部门ID
        sql.append("sortLetters").append(" VARCHAR, ");//拼音首字母
        sql.append("pinYin").append(" VARCHAR, ");//部门名称拼音
        sql.append("sort_number").append(" VARCHAR ");//显示顺序
        sql.append(")");
        return sql.toString();
    }

    /**
     * Only ownerid and chatid are required. mesid is nullable and not declared unique, so
     * duplicate message ids are not rejected by the schema.
     */
    private String creatChatContent() {
        StringBuffer sql = new StringBuffer();
        sql.append(CREATE);
        sql.append("chat_content");
        sql.append("(");
        sql.append("ownerid").append(" VARCHAR NOT NULL, ");//拥有者用户id
        sql.append("chatid").append(" VARCHAR NOT NULL, ");//聊天

        //用户id: 单聊为聊天用户id  群聊为群id
        sql.append("fromid").append(" VARCHAR , ");//会话来源 （id）
        sql.append("name").append(" VARCHAR, ");//图片用户名
        sql.append("url").append(" VARCHAR, ");//图片url
        sql.append("content").append(" VARCHAR, ");//内容
        sql.append("thumbnail").append(" VARCHAR, ");//缩略图

        sql.append("localpath").append(" VARCHAR, ");//本地路径

        sql.append("mesid").append(" VARCHAR, ");//消息唯一标识
        sql.append("duration").append(" INTEGER, "); //音频时长
        sql.append("totalsize").append(" INTEGER, ");//文件总大小
        sql.append("progress").append(" INTEGER, ");//文件进度
        sql.append("date").append(" INTEGER, ");//时间戳
        sql.append("localtime").append(" INTEGER, ");//本地创建时间
        sql.append("isfail").append(" INTEGER, ");//是否走失败通道
        sql.append("issend").append(" INTEGER, ");//是自己发送的还是接收他人的
        sql.append("isread").append(" INTEGER, ");//是否已读
        sql.append("chattype").append(" INTEGER, ");//聊天类型
        sql.append("filetype").append(" INTEGER ");//文件类型
        sql.append(")");
        return sql.toString();
    }

    /**
     * Here date and toptime are VARCHAR, while chat_content keeps date as INTEGER, so ordering on
     * these columns compares text.
     */
    private String createMesSummary() {
        StringBuffer sql = new StringBuffer();
        sql.append(CREATE);
        sql.append("message_summary");
        sql.append("(");
        sql.append("ownerid").append(" VARCHAR NOT NULL, ");//拥有者用户id
        sql.append("chatid").append(" VARCHAR NOT NULL, ");//会话ID
        sql.append("fromid").append(" VARCHAR , ");//会话来源 （id）
        sql.append("toptime").append(" VARCHAR, ");//置顶是否有顺序排序
        sql.append("date").append(" VARCHAR, ");//时间
        sql.append("content").append(" VARCHAR, ");//文本内容
        sql.append("filetype").append(" INTEGER, ");//文本类型区分
        sql.append("chattype").append(" INTEGER, ");//聊天类型  单聊1  群聊2
        sql.append("istop").append(" INTEGER, ");//是否置顶
        sql.append("state").append(" INTEGER, ");//消息状态
        sql.append("isRead").append(" INTEGER, ");//是否已读
        sql.append("sceneType").append(" VARCHAR, ");//场景类型
        sql.append("chatTitle").append(" VARCHAR, ");//标题
        sql.append("count").append(" INTEGER ");//个数
        sql.append(")");
        return sql.toString();
    }


    /**
     * members is a single TEXT column, so the whole member id list is stored in one value.
     * maxMembers defaults to 50 when an insert omits it.
     */
    private String createGroupList() {
        StringBuffer sql = new StringBuffer();
        sql.append(CREATE);
        sql.append("group_list");
        sql.append("(");
        sql.append("groupid").append(" VARCHAR NOT NULL, ");//群id

        sql.append("ownerid").append(" VARCHAR NOT NULL, ");//拥有者id
        sql.append("groupname").append(" VARCHAR, ");//群名称
        sql.append("photourl").append(" VARCHAR, ");//头像
        sql.append("managerid").append(" VARCHAR, ");//群主id

        sql.append("createTime").append(" INTEGER, ");//创建时间 Timestamp
        sql.append("members").append(" TEXT , ");//成员id
        sql.append("isNameVisible").append(" INTEGER, ");//群名是否可显
        sql.append("maxMembers").append(" INTEGER default 50, ");//群最大容量
        sql.append("invalid").append(" INTEGER, ");//是否可用
        sql.append("oftenUse").append(" INTEGER, ");//是否常用
        sql.append("count").append(" INTEGER ");//成员个数
        sql.append(")");
        return sql.toString();
    }

}
