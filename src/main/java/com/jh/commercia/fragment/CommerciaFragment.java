/*
 * Shows one column's sub-parts as a tab strip bound to a ViewPager, where each page holds a
 * pull-to-refresh list of news items. Startup waits for the "finish_firstParts" preference flag.
 * The part list is then read from PartListDBHelper, or fetched by GetFirstPage when the database
 * has none. Each page's news is loaded lazily through loadPart, which queues a RefreshPartTask on
 * the shared three-slot ConcurrenceExcutor. Every load, refresh and load-more result ends in
 * doTaskSuccess, which binds a HomeDataAdapter to that page. The fields partListDTO, currentIndex
 * and turnViewPagerAdapter are shared by all these steps; page changes are debounced by 500 ms
 * through handlerPager, and visible ad items are reported once per appearance.
 */
package com.jh.commercia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.clubinterfacecomponent.IStartClubActivity;
import com.jh.collect.manager.DataCollectManager;
import com.jh.commercia.CommerciaApplication;
import com.jh.commercia.activity.CommerciaActivity;
import com.jh.commercia.adapter.HomeDataAdapter;
import com.jh.commercia.adapter.HomeViewPagerAdapter;
import com.jh.commercia.adapter.MainViewPagerLisener;
import com.jh.commercia.adapter.MainViewPagerLisener.IDoTaskOnPageSelected;
import com.jh.commercia.adapter.NewViewPagerAdapter;
import com.jh.commercia.adapter.NewViewPagerAdapter.ILoadProNextPartInfo;
import com.jh.commercia.bean.PartCurrentIndexDto;
import com.jh.commercia.bean.PartDTO;
import com.jh.commercia.bean.PartListDTO;
import com.jh.commercia.bean.ReturnNewsDTO;
import com.jh.commercia.bean.ReturnPartDTO;
import com.jh.commercia.bean.UserSettingHelper;
import com.jh.commercia.db.OneLevelColumnHelper;
import com.jh.commercia.db.PartListDBHelper;
import com.jh.commercia.db.RedPointManagement;
import com.jh.commercia.event.RedPointEvent;
import com.jh.commercia.reflection.AdvertisementReflection;
import com.jh.commercia.reflection.GoldReflection;
import com.jh.commercia.task.LoadMoreNewsTask;
import com.jh.commercia.task.RefreshPartTask;
import com.jh.commercia.utils.Configure;
import com.jh.commercia.utils.GoldNewsUtil;
import com.jh.commercia.utils.HomeSharedPrefreshUtil;
import com.jh.commercia.utils.HttpRequestUtil;
import com.jh.commercia.utils.HttpUtil;
import com.jh.commercia.utils.LoadingHelper;
import com.jh.commercia.view.ChildViewPager;
import com.jh.commercia.view.NewsDialog;
import com.jh.commercia.view.PluginScrollViewCommercia;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.about.view.PullToRefreshView.OnFooterRefreshListener;
import com.jh.common.about.view.PullToRefreshView.OnHeaderRefreshListener;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.login.ILoginService;
import com.jh.common.upload.UpLoadService;
import com.jh.common.utils.DateUtils;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.location.LocationService;
import com.jh.location.LocationStatus;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.jh.net.JHHttpClient;
import com.jh.net.NetworkUtils;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;
import com.jh.templateinterface.event.SliditemTypeRedDotEvent;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnCallBack;
import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.AdsSubmitResultCallBackManager;
import com.jinhe.publicAdvertisementInterface.interfaces.IAdsSubmitCallBack;
import com.pelmedor.PlacerTemplateInterface.Interface.IPlacerExternal;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: CommerciaFragment
 * @Description: 商机用的Fragment
 */
@SuppressLint("ValidFragment")
public class CommerciaFragment extends BaseFragment implements ILoadProNextPartInfo, IDoTaskOnPageSelected,
		OnHeaderRefreshListener, OnFooterRefreshListener, JHLocationListener, OnClickListener {
	/**
	 * Message code for handler carrying the online count in the "usercount" bundle key;
	 * QueryOnlineNumberTask.success sends it.
	 */
	public final static int USERS_COUNT = 101;
	/**
	 * Message code sent to handler from the list scroll listener when the first row scrolls away
	 * while Configure.hotSpotVisible is set.
	 */
	public static final int COLUMNGONE = 10;

	/** 默认栏目的ID */
	private String defaultPaperId;
	/**
	 * 围观人数的TextView
	 */

	private TextView online_userscount;

	/**
	 * Tab strip of part names; its selection is kept in step with turnViewPage through
	 * setViewPager and buttonSelected.
	 */
	private PluginScrollViewCommercia mPluginScrollView;

	/**
	 * Pager with one page per PartDTO in partListDTO; its adapter is turnViewPagerAdapter once
	 * initMainAdapter has run.
	 */
	private ChildViewPager turnViewPage;
	/** 当前页的新闻列表 */
	private ListView newsListView;

	private final int listViewCount = 0;
	/**
	 * Page position of the last delayed handlerPager message; it is removed before a new one is
	 * queued, so only the final selection within 500 ms reaches changeData.
	 */
	private int lastId;
	/**
	 * Set by onFooterRefresh; doTaskSuccess then notifies the existing adapter instead of calling
	 * setAdapter, and flips the flag back.
	 */
	private boolean partUpRefresh = false;

	private Animation loadAnimation;
	/** 标示是否点击退出 */
	public static final int EXITAPPLICATION = 1000;
	/**
	 * Cleared by the EXITAPPLICATION message and by the cancel button of the upload dialog in
	 * exit.
	 */
	private boolean isExit = false;
	/** 是否可以点击了新闻item */
	private boolean onItemClick = true;
	/**
	 * Set whenever a part list is installed, from the database or from GetFirstPage; the first
	 * loaded page that is also the current page starts one header refresh and clears it.
	 */
	private boolean needRefresh = false;
	private boolean homeClick = false;

	/** 处理在线人数显示和退出标志的重置 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The count comes from the bundle QueryOnlineNumberTask builds and is appended to the
			// localized prefix string.
			if (msg.what == USERS_COUNT) {
				int usercount = msg.getData().getInt("usercount");
				online_userscount.setVisibility(View.VISIBLE);
				online_userscount.setText(getString(R.string.online_num) + usercount);
			} else if (msg.what == EXITAPPLICATION) {
				// Resets the exit flag so that a later exit attempt starts over.
				isExit = false;
			}
		}
	};

	/** 等待首次栏目数据初始化完成后再加载数据 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Polls every 500 ms until the first column data has been prepared; after that it
			// either loads or shows the no-data view, and stops reposting.
			if (parentActivity.getSharedPreferences("startinitactivity", Context.MODE_PRIVATE).getBoolean(
					"finish_firstParts", false)) {
				if (OneLevelColumnHelper.getInstance().isExists(defaultPaperId)) {
					initData();
					// Drops any copy of this runnable still queued, so initData does not run
					// twice.
					handler.removeCallbacks(runnable);
				} else {
					netnotdate.setVisibility(View.VISIBLE);
					turnViewPage.setVisibility(View.GONE);
					mPluginScrollView.setVisibility(View.GONE);
					linearLayout.setVisibility(View.GONE);
				}
			} else {
				// Flag not set yet: check again in half a second.
				handler.postDelayed(runnable, 500);
			}
		}
	};
	private boolean is = true;
	/**
	 * Milliseconds (180000 = 3 minutes) after which getDataWithFreightInfo removes the location
	 * listener.
	 */
	private long timeoutTime = 180000;
	/**
	 * Used only to post the delayed location-listener removal.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Keys are "adId_userId"; a true entry is written when the ad callback reports a successful
	 * load.
	 */
	private Map<String, Boolean> advertiseMap;

	private String uiStyle;
	/**
	 * Looked up at runtime and may be null; onClick checks it before use.
	 */
	private IStartClubActivity mStartClub;
	/**
	 * Extra view added to the host activity only when flag == 1.
	 */
	private View clubMore;
	private String assocationId, squareId;
	private String squareName;
	private int flag;
	public static boolean hasShowHeyDialog = false;
	private TextView defaultpapertitle;
	private LinearLayout linearLayout;
	/**
	 * Mirrors onHiddenChanged; red-dot events are posted from onHeaderRefresh only while visible
	 * and handled in onEventMainThread only while hidden.
	 */
	private boolean hidden = false;
	private boolean getLocationInfo;

	/********** FetchData ***************/
	private PartListDTO partListDTO;
	/**
	 * Created in onCreate with a limit of 3; every data task in this fragment is queued here.
	 */
	private ConcurrenceExcutor concurrenceExcutor;
	/**
	 * Saved page and scroll position passed by the second-level constructor; it restores the
	 * initial page and row, and is set to null after a header refresh, on exit, or when page 0 is
	 * shown.
	 */
	private PartCurrentIndexDto currentIndexDto;
	/**
	 * Index of the selected page in partListDTO's part list; initMainAdapterOrListener clamps it
	 * to the list bounds.
	 */
	private int currentIndex = 0;
	private String strTitle;
	private int partType;
	private int hasNoRead;

	boolean IsContributor;
	/** 记录登陆状态改变，切换用户记录下来 */
	private Object curUserId;
	/**
	 * Full-screen no-data view; clicking it retries the first-page fetch.
	 */
	private LinearLayout netnotdate;
	private String userId;
	private List<AdsSubmitRequestDTO> adsSubmitInfos;
	protected HashMap<String, Boolean> beforLoadHashMap = new HashMap<String, Boolean>();

	HomeDataAdapter homeDataAdapter;
	/**
	 * Created as a HomeViewPagerAdapter in initMainAdapter and null before that, which is why most
	 * callers check it.
	 */
	private NewViewPagerAdapter turnViewPagerAdapter;
	/**
	 * Filled from getActivity in onCreate if no value was set earlier.
	 */
	private Activity parentActivity;
	private MainViewPagerLisener turnViewPagerListener;
	private LinearLayout loading;
	/**
	 * When a part in the list has this id, the list is narrowed to that single part and its name
	 * is blanked.
	 */
	private String partDtoID;
	/**
	 * True when the last location fix carried at least one address; cleared on every header
	 * refresh.
	 */
	public static boolean isShowLocation = false;

	/**
	 * No-argument constructor; every field keeps its default, so defaultPaperId stays null.
	 */
	public CommerciaFragment() {
	}

	// topLevel
	public CommerciaFragment(String columnId, int partType, boolean IsContributor, String partDtoID) {
		// Top-level entry: the column id is both the parent id and the paper id used for all
		// lookups.
		setParentId(columnId);
		this.defaultPaperId = columnId;
		this.partType = partType;
		this.IsContributor = IsContributor;
		this.partDtoID = partDtoID;
	}

	// secondLevel
	public CommerciaFragment(String parentId, String currentIndexDto, String strTitle, int partType, int hasNoRead,
			boolean IsContributor, String partListDTO, int flag, String squareId, String squareName,
			String assocationId) {
		// Second-level entry: the saved position and the part list arrive as JSON strings and are
		// parsed with GsonUtil.
		setParentId(parentId);
		this.currentIndexDto = GsonUtil.parseMessage(currentIndexDto, PartCurrentIndexDto.class);
		this.strTitle = strTitle;
		this.defaultPaperId = parentId;
		this.partType = partType;
		this.hasNoRead = hasNoRead;
		this.IsContributor = IsContributor;
		this.partListDTO = GsonUtil.parseMessage(partListDTO, PartListDTO.class);
		this.flag = flag;
		this.squareId = squareId;
		this.squareName = squareName;
		this.assocationId = assocationId;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered before anything else so both onEventMainThread handlers receive events;
		// onDestroyView unregisters.
		EventControler.getDefault().register(this);
		super.onCreate(savedInstanceState);
		// Starts a location request when the network is up; the position feeds the GetFirstPage
		// request.
		getDataWithFreightInfo();
		if (parentActivity == null) {
			parentActivity = getActivity();
		}
		if (partListDTO != null) {
			// A part list handed over by the constructor is written to the database, where getData
			// later reads it back.
			PartListDBHelper.getInstance().insertPartList(partListDTO);
		}
		// Must exist before initGoldNewItem, which queues a task on it.
		concurrenceExcutor = new ConcurrenceExcutor(3);
		initGoldNewItem();
		// When neither image-loading option is chosen, "always load" is set as the default.
		if (UserSettingHelper.getLoadImageType_noAlways(parentActivity) == 0
				&& UserSettingHelper.getLoadImageType_onlywifi(parentActivity) == 0) {
			// 如果始终显示和wifi下显示都没有选择，那么默认为始终显示
			UserSettingHelper.setLoadPicWhenReadNews_always(parentActivity, 1);
		}
		initAdvertise();
		uiStyle = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");

		mStartClub = (IStartClubActivity) ImplerControl.getInstance().getImpl("clubComponent", "IStartClubActivity",
				null);
	}

	/**
	 * Queues the no-user earnings task only when reflection returns one, then marks the gold news
	 * state as 1 for the logged-in user; the callback ignores its results.
	 */
	void initGoldNewItem() {
		IGetNoUserEarnCallBack iGetNoUserEarnCallBack = new IGetNoUserEarnCallBack() {
			@Override
			public void doTaskWithData(List<String> results) {

			}
		};
		if (parentActivity != null) {
			BaseTask baseTask = GoldReflection.newInstanceGetNoUserEarnTask(parentActivity, iGetNoUserEarnCallBack);
			if (null != baseTask) {
				concurrenceExcutor.addTask(baseTask);
				GoldNewsUtil.setUserGoldNewsState(ILoginService.getIntance().getLoginUserId(), 1);
			}
		}
	}

	/**
	 * Inflates the layout and either loads at once, when first-part data is ready, or shows the
	 * spinner, whose start also begins the polling runnable.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_news_type_list_commercia, null);
		initView(view);
		hidden = false;
		// The loading view is looked up here because loading_ing, called just below and by the
		// tasks later, needs it.
		loading = (LinearLayout) view.findViewById(R.id.InLoading_ll);
		if (parentActivity.getSharedPreferences("startinitactivity", parentActivity.MODE_PRIVATE).getBoolean(
				"finish_firstParts", false)) {
			if (OneLevelColumnHelper.getInstance().isExists(defaultPaperId)) {
				initData();
			} else {
				// 0 is the value of View.VISIBLE.
				netnotdate.setVisibility(0);
			}
		} else {
			loading_ing(loading);
		}
		return view;
	}

	/**
	 * Updates the tab red dot for the part named in the event.
	 */
	public void onEventMainThread(RedPointEvent event) {
		hasNews(event.getPartId());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventControler.getDefault().unregister(this);
	}

	/**
	 * Starts the spinner, and while the first-part flag is still false it posts runnable to wait
	 * for it; when called again from the tasks the flag is already set, so no polling starts.
	 */
	public void loading_ing(View v_loading) {
		if (parentActivity != null) {
			loadAnimation = AnimationUtils.loadAnimation(parentActivity, R.anim.loading_anim);
			View imageView = v_loading.findViewById(R.id.custom_content_loading_image);
			imageView.startAnimation(loadAnimation);
			v_loading.setVisibility(View.VISIBLE);
			SharedPreferences sharedPreferences = parentActivity.getSharedPreferences("startinitactivity",
					parentActivity.MODE_PRIVATE);
			boolean finsih_firstparts = sharedPreferences.getBoolean("finish_firstParts", false);
			if (!finsih_firstparts) {
				handler.post(runnable);
			}
		}
	}

	public void loading_finish(View v_loading) {
		v_loading.setVisibility(View.GONE);
	}

	/**
	 * Registers a callback with the ad manager singleton; each successful load is recorded in
	 * advertiseMap under the ad id joined to the current user id.
	 */
	void initAdvertise() {
		advertiseMap = new HashMap<String, Boolean>();

		AdsSubmitResultCallBackManager.getInstance().setCurrentActivity(new IAdsSubmitCallBack() {

			@Override
			public void loadAdsSuccess(String ADId) {
				userId = ContextDTO.getUserId();
				advertiseMap.put(ADId + "_" + userId, true);
			}

			@Override
			public void loadAdsFailed(String errMsg) {
				LogUtil.println("errMsg:" + errMsg);
			}

			@Override
			public void loadAdsSuccessOO(AdsSubmitRequestDTO adsSubmitRequestDTO) {

			}

		});
	}

	/**
	 * Leaves full-screen mode, moves the loading preference from 4 to 5, binds views, and when
	 * flag == 1 adds the club button to the host, which must implement IActivityLayout.
	 */
	private void initView(View view) {
		quitFullScreen();
		int isShowLoading = LoadingHelper.getUserPreferences(parentActivity);
		if (isShowLoading == 4)
			LoadingHelper.setUserPreferences(parentActivity, 5);

		initViewById(view);
		// 社区
		if (flag == 1) {
			clubMore = View.inflate(parentActivity, R.layout.club_setting_more, null);
			((IActivityLayout) parentActivity).addActivityView(clubMore);
			clubMore.setOnClickListener(this);
		}
	}

	/**
	 * Shows the level-two unread count of the part on its tab; any exception is printed and
	 * swallowed.
	 */
	@Override
	public void hasNews(String partId) {
		try {
			mPluginScrollView.hasNew(partId, RedPointManagement.getInstance().getNoReadByLevelTwo(partId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads only when the column is cached and isHasAuthority accepts the placer menu items, which
	 * stay null when that component is absent; otherwise the no-data view replaces pager and tabs.
	 */
	public void initData() {

		IPlacerExternal mPlacerExternal = (IPlacerExternal) ImplerControl.getInstance().getImpl("placerTemplate",
				"IPlacerExternal", null);
		List<Object> plugins = null;
		if (mPlacerExternal != null) {
			plugins = mPlacerExternal.getJHMenuItemByPartId(defaultPaperId);
		}
		if (OneLevelColumnHelper.getInstance().isExists(defaultPaperId) && isHasAuthority(plugins)) {
			getData(getDefaultPaperId());
		} else {
			netnotdate.setVisibility(View.VISIBLE);
			turnViewPage.setVisibility(View.GONE);
			mPluginScrollView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Installs partListDTO in the pager and tab strip, restores the saved page, and attaches the
	 * page listener; a null list or an empty list shows the failure UI instead.
	 */
	private void initMainAdapter() {
		List<PartDTO> partDatas = partListDTO == null ? null : partListDTO.getPartList();
		if (partDatas == null) {
			mPluginScrollView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			showContentLoadFail();
			return;
		}
		// Example: five parts where the third matches partDtoID leave one part with an empty name,
		// so hideHorScrollView later hides the tab strip.
		for (PartDTO selectedDto : partDatas) {
			if (selectedDto.getPartId().equals(partDtoID)) {
				partDatas.clear();
				partDatas.add(selectedDto);
				selectedDto.setPartName("");
				break;
			}
		}
		// The adapter is created once and reused; later calls only replace its parts.
		if (turnViewPagerAdapter == null) {
			turnViewPagerAdapter = new HomeViewPagerAdapter(partDatas, parentActivity);
		}
		turnViewPagerAdapter.setParts(partDatas);
		if (noParts(partDatas)) {
			mPluginScrollView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			showContentLoadFail();
			return;
		}
		mPluginScrollView.setVisibility(View.VISIBLE);
		linearLayout.setVisibility(View.VISIBLE);
		turnViewPagerAdapter.setViewId(R.layout.commercia_home_main_pager);
		turnViewPagerAdapter.setLoadInfo(this);
		turnViewPage.setAdapter(turnViewPagerAdapter);
		// The saved index is used only when it is in range and the part there has the saved part's
		// id; otherwise currentIndex keeps its value.
		if (currentIndexDto != null && partListDTO.getPartList().size() > currentIndexDto.getCurrenIndex()) {
			PartDTO currentPart = partListDTO.getPartList().get(currentIndexDto.getCurrenIndex());
			if (currentIndexDto != null && currentIndexDto.getPartDTO() != null
					&& currentPart.getPartId().equals(currentIndexDto.getPartDTO().getPartId())) {
				currentIndex = currentIndexDto.getCurrenIndex();
			}
		}

		// The tab strip needs only name and id, so each part is copied into a ReturnPartDTO.
		List<ReturnPartDTO> parts = new ArrayList<ReturnPartDTO>();
		for (PartDTO mPart : partDatas) {
			ReturnPartDTO parentSon = new ReturnPartDTO();
			parentSon.setPartName(mPart.getPartName());
			parentSon.setPartId(mPart.getPartId());
			parts.add(parentSon);
		}
		mPluginScrollView.setTestList(parts);
		mPluginScrollView.setViewPager(turnViewPage);

		// A single part needs no tabs, so the strip and its container are hidden.
		if (hideHorScrollView(partDatas)) {
			mPluginScrollView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
		} else {
			linearLayout.setVisibility(View.VISIBLE);
			mPluginScrollView.setVisibility(View.VISIBLE);
		}
		// The tab button is selected explicitly only for a nonzero index.
		if (currentIndex > 0) {
			mPluginScrollView.buttonSelected(currentIndex);
		}

		// The listener is reused and forwards selections to doTaskOnPageSelected and scroll states
		// to doTaskonPageScrollStateChanged.
		if (turnViewPagerListener == null) {
			turnViewPagerListener = new MainViewPagerLisener();
		}
		turnViewPagerListener.setDoTask(this);
		turnViewPage.setOnPageChangeListener(turnViewPagerListener);
		// The page is set only after the adapter and listener are attached.
		turnViewPage.setCurrentItem(currentIndex);
	}

	/**
	 * @Title: noParts
	 * @Description: 判断是否还有栏目
	 * @param partDatas
	 * @return
	 */
	private boolean noParts(List<PartDTO> partDatas) {
		return partDatas == null || partDatas.size() == 0;
	}

	/**
	 * Rebuilds the tab labels from a copy of the list and clamps currentIndex, e.g. 4 parts with
	 * index 6 gives 3, and an empty list gives 0.
	 */
	public void initMainAdapterOrListener(List<PartDTO> partDatas) {
		List<PartDTO> newPartList = new ArrayList<PartDTO>();
		newPartList.clear();
		newPartList.addAll(partDatas);
		List<ReturnPartDTO> parts = new ArrayList<ReturnPartDTO>();
		for (PartDTO mPart : newPartList) {
			ReturnPartDTO parentSon = new ReturnPartDTO();
			parentSon.setPartName(mPart.getPartName());
			parentSon.setPartId(mPart.getPartId());
			parts.add(parentSon);
		}
		mPluginScrollView.setTestList(parts);
		// 防止当前索引越界
		if (currentIndex < 0) {
			currentIndex = 0;
		}
		if (currentIndex >= parts.size()) {
			currentIndex = parts.size() - 1;
			if (currentIndex < 0) {
				currentIndex = 0;
			}
		}
		mPluginScrollView.buttonSelected(currentIndex);
	}

	/**
	 * 设置回到顶部按钮和列表滚动监听
	 * 
	 * @param newsListView
	 * @param turnTop
	 */
	private void newsListViewSetScrollListener(final ListView newsListView, ImageView turnTop) {
		// The turn-top button jumps the list to its first row.
		turnTop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				newsListView.setSelection(0);
			}

		});
		newsListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int refresh) {
				// Once scrolling stops, the rows now on screen are checked for ad items to report.
				if (refresh == SCROLL_STATE_IDLE) {
					handler.post(new browseAdRunnable((ListView) view));
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Configure holds these flags as static fields shared outside this fragment.
				if (Configure.isHeaderRefreshBoolean == false && firstVisibleItem > 0) {
					if (Configure.hotSpotVisible == true) {
						handler.sendEmptyMessage(COLUMNGONE);
						Configure.hotSpotVisible = false;
					}
				}

				// The turn-top button is shown only when the first row has scrolled away.
				if (firstVisibleItem > 0) {
					if (Configure.isQieHuan == false) {
						Configure.isHeaderRefreshBoolean = false;
						Configure.hotSpotVisible = true;
						Configure.isQieHuan = true;
					}
					turnTop.setVisibility(View.VISIBLE);
				} else {
					turnTop.setVisibility(View.GONE);
				}

			}
		});
	}

	/***
	 * 刷新任务
	 * 
	 * @Title: initPullToRefreshTask
	 * @Description: 初始化刷新任务
	 * @param mPullToRefreshView
	 */

	private void initPullToRefreshTask(PullToRefreshView mPullToRefreshView) {
		// This fragment handles both header and footer refresh for every page view passed in.
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}

	private String getDefaultPaperId() {
		return defaultPaperId;
	}

	/***
	 * 获取初始化数据
	 * 
	 * @param columnId
	 * @return void
	 */

	private void getData(String columnId) {
		// The database copy is used first; only an empty or missing list goes to the network, and
		// a cached list arms needRefresh so fresh data is fetched once the page shows.
		partListDTO = PartListDBHelper.getInstance().getPartListDTO(columnId);

		if (partListDTO == null || partListDTO.getPartList() == null || partListDTO.getPartList().size() == 0) {
			getFirstPage();
		} else {
			needRefresh = true;
			initMainAdapter();
		}

	}

	private void initViewById(View view) {
		mPluginScrollView = (PluginScrollViewCommercia) view.findViewById(R.id.commercia_horizontalScrollView);
		linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
		netnotdate = (LinearLayout) view.findViewById(R.id.netnotdate);
		turnViewPage = (ChildViewPager) view.findViewById(R.id.mainViewPager);
		// This listener is replaced by the one set in showContentLoadFail when that method shows
		// the view.
		netnotdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getFirstPage();
			}
		});
	}

	/**
	 * @Title: getFirstPage
	 * @Description: 第一次加载数据
	 */
	private void getFirstPage() {
		// Uses the same cache and authority check as initData before queueing the network fetch.
		IPlacerExternal mPlacerExternal = (IPlacerExternal) ImplerControl.getInstance().getImpl("placerTemplate",
				"IPlacerExternal", null);
		List<Object> plugins = null;
		if (mPlacerExternal != null) {
			plugins = mPlacerExternal.getJHMenuItemByPartId(defaultPaperId);
		}
		if (OneLevelColumnHelper.getInstance().isExists(defaultPaperId) && isHasAuthority(plugins)) {
			concurrenceExcutor.appendTask(new GetFirstPage());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the location request and its 3-minute timeout on every resume.
		getDataWithFreightInfo();
		if (homeDataAdapter != null) {
			homeDataAdapter.notifyDataSetChanged();
		}
		// Entrance record, paired with the exit record in onPause.
		DataCollectManager.collectDataEntrancePager("0x0004");
		// 登陆状态不同，重新去拿数据
		if (ContextDTO.getCurrentUserId() != null && !ContextDTO.getCurrentUserId().equals(curUserId)) {
			SharedPreferences sharedPreferences = parentActivity.getSharedPreferences("startinitactivity",
					parentActivity.MODE_PRIVATE);
			boolean finsih_firstparts = sharedPreferences.getBoolean("finish_firstParts", false);
			if (finsih_firstparts) {
				boolean hasCache = OneLevelColumnHelper.getInstance().isExists(defaultPaperId);
				if (hasCache) {
					currentIndex = 0;
					mPluginScrollView.buttonSelected(currentIndex);
					turnViewPage.setCurrentItem(currentIndex);
					initData();
				} else {
					netnotdate.setVisibility(View.VISIBLE);
					turnViewPage.setVisibility(View.GONE);
					mPluginScrollView.setVisibility(View.GONE);
					linearLayout.setVisibility(View.GONE);
				}
			}
		}
		// Updated on every resume, whether or not a reload ran.
		curUserId = ContextDTO.getCurrentUserId();
	}

	@Override
	public void onPause() {
		super.onPause();
		DataCollectManager.collectDataExitPager("0x0004");
	}

	/**
	 * 打开新闻详情的请求码
	 */
	public static final int REQUEST_CODE_GO_TO_NEWS_CONTENT = 5000;

	/**
	 * Only a successful return from the news detail screen updates the list.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_GO_TO_NEWS_CONTENT && resultCode == parentActivity.RESULT_OK) {
			notifyListData(data);
		}

	}

	/**
	 * Applies a detail-screen result to the current page: if the item at "newsPosition" has the
	 * returned id (ignoring case), a positive "count" becomes its praise count, otherwise the item
	 * is removed; an empty list then shows the no-data view.
	 */
	private void notifyListData(Intent data) {
		if (turnViewPage == null || turnViewPage.getAdapter() == null) {
			return;
		}
		View view = (((NewViewPagerAdapter) turnViewPage.getAdapter()).getView(currentIndex));
		if (view == null) {
			return;
		}
		ListView listview = (ListView) view.findViewById(R.id.home_main_pager_newslistview);
		if (data != null && data.getExtras() != null) {
			String newsID = data.getStringExtra("newsID");
			int position = data.getExtras().getInt("newsPosition");
			int count = data.getExtras().getInt("count");
			if (newsID == null) {
				return;
			}
			List<ReturnNewsDTO> list = ((HomeDataAdapter) listview.getAdapter()).getList();
			if (list != null) {
				// "newsPosition" is expected to index this list.
				ReturnNewsDTO returnNewsDTO = list.get(position);
				if (returnNewsDTO.getNewsId().equalsIgnoreCase(newsID)) {
					if (count > 0) {
						returnNewsDTO.setPraisesCount(count);
					} else {
						list.remove(position);
					}
				}
			}

		}
		if (listview.getAdapter() != null) {
			int length = listview.getAdapter().getCount();
			// An empty adapter, or one whose only item is itself a List, counts as having no news.
			if (length == 0) {
				refreshListNullNews(view, listview);
			} else if (length == 1) {
				Object obj = listview.getAdapter().getItem(0);
				if (obj instanceof List<?>) {
					refreshListNullNews(view, listview);
				}
			}
			((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
		}

	}

	/**
	 * 无数据时刷新处理
	 * 
	 * @param view
	 * @param newsListView
	 */
	protected void refreshListNullNews(View view, ListView newsListView) {
		/*** 列表中没有 数据,点击字时处理 */
		LinearLayout ll_partnodata = (LinearLayout) view.findViewById(R.id.ll_partnodata);
		// Shows the no-data view in place of the list and pull view; tapping it reloads the
		// current page.
		ll_partnodata.setVisibility(View.VISIBLE);
		newsListView.setVisibility(View.GONE);

		PullToRefreshView mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.home_main_pull_refresh_view);
		if (mPullToRefreshView != null) {
			mPullToRefreshView.setVisibility(View.GONE);
		}

		ll_partnodata.setOnClickListener(new RefreshDataClickListener(currentIndex, view));
	}

	protected void setFullScreen() {
		parentActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Clears the full-screen bit from the window attributes and also clears FLAG_LAYOUT_NO_LIMITS.
	 */
	protected void quitFullScreen() {
		final WindowManager.LayoutParams attrs = parentActivity.getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		parentActivity.getWindow().setAttributes(attrs);
		parentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Called by the pager adapter and by changeData: stops any pull animation, hides the list
	 * while keeping its space, spins the page loader, queues the load, and marks the position
	 * loaded so changeData skips it; exceptions are printed and swallowed.
	 */
	@Override
	public void loadPart(int position, View view) {
		try {
			PullToRefreshView mPullToRefreshView = (PullToRefreshView) view
					.findViewById(R.id.home_main_pull_refresh_view);
			if (mPullToRefreshView != null) {
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
			ListView newsListView2 = (ListView) view.findViewById(R.id.home_main_pager_newslistview);
			if (newsListView2 != null)
				newsListView2.setVisibility(View.INVISIBLE);
			View loaddingImg = view.findViewById(R.id.vpItemLoadingImg);
			loaddingImg.startAnimation(AnimationUtils.loadAnimation(AppSystem.getInstance().getContext(),
					R.anim.loading_anim));

			loadPartInfo(position, view);

			turnViewPagerAdapter.setLoadedMap(position);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tags the page view with the current index and the loading view, shows the global spinner
	 * once for page 0 on first entry, and queues a RefreshPartTask whose result is merged back
	 * into partListDTO.
	 */
	private void loadPartInfo(final int position, View view) {
		view.setTag(currentIndex);
		view.setTag(R.id.InLoading_ll, loading);
		if (position == 0 && firstIn) {
			loading_ing(loading);
			firstIn = false;
		}
		System.out.println("loadPartInfo");
		isAutoRefresh.put(partListDTO.getPartList().get(position).getPartId(), true);
		RefreshPartTask task = new RefreshPartTask(parentActivity, position, partListDTO.getPartList(), view, null,
				defaultPaperId) {
			boolean getNetData = false;

			// Skips the network when the part in memory has news; otherwise a database copy with
			// news replaces the part at the same index in both parts and tempParts; only when
			// neither has news does it return true.
			@Override
			protected boolean getNetData() {
				String partId = part.getPartId();
				if (LoadMoreNewsTask.partHasNews(part)) {
					getNetData = false;
					return false;
				} else {
					// 从数据库中取出part
					PartDTO tempPart = PartListDBHelper.getInstance().getPartDTO(partId);
					if (LoadMoreNewsTask.partHasNews(tempPart)) {
						int index = getPartIndex(partId, parts);
						parts.remove(index);
						tempParts.remove(index);
						parts.add(index, tempPart);
						tempParts.add(index, tempPart);
						getNetData = false;
						return false;
					} else {
						getNetData = true;
						return true;
					}

				}
			}

			// Copies the loaded part into partListDTO at this task's position, then rebinds
			// through the fragment's doTaskSuccess with the full list and hasMessage false.
			@Override
			protected void doTaskSuccess(List<PartDTO> tempParts, List<PartDTO> parts, int newPosition,
					boolean hasMessage, boolean hasChangePart, List<ReturnNewsDTO> editList) {
				if (parts != null && parts.size() > 0) {
					isAutoRefresh.put(parts.get(this.position).getPartId(), true);
					partListDTO.getPartList().set(this.position, parts.get(this.position));
				}
				CommerciaFragment.this.doTaskSuccess(partListDTO.getPartList(), partListDTO.getPartList(),
						this.position, false, hasChangePart);

				// Ad items are reported only when the loaded page is the one on screen.
				if (currentIndex == this.position) {
					NewViewPagerAdapter turnViewPagerAdapter = (NewViewPagerAdapter) turnViewPage.getAdapter();
					if (null != turnViewPagerAdapter) {
						View v = turnViewPagerAdapter.getView(currentIndex);
						if (null != v) {
							newsListView = (ListView) v.findViewById(R.id.home_main_pager_newslistview);
							handler.post(new browseAdRunnable(newsListView));

						}
					}
				}
				// Data served from memory or the database, or page 0, may be stale, so with
				// needRefresh set the current page starts one header refresh and the flag is
				// cleared.
				if ((!getNetData || newPosition == 0) && parts != null && !parts.isEmpty()
						&& turnViewPagerAdapter != null) {
					if (newPosition == 0) {
						turnViewPagerAdapter.setFirst(true);
					}
					View v = turnViewPagerAdapter.getView(newPosition);
					if (v != null) {
						if (needRefresh && newPosition == currentIndex) {
							PullToRefreshView mPullToRefreshView = (PullToRefreshView) v
									.findViewById(R.id.home_main_pull_refresh_view);
							CommerciaFragment.this.initPullToRefreshTask(mPullToRefreshView);
							isAutoRefresh.put(parts.get(this.position).getPartId(), true);
							mPullToRefreshView.headerRefreshing();

							needRefresh = false;
						}
					}
				}

			}

		};

		concurrenceExcutor.appendTask(task);
	}

	/**
	 * Records the page, logs an event for indices above 0, selects the tab, and debounces loading:
	 * swiping to 1 then 2 within 500 ms removes message 1, so only page 2 reaches changeData.
	 */
	@Override
	public void doTaskOnPageSelected(int position) {
		currentIndex = position;
		if (partListDTO != null && partListDTO.getPartList() != null
				&& partListDTO.getPartList().size() > currentIndex && currentIndex > 0) {
			PartDTO dto = partListDTO.getPartList().get(currentIndex);
			DataCollectManager.collectData("0x0004", "0x0009", dto == null ? null : dto.getPartId());
		}
		mPluginScrollView.buttonSelected(position);
		handlerPager.removeMessages(lastId);
		handlerPager.sendEmptyMessageDelayed(position, 500);
		lastId = position;

	}

	/**
	 * Each message's what is a page position; changeData receives it.
	 */
	private Handler handlerPager = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			changeData(msg.what);
		};
	};

	/**
	 * Loads the page if the adapter has no true loaded entry for it, queues ad reporting, starts a
	 * header refresh when the tab shows new content, and clears tempList; the posted runnable runs
	 * after this clear, so the new page's ads are reported afresh.
	 */
	private void changeData(int position) {
		if (turnViewPagerAdapter.getLoadMap(position) == null || !turnViewPagerAdapter.getLoadMap(position)) {
			loadPart(position, turnViewPagerAdapter.getView(position));
		}
		View v = (((NewViewPagerAdapter) turnViewPage.getAdapter()).getView(currentIndex));
		if (null != v) {
			newsListView = (ListView) v.findViewById(R.id.home_main_pager_newslistview);
			handler.post(new browseAdRunnable(newsListView));
			if (mPluginScrollView.hasNew(position)) {
				PullToRefreshView pullView = (PullToRefreshView) v.findViewById(R.id.home_main_pull_refresh_view);
				CommerciaFragment.this.initPullToRefreshTask(pullView);
				pullView.headerRefreshing();
			}
		}

		if (this.parentActivity != null) {
			changeScrollStateChanged();
		}
		// Ad keys of the previous page are dropped here.
		tempList.clear();
	}

	/**
	 * Clears the saved position so a later rebind does not scroll to it.
	 */
	@Override
	public void fragmentExit() {
		super.fragmentExit();
		currentIndexDto = null;
		exit();
	}

	/**
	 * Asks for confirmation only while UpLoadService has tasks: confirm cancels every upload,
	 * cancel resets isExit.
	 */
	private void exit() {
		if (UpLoadService.getInstance().getTaskSize() > 0) {
			final NewsDialog uploadDialog = new NewsDialog(parentActivity,
					getString(R.string.close_should_interupt_), true);
			uploadDialog.setLeftMsg(getString(R.string.sure));
			uploadDialog.setRightMsg(getString(R.string.cancel));
			uploadDialog.setLeftButtonOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					uploadDialog.dismiss();
					// 取消所有上传的任务
					UpLoadService.getInstance().cancelAll();
				}
			});
			uploadDialog.setRightButtonOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					uploadDialog.dismiss();
					isExit = false;
				}
			});
			uploadDialog.show();
		}
	}

	/**
	 * Submits one view record per call in a new single-item list, with the anonymous flag set when
	 * no user is logged in.
	 */
	private void browseAd(int productType, String adId) {
		AdsSubmitRequestDTO adsSubmitBean = new AdsSubmitRequestDTO(getAdDeviceId(CommerciaApplication.mInstance),
				adId, AppSystem.getInstance().getAppId(), productType, ContextDTO.getUserId(),
				!ILoginService.getIntance().isUserLogin(), null, 0);
		adsSubmitInfos = new ArrayList<AdsSubmitRequestDTO>();
		adsSubmitInfos.add(adsSubmitBean);
		AdvertisementReflection.submitAdvertise(CommerciaApplication.mInstance, adsSubmitInfos);
	}

	/**
	 * Joins the device id and the MAC address with "_".
	 */
	private String getAdDeviceId(Context context) {
		HardwareInfo hardwareinfo = new HardwareInfo(context);
		return hardwareinfo.getDeviceId() + "_" + hardwareinfo.getMacAddress();
	}

	/**
	 * Requests the online count for this app id, with 30 s connect and 90 s read timeouts; a 200
	 * "Code" sends the "Data" value to handler as USERS_COUNT, and an uninitialized web client
	 * fails the task.
	 */
	class QueryOnlineNumberTask extends BaseTask {
		String result = "";

		@Override
		public void doTask() throws JHException {
			try {
				JHHttpClient client = ContextDTO.getWebClient();
				client.setConnectTimeout(30000);
				client.setReadTimeout(90000);
				result = client.request(HttpUtil.QUERY_ONLINE_NUMBER,
						"{\"appId\":\"" + AppSystem.getInstance().getAppId() + "\"}");
			} catch (ContextDTO.UnInitiateException e) {
				fail(e.toString());
				e.printStackTrace();
			}
		}

		@Override
		public void success() {
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("Code") == 200) {
						int usersCount = obj.getInt("Data");
						Message msg = handler.obtainMessage();
						msg.what = USERS_COUNT;
						Bundle data = new Bundle();
						data.putInt("usercount", usersCount);
						msg.setData(data);
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			super.success();
		}
	}

	/**
	 * Fetches the part list from the network when the database has none; doTask stores the list,
	 * the first part's news and the modify time, and success or fail then installs the list in the
	 * UI.
	 */
	private class GetFirstPage extends BaseTask {
		private PartListDTO mPartListDTO;

		@Override
		public void prepareTask(Void... params) {
			super.prepareTask(params);
			// Runs before doTask, so the spinner shows while the request is in flight.
			loading_ing(loading);
		}

		@Override
		public void doTask() throws JHException {
			try {
				// Coordinates come from the last location fix saved by onLocationChanged.
				double latitude = CommerciaApplication.getInstance(getActivity()).getLatitude();
				double longitude = CommerciaApplication.getInstance(getActivity()).getLongitude();
				mPartListDTO = HttpRequestUtil.getPartListDTO(defaultPaperId, partType, latitude, longitude, 0d);
				if (mPartListDTO != null) {
					// A null or empty paper id, or the other fixed value checked here, is replaced
					// by this fragment's column id, so the stored list can be found by that id.
					if (mPartListDTO.getPaperId() == null || mPartListDTO.getPaperId().equalsIgnoreCase("")
							|| mPartListDTO.getPaperId().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
						mPartListDTO.setPaperId(defaultPaperId);
					}
				}
				if (mPartListDTO != null) {
					PartListDBHelper.getInstance().insertPartList(mPartListDTO);
				}
				if (mPartListDTO != null && mPartListDTO.getPartList() != null && mPartListDTO.getPartList().size() > 0) {
					PartDTO part = mPartListDTO.getPartList().get(0);
					// Only the first part's default news is stored now; other parts are loaded
					// when their pages are shown.
					PartListDBHelper.getInstance().insertNewsIntoPart(part.getDefaultNews(), part.getPartId());

				}

				if (mPartListDTO != null && mPartListDTO.getModifyTime() != null) {
					HomeSharedPrefreshUtil.getInstance().setLastModifyTime(defaultPaperId,
							mPartListDTO.getModifyTime().getTime());
				}
			} catch (Exception e) {
				// Any exception turns into a JHException so that the fail path runs.
				throw new JHException();
			}
		}

		protected void finish() {
			loading_finish(loading);
		}

		@Override
		public void fail(String errorMessage) {
			finish();

			// Even on failure initMainAdapter runs with the current partListDTO, which is usually
			// empty or missing, so the empty-state UI is shown consistently.
			initMainAdapter();
			showContentLoadFail();
			super.fail(errorMessage);
		}

		@Override
		public void success() {
			finish();
			// A null result becomes an empty list, so initMainAdapter shows the failure UI instead
			// of meeting null.
			if (mPartListDTO == null) {
				mPartListDTO = new PartListDTO();

			}
			partListDTO = mPartListDTO;
			needRefresh = true;

			initMainAdapter();

			if (mPartListDTO == null || mPartListDTO.getPartList() == null || mPartListDTO.getPartList().isEmpty()) {
				showContentLoadFail();
			} else {

				// The first part's default news list must be non-null here; an empty one shows the
				// failure view.
				if (mPartListDTO.getPartList().get(0).getDefaultNews().isEmpty()) {
					showContentLoadFail();
				}
			}

			super.success();
		}

	}

	/**
	 * Binds a task result to its page. When hasChangePart is set, the current part is first found
	 * in the new list, e.g. part B moving from index 1 to 3 makes currentIndex 3, and a missing
	 * part gives 0; the pager is then reset and a debounced reload queued.
	 */
	private void doTaskSuccess(List<PartDTO> tempParts, List<PartDTO> parts, int position, boolean hasMessage,
			boolean hasChangePart) {
		int newPosition = position;
		// Fallback id used when position is outside tempParts.
		String partId = "00000000-0000-0000-0000-000000000000";
		if (tempParts != null && position < tempParts.size()) {
			partId = tempParts.get(position).getPartId();
		}
		boolean refreshParts = hasChangePart && currentIndex < tempParts.size() && turnViewPagerAdapter != null;
		if (refreshParts) {
			String partId2 = tempParts.get(currentIndex).getPartId();
			int newIndex = LoadMoreNewsTask.getPartIndex(partId2, parts);
			if (newIndex < 0) {
				newIndex = 0;
			}
			for (PartDTO selectedDto : parts) {
				if (selectedDto.getPartId().equals(partDtoID)) {
					parts.clear();
					parts.add(selectedDto);
					selectedDto.setPartName("");
					break;
				}
			}
			turnViewPagerAdapter.setParts(parts);
			currentIndex = newIndex;
			// The loaded part is located again in the new list, with -1 mapped to 0 when the list
			// has parts.
			newPosition = LoadMoreNewsTask.getPartIndex(partId, parts);
			if (newPosition == -1 && parts.size() > 0) {
				newPosition = 0;
			}

			turnViewPagerAdapter.resetData(turnViewPage, newIndex);
			turnViewPagerAdapter.notifyDataSetChanged();

			turnViewPage.setCurrentItem(currentIndex);

			handlerPager.removeMessages(lastId);
			handlerPager.sendEmptyMessageDelayed(currentIndex, 500);
			lastId = currentIndex;

		}

		// With no parts left the pager and tabs are hidden and the failure UI shown.
		if (noParts(parts)) {
			turnViewPage.setVisibility(View.GONE);
			mPluginScrollView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			showContentLoadFail();
		} else {
			turnViewPage.setVisibility(View.VISIBLE);
			if (hideHorScrollView(parts)) {
				linearLayout.setVisibility(View.GONE);
				mPluginScrollView.setVisibility(View.GONE);
			} else {
				linearLayout.setVisibility(View.VISIBLE);
				mPluginScrollView.setVisibility(View.VISIBLE);
			}
			// Also clamps currentIndex to the new list size.
			initMainAdapterOrListener(parts);

			// newPosition must index parts here.
			PartDTO part = parts.get(newPosition);

			final View view = turnViewPagerAdapter.getView(newPosition);
			if (view != null) {
				newsListView = (ListView) view.findViewById(R.id.home_main_pager_newslistview);
				PullToRefreshView mPullToRefreshView = (PullToRefreshView) view
						.findViewById(R.id.home_main_pull_refresh_view);
				ImageView turnTop = (ImageView) view.findViewById(R.id.huitop);
				// The pull view is tagged with its list.
				mPullToRefreshView.setTag(newsListView);
				initPullToRefreshTask(mPullToRefreshView);
				// The page's existing adapter is reused when present.
				homeDataAdapter = (HomeDataAdapter) newsListView.getAdapter();
				if (homeDataAdapter == null) {
					homeDataAdapter = new HomeDataAdapter(parentActivity);
				}
				homeDataAdapter.setDataList(part);
				// After a footer load the adapter is only notified, keeping the scroll position;
				// otherwise setAdapter rebinds the list.
				if (partUpRefresh) {
					homeDataAdapter.notifyDataSetChanged();
					partUpRefresh = !partUpRefresh;
				} else {
					newsListView.setAdapter(homeDataAdapter);
				}
				// Restores the saved row only when the bound part has the saved part's id and the
				// adapter has more rows than the saved row index.
				if (currentIndexDto != null && partListDTO != null && partListDTO.getPartList() != null
						&& !partListDTO.getPartList().isEmpty()
						&& partListDTO.getPartList().size() > currentIndexDto.getCurrenIndex()) {
					PartDTO currentPart = partListDTO.getPartList().get(newPosition);
					if (currentIndexDto != null && currentIndexDto.getPartDTO() != null
							&& currentPart.getPartId().equals(currentIndexDto.getPartDTO().getPartId())
							&& homeDataAdapter.getCount() > currentIndexDto.getCurrenPostion())

						newsListView.setSelection(currentIndexDto.getCurrenPostion());
				}
				if (homeClick) {
					homeClick = false;
				}
				LinearLayout ll_partnodata = (LinearLayout) view.findViewById(R.id.ll_partnodata);
				// A part without news shows the no-data view, and tapping it reloads this page.
				if (part == null || part.getDefaultNews() == null || part.getDefaultNews().size() == 0) {
					loading_finish(loading);
					ll_partnodata.setVisibility(View.VISIBLE);
					newsListView.setVisibility(View.GONE);
					ll_partnodata.setOnClickListener(new RefreshDataClickListener(newPosition, view));
					mPullToRefreshView.setVisibility(View.GONE);

				} else {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					ll_partnodata.setVisibility(View.GONE);
					newsListView.setVisibility(View.VISIBLE);
					loading_finish(loading);

					newsListViewSetScrollListener(newsListView, turnTop);
					newsListView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							// Blocks a second click while one is being handled; the flag is
							// restored after the attempt, even when it throws.
							if (onItemClick) {
								onItemClick = false;
								try {
									int pos = position;
									// The clicked row indexes the part's default news directly.
									ReturnNewsDTO returnNew = part.getDefaultNews().get(pos);
									DataCollectManager.collectData("0x0004", "0x0010",
											returnNew == null ? null : returnNew.getNewsId());
									Intent intent = new Intent(parentActivity, CommerciaActivity.class);
									intent.putExtra("ReturnNewsDTO", returnNew);
									// FLAG_ACTIVITY_NEW_TASK is required because the activity is
									// started from the application context.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
									AppSystem.getInstance().getContext().startActivity(intent);
									homeDataAdapter.notifyDataSetChanged();
								} catch (Exception e) {
									e.printStackTrace();
								}
								onItemClick = true;
							}

						}
					});

				}
			}
		}
	}

	/**
	 * 如果只有一个part那么隐藏 HorizontalScrollView
	 * 
	 * @param partDatas
	 * @return
	 */
	private boolean hideHorScrollView(List<PartDTO> partDatas) {
		// True only for exactly one part; the empty list is handled by noParts before this is
		// called.
		return partDatas.size() == 1;
	}

	/**
	 * Shows the current page's no-data view, or hides the pager when that page has no view; clears
	 * the column's red state and has-new listener; with no parts at all, shows netnotdate, whose
	 * click restores the content views and retries.
	 */
	private void showContentLoadFail() {
		if (turnViewPagerAdapter != null) {
			View view = turnViewPagerAdapter.getView(currentIndex);
			if (view != null) {
				view.findViewById(R.id.ll_partnodata).setVisibility(View.VISIBLE);
			} else {
				turnViewPage.setVisibility(View.GONE);
			}

		}
		RedPointManagement.getInstance().removeStateByOne(defaultPaperId);
		if (parentActivity != null) {
			if (CommerciaApplication.getInstance(parentActivity).getLoadFinish() != null)
				CommerciaApplication.getInstance(parentActivity).getLoadFinish()
						.RemovehasNewListener(defaultPaperId, "");
		}
		if (netnotdate != null && (partListDTO == null || noParts(partListDTO.getPartList()))) {
			netnotdate.setVisibility(View.VISIBLE);
			netnotdate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showContentLoadSuccess();
					getFirstPage();
				}
			});
		}
	}

	/**
	 * Hides both no-data views and shows the pager again; without an adapter it only hides
	 * netnotdate.
	 */
	private void showContentLoadSuccess() {
		if (turnViewPagerAdapter != null) {
			View view = turnViewPagerAdapter.getView(currentIndex);
			if (view != null)
				view.findViewById(R.id.ll_partnodata).setVisibility(View.GONE);
			if (netnotdate != null)
				netnotdate.setVisibility(View.GONE);
			turnViewPage.setVisibility(View.VISIBLE);
		} else {
			if (netnotdate != null)
				netnotdate.setVisibility(View.GONE);
		}

	}

	@Override
	public void onDestroy() {
		// Resets the rotating-ad state and removes the location listener.
		HomeSharedPrefreshUtil.getInstance().resetTurnAD();
		LocationService.getInstance().unregisterListener(this);
		super.onDestroy();
	}

	/**
	 * Lets loadPartInfo show the global spinner only on the first load of page 0.
	 */
	private boolean firstIn = true;

	/**
	 * With no network it toasts and ends the refresh. Otherwise it shows the previous refresh time
	 * and stores now, zeroes distance on every news item of every part, queues RefreshNewTask,
	 * clears the tab dot and posts a parent red count of level-one unread minus this part's
	 * unread, e.g. 7 - 3 = 4.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (!NetworkUtils.isNetworkAvailable(CommerciaApplication.mInstance)) {
			BaseToastV.getInstance(CommerciaApplication.mInstance).showToastShort("当前网络连接不可用");
			view.onHeaderRefreshComplete();
			return;
		}
		getDataWithFreightInfo();
		isShowLocation = false;
		// The current page view is passed to the task, which rebinds it.
		View v = turnViewPagerAdapter.getView(currentIndex);
		String columnId = "";
		try {
			columnId = partListDTO.getPartList().get(currentIndex).getPartId();
			String refreshTime = DateUtils.setCommentReplyTime_NoYear(HomeSharedPrefreshUtil.getInstance()
					.getColumnRefreshTime(columnId), false);
			HomeSharedPrefreshUtil.getInstance().setColumnRefreshTime(new Date(), columnId);
			view.setLastUpdated(refreshTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RedPointManagement.getInstance().removeState(columnId);

		List<PartDTO> partList = partListDTO.getPartList();
		for (int i = 0; i < partList.size(); i++) {
			List<ReturnNewsDTO> returnNewsDTOs = partList.get(i).getDefaultNews();
			// Every item of every part gets its distance zeroed, not just the current part.
			for (int j = 0; j < returnNewsDTOs.size(); j++) {
				returnNewsDTOs.get(j).setMeters(0.0);
			}
		}
		partListDTO.setPartList(partList);
		concurrenceExcutor.appendTask(new RefreshNewTask(parentActivity, currentIndex, partListDTO.getPartList(), v,
				view));
		mPluginScrollView.hasNew(columnId, 0);
		if (parentActivity != null)
			if (CommerciaApplication.getInstance(parentActivity).getLoadFinish() != null)
				CommerciaApplication.getInstance(parentActivity).getLoadFinish()
						.RemovehasNewListener(defaultPaperId, columnId);
		RedDotNumModel numModel = new RedDotNumModel();
		numModel.setNum(RedPointManagement.getInstance().getNoReadByLevelOne(defaultPaperId)
				- RedPointManagement.getInstance().getNoReadByLevelTwo(columnId));
		RedDotDataManager.getInstance().addRedNum("news", getParentId(), numModel);

		// The tab red-dot event is posted only while this fragment is visible.
		if (!hidden) {
			SliditemTypeRedDotEvent sliditemTypeRedDotEvent = new SliditemTypeRedDotEvent("", 0);
			sliditemTypeRedDotEvent.setPageId(currentIndex);
			sliditemTypeRedDotEvent.setPartId(columnId);
			EventControler.getDefault().post(sliditemTypeRedDotEvent);
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Makes doTaskSuccess notify the adapter instead of resetting it.
		partUpRefresh = true;
		View v = null;
		try {
			v = turnViewPagerAdapter.getView(currentIndex);
			System.out.println("onFooterRefresh");
			concurrenceExcutor.appendTask(new LoadMoreTask(parentActivity, currentIndex, partListDTO.getPartList(),
					v, view));
		} catch (Exception e) {

			// Any failure before queueing ends the footer refresh attempt without a task.
			return;
		}

	}

	/**
	 * Maps part id to true once that part has been loaded or refreshed.
	 */
	private Map<String, Boolean> isAutoRefresh = new HashMap<String, Boolean>();
	private Map<String, Boolean> isAutoRefreshState = new HashMap<String, Boolean>();

	/**
	 * Pull-down refresh task: on success it stores the refreshed part, then rebinds and clears the
	 * saved position; on failure it shows a short toast, with a network-specific text when the
	 * error is "no_net".
	 */
	private class RefreshNewTask extends RefreshPartTask {

		public RefreshNewTask(Context context, int position, List<PartDTO> parts, View v, PullToRefreshView view) {
			super(context, position, parts, v, view, defaultPaperId);
		}

		@Override
		protected void doTaskSuccess(List<PartDTO> tempParts, List<PartDTO> parts, int position, boolean hasMessage,
				boolean hasChangePart, List<ReturnNewsDTO> editList) {
			if (parts != null && parts.size() > 0) {
				partListDTO.getPartList().set(position, parts.get(position));
			}
			setTwoLevelNotFirstIn(parts, position);
			homeClick = false;
			CommerciaFragment.this.doTaskSuccess(tempParts, parts, position, hasMessage, hasChangePart);
			currentIndexDto = null;
		}

		@Override
		public void fail(String errorMessage) {
			super.fail(errorMessage);
			String info = "";
			if ("no_net".equalsIgnoreCase(errorMessage)) {
				info = "网络连接失败，请检查网络";
			} else {
				info = "获取数据失败";
			}
			// 0 is Toast.LENGTH_SHORT.
			Toast.makeText(parentActivity, info, 0).show();
		}

	}

	/**
	 * Footer load-more task: the base class merges the new items first, then the part is marked
	 * and the page rebound; failures toast like RefreshNewTask.
	 */
	private class LoadMoreTask extends LoadMoreNewsTask {

		public LoadMoreTask(Context context, int position, List<PartDTO> parts, View v, PullToRefreshView view) {
			super(context, position, parts, v, view, defaultPaperId);
		}

		@Override
		protected void doTaskSuccess(List<PartDTO> tempParts, List<PartDTO> parts, int position, boolean hasMessage,
				boolean hasChangePart, List<ReturnNewsDTO> editList) {
			super.doTaskSuccess(tempParts, parts, position, hasMessage, hasChangePart, null);
			isAutoRefresh.put(parts.get(this.position).getPartId(), true);
			System.out.println("obj=== doTaskSuccess");
			CommerciaFragment.this.doTaskSuccess(tempParts, parts, position, hasMessage, hasChangePart);
		}

		@Override
		public void fail(String errorMessage) {
			super.fail(errorMessage);
			String info = "";
			if ("no_net".equalsIgnoreCase(errorMessage)) {
				info = "网络连接失败，请检查网络";
			} else {
				info = "获取数据失败";
			}
			Toast.makeText(parentActivity, info, 0).show();
		}

	}

	/**
	 * Page 0 needs no saved position, so it is dropped.
	 */
	private void changeScrollStateChanged() {
		if (currentIndex == 0) {
			currentIndexDto = null;
		}
	}

	@Override
	public void doTaskonPageScrollStateChanged(int index) {
		// State 1 is ViewPager's dragging state; the adapter's recycle store is cleared when a
		// drag starts.
		if (index == 1) {
			turnViewPagerAdapter.setClearRecycle();
		}
	}

	/**
	 * Returns the current index, its part and the first visible row of its list, or null when
	 * there is no part list.
	 */
	@Override
	public PartCurrentIndexDto getCurrentPart() {
		PartCurrentIndexDto partCurrentIndexDto = null;
		if (currentIndex >= 0 && partListDTO != null && partListDTO.getPartList() != null
				&& !partListDTO.getPartList().isEmpty()) {
			partCurrentIndexDto = new PartCurrentIndexDto();
			partCurrentIndexDto.setCurrenIndex(currentIndex);
			partCurrentIndexDto.setPartDTO(partListDTO.getPartList().get(currentIndex));
			View view = turnViewPagerAdapter.getView(currentIndex);
			if (view != null) {
				ListView listView = (ListView) view.findViewById(R.id.home_main_pager_newslistview);
				partCurrentIndexDto.setCurrenPostion(listView.getFirstVisiblePosition());
			}
		}
		return partCurrentIndexDto;
	}

	/** 已上报浏览的广告条目，格式为 栏目ID_位置 */
	private List<String> tempList = new ArrayList<String>();

	/**
	 * Reports ad items in the visible rows. With no adapter yet it reposts itself until one is
	 * set. Rows first to lastVisible-1 are checked: with first 2 and last visible 6, rows 2..5 are
	 * checked and the keys for rows 0, 1 and 6 onward are removed, so rows that scroll back are
	 * reported again.
	 */
	private class browseAdRunnable implements Runnable {
		private ListView mListView;

		public browseAdRunnable(ListView list) {
			this.mListView = list;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void run() {
			if (mListView.getAdapter() == null) {
				handler.post(new browseAdRunnable(mListView));
				return;
			}
			List<ReturnNewsDTO> list = ((HomeDataAdapter) mListView.getAdapter()).getList();
			if (list == null || list.isEmpty()) {
				return;
			}
			final int firstPosition = mListView.getFirstVisiblePosition();
			final int lastPosition = mListView.getLastVisiblePosition() - 1;
			for (int j = 0; j < firstPosition; j++) {
				tempList.remove(partListDTO.getPartList().get(currentIndex).getPartId() + "_" + j);
			}
			for (int j = lastPosition + 1; j < partListDTO.getPartList().get(currentIndex).getDefaultNews().size(); j++) {
				tempList.remove(partListDTO.getPartList().get(currentIndex).getPartId() + "_" + j);
			}
			for (int i = firstPosition; i <= lastPosition; i++) {
				if (!tempList.contains(partListDTO.getPartList().get(currentIndex).getPartId() + "_" + i)) {
					ReturnNewsDTO returnNewsDTO = list.get(i);
					// Only items of ad type 22 or 23 are submitted, each with its own type.
					if (returnNewsDTO.getNewsAdType() == 22) {
						browseAd(22, returnNewsDTO.getNewsId());
					} else if (returnNewsDTO.getNewsAdType() == 23) {
						browseAd(23, returnNewsDTO.getNewsId());
					}
					// The key is recorded even for non-ad rows, so each row is checked once while
					// it stays visible.
					tempList.add(partListDTO.getPartList().get(currentIndex).getPartId() + "_" + i);
				}
			}
		}
	}

	@Override
	public void onKeyUp(int keyCode, KeyEvent event) {

	}

	@Override
	public void setMenuIconDot(int num) {

	}

	/**
	 * Stores the coordinates for later part-list requests, sets isShowLocation from the addresses,
	 * and unregisters after the first fix.
	 */
	@Override
	public void onLocationChanged(LocationInfo location, boolean isDistanceChange) {
		Log.e("lj", location.getLatitude() + " ," + location.getLongitude());
		CommerciaApplication.getInstance(getActivity()).setLocationInfo(location.getLatitude(),
				location.getLongitude());
		if (location.getAddresses() != null && location.getAddresses().size() > 0) {
			isShowLocation = true;
		} else {
			isShowLocation = false;
		}
		LocationService.getInstance().unregisterListener(this);
	}

	@Override
	public void onComponentNotExisted() {

	}

	@Override
	public void onError(String errorPresentation, String errorDeveloper) {
		LocationStatus.showLocationErrorMsg(errorDeveloper);
	}

	/**
	 * Registers only when the network is available, but schedules the removal every time, so each
	 * call starts another 3-minute timer.
	 */
	private void getDataWithFreightInfo() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			LocationService.getInstance().registerListener(getActivity(), 0, this);
		}
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				LocationService.getInstance().unregisterListener(CommerciaFragment.this);
			}
		}, timeoutTime);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * @ClassName: RefreshDataClickListener
	 * @Description: 重新获取数据监听器
	 */
	private class RefreshDataClickListener implements OnClickListener {
		/**
		 * Retry handler for a page's no-data view: with no network it toasts; otherwise it retags
		 * the view, restores the content views and starts the page's header refresh and loading
		 * animation.
		 */
		private int position;
		private View view;

		public RefreshDataClickListener(int position, View view) {
			this.position = position;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			if (!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
				BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("当前网络连接不可用");
				return;
			}
			view.setTag(currentIndex);
			view.setTag(R.id.InLoading_ll, loading);
			showContentLoadSuccess();
			if (turnViewPagerAdapter != null) {
				View loadView = turnViewPagerAdapter.getView(position);
				if (loadView != null) {
					PullToRefreshView mPullToRefreshView = (PullToRefreshView) loadView
							.findViewById(R.id.home_main_pull_refresh_view);
					mPullToRefreshView.headerRefreshing();
					loadView.findViewById(R.id.vpItemLoading).setVisibility(View.VISIBLE);
					View loaddingImg = loadView.findViewById(R.id.vpItemLoadingImg);
					loaddingImg.startAnimation(AnimationUtils.loadAnimation(AppSystem.getInstance().getContext(),
							R.anim.loading_anim));
				}
			}
		}
	}

	/**
	 * Only the club "more" view opens the club popup, and only when the club component was found.
	 */
	@Override
	public void onClick(View v) {
		if (v == clubMore && mStartClub != null) {
			mStartClub.showPop(parentActivity, v, assocationId, squareId, squareName);
		}
	}

	/**
	 * Records visibility; when shown again the host activity's extra view is cleared.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		this.hidden = hidden;
		if (!hidden) {
			((IActivityLayout) getActivity()).addActivityView(null);
		}

		super.onHiddenChanged(hidden);
	}

	/**
	 * Handled only while this fragment is hidden, so it tracks red-dot clears made elsewhere.
	 */
	public void onEventMainThread(SliditemTypeRedDotEvent event) {
		if (hidden) {
			// The part id in the event identifies the part whose red point is cleared.
			String partId = event.getPartId();
			RedPointManagement.getInstance().removeState(partId);
			mPluginScrollView.hasNew(partId, 0);
		}
	}

}
