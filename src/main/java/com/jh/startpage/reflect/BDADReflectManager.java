/*
 * Static wrappers that fetch the IBaiduShow implementation registered under "bdad" from
 * ImplerControl on each call and pass splash, banner and teardown requests to it. If no
 * implementation is found, the request is dropped and a message goes to standard error. Nothing is
 * returned, so callers cannot tell that the call failed.
 */
package com.jh.startpage.reflect;

import android.content.Context;
import android.view.ViewGroup;

import com.jh.baiduadscomponent.interfaces.interfaces.IBaiduShow;
import com.jh.component.getImpl.ImplerControl;

public class BDADReflectManager {

    public static void showSplashAD(Context context,
            ViewGroup adParentContainer, Object listener, String APId,
            String APPSec) {
        IBaiduShow baiduShow = (IBaiduShow) ImplerControl.getInstance()
                .getImpl("bdad", "IBaiduShow", null);
        if (baiduShow != null) {
            // The two credential strings are passed as APPSec then APId, the opposite of the order
            // this method receives them in.
            baiduShow.showSplash(context, adParentContainer, listener, APPSec,
                    APId);
        } else {
            System.err.println(" bdad showSplashAD error");
        }

    }

    public static void showBannerAD(final Context context, ViewGroup adContainer,
            String APId, String APPSec, Object listener) {
        IBaiduShow baiduShow = (IBaiduShow) ImplerControl.getInstance()
                .getImpl("bdad", "IBaiduShow", null);
        if (baiduShow != null) {
            // Same swap as in the splash call: APPSec comes before APId.
            baiduShow
                    .showBanner(context, adContainer, APPSec, APId, listener);
        } else {
            System.err.println(" bdad showBannerAD error");
        }
    }

    public static void destroyAdview() {
        IBaiduShow baiduShow = (IBaiduShow) ImplerControl.getInstance()
                .getImpl("bdad", "IBaiduShow", null);
        if (baiduShow != null) {
            baiduShow.destroyAdview();
        } else {
            System.err.println(" bdad destroyAdview error");
        }
    }

}
