package com.jh.app;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.multidex.MultiDexApplication;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.Servers;

/** The app's start as core's tests need it: the main process's MultiDexTask done, and a user logged in. */
public final class CoreStart {

    private CoreStart() {
    }

    /** Waits until this test's Application has run publicApplicationInit (MultiDexTask's success). */
    public static void started() throws InterruptedException {
        MultiDexApplication.dexLoad = false;
        if (!Servers.waitFor(() -> MultiDexApplication.dexLoad, 30000)) {
            throw new AssertionError("the app did not finish its start");
        }
    }

    /**
     * The login context, saved session and flag the login screen leaves behind; set after the start's own
     * anonymous sign-in has had its chance, so that it does not replace this user afterwards.
     */
    public static void login(String userId) throws Exception {
        Servers.waitFor(ContextDTO::contextInit, 5000);
        String session = "{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"" + userId
                + "\",\"LoginUserName\":\"" + userId + "\"}}";
        SharedPreferencesUtil.getInstance().saveSession(session);
        ContextDTO.setFormalContext(session);
        SharedPreferencesUtil.getInstance().saveLoginTag(true);
    }

    /** Adds a row given as JSON text to the server's table (the server's gson classes are not the sandbox's). */
    public static void addRow(Store store, String table, String json) throws Exception {
        ClassLoader server = Store.class.getClassLoader();
        Object row = server.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class).invoke(null, json);
        Store.class.getMethod("add", String.class, server.loadClass("com.google.gson.JsonObject")).invoke(store, table, row);
    }

    /** The server table's rows, read back into this sandbox's gson. */
    public static List<JsonObject> rows(Store store, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (Object row : (List<?>) store.list(table)) {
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
