/*
 * Downloads and installs a new app version, preferring a patch over the full APK when possible.
 * `update` downloads the full APK if no patch URL is set. Otherwise it first checks that the
 * installed APK matches the old MD5 and, if so, downloads the patch through `UpdateListener`.
 * `patch` rebuilds the new APK from the installed one, and `patchResult` installs it only if its
 * MD5 matches. Every patch failure clears the patch URL and calls `update` again, which then takes
 * the full-APK path. Because the URL is already null, that retry cannot loop.
 */
package com.jh.common.update.service;

import android.content.Context;
import android.os.Environment;

import com.cundong.utils.PatchUtils;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.AppInstallUtil;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.NotifyDownLoadService;

import java.io.File;

public class UpdateUtil {
    public static final int WHAT_SUCCESS = 1;
    public static final int WHAT_FAIL_OLD_MD5 = -1;
    public static final int WHAT_FAIL_GEN_MD5 = -2;
    public static final int WHAT_FAIL_PATCH = -3;
    public static final int WHAT_FAIL_GET_SOURCE = -4;
    public static final int WHAT_FAIL_UNKNOWN = -5;
    public static final String packageName = "com.jh.APP2c0024a16c4248ceb9ee006a002c2184.appcustom";

    public static void finishDownLoad(Context context, String saveLocation) {
        String saveLocationTrue;
        File install;
        saveLocationTrue = saveLocation.replace("file:///", "/");
        install = new File(saveLocationTrue);
        if (install.exists() && install.length() > 0) {
            AppInstallUtil.installApp(context, saveLocationTrue);
        }
    }

    public static void update(Context context, UpdateReponse reponse,
                              DownloadListener downAppListener) {
        NotifyDownLoadService downloadServiceNotifyNotice = new NotifyDownLoadService();
        // A null or empty patch URL selects the full download.
        if (reponse.getPatchDownLoadUrl() == null || "".equals(reponse.getPatchDownLoadUrl())) {
            String downloadUrl = reponse.getDownLoadUrl();
            // The file name combines the app label, the new version, and the MD5 of the full-APK
            // URL, so each target release gets its own file name.
            String saveLocation = Environment.getExternalStorageDirectory() + "//JHDownLoad//"
                    + context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()
                    + reponse.getNewVersion() + "_" + Md5Util.getMD5Str(reponse.getDownLoadUrl()) + "_notice.apk";
            downloadServiceNotifyNotice.downNotifyTask(context, downloadUrl, saveLocation, downAppListener, null);
        } else {
            try {
                // A patch only applies to the exact APK it was made from, so the installed APK's
                // MD5 must equal the response's old-app MD5.
                if (SignUtils.checkMd5(ApkUtils.getSourceApkPath(context, AppSystem.getInstance().getPackageName()), reponse.getOldAppMd5())) {
                    String downloadUrl = reponse.getPatchDownLoadUrl();
                    String saveLocation = Environment.getExternalStorageDirectory() + "/JHDownLoad/"
                            + context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()
                            + reponse.getNewVersion() + "_" + Md5Util.getMD5Str(reponse.getDownLoadUrl()) + "_notice.patch";
                    downloadServiceNotifyNotice.downNotifyTask(context,
                            downloadUrl,
                            saveLocation,
                            UpdateListener.getDownPathListener(context, reponse,
                                    UpdateListener.getDownLoadListener(context, reponse, downAppListener)), null);
                } else {
                    // MD5 mismatch: the URL is cleared so the recursive call downloads the full
                    // APK.
                    reponse.setPatchDownLoadUrl(null);
                    update(context, reponse, downAppListener);
                }
            } catch (RuntimeException e) {
                // Any runtime failure while checking or starting the patch download also falls
                // back to the full APK.
                reponse.setPatchDownLoadUrl(null);
                update(context, reponse, downAppListener);
            }
        }
    }

    /**
     * A `result` of 0 counts as a successful patch. The merged APK must also match the new-app MD5
     * before it is installed.
     */
    private static void patchResult(Context context, UpdateReponse reponse, String saveLocation,
                                    int result) {
        try {
            if (result == 0) {
                if (SignUtils.checkMd5(saveLocation, reponse.getNewAppMd5())) {
                    finishDownLoad(context, saveLocation);
                } else {
                    reponse.setPatchDownLoadUrl(null);
                    // The full download uses a listener from `UpdateListener` rather than the
                    // caller's listener, because none is passed in here.
                    update(context, reponse, UpdateListener.getDownAppListener(context, reponse));//下载全量包
                }
            } else {
                reponse.setPatchDownLoadUrl(null);
                update(context, reponse, UpdateListener.getDownAppListener(context, reponse));
            }
        } catch (RuntimeException e) {
            reponse.setPatchDownLoadUrl(null);
            update(context, reponse, UpdateListener.getDownAppListener(context, reponse));
        }
    }

    protected static void patch(Context context, UpdateReponse reponse, String saveLocation) {
        // The merged APK goes to the full-download file name, so later steps find it at the same
        // path.
        String saveLocationFull = Environment.getExternalStorageDirectory() + "/JHDownLoad/"
                + context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()
                + reponse.getNewVersion() + "_" + Md5Util.getMD5Str(reponse.getDownLoadUrl()) + "_notice.apk";
        // Arguments are the installed APK, the output APK, and the downloaded patch, in that
        // order.
        int result = PatchUtils.patch(ApkUtils.getSourceApkPath(context, AppSystem.getInstance().getPackageName()), saveLocationFull, saveLocation);
        patchResult(context, reponse, saveLocationFull, result);
    }
}
