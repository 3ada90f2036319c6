/*
 * Stand-in server (see StandInServer): one handler per part answers the paths its jobs call.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Map;

public interface PartHandler {

    /** Returns the answer's JSON text, or null when the path is not this handler's. */
    String handle(String path, JsonObject body, Map<String, String> query, Store store);
}
