package com.ixririo.publiccomponent.init;

import android.content.Context;

import com.ixririo.publiccomponent.db.DownloadDataObserver;
import com.ixririo.publiccomponent.pay.control.PayManager;
import com.ixririo.publiccomponent.usermanage.UserManager;

/** Reloads what the story modules keep per user when the user signs in or out. */
public class MVPAPPInit {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final MVPAPPInit instance = new MVPAPPInit();

    public static MVPAPPInit getInstance() {
        return instance;
    }

    /**
     * Sign-in and sign-out do the same work: user info, download states and pay cache are all
     * reread for whoever is now signed in.
     */
    private void reload(Context context) {
        UserManager.getInstance().initUserInfoFromLocal();
        DownloadDataObserver.getInst(context).loadDBdata();
        PayManager.getInstance().refreshCache();
    }

    public void onLogin(Context context) {
        reload(context);
    }

    public void onLoginOut(Context context) {
        reload(context);
    }
}
