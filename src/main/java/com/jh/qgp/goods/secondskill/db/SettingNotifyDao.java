/*
 * Persists flash-sale reminders in the table "settingntoifytable" through the shared QGPDBHelper,
 * mapping each SettingNotifyDTO field to one column. saveSettingNotify, delete and deleteAll write
 * rows. The three queries read rows back into DTOs: every row due by a time, the single earliest
 * row by notify time, or a presence check for one flash sale id. Each database method catches any
 * exception and logs it, so a failure looks like a no-op, an empty list, null or false. Only the
 * queries lock on the helper.
 */
package com.jh.qgp.goods.secondskill.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.jh.qgp.db.QGPDBHelper;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingNotifyDao {

    private QGPDBHelper helper;

    /**
     * Created lazily. getInstance is synchronized so that concurrent first calls build only one
     * instance.
     */
    private static SettingNotifyDao instance;

    private SettingNotifyDao() {
        helper = QGPDBHelper.getInstance();
    }

    public static synchronized SettingNotifyDao getInstance() {
        if (instance == null) {
            instance = new SettingNotifyDao();
        }
        return instance;
    }

    /**
     * 设置提醒
     * 
     * @param settingNotifyDTO
     */
    public void saveSettingNotify(SettingNotifyDTO settingNotifyDTO) {
        try {
            ContentValues values = new ContentValues();
            values.put("appId", settingNotifyDTO.getAppId());
            values.put("comdtyid", settingNotifyDTO.getComdtyId());
            values.put("comdtyname", settingNotifyDTO.getComdtyName());
            values.put("flashsaleendtime", settingNotifyDTO.getFlashSaleEndtime());
            values.put("flashsalestarttime", settingNotifyDTO.getFlashSaleStarttime());
            values.put("flashsalenotifytime", settingNotifyDTO.getNotifyTime());
            values.put("flashsaleid", settingNotifyDTO.getFlashSaleId());
            // Nothing here checks hasSetNotify first, so saving the same flashSaleId twice issues
            // two inserts.
            helper.insert("settingntoifytable", values);
        } catch (Exception e) {
            LogUtil.println("save order msg error");
        }
    }

    /**
     * 删除设置提醒
     * 
     * @param flash_sale_id
     */
    public void delete(String flash_sale_id) {
        try {
            helper.delete("settingntoifytable", "flashsaleid" + "=?", new String[] { flash_sale_id });
        } catch (Exception e) {
            LogUtil.println("delete order msg error");
        }
    }

    public void deleteAll() {
        try {
            // No where clause and no arguments are passed, so the delete is not limited to any
            // flash sale id.
            helper.delete("settingntoifytable", null, null);
        } catch (Exception e) {
            LogUtil.println("delete all error");
        }
    }

    /**
     * 已到提醒时间的设置提醒列表
     */
    public List<SettingNotifyDTO> getSettingNotifyList() {
        // Passing 0 selects the default of the current time in the overload below.
        return getSettingNotifyList(0);
    }

    public List<SettingNotifyDTO> getSettingNotifyList(long startTime) {
        List<SettingNotifyDTO> orderNotifyList = new ArrayList<SettingNotifyDTO>();
        Cursor cursor = null;
        // 0 acts as a sentinel for now, so a caller cannot ask for rows due at or before epoch 0
        // itself.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        try {
            synchronized (helper) {
                // Selects rows whose notify time is at or before startTime, in _id order. For
                // example, with startTime 5000, rows with notify times 4000 and 5000 are returned
                // and a row with 6000 is not.
                cursor = helper.query("settingntoifytable", new String[] { "appId", "comdtyid", "comdtyname", "flashsaleendtime",
                        "flashsalenotifytime", "flashsalestarttime", "flashsaleid" },

                "flashsalenotifytime" + "<= ?", new String[] { startTime + "" }, null, null, "_id", null);
                // An empty result skips the loop, so the method returns an empty list rather than
                // null.
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        SettingNotifyDTO settingNotifyDTO = new SettingNotifyDTO();
                        settingNotifyDTO.setAppId(cursor.getString(cursor.getColumnIndex("appId")));
                        settingNotifyDTO.setComdtyId(cursor.getString(cursor.getColumnIndex("comdtyid")));
                        settingNotifyDTO.setComdtyName(cursor.getString(cursor.getColumnIndex("comdtyname")));
                        settingNotifyDTO.setFlashSaleId(cursor.getString(cursor.getColumnIndex("flashsaleid")));
                        settingNotifyDTO
                                .setFlashSaleEndtime(cursor.getLong(cursor.getColumnIndex("flashsaleendtime")));
                        settingNotifyDTO.setFlashSaleStarttime(cursor
                                .getLong(cursor.getColumnIndex("flashsalestarttime")));
                        settingNotifyDTO.setNotifyTime(cursor.getLong(cursor
                                .getColumnIndex("flashsalenotifytime")));

                        orderNotifyList.add(settingNotifyDTO);

                        // Advancing the cursor is what ends the loop once isAfterLast becomes
                        // true.
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.println("get order msg error");
        } finally {
            // The cursor is closed in finally so that it is released even when reading a column
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return orderNotifyList;
    }

    /**
     * 获取设置提醒的第一条数据，按照时间提醒排序
     */
    public SettingNotifyDTO getSettingNotifyPreFisrtDTO() {
        SettingNotifyDTO settingNotifyDTO = null;
        Cursor cursor = null;
        try {
            synchronized (helper) {
                // Sorts by flashsalenotifytime ascending with limit "1", which gives the soonest
                // reminder, past-due rows included. The result is null when the table is empty or
                // the query fails.
                cursor = helper.query("settingntoifytable",
                        new String[] { "appId", "comdtyid", "comdtyname", "flashsaleendtime",
                                "flashsalestarttime", "flashsaleid", "flashsalenotifytime" },
                        null, null, null, null, "flashsalenotifytime", "1");
                if (cursor != null && cursor.moveToFirst()) {
                    settingNotifyDTO = new SettingNotifyDTO();
                    settingNotifyDTO.setAppId(cursor.getString(cursor.getColumnIndex("appId")));
                    settingNotifyDTO.setComdtyId(cursor.getString(cursor.getColumnIndex("comdtyid")));
                    settingNotifyDTO.setComdtyName(cursor.getString(cursor.getColumnIndex("comdtyname")));
                    settingNotifyDTO.setFlashSaleId(cursor.getString(cursor.getColumnIndex("flashsaleid")));
                    settingNotifyDTO.setFlashSaleEndtime(cursor.getLong(cursor.getColumnIndex("flashsaleendtime")));
                    settingNotifyDTO.setFlashSaleStarttime(cursor.getLong(cursor.getColumnIndex("flashsalestarttime")));
                    settingNotifyDTO.setNotifyTime(cursor.getLong(cursor.getColumnIndex("flashsalenotifytime")));
                }
            }
        } catch (Exception e) {
            LogUtil.println("get order msg error");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return settingNotifyDTO;
    }
    
    /**
     * 判断秒杀是否设置提醒
     * 
     * @param flash_sale_id
     */
    public boolean hasSetNotify(String flash_sale_id) {
        Cursor cursor = null;
        try {
            synchronized (helper) {
                // Only the presence of a row matters, so one column and a limit of "1" are enough.
                cursor = helper.query("settingntoifytable", new String[] { "flashsaleid" },
                        "flashsaleid" + "= ?", new String[] { flash_sale_id }, null, null, null, "1");
                if (cursor != null && cursor.moveToFirst()) {
                    // Returning from inside the try still runs the finally block, which closes the
                    // cursor.
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.println("get order msg error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

}
