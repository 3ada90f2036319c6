package com.jh.mypersonalpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.mypersonalpager.DependencyManage.MyOrderReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.gold.StoreRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class PersonalMenuTest {

    private static JHWebViewData page(Intent intent) {
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            if (value instanceof JHWebViewData) {
                return (JHWebViewData) value;
            }
        }
        return null;
    }

    /** Job "personal-page menu actions": "my orders" asks a logged-out user to log in, else opens the user's order page. */
    @Test
    public void myOrdersNeedsLoginThenOpensTheOrderPage() throws Exception {
        Servers.freshStore();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferencesUtil.getInstance().saveLoginTag(false);
        new MyOrderReflection().toMyOrder(host);
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        StoreRows.login("u1");
        new MyOrderReflection().toMyOrder(host);
        Intent web = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(web);
        JHWebViewData data = page(web);
        assertNotNull(data);
        assertTrue(data.getUrl(), data.getUrl().startsWith("http://127.0.0.1:" + server.StandInServer.port() + "/Mobile/MyOrderList?user=u1&userId=u1"));
        assertTrue(data.getUrl().endsWith("&esAppId=" + AppSystem.getInstance().getAppId()));
    }
}
