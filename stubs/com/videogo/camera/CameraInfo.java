/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (CameraInfo): a camera of the user's EZVIZ account. */
package com.videogo.camera;

public class CameraInfo {
    protected String deviceID;
    protected int channelNo;

    public String getDeviceID() { return deviceID; }
    public void setDeviceID(String id) { deviceID = id; }
    public int getChannelNo() { return channelNo; }
    public void setChannelNo(int no) { channelNo = no; }
}
