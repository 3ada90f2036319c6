/*
 * Stand-in server (see StandInServer): stories-gold's paths.
 * Tables: stories, categoryRights (with Password), storyOperations, storyReports; goldAccounts (UserId,
 * Account, Balance, Rate, Password = MD5), goldTrades, earnMethods, noUsedEarners; storyFiles (Path, Content: the story
 * file server's GetFile answers a file's text). Recharge is billing and is not answered
 * here: nothing ever marks a payment done.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class StoriesGoldHandler implements PartHandler {

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.contains("Pelmedor.AMP.MVP.SV.")) {
            return story(path.substring(path.lastIndexOf('/') + 1), body, store);
        }
        if (path.contains("Pelmedor.AMP.FSP.SV.GoldAccountSV.svc/") || path.contains("GoldCenterSV.svc/GetBalanceAndRate")) {
            return gold(path.substring(path.lastIndexOf('/') + 1), body, store);
        }
        if (path.endsWith("FileServer.UI/FileManage/GetFile")) {
            JsonObject file = store.find("storyFiles", "Path", query.getOrDefault("fileURL", ""));
            return file == null ? null : text(file, "Content");
        }
        if (path.endsWith("GoldEarnerSV.svc/GetNoUsedEarners")) {
            return noUsedEarners(text(body, "appId"), store);
        }
        if (path.endsWith("GameBP.svc/GetNoPlayedGames")) {
            return earnMethods(text(body, "appId"), store);
        }
        return null;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static JsonObject status(boolean ok, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", ok);
        answer.addProperty("Message", message);
        return answer;
    }

    private String story(String method, JsonObject body, Store store) {
        switch (method) {
            case "GetStoryList":
                return storyList(body, store);
            case "GetStory": {
                JsonObject story = store.find("stories", "Id", text(body, "StoryId"));
                JsonObject answer = status(story != null, story == null ? "story not found" : "");
                if (story != null) {
                    JsonObject data = withUserFlags(story, text(body, "UserId"), store);
                    data.add("StoryIdList", categoryStoryIds(text(story, "CategoryId"), store));
                    answer.add("Data", data);
                }
                return answer.toString();
            }
            case "GetCategoryRights": {
                JsonArray rights = new JsonArray();
                for (JsonObject row : store.list("categoryRights")) {
                    JsonObject right = row.deepCopy();
                    right.remove("Password");
                    rights.add(right);
                }
                JsonObject answer = status(true, "");
                answer.add("Data", rights);
                return answer.toString();
            }
            case "CheckCategoryPassword": {
                JsonObject right = store.find("categoryRights", "CategoryId", text(body, "CategoryId"));
                boolean ok = right != null && text(right, "Password").equals(text(body, "Password"));
                return status(ok, ok ? "" : "密码错误").toString();
            }
            case "OperateStory": {
                JsonObject story = store.find("stories", "Id", text(body, "StoryId"));
                if (story == null) {
                    return status(false, "story not found").toString();
                }
                String count = new String[] {"", "PraiseCount", "CollectCount", "DownloadCount", "PlayCount"}
                        [Math.max(0, Math.min(4, body.get("OperateType").getAsInt()))];
                if (!count.isEmpty()) {
                    story.addProperty(count, story.has(count) ? story.get(count).getAsInt() + 1 : 1);
                }
                store.add("storyOperations", body.deepCopy());
                return status(true, "").toString();
            }
            case "ReportStory": {
                JsonObject story = store.find("stories", "Id", text(body, "StoryId"));
                if (story == null) {
                    return status(false, "story not found").toString();
                }
                story.addProperty("ReportCount", story.has("ReportCount") ? story.get("ReportCount").getAsInt() + 1 : 1);
                store.add("storyReports", body.deepCopy());
                return status(true, "").toString();
            }
            case "GetVideoInfo": {
                JsonObject story = store.find("stories", "Id", text(body, "StoryId"));
                JsonObject answer = status(story != null, story == null ? "story not found" : "");
                answer.add("StoryIdList", categoryStoryIds(text(body, "CategoryId"), store));
                JsonArray urls = new JsonArray();
                if (story != null) {
                    if (story.has("UrlList")) {
                        urls = story.getAsJsonArray("UrlList");
                    } else {
                        urls.add(text(story, "MediaUrl"));
                    }
                }
                answer.add("UrlList", urls);
                return answer.toString();
            }
            default:
                return null;
        }
    }

    /** Stories of the asked categories, ordered by PublishTime, the page after LastId. */
    private String storyList(JsonObject body, Store store) {
        List<String> categories = new ArrayList<>();
        if (body.has("CategoryIds") && body.get("CategoryIds").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("CategoryIds")) {
                categories.add(e.getAsString());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : store.list("stories")) {
            if (categories.isEmpty() || categories.contains(text(row, "CategoryId"))) {
                found.add(row);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing(row -> text(row, "PublishTime"));
        found.sort(body.has("IsAsc") && body.get("IsAsc").getAsBoolean() ? byTime : byTime.reversed());
        String lastId = text(body, "LastId");
        int start = 0;
        for (int i = 0; i < found.size() && !lastId.isEmpty(); i++) {
            if (lastId.equals(text(found.get(i), "Id"))) {
                start = i + 1;
            }
        }
        int size = body.has("PageSize") && body.get("PageSize").getAsInt() > 0 ? body.get("PageSize").getAsInt() : 20;
        JsonArray data = new JsonArray();
        for (int i = start; i < found.size() && data.size() < size; i++) {
            data.add(withUserFlags(found.get(i), text(body, "UserId"), store));
        }
        JsonObject answer = status(true, "");
        answer.add("Data", data);
        return answer.toString();
    }

    /** The story with HasPraised / HasCollected for the asking user, from the stored operations. */
    private JsonObject withUserFlags(JsonObject story, String userId, Store store) {
        JsonObject copy = story.deepCopy();
        for (JsonObject op : store.list("storyOperations")) {
            if (text(op, "StoryId").equals(text(story, "Id")) && text(op, "UserId").equals(userId)) {
                int type = op.get("OperateType").getAsInt();
                if (type == 1) {
                    copy.addProperty("HasPraised", true);
                } else if (type == 2) {
                    copy.addProperty("HasCollected", true);
                }
            }
        }
        return copy;
    }

    private JsonArray categoryStoryIds(String categoryId, Store store) {
        JsonArray ids = new JsonArray();
        for (JsonObject row : store.list("stories")) {
            if (categoryId.equals(text(row, "CategoryId"))) {
                ids.add(text(row, "Id"));
            }
        }
        return ids;
    }

    private String gold(String method, JsonObject body, Store store) {
        JsonObject dto = body.has("dto") ? body.getAsJsonObject("dto") : body;
        switch (method) {
            case "GetBalanceAndRate": {
                JsonObject account = store.find("goldAccounts", "UserId", text(dto, "UserId"));
                JsonObject answer = new JsonObject();
                answer.addProperty("Balance", account == null ? 0 : account.get("Balance").getAsLong());
                answer.addProperty("Rate", account == null || !account.has("Rate") ? 0 : account.get("Rate").getAsDouble());
                return answer.toString();
            }
            case "HasPassword": {
                JsonObject account = store.find("goldAccounts", "UserId", text(body, "userId"));
                return String.valueOf(account != null && !text(account, "Password").isEmpty());
            }
            case "ChangePassword": {
                JsonObject account = store.find("goldAccounts", "UserId", text(dto, "UserId"));
                JsonObject answer = new JsonObject();
                if (account == null) {
                    answer.addProperty("Code", -1);
                    answer.addProperty("Message", "no gold account");
                } else if (!text(account, "Password").isEmpty() && !text(account, "Password").equals(text(dto, "OldPwd"))) {
                    answer.addProperty("Code", -2);
                    answer.addProperty("Message", "原密码错误");
                } else {
                    account.addProperty("Password", text(dto, "NewPwd"));
                    answer.addProperty("Code", 0);
                    answer.addProperty("Message", "");
                }
                return answer.toString();
            }
            case "GetTrades":
                return trades(body, store);
            case "Transfer":
                return transfer(body, store);
            default:
                return null;
        }
    }

    /** The user's account entries, newest first, the page after lastId. */
    private String trades(JsonObject body, Store store) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject row : store.list("goldTrades")) {
            if (text(row, "UserId").equals(text(body, "userId"))) {
                mine.add(0, row);
            }
        }
        String lastId = text(body, "lastId");
        int start = 0;
        for (int i = 0; i < mine.size() && !lastId.isEmpty(); i++) {
            if (lastId.equals(text(mine.get(i), "Id"))) {
                start = i + 1;
            }
        }
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        JsonArray page = new JsonArray();
        for (int i = start; i < mine.size() && page.size() < size; i++) {
            page.add(mine.get(i));
        }
        return page.toString();
    }

    /** Moves gold between two accounts when the password (MD5) and the balance allow it. */
    private String transfer(JsonObject body, Store store) {
        JsonObject from = store.find("goldAccounts", "UserId", text(body, "userId"));
        JsonObject to = store.find("goldAccounts", "Account", text(body, "toAccount"));
        long gold = body.has("gold") ? body.get("gold").getAsLong() : 0;
        JsonObject answer = new JsonObject();
        if (from == null || to == null) {
            answer.addProperty("Code", 3);
            answer.addProperty("Message", "账户不存在");
        } else if (text(from, "Password").isEmpty() || !text(from, "Password").equals(text(body, "password"))) {
            answer.addProperty("Code", 1);
            answer.addProperty("Message", "密码错误");
        } else if (gold <= 0 || from.get("Balance").getAsLong() < gold) {
            answer.addProperty("Code", 2);
            answer.addProperty("Message", "金币不足");
        } else {
            from.addProperty("Balance", from.get("Balance").getAsLong() - gold);
            to.addProperty("Balance", to.get("Balance").getAsLong() + gold);
            String time = String.valueOf(System.currentTimeMillis());
            trade(store, text(from, "UserId"), "转出给" + text(to, "Account"), -gold, time);
            trade(store, text(to, "UserId"), "收到" + text(from, "Account") + "转入", gold, time);
            answer.addProperty("Code", 0);
            answer.addProperty("Message", "");
        }
        return answer.toString();
    }

    private static void trade(Store store, String userId, String description, long gold, String time) {
        JsonObject row = new JsonObject();
        row.addProperty("Id", "t" + store.list("goldTrades").size());
        row.addProperty("UserId", userId);
        row.addProperty("Description", description);
        row.addProperty("Gold", gold);
        row.addProperty("Time", time);
        store.add("goldTrades", row);
    }

    /** The app's ways to earn gold ("earnMethods" rows: AppId, m_Item1..m_Item4). */
    private String earnMethods(String appId, Store store) {
        JsonArray data = new JsonArray();
        for (JsonObject row : store.list("earnMethods")) {
            if (appId.equals(text(row, "AppId"))) {
                data.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Data", data);
        return answer.toString();
    }

    /** The ids of the app's earners whose gold nobody has taken yet ("noUsedEarners" rows: AppId, EarnerId). */
    private String noUsedEarners(String appId, Store store) {
        JsonArray ids = new JsonArray();
        for (JsonObject row : store.list("noUsedEarners")) {
            if (appId.equals(text(row, "AppId"))) {
                ids.add(text(row, "EarnerId"));
            }
        }
        return ids.toString();
    }
}
