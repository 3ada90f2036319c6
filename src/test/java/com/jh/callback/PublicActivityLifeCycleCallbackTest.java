package com.jh.callback;

import android.app.Activity;

import com.jh.app.CoreStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class PublicActivityLifeCycleCallbackTest {

    /** The last resumed activity is the current one; pausing gives way to the one below; destroying drops it from the created list. */
    @Test
    public void tracksTheCurrentActivity() throws Exception {
        // The callback is registered by the app's start, so the start must be finished before any
        // activity is built.
        CoreStart.started();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(first, PublicActivityLifeCycleCallback.getRunningActivity());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), PublicActivityLifeCycleCallback.getRunningActivity());
        assertTrue(PublicActivityLifeCycleCallback.getCreateActivitys().contains(second.get()));

        second.pause();
        // Pausing alone hands "running" back to first, although first was never resumed again.
        assertSame(first, PublicActivityLifeCycleCallback.getRunningActivity());
        second.stop().destroy();
        // Destroy removes only second. first stays in the created list.
        assertFalse(PublicActivityLifeCycleCallback.getCreateActivitys().contains(second.get()));
        assertTrue(PublicActivityLifeCycleCallback.getCreateActivitys().contains(first));
    }
}
