/*
 * Hosts a web-based publishing template page and connects it to native code. onCreate reads the
 * template URL, title, part ids and part type from the launching intent, builds the views, and
 * loads the URL into a JHWebView obtained by reflection. Page callbacks swap between the normal
 * title bar and a white bar holding cancel and publish. Publish first looks up the user's
 * identity, then injects the request as JSON into the page's AddMNewsData function. The page
 * reports back through publishStatus or a jhoabrowser success URL, and either one can close the
 * screen.
 */
package com.jh.publish.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectFragmentActivity;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.jhwebview.interfaces.IJHWebviewCallback;
import com.jh.jhwebview.view.JHWebView;
import com.jh.publish.domain.PublishContentDto;
import com.jh.publish.domain.ReqDto;
import com.jh.publish.reflection.JHWebReflection;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

public class TemplatePublishActivity extends BaseCollectFragmentActivity implements View.OnClickListener {

	private Button goBack;
	private TextView title;
	private TextView publish;
	private int newsPartType;
	private TextView cancel;
	/**
	 * Second-level and first-level part ids from the intent; publish sends them as NewsPartId and
	 * NewsPartParentId respectively.
	 */
	private String lvTwoPartId;
	private String lvOnePartId;
	/**网络请求失败填充布局*/
	private LinearLayout loadFail;
	/**标题栏*/
	private View normalTitle;
	
	/** 标题栏白色背景 */
	private View whiteTitle;
	/**webView容器*/
	private LinearLayout webviewParent;
	/**
	 * Template page address from the intent extra templateListUrl; it is null when the extra is
	 * absent.
	 */
	private String url;
	private String titleStr;
	private JHWebView mWebView;
	private ProgressDialog mProgressDialog;
	/**
	 * Created by showProgressDialog when publishing starts and dismissed in publishStatus once the
	 * page reports a result.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Path fragment that marks the content-edit page; both page callbacks compare it against the
	 * current URL without regard to case.
	 */
	private static final String URLMARK = "HMApp/Publish/ContentEdit";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_publishtemplate);
		getDateFromPrePage();
		initViews();
		setTexts();
		setListeners();
		// Runs after initViews because it uses mWebView; a null result from JHWebReflection shows
		// the load-failure layout here.
		initWebViews();

	}

	private void setTexts() {
		title.setText(titleStr);
	}

	private void initWebViews() {
		if (mWebView == null) {
			loadFail.setVisibility(View.VISIBLE);
			return;
		}
		mWebView.loadUrl(url);
		mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置webview全屏
		// 设置回调界面
		mWebView.setJhWebviewCallback(jhWebviewCallback);
		// 设置与JS桥接方法，供JS调用
		mWebView.addJavascriptInterface(new JavascriptInterface(), "getPublishInfo");
	}

	/**
	 * Shows a dialog only when the activity is not finishing and no dialog has been created yet;
	 * the instance stays in the field after it is dismissed.
	 */
	protected void showProgressDialog(String msg) {
		if (!isFinishing() && progressDialog == null) {
			progressDialog = new ProgressDialog(TemplatePublishActivity.this);
			progressDialog.setMessage(msg);
			progressDialog.show();
		}
	}

	private void setListeners() {
		loadFail.setOnClickListener(this);
		cancel.setOnClickListener(this);
		publish.setOnClickListener(this);
		goBack.setOnClickListener(this);
	}

	private void initViews() {
		
		whiteTitle = findViewById(R.id.template_publishtemplate_title_white);
		cancel = (TextView) whiteTitle.findViewById(R.id.cancel);
		publish = (TextView) whiteTitle.findViewById(R.id.publish);

		normalTitle = findViewById(R.id.template_publishtemplate_title);
		goBack = (Button) normalTitle.findViewById(R.id.template_publish_return);
		title = (TextView) normalTitle.findViewById(R.id.template_publish_title);
		loadFail = (LinearLayout) findViewById(R.id.template_publishtemplate_loading_faild);
		webviewParent = (LinearLayout) findViewById(R.id.template_publishtemplate_webviewzone);
		// The web view comes from reflection and may be null, so only a non-null view is added to
		// the container and made visible.
		mWebView = (JHWebView) JHWebReflection.getJHWebView(this);
		if (mWebView != null) {
			webviewParent.addView(mWebView);
			// 显示容器
			webviewParent.setVisibility(View.VISIBLE);
		} 
	}

	/** 获取上一页数据 **/
	private void getDateFromPrePage() {
		// Every string stays null, and newsPartType stays 0, when the activity was started without
		// these extras.
		Intent intent = getIntent();
		if (null != intent) {
			url = intent.getStringExtra("templateListUrl");
			titleStr = intent.getStringExtra("pName");
			lvOnePartId = intent.getStringExtra("lvOnePartId");
			lvTwoPartId = intent.getStringExtra("lvTwoPartId");
			newsPartType = intent.getIntExtra("newsPartType", 0);
		}
	}

	@SuppressLint("DefaultLocale")
	private IJHWebviewCallback jhWebviewCallback = new IJHWebviewCallback() {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			loadFail.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			loadFail.setVisibility(View.GONE);
			if(!url.toLowerCase().contains(URLMARK.toLowerCase())){//不是发布模板页面
				if(url.contains("jhoabrowser://")){
					if(url.toLowerCase().contains("jhoabrowser://NB_AddMNewsDataSuccess".toLowerCase())){
						BaseToastV.getInstance(getApplicationContext()).showToastShort("发布成功");
						finish();
					}
				}else{
					normalTitle.setVisibility(View.VISIBLE);
					whiteTitle.setVisibility(View.GONE);
				}
			}
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public boolean addJavascriptInterface() {
			return false;
		}

		// The white bar with cancel and publish appears only after the edit page has fully loaded;
		// leaving that page is handled in shouldOverrideUrlLoading.
		@Override
		public void onPageFinished(WebView view, String url) {
			if(url.toLowerCase().contains(URLMARK.toLowerCase())){//是发布模板页面
				normalTitle.setVisibility(View.GONE);
				whiteTitle.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}
	};
	
	@Override
	public void onClick(View v) {
		// Identity is looked up through a callback; publish runs only inside it, taking apptype as
		// the identity and ignoring orgCreatorId.
		if(v == publish){
			LoginAPPTypeManager apptypeManager = LoginAPPTypeManager.getInstance();
			apptypeManager.getUserIdentity(new LoginAppTypeCallBack() {
				
				@Override
				public void apptype(int apptype, String orgId, String orgCreatorId) {
					publish(apptype,orgId);
				}
			});
			
		}else if(goBack == v || cancel == v){
			finish();
		}
	}

	/**
	 * Builds the request from the intent values and the current user, wraps it in
	 * PublishContentDto under arg, and runs it as javascript:AddMNewsData({...}) in the loaded
	 * page. IsAnonymousUser is 0 for a logged-in user and 1 otherwise. The outcome arrives later
	 * through publishStatus.
	 */
	private void publish(int identity,String orgId) {
		PublishContentDto dto = new PublishContentDto();
		ReqDto reqDto = new ReqDto();
		reqDto.setNewsPartId(lvTwoPartId);
		reqDto.setNewsPartParentId(lvOnePartId);
		reqDto.setClientType(2);
		reqDto.setUserId(ContextDTO.getCurrentUserId());
		reqDto.setUserName(ContextDTO.getUserName());
		reqDto.setNewsPartType(newsPartType);
		reqDto.setMediaType(4);
		reqDto.setAppId(AppSystem.getInstance().getAppId());
		reqDto.setOrgId(orgId);
		reqDto.setIsAnonymousUser(ILoginService.getIntance().isUserLogin()?0:1);
		reqDto.setIdentity(identity);
		dto.setArg(reqDto);
		String url = "javascript:AddMNewsData(" + GsonUtil.format(dto) + ")";
		mWebView.loadUrl(url);
		showProgressDialog("正在发布……");
	}

	/** java和js方法交互接口**/
	public class JavascriptInterface {
		/**
		 * 根据服务器的状态来提示是发布失败还是成功了
		 * @param code 1为成功;0为校验失败,2为发布失败
		 * @param msg 要提示的文字
		 */
		@android.webkit.JavascriptInterface
		public void publishStatus(String code, String msg) {
			// Dismisses the dialog that publish showed before reporting the outcome; codes other
			// than 0, 1 and 2 only dismiss it.
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			if ("0".equals(code)) {
				showToast(msg,"校验失败");
			} else if ("1".equals(code)) {
				showToast(msg,"发布成功");
				// Only success closes the screen; validation and publish failures leave the page
				// open so the user can try again.
				finish();
			} else if("2".equals(code)){
				showToast(msg,"发布失败");
			}
		}
	}

	/**
	 * Prefers the page's own message and falls back to defultMsg when msg is null or empty.
	 */
	private void showToast(String msg, String defultMsg) {
		BaseToastV.getInstance(getApplicationContext()).showToastShort(!TextUtils.isEmpty(msg) ? msg : defultMsg);
	}

}
