/*
 * Shows the customer-service contacts for one scene: it fills the list from the local contact
 * database at once, then refreshes it from the network through GetSceneUserTask on a
 * ConcurrenceExcutor. onCreate must run initView before initData, because initData and loadCS read
 * the scene fields that initView takes from the launching intent, and they fill the adapter that
 * initView creates. Each load drops the current user from the results. Network results are written
 * back to the database only when they belong to this app. The list, loading and reload views are
 * switched so that one of them is visible at a time, and tapping a row opens
 * ContactDetailActivity.
 */
package com.jh.customerservice.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.customerservice.adapter.CustomerNPCAdapter;
import com.jh.net.NetworkUtils;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.db.ContactDBHelper;
import com.jh.publiccontact.domain.GetUserInfosReq;
import com.jh.publiccontact.task.GetSceneUserTask;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.FaceConversionUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：真实的客服列表
 */
public class CustomerServiceListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private AdvertiseSetting setting = AdvertiseSetting.getInstance();
	private ListView mListView;
	private ConcurrenceExcutor excutor;
	private CustomerNPCAdapter adapter;
	private List<ContactDTO> contactList;
	private ContactDBHelper contactDBHelper;
	private String APP_ID = AppSystem.getInstance().getAppId();
	private String sceneAppId;
	private int sceneIndex;
	private String sceneType;
	private String sceneName;
	private String userId;
	private View loadingView;
	private View reloadView;
	private MenuItem refreshItem;
	BaseToastV mToast = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content; the indeterminate
		// progress feature requested here drives the spinner in setActionBarLoadingVisible.
		requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cc_customer_service_list_layout);
		excutor = new ConcurrenceExcutor(10);
		mToast = BaseToastV.getInstance(mContext);
		initActionBar();
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initActionBar(){
		mActionBar = getSupportActionBar();
        mActionBar.setLogo(android.R.color.transparent); 
        mActionBar.setIcon(android.R.color.transparent);
        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayUseLogoEnabled(true);
            mActionBar.setTitle(getString(R.string.app_name));
        }
	}
	
	private void initView(){
		initReloadView();
        if (FaceConversionUtil.getInstace().emojiLists.isEmpty()) {
        	FaceConversionUtil.getInstace().getFileText(getApplicationContext());
        }
        
        Intent intent = getIntent();
		if (intent != null) {
			sceneType = intent.getStringExtra("scene_type");
			sceneAppId = intent.getStringExtra("app_id");
			// A scene_index of -1 is the default when the extra is absent; any index of 0 or more
			// replaces the scene_type extra with the type that AdvertiseSetting maps to that
			// index.
			sceneIndex = intent.getIntExtra("scene_index", -1);
			if (sceneIndex >= 0){
				sceneType = setting.getSceneTypeByIndex(sceneIndex);
			}
			sceneName = intent.getStringExtra("scene_name");
		}
		
		mActionBar.setTitle("客服列表");
		
		mListView = (ListView) findViewById(R.id.customer_service_list);
		contactList = new ArrayList<ContactDTO>();
		adapter = new CustomerNPCAdapter(this, contactList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.cc_menu_refresh, menu);
		refreshItem = menu.findItem(R.id.menu_refresh);
		// Keeps a reference so setActionBarLoadingVisible can hide refresh while a load runs;
		// until the menu is created, refreshItem is null.
		refreshItem.setVisible(true);
		return true;
	}
	
	private void initData(){
		userId = ContextDTO.getCurrentUserId();
		contactDBHelper = ContactDBHelper.getInstance();
		// The cache is read only for an unspecified scene app or this app's own id, because loadCS
		// writes the database only when the request app id equals APP_ID.
		if (TextUtils.isEmpty(sceneAppId) || APP_ID.equals(sceneAppId)){
			List<ContactDTO> customerServices = contactDBHelper.getListInfo(userId,sceneType, 0, 1000);
			if (customerServices.size() != 0){
				contactList.clear();
				for (ContactDTO customerService  : customerServices){
					// Removes at most the first row that belongs to the logged-in user; the break
					// matters because going on iterating a list after removing from it in a
					// for-each loop throws ConcurrentModificationException.
					if (userId.equals(customerService.getUserid())){
						customerServices.remove(customerService);
						break;
					}
				}
				if (customerServices.size() > 0){
					// contactList is rebound to the list that updateListView returns, so
					// onItemClick indexes the same list the adapter shows.
					contactList = adapter.updateListView(customerServices);
					setListViewVisible();
				}else{
					setReloadViewVisible();
				}
			}else{
				setReloadViewVisible();
			}
			// The count in the title is taken after the current user is removed, so three cached
			// rows that include the user show "(2)".
			mActionBar.setTitle("客服列表(" + contactList.size() + ")");
		}
		loadCS();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (android.R.id.home == itemId){
			onBackPressed();
		}else if (itemId == R.id.menu_refresh){
			setActionBarLoadingVisible(true);
			loadCS();
		}
		return true;
	}
	
	private void loadCS(){
		// Without a network the user gets a toast, and the reload view appears only when nothing
		// is already listed, so cached rows stay visible.
		if (NetworkUtils.isNetworkAvailable(mContext)){
			setLoadingViewVisible();
			final GetUserInfosReq getInfosReq = new GetUserInfosReq();
			// The request falls back to this app's id when no scene app was passed in.
			if (TextUtils.isEmpty(sceneAppId)){
				getInfosReq.setAppId(APP_ID);
			}else{
				getInfosReq.setAppId(sceneAppId);
			}
			getInfosReq.setSceneType(sceneType);
			excutor.appendTask(new GetSceneUserTask(getInfosReq, sceneName, new ICallBack<List<ContactDTO>>() {

				@Override
				public void success(final List<ContactDTO> contacts) {
					// The task reports back through this callback, and the result is posted to the
					// UI thread because it changes views and the adapter.
					CustomerServiceListActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (contacts.size() != 0){
								contactList.clear();								
								for (ContactDTO customerService  : contacts){
									if (userId.equals(customerService.getUserid())){
										contacts.remove(customerService);
										break;
									}
								}
								// For this app's own scene, the stored rows are cleared and then
								// replaced with the fresh list, which no longer contains the
								// current user.
								if (APP_ID.equals(getInfosReq.getAppId())){
									contactDBHelper.clearDB(userId, sceneType);
									contactDBHelper.insertAll(userId, contacts);
								}
								if (contacts.size() > 0){
									contactList.addAll(contacts);
									adapter.notifyDataSetChanged();
									setListViewVisible();
								}else{
									setReloadViewVisible();
								}
							}else{
								setReloadViewVisible();
								// An empty server answer also empties this app's cache for the
								// scene, so the next launch does not show stale contacts.
								if (APP_ID.equals(getInfosReq.getAppId())){
									contactDBHelper.clearDB(userId, sceneType);
								}
							}
							setActionBarLoadingVisible(false);
							// The title counts the server list after removal: if the server
							// returns 3 contacts that include the current user, the title shows
							// "(2)".
							mActionBar.setTitle("客服列表(" + contacts.size() + ")");
						}
					});
				}

				@Override
				public void fail(List<ContactDTO> error) {
					// A failure keeps a list that is already populated (cached or earlier) on
					// screen; the reload view appears only when nothing is shown.
						CustomerServiceListActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if (contactList.size() == 0){
									setReloadViewVisible();
								}else{
									setListViewVisible();
								}
								setActionBarLoadingVisible(false);
							}
						});
				}
				
			}));
		}else{
			mToast.showToastShort("请检查网络");
			if (contactList.size() == 0){
				setReloadViewVisible();
			}
			setActionBarLoadingVisible(false);
		}
	}
	
	private void exit() {
		ActivityManager mActivityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(2);
		// getRunningTasks(2) is used to check whether this activity is alone in its task; in that
		// case the home class named in AdvertiseSetting is started by reflection with CLEAR_TOP
		// before finishing, and an unknown class name is ignored.
		if (list == null || list.get(0).numActivities <= 1) {
			String homePaper = setting.getHomePaper();
			if (!TextUtils.isEmpty(homePaper)){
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
		exit();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_reload){
			loadCS();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header view, so the row position is used directly as the index into
		// contactList.
		ContactDTO contactDTO = contactList.get(position);
		
		Intent intent = new Intent(CustomerServiceListActivity.this, ContactDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Copies every extra from the launching intent first, so the ContactDTO and the resolved
		// scene_type put after it take precedence over same-named extras.
		intent.putExtras(getIntent());
		intent.putExtra("ContactDTO", contactDTO);
		intent.putExtra("scene_type", sceneType);
		startActivity(intent);
	}
	
	private void initReloadView() {
		loadingView = findViewById(R.id.loading_layout);
		reloadView = findViewById(R.id.rl_reload);
		loadingView.setVisibility(View.GONE);
		reloadView.setVisibility(View.GONE);
		reloadView.setOnClickListener(this);
		TextView tvHint = (TextView) findViewById(R.id.tv_hint);
		tvHint.setText(mContext.getString(R.string.str_contact_nodata_reload));
		// Starts with the spinner hidden; it is shown only when a refresh is chosen from the menu.
		setSupportProgressBarIndeterminateVisibility(false);
	}

	/**
	 * 显示列表视图
     */
	public void setListViewVisible(){
		mListView.setVisibility(View.VISIBLE);
		reloadView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}
	
	/**
	 * 显示加载中界面
	 */
	public void setLoadingViewVisible(){
		loadingView.setVisibility(View.VISIBLE);
		reloadView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
	}
	
	/**
	 * 显示重新获取数据的界面
     */
	public void setReloadViewVisible(){
		reloadView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
	}
	
	/**
	 * 设置actionbar显示加载进度菜单
	 * @param show
     */
	public void setActionBarLoadingVisible(boolean show){
		// The refresh item is hidden while the spinner shows, so a second load cannot be started
		// from the menu until the current one finishes or fails.
		setSupportProgressBarIndeterminateVisibility(show);
		if (refreshItem != null){
			refreshItem.setVisible(!show);
		}
	}
}
