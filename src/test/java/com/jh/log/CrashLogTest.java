package com.jh.log;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.google.gson.JsonObject;

import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;
import com.jh.log.appender.impl.upload.LogUpload;
import com.jh.log.task.model.LogReq;
import com.jh.util.Base64Util;
import com.jh.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class CrashLogTest {

    /**
     * An error logged for upload is written to crashLog.txt as one line carrying the (encoded) message;
     * on Wi-Fi the upload (as the start screen calls it) posts it to the log server, then deletes the file.
     * The app's folder on external storage is there, as on a device where the app has stored files
     * (FileServiceImpl creates only the "logs" folder inside it).
     */
    @Test
    public void errorForUploadIsWrittenToTheCrashLogAndUploadedOnWifi() throws Exception {
        Store store = Servers.freshStore();
        CoreStart.started();
        // The app folder is created, as on a device where the app has stored files.
        File folder = new File(Environment.getExternalStorageDirectory(), AppSystem.getInstance().getPackageName());
        assertTrue(folder.isDirectory() || folder.mkdirs());
        File log = new File(folder, "logs/crashLog.txt");
        Logger.getLogger(CrashLogTest.class, "core-test").error("disk full", "CoreTest", true);
        // The write is asynchronous; read decodes entries so the plain message can be found.
        assertTrue(Servers.waitFor(() -> log.exists() && read(log).contains("disk full"), 5000));

        Application app = RuntimeEnvironment.getApplication();
        // An active Wi-Fi network is set, because the upload runs only on Wi-Fi.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LogUpload.upLoadCrashLog(app);
        File uploaded = new File(folder, "logs/crashLogUpload.txt");
        // Waits until the server has a row and the upload copy of the file has been deleted.
        assertTrue(Servers.waitFor(() -> !store.list("errorLogs").isEmpty() && !uploaded.exists(), 10000));
        StringBuilder sent = new StringBuilder();
        for (JsonObject row : CoreStart.rows(store, "errorLogs")) {
            // Each row's Content is one encoded entry.
            sent.append(decode(row.get("Content").getAsString()));
        }
        assertTrue(sent.toString().contains("disk full"));
    }

    /** Fault: on a device without the app's folder on external storage only "logs" was made inside it, which fails, and every entry was dropped. */
    @Test
    public void errorIsWrittenWhenTheAppFolderIsMissing() throws Exception {
        Servers.freshStore();
        CoreStart.started();
        File folder = new File(Environment.getExternalStorageDirectory(), AppSystem.getInstance().getPackageName());
        // Needs a fresh environment in which nothing has created the app folder.
        assertTrue(!folder.exists());
        File log = new File(folder, "logs/crashLog.txt");
        Logger.getLogger(CrashLogTest.class, "core-test").error("disk full", "CoreTest", true);
        assertTrue(Servers.waitFor(() -> log.exists() && read(log).contains("disk full"), 5000));
    }

    /** The decoded messages of the file's lines. */
    private static String read(File log) {
        StringBuilder text = new StringBuilder();
        try {
            for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                // Each line is a LogReq JSON whose content list holds Base64 entries.
                for (String model : GsonUtil.parseMessage(line, LogReq.class).getLogs().getContentList()) {
                    text.append(decode(model));
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return text.toString();
    }

    /** One encoded log entry: its JSON and its decoded message. */
    private static String decode(String model) {
        String json = new String(Base64Util.decode(model), StandardCharsets.UTF_8);
        String message = GsonUtil.parseMessage(json, JsonObject.class).get("Message").getAsString();
        // Returns the JSON and the decoded message together, so a search matches either.
        return json + new String(Base64Util.decode(message), StandardCharsets.UTF_8);
    }
}
