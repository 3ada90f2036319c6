package cn.com.zalviza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.provider.Settings;
import android.view.SurfaceView;

import com.hikvision.hiksdk.HikSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class HikBodyCameraTest {

    private Activity host;

    @Before
    public void setUp() {
        ShadowBuild.setModel("DS-6102HL");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Job "record with a Hikvision body camera": the Hik cameras are chosen and previewed; the device's media client starts no live stream, so recording is refused. */
    @Test
    public void bodyCameraRecordingStopsAtTheDevice() {
        Manager.init(host, new LiveStreamTest.Events());
        assertEquals(Arrays.asList(Manager.CameraID.CAMERA_HIK_IN, Manager.CameraID.CAMERA_HIK_EXT), Manager.inQuireCameras());
        SurfaceView surface = new SurfaceView(host);
        host.setContentView(surface);
        Manager.setPreviewSurface(surface);
        assertTrue(Manager.startPreview());
        assertEquals(String.valueOf(Manager.CameraID.CAMERA_HIK_IN.getValue()),
                HikSdk.getInstance(host.getContentResolver()).getParameterInterface().getStrPara("record_work_id"));
        assertTrue(Manager.setVideoResolution(1280, 720));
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
            parameter.getIntPara(HikSdk.Parameter.NetStreamChan0.STREAMLIMIT);
            fail();
        } catch (Settings.SettingNotFoundException e) {
            assertEquals(HikSdk.Parameter.NetStreamChan0.STREAMLIMIT, e.getMessage());
        }
        assertEquals(-1, sdk.getMediaInterface().startRecord(0));
        assertEquals(HikSdk.System.TEMPERATURE_READ_ERROR, sdk.getSystemInterface().readTemperatue(0));
    }
}
