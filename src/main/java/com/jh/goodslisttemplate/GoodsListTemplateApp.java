/*
 * Component initializer that registers itself with EventControler when the app starts. On a
 * TerminateEvent it detaches the observer held by the shared TemplateParseXmlUtils instance.
 */
package com.jh.goodslisttemplate;

import android.app.Application;

import com.jh.common.application.TerminateEvent;
import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;

public class GoodsListTemplateApp implements AppInit {

    public GoodsListTemplateApp() {
    }

    @Override
    public void initApp(Application application, String config) {
        EventControler.getDefault().register(this);
    }

    public void onEventMainThread(TerminateEvent event) {
        TemplateParseXmlUtils.getInstance().detachObserver();
    }
}
