package com.ixririo.mystorys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixririo.audioplay.activity.AudioPlayActivity;
import com.ixririo.audioplay.playcontrol.MediaPlayerService;
import com.ixririo.category.view.CategoryStoryView;
import com.ixririo.mystorys.activity.MyDownloadActivity;
import com.ixririo.mystorys.adapter.MyCollectStoryAdapter;
import com.ixririo.publiccomponent.db.DownloadDBService;
import com.ixririo.publiccomponent.entity.MyDowloadStoryDTO;
import com.ixririo.publiccomponent.filetransfer.TransferManager;
import com.ixririo.publiccomponent.pay.control.PayManager;
import com.ixririo.publiccomponent.pay.db.MyPayMediaDBService;
import com.ixririo.publiccomponent.pay.entity.MyPayMediaDTO;
import com.ixririo.publiccomponent.rightsmanage.CategoryRights;
import com.ixririo.publiccomponent.util.StoryUtil;
import com.ixririo.publiccomponent.util.FileServicerType;
import com.jh.app.CoreStart;
import com.pelmedor.commonlib.R;
import com.pelmedor.gold.StoreRows;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

/**
 * Core is started before u1 logs in, and every test gets a fresh store.
 */
@RunWith(AppTestRunner.class)
public class MyStoriesTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        CoreStart.started();
        CoreStart.login("u1");
    }

    /** The category list's row of the story, built by its adapter, and its button whose text starts so. */
    private static Button rowButton(ListView list, String storyId, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MediaDTO && storyId.equals(((MediaDTO) item).getId())) {
                return find(adapter.getView(i, null, list), text);
            }
        }
        return null;
    }

    /**
     * Matches by prefix, so a label followed by more text still counts. The first match in
     * depth-first order wins.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().startsWith(text)) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button b = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first ListView met depth-first, or null.
     */
    private static ListView listOf(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView l = listOf(((android.view.ViewGroup) view).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Taps the download button of the story's row in its category's list (agreeing to use mobile data). */
    private static void download(Activity host, String storyId) throws Exception {
        // The category is always c1, so only stories of c1 can be downloaded this way.
        CategoryStoryView category = new CategoryStoryView(host, "c1", "p1");
        host.setContentView(category);
        category.getCategoryStorysFromNet(false);
        // A one-element array passes the button out of the polling lambda.
        Button[] download = new Button[1];
        assertTrue(Servers.waitFor(() -> (download[0] = rowButton(listOf(category), storyId, "下载")) != null, 10000));
        download[0].performClick();
        // The latest dialog may be null or an older one, so it is confirmed only while it is
        // showing.
        AlertDialog mobileData = ShadowAlertDialog.getLatestAlertDialog();
        if (mobileData != null && mobileData.isShowing()) {
            mobileData.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** A story whose file the server does not have is recorded as failed and listed with its download button. */
    @Test
    public void missingFileIsListedAsFailed() throws Exception {
        // No storyFiles row is put, so the server has no content for this path.
        StoreRows.put(store, "stories", "{Id:'s2',CategoryId:'c1',Name:'Lost tale',MediaType:0,"
                + "MediaUrl:'story/s2.mp3',PublishTime:'2020-01-01'}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        download(host, "s2");
        DownloadDBService db = new DownloadDBService(host);
        // queryStatus maps story ids to status for user u1.
        assertTrue(Servers.waitFor(() -> Integer.valueOf(DownloadDBService.STATUS_FAILED)
                .equals(db.queryStatus("u1").get("s2")), 10000));
        MyDownloadActivity screen = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.story_list);
        // The failed download is still listed, as the single row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.publish_status).getVisibility());
        // A failed download must leave no file at the download path.
        assertFalse(new File(TransferManager.getDownloadPath("story/s2.mp3", FileServicerType.audio)).isFile());
    }

    /**
     * Jobs "manage my downloaded stories" and "track downloads": a story downloaded from its category is
     * recorded as done with its file, listed, played from the file, and a long-press deletes it with the file.
     */
    @Test
    public void downloadedStoryIsListedPlayedOfflineAndDeleted() throws Exception {
        StoreRows.put(store, "stories", "{Id:'s1',CategoryId:'c1',Name:'Night tale',MediaType:0,"
                + "MediaUrl:'story/s1.mp3',PublishTime:'2020-01-01'}");
        // The served content is the exact text later read back from the file.
        StoreRows.put(store, "storyFiles", "{Path:'story/s1.mp3',Content:'tale audio'}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        download(host, "s1");
        DownloadDBService db = new DownloadDBService(host);
        assertTrue(Servers.waitFor(() -> Integer.valueOf(DownloadDBService.STATUS_SUCCESS)
                .equals(db.queryStatus("u1").get("s1")), 10000));

        MyDownloadActivity screen = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.story_list);
        assertEquals(1, list.getAdapter().getCount());
        MyDowloadStoryDTO row = (MyDowloadStoryDTO) list.getAdapter().getItem(0);
        assertEquals("Night tale", row.getName());
        File file = new File(TransferManager.getDownloadPath("story/s1.mp3", FileServicerType.audio));
        assertEquals("tale audio", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // The row is rebuilt through getView, so clicks go to the handlers bound on this view.
        View content = list.getAdapter().getView(0, null, list).findViewById(R.id.publish_content);
        content.performClick();
        assertEquals(AudioPlayActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Skips other services started before the player. If the queue empties first,
        // getNextStartedService gives null and the loop ends with a NullPointerException rather
        // than hanging.
        Intent play;
        do {
            play = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!MediaPlayerService.class.getName().equals(play.getComponent().getClassName()));
        assertEquals(MediaPlayerService.ACTION_PLAY, play.getAction());
        // Playback uses the local file's URI, not the server URL.
        assertEquals("file://" + file.getAbsolutePath(), play.getStringExtra(MediaPlayerService.EXTRA_IN_URI));

        // Long-press opens the operation dialog, delete opens the confirmation, and the positive
        // button confirms it.
        content.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.story_operate_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 0, 5000));
        // Deleting removes both the status record and the file.
        assertTrue(db.queryStatus("u1").isEmpty());
        assertFalse(file.exists());
    }

    /**
     * Job "see my collected and paid stories": a bought story is kept for its user, listed by the collection
     * adapter, and plays in a charged category without the pay dialog.
     */
    @Test
    public void boughtStoryPlaysInAChargedCategory() throws Exception {
        StoreRows.put(store, "stories", "{Id:'s5',CategoryId:'c5',Name:'Bought tale',MediaType:1,"
                + "MediaUrl:'story/s5.mp4',PublishTime:'2020-01-01'}");
        // c5 is charged at 30 with no free seconds, so playing s5 depends on the purchase record.
        StoreRows.put(store, "categoryRights", "{CategoryId:'c5',IsForbidden:false,IsEncrypted:false,IsCharged:true,"
                + "Price:30,FreeSeconds:0,Password:''}");
        CategoryRights.refresh();
        assertTrue(Servers.waitFor(() -> CategoryRights.get("c5") != null, 10000));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The purchase is written straight into the local database; no payment flow runs.
        MyPayMediaDTO paid = new MyPayMediaDTO();
        paid.setId("s5");
        paid.setCategoryId("c5");
        paid.setName("Bought tale");
        paid.setMediaType(1);
        paid.setChargeGold(30);
        paid.setChargeTime("2020-01-02 10:00:00");
        MyPayMediaDBService pays = new MyPayMediaDBService(host);
        pays.insertMyBuyStorys("u1", Collections.singletonList(paid), "-1");
        List<MediaDTO> mine = pays.queryMyPayStorys("u1", StoryUtil.MediaType.all);
        assertEquals(1, mine.size());
        // Purchases are kept per user, so u2 sees none of u1's.
        assertTrue(pays.queryMyPayStorys("u2", StoryUtil.MediaType.all).isEmpty());
        ListView list = new ListView(host);
        View row = new MyCollectStoryAdapter(host, mine).getView(0, null, list);
        assertEquals("Bought tale", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // The pay cache is refreshed after the insert so that the category check sees the bought
        // story.
        PayManager.getInstance().refreshCache();
        CategoryStoryView category = new CategoryStoryView(host, "c5", "p1");
        host.setContentView(category);
        category.getCategoryStorysFromNet(false);
        MediaDTO[] story = new MediaDTO[1];
        assertTrue(Servers.waitFor(() -> (story[0] = item(listOf(category), "s5")) != null, 10000));
        category.itemClickDeal(story[0]);
        // No pay dialog is expected; the tap goes straight to the video player.
        assertTrue(Servers.waitFor(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null, 5000));
        assertTrue(Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName().endsWith("VideoActivity"));
    }

    private static MediaDTO item(ListView list, String storyId) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof MediaDTO && storyId.equals(((MediaDTO) adapter.getItem(i)).getId())) {
                return (MediaDTO) adapter.getItem(i);
            }
        }
        return null;
    }
}
