package com.ixririo.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixririo.audiorecord.view.BaseRecordStoryView;

import com.jh.app.CoreStart;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.commonlib.R;
import com.pelmedor.audiorecordinterface.callback.RecordStatusChangedListener;
import com.pelmedor.audiorecordinterface.interfaces.IAudioRecordController;
import com.pelmedor.audiorecordinterface.interfaces.IGetAudioRecordController;
import com.pelmedor.audiorecordinterface.interfaces.IRecordAudioView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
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
     * counts the seconds; a disk without room refuses to start. On the record panel its pause button pauses and
     * resumes and its stop button hands the file on. The microphone itself is the device's.
     */
    @Test
    public void recorderCountsSecondsAndNeedsRoom() throws Exception {
        CoreStart.started();
        // the microphone, at the pace of a real one
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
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

        Panel panel = new Panel();
        panel.setRecordStoryView(R.layout.record_sound);
        List<String> saved = new ArrayList<>();
        panel.setRecordDeal(new IRecordAudioView.RecordDeal() {
            public void start() { }
            public void pause() { }
            public void stop(String path) { saved.add(path); }
        });
        panel.initRecoder();
        panel.startRecoder();
        panel.findViewById(R.id.recorder_pause).performClick();
        assertFalse(panel.isRecording());
        panel.findViewById(R.id.recorder_pause).performClick();
        assertTrue(panel.isRecording());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11000));
        panel.findViewById(R.id.recorder_stop).performClick();
        assertFalse(panel.isRecording());
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).endsWith(".mp3"));
    }

    /** A record panel as the publish screens' host component builds it on the base view: the layout's buttons drive it. */
    static class Panel extends BaseRecordStoryView {
        Panel() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void initRecordStoryView(View view) {
            addView(view);
            setmRecordPauseRecorder((ImageView) view.findViewById(R.id.recorder_pause));
            setmStopRecorder((ImageView) view.findViewById(R.id.recorder_stop));
            view.findViewById(R.id.recorder_pause).setOnClickListener(this);
            view.findViewById(R.id.recorder_stop).setOnClickListener(this);
            setmRecordTime(new TextView(getContext()));
            setmRecordVolume(new ImageView(getContext()));
        }

        @Override
        public void setViews() {
        }
    }
}
