/*
 * Shows a grid of ways to earn gold coins. onCreate reads the notify flag, inflates the layout and
 * starts a GetEarnItemsTask. Its callback fills the data list with server items, or with an empty
 * list on failure, then initAdapter appends local earn methods, stores the list through
 * GoldEarnMethodDBHelper and shows either the grid or an error view that reruns the task when
 * tapped. A tap on an item opens the login screen while the user is logged out; once logged in, it
 * opens a web view or an activity chosen by class name. Logged-out users also get a hey dialog one
 * second after the grid appears, and both the return button and the back key go through
 * finishEarn.
 */
package com.pelmedor.gold;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinhe.goldappInterface.interfaces.IClickHeyDialogCallBack;
import com.pelmedor.commonlib.R;
import com.pelmedor.gold.adapter.GoldEarnMethodsAdapter;
import com.pelmedor.gold.controller.IClickEarnItemCallBack;
import com.pelmedor.gold.controller.IGetEarnItemsCallBack;
import com.pelmedor.gold.controller.LocalAppManager;
import com.pelmedor.gold.db.GoldEarnMethodDBHelper;
import com.pelmedor.gold.dto.GoldTuple;
import com.pelmedor.gold.dto.GoldTupleDTO;
import com.pelmedor.gold.hey.HeyDialog;
import com.pelmedor.gold.reflect.JHWebReflection;
import com.pelmedor.gold.task.GetEarnItemsTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚钱
 * 
 * 
 */
@Deprecated
public class EarnGoldMethodsActivity extends BaseCollectActivity {
	/**
	 * Set to this in onCreate and passed to the task, the adapter and the launchers.
	 */
	private Context context;
	private TextView title;
	private ImageView returnBtn;// 返回按钮
	private TextView tv;
	private ImageView ivBg;
	private GridView items;
	/**
	 * Items behind the grid; written by both task callbacks and then extended in initAdapter, and
	 * null until the first callback runs.
	 */
	private List<GoldTupleDTO> data;
	private GoldEarnMethodsAdapter adapter;
	private LinearLayout gold_content_loading_faild;// 错误界面
	/**
	 * Copied from the launching Intent's notify extra; finishEarn reads it to decide whether to
	 * open GoldMainActivity.
	 */
	private boolean notify = false;
	// 初始化handler
	private Handler handler = new Handler() {

		// Handles nothing; the handler exists only as the queue for the delayed hey dialog posted
		// in initAdapter.
		@Override
		public void handleMessage(Message msg) {
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, because Android throws once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;

		Intent intent = getIntent();
		if (intent != null) {
			// A missing Intent or a missing extra both leave notify false.
			notify = intent.getBooleanExtra("notify", false);
		}
		setContentView(R.layout.activity_earn_methods);
		// initData looks up views by id, so the layout must be inflated first.
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adapter stays null until data has loaded; once it exists, the grid is redrawn on each
		// return to this screen, for example after login.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		items = (GridView) findViewById(R.id.earn_methods_gold_gv);
		ivBg = (ImageView) findViewById(R.id.earn_methods_gold_bg);
		tv = (TextView) findViewById(R.id.earn_methods_gold_tv1);

		returnBtn = (ImageView) findViewById(R.id.iv_retu);
		gold_content_loading_faild = (LinearLayout) findViewById(R.id.gold_content_loading_faild);
		returnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishEarn();
			}
		});
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("赚金币");

		// task is final so that both callbacks and the retry listener in initAdapter reuse the
		// same instance.
		final GetEarnItemsTask task = new GetEarnItemsTask(context);
		task.setCallBack(new IGetEarnItemsCallBack() {

			@Override
			public void initItemsData(GoldTuple dto) {
				// Replaces any earlier list with the server result; if that result is null,
				// initAdapter shows the error view.
				data = dto.getData();
				initAdapter(task);
			}

			@Override
			public void getItemsFail() {
				// On failure an empty list is used so that local items can still be shown; a list
				// from an earlier load is kept.
				if (data == null) {
					data = new ArrayList<GoldTupleDTO>();
				}
				initAdapter(task);
			}
		});
		excuteTask(task);
	}

	/**
	 * 初始化适配器
	 * 
	 * @param task
	 */
	private void initAdapter(final GetEarnItemsTask task) {
		if (data != null) {
			// Local earn methods are appended after the server items, and the combined list is
			// written to the database. Example: 3 server items plus 2 local ones give a grid of 5.
			data.addAll(LocalAppManager.getUserEarnMethodItems());
			GoldEarnMethodDBHelper.getInstance().insertItems(data);
		}

		// An empty result, such as a failed load with no local items, falls through to the error
		// view.
		if (data != null && data.size() != 0) {
			items.setVisibility(View.VISIBLE);
			ivBg.setVisibility(View.VISIBLE);
			tv.setVisibility(View.VISIBLE);
			gold_content_loading_faild.setVisibility(View.GONE);
			adapter = new GoldEarnMethodsAdapter(data, context);
			adapter.setCallBack(new IClickEarnItemCallBack() {
				@Override
				public void doClickTask(String hrefUrl, String webName, String code) {
					// Login is checked at tap time, not when the adapter is built, so logging in
					// later enables taps without rebuilding the grid.
					if (ILoginService.getIntance().isUserLogin()) {
						initClickTask(hrefUrl, webName, code);
					} else {
						// 前往登录
						LoginActivity.startLogin(EarnGoldMethodsActivity.this);
					}
				}
			});
			items.setAdapter(adapter);
			// 没有登录的状态显示嘿 的提示
			if (!ILoginService.getIntance().isUserLogin()) {
				// The hey dialog is shown 1000 ms after the adapter is set; onDestroy removes the
				// runnable if the screen is gone by then.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showHeyDialog();
					}
				}, 1000L);
			}
		} else {
			gold_content_loading_faild.setVisibility(View.VISIBLE);
			items.setVisibility(View.GONE);
			ivBg.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);

			// Tapping the error view reruns the same task, and its callbacks come back through
			// initAdapter.
			gold_content_loading_faild.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					excuteTask(task);
				}
			});
		}

	}

	/**
	 * 显示嘿提示框
	 */
	private void showHeyDialog() {
		HeyDialog dialog = new HeyDialog(this);
		dialog.setCallBack(new IClickHeyDialogCallBack() {
			@Override
			public void gotoLoginTask() {
				LoginActivity.startLogin(EarnGoldMethodsActivity.this);
			}
		});
		dialog.showHeyDialog();

	}

	/**
	 * 赚取金币点击事件
	 * 
	 * @param hrefUrl
	 */
	private void initClickTask(String hrefUrl, String webName, String code) {
		// A non-empty URL takes priority; the class name is used only when hrefUrl is null or
		// empty.
		if (!TextUtils.isEmpty(hrefUrl)) {
			startIUAppActivity(hrefUrl, webName, code);
		} else {
			startUserAppActivity(webName);
		}
	}

	/**
	 * 启动IU中托管的应用
	 */
	private void startIUAppActivity(String hrefUrl, String name, String code) {

		// The app id is appended as a query string: an hrefUrl of page becomes page?appId=
		// followed by the id.
		String url = hrefUrl + "?appId=" + AppSystem.getInstance().getAppId();

		JHWebViewData jhWebViewData = new JHWebViewData();
		jhWebViewData.setUrl(url);
		JHWebReflection.startJHWebview(context, jhWebViewData);
	}

	/**
	 * 启动APP服务中的应用
	 */
	private void startUserAppActivity(String webName) {
		if (!TextUtils.isEmpty(webName)) {
			// 按类名启动对应的Activity
			String className = webName;
			Intent intent = new Intent();
			// webName is used as a full class name inside this app's package; an empty name
			// launches nothing.
			intent.setClassName(context, className);
			startActivity(intent);
		}

	}

	/**
	 * 结束赚金币
	 */
	private void finishEarn() {
		// When the screen was launched with notify, GoldMainActivity is started with notify set to
		// true before this screen finishes.
		if (notify) {
			Intent intent = new Intent(this, GoldMainActivity.class);
			intent.putExtra("notify", true);
			startActivity(intent);
		}
		this.finish();
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// finishEarn runs on key-up and the event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishEarn();
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every callback and message queued on this handler, not only the hey
		// dialog runnable.
		handler.removeCallbacksAndMessages(null);
	}

}
