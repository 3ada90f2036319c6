package com.jh.ccp.activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.utils.ContactCommUtil;
import com.jh.ccp.utils.PinyinComparator;

/**
 * 组织成员列表（按拼音排序）：有 "DEPTINFO" 时只列该部门的成员；点击查看详情。
 */
public class ContactListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private List<UserInfoDTO> users;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeptInfoDTO dept = (DeptInfoDTO) getIntent().getSerializableExtra("DEPTINFO");
		if (mActionBar != null) {
			mActionBar.setTitle(dept == null ? "通讯录" : dept.getDeptName());
		}
		// The unfiltered list and each department are cached under different keys: "" for all
		// users, the department id otherwise.
		String key = dept == null ? "" : dept.getDeptId();
		users = ContactCommUtil.getDeptUsers(key);
		// On a cache miss the list is filtered, sorted by pinyin once and stored. Later opens with
		// the same key reuse the sorted list as it is.
		if (users == null) {
			users = new ArrayList<UserInfoDTO>();
			for (UserInfoDTO user : UserInfoDao.getInstance(this).getUserInfo()) {
				if (dept == null || dept.getDeptId().equals(user.getDeptId())) {
					users.add(user);
				}
			}
			Collections.sort(users, new PinyinComparator());
			ContactCommUtil.putDeptUsers(key, users);
		}
		List<String> names = new ArrayList<String>();
		for (UserInfoDTO user : users) {
			names.add(user.getName());
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("contact_details", "contact_details_bean");
		// Rows were built in the order of users, so the position indexes it directly. The bean
		// itself is passed, so the details page needs no database lookup.
		bundle.putSerializable("contact_details_bean", users.get(position));
		ContactDetailsActivity.startActivity(this, bundle);
	}
}
