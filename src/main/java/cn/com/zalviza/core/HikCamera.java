/*
 * Implements the camera interface on top of HikSdk instead of android.hardware.Camera: preview is
 * started and stopped through the SDK's media client using Manager's surface and camera id, and
 * settings are read through its parameter interface. The SDK handles are static and fetched on the
 * first construction only, so every instance shares them. The Android Camera accessors and picture
 * methods return null, and the frame rate is fixed.
 */
package cn.com.zalviza.core;

import android.hardware.Camera;
import android.util.Log;

import com.hikvision.hiksdk.HikSdk;

import java.util.ArrayList;
import java.util.List;

final class HikCamera extends ACamera {

    private static final String TAG = "CameraHik";

    private String flashMode;
    private int cameraMode;
    static HikSdk hikSdk = null;
    static HikSdk.MediaClient mediaClient;
    static HikSdk.Parameter parameter;
    private static HikCamera instance = null;

    static ACamera getInstance() {
        return getInstance_2();
    }

    private HikCamera() {
        previewing = false;
        // Only the first construction queries the SDK; later ones reuse the static handles.
        if (hikSdk == null) {
            hikSdk = HikSdk.getInstance(Manager.contentResolver);
            mediaClient = hikSdk.getMediaInterface();   //获取媒体接口
            parameter = hikSdk.getParameterInterface(); //获取参数接口
        }
    }

    static HikCamera getInstance_2() {
        if (instance == null) {
            instance = new HikCamera();
        }
        return instance;
    }

    boolean needReset = false;

    Camera getCamera() {
        return null;
    }

    Camera unlockCamera() {
        return null;
    }

    Camera lockCamera() {
        return null;
    }

    @Override
    public void doRelease() {
        stopPreview();
    }

    @Override
    boolean startPreview() {
        if (Manager.surfaceHolder == null) {
            Log.e(TAG, "There have no surface holder, start preview failed");
            return false;
        }
        // The work id is written on every call, even when preview is already running.
        parameter.setStrPara("record_work_id",String.valueOf(Manager.cameraId.getValue()));
        if (!previewing) {
            try {
                mediaClient.setDisplaySurface(Manager.cameraId.getValue(), Manager.surfaceHolder.getSurface());
                mediaClient.startPreview(Manager.cameraId.getValue());
                previewing = true;
                Log.i(TAG, "Start Preview");
            } catch (Exception e) {
                Log.e(TAG, "set PreviewDisplay failed: " + e.getMessage());
                return false;
            }
        } else {
            Log.v(TAG, "already in previewing status!");
        }

        return true;
    }

    @Override
    boolean stopPreview() {
        // A repeat call, or one before the media client exists, does nothing and still returns
        // true.
        if (mediaClient != null && previewing) {
            mediaClient.stopPreview(Manager.cameraId.getValue());
            previewing = false;
            Log.i(TAG, "STOP preview");
        }
        return true;
    }

    @Override
    String takePicture(String filename, int photo_width, int photo_height) {
        return null;
    }

    @Override
    List<Camera.Size> getSupportedPictureSizes() {
        return null;
    }

    /**
     * Reports a single fixed range of 25 to 25 fps.
     */
    @Override
    List<int[]> getSupportedFps() {
        List<int[]> fps_list = new ArrayList<>();
        int[] fps_range = new int[2];
        fps_range[0] = fps_range[1] = 25;
        fps_list.add(fps_range);
        return fps_list;
    }

    @Override
    void setCameraParameters() {
        Log.d(TAG, "cameraId is: " + Manager.cameraId);
        // Flash and mode values are read only for camera id 0, and are only logged.
        if (Manager.cameraId.getValue() == 0) { // Back Camera
            flashMode = parameter.getStrPara("flashlight");
            Log.d(TAG, "flashMode is: " + flashMode);
            cameraMode = mediaClient.getParameter(Manager.cameraId.getValue(), 81);
            Log.d(TAG, "cameraMode is: " + cameraMode);
        }
    }
}
