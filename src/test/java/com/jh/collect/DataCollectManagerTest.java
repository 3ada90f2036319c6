package com.jh.collect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.jh.app.CoreStart;
import com.jh.collect.db.DataCollectDao;
import com.jh.collect.manager.DataCollectManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class DataCollectManagerTest {

    private Store store;

    @Before
    public void start() throws Exception {
        // Each test starts from an empty server store, so every row counted below comes from this
        // test alone.
        store = Servers.freshStore();
        CoreStart.started();
    }

    @After
    public void stop() {
        CoreStart.logout();
    }

    /**
     * The user's actions are stored and sent as one batch of ten, not before (page entry under the shop
     * layout's "0x0017", clicks under the page entered, the user as real user).
     */
    @Test
    public void actionsAreStoredAndUploadedInBatchesOfTen() throws Exception {
        CoreStart.login("u1");
        // Clears actions left in the local store by earlier runs, so the batch count starts at
        // zero.
        DataCollectDao.getInstance().deleteAll();
        DataCollectManager.collectDataEntrancePager("0x0018");
        // Eight clicks. With the entry before them and the exit after, they make exactly ten
        // actions.
        for (int i = 1; i < 9; i++) {
            DataCollectManager.collectDataByCurrentServiceType("0x0007", "item" + i);
        }
        // The condition is never true, so this is a plain 500 ms wait that gives an early upload
        // time to show up.
        Servers.waitFor(() -> false, 500);
        assertEquals(0, actions().size());
        // The exit is the tenth action. It completes the batch and starts the upload.
        DataCollectManager.collectDataExitPager("0x0018");
        assertTrue(Servers.waitFor(() -> actions().size() == 10, 15000));
        List<JsonObject> rows = actions();
        JsonObject entry = rows.get(0).getAsJsonObject("base_info");
        assertEquals("0x0017", entry.get("service_type").getAsString());
        assertEquals("0x0004", entry.get("oper_type").getAsString());
        assertEquals("u1", entry.get("user_id").getAsString());
        assertEquals("u1", entry.get("real_userid").getAsString());
        JsonObject click = rows.get(1).getAsJsonObject("base_info");
        assertEquals("0x0017", click.get("service_type").getAsString());
        assertEquals("item1", click.get("item_id").getAsString());
        // Rows arrive in the order they were collected, so row 9 is the exit.
        assertEquals("0x0005", rows.get(9).getAsJsonObject("base_info").get("oper_type").getAsString());
    }

    /** Without a network the full batch stays stored; the next action once online sends it. */
    @Test
    public void batchWaitsForTheNetwork() throws Exception {
        CoreStart.login("u1");
        DataCollectDao.getInstance().deleteAll();
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline phase.
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = Shadows.shadowOf(manager);
        // With a null active network, the app sees the device as offline.
        connectivity.setActiveNetworkInfo(null);
        for (int i = 0; i < 10; i++) {
            DataCollectManager.collectData("0x0018", "0x0007", "offline" + i);
        }
        Servers.waitFor(() -> false, 1000);
        assertEquals(0, actions().size());

        connectivity.setActiveNetworkInfo(online);
        // This eleventh action, made while online, sends the ten stored ones.
        DataCollectManager.collectData("0x0018", "0x0007", "online");
        assertTrue(Servers.waitFor(() -> actions().size() == 10, 15000));
        // The wait does not change the order, so the first offline action is still the first row.
        assertEquals("offline0", actions().get(0).getAsJsonObject("base_info").get("item_id").getAsString());
    }

    /** The uploaded actions of DataCollectManager (the login collector of common uploads other rows to the same address). */
    private List<JsonObject> actions() {
        List<JsonObject> actions = new ArrayList<>();
        for (JsonObject row : CoreStart.rows(store, "collectedData")) {
            // Only rows from this manager carry base_info. The login collector's rows at the same
            // address do not.
            if (row.has("base_info")) {
                actions.add(row);
            }
        }
        return actions;
    }
}
