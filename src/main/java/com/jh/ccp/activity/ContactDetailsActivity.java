package com.jh.ccp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.UserInfoDao;

/**
 * 组织成员详情。参数里 "contact_details" 给出存放成员的键：值为 UserInfoDTO（"contact_details_bean"）
 * 或成员 id（"contact_details_id"）。可以给成员发消息。
 */
public class ContactDetailsActivity extends BaseActivity {

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, otherwise Android
	 * refuses to start the page.
	 */
	public static void startActivity(Context context, Bundle bundle) {
		Intent intent = new Intent(context, ContactDetailsActivity.class);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// This is a two-step lookup: "contact_details" names the extra that holds the member. A
		// UserInfoDTO is used as it is, and a String is read as a user id. A missing key or any
		// other type leaves the user null.
		String key = extras == null ? null : extras.getString("contact_details");
		Object value = key == null ? null : extras.get(key);
		final UserInfoDTO user = value instanceof UserInfoDTO ? (UserInfoDTO) value
				: value instanceof String ? UserInfoDao.getInstance(this).getUserInfo((String) value) : null;
		// When no member is found, a toast is shown and the page closes before any layout is
		// built.
		if (user == null) {
			showToast("没有该成员");
			finish();
			return;
		}
		if (mActionBar != null) {
			mActionBar.setTitle(user.getName());
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		addLine(root, "姓名", user.getName());
		addLine(root, "部门", user.getDeptName());
		addLine(root, "职位", user.getPositionName());
		// A phone line is shown only when its visibility flag is exactly 1.
		if (user.getTelPhoneVisibility() == 1) {
			addLine(root, "手机", user.getTelPhone());
		}
		if (user.getCompanyPhoneVisibility() == 1) {
			addLine(root, "电话", user.getCompanyPhone());
		}
		addLine(root, "邮箱", user.getEmail());
		// There is no send button on the current user's own details.
		if (!user.getUserId().equals(OrgUserInfoDTO.getInstance().getUserId())) {
			Button send = new Button(this);
			send.setText("发消息");
			send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChatActivity.startChatActivity(ContactDetailsActivity.this, 1, user.getUserId());
				}
			});
			root.addView(send);
		}
		setContentView(root);
	}

	private void addLine(LinearLayout root, String label, String value) {
		TextView line = new TextView(this);
		// A null value shows as just the label.
		line.setText(label + "：" + (value == null ? "" : value));
		root.addView(line);
	}
}
