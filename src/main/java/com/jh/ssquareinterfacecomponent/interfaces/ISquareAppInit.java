/*
 * Contract for a square component that lets the host set its theme, chat navigation and user info
 * and clear list refresh state. InterfaceName is the key used to look up an implementation.
 */
package com.jh.ssquareinterfacecomponent.interfaces;

import android.content.Context;

import com.jh.ssquareinterfacecomponent.callback.IGetTheme;
import com.jh.ssquareinterfacecomponent.callback.IGotoChat;

public interface ISquareAppInit {

    public static final String InterfaceName = "ISquareAppInit";

    public void setThemeSet(IGetTheme theme);

    void clearListFreshStatus(Context context);

    void setGotoChat(IGotoChat igoto);

    /**
     * 设置用户信息
     */
    void setUserInfo(String userId, String userName, String userIconId);

}
