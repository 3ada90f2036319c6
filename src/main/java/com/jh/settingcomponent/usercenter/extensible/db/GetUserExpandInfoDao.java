/*
 * Reads and writes cached extended-info rows for an appid and userid pair, using the shared
 * connection from GetUserExpandInfoDB. insertData turns a response DTO into one row per
 * UserExQueryInfoDTO, and getUserExInfoData rebuilds those entries for a pair. update rewrites
 * only the value column of rows matched by appid, userid and code, and delete removes every row
 * for a pair. Each method catches and prints its own exceptions, so callers never see a failure;
 * insertData and update then leave their transaction unmarked, so it rolls back.
 */
package com.jh.settingcomponent.usercenter.extensible.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.settingcomponent.usercenter.extensible.dto.AddUserExInfoDTO;
import com.jh.settingcomponent.usercenter.extensible.dto.GetUserExInfoResDTO;
import com.jh.settingcomponent.usercenter.extensible.dto.UpDateUserExInfoReqDTO;
import com.jh.settingcomponent.usercenter.extensible.dto.UserExQueryInfoDTO;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GetUserExpandInfoDao {

    /**
     * Set only by getInstance. The constructor is also public, so other instances can exist, and
     * they all share the same connection.
     */
    public static GetUserExpandInfoDao mInstance = null;
    private SQLiteDatabase mDB;
    private Context context;


    public GetUserExpandInfoDao(Context context) {
        // Opening the database here means the first getInstance call does disk work on the calling
        // thread.
        mDB = GetUserExpandInfoDB.getInstance(context).getDb();
        this.context = context;
    }

    public static synchronized GetUserExpandInfoDao getInstance(final Context context) {
        if (mInstance == null) {
            mInstance = new GetUserExpandInfoDao(
                    context);
        }
        return mInstance;
    }

    /**
     * The parent's appid and userid are copied onto each child row. For example, three entries for
     * one user give three rows with the same appid and userid and different usercode values.
     */
    private ContentValues getValue(GetUserExInfoResDTO getUserExInfoResDTO, UserExQueryInfoDTO userExQueryInfoDTO) {
        ContentValues cv = new ContentValues();
        cv.put(GetUserExpandInfoTable.APPID, getUserExInfoResDTO.getAppId());
        cv.put(GetUserExpandInfoTable.USERID, getUserExInfoResDTO.getUserId());
        cv.put(GetUserExpandInfoTable.USERNAME, userExQueryInfoDTO.getName());
        cv.put(GetUserExpandInfoTable.USERCODE, userExQueryInfoDTO.getCode());
        cv.put(GetUserExpandInfoTable.USERVALUE, userExQueryInfoDTO.getExValue());
        return cv;
    }

    public void insertData(final GetUserExInfoResDTO getUserExInfoResDTO) {
        // One transaction wraps the whole loop. A failure on any entry, including the for-each
        // throwing on a null list, leaves the transaction unmarked, and endTransaction then rolls
        // back every row already written.
        mDB.beginTransaction();
        try {
            List<UserExQueryInfoDTO> userExQueryInfoDTOs = getUserExInfoResDTO.getUserExInfo();
            for (UserExQueryInfoDTO userExQueryInfoDTO : userExQueryInfoDTOs) {
                // replace returns -1 on error instead of throwing, so a rejected row does not stop
                // the rest of the batch.
                mDB.replace(GetUserExpandInfoTable.TABLE, null, getValue(getUserExInfoResDTO, userExQueryInfoDTO));
            }
            mDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the catch and commits only if setTransactionSuccessful was reached.
        mDB.endTransaction();
    }


    /**
     * Returns an empty list, never null, when nothing matches or the query fails. Each entry
     * carries only code, name and value, not appid or userid.
     */
    public List<UserExQueryInfoDTO> getUserExInfoData(String Appid, String Userid) {
        List<UserExQueryInfoDTO> summarys = new ArrayList<UserExQueryInfoDTO>();
        String sql = "select * from " + GetUserExpandInfoTable.TABLE + " where " + GetUserExpandInfoTable.APPID + "=?" + " and " + GetUserExpandInfoTable.USERID + "=?";
        String[] selectionArgs = new String[]{Appid, Userid};
        Cursor cursor = null;
        try {
            // Only other calls to this method lock on the connection object; insertData, update
            // and delete do not.
            synchronized (mDB) {
                cursor = mDB.rawQuery(sql, selectionArgs);
                if (cursor != null) {
                    // On an empty result moveToFirst leaves the cursor after the last row, so the
                    // loop body never runs.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        UserExQueryInfoDTO contentdto = new UserExQueryInfoDTO();
                        contentdto.setCode(cursor.getString(cursor.getColumnIndex(GetUserExpandInfoTable.USERCODE)));
                        contentdto.setName(cursor.getString(cursor.getColumnIndex(GetUserExpandInfoTable.USERNAME)));
                        contentdto.setExValue(cursor.getString(cursor.getColumnIndex(GetUserExpandInfoTable.USERVALUE)));
                        summarys.add(contentdto);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.println("get exuserInfoData error");
            e.printStackTrace();
        } finally {
            // Closing in finally keeps the cursor from leaking when mapping a row throws.
            if (cursor != null)
                cursor.close();
        }
        return summarys;
    }

    /**
     * Synchronized on this DAO instance. The ids are bound as ? arguments, so they need no
     * escaping. Deleting when no rows match is not an error.
     */
    public synchronized void delete(String Appid, String Userid) {
        try
        {
            mDB.delete(GetUserExpandInfoTable.TABLE, GetUserExpandInfoTable.APPID
                    + "=? and " + GetUserExpandInfoTable.USERID + "=?", new String[]{Appid, Userid});
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each AddUserExInfoDTO carries its own appid and userid, so one request can touch several
     * users. An entry that matches no row changes nothing, and a null list rolls back in the same
     * way as in insertData.
     */
    public void update(UpDateUserExInfoReqDTO upDateUserExInfoReqDTO) {
        mDB.beginTransaction();
        try {
            List<AddUserExInfoDTO> userExQueryInfoDTOs = upDateUserExInfoReqDTO.getUserExInfos();
            for (AddUserExInfoDTO addUserExInfoDTO : userExQueryInfoDTOs) {
                mDB.update(GetUserExpandInfoTable.TABLE, upDatValue(addUserExInfoDTO), " appid = ? and userid = ? and usercode = ? ",
                        new String[]{addUserExInfoDTO.getAppId(), addUserExInfoDTO.getUserId(), addUserExInfoDTO.getCode()});
            }
            mDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDB.endTransaction();
    }

    /**
     * Only uservalue is written; the username and usercode of matched rows stay as they were.
     */
    private ContentValues upDatValue(AddUserExInfoDTO addUserExInfoDTO) {
        ContentValues cv = new ContentValues();
        cv.put(GetUserExpandInfoTable.USERVALUE, addUserExInfoDTO.getContent());
        return cv;
    }
}
