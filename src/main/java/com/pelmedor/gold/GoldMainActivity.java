/*
 * Hosts a three-page gold screen in a ViewFlipper whose children are reached by position: 0 is a
 * MyGoldViewNew page, 1 a GoldAcountViewNew page and 2 a GoldTransferView page. Every page change
 * goes through switchChildView, which sends a signed-out user to login for any page other than 0.
 * onCreate reads the launch extras, wires the title menu, picks the first page from the intent and
 * loads the user into the static userId, userName and photoUrl fields. A local broadcast receiver
 * rebuilds page 0 after login, onStop and onResume compare the login state across a leave and
 * return, and back closes the menu, then returns to page 0, then exits.
 */
package com.pelmedor.gold;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.menu.IGotoActivity;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.R;
import com.pelmedor.gold.util.ViewUtil;
import com.pelmedor.gold.view.GoldAcountViewNew;
import com.pelmedor.gold.view.GoldTransferView;
import com.pelmedor.gold.view.MyGoldViewNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 金币主页面：我的金币、兑现单、转账
 */
public class GoldMainActivity extends BaseCollectActivity implements View.OnClickListener, IGotoActivity {

	/**
	 * The code casts children by position, so the layout order (0 gold, 1 account, 2 transfer)
	 * must match the tags, titles and check marks built in onCreate.
	 */
	private ViewFlipper view_fliper;// 切换容器

	private LinearLayout ll_title, ll_view_select;
	private TextView tv_title;

	private RelativeLayout rl_gold, rl_acount, rl_transfer;

	private ImageView iv_select, discoverPage;

	/**
	 * True while the page menu (ll_view_select and discoverPage) is open; back closes it before
	 * doing anything else.
	 */
	private boolean isSelect = false;

	/**
	 * checkView is the check mark now shown; views and strings are indexed by page number, the
	 * same index the ViewFlipper uses.
	 */
	private View checkView;
	private ArrayList<View> views = new ArrayList<View>();
	private ArrayList<String> strings = new ArrayList<String>();

	// 拉取数据的任务数
	private int taskNum = 0;
	/**
	 * Overwritten on each initChildView call; when signed out, userName and photoUrl become empty
	 * strings and userId is the last recorded id.
	 */
	public static String userId, userName, photoUrl;
	public static final String IMESSAGE = "imessage";// 消息提醒key
	public static final String CASHGOLD = "cashgold";// 消息提醒收到金币值key
	/**
	 * Read from the "notify" extra; when true, finishGoldMain reopens the task's base activity
	 * before finishing.
	 */
	private boolean notify = false;// 消息提醒标示
	private static final String ISSHOW_BACK = "ISSHOW_BACK";// 是否显示返回
	/**
	 * Defaults to true, so a launch without the extra keeps the back view; false hides iv_retu.
	 */
	private boolean show_back = true;

	/**
	 * handleMessage is empty; the handler only carries the delayed rebuild posted by the receiver,
	 * and onDestroy clears it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

		};
	};

	@Override
	public void viewActivity(Context context) {
		// Opens this activity with the back view shown.
		startGoldApp(context);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gold_main);
		Intent intent = getIntent();
		if (intent != null) {// 是否是消息提醒过来的，以及是否显示返回按钮
			notify = intent.getBooleanExtra("notify",false);
			show_back = intent.getBooleanExtra(ISSHOW_BACK,true);
		}
		if (!show_back) {
			findViewById(R.id.iv_retu).setVisibility(View.INVISIBLE);
		}
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_select = (ImageView) findViewById(R.id.iv_select);
		discoverPage = (ImageView)findViewById(R.id.iv_discover_page);
		ll_view_select = (LinearLayout) findViewById(R.id.ll_view_selecte);
		rl_gold = (RelativeLayout) findViewById(R.id.rl_gold);
		rl_acount = (RelativeLayout) findViewById(R.id.rl_acount);
		rl_transfer = (RelativeLayout) findViewById(R.id.rl_transfer);

		// Only the menu entry is hidden; page 2 stays in the flipper and initChildView and
		// notifyChildView still refresh it.
		rl_transfer.setVisibility(View.GONE);

		view_fliper = (ViewFlipper) findViewById(R.id.view_fliper);

		ll_title.setOnClickListener(this);
		rl_gold.setOnClickListener(this);
		rl_acount.setOnClickListener(this);
		rl_transfer.setOnClickListener(this);

		// Added in page order so showDisplayedChild can pick a page's mark by its index.
		views.add(findViewById(R.id.iv_gold_checked));
		views.add(findViewById(R.id.iv_acount_checked));
		views.add(findViewById(R.id.iv_transfer_checked));

		// Starts on page 0's mark so the first showDisplayedChild has a mark to hide.
		checkView = views.get(0);

		strings.add(getString(R.string.my_glod));
		strings.add(getString(R.string.goldacount));
		strings.add(getString(R.string.trans_glod));

		// Each tag holds the page index that onClick passes to switchChildView.
		rl_gold.setTag(0);
		rl_acount.setTag(1);
		rl_transfer.setTag(2);
		iv_select.setVisibility(View.VISIBLE);

		// The first page is chosen from the intent before user data is loaded by initUserInfo.
		dealWithMessage(getIntent());
		initUserInfo();
		regReceive();

	}

	private void regReceive() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("Login_save_userinfo");
		filter.addAction("com.jh.login.broadcast");
		// Registered on the application context's LocalBroadcastManager; onDestroy unregisters the
		// same receiver.
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext());
		broadcastManager.registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("Login_save_userinfo".equalsIgnoreCase(action)) {
				again();
			} else if ("com.jh.login.broadcast".equalsIgnoreCase(action)) {
				// "Login_save_userinfo" always triggers a rebuild; this action does so only when
				// login_content is 1, and a missing extra reads as -1.
				int content = intent.getIntExtra("login_content", -1);
				if (content == 1) {
					again();
				}
			}
		}

		// 登录后重建我的金币页面并刷新用户信息
		private void again() {
			// Posts the rebuild to run five seconds later without blocking the delivering thread.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// A fresh MyGoldViewNew goes back in at index 0, so every cast of child 0
					// still holds, then page 0 is shown and the user is reloaded.
					view_fliper.removeViewAt(0);
					view_fliper.addView(new MyGoldViewNew(GoldMainActivity.this), 0);
					switchChildView(0);
					initUserInfo();
				}
			}, 5000);
		}
	};

	// 记录页面离开前的登录状态，返回页面时据此刷新我的金币
	boolean isLogin = false;
	/**
	 * Set by onStop and cleared by onResume, so the refresh runs once per return and not on the
	 * first resume after onCreate.
	 */
	boolean out = false;

	protected void onStop() {// 离开页面时记录登录状态
		super.onStop();
		out = true;
		// Records the login state at leave time for onResume to compare.
		isLogin = isUserLogin();
	};

	private boolean isUserLogin() {
		return ILoginService.getIntance().isUserLogin();
	}

	protected void onResume() {
		super.onResume();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Example: signed out at onStop gives isLogin false and out true, so only the
				// state is re-recorded; signed in at onStop with more than one page skips to the
				// refresh of header and gold number.
				if (isLogin == false && out == true) {// 离开前未登录，只重新记录登录状态
					out = false;
					isLogin = isUserLogin();
				} else if (view_fliper != null && view_fliper.getChildCount() > 1 && out == true) {// 离开前已登录，刷新一次
					out = false;
					((MyGoldViewNew) view_fliper.getChildAt(0)).initLoginOrNotHeadView();
					((MyGoldViewNew) view_fliper.getChildAt(0)).notifyGoldNumber();
				}
				((MyGoldViewNew) view_fliper.getChildAt(0)).showNewItemSpot();//展示新项目小红点
			}
		});

	}

	// 获取用户信息并初始化子页面
	private void initUserInfo() {
		// Signed in with a null BasicUserInfo loads nothing; signed out loads the last user id
		// with empty name and icon.
		if (ILoginService.getIntance().isUserLogin()) {// 登录
			final BasicUserInfo userInfo = UserInfoController.getDefault().getBasicUserInfo();
			if (null != userInfo) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						initChildView(userInfo.getUserId(), userInfo.getName(), userInfo.getHeadIcon());
					}
				});
			}
		} else {// 未登录
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					/* 获取上一次记录的UserId */
					initChildView(ILoginService.getIntance().getLastUserId(),"","");
				}
			});
		}
	}

	private void initChildView(String userId, String name, String headIcon) {
		// Fills the static fields before starting page 0's web task; page 2 refreshes its gold
		// only when signed in.
		GoldMainActivity.userId = userId;
		GoldMainActivity.userName = name;
		GoldMainActivity.photoUrl = headIcon;
		((MyGoldViewNew) view_fliper.getChildAt(0)).excuteWebTask();
		if(isUserLogin()){
			((GoldTransferView) view_fliper.getChildAt(2)).refreshGold();
		}
	}
	
	
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.println("onNewIntent>>>>>>>>>>>>>>>>>>>>>>>");
		// Closes the menu, picks the page from the new intent, then reloads both pages behind a
		// progress view.
		inVisibleSelectView();
		dealWithMessage(intent);
		notifyChildView();
		super.onNewIntent(intent);

	}

	/* 处理消息提醒发来的Intent请求 */
	private void dealWithMessage(Intent intent) {
		// IMESSAGE with a non-empty CASHGOLD shows the amount and opens page 0; IMESSAGE with no
		// amount opens page 1, which needs login; anything else opens page 0.
		boolean isMessage = intent.getBooleanExtra(IMESSAGE, false);
		String gold = intent.getStringExtra(CASHGOLD);
		if (isMessage) {
			if (!TextUtils.isEmpty(gold)) {// 收到金币数不为空，弹出提示对话框。
				ViewUtil.showMessageAlert(this, gold);
				switchChildView(0);// 刷新我的金币
			} else {
				switchChildView(1);// 进入兑现单
			}
		} else {
			switchChildView(0);// 默认进我的金币
		}
	}

	// 显示加载框并刷新子页面数据
	private void notifyChildView() {
		// The progress view stays until stopAnimation brings taskNum to zero or below.
		ViewUtil.showProgressView(this, R.string.loading);
		((MyGoldViewNew) view_fliper.getChildAt(0)).notifyViewData();
		((GoldTransferView) view_fliper.getChildAt(2)).refreshGold();
	}

	private void showDisplayedChild(int index) {
		// Sets the title, shows the page, then moves the check mark from the old page to the new
		// one.
		tv_title.setText(strings.get(index));
		view_fliper.setDisplayedChild(index);
		checkView.setVisibility(View.INVISIBLE);
		checkView = views.get(index);
		checkView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (ll_title == v) {
			// Each title tap flips the menu open or closed and swaps the arrow image to match.
			isSelect = !isSelect;
			if (isSelect) {
				iv_select.setImageResource(R.drawable.view_select_up);
			} else {
				iv_select.setImageResource(R.drawable.view_select_down);
			}
			ll_view_select.setVisibility(isSelect ? View.VISIBLE : View.GONE);
			discoverPage.setVisibility(isSelect ? View.VISIBLE : View.GONE);
		} else if (rl_gold == v || rl_transfer == v || rl_acount == v) {
			// A menu row closes the menu and opens the page stored in its tag.
			inVisibleSelectView();
			switchChildView((Integer) v.getTag());
		}
	}

	private void switchChildView(int i) {
		// Hides the keyboard of the focused view before the page changes.
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// 未登录时只能查看我的金币，其他页面先去登录
		if (!isUserLogin() && i != 0) {
			LoginActivity.startLogin(GoldMainActivity.this);
		} else {
			// Page 1 starts its data fetch before it is shown; after showing, page 0 scrolls to
			// top and page 2 clears its values.
			if (i == 1) {
				((GoldAcountViewNew) view_fliper.getChildAt(1)).getNetDataNew(null);
			}
			showDisplayedChild(i);
			if (i == 0) {
				((MyGoldViewNew) view_fliper.getChildAt(0)).fromBack2Top();
			} else if (i == 2) {
				((GoldTransferView) view_fliper.getChildAt(2)).clearValue();
			}
		}
	}

	private void inVisibleSelectView() {
		// Puts the menu back in its closed state: down arrow, rows and discover image gone,
		// isSelect false.
		iv_select.setImageResource(R.drawable.view_select_down);
		ll_view_select.setVisibility(View.GONE);
		discoverPage.setVisibility(View.GONE);
		isSelect = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes an open menu first, then returns to page 0 from another page, and only
			// on page 0 leaves.
			if (isSelect) {
				inVisibleSelectView();
			} else {
				if (view_fliper.getDisplayedChild() != 0) {
					switchChildView(0);
				} else {
					ActivityManager aManager=(ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
					// numActivities above 1 in the top task means other pages sit below, so only
					// finishGoldMain runs; otherwise the home activity named by the Format for
					// appId.xml's layoutType is started first, and a missing class is only printed
					// before leaving.
					List<ActivityManager.RunningTaskInfo> list=aManager.getRunningTasks(2);
					//当前任务栈中还有其他页面时直接退出
					if(list!=null && list.get(0).numActivities>1){
						
					}else{
						// 栈中没有其他页面时先打开首页
						Intent intent=new Intent();
						
						HashMap<String, Format> fos=FormatConfigLoader.newInstance().getFormats();
						String layoutType=AppSystem.getInstance().readXMLFromAssets("appId.xml","layoutType") ;
						String activityStr=fos.get(layoutType).getActivity();
						Class<?> c = null;
						try {
							c = Class.forName(activityStr);
							intent.setClass(this, c);
							startActivity(intent);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}
					finishGoldMain();
				}
			}
			// Every back press is consumed here, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the class of the base (bottom) activity of the top task, or null when no task list
	 * is returned.
	 */
	private String getBaseActivityName(Context context) {
		String baseActivityClassName=null;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		// Only the top task is queried, and its bottom activity's class name is returned.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if(runningTaskInfos != null){
			ComponentName baseActivity=runningTaskInfos.get(0).baseActivity; //栈底Activity的包名类信息
			baseActivityClassName=baseActivity.getClassName();
		}
		return baseActivityClassName;
	}

	private void finishGoldMain() {
		// Reopens the base activity by class name with NEW_TASK and CLEAR_TOP, then finishes in
		// every case.
		if (notify) {// 是消息提醒进的此页面，在退出前打开任务栈底部的页面
			Intent it = new Intent();
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			it.setClassName(this, getBaseActivityName(this));
			startActivity(it);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1, which RechargeActivityNew.exit sets after a back press with web history,
		// reloads both pages.
		if (resultCode == 1) {
			notifyChildView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 返回键
	public void onBack(View v) {
		// Same steps as the back key in onKeyDown, for the on-screen back view.
		if (isSelect) {
			inVisibleSelectView();
		} else {
			if (view_fliper.getDisplayedChild() != 0) {
				switchChildView(0);
			} else {
				ActivityManager aManager=(ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> list=aManager.getRunningTasks(2);
				//当前任务栈中还有其他页面时直接退出
				if(list!=null && list.get(0).numActivities>1){
					
				}else{
					// 栈中没有其他页面时先打开首页
					Intent intent=new Intent();
					
					HashMap<String, Format> fos=FormatConfigLoader.newInstance().getFormats();
					String layoutType=AppSystem.getInstance().readXMLFromAssets("appId.xml","layoutType") ;
					String activityStr=fos.get(layoutType).getActivity();
					Class<?> c = null;
					try {
						c = Class.forName(activityStr);
						intent.setClass(this, c);
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
				finishGoldMain();
			}
		}
	}

	/*
	 * 线程计数器，提供开始和结束的标志，用于统一关闭动画
	 */
	public void registerTask() {
		// Counts a started data task; each call should be matched by one stopAnimation.
		taskNum++;
	}

	public void stopAnimation() {
		taskNum--;
		// Example: two registerTask calls take taskNum to 2; the first stop leaves 1, the second
		// reaches 0 and dismisses the progress view. A count at or below zero also dismisses.
		if (taskNum <= 0) {
			ViewUtil.dimissProgressView(this);
		}
	}

	public static void startGoldApp(Context context) {
		Intent intent = getGoldIntent(context, true);
		context.startActivity(intent);
	}
	
	public static Intent getGoldIntent(Context context, boolean isShowBack) {
		Intent intent = new Intent(context, GoldMainActivity.class);
		// NEW_TASK lets a non-activity context start it; CLEAR_TOP removes activities above an
		// existing instance in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(ISSHOW_BACK, isShowBack);
		return intent;
	}

	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending rebuild so it cannot touch the views after destroy, then unregisters the
		// receiver.
		handler.removeCallbacksAndMessages(null);
		if (null != receiver) {
			try {
				LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext());
				broadcastManager.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
