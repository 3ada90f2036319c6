package com.jh.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.pelmedor.commonlib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

import msgcenter.MessageCenterServer;
import testsupport.AppTestRunner;
import testsupport.Servers;

/** Jobs: the live push connection to the message centre, and the socket packets handed on (forced offline, a new version). */
@RunWith(AppTestRunner.class)
public class CommonPushTest extends CommonTestBase {

    private final MessageCenterServer centre = new MessageCenterServer();
    private SocketApi socket;

    @Before
    public void connect() throws Exception {
        appStarted();
        // Port 0 lets the server choose a free port. It must be set on the socket before
        // initSocket.
        int port = centre.start(0);
        socket = SocketApi.newInstance(app);
        socket.setMessageCenterPort(port);
        socket.initSocket(appId(), "user-push");
    }

    @After
    public void disconnect() throws Exception {
        // The socket is closed and its instance removed before the server stops, so each test gets
        // a new SocketApi.
        socket.closeSocket();
        SocketApi.removeInstance(socket);
        centre.stop();
    }

    @Test
    public void socketLogsTheUserInAtTheMessageCentre() throws Exception {
        assertTrue(Servers.waitFor(() -> centre.isLoggedIn("user-push"), 10000));
    }

    @Test
    public void forcedOfflinePacketCallsTheRepeatLoginCallback() throws Exception {
        boolean[] offline = {false};
        socket.setCallBack(() -> offline[0] = true);
        // The packet is pushed only once the user is logged in at the centre, or it would have no
        // client to reach.
        assertTrue(Servers.waitFor(() -> centre.isLoggedIn("user-push"), 10000));
        // This router packet with ret 2 is what the socket treats as forced offline.
        Map<String, String> headers = Servers.headers("xns", "XNS_ROUTER",
                "cmd", "REGISTER_CLIENT",
                "ret", "2");
        centre.pushMessage("user-push", headers, "");
        assertTrue(Servers.waitFor(() -> offline[0], 10000));
    }

    /** A new version pushed after the app's own sign-in (whose broadcast clears the notification bar) is notified. */
    @Test
    public void pushedUpdateIsNotifiedWithItsTitleAndText() throws Exception {
        // This also waits for the app's own sign-in. Its broadcast clears the notification bar and
        // could remove an update notice posted before it.
        assertTrue(Servers.waitFor(() -> centre.isLoggedIn("user-push") && ContextDTO.contextInit(), 10000));
        Map<String, String> headers = Servers.headers("xns", "XNS_CLIENT_MSG",
                "cmd", "PUBLIC_MSG",
                "msgtype", "Update",
                "msgid", "[\"u1\"]",
                "appid", appId(),
                "reback", "1");
        // The body is an array of arrays of JSON strings, so the inner quotes are escaped twice.
        centre.pushMessage("user-push", headers, "[[\"{\\\"NewVersion\\\":\\\"2.1\\\",\\\"DownLoadUrl\\\":\\\"http://127.0.0.1:18080/apk/2.1.apk\\\"}\"]]");
        ShadowNotificationManager bar = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue(Servers.waitFor(() -> bar.getNotification(1006) != null, 10000));
        // The view is applied inside a FrameLayout parent so its layout parameters resolve.
        View shown = bar.getNotification(1006).contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.app_name), ((TextView) shown.findViewById(R.id.name)).getText().toString());
        assertEquals(app.getString(R.string.find_new_version), ((TextView) shown.findViewById(R.id.des)).getText().toString());
    }
}
