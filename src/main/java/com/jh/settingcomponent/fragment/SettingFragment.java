/*
 * Builds a settings/"more" page with a user header (name, signature, gender icon, avatar and
 * new-comment red point) and rows for search, sharing, app settings and about. onViewCreated runs
 * three steps in order: initview binds the header views and click handlers, initUserInfo registers
 * a cache observer and loads the current user, and displayUserInfosData renders the header from
 * that user. The observer is kept in basicUserinfoObserver. It re-renders the header whenever the
 * cache reports a change or a clear, and it is detached in onDestroy. Search, news and share are
 * optional components looked up at runtime; when one is missing, its feature shows a toast or
 * stays hidden.
 */
package com.jh.settingcomponent.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DependencyManage.MyPersonalPagerReflction;
import com.DependencyManage.ShareReflection;
import com.jh.app.util.BaseToastV;
import com.jh.cache.CacheObjectObserver;
import com.jh.cache.CacheState;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.common.utils.ElementJudgeUtil.IElementJudgeBack;
import com.jh.component.getImpl.ImplerControl;
import com.jh.event.MenuShowEvent;
import com.jh.eventControler.EventControler;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.newsinterface.interfaces.INewsInterface;
import com.jh.publicshareinterface.interfaces.IShareToOthersView;
import com.jh.searchinterface.contants.SearchContants;
import com.jh.searchinterface.interfaces.ISearchInterface;
import com.jh.settingcomponent.activity.AppAboutActivity;
import com.jh.settingcomponent.activity.AppSettingActivity;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.utils.WebSpUtil;
import com.pelmedor.commonlib.R;

public class SettingFragment extends Fragment implements OnClickListener{
	
    /**
     * Inflated root from onCreateView; initview, share and the share callbacks search it with
     * findViewById, so it must be set before they run.
     */
    private View view;
	/**
	 * Latest basic user info. Null means it has not been fetched yet or the cache was cleared, and
	 * both rendering and the header click branch on that.
	 */
	private BasicUserInfo user;
	/**
	 * Held in a field so onDestroy can detach the same instance and onClick can attach it again.
	 */
	private CacheObjectObserver basicUserinfoObserver;
	private ImageView userHead;
	private ImageView userSex;
	private TextView userName;
	private TextView userSignature;
	private ImageView hasMessage;
	private RelativeLayout userinforl;
	
	/**
	 * Set only when the share element check succeeds; otherwise it stays null.
	 */
	private IShareToOthersView sharetoOtherView;

	public SettingFragment() {
	}
	
	private final int TEXTSIZE = 16; 
	
	private int selectColor = R.color.black_slight;
	/**
	 * Defaults to true, so a fragment created without arguments hides its return button.
	 */
	private boolean isShowInBottom = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null){
			// A missing key also yields true, matching the field default.
			isShowInBottom = bundle.getBoolean("isShowInBottom",true);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.setting, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// initview must run before displayUserInfosData, which writes into the header views that
		// initview binds; initUserInfo supplies the user for this first render.
		initview();
		initUserInfo();
		displayUserInfosData();
	}
	
	private void initview() {
		initUserInfoView();
		share();
		Button menu = (Button)view.findViewById(R.id.include_nav_button_return);
		// INVISIBLE keeps the button's space in the layout; its finish listener below is still
		// attached.
		if(isShowInBottom){
			menu.setVisibility(View.INVISIBLE);
		}
		menu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getActivity() != null){
					getActivity().finish();
				}
			}
		}); 
		view.findViewById(R.id.search_rl).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The search implementation is resolved on each click; a null result means the
				// component is absent, and the user gets an "unsupported" toast instead.
				ISearchInterface impl = 
						(ISearchInterface) ImplerControl.getInstance().getImpl(SearchContants.SEARCHCOMPONENT, "ISearchInterface", null);
				if(impl!=null){
					impl.StartSearchActivity(getActivity());
				}else{
					BaseToastV.getInstance(getActivity()).showToastShort("不支持此功能！");
				}
			}
		});
		
		// 功能设置
		View btnGoAppSetting = view.findViewById(R.id.btnGoAppSetting);
		btnGoAppSetting.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				start_Activity(AppSettingActivity.class);
			}
		});
		
		View btnGoAppAbout = view.findViewById(R.id.btnGoAppAbout);
		btnGoAppAbout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				start_Activity(AppAboutActivity.class);
			}
		});
		// The title comes from the "more" key in the "MainMenuView" preferences; an empty or
		// missing value falls back to the default label "更多".
		SharedPreferences msharedPreferences = getActivity().getSharedPreferences("MainMenuView", 0);
		String name = msharedPreferences.getString("more", "");
		
		TextView textViewTitle =  (TextView)view.findViewById(R.id.include_nav_textview_title);
		textViewTitle.setText(TextUtils.isEmpty(name)?"更多":name);
	}
	
	private void initUserInfo() {
		// CHANGEED reloads the user from the controller and CLEAR nulls it; any other state keeps
		// the current user. Every callback ends by re-rendering the header.
		basicUserinfoObserver = new CacheObjectObserver() {
			@Override
			public void update(CacheState cacheState) {
				if (cacheState == CacheState.CHANGEED) {
					user = UserInfoController.getDefault().getBasicUserInfo();
					if(user!=null){
						System.out.println("xyt settingactivity update 观察者更新了  NAME: "+user.getName());
					}else{
						System.out.println("xyt settingactivity update 观察者更新了  user == null: ");
					}
					
				} else if(cacheState == CacheState.CLEAR){
					user=null;
				}
				displayUserInfosData();
			}

			@Override
			public void error(String errorMessage) {
			}
		};

		// The returned value seeds user for the first render, and the observer is registered here.
		user = UserInfoController.getDefault().getBaseAndAttachObserver(basicUserinfoObserver);
	}

	/*
	 * 展示用户信息
	 */
	private void displayUserInfosData() {
		
		// When logged out, the header is reset with the "未登录" label and the news red-point lookup
		// is skipped.
		if(ILoginService.getIntance().isUserLogin()){
			if(user != null){
				String signature = user.getDescription();
				if (!TextUtils.isEmpty(signature)) {
					userSignature.setText(signature);
				} else {
					userSignature.setText("");
				}
				
				String userNameStr = user.getName();
				if(!TextUtils.isEmpty(userNameStr)){
					userName.setText(userNameStr);
				}else {
					userName.setText("");
				}
				
				String sexStr = user.getGender();
				// The icon becomes visible for any non-empty gender, but only "男" and "女" pick a
				// drawable.
				if (!TextUtils.isEmpty(sexStr)) {
					userSex.setVisibility(View.VISIBLE);
					if(sexStr != null){
						if(sexStr.equals("男") ){
							userSex.setBackgroundResource(R.drawable.male);
						}else if(sexStr.equals("女")){
							userSex.setBackgroundResource(R.drawable.female);
						}
					}
				}
				
		        String headIcon = user.getHeadIcon();
				if(!TextUtils.isEmpty(headIcon)){
					// The avatar is loaded at 100×100, with the default head image as placeholder.
					ImageLoader.load(getActivity(), userHead, headIcon,R.drawable.userheaddefault, 100, 100);
				} else {
					userHead.setImageResource(R.drawable.userheaddefault);
				}
			} else {
				// Logged in but with no user loaded yet: the header resets with an empty name
				// until the observer delivers data.
				setUserinfor("");
			}
			// The red point reflects the news component's comment flag for the current user; if
			// the component is absent, hasnew stays false and the dot is hidden.
			INewsInterface impl = 
					(INewsInterface)ImplerControl.getInstance().getImpl(NewsConstants.NEWS_COMPONENT_NAME, "INewsInterface", null);
			boolean hasnew = false;
			if(impl != null){
				hasnew = impl.getCommentsRedPoint(getActivity(), ContextDTO.getCurrentUserId());
			}
			if(hasnew){
				hasMessage.setVisibility(View.VISIBLE);
			} else {
				hasMessage.setVisibility(View.GONE);
			}
		} else {
			setUserinfor("未登录");
		}
		
		// Posted after every render, whether or not the user is logged in.
		MenuShowEvent event = new MenuShowEvent("",0);
		EventControler.getDefault().post(event);
	}
	
	/**
	 * Resets the header to its default look: empty signature, the given name text, default avatar,
	 * and hidden gender icon and red point.
	 */
	private void setUserinfor(String userName) {
		userSignature.setText("");
		this.userName.setText(userName);
		userHead.setImageResource(R.drawable.userheaddefault);
		userSex.setVisibility(View.GONE);
		hasMessage.setVisibility(View.GONE);
	}

	/*
	 * 初始化个人资料view
	 */
	private void initUserInfoView() {
		hasMessage = (ImageView) view.findViewById(R.id.hasMessage);
		userSignature = (TextView)view.findViewById(R.id.userSignature);
		userName = (TextView) view.findViewById(R.id.userName);
		userHead = (ImageView) view.findViewById(R.id.userHead);
		userSex = (ImageView) view.findViewById(R.id.userSex);
		userinforl = (RelativeLayout) view.findViewById(R.id.mycomment_rl);
		userinforl.setOnClickListener(this);
	}
	private void share() {
		// On success, the share view is created by reflection and the share row's click is
		// delegated to that view's listener. On failure, the row is hidden. If creation returns
		// null, the row stays visible with no listener.
		ElementJudgeUtil.shareElement(new IElementJudgeBack() {
			@Override
			public void success() {
				// 分享给好友
				sharetoOtherView = ShareReflection
						.newInstanceShareToOthersView(getActivity());
				if (sharetoOtherView != null) {
					ShareReflection.executeSetTitlesAndSetTextSizeAndSetTextColor(sharetoOtherView,
							getString(R.string.share_to_friends), TEXTSIZE,
							selectColor);
					OnClickListener onClickListener = ShareReflection
							.getOnClickListenerComeFromSetting(sharetoOtherView);
					view.findViewById(R.id.ll_common_about_sharetoOther_view)
					.setOnClickListener(onClickListener);

				}
			}

			@Override
			public void faild(int state, String info) {
				view.findViewById(R.id.ll_common_about_sharetoOther_view)
						.setVisibility(View.GONE);
			}
		});
	}

	
	@Override
	public void onClick(View view) {
		// Header tap while logged in with a user opens the personal page. While logged in with no
		// user, the observer is attached again and a "loading" toast is shown. When logged out,
		// the login screen opens.
		if(view == userinforl){
			if(ILoginService.getIntance().isUserLogin()){
				if(user != null){
					MyPersonalPagerReflction.gotoMyPager(getActivity(), ContextDTO.getCurrentUserId(), 
							user.getName(), user.getHeadIcon(),user.getDescription(), AppSystem.getInstance().getAppId());
				} else {
					// The return value is ignored here; user is filled later by the observer's
					// update callback.
					UserInfoController.getDefault().getBaseAndAttachObserver(basicUserinfoObserver);
					BaseToastV.getInstance(getActivity()).showToastShort("用户信息正在获取中...");
				}
			} else {
				start_Activity(LoginActivity.class);
			}
		}
	}
	
	private void start_Activity(Class<?> cls){
		Intent intent = new  Intent(getActivity(),cls);
		startActivity(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Detaching stops the controller from calling back into this destroyed fragment's views.
		UserInfoController.getDefault().detachBasicUserinfoObserver(basicUserinfoObserver);
		WebSpUtil.getInstance().clearOrderStatus();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The red point is re-read on each resume, because the comment state can change while the
		// page is in the background.
		INewsInterface impl = 
				(INewsInterface)ImplerControl.getInstance().getImpl(NewsConstants.NEWS_COMPONENT_NAME, "INewsInterface", null);
		boolean hasnew = false;
		if(impl != null){
			hasnew = impl.getCommentsRedPoint(getActivity(), ContextDTO.getCurrentUserId());
		}
		if(hasnew){
			hasMessage.setVisibility(View.VISIBLE);
		} else {
			hasMessage.setVisibility(View.GONE);
		}
		// Page entry is recorded under the same code that onPause uses for exit, so the two calls
		// form a pair.
		DataCollectManager.collectDataEntrancePager("0x0008");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		DataCollectManager.collectDataExitPager("0x0008");
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// When the fragment becomes visible again, the host activity is cast to IActivityLayout.
		// This requires every host to implement that interface.
		if(!hidden){
			((IActivityLayout)getActivity()).addActivityView(null);
		}
		super.onHiddenChanged(hidden);
	}
}
