/*
 * On application start, has StartUpConfigLoader parse the startUp.xml configuration for the start
 * page.
 */
package com.jh.startpage;

import android.app.Application;

import com.jh.component.AppInit;
import com.jh.startpage.analytical.StartUpConfigLoader;

public class StartpageApp implements AppInit {

    @Override
    public void initApp(Application app, String appId) {
//      配置元素的加载
        StartUpConfigLoader configLoader = StartUpConfigLoader.newInstance();
        configLoader.pase(app, "startUp.xml");
    }
}
