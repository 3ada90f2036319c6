/*
 * Shows a customer-service scene screen whose only control is a return button. On creation it
 * registers with ContactActivityManager. Without a logged-in user, it finishes all tracked
 * activities and starts login. Leaving goes through exit, which reopens a configured home page
 * when this is the last activity in its task.
 */
package com.jh.customerservice.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.fragment.JHFragmentActivity;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.ContactActivityManager;
import com.pelmedor.commonlib.R;

import java.util.List;

public class CSSceneActivity extends JHFragmentActivity implements View.OnClickListener{
	
	private AdvertiseSetting setting = AdvertiseSetting.getInstance();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContactActivityManager.addActivity(this);
		if (!ILoginService.getIntance().isUserLogin())
		{
			ContactActivityManager.finishAll();
			LoginActivity.startLogin(this);
			this.finish();
		}
		setContentView(R.layout.cs_customer_service_scene_layout);
		initView();
	}
	
	private void initView() {
		findViewById(R.id.cs_scenes_return).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (R.id.cs_scenes_return == v.getId()) {
			onBackPressed();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	private void exit(){

	    // 判断当前任务栈中是否只剩此Activity，是则启动首页
	    ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
	    // Only the top task is checked. If it holds one activity, or the list is null, the stored
	    // home page class name is loaded by reflection and started with CLEAR_TOP; an unknown
	    // class name is ignored.
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(2);
		if (tasks == null || tasks.get(0).numActivities <= 1) {

			String homePaper = setting.getHomePaper(); 
			if (!TextUtils.isEmpty(homePaper)) {
				try {
					Intent intent = new Intent();  
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
					intent.setClass(this, Class.forName(homePaper));
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					
				}
			}
		}

		finish();
	
	}
	@Override
	public void onBackPressed() {
		// exit already calls finish; the superclass back handling still runs afterwards.
		exit();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
