package com.jh.templateinterface.reflect;

import android.app.Activity;
import android.content.Intent;

import com.jh.app.CoreStart;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import testsupport.AppTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class JHWebReflectionTest {

    /** The web page opens through the "jhweb" component's screen, carrying the page's address and title. */
    @Test
    public void startJHWebviewOpensTheWebScreen() throws Exception {
        CoreStart.started();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The target screen is reached through reflection, so it is checked by class name below.
        JHWebReflection.startJHWebview(activity, new JHWebViewData("http://127.0.0.1:18080/page", "Page"));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jh.jhwebview.activity.JHWebViewActivity", started.getComponent().getClassName());
        // The PASSDATA extra must carry both the address and the title, unchanged.
        JHWebViewData data = (JHWebViewData) started.getSerializableExtra(JHWebviewConstants.PASSDATA);
        assertEquals("http://127.0.0.1:18080/page", data.getUrl());
        assertEquals("Page", data.getTitle());
    }
}
