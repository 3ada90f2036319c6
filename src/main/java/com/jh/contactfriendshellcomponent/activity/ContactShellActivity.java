/*
 * Activity that shows the contacts screen, but only to a logged-in user. onCreate registers this
 * class with the contactGroup manager, shows a progress dialog and asks LoginAPPTypeManager for
 * the user's identity. When the callback fires, the dialog is dismissed and a ContactsView is
 * built, in organisation mode only when the app type is 2. Each resume clears the notification and
 * the current user's new-message flag. Back press opens the configured home page when this task
 * holds no other activity.
 */
package com.jh.contactfriendshellcomponent.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.common.login.bean.CheckOrgUserDto;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactfriendshellcomponent.view.ContactsView;
import com.jh.contactgroupcomponentinterface.IGroupManager;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.util.NotificationUtilAdviews;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.R;

import java.util.List;

public class ContactShellActivity extends BaseActivity implements OnClickListener {

	/**
	 * Created by initTabView before the identity request starts; both the callback and
	 * showToastOnUiThread dismiss it, so it must exist before either can run.
	 */
	private ProgressDialog mProgressDialog;
	private Button returnButton;
	/**
	 * Shared across instances; supplies the new-message flag cleared on resume and the home page
	 * class name used on back press.
	 */
	private static final AdvertiseSetting setting = AdvertiseSetting.getInstance();
    private ConcurrenceExcutor mExcutor = new ConcurrenceExcutor(10);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android accepts a window feature only before content is added, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	    // A logged-out user is sent to login and onCreate stops there, so the layout
	    // and the identity lookup do not run.
	    if (!ILoginService.getIntance().isUserLogin()) {
	        ContactActivityManager.finishAll();
	        LoginActivity.startLogin(this);
	        finish();
	        return;
	    }
		// getImpl can return null when no implementation is registered, so every later use is
		// null-checked.
		mGroupManager = (IGroupManager) ImplerControl.getInstance().getImpl(
				"contactGroup", "IGroupManager", null);
		if (mGroupManager != null) {
			mGroupManager.setClassName(getClass().getName());
		}
		setContentView(R.layout.contact_friend_shell_activity_contacts);
    	setSupportProgressBarIndeterminateVisibility(false);
		// Must run before getUserIdentity below, because the callback calls
		// mProgressDialog.dismiss().
		initTabView();
		CheckOrgUserDto dto = new CheckOrgUserDto();
		String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml",
				"orgId");
		dto.setOrgId(orgId);
		dto.setUserId(ContextDTO.getCurrentUserId());

		LoginAPPTypeManager.getInstance().getUserIdentity(
				new LoginAppTypeCallBack() {

					@Override
					public void apptype(int apptype, String orgId,
							String orgCreatorId) {
						// apptype 2 yields true and any other value false; for example, apptype 1
						// builds the ContactsView with false.
						boolean isSuccess = false; // 判断是否是组织架构用户，然后来加载不同的联系人界面
						if (apptype == 2) {
							isSuccess = true;
						}
						mProgressDialog.dismiss();
						initViewPager(isSuccess);
					}
				});

		// When the intent has no JHMenuItem extra, the layout's own title text stays.
		JHMenuItem menuItem = (JHMenuItem) getIntent().getSerializableExtra("JHMenuItem");
		if (menuItem != null) {
			TextView title = (TextView) findViewById(R.id.contact_friend_shell_component_tile);
			title.setText(menuItem.getName());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later getIntent calls return this intent, but the title is read only in onCreate, so it
		// is not refreshed here.
		setIntent(intent);
	};

	private IGroupManager mGroupManager;

	@Override
	protected void onResume() {
		// 通知栏移除
		NotificationUtilAdviews.getInstance().cancelNotification();
		// Clears the new-message flag for the current user each time the activity returns to the
		// foreground.
		setting.setHasNewMessage(ContextDTO.getCurrentUserId(), false);
		super.onResume();
	}

	private static ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(1);

	/**
	 * Runs only from the identity callback, so the return button gets its listener and the
	 * contacts view appears only after that reply.
	 */
	private void initViewPager(boolean isOrg) {
		returnButton = (Button) findViewById(R.id.contact_friend_shell_component_return);
		returnButton.setOnClickListener(this);
		LinearLayout contacts = (LinearLayout) findViewById(R.id.contacts);
		ContactsView view = new ContactsView();
		View v = view.getContactsView(this,isOrg);
		// -1 is MATCH_PARENT, so the view fills the contacts container in both directions.
		LayoutParams rlp = new LinearLayout.LayoutParams(-1, -1);
		rlp.gravity = Gravity.CENTER_VERTICAL;
		v.setLayoutParams(rlp);
		contacts.addView(v);

	}

	private void initTabView() {
		initProgressDialog();
	}

	@Override
	public void onClick(View v) {
		if (R.id.contact_friend_shell_component_return == v.getId()){
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (mGroupManager != null) {
			mGroupManager.setClassName(getClass().getName());
		}
		super.onDestroy();
	}

	/**
	 * 返回时若当前任务中没有其他页面，则跳转到首页
	 */
	@Override
	public void onBackPressed() {
		final ActivityManager am = (ActivityManager) this.getSystemService(
				Context.ACTIVITY_SERVICE);
		// Asks for up to two running tasks; the first entry is the current task.
		final List<ActivityManager.RunningTaskInfo> tasks = am
				.getRunningTasks(2);
		// With more than one activity in this task, nothing is launched and the activity only
		// finishes.
		if (tasks != null && tasks.get(0).numActivities > 1) {

		} else {
			// An empty home page name, or one that Class.forName cannot resolve, falls through to
			// finish with no other screen started.
			String homePaper = setting.getHomePaper();
			if (!TextUtils.isEmpty(homePaper)) {
				try {
					Class<?> userAppClass = Class.forName(homePaper);
					Intent intent = new Intent();
					// CLEAR_TOP brings an existing home activity forward and removes any
					// activities above it.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(this, userAppClass);
					this.startActivity(intent);
				} catch (java.lang.ClassNotFoundException e) {

				}

			}
		}
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Can be called from a background thread; the dialog dismissal and the toast both run on the
	 * UI thread.
	 */
	public void showToastOnUiThread(final int resid) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mProgressDialog.dismiss();
				showToast(resid);
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initProgressDialog() {
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setMessage(getString(R.string.cc_checkOrg));
		mProgressDialog.setCanceledOnTouchOutside(false);
		// Back can cancel the dialog but touching outside cannot; the cancel listener does
		// nothing, so the identity callback still builds the view when it arrives.
		mProgressDialog.setCancelable(true);
		mProgressDialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		mProgressDialog.show();
	}

}
