/*
 * Stand-in server (see StandInServer): webview's paths.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class WebviewHandler implements PartHandler {

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.endsWith("mypager/pages/setCookie.html")) {
            setCookie(query, store);
            String page = page(path, store);
            return page == null ? "" : page;
        } else if (path.endsWith("UserSV.svc/GetUserAccountNew")) {
            return accounts(text(body, "userId"), store);
        } else if (path.endsWith("UserSV.svc/ChangeAccountGenAuthCode")) {
            return authCode(body.getAsJsonObject("changeAccountDTO"), store);
        } else if (path.endsWith("UserSV.svc/ChangeUserAccount")) {
            return changeAccount(body.getAsJsonObject("changeAccountDTO"), store);
        }
        return page(path, store);
    }

    /** A page the web view loads (stored by path: mypager, Wallet, Mobile, CouponList pages...). */
    private static String page(String path, Store store) {
        JsonObject page = store.find("webPages", "Path", path.replaceAll("^/+", "/"));
        return page == null ? null : text(page, "Html");
    }

    /** type=1 opens the user's web session for the org, type=0 closes the sessions of the user. */
    private static void setCookie(Map<String, String> query, Store store) {
        for (JsonObject row : store.list("webSessions")) {
            if (row.get("userId").getAsString().equals(query.get("userId"))) {
                row.addProperty("open", false);
            }
        }
        if ("1".equals(query.get("type"))) {
            JsonObject session = new JsonObject();
            session.addProperty("userId", query.get("userId"));
            session.addProperty("sessionId", query.get("sessionId"));
            session.addProperty("changeOrg", query.get("changeOrg"));
            session.addProperty("open", true);
            store.add("webSessions", session);
        }
    }

    /** The accounts bound to the user: [{Account, AccountType}] (type 0 phone or mail, 2 IU). */
    private static String accounts(String userId, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject row : store.list("userAccounts")) {
            if (userId.equals(text(row, "UserId"))) {
                JsonObject account = new JsonObject();
                account.add("Account", row.get("Account"));
                account.add("AccountType", row.get("AccountType"));
                list.add(account);
            }
        }
        return list.toString();
    }

    /** Makes (or repeats, while unused) the SMS code for moving oldAccount to newAccount; the code goes to "smsCodes". */
    private static String authCode(JsonObject change, Store store) {
        if (text(change, "newAccount").isEmpty() || store.find("userAccounts", "Account", text(change, "newAccount")) != null) {
            return result(false, "账号不可用");
        }
        JsonObject code = pendingCode(text(change, "newAccount"), store);
        if (code == null) {
            code = new JsonObject();
            code.addProperty("Account", text(change, "newAccount"));
            code.addProperty("Code", String.format("%06d", Math.abs((text(change, "newAccount")
                    + store.list("smsCodes").size()).hashCode()) % 1000000));
            code.addProperty("used", false);
            store.add("smsCodes", code);
        }
        return result(true, "验证码已发送");
    }

    /** Moves the user's old account to the new one when the SMS code matches. */
    private static String changeAccount(JsonObject change, Store store) {
        JsonObject code = pendingCode(text(change, "newAccount"), store);
        if (code == null || !text(code, "Code").equals(text(change, "authCode"))) {
            return result(false, "验证码错误");
        }
        for (JsonObject row : store.list("userAccounts")) {
            if (text(row, "UserId").equals(text(change, "userID")) && text(row, "Account").equals(text(change, "oldAccount"))) {
                row.addProperty("Account", text(change, "newAccount"));
                code.addProperty("used", true);
                return result(true, "修改成功");
            }
        }
        return result(false, "原账号不存在");
    }

    private static JsonObject pendingCode(String account, Store store) {
        for (JsonObject row : store.list("smsCodes")) {
            if (account.equals(text(row, "Account")) && !row.get("used").getAsBoolean()) {
                return row;
            }
        }
        return null;
    }

    private static String result(boolean ok, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", ok);
        answer.addProperty("Message", message);
        return answer.toString();
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
