/*
 * Listens for the package-scoped OA notice broadcast and opens the URL it carries in the in-app
 * web view. getInstance lazily creates one shared receiver. Callers must call registerReceiver
 * before broadcasts can arrive, and must call unregisterReceiver with the same Context to stop
 * them.
 */
package com.jh.jhwebview.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.jhwebview.impl.StartJHWeActivityImpl;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * 接收oa消息action
 *
 */
public class OAMessageReceiver extends BroadcastReceiver{
    private static OAMessageReceiver mvpReceiver;

    private OAMessageReceiver(){

    }
    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();

        // The expected action is rebuilt from the receiving context's package name and compared
        // case-insensitively. Broadcasts with any other action are ignored.
        if(action.equalsIgnoreCase(context.getPackageName() + OAMessageHandler.OANOTICEACTION)){
            String url = intent.getStringExtra(OAMessageHandler.OANOTICEInfo);
            // A null or empty URL opens nothing.
            if(!TextUtils.isEmpty(url)){
                JHWebViewData jhWebViewData = new JHWebViewData();
                jhWebViewData.setUrl(url);
                new StartJHWeActivityImpl().startJHWebViewActivity(context,jhWebViewData,false);
            }
        }
    }
    /**
     * Returns the same object on every call, so registerReceiver and unregisterReceiver act on one
     * receiver.
     */
    public static OAMessageReceiver getInstance(){
        if(mvpReceiver == null){
            mvpReceiver = new  OAMessageReceiver();
        }
        return mvpReceiver;
    }

    public void registerReceiver(Context context){
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppSystem.getInstance().getPackageName() + OAMessageHandler.OANOTICEACTION);
        // From Android 13 on, a runtime receiver must declare its export state; it is kept not
        // exported because the broadcast is package-local. Before that, the app's own signature
        // permission keeps other apps' broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter,
                    context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }
    /**
     * Android throws IllegalArgumentException if this receiver is not registered on that context.
     */
    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(this);
    }

}
