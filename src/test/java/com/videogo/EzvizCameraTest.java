package com.videogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZMPParameter;
import com.videogo.openapi.EZPlayDataConsumer;
import com.videogo.realplay.EZRealPlayerManager;
import com.videogo.voicetalk.EZVoiceTalkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class EzvizCameraTest {

    private Activity host;
    /**
     * Only each message's what is kept, in the order the handler saw them.
     */
    private final List<Integer> messages = new CopyOnWriteArrayList<>();
    private Handler handler;
    private CameraInfoEx camera;
    private DeviceInfoEx device;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        device = new DeviceInfoEx();
        device.setDeviceID("C12345678");
        camera = new CameraInfoEx();
        camera.setDeviceID("C12345678");
        camera.setChannelNo(1);
    }

    /** Job "watch live video from an Ezviz camera": a device outside the LAN is played through the stream server; the start is reported, and without a cloud token the start fails with the token error. */
    @Test
    public void liveViewGoesThroughTheStreamServer() throws Exception {
        // The player is built with null for its second and third arguments, and only the setters
        // below configure it.
        EZRealPlayerManager player = new EZRealPlayerManager(host, null, null)
                .setHandler(handler).setCameraInfo(camera).setDeviceInfoEx(device).setMPParameters(new EZMPParameter());
        try {
            player.newDeviceStartPlay();
            fail();
        } catch (BaseException e) {
            // The error code and retry count are pinned as the SDK reports them. A change in
            // either fails the test.
            assertEquals(400000, e.getErrorCode());
            assertEquals(3, e.getRetryCount());
        }
        // Posted messages reach the handler only when the main looper runs.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messages.contains(126));
        assertTrue(player.getType(), player.getType().contains("STREAM"));
        // Stopped so that no play outlives the test.
        player.stopAllRealPlay();
    }

    /** Job "record an Ezviz live view to a file": the converter is opened from the saved stream header; the converter library refuses, which the host hears as a record failure. */
    @Test
    public void recordingStartsFromTheSavedHeader() {
        EZPlayDataConsumer consumer = new EZPlayDataConsumer();
        consumer.setHandler(handler);
        byte[] header = "IMKH header".getBytes();
        // Fed before the recording starts: startRecord opens the converter from the header saved
        // by this call.
        consumer.onDataCallBack(1, 0, 1, header, header.length);
        assertTrue(consumer.startRecord(host.getFilesDir() + "/clip.mp4", null));
        // While a recording runs, a second start is refused.
        assertFalse("one recording at a time", consumer.startRecord(host.getFilesDir() + "/other.mp4", null));
        byte[] body = new byte[64];
        // Stream data after the start goes to the converter, whose refusal is posted to the
        // handler.
        consumer.onDataCallBack(1, 0, 2, body, body.length);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messages.contains(108));
        assertTrue(consumer.stopRecord());
        consumer.newDeviceStopPlay();
    }

    /** Job "talk to an Ezviz camera": a device known to the SDK and outside the LAN is talked to over the TTS talk URL, which needs a cloud token (none here). */
    @Test
    public void voiceTalkAsksForTheCloudToken() throws Exception {
        // The talk manager finds the device through DeviceManager by the camera's device ID, as
        // the next assertion checks.
        DeviceManager.getInstance().addDevice(device);
        EZVoiceTalkManager talk = new EZVoiceTalkManager(host);
        talk.setHandler(handler);
        talk.setCameraInfo(camera, 0);
        assertEquals(device, talk.getDeviceInfoEx());
        try {
            talk.startVoiceTalk();
            fail();
        } catch (BaseException e) {
            assertEquals(400000, e.getErrorCode());
            assertEquals(2, e.getRetryCount());
        }
        talk.stopAllTalk();
    }

    /** Switching the talk to a camera the SDK does not know keeps no device of the earlier camera; the start reports the unknown device. */
    @Test
    public void voiceTalkToAnUnknownCameraUsesNoEarlierDevice() throws Exception {
        DeviceManager.getInstance().addDevice(device);
        EZVoiceTalkManager talk = new EZVoiceTalkManager(host);
        talk.setCameraInfo(camera, 0);
        CameraInfoEx other = new CameraInfoEx();
        other.setDeviceID("C87654321");
        // The second camera's ID is not in DeviceManager, so the device found for the first camera
        // must be dropped.
        talk.setCameraInfo(other, 0);
        assertEquals(null, talk.getDeviceInfoEx());
        try {
            talk.startVoiceTalk();
            fail();
        } catch (com.videogo.exception.InnerException e) {
            assertEquals(400003, e.getErrorCode());
        }
    }
}
