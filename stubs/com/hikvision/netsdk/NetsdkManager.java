/*
 * Stand-in for the Hikvision body camera firmware's platform link (com.hikvision.netsdk): the
 * device registers to a Hikvision platform that is not here, so it never gets registered and
 * sends nothing.
 */
package com.hikvision.netsdk;

public class NetsdkManager {
    public void registerNetsdk() {
    }

    public void unregisterNetsdk() {
    }

    public boolean getRegisterState() {
        return false;
    }

    public void updatePlatParameters() {
    }

    public void updateStreamParemeters(int streamId, int streamType) {
    }

    public void sendAlarm(int alarmType, int flag, byte[] data) {
    }

    public int sendFile(int fileType, String filePath, int chanNum) {
        return -1;
    }
}
