/*
 * Stand-in server (see StandInServer): the paths that the program's start calls (domain lookup, ad
 * config, app icon, start page image, layout and menu, collection frequency), and the files it downloads.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class StartHandler implements PartHandler {

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.endsWith("LoaddingSV.svc/Do")) {
            return domains(body, store);
        }
        if (path.endsWith("SDKManageSV.svc/GetConfig")) {
            return adConfig(body, store);
        }
        if (path.endsWith("AppManagerSV.svc/GetAppIcon")) {
            return appField(text(body, "AppId"), "Icon", store);
        }
        if (path.contains("StartImgSV.svc/")) {
            return startImage(text(body, "packId"), store);
        }
        if (path.endsWith("CreateTemplateAPKBP.svc/GetAppLayoutMenuInfo")) {
            return layoutMenu(text(body, "appId"), store);
        }
        if (path.endsWith("BehaviourManagerSV.svc/GetBehaviourDistance")) {
            JsonObject row = store.list("behaviourDistance").stream().findFirst().orElse(new JsonObject());
            return row.toString();
        }
        if (path.startsWith("/files/")) {
            JsonObject file = store.find("files", "name", path.substring("/files/".length()));
            return file == null ? null : file.get("content").getAsString();
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The valid domains stored for the asked business code. */
    private String domains(JsonObject body, Store store) {
        JsonObject dto = body.has("dto") ? body.getAsJsonObject("dto") : new JsonObject();
        String bizCode = text(dto, "BizCode");
        JsonArray answer = new JsonArray();
        for (JsonObject row : store.list("domains")) {
            if (bizCode.equals(text(row, "BizCode"))) {
                answer.add(row);
            }
        }
        return answer.toString();
    }

    private String appField(String appId, String field, Store store) {
        JsonObject app = store.find("apps", "AppId", appId);
        JsonObject answer = new JsonObject();
        if (app != null && app.has(field)) {
            answer.add(field, app.get(field));
        }
        return answer.toString();
    }

    /** The theme and start page picture of the package; an unknown package has none ("[]"). */
    private String startImage(String packId, Store store) {
        JsonObject app = store.find("apps", "packId", packId);
        if (app == null) {
            return "[]";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isSuccess", true);
        answer.addProperty("faceStyle", app.has("faceStyle") ? app.get("faceStyle").getAsShort() : 0);
        answer.addProperty("startPageUrl", text(app, "startPageUrl"));
        return answer.toString();
    }

    /** The layout version and the download addresses of the app's layout and menu files. */
    private String layoutMenu(String appId, Store store) {
        JsonObject row = store.find("layoutMenu", "appId", appId);
        JsonObject answer = new JsonObject();
        if (row != null) {
            for (String key : new String[] {"LayoutVersion", "LayoutUrl", "AndroidMenuUrl", "ColumnLayoutUrl"}) {
                if (row.has(key)) {
                    answer.add(key, row.get(key));
                }
            }
        }
        return answer.toString();
    }

    /** Flow allocation and SDK settings of the asking app, from the "adConfig" rows stored for its AppId. */
    private String adConfig(JsonObject body, Store store) {
        String appId = body.has("dto") ? text(body.getAsJsonObject("dto"), "AppId") : "";
        JsonArray flow = new JsonArray();
        JsonArray sdk = new JsonArray();
        for (JsonObject row : store.list("adConfig")) {
            if (!appId.equals(text(row, "AppId"))) {
                continue;
            }
            if (row.has("FlowAllocation")) {
                flow.addAll(row.getAsJsonArray("FlowAllocation"));
            }
            if (row.has("SDKConfigDic")) {
                sdk.addAll(row.getAsJsonArray("SDKConfigDic"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.add("FlowAllocation", flow);
        answer.add("SDKConfigDic", sdk);
        return answer.toString();
    }
}
