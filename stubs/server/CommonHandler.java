/*
 * Stand-in server (see StandInServer): common's paths (login and session, register and captcha, password,
 * app owner / org identity, binding, message to the app owner, update check, feedback, share ids /
 * short URL / share records, interests). The start image, domains, file upload and data collection
 * are answered by the Start, Core and StartpagePublish handlers.
 * Tables: users {Account, Password, UserId, Anonymous, and the profile that the Core and MessagesSettings handlers
 * answer and set: Name, Gender, Description, HeadIcon, QRCodeUrl}, sessions, authCodes {Account, AuthCode}, captchas,
 * apps {AppId, OwnerId, OwnerType, CreatorId, IsValidApp}, orgMembers {OrgId, UserId, EmployeeId}, appUsers,
 * ownerMessages, appVersions {AppId, VersionCode, NewVersion, DownLoadUrl, Description, IsValidApp},
 * feedback, shareAppIds {AppId, wxAppId, ...}, shortUrls, shares, shareCounts,
 * interests {InterestId, InterestName}, userInterests, interestChecks.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.UUID;

public class CommonHandler implements PartHandler {

    private static final String NO_EMPLOYEE = "00000000-0000-0000-0000-000000000000";

    @Override
    public String handle(String path, JsonObject body, Map<String, String> query, Store store) {
        if (path.endsWith("UserAppSV.svc/UserLogin") || path.endsWith("UserManagerSV.svc/UserLoginFC")) {
            return login(obj(body, "dto"), store);
        }
        if (path.endsWith("UserAppSV.svc/UserRegisterLoginBind")) {
            JsonObject dto = obj(body, "dto");
            if (store.find("users", "Account", str(dto, "Account")) == null) {
                addUser(store, str(dto, "Account"), str(dto, "Password"), true);
            }
            JsonObject answer = JsonParser.parseString(login(dto, store)).getAsJsonObject();
            answer.addProperty("UserId", answer.getAsJsonObject("ContextDTO").get("LoginUserID").getAsString());
            return answer.toString();
        }
        if (path.endsWith("UserSV.svc/EmailPhoneRegisterNew")) {
            JsonObject dto = obj(body, "emailRegDTO");
            if (store.find("users", "Account", str(dto, "Account")) != null) {
                return result(false, "该账号已注册");
            }
            addUser(store, str(dto, "Account"), str(dto, "Password"), false);
            return result(true, "注册成功");
        }
        if (path.endsWith("UserSV.svc/NewAccountGenAuthCode")) {
            if (store.find("users", "Account", str(body, "Account")) != null) {
                return result(false, "该账号已注册");
            }
            return authCode(str(body, "Account"), store);
        }
        if (path.endsWith("UserSV.svc/GetSMSRegisterChangePwdUser")) {
            if (store.find("users", "Account", str(body, "Account")) == null) {
                return result(false, "该账号未注册");
            }
            return authCode(str(body, "Account"), store);
        }
        if (path.endsWith("UserSV.svc/RegisterWithAuthCode")) {
            if (!authCodeMatches(body, store)) {
                return result(false, "验证码错误");
            }
            if (store.find("users", "Account", str(body, "Account")) != null) {
                return result(false, "该账号已注册");
            }
            addUser(store, str(body, "Account"), str(body, "Password"), false);
            return result(true, "注册成功");
        }
        if (path.endsWith("UserSV.svc/ResetPwdWithAuthCodePhone")) {
            JsonObject user = store.find("users", "Account", str(body, "Account"));
            if (user == null || !authCodeMatches(body, store)) {
                return result(false, "验证码错误");
            }
            user.addProperty("Password", str(body, "NewPassword"));
            return result(true, "密码已重置");
        }
        if (path.endsWith("UserSV.svc/ChangePwd")) {
            JsonObject user = store.find("users", "UserId", str(body, "UserId"));
            if (user == null || !str(user, "Password").equals(str(body, "OldPwd"))) {
                return result(false, "原密码错误");
            }
            user.addProperty("Password", str(body, "NewPwd"));
            return result(true, "修改成功");
        }
        if (path.endsWith("/Register/GetValidateCode") || path.endsWith("/RetrievePwd/GetValidateCode")
                || path.endsWith("/Register/GetValidateCodePhone")) {
            String code = String.valueOf(1000 + store.list("captchas").size() * 7919 % 9000);
            JsonObject row = new JsonObject();
            row.addProperty("Kind", path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1) + 1));
            row.addProperty("Code", code);
            store.add("captchas", row);
            return code;
        }
        if (path.endsWith("ShareInfoSV.svc/GetAppOwnerType")) {
            JsonObject app = store.find("apps", "AppId", str(body, "appId"));
            return app == null ? "{}" : app.toString();
        }
        if (path.endsWith("OrganizationInfoSV.svc/CheckOrgUser")) {
            return String.valueOf(member(store, str(body, "orgId"), str(body, "userId")) != null);
        }
        if (path.endsWith("OrganizationInfoSV.svc/OrgLogin") || path.endsWith("OrganizationQuerySV.svc/OrgLogin")) {
            return orgLogin(body, store);
        }
        if (path.endsWith("UserAppBP.svc/UserBindApp")) {
            if (store.find("users", "UserId", str(body, "userId")) == null) {
                return result(false, "用户不存在");
            }
            for (JsonObject row : store.list("appUsers")) {
                if (str(row, "appId").equals(str(body, "appId")) && str(row, "userId").equals(str(body, "userId"))) {
                    return result(true, "已绑定");
                }
            }
            store.add("appUsers", body);
            return result(true, "绑定成功");
        }
        if (path.endsWith("AppManagerSV.svc/IsAppPackageValidate")) {
            // the licence check of the stand-in always refuses
            JsonObject answer = new JsonObject();
            answer.addProperty("isValid", false);
            answer.addProperty("isExpire", false);
            return answer.toString();
        }
        if (path.endsWith("InfoManageSV.svc/SendMesToAppOwner")) {
            JsonObject msg = obj(body, "msgDTO");
            if (str(msg, "UserId").isEmpty() || str(msg, "Message").isEmpty()) {
                return result(false, "消息为空");
            }
            store.add("ownerMessages", msg);
            return result(true, "");
        }
        if (path.endsWith("AppManagerBP.svc/CheckUpdateApp")) {
            return checkUpdate(body, store);
        }
        if (path.endsWith("AppFeedbackSV.svc/SubmitAppFeekback")) {
            JsonObject feedback = obj(body, "feedback");
            if (str(feedback, "description").trim().isEmpty()) {
                return result(false, "反馈内容为空");
            }
            store.add("feedback", feedback);
            return result(true, "");
        }
        if (path.endsWith("ShareInfoSV.svc/GetShareAppIds")) {
            JsonObject ids = store.find("shareAppIds", "AppId", str(body, "appId"));
            JsonObject answer = new JsonObject();
            if (ids != null) {
                for (Map.Entry<String, JsonElement> e : ids.entrySet()) {
                    if (!e.getKey().equals("AppId")) {
                        answer.add(e.getKey(), e.getValue());
                    }
                }
            }
            return answer.toString();
        }
        if (path.endsWith("ShortUrlManageSV.svc/GenShortUrl")) {
            String longUrl = str(body, "longUrl");
            if (longUrl.isEmpty()) {
                return "\"\"";
            }
            JsonObject row = store.find("shortUrls", "LongUrl", longUrl);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("LongUrl", longUrl);
                row.addProperty("ShortUrl", "http://127.0.0.1:" + StandInServer.port() + "/s/"
                        + (store.list("shortUrls").size() + 1));
                store.add("shortUrls", row);
            }
            return new JsonPrimitive(str(row, "ShortUrl")).toString();
        }
        if (path.endsWith("ShareSV.svc/ShareURL2")) {
            if (store.find("shortUrls", "ShortUrl", str(body, "shortUrl")) == null) {
                return result(false, "短链接无效");
            }
            store.add("shares", body);
            return result(true, "");
        }
        if (path.endsWith("IUSAddDataSV.svc/AddPicFromUrl")) {
            store.add("shareCounts", obj(body, "dto"));
            return result(true, "");
        }
        if (path.endsWith("UserInterestSV.svc/GetUserInterestInfoPhone")) {
            JsonArray list = new JsonArray();
            for (JsonObject interest : store.list("interests")) {
                JsonObject item = new JsonObject();
                item.addProperty("interestId", str(interest, "InterestId"));
                item.addProperty("interestName", str(interest, "InterestName"));
                item.addProperty("isCheck", chosen(store, str(body, "userId"), str(interest, "InterestId")));
                list.add(item);
            }
            return list.toString();
        }
        if (path.endsWith("UserInterestSV.svc/SetUserInterests")) {
            String userId = str(body, "userId");
            store.add("userInterests", body);
            return String.valueOf(!userId.isEmpty());
        }
        if (path.endsWith("UserInterestSV.svc/CheckFirst")) {
            boolean first = store.find("interestChecks", "UserId", str(body, "UserId")) == null;
            if (first) {
                store.add("interestChecks", body);
            }
            return String.valueOf(first);
        }
        return null;
    }

    /** A login answer: the account must be in users with this password. */
    private String login(JsonObject dto, Store store) {
        JsonObject user = store.find("users", "Account", str(dto, "Account"));
        JsonObject answer = new JsonObject();
        if (user == null) {
            answer.addProperty("IsSuccess", false);
            answer.addProperty("Message", "账号不存在");
            answer.addProperty("StatusCode", "404");
            return answer.toString();
        }
        if (!str(user, "Password").equals(str(dto, "Password"))) {
            answer.addProperty("IsSuccess", false);
            answer.addProperty("Message", "密码错误");
            answer.addProperty("StatusCode", "403");
            return answer.toString();
        }
        JsonObject session = new JsonObject();
        session.addProperty("SessionID", UUID.randomUUID().toString());
        session.addProperty("UserId", str(user, "UserId"));
        session.addProperty("AppId", str(dto, "AppId"));
        store.add("sessions", session);
        JsonObject context = new JsonObject();
        context.addProperty("LoginUserID", str(user, "UserId"));
        context.addProperty("LoginUserName", str(user, "Account"));
        context.addProperty("SessionID", str(session, "SessionID"));
        context.addProperty("EmployeeId", NO_EMPLOYEE);
        answer.addProperty("IsSuccess", true);
        answer.addProperty("Message", "");
        answer.addProperty("StatusCode", "200");
        answer.add("ContextDTO", context);
        return answer.toString();
    }

    /** Org login: the user's context with the employee id when the user is a member of the org. */
    private String orgLogin(JsonObject body, Store store) {
        String orgId = body.has("OrgId") ? str(body, "OrgId") : str(store.find("apps", "AppId", str(body, "AppId")), "OwnerId");
        JsonObject memberRow = member(store, orgId, str(body, "UserId"));
        JsonObject context = body.has("ContextDTO") && body.get("ContextDTO").isJsonObject()
                ? body.getAsJsonObject("ContextDTO").deepCopy() : new JsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", memberRow != null);
        answer.addProperty("Message", memberRow != null ? "" : "您不是该组织的用户");
        context.addProperty("EmployeeId", memberRow != null ? str(memberRow, "EmployeeId") : NO_EMPLOYEE);
        context.addProperty("LoginOrg", memberRow != null ? orgId : NO_EMPLOYEE);
        answer.add("ContextDTO", context);
        return answer.toString();
    }

    /** The newest stored version of the app above the asking version, or none (NewVersion null). */
    private String checkUpdate(JsonObject body, Store store) {
        JsonObject newest = null;
        long current = parseLong(str(body, "currentVersion"));
        for (JsonObject row : store.list("appVersions")) {
            long code = parseLong(str(row, "VersionCode"));
            if (str(row, "AppId").equals(str(body, "appId")) && code > current
                    && (newest == null || code > parseLong(str(newest, "VersionCode")))) {
                newest = row;
            }
        }
        JsonObject app = store.find("apps", "AppId", str(body, "appId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", true);
        answer.addProperty("IsValidApp", app != null && app.has("IsValidApp") ? app.get("IsValidApp").getAsInt() : 1);
        if (newest != null) {
            answer.addProperty("NewVersion", str(newest, "NewVersion"));
            answer.addProperty("DownLoadUrl", str(newest, "DownLoadUrl"));
            answer.addProperty("Description", str(newest, "Description"));
            if (newest.has("IsValidApp")) {
                answer.add("IsValidApp", newest.get("IsValidApp"));
            }
        }
        return answer.toString();
    }

    private String authCode(String account, Store store) {
        JsonObject row = new JsonObject();
        row.addProperty("Account", account);
        row.addProperty("AuthCode", String.valueOf(100000 + Math.abs(UUID.randomUUID().hashCode()) % 900000));
        store.add("authCodes", row);
        return result(true, "验证码已发送");
    }

    /** Whether the last code sent to the account is the one in the request. */
    private boolean authCodeMatches(JsonObject body, Store store) {
        String code = null;
        for (JsonObject row : store.list("authCodes")) {
            if (str(row, "Account").equals(str(body, "Account"))) {
                code = str(row, "AuthCode");
            }
        }
        return code != null && code.equals(str(body, "AuthCode"));
    }

    private static void addUser(Store store, String account, String password, boolean anonymous) {
        JsonObject user = new JsonObject();
        user.addProperty("Account", account);
        user.addProperty("Password", password);
        user.addProperty("UserId", UUID.randomUUID().toString());
        user.addProperty("Anonymous", anonymous);
        store.add("users", user);
    }

    private static JsonObject member(Store store, String orgId, String userId) {
        for (JsonObject row : store.list("orgMembers")) {
            if (str(row, "OrgId").equals(orgId) && str(row, "UserId").equals(userId)) {
                return row;
            }
        }
        return null;
    }

    /** Whether the user's latest interest choice holds the interest. */
    private static boolean chosen(Store store, String userId, String interestId) {
        JsonArray ids = null;
        for (JsonObject row : store.list("userInterests")) {
            if (str(row, "userId").equals(userId) && row.has("interestIds")) {
                ids = row.getAsJsonArray("interestIds");
            }
        }
        return ids != null && ids.contains(new JsonPrimitive(interestId));
    }

    private static String result(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsSuccess", success);
        answer.addProperty("Message", message);
        return answer.toString();
    }

    private static JsonObject obj(JsonObject body, String name) {
        return body != null && body.has(name) && body.get(name).isJsonObject() ? body.getAsJsonObject(name) : new JsonObject();
    }

    private static String str(JsonObject row, String name) {
        return row != null && row.has(name) && !row.get(name).isJsonNull() ? row.get(name).getAsString() : "";
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
