/*
 * Static helpers for paged lists, ad navigation links and dp-to-pixel sizes; checkHasLoadDown
 * relies on isListEmpty so that null and empty lists are treated alike.
 */
package com.jh.qgp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jh.util.LogUtil;
import com.jh.utils.UrlResolution;

import java.util.List;

public class DataUtils {

    /**
     * 判断列表是否为空
     * @param list
     * @return
     */
    public static boolean isListEmpty(List<?> list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    public static String getAdsCommodityList(String navigateUrl) {
        String comIds = null;
        if (!TextUtils.isEmpty(navigateUrl)) {
            comIds = UrlResolution.URLRequest(navigateUrl).get("commodityids");
            // A missing parameter and the literal text "null" both come back as null.
            if (TextUtils.isEmpty(comIds) || "null".equals(comIds)) {
                comIds = null;
            }
        }
        return comIds;
    }

    public static boolean checkHasLoadDown(int perPageNum, List<?> actList) {
        boolean loadDownMore = true;
        // With perPageNum 20, 15 items gives false because it is the last page. 20 items gives
        // true. 25 items also gives true, but logs the oversized reply.
        if (isListEmpty(actList) || actList.size() < perPageNum) {
            loadDownMore = false;
        } else if (actList.size() > perPageNum) {
            // 接口服务器错误，返回比每页数据多的数据
            loadDownMore = true;
            LogUtil.println("server res data error");
        }

        return loadDownMore;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }



}
