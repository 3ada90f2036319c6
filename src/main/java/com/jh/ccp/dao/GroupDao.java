package com.jh.ccp.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.database.DBHelper;

/**
 * 讨论组（ccp.db 的 group_list 表），按拥有者区分。
 */
public class GroupDao {
	private static GroupDao instance;
	private final Context context;
	private final BaseDao baseDao;

	private GroupDao(Context context) {
		this.context = context;
		baseDao = new BaseDao(context);
	}

	/**
	 * The first caller's context is kept for the life of the process.
	 */
	public static synchronized GroupDao getInstance(Context context) {
		if (instance == null) {
			instance = new GroupDao(context);
		}
		return instance;
	}

	/**
	 * Returns the first matching row, or null if there is none.
	 */
	public synchronized GroupInfoDTO findGroup(String ownerId, String groupId) {
		List<GroupInfoDTO> groups = query("select * from group_list where ownerid = ? and groupid = ?",
				new String[] { ownerId, groupId });
		return groups.isEmpty() ? null : groups.get(0);
	}

	/** 可用（未失效）的群 */
	public synchronized GroupInfoDTO findVisibleGroup(String ownerId, String groupId) {
		// Same as findGroup, but rows marked invalid are skipped.
		List<GroupInfoDTO> groups = query("select * from group_list where ownerid = ? and groupid = ? and invalid = 0",
				new String[] { ownerId, groupId });
		return groups.isEmpty() ? null : groups.get(0);
	}

	public synchronized void addGroup(GroupInfoDTO group) {
		// Deleting first makes a re-added group replace its row instead of adding a duplicate.
		baseDao.delete("group_list", "ownerid = ? and groupid = ?", new String[] { group.getOwnerid(), group.getGroupId() });
		baseDao.insert("group_list", null, toValues(group));
	}

	/** 用服务端的群列表替换拥有者的全部群 */
	public synchronized void addGroupInfoAndClearTable(List<GroupInfoDTO> groups) {
		DBHelper helper = DBHelper.getInstance(context);
		// The delete and all the inserts commit together; if any step throws, the old list stays.
		helper.mDB.beginTransaction();
		try {
			// The owner is taken from the first group. An empty list deletes nothing and keeps the
			// old groups. Groups with other owners are inserted without their old rows being
			// cleared.
			if (!groups.isEmpty()) {
				baseDao.delete("group_list", "ownerid = ?", new String[] { groups.get(0).getOwnerid() });
			}
			for (GroupInfoDTO group : groups) {
				baseDao.insert("group_list", null, toValues(group));
			}
			helper.mDB.setTransactionSuccessful();
		} finally {
			helper.mDB.endTransaction();
		}
	}

	public synchronized void updateGroup(GroupInfoDTO group) {
		// This rewrites every column except maxMembers when the DTO's value is 0.
		baseDao.update("group_list", toValues(group), "ownerid = ? and groupid = ?",
				new String[] { group.getOwnerid(), group.getGroupId() });
	}

	public synchronized void updateGroupName(String ownerId, String groupId, String groupName) {
		ContentValues values = new ContentValues();
		values.put("groupname", groupName);
		baseDao.update("group_list", values, "ownerid = ? and groupid = ?", new String[] { ownerId, groupId });
	}

	public synchronized void updateGroupLimit(String ownerId, String groupId, int maxMembers) {
		ContentValues values = new ContentValues();
		values.put("maxMembers", maxMembers);
		baseDao.update("group_list", values, "ownerid = ? and groupid = ?", new String[] { ownerId, groupId });
	}

	private ContentValues toValues(GroupInfoDTO group) {
		ContentValues values = new ContentValues();
		values.put("groupid", group.getGroupId());
		values.put("ownerid", group.getOwnerid());
		values.put("groupname", group.getGroupName());
		values.put("photourl", group.getPhotoUrl());
		values.put("managerid", group.getManagerid());
		// A null create time is stored as 0.
		values.put("createTime", group.getCreateTime() == null ? 0 : group.getCreateTime().getTime());
		values.put("members", group.getMembers());
		values.put("isNameVisible", group.isNameVisible() ? 1 : 0);
		// Only positive limits are written. On update, 0 keeps the stored limit; on insert, the
		// column default applies.
		if (group.getMaxMembers() > 0) {
			values.put("maxMembers", group.getMaxMembers());
		}
		values.put("invalid", group.isInvalid() ? 1 : 0);
		values.put("count", group.getCount());
		return values;
	}

	private List<GroupInfoDTO> query(String sql, String[] args) {
		List<GroupInfoDTO> groups = new ArrayList<GroupInfoDTO>();
		Cursor c = baseDao.rawQuery(sql, args);
		// The finally block closes the cursor even if reading a column throws.
		try {
			while (c.moveToNext()) {
				GroupInfoDTO group = new GroupInfoDTO();
				group.setGroupId(c.getString(c.getColumnIndex("groupid")));
				group.setOwnerid(c.getString(c.getColumnIndex("ownerid")));
				group.setGroupName(c.getString(c.getColumnIndex("groupname")));
				group.setPhotoUrl(c.getString(c.getColumnIndex("photourl")));
				group.setManagerid(c.getString(c.getColumnIndex("managerid")));
				group.setCreateTime(new Date(c.getLong(c.getColumnIndex("createTime"))));
				group.setMembers(c.getString(c.getColumnIndex("members")));
				group.setNameVisible(c.getInt(c.getColumnIndex("isNameVisible")) == 1);
				group.setMaxMembers(c.getInt(c.getColumnIndex("maxMembers")));
				group.setInvalid(c.getInt(c.getColumnIndex("invalid")) == 1);
				group.setCount(c.getInt(c.getColumnIndex("count")));
				groups.add(group);
			}
		} finally {
			c.close();
		}
		return groups;
	}
}
