package com.jh.news;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.multidex.MultiDexApplication;
import com.jh.common.app.application.AppSystem;

import java.util.List;

import server.Store;
import testsupport.Servers;

/** Rows for the stand-in server's news tables. */
final class NewsTestSupport {

    private NewsTestSupport() {
    }

    static String appId() {
        return AppSystem.getInstance().getAppId();
    }

    static void column(Store store, String partId, String name, int orderStatus, String group) throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("PaperId", appId());
        row.addProperty("PartId", partId);
        row.addProperty("PartName", name);
        row.addProperty("OrderStatus", orderStatus);
        row.addProperty("AuthorityGroup", group);
        add(store, "columns", row);
    }

    static void part(Store store, String parentId, String partId, String name, int order) throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("ParentId", parentId);
        row.addProperty("PartId", partId);
        row.addProperty("PartName", name);
        row.addProperty("Order", order);
        add(store, "parts", row);
    }

    /**
     * Stores the row and also returns it, so a test can change its fields afterwards.
     */
    static JsonObject news(Store store, String partId, String newsId, String title, String... tags) throws Exception {
        JsonObject row = newsRow(partId, newsId, title, tags);
        add(store, "news", row);
        return row;
    }

    /**
     * Builds a row without storing it. DetailUrl and Html derive from the id and the title; for
     * example, title "头条" gives the body "<p>头条 text</p>" that the tests look for.
     */
    static JsonObject newsRow(String partId, String newsId, String title, String... tags) {
        JsonObject row = new JsonObject();
        row.addProperty("PartId", partId);
        row.addProperty("NewsId", newsId);
        row.addProperty("Title", title);
        row.addProperty("DetailUrl", "http://127.0.0.1:18080/Newsbrowse/GetNews?id=" + newsId);
        row.addProperty("Html", "<html><body><p>" + title + " text</p></body></html>");
        JsonArray tagArray = new JsonArray();
        for (String tag : tags) {
            tagArray.add(tag);
        }
        row.add("NewsTag", tagArray);
        return row;
    }

    /** The store lives outside the sandbox with its own gson: rows cross over as JSON text. */
    static void add(Store store, String table, JsonObject row) throws Exception {
        // Each side has its own gson classes, so the JsonObject cannot be passed as it is. It is
        // re-parsed with the outside loader's JsonParser and handed over by reflection.
        ClassLoader outside = Store.class.getClassLoader();
        Object copy = outside.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class)
                .invoke(null, row.toString());
        copy = copy.getClass().getMethod("getAsJsonObject").invoke(copy);
        Store.class.getMethod("add", String.class, outside.loadClass("com.google.gson.JsonObject"))
                .invoke(store, table, copy);
    }

    /**
     * Works in the other direction: the store's array crosses as JSON text and is parsed with this
     * side's gson. The result is a snapshot, and edits to it do not reach the store.
     */
    static List<JsonObject> rows(Store store, String table) throws Exception {
        List<JsonObject> rows = new java.util.ArrayList<>();
        JsonParser.parseString(Store.class.getMethod("array", String.class).invoke(store, table).toString()).getAsJsonArray()
                .forEach(row -> rows.add(row.getAsJsonObject()));
        return rows;
    }

    /** Waits until this test's Application has finished its start (MultiDexTask runs publicApplicationInit). */
    static void started() throws InterruptedException {
        // The flag is reset before waiting, so the wait sees this test's start finish and not a
        // value left true by an earlier test.
        MultiDexApplication.dexLoad = false;
        if (!Servers.waitFor(() -> MultiDexApplication.dexLoad, 30000)) {
            throw new AssertionError("the app did not finish its start");
        }
        // the identity a login stores (LoginAPPTypeManager); the authority component answers the groups from it
        SharedPreferencesUtil.getInstance().saveUserIdentity(0);
    }

    /** The session, context and flag a login leaves, set after the start's own anonymous sign-in. */
    static void login(String userId) throws Exception {
        // Waits up to 5 s for the start's context. The result is ignored, so the login goes on
        // even if the context never arrived.
        Servers.waitFor(ContextDTO::contextInit, 5000);
        // The user id is placed into the JSON unescaped, so it must not contain quotes.
        String session = "{\"IsSuccess\":true,\"ContextDTO\":{\"LoginUserID\":\"" + userId
                + "\",\"LoginUserName\":\"" + userId + "\"}}";
        SharedPreferencesUtil.getInstance().saveSession(session);
        ContextDTO.setFormalContext(session);
        SharedPreferencesUtil.getInstance().saveLoginTag(true);
    }
}
