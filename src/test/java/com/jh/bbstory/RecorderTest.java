package com.jh.bbstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jh.app.CoreStart;
import com.jh.bbstory.recorder.media.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class RecorderTest {

    /** Job "record audio to a WAV file": the microphone's loudness is reported, and stopping leaves a complete WAV file. */
    @Test
    public void recordingReportsVolumeAndLeavesAWaveFile() throws Exception {
        CoreStart.started();
        File wav = new File(Recorder.NewAudioName);
        // the recorder's fixed paths are the device's /sdcard
        assertTrue(wav.getParentFile().isDirectory() || wav.getParentFile().mkdirs());
        wav.delete();
        // the microphone: a steady sound, at the pace of a real one
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 100);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder(context);
        float[] volume = {-1};
        recorder.setVolumeChange(v -> volume[0] = v);
        File mp3 = new File(context.getFilesDir(), "record.mp3");
        recorder.startRecordCallback(mp3, new Recorder.RecorderCallback() {
            @Override
            public void success() {
                recorder.startRecord(mp3);
            }

            @Override
            public void failed() {
            }
        });
        assertTrue(Servers.waitFor(() -> volume[0] > 0, 10000));
        assertTrue(recorder.isRecording());
        recorder.stopRecord();
        assertTrue(Servers.waitFor(() -> wav.length() > 44 && wav.length() == 44 + dataSize(wav), 10000));
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] head = new byte[4];
            in.readFully(head);
            assertEquals("RIFF", new String(head, "US-ASCII"));
        }
    }

    /** The data size that the WAV header gives (little-endian at byte 40). */
    private static long dataSize(File wav) {
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            in.seek(40);
            return (in.read() | in.read() << 8 | in.read() << 16 | (long) in.read() << 24);
        } catch (Exception e) {
            return -1;
        }
    }
}
