/*
 * Stand-in server (see StandInServer): templates-search's paths.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplatesSearchHandler implements PartHandler {

    /** One filter of filt_type: "field,l<max>m<min>", either bound may be left out (SearchHelper.ParseFiltValue). */
    private static final Pattern RANGE = Pattern.compile("(\\w+),(?:l(-?[\\d.]+))?(?:m(-?[\\d.]+))?");

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.endsWith("HotSearchSettingsSV.svc/GetHotSearchSettingsByAppId")) {
            return searchSettings(body.getAsJsonObject("param"), store);
        }
        if (query.containsKey("doc_max_len") && query.containsKey("key")) {
            return search(query, store);
        }
        if (path.endsWith("QuerySV.svc/GetLBList") || path.endsWith("POSTServiceForOAPlus.svc/GetNewImgInfos")) {
            return turnViews(body.getAsJsonObject("arg"), store);
        }
        return null;
    }

    /** The app's search settings and the hot words of the asked project, each with its result count. */
    private String searchSettings(JsonObject param, Store store) {
        String appId = param.get("appId").getAsString();
        String project = param.get("project").getAsString();
        JsonArray words = new JsonArray();
        for (JsonObject row : store.list("hotWords")) {
            if (appId.equals(text(row, "appId")) && project.equals(text(row, "project"))) {
                JsonObject word = row.deepCopy();
                word.addProperty("resultSize", matches(items(store, project), text(row, "key")).size());
                words.add(word);
            }
        }
        JsonObject header = new JsonObject();
        header.addProperty("Cost", "0");
        header.addProperty("project", "item".equals(project) ? "items" : "news");
        JsonObject hotWords = new JsonObject();
        hotWords.add("Header", header);
        hotWords.add("JContent", words);
        JsonObject answer = new JsonObject();
        answer.add("appSearchSettings", store.find("searchSettings", "appId", appId));
        answer.add("hotWords", hotWords);
        return answer.toString();
    }

    /** One page of goods (filter "expand,iappid") or articles (filter "paperid") holding the key, within the filters' ranges, sorted on request. */
    private String search(Map<String, String> query, Store store) {
        String filter = query.getOrDefault("filt_type", "");
        boolean library = filter.contains("paperid=");
        List<JsonObject> rows = matches(items(store, library ? "news" : "item"), query.get("key"));
        if (library) {
            String paperId = filter.substring(filter.indexOf("paperid=") + 8);
            rows.removeIf(row -> !paperId.equals(text(row.getAsJsonObject("Content"), "paperid")));
        } else if (filter.contains("iappid=l")) {
            String shortAppId = filter.substring(filter.indexOf("iappid=l") + 8).split("m")[0];
            rows.removeIf(row -> row.has("iappid") && !shortAppId.equals(text(row, "iappid")));
        }
        for (String part : filter.split(";")) {
            Matcher range = RANGE.matcher(part);
            if (range.matches()) {
                double max = range.group(2) == null ? Double.MAX_VALUE : Double.parseDouble(range.group(2));
                double min = range.group(3) == null ? -Double.MAX_VALUE : Double.parseDouble(range.group(3));
                rows.removeIf(row -> number(row, range.group(1)) < min || number(row, range.group(1)) > max);
            }
        }
        String sort = query.get("sort_type");
        if (sort != null && !sort.isEmpty()) {
            String field = sort.replaceAll("_(asc|desc)$", "");
            Comparator<JsonObject> order = Comparator.comparingDouble(row -> number(row, field));
            rows.sort(sort.endsWith("_desc") ? order.reversed() : order);
        }
        int size = Integer.parseInt(query.getOrDefault("pagesize", String.valueOf(Math.max(rows.size(), 1))));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonArray paragraph = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            paragraph.add(rows.get(i));
        }
        JsonObject pages = new JsonObject();
        pages.addProperty("PageCount", String.valueOf((rows.size() + size - 1) / size));
        JsonObject summary = new JsonObject();
        summary.addProperty("OriginalResultCount", String.valueOf(rows.size()));
        summary.addProperty("RealCount", String.valueOf(paragraph.size()));
        summary.addProperty("ResultCount", String.valueOf(rows.size()));
        summary.add("Page", pages);
        JsonObject queryInfo = new JsonObject();
        queryInfo.addProperty("Cost", "0");
        queryInfo.addProperty("SortType", sort == null ? "" : sort);
        JsonObject head = new JsonObject();
        head.add("Query", queryInfo);
        head.add("Summary", summary);
        JsonObject answer = new JsonObject();
        answer.addProperty("Head", head.toString());
        answer.addProperty("ObjA_Price", "");
        answer.addProperty("Paragraph", paragraph.toString());
        return answer.toString();
    }

    /** Carousel pictures stored for the app and position, at most Count of them. */
    private String turnViews(JsonObject arg, Store store) {
        JsonArray list = new JsonArray();
        int count = arg.has("Count") ? arg.get("Count").getAsInt() : 0;
        for (JsonObject row : store.list("turnViews")) {
            if (text(arg, "AppId").equals(text(row, "AppId")) && text(arg, "PosType").equals(text(row, "PosType"))
                    && (text(arg, "PosBizId").isEmpty() || text(arg, "PosBizId").equals(text(row, "PosBizId")))
                    && (count <= 0 || list.size() < count)) {
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("List", list);
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", "0");
        answer.add("Data", data);
        answer.addProperty("IsSuccess", true);
        answer.addProperty("Message", "");
        return answer.toString();
    }

    private static List<JsonObject> items(Store store, String project) {
        return store.list("item".equals(project) ? "mallGoods" : "libraryArticles");
    }

    private static List<JsonObject> matches(List<JsonObject> rows, String key) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (key != null && title(row).contains(key)) {
                found.add(row);
            }
        }
        return found;
    }

    /** A goods' name or an article's title. */
    private static String title(JsonObject row) {
        JsonObject content = row.getAsJsonObject("Content");
        return content.has("name") ? text(content, "name") : text(content, "title");
    }

    /** A row's number field, 0 where the row has none. */
    private static double number(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsDouble() : 0;
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
