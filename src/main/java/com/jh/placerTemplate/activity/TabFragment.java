/*
 * Draws a configurable home layout into this fragment's container and into the host activity's
 * title and bottom bars, then drives pull-to-refresh through a shared event bus. onCreate
 * registers with the bus and starts location. onCreateView draws the layout and, when a menu
 * exists, schedules a first header refresh. A header pull posts refresh events, schedules
 * AUTO_GET_DATA to request level-one data, and arms GET_LEVELONE_OK as a timeout that ends the
 * spinner; a StopRefreshEvent can end it earlier. When new layout files are ready, `handler`
 * parses the versioned XML files again and redraws every container.
 */
package com.jh.placerTemplate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.callback.IResultDeal;
import com.jh.lbscomponentinterface.event.CurrentCityEvent;
import com.jh.lbscomponentinterface.event.SelectCityEvent;
import com.jh.lbscomponentinterface.interfaces.ILBSInterfaceManager;
import com.jh.net.NetworkUtils;
import com.jh.placerTemplate.PlacerTemplateApp;
import com.jh.placerTemplate.analytical.layout.LayoutConfigLoader;
import com.jh.placerTemplate.analytical.menu.MenuConfigLoader;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.event.StopRefreshEvent;
import com.jh.placerTemplate.event.UpdateLayoutEvent;
import com.jh.placerTemplate.placer.Placer;
import com.jh.placerTemplate.placer.WidgetControler;
import com.jh.placerTemplate.util.PlacerSharePreferences;
import com.jh.publicInterfaces.IPublicRedEvent;
import com.jh.reddotcomponent.manager.RedDotViewManager;
import com.jh.templateinterface.event.LevelOneReqEvent;
import com.jh.templateinterface.event.OnCreateEvent;
import com.jh.templateinterface.event.OnLayoutAndMenuIOEvent;
import com.jh.templateinterface.event.OnMainRefreshEvent;
import com.jh.templateinterface.event.OnResumeEvent;
import com.jh.templateinterface.event.RefreshListViewEvent;
import com.jh.templateinterface.event.SettingPerSonalEvent;
import com.jh.templateinterface.event.ShowRightIconEvent;
import com.jh.templateinterface.event.StopRefreshListViewEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TabFragment  extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,View.OnClickListener, IResultDeal {

	/**
	 * Null when no implementation is registered for the location component; onCreate, initView and
	 * the CurrentCityEvent handler check it before use.
	 */
	private ILBSInterfaceManager mLbsManager;
	/**
	 * Set when a current city arrives while the tab is hidden, so dealNewCity can handle that city
	 * later, once the activity reports it is home.
	 */
	private boolean hasCurrentCityEvent;
	private PullToRefreshView pullToRefreshView;
	/**
	 * Message codes for mHandler: AUTO_GET_DATA requests level-one data, AUTO_REFRESH_DATA starts
	 * the header refresh animation, and GET_LEVELONE_OK hides the loading view and ends the header
	 * refresh.
	 */
	protected static final int AUTO_GET_DATA = 0x112;
	public static final int AUTO_REFRESH_DATA = 0x888;
	public static final int GET_LEVELONE_OK = 0X111;
	private ScrollView homescrollview;
	private ArrayList<Object> orgData;
	private List<SideiItemDto> listDto;
	private LinearLayout netnotdate;
	private LinearLayout rectangle;
	private LinearLayout bottomView;
	private LinearLayout ll_top;
	private TextView tv_location;
	private TextView tv_o2o_line;
	/**
	 * The first onResume only records the user id; each later resume posts OnResumeEvent and
	 * checks whether the user changed.
	 */
	private boolean isFirstIn = true;
	private LinearLayout ll_title_right;
	private LinearLayout ll_title_left;
	private String layoutType;
	private OnResumeEvent event ;
	/**
	 * Stays true until the first header refresh runs, so that first refresh skips the layout and
	 * menu check.
	 */
	private boolean isFristLoding = true;
	private Context context;
	public View mainView;
	/**
	 * True while this tab is shown; set in onHiddenChanged and read by the CurrentCityEvent
	 * handler.
	 */
	private boolean inHome;
	private LinearLayout loading_ll;
	private Animation loadAnimation;
	private String isNewApk;
	private String version;
	private IPublicRedEvent mIPublicRedEvent;
	/**
	 * User id seen at the last resume; a different non-null id triggers an automatic refresh.
	 */
	private String curUserId;
	private boolean isFrist ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		isFrist = true;
		// Registration must come before anything posts, so that the onEventMainThread methods
		// receive events; onDestroy undoes it.
		EventControler.getDefault().register(this);
		RedDotViewManager.getInstance().initData("Placer");
		// The implementation is looked up by component and interface name, and the result may be
		// null.
		mLbsManager = (ILBSInterfaceManager) ImplerControl.getInstance().getImpl("lbscomponent", "ILBSInterfaceManager", null);
		if(mLbsManager != null){
			mLbsManager.getStartLocation().startLocation(0);
		}
        //获取当前应用的版本号
        isNewApk = PlacerSharePreferences.getInstance().getString(newVersion,"0");
        PackageManager manager=getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Holds the installed package's versionName.
        version = info.versionName;
		mIPublicRedEvent = (IPublicRedEvent) ImplerControl.getInstance().getImpl("CPlusMessage", "IPublicRedEvent", null);

	}

	/**
	 * Redraws the whole layout for any message it gets. Callers send what 0 and first remove
	 * pending 0 messages, so several triggers within 300 ms cause only one redraw.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// File names embed the stored layout version: version "5" reads menuUrl_5.xml and
			// layoutUrl_5.xml from the app files directory.
			String layoutVersion = SharedPreferencesUtil.getInstance().getLayoutVersion();
			File fileMenu = new File(AppSystem.getInstance().getContext().getFilesDir()+"/menuUrl_"+layoutVersion+".xml");
			File fileLayout = new File(AppSystem.getInstance().getContext().getFilesDir()+"/layoutUrl_"+layoutVersion+".xml");
			File Layout_two_stage_fileLayout = new File(AppSystem.getInstance().getContext().getFilesDir()+"/Layout_two_stage_"+layoutVersion+".xml");
			// Menu and layout are parsed only as a pair; if either file is missing, the earlier
			// parsed config and menuItems stay as they were.
			if(fileMenu.exists()&&fileLayout.exists()){
				MenuConfigLoader.newInstance().pase(fileMenu);
				LayoutConfigLoader.newInstance().pase(fileLayout);
				menuItems = MenuControllerImpl.getInstance().getMenuItems();

			}
			if(Layout_two_stage_fileLayout.exists()){
				com.jh.placerTemplateTwoStage.analytical.layout.LayoutConfigLoader.newInstance().pase(Layout_two_stage_fileLayout);
			}
			WidgetControler.getInstance(context).initMapDraw();
			// Every container is cleared first, so the new draw does not append to the views of
			// the old layout.
			rectangle.removeAllViews();
			bottomView.removeAllViews();
			ll_top.removeAllViews();
			ll_title_right.removeAllViews();
			ll_title_left.removeAllViews();
			boolean draw = Placer.draw(rectangle, bottomView, ll_top,ll_title_right,
					ll_title_left);
			// A failed draw clears both the global and the local menu flag, so setNetNotdate shows
			// the retry view.
			if(!draw){
				PlacerTemplateApp.isHaveMenu = false;
				isHaveMenu = false;
				setNetNotdate();
			}else{
				WidgetControler.getInstance(context).notifyData();
				// The content view returns only when the global flag is set.
				if(PlacerTemplateApp.isHaveMenu){
					setNetNotdate();
				}
				// The host must be a MainActivity. An interrupted reDraw is treated the same as a
				// failed draw.
				try{
					((MainActivity) context).reDraw();
				}catch (InterruptedException e){
					e.printStackTrace();
					PlacerTemplateApp.isHaveMenu = false;
					isHaveMenu = false;
					setNetNotdate();
					return;
				}

				// Once the redraw is done, this requests level-one data again and refreshes the
				// red-dot counts.
				mHandler.postAtTime(new Runnable() {

					@Override
					public void run() {
						EventControler.getDefault().post(new LevelOneReqEvent("",0));
						if(mIPublicRedEvent != null){
							mIPublicRedEvent.selectAll();
						}
					}
				}, 300);
			}
		};
	};

	private boolean hidden;
	/**
	 * Preference key under which onCreate reads isNewApk, defaulting to "0".
	 */
	private String newVersion = "newVersion";

	@Override
	public View onCreateView(
			final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = getActivity().getLayoutInflater().inflate(R.layout.placer_template_rectangle_activity, null);
		this.mainView = mainView;
		EventControler.getDefault().post(new SettingPerSonalEvent("", 0));
		// initView must run before drawing because it looks up the containers that Placer.draw
		// fills.
		initView();
		// bottomView comes from the activity layout, so drawing is skipped when the activity does
		// not contain it.
		if(bottomView!=null){
			Placer.draw(rectangle, bottomView, ll_top,ll_title_right, ll_title_left);
			WidgetControler.getInstance(context).notifyData();
			}

		// With no menu the retry view is shown. Otherwise, after 500 ms it posts OnCreateEvent,
		// starts the header refresh and records the root activity.
		if(!PlacerTemplateApp.isHaveMenu){
			setNetNotdate();
		}else{
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					OnCreateEvent event = new OnCreateEvent("",0);
					event.setContext(context);
					EventControler.getDefault().post(event);
					pullToRefreshView.headerRefreshing();
					AppManager.setRootActivity(getActivity());
					if(mIPublicRedEvent!=null){
						mIPublicRedEvent.selectAll();
					}
				} }, 500);
		}
		return mainView;
	}

	private void initView() {
		// Read from appId.xml in assets; the value "11" stops the CurrentCityEvent handler from
		// handling a new city.
		layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
		pullToRefreshView = (PullToRefreshView) this.mainView.findViewById(R.id.enterpriserefreshview);
		// Load-more starts disabled; StopRefreshEvent and StopRefreshListViewEvent change it
		// later.
		pullToRefreshView.setNoAddMore(true);//上拉不加载
		pullToRefreshView.setOnHeaderRefreshListener(this);//下拉刷新监听
		pullToRefreshView.setOnFooterRefreshListener(this);//上拉加载监听
		loading_ll = (LinearLayout)this. mainView.findViewById(R.id.InLoading_ll);
		netnotdate = (LinearLayout) this.mainView.findViewById(R.id.netnotdate);
		rectangle = (LinearLayout) this.mainView.findViewById(R.id.rectangle);
		// These views belong to the host activity's layout, not to this fragment's view, so they
		// are null when the activity lacks them.
		bottomView = (LinearLayout) getActivity().findViewById(R.id.bottomView);
		tv_o2o_line = (TextView) getActivity().findViewById(R.id.tv_o2o_line);
		ll_top = (LinearLayout) getActivity().findViewById(R.id.ll_top);
		ll_title_right = (LinearLayout) getActivity().findViewById(R.id.ll_title_right);
		ll_title_left = (LinearLayout) getActivity().findViewById(R.id.ll_title_left);
		tv_location = (TextView) getActivity().findViewById(R.id.tv_location);
		if(tv_location != null){
			tv_location.setOnClickListener(this);
		}
		if(mLbsManager != null){
			// The cached name is cut to 4 characters plus an ellipsis, for example "Shijiazhuang"
			// becomes "Shij…". setName applies the same rule again and gives the same text.
			CityInfoDto cacheCity = mLbsManager.getLBSManager().getCacheCity();
			String name = cacheCity.getName();
			if(name.length() > 4){
				name = name.substring(0,4)+"…";
			}
			setName(name);
			// refresh(String) has an empty body, so this call with the city code has no effect.
			refresh(cacheCity.getCode());
			// The location manager handles the new city right away only when the activity reports
			// it is home.
			if(isHome()){
				mLbsManager.getLBSManager().dealNewCity(context);
			}
		}
		homescrollview = (ScrollView) this.mainView.findViewById(R.id.homescrollview);

	}

	private ArrayList<JHMenuItem>  menuItems;
	@Override
	public void onResume() {
		super.onResume();
		if(isFirstIn){
			curUserId = ContextDTO.getCurrentUserId();
			isFirstIn = false;
		} else {
			postOnResumeEvent();
			// A null user id never triggers a refresh. A different non-null id schedules
			// AUTO_REFRESH_DATA after 300 ms and becomes the new reference.
			if (ContextDTO.getCurrentUserId() != null && !ContextDTO.getCurrentUserId().equals(curUserId)) {
				mHandler.sendEmptyMessageDelayed(AUTO_REFRESH_DATA, 300);
				curUserId = ContextDTO.getCurrentUserId();
			}
		}
		DataCollectManager.collectDataEntrancePager("0x0003");

        // Handles a city that was deferred while the tab was not home.
        dealNewCity();
	}

	@Override
	public void onPause() {
		super.onPause();
		DataCollectManager.collectDataExitPager("0x0003");
	}

	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTO_GET_DATA:
				EventControler.getDefault().post(new LevelOneReqEvent("",0));
				isFrist = false;
				// When isHasEvent reports false for LevelOneReqEvent, GET_LEVELONE_OK is sent at
				// once, so the refresh ends without waiting.
				if(!EventControler.getDefault().isHasEvent(LevelOneReqEvent.class)){
					mHandler.sendEmptyMessage(GET_LEVELONE_OK);
				}
				break;
			case GET_LEVELONE_OK:
				// 0 is View.VISIBLE.
				if(loading_ll != null && loading_ll.getVisibility()==0){
					loading_finish(loading_ll);
				}
				if(pullToRefreshView!=null){
					pullToRefreshView.onHeaderRefreshComplete();
				}
				break;
			case AUTO_REFRESH_DATA:
				pullToRefreshView.headerRefreshing();
				break;
			}
		};
	};

	public void onEventMainThread(StopRefreshEvent event) {
		// Events tagged "twolevel" (any letter case) are ignored. Refresh type 2 is the footer
		// load sent by onFooterRefresh: load-more is turned off only when the load succeeded and
		// isLoad is false. The pending GET_LEVELONE_OK timeout is then removed.
		if(!"twolevel".equalsIgnoreCase(event.getLevel())){
			if (event.getRefreshType() == 2) {
				pullToRefreshView.onFooterRefreshComplete();
				// 控制加载更多功能（上拉加载更多） 是否显示
				pullToRefreshView.setNoAddMore(event.isSuccess() && !event.isLoad());
			}
			pullToRefreshView.onHeaderRefreshComplete();
			mHandler.removeMessages(GET_LEVELONE_OK);
		}
	}
	private void postOnResumeEvent() {
		// Stores the last posted event in the field before posting it.
		event = new OnResumeEvent("",0);
		event.setContext(context);
		EventControler.getDefault().post(event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventControler.getDefault().unregister(this);
		// Also unregisters every widget view held by WidgetControler; the list size is read again
		// on each pass.
		for (int i = 0; i < WidgetControler.getInstance(context).getViews().size(); i++) {
			EventControler.getDefault().unregister(WidgetControler.getInstance(context).getViews().get(i));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/*
	 * 获取当前经纬度对应的地址
	 */
	public void onEventMainThread(CurrentCityEvent event) {
		if(mLbsManager == null){
			return;
		}
		// Only tag 0 with a non-null object counts. When shown, the city is handled now unless
		// layoutType is "11"; when hidden, it is deferred through hasCurrentCityEvent.
		if (event.getTag() == 0 && (event.getObj()) != null) {
			if(inHome){
				if(!layoutType.equals("11")){
					mLbsManager.getLBSManager().dealNewCity(context);
				}
			}else{
				hasCurrentCityEvent = true;
			}
		}
	}

	public void onEventMainThread(SelectCityEvent event) {
		// Passes the selection to the location component, with this fragment as the IResultDeal
		// callback.
		mLbsManager.getOnResult().onResult(this, event);
	}
	/**
	 * 布局文件下载完
	 */
	public void onEventMainThread(UpdateLayoutEvent event) {
		// Layout files are ready: a redraw runs after 300 ms (debounced), loading ends at once,
		// and OnCreateEvent is posted again for its listeners.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 300);
		mHandler.sendEmptyMessage(GET_LEVELONE_OK);
		OnCreateEvent e = new OnCreateEvent("",0);
		e.setContext(context);
		EventControler.getDefault().post(e);
		loading_finish(TabFragment.this.loading_ll);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Saved for onHeaderRefresh, which skips the layout check while the tab is hidden.
		this.hidden = hidden;
		if(!hidden){
			ll_title_right.setVisibility(View.VISIBLE);
			ll_title_left.setVisibility(View.VISIBLE);
			ShowRightIconEvent event =new ShowRightIconEvent("",0);
			event.setContext(context);
			EventControler.getDefault().post(event);
			inHome = true;
			((MainActivity)context).showLbsView();
		}else{
			ll_title_right.setVisibility(View.GONE);
			ll_title_left.setVisibility(View.GONE);
			inHome = false;
			((MainActivity)context).hideLbsView();

		}
		super.onHiddenChanged(hidden);
	}

	private void setNetNotdate() {
		// Content shows when either the global or the local flag is set. Otherwise a tap on the
		// retry view shows loading, resets the stored layout version to "-1" and posts
		// OnLayoutAndMenuIOEvent to fetch the layout and menu again.
		if(PlacerTemplateApp.isHaveMenu || isHaveMenu){
			netnotdate.setVisibility(View.GONE);
			rectangle.setVisibility(View.VISIBLE);
		}else{
			rectangle.setVisibility(View.GONE);
			netnotdate.setVisibility(View.VISIBLE);
			netnotdate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					loading_ing(loading_ll);
					netnotdate.setVisibility(View.GONE);
					SharedPreferencesUtil.getInstance().saveLayoutVersion("-1");
					EventControler.getDefault().post(new OnLayoutAndMenuIOEvent("",0));
				}
			});
		}
	}

	// 显示进度条
	public void loading_ing(View v) {
		// The animation is loaded again on each call and started on the spinner image inside v.
		loadAnimation = AnimationUtils.loadAnimation(context,
				R.anim.loading_anim);
		View main_laoding_image = v
				.findViewById(R.id.custom_content_loading_image);
		main_laoding_image.startAnimation(loadAnimation);
		v.setVisibility(View.VISIBLE);
	}

	// 关闭进度条
	public void loading_finish(View v) {
		v.setVisibility(View.GONE);
	}

	/**
	 * Local menu flag, cleared when a draw fails; setNetNotdate checks it together with
	 * PlacerTemplateApp.isHaveMenu.
	 */
	private boolean isHaveMenu = false;

    // 下拉刷新监听函数
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		//开始刷新，10秒后强制结束刷新状态
		OnMainRefreshEvent event = new OnMainRefreshEvent("",0);
		// A 10 s GET_LEVELONE_OK acts as a timeout. With no network it fires at once; when no
		// LevelOneReqEvent is found, the timeout is cut to 1 s.
		event.setContext(getActivity());
		EventControler.getDefault().post(event);
		mHandler.sendEmptyMessageDelayed(GET_LEVELONE_OK,10*1000);
		if (!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
			showToastString("当前网络连接不可用");
			mHandler.sendEmptyMessage(GET_LEVELONE_OK);
		}else{
			if(!EventControler.getDefault().isHasEvent(LevelOneReqEvent.class)){
				mHandler.removeMessages(GET_LEVELONE_OK);
				mHandler.sendEmptyMessageDelayed(GET_LEVELONE_OK,1000);
			}
			RefreshListViewEvent refreshEvent = new RefreshListViewEvent("",0);
			// Type 1 marks a header refresh; onFooterRefresh uses 2.
			refreshEvent.setRefreshType(1);
			EventControler.getDefault().post(refreshEvent);

			// If a layout was saved, it redraws, clears the flag and returns before AUTO_GET_DATA,
			// because the redraw posts LevelOneReqEvent itself. Otherwise it asks for the layout
			// and menu files.
			if (!hidden && !isFristLoding){
				//有新下载的布局和菜单时直接重绘，否则发送获取布局菜单事件
				if(PlacerSharePreferences.getInstance().isHaveLayout()){
					handler.removeMessages(0);
					handler.sendEmptyMessageDelayed(0, 300);
					PlacerSharePreferences.getInstance().saveHaveLayout(false);
					return;
				}else{
					//OnLayoutAndMenuIOEvent 获取布局文件和菜单文件事件
					EventControler.getDefault().post(new OnLayoutAndMenuIOEvent("",0));
				}
			}
			isFristLoding = false;
			// Removing first makes rapid pulls send only one level-one request, 300 ms after the
			// last pull.
			mHandler.removeMessages(AUTO_GET_DATA);
			mHandler.sendEmptyMessageDelayed(AUTO_GET_DATA,300);
		}
	}

	private void showToastString(String str) {
		BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(str);
	}

	public int getThemeId(Context context) {
        int themeId;
		// Theme indexes 1 to 5 pick a style; any other index falls back to red, the same as 1.
		switch (CommonUtils.getThemeIndex(context)) {
		case 1:
            themeId = R.style.ThemeRed_squ;
			break;
		case 2:
            themeId = R.style.ThemeGreen_squ;
			break;
		case 3:
            themeId = R.style.ThemeBlue_squ;
			break;
		case 4:
            themeId = R.style.ThemeBlack_squ;
			break;
		case 5:
            themeId = R.style.ThemeWhite_squ;
			break;
		default:
            themeId = R.style.ThemeRed_squ;
			break;
		}
        return themeId;
	}

	public void refresh() {
		// Scrolls to the top and then starts the header refresh 300 ms later.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				homescrollview.scrollTo(0, 0);
			}
		});
		mHandler.sendEmptyMessageDelayed(AUTO_REFRESH_DATA,300);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 2 marks a footer load; StopRefreshEvent checks for the same value.
		int tag = 2;
		RefreshListViewEvent event = new RefreshListViewEvent("",0);
		event.setRefreshType(tag);
		EventControler.getDefault().post(event);
	}

	public void onEventMainThread(StopRefreshListViewEvent event) {
		// Events flagged isTwo are ignored here.
		if (event.isTwo()) {
			return;
		}
		pullToRefreshView.onFooterRefreshComplete();
		// Load-more stays on only while isLoad reports true.
		pullToRefreshView.setNoAddMore(!event.isLoad());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(R.id.tv_location == id){
			// The city picker needs the host as an Activity so it can start for a result.
			mLbsManager.getStartCitySelectActivity().startCitiesActivityForResult((Activity) context);
		}
	}

	@Override
	public void setName(String str) {
		// Cuts to 4 characters plus "…", for example "Shijiazhuang" becomes "Shij…"; names of 4
		// characters or fewer are kept.
		if(str.length() > 4){
			str = str.substring(0,4)+"…";
		}
		if(tv_location != null){
			tv_location.setText(str);
		}
	}

	@Override
	public void refresh(String str) {

	}

	private boolean isHome(){
		// Works only when the host activity is a MainActivity.
		return ((MainActivity)getActivity()).isHome();
	}

	public void dealNewCity(){
		// The flag is cleared before the city is handled, so a deferred city is handled once, and
		// only when the activity is home.
		if(hasCurrentCityEvent){
			if(isHome()){
				hasCurrentCityEvent=false;
				mLbsManager.getLBSManager().dealNewCity(context);
			}
		}
	}
}
