/*
 * Hosts a JHWebView page inside a fragment and runs the title bar, the "more" menu, sharing, image
 * upload and the login hooks around it. onCreateView reads the launch arguments, may rewrite the
 * start URL (sometimes asynchronously), then loads it with the MCallback page callbacks and five
 * JavaScript bridge objects attached. Page start and finish events update the shared fields
 * currentUrl, shareInfo, shareImageUrl and the more-button control flags, which the title, back,
 * close and share logic then read. The setters hideTitle, hideBack and hideClosebt only take
 * effect if called before onCreateView, because the title bar reads them once there.
 */
package com.jh.jhwebview.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCache;
import com.jh.common.collect.BaseCollectFragment;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.DoAfterLogout;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UploadListener;
import com.jh.common.utils.ElementJudgeUtil;
import com.jh.common.utils.ReplaceInitWebParameters;
import com.jh.component.Components;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IWebViewTitleChangeListener;
import com.jh.jhwebview.dto.ShareInfoDto;
import com.jh.jhwebview.dto.ShareInfoNewDto;
import com.jh.jhwebview.impl.JHWebviewCallbackImpl;
import com.jh.jhwebview.interfaces.IGetHtml;
import com.jh.jhwebview.interfaces.IGetShareInfoFromNet;
import com.jh.jhwebview.jsinterface.GetShareInfo;
import com.jh.jhwebview.morebutton.MoreButtonCallback;
import com.jh.jhwebview.morebutton.MoreButtonHelper;
import com.jh.jhwebview.qgp.payment.PaymentWebHelper;
import com.jh.jhwebview.reflect.LBSReflction;
import com.jh.jhwebview.utils.GetImgPathUtil;
import com.jh.jhwebview.utils.HtmlUtils;
import com.jh.jhwebview.utils.PaymentDeal;
import com.jh.jhwebview.utils.SelectPicPopupWindow;
import com.jh.jhwebview.utils.ShareReflectionUtil;
import com.jh.jhwebview.view.JHWebView;
import com.jh.jhwebview.webgoback.IGoBackToNativePage;
import com.jh.publicInterfaces.IReplaceUrlResult;
import com.jh.publicInterfaces.IWebViewGoBack;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.startpage.openInterface.OpenInterface;
import com.jh.templateinterface.event.BottomStateEvent;
import com.jh.templateinterface.event.OnPagerGoBackEvent;
import com.jh.templateinterface.event.OnParentPageRefreshClearEvent;
import com.jh.templateinterface.event.OnParentPageRefreshEvent;
import com.jh.templateinterface.event.ShareInfoEvent;
import com.jh.templateinterface.event.ShareInfoNewEvent;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;
import com.jh.utils.GetWebUrl;
import com.jh.utils.UrlResolution;
import com.jh.webviewinterface.dto.JHWebViewCallBackDto;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.event.RefrshJHWebEvent;
import com.jh.webviewinterface.event.ShowJHWebViewTitleEvent;
import com.jh.webviewinterface.interfaces.IMoreButtonItemView;
import com.jh.webviewinterface.interfaces.IOnBackPressed;
import com.jh.webviewinterface.interfaces.IReplaceRightView;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JHWebViewFragment extends BaseCollectFragment implements
		OnClickListener, LoginCallback,IWebViewTitleChangeListener,IWebViewGoBack {

	// 请求码 
    private final static int FROM_CAMERA = 101;//照片
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture.
     */
    private final static int FROM_IMAGES = 100;//图库
	private final static String IMAGE_UNSPECIFIED = "image/*";

	private ProgressDialog mDialog;
	
	private JHWebView jhWebView;// h5控件
	private TextView return_tv;
	private TextView close_left;
	private TextView close_right;
	private TextView title_tv;
	private LinearLayout titleview;
	private LinearLayout shareViewRoot;
	private LinearLayout jhwebRightView;
	/**
	 * Stays true until shouldOverrideUrlLoading sees navigation away from mainUrl. In fragment
	 * mode, onPageFinished shows the back button only after that.
	 */
	private boolean firstIn = true;
	private View rootView;// 填充的父类
	private String tag = null;// 标签
	private String currentUrl;// 当前要loading地址
	private volatile String pageUrl;// the page now shown, as its load started; read by the JS bridge's thread
	/**
	 * The "state" query value of the start URL. When present and free of '#', GetWebUrl rewrites
	 * currentUrl from it before loading.
	 */
	private String state;
	private String mainUrl;// 主地址
	private JHWebViewData jhWebViewData;// 参数
	private Handler handler;
	/**
	 * longUrl and squareUrl are fields so that the Runnable posted by webviewShare for goods-wall
	 * pages reads the values computed just before it.
	 */
	private String longUrl = "";
	private String squareUrl = "";
	private StringBuffer obtainImage;// 获取图片的脚本
	private boolean isFragment = false;//是否在模板中使用
	private boolean isMainActivity = false;//是否是主页
	/**
	 * Both flags come from ReplaceInitWebParameters in initData. When the URL is not yet loadable,
	 * initJHWebView returns early and the asynchronous success callback retries it.
	 */
	private boolean isCanLoadUrl = true;//是不是可以加载url
	private boolean isGetCode = false;//是否正在获取code
	private String shareImageUrl;// 分享图片
	private ShareInfoDto shareInfo;
	private GetShareInfo getShareInfo;
	/**
	 * Read by the OnPagerGoBackEvent handler, so only a fragment that is not paused finishes its
	 * activity.
	 */
	private boolean isOnPause = false;
	/**
	 * Set by OnParentPageRefreshEvent. On the next onResume the page reloads currentUrl and posts
	 * the clear event that resets this flag.
	 */
	private boolean needRefresh = false;
	/**
	 * When mainUrl contains this fragment, the first navigated URL is kept as secondUrl and
	 * treated as the home page by isMainUrl and checkUrlHideShare.
	 */
	private String OATransferUrl = "OAPlus/view/login/oapluslogin.html?";
	/**
	 * mIsControl marks a pending show/hide request from the page via MoreButtonCallback.
	 * showTopButton applies it together with the tag lists and then resets it.
	 */
	private boolean mIsControl = false;
	private boolean mIsShowMoreButton = true;
	private List<String> mTagsShow;
	private List<String> mTagsHidden;
	/**
	 * These three maps remember each URL's more-button request in onPageFinished, so returning to
	 * that URL reapplies the same visibility.
	 */
	private Map<String, Boolean> mMapIsShow = new HashMap<String, Boolean>();
	private Map<String, List<String>> mMapTagsShow = new HashMap<String, List<String>>();
	private Map<String, List<String>> mMapTagsHidden = new HashMap<String, List<String>>();
	
	private boolean firstLoadShare = true;// 第一次分享时显示dialog
	private ProgressDialog shareDialog;// 第一次分享的dialog
	/**
	 * Time in milliseconds at which setPicUrl last accepted an image URL.
	 */
	private long parseEndTime = 0;
	/**
	 * The URL taken from jhWebViewData before any state rewrite. onPageFinished fetches its HTML
	 * to find a share image.
	 */
	private String startUrl;
	
	private ShareInfoNewDto shareNewInfo;
	
	//分享
	private IshareView shareView;
	/**
	 * loadShortUrlStatus and loadImgStatus each become 1 when their step is done.
	 * dissmissShareDialog closes the first-share dialog once the needed ones are 1, then resets
	 * both to 0.
	 */
	private int loadShortUrlStatus;//获取长短链接
	private int loadImgStatus ;//下载图片状态
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Paired with unregisterLogoutListener in onDestroy.
        ILoginService.getIntance().registerLogoutListener(doAfterLogout);
	}
	
	/**
	 * Runs after logout. It dismisses the progress dialog opened by logoutFromWeb, calls the
	 * page's clearUserInfo script, and opens LoginActivity unless the CPlus component is
	 * installed.
	 */
	DoAfterLogout doAfterLogout = new DoAfterLogout() {
		@Override
		public void doAfterLogout() {
			if (loadDialog != null) {
				loadDialog.dismiss();
			}
			if(jhWebView != null) {
				jhWebView.loadUrl("javascript:clearUserInfo()");
			}
			
			if (!Components.hasComponent(CPlusConstants.CPLUS_COMPONENT_NAME)) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				getActivity().startActivity(intent);
			}
		}
	};
	
	/**
	 * JHWebView calls this on returning to a native page. Only a main-activity host hides back and
	 * both close buttons and posts a BottomStateEvent that shows the bottom bar.
	 */
	private IGoBackToNativePage mGoBackToNativePage = new IGoBackToNativePage() {
		
		@Override
		public void goBackToNativePage() {
			if(isMainActivity) {
				return_tv.setVisibility(View.GONE);
				close_left.setVisibility(View.GONE);
				close_right.setVisibility(View.GONE);
				BottomStateEvent event = new BottomStateEvent();
				event.setShow(true);
				EventControler.getDefault().post(event);
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order below matters. initData fills jhWebViewData, which initTtileView needs for the
		// title and initJHWebView needs for the URL. initTtileView narrows rootView to the
		// jhwebroot child that later lookups search. initJHWebView assigns jhWebView before any
		// early return, so initMorePopWindow and the next line can use it even when loading is
		// deferred.
		rootView = inflater.inflate(R.layout.normal_web, null);
		initData();// 初始化参数
		initHandler();// 初始化handler
		initTtileView();// 初始化title
		initJHWebView();// 初始化webview
		bindClickEvent();// 绑定点击事件
		initMorePopWindow();
		jhWebView.setIGoBackToNativePage(mGoBackToNativePage);
		initShareView();
		initEventRegist();
		initLoginCallBack();
		return rootView;
	}
	
	private void initLoginCallBack() {
		LoginReceiver.registerCallBack(getActivity(), this);
	}

	private void initEventRegist() {
		EventControler.getDefault().register(this);
	}

	/**
	 * Asks each IReplaceRightView provider in turn for a view built from the current URL and tag.
	 * Any non-null view clears jhwebRightView, but it is added only if it has no parent. The first
	 * one added ends the loop with true. Exceptions are printed and give false.
	 */
	private boolean initCustomRightView() {
		try {
			String loadUrl = jhWebView.getCurrentUrl();
			List<IReplaceRightView> rightViews = jhWebView.getRightViews();
			if(rightViews != null && !rightViews.isEmpty()) {
				for (IReplaceRightView rightViewDto : rightViews) {
					View replaceRightView = rightViewDto.replaceRightView(getActivity(),new JHWebViewCallBackDto(null,loadUrl,tag));
					if(replaceRightView != null) {
						jhwebRightView.removeAllViews();
						if(replaceRightView.getParent() == null) {
							jhwebRightView.addView(replaceRightView);
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * A gallery result is resolved to a file path and compressed before upload. A camera result
	 * carries a Bitmap in the "data" extra that is saved and uploaded. Exceptions, for example
	 * from missing data, are printed, and nothing is uploaded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 得到图片的路径，然后进行上传     
		if (requestCode == FROM_IMAGES) { //图库的照片
			try {
				
				Uri selectedImage = data.getData();
				if (selectedImage == null) {
					BaseToastV.getInstance(getActivity()).showToastShort("选择图片失败");
					return;
				}
				
				String path = GetImgPathUtil.getPath(getActivity(), selectedImage);
				compressImage(path);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(requestCode == FROM_CAMERA) {//拍照
			
			try {
				//生成bitmap
				Bitmap myBitmap = (Bitmap) data.getExtras().get("data");
				uploadBitmap(myBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Called on every initJHWebView run, so a retried load installs a fresh MCallback.
	 */
	private void addCallback() {
		jhWebView.setJhWebviewCallback(new MCallback());
	}

	/**
	 * 获取参数
	 */
	private void initData() {
		// Reads PASSDATA and the ISFRAGMENT and ISMAINACTIVITY flags, then passes the URL to
		// ReplaceInitWebParameters. A synchronous result that allows loading replaces the URL at
		// once. Otherwise the success callback later stores the new URL, clears the waiting flags
		// and reruns initJHWebView, and fail only shows the loading state. login() also calls this
		// method again.
		Bundle extras = getArguments();
		if (extras != null) {
			try {
				jhWebViewData = (JHWebViewData) extras
						.getSerializable(JHWebviewConstants.PASSDATA);

				isFragment = extras.getBoolean(JHWebviewConstants.ISFRAGMENT);
				isMainActivity = extras.getBoolean(JHWebviewConstants.ISMAINACTIVITY);
				if (jhWebViewData != null) {
					tag = jhWebViewData.getTag();
					ReplaceInitWebParameters.ReplaceTempObj obj = 
							ReplaceInitWebParameters.replaceParamters(AppSystem.getInstance().getContext(), 
									jhWebViewData.getUrl(), new IReplaceUrlResult() {
								
								@Override
								public void success(String url) {
									jhWebViewData.setUrl(url);
									isCanLoadUrl = true;
									isGetCode = false;
									initJHWebView();
								}
								
								@Override
								public void fail() {
									jhWebView.showLoadingState();
								}
							});
					
					isCanLoadUrl = obj.isCanLoadUrl();
					isGetCode = obj.isGetCode();
					if(obj.isCanLoadUrl()) {
						jhWebViewData.setUrl(obj.getUrl());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化h5控件
	 */
	private void initJHWebView() {
		// currentUrl and startUrl are reset from jhWebViewData on every call, including retries
		// and reloads after login.
		currentUrl = jhWebViewData.getUrl();
		startUrl = currentUrl;
		jhWebView = (JHWebView) rootView.findViewById(R.id.jhwebview_jhwebview);
		// When loading is blocked, the loading state is shown only if no code fetch is under way.
		// In both cases the method stops before any callback or bridge is attached.
		if(!isCanLoadUrl){
			if(!isGetCode) {
				jhWebView.showLoadingState();
			}
			return;
		}
		jhWebView.hideLoadingState();
		
		//解析链接，看是否是模板，是模板的生成模板参数解析URL
		if(!TextUtils.isEmpty(currentUrl)) {
			Map<String, String> uRLRequest = UrlResolution.URLRequest(currentUrl);
			state = uRLRequest.get("state");
			if (state != null &&  !state.contains("#")) {
				String jhFragment = uRLRequest.get("jhFragment");
				// With state "tallelin" and jhFragment=1 the back button becomes INVISIBLE, so it
				// keeps its place in the bar.
				if("tallelin".equalsIgnoreCase(state) && "1".equals(jhFragment)) {
					return_tv.setVisibility(View.INVISIBLE);
				}
				currentUrl = GetWebUrl.getUrl(getActivity(), state,currentUrl);
			}
		}
		
		//处理cookie
		if (!TextUtils.isEmpty(currentUrl) && currentUrl.toUpperCase().startsWith(AddressConfig.getInstance().getAddress("BTPAddress").toUpperCase())) {
			CookieSyncManager.createInstance(getActivity());
		}
		
		// Pages under the configured MVPAddress get window-level hardware acceleration.
		if (!TextUtils.isEmpty(currentUrl) && currentUrl.toUpperCase().startsWith(AddressConfig.getInstance().getAddress("MVPAddress").toUpperCase())) {
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		
		// mainUrl is the URL after the state rewrite. back, the close buttons, isMainUrl and the
		// bottom-bar logic all compare against it.
		mainUrl = currentUrl;
		if (jhWebView != null) {
			jhWebView.setTag(tag);
			jhWebView.setMainUrl(mainUrl);
		}
		addCallback();
		// The bridges are registered before loadUrl, so the first page can already call them.
		addJsInterfaces(currentUrl);
		jhWebView.loadUrl(currentUrl);
	}
	
	/**
	 * Registers the bridge objects under the JavaScript names appshare, uploadPicand,
	 * webTitleNotify, getUserIdAndSessionId and obtain. The share-info callback hops to the UI
	 * thread, keeps a non-null ShareInfoDto and refreshes the top buttons in every case.
	 */
	private void addJsInterfaces(final String url) {
		getShareInfo = new GetShareInfo();
		getShareInfo.setGetShareInfoFromNet(new IGetShareInfoFromNet() {
			
			@Override
			public void getShareInfoFromNet(final ShareInfoDto shareInfoDto) {
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(shareInfoDto != null) {
							shareInfo = shareInfoDto;
							if(url.equalsIgnoreCase(jhWebView.getCurrentUrl())) {
							}
						}
						showTopButton();
					}
				});
				
			}
		});
		jhWebView.addJavascriptInterface(getShareInfo,"appshare");
		jhWebView.addJavascriptInterface(new UploadPic(), "uploadPicand");
		jhWebView.addJavascriptInterface(new WebTitleNotify(), "webTitleNotify");
		jhWebView.addJavascriptInterface(new GetUserIdAndSessionId(), "getUserIdAndSessionId");
		jhWebView.addJavascriptInterface(new Obtain(), "obtain");
		initJavascript();// 生成获取图片的脚本
	}

	/**
	 * 初始化handler
	 */
	private void initHandler() {
		handler = new Handler();
	}

	private void initShareView(){
		// On success the share panel is built by reflection, added at the bottom of shareViewRoot
		// and kept GONE until shared. If it cannot be built, or the element check fails, the
		// right-hand button area is hidden.
		ElementJudgeUtil.shareElement(new ElementJudgeUtil.IElementJudgeBack() {
			@Override
			public void success() {
				shareView = ShareReflectionUtil.reflectShareView(getActivity()); 
				if(shareView != null){
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.BOTTOM;
					shareViewRoot.addView((RelativeLayout)shareView, lp);
					((RelativeLayout)shareView).setVisibility(View.GONE);
				}else{
					jhwebRightView.setVisibility(View.GONE);
				}
			}
			@Override
			public void faild(int elementType, String msg) {
				jhwebRightView.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * 初始化标题
	 */
	@SuppressLint("NewApi")
	private void initTtileView() {
		// rootView is replaced by its jhwebroot child. Every later findViewById and the
		// image-chooser popup anchor use this inner view.
		rootView = rootView.findViewById(R.id.jhwebroot);
		return_tv = (TextView) rootView
				.findViewById(R.id.jhwebreturnbt);
		close_left = (TextView) rootView.findViewById(R.id.jhwebleftcolsebt);
		close_right = (TextView) rootView.findViewById(R.id.jhwebrightclosebt);
		titleview = (LinearLayout) rootView.findViewById(R.id.jhwebtitleview);
		shareViewRoot = (LinearLayout)rootView.findViewById(R.id.jhwebshareview);
		title_tv = (TextView) rootView.findViewById(R.id.jhwebtitle);
		jhwebRightView = (LinearLayout)rootView.findViewById(R.id.jhwebrightview);
		btn_More = (Button)rootView.findViewById(R.id.btn_More);
		// Theme index 5 swaps in the white selector for the more button.
		if (CommonUtils.getThemeIndex(getActivity()) == 5) {
			btn_More.setBackground(getActivity().getResources().getDrawable(R.drawable.webview_more_button_white_selector));
		}
		if (isFragment) {
			return_tv.setVisibility(View.GONE);
			close_left.setVisibility(View.GONE);
			close_right.setVisibility(View.GONE);
		} else {
			return_tv.setVisibility(View.VISIBLE);
		}
		if (hideTitle) {// 是否隐藏topBar
			titleview.setVisibility(View.GONE);
		}
		
		if(hideBack) {//是否隐藏返回按钮
			return_tv.setVisibility(View.GONE);
		}
		
		if(replaceTitleView != null) {//是否替换TOPbar
			titleview.removeAllViews();
			titleview.addView(replaceTitleView);
		}
		
		if(hideCloseBt) {//是否隐藏关闭按钮
			close_left.setVisibility(View.GONE);
			close_right.setVisibility(View.GONE);
		}
		
		// Sets the initial title from the launch data. setTitle falls back to the URL's title
		// parameter when it is empty.
		setTitle(jhWebViewData.getTitle());// 设置标题
	}

	private void bindClickEvent() {
		return_tv.setOnClickListener(this);
		close_left.setOnClickListener(this);
		close_right.setOnClickListener(this);
		btn_More.setOnClickListener(this);
	}

	private SelectPicPopupWindow mChooseImagePopWin;
	private Button btn_More;
	private PopupWindow pop_More_List;
	private LinearLayout linear_more_button;
	private MoreButtonHelper mMoreButtonHelper;
	
	/**
	 * MoreButtonHelper owns the items in linear_more_button. Its callback only records the page's
	 * show/hide request for showTopButton to apply later. Fixed items are added first, then
	 * business items, and refreshViews runs after both.
	 */
	private void initMorePopWindow() {
		View moreView = LayoutInflater.from(getActivity()).inflate(R.layout.webview_more_list_pop_view, null);
		linear_more_button = (LinearLayout)moreView.findViewById(R.id.linear_more_button);
		mMoreButtonHelper = new MoreButtonHelper(new MoreButtonCallback() {
			
			@Override
			public void controlMoreButton(boolean isShow, List<String> tagsShow, List<String> tagsHidden) {
				mIsControl = true;
				mIsShowMoreButton = isShow;
				mTagsShow = tagsShow;
				mTagsHidden = tagsHidden;
			}
		},linear_more_button);
		//分享按钮
		initMoreListFixedItem();
		//业务方设置item
		initMoreListBusiness();
		//刷新
		mMoreButtonHelper.refreshViews();
		jhWebView.setMoreButtonHelper(mMoreButtonHelper);
		pop_More_List = new PopupWindow(moreView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background drawable lets the focusable popup close on outside touches.
		pop_More_List.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		pop_More_List.setTouchable(true);
		pop_More_List.setOutsideTouchable(true);
		pop_More_List.setFocusable(true);
		pop_More_List.update();
	}
	
	private void initMoreListFixedItem() {
		TextView txtShare = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_more_button_item, null);
		txtShare.setText(getActivity().getString(R.string.lbl_more_share));
		// The tag under key Integer.MAX_VALUE names each menu item. The ShareInfoNewEvent handler
		// finds the share item by "more_share".
		txtShare.setTag(Integer.MAX_VALUE,"more_share");
		txtShare.setVisibility(View.VISIBLE);
		txtShare.setClickable(true);
		txtShare.setOnClickListener(new OnClickListener () {
			
			@Override
			public void onClick(View v) {
				pop_More_List.dismiss();
				webviewShare();
			}
		});
		
		TextView txtCopyUrl = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_more_button_item, null);
		txtCopyUrl.setText(getActivity().getString(R.string.lbl_more_copy_url));
		txtCopyUrl.setTag(Integer.MAX_VALUE,"copy_url");
		txtCopyUrl.setVisibility(View.VISIBLE);
		txtCopyUrl.setClickable(true);
		txtCopyUrl.setOnClickListener(new OnClickListener () {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(jhWebView.getCurrentUrl()); 
				BaseToastV.getInstance(getActivity()).showToastShort(getResources().getString(R.string.str_copied_to_the_clipboard));
				pop_More_List.dismiss();
			}
		});
		
		TextView txtOpenUrl = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_more_button_item, null);
		txtOpenUrl.setText(getActivity().getString(R.string.lbl_more_open_url));
		txtOpenUrl.setTag(Integer.MAX_VALUE,"open_url");
		txtOpenUrl.setVisibility(View.VISIBLE);
		txtOpenUrl.setClickable(true);
		txtOpenUrl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = jhWebView.getCurrentUrl();
				if(TextUtils.isEmpty(url)) {
					BaseToastV.getInstance(getActivity()).showToastShort(getResources().getString(R.string.str_current_url_is_null));
				} else {
					Uri uri = Uri.parse(url);
					Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
					// Checks that some activity resolves the VIEW intent before starting it, and
					// shows a toast instead when none does.
					List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent2, 0);
					if (list != null && list.size() != 0) {
						startActivity(intent2);
					}else {
						BaseToastV.getInstance(getActivity()).showToastShort(getResources().getString(R.string.str_application_of_no_support));
					}
					pop_More_List.dismiss();
				}
			}
		});
		mMoreButtonHelper.addView(txtShare);
		mMoreButtonHelper.addView(txtCopyUrl);
		mMoreButtonHelper.addView(txtOpenUrl);
	}
	
	private void initMoreListBusiness() {
		try {
			String url = jhWebView.getCurrentUrl();
			List<IMoreButtonItemView> moreItemViews = jhWebView.getMoreButtonItemViews();
			if(moreItemViews != null && !moreItemViews.isEmpty()) {
				for (IMoreButtonItemView view : moreItemViews) {
					View moreView = view.replaceMoreButtonItemView(getActivity(),new JHWebViewCallBackDto(null,url,tag));
						if(moreView != null) {
							if(moreView.getVisibility() == View.VISIBLE) {
								// Business items that start VISIBLE are registered as shown by
								// default under their Integer.MAX_VALUE tag. A view without that
								// tag throws here, which is caught and ends the loop.
								mMoreButtonHelper.addDefaultShow(moreView.getTag(Integer.MAX_VALUE).toString());
							}
							mMoreButtonHelper.addView(moreView);
						}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The close buttons finish the activity, except in a fragment whose mainUrl is the shopping
	 * cart, where they reload mainUrl. The photo buttons belong to SelectPicPopupWindow, which
	 * uses this fragment as its click listener.
	 */
	public void onClick(View v) {
		try {
			if (v == return_tv) {
				back();
			} else if (v == close_left || v == close_right) {
				if (!isFragment || TextUtils.isEmpty(mainUrl) || !isShoppingCartUrl(mainUrl)) {
					getActivity().finish();
				} else {
					reloadFirstUrl();
				}
			} else if (v.getId() == R.id.btn_take_photo) {
				//调用摄像头
				mChooseImagePopWin.dismiss();
				Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
				startActivityForResult(getImageByCamera, FROM_CAMERA);
				
			} else if (v.getId() == R.id.btn_pick_photo) {
				//调用Gallery（相册）
				mChooseImagePopWin.dismiss();
				Intent getImage = new Intent(
	                    Intent.ACTION_GET_CONTENT);  
	            getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  
	                    IMAGE_UNSPECIFIED);  
	                startActivityForResult(getImage, FROM_IMAGES);
				
			} else if (v.getId() == R.id.btn_More) {
				pop_More_List.showAsDropDown(v);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Order of precedence: registered back handlers, then PaymentDeal, then finishing on the
	 * shopping cart's main page, then WebView history, then cancelWindows. shareInfo is cleared
	 * first so the previous page's share data is not reused.
	 */
	public void back() {
		jhWebView.hideLoadingState();
		currentUrl = jhWebView.getCurrentUrl();
		shareInfo = null;
		List<IOnBackPressed> operations = jhWebView.getBackOperations();
		int dealCount = 0;
		boolean dealed = false;
		if(operations != null && !operations.isEmpty()) {
			for (IOnBackPressed iOnBackPressed : operations) {
				if(iOnBackPressed.needDeal(new JHWebViewCallBackDto(null, currentUrl, tag))) {
					dealCount++;
					// Each matching handler overwrites dealed, so only the last match decides
					// whether the default back runs. More than one match is logged below.
					dealed = iOnBackPressed.onBackPressed();
				}
			}
		}
		
		if(dealCount > 1) {
			Log.e(JHWebviewConstants.COMPONENTNAME, "more than one class deal onbacked");
		} 
		
		boolean handled = PaymentDeal.paymentdeal(getActivity(), isFragment, currentUrl, jhWebView);
		if(!handled) {
			if (isShoppingCartUrl(currentUrl) && currentUrl.equals(mainUrl)) {
				getActivity().finish();
			}  else {
				if(!dealed) {
					if (jhWebView.canGoBack()) {
						jhWebView.goBack();
					} else {// webview不能返回上级,finish掉当前activity
						cancelWindows();
					}
				}
			}
		}
	}

	/**
	 * Reads the top task's activity count. When this activity is the only one and the host is not
	 * the main activity, the start activity is launched with CLEAR_TOP and CLEAR_TASK so the app
	 * does not close to nothing. The activity is finished in every case.
	 */
	public void cancelWindows() {
		ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager .getRunningTasks(2);
		if ((runningTaskInfos == null || runningTaskInfos.get(0).numActivities <= 1) && !isMainActivity) {
			// 只剩当前Activity且不是主页时，启动首页
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.setClass(getActivity(), OpenInterface.getInstance().getStartActivity());
			startActivity(intent);
		}
		getActivity().finish();
	}

	/**
	 * Returns true, after running back(), unless the host is the main activity showing its main
	 * URL. Then false lets the caller handle the key.
	 */
	@Override
	public boolean isWebViewGoBack() {
		
		if(!isMainActivity || !isMainUrl()) {
			back();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 压缩图片
	 * @param picturePath
	 */
	private void compressImage(String picturePath) {
		
		// Up to three attempts with multipliers 1, 2 and 4. Each failure retries with a coarser
		// sample, and the third failure shows a toast.
		if (TextUtils.isEmpty(picturePath)) {
			BaseToastV.getInstance(getActivity()).showToastShort("上传失败");
		} else {
			
			for (int i = 1; i <=4; i = i * 2) {
				try {//为了避免OOM把压缩部分写在try中
					BitmapFactory.Options bmOptions = new BitmapFactory.Options();
					bmOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(picturePath, bmOptions);
					int photoW = bmOptions.outWidth;
					int photoH = bmOptions.outHeight;
					bmOptions.inJustDecodeBounds = false; // 记得设置为false，即可设置bmOptions.inSampleSize的值来处理图片
					// Targets about 200 px on the longer side. A 1000x800 image gives max(5,4)=5,
					// so the attempts use sample sizes 5, 10 and 20. An image under 200 px gives
					// 1.
					int scaleFactor = Math.max(1,Math.max(photoW / 200, photoH / 200)); // 缩放的比例
					bmOptions.inSampleSize = (int) (i * scaleFactor); // 设置图片的压缩比例
					bmOptions.inPurgeable = true; // 设置是否可以被清理的标志。
					Bitmap scaledBitmap = BitmapFactory.decodeFile(picturePath, bmOptions);
					String saveLocation = FileCache.getInstance(getActivity()).getLocalFileAbsoluteName(
							System.currentTimeMillis() + ".jpg",FileCache.FileEnum.IMAGE);
					File file = new File(saveLocation);
					FileOutputStream out= new FileOutputStream(file);
					scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					uploadImage(file.getAbsolutePath());
					break;
				} catch (Exception e) {
					if (i*2>4) {
						BaseToastV.getInstance(getActivity()).showToastShort("上传失败");
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 上传图片
	 * @param localpath
	 */
	private void uploadImage(final String localpath) {
		// Reuses one progress dialog for all uploads. The file name is the text after the last
		// '/', which is the whole path when there is none.
		if(!TextUtils.isEmpty(localpath)) {
			if (mDialog == null) {
				mDialog = new ProgressDialog(getActivity(), "正在上传...", true);
			}

			if (!mDialog.isShowing()) {
				mDialog.show();
			}
			String fileName;
			try {
				fileName = localpath.substring(localpath.lastIndexOf("/") + 1);
			} catch (Exception e) {
				fileName = GUID.getGUID() + ".jpg";
			}
			
			final String fileName2 = fileName;
			UpLoadService.getInstance().executeUploadTask(localpath, fileName2, new UploadListener() {
				private float allSize;

				@Override
				public void success(String filePath, String uploadSrc) {
					mDialog.dismiss();
					JsonDto jsonDto = new JsonDto();
					jsonDto.setName(fileName2);
					jsonDto.setUrl(uploadSrc);
					// Passes the uploaded name and URL to the page's uploadPic function as a JSON
					// string.
					jhWebView.loadUrl("javascript:uploadPic('"+ GsonUtil.format(jsonDto)+ "')");

				}

				@Override
				public void setUploadedSize(float uploadedSize) {
					// Percent is uploaded divided by total: with a total of 2000 and 500 uploaded,
					// the message shows 50%. While the total is 0, it shows 0%.
					if (allSize != 0
							&& allSize != uploadedSize) {
						mDialog.setMessage("正在上传..." + (int) (uploadedSize / allSize * 100)
								+ "%");
					} else {
						mDialog.setMessage("正在上传...0%");
					}

				}

				@Override
				public void setUpAllSize(float uploadedSize) {
					allSize = uploadedSize;

				}
				
				@Override
				public void failed(String filePath, Exception e) {
					BaseToastV.getInstance(getActivity()).showToastShort("上传失败 请确保网络畅通");
					mDialog.dismiss();
				}
			});
		} else {
			BaseToastV.getInstance(getActivity()).showToastShort("文件不符，上传失败");
			mDialog.dismiss();
			return;
		}
	}
	
	/**
	 * 处理bitmap类型的照片
	 * @param bitmap
	 * @throws FileNotFoundException 
	 */
	private void uploadBitmap(Bitmap bitmap) throws FileNotFoundException {
		// Writes the camera Bitmap as a full-quality JPEG into the image cache under a timestamp
		// name, then uploads that file.
		String saveLocation = FileCache.getInstance(getActivity()).getLocalFileAbsoluteName(
				System.currentTimeMillis() + ".jpg",FileCache.FileEnum.IMAGE);
		File file = new File(saveLocation);
		FileOutputStream out= new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		uploadImage(file.getAbsolutePath());
	}
	
	/**
	 * Exposed to JavaScript as uploadPicand. addPicand creates the photo chooser once, reuses it,
	 * and shows it at the bottom of the page if it is not already showing.
	 */
	public class UploadPic {
		@android.webkit.JavascriptInterface
		public void addPicand() {

			if(mChooseImagePopWin == null) {
				mChooseImagePopWin = new SelectPicPopupWindow(getActivity(),JHWebViewFragment.this);
			}
			if(!mChooseImagePopWin.isShowing()) {
				mChooseImagePopWin.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
						0, 0);
			}
		}
	}


	private ProgressDialog loadDialog;
	/**
	 * Page callbacks that keep the fragment's URL, title, button and share state in step with what
	 * the WebView shows.
	 */
	class MCallback extends JHWebviewCallbackImpl {
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// A new page starts with no share info, so data from the previous page cannot be
			// shared by mistake.
			shareInfo = null;
			pageUrl = url;
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// A pending more-button request is first saved for this URL. Any saved entry for the
			// URL is then loaded back, so revisiting a page restores its menu state.
			if(mIsControl) {
				mMapIsShow.put(url, mIsShowMoreButton);
				mMapTagsShow.put(url, mTagsShow);
				mMapTagsHidden.put(url, mTagsHidden);
			}
			Object isShow = mMapIsShow.get(url);
			if(isShow != null) {
				mIsControl = true;
				mIsShowMoreButton = (Boolean)isShow;
				mTagsShow = (List<String>) mMapTagsShow.get(url);
				mTagsHidden = (List<String>) mMapTagsHidden.get(url);
			}
			
			// Only http and https URLs update currentUrl, so other schemes do not change the URL
			// that back, share and title logic use.
			if(url.startsWith("http://") || url.startsWith("https://")) {
				currentUrl = url;
			}
			checkUrlHideShare();
			System.out.println("xyt onPageFinished");
			String innerTitle = view.getTitle();
			if(!TextUtils.isEmpty(innerTitle)){
				// A title that is just the URL is dropped so setTitle can fall back. For the title
				// "a.com/x?y", the part before '?' is "a.com/x". If the URL contains it, the title
				// becomes empty. A '?' at index 0 goes to the else branch.
				if(innerTitle.indexOf("?") > 0){
					String nTitle = innerTitle.substring(0, innerTitle.indexOf("?"));
					if(url.contains(nTitle)){
						innerTitle = "";
					}
				}else{
					if(url.contains(innerTitle)){
						innerTitle = "";
					}
				}
			}
			setTitle(innerTitle);// 设置标题
			
			// For pages outside the listed paths that have no share info, a "tallelin" main URL
			// hides the right view and shows the right close button. The exception is layoutType
			// "12" away from the main URL, which shows the top buttons like every other case.
			if(!url.contains("shop.vendor.example/Mobile/MyOrderDetail") 
					&& !url.contains("shop.vendor.example/Mobile/CommodityDetail") 
					&& !url.contains("GoodsWall/Index")
					&& !url.contains("SetMobile/Index")
					&& !url.contains("SetMobile/CommodityList")
					&& shareInfo == null) {
				if(mainUrl.contains("state=tallelin")) {
					String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
					if(layoutType.equals("12") && !mainUrl.equals(url)) {
						showTopButton();
					} else {
						jhwebRightView.setVisibility(View.GONE);
						close_left.setVisibility(View.GONE);
						close_right.setVisibility(View.VISIBLE);
					}
				} else {
					showTopButton();
				}
			} else {
				showTopButton();
			}

			// In fragment mode the close buttons are always hidden. The back button is hidden on
			// the cart page of a main activity and on mainUrl, and otherwise shown once firstIn is
			// false.
			if (isFragment) {
				close_left.setVisibility(View.GONE);
				close_right.setVisibility(View.GONE);
				if (isShoppingCartUrl(currentUrl) && isMainActivity) {// 购物车页面屏蔽左返回
					return_tv.setVisibility(View.GONE);
				} else {
					if(!firstIn) {
						return_tv.setVisibility(View.VISIBLE);
					}
					if (mainUrl.equals(url)) {
						return_tv.setVisibility(View.GONE);
					}
				}
			} else {
				return_tv.setVisibility(View.VISIBLE);
			}

			// 处理bottombar
			if(isMainActivity){
				dealBottomState();
			}
			
			// Pages picked by PaymentWebHelper hide the title bar. Other pages show it unless the
			// host asked to hide it.
			if(PaymentWebHelper.IsShouldBeHiddenTitle(url)){
				titleview.setVisibility(View.GONE);
			} else {
				if(!hideTitle) {
					titleview.setVisibility(View.VISIBLE);
				}
			}
			
			// Runs the script built in initJavascript. It reports the first image taller than 100
			// px through the obtain bridge as a share-image candidate.
			jhWebView.loadUrl(obtainImage.toString());
			
			if(url.contains("95516.com") || url.toLowerCase().contains("/pay/payorder")) {
				hideRightView();
			}
			
			try {
				// Fetches the HTML of startUrl, not the finished URL. Its first img with a
				// data-src becomes shareImageUrl.
				HtmlUtils.getHtml(startUrl, new IGetHtml() {
					
					@Override
					public void setHtml(String html) {
						setShareContentImgUrl(html);						
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 处理加载链接的规则 JHWebView专用
		 */

		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
			// A setWebTitle query value sets the title. The logout and portal-login URLs trigger
			// the native flows. Any other URL clears the share panel's tags. The method returns
			// true for every URL.
			if (url.contains("setWebTitle=")) {
				
				Map<String, String> uRLRequest = UrlResolution.URLRequest(url);
				String webTitle = uRLRequest.get("setWebTitle");
				if(webTitle != null) {
					setTitle(webTitle);
				}
			} else if (url.contains("shop.vendor.example/mobile/?btploginout=btploginout")) {
				//注销
				logoutFromWeb();
				
			} else if(url.toLowerCase().contains(AddressConfig.getInstance().getAddress("Portal") + "login/index")){
				// 登录
				LoginActivity.startLogin(AppSystem.getInstance().getContext());
			} else {
				/** 当url被重新赋值时，直接清空此前的tag */
				clearTag();
			}
			
			// On an OA start page, the first navigation is kept as secondUrl and only later ones
			// clear firstIn. Elsewhere, any URL other than mainUrl that does not start with
			// "jhoabrowser" clears firstIn.
			if(mainUrl.contains(OATransferUrl)) {//因为是OA模板的免登录，firstIn要根据第二层的url去判断
				if(TextUtils.isEmpty(secondUrl)) {
					secondUrl = url;
				} else {
					firstIn = false;
				}
			} else {
				if (!mainUrl.equals(url) && !url.startsWith("jhoabrowser")) {
					firstIn=false;
				}
			}
			return true;  
		}
		
		@SuppressLint("NewApi")
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
	}

	/**
	 * Snapshot of the signed-in user sent as JSON to the page's LoginNotifyJSNew function after
	 * login.
	 */
	static class WebUserInfoDto {
		
		public static WebUserInfoDto createWebUserInfo() {
			WebUserInfoDto dto = new WebUserInfoDto();
			dto.setAccount(ContextDTO.getUserName());
			dto.setAppId(AppSystem.getInstance().getAppId());
			// The orgId from appId.xml fills orgId, changeOrg and curChangeOrg alike.
			String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml","orgId");
			dto.setChangeOrg(orgId);
			dto.setCurChangeOrg(orgId);
			dto.setOrgId(orgId);
			dto.setUserId(ILoginService.getIntance().getLoginUserId());
			dto.setSessionId(ContextDTO.getCurrentSessionId());
			String code = "";
			// The city code stays empty when no cached city info exists.
			if(LBSReflction.getCacheCityInfo()!= null){
				code = LBSReflction.getCacheCityInfo().getCode();
			}
			dto.setSelectCityCode(code);
			if(ILoginService.getIntance().isUserLogin()) {
				dto.setIsLogin(1);
			} else {
				dto.setIsLogin(0);
			}
			return dto;
		}
		
		/**
		 * 登录用户的userId
		 */
		private String userId;
		/**
		 * 应用Id 
		 */
		private String appId;
		/**
		 * 
		 * 组织id
		 */
		private String orgId;
		/**
		 * 
		 * 切换机构
		 */
		private String changeOrg;
		/**
		 * 当前选中的组织
		 */
		private String curChangeOrg;
		/**
		 * 
		 * SessionId
		 */
		private String sessionId;
		/**
		 * 
		 * 登录账号
		 */
		private String account;
		/**
		 * 
		 * 选中的城市code
		 */
		private String selectCityCode;
		/**
		 * 
		 * 是否登录 0未登录 1登录
		 */
		private int isLogin;

		
		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}

		public String getChangeOrg() {
			return changeOrg;
		}

		public void setChangeOrg(String changeOrg) {
			this.changeOrg = changeOrg;
		}

		public String getCurChangeOrg() {
			return curChangeOrg;
		}

		public void setCurChangeOrg(String curChangeOrg) {
			this.curChangeOrg = curChangeOrg;
		}

		public String getSessionId() {
			return sessionId;
		}

		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getSelectCityCode() {
			return selectCityCode;
		}

		public void setSelectCityCode(String selectCityCode) {
			this.selectCityCode = selectCityCode;
		}

		public int getIsLogin() {
			return isLogin;
		}

		public void setIsLogin(int isLogin) {
			this.isLogin = isLogin;
		}
		
		
	}
	
	/**
	 * Starts logout only when no logout dialog is showing, so repeated logout links do not stack
	 * calls. doAfterLogout dismisses the dialog.
	 */
	private void logoutFromWeb() {
		if (loadDialog == null || !loadDialog.isShowing()) {
			if (loadDialog == null) {
				loadDialog = new ProgressDialog(getActivity());
				loadDialog.setMessage("正在注销..");
			}
			loadDialog.show();
			ILoginService.getIntance().logout(getActivity());
		}
	}
	
	private void reloadFirstUrl() {
		jhWebView.loadUrl(mainUrl);
	}
	
	/**
	 * Gson payload passed to the page's uploadPic function after a successful upload.
	 */
	class JsonDto {
		private String name;
		private String url;
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
	}
	
	/**
	 * Title precedence: the given text, then the URL's "title" parameter (unless isSetTitle
	 * rejects it), then the launch title except "签到". Addresses containing "dev" or "test" also
	 * turn the title text yellow.
	 */
	public void setTitle(String titleStr) {
		String test = AddressConfig.getInstance().getAddress("APPAddress");
		if(test.contains("dev") || test.contains("test")) {
			title_tv.setTextColor(Color.parseColor("#FFFF00"));
		}
		if (!TextUtils.isEmpty(titleStr)) {
			title_tv.setText(titleStr);
		} else {
			String titleName = analysisTitleFromUrl(currentUrl);
			if (!TextUtils.isEmpty(titleName)) {//先设置url中定义的title
				if(title_tv!= null && !TextUtils.isEmpty(titleName) && isSetTitle(titleName)){
					// jsp无内容返回报错的界面
					if(titleName.contains("<html><head></head><body></body></html>")){
						title_tv.setText("找不到网页");
					}else{
						title_tv.setText(titleName);
					}
				}
			} else if(jhWebViewData != null) {//再设置navigation的title
				String title = jhWebViewData.getTitle();
				if(title != null && "签到".equals(title)) {
					
				}else if(!TextUtils.isEmpty(title)) {
					title_tv.setText(title);
				}
				
				
			}
		}
	}

	/**
	 * Toggles the share panel. When hidden, it becomes visible and slides up over 500 ms from its
	 * own height. When visible, it is hidden without animation.
	 */
	private void showShareLayout(){
		cancleButton cancleButton = new cancleButton() {
			@Override
			public void click() {
				hideShareLayout();
			}
		};
		ShareReflectionUtil.executeSetGridViewAndSetCancleButton(shareView , cancleButton);
		ShareReflectionUtil.setShareDes(getActivity() , shareView);
	    if(((RelativeLayout)shareView).getVisibility() == View.INVISIBLE || ((RelativeLayout)shareView).getVisibility() == View.GONE){
    	   	((RelativeLayout)shareView).setVisibility(View.VISIBLE);
    	   	TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, ((RelativeLayout)shareView).getHeight(), 0);
    	   	translateAnimation.setDuration(500);
    	   	((RelativeLayout)shareView).startAnimation(translateAnimation);
	    }else{
	   		((RelativeLayout)shareView).setVisibility(View.GONE);
	    }
	}
	/**
	 * Hides the share panel with a 500 ms slide-down, and does nothing if it is not visible.
	 */
	private void hideShareLayout(){
		if(((RelativeLayout)shareView).getVisibility() == View.VISIBLE){
	   		((RelativeLayout)shareView).setVisibility(View.GONE);
			TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, ((RelativeLayout)shareView).getHeight());
			translateAnimation.setDuration(500);
			((RelativeLayout) shareView).startAnimation(translateAnimation);
	   	}
	}
	
	/**
	 * 解析url中关键参数
	 */
	public String analysisTitleFromUrl(String url) {
		// Returns the decoded value of the first query parameter whose trimmed name is "title", or
		// null when the URL is null or has no such parameter.
		String title = null;
		if (url != null) {
			Uri uri = Uri.parse(url);
			Set<String> queryParameterNames = UriEncoder.getQueryParameterNames(uri);
			if (queryParameterNames != null) {
				Iterator<String> iterator = queryParameterNames.iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					if (!TextUtils.isEmpty(key)) {
						if (key.trim().equals("title")) {
							title = uri.getQueryParameter(key);
							break;
						}
					}
				}
			}
		}
		return title;
	}
	
	private String getShare2SquareUrl(String url) {
		String shareUrl = url;
		// Removes userId, sessionId and srcAppId parameters whose values are lowercase GUIDs. For
		// example, "p?userId=<guid>&b=1" becomes "p?b=1", and "&sessionId=<guid>" is dropped
		// entirely.
		shareUrl = shareUrl.replaceAll("&userId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}\\-[a-f0-9]{12}", "")
				.replaceAll("\\?userId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}\\-[a-f0-9]{12}&", "\\?")
                .replaceAll("&sessionId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}\\-[a-f0-9]{12}", "")
                .replaceAll("\\?sessionId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}\\-[a-f0-9]{12}&", "\\?")
                .replaceAll("&srcAppId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}\\-[a-f0-9]{12}", "")
                .replaceAll("\\?srcAppId=[a-f0-9]{8}(\\-[a-f0-9]{4}){3}\\-[a-f0-9]{12}&", "\\?");
		return shareUrl;
	}

	/**
	 * 显示标题栏按钮	
	 */
	public void showTopButton(){
			// A custom right view from initCustomRightView replaces the container's content. When
			// the only child is the more button, it is shown unless the helper hides it. Any other
			// single child is shown, and zero or several children hide the area. A pending page
			// request then overrides this once.
			initCustomRightView();
			if(jhwebRightView.getChildCount() == 1) {//有且只有一个按钮
				View view = jhwebRightView.getChildAt(0);
				if(view.getId() == R.id.btn_More) {
					if( mMoreButtonHelper.isHideMore() || view.getVisibility() == View.GONE) {
						hideRightView();
						btn_More.setVisibility(View.GONE);
					} else {
						showRightView();
						btn_More.setVisibility(View.VISIBLE);
					}
				} else {
					showRightView();
				}
			} else {
				hideRightView();
			}
			// The request is consumed here. onPageFinished reloads it from the per-URL maps when
			// that URL finishes again.
			if(mIsControl) {
				mIsControl = false;
				if(!mMoreButtonHelper.isHideMore()) {
					if(jhwebRightView.getChildCount() > 0 && jhwebRightView.getChildAt(0).getId() == R.id.btn_More) {
						jhwebRightView.setVisibility(mIsShowMoreButton ?  View.VISIBLE : View.GONE);
						btn_More.setVisibility(mIsShowMoreButton ?  View.VISIBLE : View.GONE);
						close_left.setVisibility(mIsShowMoreButton ?  View.VISIBLE : View.GONE);
						close_right.setVisibility(mIsShowMoreButton ?  View.GONE : View.VISIBLE);
					}
					mMoreButtonHelper.setViewVisibility(mIsShowMoreButton, mTagsShow, mTagsHidden);
				}
			}
	}

	/**
	 * The left close button and the right view are shown together, and the right close button
	 * takes their place when they are hidden.
	 */
	private void showRightView() {
		jhwebRightView.setVisibility(View.VISIBLE);
		close_left.setVisibility(View.VISIBLE);
		close_right.setVisibility(View.GONE);
	}

	private void hideRightView() {
		jhwebRightView.setVisibility(View.GONE);
		close_left.setVisibility(View.GONE);
		close_right.setVisibility(View.VISIBLE);
	}

	/**
	 * Rejects any title containing the shop domain text, so such URL titles are not displayed.
	 */
	private boolean isSetTitle(String title) {
		if (title.contains("vendor.example")) {
			return false;
		}
		return true;
	}
	
	@Override
	public void onChange(String title) {
		
	}
	
	@Override
	public void logout(String userId) {
		//不做处理
	}
	
	/**
	 * Notifies the page of the new user. When showing the main URL, it reruns initData and
	 * initJHWebView so the start URL is rebuilt with the new session. All exceptions are ignored.
	 */
	@Override
	public void login(String userId, boolean success) {
		
		try {
			if (jhWebView != null) {
				jhWebView.loadUrl("javascript:LoginNotifyJSNew('" + GsonUtil.format(WebUserInfoDto.createWebUserInfo()) + "')");
			}
			if(isMainUrl()) {
				initData();
				initJHWebView();
			}
		} catch (Exception e) {
		}
	}
	
	public JHWebView getJHWebView(){
		return jhWebView;
	}
	
	/**
	 * Read in initTtileView and again in onPageFinished, so it must be set before onCreateView.
	 */
	private boolean hideTitle;
	public void hideTitle(boolean hideTitle) {
		this.hideTitle= hideTitle;
		
	}

	private boolean hideBack;
	public void hideBack(boolean hideBack) {
		this.hideBack = hideBack;
		
	}
	private View replaceTitleView;
	public void replaceTitle(View view) {
	}

	private boolean hideCloseBt;
	public void hideClosebt (boolean hideCloseBt){
		this.hideCloseBt = hideCloseBt;
	}
	
	/**
	 * Matches the shopping-cart list path. An empty or null URL gives false.
	 */
	protected boolean isShoppingCartUrl(String firstUrl) {
		if (!TextUtils.isEmpty(firstUrl)&& firstUrl.contains("shop.vendor.example/Mobile/ShoppongCartList")) {
			return true;
		}
		return false;
	}
	
	private String secondUrl;
	/**
	 * True when mainUrl is empty, equals currentUrl, or (for OA start pages) currentUrl equals the
	 * recorded secondUrl.
	 */
	protected boolean isMainUrl() {
		return TextUtils.isEmpty(mainUrl) || mainUrl.equals(currentUrl) || (mainUrl.contains(OATransferUrl) && currentUrl.equals(secondUrl));
	}
	
	/**
	 * On the cart page the right close button is made INVISIBLE, keeping its space. Elsewhere the
	 * left close button is shown. Fragment hosts also post the matching bottom-bar state.
	 */
	private void dealShoppingCart() {
		if (isShoppingCartUrl(currentUrl)) {
			close_right.setVisibility(View.INVISIBLE);
			if (isFragment) {
				BottomStateEvent event = new BottomStateEvent();
				event.setShow(true);
				EventControler.getDefault().post(event);
			}

		} else {
			close_right.setVisibility(View.GONE);
			close_left.setVisibility(View.VISIBLE);
			if (isFragment) {
				BottomStateEvent event = new BottomStateEvent();
				event.setShow(false);
				EventControler.getDefault().post(event);
			}
		}

	}
	
	/**
	 * The bottom bar is shown on the main URL and the cart page and hidden everywhere else.
	 */
	private void dealBottomState() {
		if (isMainUrl() || isShoppingCartUrl(currentUrl)) {
			BottomStateEvent event = new BottomStateEvent();
			event.setShow(true);
			EventControler.getDefault().post(event);
		} else {
			BottomStateEvent event = new BottomStateEvent();
			event.setShow(false);
			EventControler.getDefault().post(event);
		}
	}
	
	/**
	 * When the fragment is shown again on a URL with needLogin=1 and no user is signed in, login
	 * starts and the web view shows its login overlay. onResume removes the overlay once a user is
	 * signed in.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden && !TextUtils.isEmpty(currentUrl)) {
			Map<String, String> params = UrlResolution.URLRequest(currentUrl);
			if(params != null && params.containsKey("needLogin") && 
					params.get("needLogin").equals("1") && !ILoginService.getIntance().isUserLogin()) {
				LoginActivity.startLogin(AppSystem.getInstance().getContext());
				jhWebView.showLoginView();
			}
		}
	}

	@Override
	public void onPause() {
		isOnPause = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		isOnPause = false;
		if(!TextUtils.isEmpty(currentUrl)) {
			Map<String, String> params = UrlResolution.URLRequest(currentUrl);
			if(params != null && params.containsKey("needLogin") && 
					params.get("needLogin").equals("1") && ILoginService.getIntance().isUserLogin()) {
				jhWebView.hideLoginView();
			}
		}
		// Reloads the current page and posts the clear event, whose handler resets needRefresh.
		if(needRefresh) {
			jhWebView.loadUrl(currentUrl);
			OnParentPageRefreshClearEvent event = new OnParentPageRefreshClearEvent();
			EventControler.getDefault().post(event);
		}
		super.onResume();
	}

	/**
	 * A URL in the event is loaded directly. A home refresh clears cache and history before
	 * loading mainUrl, and otherwise the current URL is reloaded.
	 */
	public void onEventMainThread(RefrshJHWebEvent event) {
		if(event != null){
			String url = event.getUrl();
			if(!TextUtils.isEmpty(url)) {
				jhWebView.loadUrl(url);
			} else if(event.isReFreshHomePage()) {
				jhWebView.clearCache(true);
				jhWebView.clearHistory();
				jhWebView.loadUrl(mainUrl);
			} else {
				jhWebView.loadUrl(currentUrl);
			}
		};
	}

	public void onEventMainThread(OnParentPageRefreshEvent event) {
		if (event != null) {
			needRefresh = true;
		}
	}

	public void onEventMainThread(OnParentPageRefreshClearEvent event) {
		if (event != null) {
			needRefresh = false;
		}
	}
	/**
	 * pos 1 to 6 select back, left close, title, right close, right view and whole bar. show is
	 * passed straight to setVisibility, so it must be a View visibility constant. Other positions
	 * are ignored.
	 */
	public void onEventMainThread(ShowJHWebViewTitleEvent event){
		if(event != null){
			int pos = event.getPos();
			int show = event.getShow();
			if(pos == 1){
				return_tv.setVisibility(show);
			}else if (pos == 2){
				close_left.setVisibility(show);
			}else if (pos == 3){
				title_tv.setVisibility(show);
			}else if (pos == 4){
				close_right.setVisibility(show);
			}else if(pos == 5){
				jhwebRightView.setVisibility(show);
			}else if(pos == 6){
				titleview.setVisibility(show);
			}
		}
	}
	/**
	 * An empty payload leaves the current share info unchanged.
	 */
	public void onEventMainThread(ShareInfoEvent event){
		if(!TextUtils.isEmpty(event.getShareInfo())){
			shareInfo = null;
			shareInfo = GsonUtil.parseMessage(event.getShareInfo(),ShareInfoDto.class);
		}
	}
	/**
	 * Converts the new-format share data into a ShareInfoDto, then clicks the "more_share" menu
	 * item so sharing opens at once. An empty payload reuses the previously parsed shareNewInfo.
	 */
	public void onEventMainThread(ShareInfoNewEvent event){
		if(!TextUtils.isEmpty(event.getShareInfo())){
			shareNewInfo = null;
			shareNewInfo = GsonUtil.parseMessage(event.getShareInfo(), ShareInfoNewDto.class);
		}
		shareInfo = null;
		shareInfo = new ShareInfoDto(shareNewInfo.getShareUrl(), null, 
				shareNewInfo.getContent(), shareNewInfo.getTitle(), 
				shareNewInfo.getImageUrl(), null, null,0, shareNewInfo.getShareType());
		if(mMoreButtonHelper != null) {
			View view = mMoreButtonHelper.getView("more_share");
			if(view != null) {
				view.performClick();
			}
		}
	}
	/**
	 * Finishes the activity unless it is the template MainActivity or this fragment is paused.
	 */
	public void onEventMainThread(OnPagerGoBackEvent event) {
		if(!getActivity().getClass().getName().equals("com.jh.placerTemplate.activity.MainActivity")) {
			if(!isOnPause) {
				getActivity().finish();
			}
		}
	}
	/**
	 * 清空tag
	 */
	private void clearTag() {
		// Clears the share panel's tags and hides it. Called for each ordinary URL override.
		if(shareView != null){
			shareView.clearTags();
			hideShareLayout();
		}
	}

	public String getTTag() {
		return tag;
	}
	
	/**
	 * Paired with registerCallBack in initLoginCallBack.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LoginReceiver.unregisterCallBack(getActivity(), this);
	}

	@Override
	public void onDestroy() {
		// Paired with the logout listener from onCreate and the event registration in
		// onCreateView.
		super.onDestroy();
        ILoginService.getIntance().unregisterLogoutListener(doAfterLogout);
		EventControler.getDefault().unregister(this);
	}
	/** 
	 * 判断链接是否需要隐藏分享按钮
	 */
	private void checkUrlHideShare(){
		// "hideShare" in mainUrl or secondUrl sets the helper's hide flag. After that this block
		// is skipped on every later page, so the more button stays hidden.
		if(mMoreButtonHelper != null && (mMoreButtonHelper == null || !mMoreButtonHelper.isHideMore())) {
			if((!TextUtils.isEmpty(mainUrl) && mainUrl.contains("hideShare")) || 
					(!TextUtils.isEmpty(secondUrl) && secondUrl.contains("hideShare"))){
				mMoreButtonHelper.setHideMore(true);
				if(btn_More != null) {
					btn_More.setVisibility(View.GONE);
				}
			}else{
				if(btn_More != null) {
					btn_More.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Three paths: page-provided shareInfo, the goods-wall pages with fixed promotion text, or a
	 * generic share built from the page by weixinShare. None of them runs when the share panel is
	 * missing or no app can share.
	 */
	private void webviewShare(){
		if(shareView != null ){
			Boolean bollean = ShareReflectionUtil.executeCheckSupportShare(shareView);
			if( !bollean) {
				BaseToastV.getInstance(getActivity().getApplicationContext()).showToastShort("您手机上没有安装可分享的软件");
			}else{
				shareView.setGetShortUrlContent(new IshareView.IShareShortUrlContent() {
					@Override
					public String getShareShortUrlContent(String shortLink,String picUrl, String title, String content, String message, String actionName,int type){
						return ShareReflectionUtil.getShareContentStrByShareIdForBtp("",shortLink,title,content,message,actionName,type);
					}
				});
				if(shareInfo != null){
					showShareLayout();
					Runnable queryNewsRunnable = new Runnable() {
						@Override
						public void run() {
							ShareReflectionUtil.setShareSquareUrl(shareView,shareInfo.getShareSquareUrl());
							HashMap<Integer, String> shareContentMap = ShareReflectionUtil.executeGetShareContentForNews(shareInfo.getShareUrl(),
									shareInfo.getShareTitle(), shareInfo.getShareContent(), shareInfo.getMessage(),
									shareInfo.getActionName());
							ShareReflectionUtil.executeSetShareContentMap(shareView, shareInfo.getShareUrl(), shareInfo.getShareTitle(),
									shareContentMap, shareInfo.getImgUrl(), shareInfo.getMessage(),
									shareInfo.getActionName(), shareInfo.getSourceType() ,shareInfo.getShareType());
						}
					};
					// The share content is set through the handler after showShareLayout, in a
					// later step on the UI thread.
					handler.post(queryNewsRunnable);
				} else if(currentUrl.contains("GoodsWall/Index") || currentUrl.contains("SetMobile/Index") || currentUrl.contains("SetMobile/CommodityList")){
						if(currentUrl.contains("SetMobile/Index")){
							squareUrl = getShare2SquareUrl(currentUrl);
						}else{
							squareUrl = currentUrl;
						}
						longUrl = squareUrl + "&source=share";
						showShareLayout();
						Runnable queryNewsRunnable = new Runnable() {
							@Override
							public void run() {
								ShareReflectionUtil.setShareSquareUrl(shareView, squareUrl);
								HashMap<Integer, String> shareContentMap = ShareReflectionUtil.executeGetShareContentForNews(longUrl, "你从没见过的低价",
										"厂家直营，绝对正品，绝对低价", "", "");
								ShareReflectionUtil.executeSetShareContentMap(shareView, longUrl, "你从没见过的低价", shareContentMap, "", "", "", 18 ,8);
							}
						};
						handler.post(queryNewsRunnable);
				} else {//微信分享
					weixinShare();
				}
			}
				
		}
		
	}
	/**
	 * Shows the progress dialog only on the first share. It closes once orgShare has run and any
	 * http share image is found in the cache, downloaded, or has failed to download.
	 */
	private void weixinShare() {
		showShareLayout();
		if (firstLoadShare) {
			shareDialog = new ProgressDialog(getActivity(), true);
			shareDialog.show();
			firstLoadShare = false;
		}
		boolean b = ShareReflectionUtil.executeCheckSupportShare(shareView);
		if(!b){
			Toast.makeText(getActivity(), "您手机上没有安装可分享的软件", Toast.LENGTH_SHORT).show();
		}
		orgShare();
		
			if (!TextUtils.isEmpty(shareImageUrl)
				&& shareImageUrl.startsWith("http://")) {
			String saveLocation = FileCache.getInstance(getActivity())
					.getLocalFileAbsoluteName(shareImageUrl,
							FileCache.FileEnum.IMAGE);
			File imagefile = new File(saveLocation);
			// A non-empty cached copy counts as loaded, so no download starts.
			if(imagefile != null && imagefile.exists() && imagefile.length() > 0){
				loadImgStatus = 1;
				dissmissShareDialog(shareDialog);
			}else {
				DownloadService.getInstance().executeDownloadTask(shareImageUrl, saveLocation, webviewPicDownLoadListener);
			}
		}else{
			dissmissShareDialog(shareDialog);
		}
		shareView.setGetShortUrlContent(new IshareView.IShareShortUrlContent() {
			@Override
			public String getShareShortUrlContent(String shortLink,String picUrl, String title, String content, String message, String actionName,int type){
				return ShareReflectionUtil.getShareContentStrForChat(shortLink,title,content,message,actionName,type);
			}
		});
	}
	private void orgShare(){
		// Marks the content step done before the image step, which dissmissShareDialog checks.
		loadShortUrlStatus = 1;
		String title = jhWebView.getTitle();//第一步：判断title是否为空
		String message = "";
		if(TextUtils.isEmpty(title)){
			title = AppSystem.getInstance().getAPPName();
		}else{
			// Titles longer than 30 characters are cut to the first 30.
			if(title.length() > 30){
				title = title.substring(0,30);
			}
		}
		String content = "";//第二步：判断content是否为空
		// content starts empty, so in practice it becomes the page title, or "网页分享" when the page
		// has none.
		if(!TextUtils.isEmpty(content)){
			if(content.length() > 140){
				content = content.substring(0,140);
			}
		}else{
			content = jhWebView.getTitle();
			if(TextUtils.isEmpty(content)){
				content = "网页分享";
			}
		}
		String imgUrl = "";//第三步：判断imgUrl是否为空
		if(!TextUtils.isEmpty(shareImageUrl)){
			imgUrl = shareImageUrl;
			if(imgUrl.toLowerCase().equals("null")){
				imgUrl = "";
			}
		}
		String actionName = AppSystem.getInstance().getAPPName();
		String webUrl = currentUrl;
		HashMap<Integer, String> shareContentMap = ShareReflectionUtil.executeGetShareContentForChat(webUrl, title, content, message, actionName);
		if(TextUtils.isEmpty(imgUrl) || "null".equals(imgUrl) || !imgUrl.startsWith("http://")){//第三步：imgUrl为空取应用的logo
			imgUrl = getActivity().getSharedPreferences("shareappicon", Context.MODE_PRIVATE).getString("shareappicon", "");
		}
		if(imgUrl != null && imgUrl.toLowerCase().equals("null")){
			imgUrl = "";
		}
		ShareReflectionUtil.executeSetShareContentMap(shareView, webUrl, title, shareContentMap, imgUrl, message, actionName, 10, 10);
	}
	/**
	 * Success and failure both mark the image step done, so a failed download still closes the
	 * dialog.
	 */
	DownloadListener webviewPicDownLoadListener = new DownloadListener() {
		@Override
		public void success(String srcUrl, String saveLocation) {
			loadImgStatus = 1;
			dissmissShareDialog(shareDialog);
		}
		@Override
		public void failed(String srcUrl, Exception e) {
			loadImgStatus = 1;
			dissmissShareDialog(shareDialog);
		}
		@Override
		public void setDownAllSize(float downLoadAllSize) {
			
		}
		@Override
		public void setDownloadedSize(float downloadedSize) {
			
		}
	};
	/**
	 * With an http share image both steps must be done, otherwise only the content step. The flags
	 * reset only when a showing dialog is actually dismissed.
	 */
	public void dissmissShareDialog(ProgressDialog shareDialog) {
		if(!TextUtils.isEmpty(shareImageUrl) && shareImageUrl.startsWith("http://")){
			if(loadImgStatus == 1 && loadShortUrlStatus == 1){
				if(shareDialog != null && shareDialog.isShowing()){
					shareDialog.dismiss();
					loadImgStatus = 0;
					loadShortUrlStatus = 0;
				}
			} 
		}else {
			if(loadShortUrlStatus == 1){
				if(shareDialog != null && shareDialog.isShowing()){
					shareDialog.dismiss();
					loadImgStatus = 0;
					loadShortUrlStatus = 0;
				}
			} 
		}
	}
	/**
	 * 初始化js方法
	 */
	private void initJavascript() {
		// Builds a javascript: URL that scans the page's img tags and passes the src of the first
		// one taller than 100 px, or '' when none is, to window.obtain.setPicUrl.
		obtainImage = new StringBuffer();
		obtainImage.append("javascript:(function(){");
		obtainImage.append("var imgTags = document.getElementsByTagName('img');");
		obtainImage.append("var imgURL = '';");
		obtainImage.append("for (var i = 0; i < imgTags.length; i++) {");
		obtainImage.append("if (imgTags[i].height > " + 100 + ") {");
		obtainImage.append("imgURL = imgTags[i].getAttribute('src');" + "break;}}");
		obtainImage.append("window.obtain.setPicUrl(imgURL);})()");
	}
	/**
	 * Target of the image-scan script. The reported URL is normalised by parseImageUrl before it
	 * becomes the share image.
	 */
	class Obtain {
		public void setPicUrl(String url) {
			shareImageUrl = parseImageUrl(url);
		}
	}
	
	private void setPicUrl(String url){// 设置图片
		// Accepts only network URLs containing ".jpg", and records when one was accepted.
		if (URLUtil.isNetworkUrl(url) && url.contains(".jpg")) {
			parseEndTime = (new Date()).getTime();
			shareImageUrl = parseImageUrl(url);
		}
	}
	
	protected void setShareContentImgUrl(String html){//获取图片的地址
		if(html != null){
			Document doc = Jsoup.parse(html);
			Elements imgs = doc.getElementsByTag("img");
			if(imgs != null && imgs.size() != 0){
				// Stops at the first img with a non-empty data-src. Without one, shareImageUrl
				// ends as the last img's empty attribute value.
				for(Element img: imgs){
					shareImageUrl = img.attr("data-src");
					if(!TextUtils.isEmpty(shareImageUrl)){
						break;
					}
				}
			}
		}
	}
	private String parseImageUrl(String url) {
		if(!TextUtils.isEmpty(url)){
			if(!url.endsWith(".jpg") && !url.endsWith(".jpeg")){
				try {
					/** 
					 * 规则 开始的http:// 结尾的是.jpg或者.jpeg
					 */
					url = url.substring(url.lastIndexOf("http://"), url.contains(".jpg")? url.indexOf(".jpg") + 4 : (url.contains(".jpeg") ? url.indexOf(".jpeg") + 5 : 0));
				} catch (Exception e) {
					e.printStackTrace();
					url = "";
				}
			}
		}else{
			url = "";
		}
		return url;
		
	}
	
	/**
	 * Exposed as getUserIdAndSessionId. It returns "userId,sessionId" for a signed-in user.
	 * Otherwise it starts login and returns an empty string.
	 */
	public class GetUserIdAndSessionId {
		@android.webkit.JavascriptInterface
		public String getUserIdAndSessionId( ) {
			// The user and session go only to pages of this app's own addresses.
			if (!AddressConfig.getInstance().isAppAddress(pageUrl)) {
				return "";
			}
			if (ILoginService.getIntance().isUserLogin()) {
				String userId = ILoginService.getIntance().getLoginUserId();
				String sessionId = ContextDTO.getCurrentSessionId();
				return userId + "," + sessionId;
			} else {
				LoginActivity.startLogin(getActivity());
				return "";
			}
		}
	}
	/**
	 * Exposed as webTitleNotify. Bridge calls do not arrive on the UI thread, so the title update
	 * is posted to it.
	 */
	public class WebTitleNotify {
		@android.webkit.JavascriptInterface
		public void titleNotify() {
			//html注入成功后的回调方法
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					setTitle(jhWebView.getTitle());// 设置标题
				}
			});
		}
	}
}
