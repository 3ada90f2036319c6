/*
 * Opens pages for the app. Web URLs go to the in-app web view through JHWebReflection, and
 * gotoBrowser hands a URL to the system through an ACTION_VIEW intent. The crowdfunding and order
 * helpers only build a URL on the BTPAddress base from HttpUtils and pass it to goToWebview, so
 * that method's checks apply to them as well.
 */
package com.jh.qgp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.qgp.web.dto.WebGoodsInfo;
import com.jh.util.Base64Util;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.webviewinterface.dto.JHWebViewData;

import java.io.UnsupportedEncodingException;

public class GoToWebviewUtil {

    public static void goToWebview(Context context, String hrefUrl,
                                   String title) {
        // Empty URLs and anchor-only links that start with # are ignored without any message.
        if (!TextUtils.isEmpty(hrefUrl) && !hrefUrl.startsWith("#")) {
            JHWebReflection.startJHWebview(context,new JHWebViewData(hrefUrl, title));
        }
    }

    public static void goToCrowdfundingDetalsWebview(Context context) {
        String hrefUrl = HttpUtils.getUrlBaseBtp()
                + "/Mobile/CrowdfundingDesc?AppId="
                + AppSystem.getInstance().getAppId();
        goToWebview(context, hrefUrl, "众筹详情");
    }

    public static void goToCreateOrdersWebview(Context context,
                                               WebGoodsInfo webGoodsInfo, String goodsAppId) {
        if (webGoodsInfo == null) {
            LogUtil.println("create order is error");
        } else {
            try {
                // The goods info is turned into JSON, and its UTF-8 bytes are Base64-encoded.
                // Uri.encode then escapes that text, so characters reserved in a query cannot
                // break the comInfo parameter.
                String value = GsonUtil.format(webGoodsInfo);
                String newinfo = Base64Util.encode(value.getBytes("UTF-8"));
                String hrefUrl = HttpUtils.getUrlBaseBtp()
                        + "Mobile/CreateOrder?appId=" + goodsAppId + "&userId="
                        + ILoginService.getIntance().getLoginUserId() + "&sessionId="
                        + ContextDTO.getCurrentSessionId() + "&SrcType=40&ProductType=appcjzy" + "&comInfo="
                        + Uri.encode(newinfo) + "&selectCityCode="
                        + CoreApi.getInstance().getCityCode() + "&esAppId="
                        + AppSystem.getInstance().getAppId();
                goToWebview(context, hrefUrl, "下订单");
            } catch (UnsupportedEncodingException e) {
                LogUtil.println("create order is error");
            }
        }
    }

    /**
     * 根据url打开浏览器
     *
     * @param url
     */
    public static void gotoBrowser(Context context, String url) {
        if (url != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // NEW_TASK lets a non-Activity context, such as an application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    public static  Intent startNormalActivityNew(Context contex, JHWebViewData data,
                                                boolean newTask) {

        // Builds the web view intent without starting it; the caller decides how to launch it.
        return JHWebReflection.getJHWebViewActIntent(contex,data);
    }
}
