/*
 * Stores collected user-action events as rows of "datacollecttable" through the shared QGPDBHelper
 * and reads them back in batches of up to ten, sorted by _id. saveData flattens one
 * DataCollectContentDTO into a row. getDBCollectDataInfo or its $ variant rebuilds a batch into a
 * DataDBCollectDTO whose id is the highest _id read, and deleteById or deleteById$ then removes
 * every row up to that id. Reads lock on the helper, and database failures are logged and turned
 * into null, false or an empty result instead of being thrown.
 */
package com.jh.qgp.collect.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.jh.qgp.collect.dto.DataCollectAddInfoDTO;
import com.jh.qgp.collect.dto.DataCollectBaseInfoDTO;
import com.jh.qgp.collect.dto.DataCollectContentDTO;
import com.jh.qgp.collect.dto.DataDBCollectDTO;
import com.jh.qgp.db.QGPDBHelper;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DataCollectDao {
	
	/**
	 * Created lazily; getInstance is synchronized so two threads cannot both see null and build
	 * two instances.
	 */
	private static DataCollectDao instance;
	
	/**
	 * Taken once from the helper's own singleton; every read in this class synchronizes on this
	 * object.
	 */
	private QGPDBHelper helper = QGPDBHelper.getInstance();
	private DataCollectDao() {
	};
	
	public synchronized static DataCollectDao getInstance() {
		if (exist() == false) {
			instance = new DataCollectDao();
		}
		return instance;
	}
	
	private static boolean exist() {
		return instance != null;
	}
	
    /**
     * Writes three add-info and ten base-info values into columns, with session_id going into
     * column session_info. content itself must be non-null because its getters run before the try;
     * a null add or base info throws NullPointerException inside the try, which is logged, and no
     * row is written.
     */
    public void saveData(DataCollectContentDTO content) {
    	DataCollectAddInfoDTO addinfodto = content.getAdd_info();
    	DataCollectBaseInfoDTO baseinfodto = content.getBase_info();
    	try {
    		ContentValues values = new ContentValues();
    		values.put("appId", addinfodto.getAppid());
    		values.put("ip", addinfodto.getIp());
    		values.put("location", addinfodto.getLoctaion());
    		values.put("msg_id", baseinfodto.getMsg_id());
    		values.put("real_userid", baseinfodto.getReal_userid());
    		values.put("sys_name", baseinfodto.getSys_name());
    		values.put("service_type", baseinfodto.getService_type());
    		values.put("oper_type", baseinfodto.getOper_type());
    		values.put("access_time", baseinfodto.getAccess_time());
    		values.put("item_id", baseinfodto.getItem_id());
    		values.put("user_id", baseinfodto.getUser_id());
    		values.put("desc_info", baseinfodto.getDesc_info());
    		values.put("session_info", baseinfodto.getSession_id());
			helper.insert("datacollecttable", values);
        } catch (Exception e) {
            LogUtil.println("save collectData error");
        }
    }
    
    /**
     * Returns at most ten rows as a plain list without the _id that deleteById needs; if reading
     * fails midway, the rows already built are still returned.
     */
    @Deprecated
    public List<DataCollectContentDTO> getCollectDataList() {
        List<DataCollectContentDTO> msgList = new ArrayList<DataCollectContentDTO>();
        Cursor cursor = null;
        try {
        	synchronized (helper) {
            	// The trailing arguments leave selection, grouping and having empty, sort by _id
            	// and cap the result at ten rows.
            	cursor = helper.query("datacollecttable",
            			new String[]{"access_time", "appId", "desc_info", "ip", "item_id", "location", "msg_id",
            			"oper_type", "real_userid", "service_type", "session_info", "sys_name", "user_id"}, null, null,
            			null, null, "_id","10");
                if (null != cursor) {
                    // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is
                    // skipped and the list stays empty.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                    	DataCollectContentDTO contentdto = new DataCollectContentDTO();
                    	DataCollectAddInfoDTO addinfodto = new DataCollectAddInfoDTO();
                    	DataCollectBaseInfoDTO baseinfodto = new DataCollectBaseInfoDTO();
                    	addinfodto.setAppid(cursor.getString(cursor.getColumnIndex("appId")));
                    	addinfodto.setIp(cursor.getString(cursor.getColumnIndex("ip")));
                    	addinfodto.setLoctaion(cursor.getString(cursor.getColumnIndex("location")));
                    	contentdto.setAdd_info(addinfodto);
                    	baseinfodto.setAccess_time(cursor.getString(cursor.getColumnIndex("access_time")));
                    	baseinfodto.setDesc_info(cursor.getString(cursor.getColumnIndex("desc_info")));
                    	baseinfodto.setItem_id(cursor.getString(cursor.getColumnIndex("item_id")));
                    	baseinfodto.setMsg_id(cursor.getString(cursor.getColumnIndex("msg_id")));
                    	baseinfodto.setOper_type(cursor.getString(cursor.getColumnIndex("oper_type")));
                    	baseinfodto.setReal_userid(cursor.getString(cursor.getColumnIndex("real_userid")));
                    	baseinfodto.setService_type(cursor.getString(cursor.getColumnIndex("service_type")));
                    	baseinfodto.setSession_id(cursor.getString(cursor.getColumnIndex("session_info")));
                    	baseinfodto.setSys_name(cursor.getString(cursor.getColumnIndex("sys_name")));
                    	baseinfodto.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                    	contentdto.setBase_info(baseinfodto);
                    	msgList.add(contentdto);
                        cursor.moveToNext();
                    }
                }
			}
        } catch (Exception e) {
            LogUtil.println("get collectData error");
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return msgList;
    }
    
	/**
	 * Hands out only full batches: with nine stored rows it returns null, with ten or more it
	 * returns the ten lowest _id rows; it also returns null on failure.
	 */
	public DataDBCollectDTO getDBCollectDataInfo() {
		DataDBCollectDTO dto = null;
		Cursor cursor = null;
		try {
			synchronized (helper) {
				cursor = helper.query("datacollecttable",
						new String[]{"_id", "access_time", "appId", "desc_info", "ip", "item_id", "location", "msg_id",
						"oper_type", "real_userid", "service_type", "session_info", "sys_name", "user_id"}, null, null,
						null, null, "_id", "10");
				if (cursor != null) {
					if (cursor.getCount() != 10) {
						// Returning here still runs the finally block, so the cursor is closed.
						return null;
					}
					dto = getCursorData(cursor);
				}
			}
		} catch (Exception e) {
			LogUtil.println("get collectData error");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return dto;
	}
    
    /**
     * Like getDBCollectDataInfo but accepts a partial batch: three stored rows give a DTO with
     * three messages and the third row's _id; only an empty table gives null.
     */
    public DataDBCollectDTO getDBCollectDataInfo$() {
    	DataDBCollectDTO dto = null;
    	Cursor cursor = null;
    	try {
    		synchronized (helper) {
    			cursor = helper.query("datacollecttable",
    					new String[]{"_id", "access_time", "appId", "desc_info", "ip", "item_id", "location", "msg_id",
    					"oper_type", "real_userid", "service_type", "session_info", "sys_name", "user_id"}, null, null,
    					null, null, "_id", "10");
    			if (null != cursor) {
    				if (cursor.getCount() <= 0) {
    					return null;
    				}
    				dto = getCursorData(cursor);
    			}
    		}
    	} catch (Exception e) {
    		LogUtil.println("get collectData error");
    		e.printStackTrace();
    	} finally {
    		if (null != cursor) {
    			cursor.close();
    		}
    	}
    	return dto;
    }

	/**
	 * Walks the cursor from its first row, building one content DTO per row. The id is overwritten
	 * on every row, so it ends as the last row's _id, the largest under the _id ordering; rows 41
	 * to 50 give id 50. The caller owns and closes the cursor.
	 */
	private DataDBCollectDTO getCursorData(Cursor cursor) {
		DataDBCollectDTO dto;
		dto = new DataDBCollectDTO();
		List<DataCollectContentDTO> msgList = new ArrayList<DataCollectContentDTO>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			dto.setId(cursor
					.getInt(cursor.getColumnIndex("_id")));
			DataCollectContentDTO contentdto = new DataCollectContentDTO();
			DataCollectAddInfoDTO addinfodto = new DataCollectAddInfoDTO();
			DataCollectBaseInfoDTO baseinfodto = new DataCollectBaseInfoDTO();
			addinfodto.setAppid(cursor.getString(cursor
					.getColumnIndex("appId")));
			addinfodto.setIp(cursor.getString(cursor.getColumnIndex("ip")));
			addinfodto.setLoctaion(cursor.getString(cursor
					.getColumnIndex("location")));
			contentdto.setAdd_info(addinfodto);
			baseinfodto.setAccess_time(cursor.getString(cursor
					.getColumnIndex("access_time")));
			baseinfodto.setDesc_info(cursor.getString(cursor
					.getColumnIndex("desc_info")));
			baseinfodto.setItem_id(cursor.getString(cursor
					.getColumnIndex("item_id")));
			baseinfodto.setMsg_id(cursor.getString(cursor
					.getColumnIndex("msg_id")));
			baseinfodto.setOper_type(cursor.getString(cursor
					.getColumnIndex("oper_type")));
			baseinfodto.setReal_userid(cursor.getString(cursor
					.getColumnIndex("real_userid")));
			baseinfodto.setService_type(cursor.getString(cursor
					.getColumnIndex("service_type")));
			baseinfodto.setSession_id(cursor.getString(cursor
					.getColumnIndex("session_info")));
			baseinfodto.setSys_name(cursor.getString(cursor
					.getColumnIndex("sys_name")));
			baseinfodto.setUser_id(cursor
					.getString(cursor.getColumnIndex("user_id")));
			contentdto.setBase_info(baseinfodto);
			msgList.add(contentdto);
			cursor.moveToNext();
		}
		dto.setMsgList(msgList);
		return dto;
	}
    /***
     * 删除三天之前的日志
     */
    public void delete(long time) {
    	// Three days in milliseconds is 1000*60*60*24*3 = 259,200,000, which fits in int before
    	// widening to long. time is expected in epoch milliseconds, the unit SaveCollectDataDTO
    	// writes into access_time; time 1,000,000,000,000 becomes a cutoff of 999,740,800,000.
    	time = time - 1000 * 60 * 60 * 24 * 3;
        try {
			// The cutoff is bound as its decimal text; a failure is logged and nothing else
			// happens.
			helper.delete("datacollecttable", "access_time<?",
					new String[] { time + "" });
		} catch (Exception e) {
			LogUtil.println("delete msg error");
		}
    }
    
    /**
     * Deletes every row with _id up to and including id, but reports true only when exactly ten
     * rows went, matching one full batch from getDBCollectDataInfo. Rows are removed even when the
     * count differs (seven deleted gives false). A null or empty id deletes nothing and returns
     * false.
     */
    public boolean deleteById(String id) {
        boolean result = false;
        if (TextUtils.isEmpty(id) == false) {
            try {
            	int count = helper.deleteNew("datacollecttable", "_id<=?", new String[] { id });
            	if(10 == count){
            		result = true;
            	}
            } catch (Exception e) {
                LogUtil.println("delete msg error");
            }
        }
        return result;
    }
	
    /**
     * Same deletion, but true whenever deleteNew does not throw, whatever the count, which suits
     * the partial batches from getDBCollectDataInfo$.
     */
    public boolean deleteById$(String id) {
        boolean result = false;
        if (TextUtils.isEmpty(id) == false) {
            try {
            	helper.deleteNew("datacollecttable", "_id<=?", new String[] { id });
                result = true;
            } catch (Exception e) {
                LogUtil.println("delete msg error");
            }
        }
        return result;
    }
    
    /**
     * Fetches the _id of every row only to count them; true once the table holds ten or more.
     */
    @Deprecated
    public boolean isSend() {
        boolean res = false;
        Cursor cursor = null;
        try {
        	synchronized (helper) {
            	cursor = helper.query("datacollecttable", new String[]{"_id"}, null, null, null, null, null, null);
                // A null cursor makes getCount throw NullPointerException, which the catch turns
                // into false.
                int count = cursor.getCount();
                if (count >= 10) {
                    res = true;
                }
			}
        } catch (Exception e) {
            LogUtil.println("isSend order msg error");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return res;
    }
}
