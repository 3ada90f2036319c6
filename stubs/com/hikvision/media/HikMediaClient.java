/*
 * Stand-in for the Hikvision body camera firmware's media client (com.hikvision.media): it drives
 * the device's cameras and encoders, which are not here. Parameters are kept in memory; preview,
 * record and picture calls fail.
 */
package com.hikvision.media;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class HikMediaClient {
    private final Map<String, String> params = new HashMap<String, String>();
    private final Parameters[] cameraParams = { new Parameters(), new Parameters() };

    public static class Parameters {
        public int pictureWidth, pictureHeight, jpegQuality;
        public String flashMode, focusMode;

        public void setPictureSize(int width, int height) {
            pictureWidth = width;
            pictureHeight = height;
        }

        public void setJpegQuality(int quality) {
            jpegQuality = quality;
        }

        public void setFlashMode(String mode) {
            flashMode = mode;
        }

        public void setFocusMode(String mode) {
            focusMode = mode;
        }
    }

    public void init() {
    }

    public void release() {
    }

    public void setDisplaySurface(int chan, Surface surface) {
    }

    public void startPreview(int chan) {
    }

    public void stopPreview(int chan) {
    }

    public int startRecord(int chan, int mode) {
        return -1;
    }

    public void stopRecord(int chan) {
    }

    public Parameters cameraGetParameters(int chan) {
        return chan >= 0 && chan < cameraParams.length ? cameraParams[chan] : null;
    }

    public void cameraSetParameters(int chan, Parameters p) {
        if (chan >= 0 && chan < cameraParams.length) {
            cameraParams[chan] = p;
        }
    }

    public void takePicture(int chan, int pictureType) {
    }

    public void setParameter(int chan, int key, String value) {
        params.put(chan + ":" + key, value);
    }

    public int getParameter(int chan, int key) {
        String v = params.get(chan + ":" + key);
        return v == null ? -1 : Integer.parseInt(v);
    }
}
