/*
 * Wraps an Android WebView in a LinearLayout with a progress bar, a loading-state view and a login
 * view, all inflated from one layout in init. Loads made through loadUrl(String) carry an extra
 * ApplicationContext header. The view listens on the EventControler bus. A WebEvent's string is
 * loaded into the WebView. A WebReceivedErrorEvent blanks the page and shows the loading-state
 * view; clicking that view hides it again and posts a RefrshJHWebEvent. Bus registration follows
 * the window: it is dropped on detach and restored on the next attach.
 */
package com.jh.jhwebview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.event.WebEvent;
import com.jh.jhwebview.event.WebReceivedErrorEvent;
import com.jh.jhwebview.interfaces.IJHWebviewCallback;
import com.jh.jhwebview.morebutton.MoreButtonHelper;
import com.jh.jhwebview.utils.JHWebViewManager;
import com.jh.jhwebview.webgoback.IGoBackToNativePage;
import com.jh.log.Logger;
import com.jh.webviewinterface.event.RefrshJHWebEvent;
import com.jh.webviewinterface.interfaces.IAddJsInterface;
import com.jh.webviewinterface.interfaces.IMoreButtonItemView;
import com.jh.webviewinterface.interfaces.IOnBackPressed;
import com.jh.webviewinterface.interfaces.IPageFinished;
import com.jh.webviewinterface.interfaces.IReplaceRightView;
import com.jh.webviewinterface.interfaces.IShouldOverrideUrlLoading;
import com.pelmedor.commonlib.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JHWebView extends LinearLayout {

    private WebView mWebView;

    private ProgressBar mProgressBar;

    private String mainUrl;

    /**
     * Only a flag: destroy() reports it and setDestroy sets it, and nothing in this class tears
     * down the WebView when it changes.
     */
    private boolean destroyed;

    /**
     * True only after onDetachedFromWindow has unregistered from the bus, so onAttachedToWindow
     * registers again only then, and the first attach after init does not register a second time.
     */
    private boolean unregistered;

    /**
     * The hook lists below are stored and returned by their getters and setters as the same list
     * references, without copying.
     */
    public List<IPageFinished> pageFinisheds;

    public List<IShouldOverrideUrlLoading> shoudOvers;

    public List<IOnBackPressed> backOperations;
    public List<IReplaceRightView> rightViews;
    public List<IAddJsInterface> addjsInterfaces;

    private Button btn_login;


    /**
     * Headers sent by loadUrl(String); filled once in init, so later loads send the
     * ApplicationContext value as it was encoded when the view was built.
     */
    Map<String, String> extraHeaders = new HashMap<String, String>();

    private IJHWebviewCallback jhWebviewCallback;

    private View custom_content_loading_state;
    private View custom_need_login;

    private View videoLayout;

    private View nonVideoLayout;

    /**
     * Kept apart from View's own tag storage: the getTag and setTag(String) methods below read and
     * write only this field.
     */
    private String tag;

    private IGoBackToNativePage mIGoBackToNativePage;
    private MoreButtonHelper mMoreButtonHelper;
    public List<IMoreButtonItemView> moreButtonItemViews;

    public JHWebView(Context context) {
        super(context);
        init();
    }

    public JHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("NewApi")
    public JHWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Called from each constructor. Registration comes before inflation, so it stays in place even
     * when a later step throws. Any exception is logged, and every field assigned after the
     * failing step stays null.
     */
    private void init() {

        try {
            // Registers on the event bus for the onEventMainThread handlers; onDetachedFromWindow
            // undoes this and onAttachedToWindow registers again when the view is reattached.
            EventControler.getDefault().register(this);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Passing true attaches the inflated layout to this LinearLayout, so the findViewById
            // calls below search that subtree.
            View view = inflater.inflate(R.layout.webviewpowebviewlayout, this,
                    true);
            mWebView = (WebView) view.findViewById(R.id.webviewpo_webview);
            mProgressBar = (ProgressBar) view.findViewById(R.id.webProgress);
            nonVideoLayout = findViewById(R.id.nonVideoLayout);

            custom_content_loading_state = findViewById(R.id.custom_content_loading_state);

            // Clicking the loading-state view, which is shown after a load error, hides it and
            // posts a RefrshJHWebEvent on the bus; no reload is started directly here.
            custom_content_loading_state.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWebView != null) {
                        hideLoadingState();
                        RefrshJHWebEvent event = new RefrshJHWebEvent();
                        EventControler.getDefault().post(event);
                    }
                }
            });

            custom_need_login = findViewById(R.id.custom_need_login);

            btn_login = (Button) findViewById(R.id.btn_login);
            btn_login.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts login with the application context from AppSystem rather than with
                    // this view's own context.
                    LoginActivity.startLogin(AppSystem.getInstance().getContext());
                }
            });

            videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
            extraHeaders.put("ApplicationContext", ContextDTO.getEncodedString());
            JHWebViewManager MyWebView = new JHWebViewManager();
            MyWebView.initWebView(mWebView, nonVideoLayout, videoLayout, this, mProgressBar);
        } catch (Exception e) {
            Logger log = Logger.getLogger(JHWebView.class, "JHWebView");
            log.error(e.getMessage(), "Error inflating JHWebView", true);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unregistered) {
            EventControler.getDefault().register(this);
            unregistered = false;
        }
    }

    /**
     * Unregistering here stops bus events from reaching a view that is no longer in a window; the
     * flag lets the next attach register again.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventControler.getDefault().unregister(this);
        unregistered = true;
    }


    public void showLoginView() {
        custom_need_login.setVisibility(View.VISIBLE);
    }

    public void hideLoginView() {
        custom_need_login.setVisibility(View.GONE);
    }

    public void showLoadingState() {
        custom_content_loading_state.setVisibility(View.VISIBLE);
    }

    public void hideLoadingState() {
        custom_content_loading_state.setVisibility(View.GONE);
    }

    /**
     * Steps back one history entry at a time through goBack, so the loading-state view is hidden
     * too, until the WebView reports no earlier entry.
     */
    public void goBackFirstUrl() {
        while (canGoBack()) {
            goBack();
        }
    }

    /******************* 各种方法 *******************/
    /**
     * 通过WebView载入新的url
     *
     * @param url
     */
    public void loadUrl(String url) {
        // Sends extraHeaders, so each load through this overload carries the ApplicationContext
        // header; loadUrlNoHeaders is the path without it.
        mWebView.loadUrl(url, extraHeaders);
    }


    /**
     * Overrides View.setBackgroundResource so the background goes on the inner WebView instead of
     * on this layout.
     */
    public void setBackgroundResource(int resid) {
        mWebView.setBackgroundResource(resid);
    }


    /**
     * 通过WebView载入url，url不带headers
     *
     * @param url
     */
    public void loadUrlNoHeaders(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * 通过WebView载入新的url
     *
     * @param url
     * @param additionalHttpHeaders
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * 载入HTML代码
     *
     * @param data
     * @param mimeType
     * @param encoding
     */
    public void loadData(String data, String mimeType, String encoding) {
        mWebView.loadData(data, mimeType, encoding);

    }

    /**
     * 载入HTML代码
     *
     * @param baseUrl
     * @param data
     * @param mimeType
     * @param encoding
     * @param historyUrl
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }


    /**
     * 获取是否被销毁过
     *
     * @return
     */
    public boolean destroy() {
        // Only returns the flag set through setDestroy; calling it destroys nothing.
        return destroyed;
    }

    public void setDestroy(boolean destroy) {
        this.destroyed = destroy;
    }

    /**
     * 设置回调函数
     *
     * @param jhWebviewCallback
     */
    public void setJhWebviewCallback(IJHWebviewCallback jhWebviewCallback) {
        this.jhWebviewCallback = jhWebviewCallback;
    }

    public IJHWebviewCallback getJhWebviewCallback() {
        return jhWebviewCallback;

    }

    public void addJavascriptInterface(Object obj, String interfaceName) {
        mWebView.addJavascriptInterface(obj, interfaceName);
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        // Hides the loading-state view first, so an error view left by the current page does not
        // stay over the previous one.
        hideLoadingState();
        mWebView.goBack();
    }

    public List<IOnBackPressed> getBackOperations() {
        return backOperations;
    }

    public void setBackOperations(List<IOnBackPressed> backOperations) {
        this.backOperations = backOperations;
    }

    public List<IShouldOverrideUrlLoading> getShoudOvers() {
        return shoudOvers;
    }

    public void setShoudOvers(List<IShouldOverrideUrlLoading> shoudOvers) {
        this.shoudOvers = shoudOvers;
    }

    public List<IPageFinished> getPageFinisheds() {
        return pageFinisheds;
    }

    public void setPageFinisheds(List<IPageFinished> pageFinisheds) {
        this.pageFinisheds = pageFinisheds;
    }

    public String getCurrentUrl() {
        return mWebView.getUrl();
    }

    public List<IAddJsInterface> getAddjsInterfaces() {
        return addjsInterfaces;
    }

    public void setAddjsInterfaces(List<IAddJsInterface> addjsInterfaces) {
        this.addjsInterfaces = addjsInterfaces;
    }

    public List<IReplaceRightView> getRightViews() {
        return rightViews;
    }

    public void setRightViews(List<IReplaceRightView> rightViews) {
        this.rightViews = rightViews;
    }

    public List<IMoreButtonItemView> getMoreButtonItemViews() {
        return moreButtonItemViews;
    }

    public void setMoreButtonItemViews(List<IMoreButtonItemView> moreButtonItemViews) {
        this.moreButtonItemViews = moreButtonItemViews;
    }

    public void onEventMainThread(WebEvent event) {
        // The event's string goes to loadUrl as is, so it may be a page URL or a javascript: URL;
        // null or empty strings are ignored.
        if (mWebView != null && !TextUtils.isEmpty(event.getJsToWeb())) {
            mWebView.loadUrl(event.getJsToWeb());
        }
    }

    public void onEventMainThread(WebReceivedErrorEvent event) {
        // Empties the page title and body through a javascript: URL, so the failed content does
        // not sit under the loading-state view, which is then made visible.
        mWebView.loadUrl("javascript:document.title.innerText='';document.body.innerHTML='';");
        showLoadingState();
    }


    public void clearCache(boolean b) {
        mWebView.clearCache(b);
    }

    public void clearHistory() {
        mWebView.clearHistory();
    }

    /**
     * Narrows View.getTag's return type to String and returns this field, not anything stored
     * through View.setTag(Object).
     */
    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public void goBackToNativePage() {
        // History is cleared before the callback runs; with no callback set, clearing the history
        // is all that happens.
        clearHistory();
        if (mIGoBackToNativePage != null) {
            mIGoBackToNativePage.goBackToNativePage();
        }
    }

    public void setIGoBackToNativePage(IGoBackToNativePage callback) {
        this.mIGoBackToNativePage = callback;
    }

    public MoreButtonHelper getMoreButtonHelper() {
        return mMoreButtonHelper;
    }

    public void setMoreButtonHelper(MoreButtonHelper mMoreButtonHelper) {
        this.mMoreButtonHelper = mMoreButtonHelper;
    }
}
