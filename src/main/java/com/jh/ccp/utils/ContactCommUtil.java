package com.jh.ccp.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import android.text.TextUtils;

import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;

/**
 * 组织通讯录数据的整理：拼音和索引字母、星标保留、去重，以及按部门缓存的成员列表。
 */
public class ContactCommUtil {
	/**
	 * Keyed by department id. It is only touched through the synchronized methods, so all access
	 * holds the class lock.
	 */
	private static final Map<String, List<UserInfoDTO>> deptCache = new HashMap<String, List<UserInfoDTO>>();

	public static void setSingleSortLetters(UserInfoDTO user) {
		String pinyin = PinYinUtils.getPingYin(user.getName());
		user.setPinYin(pinyin);
		user.setSortLetters(sortLetter(pinyin));
	}

	public static void setSingleSortLetters(DeptInfoDTO dept) {
		String pinyin = PinYinUtils.getPingYin(dept.getDeptName());
		dept.setPinYin(pinyin);
		dept.setSortLetters(sortLetter(pinyin));
	}

	private static String sortLetter(String pinyin) {
		// For example, "zhangsan" gives "Z". Empty pinyin, or a first character outside A-Z such
		// as a digit, gives "#".
		String letter = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.CHINA);
		return letter.matches("[A-Z]") ? letter : "#";
	}

	/** 把 dbDtos 中已加星标、又在新数据 temp 里出现的用户记到 starMarks */
	public static void removeStarMark(List<UserInfoDTO> temp, List<UserInfoDTO> dbDtos, List<UserInfoDTO> starMarks) {
		// Matching is by userId. A null temp gives an empty set, so nothing is added. This adds to
		// starMarks and removes nothing.
		Set<String> ids = ids(temp);
		for (UserInfoDTO user : dbDtos) {
			if (user.getStarMark() == 1 && ids.contains(user.getUserId())) {
				starMarks.add(user);
			}
		}
	}

	/** 从 dbDtos 中去掉新数据 temp 里也有的用户 */
	public static void removeRepeatData(List<UserInfoDTO> temp, List<UserInfoDTO> dbDtos) {
		Set<String> ids = ids(temp);
		// Walks backwards so that removing by index does not skip the element after a removed one.
		for (int i = dbDtos.size() - 1; i >= 0; i--) {
			if (ids.contains(dbDtos.get(i).getUserId())) {
				dbDtos.remove(i);
			}
		}
	}

	/**
	 * 为全部用户设置拼音字母和更新时间，恢复 starMarks 中用户的星标；sort 为 true 时按字母排序。
	 */
	public static void setListDataSortLetters(List<UserInfoDTO> users, boolean sort, String updateTime,
			List<UserInfoDTO> starMarks) {
		// A null starMarks restores no stars. Stars are only set here, never cleared, so a user
		// already marked 1 stays marked.
		Set<String> starred = ids(starMarks);
		for (UserInfoDTO user : users) {
			setSingleSortLetters(user);
			user.setLastUpdatedTime(updateTime);
			if (starred.contains(user.getUserId())) {
				user.setStarMark(1);
			}
		}
		if (sort) {
			Collections.sort(users, new PinyinComparator());
		}
	}

	/** 某部门的成员（缓存），没有缓存时为 null */
	public static synchronized List<UserInfoDTO> getDeptUsers(String deptId) {
		return deptCache.get(deptId);
	}

	public static synchronized void putDeptUsers(String deptId, List<UserInfoDTO> users) {
		// Stores a copy, so later changes to the caller's list do not reach the cache.
		// getDeptUsers returns the cached list itself.
		deptCache.put(deptId, new ArrayList<UserInfoDTO>(users));
	}

	/** 通讯录更新后清除部门成员缓存 */
	public static synchronized void clearDeptCache() {
		deptCache.clear();
	}

	private static Set<String> ids(List<UserInfoDTO> users) {
		Set<String> ids = new HashSet<String>();
		if (users != null) {
			for (UserInfoDTO user : users) {
				ids.add(user.getUserId());
			}
		}
		return ids;
	}
}
