package com.jh.ccp.dao;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.database.DBHelper;
import com.jh.common.login.ILoginService;

/**
 * 组织通讯录的人员（ccp.db 的 userInfo 表），按当前登录用户区分。
 */
public class UserInfoDao {
	private static UserInfoDao instance;
	private final Context context;
	private final BaseDao baseDao;

	private UserInfoDao(Context context) {
		this.context = context;
		baseDao = new BaseDao(context);
	}

	public static synchronized UserInfoDao getInstance(Context context) {
		if (instance == null) {
			instance = new UserInfoDao(context);
		}
		return instance;
	}

	/**
	 * Every read below is scoped to this owner, so a different login sees a different set of rows.
	 */
	private String owner() {
		return ILoginService.getIntance().getLastUserId();
	}

	public synchronized UserInfoDTO getUserInfo(String userId) {
		List<UserInfoDTO> users = query("select * from userInfo where ownerId = ? and userId = ?",
				new String[] { owner(), userId });
		// Returns null when the current owner has no such user; only the first matching row is
		// used.
		return users.isEmpty() ? null : users.get(0);
	}

	/** 全部人员，按索引字母和显示顺序 */
	public synchronized List<UserInfoDTO> getUserInfo() {
		return query("select * from userInfo where ownerId = ? order by sortLetters, sort", new String[] { owner() });
	}

	/** 名字、拼音或帐号中含有 text 的人员 */
	public synchronized List<UserInfoDTO> getSpecialUserInfo(String text) {
		// text goes into the pattern as is, so a % or _ inside it also acts as a wildcard.
		String like = "%" + text + "%";
		return query("select * from userInfo where ownerId = ? and (name like ? or pinYin like ? or loginAccount like ?)",
				new String[] { owner(), like, like, like });
	}

	/**
	 * Keeps the order of userIds and drops ids with no stored row. A repeated id gives repeated
	 * entries, and a null list gives an empty list.
	 */
	public synchronized List<UserInfoDTO> getUserInfosByIds(List<String> userIds) {
		List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
		if (userIds == null) {
			return users;
		}
		for (String userId : userIds) {
			UserInfoDTO user = getUserInfo(userId);
			if (user != null) {
				users.add(user);
			}
		}
		return users;
	}

	/**
	 * 保存人员（已有的替换）。clear 为 true 时先清空 ownerId 的全部人员；ownerId 为 null 时用当前登录用户。
	 */
	public synchronized void updateOrInsertUserInfos(List<UserInfoDTO> users, boolean clear, String ownerId) {
		if (users == null) {
			return;
		}
		// ownerId lets a caller store rows for an owner other than the logged-in user.
		String owner = ownerId == null ? owner() : ownerId;
		DBHelper helper = DBHelper.getInstance(context);
		// The clear and every insert share one transaction. If any step throws, endTransaction
		// runs without setTransactionSuccessful and the whole batch is rolled back.
		helper.mDB.beginTransaction();
		try {
			if (clear) {
				baseDao.delete("userInfo", "ownerId = ?", new String[] { owner });
			}
			for (UserInfoDTO user : users) {
				// Deleting before inserting replaces an existing row for the same owner and user.
				// A user listed twice ends up with the later copy.
				baseDao.delete("userInfo", "ownerId = ? and userId = ?", new String[] { owner, user.getUserId() });
				baseDao.insert("userInfo", null, toValues(owner, user));
			}
			helper.mDB.setTransactionSuccessful();
		} finally {
			helper.mDB.endTransaction();
		}
	}

	private ContentValues toValues(String owner, UserInfoDTO user) {
		ContentValues values = new ContentValues();
		values.put("ownerId", owner);
		values.put("userId", user.getUserId());
		// Empty or null ids are stored as "" rather than null.
		values.put("employeeId", nonNull(user.getEmployeeId()));
		values.put("name", user.getName());
		values.put("loginAccount", user.getLoginAccount());
		values.put("headerIcon", user.getHeaderIcon());
		values.put("deptId", nonNull(user.getDeptId()));
		values.put("deptName", user.getDeptName());
		values.put("positionId", nonNull(user.getPositionId()));
		values.put("positionName", user.getPositionName());
		values.put("gender", user.getGender());
		values.put("signature", user.getSignature());
		values.put("telPhone", user.getTelPhone());
		values.put("companyPhone", user.getCompanyPhone());
		values.put("email", user.getEmail());
		values.put("sort", user.getSort());
		values.put("lastUpdatedTime", user.getLastUpdatedTime());
		// Stored as 1 or 0; query reads only 1 back as true.
		values.put("isEnable", user.isIsEnable() ? 1 : 0);
		values.put("companyPhoneVisibility", user.getCompanyPhoneVisibility());
		values.put("telPhoneVisibility", user.getTelPhoneVisibility());
		values.put("sortLetters", user.getSortLetters());
		values.put("pinYin", user.getPinYin());
		values.put("starMark", user.getStarMark());
		return values;
	}

	private static String nonNull(String value) {
		return TextUtils.isEmpty(value) ? "" : value;
	}

	/**
	 * Columns are looked up by name, so the select must return every column read below, as select
	 * * does.
	 */
	private List<UserInfoDTO> query(String sql, String[] args) {
		List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
		Cursor c = baseDao.rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				UserInfoDTO user = new UserInfoDTO();
				user.setUserId(c.getString(c.getColumnIndex("userId")));
				user.setEmployeeId(c.getString(c.getColumnIndex("employeeId")));
				user.setName(c.getString(c.getColumnIndex("name")));
				user.setLoginAccount(c.getString(c.getColumnIndex("loginAccount")));
				user.setHeaderIcon(c.getString(c.getColumnIndex("headerIcon")));
				user.setDeptId(c.getString(c.getColumnIndex("deptId")));
				user.setDeptName(c.getString(c.getColumnIndex("deptName")));
				user.setPositionId(c.getString(c.getColumnIndex("positionId")));
				user.setPositionName(c.getString(c.getColumnIndex("positionName")));
				user.setGender(c.getString(c.getColumnIndex("gender")));
				user.setSignature(c.getString(c.getColumnIndex("signature")));
				user.setTelPhone(c.getString(c.getColumnIndex("telPhone")));
				user.setCompanyPhone(c.getString(c.getColumnIndex("companyPhone")));
				user.setEmail(c.getString(c.getColumnIndex("email")));
				user.setSort(c.getInt(c.getColumnIndex("sort")));
				user.setLastUpdatedTime(c.getString(c.getColumnIndex("lastUpdatedTime")));
				user.setIsEnable(c.getInt(c.getColumnIndex("isEnable")) == 1);
				user.setCompanyPhoneVisibility(c.getInt(c.getColumnIndex("companyPhoneVisibility")));
				user.setTelPhoneVisibility(c.getInt(c.getColumnIndex("telPhoneVisibility")));
				user.setSortLetters(c.getString(c.getColumnIndex("sortLetters")));
				user.setPinYin(c.getString(c.getColumnIndex("pinYin")));
				user.setStarMark(c.getInt(c.getColumnIndex("starMark")));
				users.add(user);
			}
		} finally {
			c.close();
		}
		return users;
	}
}
