/*
 * Shows a contact list in one of two modes chosen at construction by login state: a logged-in user
 * sees friends with a letter side bar and a floating section header, and a visitor sees app users
 * paged in from the server by pulling the footer. Friend data moves from memory or the local
 * database, through a handler message, to refreshFriendsList on a single worker thread, which
 * merges, persists and sorts it and then posts SYNCHRO_LIST back so the adapter is updated.
 * GlobalVariable.friendsList is process-wide state guarded by the static FRIENDS_LOCK. Event bus
 * registration follows window attach and detach. Init, destroy and share events carry this view's
 * hash code so that listeners can match them to this instance.
 */
package com.jh.contactfriendcomponent.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.sidebar.SideBarView;
import com.jh.contactfriendcomponent.callback.INotifyFriendMessageListener;
import com.jh.contactfriendcomponent.db.FriendsInfoDBHelper;
import com.jh.contactfriendcomponent.db.FriendsNoticeDBHelper;
import com.jh.contactfriendcomponent.model.FriendListReqDto;
import com.jh.contactfriendcomponent.task.GetAppUserTask;
import com.jh.contactfriendcomponent.task.GetFriendsListTask;
import com.jh.contactfriendcomponent.ui.adapter.VisitorAdapter;
import com.jh.contactfriendcomponent.ui.adapter.VisitorFirendsAdapter;
import com.jh.contactfriendcomponent.utils.ContactVisitorAddHeadController;
import com.jh.contactfriendcomponent.utils.FriendNoticeMessageObserver;
import com.jh.contactfriendcomponent.utils.GlobalVariable;
import com.jh.contactfriendcomponent.utils.PinyinComparator;
import com.jh.contactfriendcomponentinterface.ContactRefreshBtnEvent;
import com.jh.contactfriendcomponentinterface.ContactVisitorContactDestroyEvent;
import com.jh.contactfriendcomponentinterface.ContactVisitorContactInitEvent;
import com.jh.contactfriendcomponentinterface.IaddView;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.activity.UserDetailActivity;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.db.ContactDBHelper;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.event.ContactShareMessageEvent;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.util.NetUtils;
import com.jh.publiccontact.util.PinYinUtils;
import com.jh.publiccontact.util.StoreUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives friend notice callbacks; initView adds it to FriendNoticeMessageObserver, and only
 * removeListener takes it off again, so the owner has to call that.
 */
public class VisitorContactView extends RelativeLayout implements
		INotifyFriendMessageListener {

	private View mView;
	/**
	 * 上下文对象
	 */
	private Context mContext;

	/**
	 * 联系人适配器
	 */
	private VisitorAdapter mContactsAdapter;

	/**
	 * Set only when a user is logged in, while mContactsAdapter is set only otherwise; after
	 * initView exactly one of the two exists.
	 */
	private VisitorFirendsAdapter mFriendsAdapter;

	private ListView mSortListView;
	public SideBarView mSideBar;
	private TextView tip_sidebar;
	private PullToRefreshView mRefreshView;
	private ProgressBar mProgressBar;
	private SideBarView.OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	private LinearLayout frame_tag;
	private TextView frame_tv_tag;

	/**
	 * Written by the thread in loadTempFriendsList and read by handler case 2 after its message
	 * arrives.
	 */
	private List<UserBasicDTO> cons;// 存储联系人数据
	private EventHandler eventHandler;
	private EventHandler.Event[] evts;
	private PinyinComparator pinyinComparator;

	private boolean isShare = false;
	private ChatMsgEntity chatMsgEntity;
	/**
	 * Next page to request in visitor mode; loadUserInfoData resets it to 1 and each successful
	 * page increments it.
	 */
	private int currentIdx;
	private BaseToastV mToast;

	// 正在加载数据标识
	private boolean loading;
	// 场景获取完毕标识
	private boolean getSceneFinished;
	// 广场获取完毕标识
	private boolean getSquareFinished;
	// 附近用户获取完毕标识
	private boolean getNearUserFinished;
	private ConcurrenceExcutor excutor;
	/**
	 * Time of the last friend sync, stored per user; null means no earlier sync, so the first
	 * server answer replaces the list (typeMode 1) and later answers merge (typeMode 2).
	 */
	private Date date = null;
	/**
	 * Keeps register and unregister paired across initView and repeated attach and detach.
	 */
	private boolean busRegistered;
	/**
	 * Static because GlobalVariable.friendsList is shared by every instance of this view.
	 */
	private static final Object FRIENDS_LOCK = new Object();
	/**
	 * One static thread, so friend refreshes from all instances run one at a time in the order
	 * they were submitted.
	 */
	private static final ExecutorService FRIENDS_REFRESH = Executors.newSingleThreadExecutor();

	private String orgId;
	private boolean isFromMyFriends;
	
	/**
	 * This instance's hash code as text; it tags the init, destroy and share events.
	 */
	private String code;
	
	// 主页设置项
	private HomeSetMenu homeMenu;
	private TextView tv_mes_num;

	/**
	 * 存在XML布局文件情况下实例化
	 */
	public VisitorContactView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 存在XML布局文件情况下实例化
	 */
	public VisitorContactView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only the constructors that take isShare run initView; the two attribute-set constructors
	 * above leave the view without content.
	 */
	public VisitorContactView(Context context, boolean isShare) {
		super(context, null);
		this.isShare = isShare;
		initView(context, null);
	}

	/**
	 * With a non-null iav, the caller's IaddView adds the list header instead of
	 * ContactVisitorAddHeadController.
	 */
	public VisitorContactView(Context context, boolean isShare, IaddView iav) {
		super(context, null);
		this.isShare = isShare;
		initView(context, iav);
	}

	public VisitorContactView(Context context) {
		this(context, false);
	}

	public VisitorContactView(Context context, IaddView iav) {
		this(context, false, iav);
	}

	/**
	 * The handler and its event array are made once and reused, so removeEventHandler in
	 * onDetachedFromWindow removes the same instance. initView has already registered with the
	 * bus, so busRegistered stops the first attach from registering a second time.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (evts == null) {
			evts = new EventHandler.Event[]{EventHandler.Event.onFriendChanged};
		}
		if (eventHandler == null) {
			eventHandler = new EventHandler(){
				@Override
				public void onFriendChanged(Object... args) {
					if (args != null && args.length > 0) {
						if (args[0] instanceof Integer) {
							int type = (Integer) args[0];
							// Only an Integer 2 as the first argument reloads the local list; any
							// other value or argument type is ignored.
							if (2 == type) {
								loadLocalFriendsList();
							}
						}
					}
				}
			};
		}
		EventHandler.addEventHandler(evts, eventHandler);
		if (!busRegistered) {
			EventControler.getDefault().register(this);
			busRegistered = true;
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		// A later re-attach registers again. The friend notice observer is not touched here.
		super.onDetachedFromWindow();
		EventHandler.removeEventHandler(evts, eventHandler);
		if (busRegistered) {
			EventControler.getDefault().unregister(this);
			busRegistered = false;
		}

		ContactVisitorContactDestroyEvent event = new ContactVisitorContactDestroyEvent();
		event.setMsg(code);
		EventControler.getDefault().post(event);
	}

	/**
	 * Registers with the bus and posts the init event before building anything. The list header is
	 * added before initData sets the adapter, which is the order ListView has long required.
	 */
	private void initView(Context context,IaddView iav) {
		this.mContext = context;
		EventControler.getDefault().register(this);
		busRegistered = true;
		code = "" + this.hashCode();
		
		ContactVisitorContactInitEvent event = new ContactVisitorContactInitEvent();
		event.setMsg(code);
		EventControler.getDefault().post(event);
		// The cast needs an Activity context; any other context throws ClassCastException.
		isFromMyFriends = ((Activity)mContext).getIntent().getBooleanExtra("isFromMyFriends", false);
		FriendsInfoDBHelper.getInstance().getDb();

		date = StoreUtils.getInstance().getFriendListDate(mContext,ContextDTO.getCurrentUserId());

		excutor = new ConcurrenceExcutor(10);
		pinyinComparator = new PinyinComparator();

		mView = View.inflate(mContext, R.layout.cc_view_visitor_layout_new,
				null);
		orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml","orgId");
		// 列表
		mSortListView = (ListView) mView.findViewById(R.id.list_view);

		mRefreshView = (PullToRefreshView) mView
				.findViewById(R.id.pull_refresh_view);
		// Logged in: both pull gestures are off, because getFriendList pages on its own. Visitor:
		// the footer pull loads the page in currentIdx.
		if(ILoginService.getIntance().isUserLogin()){
			mRefreshView.setNoRefresh(true);
			mRefreshView.setNoAddMore(true);
		} else {
			mRefreshView.setNoRefresh(true);
			mRefreshView
					.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
						@Override
						public void onFooterRefresh(PullToRefreshView view) {
							// 获取列表数据
							getAppUser(currentIdx);
						}
					});
		}
		// Hidden behind the progress bar until showSomeView runs.
		mSortListView.setVisibility(View.INVISIBLE);
		// 侧边栏
		mSideBar = (SideBarView) mView.findViewById(R.id.sidebar);
		tip_sidebar = ((TextView) mView.findViewById(R.id.tip_sidebar));
		frame_tag = (LinearLayout) mView.findViewById(R.id.frame_tag);
		frame_tv_tag = (TextView) mView.findViewById(R.id.frame_tv_tag);
		mSideBar.setTextView(tip_sidebar);

		mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);
		mProgressBar.setVisibility(View.VISIBLE);
		if(iav == null){
			ContactVisitorAddHeadController mController = new ContactVisitorAddHeadController();
			// chatMsgEntity is still null at this point; setShareMsgEntity later posts a
			// ContactShareMessageEvent tagged with code.
			mController.addHeadView(mContext,isShare,isFromMyFriends,mSortListView,chatMsgEntity,code);
		}else {
			iav.addView(mSortListView);
			
		}
	
		initData();

		addView(mView);
		setMenuVisible();
		FriendNoticeMessageObserver.getInstance().addListener(this);
		
	}

	/**
	 * The bar starts with just the "↑" entry. "↑" jumps to the very top, headers included. A
	 * letter maps to the adapter's first position for that section plus the header count: with 2
	 * headers and the first "B" friend at 5, the selection is 7. A position of -1 means no friend
	 * has that letter, and nothing moves.
	 */
	private void initSideBar() {
		mSideBar.setVisibility(View.VISIBLE);
		List<String> list = new ArrayList<String>();
		list.add("↑");
		onTouchingLetterChangedListener = new SideBarView.OnTouchingLetterChangedListener() {
			@Override
				public void onTouchingLetterChanged(String s) {
				String strTop = "↑";
					if (s.equals(strTop)) {
						mSortListView.setSelection(0);
					} else {
						// 该字母首次出现的位置
						int position = mFriendsAdapter
								.getPositionForSection(s.charAt(0));
						if (position != -1) {
							mSortListView.setSelection(mSortListView.getHeaderViewsCount()
									+ position);
						}
					}
				}
			};
		mSideBar.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
		mSideBar.resetSplitList(list, 0);
	}
	
	 /**
	  * Asks for up to 100 friends changed since time. A full page of 100 makes the callback ask
	  * again from the returned timestamp, so 230 changes arrive as 100, 100 and then 30, which
	  * ends the chain. The first page of a first sync replaces the list. date is set right after
	  * the follow-up is queued, so the later pages merge.
	  */
	 protected void getFriendList(Date time) {
		 FriendListReqDto reqDTO = new FriendListReqDto();
			reqDTO.setAppId(AppSystem.getInstance().getAppId());
			reqDTO.setUserId(ContextDTO.getCurrentUserId());
			reqDTO.setCount(100);
			reqDTO.setTime(time);

			ICallBack<GetFriendsListTask.ReturnDto> callBack = new ICallBack<GetFriendsListTask.ReturnDto>() {

				@Override
				public void success(final GetFriendsListTask.ReturnDto returnDto) {
					List<UserBasicDTO> contacts = new ArrayList<UserBasicDTO>();
					if (returnDto.getContent() != null
							&& returnDto.getContent().size() > 0) {
						contacts.addAll(returnDto.getContent());
					}
					showSomeView();
					int typeMode = 2;
					// No earlier sync means a full replace; otherwise the answer is merged into
					// what is shown.
					if (date == null) {
						typeMode = 1;
					}
					refreshFriendsList(contacts, typeMode);
					if (contacts.size() == 0) {
						if (date == null) {
							isShowNoContact = false;
							showNoContact(false);
						}
					} else if (contacts.size() == 100) {
						getFriendList(returnDto.getData());
					} 
				
					// Saved per user and used as the start of the next sync.
					date = returnDto.getData();
					StoreUtils.getInstance().setFriendListDate(mContext,ContextDTO.getCurrentUserId(),date);
					
				}

				@Override
				public void fail(GetFriendsListTask.ReturnDto returnDto) {
					// A null list makes refreshFriendsList send nothing, so the list shows what it
					// already had.
					showSomeView();
					refreshFriendsList(null, 2);
				}
			};
			excutor.appendTask(new GetFriendsListTask(reqDTO, callBack));
	}
	 
		/**
		 * Caps the badge: 150 unread shows "99+", 7 shows "7", and 0 hides it. Does nothing while
		 * tv_mes_num is null.
		 */
		public void setUnReadFriendNoticeMessage() {
			if (tv_mes_num != null) {
				int count = FriendsNoticeDBHelper.getInstance().getUnReadNoticeMessageCount(ILoginService.getIntance().getLastUserId());
				if (count > 0) {
					tv_mes_num.setVisibility(View.VISIBLE);
					if (count > 99) {
						tv_mes_num.setText("99+");
					} else {
						tv_mes_num.setText("" + count);
					}
				} else {
					tv_mes_num.setVisibility(View.GONE);
				}
			}
		}


		/**
		 * Does nothing until a host supplies a menu through setHomeMenu.
		 */
		private void setMenuVisible() {
			if (homeMenu != null) {
				homeMenu.setMenuVisible();
			}
		}

		public HomeSetMenu getHomeMenu() {
			return homeMenu;
		}

		public void setHomeMenu(HomeSetMenu homeMenu) {
			this.homeMenu = homeMenu;
		}

		
	/**
	 * Login state decides the adapter, the click listener and the side bar. Friends mode shows
	 * local data first and then asks the server. Visitor mode clears the shared friends list under
	 * the lock, so no friends stay in memory, and then loads the stored contacts. When offline,
	 * the list is shown anyway so the progress bar does not keep spinning.
	 */
	private void initData() {
		mToast = BaseToastV.getInstance(mContext);
		hideSomeView();
		
		// 通讯录-好友列表展示
		if (ILoginService.getIntance().isUserLogin()) {
			mFriendsAdapter = new VisitorFirendsAdapter(mContext,"1920af7d-2aae-416c-a5e7-bcd108f91455");
			mSortListView.setAdapter(mFriendsAdapter);
			mSortListView.setOnItemClickListener(new onItemClickListen());
			mSortListView.setOnScrollListener(new LvScrollEvent());
			initSideBar();
		} else {
			// 通讯录-应用用户列表展示
			mContactsAdapter = new VisitorAdapter(mContext,"1920af7d-2aae-416c-a5e7-bcd108f91455");
			mSortListView.setAdapter(mContactsAdapter);
			mSortListView.setOnItemClickListener(new onContactItemClickListen());
			mSideBar.setVisibility(View.GONE);
		}


		if (ILoginService.getIntance().isUserLogin()) {
			loadUserInfoDataFriends();
		} else {
			showSomeView();
			synchronized (FRIENDS_LOCK) { GlobalVariable.friendsList.clear(); }
			loadUserInfoData();
		}
		if (!NetUtils.isNetworkConnected(mContext)) {
			showSomeView();
		}
	}

	/**
	 * Manual refresh. Marking scene and square as finished leaves the menu waiting only on the
	 * app-user page. With no current user id, nothing loads and loading stays true.
	 */
	public void loadingData() {
		if (!NetUtils.isNetworkConnected(mContext)) {
			setMenuVisible();
			mToast.showToastShort(mContext.getResources().getString(R.string.str_no_network));
		} else {
			loading = true;
			String userId = ContextDTO.getCurrentUserId();
			if (!TextUtils.isEmpty(userId)) {
				getSceneFinished = true;
				getSquareFinished = true;
				loadUserInfoData();
			}
		}
	}
	
	private boolean isShowNoContact = false;
	/**
	 * Shows the toast only when it has been armed (getAppUser arms it on an empty first page) and
	 * the call comes from a manual load or from the contact path; it disarms after one toast.
	 */
	public void showNoContact(boolean fromContact){
		if((loading || fromContact) && isShowNoContact){
			mToast.showToastShort("暂无联系人");
		isShowNoContact = false;
	}
	}

	/**
	 * Works on a copy: callers pass GlobalVariable.friendsList itself, and clearing it before
	 * addAll would otherwise empty the source. Each entry gets its letters, the copy is sorted
	 * with PinyinComparator, and then it replaces the shared list.
	 */
	private void setListDataSortLetters(List<UserBasicDTO> list) {
		List<UserBasicDTO> list_ = new ArrayList<UserBasicDTO>();
		list_.addAll(list);
		for (int i = 0; i < list_.size(); i++) {
			UserBasicDTO userInfo = list_.get(i);

			if (userInfo != null) {
				setSingleSortLettersFriends(userInfo);
			}

		}
		Collections.sort(list_, pinyinComparator);
		GlobalVariable.friendsList.clear();
		GlobalVariable.friendsList.addAll(list_);
	}

	/**
	 * Takes the first pinyin character in upper case: a pinyin starting with "w" gives "W", and a
	 * digit or symbol gives "#". A blank name or empty pinyin leaves the sort letter unset.
	 */
	public void setSingleSortLetters(ContactDTO userInfo) {
		// 汉字转换成拼音
		if (!TextUtils.isEmpty(userInfo.getName().trim())) {
			String name = userInfo.getName();
			String pinyin = PinYinUtils.getPingYin(name);

			if (!TextUtils.isEmpty(pinyin)) {
				String sortString = pinyin.substring(0, 1).toUpperCase(
						Locale.CHINA);

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					userInfo.setSortLetters(sortString);
				} else {
					userInfo.setSortLetters("#");
				}
			}
		}
	}

	/**
	 * A non-empty remark is used in place of the user name. The full pinyin in upper case is
	 * stored as well, next to the one-letter section. Empty pinyin leaves both fields as they
	 * were.
	 */
	public void setSingleSortLettersFriends(UserBasicDTO userInfo) {
		// 汉字转换成拼音
		String name = userInfo.getUserName();

		if (!TextUtils.isEmpty(userInfo.getRemark()))
			name = userInfo.getRemark();

		String pinyin = PinYinUtils.getPingYin(name);

		if (!TextUtils.isEmpty(pinyin)) {
			userInfo.setPinYin(pinyin.toUpperCase(Locale.CHINA));
			String sortString = pinyin.substring(0, 1).toUpperCase(
					Locale.CHINA);

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				userInfo.setShortLetter(sortString);
			} else {
				userInfo.setShortLetter("#");
			}
		}

	}

	/**
	 * The local list appears at once; the server call then brings only the changes since date.
	 */
	private void loadUserInfoDataFriends() {
		loadLocalFriendsList();
		getFriendList(date);
		

	}

	/**
	 * The in-memory list is reused only if its first entry belongs to the current user; otherwise,
	 * or when it is empty, it is reloaded from the database. The adapter is updated on the calling
	 * thread while the lock is held.
	 */
	public void loadLocalFriendsList() {
		synchronized (FRIENDS_LOCK) {
		if (GlobalVariable.friendsList != null && !GlobalVariable.friendsList.isEmpty()) {
			if (!ContextDTO.getCurrentUserId()
					.equals(GlobalVariable.friendsList.get(0).getOwnerId())) {
				loadTempFriendsList();
			} else {
				setListDataSortLetters(GlobalVariable.friendsList);
				mFriendsAdapter.notifyAddData(GlobalVariable.friendsList);
			}

		} else {
			loadTempFriendsList();
		}
		}
	}

	/**
	 * Reads the database off the main thread and hands the result to handler case 2, which
	 * replaces the shared list with it (typeMode 1).
	 */
	private void loadTempFriendsList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				cons = FriendsInfoDBHelper.getInstance().getFriendsList(ContextDTO.getCurrentUserId());
				Message msg = Message.obtain();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Shows up to 1000 stored contacts from offset 0 right away, then requests page 1, which
	 * rewrites the store.
	 */
	private void loadUserInfoData() {
		List<ContactDTO> cons = ContactDBHelper.getInstance().getListInfo(ContextDTO.getCurrentUserId(),"1920af7d-2aae-416c-a5e7-bcd108f91455",0,1000);
		if (cons != null && cons.size() > 0) {
			showSomeView();
			setEmptyView();
		}
		mContactsAdapter.notifyAddData(cons);
		currentIdx = 1;
		getAppUser(currentIdx);
	}

	/**
	 * If building the request throws JHException, it is printed and no task is queued.
	 */
	private void getAppUser(final int pageIdx) {
		try {
			GetAppUserTask.GetAppUserDTO reqDTO = new GetAppUserTask.GetAppUserDTO();
			reqDTO.setAppId(AppSystem.getInstance().getAppId());
			reqDTO.setUserId(ContextDTO.getCurrentUserIdWithEx());
			reqDTO.setPageIndex(pageIdx);

			ICallBack<List<ContactDTO>> callBack = new ICallBack<List<ContactDTO>>() {

				@Override
				public void success(final List<ContactDTO> ts) {

					mRefreshView.onFooterRefreshComplete();
					getNearUserFinished = true;
					setRefreshBtnVisible();
					List<ContactDTO> contacts = ts;
					if (contacts == null)
						contacts = new ArrayList<ContactDTO>();
					showSomeView();
					int typeMode = 2;
					// Page 1 uses typeMode 1, so refreshContactList rewrites the stored contacts;
					// later pages append.
					if (currentIdx == 1) {
						typeMode = 1;
					}
					refreshContactList(contacts, typeMode);
					if (contacts.size() == 0 && currentIdx == 1) {
						isShowNoContact = true;
						showNoContact(false);
					}
					// Incremented only on success, so after a failure the next footer pull asks
					// for the same page again.
					currentIdx++;
				}

				@Override
				public void fail(List<ContactDTO> returnDto) {
					mRefreshView.onFooterRefreshComplete();
					getNearUserFinished = true;
					setRefreshBtnVisible();
					refreshContactList(null, 2);
				}
			};
			excutor.appendTask(new GetAppUserTask(reqDTO, callBack));
		} catch (JHException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 判断刷新按钮是否可见
	 */
	private void setRefreshBtnVisible() {
		// The menu appears once all three loads have reported, and the flags then reset so the
		// next round waits again; onEvent sets the scene and square flags.
		if (getSceneFinished && getSquareFinished && getNearUserFinished) {
			setMenuVisible();
			getSquareFinished = false;
			getSceneFinished = false;
			getNearUserFinished = false;

		}
	}

	protected static final int SYNCHRO_LIST = 0;
	/**
	 * Bound to the thread that constructs the view. SYNCHRO_LIST pushes the shared list to the
	 * adapter, and 2 passes the database result to the refresh worker.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SYNCHRO_LIST:
				synchronized (FRIENDS_LOCK) {
				// The side bar is hidden while there are no friends.
				if (GlobalVariable.friendsList.size() == 0 && mSideBar != null) {
					mSideBar.setVisibility(View.GONE);
				} else {
					mSideBar.setVisibility(View.VISIBLE);
				}
				if (mFriendsAdapter != null) {
					mFriendsAdapter.notifyAddData(
							GlobalVariable.friendsList);
				}
				}
				break;
			case 2:
				if (cons != null && cons.size() > 0) {
					showSomeView();
					setEmptyView();
					mSideBar.setVisibility(View.VISIBLE);
				}
				refreshFriendsList(cons, 1);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sorting and merging run on one worker thread, in the order they are asked for (the stored
	 * list before the server's answer), and the result reaches the adapter only through the
	 * SYNCHRO_LIST message, so adapter updates stay on the thread that owns the handler. A null
	 * list skips the merge and sends no message, so the view keeps what it already shows.
	 */
	private void refreshFriendsList(final List<UserBasicDTO> t, final int typeMode) {
		FRIENDS_REFRESH.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (FRIENDS_LOCK) {
				if (t != null && t.size() > 0) {
					// The pinyin and short letter that the adapter and the side bar need are
					// filled in first; the shared list is sorted after the merge because the
					// merge adds new entries at the end.
					for (UserBasicDTO info : t) {
						if (info != null) {
							setSingleSortLettersFriends(info);
						}
					}
				}
				if (typeMode == 1) {
					GlobalVariable.friendsList.clear();
				}

				if (t != null) {
					synchroFriendInfos(t, typeMode);
					setListDataSortLetters(GlobalVariable.friendsList);
					Message msg = Message.obtain();
					msg.what = SYNCHRO_LIST;
					handler.sendMessage(msg);
				}
				}
			}
		});
	}

	/**
	 * A null list changes nothing. For page 1 the store is cleared and the page is inserted before
	 * filtering, so the stored copy is unfiltered. The shown copy then loses repeats and the
	 * current user and gets its sort letters.
	 */
	private void refreshContactList(List<ContactDTO> t, int typeMode) {

		if (t != null) {
			if (typeMode == 1) {
				ContactDBHelper.getInstance().clearDB(
						ContextDTO.getCurrentUserId(),"1920af7d-2aae-416c-a5e7-bcd108f91455");
				ContactDBHelper.getInstance().insertAll(
						ContextDTO.getCurrentUserId(), t);
			}
			removeRepeatAndSelf(t, typeMode);
			setContactsListDataSortLetters(t);

			mContactsAdapter.notifyAddData(t, typeMode);

		}
	}

	private void setContactsListDataSortLetters(List<ContactDTO> list) {
		for (int i = 0; i < list.size(); i++) {
			ContactDTO userInfo = list.get(i);

			if (userInfo != null) {
				setSingleSortLetters(userInfo);
			}
		}
	}

	private List<ContactDTO> removeRepeatAndSelf(List<ContactDTO> contacts,
			int typeMode) {	
		// Later pages drop entries the adapter already holds. Then the current user's own entry is
		// removed: page 2 returning A, B and the user, with B already shown, leaves only A. The
		// list is changed in place and returned.
		if (typeMode == 2)
			contacts.removeAll(mContactsAdapter.getList());
		Iterator<ContactDTO> iterator = contacts.iterator();
		String currentUserId = ContextDTO.getCurrentUserId();
		List<ContactDTO> temp = new ArrayList<ContactDTO>();
		while (iterator.hasNext()) {
			ContactDTO next = iterator.next();
			if (currentUserId != null && currentUserId.equals(next.getUserid())) {
				temp.add(next);
			}
		}
		if (temp.size() > 0)
			contacts.removeAll(temp);
		return contacts;

	}


	/**
	 * Matches by indexOf, so UserBasicDTO equality decides. A valid match replaces the old entry;
	 * an invalid match is removed and deleted from the database. A new valid friend is appended,
	 * and a new invalid one is only deleted. The valid ones are collected in temp to be persisted.
	 */
	private void synchroFriendInfos(List<UserBasicDTO> t, int typeMode) {
		final List<UserBasicDTO> temp = new ArrayList<UserBasicDTO>();
		Iterator<UserBasicDTO> it = t.iterator();
		while (it.hasNext()) {
			UserBasicDTO info = it.next();
			int index = GlobalVariable.friendsList.indexOf(info);
			if(index != -1) {
				if (info.isIsValid()) {
					GlobalVariable.friendsList.set(index, info);
					temp.add(info);
				} else {
					GlobalVariable.friendsList.remove(index);
					deleteUnValidFriendContactMessageInfo(info);
				}
			}else {
				if(info.isIsValid()) {
					GlobalVariable.friendsList.add(info);
					temp.add(info);
				} else {
					deleteUnValidFriendContactMessageInfo(info);
				}
			}
		}

		insertIntoDB(typeMode, temp);
	}

	/**
	 * typeMode 1 rewrites the whole shared list under the lock, since the list can change
	 * meanwhile; typeMode 2 writes only the friends collected in temp.
	 */
	private void insertIntoDB(final int typeMode, final List<UserBasicDTO> temp) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (typeMode == 1) {
					synchronized (FRIENDS_LOCK) {
						FriendsInfoDBHelper.getInstance().insertFriendInfoList(
								GlobalVariable.friendsList);
					}
				} else {
					FriendsInfoDBHelper.getInstance().insertAddFriendInfoList(temp);
				}
			}
		}).start();
	}

	private void deleteUnValidFriendContactMessageInfo(UserBasicDTO info) {
		// A failed delete is printed and swallowed so the merge carries on.
		try {
			FriendsInfoDBHelper.getInstance().deleteFriendInfo(info.getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void hideSomeView() {
		mProgressBar.setVisibility(View.VISIBLE);
		mSortListView.setVisibility(View.INVISIBLE);
	}

	private void showSomeView() {
		mProgressBar.setVisibility(View.GONE);
		mSortListView.setVisibility(View.VISIBLE);
	}

	private void setEmptyView() {
	}

	/**
	 * Shows the short letter of the first visible friend: with 2 headers and first visible row 5,
	 * that is friend 3. The tag is hidden while a header is at the top or the index is past the
	 * end.
	 */
	class LvScrollEvent implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			int index = firstVisibleItem - mSortListView.getHeaderViewsCount();
			if (index >= 0
					&& index < mFriendsAdapter.getList().size()) {
				frame_tag.setVisibility(View.VISIBLE);
				String sortStr = ((UserBasicDTO) mFriendsAdapter.getList()
						.get(index)).getShortLetter();
				frame_tv_tag.setText(sortStr);
			} else {
				frame_tag.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Keeps the message and announces it with this view's code.
	 */
	public void setShareMsgEntity(ChatMsgEntity chatMsgEntity) {
		this.chatMsgEntity = chatMsgEntity;
		ContactShareMessageEvent event = new ContactShareMessageEvent();
		event.setMsg(code);
		EventControler.getDefault().post(event);
	}

	/**
	 * Outside share mode, opens the friend's user details. In share mode, marks the friend as a
	 * read recent contact, opens the contact detail with the shared message, and finishes the
	 * host, which must be a BaseActivity.
	 */
	class onItemClickListen implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			int index = position
					- mSortListView.getHeaderViewsCount();
			if (index >= 0) {
				UserBasicDTO userDetailDto = (UserBasicDTO) mFriendsAdapter
						.getItem(index);
				if (null != userDetailDto) {
					if (!isShare) {
						Intent intent = new Intent(mContext,
								UserDetailActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 不要持有原来的Task
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("userDetailDto", userDetailDto);
						mContext.startActivity(intent);
					} else {
						ContactDTO contactDTO = converseToContactDto(userDetailDto);
						if (contactDTO != null) {
							NewlyContactsDto newlyContactsDto = new NewlyContactsDto();
							newlyContactsDto.setName(contactDTO.getName());
							newlyContactsDto.setRead(true);
							newlyContactsDto.setDate(new Date());
							newlyContactsDto.setLoginUserId(ILoginService.getIntance().getLastUserId());
							newlyContactsDto.setOthersideuserid(contactDTO.getUserid());

							// Picks the recent-contact row by login user, app id, other user id
							// and status.
							String whereClause = "logined_userid=? and user_app_id=? and from_id=? and user_status=? ";
							String whereArgs[] = { newlyContactsDto.getLoginUserId(), contactDTO.getUserAppId(),contactDTO.getUserid(), newlyContactsDto.getUserStatus() + "" };

							NewlyContactsHelperNew.getInstance().updateNewlyContactsDto(newlyContactsDto,whereClause,whereArgs,contactDTO.getSceneType());

							Intent intent = new Intent(mContext, ContactDetailActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 不要持有原来的Task
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("ContactDTO", contactDTO);
							intent.putExtra("scene_type",contactDTO.getSceneType());
							intent.putExtra("shareMessage",chatMsgEntity);
							mContext.startActivity(intent);
							((BaseActivity) mContext).finish();
						}
					}
				}
			}
		}
	}

	/**
	 * The same flow for app users; the details screen gets a UserBasicDTO built from just the
	 * icon, id and name.
	 */
	class onContactItemClickListen implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			int index = position
					- mSortListView.getHeaderViewsCount();
			if (index >= 0) {
				ContactDTO contactDTO = (ContactDTO) mContactsAdapter
						.getItem(index);
				if (null != contactDTO) {
					if (!isShare) {
						Intent intent = new Intent(mContext,
								UserDetailActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 不要持有原来的Task
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						UserBasicDTO userDetailDto = new UserBasicDTO();
						userDetailDto.setUserIcon(contactDTO.getUrl());
						userDetailDto.setUserId(contactDTO.getUserid());
						userDetailDto.setUserName(contactDTO.getName());
						intent.putExtra("userDetailDto", userDetailDto);
						mContext.startActivity(intent);
					} else {
						NewlyContactsDto newlyContactsDto = new NewlyContactsDto();
						newlyContactsDto.setName(contactDTO.getName());
						newlyContactsDto.setRead(true);
						newlyContactsDto.setDate(new Date());
						newlyContactsDto.setLoginUserId(ILoginService.getIntance().getLastUserId());

						String whereClause = "logined_userid=? and user_app_id=? and from_id=? and user_status=? ";
						String whereArgs[] = { newlyContactsDto.getLoginUserId(), contactDTO.getUserAppId(),contactDTO.getUserid(), newlyContactsDto.getUserStatus() + "" };

						NewlyContactsHelperNew.getInstance().updateNewlyContactsDto(newlyContactsDto,whereClause,whereArgs,contactDTO.getSceneType());

						Intent intent = new Intent(mContext,
								ContactDetailActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 不要持有原来的Task
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("ContactDTO", contactDTO);
						intent.putExtra("scene_type",contactDTO.getSceneType());
						intent.putExtra("shareMessage",chatMsgEntity);
						mContext.startActivity(intent);
						((BaseActivity) mContext).finish();
					}
				}
			}
		}
	}

	public interface HomeSetMenu {
		public void setMenuVisible();
	}

	/**
	 * An empty user name becomes "匿名". The app id comes from AppSystem.
	 */
	public ContactDTO converseToContactDto(UserBasicDTO userDetailDto) {

		ContactDTO contactDTO = new ContactDTO();

		String name = userDetailDto.getUserName();
		if (TextUtils.isEmpty(name)) {
			name = "匿名";
		}
		contactDTO.setName(name);
		contactDTO.setUserid(userDetailDto.getUserId());
		contactDTO.setUrl(userDetailDto.getUserIcon());
		contactDTO.setSceneType("1920af7d-2aae-416c-a5e7-bcd108f91455");
		contactDTO.setUserAppId(AppSystem.getInstance().getAppId());
		return contactDTO;
	}
	@Override
	public void notifyFriendMessage() {
		// Reloads friends from the database and updates the badge; any exception is printed and
		// ignored.
		try {
			loadTempFriendsList();
			setUnReadFriendNoticeMessage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	
	/**
	 * Reloads whichever adapter exists from stored data.
	 */
	public void notifyListView(){
		if (mContactsAdapter != null) {
			List<ContactDTO> cons = ContactDBHelper.getInstance().getListInfo(ContextDTO.getCurrentUserId(),"1920af7d-2aae-416c-a5e7-bcd108f91455",0,1000);
			mContactsAdapter.notifyAddData(cons);
		}
		if(mFriendsAdapter != null){
			loadLocalFriendsList();
		}
	}
	public void removeListener(){
		FriendNoticeMessageObserver.getInstance().removeListener(this);
	}
	
	/**
	 * Tag 0 reports the scene and square loads and may show the menu; tag 1 ends a manual load
	 * only while one is running.
	 */
	public void onEvent(ContactRefreshBtnEvent event){
		if(event.getTag() == 0){
			getSceneFinished = event.isGetSceneFinished();
			getSquareFinished = event.isGetSquareFinished();
			 setRefreshBtnVisible();
		}else if(event.getTag() == 1 && loading){
			 loading = false;
				setMenuVisible();
		}
	}


}
