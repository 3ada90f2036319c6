package com.jh.settingcomponent.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.net.NetStatus;
import com.jh.settingcomponent.activity.PhotoActivity;
import com.jh.settingcomponent.activity.SettingBaseActivity;
import com.jh.settingcomponent.interfaces.IResult;
import com.jh.settingcomponent.usercenter.extensible.db.GetUserExpandInfoDao;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataBaseParam;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataParams;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataReq;
import com.jh.settingcomponent.usercenter.extensible.dto.UpdateUserDataRes;
import com.jh.settingcomponent.usercenter.extensible.dto.UserExQueryInfoDTO;
import com.jh.settingcomponent.usercenter.extensible.ui.SettingOrgSignActivity;
import com.jh.settingcomponent.usercenter.extensible.ui.SettingUserExInfoActivity;
import com.jh.settingcomponent.usercenter.extensible.ui.SettingUserOrgInfoActivity;
import com.jh.settingcomponent.usercenter.task.UpdateUserInfoTask;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.EmployeeInfo;
import com.jh.userinfo.UserInfoController;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料：头像、昵称、签名、性别；有员工信息时显示企业资料（姓名、签名、手机、邮箱、企业电话），
 * 再列出本地缓存的扩展属性。点击各行进入对应的修改界面，性别在对话框中选择后直接提交。
 */
public class PersonalInfomationActivity extends SettingBaseActivity implements View.OnClickListener {
	private ImageView header;
	private TextView nick;
	private TextView sign;
	private TextView sex;
	private LinearLayout orgLayout;
	private LinearLayout exLayout;
	private BasicUserInfo user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_personal_info);
		((TextView) findViewById(R.id.personal_info_title)).setText("个人资料");
		findViewById(R.id.personal_info_return).setOnClickListener(this);
		header = (ImageView) findViewById(R.id.personal_info_header);
		nick = (TextView) findViewById(R.id.personal_info_nick);
		sign = (TextView) findViewById(R.id.personal_info_sign);
		sex = (TextView) findViewById(R.id.personal_info_sex);
		orgLayout = (LinearLayout) findViewById(R.id.personal_info_org);
		exLayout = (LinearLayout) findViewById(R.id.personal_info_ex);
		header.setOnClickListener(this);
		findViewById(R.id.personal_info_nick_rl).setOnClickListener(this);
		findViewById(R.id.personal_info_sign_rl).setOnClickListener(this);
		findViewById(R.id.personal_info_sex_rl).setOnClickListener(this);
	}

	/** Shows the cached values again, so edits made in the sub-screens appear on return. */
	@Override
	protected void onResume() {
		super.onResume();
		// Reread on every resume, because chooseSex and saveSex work on this field and the
		// sub-screens may have changed it.
		user = UserInfoController.getDefault().getBasicUserInfo();
		if (user != null) {
			nick.setText(user.getName());
			sign.setText(user.getDescription());
			sex.setText(user.getGender());
			// head_image is the default drawable handed to the loader, and the icon is requested
			// at 100 by 100.
			ImageLoader.load(this, header, user.getHeadIcon(), R.drawable.head_image, 100, 100);
		}
		// Runs even without a basic user; a null employee hides the whole company block.
		showOrgInfo(UserInfoController.getDefault().getEmlopyee());
		showExInfo();
	}

	private void showOrgInfo(EmployeeInfo employee) {
		// Rows are rebuilt on each resume, so clearing first keeps them from piling up.
		orgLayout.removeAllViews();
		if (employee == null) {
			orgLayout.setVisibility(View.GONE);
			return;
		}
		orgLayout.setVisibility(View.VISIBLE);
		// The name row shows no value; it only opens the editor.
		addRow(orgLayout, "姓名", null, orgIntent(SettingUserOrgInfoActivity.SET_NAME));
		// The company signature has its own screen. The other rows share
		// SettingUserOrgInfoActivity, picked by "where".
		addRow(orgLayout, "企业签名", employee.getSignature(), new Intent(this, SettingOrgSignActivity.class));
		addRow(orgLayout, "手机", employee.getTelPhone(), orgIntent(SettingUserOrgInfoActivity.SET_PHONE));
		addRow(orgLayout, "邮箱", employee.getEmail(), orgIntent(SettingUserOrgInfoActivity.SET_EMAIL));
		addRow(orgLayout, "企业电话", employee.getCompanyPhone(), orgIntent(SettingUserOrgInfoActivity.SET_BUSINESS_PHONE));
	}

	private Intent orgIntent(int where) {
		Intent intent = new Intent(this, SettingUserOrgInfoActivity.class);
		// "where" holds one of the SET_ codes, telling the editor which field to change.
		intent.putExtra("where", where);
		return intent;
	}

	private void showExInfo() {
		exLayout.removeAllViews();
		// Read from the local cache for this app and the logged-in user; nothing is fetched here.
		// A null list leaves the block empty.
		List<UserExQueryInfoDTO> infos = GetUserExpandInfoDao.getInstance(this).getUserExInfoData(
				AppSystem.getInstance().getAppId(), ILoginService.getIntance().getLoginUserId());
		if (infos == null) {
			return;
		}
		for (UserExQueryInfoDTO info : infos) {
			Intent intent = new Intent(this, SettingUserExInfoActivity.class);
			// Here "where" carries the attribute name, not a SET_ code. Value and code let the
			// editor prefill and address the attribute.
			intent.putExtra("where", info.getName());
			intent.putExtra("value", info.getExValue());
			intent.putExtra("code", info.getCode());
			addRow(exLayout, info.getName(), info.getExValue(), intent);
		}
	}

	/**
	 * A null value shows as empty text. The intent is final because the row's listener captures
	 * it.
	 */
	private void addRow(LinearLayout parent, String name, String value, final Intent intent) {
		View row = View.inflate(this, R.layout.setting_personal_info_item, null);
		((TextView) row.findViewById(R.id.personal_info_item_name)).setText(name);
		((TextView) row.findViewById(R.id.personal_info_item_value)).setText(value == null ? "" : value);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
		parent.addView(row);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.personal_info_return) {
			finish();
		} else if (id == R.id.personal_info_header) {
			show(PhotoActivity.class);
		} else if (id == R.id.personal_info_nick_rl) {
			show(SettingNickActivity.class);
		} else if (id == R.id.personal_info_sign_rl) {
			show(SettingSignActivity.class);
		} else if (id == R.id.personal_info_sex_rl) {
			chooseSex();
		}
	}

	private void chooseSex() {
		// Passes the current gender, or null without a user.
		final ChooseSexDialog dialog = new ChooseSexDialog(this, user == null ? null : user.getGender());
		dialog.setConfirmOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the choice is checked, so the dialog closes even when nothing
				// is sent.
				dialog.dismiss();
				String chosen = dialog.getSex();
				// A request goes out only with a known user and a non-empty choice that differs
				// from the current gender.
				if (user != null && !TextUtils.isEmpty(chosen) && !chosen.equals(user.getGender())) {
					saveSex(chosen);
				}
			}
		});
		dialog.show();
	}

	/** Sends the "Gender" update; the cached user and the screen change only when the server confirms. */
	private void saveSex(final String gender) {
		// Without a network, the user gets a toast and nothing is sent; the cached user stays
		// unchanged.
		if (!NetStatus.hasNet(getApplicationContext())) {
			showToast("网络连接失败，请检查网络");
			return;
		}
		UpdateUserDataParams params = new UpdateUserDataParams();
		// Addressed by the logged-in user id, not by the cached user object.
		params.setID(ILoginService.getIntance().getLoginUserId());
		List<UpdateUserDataBaseParam> list = new ArrayList<UpdateUserDataBaseParam>();
		UpdateUserDataBaseParam param = new UpdateUserDataBaseParam();
		param.setKey("Gender");
		param.setValue(gender);
		list.add(param);
		params.setList(list);
		UpdateUserDataReq req = new UpdateUserDataReq();
		req.setModifyDTO(params);
		excuteTask(new UpdateUserInfoTask(req, new IResult() {
			@Override
			public void success(Object obj) {
				// Only an UpdateUserDataRes with IsSuccess true counts as saved; any other answer
				// shows the failure toast.
				if (obj instanceof UpdateUserDataRes && ((UpdateUserDataRes) obj).isIsSuccess()) {
					user.setGender(gender);
					// The cache is saved and listeners are notified before the label changes, so
					// both show the same gender.
					UserInfoController.getDefault().saveBaseAndNotify(user);
					sex.setText(gender);
					showToast(getString(R.string.save_success));
				} else {
					showToast(getString(R.string.save_fail));
				}
			}

			@Override
			public void fail(Object obj) {
				showToast(getString(R.string.save_fail));
			}
		}));
	}
}
