/*
 * Builds service URLs from configured base addresses and fetches the app's layout and menu info
 * from the server. getAppLayoutMenuInfo sends the app, layout and approval details and compares
 * the server's layout version with the stored one. It then starts a download for each file URL in
 * the reply, saving into the *_old.xml files of the app's files directory. A static counter shared
 * by the download callbacks posts one OnLayoutAndMenuEvent, carrying the new version and the
 * caller's flag, once the number of successes reaches the number of URLs; EventReceiveController
 * handles that event.
 */
package com.jh.placerTemplate.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.eventControler.EventControler;
import com.jh.net.JHHttpClient;
import com.jh.net.JHNetIOException;
import com.jh.net.JHUnsupportedEncodingException;
import com.jh.net.NoNetWorkException;
import com.jh.placerTemplate.model.BacLayoutMenu;
import com.jh.templateinterface.event.OnLayoutAndMenuEvent;
import com.jh.util.GsonUtil;

/**
 * 请求data 数据
 */
public class HttpRequestUtil {

    /**
     * The path is appended with no separator, so the configured base address has to supply any
     * trailing slash.
     */
    public static String GetLayoutMenu() {
        String serverUrl = AddressConfig.getInstance()
                .getAddress("BACAddressCustom");
        String servicePath = "Pelmedor.AMP.BAC.BP.CreateTemplateAPKBP.svc/GetAppLayoutMenuInfo";
        serverUrl += servicePath;
        return serverUrl;
    }

    public static String GetESNetList() {
        String serverUrl = AddressConfig.getInstance().getAddress("ZPH");
        String servicePath = "Pelmedor.AMP.ZPH.SV.ActivitySV.svc/GetActivityList";
        serverUrl += servicePath;
        return serverUrl;
    }

    /**
     * Passes false, so the final event asks for a layout update rather than only recording that a
     * layout exists.
     */
    public static void getAppLayoutMenuInfo() {
        getAppLayoutMenuInfo(false);
    }

    /**
     * Shared by all three download callbacks and by every call. It is reset to 0 just before each
     * request, and each successful download adds one.
     */
    private static int successCount = 0;

    public static void getAppLayoutMenuInfo(final Boolean isFlag) {
        JHHttpClient client;
        final String versionLayout;
        // Expected number of download successes. It counts the menu, layout and two-stage
        // column layout URLs that the server sends.
        int size = 2;
        // If package info cannot be read, info stays null and appVersion falls back to 1 below.
        PackageManager manager = AppSystem.getInstance().getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(AppSystem.getInstance().getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            client = ContextDTO.getWebClient();
            JsonObject requestObj = new JsonObject();
            int appVersion = 1;
            if (info != null)
                appVersion = info.versionCode;
            // appVersion is the package versionCode, while layoutVersion and approvalFlag come
            // from stored preferences, so the server sees what the device last installed.
            requestObj.addProperty("packageId", 1);
            requestObj.addProperty("appVersion", appVersion);
            requestObj.addProperty("appId", AppSystem.getInstance().getAppId$());
            requestObj.addProperty("layoutVersion", SharedPreferencesUtil.getInstance().getLayoutVersion());
            requestObj.addProperty("approvalFlag", SharedPreferencesUtil.getInstance().getApprovalFlag());
            successCount = 0;
            // requestGzip returns the response body directly, so this call waits for the server
            // before any download starts.
            String message = client.requestGzip(GetLayoutMenu(),
                    requestObj.toString());
            BacLayoutMenu data = GsonUtil.parseMessage(
                    message, BacLayoutMenu.class);
            // 三个文件都要下载时需等三次成功
            if (data != null)
                size = (data.getAndroidMenuUrl() != null ? 1 : 0) + (data.getLayoutUrl() != null ? 1 : 0)
                        + (data.getColumnLayoutUrl() != null ? 1 : 0);
            // Example: with menu and layout URLs present and a null column URL, size is 2, so the
            // event is posted on the second success.
            if (data != null) {
                String versionCode = SharedPreferencesUtil.getInstance().getLayoutVersion();
                // The skip check runs only when both versions are non-empty, and an unparsable
                // version counts as 0. Stored 5, server 5 and approval flag "1" return with no
                // download; the same versions with flag "0" download again, as does server 6.
                if (!TextUtils.isEmpty(versionCode) && !TextUtils.isEmpty(data.getLayoutVersion())) {

                    int oldLayoutVersion = 0;
                    try {
                        oldLayoutVersion = Integer.valueOf(versionCode);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    int newLayoutVersion = 0;
                    try {
                        newLayoutVersion = Integer.valueOf(data.getLayoutVersion());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (oldLayoutVersion >= newLayoutVersion
                            && "1".equalsIgnoreCase(SharedPreferencesUtil.getInstance().getApprovalFlag())) {
                        return;
                    }
                }

                // Captured as final so each callback can put it in the event.
                // EventReceiveController uses it for the versioned file names and the stored
                // layout version.
                versionLayout = data.getLayoutVersion();
                // When a URL is absent its download never runs, and size does not count it.
                if (data.getAndroidMenuUrl() != null) {
                    // Each task copies size into its own final local because the anonymous
                    // listener can only read effectively final values.
                    final int finalSize = size;
                    DownloadService.getInstance().executeAdvanceDownloadTask(
                            data.getAndroidMenuUrl(),
                            AppSystem.getInstance().getContext()
                                    .getFilesDir() + "/menuUrl_old.xml",
                            new DownloadListener() {

                                @Override
                                public void setDownloadedSize(float downloadedSize) {

                                }

                                @Override
                                public void setDownAllSize(float downLoadAllSize) {

                                }

                                @Override
                                public void success(String srcUrl,
                                                    String saveLocation) {
                                    // Whichever callback brings the count to finalSize posts the
                                    // event, so download order does not matter. A failed download
                                    // adds nothing, and the event is then not posted for that
                                    // round.
                                    ++successCount;
                                    if (successCount == finalSize) {
                                        OnLayoutAndMenuEvent oAME = new OnLayoutAndMenuEvent(
                                                "", 0);
                                        oAME.setFlag(isFlag);
                                        oAME.setVersion(versionLayout);
                                        EventControler.getDefault().post(oAME);
                                    }
                                }

                                @Override
                                public void failed(String srcUrl,Exception e) {
                                }
                            });
                }
                // This uses the same listener as the menu download; only the target file,
                // layoutUrl_old.xml, differs.
                if (data.getLayoutUrl() != null) {
                    final int finalSize = size;
                    DownloadService.getInstance().executeAdvanceDownloadTask(
                            data.getLayoutUrl(),
                            AppSystem.getInstance().getContext()
                                    .getFilesDir() + "/layoutUrl_old.xml",
                            new DownloadListener() {

                                @Override
                                public void setDownloadedSize(float downloadedSize) {

                                }

                                @Override
                                public void setDownAllSize(float downLoadAllSize) {

                                }

                                @Override
                                public void success(String srcUrl,
                                                    String saveLocation) {
                                    ++successCount;
                                    if (successCount == finalSize) {
                                        OnLayoutAndMenuEvent oAME = new OnLayoutAndMenuEvent(
                                                "", 0);
                                        oAME.setFlag(isFlag);
                                        oAME.setVersion(versionLayout);
                                        EventControler.getDefault().post(oAME);
                                    }
                                }

                                @Override
                                public void failed(String srcUrl,Exception e) {

                                }
                            });
                }
                // The column layout goes to Layout_two_stage_old.xml, the name
                // EventReceiveController copies to Layout_two_stage_ plus the version.
                if (data.getColumnLayoutUrl() != null) {
                    final int finalSize = size;
                    DownloadService.getInstance().executeAdvanceDownloadTask(
                            data.getColumnLayoutUrl(),
                            AppSystem.getInstance().getContext()
                                    .getFilesDir() + "/Layout_two_stage_old.xml",
                            new DownloadListener() {

                                @Override
                                public void setDownloadedSize(float downloadedSize) {

                                }

                                @Override
                                public void setDownAllSize(float downLoadAllSize) {

                                }

                                @Override
                                public void success(String srcUrl,
                                                    String saveLocation) {
                                    ++successCount;
                                    if (successCount == finalSize) {
                                        OnLayoutAndMenuEvent oAME = new OnLayoutAndMenuEvent(
                                                "", 0);
                                        oAME.setFlag(isFlag);
                                        oAME.setVersion(versionLayout);
                                        EventControler.getDefault().post(oAME);
                                    }
                                }

                                @Override
                                public void failed(String srcUrl,Exception e) {

                                }
                            });
                }
            }

        } catch (JHNetIOException e) {

            // A failed request lands here before any download starts, so no event follows.
            e.printStackTrace();
        } catch (JHUnsupportedEncodingException e) {

            e.printStackTrace();
        } catch (ContextDTO.UnInitiateException e) {

            e.printStackTrace();
        } catch (JHHttpClient.ResponseErrorException e) {

            e.printStackTrace();
        } catch (NoNetWorkException e) {

            e.printStackTrace();
        }
    }

}
