/*
 * Robolectric tests walk through the settings component's screens as a user would: registering and
 * signing in, editing the nickname, sex and staff signature, and opening the settings, about,
 * picture-loading and notification pages. Before each test, setUp gives a fresh fake server store,
 * kept in a field for reading user rows back, and logs in u1. The saveNick helper reaches the
 * nickname screen the way the settings API opens it and taps save, leaving the waiting to the
 * caller. The signIn helper blocks until the login screen closes and the basic user profile is
 * cached. Navigation is checked through the next intent recorded by each activity's shadow, and
 * feedback through the latest toast or dialog.
 */
package com.jh.settingcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelmedor.gold.StoreRows;
import com.jh.cache.CacheController;
import com.jh.common.about.activity.FeedBackActivityNew;
import com.jh.common.cache.FileCache;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.MailRegistActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.org.GetOrgInfoActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.settingcomponent.activity.AppAboutActivity;
import com.jh.settingcomponent.activity.AppSettingActivity;
import com.jh.settingcomponent.activity.PhotoLoadManagerActivity;
import com.jh.settingcomponent.activity.SettingActivity;
import com.jh.settingcomponent.activity.SettingNotificationActivity;
import com.jh.settingcomponent.usercenter.activity.ChooseSexDialog;
import com.jh.settingcomponent.usercenter.activity.PersonalInfomationActivity;
import com.jh.settingcomponent.usercenter.activity.SettingNickActivity;
import com.jh.settingcomponentinterface.interfac.ISettingInterface;
import com.jh.userinfo.UserInfoConstants;
import com.jh.userinfo.UserInfoController;
import com.jh.utils.LoadPicManager;
import com.pelmedor.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Replaced before every test by setUp, so server rows never carry over between tests.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        // Every test starts logged in as u1; tests that need a logged-out state clear the login
        // tag themselves.
        StoreRows.login("u1");
    }

    /** The nickname screen as the settings API opens it: personal info, then its nickname row. */
    private SettingNickActivity saveNick(String nick) {
        // A bare activity serves only as the caller of gotoPersonalInfo, whose started intent
        // builds the personal info screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ISettingInterface) ImplerControl.getInstance().getImpl("more", "ISettingInterface", null)).gotoPersonalInfo(host);
        PersonalInfomationActivity info = Robolectric.buildActivity(PersonalInfomationActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // Tapping the nickname row starts SettingNickActivity from the info screen, which is built
        // from that intent.
        info.findViewById(R.id.personal_info_nick_rl).performClick();
        SettingNickActivity screen = Robolectric.buildActivity(SettingNickActivity.class,
                Shadows.shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.activity_setting_nick_text)).setText(nick);
        // Returns right after the tap, without waiting, so callers can check either the immediate
        // empty-name toast or poll for the screen finishing after the server answers.
        screen.findViewById(R.id.include_nav_save_button_save).performClick();
        return screen;
    }

    /** The app's own sign-in screen with this account, until the app has the user's profile. */
    private static void signIn(String account, String password) throws Exception {
        // Builds the login screen directly, not through an intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.load_account)).setText(account);
        ((EditText) login.findViewById(R.id.load_password)).setText(password);
        login.findViewById(R.id.load_buttong).performClick();
        // Waits up to ten seconds for two things: the login screen closing and the basic user info
        // being readable from cache or shared preferences.
        assertTrue(Servers.waitFor(() -> login.isFinishing()
                && UserInfoController.getDefault().getBasicFromCacheAndSp() != null, 10000));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Job "edit my profile": a user registered in the app signs in and sets a nickname and the sex on the personal
     * info screen; the server's user row keeps both, and they are shown again after signing out and in.
     */
    @Test
    public void profileOfARegisteredUserIsSavedOnTheServer() throws Exception {
        // the device's task list, which the login screen reads when it closes
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setTasks(Collections.singletonList(new ActivityManager.RunningTaskInfo()));
        // Registers a new mail account with the agreement box ticked, so the later sign-in uses a
        // user that exists on the server.
        MailRegistActivity register = Robolectric.buildActivity(MailRegistActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.load_account)).setText("ann@example.com");
        ((EditText) register.findViewById(R.id.load_password)).setText("secret1");
        ((CheckBox) register.findViewById(R.id.agreement)).setChecked(true);
        register.findViewById(R.id.register_send).performClick();
        // The register screen closes only after the server answers, so its finishing is polled.
        assertTrue(Servers.waitFor(register::isFinishing, 10000));
        signIn("ann@example.com", "secret1");
        // The nickname is given with surrounding spaces; the assertions below expect "New name",
        // so the spaces must be trimmed both on screen and in the server row.
        SettingNickActivity screen = saveNick("  New name ");
        assertTrue(Servers.waitFor(screen::isFinishing, 10000));
        assertEquals(screen.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());

        // A freshly built info screen shows the saved nickname, not one carried over from the edit
        // screen.
        PersonalInfomationActivity info = Robolectric.buildActivity(PersonalInfomationActivity.class).setup().get();
        assertEquals("New name", text(info, R.id.personal_info_nick));
        info.findViewById(R.id.personal_info_sex_rl).performClick();
        // Tapping the sex row shows a ChooseSexDialog as the latest dialog.
        ChooseSexDialog dialog = (ChooseSexDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.choose_sex_dialog_woman_rl).performClick();
        dialog.findViewById(R.id.choose_sex_dialog_confirm).performClick();
        // The sex label changes only after the save completes, so it is polled.
        assertTrue(Servers.waitFor(() -> "女".equals(text(info, R.id.personal_info_sex)), 10000));
        // Reads the user's row back from the fake server by account, to prove both fields reached
        // the server and not just the local cache.
        JsonObject user = StoreRows.find(store, "users", "Account", "ann@example.com");
        assertEquals("New name", user.get("Name").getAsString());
        assertEquals("女", user.get("Gender").getAsString());

        ILoginService.getIntance().logout(info);
        // Logging out must clear the basic user cache; polling ensures the next sign-in reloads
        // the profile from the server.
        assertTrue(Servers.waitFor(() -> CacheController.getDefaultController()
                .getObject(UserInfoConstants.BASICUSERCACHEKEY) == null, 10000));
        signIn("ann@example.com", "secret1");
        PersonalInfomationActivity again = Robolectric.buildActivity(PersonalInfomationActivity.class).setup().get();
        assertEquals("New name", text(again, R.id.personal_info_nick));
        assertEquals("女", text(again, R.id.personal_info_sex));
        again.findViewById(R.id.personal_info_sex_rl).performClick();
        // Reopening the dialog must preselect the saved sex.
        assertEquals("女", ((ChooseSexDialog) ShadowDialog.getLatestDialog()).getSex());
    }

    /** An empty nickname is refused before any request; a refusal by the server says "save failed". */
    @Test
    public void emptyOrRefusedNicknameIsNotSaved() throws Exception {
        // Spaces alone count as empty: the toast appears at once and the screen stays open.
        SettingNickActivity empty = saveNick("   ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!empty.isFinishing());

        // A non-empty name passes the local check and goes to the server, which refuses it here;
        // the screen still closes, with the save-fail toast.
        SettingNickActivity refused = saveNick("Someone");
        assertTrue(Servers.waitFor(refused::isFinishing, 10000));
        assertEquals(refused.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
    }

    /** A staff signature the server refuses says "save failed" and keeps the old signature. */
    @Test
    public void refusedStaffSignatureIsNotSaved() throws Exception {
        com.jh.userinfo.EmployeeInfo employee = new com.jh.userinfo.EmployeeInfo();
        employee.setEmployeeId("e1");
        employee.setSignature("old");
        // Seeds the cached employee with signature "old", which must survive the refused save.
        UserInfoController.getDefault().saveEmpAndNotify(employee);
        com.jh.settingcomponent.usercenter.extensible.ui.SettingOrgSignActivity screen = Robolectric.buildActivity(
                com.jh.settingcomponent.usercenter.extensible.ui.SettingOrgSignActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.activity_setting_sign_text_org)).setText("new");
        screen.findViewById(R.id.include_nav_save_button_save).performClick();
        // The failure toast comes after the server answers, so it is polled; the screen must stay
        // open and the cached signature must not change.
        assertTrue(Servers.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(!screen.isFinishing());
        assertEquals("old", UserInfoController.getDefault().getEmlopyee().getSignature());
    }

    /** Job "settings page and its entry API": logged out the header says so and opens login; the API opens settings and about. */
    @Test
    public void settingsPageAndEntryApi() throws Exception {
        // Clears the login tag set by setUp, so the page builds in its logged-out state.
        SharedPreferencesUtil.getInstance().saveLoginTag(false);
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("未登录", ((TextView) page.findViewById(R.id.userName)).getText().toString());
        // While logged out, this row opens the login screen instead of its own page.
        page.findViewById(R.id.mycomment_rl).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        ISettingInterface api = (ISettingInterface) ImplerControl.getInstance().getImpl("more", "ISettingInterface", null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        api.gotoSettingActivity(host);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(AppSettingActivity.class.getName(), next.getComponent().getClassName());
        api.gotoAbout(host);
        assertEquals(AppAboutActivity.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Builds the settings activity from the API's intent to check that it starts from that
        // intent.
        Robolectric.buildActivity(AppSettingActivity.class, next).setup();
    }

    /** Job "about the app": feedback needs a login, org info opens, and the H5 update says the local component is missing. */
    @Test
    public void aboutPageOpensFeedbackAndOrgInfo() throws Exception {
        // Still logged in from setUp, so the first feedback tap opens the feedback screen; after
        // the tag is cleared, the same tap opens login.
        AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        about.findViewById(R.id.feedback_ll).performClick();
        assertEquals(FeedBackActivityNew.class.getName(),
                Shadows.shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        SharedPreferencesUtil.getInstance().saveLoginTag(false);
        about.findViewById(R.id.feedback_ll).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.setting_orginfo).performClick();
        assertEquals(GetOrgInfoActivity.class.getName(),
                Shadows.shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // The H5 update entry only shows a toast here, without starting any activity.
        about.findViewById(R.id.setting_H5update).performClick();
        assertEquals("请打本地化组件", ShadowToast.getTextOfLatestToast());
    }

    /** Job "change app settings": the account row asks a logged-out user to log in; picture loading set to "no pictures" is kept; a notification switch turns off. */
    @Test
    public void appSettingsAccountAndPictureLoading() throws Exception {
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // The tag is cleared after the page is built, so the account row must check the login
        // state at tap time.
        SharedPreferencesUtil.getInstance().saveLoginTag(false);
        settings.findViewById(R.id.setting_account_manage).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.setting_photo_load_manage).performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(PhotoLoadManagerActivity.class.getName(), next.getComponent().getClassName());
        PhotoLoadManagerActivity pictures = Robolectric.buildActivity(PhotoLoadManagerActivity.class, next).setup().get();
        pictures.findViewById(R.id.alwaysnoimage_rl).performClick();
        // Choosing never to load images stores 3 in the noAlways setting and resets the always and
        // Wi-Fi-only settings to 0.
        assertEquals(3, LoadPicManager.getLoadImageType_noAlways(pictures));
        assertEquals(0, LoadPicManager.getLoadImageType_always(pictures));
        assertEquals(0, LoadPicManager.getLoadImageType_onlywifi(pictures));

        settings.findViewById(R.id.setting_notification).performClick();
        SettingNotificationActivity notices = Robolectric.buildActivity(SettingNotificationActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        notices.findViewById(R.id.feedback_message_enable).performClick();
        // The notification switch stores false under feedbackKey in the notifiOnOff preferences
        // (default true) and swaps the icon to auto_read_off.
        assertTrue(!notices.getSharedPreferences("notifiOnOff", 0).getBoolean("feedbackKey", true));
        assertEquals(R.drawable.auto_read_off, Shadows.shadowOf(
                ((android.widget.ImageView) notices.findViewById(R.id.feedback_message)).getDrawable()).getCreatedFromResId());
    }

    /** Job "change app settings": the cache size opens and reads the same where the locale writes a decimal comma. */
    @Test
    public void cacheSizeShowsUnderADecimalCommaLocale() throws Exception {
        File cached = new File(FileCache.getInstance(RuntimeEnvironment.getApplication()).createOtherFile("cached"));
        FileOutputStream out = new FileOutputStream(cached);
        // 1572864 bytes is 1.5 × 1048576, so the size shows as 1.5M.
        out.write(new byte[1572864]);
        out.close();
        Locale locale = Locale.getDefault();
        // The German locale would format 1.5 as "1,5"; the expected text keeps the dot, so the
        // size must be formatted without depending on the locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
            assertEquals("1.5M", text(settings, R.id.setting_cache_size));
        } finally {
            // Restores the locale and deletes the file, so other tests see the default locale and
            // an empty cache.
            Locale.setDefault(locale);
            cached.delete();
        }
    }
}
