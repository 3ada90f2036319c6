/*
 * Stand-in server (see StandInServer): chat-groups's paths (the user's groups, membership check,
 * group info, quitting a group).
 * Tables: squares {id, name, icon, desc, status}; squareUsers {squareId, userId, Identity}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class ChatGroupsHandler implements PartHandler {

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.endsWith("AppSquareQuerySV.svc/QueryUserSquareList")) {
            JsonArray groups = new JsonArray();
            for (JsonObject member : store.list("squareUsers")) {
                JsonObject square = store.find("squares", "id", text(member, "squareId"));
                if (square != null && text(body, "userId").equals(text(member, "userId"))) {
                    groups.add(square);
                }
            }
            return groups.toString();
        }
        if (path.endsWith("AppSquareUserQueryBP.svc/CheckUserAtSquare")) {
            JsonObject member = member(store, text(body, "squareId"), text(body, "userId"));
            return member == null ? "0" : text(member, "Identity");
        }
        if (path.endsWith("AppSquareQuerySV.svc/QuerySquareInfo")) {
            JsonObject square = store.find("squares", "id", text(body, "squareId"));
            return square == null ? "{}" : square.toString();
        }
        if (path.endsWith("AppSquareUserQuerySV.svc/ExitSquare")) {
            JsonObject member = member(store, text(body, "squareId"), text(body, "userId"));
            JsonObject answer = new JsonObject();
            if (member == null) {
                answer.addProperty("Code", "1");
                answer.addProperty("Message", "不在该群组中");
            } else {
                member.addProperty("userId", "");
                answer.addProperty("Code", "0");
                answer.addProperty("Message", "");
            }
            return answer.toString();
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject member(Store store, String squareId, String userId) {
        for (JsonObject row : store.list("squareUsers")) {
            if (squareId.equals(text(row, "squareId")) && userId.equals(text(row, "userId"))) {
                return row;
            }
        }
        return null;
    }
}
