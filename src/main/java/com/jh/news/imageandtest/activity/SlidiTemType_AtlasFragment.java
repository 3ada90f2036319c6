/*
 * Shows one top-level news column as a tab strip over a ChildViewPager whose pages hold
 * multi-column picture lists, each list filled from the local database or from the network.
 * onCreateView either calls initData at once or polls a shared-preference flag every 500 ms;
 * initData checks the column and its authority, getData reads the cached part list, and
 * initMainAdapter builds the pager adapter and tab titles, falling back to the GetFirstPage
 * network task when nothing is cached. Selecting a page posts a delayed message to handlerPager,
 * whose changeData lazily loads that part through loadPart, loadPartInfo and a RefreshPartTask.
 * Refresh, load-more and first-load results all end in orgData, which rebinds the page's list
 * adapter, sets tab visibility and restores a saved scroll position. Many of these callbacks share
 * partListDTO, currentIndex, mainViewPagerAdapter and currentIndexDto, and the callbacks that call
 * mainViewPagerAdapter.getView directly need initMainAdapter to have run first.
 */
package com.jh.news.imageandtest.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.DependencyManage.ContactReflection;
import com.DependencyManage.GoldNewsUtil;
import com.DependencyManage.GoldReflection;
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
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.interfaces.ILBSInterfaceManager;
import com.jh.menu.rebuild.HomeButtonView;
import com.jh.net.NetworkUtils;
import com.jh.news.AtlastView.MultiColumnListView;
import com.jh.news.AtlastView.PLA_AbsListView;
import com.jh.news.AtlastView.PullToRefreshView_PLA;
import com.jh.news.com.utils.NewsApplication;
import com.jh.news.imageandtest.bean.PartCurrentIndexDto;
import com.jh.news.imageandtest.db.OneLevelColumnHelper;
import com.jh.news.limit.callback.IGotoContentNotifyListCallback;
import com.jh.news.news.activity.NewsDialog;
import com.jh.news.news.adapter.AtlastContentAdapter;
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
import com.jh.news.v4.ads.ADsArrangementManager;
import com.jh.news.v4.newui.RedPointManagement;
import com.jh.publiccomtactinterface.IContactRemindCallback;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;
import com.jh.templateinterface.event.SliditemTypeRedDotEvent;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.utils.LoadPicManager;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnCallBack;
import com.pelmedor.PlacerTemplateInterface.Interface.IPlacerExternal;
import com.pelmedor.commonlib.R;
import com.pelmedor.publishinterface.interfaces.IStartPublishActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Besides being a fragment, this class is the pager adapter's load callback, the page-selected and
 * scroll-state hook of MainViewPagerLisener, the header and footer listener of every page's
 * pull-to-refresh view, and the click handler for the optional club menu view.
 */
public class SlidiTemType_AtlasFragment extends BaseFragment implements
        NewViewPagerAdapter.ILoadProNextPartInfo, MainViewPagerLisener.IDoTaskOnPageSelected,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
    /**
     * onActivityResult matches this request code, and a RESULT_OK return then lets notifyAtlasData
     * update the praise count of, or remove, the item that was opened.
     */
    public final static int REQUEST_CODE_GO_TO_NEWS_CONTENT = 6000;
    public static final int EXITAPPLICATION = 1000;
    /**
     * 隐藏加载、展示加载失败的处理码
     */
    private static final int HIDELOAD = 1876;
    /**
     * Created once in initMainAdapter and reused afterwards; most page-level work goes through its
     * getView and load map, so methods that run before it exists must check for null.
     */
    private NewHomeViewPagerAdapter mainViewPagerAdapter;
    private ChildViewPager contentViewPager;
    private PluginScrollViewNew mPluginScrollView;
    /**
     * Created once and reused; setDoTask routes page-selected and scroll-state callbacks back to
     * this fragment.
     */
    private MainViewPagerLisener mainViewPagerListener;
    private View netnotdate;
    //模块横向滚动条外层布局，用于控制显示隐藏
    private LinearLayout linearLayout;
    private LinearLayout loading;
    private Animation loadAnimation;
    /**
     * Index of the shown page, which is also the selected tab and the index into partListDTO's
     * part list; initMainAdapterOrListener clamps it into range, and orgData moves it when the
     * part list changes.
     */
    private int currentIndex = 0;// 第一次加载为第一条
    /**
     * Request type passed to HttpRequestUtil and to every refresh or load-more task; the
     * constructors replace the default of 3.
     */
    private int TYPE = 3;
    public static final int COLUMNGONE = 10;
    private Button contributor;
    private IStartPublishActivity mStartPublishActivity;// 跳到发布页面
    private String defaultPaperId;
    private ILBSInterfaceManager mLbsManager;
    private PartListDTO partListDTO;
    /**
     * 请求list的默认处理码
     */
    private int ListMake = 1680;
    /**
     * 刷新的处理码
     */
    private int RefreshMake = 786;
    private final String SETDATAMAKE = "values";
    private final int SETDATA = 1868;
    /**
     * Set to true whenever parts are shown from the cache or from the first network fetch;
     * loadPartInfo's task uses it to start exactly one header refresh on the current page, then
     * clears it.
     */
    private boolean needRefresh = false;
    private boolean firstLoadAD = true;
    private boolean homeClick = false;
    /**
     * Read in onCreate from the layoutType entry of appId.xml; initViewById, which runs later from
     * onCreateView, sets up the menu dot and contact callback only when it equals "0".
     */
    private String uiStyle;
    /**
     * Makes the full-size loading view appear only for the first load of position 0, not for later
     * reloads of that page.
     */
    private boolean firstIn = true;
    /**
     * The what of the last page message posted to handlerPager; it is removed before the next one
     * is posted, so a fast series of swipes leaves only the final page's load pending.
     */
    private int lastId;
    /**
     * Each message's what is a page index, and changeData loads that page; exceptions are caught
     * and printed so a failed page load does not end the message loop's work.
     */
    private Handler handlerPager = new Handler() {// 主线程里面创建Handler，可以不传入Looper
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                changeData(msg.what);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private Map<String, Boolean> advertiseMap; // 广告图片
    private String squareId, squareName, assocationId;
    /**
     * When it is 1, initView adds the club settings view to the host activity and onClick opens
     * the club popup.
     */
    private int flag;
    private IStartClubActivity mStartClub;
    private View clubMore;
    /**
     * Set only by the four-argument constructor; when present, initMainAdapter and orgData replace
     * the whole part list with this single part.
     */
    private PartDTO partDto;
    private String strTitle;
    /**
     * Unread count passed to setMenuIconDot when uiStyle is "0".
     */
    private int hasNoRead;// 取未读新闻条数
    /**
     * Host activity used for dialogs, toasts, preferences and tasks; onCreate and hasNews fill it
     * from getActivity when it is still null.
     */
    private Activity parentActivity;
    // 判断是否能投稿
    boolean IsContributor;

    /**
     * Current user id seen at the end of the last onResume; a different id on a later resume
     * reloads the column.
     */
    private Object curUserId;
    /**
     * Code of the city selected in the location component, used as part of the database keys and
     * network requests; it stays empty when no city is selected.
     */
    private String lbsCode = "";
    /**
     * Created in onCreate with 3; the first-page, refresh, load-more, part-load and earnings tasks
     * are all queued through it.
     */
    private ConcurrenceExcutor concurrenceExcutor;

    public SlidiTemType_AtlasFragment() {
    }

    /**
     * Constructor for the multi-part mode, carrying the column id, a saved tab and scroll position
     * to restore, and the club ids used by the popup.
     */
    public SlidiTemType_AtlasFragment(String defaultPaperId2,
                                      PartCurrentIndexDto currentIndexDto, String strTitle, int type,
                                      int hasNoRead, boolean IsContributor, int flag, String squareId, String squareName, String assocationId) {
        setParentId(defaultPaperId2);
        currentIndex = 0;
        this.currentIndexDto = currentIndexDto;
        this.strTitle = strTitle;
        defaultPaperId = defaultPaperId2;
        TYPE = type;
        // getActivity is read here and again in onCreate; onCreate only replaces the value when it
        // is still null.
        parentActivity = this.getActivity();
        this.hasNoRead = hasNoRead;
        this.IsContributor = IsContributor;
        this.flag = flag;
        this.squareId = squareId;
        this.squareName = squareName;
        this.assocationId = assocationId;
    }

    /**
     * Constructor for single-part mode: partDto later becomes the only part shown, which also
     * hides the tab strip.
     */
    public SlidiTemType_AtlasFragment(String defaultPaperId2, int type,
                                      boolean IsContributor, PartDTO partDto) {
        setParentId(defaultPaperId2);
        currentIndex = 0;
        defaultPaperId = defaultPaperId2;
        TYPE = type;
        parentActivity = this.getActivity();
        this.IsContributor = IsContributor;
        this.partDto = partDto;
    }

    /**
     * Registers for event-bus events, then creates the executor, sets the image-loading default
     * and queues the earnings check; it also reads the layout style, the selected city code and
     * the club component before onCreateView runs.
     */
    public void onCreate(Bundle savedInstanceState) {
        //初始化event bus
        EventControler.getDefault().register(this);
        if (parentActivity == null) {
            parentActivity = this.getActivity();
        }
        NewsApplication.getInstance().setfaceTheme(null);
        super.onCreate(savedInstanceState);
        mStartPublishActivity = (IStartPublishActivity) ImplerControl
                .getInstance().getImpl("publish", "IStartPublishActivity",
                        null);
        // Must be created before initGoldNewItem below, which adds a task to it.
        concurrenceExcutor = new ConcurrenceExcutor(3);
        // When neither the no-image mode nor the wifi-only mode is set, the always-load mode is
        // switched on so pictures load by default.
        if (LoadPicManager.getLoadImageType_noAlways(parentActivity) == 0
                && LoadPicManager.getLoadImageType_onlywifi(parentActivity) == 0) {
            LoadPicManager.setLoadPicWhenReadNews_always(parentActivity, 1);
        }

        initGoldNewItem();
        uiStyle = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
        // The location component is optional; without it or without a selected city, lbsCode keeps
        // its empty default.
        mLbsManager = (ILBSInterfaceManager) ImplerControl.getInstance().getImpl("lbscomponent", "ILBSInterfaceManager", null);
        if (mLbsManager != null) {
            CityInfoDto cityInfoDto = mLbsManager.getSelectCityManager().getSelectCity();
            if (cityInfoDto != null) {
                lbsCode = cityInfoDto.getCode();
            }
        }
        mStartClub = (IStartClubActivity) ImplerControl.getInstance().
                getImpl("clubComponent", "IStartClubActivity",
                        null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container's layout parameters are not
        // applied to the root view.
        View view = inflater.inflate(R.layout.activity_news_type_list, null);
        initView(view);
        hidden = false;
        loading = (LinearLayout) view.findViewById(R.id.InLoading_ll);
        // The finish_firstParts flag in the startinitactivity preferences marks that the first
        // part lists are ready; until then only the loading view is shown.
        if (parentActivity.getSharedPreferences("startinitactivity", 0).getBoolean("finish_firstParts", false)) {
            if (OneLevelColumnHelper.getInstance().isExists(defaultPaperId)) {
                initData();
            } else {
                netnotdate.setVisibility(View.VISIBLE);
            }
        } else {
            // loading_ing also posts the polling runnable, which calls initData once the flag
            // becomes true.
            loading_ing(loading);
        }

        return view;
    }

    //is called by eventbus when post obj has same name as follow
    public void onEventMainThread(RedPointEvent event) {
        // Updates the tab dot of the part named by the event with that part's second-level unread
        // count.
        hasNews(event.getPartId());
    }


    /**
     * Unregisters the event-bus subscription made in onCreate, which stops both onEventMainThread
     * handlers for this instance.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventControler.getDefault().unregister(this);
    }

    /**
     * 剔除全屏
     */
    private void initView(View view) {
        // Runs before the views are looked up; it clears the fullscreen and no-limits window flags
        // of the host activity.
        quitFullScreen();
        initViewById(view);
        // The host activity is cast to IActivityLayout, so in club mode it has to implement that
        // interface.
        if (flag == 1) {
            clubMore = View.inflate(parentActivity, R.layout.club_setting_more, null);
            ((IActivityLayout) parentActivity).addActivityView(clubMore);
            clubMore.setOnClickListener(this);
        }
    }

    @Override
    public void hasNews(String partId) {
        try {
            if (parentActivity == null) {
                parentActivity = this.getActivity();
            }
            mPluginScrollView.hasNew(partId,
                    RedPointManagement.getInstance().getNoReadByLevelTwo(partId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the column only when the column exists locally and isHasAuthority accepts the placer's
     * menu items for it; the list stays null when the placer component is absent. Otherwise the
     * no-data view replaces the pager and the tab strip.
     */
    private void initData() {
        IPlacerExternal mPlacerExternal = (IPlacerExternal) ImplerControl.getInstance().getImpl("placerTemplate", "IPlacerExternal", null);
        List<Object> list = null;
        if (mPlacerExternal != null) {
            list = mPlacerExternal.getJHMenuItemByPartId(defaultPaperId);
        }
        if (OneLevelColumnHelper.getInstance().isExists(defaultPaperId) && isHasAuthority(list)) {
            getData(getDefaultPaperId());
        } else {
            netnotdate.setVisibility(View.VISIBLE);
            contentViewPager.setVisibility(View.GONE);
            mPluginScrollView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }
    }

    protected void startGold() {
    }

    /**
     * 初始化主Adapter适配器
     */
    private void initMainAdapter() {
        // Builds or updates the pager adapter and tab strip from partListDTO, selects the saved or
        // current page and attaches the page listener; when noParts holds it shows the failure
        // state instead.
        List<PartDTO> parts = partListDTO.getPartList();
        // In single-part mode the list that came from partListDTO is itself cleared and refilled,
        // so partListDTO then holds just partDto.
        if (partDto != null) {
            parts.clear();
            parts.add(partDto);
        }
        // 为主ViewPager导航设置适配器
        if (mainViewPagerAdapter == null) {
            // Only the first call creates the adapter; later calls reuse it and hand it the new
            // list through setParts.
            mainViewPagerAdapter = new NewHomeViewPagerAdapter(parts, parentActivity, defaultPaperId);
        }
        if (noParts(parts)) {
            mPluginScrollView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            showContentLoadFail();
        } else {
            mPluginScrollView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            mainViewPagerAdapter.setParts(parts);
            mainViewPagerAdapter.setViewId(R.layout.home_main_atlas_pager_new);
            mainViewPagerAdapter.setLoadInfo(this);
            contentViewPager.setAdapter(mainViewPagerAdapter);
            // The saved index is restored only when the part now at that index has the same id as
            // the saved part; for example a saved index 2 whose part id no longer matches leaves
            // currentIndex unchanged.
            if (currentIndexDto != null && partListDTO.getPartList().size() > currentIndexDto.getCurrenIndex()) {
                PartDTO partDTO = partListDTO.getPartList().get(currentIndexDto.getCurrenIndex());
                if (currentIndexDto.getPartDTO() != null && partDTO.getPartId().equals(currentIndexDto.getPartDTO().getPartId())) {
                    currentIndex = currentIndexDto.getCurrenIndex();
                }
            }
            // Tab titles are built from each part's name and id in list order, so tab i matches
            // pager page i.
            List<ReturnPartDTO> retParts = new ArrayList<>();
            for (int i = 0; i < parts.size(); i++) {
                PartDTO partDTO = parts.get(i);
                ReturnPartDTO returnPartDTO = new ReturnPartDTO();
                returnPartDTO.setPartName(partDTO.getPartName());
                returnPartDTO.setPartId(partDTO.getPartId());
                retParts.add(returnPartDTO);
            }
            mPluginScrollView.setTestList(retParts);
            mPluginScrollView.setViewPager(contentViewPager);
            //设置显示或隐藏标布局
            if (hideHorScrollView(parts)) {
                mPluginScrollView.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                mPluginScrollView.setVisibility(View.VISIBLE);
            }
            // Index 0 is not passed to buttonSelected here; only a later index is selected
            // explicitly.
            if (currentIndex > 0)
                mPluginScrollView.buttonSelected(currentIndex);
            if (mainViewPagerListener == null) {
                mainViewPagerListener = new MainViewPagerLisener();
            }
            mainViewPagerListener.setDoTask(this);
            contentViewPager.setVisibility(View.VISIBLE);
            contentViewPager.setOnPageChangeListener(mainViewPagerListener);
            // The page listener is attached before setCurrentItem, so page changes from here on
            // reach doTaskOnPageSelected.
            contentViewPager.setCurrentItem(currentIndex);
        }
    }

    /**
     * True for a null or empty list, and for a list whose only part has an empty name and no
     * default news, as a failed first fetch can leave; that last check calls size on the default
     * news list.
     */
    private boolean noParts(List<PartDTO> parts) {
        if (parts == null
                || parts.size() == 0
                || (parts != null && parts.size() == 1
                && TextUtils.isEmpty(parts.get(0).getPartName()) && parts
                .get(0).getDefaultNews().size() == 0)) {
            return true;
        }
        return false;
    }

    /**
     * True only when the part's hot-spot list is non-null and non-empty.
     */
    public boolean hasHotsNews(PartDTO partDTO) {
        // 如果翻转有新闻
        if (partDTO.getHotSpot() == null || partDTO.getHotSpot().size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * True as soon as one hot spot has a non-null ad id other than the all-zero id; the loop reads
     * the hot-spot list without a null check.
     */
    public boolean hasADs(PartDTO partDTO) {
        // 如果翻转有广告
        List<HotSpotNewsDTO> hots = partDTO.getHotSpot();
        for (HotSpotNewsDTO hotSpotNewsDTO : hots) {
            String adId = hotSpotNewsDTO.getADId();
            if (null != adId && !"00000000-0000-0000-0000-000000000000".equalsIgnoreCase(adId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 展示内容加载失败的状态
     */
    private void showContentLoadFail() {
        // Inside the current page, the no-data panel is shown and the pull view hidden; when that
        // page view or its panel is missing, the whole pager is hidden instead.
        if(mainViewPagerAdapter != null){
            View mView = mainViewPagerAdapter.getView(currentIndex);
            if (mView == null || mView.findViewById(R.id.ll_partnodata) == null) {
                contentViewPager.setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.ll_partnodata).setVisibility(View.VISIBLE);
                PullToRefreshView mPullToRefreshView = (PullToRefreshView) mView
                        .findViewById(R.id.home_main_pull_refresh_view);
                if (mPullToRefreshView != null) {
                    mPullToRefreshView.setVisibility(View.GONE);
                }
            }
        }
        // The column's red-point state is cleared whenever the failure state is shown.
        RedPointManagement.getInstance().removeStateByOne(defaultPaperId);
        // The fragment-level retry view is used only when partListDTO matches the noParts cases;
        // before showing it, the adapter is reset to page 0.
        if (netnotdate != null && (partListDTO == null || (partListDTO.getPartList() != null
                && partListDTO.getPartList().size() == 0)
                || (partListDTO.getPartList() != null && partListDTO.getPartList().size() == 1
                && TextUtils.isEmpty(partListDTO.getPartList().get(0).getPartName()) && partListDTO.getPartList().get(0).getDefaultNews().size() == 0))) {
            if (mainViewPagerAdapter != null && contentViewPager != null) {
                mainViewPagerAdapter.resetData(contentViewPager, 0);
            }
            netnotdate.setVisibility(View.VISIBLE);

            // The contribute button appears only when the column allows contributions and the
            // publish component is present.
            if (IsContributor) {
                if (mStartPublishActivity != null) {
                    contributor.setVisibility(View.VISIBLE);
                }
            }
            netnotdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Hides the failure views first, then queues GetFirstPage again, which is
                    // subject to the same existence and authority check as initData.
                    showContentLoadSuccess();
                    getFirstPage();
                }
            });
        }
    }

    /**
     * 展示内容加载成功的状态
     */
    private void showContentLoadSuccessZear() {
        if(mainViewPagerAdapter != null){
            View mView = mainViewPagerAdapter.getView(0);
            if (mView != null) {
                mView.findViewById(R.id.ll_partnodata).setVisibility(View.GONE);
            }
            if (netnotdate != null) {
                netnotdate.setVisibility(View.GONE);
            }
            contentViewPager.setVisibility(View.VISIBLE);
        } else {
            if (netnotdate != null) {
                netnotdate.setVisibility(View.GONE);
            }
        }
        contributor.setVisibility(View.GONE);
    }

    /**
     * 展示内容加载成功的状态
     */
    private void showContentLoadSuccess() {
        // Hides the no-data panel of the current page and the fragment's retry view, and shows the
        // pager; without an adapter only the retry view is hidden.
        if(mainViewPagerAdapter != null){
            View mView = mainViewPagerAdapter.getView(currentIndex);
            if (mView != null) {
                mView.findViewById(R.id.ll_partnodata).setVisibility(View.GONE);
            }
            if (netnotdate != null) {
                netnotdate.setVisibility(View.GONE);
            }
            contentViewPager.setVisibility(View.VISIBLE);
        } else {
            if (netnotdate != null) {
                netnotdate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重新加载指定栏目的内容
     */
    private void getPartInfo(int id, View view) {
        // Tags the view with the current index and the loading view for later use, then restarts
        // the given page by attaching this fragment's pull listeners and starting a header refresh
        // with the loading animation visible.
        view.setTag(currentIndex);
        view.setTag(R.id.InLoading_ll, loading);
        showContentLoadSuccess();
        if(mainViewPagerAdapter != null){
            View mView = mainViewPagerAdapter.getView(id);
            if (mView != null) {

                PullToRefreshView mPullToRefreshView = (PullToRefreshView) mView
                        .findViewById(R.id.home_main_pull_refresh_view);
                // Listeners are attached before headerRefreshing so the refresh it starts reports
                // to this fragment.
                initPullToRefreshTask(mPullToRefreshView);

                mPullToRefreshView.headerRefreshing();

                // 正在加载ing
                mView.findViewById(R.id.vpItemLoading).setVisibility(
                        View.VISIBLE);
                mView.findViewById(R.id.vpItemLoadingImg)
                        .startAnimation(AnimationUtils.loadAnimation(
                                AppSystem.getInstance().getContext(),
                                R.anim.loading_anim));
            }
        }
    }

    /**
     * Rebuilds the tab titles from the given parts and clamps currentIndex to a valid tab; for
     * example currentIndex 5 with 3 parts becomes 2, and with 0 parts it becomes -1 and then 0.
     */
    public void initMainAdapterOrListener(List<PartDTO> partDTOs) {
        List<ReturnPartDTO> retParts = new ArrayList<ReturnPartDTO>();
        for (int i = 0; i < partDTOs.size(); i++) {
            PartDTO mPart = partDTOs.get(i);
            ReturnPartDTO returnPartDTO = new ReturnPartDTO();
            returnPartDTO.setPartName(mPart.getPartName());
            returnPartDTO.setPartId(mPart.getPartId());
            retParts.add(returnPartDTO);
        }
        mPluginScrollView.setTestList(retParts);
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (currentIndex >= retParts.size()) {
            currentIndex = retParts.size() - 1;
            if (currentIndex < 0) {
                currentIndex = 0;
            }
        }
        mPluginScrollView.buttonSelected(currentIndex);
    }

    /**
     * Shows the loading view with its animation and, while the first-parts flag is still false,
     * posts the runnable that keeps checking it every 500 ms; nothing happens without an activity.
     */
    public void loading_ing(View loading_id) {
        if (parentActivity != null) {
            loadAnimation = AnimationUtils.loadAnimation(parentActivity,
                    R.anim.loading_anim);
            View loadingimage = loading_id
                    .findViewById(R.id.custom_content_loading_image);
            loadingimage.startAnimation(loadAnimation);
            loading_id.setVisibility(View.VISIBLE);
            SharedPreferences shared = parentActivity.getSharedPreferences(
                    "startinitactivity", Activity.MODE_PRIVATE);
            // 如果还没启动initactivity，则等0.5s在检测是否启动
            if (shared.getBoolean("finish_firstParts", false) == false) {
                handler.post(runnable);
            }
        }
    }

    public void loading_finish(View loading_id) {
        if (loading_id != null)
            loading_id.setVisibility(View.GONE);
    }

    /**
     * Routes both pull directions of the given view to onHeaderRefresh and onFooterRefresh of this
     * fragment.
     */
    private void initPullToRefreshTask(PullToRefreshView mPullToRefreshView) {

        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
    }

    /**
     * Must run before any method that touches the tab strip, pager, retry view or contribute
     * button, since these fields are only assigned here.
     */
    private void initViewById(View view) {
        mPluginScrollView = (PluginScrollViewNew) view.findViewById(R.id.horizontalScrollView);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
        netnotdate = view.findViewById(R.id.netnotdate);
        contentViewPager = (ChildViewPager) view
                .findViewById(R.id.mainViewPager);
        contributor = (Button) view.findViewById(R.id.contributor);// 投稿
        contributor.setOnClickListener(contributorListener);
        if (TextUtils.equals("0", uiStyle)) {
            setMenuIconDot(hasNoRead);
            // The callback posts an empty runnable to the UI thread, so a new-message state
            // changes nothing on screen.
            IContactRemindCallback callback = new IContactRemindCallback() {
                @Override
                public void hasNewMessage(int state) {
                    if (parentActivity != null) {
                        parentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            };
            ContactReflection.setIContactRemindCallback(callback);
        }
    }

    // 投稿监听
    View.OnClickListener contributorListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
							// A logged-out user is first sent to the login screen with request
							// code 1000, and publishing starts only after a successful login.
							if (!ILoginService.getIntance().isUserLogin()) {
								LoginActivity.startLoginForResult(getActivity(), 1000, new ILoginSuccess() {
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
     * Opens the publish screen for the current part, using its id and order status; without parts
     * it falls back to the all-zero id and TYPE. A collection event is logged before the screen
     * opens, and nothing happens without the publish component.
     */
    protected void startPublishActivity() {
        String partId = "00000000-0000-0000-0000-000000000000";
        int type = TYPE;
        if (partListDTO != null && partListDTO.getPartList() != null
                && partListDTO.getPartList().size() > 0) {
            // currentIndex is used directly as the list index here, so it must lie within the part
            // list.
            partId = partListDTO.getPartList().get(currentIndex).getPartId();
            type = partListDTO.getPartList().get(currentIndex).getOrderStatus();
        }
        if (mStartPublishActivity != null) {
            DataCollectManager.collectData("0x0004",
                    "0x0011", partId);
            mStartPublishActivity.startPublishActivity(parentActivity,
                    AppSystem.getInstance().getAppId(), defaultPaperId,
                    partId, type);
        }
    }

    private String getDefaultPaperId() {
        return defaultPaperId;
    }

    /**
     * 获取栏目列表数据
     *
     * @param defaultPaperId2
     */
    private void getData(String defaultPaperId2) {
        // A cached non-empty list is shown at once and needRefresh asks for one header refresh of
        // the current page; otherwise the list is fetched from the network.
        partListDTO = PartListDBHelper.getInstance().getPartListDTO(defaultPaperId2, lbsCode);
        if (partListDTO != null && partListDTO.getPartList() != null && partListDTO.getPartList().size() != 0) {
            needRefresh = true;
            initMainAdapter();
        } else {
            getFirstPage();
        }
    }

    /**
     * Counts whole days since the given time by integer division, so a gap of 36 hours counts as 1
     * day, and with time 1 the result is false; it turns true only from 2 full days on.
     */
    private boolean moreThanADay(long last_into_app, int time) {

        long curr = System.currentTimeMillis();

        long days = (curr - last_into_app) / 24 / 60 / 60 / 1000;
        if (days > time) {
            return true;
        }

        return false;
    }

    /**
     * Repeats initData's existence and authority check, so a retry does nothing when the column is
     * missing or not allowed.
     */
    private void getFirstPage() {
        IPlacerExternal mPlacerExternal = (IPlacerExternal) ImplerControl.getInstance().getImpl("placerTemplate", "IPlacerExternal", null);
        List<Object> list = null;
        if (mPlacerExternal != null) {
            list = mPlacerExternal.getJHMenuItemByPartId(defaultPaperId);
        }
        if (OneLevelColumnHelper.getInstance().isExists(defaultPaperId) && isHasAuthority(list)) {
            concurrenceExcutor.appendTask(new GetFirstPage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DataCollectManager.collectDataEntrancePager("0x0004");
        // 用户切换后重新加载
        if (ContextDTO.getCurrentUserId() != null && !ContextDTO.getCurrentUserId().equals(curUserId)
                && parentActivity.getSharedPreferences("startinitactivity", Activity.MODE_PRIVATE)
                .getBoolean("finish_firstParts", false)) {
            boolean exist = OneLevelColumnHelper.getInstance().isExists(defaultPaperId);
            if (exist) {
                currentIndex = 0;
                mPluginScrollView.buttonSelected(currentIndex);
                contentViewPager.setCurrentItem(currentIndex);
                initData();
            } else {
                netnotdate.setVisibility(View.VISIBLE);
                contentViewPager.setVisibility(View.GONE);
                mPluginScrollView.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }
        }
        // Stored after the check so the next resume compares against this user.
        curUserId = ContextDTO.getCurrentUserId();
    }

    @Override
    public void onPause() {
        // Clears the dot implementation held by the application and logs page exit.
        super.onPause();
        NewsApplication.getInstance().setDotImpl(null);
        DataCollectManager.collectDataExitPager("0x0004");
    }

    /**
     * With the user's gold-news state at 1, the dot is shown when the earnings call returns any
     * entries and hidden when it returns none; in any other state the dot is hidden and
     * initGoldNewItem queues the earnings task again.
     */
    private void NotifyGoldStatus(HomeButtonView gold) {
        if (gold != null) {
            if (GoldNewsUtil.getUserGoldNewsState(ILoginService.getIntance().getLoginUserId()) == 1) {
                List<?> resultList = GoldReflection.executeGetNoUserEarns(parentActivity);
                if (resultList.size() > 0) {
                    gold.setVisiblePoint(View.VISIBLE);
                } else {
                    gold.setVisiblePoint(View.GONE);
                }
            } else {
                gold.setVisiblePoint(View.GONE);
                initGoldNewItem();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the news content screen are handled here.
        if (requestCode == REQUEST_CODE_GO_TO_NEWS_CONTENT) {
            Activity parentActivity = this.parentActivity;
            if (resultCode == Activity.RESULT_OK) {
                notifyAtlasData(data);
            }
        }
    }

    /**
     * 从内容页返回后更新当前图集列表的数据
     */
    private void notifyAtlasData(Intent data) {
        // Looks up the current page's list, checks that the returned position is in range and
        // still holds the returned news id, then either updates its praise count (count above 0)
        // or removes it; for example newsPosition 3 with count 0 removes the fourth item.
        if (contentViewPager != null && contentViewPager.getAdapter() != null) {
            View mView = ((NewViewPagerAdapter) contentViewPager.getAdapter())
                    .getView(currentIndex);
            if (mView != null) {
                MultiColumnListView mListView_atlast = (MultiColumnListView) mView
                        .findViewById(R.id.atlast_multi_listview);
                // The adapter's callback passes null, which leaves the list unchanged.
                if (data != null && data.getExtras() != null) {
                    String newsId = data.getStringExtra("newsID");
                    int newsPosition = data.getExtras().getInt("newsPosition");
                    int praiseCount = data.getExtras().getInt("count");
                    if (newsId != null) {
                        List<ReturnNewsDTO> news = ((AtlastContentAdapter) mListView_atlast.getAdapter()).getDataList();
                        if (news != null && newsPosition >= 0 && newsPosition < news.size()) {
                            ReturnNewsDTO newsDTO = news.get(newsPosition);
                            if (newsDTO.getNewsId().equalsIgnoreCase(newsId)) {
                                if (praiseCount > 0) {
                                    newsDTO.setPraisesCount(praiseCount);
                                } else {
                                    news.remove(newsPosition);
                                }
                            }
                            int size = news.size();
                            // When the last item was removed, the page switches to the no-data
                            // panel.
                            if (size == 0) {
                                refreshListNullNews(mView, mListView_atlast);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 列表没有数据时展示无数据状态
     */
    protected void refreshListNullNews(View mView, MultiColumnListView mListView_atlast) {
        // Shows the no-data panel and hides the list and pull view; tapping the panel reloads the
        // current page through RefreshData.
        LinearLayout ll_partnodata = (LinearLayout) mView
                .findViewById(R.id.ll_partnodata);
        ll_partnodata.setVisibility(View.VISIBLE);
        mListView_atlast.setVisibility(View.GONE);
        PullToRefreshView mPullToRefreshView = (PullToRefreshView) mView
                .findViewById(R.id.home_main_pull_refresh_view);
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setVisibility(View.GONE);
        }
        ll_partnodata.setOnClickListener(new RefreshData(currentIndex, mView));
    }

    /**
     * Turns on the fullscreen window flag of the host activity.
     */
    protected void setFullScreen() {
        parentActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void quitFullScreen() {
        // The fullscreen flag is cleared through the window attributes, and the no-limits layout
        // flag is cleared as well.
        final WindowManager.LayoutParams attrs = parentActivity.getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        parentActivity.getWindow().setAttributes(attrs);
        parentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 无数据时点击重新加载
     */
    private class RefreshData implements View.OnClickListener {
        /**
         * Page index and page view captured when the listener is created; the reload uses these,
         * not the current page.
         */
        private int position;
        private View view;

        public RefreshData(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Without a network only a short toast appears; with one, getPartInfo restarts the
            // stored page.
            if (!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
                BaseToastV.getInstance(AppSystem.getInstance().getContext())
                        .showToastShort("\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
            } else {
                getPartInfo(position, view);
            }
        }
    }

    /**
     * 加载更多
     */
    private class LoadMoreTask extends LoadMoreNewsTask {
        /**
         * Passes this fragment's column id and TYPE to the base load-more task.
         */
        public LoadMoreTask(Context context, int showP, List<PartDTO> list,
                            View view, PullToRefreshView mV, String lbsCode) {
            super(context, showP, list, view, mV, defaultPaperId, TYPE, lbsCode);
        }

        @Override
        protected void rearrangeHotsNews(PartDTO partDTO,
                                         List<HotSpotNewsDTO> hotSpot) {
        }

        @Override
        protected void doTaskSuccess(List<PartDTO> p, List<PartDTO> parts, int pos,
                                     boolean hasAdd, boolean hasChange, List<ReturnNewsDTO> otherNews) {
            orgData(p, parts, pos, hasAdd, hasChange);
        }

        @Override
        public void fail(String resultCode) {
            super.fail(resultCode);
            String text = "获取数据失败";
            if (("no_net").equalsIgnoreCase(resultCode)) {
                text = "网络连接失败，请检查网络";
            }
            Toast.makeText(parentActivity, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Network load of the column's part list; it saves the list, the first part's hot spots and
     * default news, and the modify time, and then hands the list to the fragment.
     */
    private class GetFirstPage extends BaseTask {
        /**
         * Holds the network result on its own; success copies it into the fragment's field, while
         * fail keeps the fragment's previous list.
         */
        private PartListDTO partListDTO;

        @Override
        public void prepareTask(Void... t) {
            super.prepareTask(t);
            loading_ing(loading);
        }

        @Override
        public void doTask() throws JHException {
            try {
                partListDTO = HttpRequestUtil.getPartListDTO(defaultPaperId,
                        TYPE, lbsCode);

                if (partListDTO != null) {
                    // A missing, empty or all-zero paper id is replaced by this column's id before
                    // the list is saved, so the saved row is tied to this column.
                    if (partListDTO.getPaperId() == null
                            || partListDTO.getPaperId().equalsIgnoreCase("")
                            || partListDTO
                            .getPaperId()
                            .equalsIgnoreCase(
                                    "00000000-0000-0000-0000-000000000000")) {
                        partListDTO.setPaperId(defaultPaperId);
                    }
                }
                if (partListDTO != null) {
                    // 存入数据库
                    PartListDBHelper.getInstance().insertPartList(
                            partListDTO);
                    // 请求第一个栏目
                    if (partListDTO.getPartList() != null
                            && partListDTO.getPartList().size() > 0) {
                        PartDTO partDTO = partListDTO.getPartList().get(0);
                        // Hot spots are stored only when hasTurnNews accepts them; otherwise the
                        // part's hot spots are replaced by an empty list.
                        boolean result = LoadMoreNewsTask.hasTurnNews(partDTO
                                .getHotSpot()) ? true : false;
                        if (result) {
                            PartListDBHelper.getInstance()
                                    .insertHotNewsIntoPart(
                                            partDTO.getHotSpot(),
                                            partDTO.getPartId(), lbsCode);
                        } else {
                            partDTO.setHotSpot(new ArrayList<HotSpotNewsDTO>());
                        }
                        PartListDBHelper.getInstance()
                                .insertNewsIntoPart(
                                        partDTO.getDefaultNews(),
                                        partDTO.getPartId(), lbsCode);

                    }

                    // The server's modify time is kept per column when present.
                    if (partListDTO.getModifyTime() != null)
                        HomeSharedPrefreshUtil
                                .getInstance()
                                .setLastModifyTime(
                                        defaultPaperId,
                                        partListDTO.getModifyTime()
                                                .getTime());
                }
            } catch (Exception e) {
                // Any failure is collapsed to JHException, so fail() runs and still builds the
                // adapter from whatever partListDTO the fragment holds, or shows the retry view
                // when it holds none.
                throw new JHException();
            }
        }

        /**
         * Hides the loading view on both the success and the failure path.
         */
        protected void finish() {
            loading_finish(loading);
        }

        @Override
        public void fail(String resultCode) {
            // The loading view is hidden before the UI is rebuilt, and the base failure handling
            // runs last.
            finish();
            if (SlidiTemType_AtlasFragment.this.partListDTO != null) {
                initMainAdapter();
            } else {
                showContentLoadFail();
            }
            super.fail(resultCode);
        }

        @Override
        public void success() {
            // A null result is replaced by an empty PartListDTO before it becomes the fragment's
            // list, and needRefresh asks for one header refresh after the page loads.
            finish();
            if (partListDTO == null) {
                partListDTO = new PartListDTO();
            }
            SlidiTemType_AtlasFragment.this.partListDTO = partListDTO;
            needRefresh = true;
            initMainAdapter();
            super.success();
        }
    }

    /**
     * Exactly one part hides the tab strip; the list must not be null.
     */
    private boolean hideHorScrollView(List<PartDTO> parts) {
        return parts.size() == 1;
    }


    /**
     * 刷新fragment
     */
    private class RefreshNewTask extends RefreshPartTask {

        /**
         * Pull-down refresh of one part, bound to this fragment's column id and TYPE.
         */
        public RefreshNewTask(Context context, int p, List<PartDTO> list,
                              View view, PullToRefreshView mV, String lbsCode) {
            super(context, p, list, view, mV, defaultPaperId, TYPE, lbsCode);
        }

        @Override
        protected void rearrangeHotsNews(PartDTO partDTO,
                                         List<HotSpotNewsDTO> hotSpot) {
        }

        @Override
        protected void doTaskSuccess(List<PartDTO> p, List<PartDTO> parts, int pos,
                                     boolean hasAdd, boolean hasChange, List<ReturnNewsDTO> otherNews) {
            setTwoLevelNotFirstIn(parts, pos);
            homeClick = false;
            if (isEmptyData == false)
                orgData(p, parts, pos, hasAdd, hasChange);
            else {
                loading_finish(loading);
                if (parts != null) {
                    PartDTO pDto = parts.get(pos);
                    if (pDto.getDefaultNews() != null && pDto.getDefaultNews().isEmpty()) {
                        handler.sendEmptyMessageDelayed(HIDELOAD, 50);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(HIDELOAD, 50);
                }
            }
            initMainAdapterOrListener(parts);
        }

        @Override
        public void fail(String resultCode) {
            super.fail(resultCode);
            String text = "获取数据失败";
            if (("no_net").equalsIgnoreCase(resultCode)) {
                text = "网络连接失败，请检查网络";
            }
            Toast.makeText(parentActivity, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取分类信息
     */
    public void loadPart(int position, View view) {
        // Prepares a page for loading: stops both pull animations, hides the list until data
        // arrives, shows the contribute button only for contributor parts when publishing exists,
        // starts the loading animation and queues loadPartInfo. Any exception, for example an
        // index outside the part list, is printed and the page is not marked loaded.
        try {
            PullToRefreshView mPullToRefreshView = (PullToRefreshView) view
                    .findViewById(R.id.home_main_pull_refresh_view);

            if (mPullToRefreshView != null) {
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
            }

            MultiColumnListView mListView_atlast = (MultiColumnListView) view
                    .findViewById(R.id.atlast_multi_listview);

            if (mListView_atlast != null) {
                mListView_atlast.setVisibility(View.INVISIBLE);
            }

            View contributor = view
                    .findViewById(R.id.contributor);
            if (partListDTO.getPartList().get(position).isContributor() && mStartPublishActivity != null) {
                contributor.setVisibility(View.VISIBLE);
            } else {
                contributor.setVisibility(View.GONE);
            }
            contributor.setOnClickListener(contributorListener);
            // 加载中
            view.findViewById(R.id.vpItemLoadingImg)
                    .startAnimation(AnimationUtils.loadAnimation(
                            AppSystem.getInstance().getContext(),
                            R.anim.loading_anim));

            loadPartInfo(position, view);
            // Marking the page loaded after queuing keeps changeData from loading it a second time
            // on later selections.
            mainViewPagerAdapter.setLoadedMap(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从缓存或网络请求栏目的list数据并且刷新页面
     *
     * @param position
     */

    private void loadPartInfo(int position, View view) {
        // Builds a RefreshPartTask without a pull view for the given position and queues it; the
        // full-size loading view shows only for the first load of page 0.
        view.setTag(currentIndex);
        view.setTag(R.id.InLoading_ll, loading);
        if (position == 0 && firstIn) {
            firstIn = false;
            loading_ing(loading);
        }
        RefreshPartTask task = new RefreshPartTask(parentActivity, position, partListDTO.getPartList(), view, null, defaultPaperId, TYPE, lbsCode) {
            boolean getNetData = false;

            @Override
            protected boolean getNetData() {
                // No network request is needed when the part in memory already has news; otherwise
                // a cached copy with news replaces it at the same index, and only when neither has
                // news is the network used.
                String id = part.getPartId();
                boolean result=false;
                if (!LoadMoreNewsTask.partHasNews(part)) {
                    PartDTO pdto = PartListDBHelper.getInstance().getPartDTO(id, lbsCode);
                    if(!LoadMoreNewsTask.partHasNews(pdto)){
                        result = true;
                    }else{//说明缓存中有数据
                        // Replacing at the same index keeps tab order and page order matched.
                        int index = getPartIndex(id, parts);
                        parts.remove(index);
                        parts.add(index, pdto);
                        result = false;
                    }
                } 
                getNetData = result;
                return result;
            }

            @Override
            protected void doTaskSuccess(List<PartDTO> p, List<PartDTO> parts, int pos,
                                         boolean hasAdd, boolean hasChange, List<ReturnNewsDTO> otherNews) {
                // The result always goes through orgData for this task's position. A page fetched
                // from the network other than page 0 stops there; otherwise page 0 is flagged as
                // first, and when needRefresh is set and this is the current page, one header
                // refresh starts and needRefresh is cleared.
                orgData(p, parts, this.position, false, hasChange);
                if (getNetData && pos != 0) {
                    return;
                }
                if (parts != null && !parts.isEmpty() && mainViewPagerAdapter != null) {
		    if(pos == 0){
                        mainViewPagerAdapter.setFirst(true);
                    }
                    View mView = mainViewPagerAdapter.getView(pos);
                    if (mView != null && needRefresh && pos == currentIndex) {
                        PullToRefreshView mPullToRefreshView = (PullToRefreshView) mView
                                .findViewById(R.id.home_main_pull_refresh_view);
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
     * 整理栏目数据并刷新对应的页面
     *
     * @param p
     * @param parts
     * @param pos
     * @param hasAdd
     * @param hasChangeLast
     */
    private void orgData(List<PartDTO> p, List<PartDTO> parts, int pos,
                         boolean hasAdd, boolean hasChangeLast) {
        // postion is the page to rebind; it starts as pos, and id holds the part id at pos in the
        // old list, or the all-zero id when pos is out of range or p is null.
        int postion = pos;
        String id = "00000000-0000-0000-0000-000000000000";
        if (p != null && pos < p.size()) {
            id = p.get(pos).getPartId();
        }
        // When the part list changed, currentIndex follows the current part's id into the new list
        // and postion follows the id at pos, each falling back to 0 when the id is gone. For
        // example with old list [A,B,C], currentIndex 1 and pos 2, a new list [C,B] gives
        // currentIndex 1 and postion 0. The new list is saved, the pager is reset to currentIndex
        // and a delayed page message reloads it.
        if (hasChangeLast) {
            if (currentIndex < p.size()) {
                if (mainViewPagerAdapter != null) {
                    // 读取最新的currentPart
                    String index = p.get(currentIndex).getPartId();
                    int newIndex = LoadMoreNewsTask.getPartIndex(index, parts);
                    if (newIndex < 0) {
                        newIndex = 0;
                    }
                    // In single-part mode the new list is reduced to partDto, and its name is
                    // cleared.
                    if (partDto != null) {
                        parts.clear();
                        parts.add(partDto);
                        partDto.setPartName("");
                    }
                    mainViewPagerAdapter.setParts(parts);
                    partListDTO.setPartList(parts);
                    PartListDBHelper.getInstance().insertPartList(partListDTO);
                    currentIndex = newIndex;
                    int len = LoadMoreNewsTask.getPartIndex(id, parts);
                    if (len == -1 && parts.size() > 0) {
                        len = 0;
                    }
                    postion = len;
                    mainViewPagerAdapter.resetData(contentViewPager, newIndex);
                    mainViewPagerAdapter.notifyDataSetChanged();
                    contentViewPager.setCurrentItem(currentIndex);

                    handlerPager.removeMessages(lastId);
                    handlerPager.sendEmptyMessageDelayed(currentIndex, 500);
                    lastId = currentIndex;
                } // if
            }
        } // if

        // An empty result shows the failure state and skips the page rebinding.
        if (noParts(parts)) {
            mPluginScrollView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            showContentLoadFail();
            return;
        } else {
            //设置显示或隐藏标布局
            if (hideHorScrollView(parts)) {
                linearLayout.setVisibility(View.GONE);
                mPluginScrollView.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                mPluginScrollView.setVisibility(View.VISIBLE);
            }
            // postion must be a valid index into parts here.
            PartDTO pDto = parts.get(postion);
            if (null != mainViewPagerAdapter) {
                View mView = mainViewPagerAdapter.getView(postion);
                if (mView != null) {
                    final MultiColumnListView mListView_atlast = (MultiColumnListView) mView
                            .findViewById(R.id.atlast_multi_listview);
                    final PullToRefreshView_PLA mPullToRefreshView = (PullToRefreshView_PLA) mView
                            .findViewById(R.id.home_main_pull_refresh_view);
                    LinearLayout ll_partnodata = (LinearLayout) mView
                            .findViewById(R.id.ll_partnodata);
                    // 回到顶部
                    ImageView turnTop = (ImageView) mView.findViewById(R.id.huitop);
                    newsListViewSetScrollListener(mListView_atlast, turnTop);
                    // 没有数据的情况
                    if (pDto == null || pDto.getDefaultNews() == null
                            || pDto.getDefaultNews().size() == 0) {
                        ll_partnodata.setVisibility(View.VISIBLE);
                        mListView_atlast.setVisibility(View.GONE);
                        ll_partnodata.setOnClickListener(new RefreshData(postion,
                                mView));
                        mPullToRefreshView.setVisibility(View.GONE);
                        return;
                    }
                    // An existing list adapter receives the new news list; otherwise a new one is
                    // created whose callback calls notifyAtlasData with null.
                    if (mListView_atlast.getAdapter() != null) {
                        ((AtlastContentAdapter) mListView_atlast.getAdapter()).notifyDataSetChanged(pDto.getDefaultNews());
                    } else {
                        AtlastContentAdapter mcontentAdapter = new AtlastContentAdapter(parentActivity,
                                pDto.getDefaultNews(), new IGotoContentNotifyListCallback() {
                            @Override
                            public void notifyPagerData() {
                                notifyAtlasData(null);
                            }
                        });
                        mListView_atlast.setAdapter(mcontentAdapter);
                    }

                    initPullToRefreshTask(mPullToRefreshView);
                    mPullToRefreshView.setVisibility(View.VISIBLE);
                    ll_partnodata.setVisibility(View.GONE);
                    mListView_atlast.setVisibility(View.VISIBLE);
                    loading_finish(loading);
                    if (partUpRefresh) {
                        partUpRefresh = !partUpRefresh;
                    }
                    if (homeClick) {
                        homeClick = false;
                    }
                    // 恢复到上一次浏览的位置
                    if (null != currentIndexDto
                            && null != partListDTO
                            && null != partListDTO.getPartList()
                            && !partListDTO.getPartList().isEmpty()
                            && partListDTO.getPartList().size() > currentIndexDto.getCurrenIndex()) {
                        PartDTO part = partListDTO.getPartList().get(postion);
                        if (currentIndexDto.getPartDTO() != null && part.getPartId().equals(currentIndexDto.getPartDTO().getPartId())) {
                            Message msg = new Message();
                            msg.what = ListMake;
                            msg.obj = mListView_atlast;
                            msg.arg1 = currentIndexDto.getCurrenPostion();
                            handler.sendMessage(msg);
                        }

                    }
                }
                if (firstLoadAD) {
                    firstLoadAD = !firstLoadAD;
                }
            }

        }

    }

    /**
     * Saved tab index, part and scroll position from the constructor; it is cleared after the
     * scroll is restored, on fragmentExit, and when page 0 is loaded.
     */
    private PartCurrentIndexDto currentIndexDto;


    @Override
    public void onDestroy() {
        if (mainViewPagerAdapter != null) {
            mainViewPagerAdapter = null;
        }
        System.gc();
        HomeSharedPrefreshUtil.getInstance().resetTurnAD();
        ADsArrangementManager.getInstance().setAdOrderIndex(0);
        super.onDestroy();
    }

    /**
     * 回到顶部及滑动监听
     *
     * @param mListView_atlast
     */
    private void newsListViewSetScrollListener(
            final MultiColumnListView mListView_atlast, final ImageView turnTop) {
        // The top button jumps to the first item and is shown only while the first visible item is
        // past position 0.
        turnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView_atlast.setSelectionFromTop(0, 0);
            }
        });
        mListView_atlast
                .setOnScrollListener(new PLA_AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(PLA_AbsListView view,
                                                     int scrollState) {
                    }

                    @Override
                    public void onScroll(PLA_AbsListView view,
                                         int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {
                        if (firstVisibleItem > 0) {
                            turnTop.setVisibility(View.VISIBLE);
                        } else {
                            turnTop.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!NetworkUtils.isNetworkAvailable(AppSystem.getInstance()
                .getContext())) {
            BaseToastV.getInstance(AppSystem.getInstance().getContext())
                    .showToastShort("\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
            view.onHeaderRefreshComplete();
        } else {
            if (mLbsManager != null) {
                CityInfoDto cityInfoDto = mLbsManager.getSelectCityManager().getSelectCity();
                if (cityInfoDto != null) {
                    lbsCode = cityInfoDto.getCode();
                } else {
                    lbsCode = "";
                }
            }
            // mainViewPagerAdapter and partListDTO are used without null checks, so this needs the
            // adapter to have been built.
            View mView = mainViewPagerAdapter.getView(currentIndex);
            String partid = "";
            try {
                partid = partListDTO.getPartList().get(currentIndex)
                        .getPartId();
                // The previous refresh time is read and formatted before it is overwritten with
                // the current time.
                String shareTime = HomeSharedPrefreshUtil.getInstance()
                        .getColumnRefreshTime(partid);
                String lastTime = DateUtils
                        .setCommentReplyTime_NoYear(
                                shareTime,
                                false);
                HomeSharedPrefreshUtil.getInstance().setColumnRefreshTime(new Date(), partid);//设置上次刷新时间
                view.setLastUpdated(lastTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RedPointManagement.getInstance().removeState(partid);
            concurrenceExcutor.appendTask(new RefreshNewTask(parentActivity,
                    currentIndex, partListDTO.getPartList(), mView, view, lbsCode));
            mPluginScrollView.hasNew(partid, 0);
            //更新一级栏目下二级栏目的红点数
            RedDotNumModel numModel = new RedDotNumModel();
            // The synced count is the column's level-one unread count minus this part's level-two
            // count as read after removeState; for example 7 and 3 give 4.
            numModel.setNum(RedPointManagement.getInstance().getNoReadByLevelOne(defaultPaperId)
                    - RedPointManagement.getInstance().getNoReadByLevelTwo(partid));
            //将新闻的二级栏目红点数据与Common组件的红点数据同步
            RedDotDataManager.getInstance().addRedNum("news", getParentId(), numModel);
            // The event lets a hidden instance, through onEventMainThread, clear the same part's
            // dot.
            if (!hidden) {
                SliditemTypeRedDotEvent event = new SliditemTypeRedDotEvent("", 0);
                event.setPageId(currentIndex);
                event.setPartId(partid);
                EventControler.getDefault().post(event);
            }
        }
    }

    /**
     * Set by a pull-up load and cleared again by the next orgData that binds a page with news.
     */
    private boolean partUpRefresh = false;

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        partUpRefresh = true;
        View mView = mainViewPagerAdapter.getView(currentIndex);
        try {
            concurrenceExcutor.appendTask(new LoadMoreTask(parentActivity, currentIndex,
                    partListDTO.getPartList(), mView, view, lbsCode));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doTaskOnPageSelected(int position) {
        currentIndex = position;
        if (null != partListDTO && null != partListDTO.getPartList()
                && partListDTO.getPartList().size() > currentIndex) {
            if (currentIndex > 0) { // 不统计第一个栏目的点击事件
                PartDTO dto = partListDTO.getPartList().get(currentIndex);
                DataCollectManager.collectData("0x0004",
                        "0x0009", dto == null ? null : dto.getPartId());
            }
        }
        mPluginScrollView.buttonSelected(position);
        handlerPager.removeMessages(lastId);
        handlerPager.sendEmptyMessageDelayed(position, 500);
        lastId = position;
    }

    /**
     * 加载当前页面的数据，和缓存新闻数据以及设置刷新
     *
     * @param position
     */
    private void changeData(int position) {
        // A page whose load flag is missing or false is loaded first.
        if (mainViewPagerAdapter.getLoadMap(position) == null
                || !mainViewPagerAdapter.getLoadMap(position)) {
            loadPart(position, mainViewPagerAdapter.getView(position));
        }
        // The refresh check uses the page at currentIndex, which doTaskOnPageSelected and orgData
        // set before posting the message.
        View mView = ((NewViewPagerAdapter) contentViewPager.getAdapter())
                .getView(currentIndex);
        // A tab marked as having new items triggers a header refresh of the page.
        if (mPluginScrollView.hasNew(currentIndex)) {
            PullToRefreshView mPullToRefreshView = (PullToRefreshView) mView
                    .findViewById(R.id.home_main_pull_refresh_view);
            if (null != mPullToRefreshView) {
                initPullToRefreshTask(mPullToRefreshView);
                mPullToRefreshView.headerRefreshing();
            }
        }
        // On page 0 the saved restore point is dropped.
        if(parentActivity != null){
        	changeScrollStateChanged();
        }
    }

    @Override
    public void fragmentExit() {
        super.fragmentExit();
        currentIndexDto = null;
        exit();
    }

    private void exit() {
        // With pending uploads, a dialog is shown where the left button cancels all uploads and
        // the right one only closes it; with none, nothing happens.
        int size = UpLoadService.getInstance().getTaskSize();
        if (size > 0) {
            final NewsDialog uploadDialog = new NewsDialog(parentActivity,
                    getString(R.string.close_should_interupt_), true);
            uploadDialog.setLeftMsg(getString(R.string.sure));
            uploadDialog.setRightMsg(getString(R.string.cancel));
            uploadDialog.setLeftButtonOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    uploadDialog.dismiss();
                    UpLoadService.getInstance().cancelAll();// 删除所有任务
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

    private void changeScrollStateChanged() {
        // Leaving the restore point only for pages other than 0 means that once page 0 is loaded,
        // the saved position is no longer applied.
        if (currentIndex == 0) {
            currentIndexDto = null;
        }
    }

    @Override
    public void doTaskonPageScrollStateChanged(int state) {
        // State 1 is the dragging state of a ViewPager, so the adapter's cached pages that are not
        // in use are cleared when a drag starts.
        if (state == 1) {
        	//在网络加载后，清除mainViewPagerAdapter中的recycle数据，即非索引的位置
            mainViewPagerAdapter.setClearRecycle();
        }

    }

    @Override
    public PartCurrentIndexDto getCurrentPart() {
        PartCurrentIndexDto currentIndexDto = null;
        if (currentIndex >= 0 && partListDTO != null && partListDTO.getPartList() != null && !partListDTO.getPartList().isEmpty()) {
            currentIndexDto = new PartCurrentIndexDto();
            currentIndexDto.setCurrenIndex(currentIndex);
            currentIndexDto.setPartDTO(partListDTO.getPartList().get(currentIndex));
            View mView = mainViewPagerAdapter.getView(currentIndex);
            if (mView != null) {
                MultiColumnListView mListView_atlast = (MultiColumnListView) mView
                        .findViewById(R.id.atlast_multi_listview);
                currentIndexDto.setCurrenPostion(mListView_atlast.getScrollY());
            }

        }
        return currentIndexDto;
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {
    }

    /**
     * ListMake scrolls the given list to arg1 and clears the restore point; HIDELOAD shows the
     * failure state. RefreshMake is 786 and HIDELOAD 1876, so the first part of the second test
     * holds for any HIDELOAD message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ListMake) {
                MultiColumnListView m = (MultiColumnListView) msg.obj;
                m.scrollTo(0, msg.arg1);
                currentIndexDto = null;
            } else if (RefreshMake != msg.what && HIDELOAD == msg.what) {
                showContentLoadFail();
            }
        }
    };

    /**
     * Checks the first-parts flag every 500 ms until it is true. It then shows the column through
     * initData when the column exists, or the no-data view otherwise, and stops reposting in both
     * cases.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            SharedPreferences shared = parentActivity.getSharedPreferences(
                    "startinitactivity", Activity.MODE_PRIVATE);
            if (shared.getBoolean("finish_firstParts", false) == true) {
                boolean exist = OneLevelColumnHelper.getInstance().isExists(defaultPaperId);
                if (exist) {
                    initData();
                    // Removes any copy of the runnable that is still queued, for example one
                    // posted by a second loading_ing call.
                    handler.removeCallbacks(runnable);
                } else {
                    netnotdate.setVisibility(View.VISIBLE);
                    contentViewPager.setVisibility(View.GONE);
                    mPluginScrollView.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                }
            } else {
                handler.postDelayed(this, 500);
            }
        }
    };

    //是否在当前界面
    private boolean hidden = false;

    /**
     * For a logged-in user with an activity, builds the earnings task through reflection, queues
     * it and sets the user's gold-news state to 1; the callback ignores the result.
     */
    void initGoldNewItem() {
        if (ILoginService.getIntance().isUserLogin()) {
            IGetNoUserEarnCallBack callback = new IGetNoUserEarnCallBack() {
                @Override
                public void doTaskWithData(List<String> result) {
                }
            };
            if (parentActivity != null) {
                // 调用反射
                BaseTask tasks = GoldReflection
                        .newInstanceGetNoUserEarnTask(parentActivity, callback);
                if (tasks != null) {
                    // 执行
                    concurrenceExcutor.addTask(tasks);
                    GoldNewsUtil.setUserGoldNewsState(ILoginService.getIntance()
                            .getLoginUserId(), 1);
                }
            }
        }
    }

    /**
     * 菜单栏显示是否有新消息
     *
     * @param mHasNoReadCount
     */
    @Override
    public void setMenuIconDot(int mHasNoReadCount) {
    }

    @Override
    public void onClick(View v) {
        // Only the club view added in initView opens the club popup, and only when the club
        // component exists.
        if (v == clubMore && mStartClub != null) {
            mStartClub.showPop(parentActivity, v, assocationId, squareId, squareName);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        if (!hidden) {
            // 去除控件
            ((IActivityLayout) this.getActivity()).addActivityView(null);
        }

        super.onHiddenChanged(hidden);
    }

    /**
     * Only a hidden instance reacts, so the visible one that posted the event from onHeaderRefresh
     * does not clear its own dot twice.
     */
    public void onEventMainThread(SliditemTypeRedDotEvent event) {
        if (hidden) {
            // The partId carried by the event identifies the sub-column whose red dot is cleared.
            String partid = event.getPartId();
            RedPointManagement.getInstance().removeState(partid);
            mPluginScrollView.hasNew(partid, 0);
        }
    }
}
