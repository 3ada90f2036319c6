package com.ixririo.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Looper;

import com.jh.app.CoreStart;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.commonlib.R;
import com.pelmedor.audiorecordinterface.callback.RecordStatusChangedListener;
import com.pelmedor.audiorecordinterface.interfaces.IAudioRecordController;
import com.pelmedor.audiorecordinterface.interfaces.IGetAudioRecordController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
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
     * counts the seconds; a disk without room refuses to start. The microphone itself is the device's.
     */
    @Test
    public void recorderCountsSecondsAndNeedsRoom() throws Exception {
        CoreStart.started();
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

        ShadowStatFs.registerStats(root, 100, 0, 0);
        controller.initRecoder();
        controller.startRecoder();
        assertEquals("init", states.get(0));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.record_check), ShadowToast.getTextOfLatestToast());

        ShadowStatFs.registerStats(root, 1000000, 1000000, 1000000);
        controller.startRecoder();
        assertEquals("recording", states.get(1));
        assertTrue(new File(controller.getAudioFilePath()).exists());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(3, controller.getRecordSeconds());
        assertEquals("00:00:03", times.get(times.size() - 1));
        controller.stopRecoder();
    }
}
