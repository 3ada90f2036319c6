/*
 * Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (EZVoiceTalk): two-way voice with a camera through the native CAS and
 * TTS clients, which are not here, so a talk never starts.
 */
package com.videogo.voicetalk;

import android.content.Context;
import android.os.Handler;

import com.hik.CASClient.ST_STREAM_INFO;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.PlayTimeInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.TTSClientSDKException;

public class EZVoiceTalk {
    private final PlayTimeInfo playTimeInfo = new PlayTimeInfo();
    private Handler handler;
    private boolean stopStatus, reportVolume, talkStatus;

    public EZVoiceTalk(Context context, EZVoiceTalkManager manager) {}
    public void setHandler(Handler h) { handler = h; }
    public void setStopStatus(boolean s) { stopStatus = s; }
    public PlayTimeInfo getPlayTimeInfo() { return playTimeInfo; }
    public void setReportTalkVolume(boolean v) { reportVolume = v; }
    public void setVoiceTalkStatus(boolean s) { talkStatus = s; }

    /**
     * Always throws in this stub; the SDK starts the talk and throws only when starting fails.
     */
    public void startCasVoiceTalk(CameraInfoEx camera, DeviceInfoEx device, ST_STREAM_INFO info, int type)
            throws CASClientSDKException {
        throw new CASClientSDKException("CAS voice talk is not available", 380000 + 9999);
    }

    public void startTtsVoiceTalk(CameraInfoEx camera, DeviceInfoEx device, String url, int type)
            throws TTSClientSDKException {
        throw new TTSClientSDKException("TTS voice talk is not available", 360000 + 9999);
    }

    public void stopCasVoiceTalk() {}
    public void stopTtsVoiceTalk() {}
}
