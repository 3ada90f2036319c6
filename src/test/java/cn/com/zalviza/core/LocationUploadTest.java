package cn.com.zalviza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.pelmedor.gold.StoreRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import testsupport.AppTestRunner;
import testsupport.Servers;

@RunWith(AppTestRunner.class)
public class LocationUploadTest {

    /** Job "send GPS position along with the stream": the newest fix goes to the video server while video is recorded. */
    @Test
    public void locationFixGoesOutWithTheVideoStream() throws Exception {
        // Set before Manager.init, which reads the model.
        ShadowBuild.setModel("SM-N7508V"); // a model whose preview frames reach the encoder without EGL
        // the device's H.264 encoder: each frame comes out as a small coded picture
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1024,
                (in, out) -> out.put(new byte[] {0, 0, 0, 1, 0x65})));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveStreamTest.Events events = new LiveStreamTest.Events();
        ServerSocket videoServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        videoServer.setSoTimeout(10000);
        StoreRows.put(Servers.freshStore(), "videoServers", "{ServiceCode:'svc1',Host:'127.0.0.1',Port:" + videoServer.getLocalPort() + "}");
        Manager.init(host, events);
        SurfaceView surface = new SurfaceView(host);
        host.setContentView(surface);
        Manager.setPreviewSurface(surface);
        Manager.connectCloud("http://127.0.0.1:" + server.StandInServer.port() + "/get_vs", 5, "svc1", 0);
        Socket link = videoServer.accept();
        link.setSoTimeout(10000);
        assertTrue(Servers.waitFor(() -> events.seen.contains("connected"), 10000));
        Manager.Resolution res = Manager.getSupportedVideoResolutions().get(0);
        assertTrue(Manager.setVideoResolution(res.width, res.height));
        // Set before recording starts, so the first fix the recorder hands on is this one.
        Manager.updateLocationInfo(31.5, 121.25, 8);
        assertTrue(Manager.startRecord(RecordMode.HwOnlyVideo, 512000, false, false, null, null));
        // A 4:2:0 preview frame takes 12 bits per pixel: 640x480 gives 460800 bytes.
        byte[] frame = new byte[res.width * res.height * 3 / 2];
        ShadowCamera camera = Shadows.shadowOf(Manager.getCamera());
        long start = System.currentTimeMillis();
        // preview frames for a little over a second: the recorder hands on the newest fix once a second
        Servers.waitFor(() -> {
            camera.invokePreviewCallback(frame);
            return System.currentTimeMillis() - start > 1300;
        }, 5000);
        Pkt fix = RecordTest.readUntil(new DataInputStream(link.getInputStream()), 513);
        // Options 206 and 207 carry latitude and longitude as text. 31.5 and 121.25 are exact in
        // binary, so they print without rounding.
        assertEquals("31.5", fix.getOptByAppType(206).getDataAstring());
        assertEquals("121.25", fix.getOptByAppType(207).getDataAstring());
        Manager.stopRecord();
        Manager.disconnect();
        link.close();
        videoServer.close();
    }
}
