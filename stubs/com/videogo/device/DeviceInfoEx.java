/*
 * Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (DeviceInfoEx): a camera device of the user's EZVIZ account with its
 * server addresses. Operation codes and VTDU tokens come from the EZVIZ cloud, which is not here,
 * so they are only what was set.
 */
package com.videogo.device;

import com.hik.CASClient.ST_STREAM_INFO;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoEx {
    private String deviceID, casIp, vtmIp, ttsIp, operationCode, encryptKey;
    private int casPort, vtmPort, ttsPort, encryptType, netType, realPlayType, inLan, inUpnp, modelType;
    private final Map<Integer, String> vtduTokens = new HashMap<Integer, String>();

    public String getDeviceID() { return deviceID; }
    public void setDeviceID(String v) { deviceID = v; }
    public String getCasIp() { return casIp; }
    public int getCasPort() { return casPort; }
    public String getVtmIp() { return vtmIp; }
    public int getVtmPort() { return vtmPort; }
    public String getTtsIp() { return ttsIp; }
    public int getTtsPort() { return ttsPort; }
    public String getOperationCode() { return operationCode; }
    public void setOperationCode(String v) { operationCode = v; }
    public String getEncryptKey() { return encryptKey; }
    public void setEncryptKey(String v) { encryptKey = v; }
    public void setEncryptType(int v) { encryptType = v; }
    public int getNetType() { return netType; }
    public int getRealPlayType() { return realPlayType; }
    public int getInLan() { return inLan; }
    public int getInUpnp() { return inUpnp; }
    public int getModelType() { return modelType; }

    public String getDevOperationCode() throws CASClientSDKException {
        if (operationCode == null || encryptKey == null) {
            throw new CASClientSDKException("no operation code", 380000 + 9999);
        }
        return operationCode;
    }

    public String getVtduToken(int channelNo) throws BaseException {
        String token = vtduTokens.get(channelNo);
        if (token == null) {
            throw new BaseException("no vtdu token", 400000);
        }
        return token;
    }

    public ST_STREAM_INFO getStreamInfo(int channelNo, int streamType, boolean inLan) {
        ST_STREAM_INFO info = new ST_STREAM_INFO();
        info.szDevSerial = deviceID;
        info.iChannel = channelNo;
        info.iStreamType = streamType;
        info.szOperationCode = operationCode;
        info.szKey = encryptKey;
        info.enEncryptType = encryptType;
        return info;
    }
}
