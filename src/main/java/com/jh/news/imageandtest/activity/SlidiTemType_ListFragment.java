/*
 * Shows one top-level paper as a strip of part buttons above a pager, with one page per part; each
 * page is either a pull-to-refresh news list or a category story view. initView calls initData
 * once the startup parts are ready. getData reads the cached part list for the paper id and
 * location code, or queues GetFirstPage to fetch it over the network. initMainAdapter then binds
 * the pager and the strip. A page selection posts a delayed message to handlerPager; changeData
 * calls loadPart and loadPartInfo, and the task results reach doTaskSuccess, which binds the news
 * adapter, ads and turn views. Header and footer refreshes queue RefreshNewTask or LoadMoreTask on
 * the shared executor. Event-bus registration lasts from onCreateView to onDestroyView.
 */
package com.jh.news.imageandtest.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.DependencyManage.AdvertisementReflection;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.clubinterfacecomponent.IStartClubActivity;
import com.jh.collect.manager.DataCollectManager;
import com.jh.commercia.event.RedPointEvent;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.login.ILoginService;
import com.jh.common.login.ILoginSuccess;
import com.jh.common.login.LoginActivity;
import com.jh.common.upload.UpLoadService;
import com.jh.common.utils.DateUtils;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.interfaces.ILBSInterfaceManager;
import com.jh.net.NetworkUtils;
import com.jh.news.com.message.AppMessage;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.event.LevelOneRepTwoEvent;
import com.jh.news.imageandtest.ReGetDataEvent;
import com.jh.news.imageandtest.bean.PartCurrentIndexDto;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.activity.NewsDialog;
import com.jh.news.news.adapter.NewViewPagerAdapter;
import com.jh.news.news.db.NewsPraiseStepDBHelper;
import com.jh.news.news.model.HotSpotNewsDTO;
import com.jh.news.news.model.IRemoveHotPoint;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.news.model.ReturnPartDTO;
import com.jh.news.news.view.ChildViewPager;
import com.jh.news.turnview.TurnViewADHelper;
import com.jh.news.v4.HomeDataAdapter;
import com.jh.news.v4.HomeSharedPrefreshUtil;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.news.v4.LoadMoreNewsTask;
import com.jh.news.v4.MainViewPagerLisener;
import com.jh.news.v4.NewHomeViewPagerAdapter;
import com.jh.news.v4.PartDTO;
import com.jh.news.v4.PartListDBHelper;
import com.jh.news.v4.PartListDTO;
import com.jh.news.v4.PluginScrollViewNew;
import com.jh.news.v4.RefreshPartTask;
import com.jh.news.v4.ads.ADsArrangementManager;
import com.jh.news.v4.newui.RedPointManagement;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;
import com.jh.templateinterface.event.CategoryStoryViewEvent;
import com.jh.templateinterface.event.SliditemTypeRedDotEvent;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.turnviewinterface.callback.ITurnViewCallback;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.interfaces.IGetTurnView;
import com.jh.turnviewinterface.interfaces.ITurnView;
import com.jh.util.LogUtil;
import com.jh.utils.LoadPicManager;
import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.AdsSubmitResultCallBackManager;
import com.jinhe.publicAdvertisementInterface.interfaces.IAdsSubmitCallBack;
import com.pelmedor.PlacerTemplateInterface.Interface.IPlacerExternal;
import com.pelmedor.categoryinterface.interfaces.HeadRefreshCallBack;
import com.pelmedor.categoryinterface.interfaces.ICategoryStoryView;
import com.pelmedor.commonlib.R;
import com.pelmedor.publishinterface.interfaces.IStartPublishActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 以横滚栏目的方式实现的新闻列表
 *
 */
public class SlidiTemType_ListFragment extends BaseFragment implements NewViewPagerAdapter.ILoadProNextPartInfo, MainViewPagerLisener.IDoTaskOnPageSelected, PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener, IRemoveHotPoint,View.OnClickListener{

	/**
	 * 已上报浏览的广告位置（部位ID_位置），避免重复上报
	 */
	private List<String> tempList = new ArrayList<String>();

	/**
	 * 本界面所在固定栏目的栏目ID
	 */
	private String defaultPaperId;

	/**
	 * Strip of part buttons; it is linked to turnViewPage through setViewPager, and hasNew sets or
	 * clears its per-part red points.
	 */
	private PluginScrollViewNew mPluginScrollView;
	/**
	 * Container of the strip; every path that hides or shows mPluginScrollView does the same to
	 * this view.
	 */
	private LinearLayout linearLayout;
	/**
	 * Empty-state panel, shown when the paper is missing, not authorised or has no parts; clicking
	 * it retries getFirstPage.
	 */
	private LinearLayout netnotdate;

	/**
	 * 展开部位的ViewPager
	 */
	private ChildViewPager turnViewPage;
	/**
	 * Adapter of the page most recently bound in doTaskSuccess; the item-click handler set there
	 * calls notifyDataSetChanged on this field.
	 */
	HomeDataAdapter homeDataAdapter;
	/**
	 * Main-thread handler used to post browseAdRunnable after scrolling stops or a part finishes
	 * loading.
	 */
	private Handler handler = new Handler();
	/**
	 * 当前第三级栏目列表中部位所在的index
	 */
	private int currentIndex = 0;
	/**
	 * 上一次发送的切换页面消息号
	 */
	private int lastId = 0;

	/**
	 * Debounces page selection: msg.what carries the page position, and the message is delivered
	 * 500 ms after it is sent. Each sender first removes the message numbered lastId. For example,
	 * swiping 1 → 2 → 3 within half a second removes the messages for 1 and 2, so only
	 * changeData(3) runs.
	 */
	private Handler handlerPager = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Any exception from changeData is printed here rather than thrown out of the
				// handler.
				changeData(msg.what);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Part list currently shown. It is replaced by a cache read or by GetFirstPage, and single
	 * entries are overwritten by the refresh and load tasks.
	 */
	private PartListDTO partListDTO;
	/**
	 * 指定的单个部位，不为null时只显示该部位
	 */
	private PartDTO partDto;
	private final int listViewCount = 0;
	/**
	 * Passed to HttpRequestUtil.getPartListDTO, and used as the default part type when opening the
	 * publish screen.
	 */
	private int partType;

	/**
	 * Set by onFooterRefresh. doTaskSuccess then calls notifyDataSetChanged instead of setAdapter
	 * and flips the flag back, so a load-more does not reset the list to its top.
	 */
	private boolean partUpRefresh = false;
	/**
	 * Guards the item-click handler while it runs; it is set back to true after the click has been
	 * handled.
	 */
	private boolean onItemClick = true;
	/**
	 * Set when the part list comes from the cache or the first-page fetch. It causes one automatic
	 * refresh of the current part (a header refresh, or a CategoryStoryViewEvent) and is then
	 * cleared.
	 */
	private boolean needRefresh = false;
	/**
	 * Filled from the database by the task in getNewsIsRead and handed to each new
	 * HomeDataAdapter. It is synchronised because the task fills it while adapters read it.
	 */
	private Set<String> newsHasReadSet = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * User id seen at the last onResume; a different id on a later resume reloads the paper.
	 */
	private Object curUserId;
	/**
	 * Part count after the last part-list change; starts at -1. When it is 0, changeData does not
	 * show the unsupported toast.
	 */
	private int partNum = -1;
	private NewHomeViewPagerAdapter turnViewPagerAdapter;
	private MainViewPagerLisener turnViewPagerListener;
	/**
	 * Turn-view component looked up by name; it stays null when the component is absent, and every
	 * turn-view step checks it.
	 */
	private IGetTurnView mGetTurnView;
	/**
	 * One turn view per part id. Entries are created in loadTurnView, started and stopped on page
	 * changes, and destroyed in onDestroyView.
	 */
	private Map<String, ITurnView> mTurnViews;
	/**
	 * 是否首次加载轮播广告
	 */
	private boolean isFirstLoadAD = true;

	private IStartPublishActivity mStartPublishActivity;

	/**
	 * 是否广告,key存储：为当前部位id和userID
	 */
	private Map<String, Boolean> advertiseMap;

	/**
	 * 记录当前部位是否自动刷新，避免对广告做多余的记录操作
	 */
	private Map<String, Boolean> isAutoRefresh = new HashMap<String, Boolean>();

	/**
	 * Read in insertAd: a true entry is removed there and the part's isAutoRefresh flag is left as
	 * it is; otherwise insertAd resets the isAutoRefresh flag to false.
	 */
	private Map<String, Boolean> isAutoRefreshState = new HashMap<String, Boolean>();

	/**
	 * All background tasks of this fragment (first page, refresh, load more, read-state) are
	 * queued on this executor, which is created in onCreate.
	 */
	private ConcurrenceExcutor concurrenceExcutor;

	/**
	 * Cleared when a refresh task succeeds and after a page has been bound.
	 */
	private boolean homeClick = false; // 首页部位第一次显示其他界面起来的标记
	public static final int COLUMNGONE = 10;
	/**
	 * Request code checked in onActivityResult; a RESULT_OK with this code updates the current
	 * list from the returned Intent.
	 */
	public static final int REQUEST_CODE_GO_TO_NEWS_CONTENT = 5000;
	/**
	 * Request code for the login screen that is opened before publishing when no user is signed
	 * in.
	 */
	private static final int START_PUBLISH_ACTIVITY = 1000;
	/**
	 * Full-screen loading overlay, animated by loading_ing and hidden by loading_finish.
	 */
	private LinearLayout loading;
	/**
	 * Mirrors onHiddenChanged. A visible instance posts SliditemTypeRedDotEvent after a header
	 * refresh; a hidden instance acts on that event.
	 */
	private boolean hidden = false;
	/**
	 * When this is 1, initView adds the club "more" view to the host activity.
	 */
	private int flag;
	private String squareId;
	private String squareName;
	private String assocationId;
	private View clubMore;
	private String firstPartName;

	/**
	 * 需要恢复的部位位置信息
	 */
	private PartCurrentIndexDto currentIndexDto;
	private Button contributor;
	/**
	 * Also gates the contributor button in showContentLoadFail and all ad-view reporting in
	 * browseAdRunnable.
	 */
	private boolean IsContributor;

	/**
	 * Leaves defaultPaperId and the other arguments unset.
	 */
	public SlidiTemType_ListFragment() {
		super();
	}

	public SlidiTemType_ListFragment(String paperId, int partType, boolean IsContributor,PartDTO partDto) {
		super();
		setParentId(paperId);
		this.defaultPaperId = paperId;
		this.partType = partType;
		// getActivity() returns null before the fragment is attached, so onCreate assigns
		// parentActivity again.
		parentActivity = getActivity();
		this.IsContributor = IsContributor;
		this.partDto = partDto;

	}

	/**
	 * @param flag 为1时显示更多按钮
	 */
	public SlidiTemType_ListFragment(String paperId,PartCurrentIndexDto currentIndexDto,String strTitle,int partType,int hasNoRead, boolean IsContributor,
			int flag, String squareId, String squareName, String assocationId) {
		super();
		setParentId(paperId);
		// Used by initMainAdapter and doTaskSuccess to return to a saved part and scroll position.
		this.currentIndexDto = currentIndexDto;
		this.defaultPaperId = paperId;
		this.partType = partType;
		parentActivity = getActivity();
		this.IsContributor = IsContributor;
		this.flag = flag;
		this.squareId = squareId;
		this.squareName = squareName;
		this.assocationId = assocationId;
		// Passed as the first-level name when the publish screen is opened.
		this.firstPartName=strTitle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NewsApplication.getInstance().setfaceTheme(null);
		super.onCreate(savedInstanceState);
		// May be null. In that case the contributor buttons stay hidden and startPublishActivity
		// does nothing.
		mStartPublishActivity = (IStartPublishActivity) ImplerControl.getInstance().getImpl("publish",
				"IStartPublishActivity", null);
		initTurnViewFunction();

		// Covers the constructors, which ran before attach; by onCreate the activity is available.
		if (parentActivity == null) {
			parentActivity = getActivity();
		}
		// Created here, so no task can be queued before onCreate has run.
		concurrenceExcutor = new ConcurrenceExcutor(3);
		// Registers for onRemove so that other screens can clear a part's red point; onDestroy
		// unregisters with null.
		NewsApplication.getInstance().setRemoveHotPoint(this);
		//设置图片加载 
		if(LoadPicManager.getLoadImageType_noAlways(parentActivity) == 0&&LoadPicManager.getLoadImageType_onlywifi(parentActivity) == 0){
			LoadPicManager.setLoadPicWhenReadNews_always(parentActivity, 1);
		}
		// Must run before ads load, so that loadAdsSuccess has a map to write into.
		initAdvertise();

		// The location code is read once here; onHeaderRefresh reads it again before each refresh.
		initLbsFunction();
	}

	/**
	 * Looks the turn-view component up by name and creates the per-part turn-view map, which is
	 * never null after onCreate.
	 */
	private void initTurnViewFunction() {
		mGetTurnView = (IGetTurnView) ImplerControl.getInstance().getImpl("turnview", "IGetTurnView", null);
		mTurnViews = new HashMap<String, ITurnView>();
	}

	private ILBSInterfaceManager mLbsManager;

	/**
	 * Looks up the location component and stores the selected city code, which is part of the
	 * cache key in getData.
	 */
	private void initLbsFunction() {
		mLbsManager = (ILBSInterfaceManager) ImplerControl.getInstance().getImpl("lbscomponent", "ILBSInterfaceManager",
				null);
		lbsCode = getCurrentLbsCode();
	}

	private String lbsCode = "";

	/**
	 * Returns the selected city's code, or the empty string when the component or the selected
	 * city is missing.
	 */
	private String getCurrentLbsCode() {
		if (mLbsManager != null) {
			CityInfoDto cityInfoDto = mLbsManager.getSelectCityManager().getSelectCity();
			if (cityInfoDto != null) {
				return cityInfoDto.getCode();
			}
		}
		return "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registration is paired with the unregister in onDestroyView. The four onEventMainThread
		// methods below receive the posted events.
		EventControler.getDefault().register(this);
		View view = inflater.inflate(R.layout.activity_news_type_list, null);
		// A recreated view starts out visible.
		hidden = false;
		initView(view);
		return view;
	}

	/**
	 * Updates the strip's red-point count for the part named in the event.
	 */
	public void onEventMainThread(RedPointEvent event) {

		hasNews(event.getPartId());

	}

	/**
	 * 重新下拉刷新
	 * 
	 * @param event
	 */
	public void onEventMainThread(ReGetDataEvent event) {
		// Acts only on list pages; category story pages have no pull view. It starts a header
		// refresh on the current page and marks the event's part, not the current page's part, as
		// auto-refreshed.
		View mView = turnViewPagerAdapter.getView(currentIndex);
		if (mView != null && !("com.ixririo.category.view.CategoryStoryView".equals(mView.getClass().getName()))) {
			PullToRefreshView refreshView = (PullToRefreshView) mView.findViewById(R.id.home_main_pull_refresh_view);
			initPullToRefreshTask(refreshView);

			refreshView.headerRefreshing();
			isAutoRefresh.put(event.getPart().getPartId(), true);
		}
		return;
	}

	/**
	 * 已经获得二级列表，之后的所有的刷新、加载在这之后发生
	 * @param event
	 */
	private boolean isHasDealLevelOneRepTwoEvent = false; 
	/**
	 * Runs at most once, and only after initView has run and the startup screen has stored its
	 * parts. This covers the case where initView showed the loading overlay because the parts were
	 * not ready yet.
	 */
	public void onEventMainThread(LevelOneRepTwoEvent event) {
		//启动页已经结束，启动页的部位已经存在
		if(!isHasDealLevelOneRepTwoEvent&&isFirstInitFinish&&parentActivity.getSharedPreferences("startinitactivity",0).getBoolean("finish_firstParts", false)){
			isHasDealLevelOneRepTwoEvent = true;
			// No second-level data for this paper: the empty state is shown in place of the pager
			// and the strip.
			if(!OneLevelColumnHelper.getInstance().isExists(defaultPaperId)){
				netnotdate.setVisibility(View.VISIBLE);
				turnViewPage.setVisibility(View.GONE);
				mPluginScrollView.setVisibility(View.GONE);
				linearLayout.setVisibility(View.GONE);
			}else{
				initData();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Each cached turn view is destroyed together with the view hierarchy.
		if (mTurnViews != null) {
			for (ITurnView temp : mTurnViews.values()) {
				temp.destroy();
			}
		}
		super.onDestroyView();
		// Unregisters from events only when the view is destroyed, because registration happens in
		// onCreateView.
		EventControler.getDefault().unregister(this);
	}

	/**
	 * Starts the spinner animation inside the given view and shows it; nothing happens when there
	 * is no activity.
	 */
	public void loading_ing(View view) {
		Activity activity = parentActivity;
		if (activity != null) {
			Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.loading_anim);
			View loading_img = view.findViewById(R.id.custom_content_loading_image);
			loading_img.startAnimation(operatingAnim);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Null-safe hide of the loading view.
	 */
	public void loading_finish(View view) {

		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化广告对象 必须获取到数据还没加载AD之前调用
	 */
	void initAdvertise() {
		// Keys have the form "<ADId>_<userId>", so the same ad is tracked separately for each
		// user.
		advertiseMap = new HashMap<String, Boolean>();
		// The callback is held by a singleton manager and released in onDestroy.
		AdsSubmitResultCallBackManager.getInstance().setCurrentActivity(new IAdsSubmitCallBack() {

			@Override
			public void loadAdsSuccess(String ADId) {
				String userId = ContextDTO.getUserId();
				advertiseMap.put(ADId + "_" + userId, true);
			}

			@Override
			public void loadAdsFailed(String errMsg) {
				LogUtil.println("errMsg:" + errMsg);
			}

			@Override
			public void loadAdsSuccessOO(AdsSubmitRequestDTO adsSubmitInfo) {
				// nothing
			}
		});
	}

	/**
	 * 进行一些lable的初始化
	 *
	 */
	private void initView(View view) {

		// Full-screen flags are cleared before the views are set up.
		quitFullScreen();
		// 所有界面默认写法
		initViewById(view);
		// The host activity must implement IActivityLayout, because it is cast to it here.
		if (flag == 1) {
			clubMore = View.inflate(parentActivity, R.layout.club_setting_more, null);
			((IActivityLayout) parentActivity).addActivityView(clubMore);
			clubMore.setOnClickListener(this);
		}
		//判断启动页的部位是否存在
		SharedPreferences appTagSp = parentActivity.getSharedPreferences("startinitactivity",0);
		// Set before the check, so that a later LevelOneRepTwoEvent can run initData if startup is
		// still in progress.
		isFirstInitFinish = true;
		if(appTagSp.getBoolean("finish_firstParts", false)){
			initData();
		}else{
			loading_ing(loading);
		}
	}

	@Override
	public void hasNews(String partId) {

		try {
			// Reads the part's unread count from RedPointManagement; exceptions are printed and
			// ignored.
			mPluginScrollView.hasNew(partId, RedPointManagement.getInstance().getNoReadByLevelTwo(partId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 界面是否已完成初始化
	 */
	private boolean isFirstInitFinish = false;
	public void initData() {

		// Both conditions below must hold before data is loaded: the paper exists in
		// OneLevelColumnHelper, and isHasAuthority accepts the placer's menu items for it.
		IPlacerExternal mPlacerExternal = (IPlacerExternal) ImplerControl.getInstance().getImpl("placerTemplate",
				"IPlacerExternal", null);
		// Stays null when the placer component is absent, and is passed to isHasAuthority as it
		// is.
		List<Object> object = null;
		if (mPlacerExternal != null) {
			object = mPlacerExternal.getJHMenuItemByPartId(defaultPaperId);
		}
		if (OneLevelColumnHelper.getInstance().isExists(defaultPaperId)&&isHasAuthority(object)) {
			getData(getDefaultPaperId());
		} else {
			netnotdate.setVisibility(View.VISIBLE);
			turnViewPage.setVisibility(View.GONE);
			mPluginScrollView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
		}
	}

	private void initMainAdapter() {

		final List<PartDTO> parts = partListDTO.getPartList();
		// With a fixed single part, the list is reduced to just that part before it is bound.
		if (partDto != null) {
			parts.clear();
			parts.add(partDto);
		}

		// The adapter is created once; later calls only give it the new parts.
		if (turnViewPagerAdapter == null) {
			turnViewPagerAdapter = new NewHomeViewPagerAdapter(parts, parentActivity
					,defaultPaperId
					);
		}
		turnViewPagerAdapter.setParts(parts);

		// An empty list hides the strip and shows the load-failure state.
		if (noParts(parts)) {
			mPluginScrollView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			showContentLoadFail();
		} else {
			mPluginScrollView.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.VISIBLE);
			turnViewPagerAdapter.setViewId(R.layout.home_main_pager);
			turnViewPagerAdapter.setLoadInfo(this);
			turnViewPage.setAdapter(turnViewPagerAdapter);

			/**
			 * 为切换产品做的优化，避免重新加载现有model层数据
			 */
			if (currentIndexDto != null && partListDTO.getPartList().size() > currentIndexDto.getCurrenIndex()) {
				PartDTO partDTO = partListDTO.getPartList().get(currentIndexDto.getCurrenIndex());
				if (currentIndexDto.getPartDTO() != null && partDTO.getPartId().equals(currentIndexDto.getPartDTO().getPartId())) {
					currentIndex = currentIndexDto.getCurrenIndex();
				}
			}
			// Strip items carry only each part's name and id.
			List<ReturnPartDTO> partDTOs = new ArrayList<ReturnPartDTO>();
			for (PartDTO partDTO : parts) {
				ReturnPartDTO mReturnPartDTO = new ReturnPartDTO();
				mReturnPartDTO.setPartName(partDTO.getPartName());
				mReturnPartDTO.setPartId(partDTO.getPartId());
				partDTOs.add(mReturnPartDTO);
			}
			mPluginScrollView.setTestList(partDTOs);

			mPluginScrollView.setViewPager(turnViewPage);
			// A single part hides the strip (see hideHorScrollView).
			if (hideHorScrollView(partListDTO.getPartList())) {
				mPluginScrollView.setVisibility(View.GONE);
				linearLayout.setVisibility(View.GONE);
			} else {
				linearLayout.setVisibility(View.VISIBLE);
				mPluginScrollView.setVisibility(View.VISIBLE);
			}

			// The strip starts on its first button, so only a non-zero index needs an explicit
			// selection.
			if (currentIndex > 0) {
				mPluginScrollView.buttonSelected(currentIndex);
			}
			
			// The listener is created once and reused when the adapter is rebound.
			if(turnViewPagerListener == null){
				turnViewPagerListener = new MainViewPagerLisener();
			}			
			turnViewPagerListener.setDoTask(this);
			turnViewPage.setOnPageChangeListener(turnViewPagerListener);
			
			turnViewPage.setCurrentItem(currentIndex);
		}

	}

	private boolean noParts(List<PartDTO> parts) {
		return (parts == null || parts.size() == 0);
	}

	public boolean hasHotsNews(PartDTO part) {
		if (part.getHotSpot() == null || part.getHotSpot().size() == 0) {
			return false;
		} else {
			return true;
		}
	}

	public boolean hasADs(PartDTO part) {
		List<HotSpotNewsDTO> hots = part.getHotSpot();
		boolean hasAds = false;
		for (HotSpotNewsDTO hotSpotNewsDTO : hots) {
			String adId = hotSpotNewsDTO.getADId();
			if (adId != null && !"00000000-0000-0000-0000-000000000000".equalsIgnoreCase(adId)) {
				hasAds = true;
				break;
			}
		}
		return hasAds;
	}

	/**
	 * 用于切换产品时要重新判断权限的部分
	 * 
	 * @param parts
	 */
	public void initMainAdapterOrListener(List<PartDTO> parts) {

		// Rebuilds the strip from a copy of the parts and clamps currentIndex into the range 0 to
		// size−1. For example, with 5 parts and currentIndex 7 the index becomes 4; an empty list
		// gives 0.
		List<PartDTO> newParts = new ArrayList<PartDTO>();
		newParts.clear();
		newParts.addAll(parts);
		// 横滑栏数据刷新
		List<ReturnPartDTO> partDTOs = new ArrayList<ReturnPartDTO>();
		for (PartDTO mPart : newParts) {
			ReturnPartDTO mReturnPartDTO = new ReturnPartDTO();
			mReturnPartDTO.setPartName(mPart.getPartName());
			mReturnPartDTO.setPartId(mPart.getPartId());
			partDTOs.add(mReturnPartDTO);
		}
		// 刷新横向滚动栏
		mPluginScrollView.setTestList(partDTOs);
		if(currentIndex < 0){
			currentIndex = 0;
		}
		if(currentIndex >= partDTOs.size()){
			currentIndex = partDTOs.size()-1;
			if(currentIndex<0){
				currentIndex = 0;
			}
		}
		mPluginScrollView.buttonSelected(currentIndex);

	}

	/**
	 * 设置listView监听器
	 * 
	 * @param newsListView
	 * @param turnTop
	 */
	private void newsListViewSetScrollListener(final ListView newsListView, final ImageView turnTop) {
		// The back-to-top button jumps the list to its first row.
		turnTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newsListView.setSelection(0);
			}
		});

		// Ad views are reported only when scrolling comes to rest, by posting browseAdRunnable for
		// the list.
		newsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					handler.post(new browseAdRunnable((ListView) view));
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// The back-to-top button is shown once the first visible row is past row 0.
				if (firstVisibleItem > 0) {
					turnTop.setVisibility(View.VISIBLE);
				} else {
					turnTop.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Makes this fragment the header and footer listener of the given pull view; a null view is
	 * ignored.
	 */
	private void initPullToRefreshTask(PullToRefreshView mPullToRefreshView) {
		if (mPullToRefreshView != null) {
			mPullToRefreshView.setOnFooterRefreshListener(this);
			mPullToRefreshView.setOnHeaderRefreshListener(this);
		}
	}

	private String getDefaultPaperId() {
		return defaultPaperId;
	}

	/**
	 * Loads the cached parts for the paper id plus the location code. A missing or empty cache
	 * triggers the network fetch; a cache hit sets needRefresh, so the current part also refreshes
	 * automatically.
	 */
	private void getData(String paperId) {
		partListDTO = PartListDBHelper.getInstance().getPartListDTO(paperId,lbsCode);
		if (partListDTO == null || partListDTO.getPartList() == null || partListDTO.getPartList().size() == 0) {
			getFirstPage();
		} else {
			needRefresh = true;
			initMainAdapter();
		}
		return;
	}

	/**
	 * Binds the views of the inflated layout. The strip is told the paper id before any data
	 * arrives.
	 */
	private void initViewById(View view) {
		mPluginScrollView = (PluginScrollViewNew) view.findViewById(R.id.horizontalScrollView);
		if (mPluginScrollView != null) {
			mPluginScrollView.setFirstPartId(defaultPaperId);
		}
		linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
		netnotdate = (LinearLayout) view.findViewById(R.id.netnotdate);

		turnViewPage = (ChildViewPager) view.findViewById(R.id.mainViewPager);

		// Clicking the empty state retries the first-page fetch.
		netnotdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFirstPage();
			}
		});
		contributor = (Button) view.findViewById(R.id.contributor);
		contributor.setOnClickListener(contributorListener);
		loading = (LinearLayout) view.findViewById(R.id.InLoading_ll);
	}

	
	/**
	 * Shared by the fragment's button and by each page's button (see loadPart). If no user is
	 * signed in, the login screen opens first, and its success callback opens the publish screen.
	 */
	View.OnClickListener contributorListener = new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				if (!ILoginService.getIntance().isUserLogin()) {
					LoginActivity.startLoginForResult(getActivity(), SlidiTemType_ListFragment.START_PUBLISH_ACTIVITY,
							new ILoginSuccess() {
								@Override
								public void success() {
									startPublishActivity();
								}
							});
				} else {
					startPublishActivity();
				}
				return;
			}
	};
	
	// 跳转到发布新闻页面
	protected void startPublishActivity() {
		// Defaults used when no parts are loaded. Otherwise the part id, order status and name of
		// the part at currentIndex replace them.
		String partId = "00000000-0000-0000-0000-000000000000";//当前部位
		int lvtwopartType = partType;//二级栏目类型
		String secondPartName ="";
		if(partListDTO!=null&&partListDTO.getPartList()!=null&&partListDTO.getPartList().size()>0){
			partId = partListDTO.getPartList().get(currentIndex).getPartId();
			lvtwopartType = partListDTO.getPartList().get(currentIndex).getOrderStatus();
			secondPartName=partListDTO.getPartList().get(currentIndex).getPartName();
		}

		if (mStartPublishActivity != null) {
			// Records a data-collection event with the part id before the publish screen is
			// opened.
			DataCollectManager.collectData("0x0004", "0x0011", partId);
			mStartPublishActivity.startPublishActivityNew(parentActivity, AppSystem.getInstance().getAppId(),
					defaultPaperId, partId,lvtwopartType,firstPartName,secondPartName);
		}

	}

	/**
	 * Uses the same existence and authority checks as initData. When either check fails, nothing
	 * is queued and the view is left unchanged.
	 */
	private void getFirstPage() {
		IPlacerExternal mPlacerExternal = (IPlacerExternal) ImplerControl.getInstance().getImpl("placerTemplate",
				"IPlacerExternal", null);
		List<Object> object = null;
		if (mPlacerExternal != null) {
			object = mPlacerExternal.getJHMenuItemByPartId(defaultPaperId);
		}
		if (OneLevelColumnHelper.getInstance().isExists(defaultPaperId)&&isHasAuthority(object)) {
			concurrenceExcutor.appendTask(new GetFirstPage());
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		
		// Page-entry record; it is paired with collectDataExitPager in onPause.
		DataCollectManager.collectDataEntrancePager("0x0004");
		// Reloads only when a user id was seen before, a different user is now signed in, and
		// startup has finished. On the first resume curUserId is still null, so nothing reloads.
		if(curUserId != null && ContextDTO.getCurrentUserId()!= null
				&&!ContextDTO.getCurrentUserId().equals(curUserId)&&
				parentActivity.getSharedPreferences("startinitactivity",0).getBoolean("finish_firstParts", false)){
			//判断从启动页获取二级栏目是否完成
			boolean isExists = OneLevelColumnHelper.getInstance().isExists(defaultPaperId);
			if(isExists){
				// Jumps back to the first part before the data is reloaded for the new user.
				currentIndex=0;
				mPluginScrollView.buttonSelected(currentIndex);
				turnViewPage.setCurrentItem(currentIndex);
				initData();
			}else{
				netnotdate.setVisibility(View.VISIBLE);
				turnViewPage.setVisibility(View.GONE);
				mPluginScrollView.setVisibility(View.GONE);
				linearLayout.setVisibility(View.GONE);
			}
		}
		curUserId = ContextDTO.getCurrentUserId();
		
		// Refreshes read markers, then restarts the current part's turn view.
		getNewsIsRead();
		onResumeRestartTurnView();
	}

	/**
	 * 进入activity，开启轮动广告
	 */
	private void onResumeRestartTurnView() {
		// Restarts only the turn view whose key equals the current part's id.
		if (mTurnViews != null && mTurnViews.size() > 0 && partListDTO != null && partListDTO.getPartList() != null
				&& partListDTO.getPartList().size() > currentIndex) {
			PartDTO dto = partListDTO.getPartList().get(currentIndex);
			Set<String> keys = mTurnViews.keySet();
			for (String key : keys) {
				if (key != null && key.equals(dto.getPartId())) {
					mTurnViews.get(key).restartTurnView();
				}
			}
		}
	}

	private void getNewsIsRead() {
		//获取阅读状态的新闻列表
		concurrenceExcutor.appendTask(new BaseTask() {
			@Override
			public void doTask() throws JHException {
				HashSet<String> newsHasRead = NewsPraiseStepDBHelper.getInstance().getAllNewsIsRead();
				if (newsHasRead != null && !newsHasRead.isEmpty()) {
					newsHasReadSet.addAll(newsHasRead);
				}
			}

			@Override
			public void success() {
				super.success();
				if (turnViewPage != null && turnViewPage.getAdapter() != null) {
					View currentView = ((NewViewPagerAdapter)turnViewPage.getAdapter()).getView(currentIndex);
					if (currentView != null) {
						ListView listview= (ListView)currentView.findViewById(R.id.home_main_pager_newslistview);
						if (listview!=null&&listview.getAdapter()!= null&&listview.getAdapter() instanceof HomeDataAdapter) {
							HomeDataAdapter adapter=(HomeDataAdapter )listview.getAdapter();
							adapter.notifyNewsRead(listview);

						}
					}
				}
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the dot implementation while the screen is paused.
		NewsApplication.getInstance().setDotImpl(null);
		DataCollectManager.collectDataExitPager("0x0004");
		// Stops the turn view of the current part only.
		onPauseStopTurnView();
	}

	/**
	 * 退出activity，停止轮动广告
	 */
	private void onPauseStopTurnView() {
		if (mTurnViews != null && mTurnViews.size() > 0 && partListDTO != null && partListDTO.getPartList() != null
				&& partListDTO.getPartList().size() > currentIndex) {
			PartDTO dto = partListDTO.getPartList().get(currentIndex);
			Set<String> keys = mTurnViews.keySet();
			for (String key : keys) {
				if (key != null && key.equals(dto.getPartId())) {
					mTurnViews.get(key).stopTurnView();
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_GO_TO_NEWS_CONTENT && resultCode == Activity.RESULT_OK) {
			notifyListData(data);
		}
	}

	/**
	 * 从内容界面返回后，根据点赞数更新或删除对应新闻
	 * 
	 * @param data
	 */
	private void notifyListData(Intent data) {
		// Works on the current page's list. After the praise count is applied or the entry
		// removed, it checks whether the list has become empty and redraws it.
		if (turnViewPage != null && turnViewPage.getAdapter() != null) {
			View currentView = ((NewViewPagerAdapter) turnViewPage.getAdapter()).getView(currentIndex);
			if (currentView != null) {
				ListView listview = (ListView) currentView.findViewById(R.id.home_main_pager_newslistview);

				if (listview != null && data != null && data.getExtras() != null) {
					String newsId = data.getStringExtra("newsID");
					int newsPosition = data.getExtras().getInt("newsPosition");
					int count = data.getExtras().getInt("count");
					// A missing newsID ends the method before the empty check and the redraw.
					if (newsId == null)
						return;
					List<ReturnNewsDTO> dtos = ((HomeDataAdapter) listview.getAdapter()).getList();
					if(dtos!=null && newsPosition >= 0 && newsPosition < dtos.size()) {
						// newsPosition comes from the returned Intent and is used as a list index
						// when it is inside the list. The entry is only changed when its id matches. A count of
						// zero or less removes it, and any other count becomes the new praise
						// count.
						ReturnNewsDTO dto = dtos.get(newsPosition);
						if (dto.getNewsId().equalsIgnoreCase(newsId)) {
							if (count > 0) {
								dto.setPraisesCount(count);
							} else {
								dtos.remove(newsPosition);
							}
						}
					}
				}
				// A count of 0, or a single row whose item is a List, counts as having no news and
				// switches the page to the no-data panel.
				if (listview != null && listview.getAdapter() != null) {
					int count = listview.getAdapter().getCount();
					if (count == 0) {
						refreshListNullNews(currentView, listview);
					} else if (count == 1) {
						Object obj = listview.getAdapter().getItem(0);
						if (obj instanceof List) {
							refreshListNullNews(currentView, listview);
						}
					}
					((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 列表无数据时，显示无数据提示及重新加载
	 * @param currentView
	 * @param listview
	 */
	protected void refreshListNullNews(View currentView, ListView listview) {
		// Replaces the list and the pull view with the no-data panel; clicking the panel refreshes
		// the page at the index current at this moment.
		LinearLayout ll_partnodata = (LinearLayout) currentView.findViewById(R.id.ll_partnodata);
		ll_partnodata.setVisibility(View.VISIBLE);
		listview.setVisibility(View.GONE);
		PullToRefreshView mPullToRefreshView = (PullToRefreshView) currentView
				.findViewById(R.id.home_main_pull_refresh_view);
		if(mPullToRefreshView!=null){
			mPullToRefreshView.setVisibility(View.GONE);
		}
		ll_partnodata.setOnClickListener(new RefreshDataClickListener(currentIndex,currentView));
	}

	/**
	 * Retries loading one page. The position is fixed when the listener is created, while the tags
	 * written on click use the index current at click time.
	 */
	private class RefreshDataClickListener implements View.OnClickListener {
		private int position;
		private View view;

		public RefreshDataClickListener(int position,View view) {
			this.position = position;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			
			this.view.setTag(currentIndex);
			// The loading overlay is stored under the InLoading_ll id key, next to the plain index
			// tag.
			this.view.setTag(R.id.InLoading_ll, loading);
			showContentLoadSuccess();
			if (turnViewPagerAdapter != null) {
				View mView = turnViewPagerAdapter.getView(position);
				if (mView != null) {
					PullToRefreshView refreshView = (PullToRefreshView) mView
							.findViewById(R.id.home_main_pull_refresh_view);				
					// Starts a header refresh on that page and shows the page's own spinner.
					refreshView.headerRefreshing();
					mView.findViewById(R.id.vpItemLoading).setVisibility(View.VISIBLE);
					mView.findViewById(R.id.vpItemLoadingImg).startAnimation(
							AnimationUtils.loadAnimation(AppSystem.getInstance().getContext(), R.anim.loading_anim));
				}
			}
		}
	}

	/**
	 * 设置全屏
	 */
	protected void setFullScreen() {
		// Sets FLAG_FULLSCREEN on the host window.
		parentActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 退出全屏
	 */
	protected void quitFullScreen() {
		// Clears FLAG_FULLSCREEN from the window attributes and then clears FLAG_LAYOUT_NO_LIMITS.
		final WindowManager.LayoutParams attrs = parentActivity.getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		parentActivity.getWindow().setAttributes(attrs);
		parentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Null until attach; set in onCreate and used for every Context and window call in this
	 * fragment.
	 */
	private Activity parentActivity;

	@Override
	public void loadPart(int position, View view) {
		// Called by the pager adapter through ILoadProNextPartInfo and by changeData. Category
		// story pages load their local stories; list pages show a spinner and fetch their data
		// through loadPartInfo. Any exception shows the unsupported toast.
		try {

			final View contributor= view.findViewById(R.id.contributor);
			// Shown only when the part allows contributions and the publish component exists.
			if (!partListDTO.getPartList().get(position).isContributor()||mStartPublishActivity==null) {
				contributor.setVisibility(View.GONE);
			}else{
				contributor.setVisibility(View.VISIBLE);
			}
			contributor.setOnClickListener(contributorListener);
			
			String viewName = view.getClass().getName();
			if (viewName.equals("com.ixririo.category.view.CategoryStoryView")) {
				ICategoryStoryView sView = (ICategoryStoryView) view;
				sView.getCategoryStorysFromLocal();
				// Follows the same steps as onHeaderRefresh, without a pull view: it checks the
				// network, records the refresh time, clears the part's red state, queues
				// RefreshNewTask and updates the counts.
				sView.setHeadRefreshCallBack(new HeadRefreshCallBack(){
					@Override
					public void refresh() {
						if (!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
							BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(
									"当前网络连接不可用");
						}else {
							View mView = turnViewPagerAdapter.getView(currentIndex);
							try {
								String partid = ((PartDTO) partListDTO.getPartList().get(currentIndex)).getPartId();
								DateUtils.setCommentReplyTime_NoYear(HomeSharedPrefreshUtil.getInstance()
										.getColumnRefreshTime(partid), false);
								HomeSharedPrefreshUtil.getInstance().setColumnRefreshTime(new Date(),
										partid);
								RedPointManagement.getInstance().removeState(partid);
								concurrenceExcutor.appendTask(new RefreshNewTask(parentActivity, currentIndex, partListDTO.getPartList(), mView, null,lbsCode));
								mPluginScrollView.hasNew(partid, 0);

								// The paper's red number becomes the level-one unread count minus
								// this part's level-two unread count, both read after removeState.
								// For example, 10 and 3 give 7.
								RedDotNumModel numModel = new RedDotNumModel();
								numModel.setNum(RedPointManagement.getInstance().getNoReadByLevelOne(defaultPaperId)
										- RedPointManagement.getInstance().getNoReadByLevelTwo(partid));
								RedDotDataManager.getInstance().addRedNum("news",
										getParentId(), numModel);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}});
				// needRefresh is used up here; the event carries the id of the part at
				// currentIndex.
				if (sView != null && needRefresh) {
					CategoryStoryViewEvent event = new CategoryStoryViewEvent("", 0);
					String partId = partListDTO.getPartList().get(currentIndex).getPartId();
					event.setPartId(partId);
					EventControler.getDefault().post(event);
					needRefresh = false;
				}
				mPluginScrollView.buttonSelected(currentIndex);
				
			} else {
				// Any pending pull state is ended, and the list stays invisible until the task
				// binds its data.
				PullToRefreshView pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.home_main_pull_refresh_view);
				if(pullToRefreshView!=null){
					pullToRefreshView.onFooterRefreshComplete();
					pullToRefreshView.onHeaderRefreshComplete();
				}
				ListView listView = (ListView) view.findViewById(R.id.home_main_pager_newslistview);
				if (listView != null) {
					listView.setVisibility(View.INVISIBLE);
				}					
				view.findViewById(R.id.vpItemLoadingImg).startAnimation(
						AnimationUtils.loadAnimation(AppSystem.getInstance().getContext(), R.anim.loading_anim));
				loadPartInfo(position, view);
			}
			// Marks the position as loaded, so that changeData does not load it again.
			turnViewPagerAdapter.setLoadedMap(position);
		} catch (Exception ex) {
			ex.printStackTrace();
			BaseToastV.getInstance(getActivity()).showToastShort(getActivity().getString(R.string.unsupported));
		}
	}

	/**
	 * 轮播广告加载完成后的回调
	 */
	private ITurnViewCallback turnViewCallback = new ITurnViewCallback() {

		// Called by turn views when loading finishes. The page of the first item's part id has its
		// list redrawn, so the banner row appears once the data has arrived. An empty list or an
		// unknown part does nothing.
		@Override
		public void turnViewNoData() {
			// 没有轮点广告则不进行操作

		}

		@Override
		public void turnViewLoadFinished(List<TurnViewsDTO> data) {

			// 广告刷新完毕后要更新新闻列表，解决第一次进入看不到广告bug
			List<PartDTO> parts = partListDTO.getPartList();
			if (data.size() > 0) {
				int position = LoadMoreTask.getPartIndex(data.get(0).getPartId(), parts);

				if (position != -1) {
					if (turnViewPage != null && turnViewPage.getAdapter() != null) {
						View currentView = ((NewViewPagerAdapter) turnViewPage.getAdapter()).getView(position);
						if (currentView != null) {
							ListView listview = (ListView) currentView
									.findViewById(R.id.home_main_pager_newslistview);
							if (listview != null && listview.getAdapter() != null) {
								((HomeDataAdapter) listview.getAdapter()).notifyDataSetChanged();
							}
						}
					}
				}
			}
		}
	};

	/**
	 * 获取广告
	 *
	 */
	private void loadTurnView(PartDTO tempPart, List<TurnViewsDTO> data) {
		// Keeps one turn view per part id: the first call creates and caches it, later calls
		// replace its data and restart it. isFirstLoadAD is true only for the first call in this
		// fragment's life.
		if (mGetTurnView != null) {
			String partId = tempPart.getPartId();
			int num = partListDTO.getPartList().size();
			ITurnView turnView = mTurnViews.get(partId);
			if (turnView == null) {
				turnView = mGetTurnView.getTurnViewFromData(parentActivity, partId,
						TurnViewConstants.TurnViewBizType.News, data, turnViewCallback);
				TurnViewADHelper helper = new TurnViewADHelper(turnView, partId, num);
				helper.loadTurnViewAD(isFirstLoadAD);
				isFirstLoadAD = false;
				mTurnViews.put(partId, turnView);
			} else {
				turnView.setData(data);
				turnView.restartTurnView();
				TurnViewADHelper helper = new TurnViewADHelper(turnView, partId, num);
				helper.loadTurnViewAD(isFirstLoadAD);
				isFirstLoadAD = false;
			}
		}
	}

	// 加载的数据是服务端
	private void loadPartInfo(int position, View view) {
		// Marks the part as auto-refreshed, so that insertAd passes that state to the ad arranger.
		isAutoRefresh.put(partListDTO.getPartList().get(position).getPartId(), true);
		RefreshPartTask task = new RefreshPartTask(parentActivity, position, partListDTO.getPartList(), view, null,defaultPaperId,lbsCode) {
			boolean getNetData = false;

			@Override
			protected boolean getNetData() {
				// Decides whether a network fetch is needed. A part with news loads its turn view
				// straight away. A part without news takes the database copy when that copy has
				// news; the copy is swapped in at the same index in both part lists. Only when
				// neither has news does the task go to the network.
				String partId = part.getPartId();
				boolean getNetData = false;
				if (!LoadMoreNewsTask.partHasNews(part)) {
					PartDTO tempPart = PartListDBHelper.getInstance().getPartDTO(partId,lbsCode);
					if (LoadMoreNewsTask.partHasNews(tempPart)) {
						int index = LoadMoreNewsTask.getPartIndex(partId, parts);
						parts.remove(index);
						tempParts.remove(index);
						parts.add(index, tempPart);
						tempParts.add(index, tempPart);
						loadTurnView(tempPart, LoadMoreNewsTask.hotSpotNewsDTOs2TurnViewsDTO(tempPart.getHotSpot(),tempPart.getPartId()));
					} else {
						getNetData = true;
					}

				} else {
					loadTurnView(part, LoadMoreNewsTask.hotSpotNewsDTOs2TurnViewsDTO(part.getHotSpot(),part.getPartId()));
				}
				// The field copy lets doTaskSuccess know whether the network was used.
				this.getNetData=getNetData;
				return getNetData;
			}

			@Override
			protected void doTaskSuccess(List<PartDTO> preParts, List<PartDTO> parts2,
					int position2, boolean hasMessage, boolean hasChangePart,List<ReturnNewsDTO> editList) {
				// The result part is written back into partListDTO at the task's position before
				// the shared rendering runs with hasMessage false.
				if (parts2 != null && parts2.size() > 0) {
					isAutoRefresh.put(parts2.get(this.position).getPartId(), true);
				}
				if (parts2 != null && parts2.size() > 0) {
					partListDTO.getPartList().set(this.position, parts2.get(this.position));
				}
				SlidiTemType_ListFragment.this.doTaskSuccess(preParts, partListDTO.getPartList(),this.position, false, hasChangePart);
				// Reports ad views on the new data only when the task's page is still the selected
				// one.
				if(currentIndex==this.position){
					NewViewPagerAdapter tempAdapter = (NewViewPagerAdapter) turnViewPage.getAdapter();
					if(tempAdapter!=null){
						View curView = tempAdapter.getView(currentIndex);
						if(curView!=null){
							ListView newsListView = (ListView) curView.findViewById(R.id.home_main_pager_newslistview);
							SlidiTemType_ListFragment.this.handler.post(new browseAdRunnable(newsListView));
						}
					}
				}
				// Since && binds tighter than ||, this returns when the network was used for a
				// page other than 0, or when no parts came back.
				if (getNetData&&position2!=0 || (parts2 == null || parts2.isEmpty())) {
					return;
				}
				//部位第一次listener结束后，才初始化adapter
				if(position2==0&&turnViewPagerAdapter != null){
					turnViewPagerAdapter.setFirst(true);
				}
				if (turnViewPagerAdapter != null) {
					View mView = turnViewPagerAdapter.getView(position2);
					if (mView != null &&
							(needRefresh&&position2==currentIndex)) {//优化：停止滑动才触发刷新。
							if ("com.ixririo.category.view.CategoryStoryView".equals(mView.getClass().getName())) {
								CategoryStoryViewEvent event = new CategoryStoryViewEvent("", 0);
								event.setPartId(parts2.get(this.position).getPartId());
								EventControler.getDefault().post(event);
							} else {
								PullToRefreshView refreshView = (PullToRefreshView) mView
										.findViewById(R.id.home_main_pull_refresh_view);
								initPullToRefreshTask(refreshView);
								isAutoRefresh.put(parts2.get(this.position).getPartId(), true);
								refreshView.headerRefreshing();
							}
							needRefresh = false;
						}
				}
			}
			
		};
		concurrenceExcutor.appendTask(task);
	}

	/**
	 * 刷新新闻列表任务
	 * 
	 */
	private class RefreshNewTask extends RefreshPartTask {
		/**
		 * Header-refresh task. It rearranges banners with rearrangeHotsInfo, writes the part back,
		 * and toasts when it fails.
		 */
		public RefreshNewTask(Context context, int position, List<PartDTO> parts, View view,
				PullToRefreshView mPullToRefreshView,String lbsCode) {
			super(context, position, parts, view, mPullToRefreshView,SlidiTemType_ListFragment.this.defaultPaperId,lbsCode);
		}

		@Override
		protected void rearrangeHotsNews(PartDTO part, List<HotSpotNewsDTO> newHots) {
			rearrangeHotsInfo(part, newHots);
		}

		@Override
		protected void doTaskSuccess(List<PartDTO> preParts, List<PartDTO> parts,
				int position, boolean hasMessage, boolean hasChangePart,List<ReturnNewsDTO> editList) {
			
			if (parts != null && parts.size() > 0) {
				// The refreshed part replaces the entry at the same position in the shown list.
				partListDTO.getPartList().set(position, parts.get(position));				
			}
			//切换一级栏目，重新刷新状态为不是第一次进入。
			setTwoLevelNotFirstIn(parts,position);
			homeClick = false; // 回调时没有刷新标记
			
			SlidiTemType_ListFragment.this.doTaskSuccess(preParts, parts, position, hasMessage, hasChangePart);

			// Cleared only after the shared rendering, so the scroll restore in doTaskSuccess can
			// still use it once.
			currentIndexDto = null;
		}

		@Override
		public void fail(String errorMessage) {
			super.fail(errorMessage);
			//网络访问失败提示语
			toastFailedMsg(errorMessage);
		}
	}

	/**
	 * 任务成功后，根据返回的部位列表刷新横滑栏和当前部位的新闻列表
	 * 
	 * @param preParts
	 * @param parts
	 * @param position
	 * @param hasMessage
	 * @param hasChangePart
	 */
	private void doTaskSuccess(List<PartDTO> preParts, List<PartDTO> parts, int position, boolean hasMessage, boolean hasChangePart) {
		// Shared rendering after a task. When the part list has changed, it first moves the
		// adapter, partListDTO and the cache to the new parts and re-finds the current and the
		// refreshed part by id. It then shows or hides the pager and the strip and binds the
		// refreshed part's list page.
		int prePosition = position;
		// Id of the part that was at the task's position before the task ran; it stays at this
		// default when that index is out of range.
		String prePartId = "00000000-0000-0000-0000-000000000000";
		if (preParts != null && position < preParts.size()) {
			prePartId = preParts.get(position).getPartId();
		}
		if (hasChangePart && currentIndex < preParts.size()) {
			if (turnViewPagerAdapter != null) {
				//跟换部位的方式有：上下滑动、栏目刷新
				String currentPartId = preParts.get(currentIndex).getPartId();
				// Finds the selected part again by id. For example, with preParts [A,B,C],
				// currentIndex 1 (B) and new parts [B,C], the current position becomes 0; an id
				// that is gone falls back to 0.
				int currentPosition = LoadMoreNewsTask.getPartIndex(currentPartId, parts);
				if (currentPosition < 0) {
					currentPosition = 0;
				}
				if (partDto != null) {
					parts.clear();
					parts.add(partDto);
					partDto.setPartName("");
				}
				turnViewPagerAdapter.setParts(parts);
				partListDTO.setPartList(parts);
				// The changed list is saved to the cache, so the next getData sees the same parts.
				PartListDBHelper.getInstance().insertPartList(partListDTO);
				currentIndex = currentPosition;
				
				prePosition = LoadMoreNewsTask.getPartIndex(prePartId, parts);
				
				// 换turnviewpagerAdapter时，若之前部位在新的部位中未找到，则默认第一个
				if (prePosition == -1 && parts.size() > 0) {
					prePosition = 0;
				}
				
				if (parts != null) {
					partNum = parts.size();
				} else {
					partNum = 0;
				}
				// The pager is reset to the new parts, and changeData is scheduled through the
				// same 500 ms debounce as a page selection.
				turnViewPagerAdapter.resetData(turnViewPage, currentPosition);
				turnViewPagerAdapter.notifyDataSetChanged();
				turnViewPage.setCurrentItem(currentIndex);
				handlerPager.removeMessages(lastId);
				handlerPager.sendEmptyMessageDelayed(currentIndex, 500);
				lastId = currentIndex;

			}
		}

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
			initMainAdapterOrListener(parts);

			// Binds only the page at prePosition; a page that does not exist yet or is a category
			// story view is left unbound.
			final PartDTO part = parts.get(prePosition);
			View view = turnViewPagerAdapter.getView(prePosition);

			if (view != null && !"com.ixririo.category.view.CategoryStoryView".equals(view.getClass().getName())) {
				final ListView newsListView = (ListView) view.findViewById(R.id.home_main_pager_newslistview);
				PullToRefreshView mPullToRefreshView = (PullToRefreshView) view
						.findViewById(R.id.home_main_pull_refresh_view);
				ImageView turnTop = (ImageView) view.findViewById(R.id.huitop);
				// The pull view keeps a reference to its list in its tag.
				mPullToRefreshView.setTag(newsListView);
				initPullToRefreshTask(mPullToRefreshView);
				// A new adapter is given the part's turn view (created if missing) and the shared
				// read set. An existing adapter only has its turn view refilled and restarted.
				homeDataAdapter = (HomeDataAdapter) newsListView.getAdapter();
				if (homeDataAdapter == null) {
					homeDataAdapter = new HomeDataAdapter(parentActivity);
					if (mGetTurnView != null && mTurnViews != null) {
						if(mTurnViews.get(part.getPartId()) == null){
							loadTurnView(part, LoadMoreNewsTask.hotSpotNewsDTOs2TurnViewsDTO(part.getHotSpot(),part.getPartId()));
						}
						homeDataAdapter.setTurnView(mTurnViews.get(part.getPartId()));
					}
					homeDataAdapter.setNewsHasRead(newsHasReadSet);
				} else {
					if (mGetTurnView != null && mTurnViews != null) {
						ITurnView turnview = homeDataAdapter.getITurnView();
						if (turnview != null) {
							turnview.setData(LoadMoreNewsTask.hotSpotNewsDTOs2TurnViewsDTO(part.getHotSpot(),part.getPartId()));
							turnview.restartTurnView();
						}
					}
				}

				/**
				 * 插入广告
				 */
				insertAd(part);

				homeDataAdapter.setDataList(part);
				if (partUpRefresh) {
					homeDataAdapter.notifyDataSetChanged();
					partUpRefresh = !partUpRefresh;
				} else {
					newsListView.setAdapter(homeDataAdapter);
				}

				// Restores the saved scroll position when the bound part is the saved part and the
				// adapter has enough rows.
				if (currentIndexDto != null) {
					if (partListDTO != null) {
						if (partListDTO.getPartList() != null && !partListDTO.getPartList().isEmpty()) {
							if (partListDTO.getPartList().size() > currentIndexDto.getCurrenIndex()) {
								final PartDTO partDTO = partListDTO.getPartList().get(prePosition);
								if (currentIndexDto.getPartDTO()!=null&&partDTO.getPartId().equals(currentIndexDto.getPartDTO().getPartId())) {
									if(homeDataAdapter.getCount() > currentIndexDto.getCurrenPostion()){
										newsListView.setSelection(currentIndexDto.getCurrenPostion());
									}
								}
							}
						}
					}

				}

				if (homeClick) {
					homeClick = false;
				}
				
				
				// The part counts as having content when it has default news, or when it has
				// hotspot items and the turn-view component exists.
				final LinearLayout ll_partnodata = (LinearLayout) view.findViewById(R.id.ll_partnodata);
				// 当列表没数据时，不显示下拉刷新，列表，仅显示无数据提示及重新加载
				if (part != null
						&& ((part.getDefaultNews() != null && part.getDefaultNews().size() != 0) || 
								(mGetTurnView != null && part.getHotSpot() != null &&part
								.getHotSpot().size() != 0))) {//有内容
					mPullToRefreshView.setVisibility(View.VISIBLE);
					ll_partnodata.setVisibility(View.GONE);
					newsListView.setVisibility(View.VISIBLE);
					newsListViewSetScrollListener(newsListView, turnTop);
					
					
					newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(final AdapterView<?> adapterView, View v, final int position, final long longPosition) {
							// With hotspot items and a turn-view component, row 0 is the banner,
							// so the row index is reduced by one. For example, clicking row 3
							// opens defaultNews item 2.
							if(onItemClick){
								onItemClick = false;
								try{
									int pos = position;
									if(part.getHotSpot() != null && part.getHotSpot().size() != 0){
										if(mGetTurnView != null){
											pos--;
										}
									}
									ReturnNewsDTO returnNewsDTO = part.getDefaultNews().get(pos);
									// LimitReadManager decides how the news opens and reports back
									// through a callback bound to this fragment.
									LimitReadManager manager = new LimitReadManager(parentActivity);
									manager.setClickPosition(pos);
									NewsLimitReadCallbackImpl callback = new NewsLimitReadCallbackImpl(SlidiTemType_ListFragment.this);
									manager.setNewsLimitReadCallback(callback);
									manager.clickToReadNews(returnNewsDTO, part);
									homeDataAdapter.notifyDataSetChanged();
								}catch(Exception e){
									e.printStackTrace();
								}
								onItemClick = true;
							}
						}
					});
				} else {
					// No content: the loading overlay is hidden and the no-data panel, which
					// retries this page on click, replaces the list.
					loading_finish(loading);
					
					ll_partnodata.setVisibility(View.VISIBLE);
					newsListView.setVisibility(View.GONE);
					ll_partnodata.setOnClickListener(new RefreshDataClickListener(prePosition,view));
					mPullToRefreshView.setVisibility(View.GONE);
				}

			}

		}
	}

	/**
	 * 获取部位列表第一页的任务
	 * 
	 */
	private class GetFirstPage extends BaseTask {
		/**
		 * Result of doTask, read in success and stored into partListDTO there.
		 */
		private PartListDTO mPartListDTO;

		@Override
		public void prepareTask(Void... params) {
			super.prepareTask(params);
			// The loading overlay is shown before the network work starts.
			loading_ing(loading);
		}

		@Override
		public void doTask() throws JHException {
			try {
				// Any exception in the fetch or in the database writes becomes a JHException,
				// which leads to fail.
				mPartListDTO = HttpRequestUtil.getPartListDTO(defaultPaperId, partType,lbsCode);
				if (mPartListDTO != null) {
					// A paper id that is missing, or matches either of the two fixed values
					// checked here, is replaced by defaultPaperId, so the list is stored under
					// this fragment's paper.
					if (mPartListDTO.getPaperId() == null || mPartListDTO.getPaperId().equalsIgnoreCase("")
							|| mPartListDTO.getPaperId().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
						mPartListDTO.setPaperId(defaultPaperId);
					}
					PartListDBHelper.getInstance().insertPartList(mPartListDTO);
					// 新闻内容插入数据库
					if (mPartListDTO.getPartList() != null && mPartListDTO.getPartList().size() > 0) {
						// Only the first part's hot and default news are saved here; the other
						// parts are loaded when their pages open.
						PartDTO part = mPartListDTO.getPartList().get(0);
						//判断是否有头条新闻
						boolean hasTurnNews = LoadMoreNewsTask.hasTurnNews(part.getHotSpot());
						// The first part keeps its hotspot items only when
						// LoadMoreNewsTask.hasTurnNews accepts them; otherwise its hotspot list is
						// emptied.
						if (hasTurnNews) {
							//有头条新闻  保存头条新闻
							PartListDBHelper.getInstance().insertHotNewsIntoPart(part.getHotSpot(), part.getPartId(),lbsCode);
						} else {
							// 没有头条广告则置为new ArrayList<HotSpotNewsDTO>();
							part.setHotSpot(new ArrayList<HotSpotNewsDTO>());
						}
							//保存除头条新闻外的新闻
							PartListDBHelper.getInstance().insertNewsIntoPart(part.getDefaultNews(), part.getPartId(),lbsCode);
						
					}
					if (mPartListDTO.getModifyTime() != null) {
						HomeSharedPrefreshUtil.getInstance().setLastModifyTime(defaultPaperId,
								mPartListDTO.getModifyTime().getTime());
					}
				}
			} catch (Exception ex) {
				throw new JHException();
			}
		}

		protected void finish() {
			loading_finish(loading);
		}

		@Override
		public void fail(String errorMessage) {
			// On failure any list shown before is rebound, and the failure state is shown.
			finish();
			if (partListDTO != null) {
				initMainAdapter();
			}
			showContentLoadFail();
			super.fail(errorMessage);
		}

		@Override
		public void success() {
			finish();
			// A null result becomes an empty list, so initMainAdapter goes to the no-parts branch.
			if (mPartListDTO == null) {
				mPartListDTO = new PartListDTO();
			}
			partListDTO = mPartListDTO;
			needRefresh = true;
			initMainAdapter();

			if (mPartListDTO != null && mPartListDTO.getPartList() != null && !mPartListDTO.getPartList().isEmpty()) {
				// When the first part has the media order status, page 0 is a category story view.
				// It gets the same refresh callback and contributor setup as in loadPart, and
				// success returns early.
				if (mPartListDTO.getPartList().get(0).getOrderStatus() == AppMessage.newsType_media) {
					ICategoryStoryView sView = (ICategoryStoryView) turnViewPagerAdapter.getView(0);
					if (sView != null) {
						sView.getCategoryStorysFromLocal();
						sView.setHeadRefreshCallBack(new HeadRefreshCallBack(){
							@Override
							public void refresh() {
								if (!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
									BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(
											"当前网络连接不可用");
								}else {
									View mView = turnViewPagerAdapter.getView(0);
									try {
										String partid = ((PartDTO) partListDTO.getPartList().get(0)).getPartId();
										DateUtils.setCommentReplyTime_NoYear(HomeSharedPrefreshUtil.getInstance()
												.getColumnRefreshTime(partid), false);
										HomeSharedPrefreshUtil.getInstance().setColumnRefreshTime(new Date(),
												partid);
										RedPointManagement.getInstance().removeState(partid);
										concurrenceExcutor.appendTask(new RefreshNewTask(parentActivity, currentIndex, partListDTO.getPartList(), mView, null,lbsCode));
										mPluginScrollView.hasNew(partid, 0);

										RedDotNumModel numModel = new RedDotNumModel();
										numModel.setNum(RedPointManagement.getInstance().getNoReadByLevelOne(defaultPaperId)
												- RedPointManagement.getInstance().getNoReadByLevelTwo(partid));
										RedDotDataManager.getInstance().addRedNum("news",
												getParentId(), numModel);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}});
						mPluginScrollView.buttonSelected(0);
						final View contributor = sView.findViewById(R.id.contributor);
						if (!partListDTO.getPartList().get(0).isContributor()||mStartPublishActivity==null) {
							contributor.setVisibility(View.GONE);
						}else{
							contributor.setVisibility(View.VISIBLE);
						}
					}
					// Both branches call super.success exactly once.
					super.success();
					return;
				} else if (mPartListDTO.getPartList().get(0).getDefaultNews().isEmpty()) {
					showContentLoadFail();
				}
			} else {
				showContentLoadFail();
			}
			
			super.success();
		}
	}

	/**
	 * 部位是否隐藏固定栏目栏
	 * 
	 * @param parts
	 * @return 如果只有一个部位就隐藏
	 */
	private boolean hideHorScrollView(List<PartDTO> parts) {
		// True when there is exactly one part, which hides the strip.
		return parts.size() == 1;
	}

	/**
	 * Shows the current page's no-data panel, or hides the pager when that page has none. It
	 * clears the paper's red state. With no parts at all, it shows the panel-wide empty state with
	 * a retry click.
	 */
	private void showContentLoadFail() {
		if (turnViewPagerAdapter != null) {
			View mView = turnViewPagerAdapter.getView(currentIndex);
			if (mView != null && mView.findViewById(R.id.ll_partnodata) != null) {
				mView.findViewById(R.id.ll_partnodata).setVisibility(View.VISIBLE);
			} else {
				turnViewPage.setVisibility(View.GONE);
			}
		}
		RedPointManagement.getInstance().removeStateByOne(defaultPaperId);
		if (netnotdate != null && (partListDTO == null || partListDTO.getPartList().size() == 0)) {
			netnotdate.setVisibility(View.VISIBLE);
			// The contributor button is kept on the empty state when contributing is enabled and
			// the publish component exists.
			if (IsContributor && mStartPublishActivity != null) {
				contributor.setVisibility(View.VISIBLE);
			}
			netnotdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showContentLoadSuccess();
					getFirstPage();
				}
			});
		}
	}

	/**
	 * Reverses showContentLoadFail and always hides the contributor button.
	 */
	private void showContentLoadSuccess() {
		if (turnViewPagerAdapter != null) {
			View mView = turnViewPagerAdapter.getView(currentIndex);
			if (mView != null && mView.findViewById(R.id.ll_partnodata) != null) {
				mView.findViewById(R.id.ll_partnodata).setVisibility(View.GONE);
			}
			if (netnotdate != null) {
				netnotdate.setVisibility(View.GONE);
			}
			turnViewPage.setVisibility(View.VISIBLE);
		} else if (netnotdate != null) {
			netnotdate.setVisibility(View.GONE);
		}
		contributor.setVisibility(View.GONE);
	}

	private void toastFailedMsg(String errorMessage) {
		String failMsg;
		// An error message of "no_net" (case-insensitive) gets the network message; any other
		// error gets the generic failure text.
		if ("no_net".equalsIgnoreCase(errorMessage)) {
			failMsg = "网络连接失败，请检查网络";
		} else {
			failMsg = "获取数据失败";
		}
		BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(failMsg);
	}

	/**
	 * 加载更多任务
	 *
	 */
	private class LoadMoreTask extends LoadMoreNewsTask {
		/**
		 * Footer load-more task, started by onFooterRefresh.
		 */
		public LoadMoreTask(Context context, int position, List<PartDTO> parts, View view, PullToRefreshView pullToRefreshView,
				String lbsCode) {
			super(context, position, parts, view, pullToRefreshView,SlidiTemType_ListFragment.this.defaultPaperId,lbsCode);
		}

		@Override
		protected void rearrangeHotsNews(PartDTO part, List<HotSpotNewsDTO> newHots) {
			rearrangeHotsInfo(part, newHots);
		}

		@Override
		protected void doTaskSuccess(List<PartDTO> preParts, List<PartDTO> parts, int position,
				boolean hasMessage, boolean hasChangePart,List<ReturnNewsDTO> editList) {

			// The base handling runs first, with a null edit list; then the part is marked
			// auto-refreshed and the shared rendering runs.
			super.doTaskSuccess(preParts, parts, position, hasMessage, hasChangePart,null);
			isAutoRefresh.put(parts.get(this.position).getPartId(), true);
			SlidiTemType_ListFragment.this.doTaskSuccess(preParts, parts, position, hasMessage, hasChangePart);
		}

		@Override
		public void fail(String errorMessage) {
			super.fail(errorMessage);
			// 手势滑动调取失败的提示
			toastFailedMsg(errorMessage);
		}
	}

	@Override
	public void onDestroy() {
		// Resets the shared ad state and releases both singleton callbacks set in onCreate.
		HomeSharedPrefreshUtil.getInstance().resetTurnAD();
		ADsArrangementManager.getInstance().setAdOrderIndex(0);
		NewsApplication.getInstance().setRemoveHotPoint(null);
		AdsSubmitResultCallBackManager.getInstance().setCurrentActivity(null);
		super.onDestroy();
	}

	/**
	 * Rearranges the new banner list. The second hot item (when there are 2 or more) and the last
	 * hot item (when there are more than 2) are kept as ads only if their news id equals
	 * defaultId. With one banner the ads are appended. With more banners, the first ad goes to
	 * index 1 and the second to the end: banners [N1,N2,N3] with ads [a1,a2] become
	 * [N1,a1,N2,N3,a2].
	 */
	protected void rearrangeHotsInfo(PartDTO part, List<HotSpotNewsDTO> news_partBanner) {
		List<HotSpotNewsDTO> hotAds = part.getHotSpot();
		if (news_partBanner == null || news_partBanner.size() == 0) {
			// An empty banner list records that the part has no turn ads and stops here.
			HomeSharedPrefreshUtil.getInstance().setPartHasTurnADs(part.getPartId(), false);
			return;
		}
		int size = news_partBanner.size();
		if (hotAds == null || hotAds.size() == 0) {
			return;
		}
		List<HotSpotNewsDTO> ads = new ArrayList<HotSpotNewsDTO>();
		HotSpotNewsDTO ad1 = null;
		HotSpotNewsDTO ad2 = null;
		if (hotAds.size() == 2) {
			ad1 = hotAds.get(1);
		} else if (hotAds.size() > 2) {
			ad1 = hotAds.get(1);
			ad2 = hotAds.get(hotAds.size() - 1);
		}

		//位于第一个之上的广告
		String defaultId = "00000000-0000-0000-0000-000000000000";
		if (ad1 != null && defaultId.equalsIgnoreCase(ad1.getNewsId())) {
			ads.add(ad1);
		}
		if (ad2 != null && defaultId.equalsIgnoreCase(ad2.getNewsId())) {
			ads.add(ad2);
		}
		if (size == 1 && ads.size() > 0) {
			// 头条下面紧跟着广告
			news_partBanner.addAll(ads);
		} else if (size > 1) {
			// 头条下面紧跟着新闻
			if (ads.size() == 1) {
				news_partBanner.add(1, ads.get(0));
			} else if (ads.size() == 2) {
				news_partBanner.add(1, ads.get(0));
				news_partBanner.add(ads.get(1));
			}
		}

	}

	
	/**
	 * 当左右滑动状态变化时调用
	 * 
	 * @param position
	 *            标记当前的滑动状态：0 是停止滑动;1滑动进行中;2滑动结束
	 */
	@Override
	public void doTaskonPageScrollStateChanged(int position) {
		 // Scroll state 1 clears the adapter's recycled pages.
		 if( position ==1){
			 turnViewPagerAdapter.setClearRecycle();
		 }	
		
	}

	@Override
	public void setMenuIconDot(int num) {
	}

	/**
	 * 改变部位时调用
	 * 
	 * @param position 当前的部位编号
	 */
	@Override
	public void doTaskOnPageSelected(int position) {
		// Updates the selection, records the change for any part after the first, and debounces
		// the page load by 500 ms. It restarts the selected part's turn view and stops all the
		// others.
		currentIndex = position;
		PartDTO dto;
		//第一个设置定位不调用
		if (partListDTO != null && partListDTO.getPartList() != null && partListDTO.getPartList().size() > currentIndex &&currentIndex>0) {
			dto = partListDTO.getPartList().get(currentIndex);
			DataCollectManager.collectData("0x0004", "0x0009", dto == null ? null : dto.getPartId());
		}

		mPluginScrollView.buttonSelected(position);
		handlerPager.removeMessages(lastId);
		handlerPager.sendEmptyMessageDelayed(position, 500);
		lastId = position;

		if (mTurnViews != null && mTurnViews.size() > 0 && partListDTO != null && partListDTO.getPartList() != null
				&& partListDTO.getPartList().size() > currentIndex) {
			Log.d("fk", "currentIndex::" + currentIndex);
			dto = partListDTO.getPartList().get(currentIndex);
			Set<String> keys = mTurnViews.keySet();
			for (String key : keys) {
				if (key != null && key.equals(dto.getPartId())) {
					mTurnViews.get(key).restartTurnView();
				} else {
					mTurnViews.get(key).stopTurnView();
				}
			}
		}
	}

	
	/**
	 * Runs 500 ms after a selection. It loads the page if it has not been loaded yet. On list
	 * pages it reports visible ads and starts a header refresh when the strip marks that position
	 * as new.
	 */
	private void changeData(int position) {

		if (!turnViewPagerAdapter.getLoadMap(position)
				&& turnViewPagerAdapter.getTmpViews().get(position) != null) {
			loadPart(position, turnViewPagerAdapter.getView(position));
		}
		View view = ((NewViewPagerAdapter) turnViewPage.getAdapter()).getView(position);
		if (view != null) {
			String viewName = view.getClass().getName();
			if (!(viewName.equals("com.ixririo.category.view.CategoryStoryView"))) {
				ListView newsListView = (ListView) view.findViewById(R.id.home_main_pager_newslistview);
				handler.post(new browseAdRunnable(newsListView));
				if (mPluginScrollView.hasNew(position)) {
					PullToRefreshView pullView = (PullToRefreshView) view
							.findViewById(R.id.home_main_pull_refresh_view);
					if(pullView != null){
						initPullToRefreshTask(pullView);
						pullView.headerRefreshing();
					}
				}
			}
		} else {
			try {
				// The toast is skipped when the fragment is detached or when there are no parts.
				if (getActivity() != null&& partNum != 0) { // 部位不可见和无部位时不出这个提示语
					BaseToastV.getInstance(getActivity()).showToastShort(
							getActivity().getString(R.string.unsupported));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		// 更改对应的滚动栏
		if (parentActivity != null) {
			changeScrollStateChanged();
		}
		// Clearing the reported keys lets every visible ad be reported again after a page change.
		tempList.clear();

	}

	@Override
	public void fragmentExit() {
		// Clears the saved position and may ask whether to stop running uploads.
		super.fragmentExit();
		currentIndexDto = null;
		exit();
	}

	/**
	 * 有上传任务时，提示是否中断上传
	 */
	private void exit() {
		// The dialog appears only while upload tasks are queued; its left button dismisses it and
		// cancels all uploads.
		if (UpLoadService.getInstance().getTaskSize() > 0) {
			final NewsDialog uploadDialog = new NewsDialog(parentActivity, getString(R.string.close_should_interupt_), true);
			uploadDialog.setLeftMsg(getString(R.string.sure));
			uploadDialog.setRightMsg(getString(R.string.cancel));
			uploadDialog.setLeftButtonOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					uploadDialog.dismiss();
					UpLoadService.getInstance().cancelAll();
				}
			});
			uploadDialog.setRightButtonOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					uploadDialog.dismiss();
				}
			});
			uploadDialog.show();
		}
	}

	/**
	 * Reports each visible row whose ad type is 22 or 23 once per part and row, using keys of the
	 * form "<partId>_<row>". Keys for rows above the first visible row are removed, so those rows
	 * report again when they return. Rows are checked from the first visible row to the last
	 * visible row minus one: with 3 and 8 that is rows 3 to 7. Reporting runs only when
	 * IsContributor is set.
	 */
	private class browseAdRunnable implements Runnable {
		private ListView mListView;

		public browseAdRunnable(ListView mListView) {
			this.mListView = mListView;
		}

		@Override
		public void run() {
			if (mListView != null && mListView.getAdapter() != null) {

				List<ReturnNewsDTO> list = ((HomeDataAdapter) mListView.getAdapter()).getList();
				if (list != null && !list.isEmpty()) {
					int firstPosition = mListView.getFirstVisiblePosition();
					int lastPosition = mListView.getLastVisiblePosition() - 1;
					if (partListDTO != null&& IsContributor) {
						List<PartDTO> mpartList = partListDTO.getPartList();
						if (mpartList != null && mpartList.size() > 0) {
							PartDTO mpartDTO = mpartList.get(currentIndex);
							if (mpartDTO != null) {
								for (int j = 0; j < firstPosition; j++) {
									tempList.remove(mpartDTO.getPartId() + "_" + j);
								}
								for (int i = firstPosition; i <= lastPosition; i++) {
									if (!tempList.contains(mpartDTO.getPartId() + "_" + i)) {

										ReturnNewsDTO returnNewsDTO1 = list.get(i);
										if(returnNewsDTO1.getNewsAdType()==22){
											browseAd(22, returnNewsDTO1.getNewsId());
										}else if(returnNewsDTO1.getNewsAdType()==23){
											browseAd(23, returnNewsDTO1.getNewsId());
										}
										tempList.add(mpartDTO.getPartId() + "_" + i);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 获取当前部位的对象
	 * 
	 * @return
	 */
	@Override
	public PartCurrentIndexDto getCurrentPart() {

		// Returns the current index, its part and the list's first visible row, for a later
		// restore; null when no parts are loaded.
		if (currentIndex >= 0) {// 有部位要返回对应的位置和部位
			if (partListDTO != null) {
				if (partListDTO.getPartList() != null && !partListDTO.getPartList().isEmpty()) {

					PartCurrentIndexDto currentPartIndexDto = new PartCurrentIndexDto();
					currentPartIndexDto.setCurrenIndex(currentIndex);
					currentPartIndexDto.setPartDTO(partListDTO.getPartList().get(currentIndex));
					View view = turnViewPagerAdapter.getView(currentIndex);
					if (view != null) {
						ListView listView = (ListView) view.findViewById(R.id.home_main_pager_newslistview);
						if (listView != null) {
							currentPartIndexDto.setCurrenPostion(listView.getFirstVisiblePosition());
						}
					}
					return currentPartIndexDto;
				}
			}
		}

		return null;
	}

	/**
	 * Being on the first part drops any saved restore position.
	 */
	private void changeScrollStateChanged() {
		if (currentIndex == 0) {
			currentIndexDto = null;
		}
	}

	public static boolean hasShowHeyDialog=false;

	/**
	 * 向当前新闻列表插入广告
	 */
	private void insertAd(PartDTO part) {
		// Removes the entries of ad type 22 or 23 from the part's news and counts the pinned rows
		// among the rest. It hands both to ADsArrangementManager with the part's auto-refresh
		// flag. For example, [pinned, ad22, n, ad23] leaves [pinned, n] with a count of 1.
		List<ReturnNewsDTO> defaultNews = part.getDefaultNews();
		// 有新闻数据时才进行操作
		if (defaultNews != null && defaultNews.size() > 0) {
			List<ReturnNewsDTO> newsDTOs = new ArrayList<ReturnNewsDTO>();
			int onTopCount = 0; // 置顶新闻个数
			for (ReturnNewsDTO returnNewsDTO : defaultNews) {
				int adType = returnNewsDTO.getNewsAdType();
				if (adType == 22 || adType == 23) {
					newsDTOs.add(returnNewsDTO);
				} else if (returnNewsDTO.getOnTop() == 1) {
					onTopCount++;
				}
			}
			for (int i = 0; i < newsDTOs.size(); i++) {
				defaultNews.remove(newsDTOs.get(i));
			}
			// 数据填充
			ADsArrangementManager.getInstance().setStreamBannerAd(defaultNews, part.getPartId(),
					isAutoRefresh.get(part.getPartId()), onTopCount);
			// Unless a true isAutoRefreshState entry is present, the auto-refresh flag is reset
			// after one use; a true entry is removed instead.
			if (isAutoRefreshState.get(part.getPartId()) == null
					|| !isAutoRefreshState.get(part.getPartId())) {
				//进行过手动刷新操作之后，自动刷新逻辑消失
				isAutoRefresh.put(part.getPartId(), false);
			} else {
				isAutoRefreshState.remove(part.getPartId());
			}
		}
	}

	/**
	 * Submits one view record carrying the device id, news id, app id, ad type, user id, and
	 * whether the user is signed out.
	 */
	private void browseAd(int productType, String newsId) {
		Context mContext = AppSystem.getInstance().getContext();
		AdsSubmitRequestDTO adsSubmitBean = new AdsSubmitRequestDTO(getAdDeviceId(mContext), newsId, AppSystem
				.getInstance().getAppId(), productType, ContextDTO.getUserId(),
		        !ILoginService.getIntance().isUserLogin(), null, 0);
		List<AdsSubmitRequestDTO> adsSubmitInfos = new ArrayList<AdsSubmitRequestDTO>();
		adsSubmitInfos.add(adsSubmitBean);
		AdvertisementReflection.submitAdvertise(mContext, adsSubmitInfos);

	}

	/**
	 * 取得广告平台设备id
	 */
	private String getAdDeviceId(Context context) {
		// The device id is the hardware id and the MAC address joined by "_".
		HardwareInfo phoneinfo = new HardwareInfo(context);
		return phoneinfo.getDeviceId() + "_" + phoneinfo.getMacAddress();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Offline: a toast is shown and the pull state is ended at once.
		if (!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
			BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("当前网络连接不可用");
			view.onHeaderRefreshComplete();
		} else {
			lbsCode = getCurrentLbsCode();
			View mView = turnViewPagerAdapter.getView(currentIndex);
			String partid = "";
			try {
				// Shows the previous refresh time as "last updated", then stores the current time.
				// If the part lookup fails, partid keeps its initial value.
				partid = ((PartDTO) partListDTO.getPartList().get(currentIndex)).getPartId();
				String refreshDate = DateUtils.setCommentReplyTime_NoYear(HomeSharedPrefreshUtil.getInstance()
						.getColumnRefreshTime(partid), false);
				HomeSharedPrefreshUtil.getInstance().setColumnRefreshTime(new Date(),
						partid);
				view.setLastUpdated(refreshDate);
			} catch (Exception e) {
				e.printStackTrace();
			}

			RedPointManagement.getInstance().removeState(partid);
			// The pull view is passed in, so the task can end the refresh animation.
			concurrenceExcutor.appendTask(new RefreshNewTask(parentActivity, currentIndex, partListDTO.getPartList(), mView, view,lbsCode));

			mPluginScrollView.hasNew(partid, 0);

			RedDotNumModel numModel = new RedDotNumModel();
			numModel.setNum(RedPointManagement.getInstance().getNoReadByLevelOne(defaultPaperId)
					- RedPointManagement.getInstance().getNoReadByLevelTwo(partid));
			RedDotDataManager.getInstance().addRedNum("news", getParentId(), numModel);
            // Only a visible instance posts the event; hidden instances clear the same red point
            // in the handler below.
            if(!hidden){
			SliditemTypeRedDotEvent sliditemTypeRedDotEvent = new SliditemTypeRedDotEvent("", 0);
			sliditemTypeRedDotEvent.setPageId(currentIndex);
			sliditemTypeRedDotEvent.setPartId(partid);
			EventControler.getDefault().post(sliditemTypeRedDotEvent);
            }
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Makes the next doTaskSuccess update the existing adapter instead of replacing it;
		// exceptions while queueing the task are ignored.
		partUpRefresh = true;
		try {
			View mView = turnViewPagerAdapter.getView(currentIndex);
			concurrenceExcutor.appendTask(new LoadMoreTask(parentActivity, currentIndex, partListDTO.getPartList(), mView, view, lbsCode));
		} catch (Exception e) {
			//nothing to do
		}
	}

	/**
	 * 首页二级栏目监听回调
	 */
	@Override
	public void onRemove(String partId) {

		// Clears the strip's red point for the part named by the caller.
		if (mPluginScrollView != null) {
			mPluginScrollView.hasNew(partId, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the club "more" view is handled; it opens the club popup when that component is
		// present.
		if (v == clubMore) {
			IStartClubActivity mStartClub = (IStartClubActivity) ImplerControl
					.getInstance().getImpl("clubComponent", "IStartClubActivity", null);
			if (mStartClub != null) {
				mStartClub.showPop(parentActivity, v, assocationId, squareId, squareName);
			}
		}

	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// When shown again, the fragment clears the host's extra activity view.
		this.hidden = hidden;
		if (!hidden) {
			((IActivityLayout)this.getActivity()).addActivityView(null);
		}
		super.onHiddenChanged(hidden);

	}
	public void onEventMainThread(SliditemTypeRedDotEvent event) {
		// Only a hidden instance acts on this event, clearing the red state and the strip point
		// for the event's part.
		if (hidden) {
			// The part id in the event identifies the part whose red point is cleared.
			String partid=event.getPartId();
			RedPointManagement.getInstance().removeState(partid);
			mPluginScrollView.hasNew(partid, 0);
		}

	}
}
