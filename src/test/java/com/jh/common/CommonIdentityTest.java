package com.jh.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.CheckAndBind;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.sendmsgtoappowner.DefaultSendMsgToAppOwnerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.AppTestRunner;
import testsupport.Servers;

/** Job: the user's org and app identity, org login, binding the user to the app, a message to the app owner. */
@RunWith(AppTestRunner.class)
public class CommonIdentityTest extends CommonTestBase {

    /**
     * This org id is shared by the seeded app owner and the member rows, so both must use it.
     */
    private static final String ORG = "00000000-0000-0000-0000-000000000002";

    /**
     * Adds one "apps" row for this app. In these tests OwnerType 1 goes with an org owner and 0
     * with a user owner.
     */
    private void seedApp(String ownerId, int ownerType, String creatorId) {
        JsonObject row = new JsonObject();
        row.addProperty("AppId", appId());
        row.addProperty("OwnerId", ownerId);
        row.addProperty("OwnerType", ownerType);
        row.addProperty("CreatorId", creatorId);
        store.add("apps", row);
    }

    /**
     * Makes the user a member of ORG with the given employee id. Both the identity lookup and the
     * org login read this row.
     */
    private void seedMember(String userId, String employeeId) {
        JsonObject row = new JsonObject();
        row.addProperty("OrgId", ORG);
        row.addProperty("UserId", userId);
        row.addProperty("EmployeeId", employeeId);
        store.add("orgMembers", row);
    }

    @Test
    public void orgMemberOfAnOrgAppIsIdentifiedAsType2AndTheChangeIsBroadcast() throws Exception {
        seedApp(ORG, 1, "user-boss");
        seedMember("user-erin", "emp-7");
        loggedIn("erin@example.com", "secret1", "user-erin");
        List<Intent> broadcasts = new CopyOnWriteArrayList<>();
        // The receiver is registered before the lookup so the identity broadcast cannot arrive
        // unseen.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.jh.login.user.identity.broadcast"));
        List<String> answers = new CopyOnWriteArrayList<>();

        // The three callback values are joined into one string so a single comparison covers them
        // all.
        LoginAPPTypeManager.getInstance().getUserIdentity((type, orgId, creatorId) -> answers.add(type + " " + orgId + " " + creatorId));

        // Both the callback and the broadcast must arrive; either one alone fails the wait.
        assertTrue(Servers.waitFor(() -> !answers.isEmpty() && !broadcasts.isEmpty(), 10000));
        assertEquals("2 " + ORG + " user-boss", answers.get(0));
    }

    @Test
    public void nonMemberIsType1AndAnAppWithoutKnownOwnerIsUnknown() throws Exception {
        loggedIn("frank@example.com", "secret1", "user-frank");
        List<Integer> types = new CopyOnWriteArrayList<>();
        LoginAPPTypeManager.getInstance().saveAppType((type, orgId, creatorId) -> types.add(type));
        assertTrue(Servers.waitFor(() -> !types.isEmpty(), 10000));
        // With no "apps" row for this app, the type is -1.
        assertEquals(-1, (int) types.get(0));

        seedApp(ORG, 1, "user-boss");
        seedMember("user-erin", "emp-7");
        LoginAPPTypeManager.getInstance().saveAppType((type, orgId, creatorId) -> types.add(type));
        assertTrue(Servers.waitFor(() -> types.size() == 2, 10000));
        // The second call appends, hence size 2 and index 1. The app now has an org owner, but
        // this user is not a member of it, so the type is 1.
        assertEquals(1, (int) types.get(1));
    }

    @Test
    public void orgLoginAfterLoginGivesTheContextTheEmployeeId() throws Exception {
        seedMember("user-erin", "emp-7");
        loggedIn("erin@example.com", "secret1", "user-erin");

        // Runs after login; the employee id arrives in the background, hence the wait.
        LoginActivity.loginSuccessInitSocket();

        assertTrue(Servers.waitFor(() -> "emp-7".equals(ContextDTO.getInstance().getEmployeeId()), 10000));
        assertEquals("user-erin", ContextDTO.getCurrentUserId());
    }

    @Test
    public void bindingTheUserToTheAppIsStoredOnBothSides() throws Exception {
        loggedIn("erin@example.com", "secret1", "user-erin");

        CheckAndBind.getInstance().bindUserToApp();

        // The binding is kept on the device, in preferences keyed by user id, and on the server as
        // an "appUsers" row.
        assertTrue(Servers.waitFor(() -> !SharedPreferencesUtil.getInstance().getAppUserBind("user-erin").isEmpty(), 10000));
        JsonObject bound = store.find("appUsers", "userId", "user-erin");
        assertEquals(appId(), bound.get("appId").getAsString());
    }

    @Test
    public void messageFromAUserReachesTheAppOwner() throws Exception {
        seedApp("user-owner", 0, "user-owner");
        loggedIn("erin@example.com", "secret1", "user-erin");
        ConcurrenceExcutor.getInstance().appendTask(new DefaultSendMsgToAppOwnerTask(app, "hello owner"));
        assertTrue(Servers.waitFor(() -> store.find("ownerMessages", "UserId", "user-erin") != null, 10000));
        assertEquals("hello owner", store.find("ownerMessages", "UserId", "user-erin").get("Message").getAsString());
        assertEquals(appId(), store.find("ownerMessages", "UserId", "user-erin").get("AppId").getAsString());
    }

}
