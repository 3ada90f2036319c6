/*
 * Stand-in server (see StandInServer): startpage-publish's paths.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartpagePublishHandler implements PartHandler {

    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]+)\"");

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.endsWith("FileManage/UploadFile")) {
            return upload(body, query, store);
        }
        if (path.endsWith("MPulishedSV.svc/AddMNewsData")) {
            return publish(body.getAsJsonObject("arg"), "publishedNews", store).toString();
        }
        if (path.endsWith("MVP.SV.EnterpriseSV.svc/CreateStory")) {
            return publish(body.getAsJsonObject("arg"), "publishedStories", store).toString();
        }
        if (path.endsWith("TemplateSV.svc/HasTemplate")) {
            return hasTemplate(body, store);
        }
        if (path.endsWith("AdvertisementSV.svc/GetAdvertisement") || path.endsWith("AdvertisementSV.svc/GetAdvertisementNew")) {
            return advertisements(body.getAsJsonObject("dto"), store);
        }
        if (path.endsWith("AdvertisementSV.svc/SubmitAdvertisement")) {
            return submitAdvertisements(body.getAsJsonArray("dtos"), store);
        }
        if (path.endsWith("MenuSV.svc/GetEnterpriseInfo")) {
            JsonObject company = store.find("enterprises", "CompanyId", text(body, "CompanyId"));
            return company == null ? new JsonObject().toString() : company.toString();
        }
        return null;
    }

    /** Keeps the multipart upload's file name under a new path and answers that path (a JSON string). */
    private String upload(JsonObject body, Map<String, String> query, Store store) {
        String name = null;
        for (Map.Entry<String, JsonElement> part : body.entrySet()) {
            Matcher m = FILE_NAME.matcher(part.getKey() + "=" + part.getValue().getAsString());
            if (m.find()) {
                name = m.group(1);
            }
        }
        if (name == null) {
            return "\"\"";
        }
        JsonObject file = new JsonObject();
        file.addProperty("Path", "upload/" + (store.list("uploadedFiles").size() + 1) + "/" + name);
        file.addProperty("Name", name);
        file.addProperty("Guid", query.getOrDefault("guid", ""));
        store.add("uploadedFiles", file);
        return "\"" + file.get("Path").getAsString() + "\"";
    }

    /** Adds a post to the section's table; it needs the app, the section and pictures that the file service holds. */
    private JsonObject publish(JsonObject arg, String table, Store store) {
        String error = null;
        if (text(arg, "AppId").isEmpty() || text(arg, "NewsPartId").isEmpty()) {
            error = "缺少应用或栏目";
        } else if (text(arg, "Name").isEmpty() && text(arg, "Html").isEmpty() && text(arg, "MediaUrl").isEmpty()
                && (!arg.has("PicList") || arg.getAsJsonArray("PicList").size() == 0)) {
            error = "发布内容为空";
        } else if (arg.has("PicList")) {
            for (JsonElement pic : arg.getAsJsonArray("PicList")) {
                String url = text(pic.getAsJsonObject(), "ImgUrl");
                String path = url.contains("fileURL=") ? url.substring(url.indexOf("fileURL=") + 8).split("&")[0] : url;
                if (store.find("uploadedFiles", "Path", path) == null) {
                    error = "图片未上传: " + path;
                }
            }
        }
        JsonObject answer = new JsonObject();
        if (error == null) {
            JsonObject row = arg.deepCopy();
            row.addProperty("Id", table + "-" + (store.list(table).size() + 1));
            store.add(table, row);
            answer.addProperty("Data", row.get("Id").getAsString());
        }
        answer.addProperty("Code", error == null ? 0 : 1);
        answer.addProperty("IsSuccess", error == null);
        answer.addProperty("Message", error == null ? "发布成功" : error);
        return answer;
    }

    /** Whether the app has a publishing template for the section (or its first-level section). */
    private String hasTemplate(JsonObject req, Store store) {
        JsonObject found = null;
        for (JsonObject row : store.list("publishTemplates")) {
            if (text(req, "appId").equals(text(row, "appId")) && (text(req, "partId").equals(text(row, "partId"))
                    || text(req, "firstPartId").equals(text(row, "partId")))) {
                found = row;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("HasTemplate", found != null);
        data.addProperty("TemplateListUrl", found == null ? "" : text(found, "TemplateListUrl"));
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.addProperty("Message", "");
        answer.add("Data", data);
        return answer.toString();
    }

    /** The app's ads of the asked product type; ADNum limits them when given. */
    private String advertisements(JsonObject dto, Store store) {
        int limit = dto.has("ADNum") ? dto.get("ADNum").getAsInt() : 0;
        JsonArray ads = new JsonArray();
        for (JsonObject row : store.list("ads")) {
            if (text(dto, "AppId").equals(text(row, "AppId")) && text(dto, "ProductType").equals(text(row, "ProductType"))
                    && (limit <= 0 || ads.size() < limit)) {
                ads.add(row);
            }
        }
        return ads.toString();
    }

    /** Records each view or click once per device; a new one of a known ad earns that ad's Gold. */
    private String submitAdvertisements(JsonArray dtos, Store store) {
        JsonArray done = new JsonArray();
        int gold = 0;
        for (JsonElement element : dtos) {
            JsonObject dto = element.getAsJsonObject();
            JsonObject ad = store.find("ads", "ADId", text(dto, "ADId"));
            boolean seen = false;
            for (JsonObject row : store.list("adSubmissions")) {
                seen |= text(row, "ADId").equals(text(dto, "ADId")) && text(row, "DeviceId").equals(text(dto, "DeviceId"))
                        && text(row, "ActivateType").equals(text(dto, "ActivateType"));
            }
            boolean ok = ad != null && !seen;
            if (ok) {
                store.add("adSubmissions", dto);
                gold += ad.has("Gold") ? ad.get("Gold").getAsInt() : 0;
            }
            done.add(ok);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("GoldNum", gold);
        answer.add("IsSucess", done);
        return answer.toString();
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
