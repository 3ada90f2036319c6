/*
 * Fragment that shows a custom column's web page in a WebView. onCreateView builds the view, binds
 * listeners, loads the start URL and creates a popup offering refresh, open in external browser
 * and forward. That popup is toggled by an overflow button placed in the host activity's layout.
 * curUrl tracks the page on screen and is mirrored into WebSpUtil, and linkUrl follows in-app
 * navigation so sharing uses the latest link. The fragment registers with EventControler in
 * onCreateView and unregisters in onDestroyView.
 */
package com.jh.news.imageandtest.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.DependencyManage.ShareReflection;
import com.jh.app.util.BaseToastV;
import com.jh.commercia.event.RedPointEvent;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.ProgressDialog;
import com.jh.eventControler.EventControler;
import com.jh.publicshareinterface.callback.GetShareShortUrlBack;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.utils.NetUtils;
import com.jh.utils.ShareActivityDialog;
import com.jh.utils.WebSpUtil;
import com.pelmedor.commonlib.R;

import java.util.HashMap;

/**
 * 自定义栏目使用的WebView
 */

public class CustomWebviewFragment extends BaseFragment implements View.OnClickListener,View.OnTouchListener{
	
	
	/**
	 * True until the first finger-down on the WebView, which clears the load-time history once.
	 */
	boolean root = true;
	private LinearLayout loadFail;
	private Button btnOverFlow,btnForward;
	private Button btnRefresh,btnExternalWeb;
	private WebView webView;
	private PopupWindow mPop;
	/**
	 * Start URL from the constructor, replaced by setUrl on each in-app navigation; sharing uses
	 * it.
	 */
	private String linkUrl;
	private ProgressBar webProgress; 
	private String uiStyle;
	
	private Activity parentActivity;
	private String title;
	/**
	 * URL used by the failure-panel retry and the external-browser action.
	 */
	private String curUrl;
	private ProgressDialog loadingdialog;
	
	
	/**
	 * Leaves linkUrl and title null.
	 */
	public CustomWebviewFragment(){}
	
	public CustomWebviewFragment(String linkUrl,String title){
		this.linkUrl = linkUrl;
		this.title = title;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(null == parentActivity){
			parentActivity = getActivity();
		}
		uiStyle = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.index_web_layout, null);
        // Paired with the unregister in onDestroyView; the handler below forwards red-point part
        // ids to hasNews.
        EventControler.getDefault().register(this);
		
		// The order matters: buildComponents must create webView and loadFail before bindListeners
		// and initDatas use them, and the overflow listener ignores clicks while mPop is still
		// null.
		buildComponents(parent);
		bindListeners();
		initDatas();
		initPopupwindow(inflater);
		return parent;
	}
	
	public  void onEventMainThread(RedPointEvent event){
		hasNews(event.getPartId());
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventControler.getDefault().unregister(this);
		// The overflow button lives in the activity's layout, not this fragment's view, so it must
		// be removed by hand; otherwise each new onCreateView would add another one.
		if (btnOverFlow != null && btnOverFlow.getParent() instanceof ViewGroup) {
			((ViewGroup) btnOverFlow.getParent()).removeView(btnOverFlow);
		}
	}
	
	/**
	 *  初始化popupwindow
	 * @param inflater 
	 */
	private void initPopupwindow(LayoutInflater inflater) {
		View popView = inflater.inflate(R.layout.popup_alert_dialog, null);
		mPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background drawable is set on the popup.
		mPop.setOutsideTouchable(false);
		mPop.setBackgroundDrawable(new ColorDrawable(0));
		btnRefresh = (Button) popView.findViewById(R.id.btnRefresh);
		btnExternalWeb = (Button) popView.findViewById(R.id.btnExternalWeb);
		btnRefresh.setOnClickListener(this);
		btnExternalWeb.setOnClickListener(this);
		 btnForward = (Button) popView.findViewById(R.id.btnForward);
		btnForward.setOnClickListener(this);
	}

	private void initDatas() {
		// When offline the failure panel is shown, but the URL is still loaded into the hidden
		// WebView below.
		if(!NetUtils.isNetworkConnected(AppSystem.getInstance().getContext())){
			webView.setVisibility(View.GONE);
			loadFail.setVisibility(View.VISIBLE);
		}
		// The URL is stored in WebSpUtil and read back, so curUrl equals the stored value.
		WebSpUtil.getInstance().setCustom_url(linkUrl);
		webView.loadUrl(WebSpUtil.getInstance().getCustom_url());
		curUrl = WebSpUtil.getInstance().getCustom_url();
	}
	
	/**
	 * 绑定点击事件
	 */
	private void bindListeners() {
		loadFail.setOnClickListener(this);
		webView.setOnTouchListener(this);
		btnOverFlow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (mPop != null) {
					if (mPop.isShowing()) {
						mPop.dismiss();
					}else{
						mPop.showAsDropDown(btnOverFlow);
					}
				}
			}

		    
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(!url.startsWith("sohuvideo://")){
					if(url.toLowerCase().startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
		            	getActivity().startActivity(intent);
					}else{
						setUrl(url);
						view.loadUrl(url);
						curUrl = url;
						WebSpUtil.getInstance().setCustom_url(url);
					}
				}
					return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webProgress.setVisibility(View.GONE);
			}
			
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				webProgress.setVisibility(View.VISIBLE);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
					// Any reported load error hides the page and shows the failure panel, whose
					// click retries curUrl.
					webView.setVisibility(View.GONE);
					loadFail.setVisibility(View.VISIBLE);
			}

		});
		webView.setWebChromeClient(new WebChromeClient(){
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// WebChromeClient reports progress from 0 to 100, which feeds the bar directly;
				// onPageFinished hides it.
				webProgress.setProgress(newProgress);
			}
		});
	}
	
	
	/**
	 * 初始化控件
	 * @param parent
	 */
	@SuppressWarnings("deprecation")
	private void buildComponents(View parent) {
		webView = (WebView)parent.findViewById(R.id.webView);
		WebSettings webSettings=webView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true); 
		webSettings.setSupportZoom(true); 
		webSettings.setUseWideViewPort(true);
		// Pages are always fetched from the network instead of the HTTP cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true); 
		webSettings.setAppCacheEnabled(true);
		
		btnOverFlow = new Button(getActivity());
		// setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
		if(Build.VERSION.SDK_INT >= 16){
			btnOverFlow.setBackground(getResources().getDrawable(R.drawable.selector_overflow));
		}else{
			btnOverFlow.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_overflow));
		}
		// The host activity must implement IActivityLayout; otherwise the cast exception is
		// logged, no overflow button appears, and view creation continues.
		try {
			  ((IActivityLayout)getActivity()).addActivityView(btnOverFlow);
		} catch (Exception e) {
			Log.e("WebViewFragment:     ", e.getMessage());
		}
		webProgress = (ProgressBar) parent.findViewById(R.id.webProgress);
		loadFail = (LinearLayout) parent.findViewById(R.id.custom_content_loading_faild);
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.custom_content_loading_faild) {
			if(NetUtils.isNetworkConnected(AppSystem.getInstance().getContext())){
				loadFail.setVisibility(View.GONE);
				// The blank page is loaded first, then curUrl, and the WebView is shown again.
				webView.loadUrl("about:blank");
				webView.loadUrl(curUrl);
				webView.setVisibility(View.VISIBLE);
			}else{
				BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("暂无可用网络");
			}
			if (mPop != null&&mPop.isShowing()) {
				mPop.dismiss();
			}
		}else if (id == R.id.btnRefresh) {
			// 刷新
			if(NetUtils.isNetworkConnected(AppSystem.getInstance().getContext())){
				loadFail.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				// reload() repeats whatever the WebView last loaded rather than reloading curUrl.
				webView.reload();
			}else{
				BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("暂无可用网络");
			}
			if (mPop != null&&mPop.isShowing()) {
				mPop.dismiss();
			}
		} else if (id == R.id.btnExternalWeb) {
			// 外部浏览器打开链接
			try {
				Uri uri = Uri.parse(curUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// If no app can handle the URI, startActivity throws and the catch shows a failure
				// toast.
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("打开失败");
			}
			mPop.dismiss();
		}else if (id == R.id.btnForward){
			if(null == loadingdialog){
				loadingdialog = new ProgressDialog(parentActivity);
				loadingdialog.setMessage("操作中...");
			}
			loadingdialog.show();
			final String name = getString(R.string.platform);
			String opinion = "";
			if(!TextUtils.isEmpty(opinion)){
				if(opinion.length()>140){
					opinion = opinion.substring(0,140);
				}
			}else{
				opinion = "";
			}
			// The shared link gets "source=share" appended, with "?" or "&" depending on whether
			// linkUrl already has a query string.
			final HashMap<Integer, String> shareContentMap = ShareReflection.executeGetShareContentForNews(linkUrl+(linkUrl != null && linkUrl.contains("?") ? "&" : "?")+"source=share", title, opinion, title, name);
			// The short URL is requested for linkUrl without the source=share suffix; the loading
			// dialog is closed on both success and failure.
			ShareReflection.getShareShortUrl(linkUrl, 3, "", new GetShareShortUrlBack() {
				
				@Override
				public void getShortUrlSuccess(String sortUrl) {
					// The final share text is built from the short URL and the map entry 2004.
					String content = ShareReflection.getShareContentStrByShareIdForNews(sortUrl,title,shareContentMap.get(2004),title,name,2003);
					ShareActivityDialog.startShareToothersActivity(content);
					if(null != loadingdialog && loadingdialog.isShowing()){
						loadingdialog.dismiss();
					}
				}
				
				@Override
				public void getShortUrlFail() {
					if(null != loadingdialog && loadingdialog.isShowing()){
						loadingdialog.dismiss();
					}
				}
			}, shareContentMap.get(2003));
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only a finger-down on the WebView is handled, and false is returned so the WebView still
		// receives the touch for scrolling and clicks.
		if (view == webView && event.getAction() == MotionEvent.ACTION_DOWN) {
			cleanRootHistory();
			if(mPop!=null&&mPop.isShowing()){
				mPop.dismiss();
			}
		}
		return false;
	}

	private void cleanRootHistory() {
		if (root) {
			// After this, back navigation cannot return to pages loaded before the user first
			// touched the page.
			webView.clearHistory();
			root = false;
		}
	}

	private void setUrl(String url) {
		linkUrl = url;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Forwards the fragment lifecycle so the WebView pauses and resumes with it.
		webView.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		// After destroy the WebView must not be used again.
		webView.destroy();
	}
	
	@Override
	public void hasNews(String partId) {
	}
	
	@Override
	public boolean webViewCanGoback() {
		// Consumes the back action when the WebView has history to go back through; otherwise the
		// caller handles it.
		if (webView!= null&&webView.canGoBack()) { 
			webView.goBack();
			return true; 
		} 
		return false;
	}
}
