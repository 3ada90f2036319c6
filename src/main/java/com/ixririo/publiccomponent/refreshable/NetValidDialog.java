package com.ixririo.publiccomponent.refreshable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.ixririo.publiccomponent.util.NetworkUtils;

/**
 * Checks the network before a download: on Wi-Fi it goes on at once; on mobile data the user is
 * asked first; without a network it stops with a message. The answer names the request by key.
 */
public class NetValidDialog {
    public interface NetValid {
        void netValid(String key, boolean successed);
    }

    /**
     * Calls back once: right away when there is no network or on Wi-Fi, otherwise when a dialog
     * button is pressed.
     */
    public static void netValid(Context context, final String key, final NetValid callback) {
        // Checked first, so with no network the answer is false without asking the user.
        if (!NetworkUtils.isNetworkAvaliable(context)) {
            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            callback.netValid(key, false);
            return;
        }
        if (NetworkUtils.isWifi(context)) {
            callback.netValid(key, true);
            return;
        }
        // On mobile data the user's button decides. The key is passed back unchanged so one
        // callback can tell requests apart.
        new AlertDialog.Builder(context).setMessage("当前不是Wi-Fi网络，继续将使用移动数据流量，是否继续？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.netValid(key, true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.netValid(key, false);
                    }
                }).show();
    }
}
