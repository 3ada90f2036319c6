/*
 * Stand-in server (see StandInServer): qgp-rest's paths.
 * Tables besides qgp-goods's (goods, collections, cart, presell, appointments, shops, vipPromotions): activities (Id, NavId,
 * PromotionId, RankNo), seckill, seckillConfig (AppId), business (AppId), shareContent (ShareType),
 * categories (AppId, category tree), hotWords (HotWord, Frequency), orders (UserId, State, Refund).
 * (The statistics upload of "collect usage statistics" is answered by CoreHandler.)
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.QgpGoodsHandler.after;
import static server.QgpGoodsHandler.array;
import static server.QgpGoodsHandler.collection;
import static server.QgpGoodsHandler.empty;
import static server.QgpGoodsHandler.goods;
import static server.QgpGoodsHandler.inner;
import static server.QgpGoodsHandler.num;
import static server.QgpGoodsHandler.page;
import static server.QgpGoodsHandler.result;
import static server.QgpGoodsHandler.str;
import static server.QgpGoodsHandler.where;

public class QgpRestHandler implements PartHandler {

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        JsonObject param = inner(body, "param");
        if (path.endsWith("GeneralActivity4MobileSV.svc/GetActComdty4PavilionByActIdII")) {
            List<JsonObject> goods = activityGoods(param, store);
            JsonObject answer = listResult(after(goods, "RankNo", cursor(param), num(param, "pageSize", 20)), goods, store);
            return answer.toString();
        }
        if (path.endsWith("RecommendSV.svc/RecmdComdty")) {
            return array(after(activityGoods(param, store), "RankNo", cursor(param), num(param, "pageSize", 20))).toString();
        }
        if (path.endsWith("PresellSV.svc/GetPresellComdty2")) {
            String rankNo = num(param, "PageOpt", 0) == 2 ? str(param, "RankNo") : null;
            return array(after(store.list("presell"), "rankNo", rankNo, num(param, "PageSize", 20))).toString();
        }
        if (path.endsWith("PresellSV.svc/GetMyPresellComdty")) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject appointment : where(store.list("appointments"), "UserId", str(param, "userId"))) {
                JsonObject presell = store.find("presell", "Id", str(appointment, "PresellComdtyId"));
                if (presell != null) {
                    mine.add(presell);
                }
            }
            return withServiceTime(after(mine, "rankNo", cursor(param), num(param, "pageSize", 20)));
        }
        if (path.endsWith("SeckillSV.svc/GetSeckillComdty2")) {
            return withServiceTime(after(store.list("seckill"), "rankNo", cursor(param), num(param, "pageSize", 20)));
        }
        if (path.endsWith("Activity4IndexSV.svc/GetPromotionData2")) {
            JsonObject answer = new JsonObject();
            answer.add("promotionInfo", store.find("activities", "Id", str(param, "actId")));
            answer.add("actInPromotion", array(after(where(store.list("activities"), "PromotionId", str(param, "actId")),
                    "RankNo", cursor(param), num(param, "pageSize", 20))));
            return answer.toString();
        }
        if (path.endsWith("Activity4IndexSV.svc/GetActivityListData2")) {
            return array(after(where(store.list("activities"), "NavId", str(param, "navId")), "RankNo", cursor(param),
                    num(param, "pageSize", 20))).toString();
        }
        if (path.endsWith("ShareSV.svc/GetShareContentByType")) {
            JsonObject share = new JsonObject();
            for (JsonObject row : where(store.list("shareContent"), "ShareType", str(param, "ShareType"))) {
                share = row.deepCopy();
            }
            share.addProperty("ShareType", num(param, "ShareType", 0));
            if (!share.has("ShareTitle")) {
                share.addProperty("ShareTitle", str(param, "BizName"));
            }
            return share.toString();
        }
        if (path.endsWith("SeckillSV.svc/GetSeckillConfig2")) {
            JsonObject config = store.find("seckillConfig", "AppId", str(body, "AppId"));
            return config == null ? new JsonObject().toString() : config.toString();
        }
        if (path.endsWith("ConfigManageSV.svc/GetMaskPicIV")) {
            JsonObject business = store.find("business", "AppId", str(param, "appId"));
            return business == null ? new JsonObject().toString() : business.toString();
        }
        if (path.endsWith("CategorySV.svc/GetCategory2")) {
            return array(where(store.list("categories"), "AppId", str(body, "AppId"))).toString();
        }
        if (path.endsWith("AppSetSV.svc/GetCategoryAppList")) {
            JsonObject search = inner(body, "search");
            return shopsOf(where(store.list("goods"), "CategoryId", str(search, "CategoryId")), store).toString();
        }
        if (path.endsWith("CategorySV.svc/GetCommodityListV2")) {
            JsonObject search = inner(body, "commodityListInfer");
            List<JsonObject> goods = goods(store, search, "ByAppId", "CategoryId", "IsHasStock");
            JsonObject answer = listResult(page(goods, num(search, "PageIndex", 1), num(search, "PageSize", 20)),
                    where(store.list("goods"), "CategoryId", str(search, "CategoryId")), store);
            answer.addProperty("realCount", goods.size());
            return answer.toString();
        }
        if (path.endsWith("HotSearchSV.svc/SearchComdty")) {
            return search(inner(body, "dto"), store);
        }
        if (path.endsWith("HotSearchSV.svc/GetHotSearchWord")) {
            List<JsonObject> words = store.list("hotWords");
            words.sort(Comparator.comparingInt((JsonObject row) -> num(row, "Frequency", 0)).reversed());
            int size = num(body, "pageSize", 0);
            return array(size > 0 ? page(words, 1, size) : words).toString();
        }
        if (path.endsWith("SetCollectionSV.svc/GetCollectionComs")) {
            return collected(inner(body, "search"), 1, "goods", "Id", store);
        }
        if (path.endsWith("SetCollectionSV.svc/GetCollectionApps")) {
            return collected(inner(body, "search"), 2, "shops", "AppId", store);
        }
        if (path.endsWith("AppSetSV.svc/GetUserInfoCount")) {
            return userInfoCount(str(body, "UserId"), store);
        }
        if (path.endsWith("CommoditySV.svc/GetCommodityAttribute")) {
            JsonObject goods = store.find("goods", "Id", str(body, "CommodityId"));
            if (goods == null) {
                return result(1, "商品不存在");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("ResultCode", 0);
            JsonObject data = goods.deepCopy();
            data.addProperty("IsCollect", collection(store, str(body, "UserId"), 1, str(goods, "Id")) != null);
            data.add("VipPromotion", QgpGoodsHandler.vipPromotion(goods, str(body, "UserId"), store));
            answer.add("Data", data);
            return answer.toString();
        }
        return null;
    }

    /** The rows with the server's current time (ServiceTime), which the countdowns run against. */
    private static String withServiceTime(List<JsonObject> rows) {
        JsonArray page = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            copy.add("ServiceTime", new Gson().toJsonTree(new Date()));
            page.add(copy);
        }
        return page.toString();
    }

    /** The cursor of a next-page request (pageOpt 2): the rank number of the last item held. */
    private static String cursor(JsonObject param) {
        return num(param, "pageOpt", 0) == 2 ? str(param, "rankNo") : null;
    }

    /** Goods of the activity, narrowed by the request's filter (shop, stock, price) and ordered as asked. */
    private static List<JsonObject> activityGoods(JsonObject param, Store store) {
        JsonObject filter = param.has("filter") && param.get("filter").isJsonObject() ? param.getAsJsonObject("filter") : new JsonObject();
        JsonObject search = filter.deepCopy();
        search.addProperty("FieldSort", num(param, "fieldSort", 0));
        search.addProperty("Order", str(param, "orderBy"));
        return where(goods(store, search, "AppId", "CategoryId", "HasStock"), "ActId", str(param, "actId"));
    }

    private static JsonObject listResult(List<JsonObject> page, List<JsonObject> all, Store store) {
        JsonObject answer = new JsonObject();
        answer.addProperty("isSuccess", true);
        answer.addProperty("Code", 0);
        answer.addProperty("realCount", all.size());
        answer.add("comdtyList", array(page));
        answer.add("appInfoList", shopsOf(all, store));
        return answer;
    }

    /** The shops (AppId, AppName, AppIcon) that sell the goods, each once. */
    private static JsonArray shopsOf(List<JsonObject> goods, Store store) {
        Set<String> appIds = new LinkedHashSet<>();
        goods.forEach(row -> appIds.add(str(row, "AppId")));
        JsonArray shops = new JsonArray();
        for (String appId : appIds) {
            JsonObject shop = store.find("shops", "AppId", appId);
            if (shop != null) {
                shops.add(shop);
            }
        }
        return shops;
    }

    /** Goods whose name holds the keyword (and of the filter's shop name), paged; the keyword counts as searched once more. */
    private static String search(JsonObject dto, Store store) {
        String keyword = empty(str(dto, "keyword")) ? "" : str(dto, "keyword");
        JsonObject filter = dto.has("filter") && dto.get("filter").isJsonObject() ? dto.getAsJsonObject("filter") : new JsonObject();
        JsonObject search = filter.deepCopy();
        search.addProperty("HasStock", num(filter, "HasStock", 0) == 1);
        search.addProperty("FieldSort", num(dto, "fieldSort", 0));
        search.addProperty("Order", String.valueOf(num(dto, "order", 1)));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : goods(store, search, null, null, "HasStock")) {
            if (String.valueOf(str(row, "Name")).contains(keyword)
                    && (empty(str(filter, "AppName")) || str(filter, "AppName").equals(str(row, "AppName")))) {
                found.add(row);
            }
        }
        if (!keyword.isEmpty()) {
            JsonObject word = store.find("hotWords", "HotWord", keyword);
            if (word == null) {
                word = new JsonObject();
                word.addProperty("HotWord", keyword);
                store.add("hotWords", word);
            }
            word.addProperty("Frequency", String.valueOf(num(word, "Frequency", 0) + 1));
        }
        return array(page(found, num(dto, "pageIndex", 1), num(dto, "pageSize", 20))).toString();
    }

    /** The user's live favourites of the type, as rows of the table they point at, paged. */
    private static String collected(JsonObject search, int type, String table, String field, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject favourite : where(store.list("collections"), "UserId", str(search, "UserId"))) {
            JsonObject row = store.find(table, field, str(favourite, "ColKey"));
            if (!favourite.has("Deleted") && num(favourite, "ColType", 0) == type && row != null) {
                rows.add(row);
            }
        }
        return array(page(rows, num(search, "PageIndex", 1), num(search, "PageSize", 20))).toString();
    }

    /** The "my page" badges: the user's favourites, reservations and orders by state. */
    private static String userInfoCount(String userId, Store store) {
        JsonObject answer = new JsonObject();
        int[] counts = new int[3];
        for (JsonObject favourite : where(store.list("collections"), "UserId", userId)) {
            if (!favourite.has("Deleted")) {
                counts[num(favourite, "ColType", 0)]++;
            }
        }
        answer.addProperty("UserId", userId);
        answer.addProperty("ColCommodityCnt", counts[1]);
        answer.addProperty("ColAppCnt", counts[2]);
        answer.addProperty("ForespeakCnt", where(store.list("appointments"), "UserId", userId).size());
        int refunds = 0;
        for (int state = 0; state < 4; state++) {
            answer.addProperty("OrderTotalState" + state, 0);
        }
        for (JsonObject order : where(store.list("orders"), "UserId", userId)) {
            if (order.has("Refund") && order.get("Refund").getAsBoolean()) {
                refunds++;
            } else if (num(order, "State", -1) >= 0 && num(order, "State", -1) < 4) {
                String key = "OrderTotalState" + num(order, "State", 0);
                answer.addProperty(key, answer.get(key).getAsInt() + 1);
            }
        }
        answer.addProperty("OrderTotalStateTui", refunds);
        return answer.toString();
    }
}
