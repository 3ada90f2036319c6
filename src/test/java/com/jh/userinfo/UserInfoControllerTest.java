package com.jh.userinfo;

import com.google.gson.JsonObject;
import com.jh.app.CoreStart;
import com.jh.cache.CacheObjectObserver;
import com.jh.cache.CacheState;
import com.jh.common.app.application.AppSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class UserInfoControllerTest {

    /**
     * getDefault is shared by every test. That is why start() clears its caches and each test
     * detaches its observers in finally.
     */
    private final UserInfoController users = UserInfoController.getDefault();
    private Store store;

    static class Recorder implements CacheObjectObserver {
        final List<CacheState> states = new ArrayList<>();

        @Override
        public void update(CacheState cacheState) {
            states.add(cacheState);
        }

        @Override
        public void error(String error) {
        }
    }

    @Before
    public void start() throws Exception {
        store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
        // Every cache is emptied and announced, so the getters below see nothing cached and must
        // go to the server.
        users.clearBasicAndNotify();
        users.clearEmpAndNotify();
        users.clearExtAndNotify();
    }

    @After
    public void stop() {
        // Logging out keeps this test's user from carrying over into the next test.
        CoreStart.logout();
    }

    /** Nothing cached: the profile, employee and extended info are fetched for the user, cached and announced. */
    @Test
    public void emptyCacheIsRefreshedFromTheServer() throws Exception {
        CoreStart.addRow(store, "users", row("UserId", "u1", "Name", "Ann", "Gender", "F"));
        // A second user in the same table checks that the lookup is made for u1 only.
        CoreStart.addRow(store, "users", row("UserId", "u2", "Name", "Bob", "Gender", "M"));
        // OrgId and AppId are read from the app's own configuration rather than written out, so
        // the rows follow whatever the app is set up with.
        CoreStart.addRow(store, "employeeInfo", row("UserId", "u1", "OrgId",
                AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"), "EmployeeId", "e7"));
        CoreStart.addRow(store, "userExInfo", row("UserId", "u1", "AppId", AppSystem.getInstance().getAppId(),
                "Code", "city", "ExValue", "Riga", "Name", "City"));
        Recorder basic = new Recorder();
        Recorder employee = new Recorder();
        Recorder extend = new Recorder();
        // With nothing cached the getters return null. The data arrives only through the
        // observers.
        assertNull(users.getBaseAndAttachObserver(basic));
        assertNull(users.getEmpAndAttachObserver(employee));
        assertNull(users.getExtAndAttachObserver(extend));
        try {
            // Passes only once all three caches have announced CHANGEED, the constant's spelling
            // as it stands.
            assertTrue(Servers.waitFor(() -> basic.states.contains(CacheState.CHANGEED)
                    && employee.states.contains(CacheState.CHANGEED) && extend.states.contains(CacheState.CHANGEED), 10000));
            assertEquals("Ann", users.getBasicUserInfo().getName());
            assertEquals("e7", users.getEmlopyee().getEmployeeId());
            assertEquals("Riga", users.getExtendInfo().getUserExInfo().get(0).getExValue());
        } finally {
            // Detached even when an assertion fails, so no observer stays attached to the shared
            // controller.
            users.detachBasicUserinfoObserver(basic);
            users.detachEmployeeinfoObserver(employee);
            users.detachExtendinfoObserver(extend);
        }
    }

    /** The service does not know the user (empty answer): the refresh fails and observers are told the info is cleared. */
    @Test
    public void unknownUserClearsTheProfile() throws Exception {
        // No users row is added, so the service's answer for u1 is empty.
        Recorder basic = new Recorder();
        users.getBaseAndAttachObserver(basic);
        try {
            assertTrue(Servers.waitFor(() -> basic.states.contains(CacheState.CLEAR), 10000));
            assertNull(users.getBasicFromCacheAndSp());
        } finally {
            users.detachBasicUserinfoObserver(basic);
        }
    }

    /**
     * Takes alternating name and value, for example row("UserId", "u1") gives {"UserId":"u1"}. An
     * odd count throws ArrayIndexOutOfBoundsException on pairs[i + 1].
     */
    static String row(String... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.addProperty(pairs[i], pairs[i + 1]);
        }
        return row.toString();
    }
}
