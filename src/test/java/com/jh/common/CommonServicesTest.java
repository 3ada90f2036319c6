package com.jh.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.about.service.AboutService;
import com.jh.common.about.service.AppPackFaceStartImgDTO;
import com.jh.common.about.service.GetFaceTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.UserInterestInfoDTO;
import com.jh.common.collect.db.CollectDBHelper;
import com.jh.common.collect.CollectService;
import com.jh.common.collect.db.task.bean.userinfo.UpLoadDataForLoginContentBody;
import com.jh.common.interest.FavoriterSet;
import com.jh.common.login.ILoginService;
import com.jh.common.update.ClickUpdateTask;
import com.pelmedor.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.AppTestRunner;
import testsupport.Servers;

/** Jobs: update check, data collection upload, interests, about (start image, feedback). */
@RunWith(AppTestRunner.class)
public class CommonServicesTest extends CommonTestBase {

    /** The settings row's task: records which way the answer went. */
    private class RecordingUpdateTask extends ClickUpdateTask {
        /**
         * A CopyOnWriteArrayList, because the executor thread adds the outcome while the test
         * thread polls it.
         */
        final List<String> outcome = new CopyOnWriteArrayList<>();

        RecordingUpdateTask() {
            super(app);
        }

        @Override
        public void normalUpdate() {
            outcome.add("update " + getUpdateinfo().getNewVersion() + " " + getUpdateinfo().getDownLoadUrl());
        }

        @Override
        public void noUpdate() {
            outcome.add("newest");
        }
    }

    private void seedVersion(int versionCode, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("AppId", appId());
        row.addProperty("VersionCode", versionCode);
        row.addProperty("NewVersion", name);
        row.addProperty("DownLoadUrl", "http://127.0.0.1:18080/apk/" + name + ".apk");
        store.add("appVersions", row);
    }

    @Test
    public void updateCheckOffersTheNewestStoredVersion() throws Exception {
        loggedIn("alice@example.com", "secret1", "user-alice");
        // Both versions are seeded so that the offer has to be the highest VersionCode (60,
        // "2.1"), not the first row stored.
        seedVersion(50, "2.0");
        seedVersion(60, "2.1");
        RecordingUpdateTask task = new RecordingUpdateTask();
        ConcurrenceExcutor.getInstance().appendTask(task);
        // waitFor returns false once the 10000 ms have passed, and assertTrue turns that quiet
        // timeout into a failure.
        assertTrue(Servers.waitFor(() -> !task.outcome.isEmpty(), 10000));
        assertEquals("update 2.1 http://127.0.0.1:18080/apk/2.1.apk", task.outcome.get(0));
    }

    @Test
    public void updateCheckWithoutNewerVersionSaysNewest() throws Exception {
        // No appVersions rows are seeded here, so nothing is newer than the running build.
        loggedIn("alice@example.com", "secret1", "user-alice");
        RecordingUpdateTask current = new RecordingUpdateTask();
        ConcurrenceExcutor.getInstance().appendTask(current);
        assertTrue(Servers.waitFor(() -> !current.outcome.isEmpty(), 10000));
        assertEquals("newest", current.outcome.get(0));
    }

    @Test
    public void feedbackIsSubmittedWithTheUserAndApp() throws Exception {
        loggedIn("alice@example.com", "secret1", "user-alice");
        // There is no waiting here: the lookup right after it relies on the submit having finished
        // by the time setUserFeed returns.
        new AboutService().setUserFeed("the list is slow");
        JsonObject feedback = store.find("feedback", "userId", "user-alice");
        assertEquals("the list is slow", feedback.get("description").getAsString());
        assertEquals(appId(), feedback.get("appId").getAsString());
    }

    @Test
    public void startImageOfThePackageIsFetchedAndAMissingOneFails() throws Exception {
        loggedIn("alice@example.com", "secret1", "user-alice");
        JsonObject image = new JsonObject();
        image.addProperty("packId", AppSystem.getInstance().getAppPackageId());
        // faceStyle 2 must come back first in the success string, as "2 <url>".
        image.addProperty("faceStyle", 2);
        image.addProperty("startPageUrl", "http://127.0.0.1:18080/img/start.png");
        store.add("apps", image);
        List<String> seen = new CopyOnWriteArrayList<>();
        ConcurrenceExcutor.getInstance().appendTask(new GetFaceTask() {
            @Override
            public void success(AppPackFaceStartImgDTO result) {
                seen.add(result.getFaceStyle() + " " + result.getStartPageUrl());
            }

            @Override
            public void fail(String errorMessage) {
                seen.add("fail " + errorMessage);
            }
        });
        assertTrue(Servers.waitFor(() -> !seen.isEmpty(), 10000));
        assertEquals("2 http://127.0.0.1:18080/img/start.png", seen.get(0));

        // Clearing the store also drops the user, so the user is seeded again and the second fetch
        // fails only for lack of a start image.
        store.clear();
        seedUser("alice@example.com", "secret1", "user-alice");
        ConcurrenceExcutor.getInstance().appendTask(new GetFaceTask() {
            @Override
            public void success(AppPackFaceStartImgDTO result) {
                seen.add("success");
            }

            @Override
            public void fail(String errorMessage) {
                seen.add("fail");
            }
        });
        // The size must reach 2 because the first fetch's entry is still in the list.
        assertTrue(Servers.waitFor(() -> seen.size() == 2, 10000));
        assertEquals("fail", seen.get(1));
    }

    /**
     * Each name becomes an interest with id "id-<name>", for example "id-music". The grid is
     * filled asynchronously, so this waits for its adapter.
     */
    private FavoriterSet openInterests(String... names) throws Exception {
        for (String name : names) {
            JsonObject interest = new JsonObject();
            interest.addProperty("InterestId", "id-" + name);
            interest.addProperty("InterestName", name);
            store.add("interests", interest);
        }
        FavoriterSet activity = Robolectric.buildActivity(FavoriterSet.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        assertTrue(Servers.waitFor(() -> grid.getAdapter() != null, 10000));
        return activity;
    }

    @Test
    public void chosenInterestsAreSavedAndShownCheckedNextTime() throws Exception {
        loggedIn("alice@example.com", "secret1", "user-alice");
        FavoriterSet activity = openInterests("music", "sport", "travel", "food");
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // The first three of four are checked, which is exactly the minimum the save accepts.
        for (int i = 0; i < 3; i++) {
            ((CheckBox) grid.getAdapter().getView(i, null, grid)).setChecked(true);
        }
        activity.findViewById(R.id.btn_save).performClick();
        // The save completes off the main thread, so the toast is polled rather than read once.
        assertTrue(Servers.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(3, store.find("userInterests", "userId", "user-alice").getAsJsonArray("interestIds").size());

        FavoriterSet again = Robolectric.buildActivity(FavoriterSet.class).setup().get();
        GridView shown = (GridView) again.findViewById(R.id.gridview);
        assertTrue(Servers.waitFor(() -> shown.getAdapter() != null, 10000));
        ListAdapter adapter = shown.getAdapter();
        // Item 2 ("travel") was saved and item 3 ("food") was not, so only saved interests come
        // back checked.
        assertTrue(((UserInterestInfoDTO) adapter.getItem(2)).isIsCheck());
        assertFalse(((UserInterestInfoDTO) adapter.getItem(3)).isIsCheck());
    }

    @Test
    public void fewerThanThreeInterestsAreNotSaved() throws Exception {
        loggedIn("alice@example.com", "secret1", "user-alice");
        FavoriterSet activity = openInterests("music", "sport", "travel");
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        ((CheckBox) grid.getAdapter().getView(0, null, grid)).setChecked(true);
        activity.findViewById(R.id.btn_save).performClick();
        // The refusal is synchronous: the toast is read without waiting.
        assertEquals("至少选择3项哦！", ShadowToast.getTextOfLatestToast());
        // This is a fixed 500 ms pause, so a stray save would have time to reach the store before
        // the emptiness check.
        Servers.waitFor(() -> false, 500);
        assertTrue(store.list("userInterests").isEmpty());
    }

    /** The database starts the collection service for the first login, then for every fifth stored one. */
    @Test
    public void loginRecordIsUploadedAsCollectionLogAndThenRemoved() throws Exception {
        CollectDBHelper db = CollectDBHelper.getInstance(app);
        // The collection table survives between tests, so it is emptied to let the count start at
        // zero.
        db.deleteUserInfo(db.getUserInfo());
        seedUser("alice@example.com", "secret1", "user-alice");
        // Five logins store five records. Per the comment above, the fifth is the one that starts
        // the upload service.
        for (int login = 0; login < 5; login++) {
            ILoginService.getIntance().login(app, "alice@example.com", "secret1");
        }
        assertEquals(5, db.getUserInfo().size());
        Intent upload = null;
        ShadowApplication shadow = Shadows.shadowOf((Application) app);
        // This drains every started service and keeps the last one carrying infoType, the one
        // started for the upload.
        for (Intent started = shadow.getNextStartedService(); started != null; started = shadow.getNextStartedService()) {
            if (started.hasExtra("infoType")) {
                upload = started;
            }
        }
        assertEquals(CollectDBHelper.UploadInfoType.login, upload.getSerializableExtra("infoType"));

        // The started service is only recorded, not run, so it is built and given the upload
        // intent by hand.
        Robolectric.buildService(CollectService.class, upload).create().startCommand(0, 1);
        assertTrue(Servers.waitFor(() -> db.getUserInfo().isEmpty(), 10000));
        // Each of the five login records becomes its own collectedData row.
        assertEquals(5, store.list("collectedData").size());
        JsonObject row = store.list("collectedData").get(0);
        assertEquals("user-alice", row.getAsJsonObject("bi").get("userid").getAsString());
        assertEquals("alice@example.com", row.getAsJsonObject("ai").get("iuaccount").getAsString());
    }

    @Test
    public void aLoginStoredDuringAnUploadStaysForTheNextUpload() throws Exception {
        CollectDBHelper db = CollectDBHelper.getInstance(app);
        db.deleteUserInfo(db.getUserInfo());
        seedUser("alice@example.com", "secret1", "user-alice");
        ILoginService.getIntance().login(app, "alice@example.com", "secret1");
        // This snapshot stands for the batch being uploaded. The second login happens after it.
        List<UpLoadDataForLoginContentBody> uploading = db.getUserInfo();
        ILoginService.getIntance().login(app, "alice@example.com", "secret1");
        // Only the snapshot's records are deleted, so the login stored during the upload must
        // survive for the next one.
        db.deleteUserInfo(uploading);
        assertEquals(1, db.getUserInfo().size());
    }

    @Test
    public void collectionWaitsInTheDatabaseWithoutANetwork() throws Exception {
        // Records left by earlier tests would spoil the count of 1 below.
        CollectDBHelper.getInstance(app).deleteUserInfo(CollectDBHelper.getInstance(app).getUserInfo());
        loggedIn("alice@example.com", "secret1", "user-alice");
        // A null active network means the device is offline.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CollectDBHelper db = CollectDBHelper.getInstance(app);
        CollectService.uploadDataForLogin(db.getUserInfo());
        // A fixed 1.5 s pause gives any upload the time to happen before the checks.
        Servers.waitFor(() -> false, 1500);
        // The login record stays in the database for a later upload.
        assertEquals(1, db.getUserInfo().size());
        assertTrue(store.list("collectedData").isEmpty());
    }
}
