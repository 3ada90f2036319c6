/*
 * Stores and reads department records in a local SQLite table named dept, mapping DeptInfoDTO
 * fields to columns and back. Bulk writes run on the helper's database inside one transaction,
 * while single inserts and queries go through BaseDao. Query results are built row by row from
 * cursors in convertDeptInfo. The two tree walkers find descendants by repeatedly querying
 * children by parent_id. Every insert path fills one shared ContentValues field, and all of those
 * paths are synchronized on the instance.
 */
package com.jh.ccp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.database.DBHelper;
import com.jh.ccp.message.CCPCrashHandler;

import java.util.ArrayList;
import java.util.List;

public class DeptInfoDao {

	private DBHelper mDBHelper;
	private BaseDao mBaseDao = null;
	public static DeptInfoDao mInstance = null;
	private Context mContext = null;
	public DeptInfoDao(Context context) {
		mDBHelper = DBHelper.getInstance(context);
		mBaseDao = new BaseDao(context);
		this.mContext = context;
	}

	/**
	 * Lazily creates one shared instance under the class lock; the context from the first call is
	 * the one kept, and later contexts are ignored.
	 */
	public static synchronized DeptInfoDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DeptInfoDao(context);
		}
		return mInstance;
	}

	/**
	 * If any exception is thrown, setTransactionSuccessful is skipped, so endTransaction rolls
	 * back every insert made so far, the error is logged and false is returned.
	 */
	public synchronized boolean addDeptInfo(List<DeptInfoDTO> deptInfos) {
		boolean result = true;
		mDBHelper.mDB.beginTransaction();
		try {
			for (DeptInfoDTO dept : deptInfos) {
				mDBHelper.mDB.insert("dept", null,
						initValue(dept));
			}
			mDBHelper.mDB.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
			
			CCPCrashHandler.getInstance().getDeviceInfo(mContext);
			CCPCrashHandler.getInstance().saveCrashLogToFile(e, "addDeptInfo");
		}
		mDBHelper.mDB.endTransaction();
		return result;
	}
	
	public synchronized boolean addDeptInfoAndClearTable(List<DeptInfoDTO> deptInfos) {
		boolean result = true;
		mDBHelper.mDB.beginTransaction();
		try {
			// A null where clause deletes every row. Because the delete shares the transaction
			// with the inserts, a failed insert also undoes the delete and leaves the old rows in
			// place.
			mDBHelper.mDB.delete("dept", null, null);
			for (DeptInfoDTO dept : deptInfos) {
				mDBHelper.mDB.insert("dept", null,
						initValue(dept));
			}
			mDBHelper.mDB.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
			
			CCPCrashHandler.getInstance().getDeviceInfo(mContext);
			CCPCrashHandler.getInstance().saveCrashLogToFile(e, "addDeptInfoAndClearTable");
		}
		mDBHelper.mDB.endTransaction();
		return result;
	}

	/**
	 * Returns false only when BaseDao.insert throws, and nothing is logged in that case.
	 */
	public synchronized boolean addDeptInfo(DeptInfoDTO deptInfo) {

		boolean result = false;
		try {
			mBaseDao.insert("dept", null,
					initValue(deptInfo));
			result = true;
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Returns the direct children of id ordered by sort_number, with id bound as a query argument.
	 */
	public synchronized List<DeptInfoDTO> getDeptInfo(String id) {
		List<DeptInfoDTO> list = new ArrayList<DeptInfoDTO>();
		String sql = String.format(
				"select * from dept where %s = ? order by %s ",
				"parent_id", "sort_number");
		String[] selectionArgs = { id };
		Cursor c = mBaseDao.rawQuery(sql, selectionArgs);
		list = convertDeptInfo(c);
		return list;
	}

	public synchronized List<DeptInfoDTO> getDeptInfo() {
		List<DeptInfoDTO> list = new ArrayList<DeptInfoDTO>();
		// The format string has a single %s, so only "parent_id" is substituted and the extra
		// argument is ignored.
		String sql = String.format(
				"select * from dept order by %s ",
				"parent_id", "sort_number");
		Cursor c = mBaseDao.rawQuery(sql, null);
		list = convertDeptInfo(c);
		return list;
	}
	
	/**
	 * On the first call, a null list creates one and, when issource is true, puts the start dept
	 * first. Each level's children are appended before their own descendants. For root A with
	 * children B and C, where B has child D, the result is [A, B, C, D].
	 */
	public List<DeptInfoDTO> getALLChildDept(List<DeptInfoDTO> list, DeptInfoDTO deptInfoDTO ,boolean issource){
		if(list == null){
			list = new ArrayList<DeptInfoDTO>();
			if(issource){
				list.add(deptInfoDTO);
			}
		}
		
		List<DeptInfoDTO> deptInfos = getDeptInfo(deptInfoDTO.getDeptId());
		if(deptInfos != null&& deptInfos.size() > 0){
			list.addAll(deptInfos);
			for (DeptInfoDTO deptInfo : deptInfos) {
				getALLChildDept(list, deptInfo,false);
			}
		}
		return list;
	}
	
	// Collects the quoted ids of all descendant depts as "'id1','id2',..." without the trailing comma
	public String getALLChildDeptString(StringBuffer list, DeptInfoDTO deptInfoDTO ,boolean issource){
		// A child's id is appended after its descendants. The same tree gives "'A','D','B','C'".
		// Recursive calls share the buffer, and only the outermost return value is used.
		if(list == null){
			list = new StringBuffer();
			if(issource){
				list.append("'"+deptInfoDTO.getDeptId()+"',");
			}
		}
		
		List<DeptInfoDTO> deptInfos = getDeptInfo(deptInfoDTO.getDeptId());
		if(deptInfos != null&& deptInfos.size() > 0){
			for (DeptInfoDTO deptInfo : deptInfos) {
				getALLChildDeptString(list, deptInfo,false);
				list.append("'"+deptInfo.getDeptId()+"',");
			}
		}
		// This is empty when issource is false and there are no descendants, which also avoids
		// substring(0, -1).
		if (list.length() == 0) {
			return "";
		}
		return list.toString().substring(0, list.length()-1);
	}

	/**
	 * Only the first matching row is read, and a missing row or an empty name yields "".
	 */
	public synchronized String getDeptInfoName(String deptId) {
		String deptName = "";

		String sql = "select deptName from dept where deptId = ?";
		String[] selectionArgs = { deptId };
		Cursor c = mBaseDao.rawQuery(sql, selectionArgs);
		if (c != null) {
			if (c.moveToNext()) {
				String tempName = c.getString(c
						.getColumnIndex("deptName"));
				if (!TextUtils.isEmpty(tempName)) {
					deptName = tempName;
				}
			}
			c.close();
		}
		return deptName;
	}

	/**
	 * This is cleared and refilled by each initValue call, so each insert must consume it before
	 * the next call.
	 */
	ContentValues values = new ContentValues();

	private ContentValues initValue(DeptInfoDTO deptInfo) {
		values.clear();
		values.put("deptId", deptInfo.getDeptId());
		values.put("deptName", deptInfo.getDeptName());
		values.put("parent_id", deptInfo.getParentId());
		values.put("sort_number", deptInfo.getSort());
		values.put("sortLetters", deptInfo.getSortLetters());
		values.put("pinYin", deptInfo.getPinYin());
		return values;
	}

	/**
	 * The cursor is closed in finally. If reading fails midway, the rows read so far are still
	 * returned.
	 */
	private List<DeptInfoDTO> convertDeptInfo(Cursor c) {
		List<DeptInfoDTO> lists = new ArrayList<DeptInfoDTO>();

		if (c != null) {
			try {
				while (c.moveToNext()) {
					DeptInfoDTO info = new DeptInfoDTO();
					info.setDeptId(c.getString(c
							.getColumnIndex("deptId")));
					info.setDeptName(c.getString(c
							.getColumnIndex("deptName")));
					info.setParentId(c.getString(c
							.getColumnIndex("parent_id")));
					info.setSort(c.getInt(c
							.getColumnIndex("sort_number")));
					info.setSortLetters(c.getString(c
							.getColumnIndex("sortLetters")));
					info.setPinYin(c.getString(c
							.getColumnIndex("pinYin")));

					lists.add(info);
				}
			} catch (Exception e) {
				CCPCrashHandler.getInstance().getDeviceInfo(mContext);
				CCPCrashHandler.getInstance().saveCrashLogToFile(e, "convertDeptInfo");
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return lists;
	}
}
