/*
 * Stand-in for the UM030C USB camera library (com.unic.um030cviewor): the vendor's library and its
 * native part drive a USB camera that is not attached here, so the library reports itself absent
 * and every device call fails.
 */
package com.unic.um030cviewor;

import android.content.Context;
import android.view.Surface;

public class UM030CCamera {
    public interface FrameCallback {
        void onFrame(byte[] data, int length, long timestampMs);
    }

    public UM030CCamera(Context context) {
    }

    public static boolean isLibraryExist() {
        return false;
    }

    public boolean isExist() {
        return false;
    }

    public boolean open(int width, int height, int fps, int bitrate) {
        return false;
    }

    public boolean startPreview(Surface surface) {
        return false;
    }

    public void stopPreview() {
    }

    public void setFrameCallback(FrameCallback callback) {
    }

    public void close() {
    }
}
