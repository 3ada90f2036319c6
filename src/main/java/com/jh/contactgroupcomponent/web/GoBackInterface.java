/*
 * Lets page JavaScript close its hosting screen; goBack finishes the context only when it is an
 * Activity.
 */
package com.jh.contactgroupcomponent.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

public class GoBackInterface {

    private Context context;
    public GoBackInterface(Context context){
        this.context=context;
    }

    @JavascriptInterface
    public void goBack() {
        if (context instanceof Activity){
            ((Activity)context).finish();
        }

    }
}
