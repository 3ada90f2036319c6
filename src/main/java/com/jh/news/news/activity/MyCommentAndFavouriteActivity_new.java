/*
 * Shows the user's comments and favourites through two helper objects, MyComment and MyFavourite,
 * both built on this activity. viewChange switches which helper is visible and records the choice
 * in isFavouriteUI, which decides where activity results go. Logout goes through the login
 * service; the listener registered in onCreate and removed in onDestroy dismisses the progress
 * dialog and opens the login screen. When the public static isNeedRef flag is true at resume, both
 * helpers reload user info once and the flag is cleared.
 */
package com.jh.news.news.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.DoAfterLogout;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.net.NetworkUtils;
import com.jh.news.com.activity.NewsBaseActivity;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.com.view.ProgressDialog;
import com.jh.news.news.mycommentandfavourite.MyComment;
import com.jh.news.news.mycommentandfavourite.MyFavourite;
import com.jh.news.usercenter.model.User;
import com.jh.news.v4.newui.CustomShared;
import com.jh.settingcomponentinterface.constants.SettingConstants;
import com.jh.settingcomponentinterface.interfac.ISettingInterface;
import com.pelmedor.commonlib.R;

import java.util.HashMap;
import java.util.List;

/**
 * 新的评论和收藏界面
 */
public class MyCommentAndFavouriteActivity_new extends NewsBaseActivity implements
		View.OnClickListener {

	/**
	 * Request code whose result reloads both helpers' user info, or restarts the screen when no
	 * user was loaded.
	 */
	private static final int REFRESHPERSONMAKE = 168;

	private ConcurrenceExcutor concurrenceExcutor;
	private MyFavourite myFavourite;

	private MyComment myComment;
    private User user;
	private Button returnButton;
	private Button title_rightButton;
	private TextView title;
	private ProgressDialog loadDialog;
	private boolean isFavouriteUI = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycommentandfavouriteactivity_new);
		// 标记处理消息，已经进入过 "我的评论收藏" 界面
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			// Only when the network is available, the "recommentsreddot" flag keyed by the current
			// user id is set to false.
			CustomShared.getIntance(getApplicationContext()).saveBoolean(
					"recommentsreddot" + ContextDTO.getCurrentUserId() + "",
					false);
		}
		loadDialog = new ProgressDialog(this);
		if(concurrenceExcutor != null) {
			concurrenceExcutor = null;
		}
		concurrenceExcutor = new ConcurrenceExcutor(1);
		View topBarView = findViewById(R.id.include_nav_save_layout);
		initTopBarView(topBarView);
		initCommAndFav();
		user = NewsApplication.getUser();
		// Registration is paired with the unregister in onDestroy, so the listener acts only while
		// this activity exists.
		ILoginService.getIntance().registerLogoutListener(doAfterLogout);
	}

    private void initTopBarView(View view) {
        title = (TextView) view.findViewById(R.id.include_nav_usercenter_title);
        title_rightButton = (Button) view.findViewById(R.id.include_nav_usercenter_exit);
        returnButton = (Button) view.findViewById(R.id.include_nav_usercenter_return);
        returnButton.setOnClickListener(this);
        title_rightButton.setOnClickListener(this);
    }
	
	private void initCommAndFav() {
		myComment = new MyComment(this);
		myFavourite = new MyFavourite(this);
	}

	@Override
	public void onClick(View v) {
		// Two independent reference checks; each click matches at most one of the buttons.
		if(returnButton == v){
		    exit();
		}
		if(title_rightButton == v){
			// The button stays disabled until doAfterLogout enables it again.
			title_rightButton.setEnabled(false);
			loadDialog.setMessage("正在注销..");
			loadDialog.show();
			ILoginService.getIntance().logout(this);
		}
	}
	/**
	 * Run by the login service after logout; it closes the dialog, opens the login screen and
	 * finishes this activity.
	 */
	DoAfterLogout doAfterLogout = new DoAfterLogout() {
		@Override
		public void doAfterLogout() {

			loadDialog.dismiss();
			title_rightButton.setEnabled(true);
			Intent intent = new Intent();
			intent.setClass(MyCommentAndFavouriteActivity_new.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
		}
	};
	
	/**
	 * Opens the settings component's personal-info screen, or shows a toast when that component is
	 * not available.
	 */
	public void toEditAct(){
		ISettingInterface  iSettingInterface = (ISettingInterface) ImplerControl.getInstance().getImpl(SettingConstants.COMPONENTNAME, "ISettingInterface", null);
		if (iSettingInterface != null) {
			iSettingInterface.gotoPersonalInfo(MyCommentAndFavouriteActivity_new.this);
		}else {
			BaseToastV.getInstance(this).showToastShort("不支持此组件");
		} 
	}
	
	/**
	 * Each flag is passed to its helper's showHide; isFavouriteUI keeps the favourite flag so
	 * later results reach the visible helper.
	 */
	public void viewChange(boolean comment,boolean favourite){
		isFavouriteUI = favourite;
		myComment.showHide(comment);
		myFavourite.showHide(favourite);
	}

	private void exit() {
		List<ActivityManager.RunningTaskInfo> first = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(2);
		// With this as the only activity in its task, the home activity is found through the
		// "layoutType" value read from appId.xml, looked up in the format configuration and loaded
		// by class name. If that class is missing, the error is printed and the activity just
		// finishes.
		if (first == null || first.get(0).numActivities <= 1) {
			Intent intent = new Intent();
            HashMap<String, Format>  formats =  FormatConfigLoader.newInstance().getFormats();
            String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml","layoutType");
            Format tempFormat =  formats.get(layoutType);
            String act = tempFormat.getActivity();
	        try {
	            Class<?> cls = Class.forName(act);
	            intent.setClass(this,cls);
	            startActivity(intent);
	        } catch (ClassNotFoundException e) {
	            e.printStackTrace();
	        }
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REFRESHPERSONMAKE == requestCode) {
			// Cleared here because this branch already reloads, so onResume does not reload a
			// second time.
			isNeedRef = false;
			if(user != null){
				myComment.loadUserInfo();
				myFavourite.loadUserInfo();
			} else{
				startMe();
                exit();
			}
		} else {
			// Results with any other request code go only to the helper currently shown.
			if(isFavouriteUI){
				myFavourite.onActivityResult(requestCode, resultCode, data);
			}else{
				myComment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: an open dialog is dismissed first, then the screen exits.
		boolean f = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if(loadDialog != null && loadDialog.isShowing()){
				loadDialog.dismiss();
			}
			exit();
			f = true;

			return f;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void startMe() {
		if (ILoginService.getIntance().isUserLogin()) {
			startActivity(new Intent(this, MyCommentAndFavouriteActivity_new.class));
		}else{
			startActivity(new Intent(this, LoginActivity.class));
		}
	}
	
	// 更新评论数目
	public void setCommentCount(int commentCount) {
		// Negative counts become 0; the clamped comment count is handed to myFavourite.
		int count = commentCount < 0 ? 0 : commentCount;
		myFavourite.setCommentCount(count);
	}

	// 更新收藏数目
	public void setFavouriteCount(int myAllFavouriteNews) {
		// Same clamping; the favourite count is handed to myComment.
		int count = myAllFavouriteNews < 0 ? 0 : myAllFavouriteNews;
		myComment.setFavouriteCount(count);
	}

	/**
	 * A single Toast is reused, so a new message replaces the text shown. Empty or null strings
	 * are ignored.
	 */
	Toast toast = null;
	@Override
	public void showToast(String string) {
		if(!TextUtils.isEmpty(string)){
			if (toast == null) {
				toast = Toast.makeText(this, string, Toast.LENGTH_SHORT);
			} else {
				toast.setText(string);
			}
			toast.show();
		}
		
	}

	/**
	 * Static, so its value is shared by every instance of this activity.
	 */
	public static boolean isNeedRef = false;

	@Override
    protected void onResume() {
		super.onResume();
		if(isNeedRef){
			ref();
			isNeedRef = false;
		}
	}

	/**
	 * Reloads only when a user was present at onCreate.
	 */
	private void ref(){
		if(user != null){
			myComment.loadUserInfo();
			myFavourite.loadUserInfo();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ILoginService.getIntance().unregisterLogoutListener(doAfterLogout);
	}
}
