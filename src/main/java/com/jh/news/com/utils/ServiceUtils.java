/*
 * Turns a news item's detail address into an in-app web page launch. Each path checks that the
 * detail address carries a "linkUrl" query parameter, URL-decodes it as UTF-8, and passes it
 * through ReplaceInitWebParameters.replaceParamters. The result and the title are then wrapped in
 * a CusTomTable for InternalChromeClient. The getIntent overloads also append the logged-in user
 * id for targets under the "BTPAddress" base, store the url and title in WebSpUtil, and return an
 * Intent for the caller to start. gotoInternalChromeClient starts the page itself and reports
 * whether the item was handled.
 */
package com.jh.news.com.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.common.utils.ReplaceInitWebParameters;
import com.jh.news.imageandtest.activity.BaseFragment;
import com.jh.news.more.activity.InternalChromeClient;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.paymentcomponentinterface.model.CusTomTable;
import com.jh.utils.UrlResolution;
import com.jh.utils.WebSpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServiceUtils {
    /**
     * Returns null when DetailUrl is empty, lacks a linkUrl parameter, or cannot be decoded.
     * Otherwise it returns an Intent carrying the CusTomTable under the "custom" key.
     */
    public static Intent getIntent(Context context, String DetailUrl, String title) {
        String str;
        // The substring test is only a quick prefilter; the parsed query parameter below is the
        // real check, because "linkUrl" could appear elsewhere in the text.
        if (TextUtils.isEmpty(DetailUrl) || !DetailUrl.contains("linkUrl")) {
            return null;
        }
        String param = Uri.parse(DetailUrl).getQueryParameter("linkUrl");
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            // Decoding comes before the prefix test, so the "BTPAddress" comparison sees the
            // readable target rather than its percent-encoded form.
            str = URLDecoder.decode(param, "utf-8");
            str = ReplaceInitWebParameters.replaceParamters(context, str);
        } catch (UnsupportedEncodingException e) {

            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run in practice.
            e.printStackTrace();
            return null;
        }
        // Only targets under the "BTPAddress" base get the user id. The isEmpty check also guards
        // against a null str before startsWith.
        if (!TextUtils.isEmpty(str) && str.startsWith(AddressConfig.getInstance().getAddress("BTPAddress"))) {
            Map<String, String> map = UrlResolution.URLRequest(str);
            if (map.keySet() != null) {
                Iterator<String> iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // For a decoded target ending in "?appId=7", a logged-in user with id u1
                    // yields "?appId=7&userId=u1"; when no user is logged in, the target stays
                    // unchanged.
                    if (key.equalsIgnoreCase("appId")) {
                        if (ILoginService.getIntance().isUserLogin()) {
                            str += "&userId=" + ILoginService.getIntance().getLoginUserId();
                        }
                    }
                }
            }
        }
        CusTomTable cusTomTable = new CusTomTable();
        cusTomTable.setHrefUrl(str);
        cusTomTable.setName(title);
        // Clearing first drops the custom entry left by an earlier call before the new url and
        // title are saved, so WebSpUtil holds only the latest target.
        WebSpUtil.getInstance().clearCustom();
        WebSpUtil.getInstance().setCustom_url(str);
        WebSpUtil.getInstance().setCustom_name(title);
        Intent intent = new Intent(context, InternalChromeClient.class);
        intent.putExtra("custom", cusTomTable);
        return intent;
    }

    /**
     * Follows the same steps as the three-argument getIntent above, so a change to one usually
     * belongs in both.
     */
    public static Intent getIntent(Context context, String newsid, String title, String partid, String DetailUrl) {
        String str;
        if (TextUtils.isEmpty(DetailUrl) || !DetailUrl.contains("linkUrl")) {
            return null;
        }
        String param = Uri.parse(DetailUrl).getQueryParameter("linkUrl");
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            str = URLDecoder.decode(param, "utf-8");
            str = ReplaceInitWebParameters.replaceParamters(context, str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        if (!TextUtils.isEmpty(str) && str.startsWith(AddressConfig.getInstance().getAddress("BTPAddress"))) {
            Map<String, String> map = UrlResolution.URLRequest(str);
            if (map.keySet() != null) {
                Iterator<String> iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key.equalsIgnoreCase("appId")) {
                        if (ILoginService.getIntance().isUserLogin()) {
                            str += "&userId=" + ILoginService.getIntance().getLoginUserId();
                        }
                    }
                }
            }
        }
        CusTomTable cusTomTable = new CusTomTable();
        cusTomTable.setHrefUrl(str);
        cusTomTable.setName(title);
        WebSpUtil.getInstance().clearCustom();
        WebSpUtil.getInstance().setCustom_url(str);
        WebSpUtil.getInstance().setCustom_name(title);
        Intent intent = new Intent(context, InternalChromeClient.class);
        intent.putExtra("custom", cusTomTable);
        return intent;
    }

    /**
     * The context may be a Context or a BaseFragment; for a fragment, its activity is used
     * instead. list.get throws IndexOutOfBoundsException when position is out of range.
     */
    public static boolean gotoInternalChromeClient(Object context, List<ReturnNewsDTO> list, int position) {
        ReturnNewsDTO dto = list.get(position);
        if (dto == null)
            return false;
        if (TextUtils.isEmpty(dto.getDetailUrl()))
            return false;
        if (!dto.getDetailUrl().contains("linkUrl"))
            return false;
        String str = Uri.parse(dto.getDetailUrl()).getQueryParameter("linkUrl");
        if (TextUtils.isEmpty(str))
            return false;
        try {
            str = URLDecoder.decode(str, "utf-8");
            if (context instanceof Context) {
                str = ReplaceInitWebParameters.replaceParamters((Context) context, str);
            }
            if (context instanceof BaseFragment) {
                str = ReplaceInitWebParameters.replaceParamters(((BaseFragment) context).getActivity(), str);
            }
            // A null result from the replacement counts as handled: true is returned without
            // opening a page.
            if (str == null) {
                return true;
            }
            CusTomTable cusTomTable = new CusTomTable();
            cusTomTable.setHrefUrl(str);
            cusTomTable.setName(dto.getTitle());
            // Unlike getIntent, this path neither appends the user id nor writes WebSpUtil. If
            // context is neither type, nothing is replaced or started, yet the method still
            // returns true.
            if (context instanceof Context) {
                InternalChromeClient.startHtmlActivity((Context) context, cusTomTable);
            }
            if (context instanceof BaseFragment) {
                InternalChromeClient.startHtmlActivity(((BaseFragment) context).getActivity(), cusTomTable);
            }
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }

}
