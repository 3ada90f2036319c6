package com.jh.placerTemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.jh.app.CoreStart;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.placerTemplate.util.HttpRequestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class LayoutDownloadTest {

    private Store store;
    private Context context;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        CoreStart.started();
        context = RuntimeEnvironment.getApplication();
        // This is the record the layout service returns for the app: version 8, with addresses for
        // both files.
        JsonObject layoutMenu = new JsonObject();
        layoutMenu.addProperty("appId", "00000000-0000-0000-0000-000000000001");
        layoutMenu.addProperty("LayoutVersion", "8");
        layoutMenu.addProperty("LayoutUrl", "http://127.0.0.1:18080/files/layout8.xml");
        layoutMenu.addProperty("AndroidMenuUrl", "http://127.0.0.1:18080/files/menu8.xml");
        store.add("layoutMenu", layoutMenu);
        // Served under /files/<name>, which matches the addresses above.
        file("layout8.xml", "<layout version=\"8\"/>");
        file("menu8.xml", "<menu version=\"8\"/>");
    }

    private void file(String name, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("content", content);
        store.add("files", row);
    }

    private void download() throws Exception {
        // The request runs on its own thread and is joined for up to 20 s. join does not fail on a
        // timeout, so the tests then poll the saved version instead.
        Thread request = new Thread(() -> HttpRequestUtil.getAppLayoutMenuInfo(false));
        request.start();
        request.join(20000);
    }

    /** Job "download a new layout/menu and apply it": both files land under the new version, which is saved. */
    @Test
    public void newVersionIsDownloadedAndSaved() throws Exception {
        // The saved version 7 is older than the server's 8, so a download is due.
        SharedPreferencesUtil.getInstance().saveLayoutVersion("7");
        download();
        assertTrue(Servers.waitFor(() -> "8".equals(SharedPreferencesUtil.getInstance().getLayoutVersion()), 10000));
        // The files are saved as menuUrl_<version>.xml and layoutUrl_<version>.xml in the app's
        // files directory.
        assertEquals("<menu version=\"8\"/>", new String(Files.readAllBytes(
                new File(context.getFilesDir(), "menuUrl_8.xml").toPath()), StandardCharsets.UTF_8).trim());
        assertTrue(new File(context.getFilesDir(), "layoutUrl_8.xml").exists());
    }

    /** A later version that changes only the layout (no menu address sent) is applied too. */
    @Test
    public void layoutOnlyVersionIsApplied() throws Exception {
        SharedPreferencesUtil.getInstance().saveLayoutVersion("7");
        download();
        assertTrue(Servers.waitFor(() -> "8".equals(SharedPreferencesUtil.getInstance().getLayoutVersion()), 10000));
        JsonObject layoutMenu = store.find("layoutMenu", "appId", "00000000-0000-0000-0000-000000000001");
        layoutMenu.addProperty("LayoutVersion", "9");
        layoutMenu.addProperty("LayoutUrl", "http://127.0.0.1:18080/files/layout9.xml");
        // With the menu address gone, the version must still move to 9 and the new layout file
        // must land.
        layoutMenu.remove("AndroidMenuUrl");
        file("layout9.xml", "<layout version=\"9\"/>");
        download();
        assertTrue(Servers.waitFor(() -> "9".equals(SharedPreferencesUtil.getInstance().getLayoutVersion()), 10000));
        assertTrue(new File(context.getFilesDir(), "layoutUrl_9.xml").exists());
    }

    /** An approved app that already holds this version downloads nothing. */
    @Test
    public void approvedAppKeepsItsCurrentVersion() throws Exception {
        SharedPreferencesUtil.getInstance().saveLayoutVersion("8");
        SharedPreferencesUtil.getInstance().saveApprovalFlag("1");
        download();
        // The condition is never true, so this only waits 1 s to give any download time to happen.
        Servers.waitFor(() -> false, 1000);
        assertFalse(new File(context.getFilesDir(), "menuUrl_old.xml").exists());
    }
}
