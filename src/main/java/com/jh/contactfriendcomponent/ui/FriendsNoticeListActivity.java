/*
 * Runs the add-friend screen. It lists friend requests the current user has sent, loaded from
 * FriendsNoticeDBHelper, and lets the user type an account, then tap the echoed text to search for
 * it. The options menu also starts a QR scan. Both a search hit and a matching QR code open
 * UserDetailActivity. Notice updates come in two ways, the EventHandler onFriendChanged event and
 * the ContactFriendsMessageHandler callback, and both merge into the adapter by friend id. On
 * back, sent notices are marked read; on destroy, the listeners are unregistered and the unread
 * count is refreshed.
 */
package com.jh.contactfriendcomponent.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jh.app.util.BaseToastV;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactfriendcomponent.callback.IGetFriendNoticeMessageCallback;
import com.jh.contactfriendcomponent.callback.ISearchContactCallback;
import com.jh.contactfriendcomponent.db.FriendsNoticeDBHelper;
import com.jh.contactfriendcomponent.message.ContactFriendsMessageHandler;
import com.jh.contactfriendcomponent.model.FriendNotice;
import com.jh.contactfriendcomponent.model.SearchContactReq;
import com.jh.contactfriendcomponent.task.SearchContactTask;
import com.jh.contactfriendcomponent.ui.adapter.FriendsNoticeListAdapter;
import com.jh.contactfriendcomponent.ui.view.ClearEditText;
import com.jh.permissioninterface.interfaces.CommonIntentCallback;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.activity.UserDetailActivity;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.task.GetUserInfoTask;
import com.jh.publiccontact.util.UpdateUnReadMessageObserver;
import com.jh.qrcodecomponentinterface.IParseResult;
import com.jh.utils.NetUtils;
import com.jh.utils.UrlResolution;
import com.jh.zxing.activity.QRcodeActivity;
import com.jh.zxing.resultmanager.ResultManager;
import com.pelmedor.commonlib.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

public class FriendsNoticeListActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener, View.OnClickListener,
		IGetFriendNoticeMessageCallback, AdapterView.OnItemClickListener {

	private PullToRefreshView pull_refresh_view;
	private ClearEditText et_friend_name;// 添加好友编辑
	private ListView lv_friends_list; // 好友信息列表
	private ProgressBar progressBar;
	private TextView loading;

	/**
	 * Echoes the trimmed input and doubles as the search button; it is hidden while the input is
	 * empty, so a search only starts from non-empty text.
	 */
	private TextView tv_friend_name_tip;
	private FriendsNoticeListAdapter adapter;

	/**
	 * ownerId is filled in initData from ContextDTO and used to query this user's sent notices.
	 */
	private String ownerId,userId;

	// 用来防止用户点击查询按钮，连续在查询
	private boolean isSearch = false;
	/**
	 * Time of the last tap on the search tip, used by onClick for its 1000 ms tap filter.
	 */
	private long currentTime;
	private EventHandler eventHandler;

	/**
	 * Only onFriendChanged is subscribed; the same array and handler instance must be passed to
	 * removeEventHandler in onDestroy.
	 */
	private EventHandler.Event[] events;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cc_activity_friendslist);
		if (events == null){
			events = new EventHandler.Event[] {EventHandler.Event.onFriendChanged };
		}
		
		if (eventHandler == null){
			eventHandler = new EventHandler(){
				@Override
                public void onFriendChanged(Object... args) {
                    // The event is acted on only when its first argument is a FriendNotice; other
                    // payloads are ignored.
                    if(args != null && args.length > 0 && args[0] instanceof FriendNotice) {
                    	FriendNotice friendNotice = (FriendNotice) args[0];
                    	refreshNoticeList(friendNotice);
                    }
                    
                }
			};
		}
		
		EventHandler.addEventHandler(events, eventHandler);
		
		// initView must run before initData, because initData attaches a watcher to et_friend_name
		// and fills the adapter that initView creates.
		initTitle();
		initView();
		initData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventHandler.removeEventHandler(events, eventHandler);
		// Drops the QR parse hook in case a scan was started but never delivered a result.
		ResultManager.getInstance().removeParseResult(iParseResult);
		UpdateUnReadMessageObserver.getManager().updateMessage();
	}
	
	/**
	 * Finds the position of an existing notice with the same friend id and hands it to the adapter
	 * with the new notice. For example, with rows for friends A and B, a notice for B gives index
	 * 1, and one for C gives -1.
	 */
	protected void refreshNoticeList(FriendNotice friendNotice) {
		if (friendNotice != null) {
			int index = -1;
			List<FriendNotice> frinedNotices = adapter.getFriendNotices();
			for (FriendNotice frNotice : frinedNotices) {
					if (frNotice.getFriendId().equals(friendNotice.getFriendId())) {
						index = adapter.getFriendNotices().indexOf(frNotice);
						break;
					}
			}
			adapter.notifyAddNoticeData(friendNotice, index);
		}
	}

	private void initTitle() {
		if (mActionBar != null) {
			mActionBar.setTitle("添加好友");
		}

	}

	private void initData() {
		ownerId = ContextDTO.getCurrentUserId();
		et_friend_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the text is cleared, the tip is hidden; otherwise it shows the trimmed
				// text, which is the exact string onClick sends as the search account.
				if (s.length() == 0) {
					tv_friend_name_tip.setVisibility(View.GONE);
				} else {
					tv_friend_name_tip.setVisibility(View.VISIBLE);
					tv_friend_name_tip.setText(et_friend_name.getText()
							.toString().trim());
				}

			}
		});

		loadUserInfoData();

	}

	private void initView() {
		et_friend_name = (ClearEditText) findViewById(R.id.et_friend_name);
		tv_friend_name_tip = (TextView) findViewById(R.id.tv_friend_name_tip);
		pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		// Both pull-down refresh and load-more are switched off, which is why onFooterRefresh is
		// empty.
		pull_refresh_view.setNoRefresh(true);
		pull_refresh_view.setNoAddMore(true);
		pull_refresh_view.setOnFooterRefreshListener(this);
		tv_friend_name_tip.setOnClickListener(this);
		lv_friends_list = (ListView) findViewById(R.id.lv_friends_list);
		// The adapter starts with no data; loadUserInfoData fills it once initData runs.
		adapter = new FriendsNoticeListAdapter(this, null);
		lv_friends_list.setAdapter(adapter);
		lv_friends_list.setOnItemClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.friendnotice_progress_bar);
		loading = (TextView) findViewById(R.id.searche);
		// Routes incoming friend notice messages to this activity's callback method.
		ContactFriendsMessageHandler.getInstance().setGetFriendNoticeMessageCallback(this);

	}

	private void loadUserInfoData() {
		// Reads the notices this user has sent; the adapter is only touched when at least one
		// exists.
		List<FriendNotice> friendNotices = FriendsNoticeDBHelper.getInstance()
				.getFriendsListSend(ownerId);
		if (friendNotices != null && !friendNotices.isEmpty()) {
			adapter.notifyAddData(friendNotices);

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();

		}
		if(item.getItemId() == R.id.item1){
			// The parse hook is registered before the scanner starts, so ResultManager can hand
			// the scanned text to iParseResult.
			ResultManager.getInstance().addParseResult(iParseResult);
			Intent intent = new Intent(this, QRcodeActivity.class);
			startActivityNew(intent);
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * When the permissionmanager component is present, the camera permission is requested and
	 * CommonIntentCallback receives the intent to launch; otherwise the intent starts directly. If
	 * no implementation is returned, nothing is started.
	 */
	private void startActivityNew(Intent intent) {
		if(Components.hasComponent("permissionmanager")){
			IPermissionControl permissionControl = (IPermissionControl)ImplerControl
					.getInstance().getImpl("permissionmanager", "IPermissionControl", null);
			if(permissionControl != null){
				permissionControl.requestPermission(this,"android.permission.CAMERA", new CommonIntentCallback(this,intent));
			}
		}else{
			startActivity(intent);
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.option_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		if (inputMethodManagerisShow()) {
			inputMethodManagerHidd();
		}
		// Marks sent notices as read for the last logged-in user id from ILoginService, not for
		// ownerId.
		FriendsNoticeDBHelper.getInstance().updateFriendSendNoticeReadState(
				ILoginService.getIntance().getLastUserId());

		super.onBackPressed();
	}
	
	/**
	 * Handles a scanned string by reading its uid and aid query parameters, matched
	 * case-insensitively and URL-decoded as UTF-8. A foreign or missing aid opens the raw text
	 * with ACTION_VIEW. No network shows a toast and returns false. Otherwise the user with that
	 * uid is fetched and shown.
	 */
	IParseResult iParseResult = new IParseResult(){

		@Override
		public boolean parseResult(final Activity activity, final String result) {
			Log.e("LXC", result);
			
			String userId = "",appId = "";
			Map<String, String> map = UrlResolution.URLRequest(result);
			if(map.keySet() != null) {
				for (String str : map.keySet()) {
					if (str.equalsIgnoreCase("uid")) {
						try {
							userId = URLDecoder.decode(map.get(str), "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else if (str.equalsIgnoreCase("aid")) {
						try {
							appId = URLDecoder.decode(map.get(str), "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// appId stays empty when no aid parameter is present, so such codes also take this
			// branch. For example, a code whose aid differs from this app's id is opened by
			// whatever app handles the URI.
			if(!AppSystem.getInstance().getAppId().equals(appId)) {
				Uri uri = Uri.parse(result);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				return true;
			} else if(!NetUtils.isNetworkConnected(getApplicationContext())) {
				BaseToastV.getInstance(FriendsNoticeListActivity.this).showToastShort("网络链接不可用，操作失败");
				return false;
			} else {
				SearchContactReq req = new SearchContactReq();
				req.setAccount(result);
				req.setAppId(AppSystem.getInstance().getAppId());
				// The task looks the user up by the decoded uid; the success callback maps the
				// ContactDTO into the UserBasicDTO extra that UserDetailActivity reads.
				GetUserInfoTask task = new GetUserInfoTask(userId,new ICallBack<ContactDTO>() {
					
					@Override
					public void success(ContactDTO contactDTO) {
						if (contactDTO != null) {
							UserBasicDTO dto = new UserBasicDTO();
							dto.setUserId(contactDTO.getUserid());
							dto.setIsValid(contactDTO.isNormal());
							dto.setOwnerId(contactDTO.getUserAppId());
							dto.setUserName(contactDTO.getName());
							dto.setUserIcon(contactDTO.getUrl());
							System.out.println("...." + contactDTO);
							Intent intent = new Intent(mContext,
									UserDetailActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("userDetailDto", dto);
							mContext.startActivity(intent);
						} else {
							BaseToastV.getInstance(mContext).showToastShort(
									"用户不存在");

						}
						// Closes the scanner activity passed in, whether or not the user was
						// found.
						activity.finish();
					}
					
					@Override
					public void fail(ContactDTO t) {
						System.out.println("...." + t);
					}
				});
				FriendsNoticeListActivity.this.excuteTask(task);
				// Unregisters right after dispatch, so later scans by other screens do not reach
				// this hook.
				ResultManager.getInstance().removeParseResult(iParseResult);
				return true;
			}
		}
		
	};
	
	// 隐藏软键盘
	private void inputMethodManagerHidd() {

		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard using the search field's window token.
		imm.hideSoftInputFromWindow(et_friend_name.getWindowToken(), 0);
	}

	// 获取软键盘状态，判断是否开启
	private boolean inputMethodManagerisShow() {

		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() with no view argument is the only signal used here for "keyboard is showing".
		boolean isOpen = imm.isActive();
		return isOpen;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_friend_name_tip) {
			if (inputMethodManagerisShow()) {
				inputMethodManagerHidd();
			}

			if (!NetUtils.isNetworkConnected(this)) {
				BaseToastV.getInstance(this).showToastShort("网络链接不可用，操作失败");
				return;
			}

			// A tap within 1000 ms of the previous one is dropped, and the timestamp is still
			// moved forward. For example, taps at 0, 600 and 1300 ms: the first searches, 600 is
			// dropped, and 1300 is also dropped because it is only 700 ms after 600.
			if (System.currentTimeMillis() - currentTime < 1000) {
				currentTime = System.currentTimeMillis();
				return;
			}
			currentTime = System.currentTimeMillis();
			// isSearch blocks a second search until the callback below clears it.
			if (!isSearch) {
				isSearch = true;
				// 启动异步任务
				String searchAccount = tv_friend_name_tip.getText().toString()
						.trim();
				SearchContactReq req = new SearchContactReq();
				req.setAccount(searchAccount);
				req.setAppId(AppSystem.getInstance().getAppId());
				SearchContactTask task = new SearchContactTask(req,
						new ISearchContactCallback() {
							@Override
							public void searchContact(
									final UserBasicDTO contactDTO) {

								if (progressBar != null
										&& progressBar.isShown()) {
									progressBar.setVisibility(View.GONE);
									loading.setVisibility(View.GONE);
								}

								// A found user opens the detail screen with the returned DTO; a
								// null result shows a "user does not exist" toast.
								if (contactDTO != null) {

									Intent intent = new Intent(mContext,
											UserDetailActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("userDetailDto", contactDTO);
									mContext.startActivity(intent);
								} else {
									BaseToastV.getInstance(mContext)
											.showToastShort("用户不存在");
								}
								isSearch = false;

							}

						});
				// The spinner and loading text are shown before the task starts and hidden in the
				// callback.
				progressBar.setVisibility(View.VISIBLE);
				loading.setVisibility(View.VISIBLE);
				excuteTask(task);

			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Merges a notice pushed by ContactFriendsMessageHandler using the same friend-id lookup as
	 * refreshNoticeList, but with no null check on the notice.
	 */
	@Override
	public void callback(FriendNotice notice) {
		int index = -1;
		List<FriendNotice> frinedNotices = adapter.getFriendNotices();
		for (FriendNotice frNotice : frinedNotices) {
				if (frNotice.getFriendId().equals(notice.getFriendId())) {
					index = adapter.getFriendNotices().indexOf(frNotice);
					break;
				}
		}
		
		adapter.notifyAddNoticeData(notice, index);
		
	}

}
