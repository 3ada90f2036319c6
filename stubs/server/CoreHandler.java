/*
 * Stand-in server (see StandInServer): core's paths.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class CoreHandler implements PartHandler {

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.endsWith("UserSV.svc/GetUserBasicInfoNew")) {
            JsonObject user = store.find("users", "UserId", text(body, "userId"));
            if (user != null) {
                user = user.deepCopy();
                user.remove("Password");
            }
            return row(user);
        }
        if (path.endsWith("OrganizationInfoSV.svc/GetEmployeeInfoForPC")) {
            return employee(body, store);
        }
        if (path.endsWith("PIPQuerySV.svc/GetUserExInfo")) {
            return extendInfo(body, store);
        }
        if (path.endsWith("AuthSV.svc/GetCode")) {
            return code(body, store);
        }
        if (path.equals("/") && query.containsKey("log")) {
            return collect(query.get("log"), store);
        }
        if (path.endsWith("AppErrorLogSV.svc/Do")) {
            return errorLog(body, store);
        }
        return null;
    }

    private static String text(JsonObject body, String field) {
        JsonElement e = body.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The stored row as the answer; an unknown key answers an empty body (the service's "nothing"). */
    private static String row(JsonObject row) {
        return row == null ? "" : row.toString();
    }

    /** The "employeeInfo" row of the user in the organisation. */
    private String employee(JsonObject body, Store store) {
        for (JsonObject row : store.list("employeeInfo")) {
            if (text(row, "UserId").equals(text(body, "UserId")) && text(row, "OrgId").equals(text(body, "OrgId"))) {
                return row.toString();
            }
        }
        return "";
    }

    /** The user's "userExInfo" rows (Code, ExValue, Name) of the app, only the asked Codes when some are named. */
    private String extendInfo(JsonObject body, Store store) {
        JsonArray codes = body.has("Codes") && body.get("Codes").isJsonArray() ? body.getAsJsonArray("Codes") : new JsonArray();
        JsonArray fields = new JsonArray();
        for (JsonObject row : store.list("userExInfo")) {
            if (!text(row, "UserId").equals(text(body, "UserId")) || !text(row, "AppId").equals(text(body, "AppId"))) {
                continue;
            }
            if (codes.size() > 0 && !codes.contains(row.get("Code"))) {
                continue;
            }
            JsonObject field = new JsonObject();
            field.add("Code", row.get("Code"));
            field.add("ExValue", row.get("ExValue"));
            field.add("Name", row.get("Name"));
            fields.add(field);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("AppId", text(body, "AppId"));
        answer.addProperty("UserId", text(body, "UserId"));
        answer.add("UserExInfo", fields);
        return answer.toString();
    }

    /**
     * Issues a new code and keeps it in "oaCodes": the OA code (no body), or a company view's code (CompanyId, Aid),
     * which only a company in "enterprises" gets (else the Code is empty).
     */
    private String code(JsonObject body, Store store) {
        JsonObject issued = new JsonObject();
        if (body.has("CompanyId")) {
            if (store.find("enterprises", "CompanyId", text(body, "CompanyId")) == null) {
                issued.addProperty("Code", "");
                return issued.toString();
            }
            issued.addProperty("CompanyId", text(body, "CompanyId"));
            issued.addProperty("Aid", text(body, "Aid"));
        }
        issued.addProperty("Code", "oa" + (store.list("oaCodes").size() + 1));
        issued.addProperty("Issued", System.currentTimeMillis());
        store.add("oaCodes", issued);
        JsonObject answer = new JsonObject();
        answer.add("Code", issued.get("Code"));
        return answer.toString();
    }

    /** An uploaded crash log ({logs:{ContentList:[...]}}): each entry (an encoded log line) goes into "errorLogs". */
    private String errorLog(JsonObject body, Store store) {
        JsonObject logs = body.has("logs") ? body.getAsJsonObject("logs") : new JsonObject();
        JsonArray content = logs.has("ContentList") ? logs.getAsJsonArray("ContentList") : new JsonArray();
        for (JsonElement entry : content) {
            JsonObject row = new JsonObject();
            row.add("Content", entry);
            store.add("errorLogs", row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        return answer.toString();
    }

    /** A batch of collected actions ({header, content:[...]}): each content entry goes into "collectedData". */
    private String collect(String log, Store store) {
        JsonObject batch = JsonParser.parseString(log).getAsJsonObject();
        JsonArray content = batch.has("content") ? batch.getAsJsonArray("content") : new JsonArray();
        for (JsonElement entry : content) {
            store.add("collectedData", entry.getAsJsonObject());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.addProperty("Count", content.size());
        return answer.toString();
    }
}
