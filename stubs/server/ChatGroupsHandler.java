/*
 * Stand-in server (see StandInServer): chat-groups's paths (the user's groups, membership check,
 * group info, quitting a group, join approvals, group settings, the app's public squares).
 * Tables: squares {id, name, icon, desc, status, appId, and any config values}; squareUsers {squareId, userId,
 * Identity}; squareEvents {eventId, squareId, userId (the applicant), state: -1 pending};
 * orgDepts {DeptId, DeptName, ParentId, orgId}; orgUsers {UserId, Name, DeptId, IsEnable, orgId}.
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
        if (path.endsWith("AppSquareQuerySV.svc/AuditSquareEvent")) {
            return audit(body, store);
        }
        if (path.endsWith("AppSquareQuerySV.svc/UpdateSquareConfig")) {
            JsonObject square = store.find("squares", "id", text(body, "squareId"));
            if (square == null) {
                return result(false, "1", "群组不存在");
            }
            square.addProperty(text(body, "configType"), text(body, "configValue"));
            return result(true, "0", "");
        }
        if (path.endsWith("TopicQuerySV.svc/GetAllFromTopic")) {
            JsonArray topics = new JsonArray();
            for (JsonObject square : store.list("squares")) {
                if (text(body, "appId").equals(text(square, "appId"))) {
                    JsonObject topic = new JsonObject();
                    topic.addProperty("Id", text(square, "id"));
                    topic.addProperty("Name", text(square, "name"));
                    topic.addProperty("Icon", text(square, "icon"));
                    topics.add(topic);
                }
            }
            return topics.toString();
        }
        if (path.endsWith("OrganizationQuerySV.svc/GetDeptAndUserInfo")) {
            return deptAndUsers(text(body, "OrgId"), store);
        }
        return null;
    }

    /** The organisation's departments (each with its users) and all its users, as a full reload (Code 1). */
    private static String deptAndUsers(String orgId, Store store) {
        JsonArray depts = new JsonArray();
        JsonArray users = new JsonArray();
        for (JsonObject user : store.list("orgUsers")) {
            if (orgId.equals(text(user, "orgId"))) {
                users.add(user);
            }
        }
        for (JsonObject dept : store.list("orgDepts")) {
            if (orgId.equals(text(dept, "orgId"))) {
                JsonObject copy = dept.deepCopy();
                JsonArray members = new JsonArray();
                for (JsonElement user : users) {
                    if (text(dept, "DeptId").equals(text(user.getAsJsonObject(), "DeptId"))) {
                        members.add(user);
                    }
                }
                copy.add("UserInfoList", members);
                depts.add(copy);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", 1);
        answer.addProperty("CurServerDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        answer.add("DeptListInfo", depts);
        answer.add("UserListInfo", users);
        return answer.toString();
    }

    private static String result(boolean success, String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", success);
        answer.addProperty("Code", code);
        answer.addProperty("Message", message);
        return answer.toString();
    }

    /** A pending join request answered by approveType: 1 makes the applicant a member, anything else refuses. */
    private String audit(JsonObject body, Store store) {
        JsonObject event = store.find("squareEvents", "eventId", text(body, "eventId"));
        if (event == null || event.get("state").getAsInt() != -1) {
            return result(false, "1", "申请不存在或已处理");
        }
        int approve = body.get("approveType").getAsInt();
        event.addProperty("state", approve);
        if (approve == 1) {
            JsonObject member = new JsonObject();
            member.addProperty("squareId", text(event, "squareId"));
            member.addProperty("userId", text(event, "userId"));
            member.addProperty("Identity", "2");
            store.add("squareUsers", member);
        }
        return result(true, "0", "");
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
