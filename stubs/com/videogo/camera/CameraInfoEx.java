/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (CameraInfoEx): a camera with its play settings. */
package com.videogo.camera;

public class CameraInfoEx extends CameraInfo {
    public static final int FORCE_STREAM_TYPE_VTDU = 3;
    private int videoLevel, streamType, forceStreamType;
    private boolean sharedCamera;

    public int getVideoLevel() { return videoLevel; }
    public void setVideoLevel(int v) { videoLevel = v; }
    public int getStreamType() { return streamType; }
    public void setStreamType(int v) { streamType = v; }
    public int getForceStreamType() { return forceStreamType; }
    public void setForceStreamType(int v) { forceStreamType = v; }
    public boolean isSharedCamera() { return sharedCamera; }
    public void setSharedCamera(boolean v) { sharedCamera = v; }
}
