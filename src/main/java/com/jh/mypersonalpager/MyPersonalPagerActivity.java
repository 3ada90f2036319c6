/*
 * Shows a user's personal page with name, avatar, signature, level badges, a QR code dialog and a
 * menu list built from configured menu items. onCreate reads the intent extras and sets isMe by
 * comparing the last logged-in user id with the intent's user id. It then finds the views, builds
 * the menu and fills in the user data. onStart loads the basic info, which also starts
 * GetQRUrlTask, and queues a level request on the shared executor. The QR reply reaches reqDto
 * from that task's callback or from a QRcodeUrlEvent, and a click on the QR image reads it. The
 * login callback and the event registration made in onCreate are removed in onDestroy, and a
 * logout closes the page.
 */
package com.jh.mypersonalpager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToast;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.app.util.IResultCallBack;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.menu.view.linear.MoreMenuView;
import com.jh.mypersonalpager.analytical.menu.MenuControllerImpl;
import com.jh.mypersonalpager.entity.ReqDto;
import com.jh.mypersonalpagerinterface.interfaces.IGotoMyPersonalPager;
import com.jh.publicInterfaces.IGetView;
import com.jh.settingcomponentinterface.constants.SettingConstants;
import com.jh.settingcomponentinterface.interfac.ISettingInterface;
import com.jh.ssquareinterfacecomponent.callback.GetUserLevelCallback;
import com.jh.ssquareinterfacecomponent.dto.AppEnvironment;
import com.jh.ssquareinterfacecomponent.dto.UserLevelDTO;
import com.jh.ssquareinterfacecomponent.dto.UserLevelGrowValueImageDTO;
import com.jh.ssquareinterfacecomponent.task.GetUserLevelTask;
import com.jh.templateinterface.event.QRcodeUrlEvent;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jh.templateinterface.model.SonMenuItem;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.util.DensityUtil;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人空间页面
 *
 */

public class MyPersonalPagerActivity extends BaseCollectActivity implements View.OnClickListener,IGotoMyPersonalPager  {
	private final int Share_RedPager = 0;
	private final int CrowdSaling_RedPager = 1;
	private final int CrowdRefunding_RedPager = 2;
	
	private Handler handler = new Handler();
	private Context mContext;
	/**
	 * 布局文件控件
	 */
	private TextView mMyName;
	private TextView mMyLevel;
	private LinearLayout mMyLevelIcons;
	private ImageView my_qr_code;
	private TextView mMyDescription;
	private ImageView mMyIcon;
	private Button btnBack_personal;
	private LinearLayout ll_my_pager_content,ll_orderView;
	private LoginCallback loginCallback;
	private Dialog dialog;
	/**
	 * 数据
	 */
	private boolean isMe; //判断是否是本人
	private String mUserId;// 用户的UserId
	private String mHeaderIcon; // 用户头像地址
	private String mUserName; // 用户名字
	/**
	 * Parsed QR reply, written by the task callback or the event, whichever arrives last. While it
	 * is null, a click on the QR image does nothing.
	 */
	private ReqDto reqDto;
	private String lastUserId;
	private String qRCodeUrl;
	/**
	 * 判断是否是组织用户
	 */
	private boolean isOrgUser;
	private ConcurrenceExcutor concurrenceExcutor;	
	/**
	 * Menu groups keyed by integers that getView probes upward from 0.
	 */
	private Map<Integer, ArrayList<SonMenuItem>> map;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		concurrenceExcutor = new ConcurrenceExcutor(10);
		EventControler.getDefault().register(this);
		setShowTitle(true);
		setContentView(R.layout.squ_activity_my_personal_page);
		loginCallback = new LoginCallback() {
			@Override
			public void logout(String userId) {
				MyPersonalPagerActivity.this.finish();
			}

			@Override
			public void login(String userId, boolean isAnon) {

			}
		};
		LoginReceiver.getInstance(this);
		LoginReceiver.registerCallBack(this, loginCallback);
		mContext = this;
		getIntentData();
		// Side length in pixels of each level badge, read by getLevelImage. It must be set before
		// any level reply arrives.
		dp2Px = Dp2Px(mContext, 24);
		lastUserId = ILoginService.getIntance().getLastUserId();
		// getLastUserId must return non-null here. A missing intent user id simply makes isMe
		// false.
		isMe = lastUserId.equals(mUserId);
		// Must come before setUserData, which writes into the views that getView looks up.
		getView();
		setViews();
		// Runs before setUserData may overwrite mUserId with the current user id, so isMe is decided
		// from the intent's user id.
		setUserData(mUserName, mHeaderIcon, "");

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the info refresh and both requests run again each time the page
		// returns to the foreground.
		getUserBaseInfo();
		getUserLevelInfo();
	}
	
	private void setViews() {
		// Caps the name at half the screen width less 20dp, e.g. 1080 px at density 3 gives 540 −
		// 60 = 480 px.
		mMyName.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth()/2-Dp2Px(this, 20));
	}
	
	/**
	 * 监听二维码地址事件
	 * @param event
	 */
	public void onEventAsync(QRcodeUrlEvent event){
		reqDto = GsonUtil.parseMessage(event.getImgUrl(), ReqDto.class);
	}

	/**
	 * Fills the header. If the username is empty on another user's page, the name view keeps its
	 * previous text. The avatar falls back to the default drawable.
	 */
	private void setUserData(String username, String headerIco, String signature) {
		// On one's own page, replaces the user id taken from the intent with the logged-in user's id.
		if (isMe) {
			mUserId = ContextDTO.getCurrentUserId();
		}
			if(!TextUtils.isEmpty(username)) {
				mMyName.setText(username);
			}  else if(isMe) {
				mMyName.setText(getUserName());
			}
			ImageLoader.getInstance(mContext).load1(mMyIcon, headerIco, R.drawable.userheaddefault);
			// The signature argument is not used; the locally saved signature is shown only on
			// one's own page.
			if(isMe && !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getSIGNNAME())) {
				mMyDescription.setText(SharedPreferencesUtil.getInstance().getSIGNNAME());
			} else {
				mMyDescription.setText("这个家伙很懒，什么也没有留下。");
			}		
	}

	/**
	 * Reads the cached basic info. Only on one's own page does it save the signature and refresh
	 * the header. The QR request is sent either way, using the cached info's head icon. If there
	 * is no cached info, nothing runs and reqDto is left as it is.
	 */
	private void getUserBaseInfo(){
		BasicUserInfo userInfo = UserInfoController.getDefault().getBasicUserInfo();
		if(userInfo != null){
			if (isMe) {
				SharedPreferencesUtil.getInstance().saveSIGNNAME(userInfo.getDescription());
				setUserData(userInfo.getName(), userInfo.getHeadIcon(), userInfo.getDescription());
			}
			
			GetQRUrlTask urlTask = new GetQRUrlTask(userInfo.getHeadIcon(), new IResultCallBack<String>() {

				@Override
				public void success(String result) {
					// An empty reply or a failure leaves the previous reqDto in place.
					if (!TextUtils.isEmpty(result)) {
						reqDto = GsonUtil.parseMessage(result, ReqDto.class);
					}
				}

				@Override
				public void fail(String errorMes) {
				}
			});
			concurrenceExcutor.executeTaskIfNotExist(urlTask);
		}
	}

	/**
	 * Rounds to the nearest pixel, e.g. 20 dp at density 1.33 gives 26.6 + 0.5 = 27.1, which
	 * becomes 27.
	 */
	public int Dp2Px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * The "signature" extra written by startMyPersonalPager is not read here. With no intent,
	 * every field stays at its default.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if(intent != null){
			mUserId = intent.getStringExtra("userid");
			mAppId = intent.getStringExtra("appId");
			mUserName = getIntent().getStringExtra("username");
			mHeaderIcon = getIntent().getStringExtra("headerIco");
			isOrgUser = getIntent().getBooleanExtra("isOrgUser", false);
		}
	}

	/**
	 * 获取用户等级信息
	 */
	private void getUserLevelInfo() {
		// mUserId may already have been replaced by setUserData with the current user's id on
		// one's own page.
		GetUserLevelTask getUseInfoTask = new GetUserLevelTask(mUserId, new GetUserLevelCallback() {
			@Override
			public void getUserLevelDTO(UserLevelDTO userLevel) {
				if (userLevel != null) {
					setUserLevelIcon(userLevel);
				}
			}
		});
		concurrenceExcutor.addTask(getUseInfoTask);
	}

	/**
	 * 获取控件
	 */
	private void getView() {
		mMyIcon = (ImageView) findViewById(R.id.my_icon);
		mMyName = (TextView) findViewById(R.id.my_name);
		mMyLevel = (TextView) findViewById(R.id.my_level);
		my_qr_code = (ImageView) findViewById(R.id.my_qr_code);
		my_qr_code.setOnClickListener(this);
		mMyLevelIcons = (LinearLayout) findViewById(R.id.my_level_icon);
		mMyDescription = (TextView) findViewById(R.id.my_description);
		ll_my_pager_content = (LinearLayout) findViewById(R.id.ll_my_pager_content);
		ll_orderView = (LinearLayout) findViewById(R.id.ll_orderView);
		btnBack_personal = (Button) findViewById(R.id.btnBack_personal);
		btnBack_personal.setOnClickListener(this);
		// The menu is built here too, so it is created only once, in onCreate.
		map = MenuControllerImpl.getInstance().getSonMapMenuItems(
				isOrgUser);
		int j = 0;
		int t = 0;
		// Probes keys 0, 1, 2… with t and counts only the groups found in j. The loop stops after
		// map.size() groups are found, so every key must be a non-negative integer holding a
		// non-null list. Example: keys {0, 2} probe 0 (j=1), then 1 (skipped), then 2 (j=2), and
		// stop.
		while (j < map.size()) {
			ArrayList<SonMenuItem> list = map.get(t++);
			if (list != null) {
				j++;
				// Each group gets its own vertical container with a 10dp bottom margin.
				LinearLayout layout = new LinearLayout(mContext);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(
						DensityUtil.dip2px(mContext, 0),
						DensityUtil.dip2px(mContext, 0),
						DensityUtil.dip2px(mContext, 0),
						DensityUtil.dip2px(mContext, 10));
				layout.setLayoutParams(layoutParams);
				layout.setOrientation(LinearLayout.VERTICAL);
				for (int i = 0; i < list.size(); i++) {
					SonMenuItem item = list.get(i);
					// An event of the form "view:<id>" embeds a view from the component registry
					// instead of a text row. These views are added to the page containers
					// directly, so they appear before their group's container, which is added only
					// after the loop.
					if (item.getEvent().trim().startsWith("view:")) {
						// id[1] is the text after the first colon, e.g. "view:abc" gives "abc".
						String id[] = item.getEvent().split(":");
						IGetView iMyPersonal = (IGetView) ImplerControl.getInstance().getImpl("mypersonalpager", "IGetView", id[1]);
						if(iMyPersonal!=null){
							View myPersonalView = iMyPersonal.getView(mContext);
							ViewGroup.LayoutParams embeddedViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							if("OrderState".equals(item.getComponentId())){//如果是订单
								ll_orderView.addView(myPersonalView,embeddedViewParams);
							}else{
								myPersonalView.setTag(item.getIcon()+":"+item.getName());
								ll_my_pager_content.addView(myPersonalView,embeddedViewParams);
							}
						}
						
					} else {
						TextView tView = (TextView) View.inflate(mContext,
								R.layout.my_pager_list_item, null);
						tView.setText(list.get(i).getName());
						final String icon = list.get(i).getIcon();
						// 获取自定义组件icon地址
						if (icon.startsWith("res/")) {
							// A failed lookup, for example a resource id of 0, is only logged, and
							// the row keeps no icon.
							try {
								Resources resources = AppSystem.getInstance()
										.getContext().getResources();
								int resId = resources.getIdentifier(
										icon.substring(icon.lastIndexOf("/") + 1,
												icon.length()), "drawable",
										AppSystem.getInstance().getContext()
												.getPackageName());
								Drawable drawable = getResources().getDrawable(resId);
								drawable.setBounds(0, 0,
										DensityUtil.dip2px(this, 23),
										DensityUtil.dip2px(this, 23));
								tView.setCompoundDrawables(drawable, null, null,
										null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (icon.startsWith("assets/")) {
							String iconName = icon.substring(icon
									.lastIndexOf("/") + 1);
							Drawable drawable = MoreMenuView.formAssert(
									AppSystem.getInstance().getContext(),
									iconName);
							drawable.setBounds(0, 0, DensityUtil.dip2px(this,
									23), DensityUtil.dip2px(this, 23));
							tView.setCompoundDrawables(drawable, null, null, null);
						} else if (icon.startsWith("http://")) {
							// The row is already added, so the downloaded 46×46 bitmap appears on
							// it later.
							new AsyncTask<Integer, Void, Bitmap>() {
								@Override
								protected void onPreExecute() {
									super.onPreExecute();
								}

								@Override
								protected Bitmap doInBackground(Integer... params) {
									return ImageLoader.getInstance(mContext)
											.getBitmap(icon, 46, 46);
								}

								@Override
								protected void onPostExecute(Bitmap result) {
									super.onPostExecute(result);
									Drawable drawable = new BitmapDrawable(
											result);
									drawable.setBounds(0, 0, DensityUtil.dip2px(
											MyPersonalPagerActivity.this, 23),
											DensityUtil.dip2px(
													MyPersonalPagerActivity.this,
													23));
									tView.setCompoundDrawables(drawable, null,
											null, null);
								}
							}.execute(0);
						}

						// Picks the frame by position. A lone row gets the all-round frame.
						// Otherwise the first row gets the top frame, middle rows the middle frame
						// and the last row the bottom frame; for 3 rows that is up, middle, down.
						if (i == 0 && list.size() == 1) {
							tView.setBackgroundResource(R.drawable.setting_frame_all);
						}
						if (i == 0 && list.size() > 1) {
							tView.setBackgroundResource(R.drawable.setting_frame_up);
						}
						if (i > 0 && i < list.size() - 1) {
							tView.setBackgroundResource(R.drawable.setting_frame_middle);
						}
						if (i > 0 && i == list.size() - 1) {
							tView.setBackgroundResource(R.drawable.setting_frame_down);
						}
						tView.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10));
						layout.addView(tView);
						setClick(list, i, tView);
					}
				}
				ll_my_pager_content.addView(layout);
			}
		}
	}

	/**
	 * An "info" row opens the settings personal-info screen on one's own page, or starts a chat
	 * with the viewed user on another page. If the needed implementation is absent, it shows a
	 * toast instead. Every other row gets this activity as its obj and is wired through
	 * MenuBinder.
	 */
	private void setClick(ArrayList<SonMenuItem> list, int i, TextView tView) {
		if ("info".equals(list.get(i).getComponentId())) {
			tView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (isMe) {
						ISettingInterface iSetting = (ISettingInterface) ImplerControl
								.getInstance().getImpl(
										SettingConstants.COMPONENTNAME,
										ISettingInterface.class.getSimpleName(), null);
						if (iSetting != null) {
							iSetting.gotoPersonalInfo(mContext);
						} else {
							BaseToast.getInstance(mContext, "不支持此功能!").show();
						}
					} else {
						if (AppEnvironment.chat != null) {
							AppEnvironment.chat.chat(
									MyPersonalPagerActivity.this, mUserId, mAppId,
									mUserName, mHeaderIcon);
						} else {
							BaseToast.getInstance(mContext, "不支持此功能!").show();
						}
					}
				}
			});
		} else {
			list.get(i).setObj(this);
			MenuBinder.getInstance(this).setClickListener(tView,
					list.get(i));
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog is built on the first click and reused afterwards. A successful reply carries
		// the image URL in its message. A failed reply's message is shown as a toast.
		if (v.getId() == R.id.my_qr_code) {
			if (dialog == null) {
				dialog = new Dialog(this, R.style.MyDialog);
				dialog.setContentView(R.layout.dialog);
			}
			ImageView iv_qrcode = (ImageView) dialog.findViewById(R.id.iv_qrcode);
			if(reqDto!=null&&reqDto.isIsSuccess()){
				ImageLoader.load(mContext, iv_qrcode, reqDto.getMessage(), 0);
				dialog.show();
			}else if(reqDto!=null){
				Toast.makeText(getApplicationContext(), reqDto.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId()==R.id.btnBack_personal){
			finish();
		}
	}

	public void startPersonalShare() {
		startPersonalShare(this, mUserId, mUserName, mHeaderIcon, mAppId);
	}

	/**
	 * Undoes the registrations made in onCreate so that no callbacks or events reach a destroyed
	 * page.
	 */
	protected void onDestroy() {
		LoginReceiver.getInstance(this);
		LoginReceiver.unregisterCallBack(this, loginCallback);
		EventControler.getDefault().unregister(this);
		super.onDestroy();
	}
	
	private void setUserLevelIcon(UserLevelDTO userLevel){
		mMyLevel.setVisibility(View.VISIBLE);
		mMyLevelIcons.setVisibility(View.VISIBLE);
		mMyLevelIcons.removeAllViews();
		mMyLevel.setText("Lv" + userLevel.getLevel());
		List<UserLevelGrowValueImageDTO> hlist = userLevel.getUserLevelGrowValueImageDTOList();
		if (hlist != null) {
			for (UserLevelGrowValueImageDTO growValueImage : hlist) { 
				for (int i = 0; i < growValueImage.getImageCount(); i++) {
					ImageView imageView = getLevelImage();
					if(!TextUtils.isEmpty(growValueImage.getImageUrl())){
							String iconUrlString = growValueImage.getImageUrl();
							if(!growValueImage.getImageUrl().startsWith("http://")){
								iconUrlString = AddressConfig.getInstance().getAddress("RankFileAddress")+"Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/GetFile?fileURL="+growValueImage.getImageUrl();
							}
							ImageLoader.load(mContext, imageView, iconUrlString,
									R.drawable.squ_ic_tree_space);
							mMyLevelIcons.addView(imageView);
						}
					}

			}
		}
		
	}

	private int dp2Px;

	private ImageView getLevelImage() {
		ImageView imageView = new ImageView(mContext);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dp2Px,
				dp2Px);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	/**
	 * The extra keys must match those read in getIntentData.
	 */
	public static void startMyPersonalPager(Context mContext, String userid,
			String username, String headerIco, String signature, String appId,
			boolean isOrgUser) {
		Intent intent = new Intent(mContext, MyPersonalPagerActivity.class);
		intent.putExtra("userid", userid);
		intent.putExtra("username", username);
		intent.putExtra("headerIco", headerIco);
		intent.putExtra("signature", signature);
		intent.putExtra("appId", appId);
		intent.putExtra("isOrgUser", isOrgUser);
		mContext.startActivity(intent);
	}

	/**
	 * Checks by reflection that the share activity exists before starting it by name. If it is
	 * missing, only a toast is shown.
	 */
	public void startPersonalShare(Context mContext, String userid,
			String username, String headerIco, String appId) {
		Class<?> shareActivityClass = null;
		try {
			shareActivityClass = Class.forName("com.jh.square.activity.PersonalShareActivity");
			// Class.forName never returns null; a missing class throws instead, handled in the
			// catch below.
			if (shareActivityClass == null) {
				BaseToast.getInstance(mContext, "不支持此功能!").show();
				return;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			BaseToast.getInstance(mContext, "不支持此功能!").show();
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(this, "com.jh.square.activity.PersonalShareActivity");
		intent.putExtra("userid", userid);
		intent.putExtra("appId", appId);
		intent.putExtra("username", username);
		intent.putExtra("headerIco", headerIco);
		mContext.startActivity(intent);
	}

	@Override
	public void startMyPager(Context mContext, String userid, String username,
			String headerIco, String signature, String appId, boolean isOrgUser) {
		startMyPersonalPager(mContext, userid, username, headerIco, signature,
				appId, isOrgUser);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Records page entry with the same code that onPause uses to record the exit.
		DataCollectManager.collectDataEntrancePager("0x0009");
	}
	@Override
	protected void onPause() {
		super.onPause();
		DataCollectManager.collectDataExitPager("0x0009");
	}
	private String mAppId;
	
	/**
	 * When mUserName is empty and a user is logged in, uses the account name with everything after
	 * the first 4 characters masked. replaceAll(".", "*") stars every character, and substring(4)
	 * keeps the star count equal to the hidden part, e.g. "abcdefgh" becomes "abcd****". Accounts
	 * of 4 characters or fewer are shown as they are.
	 */
	public String getUserName() {
		String name = mUserName;
		if (TextUtils.isEmpty(name) && ILoginService.getIntance().isUserLogin()) {
			name = ILoginService.getIntance().getAccount();
			if (name != null) {
				int accountLength = name.length();
				if (accountLength > 4) {
					name =  name.substring(0, 4) + name.replaceAll(".", "*").substring(4);
				}
			}
		}
		return name;
	}
}
