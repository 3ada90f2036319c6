/*
 * Stand-in server (see StandInServer): contacts's paths (friends sync, friend requests and approvals,
 * remark, delete, visibility settings, account search, app users, a user's name and icon).
 * Tables: users {UserId, UserName, UserIcon, UserAccount, AppId}; friends (UserBasicDTO rows with
 * OwnerId); friendRequests {userId, friendId, state: -1 pending, 1 approved, 0 refused};
 * visibility {userId, Code, Name, HasAccess}; scenes (SceneDTO rows with appId and an optional groupId).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ContactsHandler implements PartHandler {

    private static final Gson GSON = new Gson();

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.endsWith("AppFriendsQueryBP.svc/SynchroFriendShip")) {
            return friends(body, store);
        }
        if (path.endsWith("AppFriendsQueryBP.svc/AddFriend")) {
            return addFriend(text(body, "userId"), text(body, "firendId"), store);
        }
        if (path.endsWith("AppFriendsQueryBP.svc/ApproveFriend")) {
            return approveFriend(text(body, "userId"), text(body, "firendId"), text(body, "state"), store);
        }
        if (path.endsWith("AppFriendsQueryBP.svc/DeleteFriend")) {
            JsonObject mine = friend(store, text(body, "userId"), text(body, "firendId"));
            JsonObject theirs = friend(store, text(body, "firendId"), text(body, "userId"));
            if (mine == null) {
                return result(false, "不是好友");
            }
            mine.addProperty("IsValid", false);
            if (theirs != null) {
                theirs.addProperty("IsValid", false);
            }
            return result(true, "");
        }
        if (path.endsWith("AppFriendsQueryBP.svc/UpdateRemark")) {
            JsonObject mine = friend(store, text(body, "userId"), text(body, "firendId"));
            if (mine == null) {
                return result(false, "不是好友");
            }
            mine.addProperty("Remark", text(body, "remark"));
            return result(true, "");
        }
        if (path.endsWith("AppFriendsQueryBP.svc/GetUserAttribute")) {
            JsonObject answer = result(true);
            JsonArray content = new JsonArray();
            for (JsonObject row : store.list("visibility")) {
                if (text(body, "userId").equals(text(row, "userId"))) {
                    content.add(row);
                }
            }
            answer.add("Content", content);
            return answer.toString();
        }
        if (path.endsWith("AppFriendsQueryBP.svc/SetVisitRight")) {
            return setVisitRight(body, store);
        }
        if (path.endsWith("AppFriendsQueryBP.svc/GetUserInfoByAccount")) {
            JsonObject user = store.find("users", "UserAccount", text(body, "account"));
            if (user == null) {
                return result(false, "用户不存在");
            }
            JsonObject answer = result(true);
            answer.add("Content", user);
            return answer.toString();
        }
        if (path.endsWith("UserManagerSV.svc/GetUserNameIconDTO")) {
            JsonObject user = store.find("users", "UserId", text(body, "userId"));
            if (user == null) {
                return "null";
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("Name", text(user, "UserName"));
            answer.addProperty("HeadIcon", text(user, "UserIcon"));
            return answer.toString();
        }
        if (path.endsWith("AppSceneQuerySV.svc/GetScenesByGroup")) {
            return scenes(body, store);
        }
        if (path.endsWith("AppOnlineUserQuerySV.svc/GetAppRegisterUser")) {
            return appUsers(body, store);
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject result(boolean success) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", success);
        return answer;
    }

    private static String result(boolean success, String message) {
        JsonObject answer = result(success);
        answer.addProperty("Message", message);
        return answer.toString();
    }

    private static JsonObject friend(Store store, String ownerId, String userId) {
        for (JsonObject row : store.list("friends")) {
            if (ownerId.equals(text(row, "OwnerId")) && userId.equals(text(row, "UserId"))) {
                return row;
            }
        }
        return null;
    }

    private static Date date(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? new Date(0) : GSON.fromJson(value, Date.class);
    }

    /** The owner's friends changed after "time", oldest first, "count" of them; Data is the last one's date. */
    private String friends(JsonObject body, Store store) {
        Date since = date(body, "time");
        int count = body.has("count") ? body.get("count").getAsInt() : 100;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.list("friends")) {
            if (text(body, "userId").equals(text(row, "OwnerId"))
                    && (!body.has("time") || date(row, "SubDate").after(since))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> date(a, "SubDate").compareTo(date(b, "SubDate")));
        JsonObject answer = result(true);
        JsonArray content = new JsonArray();
        Date last = new Date();
        for (JsonObject row : rows.subList(0, Math.min(count, rows.size()))) {
            content.add(row);
            last = date(row, "SubDate");
        }
        answer.add("Content", content);
        answer.add("Data", GSON.toJsonTree(last));
        return answer.toString();
    }

    /** A pending request to an existing user who is not yet a friend. */
    private String addFriend(String userId, String friendId, Store store) {
        if (store.find("users", "UserId", friendId) == null) {
            return result(false, "用户不存在");
        }
        JsonObject existing = friend(store, userId, friendId);
        if (existing != null && existing.get("IsValid").getAsBoolean()) {
            return result(false, "已是好友");
        }
        JsonObject request = new JsonObject();
        request.addProperty("userId", userId);
        request.addProperty("friendId", friendId);
        request.addProperty("state", -1);
        store.add("friendRequests", request);
        return result(true, "");
    }

    /** Answers friendId's pending request to userId: state 1 makes both friends, 0 refuses. */
    private String approveFriend(String userId, String friendId, String state, Store store) {
        JsonObject request = null;
        for (JsonObject row : store.list("friendRequests")) {
            if (friendId.equals(text(row, "userId")) && userId.equals(text(row, "friendId"))
                    && row.get("state").getAsInt() == -1) {
                request = row;
            }
        }
        if (request == null) {
            return result(false, "没有待处理的请求");
        }
        request.addProperty("state", Integer.parseInt(state));
        if ("1".equals(state)) {
            befriend(store, userId, friendId);
            befriend(store, friendId, userId);
        }
        return result(true, "");
    }

    private void befriend(Store store, String ownerId, String userId) {
        JsonObject user = store.find("users", "UserId", userId);
        JsonObject row = friend(store, ownerId, userId);
        if (row == null) {
            row = new JsonObject();
            store.add("friends", row);
        }
        row.addProperty("OwnerId", ownerId);
        row.addProperty("UserId", userId);
        row.addProperty("UserName", user == null ? "" : text(user, "UserName"));
        row.addProperty("UserIcon", user == null ? "" : text(user, "UserIcon"));
        row.addProperty("IsValid", true);
        row.add("SubDate", GSON.toJsonTree(new Date()));
    }

    private String setVisitRight(JsonObject body, Store store) {
        JsonObject setting = null;
        for (JsonObject row : store.list("visibility")) {
            if (text(body, "userId").equals(text(row, "userId")) && text(body, "propertyField").equals(text(row, "Code"))) {
                setting = row;
            }
        }
        if (setting == null) {
            setting = new JsonObject();
            setting.addProperty("userId", text(body, "userId"));
            setting.addProperty("Code", text(body, "propertyField"));
            setting.addProperty("Name", text(body, "propertyName"));
            store.add("visibility", setting);
        }
        setting.addProperty("HasAccess", body.get("accessOption").getAsInt());
        return result(true, "");
    }

    /** The app's scenes open to all, or to one of the asker's groups. */
    private String scenes(JsonObject body, Store store) {
        JsonArray groups = body.has("groupIds") && body.get("groupIds").isJsonArray() ? body.getAsJsonArray("groupIds") : new JsonArray();
        JsonArray content = new JsonArray();
        for (JsonObject scene : store.list("scenes")) {
            if (text(body, "appId").equals(text(scene, "appId"))
                    && (!scene.has("groupId") || groups.contains(scene.get("groupId")))) {
                content.add(scene);
            }
        }
        JsonObject answer = result(true);
        answer.add("Content", content);
        return answer.toString();
    }

    /** The app's users other than the asker, 20 a page (pageIndex from 1). */
    private String appUsers(JsonObject body, Store store) {
        int page = Math.max(1, body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1);
        JsonArray content = new JsonArray();
        int index = 0;
        for (JsonObject user : store.list("users")) {
            if (text(body, "appId").equals(text(user, "AppId")) && !text(body, "userId").equals(text(user, "UserId"))
                    && index++ / 20 == page - 1) {
                JsonObject info = new JsonObject();
                info.addProperty("uId", text(user, "UserId"));
                info.addProperty("uName", text(user, "UserName"));
                info.addProperty("uIcon", text(user, "UserIcon"));
                info.addProperty("appId", text(user, "AppId"));
                content.add(info);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Content", content);
        return answer.toString();
    }
}
