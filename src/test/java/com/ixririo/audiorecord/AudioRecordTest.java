package com.ixririo.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixririo.audiorecord.view.RecordStoryView;

import com.jh.app.CoreStart;
import com.jh.component.getImpl.ImplerControl;
import com.jh.publish.activity.PublishListActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.audiorecordinterface.callback.RecordStatusChangedListener;
import com.pelmedor.audiorecordinterface.interfaces.IAudioRecordController;
import com.pelmedor.audiorecordinterface.interfaces.IGetAudioRecordController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AudioRecordTest {

    /**
     * Job "record an audio story": the MVPAudioRecord component's controller records into a new mp3 file and
     * counts the seconds; a disk without room refuses to start. On the publish screen's record panel its pause button
     * starts, pauses and resumes, its time shows the seconds and its stop button hands the file to the play panel.
     * The microphone itself is the device's.
     */
    @Test
    public void recorderCountsSecondsAndNeedsRoom() throws Exception {
        // Start-up runs before the component lookup below.
        CoreStart.started();
        // the microphone, at the pace of a real one
        testsupport.Audio.steadyMicrophone();
        // The controller is found by component and interface name, not by class.
        IGetAudioRecordController get = (IGetAudioRecordController) ImplerControl.getInstance()
                .getImpl("MVPAudioRecord", "IGetAudioRecordController", null);
        IAudioRecordController controller = get.getController(RuntimeEnvironment.getApplication());
        List<String> states = new ArrayList<>();
        List<String> times = new ArrayList<>();
        controller.setRecordStatusChangedListener(new RecordStatusChangedListener() {
            public void onInit() { states.add("init"); }
            public void onRecording() { states.add("recording"); }
            public void onPause() { states.add("pause"); }
            public void onResume() { states.add("resume"); }
            public void onStop() { states.add("stop"); }
        });
        controller.setRecordSecondUpdateListener((seconds, formatTime) -> times.add(formatTime));
        String root = Environment.getExternalStorageDirectory().getPath();

        // The arguments are block count, free blocks and available blocks. Zero free means no
        // room, so startRecoder only reaches init and toasts record_check.
        ShadowStatFs.registerStats(root, 100, 0, 0);
        controller.initRecoder();
        controller.startRecoder();
        assertEquals("init", states.get(0));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.record_check), ShadowToast.getTextOfLatestToast());

        // A million free blocks gives room, and the same controller now starts.
        ShadowStatFs.registerStats(root, 1000000, 1000000, 1000000);
        controller.startRecoder();
        assertEquals("recording", states.get(1));
        assertTrue(new File(controller.getAudioFilePath()).exists());
        // Advancing 3000 ms gives three one-second ticks, so the count is 3 and the time
        // "00:00:03".
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(3, controller.getRecordSeconds());
        assertEquals("00:00:03", times.get(times.size() - 1));
        controller.stopRecoder();

        // the record panel as the news publish screen opens it (storage mounted): ready, paused until its pause button is tapped
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishListActivity.class)
                .putExtra("appId", "a1").putExtra("lvTwoPartId", "p2");
        PublishListActivity screen = Robolectric.buildActivity(PublishListActivity.class, intent).setup().get();
        screen.findViewById(R.id.radio).performClick();
        // This chooses a new recording in the dialog the radio button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_new).performClick();
        // The panel is the first child of the record container.
        RecordStoryView panel = (RecordStoryView) ((ViewGroup) screen.findViewById(R.id.recordaudio_record)).getChildAt(0);
        assertFalse(panel.isRecording());
        // The pause button toggles: the first tap starts, the second pauses, the third resumes.
        panel.findViewById(R.id.recorder_pause).performClick();
        assertTrue(panel.isRecording());
        panel.findViewById(R.id.recorder_pause).performClick();
        assertFalse(panel.isRecording());
        panel.findViewById(R.id.recorder_pause).performClick();
        // 11500 ms shows as 11, because the time counts whole seconds.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11500));
        assertEquals("00:00:11", ((TextView) panel.findViewById(R.id.recorder_time)).getText().toString());
        panel.findViewById(R.id.recorder_stop).performClick();
        assertFalse(panel.isRecording());
        // the stop hands the recording to the play panel
        assertEquals(View.GONE, screen.findViewById(R.id.recordaudio_record).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recordaudio_play).getVisibility());
    }
}
