/*
 * Startup hook that creates a ContactEventManager and registers it with the default
 * EventControler, so that it receives the events posted there.
 */
package com.jh.settingcomponent;

import android.app.Application;

import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.settingcomponent.contact.ContactEventManager;

public class SettingApp implements AppInit {
    @Override
    public void initApp(Application app, String isService) {
        ContactEventManager contactEventManager = new ContactEventManager();
        EventControler.getDefault().register(contactEventManager);
    }
}
