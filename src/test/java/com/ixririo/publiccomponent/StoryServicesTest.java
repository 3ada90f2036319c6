package com.ixririo.publiccomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixririo.publiccomponent.view.StoryReportDialog;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.commonlib.R;
import com.pelmedor.gold.StoreRows;
import com.pelmedor.mvpPublicComponentInterface.interfaces.IGetMediaData;
import com.pelmedor.mvpPublicComponentInterface.interfaces.IGetStoryCallBack;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

/**
 * setUp seeds s1 with PlayCount 7, which the first test reads back.
 */
@RunWith(AppTestRunner.class)
public class StoryServicesTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        StoreRows.login("u1");
        StoreRows.put(store, "stories", "{Id:'s1',CategoryId:'c1',Name:'Night tale',MediaType:0,PlayCount:7,"
                + "MediaUrl:'http://127.0.0.1:18080/media/s1.mp3'}");
    }

    /** Job "give another part a story's data by id": the server's story comes back as a MediaDTO. */
    @Test
    public void storyByIdForAnotherPart() throws Exception {
        // The service is looked up by component and interface name through ImplerControl.
        IGetMediaData data = (IGetMediaData) ImplerControl.getInstance().getImpl("MVPPublicComponent", "IGetMediaData", null);
        List<Object> results = new ArrayList<>();
        // Either callback adds one entry, so the size check waits for success and failure alike.
        IGetStoryCallBack callBack = new IGetStoryCallBack() {
            @Override
            public void success(MediaDTO mediaDTO) {
                results.add(mediaDTO);
            }

            @Override
            public void fail(String error) {
                results.add("fail");
            }
        };
        data.getMediaData(AppSystem.getInstance().getAppId(), "s1", callBack);
        assertTrue(Servers.waitFor(() -> results.size() == 1, 10000));
        // A failure leaves the string "fail" here, and this cast then throws.
        MediaDTO story = (MediaDTO) results.get(0);
        assertEquals("Night tale", story.getName());
        assertEquals(7, story.getPlayCount());
        assertEquals("c1", story.getCategoryId());
    }

    /** Job "report a story": the chosen reason is confirmed and the server records the report. */
    @Test
    public void reportIsRecordedByTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StoryReportDialog dialog = new StoryReportDialog(host, "s1");
        dialog.show();
        // Clicking this option picks the reason, which the server stores as ReportType 2.
        dialog.findViewById(R.id.story_operate_edit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Servers.waitFor(() -> host.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(2, StoreRows.find(store, "storyReports", "StoryId", "s1").get("ReportType").getAsInt());
        // The report also counts on the story row: one report gives ReportCount 1.
        assertEquals(1, StoreRows.find(store, "stories", "Id", "s1").get("ReportCount").getAsInt());
    }
}
