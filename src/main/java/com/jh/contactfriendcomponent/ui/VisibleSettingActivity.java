/*
 * Shows the user's visibility settings, a list of UserDefineDTO fetched by GetVisibleSettingTask,
 * and switches between the list and a reload panel. onCreate runs initView before initData,
 * because loading uses the views it finds. Every load checks the network first. A non-null result
 * refills the shared userPropertyList in place so the adapter built on it redraws, while a null
 * result, a failure or no network shows the reload panel instead.
 */
package com.jh.contactfriendcomponent.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.jh.app.util.BaseToastV;
import com.jh.contactfriendcomponent.task.GetVisibleSettingTask;
import com.jh.contactfriendcomponent.ui.adapter.VisibleSettingAdapter;
import com.jh.publiccomtactinterface.model.UserDefineDTO;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.util.DensityUtil;
import com.jh.utils.NetUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/****
 * 可见设置
 */
public class VisibleSettingActivity extends BaseActivity {
	//显示列表
	private ListView lv_visible;
	//显示列表适配器
	private VisibleSettingAdapter adapter;
	//可见设置数据列表
	private List<UserDefineDTO> userPropertyList;
	//重载View
	private View reLoadView;
	//提示语
	private TextView hintView;
	//列表底部空白
	private View blankView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cc_activity_visible_setting);
		mActionBar.setTitle("可见设置");
		initView();
		initData();
	}
	
	private void initData() {
		userPropertyList = new ArrayList<UserDefineDTO>();
		adapter = new VisibleSettingAdapter(this, userPropertyList);
		lv_visible.setAdapter(adapter);
		// The list starts empty and is filled only when the task succeeds.
		getVisibleSetting();
	}

	private void getVisibleSetting() {
		if(!NetUtils.isNetworkConnected(this)){
			BaseToastV .getInstance(this).showToastShort("网络链接不可用，操作失败");
			lv_visible.setVisibility(View.GONE);
			reLoadView.setVisibility(View.VISIBLE);
			return;
		}
		GetVisibleSettingTask task = new GetVisibleSettingTask(new ICallBack<List<UserDefineDTO>>() {

			@Override
			public void success(List<UserDefineDTO> retunObj) {
				if(retunObj!=null){
					lv_visible.setVisibility(View.VISIBLE);
					reLoadView.setVisibility(View.GONE);
					// The list is cleared and refilled in place, because the adapter was built on
					// this same list.
					userPropertyList.clear();
					userPropertyList.addAll(retunObj);
					adapter.notifyDataSetChanged();
				}else{
					lv_visible.setVisibility(View.GONE);
					reLoadView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void fail(List<UserDefineDTO> retunObj) {
				lv_visible.setVisibility(View.GONE);
				reLoadView.setVisibility(View.VISIBLE);
			}

		});
		
		// excuteTask is called only after the network check passed.
		excuteTask(task);
	}

	private void initView() {
		lv_visible = (ListView)findViewById(R.id.lv_visible);
		reLoadView=findViewById(R.id.rl_reload);
		hintView = (TextView)findViewById(R.id.tv_hint);
		// The reload panel always shows this fixed failure text, whichever path led to it.
		hintView.setText("获取数据失败");
		addBlankFooter();
	}
	
	private void addBlankFooter(){
		blankView = new View(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 120));
		blankView.setLayoutParams(params);
		// The 120 dp footer is added in initView, which runs before setAdapter in initData, since
		// older Android versions reject addFooterView after an adapter is set.
		lv_visible.addFooterView(blankView);
	}
	
	public void onLoad(View view){
		// Retries the whole load, including the network check.
		getVisibleSetting();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			onBackPressed();
		}
		// Returning true consumes home and every other item here, so the superclass never handles
		// them.
		return true;
	}
	

}
