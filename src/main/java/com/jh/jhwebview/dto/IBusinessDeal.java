/*
 * Lifecycle for a web-driven handler: start with activity, JSON and tag, then back and destroy.
 */
package com.jh.jhwebview.dto;

import android.app.Activity;

public interface IBusinessDeal {


    //返回值是个Json < code,businessType,message,businessJson>
    void onStart(Activity context, String strJson, String urlTag);
    void onBack();
    void onDestory();

}
