package cn.com.zalviza.core;

import java.util.List;

/**
 * Base of the video recorders. getInstance picks the recorder for the current device, camera and
 * record mode: the Hik body camera, the UM030C USB camera, MediaRecorder (HRecorder) or the
 * preview-frame encoder (SVRecorder).
 */
abstract class VideoRecorder {
    /**
     * Shared by all recorders; UmRecorder updates it about once per second.
     */
    static int currentFPS = 0;
    boolean isRecording = false;

    /**
     * Checked in this order: a Hik device always uses HikRecorder, then the UM030C camera, then
     * the MediaRecorder flag.
     */
    static VideoRecorder getInstance() {
        if (Manager.MODEL_HIK == Manager.model) {
            return HikRecorder.getInstance();
        }
        if (Manager.CameraID.CAMERA_UM030C == Manager.cameraId) {
            return UmRecorder.getInstance();
        }
        if (Manager.videoFromMediaRecorder) {
            return HRecorder.getInstance();
        }
        return SVRecorder.getInstance();
    }

    abstract List<Manager.Resolution> getSupportedVideoSizes();
    abstract boolean prepare();
    abstract boolean start();
    abstract boolean stop();
    abstract void release();
    abstract int getCodecType();
    abstract void onConnectionLost();
}
