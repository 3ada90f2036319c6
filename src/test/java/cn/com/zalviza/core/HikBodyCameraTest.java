package cn.com.zalviza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.provider.Settings;
import android.view.SurfaceView;

import com.hikvision.hiksdk.HikSdk;
import com.pelmedor.gold.StoreRows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class HikBodyCameraTest {

    private Activity host;

    @Before
    public void setUp() {
        // Set before any Manager.init, which reads the model when it chooses the cameras.
        ShadowBuild.setModel("DS-6102HL");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Job "record with a Hikvision body camera": the Hik cameras are chosen and previewed; the device's media client starts no live stream, so recording is refused. */
    @Test
    public void bodyCameraRecordingStopsAtTheDevice() {
        Manager.init(host, new LiveStreamTest.Events());
        // With this model only the two Hik cameras are offered, the inner one first.
        assertEquals(Arrays.asList(Manager.CameraID.CAMERA_HIK_IN, Manager.CameraID.CAMERA_HIK_EXT), Manager.inQuireCameras());
        SurfaceView surface = new SurfaceView(host);
        host.setContentView(surface);
        Manager.setPreviewSurface(surface);
        assertTrue(Manager.startPreview());
        // Starting the preview writes the chosen camera's value, as a string, into the device
        // parameter "record_work_id".
        assertEquals(String.valueOf(Manager.CameraID.CAMERA_HIK_IN.getValue()),
                HikSdk.getInstance(host.getContentResolver()).getParameterInterface().getStrPara("record_work_id"));
        assertTrue(Manager.setVideoResolution(1280, 720));
        // The device's media client gives no live stream here, so startRecord fails and the status
        // stays IDLE.
        assertFalse(Manager.startRecord(null, 512000, false, false, null, null));
        assertEquals(Manager.RecordStatus.IDLE, Manager.getRecordStatus());
    }

    /** Job "control Hikvision device features": settings go through the parameter facade; an unset one is reported as not found, a failed sensor read as the read error. */
    @Test
    public void deviceSettingsThroughTheFacades() throws Exception {
        HikSdk sdk = HikSdk.getInstance(host.getContentResolver());
        HikSdk.Parameter parameter = sdk.getParameterInterface();
        assertTrue(parameter.setIntPara(HikSdk.Parameter.NetStreamChan0.FRAMERATE, 25));
        assertEquals(25, parameter.getIntPara(HikSdk.Parameter.NetStreamChan0.FRAMERATE));
        try {
            // A key never set throws SettingNotFoundException, with the key itself as the message.
            parameter.getIntPara(HikSdk.Parameter.NetStreamChan0.STREAMLIMIT);
            fail();
        } catch (Settings.SettingNotFoundException e) {
            assertEquals(HikSdk.Parameter.NetStreamChan0.STREAMLIMIT, e.getMessage());
        }
        // The media facade reports a refused start as -1.
        assertEquals(-1, sdk.getMediaInterface().startRecord(0));
        assertEquals(HikSdk.System.TEMPERATURE_READ_ERROR, sdk.getSystemInterface().readTemperatue(0));
    }

    /** Fault: the device's microsecond timestamps were cut to int before turning into milliseconds, so frames after about 36 minutes went out with wrong (negative) times. */
    @Test
    public void deviceFrameTimestampPastHalfAnHourIsKept() throws Exception {
        // Port 0 takes any free port. The backlog of 1 and the loopback address are enough for the
        // single link, and the timeout stops accept from hanging.
        ServerSocket videoServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        videoServer.setSoTimeout(10000);
        // The row that the cloud lookup answers with, so connectCloud reaches this socket.
        StoreRows.put(Servers.freshStore(), "videoServers", "{Host:'127.0.0.1',Port:" + videoServer.getLocalPort() + "}");
        LiveStreamTest.Events events = new LiveStreamTest.Events();
        Manager.init(host, events);
        Manager.connectCloud("http://127.0.0.1:" + server.StandInServer.port() + "/get_vs", 5, "svc1", 0);
        Socket link = videoServer.accept();
        link.setSoTimeout(10000);
        assertTrue(Servers.waitFor(() -> events.seen.contains("connected"), 10000));
        // A Hik frame: 16 header bytes, where bytes 0-7 hold the little-endian time in
        // microseconds and byte 8 the type, then 5 payload bytes.
        byte[] frame = new byte[16 + 5];
        // 3_600_000_000 exceeds Integer.MAX_VALUE (2_147_483_647, about 35.8 minutes of
        // microseconds), so it is only carried through as a long.
        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).putLong(3_600_000_000L); // one hour, in microseconds
        frame[8] = 0; // I frame
        HikRecorder.getInstance_2().getStreamBuffer(frame);
        Pkt video = RecordTest.readUntil(new DataInputStream(link.getInputStream()), 515);
        // Option 11 carries milliseconds: 3_600_000_000 / 1000 = 3_600_000.
        assertEquals(3_600_000, video.getOptByAppType(11).getDataUint());
        Manager.disconnect();
        link.close();
        videoServer.close();
    }

    /** Fault: a packet that fits the 64 KiB send buffer by less than its 12-byte header was held back for good, and the stream stalled. */
    @Test
    public void frameNearlyAsLargeAsTheSendBufferIsSent() throws Exception {
        ServerSocket videoServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        videoServer.setSoTimeout(10000);
        StoreRows.put(Servers.freshStore(), "videoServers", "{Host:'127.0.0.1',Port:" + videoServer.getLocalPort() + "}");
        LiveStreamTest.Events events = new LiveStreamTest.Events();
        Manager.init(host, events);
        Manager.connectCloud("http://127.0.0.1:" + server.StandInServer.port() + "/get_vs", 5, "svc1", 0);
        Socket link = videoServer.accept();
        link.setSoTimeout(10000);
        assertTrue(Servers.waitFor(() -> events.seen.contains("connected"), 10000));
        // 65532 bytes leave 4 bytes of the 65536-byte buffer free, fewer than a 12-byte header.
        byte[] frame = new byte[16 + 65500]; // a 65532-byte packet
        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).putLong(1_000_000L);
        frame[8] = 0; // I frame
        HikRecorder.getInstance_2().getStreamBuffer(frame);
        Pkt video = RecordTest.readUntil(new DataInputStream(link.getInputStream()), 515);
        // 1_000_000 microseconds make 1000 ms.
        assertEquals(1000, video.getOptByAppType(11).getDataUint());
        Manager.disconnect();
        link.close();
        videoServer.close();
    }

    /** Fault: after a pause any packet, an audio one too, ended the wait for a key frame, so a delta frame without its key frame went out first. */
    @Test
    public void firstFrameAfterAPauseIsAKeyFrame() throws Exception {
        ServerSocket videoServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        videoServer.setSoTimeout(10000);
        StoreRows.put(Servers.freshStore(), "videoServers", "{Host:'127.0.0.1',Port:" + videoServer.getLocalPort() + "}");
        LiveStreamTest.Events events = new LiveStreamTest.Events();
        Manager.init(host, events);
        Manager.connectCloud("http://127.0.0.1:" + server.StandInServer.port() + "/get_vs", 5, "svc1", 0);
        Socket link = videoServer.accept();
        link.setSoTimeout(10000);
        assertTrue(Servers.waitFor(() -> events.seen.contains("connected"), 10000));
        HikRecorder hik = HikRecorder.getInstance_2();
        // Written directly, so a frame can arrive while recording is paused.
        Manager.recordStatus = Manager.RecordStatus.PAUSE;
        hik.getStreamBuffer(hikFrame(1_000_000L, 1));
        Manager.recordStatus = Manager.RecordStatus.RECORDING;
        try {
            hik.getStreamBuffer(hikFrame(2_000_000L, 2)); // audio
            hik.getStreamBuffer(hikFrame(3_000_000L, 1)); // P frame
            hik.getStreamBuffer(hikFrame(4_000_000L, 0)); // I frame
            Pkt video = RecordTest.readUntil(new DataInputStream(link.getInputStream()), 515);
            assertEquals(4000, video.getOptByAppType(11).getDataUint());
        } finally {
            // The status is static, so it is reset even when an assert fails, or it would leak
            // into later tests.
            Manager.recordStatus = Manager.RecordStatus.IDLE;
            Manager.disconnect();
        }
        link.close();
        videoServer.close();
    }

    private static byte[] hikFrame(long micros, int type) {
        byte[] frame = new byte[16 + 5];
        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).putLong(micros);
        frame[8] = (byte) type;
        return frame;
    }
}
