/*
 * Stand-in server (see StandInServer): the paths that the program's start calls.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class StartHandler implements PartHandler {

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.endsWith("SDKManageSV.svc/GetConfig")) {
            return adConfig(body, store);
        }
        return null;
    }

    /** Flow allocation and SDK settings of the asking app, from the "adConfig" rows stored for its AppId. */
    private String adConfig(JsonObject body, Store store) {
        String appId = body.has("dto") ? body.getAsJsonObject("dto").get("AppId").getAsString() : "";
        JsonArray flow = new JsonArray();
        JsonArray sdk = new JsonArray();
        for (JsonObject row : store.list("adConfig")) {
            if (!appId.equals(row.get("AppId").getAsString())) {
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
