package com.jh.pfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;
import com.jh.app.CoreStart;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.component.getImpl.ImplerControl;
import com.jh.platformComponentInterface.Interface.IInterface;
import com.jh.platformComponentInterface.constants.PlatformConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class PlatformChatTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        // The store is reset before the start so that the start reads empty tables.
        store = Servers.freshStore();
        CoreStart.started();
    }

    /** Job "give other components the platform chat": the company code comes from the enterprise's record. */
    @Test
    public void companyCodeComesFromTheEnterprise() throws Exception {
        JsonObject company = new JsonObject();
        company.addProperty("CompanyId", "c1");
        company.addProperty("CompanyCode", "CODE-1");
        company.addProperty("LogoName", "Acme");
        store.add("enterprises", company);
        // The implementation is looked up by component name, the way other components reach it.
        IInterface platform = (IInterface) ImplerControl.getInstance()
                .getImpl(PlatformConstants.Platform_COMPONENT_NAME, "IInterface", null);
        // A one-slot array lets the callback hand its result to the polling test thread. A failure
        // also fills the slot, with its error text, so the wait ends and the equality check shows
        // the error.
        Object[] got = new Object[1];
        ITaskCallBack keep = new ITaskCallBack() {
            @Override
            public void success(Object result) {
                got[0] = result;
            }

            @Override
            public void fail(Object error) {
                got[0] = "failed: " + error;
            }
        };
        platform.loadCompanyCode(RuntimeEnvironment.getApplication(), "c1", "a1", "xmpp", "token", keep);
        assertTrue(Servers.waitFor(() -> got[0] != null, 10000));
        assertEquals("CODE-1", got[0]);

        // the company's view code is one of the codes the GetCode service issues; an unknown company gets none
        got[0] = null;
        platform.internalOffice(RuntimeEnvironment.getApplication(), "c1", "a1", "xmpp", "token", 0, keep);
        assertTrue(Servers.waitFor(() -> got[0] != null, 10000));
        // The expected code is whichever one the GetCode service issued, read back from the
        // oaCodes table.
        assertEquals(CoreStart.rows(store, "oaCodes").get(0).get("Code").getAsString(), got[0]);
        got[0] = null;
        // c9 has no enterprise row. It must get an empty string through success, not a failure.
        platform.internalOffice(RuntimeEnvironment.getApplication(), "c9", "a1", "xmpp", "token", 0, keep);
        assertTrue(Servers.waitFor(() -> got[0] != null, 10000));
        assertEquals("", got[0]);
    }

    /** Job "initialise the Fresco image library": the app's start has done it. */
    @Test
    public void appStartInitialisesFresco() {
        assertTrue(Fresco.hasBeenInitialized());
    }
}
