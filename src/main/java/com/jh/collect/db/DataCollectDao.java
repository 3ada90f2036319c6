/*
 * Singleton store for collected usage records in the jhcollecttable table, reached through the
 * DataCollectDBHelper singleton. saveData flattens a DTO's add_info and base_info into one row.
 * The two read methods load rows ordered by id, up to ten, into a DataDBCollectDTO whose id ends
 * up as the last row read, and the deleteById methods then remove every row up to that id. All
 * methods but deleteAll lock the shared helper and catch failures, which are logged and reported
 * as null, false or nothing.
 */
package com.jh.collect.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.jh.collect.dto.DataCollectAddInfoDTO;
import com.jh.collect.dto.DataCollectBaseInfoDTO;
import com.jh.collect.dto.DataCollectContentDTO;
import com.jh.collect.dto.DataDBCollectDTO;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DataCollectDao {
	/**
	 * Shared singleton that also serves as the lock object, so reads, writes and deletes from
	 * different threads run one at a time.
	 */
	private DataCollectDBHelper helper;

	private static DataCollectDao instance;

	private DataCollectDao() {
		helper = DataCollectDBHelper.getInstance();
	}

	/**
	 * Synchronized on the class so that two threads calling this first at once still create only
	 * one instance.
	 */
	public synchronized static DataCollectDao getInstance() {
		if (instance == null) {
			instance = new DataCollectDao();
		}
		return instance;
	}

	/**
	 * 保存一条数据记录
	 * 
	 */
	public void saveData(DataCollectContentDTO entity) {
		ContentValues values = null;
		// entity must be non-null: this call runs before the try, so a null entity throws to the
		// caller, while a null add_info or base_info fails inside the try and is only logged.
		DataCollectAddInfoDTO addinfodto = entity.getAdd_info();
		DataCollectBaseInfoDTO baseinfodto = entity.getBase_info();
		try {
			synchronized (helper) {

				values = new ContentValues();
				values.put("appId",
						addinfodto.getAppid());
				values.put("ip",
						addinfodto.getIp());
				values.put("location",
						addinfodto.getLoctaion());

				values.put("msg_id",
						baseinfodto.getMsg_id());
				values.put("real_userid",
						baseinfodto.getReal_userid());
				values.put("sys_name",
						baseinfodto.getSys_name());
				values.put("service_type",
						baseinfodto.getService_type());
				values.put("oper_type",
						baseinfodto.getOper_type());
				values.put("access_time",
						baseinfodto.getAccess_time());
				values.put("item_id",
						baseinfodto.getItem_id());
				values.put("user_id",
						baseinfodto.getUser_id());
				values.put("desc_info",
						baseinfodto.getDesc_info());
				// The DTO's session_id is stored in the column named session_info, and
				// getCursorData reads it back the same way.
				values.put("session_info",
						baseinfodto.getSession_id());

				helper.insert("jhcollecttable", values);
			}
		} catch (Exception e) {
			// The row is not written and the caller is not told.
			LogUtil.println("save collectData error");
		}

	}

	/**
	 * 取得保存的数据
	 * 
	 */
	public DataDBCollectDTO getDBCollectDataInfo() {
		Cursor c = null;
		DataDBCollectDTO dbCollectData = null;
		try {
			synchronized (helper) {

				// Passes id and 10 in the orderBy and limit slots of the SQLiteDatabase.query
				// argument order, so at most the ten lowest ids come back.
				c = helper.query("jhcollecttable",
						new String[] { "id", "access_time", "appId", "desc_info", "ip", "item_id", "location",
								"msg_id", "oper_type", "real_userid", "service_type", "session_info", "sys_name",
								"user_id" },
						null, null, null, null, "id", "10");

				if (c != null) {
					// Only a full batch is returned: with seven stored rows this gives null, so
					// records pile up until ten exist. The finally block still closes the cursor
					// on this early return.
					if (c.getCount() != 10) {
						return null;
					}

					dbCollectData = getCursorData(c);
				}
			}
		} catch (Exception e) {
			LogUtil.println("get collectData error");
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return dbCollectData;
	}

	/**
	 * 取得非空的数据
	 * 
	 */
	public DataDBCollectDTO getDBCollectDataInfo$() {
		Cursor c = null;
		DataDBCollectDTO dbCollectData = null;
		try {
			synchronized (helper) {

				c = helper.query("jhcollecttable",
						new String[] { "id", "access_time", "appId", "desc_info", "ip", "item_id", "location",
								"msg_id", "oper_type", "real_userid", "service_type", "session_info", "sys_name",
								"user_id" },
						null, null, null, null, "id", "10");

				if (c != null) {
					// Unlike the method above, any row count from one up is accepted, so seven
					// stored rows come back as a batch of seven.
					if (c.getCount() <= 0) {
						return null;
					}

					dbCollectData = getCursorData(c);
				}
			}
		} catch (Exception e) {
			LogUtil.println("get collectData error");
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return dbCollectData;
	}

	/**
	 * 将游标转换成数据对象
	 * 
	 */
	private DataDBCollectDTO getCursorData(Cursor c) {
		DataDBCollectDTO dbCollectData = new DataDBCollectDTO();
		List<DataCollectContentDTO> msgList = new ArrayList<DataCollectContentDTO>();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			// Overwritten on every row, so after the loop the id is that of the last row, the
			// highest one, which deleteById can pass to remove exactly this batch.
			dbCollectData.setId(c.getInt(c.getColumnIndex("id")));

			DataCollectContentDTO contentdto = new DataCollectContentDTO();
			DataCollectAddInfoDTO addinfodto = new DataCollectAddInfoDTO();
			DataCollectBaseInfoDTO baseinfodto = new DataCollectBaseInfoDTO();

			addinfodto.setAppid(c.getString(c.getColumnIndex("appId")));
			addinfodto.setIp(c.getString(c.getColumnIndex("ip")));
			addinfodto.setLoctaion(c.getString(c.getColumnIndex("location")));
			contentdto.setAdd_info(addinfodto);

			baseinfodto.setAccess_time(c.getString(c.getColumnIndex("access_time")));
			baseinfodto.setDesc_info(c.getString(c.getColumnIndex("desc_info")));
			baseinfodto.setItem_id(c.getString(c.getColumnIndex("item_id")));
			baseinfodto.setMsg_id(c.getString(c.getColumnIndex("msg_id")));
			baseinfodto.setOper_type(c.getString(c.getColumnIndex("oper_type")));
			baseinfodto.setReal_userid(c.getString(c.getColumnIndex("real_userid")));
			baseinfodto.setService_type(c.getString(c.getColumnIndex("service_type")));
			baseinfodto.setSession_id(c.getString(c.getColumnIndex("session_info")));
			baseinfodto.setSys_name(c.getString(c.getColumnIndex("sys_name")));
			baseinfodto.setUser_id(c.getString(c.getColumnIndex("user_id")));

			contentdto.setBase_info(baseinfodto);
			msgList.add(contentdto);
			c.moveToNext();
		}
		dbCollectData.setMsgList(msgList);
		return dbCollectData;
	}
	
	/**
	 * 删除超过3天的数据
	 */
	public void delete(long currentTime) {
		// 259200000 ms is 3 × 24 × 3600 × 1000. access_time must hold epoch milliseconds like
		// currentTime for this cut-off to match.
		long timeThreeDaysAgo = currentTime - 259200000;
		try {
			synchronized (helper) {
				helper.delete("jhcollecttable",
						"access_time<?", new String[] {
								timeThreeDaysAgo + ""});
			}
		} catch (Exception e) {
			LogUtil.println("delete msg error");
		}
	}

	/**
	 * 根据ID删除数据
	 */
	public boolean deleteById(String id) {
		// A null or empty id returns false before the database is touched.
		if (TextUtils.isEmpty(id)) {
			return false;
		}
		try {
			synchronized (helper) {

				// Removes every row whose id is at most the given one, not a single row, and the
				// rows stay deleted even when the count check then yields false.
				int deletedCount = helper.deleteNew("jhcollecttable",
						"id<=?", new String[] {
								id });
				// 删除数量为10时返回true，否则返回false
				return deletedCount == 10;
			}
		} catch (Exception e) {
			LogUtil.println("delete msg error");
		}

		return false;
	}

	/**
	 * 根据ID删除数据，不理会结果
	 */
	public boolean deleteById$(String id) {
		if (TextUtils.isEmpty(id)) {
			return false;
		}
		try {
			synchronized (helper) {

				helper.deleteNew("jhcollecttable",
						"id<=?", new String[] {
								id });
				// True once the delete call returns, whatever number of rows it removed, even
				// none.
				return true;
			}
		} catch (Exception e) {
			LogUtil.println("delete msg error");
		}
		return false;
	}

	public void deleteAll() {
		// Unlike the other methods it neither locks the helper nor catches exceptions, so failures
		// reach the caller.
		helper.delete("jhcollecttable", null, null);
	}

}
