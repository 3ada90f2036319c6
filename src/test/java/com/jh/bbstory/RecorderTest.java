package com.jh.bbstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jh.app.CoreStart;
import com.jh.bbstory.recorder.media.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import testsupport.AppTestRunner;
import testsupport.Audio;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class RecorderTest {

    /** Job "record audio to a WAV file": the microphone's loudness is reported, and stopping leaves a complete WAV file and its mp3. */
    @Test
    public void recordingReportsVolumeAndLeavesAWaveFileAndItsMp3() throws Exception {
        CoreStart.started();
        // A fixed path. It is deleted first, so a length left from an earlier run cannot satisfy
        // the wait below.
        File wav = new File(Recorder.NewAudioName);
        // the recorder's fixed paths are the device's /sdcard
        assertTrue(wav.getParentFile().isDirectory() || wav.getParentFile().mkdirs());
        wav.delete();
        Audio.steadyMicrophone();
        Context context = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder(context);
        // Starts at -1. The wait wants a value above 0, so a silent reading does not pass either.
        float[] volume = {-1};
        recorder.setVolumeChange(v -> volume[0] = v);
        File mp3 = new File(context.getFilesDir(), "record.mp3");
        recorder.startRecordCallback(mp3, new Recorder.RecorderCallback() {
            @Override
            public void success() {
                // Recording starts only from the success callback of startRecordCallback.
                recorder.startRecord(mp3);
            }

            @Override
            public void failed() {
            }
        });
        assertTrue(Servers.waitFor(() -> volume[0] > 0, 10000));
        assertTrue(recorder.isRecording());
        recorder.stopRecord();
        // The header alone is 44 bytes. The file is complete once its length equals 44 plus the
        // data size in the header, e.g. 44 + 32000 = 32044. The length check runs first, so a
        // shorter file never has its header read.
        assertTrue(Servers.waitFor(() -> wav.length() > 44 && wav.length() == 44 + dataSize(wav), 10000));
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] head = new byte[4];
            in.readFully(head);
            assertEquals("RIFF", new String(head, "US-ASCII"));
        }
        // the same sound encoded to mp3: whole frames, as long as the WAV (LAME adds a header frame and its delay)
        assertTrue(Audio.wavSeconds(wav) > 0);
        // The mp3 must match the WAV's duration to within 0.1 s.
        assertTrue(Servers.waitFor(() -> Math.abs(Audio.mp3Seconds(mp3) - Audio.wavSeconds(wav)) < 0.1, 10000));
    }

    /** Job "record audio": a recording started right after the last one stops is kept whole, as its mp3 shows. */
    @Test
    public void aRecordingStartedRightAfterTheLastOneStopsIsKeptWhole() throws Exception {
        CoreStart.started();
        assertTrue(new File(Recorder.AudioName).getParentFile().isDirectory() || new File(Recorder.AudioName).getParentFile().mkdirs());
        Audio.steadyMicrophone();
        Context context = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder(context);
        File first = new File(context.getFilesDir(), "first.mp3");
        File second = new File(context.getFilesDir(), "second.mp3");
        recorder.startRecord(first);
        Thread.sleep(200);
        recorder.stopRecord();
        // Started straight after the stop, with no pause between them.
        recorder.startRecord(second);
        Thread.sleep(1000);
        recorder.stopRecord();
        // About 1 s against about 0.2 s of recording. The second mp3 being over twice the first
        // shows it was not cut short.
        assertTrue(Servers.waitFor(() -> Audio.mp3Seconds(first) > 0 && Audio.mp3Seconds(second) > 2 * Audio.mp3Seconds(first), 10000));
    }

    /** The data size that the WAV header gives (little-endian at byte 40). */
    private static long dataSize(File wav) {
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            in.seek(40);
            // Four bytes, least significant first. The last is widened to long before the shift,
            // so a top byte of 0x80 or more does not go negative.
            return (in.read() | in.read() << 8 | in.read() << 16 | (long) in.read() << 24);
        } catch (Exception e) {
            // -1 never equals a length above 44 minus 44, so the wait just keeps polling.
            return -1;
        }
    }
}
