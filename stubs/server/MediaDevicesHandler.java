/*
 * Stand-in server (see StandInServer): media-devices's paths.
 * Only the streaming cloud's HTTP lookup of a video server is HTTP (Manager.connectCloud(httpApiUrl...):
 * the host passes the address, here http://127.0.0.1:<port>/get_vs). Its reply is "host:port" of the
 * "videoServers" row (ServiceCode, Host, Port) for the asked service_code.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Map;

public class MediaDevicesHandler implements PartHandler {

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (!path.equals("/get_vs")) {
            return null;
        }
        String code = query.getOrDefault("service_code", "");
        for (JsonObject row : store.list("videoServers")) {
            if (!row.has("ServiceCode") || code.equals(row.get("ServiceCode").getAsString())) {
                return row.get("Host").getAsString() + ":" + row.get("Port").getAsInt();
            }
        }
        return "no video server for " + code;
    }
}
