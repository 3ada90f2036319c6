/*
 * Contract with paired calls that register and unregister a broadcast receiver against a Context.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;

/**
 * 注册广播时
 */
public interface IOAMessageInfoManager {

    public static final  String InterfaceName = "IOAMessageInfoManager";
    public void registerReceiver(Context context);
    public void unregisterReceiver(Context context);

}
