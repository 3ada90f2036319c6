package cn.com.zalviza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceView;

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
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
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
        /**
         * Callbacks come from the library's threads while the test reads the list, so it needs a
         * thread-safe list.
         */
        final List<String> seen = new CopyOnWriteArrayList<>();

        private boolean note(String what) {
            seen.add(what);
            // Every callback answers true.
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
        // Every test starts with an empty store, holding only the video-server row below.
        store = Servers.freshStore();
        events = new Events();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        videoServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        videoServer.setSoTimeout(10000);
        // ServiceCode 'svc1' is the code that the tests pass to connectCloud; any other code finds
        // no server.
        StoreRows.put(store, "videoServers", "{ServiceCode:'svc1',Host:'127.0.0.1',Port:" + videoServer.getLocalPort() + "}");
    }

    @After
    public void tearDown() throws Exception {
        Manager.disconnect();
        videoServer.close();
        // connectCloud refuses while a link runs (see cloudLookupConnectsToTheVideoServer), so the
        // next test waits until the old one has stopped.
        Servers.waitFor(() -> !Connection.getInstance().isRunning(), 5000);
    }

    /** Job "connect to the live-streaming server": the cloud's HTTP lookup names the video server, which is connected. */
    @Test
    public void cloudLookupConnectsToTheVideoServer() throws Exception {
        Manager.init(host, events);
        assertTrue(Manager.connectCloud(LOOKUP, 5, "svc1", 0));
        Socket link = videoServer.accept();
        assertTrue(Servers.waitFor(() -> events.seen.contains("connected"), 10000));
        // Only one link at a time: a second connectCloud returns false.
        assertFalse("a second link while one runs", Manager.connectCloud(LOOKUP, 5, "svc1", 0));
        link.close();
    }

    /** An unknown service code gets no video server: the host hears the failure. */
    @Test
    public void unknownServiceFails() throws Exception {
        Manager.init(host, events);
        Manager.connectCloud(LOOKUP, 2, "nobody", 0);
        // The failure reaches the host as onConnectFail(-3), and no connected event follows.
        assertTrue(Servers.waitFor(() -> events.seen.contains("fail -3"), 10000));
        assertFalse(events.seen.contains("connected"));
    }

    /** Job "receive text and voice messages during a live stream": the text reaches the host, the voice is saved as an amr file. */
    @Test
    public void textAndVoiceMessagesFromTheServerReachTheHost() throws Exception {
        Manager.init(host, events);
        Manager.connectCloud(LOOKUP, 5, "svc1", 0);
        Socket link = videoServer.accept();
        Pkt text = new Pkt();
        text.setType((short) 509);
        PktOpt from = new PktOpt();
        // Option 14 carries the sender and option 12 the text, which Events prints as "text
        // studio: you are live".
        from.setOptString(14, "studio");
        text.addOpt(from);
        PktOpt msg = new PktOpt();
        msg.setOptString(12, "you are live");
        text.addOpt(msg);
        text.finish();
        text.write(link.getOutputStream());
        Pkt voice = new Pkt();
        voice.setType((short) 535);
        PktOpt amr = new PktOpt();
        byte[] sound = "#!AMR voice".getBytes(StandardCharsets.UTF_8);
        // Option 153 carries the voice bytes, which must come back unchanged from the saved file.
        amr.setOptBin(153, sound, 0, sound.length);
        voice.addOpt(amr);
        voice.finish();
        voice.write(link.getOutputStream());
        link.getOutputStream().flush();
        // The result isn't checked here; the asserts below report what was seen.
        Servers.waitFor(() -> events.seen.contains("text studio: you are live")
                && events.seen.stream().anyMatch(e -> e.startsWith("audio ")), 10000);
        assertTrue(events.seen.toString(), events.seen.contains("text studio: you are live"));
        // substring(6) drops "audio ", leaving the path of the saved file.
        String file = events.seen.stream().filter(e -> e.startsWith("audio ")).findFirst().get().substring(6);
        assertTrue(file, file.endsWith(".amr"));
        assertEquals("#!AMR voice", new String(java.nio.file.Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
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
        // init returns 0 when it succeeds; the camera at index 0 faces back, so it comes first and
        // is chosen.
        assertEquals(0, Manager.init(host, events));
        assertEquals(Arrays.asList(Manager.CameraID.CAMERA_BACK, Manager.CameraID.CAMERA_FRONT), Manager.inQuireCameras());
        assertEquals(Manager.CameraID.CAMERA_BACK, Manager.getCurrentCameraId());
    }

    /** Job "cut or convert a recorded video": a cut asks the codec library for "-ss start -t duration" into a 3gp file, a copy from start without "-t". */
    @Test
    public void transcodeAsksTheCodecForTheCut() throws Exception {
        Transcoder cut = new Transcoder() {
            @Override
            public boolean onTransVideoFileFinished() {
                return true;
            }

            @Override
            public boolean onTransVideoFileUpdate(int progress) {
                return true;
            }
        };
        cut.transVideoFile("/sdcard/xpai/in.mp4", "5", "10", "/sdcard/xpai/out.3gp");
        // The order matters: input, then start, then stream copy, then the optional duration, then
        // the 3gp format and the overwrite flag before the output.
        assertEquals(Arrays.asList("-v", "info", "-i", "/sdcard/xpai/in.mp4", "-ss", "5", "-codec", "copy", "-t", "10",
                "-f", "3gp", "-y", "/sdcard/xpai/out.3gp"), Arrays.asList(cut.tmp_args));
        // A null duration leaves out "-t" and its value, so the copy runs from the start to the
        // end.
        cut.transVideoFile("/sdcard/xpai/in.mp4", "0", null, "/sdcard/xpai/all.3gp");
        assertEquals(Arrays.asList("-v", "info", "-i", "/sdcard/xpai/in.mp4", "-ss", "0", "-codec", "copy",
                "-f", "3gp", "-y", "/sdcard/xpai/all.3gp"), Arrays.asList(cut.tmp_args));
    }

    /** Job "take a photo while previewing": the back camera's picture is saved as <path>/<millis>.jpg and the host is told its name. */
    @Test
    public void photoIsSavedUnderItsTimeAndReported() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Manager.init(host, events);
        SurfaceView surface = new SurfaceView(host);
        host.setContentView(surface);
        Manager.setPreviewSurface(surface);
        assertTrue(Manager.startPreview());
        File dir = host.getFilesDir();
        Manager.takePicture(dir.getPath(), 640, 480);
        assertTrue(Servers.waitFor(() -> events.seen.stream().anyMatch(e -> e.startsWith("picture ")), 5000));
        // substring(8) drops "picture ", leaving the saved path.
        String name = events.seen.stream().filter(e -> e.startsWith("picture ")).findFirst().get().substring(8);
        // The directory is quoted because a path may contain regex characters.
        assertTrue(name, name.matches(java.util.regex.Pattern.quote(dir.getPath()) + "/\\d+\\.jpg"));
        assertTrue(new File(name).length() > 0);
        Manager.stopPreview();
    }

    /** One packet as the video server reads it from the link. */
    static Pkt readPacket(DataInputStream in) throws Exception {
        byte[] hdr = new byte[Pkt.PKT_HDR_LEN];
        in.readFully(hdr);
        // The little-endian int at offset 8 is the whole packet's length, header included, so only
        // len - header bytes are still to be read.
        int len = ByteBuffer.wrap(hdr).order(ByteOrder.LITTLE_ENDIAN).getInt(8);
        byte[] data = new byte[len];
        System.arraycopy(hdr, 0, data, 0, hdr.length);
        in.readFully(data, hdr.length, len - hdr.length);
        return Pkt.wrap(data, 0, len);
    }

    /** Job "upload a recorded file later": the file's name and bytes reach the video server between start and stop packets. */
    @Test
    public void fileUploadReachesTheVideoServer() throws Exception {
        Manager.init(host, events);
        Manager.connectCloud(LOOKUP, 5, "svc1", 0);
        Socket link = videoServer.accept();
        link.setSoTimeout(10000);
        assertTrue(Servers.waitFor(() -> events.seen.contains("connected"), 10000));
        // Mode 0 is MODE_PRIVATE. The file lands in the app's files directory, where uploadFile
        // finds it by the bare name.
        try (FileOutputStream out = host.openFileOutput("clip.mp4", 0)) {
            out.write("clip bytes".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(Manager.uploadFile("clip.mp4"));
        DataInputStream in = new DataInputStream(link.getInputStream());
        String name = null;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Reads until a type-532 packet. Type 528 carries the name in option 225, type 530 the
        // bytes in option 224; data seen before the name is skipped.
        for (Pkt pkt = readPacket(in); pkt.getType() != 532; pkt = readPacket(in)) {
            if (pkt.getType() == 528) {
                name = pkt.getOptByAppType(225).getDataAstring();
            } else if (pkt.getType() == 530 && name != null) {
                body.write(pkt.getOptByAppType(224).getDataBin());
            }
        }
        assertEquals("clip.mp4", name);
        assertEquals("clip bytes", body.toString("UTF-8"));
        link.close();
    }
}
