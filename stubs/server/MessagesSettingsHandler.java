/*
 * Stand-in server (see StandInServer): messages-settings's paths.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class MessagesSettingsHandler implements PartHandler {

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.endsWith("GetSessionDetailSV.svc/GetSessionDetail")) {
            return messageGroups(text(body, "AppId"), store);
        }
        if (path.endsWith("MessageProxySV.svc/AssignAppServiceUser")) {
            return assignServiceUser(body.has("dto") ? body.getAsJsonObject("dto") : new JsonObject(), store);
        }
        if (path.endsWith("AppSceneUserQuerySV.svc/GetSceneUser")) {
            return sceneUsers(text(body, "appId"), text(body, "sceneId"), store);
        }
        if (path.endsWith("UserSV.svc/UpdateUserInfoByID")) {
            return updateUser(body.has("modifyDTO") ? body.getAsJsonObject("modifyDTO") : new JsonObject(), store);
        }
        if (path.endsWith("OrganizationInfoSV.svc/UpdateEmployeeInfo")) {
            return updateEmployee(body, store);
        }
        if (path.endsWith("PIPQuerySV.svc/AddUserExInfo")) {
            return addUserExInfo(body, store);
        }
        if (path.endsWith("QRCodeSV.svc/GetQRCode")) {
            return qrCode(body, store);
        }
        if (path.endsWith("AppGroupUserQuerySV.svc/GetExistTypesOfUser")) {
            return userGroups(body, store);
        }
        return null;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String success(boolean ok, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", ok);
        answer.addProperty("Message", message);
        return answer.toString();
    }

    /** The app's message groups ("messageGroups" rows of its AppId, with their MsgDtoList). */
    private String messageGroups(String appId, Store store) {
        JsonArray groups = new JsonArray();
        for (JsonObject row : store.list("messageGroups")) {
            if (appId.equals(text(row, "AppId"))) {
                groups.add(row);
            }
        }
        return groups.toString();
    }

    /** The first "serviceUsers" agent of the app (and scene, when one is asked for), or no Content. */
    private String assignServiceUser(JsonObject dto, Store store) {
        JsonObject answer = new JsonObject();
        String sceneId = text(dto, "SceneId");
        for (JsonObject row : store.list("serviceUsers")) {
            if (text(dto, "AppId").equals(text(row, "AppId"))
                    && (sceneId.isEmpty() || sceneId.equals(text(row, "SceneId")))) {
                JsonObject content = row.deepCopy();
                content.addProperty("Now", System.currentTimeMillis());
                answer.add("Content", content);
                break;
            }
        }
        return answer.toString();
    }

    /** The "serviceUsers" agents of the app's scene, as Content. */
    private String sceneUsers(String appId, String sceneId, Store store) {
        JsonArray users = new JsonArray();
        for (JsonObject row : store.list("serviceUsers")) {
            if (appId.equals(text(row, "AppId")) && sceneId.equals(text(row, "SceneId"))) {
                users.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Content", users);
        return answer.toString();
    }

    /** Writes each Key/Value of the list into the "users" row of that UserId (the modifyDTO's ID). */
    private String updateUser(JsonObject modify, Store store) {
        JsonObject user = store.find("users", "UserId", text(modify, "ID"));
        if (user == null) {
            return success(false, "no such user");
        }
        if (modify.has("List")) {
            for (JsonElement e : modify.getAsJsonArray("List")) {
                JsonObject pair = e.getAsJsonObject();
                user.addProperty(text(pair, "Key"), text(pair, "Value"));
            }
        }
        return success(true, "");
    }

    /** Sets one field (Key = Value) of the "employees" row with that EmployeeId. */
    private String updateEmployee(JsonObject body, Store store) {
        JsonObject employee = store.find("employees", "EmployeeId", text(body, "EmployeeId"));
        if (employee == null) {
            return success(false, "no such employee");
        }
        employee.addProperty(text(body, "Key"), text(body, "Value"));
        return success(true, "");
    }

    /** Keeps the user's extended fields in "userExInfo" (one row per AppId, UserId and Code). */
    private String addUserExInfo(JsonObject body, Store store) {
        if (!body.has("UserExInfos")) {
            return success(false, "nothing to save");
        }
        for (JsonElement e : body.getAsJsonArray("UserExInfos")) {
            JsonObject info = e.getAsJsonObject();
            JsonObject saved = null;
            for (JsonObject row : store.list("userExInfo")) {
                if (text(row, "AppId").equals(text(info, "AppId")) && text(row, "UserId").equals(text(info, "UserId"))
                        && text(row, "Code").equals(text(info, "Code"))) {
                    saved = row;
                }
            }
            if (saved == null) {
                store.add("userExInfo", info.deepCopy());
            } else {
                saved.addProperty("Content", text(info, "Content"));
            }
        }
        return success(true, "");
    }

    /** The QR picture address of the asking user (CodeInfoDTO.UserId; "users" row field QRCodeUrl). */
    private String qrCode(JsonObject body, Store store) {
        JsonObject info = body.has("CodeInfoDTO") ? body.getAsJsonObject("CodeInfoDTO") : new JsonObject();
        JsonObject user = store.find("users", "UserId", text(info, "UserId"));
        if (user == null || text(user, "QRCodeUrl").isEmpty()) {
            return success(false, "no QR code for this user");
        }
        return success(true, text(user, "QRCodeUrl"));
    }

    /** The app groups ("userGroups" rows: AppId, UserId, optional OrgId, Id) the user belongs to. */
    private String userGroups(JsonObject body, Store store) {
        JsonArray content = new JsonArray();
        for (JsonObject row : store.list("userGroups")) {
            if (text(body, "AppId").equals(text(row, "AppId")) && text(body, "UserId").equals(text(row, "UserId"))
                    && (!row.has("OrgId") || text(body, "OrgId").equals(text(row, "OrgId")))) {
                JsonObject group = new JsonObject();
                group.addProperty("Id", text(row, "Id"));
                content.add(group);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Content", content);
        return answer.toString();
    }
}
