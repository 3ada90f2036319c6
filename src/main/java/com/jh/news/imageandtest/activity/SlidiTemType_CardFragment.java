/*
 * Shows one news column as swipeable pages, one page per part, with a tab strip above them and a
 * pull-to-refresh news list on each page. The part list comes from the local database for the
 * column and city code, or from the network through GetFirstPage when nothing is cached;
 * initMainAdapter then wires the pager, tabs and page-change listener. Selecting a page queues a
 * debounced message whose handler loads that page once, through loadPart and a RefreshPartTask.
 * Pull-down and pull-up queue RefreshNewTask and LoadMoreTask on a three-worker executor, and both
 * report to doTaskSuccess, which rebinds the page's list adapter. currentIndex, partListDTO and
 * mainViewPagerAdapter are shared by all of these paths, and onCreate must run before onCreateView
 * because it sets parentActivity and the executor.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.DependencyManage.GoldNewsUtil;
import com.DependencyManage.GoldReflection;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.clubinterfacecomponent.IStartClubActivity;
import com.jh.collect.manager.DataCollectManager;
import com.jh.commercia.event.RedPointEvent;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.about.view.PullToRefreshView.OnFooterRefreshListener;
import com.jh.common.about.view.PullToRefreshView.OnHeaderRefreshListener;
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
import com.jh.net.NetworkUtils;
import com.jh.news.com.utils.Configure;
import com.jh.news.com.utils.NewsApplication;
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
import com.jh.news.v4.HomeCardDataAdapter;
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
import com.jh.news.v4.TurnViewPagerAdapter;
import com.jh.news.v4.ads.ADsArrangementManager;
import com.jh.news.v4.newui.RedPointManagement;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;
import com.jh.templateinterface.event.SliditemTypeRedDotEvent;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.util.LogUtil;
import com.jh.utils.LoadPicManager;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnCallBack;
import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.AdsSubmitResultCallBackManager;
import com.jinhe.publicAdvertisementInterface.interfaces.IAdsSubmitCallBack;
import com.pelmedor.PlacerTemplateInterface.Interface.IPlacerExternal;
import com.pelmedor.commonlib.R;
import com.pelmedor.publishinterface.interfaces.IStartPublishActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the pager adapter's page-load callback, the pager listener's page-selected and
 * scroll-state callback, the pull view's header and footer listener, and the click listener for
 * the optional club menu view.
 */
public class SlidiTemType_CardFragment extends BaseFragment implements
        NewViewPagerAdapter.ILoadProNextPartInfo,
        MainViewPagerLisener.IDoTaskOnPageSelected,
        OnHeaderRefreshListener, OnFooterRefreshListener,OnClickListener {
	 /**
	  * Message code the handler answers by clearing isExit.
	  */
	 public static final int EXITAPPLICATION  = 1000;
	 /**
	  * Message code the handler answers with showContentLoadFail; RefreshNewTask sends it 50 ms
	  * late when a refresh comes back empty.
	  */
	 private static final int HIDELOAD = 1876;
	 /**
	  * Request code checked in onActivityResult; together with RESULT_OK it routes the returned
	  * extras to notifyCardData.
	  */
	 public static final int REQUEST_CODE_GO_TO_NEWS_CONTENT = 5000;
	 /**
	  * fragment 不在显示时，置为true
	  */
	 private boolean hidden;
	 /**
	  * Request code handed to the login screen when an anonymous user taps the contributor button.
	  */
	 private static final int START_PUBLISH_ACTIVITY = 1000;
	 /**
	  * Looked up in onCreate from the component registry. When it is null, startPublishActivity
	  * does nothing and the contributor buttons stay hidden.
	  */
	 private IStartPublishActivity mStartPublishActivity;
	 /**
	  * What-code of the last pending page-change message, so the next selection can remove it
	  * before queuing its own.
	  */
	 private int lastId;
	 /**
	  * Inflated only when flag is 1; onClick compares the clicked view against it.
	  */
	 private View clubMore;
	/**
	 * Keeps the carousel slots of the old hot list in the freshly fetched list by mutating newHots
	 * in place; both refresh tasks call it through rearrangeHotsNews. Old entries at index 1 and,
	 * when there are more than two, the last index are kept if their news id equals the constant
	 * below. Example: old list of four with matches at 1 and 3, new list [a,b,c] gives
	 * [a,m1,b,c,m3]; a new list [a] gives [a,m1,m3].
	 */
	protected void rearrangeHotsInfo(PartDTO targetPart, List<HotSpotNewsDTO> newHots) {
	    List<HotSpotNewsDTO> oldHots = targetPart.getHotSpot();
	    // An empty or null new list clears the part's stored turn-ads flag and gets nothing
	    // inserted.
	    if(newHots == null || newHots.size() == 0){
	        HomeSharedPrefreshUtil.getInstance().setPartHasTurnADs(
	                targetPart.getPartId(), false);
	        return;
	    }
	        int size = newHots.size();
	        // Nothing to carry over when the part had no previous hot list.
	        if(oldHots == null || oldHots.size() == 0){
	            return;
	        }
	        List<HotSpotNewsDTO> ads = new ArrayList<HotSpotNewsDTO>();
	        HotSpotNewsDTO hot1 = null;
	        HotSpotNewsDTO hot2 = null;
	        // With exactly two old entries only index 1 is checked, since it is also the last
	        // entry.
	        if(oldHots.size() == 2){
	            hot1 = oldHots.get(1);
	        }else if(oldHots.size() > 2){
	            hot1 = oldHots.get(1);
                hot2 = oldHots.get(oldHots.size() - 1);
	        }
	        //判断是否存在广告
	        if(hot1 != null && "00000000-0000-0000-0000-000000000000".equalsIgnoreCase(hot1.getNewsId())){
	            ads.add(hot1);
	        }
	        if(hot2 != null && "00000000-0000-0000-0000-000000000000".equalsIgnoreCase(hot2.getNewsId())){
	            ads.add(hot2);
	        }
	        // A single new entry gets the kept entries appended; longer lists get the first one at
	        // index 1 and the second one at the end.
	        if(size == 1 && ads.size() > 0 ){
	            newHots.addAll(ads);
	        }else if(size > 1){
	            if(ads.size() == 1){
	                newHots.add(1, ads.get(0));
	            }else if(ads.size() == 2){
                    newHots.add(1, ads.get(0));
                    newHots.add(ads.get(1));
	            }
	        }
	    }
    /**
     * Drops the saved restore position before the upload prompt, so a later rebuild starts from
     * the default page.
     */
    @Override
    public void fragmentExit() {
        super.fragmentExit();
        currentIndexDto = null;
        exit();
        
    }
    /**
     * 退出碎片
     */
    private void exit(){
        // Prompts only while uploads are queued. Confirming cancels every upload, and declining
        // resets isExit.
        if (UpLoadService.getInstance().getTaskSize() > 0) {
            final NewsDialog uploadDialog = new NewsDialog(parentActivity,
                    getString(R.string.close_should_interupt_), true);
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
                    isExit = false;
                }
            });

            uploadDialog.show();
        }
    }


    /**
     * 定时发送轮播切换消息
     */
    private class ScrollTask extends TimerTask {
        int currentItem = 0;

        public int getCurrentItem() {
            return currentItem;
        }

        public void setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
        }

        @Override
        public void run() {
            // Locks the fragment itself, the same monitor as the synchronized cancelTimer and
            // resumeTimer, so a tick cannot interleave with a timer restart.
            synchronized (SlidiTemType_CardFragment.this) {
                if (mainViewPager != null && mainViewPager.getAdapter() != null) {
                    View view = ((NewViewPagerAdapter) mainViewPager.getAdapter())
                            .getView(currentIndex);
                    if (view != null) {
                        ListView listview = (ListView) view
                                .findViewById(R.id.home_main_pager_newslistview);
                        if (listview != null && listview.getAdapter() != null
                                && listview.getAdapter().getCount() > 0
                                && listview.getFirstVisiblePosition() == 0) {
                            if (listview.getAdapter() != null
                                    && ((HomeCardDataAdapter) listview.getAdapter())
                                            .getPager() != null) {
                                HomeCardDataAdapter adapter = (HomeCardDataAdapter) listview
                                        .getAdapter();
                                adapter.setRefreshCurrent(new HomeCardDataAdapter.IRefreshCurrentIndex() {

                                    @Override
                                    public void refreshCurrent(int index) {
                                        setCurrentItem(index);
                                    }
                                });
                            }
                        }
                    }
                }
                // Rereads currentItem because the refreshCurrent callback registered above may
                // have overwritten it. Example: the adapter reports 2, and the message carries 3.
                currentItem = getCurrentItem();
                currentItem++;
                Message message = handler.obtainMessage();
                message.what = SWITCHIAMGE;
                message.arg1 = currentItem;
                handler.sendMessage(message);
            }
        }

    }

	/**
	 * Main-thread handler shared with HomeCardDataAdapter, which gets it in doTaskSuccess.
	 * ListMake messages carry a ListView in obj and a row in arg1 and scroll that list to the row.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SWITCHIAMGE) {
				// 轮播切换消息不做处理
			} else if (msg.what == EXITAPPLICATION) {
				isExit = false;
			} else if (HIDELOAD == msg.what) {
                showContentLoadFail();
            }else if(msg.what == ListMake){
                ListView mNewsListView = (ListView)msg.obj;
                mNewsListView.setSelection(msg.arg1);
            }
		}
	};
	/**
	 * City code from the location component, or empty when no city is selected. Every database
	 * read and network task receives it, so cached parts are kept per city code.
	 */
	private String lbsCode = "";
    private final static int SWITCHIAMGE = 1005;

    /**
     * Order type passed to every part task; startPublishActivity also uses it as the fallback type
     * when no part is loaded.
     */
    private int TYPE = 2;
    /**
     * Index of the selected page. Page selection sets it, doTaskSuccess remaps it when the part
     * set changes, initMainAdapterOrListener clamps it, and onResume resets it to 0 when the user
     * changes.
     */
    private int currentIndex = 0;
    private boolean partDownRefresh = false;
    /**
     * Set by a footer refresh. doTaskSuccess then only notifies the existing adapter, so the list
     * keeps its scroll position, and clears the flag again.
     */
    private boolean partUpRefresh = false;
    private boolean isExit = false;
    private ListView newsListView;
    private PartListDTO partListDTO;
    /**
     * With startTime as the first delay, the carousel timer ticks at 1 s, 6 s, 11 s and so on
     * after each resumeTimer.
     */
    private int delay = 5000; // 延迟
    private int startTime = 1000;
    private ILBSInterfaceManager mLbsManager;
    /**
     * A java.util.Timer despite the name. A cancelled Timer rejects new schedules, so resumeTimer
     * builds a fresh one each time.
     */
    private Timer scheduledExecutorService;
    private NewHomeViewPagerAdapter mainViewPagerAdapter;
    private Button contributor, quanzi;
    /**
     * Guards item clicks against re-entry: it is false while one click is handled and true again
     * afterwards.
     */
    private boolean onItemClick = true;
    private boolean homeClick = false;
    private boolean is = true;
    private IStartClubActivity mStartClub;
    /**
     * Anonymous users log in first, and the success callback then opens the publish screen.
     * Logged-in users open it directly.
     */
    View.OnClickListener contributorListener = new OnClickListener() {

        @Override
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
     * Global loading overlay. Every page view carries it as a tag under InLoading_ll so the tasks
     * can hide it.
     */
    private LinearLayout loading;
    private LinearLayout netnotdate;
    HomeCardDataAdapter homeDataAdapter;
    private LinearLayout linearLayout;
    private ChildViewPager mainViewPager;

    private String defaultPaperId;
    private MainViewPagerLisener mainViewPagerListener;
    /**
     * Lets only the first load of page 0 show the global overlay.
     */
    private boolean firstIn = true;
    private final int listViewCount = 0;
    private String uiStyle;
    private PluginScrollViewNew mPluginScrollView;
    private Activity parentActivity;
    private Animation loadAnimation;
    /** 登录用户标识 */
    private Object currentUserId;

    boolean IsContributor;// 是否显示投稿

    /**
     * When set, initMainAdapter and doTaskSuccess cut the part list down to this single part.
     */
    private PartDTO partDto;

    /**
     * Saved page index, part and list row used to restore the view. It is cleared after the first
     * pull-down success, on fragmentExit, and when page 0 becomes current.
     */
    private PartCurrentIndexDto currentIndexDto;

    private String strTitle;

    private int hasNoRead;
    /**
     * Set whenever a part list arrives from the database or the network. The first load of the
     * current page then starts one header refresh and clears it, so cached content still gets
     * fetched again.
     */
    private boolean needRefresh = false;
    /**
     * Makes the first doTaskSuccess skip notifyTurnNewsAdapter.
     */
    private boolean firstLoadAD = true;
    /**
     * A value of 1 makes initView add the club menu view to the host activity.
     */
    private int flag;
    private String squareId;
    private String squareName;
    private String assocationId;
	
	/**
	 * getActivity is still null before the fragment is attached, so onCreate fills parentActivity
	 * when it is missing.
	 */
	public SlidiTemType_CardFragment(String DefaultPaperId, int TYPE,
			boolean IsContributor, PartDTO partDto) {
		super();
		setParentId(DefaultPaperId);

		this.defaultPaperId = DefaultPaperId;
		this.TYPE = TYPE;
		this.parentActivity = getActivity();
		this.IsContributor = IsContributor;
		this.partDto = partDto;

	}

    /**
     * Also carries the position to restore and the club identifiers used by the club menu popup.
     */
    public SlidiTemType_CardFragment(String DefaultPaperId, PartCurrentIndexDto currentIndexDto, String strTitle,
                                     int TYPE, int hasNoRead, boolean IsContributor, int flag, String squareId, String squareName,
                                     String assocationId) {
        super();
        setParentId(DefaultPaperId);
        this.currentIndexDto = currentIndexDto;
        this.strTitle = strTitle;

        this.defaultPaperId = DefaultPaperId;
        this.TYPE = TYPE;
        this.parentActivity = getActivity();
        this.hasNoRead = hasNoRead;
        this.IsContributor = IsContributor;
        this.flag = flag;
        this.squareId = squareId;
        this.squareName = squareName;
        this.assocationId = assocationId;
    }

	/**
	 * Leaves the column id null and the type at its default of 2.
	 */
	public SlidiTemType_CardFragment() {
		super();

	}

    /**
     * Bus callback that puts the unread count of the part named in the event on its tab.
     */
    public void onEventMainThread(RedPointEvent event){
        hasNews(event.getPartId());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventControler.getDefault().register(this);
    	if(parentActivity==null){
    		parentActivity=getActivity();
    	}
    	
    	NewsApplication.getInstance().setfaceTheme(null);
        super.onCreate(savedInstanceState);
        mStartPublishActivity = (IStartPublishActivity) ImplerControl.getInstance().getImpl(
                "publish", "IStartPublishActivity", null);
        concurrenceExcutor = new ConcurrenceExcutor(3);
        initGoldNewItem();
        // Both image-loading settings must read 0 before always-load is set to 1.
        if (LoadPicManager.getLoadImageType_noAlways(parentActivity) == 0) {
            if (LoadPicManager.getLoadImageType_onlywifi(parentActivity) == 0) {
                LoadPicManager.setLoadPicWhenReadNews_always(parentActivity, 1);
            }
        }
        // Reads layoutType from the appId.xml asset into uiStyle.
        uiStyle = AppSystem.getInstance().readXMLFromAssets("appId.xml","layoutType");
        mLbsManager = (ILBSInterfaceManager) ImplerControl.getInstance().getImpl("lbscomponent", "ILBSInterfaceManager", null);
        if (mLbsManager != null) {
            // Keeps the empty default code when no city is selected.
            CityInfoDto cityInfo = mLbsManager.getSelectCityManager().getSelectCity();
            if (cityInfo != null )
                lbsCode = cityInfo.getCode();
        }
        mStartClub = (IStartClubActivity) ImplerControl.getInstance().getImpl(
                "clubComponent", "IStartClubActivity", null);
    }

    /**
     * Runs only for a logged-in user with an activity present. The reflected task may be null, and
     * in that case nothing is queued and the gold-news state is not recorded. The callback ignores
     * the returned list.
     */
    void initGoldNewItem() {
        if (ILoginService.getIntance().isUserLogin()) {// 获取无痕迹用户奖励金币
            IGetNoUserEarnCallBack getNoUserEarnCallBack = new IGetNoUserEarnCallBack() {
                @Override
                public void doTaskWithData(List<String> tasks) {
                }
            };
            if (parentActivity != null) {
                BaseTask getNoUserEarnTask = GoldReflection.newInstanceGetNoUserEarnTask(
                        parentActivity, getNoUserEarnCallBack);
                if (getNoUserEarnTask != null) {
                    concurrenceExcutor.addTask(getNoUserEarnTask);
                    GoldNewsUtil.setUserGoldNewsState(ILoginService.getIntance()
                            .getLoginUserId(), 1);
                }
            }
        }
    }

    /**
     * After inflating, the startup flag decides the path. When the flag is set, the column loads
     * if it exists and otherwise the no-data view shows. When it is not set, loading_ing shows the
     * overlay and polls the flag. initView has to run first because the other steps use the views
     * it looks up.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.activity_news_type_list,
				null);
		
		initView(rootview);
		hidden = false;
		loading = (LinearLayout) rootview.findViewById(R.id.InLoading_ll);
		SharedPreferences sp = parentActivity.getSharedPreferences(
				"startinitactivity", Context.MODE_PRIVATE);
		if (sp.getBoolean("finish_firstParts", false)) {
			boolean exit = OneLevelColumnHelper.getInstance().isExists(
					defaultPaperId);
			if (exit) {
				initData();
			} else {
				netnotdate.setVisibility(View.VISIBLE);
			}
		} else {
			loading_ing(loading);
		}

		return rootview;
	}

	/**
     * onDestroyView中注销，在onCreate注册
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventControler.getDefault().unregister(this);
        cancelTimer();
    }
	
    /**
     * The message code is the page index itself, and it is debounced by doTaskOnPageSelected. Any
     * exception thrown by changeData is printed and swallowed.
     */
    private Handler handlerPager = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try{
            changeData(msg.what);
            }catch(Exception e){
                e.printStackTrace();
            }
        };
    };


    /**
     * Keyed by ad id, an underscore and the current user id. For example, ad "x" for user "u" is
     * stored under "x_u".
     */
    private Map<String,Boolean> advertiseMap;
    /**
     * Registers a callback whose success path records the ad under the current user and also
     * updates the userId field. Failures are only logged.
     */
    void initAdvertise() {
		advertiseMap = new HashMap<String, Boolean>();
		AdsSubmitResultCallBackManager.getInstance().setCurrentActivity(
				new IAdsSubmitCallBack() {
					
					@Override
					public void loadAdsSuccess(String ADId) {
						userId = ContextDTO.getUserId();
						advertiseMap.put(ADId+"_"+userId,true);
					}
					
					@Override
					public void loadAdsSuccessOO(AdsSubmitRequestDTO mAds) {
						
					}
					
					@Override
					public void loadAdsFailed(String errMsg) {
						LogUtil.println("errMsg:"+errMsg);
					}
				});
	}
	
	/**
	 * quitFullScreen needs parentActivity, so this depends on onCreate having run. In club mode
	 * the host activity must implement IActivityLayout, because it is cast to that type.
	 */
	private void initView(View rootview) {
		
        quitFullScreen();
		initViewById(rootview);
        if (flag == 1) {
            clubMore = View.inflate(parentActivity, R.layout.club_setting_more, null);
            ((IActivityLayout)parentActivity).addActivityView(clubMore);
            clubMore.setOnClickListener(this);
        }
		
	}


	/**
	 * Exceptions, such as a tab strip that has not been built yet, are printed and swallowed.
	 */
	@Override
	public void hasNews(String hasNewPartId) {
	    try {
	        int count = RedPointManagement.getInstance().getNoReadByLevelTwo(hasNewPartId);
            mPluginScrollView.hasNew(hasNewPartId, count);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * The column must exist locally and pass isHasAuthority on the placer menu items, which are
     * null when that component is absent. Otherwise the no-data view replaces the pager and tabs.
     */
    private void initData() {
		List<Object> mJhMenuitemList = null;
		IPlacerExternal mPlacerExternal = (IPlacerExternal)ImplerControl.getInstance().getImpl("placerTemplate", "IPlacerExternal", null);
    	if(mPlacerExternal != null){
    		mJhMenuitemList = mPlacerExternal.getJHMenuItemByPartId(defaultPaperId);
    	}
    		boolean exit = OneLevelColumnHelper.getInstance().isExists(defaultPaperId);
			if (exit && isHasAuthority(mJhMenuitemList)) {
				getData(getDefaultPaperId());
			    
			} else {
			    netnotdate.setVisibility(View.VISIBLE);
			    mainViewPager.setVisibility(View.GONE);
			    mPluginScrollView.setVisibility(View.GONE);
			    linearLayout.setVisibility(View.GONE);
			}
	}
	
	

    /**
     * Clears and refills the list inside partListDTO when a single part is fixed, and reuses the
     * pager adapter between calls. The page listener is attached before setCurrentItem, so the
     * jump reaches doTaskOnPageSelected whenever it changes the page.
     */
    private void initMainAdapter() {
        List<PartDTO> part = partListDTO.getPartList();
        if(partDto != null){
            part.clear();
            part.add(partDto);
        }
		if (mainViewPagerAdapter == null) {
			mainViewPagerAdapter = new NewHomeViewPagerAdapter(part, parentActivity,
					defaultPaperId);
		}
		mainViewPagerAdapter.setParts(part);
		if (noParts(part)) {
		    mPluginScrollView.setVisibility(View.GONE);
		    linearLayout.setVisibility(View.GONE);
		    showContentLoadFail();
		} else {

		    mPluginScrollView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            mainViewPagerAdapter.setViewId(R.layout.home_main_card_pager);
            
            mainViewPagerAdapter.setLoadInfo(this);
            mainViewPager.setAdapter(mainViewPagerAdapter);

            // The saved index is reused only while it is in range and the part there still has the
            // saved id. Example: index 2 was saved for part X, and the list now has X at 2, so
            // currentIndex becomes 2; otherwise it stays unchanged.
            if(currentIndexDto != null && partListDTO.getPartList().size() > currentIndexDto.getCurrenIndex()){
                PartDTO current = partListDTO.getPartList().get(currentIndexDto.getCurrenIndex());
                if(currentIndexDto.getPartDTO() != null && current.getPartId().equals(currentIndexDto.getPartDTO().getPartId())){
                    currentIndex = currentIndexDto.getCurrenIndex();
                }
            } 
            
            List<ReturnPartDTO> partTestList = new ArrayList<ReturnPartDTO>();
            for (PartDTO partDTO : part) {
                ReturnPartDTO returnParts = new ReturnPartDTO();
                returnParts.setPartName(partDTO.getPartName());
                returnParts.setPartId(partDTO.getPartId());
                partTestList.add(returnParts);
            }
            mPluginScrollView.setTestList(partTestList);
            mPluginScrollView.setViewPager(mainViewPager);
            if(hideHorScrollView(partListDTO.getPartList())){ //当频道只有一个不显示标签
                mPluginScrollView.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }else{
                linearLayout.setVisibility(View.VISIBLE);
                mPluginScrollView.setVisibility(View.VISIBLE);
            }
            // Index 0 needs no explicit tab selection.
            if(currentIndex > 0){
                mPluginScrollView.buttonSelected(currentIndex);
            }
            if (mainViewPagerListener == null) {
                mainViewPagerListener = new MainViewPagerLisener();
            }
            mainViewPagerListener.setDoTask(this);
            mainViewPager.setOnPageChangeListener(mainViewPagerListener);
            mainViewPager.setCurrentItem(currentIndex);

        }
	}

	/**
	 * True only for exactly one part. An empty list gives false and is handled by noParts.
	 */
	private boolean hideHorScrollView(List<PartDTO> data){
	    boolean isHide = false;
	    if(data.size() == 1){
	        isHide = true;
	    }
	    return isHide;
	}
	
    /**
     * Also treats a single part with a blank name and no default news as empty. doTaskSuccess
     * blanks the fixed part's name, so a fixed part without news counts as empty. getDefaultNews
     * must not be null here.
     */
    private boolean noParts(List<PartDTO> part) {
        if (part == null || part.size() == 0
                || (part != null && part.size() == 1 
                    && TextUtils.isEmpty(part.get(0).getPartName())
                &&part.get(0).getDefaultNews().size() == 0)) {
            return true;
        }else {
            return false;
        }

    }
	
	/**
	 * A null argument falls back to the part at currentIndex. New ads are merged into the hot list
	 * unless the part is already flagged as having turn ads and really holds one. The carousel and
	 * list adapters are then refreshed on the page at currentIndex, so callers must pass that
	 * page's part.
	 */
	private void notifyTurnNewsAdapter(PartDTO part1) {
	    List<AdvertiseResponseDTO> ads = ADsArrangementManager.getInstance().getPartTurnADs();
        PartDTO part = part1;
	    if (part1 == null) {
	        if (partListDTO != null && partListDTO.getPartList() != null && partListDTO.getPartList().size() > currentIndex) {
                part = partListDTO.getPartList().get(currentIndex);
            }
	    }
	    if (part != null) {
	        List<HotSpotNewsDTO> hots = part.getHotSpot();
            // hasHotsNews is evaluated first, so hasADs never walks a null hot list.
            if(hasHotsNews(part) && !(HomeSharedPrefreshUtil.getInstance().getPartHasTurnADs(part.getPartId()) && hasADs(part))){
                ADsArrangementManager.getInstance().setHotNews(ads,hots,part);
                if (mainViewPager != null && mainViewPager.getAdapter() != null) {
                    View view = ((NewViewPagerAdapter) mainViewPager.getAdapter()).getView(currentIndex);
                    if (view != null) {
                        ListView listview = (ListView) view.findViewById(R.id.home_main_pager_newslistview);
                        if (listview != null && listview.getAdapter() != null && listview.getAdapter().getCount() > 0) {
                            if(((HomeCardDataAdapter) listview.getAdapter()).getPager() != null){
                                TurnViewPagerAdapter turnPager = (TurnViewPagerAdapter) ((HomeCardDataAdapter) listview.getAdapter()).getPager().getAdapter();
                                turnPager.setParts(hots);
                                turnPager.notifyDataSetChanged();
                            }
                            ((HomeCardDataAdapter) listview.getAdapter()).setDataList(part);
                            ((HomeCardDataAdapter) listview.getAdapter()).notifyDataSetChanged();
                        }
                    }
                }
            }
        }
	}

	/**
	 * True as soon as one hot entry has a non-null ad id that differs from the constant. The hot
	 * list must not be null.
	 */
	public boolean hasADs(PartDTO part) {
	    List<HotSpotNewsDTO> hots = part.getHotSpot();
	    boolean hasADs = false;
        for (HotSpotNewsDTO hotSpotNewsDTO : hots) {
            String adId = hotSpotNewsDTO.getADId();
            if(adId != null && !"00000000-0000-0000-0000-000000000000".equalsIgnoreCase(adId)){
                hasADs = true;
                break;
            }
        }
        return hasADs;
    }

    public boolean hasHotsNews(PartDTO part){
	    boolean hasHotsNews = true;
	    if(part.getHotSpot() == null || part.getHotSpot().size() == 0){
            hasHotsNews = false;
        }
	    return hasHotsNews;
	}

	/**
	 * Leaves the cancelled Timer in the field; resumeTimer replaces it.
	 */
	private synchronized void cancelTimer() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.cancel();
			scheduledExecutorService.purge();
		}
	}

	/**
	 * Each call discards the old Timer and schedules a new ScrollTask after startTime, then every
	 * delay milliseconds.
	 */
	private synchronized void resumeTimer() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.cancel();
			scheduledExecutorService.purge();
		}
		scheduledExecutorService = new Timer();
		scheduledExecutorService.schedule(new ScrollTask(), startTime, delay);
	}

	/**
	 * Tags the page like getLoadPartInfo does, hides the failure views, and starts the page's
	 * header refresh with its loading spinner. The retry path reaches it through RefreshData.
	 */
	private void getPartInfo(int position, View view) {
		view.setTag(Integer.valueOf(currentIndex));
		view.setTag(R.id.InLoading_ll, loading);
		showContentLoadSuccess();
		if(mainViewPagerAdapter != null){
		    View mView = mainViewPagerAdapter.getView(position);
		    if(mView != null){
		        PullToRefreshView pull = (PullToRefreshView)mView.findViewById(R.id.home_main_pull_refresh_view);
		        pull.headerRefreshing();
		        mView.findViewById(R.id.vpItemLoading).setVisibility(View.VISIBLE);
		        mView.findViewById(R.id.vpItemLoadingImg).startAnimation(
		                AnimationUtils.loadAnimation(AppSystem.getInstance().getContext(),
		                        R.anim.loading_anim));
		    }
		}
	
	}

	/**
	 * Click handler for a page's no-data view. It retries only while a network is available and
	 * otherwise shows a toast.
	 */
	private class RefreshData implements OnClickListener {
		private int position;
		private View view;

		public RefreshData(int position, View view) {
			this.position = position;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			if(!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())){
                BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("当前网络连接不可用");
            }else{
                getPartInfo(position, view);
            }
		}
	}

	/**
	 * 下拉刷新任务 //更新数据
	 */
	private class RefreshNewTask extends RefreshPartTask {

        public RefreshNewTask(Context context, int position, List<PartDTO> parts, View view,
				PullToRefreshView partPullToRefreshView,String lbsCode) {
			super(context, position, parts, view, partPullToRefreshView,
					defaultPaperId, TYPE,lbsCode);
			
		}

		@Override
		protected void rearrangeHotsNews(PartDTO targetPart, List<HotSpotNewsDTO> newHots) {
		    rearrangeHotsInfo(targetPart, newHots);
		}
		@Override
		protected void doTaskSuccess(List<PartDTO> preParts,
				List<PartDTO> parts, int position, boolean flag, boolean hasChangePart ,List<ReturnNewsDTO> editList) 
		{
			setTwoLevelNotFirstIn(parts, position);
			homeClick = false;
			// isEmptyData comes from the base task. In the empty case the overlay is hidden, and
			// the failure views appear 50 ms later when the list is null or the part's default
			// news list is present but empty.
			if (!isEmptyData) {
				SlidiTemType_CardFragment.this.doTaskSuccess(preParts, parts,
						position, flag,hasChangePart);
			}else{
				loading_finish(loading);
				if (parts != null) {
					// The position the task was built with is assumed to be valid in the returned
					// list.
					PartDTO part = parts.get(position);
					if (part.getDefaultNews() != null
							&& part.getDefaultNews().isEmpty()) {
						handler.sendEmptyMessageDelayed(HIDELOAD, 50);
					}
				}else{
					handler.sendEmptyMessageDelayed(HIDELOAD, 50);
				}
			}
			 if (parts != null) {
			     initMainAdapterOrListener(parts);
			 }
			 currentIndexDto = null;
		}
		/**
		 * super.fail runs first. The error text "no_net" selects the network message, and any
		 * other text gets the generic one.
		 */
		@Override
        public void fail(String errorMessage) {
		    super.fail(errorMessage);
		    String msg = "获取数据失败";
            if("no_net".equalsIgnoreCase(errorMessage)){
                msg = "网络连接失败，请检查网络";
            }
		    Toast.makeText(parentActivity, msg, Toast.LENGTH_SHORT).show();
		};
	}
	/**
	 * Pull-up load of more news for the current page. Success goes straight to the shared
	 * doTaskSuccess with the task's message flag.
	 */
	private class LoadMoreTask extends LoadMoreNewsTask {

		public LoadMoreTask(Context context, int position, List<PartDTO> parts,
				View view, PullToRefreshView partPullToRefreshView,String lbsCode) {
			super(context, position, parts, view, partPullToRefreshView,
					defaultPaperId, TYPE,lbsCode);
		}

		@Override
		protected void rearrangeHotsNews(PartDTO targetPart, List<HotSpotNewsDTO> newHots) {
		    rearrangeHotsInfo(targetPart, newHots);
		}
		
		@Override
		protected void doTaskSuccess(List<PartDTO> preParts,
				List<PartDTO> parts, int position, boolean hasMessage,
				 boolean hasChangePart ,List<ReturnNewsDTO> editList) {
			SlidiTemType_CardFragment.this.doTaskSuccess(preParts, parts,
					position, hasMessage, hasChangePart);
		}

		@Override
		public void fail(String errorMessage) {
		    super.fail(errorMessage);
		    String msg = "获取数据失败";
		    if("no_net".equalsIgnoreCase(errorMessage)){
		        msg = "网络连接失败，请检查网络";
		    }
		    Toast.makeText(parentActivity, msg, Toast.LENGTH_SHORT).show();

		};
	};

    /**
     * The back-to-top button is visible only while the first visible row is past 0, and tapping it
     * jumps to row 0. The Configure flags are static and shared beyond this list.
     */
    private void newsListViewSetScrollListener(final ListView newsListView, final ImageView turntoptop) {
        turntoptop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                newsListView.setSelection(0);
            }
        });
        newsListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Trace with header refresh off, hotSpotVisible true and isQieHuan false: the
                // first scroll past row 0 posts COLUMNGONE and then re-arms hotSpotVisible below,
                // the second posts once more, and later scrolls post nothing.
                if (!Configure.isHeaderRefreshBoolean && firstVisibleItem > 0 && Configure.hotSpotVisible) {
                    handler.sendEmptyMessage(COLUMNGONE);
                    Configure.hotSpotVisible = false;
                }
                if (firstVisibleItem > 0) {
                    if (Configure.isQieHuan == false) {
                        Configure.isHeaderRefreshBoolean = false;
                        Configure.hotSpotVisible = true;
                        Configure.isQieHuan = true;
                    }
                    turntoptop.setVisibility(View.VISIBLE);
                } else {
                    turntoptop.setVisibility(View.GONE);

                }
            }
        });
    }

    public static final int COLUMNGONE = 10;

	/**
	 * Both listeners are this fragment, so every page's pull view calls onHeaderRefresh and
	 * onFooterRefresh.
	 */
	private void initPullToRefreshTask(PullToRefreshView mPullToRefreshView) {
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}

	private String getDefaultPaperId() {
		return defaultPaperId;
	}

	/**
	 * A non-empty cached list for this column and city is shown at once and marked for a network
	 * refresh. Anything else falls back to a network fetch.
	 */
	private void getData(String paperId) {
		partListDTO = PartListDBHelper.getInstance().getPartListDTO(paperId, lbsCode);
		long last_intoNewsApptime = HomeSharedPrefreshUtil.getInstance()
				.getLastIntoAppTime();

		if (partListDTO != null && partListDTO.getPartList() != null
				&& partListDTO.getPartList().size() != 0) {
		    needRefresh = true;
			initMainAdapter();
		} else {
			getFirstPage();
		}
	}


	/**
	 * The quotient is whole days. For example, 49 hours gives 2, and the
	 * result is true only when strictly greater than diff.
	 */
	private boolean moreThanADay(long last_into_app, int diff) {
		long currentTime = System.currentTimeMillis();
		long days = (currentTime - last_into_app) / 24 / 60 / 60 / 1000;

		if (days > diff) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The contributor button looked up here is the column-level one; loadPart handles the per-page
	 * buttons.
	 */
	private void initViewById(View rootview) {
		mPluginScrollView = (PluginScrollViewNew) rootview.findViewById(R.id.horizontalScrollView);
		linearLayout = (LinearLayout) rootview.findViewById(R.id.linearlayout);
		netnotdate = (LinearLayout) rootview.findViewById(R.id.netnotdate);
		mainViewPager = (ChildViewPager) rootview.findViewById(R.id.mainViewPager);
		contributor = (Button) rootview.findViewById(R.id.contributor);
		contributor.setOnClickListener(contributorListener);
		
	}


	
	/**
	 * 跳转到投稿页面
	 */
	private void startPublishActivity() {
		String partId = "00000000-0000-0000-0000-000000000000";
		int lvtwopartType = TYPE;
		if(partListDTO != null){
		    if(partListDTO.getPartList() != null && partListDTO.getPartList().size() > 0){
		        partId = partListDTO.getPartList().get(currentIndex).getPartId();// 栏目id
		        lvtwopartType =  partListDTO.getPartList().get(currentIndex).getOrderStatus();
		    }
		}
		if (mStartPublishActivity != null) {
		    DataCollectManager.collectData("0x0004", "0x0011", partId);
			mStartPublishActivity.startPublishActivity(parentActivity,
					AppSystem.getInstance().getAppId(), defaultPaperId,
					partId, lvtwopartType);
		}
	}

	/**
	 * Shows and animates the overlay. While the startup flag is unset it also starts the polling
	 * runnable, so repeated calls can leave several polling chains queued.
	 */
	public void loading_ing(View view) {
		if (parentActivity != null) {
			loadAnimation = AnimationUtils.loadAnimation(parentActivity,
					R.anim.loading_anim);
			View iv = view
					.findViewById(R.id.custom_content_loading_image);
			iv.startAnimation(loadAnimation);
			view.setVisibility(View.VISIBLE);

			SharedPreferences sp = parentActivity.getSharedPreferences(
					"startinitactivity", Context.MODE_PRIVATE);
			if (!sp.getBoolean("finish_firstParts", false)) {
				handler.post(runnable);

			}
		}
	}
	
	 /**
	  * Checks the startup flag every 500 ms until it is set, then loads the column or shows the
	  * no-data view. removeCallbacks drops any copies still queued by earlier loading_ing calls.
	  */
	 Runnable runnable = new Runnable() {
         @Override
         public void run() {
             SharedPreferences sp = parentActivity.getSharedPreferences(
                     "startinitactivity", Context.MODE_PRIVATE);
             if (sp.getBoolean("finish_firstParts", false)) {
                 boolean exit = OneLevelColumnHelper.getInstance().isExists(
                         defaultPaperId);
                 if (exit) {
                     initData();
                     handler.removeCallbacks(runnable);
                 } else {
                     netnotdate.setVisibility(View.VISIBLE);
                     mainViewPager.setVisibility(View.GONE);
                     mPluginScrollView.setVisibility(View.GONE);
                     linearLayout.setVisibility(View.GONE);
                 }
             } else {
                 handler.postDelayed(runnable, 500);
             }
         }
     };

	/**
	 * Accepts null, so tasks can call it before the overlay is looked up.
	 */
	public void loading_finish(View loadingView) {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
	/**
	 * 获取二级分类里的默认加载的新闻
	 */
	private void getFirstPage() {
		List<Object> mJhMenuitemList = null;
		IPlacerExternal mPlacerExternal = (IPlacerExternal)ImplerControl.getInstance().getImpl("placerTemplate", "IPlacerExternal", null);
    	if(mPlacerExternal != null){
    		mJhMenuitemList = mPlacerExternal.getJHMenuItemByPartId(defaultPaperId);
    	}
			boolean exit = OneLevelColumnHelper.getInstance().isExists(
					defaultPaperId);
			if (exit && isHasAuthority(mJhMenuitemList)) {

				concurrenceExcutor.appendTask(new GetFirstPage());
			}
	}

	/**
	 * Shows the overlay in prepareTask. doTask fetches the part list, stores it, and caches the
	 * first part's news. Both outcomes hide the overlay first; success replaces partListDTO, and
	 * fail keeps the previous list or an empty one.
	 */
	private class GetFirstPage extends BaseTask {

        private PartListDTO mPartListDTO;

        public void prepareTask(Void... args) {
            super.prepareTask(args);
            loading_ing(loading);
        }

        @Override
        public void doTask() throws JHException {
            try {
                mPartListDTO = HttpRequestUtil.getPartListDTO(defaultPaperId, TYPE, lbsCode);
                if (mPartListDTO != null) {
                    // A paper id that is missing, blank or equal to the constant is replaced with
                    // this column's id before storing, so the row can be found again by column id.
                    if (mPartListDTO.getPaperId() == null || mPartListDTO.getPaperId().equalsIgnoreCase("") || mPartListDTO.getPaperId().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                        mPartListDTO.setPaperId(defaultPaperId);
                    }
                    PartListDBHelper.getInstance().insertPartList(mPartListDTO);
                    if (mPartListDTO.getPartList() != null && mPartListDTO.getPartList().size() > 0) {
                        PartDTO part = mPartListDTO.getPartList().get(0);
                        // Hot entries are stored only when LoadMoreNewsTask.hasTurnNews accepts
                        // them; otherwise the part gets an empty hot list, so nothing stale shows.
                        boolean hasTurnNews = LoadMoreNewsTask.hasTurnNews(part.getHotSpot());
                        if (hasTurnNews){
                            PartListDBHelper.getInstance().insertHotNewsIntoPart(part.getHotSpot(), part.getPartId(), lbsCode);
                        } else {
                            part.setHotSpot(new ArrayList<HotSpotNewsDTO>());
                        }
                        PartListDBHelper.getInstance().insertNewsIntoPart(part.getDefaultNews(), part.getPartId(), lbsCode);
                    }
                    // Records the server modify time per column when one is present.
                    if (mPartListDTO.getModifyTime() != null) {
                        HomeSharedPrefreshUtil.getInstance().setLastModifyTime(defaultPaperId,
                                mPartListDTO.getModifyTime().getTime());
                    }
                }
            } catch (Exception e) {
                // Any failure becomes a JHException, so the task framework routes to fail().
                // fail() still calls initMainAdapter on the previous partListDTO, or on an empty
                // one when there is none.
                throw new JHException();
            }
        }

        protected void finish() {
            loading_finish(loading);
        }

        @Override
        public void fail(String errorMessage) {
            finish();
            if (partListDTO == null) {
                partListDTO = new PartListDTO();
            }
            initMainAdapter();
            super.fail(errorMessage);
        }

        @Override
        public void success() {
            finish();
            // An empty result still builds the adapter; noParts then routes it to the failure
            // views.
            if (mPartListDTO == null) {
                mPartListDTO = new PartListDTO();
            }
            partListDTO = mPartListDTO;
            needRefresh = true;
            initMainAdapter();
           super.success();
        }

    }

    /**
     * Restarts the carousel on every resume. Because currentUserId starts null, the first resume
     * with a logged-in user also reloads the column from page 0, after onCreateView has already
     * loaded it.
     */
    @Override
	public void onResume() {
		super.onResume();
		startTimer();
		DataCollectManager.collectDataEntrancePager("0x0004");
		if (ContextDTO.getCurrentUserId() != null
				&& !ContextDTO.getCurrentUserId().equals(currentUserId)) {
			SharedPreferences sp = parentActivity.getSharedPreferences(
					"startinitactivity", Context.MODE_PRIVATE);
			if (sp.getBoolean("finish_firstParts", false)) {
				boolean exit = OneLevelColumnHelper.getInstance().isExists(
						defaultPaperId);
				if (exit) {
					currentIndex = 0;
					mPluginScrollView.buttonSelected(currentIndex);
                    mainViewPager.setCurrentItem(currentIndex);
					initData();
				} else {
					netnotdate.setVisibility(View.VISIBLE);
                    mainViewPager.setVisibility(View.GONE);
                    mPluginScrollView.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
				}
			}
		}
		// Recorded after the check so that the next resume compares against this user.
		currentUserId = ContextDTO.getCurrentUserId();
	}

	@Override
	public void onPause() {
		// The timer stops before super.onPause, so no tick runs against a paused fragment.
		cancelTimer();
		super.onPause();
		NewsApplication.getInstance().setDotImpl(null);
		DataCollectManager.collectDataExitPager("0x0004");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (requestCode == REQUEST_CODE_GO_TO_NEWS_CONTENT
	            && resultCode == Activity.RESULT_OK) {
	        notifyCardData(data);
	    }
	    
	}
	
	/**
	 * Reads newsID, newsPosition and count from the result. When the row at that position still
	 * has that id, a positive count updates its praise count and anything else removes the row;
	 * missing ints read as 0, so they target row 0 for removal. Example: position 3 with count 0
	 * removes row 3.
	 */
	private void notifyCardData(Intent data) {
	    if(mainViewPager == null || mainViewPager.getAdapter() == null){
	        return ;
	    }
	    View view = ((NewViewPagerAdapter)mainViewPager.getAdapter()).getView(currentIndex);
	    if(view == null){
	        return ;
	    }
	    ListView listview = (ListView)view.findViewById(R.id.home_main_pager_newslistview);
	    if(listview != null && data != null && data.getExtras() != null){
	        String newsId = data.getStringExtra("newsID");
	        int newsPosition = data.getExtras().getInt("newsPosition");
	        int count = data.getExtras().getInt("count");
	        if(newsId == null){
	            return;
	        }
	        List<ReturnNewsDTO> list = ((HomeCardDataAdapter)listview.getAdapter()).getList();
	        if (list != null && newsPosition >= 0 && newsPosition < list.size()) {
	            ReturnNewsDTO newsDto = list.get(newsPosition);
	            if(((ReturnNewsDTO)newsDto).getNewsId().equalsIgnoreCase(newsId)){
	                if(count > 0){
	                    ((ReturnNewsDTO)newsDto).setPraisesCount(count);
	                }else{
	                    list.remove(newsPosition);
	                }
	            }
	        }
	    }
	    if(listview.getAdapter() != null){
	        int listSize = listview.getAdapter().getCount();
	        // An empty adapter, or a single row that is itself a List, switches the page to its
	        // no-data view.
	        if(listSize == 0){
	            refreshListNullNews(view, listview);
	        }else if (listSize == 1 && listview.getAdapter().getItem(0) instanceof List){//only one 
	            refreshListNullNews(view, listview);
	        }
	        ((BaseAdapter)listview.getAdapter()).notifyDataSetChanged();
	    }
	}

    /**
     * Hides the list and its pull view behind the no-data view. Tapping that view retries the page
     * at currentIndex.
     */
    protected void refreshListNullNews(View view, ListView listview) {
        LinearLayout ll_partnodata = (LinearLayout) view
                .findViewById(R.id.ll_partnodata);
        ll_partnodata.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
        PullToRefreshView pullToRefreshView = (PullToRefreshView)view.findViewById(R.id.home_main_pull_refresh_view);
        if(pullToRefreshView != null){
            pullToRefreshView.setVisibility(View.GONE);
        }
        ll_partnodata.setOnClickListener(new RefreshData(currentIndex, view));
    }

	/**
	 * Only restarts the timer through resumeTimer.
	 */
	private void startTimer() {
		View view = mainViewPager.getChildAt(currentIndex);
		resumeTimer();
	}

	protected void setFullScreen() {
		// 设置全屏
		parentActivity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Clears the fullscreen flag through the window attributes and also clears the no-limits
	 * layout flag.
	 */
	protected void quitFullScreen() {
		final WindowManager.LayoutParams attrs = parentActivity.getWindow()
				.getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		parentActivity.getWindow().setAttributes(attrs);
		parentActivity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Called by the pager adapter for a page and by changeData for pages not loaded yet. It ends
	 * any running refresh, hides the list until data arrives, and shows the contributor button
	 * only when the part allows it and a publish component exists. After queuing the load it marks
	 * the page as loaded, so changeData skips it later. Exceptions such as an out-of-range
	 * position are printed and dropped.
	 */
	@Override
	public void loadPart(int position, View view) {

		try {
			PullToRefreshView tempPullToRefreshView = (PullToRefreshView) view
					.findViewById(R.id.home_main_pull_refresh_view);
			if (tempPullToRefreshView != null) {
				tempPullToRefreshView.onFooterRefreshComplete();
				tempPullToRefreshView.onHeaderRefreshComplete();
			}
			ListView tempNewsListView = (ListView) view
					.findViewById(R.id.home_main_pager_newslistview);
			if (tempNewsListView != null) {
				tempNewsListView.setVisibility(View.INVISIBLE);
			}
			View contributor = view.findViewById(R.id.contributor);
			if (partListDTO.getPartList().get(position).isContributor() && mStartPublishActivity != null) {
				contributor.setVisibility(View.VISIBLE);
			} else {
				contributor.setVisibility(View.GONE);
			}
			contributor.setOnClickListener(contributorListener);

			View pager_load_image = view.findViewById(R.id.vpItemLoadingImg);
			pager_load_image.startAnimation(AnimationUtils.loadAnimation(
					AppSystem.getInstance().getContext(), R.anim.loading_anim));// 给imageview加载动画

			loadPartInfo(position, view);
			mainViewPagerAdapter.setLoadedMap(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadPartInfo(int position, View view) {
		getLoadPartInfo(position, view);
	}
	/**
	 * Tags the page with currentIndex and the overlay, and shows the overlay only for the first
	 * load of page 0.
	 */
	private void getLoadPartInfo(final int position, View view) {
		view.setTag(Integer.valueOf(currentIndex));
		view.setTag(R.id.InLoading_ll, loading);
		if (position == 0 && firstIn == true) {
			firstIn = !firstIn;
			loading_ing(loading);
		}
		
		RefreshPartTask task = new RefreshPartTask(parentActivity,
				position, partListDTO.getPartList(), view, null,
				defaultPaperId, TYPE,lbsCode) {

			@Override
			protected boolean getNetData() {
				String tempPartId = part.getPartId();		
				boolean needGetNetData = false;
				if (!LoadMoreNewsTask.partHasNews(part)) {		
					PartDTO tempPart = PartListDBHelper.getInstance().getPartDTO(tempPartId,lbsCode);		
					if (!LoadMoreNewsTask.partHasNews(tempPart)) {
						needGetNetData = true;
					} else {
						needGetNetData = false;
						int tempIndex = getPartIndex(tempPartId, parts);
						parts.remove(tempIndex);
						parts.add(tempIndex, tempPart);
					}
				}

				return needGetNetData;
			}

			@Override
			protected void doTaskSuccess(List<PartDTO> preParts,
					List<PartDTO> parts, int position, boolean flag, boolean hasChangePart ,List<ReturnNewsDTO> editList) 
			{
				// Forwards the task's own position and a false message flag.
				SlidiTemType_CardFragment.this.doTaskSuccess(preParts, parts, this.position, false,hasChangePart);
				// For a page served from memory or the database, or for page 0, a header refresh
				// starts once when needRefresh is set and the page is current. That refresh is how
				// cached content gets updated.
				if ((!getNetData() || position == 0) && parts != null && !parts.isEmpty()) {
    				if(mainViewPagerAdapter != null){
        				View view = mainViewPagerAdapter.getView(position);
        				if(view != null){
        				    if(needRefresh && position == currentIndex){
        				        if (position == 0) {
        				            mainViewPagerAdapter.setFirst(true);
        				        }
        				        PullToRefreshView pull = (PullToRefreshView)view.findViewById(R.id.home_main_pull_refresh_view);
        				        initPullToRefreshTask(pull);
        				        pull.headerRefreshing();
        				        needRefresh = false;
        				    }
        				}
    				}
    			}
				
			}
			
		};
		concurrenceExcutor.appendTask(task);
	}

	/**
	 * What-code for the scroll-restore message handled by handler.
	 */
	private int ListMake = 1680;
    /** 记录当前的用户 */
    private String userId;
    
    /**
     * Resets the turn-ad flags and the ad order index to 0 before destroy.
     */
    @Override
    public void onDestroy() {
    	HomeSharedPrefreshUtil.getInstance().resetTurnAD();
    	ADsArrangementManager.getInstance().setAdOrderIndex(0);
    	super.onDestroy();
    }

	@Override
	public void doTaskonPageScrollStateChanged(int index) {
	
		// Only the value 1 clears the adapter's recycled views.
		if (index == 1) {
		
			mainViewPagerAdapter.setClearRecycle();
		}
	}

	/**
	 * Statistics are skipped for page 0. Rapid swipes are debounced: the previous pending message
	 * is removed and this page's message is queued for 500 ms later. Example: swiping 1, 2, 3
	 * within half a second runs changeData only for 3.
	 */
	@Override
	public void doTaskOnPageSelected(int index) {
		currentIndex = index;
		if(partListDTO != null && partListDTO.getPartList() != null
		        && partListDTO.getPartList().size() > currentIndex && currentIndex > 0){
		    PartDTO part = partListDTO.getPartList().get(currentIndex);
		    DataCollectManager.collectData("0x0004", "0x0009",
                    part == null ? null : part.getPartId());
		}
		mPluginScrollView.buttonSelected(index);
		handlerPager.removeMessages(lastId);
        handlerPager.sendEmptyMessageDelayed(index, 500);
        lastId = index;
	}
	

	/**
	 * Loads the page if the adapter has not marked it loaded. A tab marked as new starts a header
	 * refresh. Then the carousel ads are refreshed, and the restore position is dropped once page
	 * 0 is current.
	 */
	private void changeData(int index) {
		if (mainViewPagerAdapter.getLoadMap(index) == null
				|| !mainViewPagerAdapter.getLoadMap(index)) {
			loadPart(index, mainViewPagerAdapter.getView(index));
		}
		View view = ((NewViewPagerAdapter) mainViewPager.getAdapter()).getView(currentIndex);
		if (mPluginScrollView.hasNew(currentIndex)) {
			
			PullToRefreshView pullToRefreshView = (PullToRefreshView)view.findViewById(R.id.home_main_pull_refresh_view);
			if(pullToRefreshView != null){
			    initPullToRefreshTask(pullToRefreshView);
			    pullToRefreshView.headerRefreshing();
			}
		} 
		notifyTurnNewsAdapter(null);
		if (parentActivity != null) {
			changeScrollStateChanged();
		}
	}

	private void changeScrollStateChanged() {
		if(currentIndex == 0){
			currentIndexDto = null;
		}
	}

	/**
	 * With no network it shows a toast and ends the refresh at once. Otherwise it rereads the
	 * city, falling back to an empty code, and queues RefreshNewTask for the current page.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
	   
        
	    if(!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())){
            BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("当前网络连接不可用");
            view.onHeaderRefreshComplete();
        }else{
			if(mLbsManager != null){
				CityInfoDto cityInfo = mLbsManager.getSelectCityManager().getSelectCity();
                if (cityInfo != null)
                    lbsCode = cityInfo.getCode();
                else
                    lbsCode = "";
			}
			partDownRefresh = true;
			View mView = mainViewPagerAdapter.getView(currentIndex);
			String partid = "";
            try {
                // The label shows the previously stored refresh time, so it is read before the
                // current time is saved.
                partid = partListDTO.getPartList().get(currentIndex).getPartId();
                 // 设置下拉刷新文本
                String refreshDate = DateUtils.setCommentReplyTime_NoYear(
                        HomeSharedPrefreshUtil.getInstance().getColumnRefreshTime(partid), false);
                HomeSharedPrefreshUtil.getInstance().setColumnRefreshTime(new Date(), partid);
                view.setLastUpdated(refreshDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
			// A failed lookup above leaves partid empty, and the mark clearing below then uses the
			// empty id.
			RedPointManagement.getInstance().removeState(partid);
			concurrenceExcutor.appendTask(new RefreshNewTask(parentActivity, currentIndex, partListDTO.getPartList(), mView, view,lbsCode));
			mPluginScrollView.hasNew(partid, 0);

            // Republishes the column's unread total without this part. Example: 12 unread in the
            // column and 5 in this part gives 7.
            RedDotNumModel numModel = new RedDotNumModel();
            int noReadByLevelOne = RedPointManagement.getInstance().getNoReadByLevelOne(defaultPaperId);
		    int currentPartCount = RedPointManagement.getInstance().getNoReadByLevelTwo(partid);
		    int total = noReadByLevelOne - currentPartCount;
            numModel.setNum(total);
            RedDotDataManager.getInstance().addRedNum("news",getParentId(),numModel);
            // Only a visible instance posts the event; hidden instances receive it and clear the
            // same part's mark.
            if (!hidden) {
                SliditemTypeRedDotEvent sliditemTypeRedDotEvent = new SliditemTypeRedDotEvent("",0);
                sliditemTypeRedDotEvent.setPageId(currentIndex);
                sliditemTypeRedDotEvent.setPartId(partid);
                EventControler.getDefault().post(sliditemTypeRedDotEvent);
            }
		}
	}

	/**
	 * Any exception, such as a missing part list, is swallowed without logging.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		partUpRefresh = true;
		try {
			View mView = mainViewPagerAdapter.getView(currentIndex);

			concurrenceExcutor.appendTask(new LoadMoreTask(parentActivity,
					currentIndex, partListDTO.getPartList(), mView, view,lbsCode));
		} catch (Exception e) {
			
		}
	}

	@Override
	public void setMenuIconDot(int requsetId) {

	}

    /**
     * Three workers, created in onCreate. Every fetch task in this fragment runs on it.
     */
    private ConcurrenceExcutor concurrenceExcutor;

    /**
     * Shows the current page's no-data view, or hides the whole pager when that page has no view
     * yet, and clears the column's red mark. When the part list is missing, empty or a single
     * blank part, the pager is reset to 0 and the column-level no-data view appears; tapping it
     * retries through getFirstPage.
     */
    private void showContentLoadFail() {
        if (mainViewPagerAdapter != null) {
            View mView = mainViewPagerAdapter.getView(currentIndex);
            if (mView != null) {
                mView.findViewById(R.id.ll_partnodata).setVisibility(View.VISIBLE);
            } else {
                mainViewPager.setVisibility(View.GONE);
            }
        }
        RedPointManagement.getInstance().removeStateByOne(defaultPaperId);
        if (netnotdate != null && (partListDTO == null
                || partListDTO.getPartList() != null
                && partListDTO.getPartList().size() == 0 
                || partListDTO.getPartList() != null && partListDTO.getPartList().size() == 1 
                && TextUtils.isEmpty(partListDTO.getPartList().get(0).getPartName())
                &&partListDTO.getPartList().get(0).getDefaultNews().size() == 0)) {
            if (mainViewPagerAdapter != null && mainViewPager != null) {
                mainViewPagerAdapter.resetData(mainViewPager, 0);
            }
            netnotdate.setVisibility(View.VISIBLE);
            if (IsContributor && mStartPublishActivity != null) {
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
     * Shows the pager again only when an adapter exists. The column-level contributor button is
     * hidden in every case.
     */
    private void showContentLoadSuccess() {
        if (mainViewPagerAdapter != null) {
            View mView = mainViewPagerAdapter.getView(currentIndex);
            if (mView != null) {
                mView.findViewById(R.id.ll_partnodata).setVisibility(View.GONE);
            }
            if (netnotdate != null) {
                netnotdate.setVisibility(View.GONE);
            }
            mainViewPager.setVisibility(View.VISIBLE);
        } else {
            if (netnotdate != null) {
                netnotdate.setVisibility(View.GONE);
            }
        }
        contributor.setVisibility(View.GONE);
    }

    /**
     * Shared success path of all part tasks. When the part set changed, the selection follows the
     * current part by id, the fixed part is enforced, the new list is stored, and the page load is
     * queued again. The page at prePosition then gets its adapter, views and listeners. Example:
     * old [A,B,C] with C current and new [A,C] give currentIndex 1.
     */
    private void doTaskSuccess(List<PartDTO> preParts, List<PartDTO> parts, int position, boolean hasMessage, boolean hasChangePart) {
      
        int prePosition = position;
        //记录上一个栏目id
        String prePartId =  "00000000-0000-0000-0000-000000000000";
        if(preParts != null && position < preParts.size()){
            prePartId = preParts.get(position).getPartId();
        }
        //本地和最新栏目数量不一致时
        if (hasChangePart && currentIndex < preParts.size() && mainViewPagerAdapter != null) {
            //找到最新栏目数据中 和本地当前栏目的索引
            String currentPartId =  preParts.get(currentIndex).getPartId();
            int currentPosition = LoadMoreNewsTask.getPartIndex(currentPartId, parts);
            //如果栏目已经不存在取第一个栏目 最后一个栏目被删除也取第一个
            if(currentPosition < 0){
                currentPosition = 0;
            }
            //指定了栏目时只保留该栏目
            if(partDto != null){
                parts.clear();
                parts.add(partDto);
                partDto.setPartName("");
            }
            mainViewPagerAdapter.setParts(parts);
            partListDTO.setPartList(parts);
            //存储本地数据
            PartListDBHelper.getInstance().insertPartList(partListDTO);

            currentIndex = currentPosition;
            //找到上一个更新栏目刷新后的 索引
            prePosition = LoadMoreNewsTask.getPartIndex(prePartId, parts);
            //如果找不到 就选第一个栏目,获取第一个栏目的新闻事件
            if(prePosition == -1 && parts.size() > 0){
                prePosition = 0;
            }
            mainViewPagerAdapter.resetData(mainViewPager, currentPosition);
            mainViewPagerAdapter.notifyDataSetChanged();
            mainViewPager.setCurrentItem(currentIndex);
            handlerPager.removeMessages(lastId);
            handlerPager.sendEmptyMessageDelayed(currentIndex, 500);
            lastId = currentIndex;
        }
        //栏目数据为null或者空 或者只有一个栏目 但是没有内容 不显示栏目和横向滚动条
        if (noParts(parts)) {
            mPluginScrollView.setVisibility(View.GONE);
            mainViewPager.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            showContentLoadFail();
        } else {
            mainViewPager.setVisibility(View.VISIBLE);
            //只有一个栏目的时候横向不显示
            if(hideHorScrollView(parts)){
                linearLayout.setVisibility(View.GONE);
                mPluginScrollView.setVisibility(View.GONE);
            }else{
                linearLayout.setVisibility(View.VISIBLE);
                mPluginScrollView.setVisibility(View.VISIBLE);
            }
            //获取这个栏目数据
            PartDTO part = parts.get(prePosition);
            View view = mainViewPagerAdapter.getView(prePosition);
            //view为空 没有缓存到内存中
            if (view != null) {
                newsListView = (ListView) view.findViewById(R.id.home_main_pager_newslistview);
                if (newsListView == null) {
                    return;
                }
                PullToRefreshView mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.home_main_pull_refresh_view);
                ImageView turntoptop = (ImageView) view.findViewById(R.id.huitop);
                mPullToRefreshView.setTag(newsListView);
                initPullToRefreshTask(mPullToRefreshView);

                // Reuses the list's existing adapter when one is attached.
                homeDataAdapter = (HomeCardDataAdapter) newsListView.getAdapter();
                if (homeDataAdapter == null) {
                    homeDataAdapter = new HomeCardDataAdapter(parentActivity, handler);
                }
                homeDataAdapter.setDataList(part);
                if (partUpRefresh) {
                    homeDataAdapter.notifyDataSetChanged();
                    partUpRefresh = !partUpRefresh;
                } else {
                    newsListView.setAdapter(homeDataAdapter);
                }

                if (homeClick) {
                    homeClick = false;
                }
                //没有数据的情况 或者没有新闻或热点数据
               final LinearLayout ll_partnodata = (LinearLayout) view.findViewById(R.id.ll_partnodata);
                // A part with neither default news nor hot entries gets the retry view. The method
                // returns here, so the timer and scroll restore below are skipped.
                if (part == null || (part.getDefaultNews() == null  || part.getDefaultNews().size() == 0)
                        && (part.getHotSpot() == null || part.getHotSpot().size() == 0)) {
                    loading_finish(loading);
                    ll_partnodata.setVisibility(View.VISIBLE);
                    newsListView.setVisibility(View.GONE);
                    ll_partnodata.setOnClickListener(new RefreshData(prePosition, view));
                    mPullToRefreshView.setVisibility(View.GONE);
                    return;
                }
                mPullToRefreshView.setVisibility(View.VISIBLE);
                ll_partnodata.setVisibility(View.GONE);
                newsListView.setVisibility(View.VISIBLE);
                loading_finish(loading);
                newsListViewSetScrollListener(newsListView, turntoptop);
                newsListView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long id) {

                        if (onItemClick) {
                            onItemClick = !onItemClick;
                            try {
                                // The clicked row position indexes the part's default news
                                // directly; LimitReadManager decides how the news opens.
                                ReturnNewsDTO newsDTO = part.getDefaultNews().get(position);
                                LimitReadManager lrmanager = new LimitReadManager(parentActivity);
                                lrmanager.setClickPosition(position);
                                NewsLimitReadCallbackImpl newsLimitReadCallbackImpl = new NewsLimitReadCallbackImpl(SlidiTemType_CardFragment.this);
                                lrmanager.setNewsLimitReadCallback(newsLimitReadCallbackImpl);
                                lrmanager.clickToReadNews(newsDTO, part);
                                
                                homeDataAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            onItemClick = !onItemClick;
                        }
                    }
                });

            }
            // Skips the ad refresh on the first success. Later ones refresh only the page that is
            // currently shown.
            if (firstLoadAD) {
                firstLoadAD = false;
            }else if(currentIndex == prePosition){
                notifyTurnNewsAdapter(part);
            }
            startTimer();
            // Restores the saved row only when the part at prePosition still has the saved id and
            // the adapter has more rows than the saved row. The scroll goes through the handler so
            // it runs after the adapter is attached.
            if(currentIndexDto != null && partListDTO != null 
                    && partListDTO.getPartList() != null 
                    && !partListDTO.getPartList().isEmpty()
                    && partListDTO.getPartList().size() > currentIndexDto.getCurrenIndex()){
                PartDTO perDTO = partListDTO.getPartList().get(prePosition);
                if (currentIndexDto.getPartDTO() != null && perDTO.getPartId().equals(
                        currentIndexDto.getPartDTO().getPartId())
                        && homeDataAdapter.getCount() > currentIndexDto.getCurrenPostion()) {
                    Message msg = new Message();
                    msg.what = ListMake;
                    msg.obj = newsListView;
                    msg.arg1 = currentIndexDto.getCurrenPostion();
                    handler.sendMessage(msg);
                }
            } 
        }
    
    }

    /**
     * Rebuilds the tab titles from the returned parts and clamps the selection into range.
     * Example: index 4 with three parts becomes 2, and with no parts it becomes 0.
     */
    public void initMainAdapterOrListener(List<PartDTO> parts) {
        List<ReturnPartDTO> partTestList = new ArrayList<ReturnPartDTO>();
        for (int i = 0; i < parts.size(); i++) {
            PartDTO mPart = parts.get(i);
            ReturnPartDTO returnParts = new ReturnPartDTO();
            returnParts.setPartName(mPart.getPartName());
            returnParts.setPartId(mPart.getPartId());
            partTestList.add(returnParts);
        }
        mPluginScrollView.setTestList(partTestList);
        if(currentIndex < 0){
        	currentIndex = 0;
        }
        if (currentIndex >= partTestList.size()) {
        	currentIndex = partTestList.size() - 1;
        	if(currentIndex < 0){
                currentIndex = 0;
            }
        }
        mPluginScrollView.buttonSelected(currentIndex);
    }

    /**
     * Snapshot used to restore the view: page index, part and first visible list row. It returns
     * null when there is no part list, and otherwise expects currentIndex to be inside the list.
     */
    @Override
    public PartCurrentIndexDto getCurrentPart() {
       if(currentIndex < 0 || partListDTO == null || partListDTO.getPartList() == null || partListDTO.getPartList().isEmpty()){
           return null;
       }else{
           PartCurrentIndexDto partDto = new PartCurrentIndexDto();
           partDto.setCurrenIndex(currentIndex);
           partDto.setPartDTO(partListDTO.getPartList().get(currentIndex));
           View view = mainViewPagerAdapter.getView(currentIndex);
           if (view != null) {
        	   ListView newsListView = (ListView) view.findViewById(R.id.home_main_pager_newslistview);
        	   if(newsListView!=null){
        		   partDto.setCurrenPostion(newsListView
                           .getFirstVisiblePosition());   
        	   }
           }
           return partDto;
       }
       
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {
        
    }

    @Override
    public void onClick(View view) {
        // Only the club menu view is handled; the popup needs the club component.
        if (view == clubMore){
            if (mStartClub != null) {
                mStartClub.showPop(parentActivity, view, assocationId, squareId, squareName);
            }
        }
    
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The stored flag gates the red-dot event posting in onHeaderRefresh and the handling in
        // onEventMainThread. Becoming visible passes null to the host's addActivityView.
        this.hidden = hidden;
        if (!hidden) {
            ((IActivityLayout) getActivity()).addActivityView(null);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Only a hidden instance reacts. It clears the red mark for the event's part when that part is
     * in its own list.
     */
    public void onEventMainThread(SliditemTypeRedDotEvent event){
        if (hidden && partListDTO != null && partListDTO.getPartList() != null
                && LoadMoreNewsTask.getPartIndex(event.getPartId(), partListDTO.getPartList()) >= 0) {
            String partid = event.getPartId();
            RedPointManagement.getInstance().removeState(partid);
            mPluginScrollView.hasNew(partid, 0);
        }
    }
}
