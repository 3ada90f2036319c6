package com.jh.accountmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jh.app.CoreStart;
import com.jh.qgp.refelect.AccountManagerReflection;
import com.pelmedor.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class AccountManagerTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
    }

    /**
     * Writes the row straight into the store. Phone and mail both use type 0.
     */
    private void account(String userId, String account, int type) {
        JsonObject row = new JsonObject();
        row.addProperty("UserId", userId);
        row.addProperty("Account", account);
        row.addProperty("AccountType", type);
        store.add("userAccounts", row);
    }

    private static String text(AccountManagerActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Job "account settings": opened from the shop's settings, the screen shows the user's bound phone and mail are shown, not another user's. */
    @Test
    public void showsTheUsersBoundAccounts() throws Exception {
        account("u1", "13800000000", 0);
        account("u1", "u1@example.com", 0);
        account("u2", "13900000000", 0);
        // u1 is logged in again after the rows exist, before the screen loads them.
        CoreStart.login("u1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is opened through the reflection entry, then built from the intent it
        // recorded.
        AccountManagerReflection.gotoAccountManager(host);
        AccountManagerActivity screen = Robolectric.buildActivity(AccountManagerActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // Allows up to 30 s for the first load. Mail is read without waiting, so it must arrive in
        // the same load as the phone; u2's phone must not appear.
        assertTrue(Servers.waitFor(() -> "13800000000".equals(text(screen, R.id.cellphone_binding_tv_show)), 30000));
        assertEquals("u1@example.com", text(screen, R.id.mail_binding_tv_show));
    }
}
