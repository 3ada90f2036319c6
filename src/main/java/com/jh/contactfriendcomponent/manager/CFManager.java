/*
 * Entry point other components reach through ICFManager for friend features: one shared instance
 * opens the visibility-settings page, opens the friend-notice list, or builds a
 * VisitorContactView.
 */
package com.jh.contactfriendcomponent.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jh.contactfriendcomponent.ui.FriendsNoticeListActivity;
import com.jh.contactfriendcomponent.ui.VisibleSettingActivity;
import com.jh.contactfriendcomponent.ui.view.VisitorContactView;
import com.jh.contactfriendcomponentinterface.ICFManager;
import com.jh.contactfriendcomponentinterface.IaddView;

public class CFManager implements ICFManager {
    public static CFManager instance = null;

    /**
     * Created on first call; the second null check inside the class lock keeps two threads that
     * both saw null from each building an instance.
     */
    public static CFManager getInstance() {
        if (instance == null) {
            synchronized (CFManager.class) {
                if (instance == null) {
                    instance = new CFManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void setMyselfInfoVisible(Context context) {
        Intent intent = new Intent(context, VisibleSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void addFriend(Context context) {
        Intent intent = new Intent(context, FriendsNoticeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View getVisitorContactView(Context context, IaddView iaddView) {
        // Each call builds a new view bound to the caller's IaddView.
        VisitorContactView view = new VisitorContactView(context,iaddView);
        return view;

    }

}
