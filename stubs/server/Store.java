/*
 * Stand-in server's data (see StandInServer): named tables of JSON objects, filled from a data file
 * ({"table": [ {...}, ... ], ...}) and changed by the app's posts.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    public static Store load(String file) throws IOException {
        Store store = new Store();
        JsonObject root = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                store.add(e.getKey(), row.getAsJsonObject());
            }
        }
        return store;
    }

    public synchronized List<JsonObject> list(String table) {
        return new ArrayList<>(tables.getOrDefault(table, new ArrayList<>()));
    }

    public synchronized void add(String table, JsonObject row) {
        tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
    }

    /** The first row whose field equals value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : tables.getOrDefault(table, new ArrayList<>())) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    public synchronized void clear() {
        tables.clear();
    }

    public synchronized JsonArray array(String table) {
        JsonArray array = new JsonArray();
        for (JsonObject row : tables.getOrDefault(table, new ArrayList<>())) {
            array.add(row);
        }
        return array;
    }
}
