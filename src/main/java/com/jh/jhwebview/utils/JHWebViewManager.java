package com.jh.jhwebview.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.ILoginService;
import com.jh.dependencyManage.DependencyManage;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.jhwebview.audio.AudioControl;
import com.jh.jhwebview.ccp.ChooseCCPUserController;
import com.jh.jhwebview.cplus.CplusControl;
import com.jh.jhwebview.datepick.DatePick;
import com.jh.jhwebview.download.DownloadController;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.imgselect.ImgSelectController;
import com.jh.jhwebview.impl.JHWebviewController;
import com.jh.jhwebview.impl.StartJHWeActivityImpl;
import com.jh.jhwebview.interfaces.IJHWebviewCallback;
import com.jh.jhwebview.jsinterface.videoEndJS;
import com.jh.jhwebview.liveformobile.manager.OnliveForMobileControl;
import com.jh.jhwebview.localfile.AttachmentDownloadControl;
import com.jh.jhwebview.localfile.LocalFileUploadController;
import com.jh.jhwebview.location.LocationController;
import com.jh.jhwebview.meeting.JoinMeetingsControl;
import com.jh.jhwebview.meeting.OpenMeetingsControl;
import com.jh.jhwebview.morebutton.MoreButtonControl;
import com.jh.jhwebview.oalogin.CheckUpdateControl;
import com.jh.jhwebview.oalogin.GoBackControl;
import com.jh.jhwebview.oalogin.LogoutControl;
import com.jh.jhwebview.oalogin.OALoginControl;
import com.jh.jhwebview.oalogin.RefreshParentPageControl;
import com.jh.jhwebview.qgp.manager.CopyDistributionManager;
import com.jh.jhwebview.qgp.manager.IntegralTypeControl;
import com.jh.jhwebview.qgp.manager.MyDiyGroupControl;
import com.jh.jhwebview.qgp.payment.PaymentControl;
import com.jh.jhwebview.sharetoothers.ShareToOthersManager;
import com.jh.jhwebview.toast.ShowToastControl;
import com.jh.jhwebview.userlogin.manager.UserLoginInfoManager;
import com.jh.jhwebview.video.VideoControl;
import com.jh.jhwebview.view.JHWebView;
import com.jh.jhwebview.webchromeclient.VideoEnabledWebChromeClient;
import com.jh.jhwebview.webgoback.WebViewGoBackControl;
import com.jh.util.Base64Util;
import com.jh.utils.NetUtils;
import com.jh.utils.UrlResolution;
import com.jh.webviewinterface.dto.JHWebViewCallBackDto;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IAddJsInterface;
import com.jh.webviewinterface.interfaces.IMoreButtonItemView;
import com.jh.webviewinterface.interfaces.IOnBackPressed;
import com.jh.webviewinterface.interfaces.IPageFinished;
import com.jh.webviewinterface.interfaces.IReplaceRightView;
import com.jh.webviewinterface.interfaces.IShouldOverrideUrlLoading;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * 对jhwebview的进行一些逻辑管理
 *
 */
public class JHWebViewManager {

    /**
     * Taken from the WebView in initWebView and used by setWebSettings, the clients, toasts and
     * intents, so it is null until initWebView has run.
     */
    private Context context;
    private View nonVideoLayout;
    /**
     * initWebView casts the given view to ViewGroup, so the video container passed in must be a
     * ViewGroup or that cast throws.
     */
    private ViewGroup videoLayout;
    private WebView mWebView;
    private WebSettings webSettings;
    /**
     * Created in setWebChromeClient and handed to the videoEndJS bridge in addJavascriptInterface,
     * so it has to exist before that bridge is added.
     */
    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;
    /**
     * Shown in onPageStarted, hidden in onPageFinished and fed by onProgressChanged, none of which
     * check it for null, so it must be supplied whenever jhWebView is.
     */
    private ProgressBar progressBar;
    private JHWebView jhWebView;
    private List<IJHWebviewCallback> callbacks;
    /**
     * Scratch field that is re-read from jhWebView at each client event and in
     * addJavascriptInterface, so a callback replaced on the JHWebView takes effect at the next
     * event.
     */
    private IJHWebviewCallback ijhWebviewCallback;

    /**
     * Handlers cached per trimmed method name; soft references let the garbage collector drop them
     * under memory pressure, after which dealOAUrl builds a new one.
     */
    private HashMap<String, SoftReference<IBusinessDeal>> businessDealMap = new HashMap<>();

    /**
     * Order matters: context must be set before setWebSettings reads the telephony service, and
     * the chrome client and plugin lists must exist before addJavascriptInterface uses them.
     */
    public void initWebView(WebView webView, View nonVideoLayout, View videoLayout,
                            JHWebView jhWebView, ProgressBar progressBar) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = (ViewGroup) videoLayout;
        mWebView = webView;
        this.jhWebView = jhWebView;
        this.progressBar = progressBar;
        context = mWebView.getContext();

        // With a null jhWebView only the fields are stored; no settings, clients or bridges are
        // installed.
        if (jhWebView != null) {
            setWebSettings(mWebView);
            setWebViewClient(mWebView);
            // Must run before addJavascriptInterface, whose videoEndJS bridge is built from the
            // chrome client created here.
            setWebChromeClient(mWebView, jhWebView);
            // Runs before addJavascriptInterface so that plugins implementing IAddJsInterface are
            // already in the list when bridges are registered.
            initOperationClass(jhWebView);
            addJavascriptInterface();
        }
    }

    /**
     * Instantiates every class name listed by JHWebviewController through DependencyManage and
     * files each instance under every hook interface it implements; a null list does nothing, and
     * an instance implementing none of the six interfaces is dropped.
     */
    private void initOperationClass(JHWebView jhWebView) {
        List<String> list = JHWebviewController.getInstance().getOperations();
        if (list != null) {
            for (String string : list) {
                Object object = DependencyManage.newInstance().getInstance(string);
                // The checks are independent ifs, not else-ifs, so one object implementing, say,
                // IOnBackPressed and IPageFinished is added to both lists.
                if (object instanceof IOnBackPressed) {
                    List<IOnBackPressed> operations = jhWebView.getBackOperations();
                    // Get-or-create then write back through the setter, which works whether the
                    // getter hands out the stored list or a copy.
                    if (operations == null) {
                        operations = new ArrayList<IOnBackPressed>();
                    }
                    operations.add((IOnBackPressed) object);
                    jhWebView.setBackOperations(operations);
                }
                if (object instanceof IShouldOverrideUrlLoading) {
                    List<IShouldOverrideUrlLoading> shoudOvers = jhWebView.getShoudOvers();
                    if (shoudOvers == null) {
                        shoudOvers = new ArrayList<IShouldOverrideUrlLoading>();
                    }
                    shoudOvers.add((IShouldOverrideUrlLoading) object);
                    jhWebView.setShoudOvers(shoudOvers);
                }
                if (object instanceof IPageFinished) {
                    List<IPageFinished> pageFinisheds = jhWebView.getPageFinisheds();
                    if (pageFinisheds == null) {
                        pageFinisheds = new ArrayList<IPageFinished>();
                    }
                    pageFinisheds.add((IPageFinished) object);
                    jhWebView.setPageFinisheds(pageFinisheds);
                }
                if (object instanceof IAddJsInterface) {
                    List<IAddJsInterface> addjsInterfaces = jhWebView.getAddjsInterfaces();
                    if (addjsInterfaces == null) {
                        addjsInterfaces = new ArrayList<IAddJsInterface>();
                    }
                    addjsInterfaces.add((IAddJsInterface) object);
                    jhWebView.setAddjsInterfaces(addjsInterfaces);
                }
                if (object instanceof IReplaceRightView) {
                    List<IReplaceRightView> rightViews = jhWebView.getRightViews();
                    if (rightViews == null) {
                        rightViews = new ArrayList<IReplaceRightView>();
                    }
                    rightViews.add((IReplaceRightView) object);
                    jhWebView.setRightViews(rightViews);
                }
                if (object instanceof IMoreButtonItemView) {
                    List<IMoreButtonItemView> moreButtonItemViews = jhWebView.getMoreButtonItemViews();
                    if (moreButtonItemViews == null) {
                        moreButtonItemViews = new ArrayList<IMoreButtonItemView>();
                    }
                    moreButtonItemViews.add((IMoreButtonItemView) object);
                    jhWebView.setMoreButtonItemViews(moreButtonItemViews);
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebSettings(WebView mWebView) {
        webSettings = mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);// DOM Storage
        webSettings.setAllowFileAccess(true);// 设置允许使用文件
        webSettings.setSupportZoom(true);// 支持可以缩放
        webSettings.setUseWideViewPort(true);// 启用广视角
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认加载方式
        webSettings.setJavaScriptEnabled(true);// 设置JS是否可用
        webSettings.setAppCacheEnabled(true); // 设置可以使用appcache
        //设置UA
        String userAgent = webSettings.getUserAgentString();

        // Appends comma-separated key=value pairs: appid from AppSystem and versionCode and
        // versionwebview read from appId.xml in assets, then fixed tag and platform markers.
        userAgent +=  ",appid="
                + AppSystem.getInstance().getAppId()
                + ",versionCode="
                + AppSystem.getInstance().readXMLFromAssets("appId.xml", "versioncode")
                // 应用程序webview版本号
                + ",versionwebview="
                + AppSystem.getInstance().readXMLFromAssets("appId.xml", "versionwebview")
                + ",tag=jhwebview,from=android";
        // Device id and network type are appended next, so the user agent ends up carrying both.
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        userAgent += ",deviceid=" + deviceId + ",networkType=" + NetUtils.GetNetworkType(context);

        // These payment flags are fixed strings and are not derived from any check in this method.
        userAgent += ",haveAliPaySDK=1,haveJdPaySDK=1,haveWeixinPaySDK=1";
        webSettings.setUserAgentString(userAgent);
    }

    /**
     * Installs a VideoEnabledWebChromeClient built from the two layouts, a loading view inflated
     * here and the JHWebView, overriding progress and two JavaScript dialog hooks.
     */
    private void setWebChromeClient(WebView webview, final JHWebView jhWebView) {
        // Note that these are only needed if you want to support HTML5
        // video
        final View loadingView = LayoutInflater.from(context).inflate(
                R.layout.view_loading_video, null);

        videoEnabledWebChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout,
                videoLayout, loadingView, jhWebView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println("xyt progress:" + newProgress);
                // Mirrors page progress (0 to 100) onto the bar before the base class handles it.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message,
                                            JsResult result) {
                Context context = view.getContext();
                // Returns true, which tells WebView the dialog is handled, whenever the context is
                // not an Activity or the Activity is finishing, so no leave-page dialog is shown
                // then.
                if (context instanceof Activity) {
                    Activity webviewActivity = (Activity) context;
                    if (webviewActivity == null || webviewActivity.isFinishing()) {
                        return true;
                    } else {
                        return super.onJsBeforeUnload(view, url, message, result);
                    }
                } else {
                    return true;
                }

            }

            @SuppressLint("NewApi")
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Starts as true so that a non-Activity context or an exception in the base call
                // still reports the alert as handled.
                boolean jsAlert = true;
                try {
                    Context context = view.getContext();
                    if (context instanceof Activity) {
                        Activity webviewActivity = (Activity) context;
                        if (webviewActivity == null || webviewActivity.isFinishing()) {
                            return true;
                        } else {
                            jsAlert = super.onJsAlert(view, url, message, result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return jsAlert;
            }
        };
        webview.setWebChromeClient(videoEnabledWebChromeClient);
    }

    private void setWebViewClient(WebView webView) {
        // Installed on mWebView; the passed view is kept by the client and used as the WebView in
        // DTOs given to plugins.
        mWebView.setWebViewClient(new WebViewClientHttps(webView));
    }

    /**
     * WebViewClient that fans page events out to the JHWebView callback and plugin lists,
     * interprets app-specific URL schemes, and checks certificates of https subresources.
     */
    public class WebViewClientHttps extends WebViewClient {
        private WebView webView;

        public WebViewClientHttps(WebView webView) {
            this.webView = webView;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Only URLs beginning with "https" are checked; others return null so WebView loads
            // them itself.
            if (url.startsWith("https")) {
                return processRequest(Uri.parse(url));
            }
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean deal = false;
            try {
                ijhWebviewCallback = jhWebView.getJhWebviewCallback();
                if (ijhWebviewCallback != null) {
                    // The callback is only informed; its return value does not affect the result.
                    ijhWebviewCallback.shouldOverrideUrlLoading(view, url);
                }
                List<IShouldOverrideUrlLoading> shoudOvers = jhWebView.getShoudOvers();
                boolean result = false;
                int count = 0;
                // Every plugin is asked needDeal, but only the first that answers true decides;
                // later ones are only counted.
                if (shoudOvers != null && !shoudOvers.isEmpty()) {
                    for (IShouldOverrideUrlLoading iShouldOverrideUrlLoading : shoudOvers) {
                        boolean needDeal = iShouldOverrideUrlLoading.needDeal(new JHWebViewCallBackDto(
                                null, url, jhWebView.getTag()));
                        if (needDeal) {
                            count++;
                            if (count == 1) {
                                result = iShouldOverrideUrlLoading
                                        .shouldOverrideUrlLoading(new JHWebViewCallBackDto(webView,
                                                url, jhWebView.getTag()));
                            }
                        }
                    }
                }
                // More than one interested plugin is logged as an error, yet the first one's
                // answer still stands.
                if (count > 1) {
                    Log.e(JHWebviewConstants.COMPONENTNAME,
                            "more than one class deal shouldoverrideurlloading");
                }
                if (result) {
                    deal = true;
                } else {
                    // Default-port removal happens before the scheme checks, so markers are
                    // matched against the cleaned URL.
                    url = DealDefaultPort(url);
                    // The branches are tried in order and the first match wins; a meeting URL is
                    // handed to whatever app handles ACTION_VIEW for it.
                    if (url.contains("jhKey=meet")) {
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(it);
                        deal = true;
                    } else if (url.startsWith("sohuvideo://")) {
                        deal = true;
                    } else if (url.startsWith("tel:")) {
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(Intent.ACTION_DIAL, uri);
                        context.startActivity(it);
                        deal = true;
                    } else if (url.contains("jhvipbrowser://activationcodegotoLogin")) {
                        ILoginService.getIntance().reLogin(context);
                        deal = true;
                    } else if (url.contains("active=finish")) {
                        // Closes the hosting screen only when the context is an Activity;
                        // otherwise the URL is still swallowed.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                        deal = true;
                    } else if (url != null && url.contains("newpage=1")) {
                        JHWebViewData jhWebViewData = new JHWebViewData();
                        Map<String, String> params = UrlResolution.URLRequest(url);
                        if (params.containsKey("newpage")) {
                            params.remove("newpage");
                        }
                        jhWebViewData.setUrl(UriEncoder.appendParams(params, url));

                        String cPlusAddress = AppSystem.getInstance().readXMLFromAssets("appId.xml",
                                "c+ipaddress");
                        // Cross support is enabled when the URL starts with the configured
                        // c+ipaddress, compared case-insensitively; an empty setting disables the
                        // check.
                        if (!TextUtils.isEmpty(cPlusAddress)
                                && url.toLowerCase().startsWith(cPlusAddress.toLowerCase())) {
                            jhWebViewData.setSupportCross(true);
                        }

                        new StartJHWeActivityImpl().startJHWebViewActivity(context, jhWebViewData,
                                true);
                        deal = true;
                    } else if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        context.startActivity(intent);
                        deal = true;
                    } else if (url.startsWith("jhoabrowser")) {
                        if (url.startsWith("jhoabrowser://loadHomePage")) {
                            AppManager.gotoFirst(context);
                        }

                        if (needParse(url)) {
                            Uri uri = Uri.parse(url);
                            String methodName = uri.getHost();
                            String businessStr = null;
                            String tag = null;
                            Set<String> set = UriEncoder.getQueryParameterNames(uri);
                            String[] array = new String[2];

                            if (set != null) {
                                if (set.size() == 2) {
                                    int i = 0;
                                    for (String str : set) {

                                        List<String> values = uri.getQueryParameters(str);
                                        if (values != null && values.size() > 0) {
                                            array[i] = values.get(0);
                                        }
                                        i++;
                                    }
                                    businessStr = array[0];
                                    tag = array[1];
                                    dealOAUrl(methodName, businessStr, tag);
                                } else {
                                    setErrorResult(ResultTypeEnum.parseURLError, "");
                                }
                            } else {
                                setErrorResult(ResultTypeEnum.parseURLError, "");
                            }
                            // Reported as handled even when parsing failed, so WebView never
                            // navigates to a jhoabrowser URL.
                            deal = true;
                        }
                    } else {
                        // Plain http and https go to the base client, which lets WebView load
                        // them; any other unknown scheme is swallowed.
                        if (isNormalUrl(url)) {
                            deal = super.shouldOverrideUrlLoading(view, url);
                        } else {
                            deal = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On an exception the base client decides, discarding any partial result from the
                // steps above.
                deal = super.shouldOverrideUrlLoading(view, url);
            }
            return deal;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ijhWebviewCallback = jhWebView.getJhWebviewCallback();

            if (ijhWebviewCallback != null) {
                ijhWebviewCallback.onPageFinished(view, url);
            }

            List<IPageFinished> pageFinisheds = jhWebView.getPageFinisheds();
            if (pageFinisheds != null && !pageFinisheds.isEmpty()) {
                for (IPageFinished iPageFinished : pageFinisheds) {
                    JHWebViewCallBackDto callBackDto = new JHWebViewCallBackDto(
                            webView, url, jhWebView.getTag());
                    callBackDto.setMainUrl(jhWebView.getMainUrl());
                    callBackDto.setCurrentUrl(jhWebView.getCurrentUrl());
                    boolean needDeal = iPageFinished.needDeal(callBackDto);
                    if (needDeal) {
                        iPageFinished.onPageFinished(callBackDto);
                    }
                }
            }

            String logintype;
            // Login state is passed as "1" for a logged-in user and "2" otherwise.
            boolean isUserLogin = ILoginService.getIntance().isUserLogin();
            if (isUserLogin) {
                logintype = "1";
            } else {
                logintype = "2";
            }
            // Calls the page's GetAppUserInfo with three quoted strings, e.g. GetAppUserInfo("app
            // id","user id","1"); the page must define that function.
            jhWebView.loadUrl("javascript:GetAppUserInfo(\""
                    + AppSystem.getInstance().getAppId() + "\","
                    + "\"" + ContextDTO.getCurrentUserId() + "\","
                    + "\"" + logintype + "\")");

            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            ijhWebviewCallback = jhWebView.getJhWebviewCallback();
            if (ijhWebviewCallback != null) {
                ijhWebviewCallback.onReceivedError(view, errorCode, description, failingUrl);
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            ijhWebviewCallback = jhWebView.getJhWebviewCallback();
            if (ijhWebviewCallback != null) {
                ijhWebviewCallback.onLoadResource(view, url);
            }
            super.onLoadResource(view, url);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            super.onFormResubmission(view, dontResend, resend);
            resend.sendToTarget();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            ijhWebviewCallback = jhWebView.getJhWebviewCallback();
            if (ijhWebviewCallback != null) {
                ijhWebviewCallback.onPageStarted(view, url, favicon);
            }
            // Shown before the base call; onPageFinished hides it again.
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

    }

    /**
     * Lets the callback and every IAddJsInterface plugin add their bridges to mWebView, then adds
     * the video bridge; with a null jhWebView it throws, which initWebView avoids by calling it
     * only for a non-null one.
     */
    public void addJavascriptInterface() {
        ijhWebviewCallback = jhWebView.getJhWebviewCallback();
        if (ijhWebviewCallback != null) {
            ijhWebviewCallback.addJavascriptInterface();
        }

        List<IAddJsInterface> addjsInterfaces = jhWebView.getAddjsInterfaces();
        if (addjsInterfaces != null && !addjsInterfaces.isEmpty()) {
            for (IAddJsInterface iAddJsInterface : addjsInterfaces) {
                iAddJsInterface.addJavascriptInterface(mWebView);
            }
        }

        // Registered under the name "_VideoEnabledWebView", which page scripts use to reach the
        // videoEndJS object.
        mWebView.addJavascriptInterface(new videoEndJS(videoEnabledWebChromeClient),
                "_VideoEnabledWebView");
    }

    private String DealDefaultPort(String url) {
        // 去掉默认端口, 例如 host:80/path -> host/path
        String defaultPortPart = ":80/";
        String portlessPart = "/";
        // replace swaps every occurrence, so a ":80/" sitting inside the query string is changed
        // as well.
        if (url.contains(defaultPortPart)) {
            url = url.replace(defaultPortPart, portlessPart);
        }
        return url;
    }

    /**
     * Same test as the jhoabrowser branch condition, so on that path it always returns true.
     */
    private boolean needParse(String url) {
        return url.startsWith("jhoabrowser");
    }

    /**
     * Validates the method name, finds or builds its handler, Base64-decodes the payload and tag
     * as UTF-8 and starts the handler; every failure path reports through setErrorResult.
     */
    private void dealOAUrl(String methodName, String businessStr, String tag) {
        if (TextUtils.isEmpty(methodName)) {
            setErrorResult(ResultTypeEnum.functionNotSupport, tag);
            return;
        }

        // 支持的方法
        if (isSupportMethod(methodName.trim())) {
            IBusinessDeal bDeal = null;
            // A cached soft reference whose object was collected yields null and falls through to
            // rebuilding.
            if (businessDealMap.containsKey(methodName.trim())) {
                SoftReference<IBusinessDeal> sdwBDeal = businessDealMap.get(methodName.trim());
                if (sdwBDeal != null) {
                    bDeal = sdwBDeal.get();
                }
            }

            if (bDeal == null) {
                // Drops the stale entry before a new handler is built and stored under the same
                // key.
                businessDealMap.remove(methodName.trim());
                // Each name builds a fresh handler except userLoginFunction, which reuses the
                // UserLoginInfoManager singleton; some names match by equals, others by contains.
                if (methodName.trim().equals("audioFunction")) {
                    bDeal = new AudioControl();
                } else if (methodName.trim().equals("videoFunction")) {
                    bDeal = new VideoControl();
                } else if (methodName.trim().equals("showDatePickfunction")) {
                    bDeal = new DatePick();
                } else if (methodName.trim().equals("userLoginFunction")) {
                    bDeal = UserLoginInfoManager.getInstance();
                } else if (methodName.trim().equals("locationFuction")) {
                    bDeal = new LocationController();
                } else if (methodName.trim().equals("selectImgFuction")) {
                    bDeal = new ImgSelectController();
                } else if (methodName.trim().equals("transDiary")) {
                    bDeal = new ChooseCCPUserController();
                } else if (methodName.trim().equals("oaLoginFunction")) {
                    bDeal = new OALoginControl();
                } else if (methodName.trim().equals("uploadFile")) {
                    bDeal = new LocalFileUploadController();
                } else if (methodName.trim().contains("C6OfficeSign")) {
                    bDeal = new CplusControl();
                } else if (methodName.trim().equals("downloadSingleFunction")) {
                    bDeal = new DownloadController();
                } else if (methodName.trim().contains("openMeetingsFunction")) {
                    bDeal = new OpenMeetingsControl();
                } else if (methodName.trim().contains("joinMeetingsFunction")) {
                    bDeal = new JoinMeetingsControl();
                } else if (methodName.trim().contains("copyDistributeUrl")) {
                    bDeal = new CopyDistributionManager();
                } else if (methodName.trim().contains("integralTypeUrl")) {
                    bDeal = new IntegralTypeControl();
                } else if (methodName.trim().contains("share")) {
                    bDeal = new MyDiyGroupControl();
                } else if (methodName.trim().contains("oaPlusOrJCPlusLoginOutFuction")) {
                    bDeal = new LogoutControl(jhWebView);
                } else if (methodName.trim().contains("checkUpgradeFuction")) {
                    bDeal = new CheckUpdateControl(mWebView);
                } else if (methodName.trim().contains("closeCurrentPagetFuction")) {
                    bDeal = new GoBackControl();
                } else if (methodName.trim().contains("LVP_ToLiveVideo")) {
                    bDeal = new OnliveForMobileControl();
                } else if (methodName.trim().equals("payFunction") && jhWebView != null) {
                    bDeal = new PaymentControl(jhWebView);
                } else if (methodName.trim().contains("attachmentDownload")) {
                    bDeal = new AttachmentDownloadControl();
                }else if (methodName.trim().contains("setMoreButtonShowOrHidden")){
                    bDeal = new MoreButtonControl(jhWebView);//显示或隐藏右上角按钮
                }else if (methodName.trim().contains("refreshParentPage")){
                    bDeal = new RefreshParentPageControl();//刷新父页面
                }else if (methodName.trim().contains("showToastFunction")){
                    bDeal = new ShowToastControl();//显示toast
                }else if (methodName.trim().contains("clickResultFunction")){
                    bDeal = new ShareToOthersManager();//其他类型应用分享
                }else if (methodName.trim().contains("goBackToNativePage")){
                    bDeal = new WebViewGoBackControl(jhWebView); //goback
                }

                // Stored even when bDeal is null, e.g. for a name passing isSupportMethod only
                // through the saveVauleFunction test, which has no branch here; the null referent
                // is treated as a miss next time.
                businessDealMap.put(methodName.trim(), new SoftReference<IBusinessDeal>(bDeal));
            }

            if (bDeal == null) {
                // Reached for names accepted by isSupportMethod but with no handler branch.
                setErrorResult(ResultTypeEnum.functionNotSupport, tag);
                return;
            }

            try {
                // The context is passed as an Activity; both strings are decoded from Base64 then
                // read as UTF-8 before the handler sees them.
                bDeal.onStart((Activity) context, new String(Base64Util.decode(businessStr),
                        "utf-8"), new String(Base64Util.decode(tag), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // The error path receives the still-encoded tag, not the decoded one.
                setErrorResult(ResultTypeEnum.base64DecodeError, tag);
            }

        } else {
            setErrorResult(ResultTypeEnum.functionNotSupport, tag);
        }

    }

    /**
     * Shows an "unsupported" toast when context is known, then asks the page to run setCommonError
     * with the error code, message and tag.
     */
    private void setErrorResult(ResultTypeEnum codeEnum, String tag) {
        if (context != null) {
            BaseToastV.getInstance(context).showToastShort(
                    context.getResources().getString(R.string.toast_unsupported));
        }
        // The tag is inserted unquoted, e.g. setCommonError(code,"message",tag), so it must be a
        // valid JavaScript expression or empty.
        String jsToWeb = "javascript:setCommonError(" + codeEnum.getCode() + ","
                + "\"" + codeEnum.getMessage() + "\"," + tag + ")";

        WebEvent event = new WebEvent();
        event.setJsToWeb(jsToWeb);
        // Sent on the shared EventControler bus as a WebEvent rather than loaded into mWebView
        // here.
        EventControler.getDefault().post(event);
    }

    /**
     * Only http: and https: count as loadable; every other scheme is swallowed by the final
     * branch.
     */
    private boolean isNormalUrl(String url) {
        return url.startsWith("http:") || url.startsWith("https:");
    }

    /**
     * 判断是否支持下列操作方式
     **/
    private boolean isSupportMethod(String methodName) {
        return methodName.trim().equals("audioFunction")
                || methodName.equals("videoFunction")
                || methodName.equals("showDatePickfunction")
                || methodName.equals("userLoginFunction")
                || methodName.equals("locationFuction")
                || methodName.equals("selectImgFuction")
                || methodName.equals("uploadFile")
                || methodName.equals("oaLoginFunction")
                || methodName.contains("saveVauleFunction")
                // 转移到点
                || methodName.equals("transDiary") || methodName.equals("C6OfficeSign")
                || methodName.equals("downloadSingleFunction")
                // 开启会议室
                || methodName.equals("openMeetingsFunction")
                //点赞
                || methodName.equals("integralTypeUrl")
                // 申请加入会议室
                || methodName.equals("joinMeetingsFunction")
                // 复制推广链接
                || methodName.equals("copyDistributeUrl") || methodName.equals("LVP_ToLiveVideo")
                // 支付功能
                || methodName.equals("payFunction") || methodName.equals("attachmentDownload")
                // 自定义分组
                || methodName.equals("share")
                || methodName.equals("oaPlusOrJCPlusLoginOutFuction")
                //检查升级
                || methodName.equals("checkUpgradeFuction")
                //关闭当前页面
                || methodName.equals("closeCurrentPagetFuction")
                //显示或隐藏右上角按钮
                || methodName.equals("setMoreButtonShowOrHidden")
                //显示Toast
                || methodName.equals("showToastFunction")
                //刷新父页面
                || methodName.equals("refreshParentPage")
                //分享到其他App
                || methodName.equals("clickResultFunction")
                //点击home按钮 需要后退到上一级native页面
                || methodName.equals("goBackToNativePage");
    }

    /**
     * Public entry point for a full jhoabrowser URL: same host and two-parameter parsing as in
     * shouldOverrideUrlLoading, reporting parseURLError with an empty tag when the query does not
     * hold exactly two names.
     */
    public void dealOAUrl(String url) {
        String methodName = null;
        String businessStr;
        String tag;
        Uri uri = Uri.parse(url);
        methodName = uri.getHost();
        Set<String> set = UriEncoder.getQueryParameterNames(uri);
        String[] array = new String[2];

        if (set != null) {
            if (set.size() == 2) {
                int i = 0;
                for (String str : set) {
                    List<String> values = uri.getQueryParameters(str);
                    if (values != null && values.size() > 0) {
                        array[i] = values.get(0);
                    }
                    i++;
                }
                businessStr = array[0];
                tag = array[1];
                dealOAUrl(methodName, businessStr, tag);
            } else {
                setErrorResult(ResultTypeEnum.parseURLError, "");
            }
        } else {
            setErrorResult(ResultTypeEnum.parseURLError, "");
        }
    }

    @SuppressLint("NewApi")
    private WebResourceResponse processRequest(Uri uri) {
        WebResourceResponse resourceResponse = null;
        try {
            URL url = new URL(uri.toString());
            // The connection's body is never read; its only use is the handshake done inside
            // httpsCert.
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            httpsCert(conn);
        } catch (Exception e) {
            // Covers any exception, including the IllegalStateException from httpsCert on a host
            // mismatch, and yields a response with no MIME type, encoding or data.
            resourceResponse = new WebResourceResponse(null, null, null);
        }

        return resourceResponse;
    }

    /**
     * Connects and walks each server certificate, toasting on expiry, not-yet-valid or handshake
     * problems, and throwing IllegalStateException when a certificate's subject alternative names
     * do not cover the host.
     */
    private void httpsCert(HttpsURLConnection con) {
        if (con != null) {
            try {
                con.connect();
                Certificate[] cartificates = con.getServerCertificates();
                for (Certificate certificate : cartificates) {
                    X509Certificate x509Cert = (X509Certificate) certificate;
                    try {
                        // A validity failure only shows a toast; checking continues with the name
                        // match.
                        x509Cert.checkValidity(new Date(System.currentTimeMillis()));
                    } catch (CertificateExpiredException ce) {
                        ce.printStackTrace();
                        showToast("证书不受信任或者连接代理");
                    } catch (CertificateNotYetValidException ne) {
                        ne.printStackTrace();
                        showToast("证书不受信任或者连接代理");
                    }

                    try {
                        Collection<List<?>> altNames = x509Cert.getSubjectAlternativeNames();

                        // A certificate without subject alternative names ends the whole check at
                        // once, leaving any later certificates unexamined and throwing nothing.
                        if (null == altNames) {
                            return;
                        }

                        boolean containFlag = false;

                        Iterator<List<?>> iterator = altNames.iterator();

                        while (iterator.hasNext()) {
                            List<?> list = iterator.next();
                            // Only entries of type 2 (dNSName) and 7 (iPAddress) in the X.509
                            // general-name encoding are compared; other types are skipped.
                            if (!list.get(0).equals(2) && !list.get(0).equals(7)) {
                                continue;
                            }
                            String certificatDomain = list.get(1).toString();
                            String urlDomain = con.getURL().getHost();
                            boolean wildcard = false;

                            if (certificatDomain.contains("*.")) {
                                wildcard = true;

                                // Removes each "*" and any dots after it, e.g. "*.b.c" becomes
                                // "b.c".
                                Pattern pattern = Pattern.compile("\\*\\.*");

                                Matcher matcher = pattern.matcher(certificatDomain);

                                StringBuffer sbr = new StringBuffer();

                                while (matcher.find()) {
                                    matcher.appendReplacement(sbr, "");
                                }
                                matcher.appendTail(sbr);
                                certificatDomain = sbr.toString();

                            }
                            // A wildcard matches exactly one extra label: host "a.b.c" ends with
                            // ".b.c" and its first dot is at 1 = 5 - 3 - 1, so it matches, while
                            // "x.a.b.c" gives 1 against 7 - 3 - 1 = 3 and is rejected;
                            // non-wildcards need a case-insensitive equal.
                            if (wildcard ? !(urlDomain.toLowerCase().endsWith("." + certificatDomain.toLowerCase())
                                    && urlDomain.indexOf('.') == urlDomain.length() - certificatDomain.length() - 1)
                                    : !urlDomain.equalsIgnoreCase(certificatDomain)) {
                                continue;
                            }
                            containFlag = true;
                            break;
                        }
                        if (!containFlag) {
                            showToast("证书不受信任或者连接代理");
                            // JHException is caught below and rethrown as IllegalStateException,
                            // which processRequest turns into an empty response.
                            throw new JHException();
                        }
                    } catch (CertificateParsingException e) {
                        // A parse failure on the alternative names skips the name check for that
                        // certificate only.
                        e.printStackTrace();
                    }
                }
            } catch (SSLPeerUnverifiedException e) {
                e.printStackTrace();
                showToast("证书不受信任或者连接代理");
            } catch (SSLHandshakeException e) {
                e.printStackTrace();
                showToast("证书不受信任或者连接代理");
            } catch (JHException e) {
                // Wrapped so it escapes the general catch below and reaches processRequest.
                throw new IllegalStateException(e);
            } catch (Exception e) {
                // Any other failure, such as an I/O error on connect, is only printed and the
                // resource loads normally.
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs context set, so it is only usable after initWebView.
     */
    private void showToast(String text) {
        BaseToastV.getInstance(context).showToastShort(text);
    }
}
