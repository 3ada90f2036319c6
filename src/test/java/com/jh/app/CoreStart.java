package com.jh.app;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.multidex.MultiDexApplication;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Shadows;

import server.Store;
import testsupport.Servers;

/** The app's start as core's tests need it: the main process's MultiDexTask done, and a user logged in. */
public final class CoreStart {

    private CoreStart() {
    }

    /** Waits until this test's Application has run publicApplicationInit (MultiDexTask's success). */
    public static void started() throws InterruptedException {
        // Reset first. The static flag may still be true from an earlier start, and then the wait
        // would return at once.
        MultiDexApplication.dexLoad = false;
        if (!Servers.waitFor(() -> MultiDexApplication.dexLoad, 30000)) {
            throw new AssertionError("the app did not finish its start");
        }
    }

    /**
     * The login context, saved session and flag the login screen leaves behind; set after the start's own
     * anonymous sign-in has finished and its broadcast has been delivered, so that neither replaces this user.
     */
    public static void login(String userId) throws Exception {
        // The result is ignored: if the context is not ready within 5 s, the login goes on anyway.
        Servers.waitFor(ContextDTO::contextInit, 5000);
        // An empty job under the login service's lock. It can only run once any sign-in holding
        // that lock has finished.
        underLoginService(() -> { });
        // Runs what that sign-in posted to the main looper, including its broadcast, before this
        // user's session is written.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String session = "{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"" + userId
                + "\",\"LoginUserName\":\"" + userId + "\"}}";
        underLoginService(() -> {
            SharedPreferencesUtil.getInstance().saveSession(session);
            try {
                ContextDTO.setFormalContext(session);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            SharedPreferencesUtil.getInstance().saveLoginTag(true);
        });
    }

    /** Runs work holding the login service, as its sign-ins do, on a thread (their commits need the main looper). */
    private static void underLoginService(Runnable work) throws InterruptedException {
        Thread thread = new Thread(() -> {
            // The same monitor the sign-ins synchronise on, so this work cannot interleave with
            // one of them.
            synchronized (ILoginService.getIntance()) {
                work.run();
            }
        });
        thread.start();
        // Not checked: after 30 s the caller continues even if the work is still running.
        Servers.waitFor(() -> !thread.isAlive(), 30000);
    }

    /** Adds a row given as JSON text to the server's table (the server's gson classes are not the sandbox's). */
    public static void addRow(Store store, String table, String json) throws Exception {
        // The server's gson classes come from its own class loader. A JsonObject built here is a
        // different class, so the row is parsed and added by reflection through that loader.
        ClassLoader server = Store.class.getClassLoader();
        Object row = server.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class).invoke(null, json);
        Store.class.getMethod("add", String.class, server.loadClass("com.google.gson.JsonObject")).invoke(store, table, row);
    }

    /** The server table's rows, read back into this sandbox's gson. */
    public static List<JsonObject> rows(Store store, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (Object row : (List<?>) store.list(table)) {
            // Rows cross back as JSON text for the same class-loader reason.
            rows.add(JsonParser.parseString(row.toString()).getAsJsonObject());
        }
        return rows;
    }

    public static void logout() {
        SharedPreferencesUtil.getInstance().saveSession("");
        ContextDTO.clearContext();
        SharedPreferencesUtil.getInstance().saveLoginTag(false);
    }
}
