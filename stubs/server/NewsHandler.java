/*
 * Stand-in server (see StandInServer): news's paths.
 * Tables: columns (first-level columns as SideiItemDto names them: PartId, PartName, OrderStatus, LinkUrl,
 * AuthorityGroup, PaperId = app id), parts (sub-columns: PartId, PartName, ParentId, Order, IsContributor),
 * news (ReturnNewsDTO fields with PartId, AuthorId, NewsTag, Html for the article page, Recommend for the home
 * list; a deleted one gets Deleted), hotspots (HotSpotNewsDTO fields with PartId), favorites (newsId, userId),
 * praises (newsId, userId, type), comments (ReturnCommentDTO fields), reports, authors (AuthorData fields),
 * ads (AdvertiseResponseDTO fields with AppId, ProductType).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NewsHandler implements PartHandler {

    private static final int PAGE_SIZE = 10;
    /** The parent id the app sends for a comment on the article itself (not a reply). */
    private static final String NO_PARENT = "00000000-0000-0000-0000-000000000000";

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.endsWith("AppNews4SV.svc/QueryFirstPartsAllV1")) {
            return columns(body.has("paperDto") ? body.getAsJsonObject("paperDto") : new JsonObject(), store);
        }
        if (path.endsWith("AppNews3SV.svc/QueryFirstPage")) {
            return firstPage(str(body, "paperId"), store);
        }
        if (path.endsWith("AppNews5SV.svc/QueryNews")) {
            return array(page(partNews(str(body, "partId"), store), "NewsId", str(body, "lastNewsId"), PAGE_SIZE));
        }
        if (path.endsWith("/Newsbrowse/GetNews")) {
            JsonObject news = news(query.get("id"), store);
            return news == null ? null : str(news, "Html");
        }
        if (path.endsWith("AppNews4SV.svc/NewsPraisesAndStep")) {
            return String.valueOf(praise(body, store));
        }
        if (path.endsWith("IFavoritesManager/AddAppFavorite")) {
            return addFavourite(body, store);
        }
        if (path.endsWith("IFavoritesManager/RemoveAppFavorite")) {
            JsonObject favourite = favourite(str(body, "newsId"), str(body, "userId"), store);
            if (favourite != null) {
                favourite.addProperty("Deleted", true);
            }
            return result(favourite != null, favourite != null ? "取消收藏成功" : "未收藏");
        }
        if (path.endsWith("IFavoritesQuery/QueryFavoriteCount")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("IsFavorite", favourite(str(body, "newsId"), str(body, "userId"), store) != null);
            return answer.toString();
        }
        if (path.endsWith("IFavoritesQuery/QueryAppNewsFavorites")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : live(store.list("favorites"))) {
                JsonObject news = news(str(row, "newsId"), store);
                if (str(body, "userId").equals(str(row, "userId")) && news != null) {
                    list.add(news);
                }
            }
            return array(list);
        }
        if (path.endsWith("ICommentManager/SendCommentScoreNew")) {
            return comment(body, store);
        }
        if (path.endsWith("ICommentQuery/QueryAppNewsCommentsNew")) {
            return comments(str(body, "newsId"), num(body, "count", PAGE_SIZE), store);
        }
        if (path.endsWith("CommentQuerySV.svc/QueryAppMyComments")) {
            List<JsonObject> mine = where(store.list("comments"), "UserId", str(body, "userId"));
            for (JsonObject row : mine) {
                JsonObject news = news(str(row, "NewsId"), store);
                row.addProperty("NewsTitle", news == null ? "" : str(news, "Title"));
            }
            return array(mine);
        }
        if (path.endsWith("AppNews4SV.svc/ReportNews")) {
            boolean known = news(str(body, "newsId"), store) != null && !str(body, "reason").isEmpty();
            if (known) {
                store.add("reports", body.deepCopy());
            }
            return result(known, known ? "举报成功" : "该新闻不存在");
        }
        if (path.endsWith("EnterpriseSV.svc/SearchNewsInfos")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : live(store.list("news"))) {
                if (!str(body, "keyword").isEmpty() && str(row, "Title").contains(str(body, "keyword"))) {
                    found.add(row);
                }
            }
            return array(found);
        }
        if (path.endsWith("AppNews4SV.svc/QueryNewsByTag")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : live(store.list("news"))) {
                if (row.has("NewsTag") && row.getAsJsonArray("NewsTag").toString().contains("\"" + str(body, "tag") + "\"")) {
                    found.add(row);
                }
            }
            return array(found);
        }
        if (path.endsWith("EnterpriseSV.svc/GetHomeRecommend")) {
            return recommended(body, store);
        }
        if (path.endsWith("MPulishedSV.svc/QueryNativeData")) {
            return array(where(live(store.list("news")), "AuthorId", str(body, "userId")));
        }
        if (path.endsWith("MPulishedSV.svc/DeleteNewsFromPhone")) {
            return deleteNews(body, store);
        }
        if (path.endsWith("EnterpriseSV.svc/GetAuthorsByNewsId")) {
            JsonObject news = news(str(body, "newsId"), store);
            JsonObject author = news == null ? null : store.find("authors", "UserId", str(news, "AuthorId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("IsSuccess", author != null);
            answer.add("Data", author);
            return answer.toString();
        }
        if (path.endsWith("EnterpriseSV.svc/QueryNewsByAuthorId")) {
            return array(where(live(store.list("news")), "AuthorId", str(body, "authorId")));
        }
        if (path.endsWith("EnterpriseSV.svc/QueryNewsDetailsPro")) {
            return newsDetails(news(str(body, "newsId"), store));
        }
        if (path.endsWith("EnterpriseSV.svc/QueryRecommendByNewsId")) {
            return recommendReads(str(body, "newsId"), store);
        }
        if (path.endsWith("AdComponentSV.svc/GetBiddingAD")) {
            JsonObject dto = body.has("dto") ? body.getAsJsonObject("dto") : new JsonObject();
            List<JsonObject> ads = new ArrayList<>();
            for (JsonObject row : where(store.list("ads"), "AppId", str(dto, "AppId"))) {
                if (ads.size() < num(dto, "ADNum", 1) && str(dto, "ProductType").equals(str(row, "ProductType"))) {
                    ads.add(row);
                }
            }
            return array(ads);
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int num(JsonObject object, String key, int fallback) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }

    private static String result(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", success);
        answer.addProperty("Message", message);
        return answer.toString();
    }

    private static JsonArray rows(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static String array(List<JsonObject> rows) {
        return rows(rows).toString();
    }

    private static List<JsonObject> where(List<JsonObject> rows, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (value.equals(str(row, field))) {
                found.add(row);
            }
        }
        return found;
    }

    /** Rows not deleted by the app's posts. */
    private static List<JsonObject> live(List<JsonObject> rows) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (!row.has("Deleted")) {
                found.add(row);
            }
        }
        return found;
    }

    /** The rows after the one whose key is lastId (from the start when it is empty), at most size. */
    private static List<JsonObject> page(List<JsonObject> rows, String key, String lastId, int size) {
        int from = 0;
        for (int i = 0; !lastId.isEmpty() && i < rows.size(); i++) {
            if (lastId.equals(str(rows.get(i), key))) {
                from = i + 1;
            }
        }
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    private static JsonObject news(String newsId, Store store) {
        JsonObject news = store.find("news", "NewsId", newsId);
        return news == null || news.has("Deleted") ? null : news;
    }

    /** A sub-column's news, pinned ones (OnTop) first, then in the stored order, each with its author. */
    private static List<JsonObject> partNews(String partId, Store store) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject row : where(live(store.list("news")), "PartId", partId)) {
            JsonObject author = store.find("authors", "UserId", str(row, "AuthorId"));
            JsonObject copy = row.deepCopy();
            if (author != null) {
                copy.add("Author", author);
            }
            news.add(copy);
        }
        news.sort(Comparator.comparingInt(row -> -num(row, "OnTop", 0)));
        return news;
    }

    /** The app's first-level columns the asking account may see: one with a group needs that group or the owner. */
    private static String columns(JsonObject paper, Store store) {
        String groups = paper.has("GroupIds") ? paper.get("GroupIds").toString() : "[]";
        List<JsonObject> visible = new ArrayList<>();
        for (JsonObject row : where(store.list("columns"), "PaperId", str(paper, "PaperId"))) {
            String group = str(row, "AuthorityGroup");
            if (group.isEmpty() || num(paper, "AccountType", 0) == 2 || groups.contains("\"" + group + "\"")) {
                visible.add(row);
            }
        }
        return array(visible);
    }

    /** The sub-columns of a column in their order, each with its first page of news and its headlines. */
    private static String firstPage(String paperId, Store store) {
        List<JsonObject> parts = where(store.list("parts"), "ParentId", paperId);
        parts.sort(Comparator.comparingInt(row -> num(row, "Order", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject part : parts) {
            JsonObject answer = part.deepCopy();
            answer.add("DefaultNews", rows(
                    page(partNews(str(part, "PartId"), store), "NewsId", "", PAGE_SIZE)));
            answer.add("HotSpot", rows(
                    where(store.list("hotspots"), "PartId", str(part, "PartId"))));
            list.add(answer);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("PaperId", paperId);
        answer.add("PartList", list);
        return answer.toString();
    }

    /**
     * Praise (type 1), step (2) or take back the praise (0) of the asking user: "true" when it changed the
     * news, "false" for a second praise, an unknown news or nothing to take back.
     */
    private static boolean praise(JsonObject body, Store store) {
        JsonObject news = news(str(body, "NewsId"), store);
        if (news == null) {
            return false;
        }
        int type = num(body, "Type", 1);
        JsonObject mine = null;
        for (JsonObject row : live(store.list("praises"))) {
            if (str(body, "NewsId").equals(str(row, "newsId")) && str(body, "UserId").equals(str(row, "userId"))) {
                mine = row;
            }
        }
        if (type == 0) {
            if (mine == null || num(mine, "type", 0) != 1) {
                return false;
            }
            mine.addProperty("Deleted", true);
            news.addProperty("PraisesCount", Math.max(num(news, "PraisesCount", 0) - 1, 0));
            return true;
        }
        if (mine != null) {
            return false;
        }
        JsonObject row = new JsonObject();
        row.addProperty("newsId", str(body, "NewsId"));
        row.addProperty("userId", str(body, "UserId"));
        row.addProperty("type", type);
        row.addProperty("SenderName", str(body, "SenderName"));
        store.add("praises", row);
        if (type == 1) {
            news.addProperty("PraisesCount", num(news, "PraisesCount", 0) + 1);
        }
        return true;
    }

    private static JsonObject favourite(String newsId, String userId, Store store) {
        for (JsonObject row : live(store.list("favorites"))) {
            if (newsId.equals(str(row, "newsId")) && userId.equals(str(row, "userId"))) {
                return row;
            }
        }
        return null;
    }

    private static String addFavourite(JsonObject body, Store store) {
        if (news(str(body, "newsId"), store) == null) {
            return result(false, "该新闻已删除");
        }
        if (favourite(str(body, "newsId"), str(body, "userId"), store) != null) {
            return result(false, "已收藏");
        }
        JsonObject row = new JsonObject();
        row.addProperty("newsId", str(body, "newsId"));
        row.addProperty("userId", str(body, "userId"));
        store.add("favorites", row);
        return result(true, "收藏成功");
    }

    /** A comment (or a reply, with parentId) on a news item; the news counts it. */
    private static String comment(JsonObject body, Store store) {
        JsonObject news = news(str(body, "newsId"), store);
        if (news == null || str(body, "content").trim().isEmpty()) {
            return result(false, news == null ? "该新闻已删除" : "评论内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("CommentId", UUID.randomUUID().toString());
        row.addProperty("NewsId", str(body, "newsId"));
        row.addProperty("ParentId", str(body, "parentId"));
        row.addProperty("ReplyUserId", str(body, "toUserId"));
        row.addProperty("UserId", str(body, "userId"));
        row.addProperty("UserName", str(body, "userName"));
        row.addProperty("Content", str(body, "content"));
        store.add("comments", row);
        news.addProperty("CommentCount", num(news, "CommentCount", 0) + 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.addProperty("CommentId", str(row, "CommentId"));
        return answer.toString();
    }

    /** The newest count top-level comments (no parent, or NO_PARENT) of a news item with their replies, and the total. */
    private static String comments(String newsId, int count, Store store) {
        List<JsonObject> all = where(store.list("comments"), "NewsId", newsId);
        List<JsonObject> top = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && top.size() < count; i--) {
            JsonObject comment = all.get(i);
            if (str(comment, "ParentId").isEmpty() || NO_PARENT.equals(str(comment, "ParentId"))) {
                JsonObject copy = comment.deepCopy();
                JsonArray replies = new JsonArray();
                for (JsonObject reply : where(all, "ParentId", str(comment, "CommentId"))) {
                    replies.add(reply);
                }
                copy.add("ReplyComments", replies);
                copy.addProperty("ReplyCount", replies.size());
                top.add(copy);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Result", true);
        answer.addProperty("CommentCount", all.size());
        answer.add("NewsInfoDTOs", rows(top));
        return answer.toString();
    }

    /** Recommended news (Recommend) after lastDataId, dataCount of them, as Data.List. */
    private static String recommended(JsonObject body, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : live(store.list("news"))) {
            if (row.has("Recommend") && row.get("Recommend").getAsBoolean()) {
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("List", rows(
                page(rows, "NewsId", str(body, "lastDataId"), num(body, "dataCount", 20))));
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.add("Data", data);
        return answer.toString();
    }

    private static String deleteNews(JsonObject body, Store store) {
        int deleted = 0;
        for (JsonElement id : body.has("newsIds") ? body.getAsJsonArray("newsIds") : new JsonArray()) {
            JsonObject news = news(id.getAsString(), store);
            if (news != null) {
                news.addProperty("Deleted", true);
                deleted++;
            }
        }
        return result(deleted > 0, deleted > 0 ? "删除成功" : "该帖子不存在");
    }

    /** A stored news item's page, share page and limits (Data), as a search result opens it. */
    private static String newsDetails(JsonObject news) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", news != null);
        if (news == null) {
            answer.addProperty("ErrorMessage", "该新闻不存在");
            return answer.toString();
        }
        JsonObject data = new JsonObject();
        data.addProperty("Id", str(news, "NewsId"));
        for (String field : new String[] {"DetailUrl", "ShareUrl", "AuthorityGroup", "Gold"}) {
            data.addProperty(field, str(news, field));
        }
        data.addProperty("NewsState", num(news, "NewsState", 0));
        data.addProperty("PublishMethod", num(news, "PublishMethod", 0));
        answer.add("Data", data);
        return answer.toString();
    }

    /** Other news of the same sub-column as the read one, as one group. */
    private static String recommendReads(String newsId, Store store) {
        JsonObject news = news(newsId, store);
        List<JsonObject> others = new ArrayList<>();
        if (news != null) {
            for (JsonObject row : partNews(str(news, "PartId"), store)) {
                if (!newsId.equals(str(row, "NewsId"))) {
                    others.add(row);
                }
            }
        }
        JsonObject group = new JsonObject();
        group.add("NewsList", rows(others));
        JsonArray data = new JsonArray();
        data.add(group);
        JsonObject answer = new JsonObject();
        answer.add("Data", data);
        return answer.toString();
    }
}
