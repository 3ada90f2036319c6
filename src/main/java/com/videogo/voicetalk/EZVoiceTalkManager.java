/*
 * Starts and stops two-way voice talk for one camera by choosing a transport and handing off to an
 * EZVoiceTalk instance that it creates and shares its handler and stop flag with. Callers set the
 * camera with setCameraInfo and then call startVoiceTalk. That call loads device info if needed,
 * works out mRealPlayType when it is 0, and sends types 1 and 4 to the CAS path and types 2 and 3
 * to the TTS path. Each path makes at most two attempts and checks stopStatus between steps, so a
 * stop request cancels a start in progress. stopVoiceTalk uses the same type to stop only the
 * matching path, while stopAllTalk stops both.
 */
package com.videogo.voicetalk;

import android.content.Context;
import android.os.Handler;

import com.hik.CASClient.ST_STREAM_INFO;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.PlayTimeInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.TTSClientSDKException;
import com.videogo.main.AppManager;
import com.videogo.openapi.EzvizAPI;
import com.videogo.realplay.EZRealPlayerHelper;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

/**
 * VoiceTalk manager
 *
 */
public class EZVoiceTalkManager {

    private static final String        TAG                  = "EZVoiceTalkManager";
    /**
     * Only stored and returned here; callers keep it current through setVoiceTalkStage.
     */
    private EZRealPlayerHelper.PlayStage voiceTalkStage     = EZRealPlayerHelper.PlayStage.STOP_STAGE;
    private EZVoiceTalk                voiceTalk            = null;
    private CameraInfoEx               mCameraInfoEx        = null;
    private DeviceInfoEx               mDeviceInfoEx        = null;
    /**
     * Holds the access token read in startRtspVoiceTalk, which is placed after '?' in the talk
     * URI.
     */
    private String                     mSessionID           = null;
    private Handler                    mHandler             = null;
    
    /**
     * Checked between start steps; when true, the start methods return quietly instead of going
     * on. setStopStatus mirrors it into voiceTalk.
     */
    private boolean stopStatus = false;
    /**
     * Stream info fetched by the latest CAS attempt and passed to voiceTalk.
     */
    private ST_STREAM_INFO mStreamInfo;
    /**
     * Transport selector: 1 or 4 take the CAS path and 2 or 3 the TTS path. 0 means not yet
     * chosen, and startVoiceTalk turns any other value into 3.
     */
    private int mRealPlayType = 0;
    private AppManager     mAppManager      = null;
    private Context        mContext         = null;

    public EZVoiceTalkManager(Context context) {
        mContext = context;
        mAppManager = AppManager.getInstance();
        // The helper is given a reference back to this manager.
        voiceTalk = new EZVoiceTalk(context, this);
    }

    /**
     * When the camera is null, mDeviceInfoEx keeps its previous value. When the device lookup
     * fails, mDeviceInfoEx is cleared and startVoiceTalk looks the device up again.
     * Passing realPlayType 0 makes startVoiceTalk work out the type itself.
     */
    public void setCameraInfo(CameraInfoEx cameraInfoEx, int realPlayType) {
        mCameraInfoEx = cameraInfoEx;
        if (mCameraInfoEx != null) {
            try {
                mDeviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(
                        mCameraInfoEx.getDeviceID());
            } catch (InnerException e) {
                mDeviceInfoEx = null;
                e.printStackTrace();
            }
        }
        // Set even when the camera is null, so a type left from an earlier camera is always
        // replaced.
        mRealPlayType = realPlayType;
    }

    /**
     * 获取设备信息
     * @return
     */
    public DeviceInfoEx getDeviceInfoEx() {
        return mDeviceInfoEx;
    }

    /**
     * 获取通道信息
     * @return
     */
    public CameraInfoEx getCameraInfoEx() {
        return mCameraInfoEx;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
        // Forwarded so the helper posts its messages to the same handler.
        voiceTalk.setHandler(mHandler);
    }

    public Handler getHandler() {
        return mHandler;
    }
    
    public void setStopStatus(boolean status) {
        stopStatus = status;
        // Both copies must agree, since this class and voiceTalk each check their own flag.
        voiceTalk.setStopStatus(status);
    }
    
    public boolean getStopStatus() {
        return stopStatus;
    }

    /**
     * 获取对讲状态
     * @return
     */
    public EZRealPlayerHelper.PlayStage getVoiceTalkStage() {
        return voiceTalkStage;
    }

    /**
     * 设置对讲状态
     * @param stage
     */
    public void setVoiceTalkStage(EZRealPlayerHelper.PlayStage stage) {
        voiceTalkStage = stage;
    }

    /**
     * 获取视频的PlayTimeInfo
     */
    public PlayTimeInfo getPlayTimeInfo() {
        return voiceTalk.getPlayTimeInfo();
    }

    /**
     * 通过设备支持码以及设备连接方式更新RealPlayType   
     * 
     */
    private void updateRealPlayType() {     
        // Needs both mCameraInfoEx and mDeviceInfoEx to be set, which startVoiceTalk ensures
        // first. A shared camera starts at 3; otherwise the device's own getRealPlayType value is
        // used, and the checks below may override it.
        mRealPlayType = (mCameraInfoEx.isSharedCamera() ? 3 : mDeviceInfoEx
                    .getRealPlayType());

        // 强制走rtsp流程
        if (mCameraInfoEx.getForceStreamType() == CameraInfoEx.FORCE_STREAM_TYPE_VTDU) {
            mRealPlayType = 3;
        } else if ((mCameraInfoEx.getForceStreamType() == 1005 || mCameraInfoEx
                .getForceStreamType() == 1004) && ConnectionDetector.getConnectionType(mContext) != 3) {
            mRealPlayType = 3;
        } else {
        	boolean inSubNet = (mDeviceInfoEx.getInLan() == 1);
        	// If stopped here, mRealPlayType keeps the value from the first assignment, and
        	// startVoiceTalk returns right after.
        	if (stopStatus) {
        	    return;
        	}
        	// Order of checks: getInLan 1 gives 1; otherwise getInUpnp 1 gives 4; otherwise the
        	// switch below decides.
        	if (inSubNet) {
                mRealPlayType = 1;
            } else {
                int upnp = mDeviceInfoEx.getInUpnp();
                if (upnp == 1) {
                    mRealPlayType = 4;
                } else {
                    int netType = mDeviceInfoEx.getNetType();
                    int appNetType = mAppManager.getNetType();
                    int enableP2P = 0;
                    LogUtil.debugLog(TAG, "netType(设备) = " + netType);
                    LogUtil.debugLog(TAG, "mNetType(网段) = " + appNetType);
                    // With enableP2P set to 0, case 0 runs and the type becomes 3.
                    switch (enableP2P) {
                        case 0:
                            mRealPlayType = 3;
                            break;
                        case 1:
                            if (netType == 4  && appNetType== 4 ) {
                                mRealPlayType = 3;
                            } else if (netType == 6
                                    && appNetType == 6) {
                                mRealPlayType = 3;
                            } else if (netType == 7
                                    && appNetType == 7) {
                                mRealPlayType = 3;
                            } else if (netType == 8
                                    && appNetType == 8 ) {
                                mRealPlayType = 3;
                            } else {
                                mRealPlayType = 2;
                            }
                            break;
                        default:
                            mRealPlayType = 3;
                            break;
                    }
                }
            }
        	
        }
    
    }
    
    /**
     * 开始对讲
     * @throws InnerException  内部异常
     * @throws CASClientSDKException CAS异常
     * @throws TTSClientSDKException TTS异常
     * @throws BaseException
     */
    public void startVoiceTalk() throws InnerException, CASClientSDKException,
            TTSClientSDKException, BaseException {
        
        LogUtil.i(TAG, "Enter startVoiceTalk, .this:" + this);
        // Reloads device info when the lookup in setCameraInfo failed; an InnerException here
        // propagates to the caller.
        if (mDeviceInfoEx == null && mCameraInfoEx != null) {
            mDeviceInfoEx = DeviceManager.getInstance().getDeviceInfoExById(
                    mCameraInfoEx.getDeviceID());
        }
        // A non-zero type passed to setCameraInfo skips detection.
        if (mRealPlayType == 0) {
            updateRealPlayType();   //防止在调用stopVoiceTalk之前已经调用了stopAllTalk
            // Detection may return early on a stop, so the flag is checked again before anything
            // starts.
            if (stopStatus) {
                return;
            }
        }
        // Marks timing on the helper's shared PlayTimeInfo before either path begins.
        voiceTalk.getPlayTimeInfo().setTypeTime();
        if (mRealPlayType == 1 || mRealPlayType == 4) {
            LogUtil.i(TAG, "startVoiceTalk, PSIA_INSIDE OR PSIA_OUTSIDE .this:" + this);
            startCasVoiceTalk();
        }else if (mRealPlayType == 2 || mRealPlayType == 3) {
            LogUtil.i(TAG, "startVoiceTalk, rtsp, 1 .this:" + this);
            startRtspVoiceTalk();
        }else {
            // Any other value is replaced with 3, so a later stopVoiceTalk stops the TTS path.
            LogUtil.i(TAG, "startVoiceTalk, rtsp, 2 .this:" + this);
            mRealPlayType = 3;
            startRtspVoiceTalk();
        }
    }

    /**
     * 函数名称    : stopVoiceTalk 
     * 功能描述  : 停止语音对讲
     */
    public void stopVoiceTalk() {
        LogUtil.i(TAG, "Enter stopVoiceTalk, .this:" + this);
        // Type 0 or any value outside 1 to 4 stops nothing here.
        if (mRealPlayType == 1 || mRealPlayType == 4) {
            voiceTalk.stopCasVoiceTalk();
        } else if (mRealPlayType == 2 || mRealPlayType == 3) {
            voiceTalk.stopTtsVoiceTalk();
        }
    }
    
    public void stopAllTalk() {
        LogUtil.i(TAG, "Enter stopAllTalk, .this:" + this);
        // Stops both paths without consulting mRealPlayType.
        voiceTalk.stopCasVoiceTalk();
        voiceTalk.stopTtsVoiceTalk();
    }
    
    /**
     * 是否向下面发送音量大小的回调
     * 
     * @param isReportVolume
     */
    public void setReportTalkVolume(boolean isReportVolume) {
        voiceTalk.setReportTalkVolume(isReportVolume);
    }

    /**
     * 函数名称  : setVoiceTalkStatus 
     * 功能描述: 设置对讲模式（开/关）
     * 
     * @param status
     *            对讲模式（true：开启对讲，false：关闭对讲）
     */
    public void setVoiceTalkStatus(boolean status) {
        voiceTalk.setVoiceTalkStatus(status);
    }

    /**
     * 函数名称        : startCasVoiceTalk 
     * 功能描述: 开启对讲
     *  
     */
    public void startCasVoiceTalk() throws InnerException, CASClientSDKException {
        // At most two attempts: retryTime becomes 1 and then 2, and the loop ends after the
        // second.
        int retryTime = 0;
        int mType = mDeviceInfoEx.getModelType();
        int channelNo = mCameraInfoEx.getChannelNo();
        // Model types 9 and 10 keep the camera's channel; any other device uses channel 0.
        if (mType != 10 && mType != 9) {
            channelNo = 0;
        }
        int streamType = mCameraInfoEx.getStreamType();
        // Example: camera stream type 0 maps to 1, and any other value, such as 1, maps to 2.
        if (0 == streamType) {
            streamType = 1;
        }else {
            streamType = 2;
        }
        while (retryTime < 2) {
            retryTime += 1;
            if (stopStatus) {
                return;
            }
            try {
                // The result is ignored; the call only has to succeed. A failure on attempt 1
                // retries, and a failure on attempt 2 throws with its error code and count 2.
                mDeviceInfoEx.getDevOperationCode();
            } catch (CASClientSDKException e) {
                if (retryTime >= 2) {
                    throw new CASClientSDKException("getDevOperationCode fail", e.getErrorCode(),
                            retryTime);
                } else {
                    continue;
                }
            }
            mStreamInfo = mDeviceInfoEx.getStreamInfo(channelNo,
                    streamType,(mRealPlayType == 4? true:false));
            if (stopStatus) {
                return;
            }
            try {
                LogUtil.infoLog(TAG, "startCasVoiceTalk" + " retryCount:" + retryTime);
                voiceTalk.startCasVoiceTalk(mCameraInfoEx, mDeviceInfoEx, mStreamInfo,
                        mRealPlayType);
                // Returns on the first successful start, so no further attempt is made.
                return;
            } catch (CASClientSDKException e) {
                int errCode = e.getErrorCode();
                // Code 380077 is thrown at once with no retry, while any other code retries once.
                // Example: the first attempt fails with another code, retryTime is 1 and the loop
                // runs again; a second failure throws with count 2.
                if (retryTime >= 2 || errCode == 380077) {
                    throw new CASClientSDKException("startVoiceCom fail", e.getErrorCode(),
                            retryTime);
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * 函数名称    : startRtspVoiceTalk 
     * 功能描述: 开启对讲
     *  
     */
    public void startRtspVoiceTalk() throws InnerException, TTSClientSDKException, BaseException {
        int retryTime = 0;

        // The access token is read once per call and reused by both attempts.
        mSessionID = LocalInfo.getInstance().getAccessToken();
        LogUtil.i(TAG, " Enter startRtspVoiceTalk  .this:" + this);
        while (retryTime < 2) {
            retryTime += 1;
            if (stopStatus) {
                return;
            }
            String vtduToken = "";
            try {
                // The token is fetched on every attempt, so after the cache is cleared below, the
                // retry gets a fresh one.
                vtduToken = mDeviceInfoEx.getVtduToken(mCameraInfoEx.getChannelNo());
            } catch (BaseException e) {
                if (retryTime >= 2) {
                    throw new BaseException("getVtduToken fail", e.getErrorCode(), retryTime);
                } else {
                    continue;
                }
            }
            // Same rule as the CAS path: the channel is kept only for model types 9 and 10.
            int mispCode = mAppManager.getPlayISPType(AppManager.ISP_TYPE_DIANXIN);
            int channelNo = mCameraInfoEx.getChannelNo();
            int type = mDeviceInfoEx.getModelType();
            if (type == 10 || type == 9) {
            } else {
                channelNo = 0;
            }

            StringBuffer s = new StringBuffer();
            s.append("tts://").append(mDeviceInfoEx.getTtsIp()).append(":").append(mDeviceInfoEx.getTtsPort())
                    .append("/talk://").append(mDeviceInfoEx.getDeviceID())
                    .append(":").append(channelNo).append(":")
                    // 流类型
                    .append(1)
                    .append(":").append(mDeviceInfoEx.getCasIp()).append(":")
                    .append(mDeviceInfoEx.getCasPort())
                    // cas、stun、ttu的查找用accessToken
                    .append("?").append(mSessionID)
                    // vtdu的查找用Token
                    .append(":").append(vtduToken)
                    .append(":").append(mispCode)
                    .append(":").append(2);
            
            // 日志中不输出accessToken和Token
            String loggableUri = s.substring(0, s.indexOf("?"));
            // The cut keeps everything up to and including the CAS port.
            LogUtil.debugLog(TAG, "ttsUri=" + loggableUri);
            LogUtil.i(TAG, " startRtspVoiceTalk ttsUri=" + loggableUri + " .this:" + this);
            // Stop is checked again after the URI is built, just before the start call.
            if (stopStatus) {
                return;
            }

            try {
                LogUtil.infoLog(TAG, "startTtsVoiceTalk" + " retryCount:" + retryTime);
                LogUtil.i(TAG, " startRtspVoiceTalk startTtsVoiceTalk retryCount:" + retryTime + " .this:" + this);
                voiceTalk.startTtsVoiceTalk(mCameraInfoEx, mDeviceInfoEx, s.toString(),
                        mRealPlayType);
                return;
            } catch (TTSClientSDKException e) {
                int errCode = e.getErrorCode();
                // 361008 clears the cached VTDU tokens, then retries on attempt 1 or throws on
                // attempt 2.
                if (errCode == 361008) {
                    EzvizAPI.getInstance().clearVtduTokens();
                    if (retryTime >= 2) {
                        throw new TTSClientSDKException("startVoiceCom fail", e.getErrorCode(),
                                retryTime);
                    } else {
                        continue;
                    }
                } else if (errCode == 360003
                        || errCode == 360005
                        || errCode == 360001
                        || errCode == 360002
                        || errCode == 361001
                        || errCode == 361002) {
                    // These six codes wait one second before the retry decision below; an
                    // interrupt only prints the trace and goes on.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                // These five codes throw at once, and other codes throw only on attempt 2.
                // Example: 360001 on attempt 1 sleeps one second and retries; 361010 on attempt 1
                // throws with count 1.
                if (retryTime >= 2 || errCode == 361010
                        || errCode == 361012
                        || errCode == 360013
                        || errCode == 361013
                        || errCode == 360007) {
                    throw new TTSClientSDKException("startVoiceCom fail", e.getErrorCode(),
                            retryTime);
                } else {
                    continue;
                }
            }
        }

    }
    
}
