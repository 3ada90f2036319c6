package com.jh.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.pelmedor.gold.StoreRows;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.customerservicecomponentinterface.ICSManager;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.activity.ContactDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class CustomerServiceChatTest {

    private Store store;
    private Activity host;
    private ICSManager manager;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        StoreRows.login("u1");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        manager = (ICSManager) ImplerControl.getInstance().getImpl("customerService", "ICSManager", null);
    }

    /** Job "chat with the app's customer service": the server assigns an agent of the scene and the chat opens with it. */
    @Test
    public void assignedAgentOpensTheChat() throws Exception {
        StoreRows.put(store, "serviceUsers", "{AppId:'" + AppSystem.getInstance().getAppId()
                + "',SceneId:'after-sale',SceneName:'After sale',UserId:'agent7',UserName:'Alice',WelcomeString:'How can I help?'}");

        manager.startServiceActivity(host, null, "after-sale");
        Servers.waitFor(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null, 10000);
        Intent chat = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), chat.getComponent().getClassName());
        ContactDTO contact = (ContactDTO) chat.getSerializableExtra("ContactDTO");
        assertEquals("Alice", contact.getName());
        assertEquals("agent7", contact.getUserid());
        assertEquals("How can I help?", chat.getStringExtra("welcome_string"));
    }

    /** No agent for the scene and no earlier chat: only "busy"; logged out: the login screen. */
    @Test
    public void noAgentSaysBusyAndLoggedOutAsksLogin() throws Exception {
        manager.startServiceActivity(host, null, "after-sale");
        Servers.waitFor(() -> "客服正忙，请稍候再试！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("客服正忙，请稍候再试！", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());

        SharedPreferencesUtil.getInstance().saveLoginTag(false);
        manager.startServiceActivity(host, null, "after-sale");
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
