package com.jh.common;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.google.gson.JsonObject;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.eventControler.EventControler;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.Collections;

import server.Store;
import testsupport.Servers;

/** Common's tests: an emptied store, nobody logged in, and one running task holding two screens. */
public abstract class CommonTestBase {

    protected Store store;
    protected Context app;

    @Before
    public void resetLoginAndStore() throws Exception {
        // Every test gets a fresh store.
        store = Servers.freshStore();
        app = RuntimeEnvironment.getApplication();
        ContextDTO.clearContext();
        // The preferences helper is a singleton, so its login flag, session, account and anonymous
        // credentials are reset explicitly.
        SharedPreferencesUtil preferences = SharedPreferencesUtil.getInstance();
        preferences.saveLoginTag(false);
        preferences.doClearSession();
        preferences.doClearAccount();
        preferences.saveAnonymousRegisterAccount("");
        preferences.saveAnonymousRegisterPass("");
        // A running task of two screens whose base and top is the start page, for code that
        // inspects the app's running task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        task.baseActivity = new ComponentName(app, "com.jh.startpage.activity.InitAcitivity");
        task.topActivity = task.baseActivity;
        // Granted so that calls needing READ_PHONE_STATE do not throw a SecurityException.
        Shadows.shadowOf((Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** The event bus is static: a fresh one keeps this run's subscribers (held by its app) from the next. */
    @After
    public void freshEventBus() throws Exception {
        // login tasks report on the main looper, which the next test starts empty: let this test's ones end here
        Field running = ILoginService.class.getDeclaredField("isRunning");
        running.setAccessible(true);
        // The timeout result is ignored, and teardown goes on even if a login is still running
        // after 10 s.
        Servers.waitFor(() -> {
            try {
                return !running.getBoolean(ILoginService.getIntance());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 10000);
        Field bus = EventControler.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Nulling the static instance makes the next getDefault() build a new bus.
        bus.set(null, null);
    }

    /** The app's own start (publicApplicationInit) runs from the main looper and ends by starting its services. */
    protected void appStarted() throws Exception {
        // peek leaves the started service queued, so the test can still read it.
        Servers.waitFor(() -> Shadows.shadowOf((Application) app).peekNextStartedService() != null, 10000);
    }

    protected void seedUser(String account, String password, String userId) {
        JsonObject user = new JsonObject();
        user.addProperty("Account", account);
        user.addProperty("Password", password);
        user.addProperty("UserId", userId);
        store.add("users", user);
    }

    /** A seeded user logged in through the login service, as LoginTask does. */
    protected void loggedIn(String account, String password, String userId) throws Exception {
        seedUser(account, password, userId);
        ILoginService.getIntance().login(app, account, password);
    }

    protected static String appId() {
        return AppSystem.getInstance().getAppId();
    }
}
