/*
 * Holds one shared camera backend, picked from Manager.cameraId among the Android, Hik and Um
 * implementations, together with a preview flag. release runs the backend's own cleanup, clears
 * the flag and drops the shared instance, so the next getInstance picks a backend again.
 */
package cn.com.zalviza.core;

import android.hardware.Camera;

import java.util.List;

/**
 * 所有摄像头可操作的基本功能
 * @hide
 *
 */
abstract class ACamera {
    protected boolean previewing = false;
    static ACamera aCamera = null;

    synchronized static ACamera getInstance() {
        // A backend is chosen only while none is cached, so a new Manager.cameraId takes effect
        // only after release; an id matching no case leaves the result null.
        if (aCamera == null) {
            switch (Manager.cameraId) {
            case CAMERA_BACK:
            case CAMERA_FRONT:
                aCamera = AndroidCamera.getInstance_2();
                break;
            case CAMERA_HIK_EXT:
            case CAMERA_HIK_IN:
                aCamera = HikCamera.getInstance_2();
                break;
            case CAMERA_UM030C:
                aCamera =UmCamera.getInstance_2();
                break;
            }
        }
        return aCamera;
    }

    boolean isPreviewing() {
        return previewing;
    }

    abstract boolean startPreview();
    abstract boolean stopPreview();
    abstract String takePicture(String key, int x, int y);
    abstract List<int[]> getSupportedFps();
    abstract List<Camera.Size> getSupportedPictureSizes();
    abstract void setCameraParameters();
    abstract void doRelease();
    void release() {
        doRelease();
        previewing = false;
        aCamera = null;
    }
}
