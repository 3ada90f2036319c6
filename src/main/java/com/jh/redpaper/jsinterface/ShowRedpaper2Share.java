/*
 * Builds share content for a link that a web page passes in, then shows a share panel by sliding
 * it up, or shows a toast when sharing is off. Content is set on shareView through
 * RedpaperReflectManager before the panel step is posted to the web view's queue. Because the
 * panel step only runs later, the short-URL call at the end of share_redpaper runs before
 * showShareView does.
 */
package com.jh.redpaper.jsinterface;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.jhwebview.view.JHWebView;
import com.jh.redpaper.reflect.RedpaperReflectManager;

import java.util.HashMap;

/**
 * 提供给网页调用的红包分享接口
 */
public class ShowRedpaper2Share {

    private View shareView;//分享的view
    /**
     * Fixed at construction; it picks between opening the panel and showing the "no share
     * component" toast each time the page asks to share.
     */
    private boolean hasShare;
    private JHWebView mWebView;
    private LinearLayout redpaper_content_share_ll_addview;
    private Context context;

    public ShowRedpaper2Share(View shareView, boolean hasShare, JHWebView mWebView, Context context, LinearLayout redpaper_content_share_ll_addview ) {
        this.shareView = shareView;
        this.mWebView = mWebView;
        this.context = context;
        this.hasShare = hasShare;
        this.redpaper_content_share_ll_addview = redpaper_content_share_ll_addview;
    }

    /**
     * Methods called from page script run off the UI thread, which is why the view changes below
     * are posted rather than done inline.
     */
    @JavascriptInterface
    public void share_redpaper(String url, String conent, String iconUrl) {
        String code = "";//参数
        String linkType = conent;//分享的标题
        String shortUrl = " ";//分享内容
        String msgBody = "";//转发内容
        String appId = AppSystem.getInstance().getAPPName();
        // The map from getShareContentForNews3 is handed straight to setShareContentInfo along
        // with the same url, title and appId.
        HashMap<Integer, String> mapType = RedpaperReflectManager.getShareContentForNews3(code, url, linkType, shortUrl, msgBody, appId);

        RedpaperReflectManager.setShareContentInfo(shareView,
                url,
                conent,
                mapType,
                iconUrl,
                msgBody,
                appId,
                7);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (hasShare) {
                    showShareView();
                } else {
                    BaseToastV.getInstance(context).showToastShort("未集成分享组件");
                }
            }
        });
        RedpaperReflectManager.setShortUrlContentForNews(shareView);
    }


    private void showShareView() {
        // The panel only opens when its container is hidden, so a second call while it is already
        // shown does nothing.
        if (redpaper_content_share_ll_addview.getVisibility() == View.INVISIBLE||redpaper_content_share_ll_addview.getVisibility()==View.GONE) {
            redpaper_content_share_ll_addview.setVisibility(View.VISIBLE);
            shareView.setVisibility(View.VISIBLE);
            // The slide starts shareView's current height below its resting place and ends there;
            // with a height of 300 px it starts 300 px lower and rises over 500 ms.
            TranslateAnimation animation = new TranslateAnimation( 0, 0, shareView.getHeight(), 0 );
            animation.setDuration( 500 );
            shareView.startAnimation( animation );
        }
    }
}
