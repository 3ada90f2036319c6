/*
 * Stand-in server (see StandInServer): shop-activities's paths.
 * Tables: promoApps (AppId, PromoAppId), sideslip (AppId: the promo app id, Title, ImageUrl, LinkUrl, BizType,
 * BizJsonStr), activities (appId, id, actTheme, actType, showForm, rankNo, startTime, endTime, cityCode optional, redirectUrl;
 * serverTime is the answer's),
 * squareActivities (AppId, Id, ActTheme, ActStatus, Description), activityJoiners (ActId, UserId, NickName),
 * relatedGoods (AppId, itemid, name, icon, price), notices (NoticeId, AppId, UserId, UserName, Content, Topic, PhotoUrl, SendTime, Deleted),
 * comments (Id, IUSInfoId, UserId, Content), supports (Id, IUSInfoId, UserId, UserName); commercia reads the news
 * part's favorites (newsId, userId, Deleted).
 * (The shop goods list, CommoditySV.svc/GetCommodityList, is answered by QgpGoodsHandler.)
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShopActivitiesHandler implements PartHandler {

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.endsWith("PromoBusinessSV.svc/GetPromoAppId")) {
            JsonObject promo = store.find("promoApps", "AppId", str(inner(body, "param"), "AppId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("promoAppId", promo == null ? null : str(promo, "PromoAppId"));
            return answer.toString();
        }
        if (path.endsWith("QuerySV.svc/GetSideslipList")) {
            JsonObject arg = inner(body, "arg");
            List<JsonObject> rows = where(store.list("sideslip"), "AppId", str(arg, "AppId"));
            JsonObject data = new JsonObject();
            data.add("List", array(rows.subList(0, Math.min(rows.size(), num(arg, "Count", 20)))));
            JsonObject answer = result(true, null);
            answer.addProperty("Code", "0");
            answer.add("Data", data);
            return answer.toString();
        }
        if (path.endsWith(":8060/")) {
            // the item-recommendation server: ItemRecAddress + ":8060/?userid=..&pageindex=..&pagecount=..&appid=.."
            List<JsonObject> rows = where(store.list("relatedGoods"), "AppId", query.get("appid"));
            int size = Integer.parseInt(query.getOrDefault("pagecount", "20"));
            int start = Math.min(rows.size(), (Integer.parseInt(query.getOrDefault("pageindex", "1")) - 1) * size);
            JsonObject stats = new JsonObject();
            stats.addProperty("count", rows.size());
            JsonObject header = new JsonObject();
            header.add("stats", stats);
            JsonObject answer = new JsonObject();
            answer.add("Header", header);
            answer.add("Jcontent", array(rows.subList(start, Math.min(rows.size(), start + size))));
            return answer.toString();
        }
        if (path.endsWith("IFavoritesQuery/QueryFavorite")) {
            // commercia's article favourite state, from the news part's favorites table (newsId, userId, Deleted)
            boolean favourite = false;
            for (JsonObject row : live(store.list("favorites"), "newsId", str(body, "newsId"))) {
                favourite |= str(row, "userId") != null && str(row, "userId").equals(str(body, "userId"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("IsFavorite", favourite);
            return answer.toString();
        }
        if (path.endsWith("ActivitySV.svc/GetActivityListII")) {
            return activities(inner(body, "param"), store);
        }
        if (path.endsWith("CircleSV.svc/GetActivityList")) {
            return squareActivities(body, store);
        }
        if (path.endsWith("CircleSV.svc/SaveHubActivityJoiner")) {
            JsonObject dto = inner(body, "dto");
            if (store.find("squareActivities", "Id", str(dto, "ActId")) == null) {
                return result(false, "活动不存在").toString();
            }
            if (joined(store, str(dto, "ActId"), str(dto, "UserId"))) {
                return result(false, "您已参加该活动").toString();
            }
            store.add("activityJoiners", dto.deepCopy());
            return result(true, null).toString();
        }
        if (path.endsWith("CircleSV.svc/GetTopicContentList")) {
            return notices(inner(body, "Parms"), store, false);
        }
        if (path.endsWith("CircleSV.svc/GetTopicContentHotList")) {
            return notices(inner(body, "Parms"), store, true);
        }
        if (path.endsWith("IUSAddDataSV.svc/AddPicText")) {
            JsonObject dto = inner(body, "dto");
            if (str(dto, "UserId") == null || (str(dto, "Content") == null && str(dto, "PhotoUrl") == null)) {
                return result(false, "发布内容为空").toString();
            }
            JsonObject notice = dto.deepCopy();
            notice.addProperty("NoticeId", str(dto, "IUSInfoId") != null ? str(dto, "IUSInfoId") : newId());
            notice.add("SendTime", now());
            store.add("notices", notice);
            return saved(str(notice, "NoticeId"));
        }
        if (path.endsWith("IUSAddDataSV.svc/AddComment")) {
            JsonObject dto = inner(body, "Dto");
            if (live(store, str(dto, "IUSInfoId")) == null) {
                return result(false, "该信息已删除").toString();
            }
            JsonObject comment = dto.deepCopy();
            comment.addProperty("Id", newId());
            store.add("comments", comment);
            return saved(str(comment, "Id"));
        }
        if (path.endsWith("IUSAddDataSV.svc/AddSupport")) {
            JsonObject dto = inner(body, "Dto");
            if (live(store, str(dto, "IUSInfoId")) == null) {
                return result(false, "该信息已删除").toString();
            }
            if (support(store, str(dto, "IUSInfoId"), str(dto, "UserId")) != null) {
                return result(false, "您已赞过").toString();
            }
            JsonObject support = dto.deepCopy();
            support.addProperty("Id", newId());
            store.add("supports", support);
            return saved(str(support, "Id"));
        }
        if (path.endsWith("IUSAddDataSV.svc/DelSupport")) {
            JsonObject support = support(store, str(body, "IUSInfoId"), str(body, "UserId"));
            return delete(support, "未赞过").toString();
        }
        if (path.endsWith("IUSAddDataSV.svc/DelComment")) {
            JsonObject comment = store.find("comments", "Id", str(body, "CometId"));
            boolean own = comment != null && !comment.has("Deleted") && str(body, "UserId") != null
                    && str(body, "UserId").equals(str(comment, "UserId"));
            return delete(own ? comment : null, "评论不存在").toString();
        }
        if (path.endsWith("IUSAddDataSV.svc/DelIUSInfo")) {
            JsonObject notice = live(store, str(body, "IUSInfoId"));
            boolean own = notice != null && str(body, "UserId") != null && str(body, "UserId").equals(str(notice, "UserId"));
            return delete(own ? notice : null, "信息不存在").toString();
        }
        if (path.endsWith("IUSQueryDataSV.svc/GetHotTopic")) {
            return hotTopics(inner(body, "Param"), store);
        }
        return null;
    }

    /** The app's activities in rank order, of the asked city (rows without a city show everywhere); load-more after rankNo. */
    private static String activities(JsonObject param, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : where(store.list("activities"), "appId", str(param, "appId"))) {
            String city = str(row, "cityCode");
            if ((city == null || city.equals(str(param, "cityCode")))
                    && (num(param, "pageOpt", 0) != 2 || dbl(row, "rankNo") > dbl(param, "rankNo"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble(row -> dbl(row, "rankNo")));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(0, Math.min(rows.size(), num(param, "pageSize", 20)))) {
            JsonObject act = row.deepCopy();
            act.add("serverTime", now());
            list.add(act);
        }
        return list.toString();
    }

    /** The app's square activities after LastId, each with its joiner count and whether the asking user joined. */
    private static String squareActivities(JsonObject req, Store store) {
        JsonArray list = new JsonArray();
        List<JsonObject> rows = where(store.list("squareActivities"), "AppId", str(req, "AppId"));
        // PageOpt 1 pages on after LastId (older), 2 asks for those before it (newer)
        for (JsonObject row : num(req, "PageOpt", 0) == 2
                ? before(rows, "Id", str(req, "LastId"), num(req, "PageSize", 20))
                : after(rows, "Id", str(req, "LastId"), num(req, "PageSize", 20))) {
            JsonObject act = row.deepCopy();
            act.addProperty("JoinCount", where(store.list("activityJoiners"), "ActId", str(row, "Id")).size());
            act.addProperty("IsJoin", joined(store, str(row, "Id"), str(req, "UserId")));
            list.add(act);
        }
        return list.toString();
    }

    /** The live notices of a topic (all for none), newest first or by praise count, with their praise and comment counts; paged after
     *  LastId (IUSInfoPager 1) or before it (0). */
    private static String notices(JsonObject parms, Store store, boolean hottest) {
        List<JsonObject> rows = new ArrayList<>();
        String topic = str(parms, "Topic");
        for (JsonObject row : store.list("notices")) {
            // an empty topic asks for every notice
            if (!row.has("Deleted") && (topic == null || topic.isEmpty() || topic.equals(str(row, "Topic")))) {
                JsonObject notice = row.deepCopy();
                notice.addProperty("TopicId", str(row, "Topic"));
                notice.addProperty("UserPhotoUrl", str(row, "UserIcon"));
                notice.addProperty("ThumPhotoUrl", str(row, "SmPhotoUrl"));
                notice.addProperty("PraiseCount", live(store.list("supports"), "IUSInfoId", str(row, "NoticeId")).size());
                notice.addProperty("CommentCount", live(store.list("comments"), "IUSInfoId", str(row, "NoticeId")).size());
                rows.add(0, notice);
            }
        }
        if (hottest) {
            rows.sort(Comparator.comparingInt(row -> -num(row, "PraiseCount", 0)));
        }
        int size = num(parms, "PageCount", 20);
        // IUSInfoPager 0 with an anchor asks for the notices newer than it
        return array(num(parms, "IUSInfoPager", 0) == 0 && str(parms, "LastId") != null
                ? before(rows, "NoticeId", str(parms, "LastId"), size)
                : after(rows, "NoticeId", str(parms, "LastId"), size)).toString();
    }

    /** Topics of the app's live notices, most used first. */
    private static String hotTopics(JsonObject param, Store store) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject row : where(store.list("notices"), "AppId", str(param, "AppId"))) {
            if (!row.has("Deleted") && str(row, "Topic") != null && !str(row, "Topic").isEmpty()) {
                counts.merge(str(row, "Topic"), 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> topics = new ArrayList<>(counts.entrySet());
        topics.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> topic : topics.subList(0, Math.min(topics.size(), num(param, "Count", 10)))) {
            JsonObject dto = new JsonObject();
            dto.addProperty("TopicId", topic.getKey());
            dto.addProperty("TopicName", topic.getKey());
            dto.addProperty("Count", topic.getValue());
            list.add(dto);
        }
        return list.toString();
    }

    private static boolean joined(Store store, String actId, String userId) {
        for (JsonObject row : where(store.list("activityJoiners"), "ActId", actId)) {
            if (userId != null && userId.equals(str(row, "UserId"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject live(Store store, String noticeId) {
        JsonObject notice = store.find("notices", "NoticeId", noticeId);
        return notice == null || notice.has("Deleted") ? null : notice;
    }

    private static JsonObject support(Store store, String noticeId, String userId) {
        for (JsonObject row : live(store.list("supports"), "IUSInfoId", noticeId)) {
            if (userId != null && userId.equals(str(row, "UserId"))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject delete(JsonObject row, String missing) {
        if (row == null) {
            return result(false, missing);
        }
        row.addProperty("Deleted", true);
        return result(true, null);
    }

    private static String saved(String id) {
        JsonObject data = new JsonObject();
        data.addProperty("Id", id);
        data.add("SubTime", now());
        JsonObject answer = result(true, null);
        answer.add("Data", data);
        return answer.toString();
    }

    /** The time as the app's gson writes and reads dates. */
    private static JsonElement now() {
        return new Gson().toJsonTree(new Date());
    }

    private static String newId() {
        return UUID.randomUUID().toString();
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", success);
        answer.addProperty("Message", message);
        return answer;
    }

    private static List<JsonObject> live(List<JsonObject> rows, String field, String value) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : where(rows, field, value)) {
            if (!row.has("Deleted")) {
                kept.add(row);
            }
        }
        return kept;
    }

    private static List<JsonObject> where(List<JsonObject> rows, String field, String value) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            if (value != null && value.equals(str(row, field))) {
                kept.add(row);
            }
        }
        return kept;
    }

    /** Up to size rows after the one whose field is lastId (from the start when lastId is empty or unknown). */
    private static List<JsonObject> after(List<JsonObject> rows, String field, String lastId, int size) {
        int start = 0;
        for (int i = 0; lastId != null && i < rows.size(); i++) {
            if (lastId.equals(str(rows.get(i), field))) {
                start = i + 1;
            }
        }
        return rows.subList(start, Math.min(rows.size(), start + size));
    }

    /** Up to size rows just before the one whose field is lastId (none when it is unknown). */
    private static List<JsonObject> before(List<JsonObject> rows, String field, String lastId, int size) {
        int end = 0;
        for (int i = 0; lastId != null && i < rows.size(); i++) {
            if (lastId.equals(str(rows.get(i), field))) {
                end = i;
            }
        }
        return rows.subList(Math.max(0, end - size), end);
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static JsonObject inner(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonObject() ? body.getAsJsonObject(name) : new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static int num(JsonObject o, String name, int otherwise) {
        return o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsInt() > 0 ? o.get(name).getAsInt() : otherwise;
    }

    private static double dbl(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsDouble() : 0;
    }
}
