package com.jh.utils;

import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.StandInServer;
import testsupport.AppTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class CoreUrlsTest {

    /** Service URLs come from ipfile.xml's addresses; a state that state.properties does not map keeps the given URL. */
    @Test
    public void urlsAreBuiltFromTheConfiguredAddresses() throws Exception {
        CoreStart.started();
        // The port is the running server's. The expected URLs require ipfile.xml's addresses to
        // point at it.
        String server = "http://127.0.0.1:" + StandInServer.port() + "/";
        assertEquals(server + "Pelmedor.AMP.NLB.SV.LoaddingSV.svc/Do", PublicUrls.publicDo());
        assertEquals(server + "Pelmedor.AMP.BRC.SV.BehaviourManagerSV.svc/GetBehaviourFrequency",
                PublicUrls.GetBehaviourFrequency());
        assertEquals(server + "Pelmedor.AMP.OAPI.SV.AuthSV.svc/GetCode", HttpUtil.GETVIEWURLCODE());
        // "nostate" has no entry in state.properties, so the given URL comes back unchanged.
        assertEquals("http://127.0.0.1:18080/x", GetWebUrl.getUrl(AppSystem.getInstance().getContext(), "nostate", "http://127.0.0.1:18080/x"));
        assertEquals("WEBURL", GetWebUrl.getUrl(AppSystem.getInstance().getContext(), "", GetWebUrl.WEBURL));
    }
}
