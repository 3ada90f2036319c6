package cn.com.zalviza.core;

import com.unic.um030cviewor.UM030CCamera;

import java.util.ArrayList;
import java.util.List;

/** Pushes the H.264 frames the UM030C USB camera encodes itself into FileCache. */
final class UmRecorder extends VideoRecorder {
    private static UmRecorder instance = null;
    private long startTS = 0;
    private int frames = 0;
    private long fpsTS = 0;

    static VideoRecorder getInstance() {
        if (instance == null) {
            instance = new UmRecorder();
        }
        return instance;
    }

    @Override
    List<Manager.Resolution> getSupportedVideoSizes() {
        List<Manager.Resolution> list = new ArrayList<Manager.Resolution>();
        list.add(new Manager.Resolution(640, 480));
        list.add(new Manager.Resolution(1280, 720));
        return list;
    }

    @Override
    boolean prepare() {
        return UmCamera.getInstance().open();
    }

    /**
     * Opens the camera if needed; frames then arrive through the device callback, already H.264.
     */
    @Override
    boolean start() {
        if (!prepare()) {
            return false;
        }
        startTS = System.currentTimeMillis();
        fpsTS = startTS;
        UmCamera.getInstance().device.setFrameCallback(new UM030CCamera.FrameCallback() {
            @Override
            public void onFrame(byte[] data, int length, long timestampMs) {
                // Frames are dropped while not recording, unless recordStatus is RECORDING, or
                // when Manager.slowdown asks to.
                if (!isRecording || Manager.recordStatus != Manager.RecordStatus.RECORDING || Manager.slowdown(false)) {
                    return;
                }
                long now = System.currentTimeMillis();
                frames++;
                // Only passed frames are counted, over windows longer than one second; location
                // data is pumped once per window.
                if (now - fpsTS > 1000) {
                    currentFPS = frames;
                    frames = 0;
                    fpsTS = now;
                    LocationInfo.pumpData();
                }
                // Timestamp in ms since start, minus paused time.
                FileCache.getInstance().pushVideoData(getCodecType(), data, 0, length,
                        (int) (now - startTS - Manager.pauseDuration));
            }
        });
        isRecording = true;
        return true;
    }

    @Override
    boolean stop() {
        // endStream runs once per recording even if stop is called again.
        if (isRecording) {
            isRecording = false;
            Manager.endStream();
        }
        return true;
    }

    @Override
    void release() {
        // Stopping first makes onFrame drop frames before the callback is cleared.
        stop();
        UmCamera.getInstance().device.setFrameCallback(null);
    }

    @Override
    int getCodecType() {
        return 113;
    }

    @Override
    void onConnectionLost() {
        stop();
    }
}
