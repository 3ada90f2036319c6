/*
 * A screen for one first-level column that shows its second-level content inside a pull-to-refresh
 * container. onCreate reads the "oneColum" extra, sets the title from that item in
 * MenuControllerImpl's main menu, and has Placer draw the layout into the content, bottom and
 * title containers. It then asks WidgetControler to notify its data and installs a menu click
 * handler. Pulling the header posts a RefreshEvent and pulling the footer posts a
 * RefreshListViewEvent; a StopRefreshListViewEvent arriving on the event bus closes both. The
 * activity registers with EventControler in onCreate and, in onDestroy, cleans WidgetControler and
 * unregisters.
 */
package com.jh.placerTemplateTwoStage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHFragmentActivity;
import com.jh.net.NetworkUtils;
import com.jh.placerTemplate.activity.RectangleContentActivity;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplateTwoStage.Interface.IrectangleTwoStageActivity;
import com.jh.placerTemplateTwoStage.placer.Placer;
import com.jh.placerTemplateTwoStage.placer.WidgetControler;
import com.jh.placerTemplateTwoStage.utils.RefreshEvent;
import com.jh.placerTemplateTwoStage.utils.Util;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.event.RefreshListViewEvent;
import com.jh.templateinterface.event.StopRefreshListViewEvent;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.templateinterface.menu.clickbinder.DefaultMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;
import com.pelmedor.commonlib.R;
import com.pelmedor.moremenu.MoreMenuActivity;

//矩形两级栏目中间部分业务容器
public class RectangleTwoStageActivity extends JHFragmentActivity implements PullToRefreshView.OnHeaderRefreshListener,
		View.OnClickListener,IActivityLayout,IrectangleTwoStageActivity,PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Message code that hides the loading view and closes the header; it is sent as a 10-second
	 * timeout from onHeaderRefresh and with no delay from onHeaderRefreshComplete.
	 */
	public static final int REFRESH_OK = 0x111;// 刷新ok
	// 自动下拉刷新
	public static final int AUTO_REFRESH_DATA = 0x888;
	private LinearLayout loading_ll;// 加载中
	private LinearLayout activityView;
	/**
	 * The title containers are filled by Placer.draw with the column's title widgets.
	 */
	private LinearLayout ll_title_right;
	private LinearLayout ll_title_left;
	private PullToRefreshView pullToRefreshView;
	/**
	 * Set in onCreate and may be null, in which case the click handler skips every permission
	 * check.
	 */
	private IGetAuthority mIGetAuthority;
	private Button btnBack;
	private Animation loadAnimation;
	
	/**
	 * A menu click within 1000 ms of the last accepted one is ignored: after a click at t=5000,
	 * one at t=5800 fails (800 <= 1000) and one at t=6001 passes.
	 */
	private static final int MIN_CLICK_DELAY_TIME = 1000; //最小点击间隔
	/**
	 * Starts at 0, so the first click passes for any real clock time.
	 */
	private  long lastClickTime = 0;//上次点击时间
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_OK:// 刷新ok
				if (loading_ll != null) {
					if (loading_ll.getVisibility() == View.VISIBLE) {
						loading_finish(loading_ll);
					}
				}
				if (null != pullToRefreshView) {
					pullToRefreshView.onHeaderRefreshComplete();
				}
				break;
			case AUTO_REFRESH_DATA:

				// Starts a header refresh from code; this is queued 300 ms after the home item is
				// clicked.
				pullToRefreshView.headerRefreshing();

				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets onEventMainThread receive stop events for this screen until
		// onDestroy.
		EventControler.getDefault().register(this);
		setContentView(R.layout.placer_template_rectangle_stage_two_activity);

		// This must run before Placer.draw, because draw receives ll_title_right and
		// ll_title_left, which initView looks up.
		initView();
		mIGetAuthority = (IGetAuthority) ImplerControl.getInstance().getImpl(
				"authority", "IGetAuthority", null);
		String oneColumMenu = getIntent().getStringExtra("oneColum");

		MenuControllerImpl impl = MenuControllerImpl.getInstance();
		// With no menu controller instance there is no menu to read, so the screen shows a toast
		// and closes. finish() does not end onCreate, and the else branch is what skips the setup.
		if(impl == null){
			BaseToastV.getInstance(this).showToastShort(
					"操作太快导致数据获取失败,请刷新重试");
			this.finish();
		}else{
			JHMenuItem jhMenuItem = impl
					.getMainMenu().get(oneColumMenu);

			((TextView) findViewById(R.id.title)).setText(jhMenuItem.getName());

			// 入口
			Placer placer = new Placer(oneColumMenu);
			// 布局
			placer.draw(
					(LinearLayout) findViewById(R.id.rectangle),
					(LinearLayout) findViewById(R.id.bottomView),
					ll_title_right, ll_title_left);

			// Widgets are notified only after the layout exists, and the click handler is then set
			// on WidgetControler's menu binder.
			WidgetControler.getInstance(this).notifyData();
			initHomeClick();

		}
		

	}
	private void initView(){
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.enterpriserefreshview);
		// Both pull directions start disabled; other components switch them on through
		// setNoRefresh and setNoAddMore.
		pullToRefreshView.setNoAddMore(true);
		pullToRefreshView.setNoRefresh(true);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		btnBack = (Button) findViewById(R.id.btnBack);
		ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
		ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left);
		btnBack.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// WidgetControler is cleaned with this activity as context before the bus registration is
		// dropped.
		WidgetControler.getInstance(this).clean();
		EventControler.getDefault().unregister(this);
	}

	/**
	 * ,加载中..,
	 * 
	 * @param loading
	 */
	public void loading_ing(View loading) {
		// The animation is reloaded on every call and started on the image before the loading view
		// is shown.
		loadAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
		View img = loading.findViewById(R.id.custom_content_loading_image);
		img.startAnimation(loadAnimation);
		loading.setVisibility(View.VISIBLE);
	}

	/**
	 *  加载 完成,
	 * 
	 * @param loading
	 */
	public void loading_finish(View loading) {
		loading.setVisibility(View.GONE);
	}
	
	  /*
     * (non-Javadoc)
     * 
     * @see
     * com.jh.common.about.view.PullToRefreshView.OnHeaderRefreshListener#onHeaderRefresh
     * (com.jh.common.about.view.PullToRefreshView)
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    	// This is a timeout that closes the header after 10 seconds if no completion arrives. It
    	// is queued before the network check, so it is also pending when offline.
    	mHandler.sendEmptyMessageDelayed(REFRESH_OK, 10 * 1000);
    	if (!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
			BaseToastV.getInstance(this).showToastShort("当前网络连接不可用");
			// With no network, the header closes at once and no refresh event is posted.
			pullToRefreshView.onHeaderRefreshComplete();
			return ;
		}
    	
		// Listeners reload on this event and report back through onHeaderRefreshComplete or a
		// StopRefreshListViewEvent.
		EventControler.getDefault().post(new RefreshEvent("",0));
   
    }

	@Override
	public void addActivityView(View view) {
		// When activityView is null, the given view is not added anywhere.
		if (activityView != null) {
			activityView.setVisibility(View.VISIBLE);
			activityView.addView(view);
		}
	}
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btnBack) {
			this.finish();

		}
		
	}
	
	/**
	 * Returning true from click marks the item as handled here; the last branch falls back to the
	 * default handler.
	 */
	private void initHomeClick() {
		WidgetControler.getInstance(this).getMenuBinder().setHandler(new DefaultMenuClickHandler() {

			@Override
			public boolean click(Context context, JHMenuItem mainItem) {
				long currentTime = System.currentTimeMillis();
				if(currentTime - lastClickTime <= MIN_CLICK_DELAY_TIME){
					// Returning false leaves a click made too soon unhandled and does not update
					// lastClickTime.
					return false;
				}
				lastClickTime = currentTime;
				//域名覆盖
				IPublicClientCache mPublicClientCache =(IPublicClientCache)ImplerControl.
						getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
				if(null != mPublicClientCache){
					// The client cache component may rewrite the item before it is checked and
					// opened; this step is skipped when that component is unavailable.
					mPublicClientCache.domainReplace(mainItem);
				}
				if (mIGetAuthority != null) {
					int authority;
					// For an item where isNewsCancel() is true, showToast is asked with authority
					// 0. A false answer consumes the click without opening anything.
					if(mainItem.isNewsCancel() && 
							mIGetAuthority.showToast(context,"PlacerAuthority",
									0, mainItem.getNavigateNote()) == false){
						return true;
					}
					authority = mIGetAuthority.getAuthority(
							mainItem.getAuthority(), "PlacerAuthority", null);
					// showToast decides access for the computed authority; a false answer goes to
					// the else branch, which consumes the click.
					if (mIGetAuthority.showToast(context,"PlacerAuthority",
							authority, mainItem.getNavigateNote())) {
						// A NewsColumn item gets a second check on the authority group from its
						// extended JSON. If parsing fails, the DTO stays null and that check is
						// skipped.
						if ("NewsColumn".equals(mainItem.getBusiness())) {
							String extended = mainItem.getExtended().trim();
							SideiItemDto sideiItemDto = null;
							try {
								sideiItemDto = GsonUtil.parseMessage(
										extended, SideiItemDto.class);
							} catch (GsonUtil.JSONException e) {
								e.printStackTrace();
							}
							if (sideiItemDto != null) {
								authority = mIGetAuthority.getAuthority(
										sideiItemDto.getAuthorityGroup(),
										"PlacerAuthority", null);
								if (mIGetAuthority.showToast(context,
										"PlacerAuthority", authority,
										mainItem.getNavigateNote())==false) {
									return true;
								}
							}
						}
					} else {
						return true;// 没有权限
					}
				}
				// Branches are tested in this order. So a function item whose business is the
				// stage-two template but whose extended field is not empty goes to the ClickEvent
				// branch, not to goRectangleTwoStage.
				if (mainItem.getBusiness().equals("home")) {
					// The home item does not navigate; it refreshes this screen after 300 ms.
					mHandler.sendEmptyMessageDelayed(
							AUTO_REFRESH_DATA, 300);
					return true;
				} else if (!TextUtils.isEmpty(mainItem.getExtended()
						.trim())
						&& mainItem.getType().equals("function")
						&& !TextUtils.isEmpty(mainItem.getBusiness().trim())) {
						// The event carries this activity, the item and RectangleContentActivity
						// as the target class.
						ClickEvent event = new ClickEvent("",0);
						event.setContext(RectangleTwoStageActivity.this);
						event.setObject(mainItem);
						event.setClas(RectangleContentActivity.class);
						EventControler.getDefault().post(event);
					return true;
				} else if (mainItem.getType().trim().equals("function")
						&& !TextUtils.isEmpty(mainItem.getBusiness().trim())
						&& mainItem.getBusiness().trim().equals(TemplateConstants.TEMPLATE_STAGETWO_NAME)) {
					// Opens a new two-stage screen keyed by this item's id.
					Util.goRectangleTwoStage(RectangleTwoStageActivity.this, mainItem.getId());
					return true;
				}else if (mainItem.getParentflag() == 1) {
					// An item with parentflag 1 opens a submenu list whose entries use
					// RectangleContentActivity.
					MoreMenuActivity.StartMoreMenuActivity(
							context, mainItem.getName(),
							mainItem.getId(),
							RectangleContentActivity.class);							
					return true;
				}
				return super.click(context, mainItem);
			}

			@Override
			public boolean click(Context context, SideiItemDto item) {
				ClickEvent event = new ClickEvent("",0);
				event.setContext(RectangleTwoStageActivity.this);
				event.setObject(item);
				event.setClas(RectangleContentActivity.class);
				EventControler.getDefault().post(event);
				return true;
			}

		});
	}
	@Override
	public void onHeaderRefreshComplete() {
		if (mHandler != null) {
			// Completion goes through mHandler, so the view is updated on the handler's thread
			// whichever thread calls this.
			mHandler.sendEmptyMessageDelayed(REFRESH_OK, 0);
		}
	}
	
	@Override
	public void setNoRefresh(boolean b) {
		pullToRefreshView.setNoRefresh(b);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer pull asks list listeners to load more; the event is flagged two-stage with
		// refresh type 2.
		RefreshListViewEvent event = new RefreshListViewEvent("", 0);
		event.setTwo(true);
		event.setRefreshType(2);
		EventControler.getDefault().post(event);
	}
	
	@Override
	public void setNoAddMore(boolean b) {
		pullToRefreshView.setNoAddMore(b);
	}
	
	  /**
     * 结束刷新
     * 
     * @param event
     */
    public void onEventMainThread(StopRefreshListViewEvent event) {
    	// Only two-stage events are handled, so stop events meant for other screens do not close
    	// this view.
    	if(event.isTwo()){
    		pullToRefreshView.onHeaderRefreshComplete();
        	pullToRefreshView.onFooterRefreshComplete();
        	// Loading more stays enabled only while the event reports that more data can be
        	// loaded.
        	pullToRefreshView.setNoAddMore(!event.isLoad());
    	}
    }
}
