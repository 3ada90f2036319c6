package com.jh.component;

import android.app.Application;
import android.content.BroadcastReceiver;

import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.gold.blanceview.GoldChangedEvent;
import com.jh.eventControler.EventControler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import msgcenter.MessageCenterServer;
import testsupport.AppTestRunner;
import testsupport.Servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class ComponentJobsTest {

    private MessageCenterServer messageCenter;

    @Before
    public void start() throws Exception {
        // CoreStart starts the app before each test, and logout() in @After undoes the login.
        CoreStart.started();
    }

    @After
    public void stop() throws Exception {
        // Only the push test starts a message centre.
        if (messageCenter != null) {
            messageCenter.stop();
        }
        CoreStart.logout();
    }

    /** Start: each configure.xml component is flagged present and its AppInit has run on this Application. */
    @Test
    public void initAppRunsEachListedAppInit() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Components.hasComponent("share"));
        assertTrue(Components.hasComponent("news"));
        assertFalse(Components.hasComponent("nosuchcomponent"));
        assertEquals("com.jh.common.ShareApp", Configuration.getInstance(app).getComponentByName("share").getInitClass());
        boolean shareReceiver = false;
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            // With |=, the flag stays true once any registered receiver handles the action.
            shareReceiver |= wrapper.getIntentFilter().hasAction("com.jh.sharetoqq");
        }
        assertTrue("ShareApp.initApp registered its receiver", shareReceiver);
    }

    /** Service lookup: the class interfaceConfig.xml names (by type, through its factory), null when absent. */
    @Test
    public void getImplBuildsTheConfiguredClass() {
        ImplerControl control = ImplerControl.getInstance();
        // A null type takes the default entry. "OrderState" selects another class, and a type the
        // component does not list gives null.
        assertEquals("com.jh.common.GetView", control.getImpl("share", "IGetView", null).getClass().getName());
        assertEquals("com.jh.qgp.goodsmine.impl.GetViewImpl",
                control.getImpl("mypersonalpager", "IGetView", "OrderState").getClass().getName());
        assertNull(control.getImpl("share", "IGetView", "OrderState"));
        assertNull(control.getImpl("share", "INoSuchInterface", null));
        assertNull(control.getImpl("nosuchcomponent", "IGetView", null));
    }

    public static class GoldListener {
        /**
         * An AtomicInteger, because the bus may deliver on a thread other than the test's.
         */
        final AtomicInteger changes = new AtomicInteger();

        public void onEvent(GoldChangedEvent event) {
            changes.incrementAndGet();
        }
    }

    /**
     * Push: a packet of type FSP reaches the gold processor only for a listed Code (filter), and every
     * packet asking for it (reback 1) is answered with a receipt carrying its msgid and the user.
     */
    @Test
    public void pushedMessageReachesItsProcessor() throws Exception {
        // at its default port, which the app's own settings and the chat platform's start give the socket
        messageCenter = new MessageCenterServer();
        messageCenter.start();
        CoreStart.login("push-user");
        GoldListener listener = new GoldListener();
        EventControler.getDefault().register(listener);
        try {
            SocketApi.getInstance(AppSystem.getInstance().getContext()).openSocket(AppSystem.getInstance().getAppId());
            assertTrue(Servers.waitFor(() -> messageCenter.isLoggedIn("push-user"), 10000));

            // "Other" is not a listed Code, so the packet is receipted but must not reach the gold
            // listener.
            assertEquals(1, messageCenter.pushMessage("push-user", headers("m1"), "[[\"{\\\"Code\\\":\\\"Other\\\"}\"]]"));
            // Waiting for the receipt first means the zero check runs after the packet was
            // handled.
            assertTrue(Servers.waitFor(() -> receipts().size() == 1, 10000));
            assertEquals(0, listener.changes.get());

            messageCenter.pushMessage("push-user", headers("m2"), "[[\"{\\\"Code\\\":\\\"GoldCV\\\"}\"]]");
            assertTrue(Servers.waitFor(() -> listener.changes.get() == 1, 10000));
            assertTrue(Servers.waitFor(() -> receipts().size() == 2, 10000));
            List<Map<String, byte[]>> receipts = receipts();
            // The msgid is carried as the JSON array text, the same as it was sent in the headers.
            assertEquals("[\"m2\"]", new String(receipts.get(1).get("msgid"), StandardCharsets.UTF_8));
            assertEquals("push-user", new String(receipts.get(1).get("fromuid"), StandardCharsets.UTF_8));
        } finally {
            // The bus is shared and static, so the listener is removed even when an assertion
            // fails.
            EventControler.getDefault().unregister(listener);
        }
    }

    /** The receipts the message centre got (packets with a msgid; other components send their own packets too). */
    private List<Map<String, byte[]>> receipts() {
        List<Map<String, byte[]>> receipts = new java.util.ArrayList<>();
        for (Map<String, byte[]> packet : messageCenter.getReceivedPackets()) {
            if (packet.get("msgid") != null) {
                receipts.add(packet);
            }
        }
        return receipts;
    }

    private static Map<String, String> headers(String msgId) {
        return Servers.headers("xns", "XNS_CLIENT_MSG",
                "cmd", "PUBLIC_MSG",
                "msgtype", "FSP",
                "msgid", "[\"" + msgId + "\"]",
                "appid", AppSystem.getInstance().getAppId(),
                "reback", "1");
    }
}
