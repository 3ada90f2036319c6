/*
 * Receives an ACTION_SEND share, either from another app or from the static starters below, and
 * turns its text or image into clickResultDTOReal, then shows a share web page in a JHWebView. The
 * page's choice arrives as a ShareResultEvent. Result type 0 opens a confirm dialog whose left
 * button uploads the image or passes the text to ShareToOthersManager. Type 1 reports the outcome,
 * saves a successful result and closes the screen. Image URIs or paths that resolve inside the
 * app's own data directory are refused. The loading dialog is shown through
 * showDialog1/dismissDialog1 and built in onCreateDialog.
 */
package com.jh.common.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.download.UriEncoder;
import com.jh.common.dto.ShareDto;
import com.jh.common.login.ILoginService;
import com.jh.common.reflect.JHWebReflection;
import com.jh.common.upload.UpLoadService;
import com.jh.common.upload.UploadListener;
import com.jh.common.utils.ShareConfirmDialog;
import com.jh.common.utils.ShareDataSaveToDB;
import com.jh.common.utils.ShareToOthersParseUtils;
import com.jh.common.utils.ShareUrls;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.interfaces.IJHWebviewCallback;
import com.jh.jhwebview.sharetoothers.ShareToOthersManager;
import com.jh.jhwebview.view.JHWebView;
import com.jh.publicshareinterface.event.ShareResultEvent;
import com.jh.publicshareinterface.model.ClickResultDTO;
import com.jh.util.GsonUtil;
import com.jh.utils.UrlResolution;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 第三方应用分享
 * @describe (该activity为接收其他应用分享后显示的页面)
 */
public class ShareToOthersActivity extends BaseCollectActivity implements View.OnClickListener{
	private Button goBack;
	private ClickResultDTO clickResultDTO;
	/**
	 * The id of the web view container doubles as the loading dialog's id, which onCreateDialog
	 * matches on.
	 */
	private static int SHARETOOTHERS_LOAD_DIALOG = R.id.activity_sharetoothers_webviewzone;
	/**
	 * Bundle key that carries the loading message from showLoaddingDialog to onCreateDialog.
	 */
	private static String SHARETOOTHERS_DIALOG_MESSAGE = "sharetoothers_dialog_message";
	private View normalTitle;
	private JHWebView mWebView;
	private LinearLayout webviewParent;
	/**
	 * Local path of the shared image, set only after it passed the app-data checks; upLoadImage
	 * treats null as a failed share.
	 */
	private String imagePath;
	/**
	 * MIME type of the incoming intent; sendShareMsg branches on it, so getIntentData must have
	 * set it before the confirm dialog can send.
	 */
	private String intentType;
	/**
	 * Content taken from the incoming intent; at send time it is copied onto clickResultDTO, which
	 * comes from the web page.
	 */
	private ClickResultDTO clickResultDTOReal;;
	/**
	 * Read from the "isExternal" extra; when true the toasts use the "转发" wording, when false
	 * "分享", and onDestroy may move the task back.
	 */
	private boolean isInner;//是否是APP内部的转发
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharetoothers);
		getIntentData();
		initViews();
		setListeners();
		EventControler.getDefault().register(this);
	}
	private void getIntentData() {
		Intent intent = getIntent();
		clickResultDTOReal = new ClickResultDTO();
		if(intent != null){
			isInner = intent.getBooleanExtra("isExternal",false);
			String action = intent.getAction();
		    intentType = intent.getType();
			if(Intent.ACTION_SEND.equals(action) && intentType != null){
				if(intentType.startsWith("text/")){
					getShareIntentText(intent);
				}else if(intentType.startsWith("image/")){
					getShareIntentImage(intent);
				}else{
					BaseToastV.getInstance(this).showToastShort(getResources().getString(R.string.share_toothers_no_support));
					finish();
				}
			}else{
				BaseToastV.getInstance(this).showToastShort(getResources().getString(R.string.share_toothers_no_support));
				finish();
			}
		}
	}
	/**
	 * A missing EXTRA_STREAM leaves imagePath null, which upLoadImage later reports as a failed
	 * share.
	 */
	private void getShareIntentImage(Intent intent) {
		Uri imageUri = (Uri)intent.getParcelableExtra(Intent.EXTRA_STREAM);
		if(imageUri !=null){
			// The URI is checked first so this app's own provider or a file under its data dir is
			// never resolved; the resolved path is checked again because a foreign provider can
			// still return a path inside the data dir.
			String path = pointsToAppData(imageUri) ? null : ShareToOthersParseUtils.getImagePath(imageUri,this);
			if(path == null || isInAppDataDir(path)){
				BaseToastV.getInstance(this).showToastShort(getResources().getString(R.string.share_toothers_no_support));
				finish();
				return;
			}
			imagePath = path;
			clickResultDTOReal.setImageLocalUrl(imagePath);
		}
	}
	/**
	 * Content URIs count as app data when their authority resolves to a provider whose package is
	 * this app; file or scheme-less URIs are tested by path; any other scheme returns false.
	 */
	private boolean pointsToAppData(Uri uri) {
		String scheme = uri.getScheme();
		if(ContentResolver.SCHEME_CONTENT.equals(scheme)){
			String authority = uri.getAuthority();
			ProviderInfo info = authority == null ? null : getPackageManager().resolveContentProvider(authority, 0);
			return info != null && getPackageName().equals(info.packageName);
		}
		if(scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)){
			return isInAppDataDir(uri.getPath());
		}
		return false;
	}
	/**
	 * Canonical paths are compared, so "<dataDir>/../<dataDir name>/files/a" or a symlink into
	 * dataDir is still caught, and the separator suffix keeps a sibling such as "<dataDir>2" from
	 * matching. Null counts as outside; an IOException counts as inside, so unresolvable paths are
	 * rejected.
	 */
	private boolean isInAppDataDir(String path) {
		if(path == null){
			return false;
		}
		try{
			String canonical = new File(path).getCanonicalPath();
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
		}catch(IOException e){
			return true;
		}
	}
	/**
	 * The subject is first tried as a JSON ShareDto, which is what the in-app starters put there;
	 * a null parse or any exception falls back to the plain extras.
	 */
	private void getShareIntentText(Intent intent) {
		try{
			String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
			ShareDto shareDto = GsonUtil.parseMessage(subject, ShareDto.class);  
			if(shareDto != null){
				setClickResultDTO(shareDto.getShareContent(),shareDto.getShareImageUrl(),shareDto.getShortUrl());
			}else{
				getIntentExtraData(intent);
			}
		}catch(Exception e){
			e.printStackTrace();
			getIntentExtraData(intent);
		}
	}
	/**
	 * Fallback order: text containing a URL, any other text, the subject alone, then the stream
	 * read as text.
	 */
	private void getIntentExtraData(Intent intent) {
		String title = intent.getStringExtra(Intent.EXTRA_SUBJECT);
		String text = intent.getStringExtra(Intent.EXTRA_TEXT);
		if(TextUtils.isEmpty(text)){
			text = "";
		}
		if(TextUtils.isEmpty(title)){
			title = "";
		}
		String url = containsUrl(text);
		// When a web address is found it is stored as the short URL beside the full text; in the
		// next branch url is null and only the text is kept.
		if(!TextUtils.isEmpty(url)){
			setClickResultDTO(text,"",url);
		}else if(!TextUtils.isEmpty(text)){
			setClickResultDTO(text,"",url);
		}else if(!TextUtils.isEmpty(title)){
			setClickResultDTO(title,"","");
		}else{
			// Last resort: a stream not pointing into app data is read whole into the message
			// content; read errors are only printed, leaving the DTO empty.
			Uri otherUri = (Uri)intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if(otherUri != null && !pointsToAppData(otherUri)){
				try{
					InputStream is = getContentResolver().openInputStream(otherUri);
					setClickResultDTO(ShareToOthersParseUtils.inputStream2String(is),"","");
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * The third argument goes to the short URL field.
	 */
	private void setClickResultDTO(String messageContent,String messageImageUrl,String securityLinkUrl) {
		clickResultDTOReal.setMessageContent(messageContent);
		clickResultDTOReal.setShareImageUrl(messageImageUrl);
		clickResultDTOReal.setShareShortUrl(securityLinkUrl);
	}
	/**
	 * Toasts a not-logged-in message in the wording chosen by isInner and finishes when no user is
	 * logged in.
	 */
	private void isLogin() {
		if(!ILoginService.getIntance().isUserLogin()){
			//登陆未成功
			BaseToastV.getInstance(this).showToastShort(isInner ? getResources().getString(R.string.forward_toothers_not_login) : getResources().getString(R.string.share_toothers_not_login));
			finish();
		}
	}
	private void setListeners() {
		goBack.setOnClickListener(this);
	}
	private void initWebViews() {
		String url = ShareUrls.getShareToWebUrl();
		url = replaceUrl(url);
		// The callback is attached before loadUrl so the first page's start and error events are
		// handled.
		mWebView.setJhWebviewCallback(jhWebviewCallback);
		mWebView.loadUrl(url);
		mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	}
	/**
	 * The URL's jhParams query value names the parameters to fill; each name found in it by
	 * substring match gets a value, e.g. jhParams "userId,appId" puts the login user id and the
	 * app id. jhParams itself is then removed and the map is appended back onto the URL.
	 */
	private String replaceUrl(String url) {
		Map<String,String> params = UrlResolution.URLRequest(url);
		// One orgId, read from appId.xml in assets, serves changeOrg, orgId and curChangeOrg.
		String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml","orgId");
		String jhParamsKeys = params.get("jhParams");
		if (jhParamsKeys.contains("userId")) {
			params.put("userId", ILoginService.getIntance().getLoginUserId());
		}
		if (jhParamsKeys.contains("appId")) {
			params.put("appId", AppSystem.getInstance().getAppId());
		}
		if (jhParamsKeys.contains("hasContext")) {
		}
		if (jhParamsKeys.contains("changeOrg")) {
			params.put("changeOrg", orgId);
		}
		if (jhParamsKeys.contains("orgId")) {
			params.put("orgId", orgId);
		}
		if (jhParamsKeys.contains("curChangeOrg")) {
			params.put("curChangeOrg", orgId);
		}
		if (jhParamsKeys.contains("sessionId")) {
			params.put("sessionId",ContextDTO.getCurrentSessionId());
		}
		if (jhParamsKeys.contains("account")) {
			params.put("account",ContextDTO.getUserName());
		}
		params.remove("jhParams");
		return UriEncoder.appendParams(params,url);
	}
	private void initViews() {
		normalTitle = findViewById(R.id.activity_sharetoothers_title);
		goBack = (Button) normalTitle.findViewById(R.id.sharetoothers_return);
		webviewParent = (LinearLayout) findViewById(R.id.activity_sharetoothers_webviewzone);
		// When the reflective lookup returns null no page is loaded, and both back paths fall
		// straight to finishing.
		mWebView = (JHWebView) JHWebReflection.getJHWebView(this);
		System.out.println("00000111111   "+mWebView);
		if (mWebView != null) {
			webviewParent.addView(mWebView);
			webviewParent.setVisibility(View.VISIBLE);
			initWebViews();
		}
	}
	@Override
	public void onClick(View v) {
		// The title back button walks web history first and finishes only when there is none.
		if(v == this.goBack){
			if(mWebView!=null){
				if(mWebView.canGoBack()){
					mWebView.goBack();
				} else {
					finish();
				}
			}else{
				finish();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventControler.getDefault().unregister(this);
		// For shares where isInner is false, if this app's task is still in front when the screen
		// closes, the whole task is moved behind others.
		if(!isInner && isForeground(this,getPackageName())){
			moveTaskToBack(true);
		}
	}
	
	/**
	 * 判断应用是否在前台
	 *
	 * @param context   上下文
	 * @param packageName 需要判断应用的包名
	 * @return true表示应用在前台，否则在后台
	 */
	private boolean isForeground(Context context, String packageName) {
		// Looks only at the top running task; true needs both its base and top activities to
		// belong to packageName.
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0) {
			ComponentName cpnBase = list.get(0).baseActivity;
			ComponentName cpnTop = list.get(0).topActivity;
			if (packageName.equals(cpnBase.getPackageName()) && packageName.equals(cpnTop.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	
	public void onEventMainThread(ShareResultEvent event) {
		String businessJson = event.getBusinessJson();
		// Events with empty businessJson are ignored. Type 0 replaces clickResultDTO and asks for
		// confirmation; type 1 closes the loading dialog, saves and toasts on success or toasts
		// failure, and finishes either way; other types only replace clickResultDTO. A JSON error
		// is printed and the event dropped.
		if(TextUtils.isEmpty(businessJson)){
			return;
		}
		try{
			clickResultDTO = GsonUtil.parseMessage(businessJson, ClickResultDTO.class);
			if (event.getResultType() == 0) {
				showConfirmDialog();
			} else if (event.getResultType() == 1) {
				dissmissLoaddingDialog();
				if(clickResultDTO != null && clickResultDTO.isSuccess())
				{
					setDataToDB(clickResultDTO);
					BaseToastV.getInstance(this).showToastShort(isInner ? "转发成功" : "分享成功");
				}else{
					BaseToastV.getInstance(this).showToastShort(isInner ? "转发失败" : "分享失败");
				}
				finish();
			}
		}catch(GsonUtil.JSONException e){
			e.printStackTrace();
		}
	}
	private void setDataToDB(ClickResultDTO resultDTO) {
		ShareDataSaveToDB.saveToDB(resultDTO);
	}

	private void showConfirmDialog() {
        // The left button sends and the right one only dismisses; neither finishes the activity.
        final ShareConfirmDialog confirmdialog = new ShareConfirmDialog(this,getString(R.string.share_toothers_clear_cache),true);
        confirmdialog
                .setLeftButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	sendShareMsg();
                        confirmdialog.dismiss();
                    }
                });
        confirmdialog.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmdialog.dismiss();
            }
        });
        if (!confirmdialog.isShowing()) {
            confirmdialog.show();
        }
    }

	private void sendShareMsg() {
		showLoaddingDialog(isInner ? "正在转发..." : "正在分享...");
		// An empty DTO stands in when no event has been parsed yet, so the fields below can be
		// set.
		if(clickResultDTO == null){
			clickResultDTO = new ClickResultDTO();
		}
		// Image shares upload first and send the returned URL as content; text shares send the
		// stored text at once.
		if (intentType.startsWith("image/")) {
			clickResultDTO.setMessageType("image");
			clickResultDTO.setImageLocalUrl(clickResultDTOReal.getImageLocalUrl());
			upLoadImage();
		} else {
			clickResultDTO.setMessageType("text");
			setShareInfo();
		}
	}
	
	/**
	 * Copies the content and the current owner id onto the page's DTO, passes its JSON to
	 * ShareToOthersManager, then closes the loading dialog.
	 */
	private void setShareInfo() {
		clickResultDTO.setMessageContent(clickResultDTOReal.getMessageContent());
		clickResultDTO.setOwnerId(ContextDTO.getCurrentUserIdWithEx());
		ShareToOthersManager.setRecordResult(GsonUtil.format(clickResultDTO));
		dissmissLoaddingDialog();
	}

	private void upLoadImage() {
		if(imagePath == null){
			dissmissLoaddingDialog();
			BaseToastV.getInstance(this).showToastShort(isInner ? "转发失败" : "分享失败");
			return;
		}
		// The upload name is the part after the last "/", e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg".
		UpLoadService.getInstance().executeUploadTask(imagePath,imagePath.substring(imagePath.lastIndexOf("/")+1), new UploadListener() {

			@Override
			public void success(String filePath, String uploadSrc) {
				try {
					// The uploaded file's address replaces the content, so setShareInfo sends it
					// as the image message's content.
					clickResultDTOReal.setMessageContent(uploadSrc);
					setShareInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failed(String filePath, Exception e) {
				// On failure only the dialog closes and a toast shows; the activity stays open so
				// the user can retry.
				dissmissLoaddingDialog();
				BaseToastV.getInstance(ShareToOthersActivity.this).showToastShort(isInner ? "转发失败" : "分享失败");
			}
			@Override
			public void setUpAllSize(float upsize) {
			}
			
			@Override
			public void setUploadedSize(float upsize) {
			}

		});
	}

	/**
     * 创建dialog
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
    	Dialog dialog ;
    	// progressDialog is built once and reused, so the message from the first
    	// showLoaddingDialog call sticks for later ones; an empty message defaults to "正在分享...".
    	if (id == SHARETOOTHERS_LOAD_DIALOG){
    		if(progressDialog == null){
    			progressDialog = new ProgressDialog(ShareToOthersActivity.this);
				String message = args.getString(SHARETOOTHERS_DIALOG_MESSAGE);
				if(TextUtils.isEmpty(message)){
					message = "正在分享...";
				}
				progressDialog.setMessage(message);
    		}
    		dialog = progressDialog;
    		
    	} else {
    		dialog = super.onCreateDialog(id, args);
    	}
		return dialog;
    }
    
    /**
     * 显示dialog
     * 
     * @param loadmsg
     */
    public void showLoaddingDialog(String loadmsg) {
    	// The message travels in the Bundle because showDialog1 passes it on to onCreateDialog.
    	Bundle bundle = new Bundle();
    	bundle.putString(SHARETOOTHERS_DIALOG_MESSAGE, loadmsg);
		showDialog1(SHARETOOTHERS_LOAD_DIALOG,bundle);
    }
    
    /**
     * 消失dialog
     */
    protected void dissmissLoaddingDialog(){
    	dismissDialog1(SHARETOOTHERS_LOAD_DIALOG);
    }

    public static void startShareToothersActivity(String shareContent) {

        // In-app starter: it targets this app's package rather than a class and sets isExternal
        // true; NEW_TASK is needed because it starts from the application context.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, shareContent);
        share.putExtra("isExternal", true);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        share.setPackage(AppSystem.getInstance().getPackageName());
        AppSystem.getInstance().getContext().startActivity(share);
    }
    
    public static void startShareToothersActivity(Context context,String shareContent,boolean isExternal) {
    	// Explicit starter; the context only names the component, the start itself uses the
    	// application context.
    	Intent share = new Intent(context,ShareToOthersActivity.class);
    	share.setAction(Intent.ACTION_SEND);
    	share.setType("text/plain");
    	share.putExtra(Intent.EXTRA_SUBJECT, shareContent);
    	share.putExtra("shareContent",shareContent);
    	share.putExtra("isExternal", isExternal);
    	share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	AppSystem.getInstance().getContext().startActivity(share);
    }
    
	/**
	 * 通过WebView的callback回调方法，实现链接打开方式封装,shouldOverrideUrlLoading加载前回调,onPageStarted加载开始回调,onLoadResource链接跳转过程回调,onPageFinished链接跳转后回调</br></br>
	 * onReceivedError时清空页面内容并显示加载状态<br/><br/>
	 */
	private IJHWebviewCallback jhWebviewCallback = new IJHWebviewCallback(){

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String data) {
			return false;
		};
		
		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// On a load error the page is blanked by script and the loading view shown;
			// onPageStarted hides it on the next load.
			mWebView.loadUrl("javascript:document.title.innerText='';document.body.innerHTML='';");
			mWebView.showLoadingState();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			mWebView.hideLoadingState();
		}

		@Override
		public boolean addJavascriptInterface() {
			return false;
		}
	};
	/**
	 * Created lazily by onCreateDialog and reused after that.
	 */
	private ProgressDialog progressDialog;
	/**
	 * 判断字符串中是否包含url，包含时返回其中的url，否则返回null
	 */
    private String containsUrl(String str) {  
        // Only the first WEB_URL match is returned; with no match the result is null.
        Pattern p = Patterns.WEB_URL;  
        Matcher m = p.matcher(str);  
       boolean find = m.find();  
       if(find){
    	   return m.group();
       }else{
    	   return null;
       }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key walks web history like the title button, but with no history it falls to
    	// the default handling instead of calling finish.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {// 表示按返回键 时的操作
			if (mWebView != null) {
				if (mWebView.canGoBack()) {
					mWebView.goBack(); // 打开上一层页面
					return true;
				} else{
					return super.onKeyDown(keyCode, event);
				}
			} else{
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
    }
}
