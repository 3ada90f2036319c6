package cn.com.zalviza.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;

import com.pelmedor.gold.StoreRows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class RecordTest {

    /**
     * connectCloud asks this address which video server serves a service code. The answer comes
     * from the videoServers row written in setUp.
     */
    private static final String LOOKUP = "http://127.0.0.1:" + server.StandInServer.port() + "/get_vs";

    private LiveStreamTest.Events events;
    private ServerSocket videoServer;

    @Before
    public void setUp() throws Exception {
        Store store = Servers.freshStore();
        events = new LiveStreamTest.Events();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 lets the system pick a free loopback port. A backlog of 1 is enough because the
        // app's second link comes only after the first is closed.
        videoServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        videoServer.setSoTimeout(10000);
        // This row must be written before connectCloud: it points service svc1 at this socket's
        // actual port.
        StoreRows.put(store, "videoServers", "{ServiceCode:'svc1',Host:'127.0.0.1',Port:" + videoServer.getLocalPort() + "}");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Manager.init(host, events);
    }

    @After
    public void tearDown() throws Exception {
        // Recording stops before the link is dropped. The wait lets the connection thread end, so
        // the next test's Manager.init does not meet a running connection.
        Manager.stopRecord();
        Manager.disconnect();
        videoServer.close();
        Servers.waitFor(() -> !Connection.getInstance().isRunning(), 5000);
    }

    /** The next packet, letting the app's handler (main looper) answer meanwhile. */
    private static Pkt next(DataInputStream in) throws Exception {
        // Polling instead of a blocking read keeps the main looper running the app's handler while
        // the packet is awaited.
        Servers.waitFor(() -> {
            try {
                return in.available() > 0;
            } catch (java.io.IOException e) {
                // A broken stream counts as ready, so readPacket raises the error at once rather
                // than after the full 10 s.
                return true;
            }
        }, 10000);
        return LiveStreamTest.readPacket(in);
    }

    static Pkt readUntil(DataInputStream in, int type) throws Exception {
        Pkt pkt = next(in);
        // Packets of other types are skipped. If the wanted type never comes, the wait ends in a
        // read timeout.
        while (pkt.getType() != type) {
            pkt = next(in);
        }
        return pkt;
    }

    private static void send(Socket link, Pkt pkt) throws Exception {
        pkt.finish();
        pkt.write(link.getOutputStream());
        link.getOutputStream().flush();
    }

    private static Pkt streamId(String id) {
        Pkt pkt = new Pkt();
        // Type 527 carries the stream id in option 223, and the app reports it to the host as
        // "stream <id>". The file test adds option 234 to the same type.
        pkt.setType((short) 527);
        PktOpt opt = new PktOpt();
        opt.setOptString(223, id);
        pkt.addOpt(opt);
        return pkt;
    }

    /** The server's handshake asking for a clear-text password. */
    private static Pkt handshake() {
        Pkt pkt = new Pkt();
        pkt.setType((short) 505);
        pkt.setParam((short) Manager.HANDSHAKE_CLEAR_PASSWORD);
        return pkt;
    }

    private static Pkt authOk() {
        Pkt pkt = new Pkt();
        pkt.setType((short) 507);
        // Param 0 is the answer the app takes as a successful login and reports as "auth true".
        pkt.setParam((short) 0);
        return pkt;
    }

    /** Connects and logs in, starts a live audio recording and returns the server's side of the link, past the new-stream packet. */
    private Socket startLiveAudio() throws Exception {
        Manager.connectCloud(LOOKUP, 5, "svc1", 0);
        Socket link = videoServer.accept();
        link.setSoTimeout(10000);
        assertTrue(Servers.waitFor(() -> events.seen.contains("connected"), 10000));
        DataInputStream in = new DataInputStream(link.getInputStream());
        send(link, handshake());
        assertTrue(Servers.waitFor(() -> events.seen.contains("handshake"), 10000));
        Manager.tryLogin("reporter", "secret", "svc1");
        // The login packet carries the user name in option 14 and the clear-text password in
        // option 17.
        Pkt login = readUntil(in, 506);
        assertEquals("reporter", login.getOptByAppType(14).getDataAstring());
        assertEquals("secret", login.getOptByAppType(17).getDataAstring());
        send(link, authOk());
        assertTrue(Servers.waitFor(() -> events.seen.contains("auth true"), 10000));
        Manager.Resolution res = Manager.getSupportedVideoResolutions().get(0);
        assertTrue(Manager.setVideoResolution(res.width, res.height));
        assertTrue(Manager.startRecord(RecordMode.SwOnlyAudio, 64000, false, false, "news", "task1"));
        assertEquals(Manager.RecordStatus.RECORDING, Manager.getRecordStatus());
        // Type 510 opens the stream. Option 239 holds the category given to startRecord, and
        // option 227 holds 153, the option type the audio frames carry.
        Pkt start = readUntil(in, 510);
        assertEquals("news", start.getOptByAppType(239).getDataAstring());
        assertEquals(153, start.getOptByAppType(227).getDataUint());
        return link;
    }

    /** Job "record and live-upload audio/video": the new stream, its audio frames and its end reach the video server; the host hears the stream id. */
    @Test
    public void audioRecordingIsUploadedLive() throws Exception {
        Socket link = startLiveAudio();
        DataInputStream in = new DataInputStream(link.getInputStream());
        Pkt audio = readUntil(in, 516);
        assertTrue(audio.getOptByAppType(153) != null);
        send(link, streamId("s42"));
        assertTrue(Servers.waitFor(() -> events.seen.contains("stream s42"), 10000));
        assertTrue(Manager.stopRecord());
        // Type 511 ends the stream after stopRecord.
        readUntil(in, 511);
        link.close();
    }

    /** Job "resume a live stream after the link drops" (and "connect and log in"): the app reconnects, logs in again and asks to go on with its stream. */
    @Test
    public void droppedLinkIsResumed() throws Exception {
        Socket link = startLiveAudio();
        send(link, streamId("s7"));
        assertTrue(Servers.waitFor(() -> events.seen.contains("stream s7"), 10000));
        // Closing the server side drops the link, and the app pauses the recording and asks
        // whether to resume.
        link.close();
        assertTrue(Servers.waitFor(() -> events.seen.contains("resume?"), 10000));
        assertEquals(Manager.RecordStatus.PAUSE, Manager.getRecordStatus());
        Socket again = videoServer.accept();
        again.setSoTimeout(10000);
        DataInputStream in = new DataInputStream(again.getInputStream());
        send(again, handshake());
        assertEquals("reporter", readUntil(in, 506).getOptByAppType(14).getDataAstring());
        send(again, authOk());
        // On resume, the 510 packet carries the old stream id in option 223.
        assertEquals("s7", readUntil(in, 510).getOptByAppType(223).getDataAstring());
        send(again, streamId("s7"));
        assertTrue(Servers.waitFor(() -> events.seen.contains("resumed"), 10000));
        assertEquals(Manager.RecordStatus.RECORDING, Manager.getRecordStatus());
        again.close();
    }

    /** Job "record offline to a local MP4 file and upload it later": a half-sent file is resumed from the chunk count the server holds. */
    @Test
    public void halfSentVideoFileIsResumed() throws Exception {
        Manager.connectCloud(LOOKUP, 5, "svc1", 0);
        Socket link = videoServer.accept();
        link.setSoTimeout(10000);
        assertTrue(Servers.waitFor(() -> events.seen.contains("connected"), 10000));
        File clip = new File(Environment.getExternalStorageDirectory(), "xpai/1700000000.mp4");
        clip.getParentFile().mkdirs();
        // The file is 15 KiB: 10 KiB of zeros, then 5 KiB of 'b'. This lets the bytes sent after
        // resuming be told apart from those already held.
        byte[] data = new byte[15 * 1024];
        Arrays.fill(data, 10 * 1024, data.length, (byte) 'b');
        Files.write(clip.toPath(), data);
        assertTrue(Manager.uploadVideoFile(clip.getPath(), true));
        DataInputStream in = new DataInputStream(link.getInputStream());
        assertEquals(clip.getName(), readUntil(in, 510).getOptByAppType(205).getDataAstring());
        Pkt held = streamId("f1");
        PktOpt chunks = new PktOpt();
        // The server says it holds 1 chunk, so sending resumes at byte 10240 and 5120 bytes
        // remain.
        chunks.setOptUint32(234, 1);
        held.addOpt(chunks);
        send(link, held);
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        // Type 517 packets carry file bytes in option 224. Everything up to the end packet 511 is
        // collected.
        for (Pkt pkt = next(in); pkt.getType() != 511; pkt = next(in)) {
            if (pkt.getType() == 517) {
                rest.write(pkt.getOptByAppType(224).getDataBin());
            }
        }
        assertArrayEquals(Arrays.copyOfRange(data, 10 * 1024, data.length), rest.toByteArray());
        assertTrue(Servers.waitFor(() -> events.seen.contains("parse end"), 10000));
        link.close();
    }
}
