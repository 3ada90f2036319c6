package com.jh.ccp.activity;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;

import com.jh.ccp.ActivityManager;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.utils.StringUtils;

/**
 * 工作聊天页面的基类，与通讯录页面的基类相同（ActionBar、任务执行、提示），并登记到 ActivityManager。
 */
public class BaseActivity extends com.jh.publiccontact.activity.BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is registered after super.onCreate and removed in onDestroy before super.
		ActivityManager.add(this);
	}

	/**
	 * 用户名字：userIds 为一个用户 id 或 id 的 JSON 数组，多个名字以逗号连接，找不到的用户略去。
	 */
	public String createUserName(String userIds) {
		List<String> ids;
		// A leading "[" means a JSON array. Anything else, including null, is taken as a single
		// id.
		if (userIds != null && userIds.trim().startsWith("[")) {
			ids = StringUtils.json2List(userIds);
		} else {
			ids = new ArrayList<String>();
			ids.add(userIds);
		}
		StringBuilder names = new StringBuilder();
		// Names follow the order of the lookup result, and unknown users are dropped. For example,
		// ["a","b","c"] with b unknown gives "A,C".
		for (UserInfoDTO user : UserInfoDao.getInstance(this).getUserInfosByIds(ids)) {
			if (names.length() > 0) {
				names.append(',');
			}
			names.append(user.getName());
		}
		return names.toString();
	}

	@Override
	protected void onDestroy() {
		ActivityManager.remove(this);
		super.onDestroy();
	}
}
