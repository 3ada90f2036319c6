/*
 * About screen. onCreate inflates the layout, then finds the views, wires the clicks and fills the
 * version label, in that order because the later steps use the views found first. Clicks open
 * feedback (or login when signed out), organization info or the H5 update action, or close the
 * screen. The H5 update row is made visible only when the login type lookup reports app type 2.
 */
package com.jh.settingcomponent.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.about.activity.FeedBackActivityNew;
import com.jh.common.about.view.CheckUpdateView;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.common.org.GetOrgInfoActivity;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.commonlib.R;
import com.pelmedor.cordovaInterface.Interface.IgetDownLoadUpData;
import com.pelmedor.cordovaInterface.constants.CordovaConstants;

/**
 * 关于应用界面
 * 
 */
public class AppAboutActivity extends SettingBaseActivity implements View.OnClickListener{
	public final static int ABOUT = 2;
	private TextView versionTextView;
	private TextView titleTextView;
	private CheckUpdateView checkupdateView;
	private LinearLayout setting_H5update;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appabout);
		buildComponents();
		
		bindListeners();
		
		initDatas();
	}


	private void buildComponents() {
		versionTextView = (TextView ) findViewById(R.id.activity_about_version);
		checkupdateView = (CheckUpdateView) findViewById(R.id.common_about_checkupdate_view);
		checkupdateView.setTag(this);
		titleTextView = (TextView) findViewById(R.id.include_nav_textview_title);
		setting_H5update = (LinearLayout) findViewById(R.id.setting_H5update);
		titleTextView.setText(R.string.app_about);
		
		// The callback only ever sets the row to VISIBLE. For any other app type, the row keeps
		// the visibility it has in the layout.
		LoginAPPTypeManager.getInstance().getUserIdentity(new LoginAppTypeCallBack() {

			@Override
			public void apptype(int apptype, String orgId, String orgCreatorId) {
				if (apptype == 2) {
					setting_H5update.setVisibility(View.VISIBLE);
				}				
			}
		});
		
	}

	private void bindListeners() {
		findViewById(R.id.feedback_ll).setOnClickListener(this);
		findViewById(R.id.include_nav_button_return).setOnClickListener(this);
		// The update row hands its click to the update view's own listener, not to onClick, which
		// has no branch for that id.
		findViewById(R.id.ll_common_about_checkupdate_view).setOnClickListener(checkupdateView.onClickListener);
		findViewById(R.id.setting_orginfo).setOnClickListener(this);
		findViewById(R.id.setting_H5update).setOnClickListener(this);
	}

	private void initDatas() {
		try {
		
			//获取packagemanager的实例  
			PackageManager packageManager = getPackageManager(); 
			//获取当前应用的包信息  
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);  
			String version = packInfo.versionName;  
			versionTextView.setText(getString(R.string.current_version_code) + version);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.feedback_ll) {
			// Feedback needs a signed-in user; otherwise the login screen is shown instead.
			if (ILoginService.getIntance().isUserLogin()) {
				show(FeedBackActivityNew.class);
			} else {
				show(LoginActivity.class);
			}
		} else if (id == R.id.setting_orginfo) {
			show(GetOrgInfoActivity.class);
		} else if (id == R.id.include_nav_button_return) {
			finish();
		} else if (id == R.id.setting_H5update) {
			
			// The implementation is looked up on every click, so the Cordova component can be
			// absent at run time. A null result shows a toast instead of failing.
			IgetDownLoadUpData downLoadUpData = (IgetDownLoadUpData) ImplerControl
					.getInstance().getImpl(CordovaConstants.CORDOVA_COMPONENT_NAME,
							"IgetDownLoadUpData", null);
			if (downLoadUpData != null) {
				downLoadUpData.getDownLoadUpdata(this, 2);
			}else {
				Toast.makeText(this, "请打本地化组件", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on back, but still passes the key event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
