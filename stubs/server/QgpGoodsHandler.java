/*
 * Stand-in server (see StandInServer): qgp-goods's paths.
 * Tables: goods (goods rows as the detail DTO names them, with ActId / CategoryId / CommodityStocks),
 * reviews (CommodityId, ReviewId, ...), collections (UserId, ColType 1 goods / 2 shop, ColKey), cart,
 * presell (Id, VerifyCode, preselledNum, ...), appointments (UserId, PresellComdtyId), shops (AppId, AppName),
 * vipPromotions (AppId, Intensity, VipLevelDesc, Members: user ids), browsed (browse records received).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class QgpGoodsHandler implements PartHandler {

    private final Random random = new Random();

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.endsWith("CommoditySV.svc/GetCommodityDetailsZPH")) {
            return detail(store.find("goods", "Id", str(body, "commodityId")), str(body, "userId"), store);
        }
        if (path.endsWith("CommoditySV.svc/GetCommodityDetailsByActId")) {
            return detail(store.find("goods", "ActId", str(body, "actId")), str(body, "userId"), store);
        }
        if (path.endsWith("ReviewSV.svc/GetReviewOnlyByCommodityId")) {
            JsonObject search = inner(body, "search");
            List<JsonObject> reviews = where(store.list("reviews"), "CommodityId", str(search, "CommodityId"));
            return array(after(reviews, "ReviewId", str(search, "LastReviewId"), num(search, "PageSize", 10))).toString();
        }
        if (path.endsWith("SetCollectionSV.svc/SaveCommodityCollection")) {
            return collect(store, str(body, "UserId"), 1, str(body, "CommodityId"), "goods", "Id");
        }
        if (path.endsWith("SetCollectionSV.svc/SaveAppCollection")) {
            return collect(store, str(body, "UserId"), 2, str(body, "AppId"), "shops", "AppId");
        }
        if (path.endsWith("SetCollectionSV.svc/CheckAppCollected")) {
            return collection(store, str(body, "UserId"), 2, str(body, "AppId")) != null
                    ? result(0, "已收藏") : result(1, "未收藏");
        }
        if (path.endsWith("SetCollectionSV.svc/DeleteCollections")) {
            return deleteCollections(inner(body, "search"), store);
        }
        if (path.endsWith("ShoppingCartSV.svc/SaveShoppingCartNew")) {
            return addToCart(inner(body, "sscDto"), store);
        }
        if (path.endsWith("CommoditySV.svc/CheckCommodityNew")) {
            return checkCommodities(body, store);
        }
        if (path.endsWith("PresellSV.svc/CheckMyPresellComdty")) {
            JsonObject dto = inner(body, "dto");
            JsonObject presell = store.find("presell", "Id", str(dto, "presellComdtyId"));
            boolean reserved = appointment(store, str(dto, "userId"), str(dto, "presellComdtyId")) != null;
            return appoint(presell != null && !reserved, presell == null ? "预约商品不存在" : reserved ? "您已预约" : null,
                    presell);
        }
        if (path.endsWith("PresellSV.svc/GetVerifyCode")) {
            JsonObject presell = store.find("presell", "Id", str(inner(body, "dto"), "presellComdtyId"));
            if (presell != null) {
                presell.addProperty("VerifyCode", String.valueOf(1000 + random.nextInt(9000)));
            }
            return appoint(presell != null, presell == null ? "预约商品不存在" : null, presell);
        }
        if (path.endsWith("PresellSV.svc/SaveMyPresellComdty2")) {
            return saveAppointment(inner(body, "dto"), store);
        }
        if (path.endsWith("CommoditySV.svc/GetCommodityByIds")) {
            JsonArray list = new JsonArray();
            for (JsonElement id : body.has("CommodityIds") ? body.getAsJsonArray("CommodityIds") : new JsonArray()) {
                JsonObject goods = store.find("goods", "Id", id.getAsString());
                if (goods != null) {
                    list.add(goods);
                }
            }
            return list.toString();
        }
        if (path.endsWith("CommoditySV.svc/GetCommodityListV2")) {
            JsonObject search = inner(body, "search");
            List<JsonObject> goods = goods(store, search, "AppId", null, "IsHasStock");
            JsonObject answer = new JsonObject();
            answer.add("appInfoList", array(where(store.list("shops"), "AppId", str(search, "AppId"))));
            answer.addProperty("isSuccess", true);
            answer.addProperty("Code", 0);
            answer.addProperty("realCount", goods.size());
            answer.add("comdtyList", array(page(goods, num(search, "PageIndex", 1), num(search, "PageSize", 20))));
            return answer.toString();
        }
        if (path.endsWith(":8050/")) {
            // the item-recommendation server's browse record: ItemRecAddress + ":8050/?" + the encoded request
            // (its key-less query is not passed on by StandInServer.parseQuery, so the row holds only key=value parts)
            JsonObject browse = new JsonObject();
            query.forEach(browse::addProperty);
            store.add("browsed", browse);
            JsonObject answer = new JsonObject();
            answer.addProperty("count", store.list("browsed").size());
            return answer.toString();
        }
        if (path.endsWith("CommoditySV.svc/GetCommodityList")) {
            JsonObject search = inner(body, "search");
            JsonObject shop = store.find("shops", "AppId", str(search, "AppId"));
            List<JsonObject> goods = goods(store, search, "AppId", null, "IsHasStock");
            JsonObject answer = new JsonObject();
            answer.addProperty("ResultCode", 0);
            answer.addProperty("AppId", str(search, "AppId"));
            answer.addProperty("AppName", shop == null ? null : str(shop, "AppName"));
            answer.add("CommodityList", array(page(goods, num(search, "PageIndex", 1), num(search, "PageSize", 20))));
            return answer.toString();
        }
        return null;
    }

    /** The goods row with the asking user's favourite flag and the counts of favourites and reviews. */
    private static String detail(JsonObject goods, String userId, Store store) {
        if (goods == null) {
            return result(1, "该商品已下架");
        }
        JsonObject data = goods.deepCopy();
        String id = str(goods, "Id");
        int collectNum = 0;
        for (JsonObject row : store.list("collections")) {
            if (!row.has("Deleted") && num(row, "ColType", 0) == 1 && id.equals(str(row, "ColKey"))) {
                collectNum++;
            }
        }
        int reviews = where(store.list("reviews"), "CommodityId", id).size();
        data.addProperty("IsCollect", collection(store, userId, 1, id) != null);
        data.addProperty("CollectNum", collectNum);
        data.addProperty("ReviewNum", String.valueOf(reviews));
        data.addProperty("HasReview", reviews > 0);
        data.add("VipPromotion", vipPromotion(goods, userId, store));
        JsonObject answer = new JsonObject();
        answer.addProperty("ResultCode", 0);
        answer.add("Data", data);
        return answer.toString();
    }

    private static String collect(Store store, String userId, int type, String key, String table, String field) {
        if (empty(userId) || store.find(table, field, key) == null) {
            return result(1, "收藏失败");
        }
        JsonObject row = null;
        for (JsonObject candidate : store.list("collections")) {
            if (userId.equals(str(candidate, "UserId")) && num(candidate, "ColType", 0) == type
                    && key.equals(str(candidate, "ColKey"))) {
                row = candidate;
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("UserId", userId);
            row.addProperty("ColType", type);
            row.addProperty("ColKey", key);
            store.add("collections", row);
        }
        row.remove("Deleted");
        return result(0, "收藏成功");
    }

    private static String deleteCollections(JsonObject search, Store store) {
        int deleted = 0;
        for (JsonElement key : search.has("ColKeyList") ? search.getAsJsonArray("ColKeyList") : new JsonArray()) {
            JsonObject row = collection(store, str(search, "UserId"), num(search, "ColType", 0), key.getAsString());
            if (row != null) {
                row.addProperty("Deleted", true);
                deleted++;
            }
        }
        return deleted > 0 ? result(0, "取消收藏成功") : result(1, "未收藏");
    }

    /** The user's live favourite of the type and key, or null. */
    static JsonObject collection(Store store, String userId, int type, String key) {
        for (JsonObject row : store.list("collections")) {
            if (!row.has("Deleted") && userId != null && userId.equals(str(row, "UserId"))
                    && num(row, "ColType", 0) == type && key != null && key.equals(str(row, "ColKey"))) {
                return row;
            }
        }
        return null;
    }

    /** Adds the count to the user's cart row of the goods and attributes, within the stock of the chosen stock. */
    static String addToCart(JsonObject dto, Store store) {
        JsonObject goods = store.find("goods", "Id", str(dto, "CommodityId"));
        int count = num(dto, "CommodityNumber", 0);
        if (empty(str(dto, "UserId"))) {
            return result(1, "请先登录");
        }
        if (goods == null || num(goods, "State", 0) != 0) {
            return result(1, "商品已下架");
        }
        JsonObject cartRow = null;
        for (JsonObject row : where(where(store.list("cart"), "UserId", str(dto, "UserId")), "CommodityId", str(goods, "Id"))) {
            if (String.valueOf(str(dto, "SizeAndColorId")).equals(String.valueOf(str(row, "SizeAndColorId")))) {
                cartRow = row;
            }
        }
        int inCart = cartRow == null ? 0 : num(cartRow, "CommodityNumber", 0);
        if (count <= 0 || inCart + count > stock(goods, str(dto, "CommodityStockId"), str(dto, "SizeAndColorId"))) {
            return result(1, "库存不足");
        }
        if (cartRow == null) {
            cartRow = dto.deepCopy();
            store.add("cart", cartRow);
        }
        cartRow.addProperty("CommodityNumber", inCart + count);
        return result(0, "加入购物车成功");
    }

    /** The stock of the stock row with the id, or whose attribute values hold every chosen size / colour; else the goods' own. */
    static int stock(JsonObject goods, String stockId, String sizeAndColor) {
        if (!goods.has("CommodityStocks") || (empty(stockId) && empty(sizeAndColor))) {
            return num(goods, "Stock", 0);
        }
        for (JsonElement element : goods.getAsJsonArray("CommodityStocks")) {
            JsonObject stock = element.getAsJsonObject();
            if (!empty(stockId)) {
                if (stockId.equals(str(stock, "Id"))) {
                    return num(stock, "Stock", 0);
                }
                continue;
            }
            List<String> values = new ArrayList<>();
            for (JsonElement attribute : stock.has("ComAttribute") ? stock.getAsJsonArray("ComAttribute") : new JsonArray()) {
                values.add(str(attribute.getAsJsonObject(), "SecondAttribute"));
            }
            boolean matches = true;
            for (String part : sizeAndColor.split(",")) {
                matches &= part.equals("null") || values.contains(part);
            }
            if (matches) {
                return num(stock, "Stock", 0);
            }
        }
        return 0;
    }

    /** Price, stock and state of each asked goods (and chosen stock) as they are now. */
    private static String checkCommodities(JsonObject body, Store store) {
        JsonArray list = new JsonArray();
        for (JsonElement element : body.has("CommodityIdsList") ? body.getAsJsonArray("CommodityIdsList") : new JsonArray()) {
            JsonObject asked = element.getAsJsonObject();
            JsonObject goods = store.find("goods", "Id", str(asked, "CommodityId"));
            if (goods == null) {
                continue;
            }
            JsonObject check = new JsonObject();
            check.addProperty("Id", str(goods, "Id"));
            check.addProperty("CommodityStockId", str(asked, "CommodityStockId"));
            check.addProperty("Price", realPrice(goods));
            check.addProperty("OPrice", str(goods, "Price"));
            check.addProperty("DiscountPrice", dbl(goods, "DiscountPrice"));
            check.addProperty("Intensity", str(goods, "Intensity"));
            check.addProperty("State", num(goods, "State", 0));
            check.addProperty("Stock", stock(goods, str(asked, "CommodityStockId"), null));
            check.addProperty("LimitBuyEach", num(goods, "LimitBuyEach", 0));
            check.addProperty("LimitBuyTotal", num(goods, "LimitBuyTotal", 0));
            check.addProperty("SurplusLimitBuyTotal", num(goods, "SurplusLimitBuyTotal", 0));
            list.add(check);
        }
        return list.toString();
    }

    /** The selling price now: the discount price unless it is -1 (none), else the price at the Intensity (tenths; "", 0 or 10: none). */
    private static String realPrice(JsonObject goods) {
        if (dbl(goods, "DiscountPrice") != -1) {
            return String.format("%.2f", dbl(goods, "DiscountPrice"));
        }
        String intensity = String.valueOf(str(goods, "Intensity"));
        boolean none = intensity.equals("null") || intensity.isEmpty() || intensity.equals("0") || intensity.equals("10");
        return String.format("%.2f", none ? 0 : Math.round(dbl(goods, "Price") * Double.parseDouble(intensity) * 10) / 100.0);
    }

    private static JsonObject appointment(Store store, String userId, String presellId) {
        for (JsonObject row : where(store.list("appointments"), "UserId", userId)) {
            if (String.valueOf(presellId).equals(str(row, "PresellComdtyId"))) {
                return row;
            }
        }
        return null;
    }

    /** The answer of the appointment paths; Data is the presell's current verify code (shown as the code image). */
    private static String appoint(boolean success, String message, JsonObject presell) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", success);
        answer.addProperty("Message", message);
        if (presell != null && presell.has("VerifyCode")) {
            JsonArray bytes = new JsonArray();
            for (byte b : str(presell, "VerifyCode").getBytes(StandardCharsets.UTF_8)) {
                bytes.add(b);
            }
            answer.add("Data", bytes);
        }
        return answer.toString();
    }

    private static String saveAppointment(JsonObject dto, Store store) {
        JsonObject presell = store.find("presell", "Id", str(dto, "PresellComdtyId"));
        if (presell == null) {
            return appoint(false, "预约商品不存在", null);
        }
        if (!String.valueOf(str(presell, "VerifyCode")).equalsIgnoreCase(String.valueOf(str(dto, "VerifyCode")))) {
            return appoint(false, "验证码错误", null);
        }
        if (empty(str(dto, "UserId")) || appointment(store, str(dto, "UserId"), str(presell, "Id")) != null) {
            return appoint(false, "您已预约", null);
        }
        JsonObject row = new JsonObject();
        row.addProperty("UserId", str(dto, "UserId"));
        row.addProperty("PresellComdtyId", str(presell, "Id"));
        store.add("appointments", row);
        presell.addProperty("preselledNum", num(presell, "preselledNum", 0) + 1);
        return appoint(true, "预约成功", null);
    }

    /**
     * Goods filtered by the request's app / category fields (named as given; a null field: not
     * filtered), stock flag and price range
     * (MaxPrice 0 means none), ordered by FieldSort (1 price, 2 sales) and Order ("2" descending).
     */
    static List<JsonObject> goods(Store store, JsonObject search, String appField, String categoryField, String stockField) {
        double min = dbl(search, "MinPrice");
        double max = dbl(search, "MaxPrice");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : store.list("goods")) {
            if ((appField != null && !anyShop(str(search, appField)) && !str(search, appField).equals(str(row, "AppId")))
                    || (categoryField != null && !empty(str(search, categoryField))
                            && !str(search, categoryField).equals(str(row, "CategoryId")))
                    || (search.has(stockField) && search.get(stockField).getAsBoolean() && num(row, "Stock", 0) <= 0)
                    || dbl(row, "Price") < min || (max > 0 && dbl(row, "Price") > max)) {
                continue;
            }
            list.add(row);
        }
        int fieldSort = num(search, "FieldSort", num(search, "fieldSort", 0));
        if (fieldSort != 0) {
            Comparator<JsonObject> by = Comparator.comparingDouble(row -> dbl(row, fieldSort == 1 ? "Price" : "Salesvolume"));
            // Order (the category list; its OrderState is another field) or OrderState (the shop lists): "1" ascending, "2" descending
            String order = search.has("Order") ? str(search, "Order") : str(search, "OrderState");
            list.sort("2".equals(order) ? by.reversed() : by);
        }
        return list;
    }

    /** No shop asked: empty or the all-zero id the lists send for "all shops". */
    private static boolean anyShop(String appId) {
        return empty(appId) || appId.replace("0", "").replace("-", "").isEmpty();
    }

    static List<JsonObject> where(List<JsonObject> rows, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            if (value != null && value.equals(str(row, field))) {
                list.add(row);
            }
        }
        return list;
    }

    /** Page pageIndex (from 1) of size rows. */
    static List<JsonObject> page(List<JsonObject> rows, int pageIndex, int size) {
        int from = Math.max(0, (pageIndex - 1) * size);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /** Up to size rows after the row whose field equals cursor (from the start when cursor is empty). */
    static List<JsonObject> after(List<JsonObject> rows, String field, String cursor, int size) {
        int from = 0;
        for (int i = 0; !empty(cursor) && i < rows.size(); i++) {
            if (cursor.equals(str(rows.get(i), field))) {
                from = i + 1;
            }
        }
        return rows.subList(from, Math.min(from + size, rows.size()));
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    static String result(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ResultCode", code);
        answer.addProperty("Message", message);
        return answer.toString();
    }

    /** The object under name (the request DTOs wrap their fields as param / search / dto / sscDto), else body. */
    static JsonObject inner(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonObject() ? body.getAsJsonObject(name) : body;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    static int num(JsonObject o, String field, int otherwise) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : otherwise;
    }

    static double dbl(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsDouble() : 0;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The goods' shop VIP promotion (vipPromotions) for the user, as the detail and the cart's attribute answers give it. */
    static JsonObject vipPromotion(JsonObject goods, String userId, Store store) {
        JsonObject shopVip = store.find("vipPromotions", "AppId", str(goods, "AppId"));
        JsonObject vip = shopVip == null ? new JsonObject() : shopVip.deepCopy();
        vip.remove("Members");
        vip.addProperty("AppId", str(goods, "AppId"));
        vip.addProperty("UserId", userId);
        vip.addProperty("IsVipActive", shopVip != null);
        vip.addProperty("IsVip", shopVip != null && shopVip.has("Members") && userId != null
                && shopVip.getAsJsonArray("Members").toString().contains("\"" + userId + "\""));
        return vip;
    }
}
