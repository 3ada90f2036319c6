package com.jh.placerTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jh.app.CoreStart;
import com.jh.common.login.LoginActivity;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.placerTemplate.util.JHMenuItemClickImpl;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MenuItemClickTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        CoreStart.started();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a "sign" function item, runs it through JHMenuItemClickImpl on the host activity and
     * returns the intent the host started. The assert fails the test when the click is not
     * handled.
     */
    private Intent tapSign() {
        JHMenuItem item = new JHMenuItem();
        item.setId("m_sign");
        item.setName("Sign");
        item.setType("function");
        item.setBusiness("sign");
        item.setHascontent("1");
        item.setMoreentry("0");
        item.setURL("http://127.0.0.1:18080/sign/index?from=menu");
        ClickEvent event = new ClickEvent("", 0);
        // The host must be the click's context, because the started intent is read back from the
        // host's shadow.
        event.setContext(host);
        event.setObject(item);
        assertTrue(new JHMenuItemClickImpl().executeClickEvent(event));
        return Shadows.shadowOf(host).getNextStartedActivity();
    }

    /** Job "run a menu item's action": a sign item opens its page with the user's account, session and org. */
    @Test
    public void signItemOpensItsPageWithTheLogin() throws Exception {
        CoreStart.login("u1");
        Intent page = tapSign();
        assertEquals(JHWebViewActivity.class.getName(), page.getComponent().getClassName());
        JHWebViewData data = (JHWebViewData) page.getSerializableExtra(JHWebviewConstants.PASSDATA);
        // The item's own query is kept, and account, userId, sessionId and changeOrg are appended,
        // each followed by "&". The session id is empty after CoreStart.login here.
        assertEquals("http://127.0.0.1:18080/sign/index?from=menu&account=u1&userId=u1&sessionId=&changeOrg="
                + "00000000-0000-0000-0000-000000000002&", data.getUrl());
        assertEquals("Sign", data.getTitle());
    }

    /** Logged out, the same item asks for the login first. */
    @Test
    public void signItemLoggedOutAsksLogin() throws Exception {
        // Same item, signed out: the host starts LoginActivity instead of the page.
        CoreStart.logout();
        assertEquals(LoginActivity.class.getName(), tapSign().getComponent().getClassName());
    }
}
