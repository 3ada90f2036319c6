/*
 * Robolectric tests drive the placer template's MainActivity against a fresh test store. setUp
 * resets the store, starts the core and has the IPlacerExternal implementation parse the layout
 * menu, and each test then builds the screen with start(). The tap, shown and activityRows helpers
 * walk the real view and fragment trees to act and check as a user would. nextWeb drains the
 * shadow's queue of started activities to find the web view launch. The layout tests write
 * menuUrl_7.xml and layoutUrl_7.xml into the files directory and must call parse() again before
 * start(), because setUp parsed the files that were there before.
 */
package com.jh.placerTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jh.activitycomponent.view.ActivityView;
import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.LoginActivity;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.mctabshellComponent.fragment.SheelFragment;
import com.jh.placerTemplate.activity.MainActivity;
import com.jh.placerTemplate.util.PlacerSharePreferences;
import com.jh.utils.GetWebUrl;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.PlacerTemplateInterface.Interface.IPlacerExternal;
import com.pelmedor.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;

import server.Store;

import testsupport.AppTestRunner;
import testsupport.Servers;

/** Jobs: the main screen's bottom tabs hosting other components' fragments, a pushed URL opened from it, and a home
 *  layout slot filled with another component's list. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {

    /**
     * Kept so that pushedUrlOpensWithTheAppSign can deliver newIntent to the same activity; every
     * start() call replaces it.
     */
    private ActivityController<MainActivity> controller;
    private Store store;

    @Before
    public void setUp() throws Exception {
        // Only homeListSlotShowsTheActivityList adds rows to this store; the other tests use it
        // empty.
        store = Servers.freshStore();
        CoreStart.started();
        parse();
    }

    private static void parse() {
        ((IPlacerExternal) ImplerControl.getInstance().getImpl("placerTemplate", "IPlacerExternal", null)).parseLayoutMenu();
    }

    private MainActivity start() {
        // setup() runs the whole create, start, resume and visible sequence, so views are attached
        // by the time the activity is returned.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        return controller.get();
    }

    /** The bottom menu entry showing the text, as the user taps it. */
    static void tap(MainActivity main, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText collects views whose text contains the string, ignoring case, and the
        // first match is taken.
        main.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no tab " + text, !views.isEmpty());
        View view = views.get(0);
        // The label itself usually has no click listener, so the loop climbs to the nearest
        // ancestor that has one, which is the tab item the user would tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Job "main screen with a bottom tab menu": the menu stands below the content; the message tab (business MCTabShell)
     *  hosts that component's shell fragment in the main screen; signed out, it asks for the login instead. */
    @Test
    public void messageTabHostsTheShellFragment() throws Exception {
        CoreStart.login("u1");
        MainActivity main = start();
        View menu = main.findViewById(R.id.bottomView);
        View content = main.findViewById(R.id.fragment_container);
        // waitFor polls for up to 10 s; a non-zero height shows the bottom menu has been laid out.
        assertTrue(Servers.waitFor(() -> menu.getHeight() > 0, 10000));
        // Together with the next check, the menu starts at or below the content's bottom and ends
        // exactly at its parent's bottom edge.
        assertTrue(menu.getTop() >= content.getBottom());
        assertEquals(((View) menu.getParent()).getHeight(), menu.getBottom());
        tap(main, "消息");
        // The shell fragment is attached after the tap, so the test polls until shownShell stops
        // returning null.
        assertTrue(Servers.waitFor(() -> shownShell(main) != null, 10000));

        CoreStart.logout();
        // A second activity is built signed out; controller now refers to this one.
        MainActivity signedOut = start();
        // The condition is never true, so this always waits the full 1200 ms.
        Servers.waitFor(() -> false, 1200); // past the tab's double-tap guard
        tap(signedOut, "消息");
        // Signed out, the tap starts LoginActivity instead of showing the fragment;
        // getNextStartedActivity pops the oldest unread started intent.
        Intent next = Shadows.shadowOf(signedOut).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    static Fragment shownShell(MainActivity main) {
        return shown(main, SheelFragment.class);
    }

    /** The main screen's visible fragment of the type, or null. */
    static Fragment shown(MainActivity main, Class<? extends Fragment> type) {
        // The first visible fragment of the type, in fragment manager order, is returned;
        // isVisible also requires it to be added and not hidden.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** Job "open a pushed URL from the main screen": the URL opens in the web view with the login's app sign;
     *  a URL of another site opens without it. */
    @Test
    public void pushedUrlOpensWithTheAppSign() throws Exception {
        // The saved account "acc" and password "pw" are what the expected appSign "acc$pw" is
        // built from: account, "$", password.
        CPlusSharePreference account = CPlusSharePreference.getInstance(RuntimeEnvironment.getApplication());
        account.saveLoginAccount("acc");
        account.saveLoginPassEncrypt("pw");
        MainActivity main = start();
        // newIntent hands the URL to the running activity through onNewIntent in the
        // GetWebUrl.WEBURL extra.
        controller.newIntent(new Intent().putExtra(GetWebUrl.WEBURL, "http://127.0.0.1:18080/msg?id=1&cplusAppSign"));
        // A one-element array lets the lambda store the intent it found for the lines after the
        // wait.
        Intent[] web = new Intent[1];
        assertTrue(Servers.waitFor(() -> (web[0] = nextWeb(main)) != null, 10000));
        JHWebViewData data = (JHWebViewData) web[0].getSerializableExtra(JHWebviewConstants.PASSDATA);
        // For the local test host the trailing cplusAppSign is replaced, so "...&cplusAppSign"
        // becomes "...&appSign=acc$pw".
        assertEquals("http://127.0.0.1:18080/msg?id=1&appSign=acc$pw", data.getUrl());

        controller.newIntent(new Intent().putExtra(GetWebUrl.WEBURL, "http://news.example.org/msg?id=2&cplusAppSign"));
        assertTrue(Servers.waitFor(() -> (web[0] = nextWeb(main)) != null, 10000));
        data = (JHWebViewData) web[0].getSerializableExtra(JHWebviewConstants.PASSDATA);
        // For the other host the URL arrives unchanged, with cplusAppSign still in place.
        assertEquals("http://news.example.org/msg?id=2&cplusAppSign", data.getUrl());
    }

    /** Job "fill layout widgets with other components' views": a list slot of the home layout whose menu item is a
     *  trade activity list shows the activity component's list of this app's activities. */
    @Test
    public void homeListSlotShowsTheActivityList() throws Exception {
        // The window runs from 86400000 ms (24 h) before now to 24 h after it, so now falls
        // inside; the closing brace ends the JSON object started in addRow below.
        String open = ",startTime:" + new Gson().toJson(new Date(System.currentTimeMillis() - 86400000L))
                + ",endTime:" + new Gson().toJson(new Date(System.currentTimeMillis() + 86400000L)) + "}";
        CoreStart.addRow(store, "activities", "{appId:'" + AppSystem.getInstance().getAppId()
                + "',id:'a1',actTheme:'Spring fair',actType:0,showForm:0,rankNo:1" + open);
        Context context = RuntimeEnvironment.getApplication();
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // The layout version 7 matches the _7 suffix of the files written below, and apk_version
        // is set to the installed versionCode.
        SharedPreferencesUtil.getInstance().saveLayoutVersion("7");
        PlacerSharePreferences.getInstance().saveInt("apk_version", versionCode);
        // A menu item with id m_trade and business TradeActivity is added by replacing the closing
        // mainmenu tag with the item plus that tag.
        write(context, "menuUrl_7.xml", asset(context, "menuitem.xml").replace("</mainmenu>", "<item><id>m_trade</id>"
                + "<name>Activities</name><business>TradeActivity</business><type>template</type><order>5</order>"
                + "<DefaultLoad>0</DefaultLoad><iconUrl></iconUrl><icon>menu_icon11</icon><iconum>11</iconum><url></url>"
                + "<localUrl></localUrl><moreentry>0</moreentry><msgtype></msgtype><extended></extended>"
                + "<parentid>00000000-0000-0000-0000-000000000000</parentid><parentflag>0</parentflag><appnum>0</appnum>"
                + "<navigateNote></navigateNote><authority></authority></item></mainmenu>"));
        // A "trade" content container is inserted just before the bottom container; its list
        // widget's id m_trade ties it to the menu item added above.
        write(context, "layoutUrl_7.xml", asset(context, "layout.xml").replace("<container id=\"bottom\"", "<container id=\"trade\""
                + " position=\"content\" orientation=\"vertical\"><widget type=\"list\" id=\"m_trade\"/></container>"
                + "<container id=\"bottom\""));
        parse();
        MainActivity main = start();
        // activityRows gives -1 until the ActivityView exists and 0 while its adapter is empty, so
        // this waits for the single seeded activity to show as one row.
        assertTrue(Servers.waitFor(() -> activityRows(main.getWindow().getDecorView()) == 1, 15000));
    }

    /** A menu whose home icon URL has no "?id=" asset part still shows the main screen with its bottom menu. */
    @Test
    public void homeIconWithoutAssetPartShowsTheMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        SharedPreferencesUtil.getInstance().saveLayoutVersion("7");
        PlacerSharePreferences.getInstance().saveInt("apk_version", versionCode);
        // Only the home icon's "?id=icons/menu_home.png" part is cut, leaving the bare file name.
        write(context, "menuUrl_7.xml", asset(context, "menuitem.xml").replace(
                "menu_home.png?id=icons/menu_home.png", "menu_home.png"));
        write(context, "layoutUrl_7.xml", asset(context, "layout.xml"));
        parse();
        MainActivity main = start();
        View menu = main.findViewById(R.id.bottomView);
        assertTrue(Servers.waitFor(() -> menu.getHeight() > 0, 10000));
    }

    /** Rows of the activity component's list inside the home page, -1 while it is not there. */
    private static int activityRows(View view) {
        // The search is depth-first and the first ActivityView found wins; a result of 0 also
        // counts as found, and only -1 lets the search continue to the next child.
        if (view instanceof ActivityView) {
            ListView list = view.findViewById(R.id.activity_listview);
            return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int rows = activityRows(((ViewGroup) view).getChildAt(i));
                if (rows >= 0) {
                    return rows;
                }
            }
        }
        return -1;
    }

    private static String asset(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            // readAllBytes reads the whole asset, and try-with-resources closes the stream even
            // when reading fails.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void write(Context context, String name, String content) throws Exception {
        // Files.write creates the file or overwrites any earlier content.
        Files.write(new File(context.getFilesDir(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    private static Intent nextWeb(MainActivity main) {
        Intent next;
        // Every started intent before the web one is consumed and dropped, so a later
        // getNextStartedActivity won't see it; intents with no component are skipped.
        while ((next = Shadows.shadowOf(main).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && JHWebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
