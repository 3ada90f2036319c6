package com.jh.ccp.activity;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.dao.DeptInfoDao;

/**
 * 组织架构：部门列表，按层级缩进。点部门查看成员；选择模式（"search_show_box"）下点部门从该部门选人，
 * 选出的结果原样返回给调用的页面。
 */
public class DeptListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Departments are kept in display order, so a row position indexes this list.
	 */
	private final List<DeptInfoDTO> depts = new ArrayList<DeptInfoDTO>();
	private boolean selectMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActionBar != null) {
			mActionBar.setTitle("组织架构");
		}
		selectMode = getIntent().getBooleanExtra("search_show_box", false);
		List<String> names = new ArrayList<String>();
		List<DeptInfoDTO> all = DeptInfoDao.getInstance(this).getDeptInfo();
		for (DeptInfoDTO dept : all) {
			// A root is a department whose parent id matches no other department in the list,
			// including one whose parent is missing.
			if (!hasParent(all, dept)) {
				addTree(all, dept, 0, names);
			}
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	private boolean hasParent(List<DeptInfoDTO> all, DeptInfoDTO dept) {
		for (DeptInfoDTO other : all) {
			// Skipping the department itself means one that names itself as parent still counts as
			// a root.
			if (other != dept && other.getDeptId().equals(dept.getParentId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The tree is added depth-first, each department followed by its children. Each level adds
	 * four spaces of indent, so level 2 gets eight. The self check stops a self-parented
	 * department from recursing into itself.
	 */
	private void addTree(List<DeptInfoDTO> all, DeptInfoDTO dept, int level, List<String> names) {
		depts.add(dept);
		StringBuilder indent = new StringBuilder();
		for (int i = 0; i < level; i++) {
			indent.append("    ");
		}
		names.add(indent + dept.getDeptName());
		for (DeptInfoDTO child : all) {
			if (child != dept && dept.getDeptId().equals(child.getParentId())) {
				addTree(all, child, level + 1, names);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DeptInfoDTO dept = depts.get(position);
		if (selectMode) {
			Intent intent = new Intent(this, ContactsEditActivity.class);
			// This page's extras are passed on (e.g. "contact_list", "chatType") so the picker
			// still leaves out existing members. DEPTINFO then narrows it to the tapped
			// department.
			intent.putExtras(getIntent());
			intent.putExtra("DEPTINFO", dept);
			startActivityForResult(intent, ContactsEditActivity.REQUEST_CODE);
		} else {
			Intent intent = new Intent(this, ContactListActivity.class);
			intent.putExtra("DEPTINFO", dept);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed pick is passed up and closes this page. A cancel leaves the department
		// list open for another choice.
		if (resultCode == RESULT_OK && data != null) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
