package com.jh.utils;

import android.content.Intent;

import com.jh.app.CoreStart;
import com.jh.eventControler.EventControler;
import com.jh.multidex.MultiDexApplication;
import com.jh.multidex.event.MultiDexEvent;
import com.pelmedor.commonlib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;
import testsupport.Servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class ShareActivityDialogTest {

    @Before
    public void start() throws Exception {
        CoreStart.started();
    }

    @After
    public void stop() {
        // dexLoad is static. One test sets it false, and it is put back so that later share
        // requests are not held waiting.
        MultiDexApplication.dexLoad = true;
        CoreStart.logout();
    }

    private static Intent share() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, "look at this");
        // isExternal marks the request as external, which selects the "forward" login hint checked
        // below.
        share.putExtra("isExternal", true);
        return share;
    }

    /** While the dex files load the request waits; MultiDexEvent releases it to the share screen with its content. */
    @Test
    public void forwardsToTheShareScreenOnceLoaded() throws Exception {
        CoreStart.login("u1");
        // Set before the activity is built, so its setup sees loading still in progress and holds
        // the request.
        MultiDexApplication.dexLoad = false;
        ShareActivityDialog dialog = Robolectric.buildActivity(ShareActivityDialog.class, share()).setup().get();
        // Nothing may be started while the dex files are still loading.
        assertNull(Shadows.shadowOf(dialog).getNextStartedActivity());

        // Posting MultiDexEvent is what releases the held request.
        EventControler.getDefault().post(new MultiDexEvent("", 0));
        Servers.waitFor(dialog::isFinishing, 2000);
        Intent forwarded = Shadows.shadowOf(dialog).getNextStartedActivity();
        assertEquals("com.jh.common.activity.ShareToOthersActivity", forwarded.getComponent().getClassName());
        assertEquals("look at this", forwarded.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(dialog.isFinishing());
    }

    /** Nobody logged in: no share screen, the "forward" login hint for an external request, and the dialog closes. */
    @Test
    public void notLoggedInShowsTheLoginHint() {
        // CoreStart.login is not called here, so no user is logged in.
        ShareActivityDialog dialog = Robolectric.buildActivity(ShareActivityDialog.class, share()).setup().get();
        assertNull(Shadows.shadowOf(dialog).getNextStartedActivity());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.forward_toothers_not_login),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }
}
