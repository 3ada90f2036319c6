/*
 * Shows one forum column as a strip of part tabs over a pager with one pull-to-refresh news list
 * per part. onCreateView waits until the "finish_firstParts" startup flag is set, polling every
 * 500 ms through runnable. It then reads the cached part list from PartListDBHelper, or fetches it
 * with GetFirstPage on a three-worker ConcurrenceExcutor and stores it, and initMainAdapter binds
 * the pager. Page selection is debounced through handlerPager into changeData and loadPart, and
 * refresh, load-more and first-load results all end in the private doTaskSuccess, which binds the
 * list of one page. All these paths share partListDTO, currentIndex and the needRefresh and
 * partUpRefresh flags, while comment and praise counts arrive through activity results and the
 * comment listener.
 */
package com.jh.news.forum.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.DependencyManage.ShareReflection;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.clubinterfacecomponent.IStartClubActivity;
import com.jh.collect.manager.DataCollectManager;
import com.jh.commercia.event.RedPointEvent;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.ILoginSuccess;
import com.jh.common.login.LoginActivity;
import com.jh.common.upload.UpLoadService;
import com.jh.common.utils.DateUtils;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.interfaces.ILBSInterfaceManager;
import com.jh.net.NetworkUtils;
import com.jh.news.com.utils.Configure;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.forum.callback.ForumSendCommentListenerManager;
import com.jh.news.forum.callback.ForumShareImpl;
import com.jh.news.forum.callback.IGetForumAuthorCallback;
import com.jh.news.forum.callback.ISendCommentCallback;
import com.jh.news.forum.task.GetForumAuthorInfoTask;
import com.jh.news.imageandtest.activity.BaseFragment;
import com.jh.news.imageandtest.bean.PartCurrentIndexDto;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.news.limit.LimitReadManager;
import com.jh.news.limit.impl.NewsLimitReadCallbackImpl;
import com.jh.news.news.activity.NewsDialog;
import com.jh.news.news.adapter.NewViewPagerAdapter;
import com.jh.news.news.model.HotSpotNewsDTO;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.news.model.ReturnPartDTO;
import com.jh.news.news.view.ChildViewPager;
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
import com.jh.news.v4.newui.RedPointManagement;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;
import com.jh.templateinterface.event.SliditemTypeRedDotEvent;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.utils.LoadPicManager;
import com.pelmedor.PlacerTemplateInterface.Interface.IPlacerExternal;
import com.pelmedor.commonlib.R;
import com.pelmedor.publishinterface.interfaces.IStartPublishActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pager adapter calls loadPart through ILoadProNextPartInfo, and MainViewPagerLisener calls
 * doTaskOnPageSelected and doTaskonPageScrollStateChanged. Every page's PullToRefreshView reports
 * to onHeaderRefresh and onFooterRefresh. The comment listener manager calls sendCommentSuccess,
 * and onClick serves only the club "more" view.
 */
public class ForumFragment extends BaseFragment implements NewViewPagerAdapter.ILoadProNextPartInfo, MainViewPagerLisener.IDoTaskOnPageSelected,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		ISendCommentCallback, OnClickListener {
	/**
	 * Column id of this fragment: the key for the cached part list, the HTTP request, the
	 * last-modify time and the level-one unread count, and the id passed to publish and refresh
	 * tasks.
	 */
	private String defaultPaperId;
	boolean IsContributor;
	/**
	 * Passed to HttpRequestUtil.getPartListDTO, and used as the part type for publishing when no
	 * part list is loaded.
	 */
	private int partType;
	private ChildViewPager turnViewPage;
	private NewHomeViewPagerAdapter turnViewPagerAdapter;
	public static final int EXITAPPLICATION = 1000;
	public static final int USERS_COUNT =101;
	private final int listViewCount = 0;
	public static final int COLUMNGONE = 10;
	/**
	 * Adapter of the page most recently bound by doTaskSuccess; item clicks notify it after
	 * opening a news item.
	 */
	ForumDataAdapter mForumDataAdapter;
	private PluginScrollViewNew mPluginScrollView;
	private Button contributor;
	private LinearLayout netnotdate;
	private LinearLayout linearLayout;
	private MainViewPagerLisener turnViewPagerListener;
	private Map<String, Boolean> isAutoRefreshState = new HashMap<String, Boolean>();
	private PartListDTO partListDTO;
	private ListView newsListView;
	private List<String> tempList = new ArrayList<String>();
	/**
	 * Lets loadPartInfo show the fragment-wide loading view only for the first load of page 0.
	 */
	private boolean firstIn = true;
	private final static int START_PUBLISH_ACTIVITY = 1000;
	public static final int REQUEST_CODE_GO_TO_NEWS_CONTENT = 5000;
	/**
	 * Index of the selected page in both the pager and partListDTO's part list. It is clamped into
	 * range by initMainAdapterOrListener, moved by doTaskSuccess when parts are reordered, and
	 * reset to 0 in onResume when the user changes.
	 */
	private int currentIndex = 0;//记录当前读取的那一个
	private IStartPublishActivity mStartPublishActivity;
	/**
	 * Set by onFooterRefresh so that doTaskSuccess only notifies the existing list adapter instead
	 * of setting it again; doTaskSuccess clears it after use.
	 */
	private boolean partUpRefresh = false;
	/**
	 * Guards the list item click so a second click during handling is ignored; it is set back to
	 * true after the click finishes, even if the click throws.
	 */
	private boolean onItemClick = true;
	/**
	 * User id seen at the last onResume; a different non-null id makes onResume reload the column
	 * from page 0.
	 */
	private Object curUserId;
	/**
	 * Set when parts come from the cache or from the first fetch. The first load of the current
	 * page then starts one header refresh, which clears it, so other pages do not also
	 * auto-refresh.
	 */
	private boolean needRefresh = false;
	private boolean homeClick = false;
	/**
	 * The what of the last page-change message posted to handlerPager, so the next selection can
	 * remove it before posting its own.
	 */
	private int lastId;
	private Handler handler = new Handler();
	protected HashMap<String, Boolean> beforLoadHashMap = new HashMap<String, Boolean>();
	/**
	 * Created in onCreate with 3; every fetch, refresh, load-more and author-info task in this
	 * class is queued here.
	 */
	private ConcurrenceExcutor concurrenceExcutor;
	/**
	 * Taken from getActivity in the constructors, and filled again in onCreate when it is still
	 * null; most UI calls below use it as the Context.
	 */
	private Activity parentActivity;
	/**
	 * Carries a page index as msg.what. The 500 ms delay plus removal of the previous message
	 * means only the last of several quick swipes reaches changeData. Any exception from
	 * changeData is printed, not thrown.
	 */
	private Handler handlerPager = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				changeData(msg.what);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private LinearLayout addshareview;
	/**
	 * Code of the city chosen in the LBS component, part of every cache key and request here. It
	 * stays empty when the component or a selected city is missing, and onHeaderRefresh reads it
	 * again before each refresh.
	 */
	private String lbsCode = "";
	private Animation loadAnimation;
	private LinearLayout loading;
	/**
	 * Saved selection handed in by the caller: page index, part and first visible list position.
	 * It is used to restore the view once, and cleared on exit, after a header refresh, or when
	 * page 0 is selected.
	 */
	private PartCurrentIndexDto currentIndexDto;
	private String strTitle;
	private ILBSInterfaceManager mLbsManager;

	/**
	 * Polls until the startup flag "finish_firstParts" is true, re-posting itself every 500 ms.
	 * Once the flag is set, it either loads the column when it exists, or shows the no-data view
	 * and hides the pager, tabs and tab container.
	 */
	Runnable runnable = new Runnable() {

		public void run() {
			if (parentActivity.getSharedPreferences("startinitactivity", 0).getBoolean("finish_firstParts", false)) {
				if (OneLevelColumnHelper.getInstance().isExists(defaultPaperId)) {
					initData();
					// Drops any other pending post of this runnable, so loading happens once.
					handler.removeCallbacks(runnable);
				} else {
					netnotdate.setVisibility(View.VISIBLE);
					turnViewPage.setVisibility(View.GONE);
					mPluginScrollView.setVisibility(View.GONE);
					linearLayout.setVisibility(View.GONE);
				}
			} else {
				handler.postDelayed(runnable, 500);
			}
		}
	};
	private IStartClubActivity mStartClub;
	private View clubMore;
	private String assocationId;
	private String squareId;
	private String squareName;
	private int flag;//为1时显示社团设置的更多按钮
	private String uiStyle;
	private PartDTO partDto;
	private int hasNoRead ;
	public static boolean hasShowHeyDialog = false;

	/**
	 * Public no-argument constructor as Android needs for re-creating fragments; such an instance
	 * has no paper id or part type set.
	 */
	public ForumFragment() {
	}

	/**
	 * Full constructor: a saved selection to restore, a title, an unread count, the contributor
	 * flag, and the club data used by the "more" view when flag is 1.
	 */
	public ForumFragment(String paperId,PartCurrentIndexDto currentIndexDto, String strTilte, int partType ,int hasNoRead, boolean IsContributor,
			int flag, String squareId , String squareName , String assocationId) {
		super();
		// Stored in the base class; onHeaderRefresh reads it back with getParentId as the key for
		// the red-dot count.
		setParentId(paperId);
		this.currentIndexDto = currentIndexDto;
		this.strTitle = strTilte;
		this.defaultPaperId = paperId;
		this.partType = partType;
		this.parentActivity = getActivity();
		this.hasNoRead = hasNoRead ;
		this.IsContributor = IsContributor;
		this.flag = flag;
		this.squareId = squareId;
		this.squareName = squareName;
		this.assocationId = assocationId;
	}

	/**
	 * Single-part constructor: initMainAdapter and doTaskSuccess replace the part list with just
	 * partDto, so the pager has one page and the tab strip is hidden.
	 */
	public ForumFragment(String paperId, int partType, boolean IsContributor,PartDTO partDto) {
		super();
		setParentId(paperId);
		this.defaultPaperId = paperId;
		this.partType = partType;
		this.parentActivity = getActivity();
		this.IsContributor = IsContributor;
		this.partDto = partDto;
	}

	/**
	 * Registers for EventControler events (undone in onDestroyView) and builds the progress
	 * dialog. It looks up the publish, LBS and club components, each of which may come back null
	 * and is checked before use. It also creates the three-worker executor and reads the city code
	 * once.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventControler.getDefault().register(this);
		dialog = new ProgressDialog(getActivity());
		dialog.setCanceledOnTouchOutside(false);
		mStartPublishActivity =  (IStartPublishActivity) ImplerControl
				.getInstance().getImpl("publish",
						"IStartPublishActivity", null);
		// The constructors read getActivity before the fragment is attached, so the host activity
		// is taken here instead.
		if(parentActivity == null){
			parentActivity = getActivity() ;
		}

		concurrenceExcutor = new ConcurrenceExcutor(3);
		// 图片加载策略
		if (LoadPicManager.getLoadImageType_noAlways(parentActivity) == 0
				&& LoadPicManager.getLoadImageType_onlywifi(parentActivity) == 0) {
			LoadPicManager.setLoadPicWhenReadNews_always(parentActivity, 1);
		}
		uiStyle = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
		mLbsManager = (ILBSInterfaceManager) ImplerControl.getInstance().getImpl("lbscomponent", "ILBSInterfaceManager", null);
		if (mLbsManager != null) {
			CityInfoDto city = mLbsManager.getSelectCityManager().getSelectCity();
			if (city != null) {
				lbsCode = city.getCode();
			}
		}
		mStartClub = (IStartClubActivity) ImplerControl.getInstance().getImpl("clubComponent", "IStartClubActivity", null);
	}
	
	/**
	 * Stops the RedPointEvent and SliditemTypeRedDotEvent handlers from being called once the view
	 * is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventControler.getDefault().unregister(this);
	}
	
	/**
	 * Refreshes the tab dot of the event's part with that part's level-two unread count.
	 */
	public void onEventMainThread(RedPointEvent ev){
		hasNews(ev.getPartId());
	}

	/**
	 * Builds the view and registers for comment callbacks, removed again in onDestroy. If the
	 * startup flag is already set, it loads at once or shows the no-data view. Otherwise it shows
	 * the spinner, and loading_ing starts the polling runnable.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_forum_list, null);
		initView(view);
		// A freshly created view counts as shown; onHeaderRefresh posts red-dot events only while
		// this is false.
		hidden = false;
		addshareview = (LinearLayout) view.findViewById(R.id.forum_addshareview);

		loading = (LinearLayout) view.findViewById(R.id.InLoading_ll);
		ForumSendCommentListenerManager.getInstance().addListener(this);
		if (parentActivity.getSharedPreferences("startinitactivity", 0).getBoolean("finish_firstParts", false)) {
			if (OneLevelColumnHelper.getInstance().isExists(defaultPaperId)) {
				initData();
			} else {
				netnotdate.setVisibility(View.VISIBLE);
			}
		} else {
			loading_ing(loading);
		}
		return view;
	}

	private IshareView shareView;

	/**
	 * Asks ElementJudgeUtil whether sharing is available. On success it creates a share panel by
	 * reflection and adds it, hidden, at the bottom of the share container. On failure it shows a
	 * short toast.
	 */
	private void initShareView() {
		ElementJudgeUtil.shareElement(new ElementJudgeUtil.IElementJudgeBack() {

			@Override
			public void success() {
				shareView = ShareReflection.reflectShareView(parentActivity);
				if (shareView != null) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.BOTTOM;
					// The container holds at most one share panel, so an older one is removed
					// first.
					addshareview.removeAllViews();
					addshareview.addView((RelativeLayout) shareView, lp);
					((RelativeLayout) shareView).setVisibility(View.GONE);
				}
			}

			@Override
			public void faild(int flag, String msg) {
				BaseToastV.getInstance(parentActivity).showToastShort(
						"分享失败");
			}
		});

	}

	/**
	 * Gives the share panel a cancel button that hides it, then toggles the panel between visible
	 * and gone.
	 */
	private void showShareLayout() {
		cancleButton cancleButton = new cancleButton() {
			public void click() {
				hideShareLayout();
			}
		};
		ShareReflection.executeSetGridViewAndSetCancleButton(shareView, cancleButton);
		if ((shareView != null && ((RelativeLayout) shareView).getVisibility() == View.INVISIBLE || ((RelativeLayout) shareView).getVisibility() == View.GONE)) {
			((RelativeLayout) shareView).setVisibility(View.VISIBLE);
		} else {
			((RelativeLayout) shareView).setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the panel only when one exists and is visible; page changes, pauses and list
	 * scroll-state changes call it.
	 */
	private void hideShareLayout() {
		if (shareView != null && ((RelativeLayout) shareView).getVisibility() == View.VISIBLE) {
			((RelativeLayout) shareView).setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the loading animation on the view's loading image and shows the view. When the
	 * startup flag is still false, it posts runnable so loading waits for it. It does nothing
	 * before a host activity is known.
	 */
	public void loading_ing(View v) {
		if (parentActivity != null) {
			loadAnimation = AnimationUtils.loadAnimation(parentActivity, R.anim.loading_anim);
			View img = v.findViewById(R.id.custom_content_loading_image);
			img.startAnimation(loadAnimation);
			v.setVisibility(View.VISIBLE);
			if (!parentActivity.getSharedPreferences("startinitactivity", 0).getBoolean("finish_firstParts", false)) {
				handler.post(runnable);
			}
		}

	}

	public  void loading_finish(View v) {
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the host window's full-screen state, then looks up the views. When flag is 1, it adds
	 * the club "more" view to the host through IActivityLayout, so the host must implement it, and
	 * routes that view's clicks to onClick.
	 */
	private void initView(View view) {
		quitFullScreen();
		initViewById(view);
		if(flag == 1){
			clubMore = View.inflate(parentActivity, R.layout.club_setting_more, null);
			((IActivityLayout)parentActivity).addActivityView(clubMore);
			clubMore.setOnClickListener(this);
		}
	}

	/**
	 * Updates the tab dot of partId with its level-two unread count; any exception, such as a tab
	 * strip not yet looked up, is printed and ignored.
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
	 * Loads the column only when OneLevelColumnHelper knows the paper id and isHasAuthority
	 * accepts the placer menu items. The items stay null when no placer component is found.
	 * Otherwise the no-data view replaces the pager, tabs and tab container.
	 */
	public void initData() {
		IPlacerExternal mPlacerExternal =  (IPlacerExternal) ImplerControl
				.getInstance().getImpl("placerTemplate",
						"IPlacerExternal", null);
		List<Object> object = null;
		if (mPlacerExternal != null) {
			object = mPlacerExternal.getJHMenuItemByPartId(defaultPaperId);
		}
		if (OneLevelColumnHelper.getInstance().isExists(defaultPaperId) && isHasAuthority(object)) {
			getData(getDefaultPaperId());
		}else{
			netnotdate.setVisibility(View.VISIBLE);
			turnViewPage.setVisibility(View.GONE);
			mPluginScrollView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds partListDTO's parts to the pager adapter, which is created once and then only given
	 * new parts. An empty list shows the failure view. Otherwise it builds the tab labels,
	 * restores the saved page, hides the tabs for a single part, and attaches the page listener
	 * before selecting currentIndex.
	 */
	private void initMainAdapter() {
		List<PartDTO> parts = partListDTO.getPartList();
		if(partDto != null){
			// The part list object inside partListDTO is emptied and refilled in place, so
			// partListDTO itself then holds only partDto.
			parts.clear();
			parts.add(partDto);
		}
		if (turnViewPagerAdapter == null) {
			turnViewPagerAdapter = new NewHomeViewPagerAdapter(parts, parentActivity, defaultPaperId);
		}

		turnViewPagerAdapter.setParts(parts);
		if (parts == null || parts.size() == 0) {
			mPluginScrollView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			showContentLoadFail();
		} else {
			mPluginScrollView.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.VISIBLE);
			showContentLoadSuccess();
			turnViewPagerAdapter.setViewId(R.layout.home_main_pager_forum);
			turnViewPagerAdapter.setLoadInfo(this);
			turnViewPage.setAdapter(turnViewPagerAdapter);
			// The saved page is restored only if it is still in range and its part id matches. For
			// example, a saved index 2 with part "A" restores page 2 only when at least 3 parts
			// exist and part 2 is still "A"; otherwise currentIndex keeps its value.
			if(currentIndexDto != null){
				if(partListDTO.getPartList().size()>currentIndexDto.getCurrenIndex()){
					PartDTO part = partListDTO.getPartList().get(currentIndexDto.getCurrenIndex());
					if(currentIndexDto.getPartDTO()!=null&& part.getPartId().equals(currentIndexDto.getPartDTO().getPartId())){
						currentIndex = currentIndexDto.getCurrenIndex();
					}
				}
				}
			// The tab strip gets copies holding only each part's name and id.
			List<ReturnPartDTO> listDTO=new ArrayList<ReturnPartDTO>();
			for (PartDTO partItem : parts) {
				ReturnPartDTO part = new ReturnPartDTO();
				part.setPartName(partItem.getPartName());
				part.setPartId(partItem.getPartId());
				listDTO.add(part);
			}
			mPluginScrollView.setTestList(listDTO);
			mPluginScrollView.setViewPager(turnViewPage);
			if(hideHorScrollView(parts)){//判断是否隐藏横向栏目列表
				mPluginScrollView.setVisibility(View.GONE);
				linearLayout.setVisibility(View.GONE);
			}else {
				linearLayout.setVisibility(View.VISIBLE);
				mPluginScrollView.setVisibility(View.VISIBLE);
			} 
			// Page 0 is not selected on the tab strip from here; only a later page is.
			if (currentIndex > 0) {
				mPluginScrollView.buttonSelected(currentIndex);
			}

			if (turnViewPagerListener == null) {
				turnViewPagerListener = new MainViewPagerLisener();
			}
			turnViewPagerListener.setDoTask(this);
			turnViewPage.setOnPageChangeListener(turnViewPagerListener);
			// Selecting the page goes through the listener set just above, so doTaskOnPageSelected
			// runs with the same index.
			turnViewPage.setCurrentItem(currentIndex);

		}

	}
	
	//判断是否隐藏栏目列表
		private boolean hideHorScrollView(List<PartDTO> parts){
			// True only for exactly one part; an empty list gives false, so callers handle the
			// empty case first.
			if(parts.size()==1){
					return true;
			}
			return false;
		}
		
		/**
		 * Rebuilds the tab labels from parts and clamps currentIndex into 0..size-1 before
		 * selecting that tab. For example, 3 parts with currentIndex 5 give 2; an empty list gives
		 * -1, which becomes 0.
		 */
		public void initMainAdapterOrListener(List<PartDTO> parts) {

			List<PartDTO> Lvparts = new ArrayList<PartDTO>();// 栏目数据

			Lvparts.clear();
			Lvparts.addAll(parts);
			List<ReturnPartDTO> listDTO = new ArrayList<ReturnPartDTO>();
			for (PartDTO partItem : Lvparts) {
				ReturnPartDTO part = new ReturnPartDTO();
				part.setPartName(partItem.getPartName());
				part.setPartId(partItem.getPartId());
				listDTO.add(part);
			}
			mPluginScrollView.setTestList(listDTO);
			if (currentIndex < 0) {
				currentIndex = 0;
			}

			if (currentIndex >= listDTO.size()) {
				currentIndex = listDTO.size() - 1;
				if (currentIndex < 0) {
					currentIndex = 0;
				}
			}
			mPluginScrollView.buttonSelected(currentIndex);
	}

		/**
		 * Wires the back-to-top image and the scroll listener of one page's list. Any scroll-state
		 * change hides the share panel, and the back-to-top image is shown only while the first
		 * visible row is past 0.
		 */
		private void newsListViewSetScrollListener(final ListView newsListView, final ImageView turnTop) {
			turnTop.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					newsListView.setSelection(0);
				}
			});

			newsListView.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					hideShareLayout();
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					/* 控制该事件处理一次 */
					if (!Configure.isHeaderRefreshBoolean && firstVisibleItem > 0 && Configure.hotSpotVisible) {
						handler.sendEmptyMessage(COLUMNGONE);
						Configure.hotSpotVisible = false;
					}

					if (firstVisibleItem > 0) {
						// The first scroll past the top while isQieHuan is false clears the
						// header-refresh mark and sets hotSpotVisible again, which arms the
						// COLUMNGONE message above; isQieHuan then keeps this from repeating.
						if (!Configure.isQieHuan) {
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

	/**
	 * Both listeners must be set before headerRefreshing is called on a page, or the refresh would
	 * not reach onHeaderRefresh.
	 */
	private void initPullToRefreshTask(PullToRefreshView mPullToRefreshView) {
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}
	private String getDefaultPaperId() {
		return defaultPaperId;
	}

	/**
	 * Uses the cached part list for this column and city when it has parts, and marks needRefresh
	 * so the current page still pulls fresh data. An empty or missing cache goes to the network
	 * through getFirstPage.
	 */
	private void getData(String defaultPaperId) {
		partListDTO = PartListDBHelper.getInstance().getPartListDTO(defaultPaperId, lbsCode);
		if (partListDTO == null || partListDTO.getPartList() == null || partListDTO.getPartList().size() == 0) {
			getFirstPage();
		} else {
			needRefresh = true;
			initMainAdapter();
		}
	}

	/**
	 * Clicking the no-data view retries the first fetch.
	 */
	private void initViewById(View view) {
		mPluginScrollView = (PluginScrollViewNew) view.findViewById(R.id.horizontalScrollView);
		linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
		netnotdate = (LinearLayout) view.findViewById(R.id.netnotdate);
		turnViewPage = (ChildViewPager)view.findViewById(R.id.mainViewPager);
		netnotdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getFirstPage();
			}
		});
		contributor = (Button) view.findViewById(R.id.contributor);
		contributor.setOnClickListener(contributorListener);
	}
	
	/**
	 * Publishing needs a logged-in user; when no one is logged in, login starts first and
	 * publishing follows from its success callback.
	 */
	OnClickListener contributorListener= new OnClickListener() {
		

		public void onClick(View v) {
			if (!ILoginService.getIntance().isUserLogin()) {
				LoginActivity.startLoginForResult(getActivity(), START_PUBLISH_ACTIVITY, new ILoginSuccess() {

					@Override
					public void success() {
						startPublishActivity();
					}
				});
			} else {
				startPublishActivity();
			}
		}
	};

	/**
	 * Publishes into the current part with that part's order status as the part type. Only when no
	 * parts are loaded do the preset id string and the fragment's partType apply. Nothing happens
	 * when the publish component was not found.
	 */
	protected void startPublishActivity() {
		String id = "00000000-0000-0000-0000-000000000000";
		int lvtwopartType= partType;
		if (partListDTO != null && partListDTO.getPartList() != null && partListDTO.getPartList().size() > 0) {
			id = partListDTO.getPartList().get(currentIndex).getPartId();
			lvtwopartType = partListDTO.getPartList().get(currentIndex).getOrderStatus();
		}
		if (mStartPublishActivity != null) {
			DataCollectManager.collectData("0x0004", "0x0011", id);
			mStartPublishActivity.startPublishActivity(parentActivity, AppSystem
					.getInstance().getAppId(), defaultPaperId, id, lvtwopartType);
		}
	}

	/**
	 * Runs the same existence and authority checks as initData before queuing the fetch; when they
	 * fail nothing is queued and the view is left as it is.
	 */
	private void getFirstPage() {
		IPlacerExternal mPlacerExternal =  (IPlacerExternal) ImplerControl
				.getInstance().getImpl("placerTemplate",
						"IPlacerExternal", null);
		List<Object> object = null;
		if (mPlacerExternal != null) {
			object = mPlacerExternal.getJHMenuItemByPartId(defaultPaperId);
		}
		if (OneLevelColumnHelper.getInstance().isExists(defaultPaperId) && isHasAuthority(object)) {
			concurrenceExcutor.appendTask(new GetFirstPage());

		}
	}

	/**
	 * Fetches the column's part list over HTTP in doTask and stores it together with the first
	 * part's news and the modify time. success and fail then bind the result, or the previous
	 * list, to the pager.
	 */
	private class GetFirstPage extends BaseTask {
		private PartListDTO mPartListDTO;

		public void prepareTask(Void... params) {
			super.prepareTask(params);
			loading_ing(loading);
		}

		public void doTask() throws JHException {
			try {
				// A null result is not an error here; success turns it into an empty PartListDTO.
				mPartListDTO = HttpRequestUtil.getPartListDTO(defaultPaperId, partType, lbsCode);
				if (mPartListDTO != null) {
					// A null, empty or preset paper id in the reply is replaced with
					// defaultPaperId, so getData later finds the stored list under this column's
					// id.
					if ( mPartListDTO.getPaperId() == null || mPartListDTO.getPaperId().equalsIgnoreCase("")
							|| mPartListDTO.getPaperId().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
						mPartListDTO.setPaperId(defaultPaperId);
					}
				}
				if (mPartListDTO != null) {
					PartListDBHelper.getInstance().insertPartList(mPartListDTO);

					// 缓存保存第一个栏目的内容
					if (mPartListDTO != null && mPartListDTO.getPartList() != null
							&& mPartListDTO.getPartList().size() > 0) {
						// Only the first part's news is written to the part cache here; other
						// parts are loaded when their page is first shown.
						PartDTO firstPart = mPartListDTO.getPartList().get(0);
						PartListDBHelper.getInstance().insertNewsIntoPart(firstPart.getDefaultNews(), firstPart.getPartId(), lbsCode);
					}
					if (mPartListDTO.getModifyTime() != null) {
						// 把取得的最后更新时间记录下来
						HomeSharedPrefreshUtil.getInstance().setLastModifyTime(defaultPaperId,
								mPartListDTO.getModifyTime().getTime());
					}
				
				}
			} catch (Exception e) {
				// Any exception becomes a JHException, which makes the task report failure.
				throw new JHException();
			}
		}

		protected void finish() {
			loading_finish(loading);
		}

		/**
		 * Hides the spinner and rebinds the pager from the previous part list, if there is one. It
		 * then shows the failure view, which also shows the column-wide retry view when no parts
		 * are known.
		 */
		@Override
		public void fail(String errorMessage) {
			finish();
			if (partListDTO != null) {
				initMainAdapter();
			}
			showContentLoadFail();
			super.fail(errorMessage);

		}

		/**
		 * Takes the fetched list as partListDTO and marks needRefresh, so the first page also
		 * refreshes once it loads. It asks for author data of the first part's news before binding
		 * the pager. The failure view is shown when there are no parts or the first part has no
		 * news.
		 */
		@Override
		public void success() {
			finish();
			if (mPartListDTO == null) {
				mPartListDTO = new PartListDTO();
			}
			partListDTO = mPartListDTO;
			needRefresh = true;
			if (partListDTO.getPartList() != null && partListDTO.getPartList().size()>0) {
				getAuthorData(partListDTO.getPartList().get(0), partListDTO.getPartList().get(0).getDefaultNews());
			}
			initMainAdapter();
			if (mPartListDTO == null || mPartListDTO.getPartList() == null || mPartListDTO.getPartList().isEmpty()
					|| mPartListDTO.getPartList().get(0).getDefaultNews().isEmpty()) {
				
				showContentLoadFail();
			}
			super.success();
		}
	}

	/**
	 * Queues a task that loads author data for newsList. Its callback notifies the list adapter of
	 * every page, and a page without a built view or ForumDataAdapter throws and is skipped.
	 */
	private void getAuthorData(final PartDTO part, List<ReturnNewsDTO> newsList) {
		GetForumAuthorInfoTask forumAuthorTask = new GetForumAuthorInfoTask(parentActivity, part, newsList);
		forumAuthorTask.setCallback(new IGetForumAuthorCallback() {

			@Override
			public void getForumAuthorInfo() {
				List<PartDTO> parts = partListDTO.getPartList();
				if (parts != null) {
					for (int i = 0; i < parts.size(); i++) {
						View v = turnViewPagerAdapter.getView(i);
						try {
							((ForumDataAdapter) ((ListView) v.findViewById(R.id.home_main_pager_newslistview))
									.getAdapter()).notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		concurrenceExcutor.appendTask(forumAuthorTask);
	}

	/**
	 * Reloads from page 0 when a logged-in user differs from the one seen last and the startup
	 * flag is set; a missing column shows the no-data view instead. On the first resume curUserId
	 * is still null, so any logged-in user triggers this reload too.
	 */
	@Override
	public void onResume() {
		super.onResume();
		DataCollectManager.collectDataEntrancePager("0x0004");
		if (ContextDTO.getCurrentUserId() != null && !ContextDTO.getCurrentUserId().equals(curUserId) && parentActivity.getSharedPreferences("startinitactivity", 0).getBoolean("finish_firstParts", false)) {
			boolean isExists = OneLevelColumnHelper.getInstance().isExists(defaultPaperId);
			if (isExists) {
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
		curUserId = ContextDTO.getCurrentUserId();
	}

	/**
	 * Clears the application's dot implementation and hides the share panel before recording the
	 * page exit.
	 */
	public void onPause() {
		super.onPause();
		NewsApplication.getInstance().setDotImpl(null);
		hideShareLayout();
		DataCollectManager.collectDataExitPager("0x0004");
	}

	/**
	 * A news-content result with RESULT_OK updates the praise count or removes the item. Request
	 * code 15 with data updates a comment count, using -1 when "count" is missing, which later
	 * means add one. That path is skipped when currentIndex is outside the part list.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_GO_TO_NEWS_CONTENT) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				notifyListData(data);
				break;
			case Activity.RESULT_CANCELED:
				break;
			}
		}else if(requestCode == 15 && data != null){
			String newsId = data.getStringExtra("newsId");
			String partId = data.getStringExtra("partId");
			int count = data.getIntExtra("count", -1);
			if (partListDTO == null || partListDTO.getPartList() == null || partListDTO.getPartList().size() <= currentIndex) {
				return;
			}
			notifyForumDataWithComment(newsId,partId,count);
		}
	}

	// data 里包含数据处理类型和处理之后返回的对象
	private void notifyListData(Intent data) {
		// Works on the list of the current page only; nothing happens until the pager and that
		// page's view exist.
		if (turnViewPage != null && turnViewPage.getAdapter() != null) {
			View currentView = ((NewViewPagerAdapter) turnViewPage.getAdapter()).getView(currentIndex);
			if (currentView == null)// 初始化校验
				return;
			final ListView listview = (ListView) currentView.findViewById(R.id.home_main_pager_newslistview);
			if (data != null && data.getExtras() != null) {
				String newsId = data.getStringExtra("newsID");// 数据唯一约束
				// Bundle.getInt gives 0 for missing keys, so without "newsPosition" item 0 is
				// checked, and it only changes when its id equals "newsID".
				int newsPosition = data.getExtras().getInt("newsPosition");
				int count = data.getExtras().getInt("count");
				if (newsId == null)// 数据唯一约束,必须有
					return;
				List<ReturnNewsDTO> list = ((ForumDataAdapter) listview.getAdapter()).getList();
				if (list != null && newsPosition >= 0 && newsPosition < list.size()) {// 空校验
					ReturnNewsDTO news = list.get(newsPosition);
					if (news.getNewsId().equalsIgnoreCase(newsId)) {
							// For example, count 4 sets the praise count to 4, while 0 or a
							// negative count removes the item from the adapter's list.
							if(count>0){
								news.setPraisesCount(count);
							}else{
								list.remove(newsPosition);
							}
					}
				}
			}

			if (listview.getAdapter() != null) {
				int count = listview.getAdapter().getCount();
				if (count == 0) {
					refreshListNullNews(currentView, listview);
				} else if (count == 1 && listview.getAdapter().getItem(0) instanceof List<?>) {
					refreshListNullNews(currentView, listview);
				}
				((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	/**
	 * Swaps the page's list and pull-to-refresh view for its no-data view, whose click retries the
	 * page at currentIndex as it is now.
	 */
	protected void refreshListNullNews(View currentView, ListView listview) {
		LinearLayout ll_partnodata = (LinearLayout) currentView.findViewById(R.id.ll_partnodata);
		ll_partnodata.setVisibility(View.VISIBLE);
		listview.setVisibility(View.GONE);
		PullToRefreshView mPullToRefreshView = (PullToRefreshView) currentView.findViewById(R.id.home_main_pull_refresh_view);
		if (mPullToRefreshView != null) {
			mPullToRefreshView.setVisibility(View.GONE);
		}
		ll_partnodata.setOnClickListener(new RefreshDataClickListener(currentIndex, currentView));
	}

	protected void setFullScreen() {
		parentActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Clears FLAG_FULLSCREEN through the window attributes and also clears FLAG_LAYOUT_NO_LIMITS,
	 * so the status bar is shown over this content.
	 */
	protected void quitFullScreen() {
		final WindowManager.LayoutParams attrs = parentActivity.getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		parentActivity.getWindow().setAttributes(attrs);
		parentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Called for pages that have not been loaded yet. It ends any running pull animations, hides
	 * the list until data arrives, and shows the contributor button only for contributor parts
	 * when the publish component exists. It then starts the page spinner, queues the load and
	 * marks the page loaded, so changeData will not queue it again. Any exception is printed.
	 */
	@Override
	public void loadPart(int scrollViewItem,View view) {
		try {
			PullToRefreshView mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.home_main_pull_refresh_view);
			if (mPullToRefreshView != null) {
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
			ListView mlist= (ListView) view.findViewById(R.id.home_main_pager_newslistview);
			if(mlist !=null){
				mlist.setVisibility(View.INVISIBLE);
			}
			final View contributor = view.findViewById(R.id.contributor);
			
			if (partListDTO.getPartList().get(scrollViewItem).isContributor()&& mStartPublishActivity != null) {
				contributor.setVisibility(View.VISIBLE);
			}else{
				contributor.setVisibility(View.GONE);
			}
			contributor.setOnClickListener(contributorListener);
			Animation loadAnimation = AnimationUtils.loadAnimation(AppSystem.getInstance().getContext(), R.anim.loading_anim);
			view.findViewById(R.id.vpItemLoadingImg).startAnimation(loadAnimation);
			loadPartInfo(scrollViewItem,view);
			turnViewPagerAdapter.setLoadedMap(scrollViewItem);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The page view carries the current index and the fragment's loading view as tags. The
	 * fragment-wide spinner is shown only on the first load of page 0.
	 */
	private void loadPartInfo(int scrollViewItem, final View view) {
		view.setTag(currentIndex);
		view.setTag(R.id.InLoading_ll, loading);
		if (scrollViewItem == 0 && firstIn) {
			loading_ing(loading);
			firstIn = false;
		}
		RefreshPartTask task = new RefreshPartTask(parentActivity, scrollViewItem, partListDTO.getPartList(), view, null, defaultPaperId, lbsCode) {
			boolean getNetData = false;

			// A part that already has news needs no network call. A part without news is read
			// again from the cache. When the cache has news, that part replaces the entry at the
			// same index in both parts and tempParts; only when it has none is a network fetch
			// requested.
			@Override
			protected boolean getNetData() {
				String partId = part.getPartId();
				// 栏目没有新闻时，再次从库中取出
				if (!LoadMoreNewsTask.partHasNews(part)) {
					PartDTO temPart = PartListDBHelper.getInstance().getPartDTO(partId, lbsCode);
					if (!LoadMoreNewsTask.partHasNews(temPart)) {
						getNetData = true;
					} else {
						int index = getPartIndex(partId, parts);
						parts.remove(index);
						tempParts.remove(index);
						parts.add(index, temPart);
						tempParts.add(index, temPart);
						getNetData = false;
					}
				} else {
					getNetData = false;
				}
				return getNetData;
			};

			// Stores the loaded part into partListDTO and binds it through the fragment's
			// doTaskSuccess, with the same list as old and new parts. Data from the cache, and
			// page 0 in every case, then may start the one header refresh set up by needRefresh.
			@Override
			protected void doTaskSuccess(List<PartDTO> preParts, List<PartDTO> parts, int position, boolean hasMessage,
					boolean hasChangePart, List<ReturnNewsDTO> editList) {
				if (parts != null && parts.size() > 0)
					partListDTO.getPartList().set(this.position, parts.get(this.position));
				ForumFragment.this.doTaskSuccess(partListDTO.getPartList(), partListDTO.getPartList(),
						this.position, false, hasChangePart, editList);
				if (!getNetData || position == 0) {
					if(parts == null || parts.isEmpty()){
						return;
					}
					if (turnViewPagerAdapter == null)
						return;
				if (position == 0) {
						turnViewPagerAdapter.setFirst(true);
					}
					View view = turnViewPagerAdapter.getView(position);

					// For example, a cached column with needRefresh true and currentIndex 0 loads
					// page 0 from the cache, then starts a header refresh that fetches fresh news;
					// needRefresh turns false, so later pages do not repeat this.
					if (view != null && needRefresh && position == currentIndex) {
						PullToRefreshView mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.home_main_pull_refresh_view);
						initPullToRefreshTask(mPullToRefreshView);
						mPullToRefreshView.headerRefreshing();
						needRefresh = false;
					}
				}
			}
		};
		concurrenceExcutor.appendTask(task);
	}

	/**
	 * Drops the saved selection so it is not restored again, then asks about pending uploads.
	 */
	@Override
	public void fragmentExit() {
		super.fragmentExit();
		currentIndexDto = null;
		exit();
	}

	/**
	 * With uploads still queued, asks whether to interrupt them: the left button cancels every
	 * upload, the right one only closes the dialog.
	 */
	private void exit() {
		if (UpLoadService.getInstance().getTaskSize() > 0) {
			final NewsDialog uploadDialog = new NewsDialog(parentActivity, getString(R.string.close_should_interupt_),true);
			uploadDialog.setLeftMsg(getString(R.string.sure));
			uploadDialog.setRightMsg(getString(R.string.cancel));
			uploadDialog.setLeftButtonOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					uploadDialog.dismiss();
					UpLoadService.getInstance().cancelAll();
				}
			});
			uploadDialog.setRightButtonOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					uploadDialog.dismiss();
				}
			});
			uploadDialog.show();
			return;
		}
	}

	@Override
	public void onKeyUp(int keyCode, KeyEvent event) {
        
    }
	
	/**
	 * Without a network it shows a toast and ends the pull at once. Otherwise it refreshes the
	 * city code, where no chosen city gives an empty code, and labels the pull with the previous
	 * refresh time before storing the current time. It clears this part's unread marks, queues the
	 * refresh and recomputes the column badge.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
			BaseToastV.getInstance(AppSystem.getInstance().getContext())
					.showToastShort("当前网络连接不可用");
			view.onHeaderRefreshComplete();
		} else {
			if (mLbsManager != null) {
				CityInfoDto city = mLbsManager.getSelectCityManager().getSelectCity();
				if (city != null) {
					lbsCode = city.getCode();
				} else {
					lbsCode = "";
				}
			}
			View currentView = turnViewPagerAdapter.getView(currentIndex);
			String columnId = "";
			// If the part list is missing or empty, the exception is printed and columnId stays
			// empty for the red-dot steps below.
			try {
				columnId = partListDTO.getPartList().get(currentIndex).getPartId();
				String key = DateUtils.setCommentReplyTime_NoYear((HomeSharedPrefreshUtil.getInstance()).getColumnRefreshTime(columnId), false);
				(HomeSharedPrefreshUtil.getInstance()).setColumnRefreshTime(new Date(), columnId);//记录点击刷新时间
				view.setLastUpdated(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			RedPointManagement.getInstance().removeState(columnId);
			concurrenceExcutor.appendTask(new RefreshNewTask(parentActivity, currentIndex, partListDTO.getPartList(), currentView, view,lbsCode));
			mPluginScrollView.hasNew(columnId, 0);
			RedDotNumModel model = new RedDotNumModel();
			// Column badge = level-one unread minus this part's level-two unread; for example 7
			// and 3 give 4.
			model.setNum(RedPointManagement.getInstance()
					.getNoReadByLevelOne(defaultPaperId)
					- RedPointManagement.getInstance()
							.getNoReadByLevelTwo(columnId));
			RedDotDataManager.getInstance().addRedNum("news", getParentId(), model);
			// Only a shown instance posts the event; onEventMainThread acts only in hidden
			// instances, so other instances showing the same part clear their marks too.
			if (!hidden) {
				SliditemTypeRedDotEvent redDotEvent = new SliditemTypeRedDotEvent("", 0);
				redDotEvent.setPageId(currentIndex);
				redDotEvent.setPartId(columnId);
				EventControler.getDefault().post(redDotEvent);
			}
		}
	}

	public void showDialog() {
		dialog.show();
	}

	/**
	 * Removes the news at position, when there is one, from the current part's in-memory list and
	 * closes the progress dialog.
	 */
	public void disDialog(int position) {
		if (position >= 0) {
			partListDTO.getPartList().get(currentIndex).getDefaultNews().remove(position);
		}
		dialog.dismiss();
	}

	/**
	 * Header-refresh task: success writes the part back, marks it as no longer first in, binds it
	 * and drops the saved selection; failure shows a toast.
	 */
	private class RefreshNewTask extends RefreshPartTask {

		public RefreshNewTask(Context context, int position, List<PartDTO> parts, View view,
				PullToRefreshView mPullToRefreshView, String lbsCode) {
			super(context, position, parts, view, mPullToRefreshView, ForumFragment.this.defaultPaperId, lbsCode);
		}

		protected void doTaskSuccess(List<PartDTO> preParts, List<PartDTO> parts, int position, boolean hasMessage,
				boolean hasChangePart, List<ReturnNewsDTO> editList) {
			if (parts != null && parts.size() > 0)
				partListDTO.getPartList().set(position, parts.get(position));
			ForumFragment.this.setTwoLevelNotFirstIn(parts, position);
			homeClick = false;
			ForumFragment.this.doTaskSuccess(preParts, parts,
					position, hasMessage, hasChangePart, editList);
			currentIndexDto =null;
		};

		/**
		 * The error text "no_net" selects the network message; any other error gets the generic
		 * one.
		 */
		@Override
		public void fail(String errorMessage) {
			super.fail(errorMessage);
			String tmpErrorMessage = "";
			if ("no_net".equalsIgnoreCase(errorMessage)) {
				tmpErrorMessage = "网络连接失败，请检查网络";
			} else {
				tmpErrorMessage = "获取数据失败";
			}
			Toast.makeText(parentActivity, tmpErrorMessage, Toast.LENGTH_SHORT).show();
		}

		/**
		 * Empty override, so hot news is not rearranged for forum parts.
		 */
		@Override
		protected void rearrangeHotsNews(PartDTO theOldPart, List<HotSpotNewsDTO> retHotList) {
			
		}
	}

	/**
	 * Marks the next bind as a load-more so the list adapter is only notified, then queues the
	 * load for the current page. Any exception, such as no adapter or part list yet, is ignored.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		partUpRefresh = true;
		try {
			View currentView = turnViewPagerAdapter.getView(currentIndex);
			concurrenceExcutor
					.appendTask(new LoadMoreTask(parentActivity, currentIndex, partListDTO.getPartList(), currentView,
							view,lbsCode));

		} catch (Exception e) {
		}
	}

	private class LoadMoreTask extends LoadMoreNewsTask {

		public LoadMoreTask(Context context, int position, List<PartDTO> parts, View v,
				PullToRefreshView tmpPullToRefreshView, String lbsCode) {
			super(context, position, parts, v, tmpPullToRefreshView, ForumFragment.this.defaultPaperId, lbsCode);
		}

		/**
		 * The base class handles its result first; then the fragment binds the page.
		 */
		@Override
		protected void doTaskSuccess(List<PartDTO> preParts, List<PartDTO> parts, int position, boolean hasMessage,
				boolean hasChangePart, List<ReturnNewsDTO> editList) {
			super.doTaskSuccess(preParts, parts, position, hasMessage, hasChangePart, editList);
			ForumFragment.this.doTaskSuccess(preParts, parts, position, hasMessage, hasChangePart, editList);
		}

		@Override
		protected void rearrangeHotsNews(PartDTO theOldPart, List<HotSpotNewsDTO> retHotList) {
			
		}

		@Override
		public void fail(String errorMessage) {
			super.fail(errorMessage);
			String tmpErrorMessage = "";
			if ("no_net".equalsIgnoreCase(errorMessage)) {
				tmpErrorMessage = "网络连接失败，请检查网络";
			} else {
				tmpErrorMessage = "获取数据失败";
			}
			Toast.makeText(parentActivity, tmpErrorMessage, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Retry handler for a page's no-data view. The page index is fixed when the listener is made,
	 * while the view tag gets the index current at click time.
	 */
	private class RefreshDataClickListener implements View.OnClickListener {

		private int position;
		private View view;

		public RefreshDataClickListener(int currentIndex, View view) {
			position = currentIndex;
			this.view = view;
		}

		/**
		 * Hides the no-data views, then starts a header refresh on the page. With a network it
		 * shows the page spinner; without one it shows the no-data view again.
		 */
		@Override
		public void onClick(View v) {
			view.setTag(currentIndex);
			view.setTag(R.id.InLoading_ll, loading);
			showContentLoadSuccess();
			if (turnViewPagerAdapter == null)
				return;
			View mView = turnViewPagerAdapter.getView(position);
			if (mView != null) {
				PullToRefreshView mPullToRefreshView = (PullToRefreshView) mView
						.findViewById(R.id.home_main_pull_refresh_view);
				mPullToRefreshView.headerRefreshing();
				if (NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
					mView.findViewById(R.id.vpItemLoading).setVisibility(View.VISIBLE);
					Animation loadAnimation = AnimationUtils.loadAnimation(AppSystem.getInstance().getContext(),
							R.anim.loading_anim);
					mView.findViewById(R.id.vpItemLoadingImg).startAnimation(loadAnimation);
				} else {
					mView.findViewById(R.id.ll_partnodata).setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * Common end of every load. When hasChangePart is set, it moves the current page and the
	 * loaded page to their new indexes by part id, stores the new list, resets the pager and
	 * queues changeData. It then shows or hides the pager and tabs, clamps currentIndex, and binds
	 * the page at prePosition. Binding means its adapter, share callback, data, author data, saved
	 * scroll position, and either its list or its no-data view.
	 */
	private void doTaskSuccess(List<PartDTO> preParts, List<PartDTO> parts, int position, boolean hasMessage,
			boolean hasChangePart, List<ReturnNewsDTO> editList) {
		int prePosition = position;
		String prePartId = "00000000-0000-0000-0000-000000000000";
		if(preParts !=null && position < preParts.size()) {
			prePartId = preParts.get(position).getPartId();
		}

		// For example, old parts [A,B,C] with currentIndex 1 (B) and new parts [C,B] give
		// currentPosition 1. If the loaded page was A, it is not found, gives -1 and falls back to
		// 0.
		if (hasChangePart && currentIndex < preParts.size()) {
			if (turnViewPagerAdapter != null) {
				String currentPartId = preParts.get(currentIndex).getPartId();
				int currentPosition = LoadMoreNewsTask.getPartIndex(currentPartId, parts);
				if (currentPosition < 0)
					currentPosition = 0;
				// In single-part mode the new list is replaced by partDto alone, and its name is
				// blanked.
				if(partDto != null){
					parts.clear();
					parts.add(partDto);
					partDto.setPartName("");
				}
				turnViewPagerAdapter.setParts(parts);
				partListDTO.setPartList(parts);
				PartListDBHelper.getInstance().insertPartList(partListDTO);
				currentIndex = currentPosition;
				prePosition = LoadMoreNewsTask.getPartIndex(prePartId, parts);
				if(prePosition==-1&&parts.size()>0){
					prePosition = 0;
				}
				turnViewPagerAdapter.resetData(turnViewPage,currentPosition);
				turnViewPagerAdapter.notifyDataSetChanged();
				turnViewPage.setCurrentItem(currentIndex);
				// Same debounce as doTaskOnPageSelected: the earlier pending page message is
				// removed, and changeData runs for the new current page after 500 ms.
				handlerPager.removeMessages(lastId);
				handlerPager.sendEmptyMessageDelayed(currentIndex, 500);
				lastId = currentIndex;
			}
		}

		if (parts == null || parts.size() == 0) {
			turnViewPage.setVisibility(View.GONE);
			mPluginScrollView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			showContentLoadFail();

		} else {// parts size >0

			turnViewPage.setVisibility(View.VISIBLE);
			if(hideHorScrollView(parts)){//判断是否隐藏横向栏目列表
				linearLayout.setVisibility(View.GONE);
				mPluginScrollView.setVisibility(View.GONE);
			}else {
				linearLayout.setVisibility(View.VISIBLE);
				mPluginScrollView.setVisibility(View.VISIBLE);
			} 
			initMainAdapterOrListener(parts);
			final PartDTO part = parts.get(prePosition);
			View currentView = turnViewPagerAdapter.getView(prePosition);
			if(currentView!=null){
				View childView = currentView;
				newsListView = (ListView) childView.findViewById(R.id.home_main_pager_newslistview);
				final PullToRefreshView mPullToRefreshView = (PullToRefreshView) childView
						.findViewById(R.id.home_main_pull_refresh_view);
				final ImageView turnTop = (ImageView) childView.findViewById(R.id.huitop);
				// The pull-to-refresh view carries its list as a tag.
				mPullToRefreshView.setTag(newsListView);
				initPullToRefreshTask(mPullToRefreshView);
				// An adapter already on the list is reused; only a list without one gets a new
				// ForumDataAdapter.
				mForumDataAdapter = (ForumDataAdapter) newsListView.getAdapter();
				if (mForumDataAdapter == null) {
					mForumDataAdapter = new ForumDataAdapter(parentActivity, ForumFragment.this);
				}
				// The share button toggles the panel: a visible panel is hidden, otherwise a new
				// panel is requested, handed to the callback and shown when one exists.
				mForumDataAdapter.setShareCallback(new ForumShareImpl(parentActivity) {
					
					@Override
					protected void showShareLayout() {
						super.showShareLayout();
						if (ForumFragment.this.shareView != null && ((RelativeLayout)ForumFragment.this.shareView).getVisibility() == View.VISIBLE) {
							((RelativeLayout)ForumFragment.this.shareView).setVisibility(View.GONE);
						} else {
							ForumFragment.this.shareView = null;
							initShareView();
							if (ForumFragment.this.shareView != null) {
								setView(ForumFragment.this.shareView);
								ForumFragment.this.showShareLayout();
							}
						}
					}
					
					@Override
					protected void dismissShareLayout() {
						super.dismissShareLayout();
						ForumFragment.this.hideShareLayout();
					}
					
				});
				mForumDataAdapter.setDataList(part);

				// After a load-more the adapter is only notified; any other load sets the adapter
				// on the list again.
				if (partUpRefresh) {
					mForumDataAdapter.notifyDataSetChanged();
					partUpRefresh = !partUpRefresh;
				} else {
					newsListView.setAdapter(mForumDataAdapter);
				}
				getAuthorData(part, editList);
				// The saved scroll position is applied only when the bound part has the saved
				// part's id and the adapter holds more rows than that position.
				if(currentIndexDto != null){
					if(partListDTO != null && partListDTO.getPartList() != null && !partListDTO.getPartList().isEmpty() && partListDTO.getPartList().size() > currentIndexDto.getCurrenIndex()){
						PartDTO partDTO = partListDTO.getPartList().get(prePosition);
						if(currentIndexDto.getPartDTO()!=null&&partDTO.getPartId().equals(currentIndexDto.getPartDTO().getPartId())&&mForumDataAdapter.getCount()> currentIndexDto.getCurrenPostion()){
							newsListView.setSelection(currentIndexDto.getCurrenPostion());
						}
					}
				}
				if (homeClick) {
					homeClick = false;
				}
				LinearLayout ll_partnodata = (LinearLayout) currentView.findViewById(R.id.ll_partnodata);
				// A part with no news shows the no-data view, whose click retries this page, and
				// hides the list and pull-to-refresh view.
				if (part == null || part.getDefaultNews() == null || part.getDefaultNews().size() == 0) {
					loading_finish(loading);
					ll_partnodata.setVisibility(View.VISIBLE);
					newsListView.setVisibility(View.GONE);
					ll_partnodata.setOnClickListener(new RefreshDataClickListener(prePosition, currentView));
					mPullToRefreshView.setVisibility(View.GONE);
				} else {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					ll_partnodata.setVisibility(View.GONE);
					newsListView.setVisibility(View.VISIBLE);
					newsListViewSetScrollListener(newsListView, turnTop);
					loading_finish(loading);
					newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> view, View v, int newsPosition, long id) {
							// LimitReadManager decides how the clicked news opens and reports back
							// through NewsLimitReadCallbackImpl; afterwards the adapter is
							// notified so the rows redraw.
							if (onItemClick) {
								onItemClick = false;
								try {

									ReturnNewsDTO news = part.getDefaultNews().get(newsPosition);
									LimitReadManager mLimitRead = new LimitReadManager(parentActivity);
									mLimitRead.setClickPosition(newsPosition);
									NewsLimitReadCallbackImpl mNewsLimitReadCallbackImpl = new NewsLimitReadCallbackImpl(
											ForumFragment.this);
									mLimitRead.setNewsLimitReadCallback(mNewsLimitReadCallbackImpl);
									mLimitRead.clickToReadNews(news, part);
									mForumDataAdapter.notifyDataSetChanged();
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
	 * Shows the no-data view of the current page, or hides the pager when that page has no view
	 * yet, and clears the column's level-one unread state. With no parts at all it also shows the
	 * column-wide view with the contributor button, when allowed, and a click there retries the
	 * first fetch.
	 */
	private void showContentLoadFail() {
		if(turnViewPagerAdapter != null){
			View currentView = turnViewPagerAdapter.getView(currentIndex);
			if (currentView != null) {
				currentView.findViewById(R.id.ll_partnodata).setVisibility(View.VISIBLE);
			} else {
				turnViewPage.setVisibility(View.GONE);
			}
		}
		
		RedPointManagement.getInstance().removeStateByOne(defaultPaperId);
		if (netnotdate != null && (partListDTO == null || partListDTO.getPartList() == null || partListDTO.getPartList().size() == 0)) {
			netnotdate.setVisibility(View.VISIBLE);
			if(IsContributor&&mStartPublishActivity != null){
				contributor.setVisibility(View.VISIBLE);
			}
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
	 * Undoes showContentLoadFail's views and always hides the contributor button.
	 */
	private void showContentLoadSuccess() {
		if (turnViewPagerAdapter != null) {
			View currentView = turnViewPagerAdapter.getView(currentIndex);
			if (currentView != null) {
				currentView.findViewById(R.id.ll_partnodata).setVisibility(View.GONE);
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

	/**
	 * Resets the stored turn state and stops comment callbacks registered in onCreateView.
	 */
	public void onDestroy() {
		HomeSharedPrefreshUtil.getInstance().resetTurnAD();
		ForumSendCommentListenerManager.getInstance().removeListener(this);
		super.onDestroy();
	}

	/**
	 * Stores the new page and records a statistic for pages above 0 only. It selects the tab, then
	 * posts the page as a delayed message after removing the previous one. For example, swiping 1,
	 * 2, 3 within 500 ms leaves only the message for 3.
	 */
	@Override
	public void doTaskOnPageSelected(int position) {
		currentIndex = position;
		if(partListDTO != null && partListDTO.getPartList() != null && partListDTO.getPartList().size() > currentIndex && currentIndex > 0 ){
			PartDTO part = partListDTO.getPartList().get(currentIndex);
			DataCollectManager.collectData("0x0004", "0x0009", part == null?null:part.getPartId());
		}
		mPluginScrollView.buttonSelected(position);

		handlerPager.removeMessages(lastId);

		handlerPager.sendEmptyMessageDelayed(position, 500);

		lastId = position;
		hideShareLayout();
	}

	/**
	 * Loads the page when the adapter has no loaded mark for it. When the tab of that page shows
	 * new content, it starts a header refresh on the current page's pull view. Selecting page 0
	 * also drops the saved selection.
	 */
	private void changeData(int position) {
		if (turnViewPagerAdapter.getLoadMap(position) == null || !turnViewPagerAdapter.getLoadMap(position)) {
			loadPart(position, turnViewPagerAdapter.getView(position));
		}


		View v = ((NewViewPagerAdapter) turnViewPage.getAdapter()).getView(currentIndex);
		if (v != null) {
			newsListView = (ListView) v.findViewById(R.id.home_main_pager_newslistview);
			if (mPluginScrollView.hasNew(position)) {
				PullToRefreshView pullView = (PullToRefreshView) v.findViewById(R.id.home_main_pull_refresh_view);
				initPullToRefreshTask(pullView);
				pullView.headerRefreshing();
			}
		}
		if (parentActivity != null) {
			changeScrollStateChanged();
		}
		tempList.clear();
	}

	/**
	 * When shown again, passes null to the host's addActivityView before updating the base class.
	 */
	public void onHiddenChanged(boolean hidden) {
		this.hidden = hidden;
		if(!hidden){
			((IActivityLayout)getActivity()).addActivityView(null);
		}
		super.onHiddenChanged(hidden);
		
	}

	private void changeScrollStateChanged() {
		if(currentIndex == 0){//选中第一个栏目时清除记录的位置
			currentIndexDto = null;
		}
	}

	/**
	 * Dragging state 1 makes the pager adapter clear its recycle store.
	 */
	@Override
	public void doTaskonPageScrollStateChanged(int state) {
		if (state == 1) {
			turnViewPagerAdapter.setClearRecycle();
		}
	}

	/**
	 * Snapshot of the current page for later restore: index, part, and first visible list row when
	 * the page view exists. It is null when no parts are loaded.
	 */
	@Override
	public PartCurrentIndexDto getCurrentPart() {//记录当前分类和当前位置和数据
		PartCurrentIndexDto currentIndexDto =null;
		if(currentIndex >=0){
			if(partListDTO != null && partListDTO.getPartList() != null && !partListDTO.getPartList().isEmpty()){
				currentIndexDto = new PartCurrentIndexDto();
				currentIndexDto.setCurrenIndex(currentIndex);
				currentIndexDto.setPartDTO(partListDTO.getPartList().get(currentIndex));
				View v = turnViewPagerAdapter.getView(currentIndex);
				if(v != null){
					ListView newsListView = (ListView) v.findViewById(R.id.home_main_pager_newslistview);
					int firstPostion = newsListView.getFirstVisiblePosition();
					currentIndexDto.setCurrenPostion(firstPostion);
				}
			}
			
		}
		return currentIndexDto;
	}

	private static final int SWITCHIAMGE = 1005;

	/**
	 * Built in onCreate; showDialog opens it, and disDialog closes it after removing a news item.
	 */
	private ProgressDialog dialog;

	@Override
	public void setMenuIconDot(int num) {

	}

	@Override
	public void sendCommentSuccess(String newsId,String partId) {
		//刷新外部列表增加评论数，并写入数据库
		notifyForumDataWithComment(newsId,partId);
	}
	
	/**
	 * Finds the part by id, case-insensitively, using the current part when partId is empty, then
	 * finds the news item in that part. A count of -1 adds one comment, any other count replaces
	 * the total; for example 3 becomes 4 with -1. The item is saved to the part cache and that
	 * page's list is notified. Only the first matching part and item change.
	 */
	private void notifyForumDataWithComment(String newsId,String partId,int count){
		List<PartDTO> parts = partListDTO.getPartList();
		if(parts != null){
			if(TextUtils.isEmpty(partId)){
				partId = parts.get(currentIndex).getPartId();
			}
			for (int i = 0; i < parts.size(); i++) {
				if(parts.get(i).getPartId().equalsIgnoreCase(partId)){
					PartDTO part = parts.get(i);
					View view = turnViewPagerAdapter.getView(i);
					List<ReturnNewsDTO> news = part.getDefaultNews();
					if(news != null){
						for (int j = 0; j < news.size(); j++) {
							ReturnNewsDTO newsItem = news.get(j);
							if(newsItem.getNewsId().equalsIgnoreCase(newsId)){
								newsItem.setCommentCount(count == -1?newsItem.getCommentCount() + 1:count);
								PartListDBHelper.getInstance().updateNews(newsItem);
								try {
									
									((ForumDataAdapter) ((ListView) view.findViewById(R.id.home_main_pager_newslistview))
											.getAdapter()).notifyDataSetChanged();
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							}
						}
					}
					
					break;
				}
			}
			
		}
	}
	
	/**
	 * Used for sent comments, which add exactly one to the count.
	 */
	private void notifyForumDataWithComment(String newsId,String partId){
		notifyForumDataWithComment(newsId, partId, -1);
	}

	/**
	 * Opens the club pop-up only for the "more" view and only when the club component was found.
	 */
	@Override
	public void onClick(View v) {
		if (v == clubMore && mStartClub != null) {
			mStartClub.showPop(parentActivity, v, assocationId, squareId, squareName);
		} 
	}
	
	public IshareView getShareView() {
		return shareView;
	}
	
	/**
	 * False after onCreateView, then set by onHiddenChanged; it decides whether refresh events are
	 * posted or handled.
	 */
	private boolean hidden;
	/**
	 * Only while hidden: when the part on the given page is the event's part, its unread mark is
	 * cleared and its tab dot is reset.
	 */
	public void onEventMainThread(SliditemTypeRedDotEvent event){
		// Both the page index range and the part id at that index must match, so an index that
		// points at a different part here changes nothing.
		if(hidden && partListDTO != null && partListDTO.getPartList() != null
				&& event.getPageId() >= 0 && event.getPageId() < partListDTO.getPartList().size()){
			String partid = partListDTO.getPartList().get(event.getPageId()).getPartId();
			if (partid != null && partid.equals(event.getPartId())) {
				RedPointManagement.getInstance().removeState(partid);
				mPluginScrollView.hasNew(partid, 0);
			}
		}
	}
}
