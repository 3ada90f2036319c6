package com.jh.multidex;

import com.jh.app.CoreStart;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.eventControler.EventControler;
import com.jh.multidex.event.MultiDexEvent;
import com.jh.multidex.task.MultiDexTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.Servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class MultiDexTaskTest {

    /**
     * Records each MultiDexEvent together with the dexLoad value seen at delivery, so the order of
     * init, flag and event can be read back.
     */
    public static class Listener {
        final List<String> seen = new ArrayList<>();

        public void onEventMainThread(MultiDexEvent event) {
            seen.add("event dexLoad=" + MultiDexApplication.dexLoad);
        }
    }

    /** After loading: the application's init runs, then dexLoad is set, then MultiDexEvent goes out. */
    @Test
    public void initRunsThenEventIsPosted() throws Exception {
        CoreStart.started();
        Listener listener = new Listener();
        EventControler.getDefault().register(listener);
        try {
            // Reset first, so a true seen later can only have been set by the task.
            MultiDexApplication.dexLoad = false;
            JHTaskExecutor.getInstance().addTask(new MultiDexTask(RuntimeEnvironment.getApplication(),
                    () -> listener.seen.add("init dexLoad=" + MultiDexApplication.dexLoad)));
            assertTrue(Servers.waitFor(() -> listener.seen.size() == 2, 10000));
            // Init saw false and the event saw true: init runs, then the flag is set, then the
            // event goes out.
            assertEquals("[init dexLoad=false, event dexLoad=true]", listener.seen.toString());
        } finally {
            // Unregistered even on failure, so no listener is left behind for other tests.
            EventControler.getDefault().unregister(listener);
        }
    }
}
