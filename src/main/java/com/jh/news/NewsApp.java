/*
 * Startup hook run through AppInit.initApp. It registers event handlers with EventControler, sets
 * up a local login-broadcast receiver on a background thread, marks the app type, and records a
 * startup timestamp. initApp stores the Application in the instance field mContext. getInstance
 * lazily creates a separate shared NewsApp, whose mContext stays null unless initApp is called on
 * that same object.
 */
package com.jh.news;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.settingcomponent.contact.ContactEventManager;
import com.jh.common.login.ILoginService;
import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.news.com.receiver.LogoutReceiver;
import com.jh.news.msg2center.MessageCenterReceiver;
import com.jh.news.v4.newui.CustomShared;
import com.jh.publicshareinterface.model.Apptype;
import com.template.TemplateInterfaceControler;

public class NewsApp implements AppInit {

    @Override
    public void initApp(Application aplication, String processName) {
        EventControler.getDefault().register(new TemplateInterfaceControler());
        EventControler.getDefault().register(new ContactEventManager());
        mContext = aplication;
        // Copied to a final local so the anonymous thread below can capture it.
        final Application application = aplication;
        // This filter is built but never registered; only loginFilter below is used.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jh.login.broadcast");


        //注册登录广播
        final IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.jh.login.broadcast");
        // The receiver registration and the login-user lookup run on a new thread, so initApp
        // returns without waiting. The receiver may not be registered yet when initApp returns.
        new Thread() {
            @Override
            public void run() {
                LogoutReceiver receiver = new LogoutReceiver(application);
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(application);
                manager.registerReceiver(receiver, loginFilter);

                ILoginService.getIntance().getLoginUserId();

            }
        }.start();


        Apptype.setApptype(1);
        // Saves the current time in milliseconds under the key "toastnewsdialog" on every startup.
        CustomShared.getIntance(mContext).saveLong("toastnewsdialog", System.currentTimeMillis());

        EventControler.getDefault().register(new MessageCenterReceiver());
    }


    private static NewsApp mInstance = null;
    private Context mContext;

    /**
     * 单例
     *
     * @return
     */
    public static NewsApp getInstance() {
        // Created on the first call, and the same object is returned afterwards.
        if (mInstance == null) {
            mInstance = new NewsApp();
        }

        return mInstance;
    }
}
