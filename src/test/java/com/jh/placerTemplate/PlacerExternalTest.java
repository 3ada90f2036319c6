package com.jh.placerTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.app.CoreStart;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.event.UpdateViewEvent;
import com.jh.placerTemplate.util.PlacerSharePreferences;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.PlacerTemplateInterface.Interface.IPlacerExternal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class PlacerExternalTest {

    private IPlacerExternal external;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh store.
        Servers.freshStore();
        CoreStart.started();
        external = (IPlacerExternal) ImplerControl.getInstance().getImpl("placerTemplate", "IPlacerExternal", null);
    }

    /** Job "load the layout and menu templates and answer menu queries": from the bundled menu. */
    @Test
    public void menuQueriesAnswerFromTheBundledMenu() {
        external.parseLayoutMenu();
        assertEquals("首页", ((JHMenuItem) external.getJHMenuItemById("m_home")).getName());
        // In the bundled menu only "m_message" has business "mctabshell", so the answer is a
        // one-element list.
        assertEquals(Collections.singletonList("m_message"), external.getIdByBusiness("mctabshell"));
    }

    /** Downloaded files of the saved layout version win over the bundled ones for the same app version. */
    @Test
    public void savedVersionFilesWinOverTheBundledMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The installed versionCode is saved as "apk_version", which is the same-app-version case
        // in which downloaded files win.
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        SharedPreferencesUtil.getInstance().saveLayoutVersion("7");
        PlacerSharePreferences.getInstance().saveInt("apk_version", versionCode);
        // The file names carry the saved layout version: version "7" gives menuUrl_7.xml and
        // layoutUrl_7.xml in the files dir. Only one name is changed, so the asserted name shows
        // which file was read.
        Files.write(new File(context.getFilesDir(), "menuUrl_7.xml").toPath(),
                asset(context, "menuitem.xml").replace("<name>首页</name>", "<name>Home 7</name>")
                        .getBytes(StandardCharsets.UTF_8));
        // The layout file is written too, unchanged, so both files of version 7 exist.
        Files.write(new File(context.getFilesDir(), "layoutUrl_7.xml").toPath(),
                asset(context, "layout.xml").getBytes(StandardCharsets.UTF_8));
        external.parseLayoutMenu();
        assertEquals("Home 7", ((JHMenuItem) external.getJHMenuItemById("m_home")).getName());
    }

    /** Counts the template's redraw requests. */
    public static class Redraws {
        /**
         * Bumped by each UpdateViewEvent delivered through EventControler. The test polls it
         * instead of reading it once.
         */
        int count;

        public void onEvent(UpdateViewEvent event) {
            count++;
        }
    }

    /** Job "refresh menus when the user's org authority changes": a first login (no identity stored yet, authority
     *  checks off in appId.xml) reaches the template, which redraws its menus. */
    @Test
    public void firstLoginRedrawsTheMenus() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CoreStart.login("u1");
        // Removing the stored "identity" makes this login count as a first one.
        context.getSharedPreferences(SharedPreferencesUtil.IDENTITY, Context.MODE_PRIVATE).edit().remove("identity").commit();
        Redraws redraws = new Redraws();
        EventControler.getDefault().register(redraws);
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("com.jh.login.broadcast").putExtra("login_content", 1));
        // The redraw arrives asynchronously, hence the poll for up to 10 s.
        assertTrue(Servers.waitFor(() -> redraws.count > 0, 10000));
    }

    /**
     * Reads a bundled asset whole as UTF-8. The menu holds Chinese names, so a different charset
     * would make replace() miss its target.
     */
    private static String asset(Context context, String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
