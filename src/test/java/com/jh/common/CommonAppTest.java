package com.jh.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.application.ApprovalAddress;
import com.jh.common.application.PublicApplication;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.CollectService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.MailRegistActivity;
import com.jh.common.messagecenter.GuardService;
import com.jh.common.messagecenter.MessageReceiverService;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.common.messagecenter.notification.unusedforlongtime.UnusedForLongTimeService;
import com.jh.common.utils.ReplaceInitWebParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashSet;
import java.util.Set;

import testsupport.AppTestRunner;
import testsupport.Servers;

/** Jobs: start the app process, addresses by name, notifications (and the long-non-use reminder), activity management, web URL filling. */
@RunWith(AppTestRunner.class)
public class CommonAppTest extends CommonTestBase {

    @Test
    public void appStartInitialisesTheAppAndStartsItsBackgroundServices() throws Exception {
        // appStarted comes first, because every assertion below reads the state the start leaves
        // behind.
        appStarted();
        assertTrue(app instanceof PublicApplication);
        assertEquals(app, AppSystem.getInstance().getContext());
        ShadowApplication shadow = Shadows.shadowOf((Application) app);
        Set<String> started = new HashSet<>();
        // getNextStartedService removes each intent it returns, so this loop drains the whole
        // queue. Only membership by class name is checked, not the order of starts.
        for (Intent intent = shadow.getNextStartedService(); intent != null; intent = shadow.getNextStartedService()) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(MessageReceiverService.class.getName()));
        assertTrue(started.contains(UnusedForLongTimeService.class.getName()));
        assertTrue(started.contains(GuardService.class.getName()));
        assertTrue(started.contains(CollectService.class.getName()));
    }

    @Test
    public void addressesComeFromTheAssetsByName() {
        AddressConfig config = AddressConfig.getInstance();
        assertEquals("http://127.0.0.1:18080/", config.getCBCAddress());
        assertEquals("http://127.0.0.1:18080/", config.getAddress("EBCAddress"));
        assertEquals("1017", config.getBizCode("EBCAddress"));
        assertEquals("127.0.0.1", config.getMessageAddress());
        // The update URL is the APPAddressPro address from the assets with the service path
        // appended, so changing that asset changes both sides.
        assertEquals(config.getAddress("APPAddressPro") + "Pelmedor.AMP.App.BP.AppManagerBP.svc/CheckUpdateApp",
                ApprovalAddress.getInstance().getUpdateUrl());
    }

    /** A name's domain is fetched for its biz code in the background and used from then on; the fetch, which looks addresses up itself, ends. */
    @Test
    public void addressOfANameIsFetchedOnceAndThenUsed() throws Exception {
        appStarted();
        loggedIn("ann", "secret1", "u-ann");
        JsonObject domain = new JsonObject();
        domain.addProperty("BizCode", "1017");
        domain.addProperty("Domain", "http://127.0.0.1:18080/ebc/");
        store.add("domains", domain);
        AddressConfig config = AddressConfig.getInstance();
        // The first lookup still gives the asset address. The seeded domain only shows up once the
        // background fetch for biz code 1017 has finished.
        assertEquals("http://127.0.0.1:18080/", config.getAddress("EBCAddress"));
        assertTrue(Servers.waitFor(() -> "http://127.0.0.1:18080/ebc/".equals(config.getAddress("EBCAddress")), 10000));
        // settle must report true, so the fetch and its own address lookups have ended before the
        // next test starts.
        assertTrue(Servers.settle());
    }

    @Test
    public void notificationOpensTheGivenActivityAndLongNonUseIsReminded() throws Exception {
        appStarted();
        Intent open = new Intent(app, LoginActivity.class);
        NotifyManager.getManager().notifyMessageToActivity("ticker", android.R.drawable.ic_dialog_info,
                "New message", "hello there", open, android.R.drawable.ic_dialog_info, 4711, null);
        ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification posted = notifications.getNotification(4711);
        assertEquals("New message", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("hello there", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent gives the intent held in the PendingIntent, so the tap target is checked
        // without sending it.
        Intent fired = Shadows.shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), fired.getComponent().getClassName());

        NotifyManager.getManager().displayNotifyMessage("Reminder", "come back soon");
        // The reminder is read back under id 100 and uses a custom content view. Applying the view
        // inflates it so its text views can be read.
        android.view.View shown = notifications.getNotification(100).contentView.apply(app, null);
        assertEquals("Reminder", ((android.widget.TextView) shown.findViewById(com.pelmedor.commonlib.R.id.notification_title_text)).getText().toString());
        assertEquals("come back soon", ((android.widget.TextView) shown.findViewById(com.pelmedor.commonlib.R.id.notification_message_text)).getText().toString());

        // a screen left records the last use; then eight days pass (appId.xml's unusedNoticeDays is 7)
        Robolectric.buildActivity(LoginActivity.class).setup().pause();
        SharedPreferences use = app.getSharedPreferences("unusedForLongTime", Context.MODE_PRIVATE);
        // This moves the last use back by 8 days, which is 8 * 24 * 3600 * 1000 = 691,200,000 ms.
        // That is past the 7 days configured for the notice.
        use.edit().putLong("lastUse", use.getLong("lastUse", 0) - 8 * 24 * 3600 * 1000L).commit();
        Intent start;
        // This skips the other queued starts until the reminder service's own start. If none is
        // queued, start becomes null and the loop throws.
        do {
            start = Shadows.shadowOf((Application) app).getNextStartedService();
        } while (!UnusedForLongTimeService.class.getName().equals(start.getComponent().getClassName()));
        // The service is created by hand with its start intent, because Robolectric queues started
        // services without running them.
        Robolectric.buildService(UnusedForLongTimeService.class, start).create();
        assertTrue(Servers.waitFor(() -> notifications.getNotification(0x0F0F) != null, 15000));
        Intent reopen = Shadows.shadowOf(notifications.getNotification(0x0F0F).contentIntent).getSavedIntent();
        // The reminder reopens the app by package name, not by a named activity.
        assertEquals(app.getPackageName(), reopen.getPackage());
    }

    @Test
    public void gotoFirstOpensTheMainScreenOfTheLayoutTypeAndExitClosesTheRoot() {
        MailRegistActivity root = Robolectric.buildActivity(MailRegistActivity.class).setup().get();
        AppManager.gotoFirst(root);
        assertEquals("com.jh.placerTemplate.activity.MainActivity",
                Shadows.shadowOf(root).getNextStartedActivity().getComponent().getClassName());

        // The root must be set before exitActivities, which finishes it.
        AppManager.setRootActivity(root);
        AppManager.exitActivities();
        assertTrue(root.isFinishing());
    }

    @Test
    public void webParametersAreFilledForALoggedInUserOnly() throws Exception {
        String url = "http://127.0.0.1:18080/page?jhParams=userId,appId,sessionId&needLogin=1";
        // With needLogin=1 and no logged-in user there is nothing to fill in. The call returns
        // null and starts the login screen instead.
        assertNull(ReplaceInitWebParameters.replaceParamters(app, url));
        Intent login = Shadows.shadowOf((Application) app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        loggedIn("alice@example.com", "secret1", "user-alice");
        // Once logged in, each name listed in jhParams becomes its own query parameter, and
        // isLogin=1 is added.
        Uri filled = Uri.parse(ReplaceInitWebParameters.replaceParamters(app, url));
        assertEquals("user-alice", filled.getQueryParameter("userId"));
        assertEquals(appId(), filled.getQueryParameter("appId"));
        assertEquals(ContextDTO.getCurrentSessionId(), filled.getQueryParameter("sessionId"));
        assertEquals("1", filled.getQueryParameter("isLogin"));
    }
}
