/*
 * Registers through the AppInit hook, but initApp does no startup work.
 */
package com.jh.qgp.goodsvideocomponent;

import android.app.Application;

import com.jh.component.AppInit;

public class QGPGoodsVideoAPP implements AppInit {

    @Override
    public void initApp(Application application, String config) {
    }



}
