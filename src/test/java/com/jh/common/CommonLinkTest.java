package com.jh.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.MailRegistActivity;
import com.jh.common.scheme.activity.ExcessiveActivity;
import com.jh.multidex.activity.LoadFastAcitivity;
import com.jh.startpage.StartProgram;
import com.jh.startpage.activity.InitAcitivity;
import com.pelmedor.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;

import testsupport.AppTestRunner;
import testsupport.Servers;

/** Job: open login or registration from a link, for the new user the app's own start leaves (nothing reset before). */
@RunWith(AppTestRunner.class)
public class CommonLinkTest {

    @Test
    public void linkLoadsTheAppThenOpensRegistrationAndARunningAppOpensLoginAtOnce() throws Exception {
        // This class has no shared base, so only the store is reset here; nothing else is.
        Servers.freshStore();
        Application app = RuntimeEnvironment.getApplication();
        Intent regist = new Intent(Intent.ACTION_VIEW, Uri.parse("jh5316c92d045c4f408011bbda0689ac82://open?account=dave@example.com&page=regist"));
        // With the link screen itself as the task's base, this test treats the app as not yet
        // running.
        runningTask(app, ExcessiveActivity.class.getName());
        Activity screen = Robolectric.buildActivity(ExcessiveActivity.class, regist).setup().get();
        // The link screen finishes at once and hands on to the next screen.
        assertTrue(screen.isFinishing());
        // the loading screen, the start screens, then the main screen opens the link's page
        Intent next = StartProgram.waitForNext(screen, 15000);
        assertEquals(LoadFastAcitivity.class.getName(), next.getComponent().getClassName());
        // Each started screen is built with the intent that started it, until the next one is
        // registration. A null from waitForNext (a timeout) ends the loop and fails the
        // assertNotNull.
        while (next != null && !next.getComponent().getClassName().equals(MailRegistActivity.class.getName())) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = StartProgram.waitForNext(screen, 15000);
        }
        assertNotNull(next);
        assertEquals("com.jh.placerTemplate.activity.MainActivity", screen.getClass().getName());
        assertFalse(ILoginService.getIntance().isUserLogin());
        // Registration runs under an anonymous user: not logged in, but with a user id.
        assertFalse(ContextDTO.getCurrentUserId().isEmpty());
        MailRegistActivity form = Robolectric.buildActivity(MailRegistActivity.class, next).setup().get();
        assertEquals("dave@example.com", ((EditText) form.findViewById(R.id.load_account)).getText().toString());

        // With InitAcitivity as the task's base, the app counts as running, so login opens
        // directly.
        runningTask(app, InitAcitivity.class.getName());
        Intent login = new Intent(Intent.ACTION_VIEW, Uri.parse("jh5316c92d045c4f408011bbda0689ac82://open?page=login"));
        ExcessiveActivity running = Robolectric.buildActivity(ExcessiveActivity.class, login).setup().get();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(running).getNextStartedActivity().getComponent().getClassName());
    }

    private static void runningTask(Context app, String base) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, base);
        task.topActivity = task.baseActivity;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}
