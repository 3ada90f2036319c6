/*
 * Business action that, when started, sends its JHWebView back to the native page through
 * goBackToNativePage. It ignores the JSON and URL tag arguments, and its back and destroy steps do
 * nothing.
 */
package com.jh.jhwebview.webgoback;

import android.app.Activity;

import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.view.JHWebView;

public class WebViewGoBackControl implements IBusinessDeal {

    private String TAG = getClass().getName();

    private JHWebView mView;

    public WebViewGoBackControl(JHWebView view){
        this.mView= view;
    }

    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        mView.goBackToNativePage();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }

}
