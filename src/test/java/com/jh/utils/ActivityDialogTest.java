/*
 * Drives the loading-screen activity and the leak-free web view through Robolectric. The first two
 * tests start the screen with showDialog and build the started intent into a real activity. This
 * lets the static dismiss be checked both after and before the activity exists. The third test
 * checks that a touch reaches the listener set through setJHOnTouchListener.
 */
package com.jh.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;

import com.jh.view.NonLeakingWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class ActivityDialogTest {

    /** showDialog opens the loading screen; Back does not close it, dismiss does. */
    @Test
    public void loadingScreenClosesOnlyOnDismiss() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDialog.showDialog(caller);
        // showDialog only starts an activity, so the intent is read from the caller's shadow and
        // built by hand; without this step no ActivityDialog would exist to check.
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(ActivityDialog.class.getName(), started.getComponent().getClassName());
        ActivityDialog loading = Robolectric.buildActivity(ActivityDialog.class, started).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Back must leave the screen open, so isFinishing stays false until dismiss is called.
        loading.onBackPressed();
        assertFalse(loading.isFinishing());
        ActivityDialog.dismiss();
        assertTrue(loading.isFinishing());
        assertFalse(progress.isShowing());
    }

    /** A dismiss that comes before the loading screen is created still closes it. */
    @Test
    public void dismissBeforeTheScreenIsCreatedClosesIt() {
        // A loading screen that an earlier test left open is closed first.
        Robolectric.buildActivity(ActivityDialog.class).setup().destroy();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDialog.showDialog(caller);
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        // dismiss runs before the activity is built, so the screen has to finish as soon as it is
        // created.
        ActivityDialog.dismiss();
        ActivityDialog loading = Robolectric.buildActivity(ActivityDialog.class, started).setup().get();
        assertTrue(loading.isFinishing());
    }

    /** The leak-free web view hands its touches to the listener given through setJHOnTouchListener. */
    @Test
    public void webViewTouchesReachTheGivenListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NonLeakingWebView web = new NonLeakingWebView(activity);
        List<Integer> touched = new ArrayList<>();
        web.setJHOnTouchListener((v, event) -> touched.add(event.getAction()));
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // ACTION_DOWN has the value 0, so one recorded down event prints as "[0]".
        assertEquals("[0]", touched.toString());
    }
}
