/*
 * Exercises the gold feature against a local server whose data lives in a Store that setUp
 * replaces before every test. Each test seeds rows with account or StoreRows.put, and logs in
 * through StoreRows.login when it needs a user. It then drives an activity, dialog, view or
 * message handler. Finally it checks toasts, started intents, result codes or the rows the server
 * left in the Store. Server work is asynchronous, so results are awaited with Servers.waitFor and
 * a 10 second limit. Because setUp clears the context and the saved login tag, a test that does
 * not call login runs logged out.
 */
package com.pelmedor.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jinhe.goldappInterface.interfaces.IStartGoldPage;
import com.pelmedor.commonlib.R;
import com.pelmedor.gold.dialog.PasswordReviseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;
import testsupport.Views;

@RunWith(AppTestRunner.class)
public class GoldTest {

    /**
     * Replaced in setUp for every test; account writes into this instance and the assertions read
     * back from it.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        com.jh.app.CoreStart.started();
        ContextDTO.clearContext();
        SharedPreferencesUtil.getInstance().saveLoginTag(false);
    }

    private static void login(String userId) throws Exception {
        StoreRows.login(userId);
    }

    private void account(String userId, String account, long balance, String password) throws Exception {
        // The row is written as a JSON-like object with single-quoted strings. The password is
        // stored as given, so tests hash it with Md5Util themselves, and an empty string stands
        // for an account with no gold password.
        StoreRows.put(store, "goldAccounts", "{UserId:'" + userId + "',Account:'" + account + "',Balance:" + balance
                + ",Password:'" + password + "'}");
    }


    /** Logged out: the balance is 0 without asking, and a tap goes to the login screen, not the gold center. */
    @Test
    public void balanceViewLoggedOutShowsZeroAndTapAsksLogin() throws Exception {
        // An account with an empty user id and balance 99 exists, yet the logged-out view must
        // still show 0.
        account("", "a0", 99, "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new StartGoldPageImpl().getGoldBalanceView(host);
        assertEquals("0", ((TextView) view.findViewById(R.id.gold_balance_sum_tv)).getText().toString());
        view.findViewById(R.id.gold_balance_rl).performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        // The class name doubles as the assertion message; any activity whose name contains
        // "Login" passes.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Login"));
    }

    /** Job "change the gold password": old, new and confirm are checked, the server keeps the new MD5. */
    @Test
    public void passwordDialogChangesThePassword() throws Exception {
        login("u1");
        account("u1", "a1", 10, Md5Util.toMD5("oldpass1"));
        PasswordReviseDialog dialog = Robolectric.buildActivity(PasswordReviseDialog.class).setup().get();
        View form = dialog.findViewById(R.id.passwordlayout);
        // The form is awaited as visible before any typing, since the dialog reveals it
        // asynchronously.
        assertTrue(Servers.waitFor(() -> form.getVisibility() == View.VISIBLE, 10000));
        ((EditText) dialog.findViewById(R.id.et_password_old)).setText("wrongpass");
        ((EditText) dialog.findViewById(R.id.et_password_new)).setText("newpass22");
        ((EditText) dialog.findViewById(R.id.et_password_sure)).setText("newpass22");
        dialog.findViewById(R.id.sure).performClick();
        // A wrong old password must produce the old_pass_incorrect toast and leave the stored hash
        // unchanged.
        assertTrue(Servers.waitFor(() -> dialog.getString(R.string.old_pass_incorrect).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(Md5Util.toMD5("oldpass1"), StoreRows.find(store, "goldAccounts", "UserId", "u1").get("Password").getAsString());

        ((EditText) dialog.findViewById(R.id.et_password_old)).setText("oldpass1");
        // Only the old field is corrected; new and confirm still hold newpass22, so this click
        // succeeds and the dialog finishes.
        dialog.findViewById(R.id.sure).performClick();
        assertTrue(Servers.waitFor(dialog::isFinishing, 10000));
        assertEquals(Md5Util.toMD5("newpass22"), StoreRows.find(store, "goldAccounts", "UserId", "u1").get("Password").getAsString());
    }

    /** A pasted password longer than 16 characters is cut to 16 and the dialog stays usable. */
    @Test
    public void passwordDialogCutsALongPastedPassword() throws Exception {
        login("u1");
        account("u1", "a1", 10, Md5Util.toMD5("oldpass1"));
        PasswordReviseDialog dialog = Robolectric.buildActivity(PasswordReviseDialog.class).setup().get();
        EditText old = dialog.findViewById(R.id.et_password_old);
        old.setText("abcdefghijklmnopqr");
        // The 18-character input keeps only its first 16 characters, a through p.
        assertEquals("abcdefghijklmnop", old.getText().toString());
    }

    /** No gold password yet: the dialog sends the user to set one instead. */
    @Test
    public void passwordDialogWithoutPasswordOpensSetting() throws Exception {
        login("u1");
        account("u1", "a1", 10, "");
        PasswordReviseDialog dialog = Robolectric.buildActivity(PasswordReviseDialog.class).setup().get();
        // With an empty stored password the dialog finishes on its own and starts
        // BaseSettingCodeActivity.
        assertTrue(Servers.waitFor(dialog::isFinishing, 10000));
        Intent next = Shadows.shadowOf(dialog).getNextStartedActivity();
        assertEquals(BaseSettingCodeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Job "recharge gold": the pay page opens for the user with the app's context; leaving it unpaid asks no reload. */
    @Test
    public void rechargeOpensThePayPageAndStaysUnpaid() throws Exception {
        login("u1");
        RechargeActivityNew recharge = Robolectric.buildActivity(RechargeActivityNew.class).setup().get();
        android.webkit.WebView web = recharge.findViewById(R.id.webView);
        // The first load goes to the charging options page on the test server's port with the
        // logged-in user id, and carries an ApplicationContext header.
        assertEquals("http://127.0.0.1:" + server.StandInServer.port() + "/alipay/chargingoptions?userId=u1", Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(Shadows.shadowOf(web).getLastAdditionalHttpHeaders().containsKey("ApplicationContext"));
        recharge.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(recharge.isFinishing());
        // Back with neither a pay page nor any history finishes with result 0, which is
        // Activity.RESULT_CANCELED.
        assertEquals(0, Shadows.shadowOf(recharge).getResultCode());
    }

    /** Back on a pay page that has history leaves the recharge and asks the gold center to reload. */
    @Test
    public void rechargeBackOnAPayPageWithHistoryAsksReload() throws Exception {
        login("u1");
        RechargeActivityNew recharge = Robolectric.buildActivity(RechargeActivityNew.class).setup().get();
        android.webkit.WebView web = recharge.findViewById(R.id.webView);
        String pay = "http://127.0.0.1:" + server.StandInServer.port() + "/alipay/pay?amount=10";
        // onPageStarted reports the pay URL as started, and setCanGoBack gives the web view a
        // history; both are set up before Back so that Back returns result 1.
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, pay, null);
        Shadows.shadowOf(web).setCanGoBack(true);
        recharge.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(recharge.isFinishing());
        // Result 1 equals Activity.RESULT_FIRST_USER; here it is the request for the gold center
        // to reload.
        assertEquals(1, Shadows.shadowOf(recharge).getResultCode());
    }

    /** A volume key on the recharge page leaves it open. */
    @Test
    public void rechargeStaysOpenOnAVolumeKey() throws Exception {
        login("u1");
        RechargeActivityNew recharge = Robolectric.buildActivity(RechargeActivityNew.class).setup().get();
        recharge.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_VOLUME_UP));
        // A key other than Back must not finish the activity.
        assertTrue(!recharge.isFinishing());
    }

    /** A link to a pay page is loaded once, by the page itself with the app's context. */
    @Test
    public void rechargeLinkIsLoadedOnceWithTheContext() throws Exception {
        login("u1");
        RechargeActivityNew recharge = Robolectric.buildActivity(RechargeActivityNew.class).setup().get();
        android.webkit.WebView web = recharge.findViewById(R.id.webView);
        String pay = "http://127.0.0.1:" + server.StandInServer.port() + "/alipay/pay?amount=10";
        // shouldOverrideUrlLoading returns true, so the web view does not load the link itself.
        // The client loads it instead, which makes the link the last loaded URL, sent with the
        // ApplicationContext header.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
        assertEquals(pay, Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(Shadows.shadowOf(web).getLastAdditionalHttpHeaders().containsKey("ApplicationContext"));
    }

    /**
     * Wraps a JSON body in a JHMessage with the given id, inside a MessagePacket holding just that
     * message, the form handleMessage takes.
     */
    private static com.jh.common.messagecenter.MessagePacket push(String id, String json) {
        com.jh.common.messagecenter.JHMessage message = new com.jh.common.messagecenter.JHMessage();
        message.setId(id);
        message.setContent(json);
        com.jh.common.messagecenter.MessagePacket packet = new com.jh.common.messagecenter.MessagePacket();
        packet.getMessages().add(message);
        return packet;
    }

    /** Job "receive pushed gold messages": a transfer notice is worded and kept for the message center; other codes are not. */
    @Test
    public void pushedTransferIsWordedAndKept() throws Exception {
        login("u1");
        com.pelmedor.gold.message.GoldMessageHandler handler = new com.pelmedor.gold.message.GoldMessageHandler();
        handler.handleMessage(push("m0", "{\"Code\":\"Other\",\"Content\":\"gold:1\"}"));
        // A code other than TF stores nothing, so selectMessage still returns null.
        assertEquals(null, com.pelmedor.gold.db.GoldMessageDBHelper.getdbHelper().selectMessage());
        // The content "gold:50;count:3" yields a count of 3 and gold of 50. These appear in that
        // order in the worded text checked below, between the three string resources.
        handler.handleMessage(push("m1", "{\"Code\":\"TF\",\"Content\":\"gold:50;count:3\"}"));
        com.pelmedor.gold.db.model.GoldMessageDTO kept = com.pelmedor.gold.db.GoldMessageDBHelper.getdbHelper().selectMessage();
        assertEquals("TF", kept.getCode());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(host.getString(R.string.you_get_a_couple_of) + "3" + host.getString(R.string.de_zhuan_zhang) + "50"
                + host.getString(R.string.ge_jin_bi), kept.getContent());
    }

    /** Job "find ways to earn gold": the app's earn methods from the game server fill the grid. */
    @Test
    public void earnMethodsComeFromTheServer() throws Exception {
        login("u1");
        String appId = com.jh.common.app.application.AppSystem.getInstance().getAppId();
        // Two earn-method rows are stored, one under this app's id and one under another app id;
        // only the first may appear in the grid.
        StoreRows.put(store, "earnMethods", "{AppId:'" + appId + "',m_Item1:'sign',m_Item2:'Daily sign',m_Item3:'',"
                + "m_Item4:'http://127.0.0.1:18080/sign'}");
        StoreRows.put(store, "earnMethods", "{AppId:'other-app',m_Item1:'quiz',m_Item2:'Quiz',m_Item3:'',m_Item4:''}");
        EarnGoldMethodsActivity earn = Robolectric.buildActivity(EarnGoldMethodsActivity.class).setup().get();
        android.widget.GridView grid = earn.findViewById(R.id.earn_methods_gold_gv);
        assertTrue(Servers.waitFor(() -> grid.getAdapter() != null, 10000));
        com.pelmedor.gold.dto.GoldTupleDTO first = (com.pelmedor.gold.dto.GoldTupleDTO) grid.getAdapter().getItem(0);
        assertEquals("Daily sign", first.getM_Item2());
        // From the second item on, no row may be the other app's quiz entry; the first item was
        // checked above.
        for (int i = 1; i < grid.getAdapter().getCount(); i++) {
            assertTrue(!"quiz".equals(((com.pelmedor.gold.dto.GoldTupleDTO) grid.getAdapter().getItem(i)).getM_Item1()));
        }
        // The loading-failed view stays hidden once the grid has been filled.
        assertEquals(View.GONE, earn.findViewById(R.id.gold_content_loading_faild).getVisibility());
    }

    /** Logged out and leaving the earn screen at once: the sign-in hint due a second later is not shown on the closed screen. */
    @Test
    public void earnScreenLeftAtOnceShowsNoSignInHint() throws Exception {
        // There is no login here, so the screen runs logged out and the sign-in hint is due about
        // a second after loading.
        String appId = com.jh.common.app.application.AppSystem.getInstance().getAppId();
        StoreRows.put(store, "earnMethods", "{AppId:'" + appId + "',m_Item1:'sign',m_Item2:'Daily sign',m_Item3:'',m_Item4:''}");
        org.robolectric.android.controller.ActivityController<EarnGoldMethodsActivity> earn =
                Robolectric.buildActivity(EarnGoldMethodsActivity.class).setup();
        android.widget.GridView grid = earn.get().findViewById(R.id.earn_methods_gold_gv);
        assertTrue(Servers.waitFor(() -> grid.getAdapter() != null, 10000));
        // The back button is tapped and the activity taken through pause, stop and destroy before
        // the looper runs. Idling two seconds then passes the hint's delay, and no alert dialog
        // may have appeared.
        earn.get().findViewById(R.id.iv_retu).performClick();
        earn.pause().stop().destroy();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The transfer view's children are read by position: 1 is the recipient account, 2 the amount,
     * 3 the password and 4 the send button. Any reordering of GoldTransferView's children breaks
     * this helper.
     */
    private static void send(com.pelmedor.gold.view.GoldTransferView transfer, String to, String gold, String password) {
        ((EditText) transfer.getChildAt(1)).setText(to);
        ((EditText) transfer.getChildAt(2)).setText(gold);
        ((EditText) transfer.getChildAt(3)).setText(password);
        transfer.getChildAt(4).performClick();
    }

    /** Job "open the gold center": the center shows the balance and its transfer page moves gold on the server; a wrong password moves none. */
    @Test
    public void goldCenterTransfersGold() throws Exception {
        login("u1");
        account("u1", "a1", 100, Md5Util.toMD5("123456"));
        account("u2", "a2", 5, "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((IStartGoldPage) ImplerControl.getInstance().getImpl("gold", "IStartGoldPage", null)).startGoldPage(host);
        // startGoldPage only starts an activity; its intent is read from the host and built into
        // GoldMainActivity below.
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<GoldMainActivity> started =
                Robolectric.buildActivity(GoldMainActivity.class, open).setup();
        // opened again (CLEAR_TOP, e.g. from the balance view): the center reloads its pages
        started.newIntent(open);
        GoldMainActivity center = started.get();
        com.pelmedor.gold.view.GoldTransferView transfer = Views.find(center.getWindow().getDecorView(), com.pelmedor.gold.view.GoldTransferView.class);
        // GoldBalanceCache reaching 100 for u1 shows that the center has loaded the balance from
        // the server before any transfer is attempted.
        assertTrue(Servers.waitFor(() -> com.pelmedor.gold.blanceview.GoldBalanceCache.getGoldBanlance(center, "u1") == 100, 10000));

        send(transfer, "a2", "10", "wrong1");
        assertTrue(Servers.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(100, StoreRows.find(store, "goldAccounts", "UserId", "u1").get("Balance").getAsLong());

        send(transfer, "a2", "10", "123456");
        assertTrue(Servers.waitFor(() -> "转账成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A transfer of 10 moves u1 from 100 to 90 and u2 from 5 to 15, and records a trade of -10
        // for the sender.
        assertEquals(90, StoreRows.find(store, "goldAccounts", "UserId", "u1").get("Balance").getAsLong());
        assertEquals(15, StoreRows.find(store, "goldAccounts", "UserId", "u2").get("Balance").getAsLong());
        assertEquals(-10, StoreRows.find(store, "goldTrades", "UserId", "u1").get("Gold").getAsLong());
    }

    /** Job "gold messages in the message center": a tap on a gold transfer message opens the user's gold message page; other codes open nothing. */
    @Test
    public void tapOnGoldMessageOpensTheMessagePage() throws Exception {
        login("u1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The result of waitFor is not asserted; the call only waits, up to 10 seconds, until a
        // BusinessMessageClickEvent handler is registered.
        Servers.waitFor(() -> com.jh.eventControler.EventControler.getDefault()
                .isHasEvent(com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent.class), 10000);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent other =
                new com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent();
        // A JSON body with code Shop under both lower and upper case keys must start no activity.
        other.setJson("{\"code\":\"Shop\",\"Code\":\"Shop\"}");
        com.jh.eventControler.EventControler.getDefault().postEventPro(other);
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());

        com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent tap =
                new com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent();
        // The tap event carries a GoldMessageDTO with code TF, serialised by GsonUtil.
        tap.setJson(com.jh.util.GsonUtil.format(goldMessage("TF")));
        com.jh.eventControler.EventControler.getDefault().postEventPro(tap);
        Intent web = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(web);
        com.jh.webviewinterface.dto.JHWebViewData page = null;
        // No extra key is assumed; any JHWebViewData among the extras is taken, the last one found
        // if there are several.
        for (String key : web.getExtras().keySet()) {
            if (web.getExtras().get(key) instanceof com.jh.webviewinterface.dto.JHWebViewData) {
                page = (com.jh.webviewinterface.dto.JHWebViewData) web.getExtras().get(key);
            }
        }
        assertNotNull(page);
        // The URL must begin with the test server's MessageView path for u1, followed by further
        // query parameters.
        assertTrue(page.getUrl(), page.getUrl().startsWith("http://127.0.0.1:" + server.StandInServer.port() + "/MessageDeal/MessageView?userId=u1&"));
    }

    /**
     * Builds a message DTO with the given code and the content "x".
     */
    private static com.pelmedor.gold.db.model.GoldMessageDTO goldMessage(String code) {
        com.pelmedor.gold.db.model.GoldMessageDTO dto = new com.pelmedor.gold.db.model.GoldMessageDTO();
        dto.setCode(code);
        dto.setContent("x");
        return dto;
    }
}
