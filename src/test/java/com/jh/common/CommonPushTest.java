package com.jh.common;

import static org.junit.Assert.assertTrue;

import com.jh.common.messagecenter.protocal.SocketApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.LinkedHashMap;
import java.util.Map;

import msgcenter.MessageCenterServer;
import testsupport.AppTestRunner;
import testsupport.Servers;

/** Jobs: the live push connection to the message centre, and the socket packets handed on (forced offline). */
@RunWith(AppTestRunner.class)
public class CommonPushTest extends CommonTestBase {

    private final MessageCenterServer centre = new MessageCenterServer();
    private SocketApi socket;

    @Before
    public void connect() throws Exception {
        appStarted();
        int port = centre.start(0);
        socket = SocketApi.newInstance(app);
        socket.setMessageCenterPort(port);
        socket.initSocket(appId(), "user-push");
    }

    @After
    public void disconnect() throws Exception {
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
        assertTrue(Servers.waitFor(() -> centre.isLoggedIn("user-push"), 10000));
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("xns", "XNS_ROUTER");
        headers.put("cmd", "REGISTER_CLIENT");
        headers.put("ret", "2");
        centre.pushMessage("user-push", headers, "");
        assertTrue(Servers.waitFor(() -> offline[0], 10000));
    }
}
