/*
 * Hosts a two-page tab screen: page 0 shows the message-center view and page 1 the contacts view,
 * each replaced by a placeholder layout when its component supplies none. onCreateView inflates
 * the layout, registers a local login broadcast receiver and starts initMCtabData, which shows a
 * progress dialog and asks LoginAPPTypeManager for the user's identity. Only that callback sets
 * isOrg and calls initView, which wires the tab headers, cursor, pager, title and pop-up window,
 * so those fields stay null until it runs. Tab clicks and page swipes both end in setCursor, which
 * slides an underline image one tab width per page. The title comes from the JHMenuItem argument
 * or the app name and is refreshed on ReDrawEvent.
 */
package com.jh.mctabshellComponent.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.common.login.bean.CheckOrgUserDto;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactFriendShellComponentInterface.interfaces.IopenInterface;
import com.jh.eventControler.EventControler;
import com.jh.interfaces.Ivisible;
import com.jh.mcshellComponentInterface.event.ReDrawEvent;
import com.jh.mcshellComponentInterface.interfaces.IMCTabShellOpenInterface;
import com.jh.mctabshellComponent.adapter.HomePagerAdapter;
import com.jh.mctabshellComponent.core.IsetTitle;
import com.jh.mctabshellComponent.core.Ititle;
import com.jh.mctabshellComponent.lintener.OnClickLintenerPOPpWindow;
import com.jh.messagecentercomponentinterface.interfaces.IOndestroy;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.DensityUtil;
import com.jh.view.POPpWindow;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题name用JHMenuItem的name（默认使用apk的name）
 */
public class SheelFragment extends Fragment implements View.OnClickListener,
		IsetTitle {

	/**
	 * Static, so shared by every instance; setCursorWidth sets it to the screen width divided by
	 * tabNum, and setCursor uses it as the cursor's step per page.
	 */
	private static float unitWidth;
	private static ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(
			1);
	private IMCTabShellOpenInterface IMCShell;
	private POPpWindow popWindow;
	private Button button$;
	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表
	private View childView;// 子页面
	private ImageView ivCursor;// 动画图片
	private TextView tvMessage, tvContact;
	private RelativeLayout rlMessage, rlContact;
	private JHMenuItem item = null;// 从外部读取的名字和头像
	private View view;
	private TextView title;
	private View returnBt;
	/**
	 * Number of tabs the cursor is sized for; it matches the two pages initViewPager builds.
	 */
	private int tabNum = 2;
	/**
	 * Page index the cursor was last animated to; setCursor uses it as the animation's start.
	 */
	private int currentIndex = 0;
	private ProgressDialog mProgressDialog;
	/**
	 * Written only by the identity callback (true when apptype is 2) and read when building the
	 * contacts view and the pop-up, so it must be set before initView runs.
	 */
	private boolean isOrg;
	private LocalBroadcastManager manager;
	HomePagerAdapter homePagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lets onEventMainThread receive ReDrawEvent; onDestroy undoes it.
		EventControler.getDefault().register(this);
		Bundle args = getArguments();
		if (args != null) {
			// Only this branch assigns item, so with no arguments item stays null.
			item = (JHMenuItem) args.getSerializable("JHMenuItem");
			// 动态复制进isForbidden
			ChatPlatformConstants.isForbidden = item.isDefaultLoad();
		}
		// A logged-out user is sent to login at once; the flag passed is true only for a
		// default-load menu item and false when no item was given.
		if (!ILoginService.getIntance().isUserLogin()) {
			LoginActivity.startLogin(getActivity(), item != null && item.isDefaultLoad());
		}

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mctab_shell_fragment, null);
		initMCtabData(view);
		IntentFilter filter = new IntentFilter();
		// Both actions are handled alike by the receiver, which reads the login_content extra to
		// decide what to do.
		filter.addAction("Login_save_userinfo");
		filter.addAction("com.jh.login.broadcast");
		manager = LocalBroadcastManager.getInstance(AppSystem.getInstance()
				.getContext());
		// Registered on each view creation and unregistered in onDestroyView, tying the receiver
		// to the view's lifetime.
		manager.registerReceiver(receiver, filter);
		return view;

	}

	/**
	 * Reacts only to the two login actions, and touches view and mPager only after checking them
	 * for null.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取Action
			String action = intent.getAction();
			// 判断Action
			if ("Login_save_userinfo".equalsIgnoreCase(action)
					|| "com.jh.login.broadcast".equalsIgnoreCase(action)) {
				// A missing extra yields 0, which matches neither branch and is ignored.
				int num = intent.getIntExtra("login_content", 0);
				if (num == 1) {
					if (view != null) {
						// Value 1 rebuilds the screen: a new progress dialog, a fresh identity
						// lookup and, from its callback, new views; the current pager is moved to
						// the messages page.
						initMCtabData(view);
						if (mPager != null) {
							try {
								mPager.setCurrentItem(0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} else if (num == 2) {
					// Value 2 reopens login only when the CPlus component is absent, the menu item
					// is default-load, the user is still logged out and the fragment is attached
					// to an activity.
					if (!Components.hasComponent(CPlusConstants.CPLUS_COMPONENT_NAME)) {
						if (item != null && item.isDefaultLoad()) {
							if (!ILoginService.getIntance().isUserLogin()) {
								if (getActivity() != null)
									LoginActivity.startLogin(getActivity(),
											true);
							}
						}
					}
				}

			}
		}
	};

	private void initMCtabData(View view) {
		// Cleared so the initView that follows this lookup builds a new pop-up with the isOrg
		// value just fetched.
		popWindow = null;
		try {
			// The dialog is shown before the asynchronous identity request and dismissed in its
			// callback.
			initProgressDialog();
			CheckOrgUserDto checkUserDto = new CheckOrgUserDto();
			String orgId = AppSystem.getInstance().readXMLFromAssets(
					"appId.xml", "orgId");
			checkUserDto.setOrgId(orgId);
			checkUserDto.setUserId(ContextDTO.getCurrentUserId());
			//判断用户应用端类型
			LoginAPPTypeManager.getInstance().getUserIdentity(
					new LoginAppTypeCallBack() {

						@Override
						public void apptype(int apptype, String createUserId,
								String creatorId) {
							// apptype 2 marks an organisation user; any other value, such as 1,
							// sets isOrg false.
							if(apptype==2){
								isOrg = true;
							}else{
								isOrg = false;
							}
							// If the activity is gone or finishing when the answer arrives, the
							// dialog is not dismissed here and the views are not built.
							if(getActivity()!=null && !getActivity().isFinishing()) {
								mProgressDialog.dismiss();
								initView(view);
							}
						}
					});
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Called only from the identity callback; the findViewById results are used without null
	 * checks, so the layout must hold every id looked up here.
	 */
	private void initView(final View view) {
		// 寻人入口图标按钮
		button$ = (Button) view.findViewById(R.id.button$);
		// 寻人入口图标按钮监听事件
		button$.setOnClickListener(this);
		title = (TextView) view.findViewById(R.id.mctab_shell_component_tile);
		// 关闭按钮
		returnBt = view
				.findViewById(R.id.mctab_shell_component_return);
		returnBt.setOnClickListener(this);
		ivCursor = (ImageView) view.findViewById(R.id.cursor);
		rlMessage = (RelativeLayout) view.findViewById(R.id.rl_message);
		rlMessage.setOnClickListener(this);
		tvMessage = (TextView) view.findViewById(R.id.tv_message);
		tvMessage.setSelected(true);
		rlContact = (RelativeLayout) view.findViewById(R.id.rl_contact);
		rlContact.setOnClickListener(this);
		tvContact = (TextView) view.findViewById(R.id.tv_contact);
		setCursorWidth();
		initViewPager(view);
		setTitle();
		/* contactfriend,跳转到搜索界面 */
		final Button contact = (Button) view
				.findViewById(R.id.mctab_shell_component_to_contactfriend);
		AppSystem.getInstance().readXMLFromAssets(
				"appId.xml", "contactFriend");
		view.setOnClickListener(this);
		contact.setOnClickListener(this);
		if (popWindow == null) {
			OnClickLintenerPOPpWindow paramOnClickListener = new OnClickLintenerPOPpWindow() {

				@Override
				public void dismissPOPpWindow() {
					if (popWindow != null) {
						popWindow.dismiss();
					}
				}
			};
			// Given to the pop-up: true shows the button$ entry; false hides it and pins the
			// contact button to the right edge as a 28 dp square, vertically centred with a 10 dp
			// right margin.
			Ivisible visible = new Ivisible() {
				@Override
				public void setVsible(boolean boo) {
					if (button$ != null && boo == true) {
						button$.setVisibility(View.VISIBLE);
					} else {
						if (button$ != null) {
							RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
									DensityUtil.dip2px(getActivity(), 28), DensityUtil.dip2px(
											getActivity(), 28));
							rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							rlp.addRule(RelativeLayout.CENTER_VERTICAL);
							rlp.rightMargin = DensityUtil.dip2px(getActivity(), 10);
							contact.setLayoutParams(rlp);
							button$.setVisibility(View.GONE);
						}
					}
				}
			};
			// The activity is taken from the root view's context, so that context must be an
			// Activity or the cast throws.
			popWindow = new POPpWindow((Activity) view.getContext(),
					paramOnClickListener, visible, isOrg);
					
			popWindow.getContentView().setOnFocusChangeListener(
					new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// Losing focus closes the pop-up; setFocusable below lets it take
							// focus when shown.
							if (!hasFocus) {
								popWindow.dismiss();
							}
						}
					});
			popWindow.setFocusable(true);
		}
	}

	/**
	 * 初始化viewPager及加载子页面
	 * 
	 * @param view
	 */
	private void initViewPager(View view) {
		mPager = (ViewPager) view.findViewById(R.id.vPager);
		if (mPager != null) {
			mPager.setCurrentItem(0);
		}
		if (listViews == null) {
			listViews = new ArrayList<View>();
		}
		// Each rebuild clears the list and adds exactly two views, messages first and contacts
		// second, the order the tab headers and tabNum expect.
		listViews.clear();
		IMCShell = (IMCTabShellOpenInterface) ImplerControl.getInstance()
				.getImpl(MessageCenterConstants.ComponentName,
						"IMCTabShellOpenInterface", null);
		// The message-center view is fetched once and cached in childView, so later rebuilds reuse
		// the same view rather than asking the component again.
		if (IMCShell != null && childView == null) {
			childView = IMCShell.getView(view.getContext());
		}
		if (childView != null) {
			if (!listViews.contains(childView)) {
				listViews.add(childView);
			}
		} else {
			View mView = LayoutInflater.from(getActivity()).inflate(
					R.layout.mctab_shell_no_messages, null);
			listViews.add(mView);
		}
		
		// Unlike the message view, the contacts view is requested anew on each rebuild, so it
		// picks up the current isOrg.
		IopenInterface iOpenInterface = (IopenInterface) ImplerControl.getInstance()
				.getImpl("CABShell", "IopenInterface", null);
		View contact = null;
		if (iOpenInterface != null) {
			contact = iOpenInterface.getContactsView(getActivity(), isOrg);
		}
		if (contact != null) {
			listViews.add(contact);
		} else {
			View mView = LayoutInflater.from(getActivity()).inflate(
					R.layout.mctab_shell_no_contacts, null);
			listViews.add(mView);
		}
		// The adapter and page listener are attached once per pager; later rebuilds pass the new
		// list to the same adapter.
		if(homePagerAdapter == null || mPager.getAdapter() != homePagerAdapter){
			homePagerAdapter = new HomePagerAdapter(listViews);
	    	mPager.setAdapter(homePagerAdapter);
		    mPager.setOnPageChangeListener(new HomeOnPageChangeListener());   
		    
		}else{
			homePagerAdapter.notifyDataSetChanged(listViews);
		}
		
	}

	// 切换监听器
	private class HomeOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

	

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			// Swipes and tab clicks through setCurrentItem both arrive here, keeping the header
			// highlight and cursor in step with the page.
			setCursor(position);
		}
	}

	@Override
	public void onDestroy() {
		if (IMCShell != null) {
			IMCShell.removeRedPoint();
		}
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}

		// childView comes from the message-center component and is cast to IOndestroy, so it must
		// implement that interface or a ClassCastException is thrown.
		if (childView != null) {
			((IOndestroy) childView).destroyFragment();
		}
		EventControler.getDefault().unregister(this);
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {

		if (R.id.mctab_shell_component_return == v.getId()) {
			// 关闭按钮
			FragmentActivity activity = getActivity();

			if (activity != null) {
				activity.finish();

			}
		} else if (R.id.mctab_shell_component_to_contactfriend == v.getId()) {// contactfriend
																				// to
																				// search
																				// Views
			IopenInterface ioi = (IopenInterface) ImplerControl.getInstance()
					.getImpl("CABShell", "IopenInterface", null);
			if (ioi != null) {
				ioi.startSearchActivity(getActivity());

			}
		} else if (R.id.button$ == v.getId()) {
			// Opens the pop-up below the button, shifted 110 dp left and 11 dp down; this listener
			// is set in initView, the same place popWindow is created.
			popWindow.showAsDropDown(v,
					DensityUtil.dip2px(getActivity(), -110),
				    DensityUtil.dip2px(getActivity(), 11));

			popWindow.update();

		} else if (R.id.rl_message == v.getId()) {

			// Index 0 is the messages page and 1 the contacts page, in the order initViewPager
			// adds them.
			mPager.setCurrentItem(0);
		} else if (R.id.rl_contact == v.getId()) {

			mPager.setCurrentItem(1);
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		// The static mssageFragmentShow flag records whether this message screen is visible; when
		// it becomes visible again the red point is cleared.
		if (hidden) {
			MessageCenterConstants.mssageFragmentShow = false;

		} else {
			MessageCenterConstants.mssageFragmentShow = true;
			if (IMCShell != null) {
				IMCShell.removeRedPoint();
			}
		}
		super.onHiddenChanged(hidden);

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void setTitle(String name) {
		System.out.println("xyt 消息fragment title：" + name);
		// Calls that arrive before initView has found the title view are dropped, not stored.
		if (title != null) {
			title.setText(name);
		}
	}

	// 设置标题
	private void setTitle() {
		Activity ac = this.getActivity();
		// An activity implementing Ititle receives this fragment so it can push titles through
		// setTitle(String), and the return button is then shown.
		if (ac instanceof Ititle) {
			Ititle set = (Ititle) ac;
			set.setTitle(this);
			returnBt.setVisibility(View.VISIBLE);
		}
		// Arguments override that: item is re-read and the return button hidden, with INVISIBLE
		// keeping its space in the layout.
		Bundle args = getArguments();
		if (args != null) {
			item = (JHMenuItem) args.getSerializable("JHMenuItem");
			returnBt.setVisibility(View.INVISIBLE);
		}
		// Default-load items show the app name and other items their own name; with no item the
		// title is left unchanged.
		if (item != null && item.isDefaultLoad()) {
			String appName = AppSystem.getInstance().getAPPName();
			setTitle(appName);
		} else if (item != null) {
			String appName = item.getName();
			setTitle(appName);
		}
	}

	private void initProgressDialog() {
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setMessage(getString(R.string.mctab_shell_getOrgInfo));
		// The dialog can be cancelled with back but not by touching outside; cancelling only
		// closes it, since the listener is empty.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		// For a finishing activity the dialog is still created, so later dismiss calls find it
		// non-null, but it is never shown.
		if (getActivity().isFinishing()) {
			return;
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/*
	 * 根据当前分辨率设置下划线的宽和高
	 */
	private void setCursorWidth() {
		int windowWidth = getWindowWidth();
		// Integer division happens before the float assignment, so a width of 1081 px gives 540 px
		// per tab, not 540.5.
		int lineWidth = windowWidth / tabNum;
		unitWidth = windowWidth / tabNum;
		int lineHeight = (int) getResources().getDimension(
				R.dimen.mctab_shell_distance_small);

		ViewGroup.LayoutParams params = ivCursor.getLayoutParams();
		params.height = lineHeight;
		params.width = lineWidth;
		ivCursor.setLayoutParams(params);
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return
	 */
	private int getWindowWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	private void setCursor(int index) {
		setTabSelected(index);

		TranslateAnimation animation = null;

		// Each case animates from the current tab's offset to the target's; with unitWidth 540,
		// moving from page 0 to 1 slides from x 0 to x 540.
		switch (index) {
		// 消息
		case 0:
			if (currentIndex == index) {
				animation = new TranslateAnimation(currentIndex * unitWidth,
						0f, 0f, 0f);
			} else if (currentIndex == 1) {
				animation = new TranslateAnimation(currentIndex * unitWidth,
						0f, 0f, 0f);
			} else if (currentIndex == 2) {
				animation = new TranslateAnimation(currentIndex * unitWidth,
						0f, 0f, 0f);
			}
			break;
		// 通讯录
		case 1:
			if (currentIndex == index) {
				animation = new TranslateAnimation(currentIndex * unitWidth,
						1 * unitWidth, 0f, 0f);
			} else if (currentIndex == 0) {
				animation = new TranslateAnimation(currentIndex * unitWidth,
						1 * unitWidth, 0f, 0f);
			} else if (currentIndex == 2) {
				animation = new TranslateAnimation(currentIndex * unitWidth,
						1 * unitWidth, 0f, 0f);
			}
			break;
		// 我
		case 2:
			if (currentIndex == index) {
				animation = new TranslateAnimation(currentIndex, 2 * unitWidth,
						0f, 0f);
			} else if (currentIndex == 0) {
				animation = new TranslateAnimation(currentIndex, 2 * unitWidth,
						0f, 0f);
			} else if (currentIndex == 1) {
				animation = new TranslateAnimation(unitWidth, 2 * unitWidth, 0f,
						0f);
			}
			break;
		}

		// Stored before the animation starts so the next call begins from this page.
		currentIndex = index;

		animation.setDuration(500);// 动画持续时间0.5秒
		animation.setFillEnabled(true);
		// Fill-after keeps the cursor at its end position once the 500 ms slide ends, because the
		// animation does not move the view itself.
		animation.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
		ivCursor.startAnimation(animation);
	}

	public void setTabSelected(int index) {
		// Any index other than 0 highlights the contacts header.
		if (index == 0) {
			tvMessage.setSelected(true);
			tvContact.setSelected(false);
		} else {
			tvMessage.setSelected(false);
			tvContact.setSelected(true);
		}
	}
	public void onEventMainThread(ReDrawEvent event) {
		if (event != null) {
			// A home event forces the app name; otherwise the menu item's name is used if an item
			// was given.
			if (event.isHome()) {
				String appName = AppSystem.getInstance().getAPPName();
				setTitle(appName);
			} else if (item != null) {
				String appName = item.getName();
				setTitle(appName);
			}
		}
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MessageCenterConstants.mssageFragmentShow = false;
		// Pairs with the registration in onCreateView; the flag above is cleared because the view
		// is gone.
		if (manager != null && receiver != null) {
			manager.unregisterReceiver(receiver);
		}
	}

}
