package com.jh.cache;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.Servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class CacheControllerTest {

    static class Recorder implements CacheObjectObserver {
        final List<CacheState> states = new ArrayList<>();
        boolean offMainThread;

        @Override
        public void update(CacheState cacheState) {
            // |= keeps a single off-main call recorded even if later calls are on the main thread.
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            states.add(cacheState);
        }

        @Override
        public void error(String error) {
            // An error is stored as null, so it shows up as an unexpected state in the list.
            states.add(null);
        }
    }

    /** A save from a worker reaches attached observers on the main thread; a clear empties the key; detached ones hear nothing. */
    @Test
    public void saveAndClearNotifyObserversOnTheMainThread() throws Exception {
        CacheController cache = CacheController.getDefaultController();
        Recorder attached = new Recorder();
        Recorder detached = new Recorder();
        // Null: the key holds nothing yet.
        assertNull(cache.getAndAttachObserver("core.test.key", attached));
        cache.getAndAttachObserver("core.test.key", detached);
        // From here on, the detached observer must hear nothing at all.
        cache.detachObserver("core.test.key", detached);

        // Saved from another thread, so the test shows the notice is handed over to the main
        // thread.
        Thread worker = new Thread(() -> cache.saveAndNotify("core.test.key", "value 1"));
        worker.start();
        worker.join();
        assertTrue(Servers.waitFor(() -> attached.states.size() == 1, 2000));
        assertEquals(CacheState.CHANGEED, attached.states.get(0));
        assertEquals("value 1", cache.getObject("core.test.key"));

        cache.clearAndNotify("core.test.key", CacheState.CLEAR);
        assertNull(cache.getObject("core.test.key"));
        // No wait: on the main thread, the clear's notice is expected to arrive at once.
        assertEquals(CacheState.CLEAR, attached.states.get(1));
        assertTrue(!attached.offMainThread && detached.states.isEmpty());
    }

    /** A soft entry is served before a hard one of the same key, and clearing it uncovers the hard one. */
    @Test
    public void softEntryComesFirst() {
        CacheController cache = CacheController.getDefaultController();
        Object soft = "soft";
        cache.save("core.test.soft", "hard");
        // A hard and a soft entry under one key. The soft one must be served while it exists.
        cache.saveSoft("core.test.soft", soft, CacheControllerTest.class);
        assertEquals("soft", cache.getObject("core.test.soft"));
        cache.clearSoft("core.test.soft");
        assertEquals("hard", cache.getObject("core.test.soft"));
    }
}
