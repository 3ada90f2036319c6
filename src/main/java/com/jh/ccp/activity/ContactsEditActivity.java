package com.jh.ccp.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.util.GsonUtil;

/**
 * 选择组织成员（可多选）：已在 "contact_list" 中的成员不列出，选中的成员 id 以 JSON 数组放在结果的
 * "result" 中返回。有 "DEPTINFO" 时只列出该部门的成员。总人数不超过讨论组上限。
 */
public class ContactsEditActivity extends BaseActivity {
	/**
	 * DeptListActivity uses the same request code when it opens this page.
	 */
	public static final int REQUEST_CODE = 200;
	private final List<UserInfoDTO> users = new ArrayList<UserInfoDTO>();
	private ListView listView;
	private int existing;

	public static void startContactsEditActivity(Context context, ArrayList<String> userIds, int chatType) {
		Intent intent = new Intent(context, ContactsEditActivity.class);
		intent.putStringArrayListExtra("contact_list", userIds);
		intent.putExtra("chatType", chatType);
		((Activity) context).startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActionBar != null) {
			mActionBar.setTitle("选择联系人");
		}
		ArrayList<String> chosen = getIntent().getStringArrayListExtra("contact_list");
		// This is the number of members already in the chat. It is added to the new picks when the
		// group limit is checked.
		existing = chosen == null ? 0 : chosen.size();
		DeptInfoDTO dept = (DeptInfoDTO) getIntent().getSerializableExtra("DEPTINFO");
		List<String> names = new ArrayList<String>();
		for (UserInfoDTO user : UserInfoDao.getInstance(this).getUserInfo()) {
			// Members already listed are left out. users and names are filled in the same order,
			// so a row position is also an index into users.
			if ((chosen == null || !chosen.contains(user.getUserId()))
					&& (dept == null || dept.getDeptId().equals(user.getDeptId()))) {
				users.add(user);
				names.add(user.getName());
			}
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});
		root.addView(ok);
		setContentView(root);
	}

	private void finishWithResult() {
		List<String> ids = new ArrayList<String>();
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < users.size(); i++) {
			if (checked.get(i)) {
				ids.add(users.get(i).getUserId());
			}
		}
		// With nothing picked the page closes without a result, so the caller receives
		// RESULT_CANCELED.
		if (ids.isEmpty()) {
			finish();
			return;
		}
		int max = CCPAppinit.getInstance(this).getGroupMax();
		// The limit covers existing plus new members, e.g. 8 existing plus 3 picked with a maximum
		// of 10 is rejected. The page stays open so the choice can be changed.
		if (existing + ids.size() > max) {
			showToast("讨论组最多" + max + "人");
			return;
		}
		Intent data = new Intent();
		// The ids go back as one JSON array string.
		data.putExtra("result", GsonUtil.format(ids));
		setResult(RESULT_OK, data);
		finish();
	}
}
