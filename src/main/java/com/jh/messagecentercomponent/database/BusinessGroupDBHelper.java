/*
 * Stores and reads the cached list of business groups together with the business entries of each
 * group, using two tables linked by group id. insertBusinessGroups replaces the whole content in
 * one transaction: it clears both tables with deleteBusinessGroups and then writes each group with
 * insertBusinessGroup. queryBusinessGroup rebuilds the nested group-to-entries structure from a
 * left outer join. Every method takes the shared handle from BaseDBHelper, so all of them run on
 * one connection and take part in any transaction that is open on it.
 */
package com.jh.messagecentercomponent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jh.messagecentercomponent.database.contacts.BusinessGroupContacts;
import com.jh.messagecentercomponentinterface.model.BusinessDTO;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;

import java.util.ArrayList;
import java.util.List;

public class BusinessGroupDBHelper {

    /**
     * Used only to reach the BaseDBHelper singleton. The first context passed to getInstance is
     * the one kept.
     */
    private Context context;
    private static BusinessGroupDBHelper instance;

    private BusinessGroupDBHelper(Context context){
        this.context = context;
    }

    public static BusinessGroupDBHelper getInstance(Context context){
        if (instance == null){
            synchronized (BusinessGroupDBHelper.class) {
                if (instance == null){
                    instance = new BusinessGroupDBHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty list leaves both tables untouched, so nothing is cleared. If anything
     * throws, the transaction is never marked successful and endTransaction rolls back everything,
     * including the delete. The exception is printed and not passed on to the caller.
     */
    public void insertBusinessGroups(List<BusinessGroupDTO> businessGroupDTOList){
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        if(businessGroupDTOList != null && businessGroupDTOList.size()>0){
            sqLiteDatabase.beginTransaction();
            try {
                // The clearing runs inside the transaction so that a failed rebuild restores the
                // previous rows instead of leaving empty tables.
                deleteBusinessGroups();
                for (BusinessGroupDTO businessGroupDTO:businessGroupDTOList){
                    insertBusinessGroup(businessGroupDTO);
                }
                sqLiteDatabase.setTransactionSuccessful();
            }catch (Exception e){
                e.printStackTrace();
            }
            sqLiteDatabase.endTransaction();
        }

    }

    /**
     * Writes the group row, then one business row for each entry of msgDtoList, each tagged with
     * the group's sessionId as its group id. This method opens no transaction of its own.
     * SQLiteDatabase.insert reports a failed row by returning -1, so a failed row does not stop
     * the loop.
     */
    public void insertBusinessGroup(BusinessGroupDTO businessGroupDTO){
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        ContentValues contentValues = getBusinessGroupContentValues(businessGroupDTO);
        sqLiteDatabase.insert(BusinessGroupContacts.groupTable, null, contentValues);
        if (businessGroupDTO.getMsgDtoList() != null) {
            for (BusinessDTO businessDTO:businessGroupDTO.getMsgDtoList()){
                contentValues = getBusinessContentValues(businessDTO,businessGroupDTO.getSessionId());
                sqLiteDatabase.insert(BusinessGroupContacts.businessTable, null, contentValues);
            }
        }
    }

    /**
     * Maps msgCode and msgName to the business code and name columns. groupId is the owning
     * group's sessionId.
     */
    private ContentValues getBusinessContentValues(BusinessDTO businessDTO,String groupId){
        ContentValues contentValues = new ContentValues();
        contentValues.put(BusinessGroupContacts.businessCode, businessDTO.getMsgCode());
        contentValues.put(BusinessGroupContacts.businessName, businessDTO.getMsgName());
        contentValues.put(BusinessGroupContacts.groupId, groupId);
        return contentValues;
    }

    /**
     * The DTO names differ from the column names: sessionId goes to groupId, sessionName to
     * groupName, and iconUrl to groupHead.
     */
    private ContentValues getBusinessGroupContentValues(BusinessGroupDTO businessGroupDTO){
        ContentValues contentValues = new ContentValues();
        contentValues.put(BusinessGroupContacts.appId, businessGroupDTO.getAppId());
        contentValues.put(BusinessGroupContacts.groupHead, businessGroupDTO.getIconUrl());
        contentValues.put(BusinessGroupContacts.groupId, businessGroupDTO.getSessionId());
        contentValues.put(BusinessGroupContacts.groupName, businessGroupDTO.getSessionName());
        return contentValues;
    }


    /**
     * Removes every row from both tables with no filter.
     */
    public void deleteBusinessGroups(){
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        sqLiteDatabase.delete(BusinessGroupContacts.businessTable, null, null);
        sqLiteDatabase.delete(BusinessGroupContacts.groupTable, null, null);
    }

    /**
     * Removes one group and all of its business rows, matching both on the group's sessionId.
     */
    public void deleteBusinessGroup(BusinessGroupDTO businessGroupDTO){
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        sqLiteDatabase.delete(BusinessGroupContacts.groupTable,BusinessGroupContacts.groupId+"=? ",new String[]{businessGroupDTO.getSessionId()});
        sqLiteDatabase.delete(BusinessGroupContacts.businessTable,BusinessGroupContacts.groupId+"=? ",new String[]{businessGroupDTO.getSessionId()});
    }

    public void updateBusinessGroup(BusinessGroupDTO businessGroupDTO){

    }

    /**
     * The left outer join returns one row for each (group, business) pair. A group with no
     * business rows still appears once, with null code and name. The table and column names are
     * literal in this SQL and must match the contacts constants that getColumnIndex looks up
     * below.
     */
    public List<BusinessGroupDTO> queryBusinessGroup(){
        SQLiteDatabase sqLiteDatabase = BaseDBHelper.getInstance(context).getDb();
        String sql = "select group_table.group_id,group_table.group_name,group_table.group_head,group_table.appid,business_table.business_code,business_table.business_name from group_table left outer join business_table on group_table.group_id = business_table.group_id";
        List<BusinessGroupDTO> businessGroupDTOList = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        if (cursor!=null) {
            try {
                // An exception while reading ends the loop; the groups parsed up to that point are
                // returned.
                while (cursor.moveToNext()) {
                    BusinessGroupDTO businessGroupDTO =new BusinessGroupDTO();
                    String groupId = cursor.getString(cursor.getColumnIndex(BusinessGroupContacts.groupId));
                    String groupName = cursor.getString(cursor.getColumnIndex(BusinessGroupContacts.groupName));
                    String groupHead = cursor.getString(cursor.getColumnIndex(BusinessGroupContacts.groupHead));
                    String appId = cursor.getString(cursor.getColumnIndex(BusinessGroupContacts.appId));
                    String code = cursor.getString(cursor.getColumnIndex(BusinessGroupContacts.businessCode));
                    String name = cursor.getString(cursor.getColumnIndex(BusinessGroupContacts.businessName));
                    businessGroupDTO.setAppId(appId);
                    businessGroupDTO.setIconUrl(groupHead);
                    businessGroupDTO.setSessionId(groupId);
                    businessGroupDTO.setSessionName(groupName);
                    BusinessDTO bd = new BusinessDTO();
                    bd.setMsgCode(code);
                    bd.setMsgName(name);
                    // Merging depends on BusinessGroupDTO's equals. For example, rows (g1,a),
                    // (g1,b), (g2,null) give two groups in order of first appearance: g1 with
                    // [a,b], and g2 with one BusinessDTO whose code and name are null.
                    if(businessGroupDTOList.contains(businessGroupDTO)){
                        int index = businessGroupDTOList.indexOf(businessGroupDTO);
                        businessGroupDTOList.get(index).getMsgDtoList().add(bd);
                    }else {
                        List<BusinessDTO> mstrMsgTypeList = new ArrayList<>();
                        mstrMsgTypeList.add(bd);
                        businessGroupDTO.setMsgDtoList(mstrMsgTypeList);
                        businessGroupDTOList.add(businessGroupDTO);
                    }
                }
            }catch (Exception e){

            }finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        return businessGroupDTOList;
    }


}
