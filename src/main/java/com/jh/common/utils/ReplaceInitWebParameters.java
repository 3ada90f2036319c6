/*
 * Rewrites web page URLs before they are loaded so that the page gets session and app values.
 * Depending on the URL, it does one of three things: fills the fields named in a jhParams query
 * value, appends userId, sessionId and changeOrg for the BTP address and app.example hosts, or
 * fills values from CPlusLoginResultSharePreference for jhCordova=1 pages. The String version
 * returns the new URL, or null when the page must not load without login. The callback version
 * also reports through ReplaceTempObj whether the URL may load now, and when the redirect marker
 * is present it delivers the final link with a code parameter later.
 */
package com.jh.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.UriEncoder;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.reflect.LBSReflction;
import com.jh.getcode.GetCodeManager;
import com.jh.getcode.GetCodeResponseDTO;
import com.jh.publicInterfaces.IReplaceUrlResult;
import com.jh.utils.GetWebUrl;
import com.jh.utils.UrlResolution;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 为网页地址拼接参数，根据标记"jhParams"进行替换
 */
public class ReplaceInitWebParameters {

    /**
     * The two markers differ only in '#' versus '_'. The callback version swaps them so that the
     * marker stays in the query instead of starting a URL fragment; the underscore form later
     * triggers the code request and is then stripped from the final link.
     */
    private final static String originalStr = "state=STATE#JHChat_redirect";
    private final static String replaceStr = "state=STATE_JHChat_redirect";

    /**
     * 拼接appId, account, userId, orgId, sessionId, changeOrg参数
     *
     * @return 拼接后的地址，未登录且带有jhParams时返回null
     */
    public static String replaceParamters(Context context, String url) {

        // The branches are tried in order: a jhParams value wins over the BTP/app.example host
        // check, which wins over jhCordova=1, so a URL that matches several gets only the first
        // treatment. URLs containing state=tallelin skip all three and go to GetWebUrl; an empty
        // url falls through unchanged.
        if (!TextUtils.isEmpty(url) && !url.contains("state=tallelin")) {
            if (url.toLowerCase().contains("jhparams=")) {
                Map<String, String> params = UrlResolution.URLRequest(url);
                // The org id is read from appId.xml in assets on every call and is reused below
                // for orgId, changeOrg and curChangeOrg alike.
                String orgId = AppSystem.getInstance().readXMLFromAssets(
                        "appId.xml", "orgId");
                // Each check below is a substring test on the jhParams value, so a value such as
                // userId,orgId,sessionId fills all three keys. A filled value overwrites any query
                // value of the same name already in the URL.
                String jhParams = params.get("jhParams");
                if (jhParams.contains("userId")) {
                    params.put("userId", ILoginService.getIntance()
                            .getLoginUserId());
                }
                if (jhParams.contains("appId")) {
                    params.put("appId", AppSystem.getInstance().getAppId());
                }
                if (jhParams.contains("orgId")) {
                    params.put("orgId", orgId);
                }
                if (jhParams.contains("changeOrg")) {
                    params.put("changeOrg", orgId);
                }
                if (jhParams.contains("curChangeOrg")) {
                    params.put("curChangeOrg", orgId);
                }
                if (jhParams.contains("sessionId")) {
                    params.put("sessionId", ContextDTO.getCurrentSessionId());
                }
                if (jhParams.contains("account")) {
                    params.put("account", ContextDTO.getUserName());
                }
                if (jhParams.contains("appName")) {
                    params.put("appName", AppSystem.getInstance().getAPPName());
                }
                // The marker key itself is dropped so that it does not appear in the rebuilt URL.
                params.remove("jhParams");
                // When no user is logged in, this branch returns null whether or not login is
                // started. The login screen opens only when the URL also carries needLogin=1.
                if (!ILoginService.getIntance().isUserLogin()) {
                    params.put("isLogin", "0");
                    if (params != null
                            && params.containsKey("needLogin")
                            && params.get("needLogin").equals(
                            "1")) {
                        LoginActivity.startLogin(context);
                    }
                    return null;
                } else {
                    params.put("isLogin", "1");
                    Set<String> excludePath = new HashSet<String>();
                    excludePath.add("serviceUrl");
                    // The parameters are merged back into the URL by UriEncoder.appendParams, with
                    // serviceUrl passed in the exclusion set.
                    url = UriEncoder.appendParams(params, url, excludePath);
                }
            } else if (url.startsWith(AddressConfig.getInstance().getAddress(
                    "BTPAddress"))
                    || isAppExampleHost(url)) {
                // The key checks below use equalsIgnoreCase, so a URL with USERID=5 counts as
                // already having userId, and that value is left as it is.
                Map<String, String> mapRequest = UrlResolution.URLRequest(url);
                if (ILoginService.getIntance().isUserLogin()) {
                    if (mapRequest.keySet() != null
                            && mapRequest.keySet().size() > 0) {
                        boolean hasUserId = false;
                        boolean hasSessionId = false;
                        boolean hasChangeOrg = false;
                        for (String strRequestKey : mapRequest.keySet()) {
                            if (strRequestKey.equalsIgnoreCase("userId")) {
                                hasUserId = true;
                                continue;
                            } else if (strRequestKey.equalsIgnoreCase("sessionId")) {
                                hasSessionId = true;
                                continue;
                            } else if (strRequestKey.equalsIgnoreCase("changeOrg")) {
                                hasChangeOrg = true;
                                continue;
                            }
                        }
                        // 未加userId
                        if (!hasUserId) {
                            url = url
                                    + "&userId="
                                    + ILoginService.getIntance().getLoginUserId();
                            if (!hasUserId) {
                                hasUserId = true;
                            } else {
                                hasUserId = false;
                            }
                        }
                        // userId已加，未加sessionId
                        if (hasUserId && !hasSessionId) {
                            url = url
                                    + "&sessionId="
                                    + ContextDTO.getCurrentSessionId();
                        }
                        if (!hasChangeOrg) {
                            String orgId = AppSystem.getInstance()
                                    .readXMLFromAssets("appId.xml", "orgId");
                            url = url + "&changeOrg=" + orgId;
                        }
                    } else if (mapRequest.keySet() != null
                            && mapRequest.keySet().size() == 0) {
                        if (url.endsWith("?")) {
                            url = url
                                    + "userId="
                                    + ILoginService.getIntance().getLoginUserId();
                        } else {
                            url = url
                                    + "?userId="
                                    + ILoginService.getIntance().getLoginUserId();
                        }
                        url = url
                                + "&sessionId="
                                + ContextDTO.getCurrentSessionId();
                        String orgId = AppSystem.getInstance()
                                .readXMLFromAssets("appId.xml", "orgId");
                        url = url + "&changeOrg=" + orgId;
                    }
                } else {
                    if (mapRequest.keySet() != null
                            && mapRequest.keySet().size() > 0) {
                        boolean hasChangeOrg = false;
                        for (String strRequestKey : mapRequest.keySet()) {
                            if (strRequestKey.equalsIgnoreCase("changeOrg")) {
                                hasChangeOrg = true;
                                continue;
                            }
                        }
                        if (!hasChangeOrg) {
                            String orgId = AppSystem.getInstance()
                                    .readXMLFromAssets("appId.xml", "orgId");
                            url = url + "&changeOrg=" + orgId;
                        }
                    } else if (mapRequest.keySet() != null
                            && mapRequest.keySet().size() == 0) {
                        String orgId = AppSystem.getInstance()
                                .readXMLFromAssets("appId.xml", "orgId");
                        if (url.endsWith("?")) {
                            url = url + "changeOrg=" + orgId;
                        } else {
                            url = url + "?changeOrg=" + orgId;
                        }
                    }
                }
            } else if (url.contains("jhCordova=1")) {
                Map<String, String> params = UrlResolution.URLRequest(url);
                if (params.containsKey("jhParams")) {
                    // These values come from the stored login result in
                    // CPlusLoginResultSharePreference, not from ILoginService.
                    CPlusLoginResultSharePreference cpsp = CPlusLoginResultSharePreference.getInstance(context);
                    String jhParams = params.get("jhParams");
                    if (jhParams.contains("deptName")) {
                        params.put("deptName", cpsp.getDEPT_NAME());
                    }
                    if (jhParams.contains("userName")) {
                        params.put("userName", cpsp.getUserName());
                    }
                    if (jhParams.contains("userId")) {
                        params.put("userId", cpsp.getUserId());
                    }
                    if (jhParams.contains("appSign")) {
                        params.put("appSign", cpsp.getAppSign());
                    }
                    params.remove("jhParams");
                }
                if (ILoginService.getIntance().isUserLogin()) {
                    params.put("isLogin", "1");
                } else {
                    params.put("isLogin", "0");
                    if (params != null
                            && params.containsKey("needLogin")
                            && params.get("needLogin").equals(
                            "1")) {
                        // Login is started with the application context from AppSystem rather than
                        // with the caller's context.
                        LoginActivity.startLogin(AppSystem.getInstance().getContext());
                        return null;
                    }
                }
                Set<String> excludePath = new HashSet<String>();
                excludePath.add("serviceUrl");
                url = UriEncoder.appendParams(params, url, excludePath);
            }
        } else {
            // Empty URLs also reach this else. The inner test lets only non-empty tallelin URLs be
            // rewritten by GetWebUrl; everything else is returned unchanged.
            if (!TextUtils.isEmpty(url) && url.contains("state=tallelin")) {
                url = GetWebUrl.getUrl(context, "tallelin", url);
            }
        }
        return url;
    }

    /**
     * 拼接appId, account, userId, orgId, sessionId, changeOrg参数，需要时异步获取code
     *
     * @return 拼接结果及是否可直接加载
     */
    public static ReplaceTempObj replaceParamters(final Context context, String url, final IReplaceUrlResult callback) {
        // Runs the same branches as the String version, with two differences. A missing login
        // never discards the URL; it only clears canLoadUrl after starting login. The redirect
        // marker also starts an asynchronous code request. The caller should load getUrl() only
        // when isCanLoadUrl() is true, and when isGetCode() is true it should wait for
        // callback.success or callback.fail.
        String repUrl = url;
        if (repUrl.contains(originalStr)) {
            repUrl = repUrl.replace(originalStr, replaceStr);
        }
        // canLoadUrl starts true and is cleared only by a login start or a code request.
        final ReplaceTempObj obj = new ReplaceTempObj();
        obj.setUrl(repUrl);
        obj.setCanLoadUrl(true);
        if (!TextUtils.isEmpty(repUrl) && !repUrl.contains("state=tallelin")) {
            if (repUrl.toLowerCase().contains("jhparams=")) {
                Map<String, String> params = UrlResolution.URLRequest(repUrl);
                String orgId = AppSystem.getInstance().readXMLFromAssets(
                        "appId.xml", "orgId");
                String jhParams = params.get("jhParams");
                if (jhParams.contains("userId")) {
                    params.put("userId", ILoginService.getIntance()
                            .getLoginUserId());
                }
                if (jhParams.contains("appId")) {
                    params.put("appId", AppSystem.getInstance().getAppId());
                }
                if (jhParams.contains("orgId")) {
                    params.put("orgId", orgId);
                }
                if (jhParams.contains("changeOrg")) {
                    params.put("changeOrg", orgId);
                }
                if (jhParams.contains("curChangeOrg")) {
                    params.put("curChangeOrg", orgId);
                }
                if (jhParams.contains("sessionId")) {
                    params.put("sessionId", ContextDTO.getCurrentSessionId());
                }
                if (jhParams.contains("account")) {
                    params.put("account", ContextDTO.getUserName());
                }
                // selectCityCode falls back to an empty string when LBSReflction has no cached
                // city.
                if (jhParams.contains("selectCityCode")) {
                    String code = "";
                    if (LBSReflction.getCacheCityInfo() != null) {
                        code = LBSReflction.getCacheCityInfo().getCode();
                    }
                    params.put("selectCityCode", code);
                }

                if (jhParams.contains("appName")) {
                    params.put("appName", AppSystem.getInstance().getAPPName());
                }
                params.remove("jhParams");
                // Unlike the String version, parameters are appended for logged-out users too,
                // with isLogin=0. needLogin=1 additionally opens login and marks the URL as not
                // loadable.
                if (ILoginService.getIntance().isUserLogin()) {
                    params.put("isLogin", "1");
                } else {
                    params.put("isLogin", "0");
                    if (params != null
                            && params.containsKey("needLogin")
                            && params.get("needLogin").equals(
                            "1")) {
                        LoginActivity.startLogin(context);
                        obj.setCanLoadUrl(false);
                    }
                }

                Set<String> excludePath = new HashSet<String>();
                excludePath.add("serviceUrl");
                repUrl = UriEncoder.appendParams(params, repUrl, excludePath);
            } else if (repUrl.startsWith(AddressConfig.getInstance().getAddress(
                    "BTPAddress"))
                    || isAppExampleHost(repUrl)) {
                Map<String, String> mapRequest = UrlResolution.URLRequest(repUrl);
                if (ILoginService.getIntance().isUserLogin()) {
                    if (mapRequest.keySet() != null
                            && mapRequest.keySet().size() > 0) {
                        boolean hasUserId = false;
                        boolean hasSessionId = false;
                        boolean hasChangeOrg = false;
                        for (String strRequestKey : mapRequest.keySet()) {
                            if (strRequestKey.equalsIgnoreCase("userId")) {
                                hasUserId = true;
                                continue;
                            } else if (strRequestKey.equalsIgnoreCase("sessionId")) {
                                hasSessionId = true;
                                continue;
                            } else if (strRequestKey.equalsIgnoreCase("changeOrg")) {
                                hasChangeOrg = true;
                                continue;
                            }
                        }
                        // 未加userId
                        if (!hasUserId) {
                            repUrl = repUrl
                                    + "&userId="
                                    + ILoginService.getIntance().getLoginUserId();
                            if (!hasUserId) {
                                hasUserId = true;
                            } else {
                                hasUserId = false;
                            }
                        }
                        // userId已加，未加sessionId
                        if (hasUserId && !hasSessionId) {
                            repUrl = repUrl
                                    + "&sessionId="
                                    + ContextDTO.getCurrentSessionId();
                        }
                        if (!hasChangeOrg) {
                            String orgId = AppSystem.getInstance()
                                    .readXMLFromAssets("appId.xml", "orgId");
                            repUrl = repUrl + "&changeOrg=" + orgId;
                        }
                    } else if (mapRequest.keySet() != null
                            && mapRequest.keySet().size() == 0) {
                        if (repUrl.endsWith("?")) {
                            repUrl = repUrl
                                    + "userId="
                                    + ILoginService.getIntance().getLoginUserId();
                        } else {
                            repUrl = repUrl
                                    + "?userId="
                                    + ILoginService.getIntance().getLoginUserId();
                        }
                        repUrl = repUrl
                                + "&sessionId="
                                + ContextDTO.getCurrentSessionId();
                        String orgId = AppSystem.getInstance()
                                .readXMLFromAssets("appId.xml", "orgId");
                        repUrl = repUrl + "&changeOrg=" + orgId;
                    }
                } else {
                    if (mapRequest.keySet() != null
                            && mapRequest.keySet().size() > 0) {
                        boolean hasChangeOrg = false;
                        for (String strRequestKey : mapRequest.keySet()) {
                            if (strRequestKey.equalsIgnoreCase("changeOrg")) {
                                hasChangeOrg = true;
                                continue;
                            }
                        }
                        if (!hasChangeOrg) {
                            String orgId = AppSystem.getInstance()
                                    .readXMLFromAssets("appId.xml", "orgId");
                            repUrl = repUrl + "&changeOrg=" + orgId;
                        }
                    } else if (mapRequest.keySet() != null
                            && mapRequest.keySet().size() == 0) {
                        String orgId = AppSystem.getInstance()
                                .readXMLFromAssets("appId.xml", "orgId");
                        if (repUrl.endsWith("?")) {
                            repUrl = repUrl + "changeOrg=" + orgId;
                        } else {
                            repUrl = repUrl + "?changeOrg=" + orgId;
                        }
                    }
                }
            } else if (repUrl.contains("jhCordova=1")) {
                // Same steps as the jhCordova branch of the String version, except that a needed
                // login only clears canLoadUrl and the rebuilt URL is still returned.
                Map<String, String> params = UrlResolution.URLRequest(repUrl);
                if (params.containsKey("jhParams")) {
                    CPlusLoginResultSharePreference cpsp = CPlusLoginResultSharePreference.getInstance(context);
                    String jhParams = params.get("jhParams");
                    if (jhParams.contains("deptName")) {
                        params.put("deptName", cpsp.getDEPT_NAME());
                    }
                    if (jhParams.contains("userName")) {
                        params.put("userName", cpsp.getUserName());
                    }
                    if (jhParams.contains("userId")) {
                        params.put("userId", cpsp.getUserId());
                    }
                    if (jhParams.contains("appSign")) {
                        params.put("appSign", cpsp.getAppSign());
                    }
                    params.remove("jhParams");
                }
                if (ILoginService.getIntance().isUserLogin()) {
                    params.put("isLogin", "1");
                } else {
                    params.put("isLogin", "0");
                    if (params != null
                            && params.containsKey("needLogin")
                            && params.get("needLogin").equals(
                            "1")) {
                        LoginActivity.startLogin(AppSystem.getInstance().getContext());
                        obj.setCanLoadUrl(false);
                    }
                }
                Set<String> excludePath = new HashSet<String>();
                excludePath.add("serviceUrl");
                repUrl = UriEncoder.appendParams(params, repUrl, excludePath);
            }
        }
        // This test runs after every branch, tallelin URLs included. Example:
        // base?state=STATE_JHChat_redirect&a=1 with code C reaches the callback as
        // base?&a=1&code=C, because only the marker text is removed.
        if (repUrl.contains(replaceStr)) { // 获取Code
            // The callback is built with the URL as it stands now and reads that URL back as
            // this.url once the code arrives.
            GetCodeManager.getCode(new ReplaceCallBack(repUrl) {
                @Override
                public void success(GetCodeResponseDTO obj) {
                    if (obj != null) {
                        String newLink = this.url.replace(replaceStr, "").replace(replaceStr, "");
                        final String lastLink = newLink + "&code=" + obj.getCode();
                        if (callback != null) {
                            callback.success(lastLink);
                        }
                    }
                }

                @Override
                public void fail(String errMsg) {
                    // The error message from GetCodeManager is not passed on, because
                    // callback.fail takes no arguments.
                    if (callback != null) {
                        callback.fail();
                    }
                }
            });
            // The URL must not be loaded yet; the usable link arrives only through
            // callback.success.
            obj.setGetCode(true);
            obj.setCanLoadUrl(false);

        }
        // Replaces the URL set at the start with the rewritten one, which still contains the
        // marker when a code was requested.
        obj.setUrl(repUrl);
        return obj;
    }


    /**
     * Matches the host case-insensitively: app.example and m.app.example match, but notapp.example
     * does not, because the suffix check needs the leading dot. A URL without a host returns
     * false.
     */
    private static boolean isAppExampleHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals("app.example") || host.endsWith(".app.example");
    }

    /**
     * Result of the callback version: the rewritten URL plus flags telling the caller whether it
     * may load the URL now and whether a code request is pending.
     */
    public static class ReplaceTempObj {
        private String url;
        private boolean isCanLoadUrl;
        private boolean isGetCode = false;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isCanLoadUrl() {
            return isCanLoadUrl;
        }

        public void setCanLoadUrl(boolean isCanLoadUrl) {
            this.isCanLoadUrl = isCanLoadUrl;
        }

        public boolean isGetCode() {
            return isGetCode;
        }

        public void setGetCode(boolean isGetCode) {
            this.isGetCode = isGetCode;
        }
    }

    /**
     * Base for GetCodeManager results whose methods do nothing by default. It keeps the URL it was
     * built with in url, so an overriding success can read it.
     */
    public static class ReplaceCallBack {
        String url;

        public ReplaceCallBack(String url) {
            this.url = url;
        }

        public void success(GetCodeResponseDTO obj) {
        }

        public void fail(String errMsg) {
        }
    }

}
