/*
 * Shows a wallet or red-envelope web page in a JHWebView obtained through JHWebReflection, with a
 * title bar, a retry panel and an optional share panel. onCreate reads url, title and "from" from
 * the Intent, expands any jhParams query placeholder into login and app values, builds the views
 * and share panel, then registers JavaScript bridges and loads the page. Back navigation, by
 * button or key, follows page history or closes the screen depending on "from" and the wallet page
 * in currentUrl, and may reopen the app's launcher or an ad list.
 */
package com.jh.redpaper.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactredpapercomponentinterface.IRedPaperManager;
import com.jh.jhwebview.view.JHWebView;
import com.jh.net.NetStatus;
import com.jh.publicshareinterface.callback.ShareContentEvent;
import com.jh.publicshareinterface.callback.cancleButton;
import com.jh.publicshareinterface.interfaces.IshareView;
import com.jh.redpaper.jsinterface.GotoLocalGoldMain;
import com.jh.redpaper.jsinterface.GotoLocalLoginPage;
import com.jh.redpaper.jsinterface.ShowRedpaper2Share;
import com.jh.redpaper.reflect.JHWebReflection;
import com.jh.redpaper.reflect.RedpaperReflectManager;
import com.jh.utils.NetUtils;
import com.jh.utils.UrlResolution;
import com.pelmedor.commonlib.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedpaperActivity extends BaseCollectActivity implements View.OnClickListener {

	private JHWebView mWebView;
    private LinearLayout webviewParent;
	private LinearLayout loadFail;
	private LinearLayout loadingLL;
	private ImageView returnBtn;
	private TextView title;
	private ProgressBar webProgress;

	private String url;
	private String currentUrl;
	private String titleStr;

	// 上次提示无网络的时间，避免重复提示
	private long lastTime = 1;

	/**
	 * Headers sent only when fail2click reloads the page; initWebView fills them with the encoded
	 * ApplicationContext.
	 */
	Map<String, String> extraHeaders = new HashMap<String, String>();

	// 分享控件
	private View shareView;

	private LinearLayout redpaper_content_share_ll_addview;
	/**
	 * Set by initShareView when a share view exists and read when the redpaper bridge is built, so
	 * initShareView must run before initWebView.
	 */
	private boolean hasShare = false;

	/**
	 * Overwritten from the "from" extra; return2Click compares it with "notice".
	 */
	private String fromWhere = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.redapaperhtml);
		// Order matters: the Intent data feeds the title in initView, initView finds the share
		// container that initShareView fills, and the share state must exist before initWebView
		// hands it to the JavaScript bridge.
		getDateFromPrePage();
		initView();
		initShareView();
		initWebView();
	}

	private void initView() {
		loadingLL = (LinearLayout) findViewById(R.id.redpaper_content_loading);
		loadFail = (LinearLayout) findViewById(R.id.redpaper_content_loading_faild);
		loadFail.setOnClickListener(this);

		returnBtn = (ImageView) findViewById(R.id.iv_retu);
		returnBtn.setOnClickListener(this);

		title = (TextView) findViewById(R.id.tv_title);

        webviewParent = (LinearLayout)findViewById(R.id.webviewzone);
        // May return null, in which case nothing is added to the layout.
        mWebView = (JHWebView)JHWebReflection.getJHWebView(this);

        if(mWebView != null){
            webviewParent.addView(mWebView);
            webviewParent.setVisibility(View.VISIBLE);
        }

		redpaper_content_share_ll_addview = (LinearLayout) findViewById(R.id.redpaper_content_share_ll_addview);
		// getTitleStr turns a missing "name" extra into an empty title.
		title.setText(getTitleStr());
	}

	private void initWebView() {

		addRedJsInterface(mWebView);
		extraHeaders.put("ApplicationContext", ContextDTO.getEncodedString());
		// The first load goes without extraHeaders; currentUrl keeps this starting url and is not
		// changed elsewhere here, so back handling depends on it.
		mWebView.loadUrl(url);

		mWebView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		currentUrl = url;

	}

	/**
	 * Each object becomes a JavaScript global under the given name, so page script calls, for
	 * example, getUserIdAndSessionId.getUserIdAndSessionId() to read the login pair.
	 */
	private void addRedJsInterface(JHWebView webView) {
		webView.addJavascriptInterface(new ShowRedpaper2Share(shareView,
				hasShare, mWebView, this, redpaper_content_share_ll_addview),
				"redpaper");
		webView.addJavascriptInterface(new GotoLocalGoldMain(this),
				"redpaper_gold");
		webView.addJavascriptInterface(new GotoLocalLoginPage(this),
				"redpaper_login");
		webView.addJavascriptInterface(new GetUserIdAndSessionId(),
				"getUserIdAndSessionId");
	}

	public void initShareView() {

		// The share object is used only if it is a View, because it is added to the layout;
		// otherwise a plain View is created so shareView is never null for the bridge or
		// hideShareView.
		IshareView obj = RedpaperReflectManager.getShareView(this);
		if (obj != null && obj instanceof View) {
			hasShare = true;
			shareView = (View) obj;
			redpaper_content_share_ll_addview.addView(shareView);
			RedpaperReflectManager.setGridView(shareView, 3, 10);
			RedpaperReflectManager.setShareViewCancelButton(shareView,
					cancelButtonListener);
			RedpaperReflectManager.setShareContentEvent(shareView,
					new ShareContentEvent() {
						@Override
						public void getShareContent() {
							getShareContent9Click();
						}
					});
		} else {
			shareView = new View(this);
		}

	}

	private void getShareContent9Click() {
		// 判断无网络
		if (!NetStatus.hasNet(RedpaperActivity.this)) {
			// Shows the offline toast at most once per 2000 ms; because lastTime starts at 1, the
			// first offline tap always shows it.
			if (System.currentTimeMillis() - lastTime > 2000) {
				Toast.makeText(RedpaperActivity.this, "没有网络，无法分享内容",
						Toast.LENGTH_SHORT).show();
				lastTime = System.currentTimeMillis();
			}
			return;
		}

		// 当分享功能有效时：
		Object obj = RedpaperReflectManager.getShareSupportStatus(shareView);
		// Only a Boolean false from the share view triggers the no-share-app toast; null or other
		// types are ignored.
		if (obj != null && obj instanceof Boolean) {
			boolean result = (Boolean) obj;
			if (!result) {
				Toast toast = Toast.makeText(RedpaperActivity.this,
						"您手机上没有安装支持分享的软件", Toast.LENGTH_SHORT);
				toast.show();
			}
		}

	}

	cancleButton cancelButtonListener = new cancleButton() {
		@Override
		public void click() {
			hideShareView();
		}
	};

	private void hideShareView() {
		if (redpaper_content_share_ll_addview.getVisibility() == View.VISIBLE) {
			shareView.setVisibility(View.GONE);
			redpaper_content_share_ll_addview.setVisibility(View.GONE);
			// Moves the share view from 0 to its own height on Y over 500 ms.
			TranslateAnimation translateAnimation = new TranslateAnimation(0,
					0, 0, shareView.getHeight());
			translateAnimation.setDuration(500);
			shareView.startAnimation(translateAnimation);
		}
	}

	private void getDateFromPrePage() {
		Intent intent = this.getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
			url = getCurrentUrl(url);
			titleStr = intent.getStringExtra("name");
            fromWhere = intent.getStringExtra("from");
		}
	}
    private String getCurrentUrl(String url){
        Map<String, String> params = UrlResolution.URLRequest(url);

        //传入参数
        if( params.containsKey("jhParams")){
            AppSystem appSystem = AppSystem.getInstance();
            // orgId comes from the appId.xml asset.
            String orgId = appSystem.readXMLFromAssets("appId.xml", "orgId");
            ILoginService iLoginService = ILoginService.getIntance();
            String jhParams = params.get("jhParams");
            if(jhParams.contains("userId")){
                params.put("userId",ILoginService.getIntance().getLoginUserId());
            }
            if(jhParams.contains("appId")){
                params.put("appId",AppSystem.getInstance().getAppId());
            }
            if(jhParams.contains("orgId")){
                params.put("orgId",orgId);
                params.put("changeOrg",orgId);
                params.put("curChangeOrg",orgId);
            }
            if(jhParams.contains("sessionId")){
                params.put("sessionId",ContextDTO.getCurrentSessionId());
            }
            if(jhParams.contains("account")){
                params.put("account",iLoginService.getCurrentAccount());
            }
            params.remove("jhParams");
            url = UriEncoder.appendParams(params,url);
        }
        return url;
    }

	@Override
	public void onClick(View v) {
		if (v == loadFail) {
			fail2click();
		} else if (v == returnBtn) {
			return2Click();
		}
	}

	/**
	 * Always returns true, so onKeyDown consumes the back key. With "notice", the remind page
	 * closes and opens the ad list, while a detail page finishes and still runs the history check
	 * below. With other sources, the remind page goes back or finishes, while a detail page
	 * finishes and starts a new instance with from "web" before reaching the same check.
	 */
	private boolean return2Click() {
		boolean canback = mWebView.canGoBack();
        if(fromWhere.equals("notice")){
            if(!TextUtils.isEmpty(currentUrl) && currentUrl.toUpperCase().contains( "/Wallet/RemindWallet".toUpperCase())){
                finish();
                doReflect2ADlist();
                return true;
            }else if(!TextUtils.isEmpty(currentUrl)&& currentUrl.toUpperCase().contains("Wallet/WalletDetail".toUpperCase())){
                finish();
            }
        }else {
            if(!TextUtils.isEmpty(currentUrl) && currentUrl.toUpperCase().contains( "/Wallet/RemindWallet".toUpperCase())){
                if(canback){
                    mWebView.goBack();
                    return true;
                } else {
                    finish();
                    return true;
                }
            }else if(!TextUtils.isEmpty(currentUrl)&& currentUrl.toUpperCase().contains("Wallet/WalletDetail".toUpperCase())){
                finish();
                String hrefUrlforWeb = AddressConfig.getInstance().getAddress("Advertisement") + "Wallet/WalletList?jhParams=[userId|appid|sessionId|orgId|changeOrg|curChangeOrg|account]";
                String hrefUrlforNotice = AddressConfig.getInstance().getAddress("Advertisement") + "Wallet/RemindWallet?";
                String titleStr = "红包";
                Intent intent = new Intent(this,RedpaperActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("name",titleStr);
                intent.putExtra("from","web");
                startActivity(intent);

            }
        }
        // Pages matching neither path go back in history if possible, or else close and make sure
        // the app's launcher is running.
        if (canback) {
            mWebView.goBack();
        } else {
            finish();
            dealStartApp(currentUrl);
        }
        return true;
	}

	private void fail2click() {
		if (mWebView == null) {
			return;
		}

		// Retries only while connected: it reloads currentUrl with extraHeaders, shows the loading
		// panel and hides the failure panel.
		if (NetUtils.isNetworkConnected(RedpaperActivity.this)
				&& mWebView != null) {
			try {
				mWebView.loadUrl(currentUrl, extraHeaders);
				mWebView.setVisibility(View.VISIBLE);
				loadingLL.setVisibility(View.VISIBLE);
				loadFail.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void dealStartApp(String url) {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// If there is no task list, or the top task holds at most this one activity, closing would
		// leave the app, so the launch Intent is started with CLEAR_TOP.
		List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(2);

		if (appTask == null || appTask.get(0).numActivities <= 1) {
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

	private void doReflect2ADlist() {
		// Looks up the component implementation by name; when it is absent, the ad list is not
		// shown and a line is printed.
		IRedPaperManager mRedPaperManager = (IRedPaperManager) ImplerControl
				.getInstance().getImpl("redPagerComponent",
						"IRedPaperManager", null);
        if(mRedPaperManager != null){
            mRedPaperManager.startAdList();
        }else{
            System.out.println("--doReflect2ADlist error");
        }
	}

    private String getTitleStr() {
        return titleStr == null ? "" : titleStr;
    }

	private String handAddress(String hrefUrl,String messageId){
		String appId=AppSystem.getInstance().getAppId();
		String userId=ContextDTO.getUserId();
		String deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		String appName = AppSystem.getInstance().getAPPName();
		String curChangeOrg="00000000-0000-0000-0000-000000000000";
		boolean isAnnon = true;
		// 判断是否登陆 派发参数
		if (!ILoginService.getIntance().isUserLogin()) {
			isAnnon = true;
		} else {
			isAnnon = false;
		}
		String url = hrefUrl+"userId=" +userId+"&appId="+appId+"&isAnnon="+isAnnon+"&deviceId="+deviceId+"&os=android"+"&msgId="+messageId+"&curChangeOrg=" +curChangeOrg+"&appName="+appName;
		return url;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 回退键
			// 隐藏分享窗口
			if (redpaper_content_share_ll_addview.getVisibility() == View.VISIBLE) {
				hideShareView();
				return true;
			}
			return return2Click();
		}
		return super.onKeyDown(keyCode, event);
	}

	public class GetUserIdAndSessionId {

		@JavascriptInterface
		public String getUserIdAndSessionId() {
			String result = "";
			if (ILoginService.getIntance().isUserLogin()) {
				result = ILoginService.getIntance().getLoginUserId() + ","
						+ ContextDTO.getCurrentSessionId();
			} else {
				LoginActivity.startLogin(RedpaperActivity.this);
			}
			return result;
		}
	}
}
