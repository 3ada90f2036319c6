/*
 * Wires this component into app startup: initApp registers a global download listener, registers
 * this object as the login callback, and loads stored user info, while login and logout pass the
 * change on to MVPAPPInit.
 */
package com.ixririo.publiccomponent;

import android.app.Application;
import android.content.Context;

import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.AppInit;
import com.ixririo.publiccomponent.filetransfer.DownloadInfoReceiver;
import com.ixririo.publiccomponent.init.MVPAPPInit;
import com.ixririo.publiccomponent.usermanage.UserManager;

public class MVPPublicComponentApp implements AppInit, LoginCallback{

    /**
     * Set in initApp; login and logout hand it on, so they rely on initApp having run first.
     */
    private Context context;

    @Override
    public void initApp(Application application, String config) {
        this.context = application;

        // 注册全局下载监听
        DownloadInfoReceiver.getInstance(application).registerGlobalDownLoadListener();

        // 初始化登录访问
        LoginReceiver.registerCallBack(application, this);

        // 读取用户信息
        UserManager.getInstance().initUserInfoFromLocal();
    }

    @Override
    public void logout(String userId) {
        MVPAPPInit.getInstance().onLoginOut(context);
    }

    @Override
    public void login(String userId, boolean isAnon) {
        // Anonymous logins do nothing here; only a non-anonymous login triggers onLogin.
        if (!isAnon) {
            MVPAPPInit.getInstance().onLogin(context);
        }
    }
}
