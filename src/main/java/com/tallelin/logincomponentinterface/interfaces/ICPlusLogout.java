/*
 * Declares a logout call and a call that opens the login screen, each given a Context.
 */
package com.tallelin.logincomponentinterface.interfaces;

import android.content.Context;

public interface ICPlusLogout {
    public static final String InterfaceName =  "ICPlusLogout";
    public void cplusLogout(Context context);

    /**
     * 唤起登录界面
     */
    public void startCplusLogin(Context contexts);
}
