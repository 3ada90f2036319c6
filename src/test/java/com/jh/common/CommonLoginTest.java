package com.jh.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.LoginTask;
import com.jh.common.login.MailRegistActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.regisiter.task.GetCaptchaPicTask;
import com.pelmedor.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.AppTestRunner;
import testsupport.Servers;

/** Jobs: log in, keep and broadcast the session, register (with captcha); a link's login/register is CommonLinkTest. */
@RunWith(AppTestRunner.class)
public class CommonLoginTest extends CommonTestBase {

    /**
     * Only fills in the form and taps the button. The request runs in the background, so callers
     * must wait for its result.
     */
    private LoginActivity loginWith(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.load_account)).setText(account);
        ((EditText) activity.findViewById(R.id.load_password)).setText(password);
        activity.findViewById(R.id.load_buttong).performClick();
        return activity;
    }

    @Test
    public void loginWithRegisteredAccountOpensTheServersSession() throws Exception {
        seedUser("alice@example.com", "secret1", "user-alice");
        LoginActivity activity = loginWith("alice@example.com", "secret1");

        // On success the login screen finishes itself.
        assertTrue(Servers.waitFor(activity::isFinishing, 10000));
        assertTrue(ILoginService.getIntance().isUserLogin());
        assertEquals("user-alice", ILoginService.getIntance().getLoginUserId());
        JsonObject session = store.find("sessions", "UserId", "user-alice");
        // The context keeps the session id the server issued for this user.
        assertEquals(session.get("SessionID").getAsString(), ContextDTO.getCurrentSessionId());
        assertEquals("alice@example.com", SharedPreferencesUtil.getInstance().getAccount());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysLoggedOut() throws Exception {
        seedUser("alice@example.com", "secret1", "user-alice");
        LoginActivity activity = loginWith("alice@example.com", "secret9");

        // The server's own message is shown unchanged as a toast.
        assertTrue(Servers.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(activity.isFinishing());
        assertFalse(ILoginService.getIntance().isUserLogin());
        assertNull(store.find("sessions", "UserId", "user-alice"));
    }

    @Test
    public void emptyAccountAndBadPasswordLengthsAreRefusedBeforeAnyRequest() throws Exception {
        seedUser("alice@example.com", "secret1", "user-alice");
        // Each case is refused on the device. The password must be 6 to 16 characters: 5 is too
        // short and 17 is too long.
        LoginActivity activity = loginWith("", "secret1");
        assertEquals(activity.getString(R.string.input_account_first_please), ShadowToast.getTextOfLatestToast());
        loginWith("alice@example.com", "");
        assertEquals(activity.getString(R.string.password_notnull), ShadowToast.getTextOfLatestToast());
        loginWith("alice@example.com", "12345");
        assertEquals(activity.getString(R.string.passlenth_less_6), ShadowToast.getTextOfLatestToast());
        loginWith("alice@example.com", "12345678901234567");
        assertEquals(activity.getString(R.string.pass_lenth_morethan_16), ShadowToast.getTextOfLatestToast());
        // Waiting on false just lets 300 ms pass, so any stray request would have time to create a
        // session. The false result is ignored.
        Servers.waitFor(() -> false, 300);
        assertTrue(store.list("sessions").isEmpty());
    }

    @Test
    public void loginAndLogoutAreBroadcastAndLogoutFallsBackToAnAnonymousUser() throws Exception {
        seedUser("alice@example.com", "secret1", "user-alice");
        List<Integer> seen = new CopyOnWriteArrayList<>();
        // Registered before logging in, so the FORMAL_LOGIN broadcast is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent.getIntExtra(LoginActivity.LOGIN_BROADCAST_CONTENT, -1));
            }
        }, new IntentFilter(LoginActivity.LOGIN_BROADCAST));

        new LoginTask(app).asyncLogin("alice@example.com", "secret1", null);
        assertTrue(Servers.waitFor(() -> seen.contains(ILoginService.FORMAL_LOGIN), 10000));
        assertEquals("user-alice", ILoginService.getIntance().getLoginUserId());

        // Logging out broadcasts LOGOUT and then falls back to an anonymous login. Only membership
        // is checked, not the order.
        ILoginService.getIntance().logout(app);
        assertTrue(Servers.waitFor(() -> seen.contains(ILoginService.ANONYMOUS_LOGIN), 15000));
        assertTrue(seen.contains(ILoginService.LOGOUT));
        assertFalse(ILoginService.getIntance().isUserLogin());
        assertTrue(store.find("users", "UserId", ContextDTO.getCurrentUserId()).get("Anonymous").getAsBoolean());
    }

    @Test
    public void mailRegistrationAddsAnAccountThatCanThenLogIn() throws Exception {
        // Registration needs an anonymous session first.
        ILoginService.getIntance().reAnonymousLoginSync(app, false, "");
        MailRegistActivity activity = fillRegistration("bob@example.com", "secret2", true);

        assertTrue(Servers.waitFor(activity::isFinishing, 10000));
        // The store keeps the password exactly as typed.
        assertEquals("secret2", store.find("users", "Account", "bob@example.com").get("Password").getAsString());
        ILoginService.getIntance().login(app, "bob@example.com", "secret2");
        assertEquals(store.find("users", "Account", "bob@example.com").get("UserId").getAsString(),
                ILoginService.getIntance().getLoginUserId());
    }

    @Test
    public void registrationRefusesBadFormTakenAccountsAndMissingAgreement() throws Exception {
        ILoginService.getIntance().reAnonymousLoginSync(app, false, "");
        // The form checks run in order: mail format, then password length, then agreement. None of
        // them reaches the server, so no bob row exists.
        MailRegistActivity activity = fillRegistration("not-a-mail", "secret2", true);
        assertEquals(activity.getString(R.string.input_mail_account_format_incorrect), ShadowToast.getTextOfLatestToast());
        fillRegistration("bob@example.com", "123", true);
        assertEquals(activity.getString(R.string.pass_lenth_less6), ShadowToast.getTextOfLatestToast());
        fillRegistration("bob@example.com", "secret2", false);
        assertEquals(activity.getString(R.string.read_agree_deal), ShadowToast.getTextOfLatestToast());
        assertNull(store.find("users", "Account", "bob@example.com"));

        seedUser("carol@example.com", "secret3", "user-carol");
        MailRegistActivity taken = fillRegistration("carol@example.com", "other12", true);
        // A taken account gets the server's message, the form stays open, and the existing
        // password is left unchanged.
        assertTrue(Servers.waitFor(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(taken.isFinishing());
        assertEquals("secret3", store.find("users", "Account", "carol@example.com").get("Password").getAsString());
    }

    private MailRegistActivity fillRegistration(String account, String password, boolean agree) {
        MailRegistActivity activity = Robolectric.buildActivity(MailRegistActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.load_account)).setText(account);
        ((EditText) activity.findViewById(R.id.load_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.agreement)).setChecked(agree);
        activity.findViewById(R.id.register_send).performClick();
        return activity;
    }

    @Test
    public void captchaImageIsTheCodeTheServerIssuedAndNeedsANetwork() throws Exception {
        ILoginService.getIntance().reAnonymousLoginSync(app, false, "");
        // These one-element arrays let the callback lambdas hand back results.
        byte[][] shown = new byte[1][];
        boolean[] told = new boolean[1];
        GetCaptchaPicTask task = new GetCaptchaPicTask(app, "register");
        task.setCallback(request -> { shown[0] = request; told[0] = true; });
        ConcurrenceExcutor.getInstance().appendTask(task);
        assertTrue(Servers.waitFor(() -> told[0], 10000));
        JsonObject issued = store.find("captchas", "Kind", "Register/GetValidateCode");
        // The image bytes equal the issued code read as UTF-8.
        assertEquals(issued.get("Code").getAsString(), new String(shown[0], "UTF-8"));

        // Setting no active network makes the device offline.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // told is reset so the wait below only sees the offline callback.
        told[0] = false;
        GetCaptchaPicTask offline = new GetCaptchaPicTask(app, "retrievepwd_type");
        offline.setCallback(request -> { shown[0] = request; told[0] = true; });
        ConcurrenceExcutor.getInstance().appendTask(offline);
        assertTrue(Servers.waitFor(() -> told[0], 10000));
        // Offline, the callback still runs, but with null and without a request, so no second
        // captcha is issued.
        assertNull(shown[0]);
        assertEquals(1, store.list("captchas").size());
    }
}
