package cn.com.zalviza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Camera;

import com.pelmedor.gold.StoreRows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Store;
import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class LiveStreamTest {

    /** The host's callbacks, noted in order. */
    static class Events extends AHandler {
        final List<String> seen = new CopyOnWriteArrayList<>();

        private boolean note(String what) {
            seen.add(what);
            return true;
        }

        @Override public boolean onAuthResponse(boolean success) { return note("auth " + success); }
        @Override public boolean onHandshake() { return note("handshake"); }
        @Override public boolean onTakePicture(String filename) { return note("picture " + filename); }
        @Override public boolean onConnected() { return note("connected"); }
        @Override public boolean onRecvAudioMessage(int seq, String name) { return note("audio " + name); }
        @Override public boolean onRecvTextMessage(String from, String msg) { return note("text " + from + ": " + msg); }
        @Override public boolean onConnectFail(int error_no) { return note("fail " + error_no); }
        @Override public boolean onParseVideoFileStart(int duration, int fileSize) { return note("parse start"); }
        @Override public boolean onParseVideoFileEnd(int audio_pkt_cnt, int video_pkt_cnt, int dataSize) { return note("parse end"); }
        @Override public boolean onParseVideoFileUpdate(int processed_data_size, int total) { return note("parse"); }
        @Override public boolean onLocalFilename(String fileName) { return note("file " + fileName); }
        @Override public boolean onStreamIdNotify(String stream_id) { return note("stream " + stream_id); }
        @Override public boolean onUploadFileStart(String fn) { return note("upload " + fn); }
        @Override public boolean onUploadFileEnd(String id, String name) { return note("uploaded " + name); }
        @Override public boolean onStreamUploaded(String stream_id) { return note("stream uploaded"); }
        @Override public boolean onTryResumeLive() { return note("resume?"); }
        @Override public void onResumeLiveOk() { note("resumed"); }
        @Override public boolean onResumeLiveFail(int param) { return note("resume failed"); }
        @Override public boolean onRecordFinished(long firstts, int maxblock) { return note("finished"); }
    }

    /** The cloud's lookup address that the host passes (the stand-in server). */
    private static final String LOOKUP = "http://127.0.0.1:" + server.StandInServer.port() + "/get_vs";

    private Store store;
    private Events events;
    private Activity host;
    private ServerSocket videoServer;

    @Before
    public void setUp() throws Exception {
        store = Servers.freshStore();
        events = new Events();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        videoServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        videoServer.setSoTimeout(10000);
        StoreRows.put(store, "videoServers", "{ServiceCode:'svc1',Host:'127.0.0.1',Port:" + videoServer.getLocalPort() + "}");
    }

    @After
    public void tearDown() throws Exception {
        Manager.disconnect();
        videoServer.close();
        Servers.waitFor(() -> !Connection.getInstance().isRunning(), 5000);
    }

    /** Job "connect to the live-streaming server": the cloud's HTTP lookup names the video server, which is connected. */
    @Test
    public void cloudLookupConnectsToTheVideoServer() throws Exception {
        Manager.init(host, events);
        assertTrue(Manager.connectCloud(LOOKUP, 5, "svc1", 0));
        Socket link = videoServer.accept();
        assertTrue(Servers.waitFor(() -> events.seen.contains("connected"), 10000));
        assertFalse("a second link while one runs", Manager.connectCloud(LOOKUP, 5, "svc1", 0));
        link.close();
    }

    /** An unknown service code gets no video server: the host hears the failure. */
    @Test
    public void unknownServiceFails() throws Exception {
        Manager.init(host, events);
        Manager.connectCloud(LOOKUP, 2, "nobody", 0);
        assertTrue(Servers.waitFor(() -> events.seen.contains("fail -3"), 10000));
        assertFalse(events.seen.contains("connected"));
    }

    /** Job "receive text messages during a live stream": a text packet from the server reaches the host. */
    @Test
    public void textMessageFromTheServerReachesTheHost() throws Exception {
        Manager.init(host, events);
        Manager.connectCloud(LOOKUP, 5, "svc1", 0);
        Socket link = videoServer.accept();
        Pkt text = new Pkt();
        text.setType((short) 509);
        PktOpt from = new PktOpt();
        from.setOptString(14, "studio");
        text.addOpt(from);
        PktOpt msg = new PktOpt();
        msg.setOptString(12, "you are live");
        text.addOpt(msg);
        text.finish();
        text.write(link.getOutputStream());
        link.getOutputStream().flush();
        Servers.waitFor(() -> events.seen.contains("text studio: you are live"), 10000);
        assertTrue(events.seen.toString(), events.seen.contains("text studio: you are live"));
        link.close();
    }

    /** Job "preview a camera": the device's back and front cameras are listed and the back one is chosen. */
    @Test
    public void camerasAreListedAtInit() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        assertEquals(0, Manager.init(host, events));
        assertEquals(Arrays.asList(Manager.CameraID.CAMERA_BACK, Manager.CameraID.CAMERA_FRONT), Manager.inQuireCameras());
        assertEquals(Manager.CameraID.CAMERA_BACK, Manager.getCurrentCameraId());
    }

    /** Job "cut or convert a recorded video": the codec library is a stand-in that refuses, so no finish is reported. */
    @Test
    public void failedTranscodeReportsNoFinish() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        Transcoder cut = new Transcoder() {
            @Override
            public boolean onTransVideoFileFinished() {
                return seen.add("finished");
            }

            @Override
            public boolean onTransVideoFileUpdate(int progress) {
                return seen.add("progress " + progress);
            }
        };
        cut.transVideoFile("/sdcard/xpai/in.mp4", "5", "10", "/sdcard/xpai/out.3gp");
        cut.transVideoFile("/sdcard/xpai/in.mp4", "0", null, "/sdcard/xpai/all.3gp");
        Thread.sleep(1000);
        assertTrue(seen.isEmpty());
    }
}
