package com.pelmedor.gold;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import server.Store;

/** The stand-in store seen from a sandboxed test (its gson classes are the test JVM's), and a logged-in user. */
public final class StoreRows {

    private StoreRows() {
    }

    public static void put(Store store, String table, String json) throws Exception {
        // Store is loaded by the test JVM, so its add takes that loader's JsonObject. The
        // sandbox's own JsonObject would not match the method.
        ClassLoader system = Store.class.getClassLoader();
        Object row = system.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class).invoke(null, json);
        row = row.getClass().getMethod("getAsJsonObject").invoke(row);
        Store.class.getMethod("add", String.class, system.loadClass("com.google.gson.JsonObject")).invoke(store, table, row);
    }

    /** A copy of the first row whose field has that value, or null. */
    public static JsonObject find(Store store, String table, String field, String value) {
        for (Object row : (java.util.List<?>) store.list(table)) {
            // The row is reparsed from its text into this loader's gson classes, so changing the
            // copy leaves the stored row as it was.
            JsonObject copy = JsonParser.parseString(row.toString()).getAsJsonObject();
            if (copy.has(field) && value.equals(copy.get(field).getAsString())) {
                return copy;
            }
        }
        return null;
    }

    /** The state a login leaves: the user's context and the login flag. */
    public static void login(String userId) throws Exception {
        com.jh.app.CoreStart.login(userId);
    }
}
