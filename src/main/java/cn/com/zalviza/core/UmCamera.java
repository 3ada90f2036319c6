package cn.com.zalviza.core;

import android.hardware.Camera;
import android.util.Log;

import com.unic.um030cviewor.UM030CCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * ACamera over the UM030C USB camera. The camera encodes H.264 itself, so UmRecorder takes its
 * frames as they come; pictures are not supported.
 */
final class UmCamera extends ACamera {
    private static final String TAG = "UmCamera";
    private static UmCamera instance = null;
    final UM030CCamera device;
    private boolean opened = false;

    private UmCamera() {
        device = new UM030CCamera(Manager.getContext());
    }

    static UmCamera getInstance() {
        return getInstance_2();
    }

    static UmCamera getInstance_2() {
        if (instance == null) {
            instance = new UmCamera();
        }
        return instance;
    }

    boolean isExist() {
        return device.isExist();
    }

    /**
     * Opens the device once and then returns the cached result; with no resolution chosen it opens
     * at 640x480.
     */
    boolean open() {
        if (!opened) {
            Manager.Resolution r = Manager.videoResolution != null ? Manager.videoResolution : new Manager.Resolution(640, 480);
            opened = device.open(r.width, r.height, Manager.minFps, Manager.videoBitRate);
        }
        return opened;
    }

    @Override
    boolean startPreview() {
        if (previewing) {
            return true;
        }
        // Preview needs the host's SurfaceHolder; a failed open also fails here.
        if (Manager.surfaceHolder == null || !open()) {
            Log.e(TAG, "start preview failed");
            return false;
        }
        previewing = device.startPreview(Manager.surfaceHolder.getSurface());
        return previewing;
    }

    @Override
    boolean stopPreview() {
        if (previewing) {
            device.stopPreview();
            previewing = false;
        }
        return true;
    }

    @Override
    String takePicture(String key, int x, int y) {
        Log.w(TAG, "take picture is not supported by UM030C");
        return null;
    }

    @Override
    List<int[]> getSupportedFps() {
        List<int[]> list = new ArrayList<int[]>();
        // One range only, taken from the configured min and max fps.
        list.add(new int[] { Manager.minFps, Manager.maxFps });
        return list;
    }

    @Override
    List<Camera.Size> getSupportedPictureSizes() {
        return new ArrayList<Camera.Size>();
    }

    /**
     * Clearing opened makes the next open() apply the current Manager settings; restarting a
     * running preview triggers that at once.
     */
    @Override
    void setCameraParameters() {
        opened = false;
        if (previewing) {
            stopPreview();
            startPreview();
        }
    }

    /**
     * Clears the instance, so the next getInstance() builds a new device.
     */
    @Override
    void doRelease() {
        stopPreview();
        device.close();
        opened = false;
        instance = null;
    }
}
