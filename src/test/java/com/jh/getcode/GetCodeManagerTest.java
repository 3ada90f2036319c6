package com.jh.getcode;

import com.jh.app.CoreStart;
import com.jh.common.utils.ReplaceInitWebParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class GetCodeManagerTest {

    private Store store;

    /**
     * Collects every code handed to success, so tests can count deliveries and compare codes.
     */
    static class Codes extends ReplaceInitWebParameters.ReplaceCallBack {
        final List<String> codes = new ArrayList<>();

        Codes() {
            super("");
        }

        @Override
        public void success(GetCodeResponseDTO obj) {
            codes.add(obj.getCode());
        }
    }

    @Before
    public void start() throws Exception {
        store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        // Clears a cached code left by an earlier test, so the first getCode below has to fetch.
        GetCodeManager.clearOaCode();
    }

    @After
    public void stop() {
        CoreStart.logout();
    }

    /** The first call fetches a code; later calls get the cached one without a request; after clearOaCode a new one is fetched. */
    @Test
    public void codeIsFetchedOnceAndCached() throws Exception {
        Codes first = new Codes();
        GetCodeManager.getCode(first);
        assertTrue(Servers.waitFor(() -> first.codes.size() == 1, 10000));
        Codes second = new Codes();
        // The cached code reaches the callback before getCode returns, so no wait is needed.
        assertNull(GetCodeManager.getCode(second));
        assertEquals(first.codes, second.codes);
        // A single issued code row proves the second call sent no request.
        assertEquals(1, store.list("oaCodes").size());

        GetCodeManager.clearOaCode();
        Codes third = new Codes();
        GetCodeManager.getCode(third);
        assertTrue(Servers.waitFor(() -> third.codes.size() == 1, 10000));
        // Row 1 is the code issued after clearOaCode, the second issued in this test.
        assertEquals(CoreStart.rows(store, "oaCodes").get(1).get("Code").getAsString(), third.codes.get(0));
        assertTrue(!third.codes.equals(first.codes));
    }
}
