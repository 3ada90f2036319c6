package com.jh.placerTemplateTwoStage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.CoreStart;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.menu.view.linear.MoreMenuView;
import com.jh.placerTemplate.util.PlacerSharePreferences;
import com.jh.placerTemplateTwoStage.activity.RectangleTwoStageActivity;
import com.jh.placerTemplateTwoStage.utils.Util;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.PlacerTemplateInterface.Interface.IPlacerExternal;
import com.pelmedor.commonlib.R;
import com.pelmedor.moremenu.MoreMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testsupport.AppTestRunner;
import testsupport.Servers;
import testsupport.Views;

/** Jobs: a top menu item's second-level column page, the more-menu of a column without one, the more-menu view. */
@RunWith(AppTestRunner.class)
public class TwoStageTest {

    /**
     * Parent id of top-level columns. Sub-items name their column's id as parent instead.
     */
    private static final String ROOT = "00000000-0000-0000-0000-000000000000";
    private Activity host;

    /**
     * One menu <item> with every field the menu file carries. Only id, name, business, extended,
     * url, parentid and authority vary; the rest are fixed, e.g. order 9 and moreentry 0.
     * Arguments go in unescaped, so they must hold no '<' or '&'.
     */
    private static String item(String id, String name, String business, String extended, String url, String parent,
                               String authority) {
        return "<item><id>" + id + "</id><name>" + name + "</name><business>" + business + "</business>"
                + "<type>function</type><order>9</order><DefaultLoad>0</DefaultLoad><iconUrl></iconUrl>"
                + "<icon>menu_icon11</icon><iconum>11</iconum><url>" + url + "</url><localUrl></localUrl>"
                + "<moreentry>0</moreentry><msgtype></msgtype><extended>" + extended + "</extended>"
                + "<parentid>" + parent + "</parentid><parentflag>0</parentflag><appnum>0</appnum>"
                + "<class></class><constructor></constructor><activity></activity><package></package>"
                + "<navigateNote></navigateNote><authority>" + authority + "</authority></item>";
    }

    /** The menu and layouts of a downloaded layout version 7: two columns, the first with a second-level page. */
    @Before
    public void setUp() throws Exception {
        Servers.freshStore();
        CoreStart.started();
        Context context = RuntimeEnvironment.getApplication();
        // m_column has three sub-items, and m_members carries a GroupId authority that hides it
        // from a signed-out user. m_more has one sub-item and gets no two-stage layout below.
        String menu = item("m_column", "Services", "TemplateStageTwo", "", "", ROOT, "")
                + item("custom_guide", "Guide", "localservice", "{}", "http://127.0.0.1:18080/guide?jhWebView=1", "m_column", "")
                + item("m_open", "Open", "sign", "", "http://127.0.0.1:18080/open", "m_column", "")
                + item("m_members", "Members", "sign", "", "http://127.0.0.1:18080/members", "m_column",
                        "[{\"GroupId\":\"g1\"}]")
                + item("m_more", "More", "TemplateStageTwo", "", "", ROOT, "")
                + item("custom_faq", "FAQ", "localservice", "{}", "http://127.0.0.1:18080/faq", "m_more", "");
        // Keyed by the column id "m_column". It holds a text widget for custom_guide and a
        // 4-column, 1-row grid holding m_open and m_members.
        String twoStage = "<layouts><layout id=\"m_column\"><container id=\"content\" position=\"content\""
                + " orientation=\"vertical\" weight=\"1\" backgroundColor=\"#FFFFFF\"><widget type=\"text\" id=\"custom_guide\" weight=\"0\" proportion=\"1\"/>"
                + "<widget type=\"grid\" id=\"grid_column\" colums=\"4\" row=\"1\" weight=\"0\" proportion=\"1\">"
                + "<widget type=\"image\" id=\"m_open\" weight=\"0\" proportion=\"1\"/><widget type=\"image\" id=\"m_members\" weight=\"0\" proportion=\"1\"/>"
                + "</widget></container></layout></layouts>";
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // Layout version "7" plus an "apk_version" equal to the installed code makes the three _7
        // files the ones parsed.
        SharedPreferencesUtil.getInstance().saveLayoutVersion("7");
        PlacerSharePreferences.getInstance().saveInt("apk_version", versionCode);
        // The column items go in just before the closing </mainmenu> tag, so every bundled item
        // stays.
        write(context, "menuUrl_7.xml", asset(context, "menuitem.xml").replace("</mainmenu>", menu + "</mainmenu>"));
        write(context, "layoutUrl_7.xml", asset(context, "layout.xml"));
        // The two-stage file follows the same version suffix as the menu and layout files.
        write(context, "Layout_two_stage_7.xml", twoStage);
        ((IPlacerExternal) ImplerControl.getInstance().getImpl("placerTemplate", "IPlacerExternal", null)).parseLayoutMenu();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Job "browse a second-level column page": the column's widgets show its items, a group-limited one is hidden
     *  from a signed-out user, and a tapped item opens its page. */
    @Test
    public void columnPageShowsItsItemsAndOpensOne() throws Exception {
        // Signed out, so the group-limited m_members must be filtered from the grid.
        CoreStart.logout();
        Util.goRectangleTwoStage(host, "m_column");
        Intent start = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(RectangleTwoStageActivity.class.getName(), start.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(RectangleTwoStageActivity.class, start).setup().get();
        assertEquals("Services", ((TextView) page.findViewById(R.id.title)).getText().toString());
        GridView grid = Views.find(page.findViewById(R.id.rectangle), GridView.class);
        // The grid holds two items less the hidden m_members, which leaves 1. The adapter fills
        // asynchronously.
        assertTrue(Servers.waitFor(() -> grid.getAdapter().getCount() == 1, 10000));

        View guide = withText(page.findViewById(R.id.rectangle), "Guide");
        guide.performClick();
        // A condition that never holds makes waitFor a plain 300 ms pause, which lets the click
        // start its page.
        Servers.waitFor(() -> false, 300);
        Intent web = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), web.getComponent().getClassName());
        JHWebViewData data = (JHWebViewData) web.getSerializableExtra(JHWebviewConstants.PASSDATA);
        // A localservice item's URL comes through exactly as given, with no login parameters
        // appended.
        assertEquals("http://127.0.0.1:18080/guide?jhWebView=1", data.getUrl());
        assertEquals("Guide", data.getTitle());
    }

    /** A column without a second-level layout lists its sub-items in the more-menu screen. */
    @Test
    public void columnWithoutPageOpensItsMoreMenu() throws Exception {
        // m_more has no entry in the two-stage layout, so its sub-items open in MoreMenuActivity
        // instead.
        Util.goRectangleTwoStage(host, "m_more");
        Intent start = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MoreMenuActivity.class.getName(), start.getComponent().getClassName());
        Activity more = Robolectric.buildActivity(MoreMenuActivity.class, start).setup().get();
        ListView list = Views.find(more.getWindow().getDecorView(), ListView.class);
        assertEquals(1, list.getAdapter().getCount());
        // The single row is the name of m_more's only sub-item, custom_faq.
        assertEquals("FAQ", list.getAdapter().getItem(0));
    }

    /** Job "draw a more-menu list": the view shows one group per parent item with the sub-items' names. */
    @Test
    public void moreMenuViewGroupsSubItemsByParent() {
        MoreMenuView view = new MoreMenuView(host);
        // One child per parent column, m_column and m_more. Guide and Members sit under the first,
        // FAQ under the second.
        assertEquals(2, view.getChildCount());
        withText(view, "Guide");
        withText(view, "Members");
        withText(view, "FAQ");
    }

    /**
     * First view whose text contains the given text, matched case-insensitively by
     * View.findViewsWithText. Fails the test when nothing matches.
     */
    private static View withText(View root, String text) {
        java.util.ArrayList<View> views = new java.util.ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !views.isEmpty());
        return views.get(0);
    }

    private static String asset(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Overwrites the named file in the app's files dir, where the versioned layout files are read
     * from.
     */
    private static void write(Context context, String name, String content) throws Exception {
        Files.write(new File(context.getFilesDir(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
