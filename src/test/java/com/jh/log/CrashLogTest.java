package com.jh.log;

import android.os.Environment;

import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;
import com.jh.log.task.model.LogReq;
import com.jh.util.Base64Util;
import com.jh.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testsupport.AppTestRunner;
import testsupport.Servers;

import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class CrashLogTest {

    /**
     * An error logged for upload is written to crashLog.txt as one line carrying the (encoded) message.
     * The app's folder on external storage is there, as on a device where the app has stored files
     * (FileServiceImpl creates only the "logs" folder inside it).
     */
    @Test
    public void errorForUploadIsWrittenToTheCrashLog() throws Exception {
        CoreStart.started();
        File folder = new File(Environment.getExternalStorageDirectory(), AppSystem.getInstance().getPackageName());
        assertTrue(folder.isDirectory() || folder.mkdirs());
        File log = new File(folder, "logs/crashLog.txt");
        Logger.getLogger(CrashLogTest.class, "core-test").error("disk full", "CoreTest", true);
        assertTrue(Servers.waitFor(() -> log.exists() && read(log).contains("disk full"), 5000));
    }

    /** The decoded messages of the file's lines. */
    private static String read(File log) {
        StringBuilder text = new StringBuilder();
        try {
            for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                for (String model : GsonUtil.parseMessage(line, LogReq.class).getLogs().getContentList()) {
                    String json = new String(Base64Util.decode(model), StandardCharsets.UTF_8);
                    String message = GsonUtil.parseMessage(json, com.google.gson.JsonObject.class).get("Message").getAsString();
                    text.append(json).append(new String(Base64Util.decode(message), StandardCharsets.UTF_8));
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return text.toString();
    }
}
