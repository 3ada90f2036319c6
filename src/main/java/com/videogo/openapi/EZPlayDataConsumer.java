/*
 * Receives a live stream from two sources, the CAS client callbacks and the stream-client
 * callbacks, and feeds it into the player SDK inherited from EZDataConsumer, optionally copying it
 * to a recording through StreamConvert. A header packet closes and reopens the player port and is
 * kept in mHikHeader, so later body packets can reopen a closed port and a recording can be
 * started mid-stream. Every packet from a source resets that source's watchdog counter; a
 * one-second timer increments it and reports error message 103 once it passes
 * MAX_CAS_RECONN_COUNT. The first displayed frame sends message 102 with the frame size and clears
 * the retry count. mIsStopped is checked by the data callbacks and both timer tasks so that late
 * callbacks and ticks do nothing after a stop.
 */
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.streamconvert.StreamConvert;
import com.hik.streamconvert.StreamConvertCB;
import com.videogo.ad.AdThread;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * Hik media player, play/record
 *
 */
public class EZPlayDataConsumer extends EZDataConsumer {

    private static final String TAG = "EZPlayDataConsumer";

    /**
     * Both watchdogs tick every 1000 ms and fail on the 16th tick without data, so the error fires
     * roughly 15 to 16 seconds after the last packet.
     */
    private static final int	MAX_CAS_RECONN_COUNT = 15;//reconnect count, 1S/count
    private CASClient mCASClient = null;//cas client
    /**
     * -1 means no CAS session; closeCasConn skips the teardown for this value.
     */
    private int				 	mSessionHandle = -1;
    private AdThread		 	adThread = null;//ad show thread
    private int				 	mRetryCount = 0;
    private DeviceInfoEx 		mDeviceInfoEx = null;
    private int   				mChannelNo = -1;
    private int   				mStreamType = -1;
    private StreamConvert 		mStreamConvert = null;//stream saver
    /**
     * -1 means no StreamConvert handle; startSave creates one when it sees -1 and otherwise just
     * feeds data to the existing handle.
     */
    private int				 	mTransHandle = -1;
    /**
     * Last stream header received from either source, reused by processStreamData to reopen the
     * player and by saveRecord to create the converter.
     */
    private byte[]			 	mHikHeader = null;//Hikvision standard header
    private int 			 	mHeaderLen = 0;
    private String			 	mSessionID = null;
    private ST_STREAM_INFO   	mStreamInfo = null;
    private Timer 				mCASReconnTimer = null;//CAS reconnect timer
    private TimerTask 			mCASReconnTimerTask = null;//CAS reconnect timer task
    /**
     * Ticks since the last CAS packet; onDataCallBack resets it to 0 and the timer task increments
     * it.
     */
    private int 				mCASReconn = 0;//CAS reconnect timer count
    private Timer streamReconnTimer = null;//stream reconnect timer
    private TimerTask 			streamReconnTimerTask = null;//stream reconnect timer task
    private int 				streamReconnCount = 0;//stream reconnect timer count
    private String              mHardwareCode = null;
    /**
     * Checked by both data callbacks, processStreamData and both timer tasks, which return early
     * once it is true.
     */
    private boolean 			mIsStopped = false;
    private Bitmap 				mAdBitmap = null;
    private StreamConvertCB.OutputDataCB 		mOutputDataCB = null;
    /**
     * Same logic as the onDisplay override further down, kept as a callback object that can be
     * handed to the player.
     */
    private PlayerCallBack.PlayerDisplayCB mPlayerDisplayCB = new PlayerCallBack.PlayerDisplayCB() {
        @Override
        public void onDisplay(int nPort, byte[] pBuf, int numBytes, int width,
                              int height, int stamp, int type, int reserved) {
            // mDisplay guards the block so only the first frame after it is cleared records timing
            // and sends the size message.
            if (!mDisplay) {
                mPlayTimeInfo.setDecodeTime();
                mPlayTimeInfo.setTotalTime();
                mCommunicator.setRealPlayType(mRealPlayType);

                sendMessage(102, width, height);
                mDisplay = true;
                mRetryCount = 0;
            }
        }
    };

    /**
     * The StreamConvert singleton, access token and hardware code are fetched once here; a null
     * mPlaySDK is only logged, and processStreamData later returns early for it.
     */
    public EZPlayDataConsumer(){
        super();
        if(mPlaySDK == null){
            LogUtil.errorLog(TAG, "initialize() Player handle is null!");
        }
        mStreamConvert = StreamConvert.getInstance();
        mSessionID = LocalInfo.getInstance().getAccessToken();
        mHardwareCode = LocalInfo.getInstance().getHardwareCode();
    }

    /**
     * Get real play type;
     */
    public int getRealPlayType() {
        return mRealPlayType;
    }

    /**
     * set stop status;
     */
    public void setStopStatus(boolean stopStatus) {
        this.mIsStopped = stopStatus;
    }

    /**
     * get stop status;
     * */
    public boolean getStopStatus() {
        return mIsStopped;
    }

    /**
     * datatype 1 is a header and 2 is body data; any other type skips the player but is still
     * passed to saveRecord.
     */
    @Override
    public void onDataCallBack(int sessionhandle, int useId, int datatype, byte[] data, int len) {
        if(mIsStopped){
            return;
        }
        // Any packet, header or body, proves the CAS link is alive, so the watchdog count restarts
        // from zero.
        mCASReconn = 0;

        if(1 == datatype){
            // data header
            LogUtil.debugLog(TAG, "CAS data head");
            // Stored before processing so that a failed open can be retried from processStreamData
            // with the same header.
            mHikHeader = data;
            mHeaderLen = len;
            boolean ret = processStreamHeader(data,len);
            if(!ret){
                LogUtil.errorLog(TAG, "fRealDataCallBack error:-1");
            }else{
                LogUtil.debugLog(TAG, "MediaPlayer Header success!");
            }
        }else if(2 == datatype){
            // data body
            LogUtil.infoLog(TAG, "onDataCallBack iDataSize333: " + len);
            processStreamData(data, len);
        }
        // save file
        saveRecord(data, len);

        // The watchdog starts with the first packet; after it fires it is stopped and nulled, so
        // the next packet starts a fresh one.
        if(mCASReconnTimer == null){
            startCASReconnTimer();
        }
    }

    @Override
    public void onMessageCallBack(int sessionhandle, int opt, int userdata, int param1, int param2, int param3) {
        LogUtil.infoLog(TAG,"onMessageCallBack:" + sessionhandle + ", " + opt + ", "
                + param1 + ", " + param2 + ", " + param3);

        // Only option 0x1e with these three parameters is reported; the code is 381000 plus
        // param1, e.g. 0x65 (101) gives 381101.
        if(opt == 0x1e &&
                (param1 == 0x65 || param1 == 0x67 || param1 == 0x66)){
            notifyCASError(381000 + param1);
        }
    }

    /**
     * The watchdog is stopped first so it cannot send a second error; message 103 carries the
     * error code and the current retry count.
     */
    private void notifyCASError(int errorCode) {
        stopCASReconnTimer();
        sendMessage(103, errorCode, this.mRetryCount);
    }

    /**
     * Any running timer is stopped first so only one watchdog ticks; schedule with delay 0 runs
     * the first tick at once.
     */
    private void startCASReconnTimer() {
        stopCASReconnTimer();

        mCASReconnTimer = new Timer();
        mCASReconnTimerTask = new TimerTask(){
            @Override
            public void run() {
                LogUtil.infoLog(TAG, "startCASReconnTimer mCASReconn:"+mCASReconn);
                if(mIsStopped){
                    this.cancel();
                    stopCASReconnTimer();
                    return;
                }

                mCASReconn++;
                // Cancelling the task and then notifyCASError, which stops and nulls the timer,
                // ends the watchdog after exactly one error report.
                if(mCASReconn > MAX_CAS_RECONN_COUNT){
                    this.cancel();
                    notifyCASError(389995);
                }
            }
        };

        if(mCASReconnTimer != null){
            if(mCASReconnTimerTask != null){
                mCASReconnTimer.schedule(mCASReconnTimerTask, 0L, 1000L);
            }
        }
    }

    private void stopCASReconnTimer() {
        LogUtil.debugLog(TAG, "stopCASReconnTimer");

        if(mCASReconnTimer != null){
            mCASReconnTimer.cancel();
            mCASReconnTimer = null;
        }

        if(mCASReconnTimerTask != null){
            mCASReconnTimerTask.cancel();
            mCASReconnTimerTask = null;
        }

        // Resetting here means a restarted watchdog always counts from zero.
        mCASReconn = 0;
    }

    private boolean processStreamHeader(byte[] pBuffer, int iSize) {
        LogUtil.debugLog(TAG, "processStreamHeader");

        mPlayTimeInfo.setHeaderTime();
        // The old port is closed before reopening, so every header restarts the player with the
        // new stream parameters.
        closePlayer();
        boolean bHeadRet = openPlayer(pBuffer, iSize);
        if (!bHeadRet) {
            LogUtil.errorLog(TAG, "open play fail");
            return false;
        }
        return true;
    }

    private void processStreamData(byte[] pBuffer, int iSize) {
        mPlayTimeInfo.setBodyTime();

        // Empty packets are dropped before any player work.
        if(pBuffer == null || iSize == 0){
            LogUtil.errorLog(TAG, "processStreamData() Stream data error");
            return;
        }

        if(mIsStopped){
            return;
        }

        int iError = 0;
        // A port of -1 means the player is closed or a previous open failed, so the stored header
        // is used to try again before feeding data.
        if(mPlayPort == -1){
            processStreamHeader(mHikHeader, mHeaderLen);
        }

        if (mPlayPort == -1) {
            LogUtil.errorLog(TAG, "processStreamData error mPlayPort: "+mPlayPort);
            return;
        } else if (mPlaySDK == null) {
            LogUtil.errorLog(TAG, "processStreamData error mPlaySDK == null");
            return;
        }

        // On failure the error is logged as 320000 plus the SDK code and the thread pauses 10 ms;
        // the buffer is not resubmitted, so that packet is lost.
        boolean bInput = mPlaySDK.inputData(mPlayPort, pBuffer, iSize);
        if (!bInput) {
            iError = mPlaySDK.getLastError(mPlayPort);
            LogUtil.debugLog(TAG, "processStreamData inputData error:" + (320000 + iError));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The watchdog is stopped before teardown so no timeout error is raised while the connection
     * is being closed.
     */
    public void newDeviceStopPlay(){
        stopCASReconnTimer();
        closeSound();
        closePlayer();
        closeCasConn(mSessionHandle);
        // Clearing the handle makes a repeated call skip closeCasConn.
        mSessionHandle = -1;
        setStatus(2);
        mIsSoundOpen = true;
    }

    /**
     * Both stop and destroySession are attempted even if stop fails; each failure is logged as
     * 380000 plus the client error code.
     */
    private void closeCasConn(int lSessionHandle) {
        if (null != mCASClient && lSessionHandle != -1) {
            LogUtil.infoLog(TAG, "CASClient is stopping...");

            int iError = 0;
            if (!mCASClient.stop(lSessionHandle)) {
                iError = mCASClient.getLastError();
                LogUtil.errorLog(TAG, "mCASClient stop fail:" + (380000 + iError));
            }
            if (!mCASClient.destroySession(lSessionHandle)) {
                iError = mCASClient.getLastError();
                LogUtil.errorLog(TAG, "mCASClient destroySession fail:" + (380000 + iError));
            }
            LogUtil.debugLog(TAG, "mCASClient stop OK");
        }
    }

    /**
     * Stops only the stream-client watchdog and the player; no CAS session is closed here.
     */
    public synchronized void stopPlayByStreamClient() {
        stopStreamReconnTimer();
        closeSound();
        closePlayer();
        setStatus(2);
        mIsSoundOpen = true;
    }

    /**
     * Only arms recording: the converter is created lazily by saveRecord on the next packet, and a
     * second call while recording returns false without changing the target.
     */
    @Override
    public boolean startRecord(String fileName, StreamConvertCB.OutputDataCB outputDataCB){
        boolean bRet = true;

        if (mIsRecord == 1){
            bRet = false;
        }else{
            mOutputDataCB = outputDataCB;
            mIsRecord = 1;
            mRecordFilePath = fileName;
        }

        return bRet;
    }

    @Override
    public boolean  stopRecord(){
        // Returns true only when recording was active; stopSave releases the converter, which
        // blocks for about 500 ms.
        boolean bRet = false;

        if(mIsRecord != 0){
            mIsRecord = 0;
            stopSave();
            mRecordFilePath = null;
            mOutputDataCB = null;
            bRet = true;
        }

        return bRet;
    }

    @Override
    public void setPlaySurface(SurfaceHolder surfaceHolder) {
        super.setPlaySurface(surfaceHolder);

        // if surfaceHolder is null, play is being closed,
        // so stop the ad thread
        if (surfaceHolder == null && adThread != null) {
            adThread.requestExitAndWait();
            adThread = null;
        }
    }

    /**
     * With no handle, creates the converter from a header; otherwise treats the buffer as data and
     * forwards it through inputData.
     */
    public boolean startSave(byte[] pHeadBuf, int iLen) {
        boolean bSave = false;

        if(-1 == mTransHandle){
            mTransHandle = mStreamConvert.Create(pHeadBuf, iLen, 5);
            if(-1 == mTransHandle){
                LogUtil.debugLog(TAG, "StreamConvert Create failed!");
            }else{
                if(mCommunicator != null){
                    if (mCommunicator.getIsEncrypt() == 1 && mCommunicator.getPassword() != null) {
                        byte[] password = mCommunicator.getPassword().getBytes();
                        // The key length is given in bits, e.g. an 8-character ASCII password
                        // gives 8 bytes and 64 bits; on failure the new handle is released and
                        // recording does not start.
                        if (!mStreamConvert.SetEncryptKey(mTransHandle, mCommunicator.getIsEncrypt(), password, password.length * 8)) {
                            if (!mStreamConvert.Release(mTransHandle)) {
                                LogUtil.debugLog(TAG, "StreamConvert Release fail");
                            }
                            mTransHandle = -1;
                            return bSave;
                        }
                    }
                }

                boolean bStart = false;
                // An output callback takes precedence over the file path; with no callback and an
                // empty or null path, bStart stays false and the handle is released.
                if (mOutputDataCB != null) {
                    int iRet = mStreamConvert.RegisterOutputDataCB(mTransHandle, mOutputDataCB, null);
                    LogUtil.debugLog(TAG,"registerDataCb return + " + iRet);
                    bStart = mStreamConvert.Start(mTransHandle, null, null);
                } else {
                    if(mRecordFilePath != null && mRecordFilePath.length() > 0){
                        bStart = mStreamConvert.Start(mTransHandle, null, mRecordFilePath);
                    }
                }

                if(!bStart){
                    if(!mStreamConvert.Release(mTransHandle)){
                        LogUtil.debugLog(TAG, "StreamConvert Release fail");
                    }
                    mTransHandle = -1;
                    LogUtil.debugLog(TAG,"StreamConvert start failed");
                }else{
                    LogUtil.debugLog(TAG,"start record");
                    bSave = true;
                }
            }
        }else{
            bSave = inputData(pHeadBuf, iLen);
        }
        return bSave;
    }

    /**
     * Returns true when no handle exists, so callers treat that case as success without anything
     * being written.
     */
    public boolean inputData(byte[] pBuffer, int iSize) {
        boolean bInput = false;

        if(mTransHandle >= 0 && !mStreamConvert.InputData(mTransHandle, 0, pBuffer, iSize)){
            int nErrorNo = mStreamConvert.getLastError();
            LogUtil.errorLog(TAG, "input date error. error code is " + Integer.toHexString(nErrorNo)
                    + "stream handle is " + mTransHandle);

            // On failure the whole buffer is logged as two-digit hex, e.g. byte 0x0A becomes "0a".
            StringBuilder strBuild = new StringBuilder("");
            for (int k = 0; k < iSize; k++) {
                int nData = pBuffer[k] & 0xff;
                String strHexString = Integer.toHexString(nData);
                if (strHexString.length() < 2) {
                    strBuild.append('0');
                }
                strBuild.append(strHexString);
            }
            LogUtil.debugLog(TAG, strBuild.toString());
        }else{
            bInput = true;
        }

        return bInput;
    }

    private void saveRecord(byte[] data, int len) {
        if (this.mIsRecord == 1) {
            // Creation uses the stored header rather than the current packet; on failure message
            // 108 is sent and mIsRecord stays 1, so the next packet tries again.
            if (-1 == mTransHandle) {
                if (!startSave(mHikHeader, mHeaderLen)) {
                    sendMessage(108, 0, 0);
                }
            }else{
                if(!startSave(data,len)){
                    sendMessage(108, 0, 0);
                }
            }
        }
    }

    /**
     * Stop is followed by a 500 ms pause before Release; the handle is reset to -1 regardless of
     * failures, and the result is always true.
     */
    private boolean stopSave(){
        if(this.mTransHandle >= 0){
            if(!mStreamConvert.Stop(mTransHandle)){
                LogUtil.debugLog(TAG, "StreamConvert Stop fail");
            }
            try
            {
                Thread.sleep(500);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            if(!mStreamConvert.Release(this.mTransHandle)){
                LogUtil.debugLog(TAG,"StreamConvert Release fail");
            }
            this.mTransHandle = -1;
        }

        return true;
    }

    /**
     * The ad image is loaded synchronously on the calling thread; a newly fetched URL is
     * remembered only when its image loads.
     */
    public void setCameraInfo(CameraInfoEx cameraInfo) {
        // if ad picture update, then refresh
        if (mCommunicator != null
                && !TextUtils.isEmpty(mCommunicator.getAdUrl())
                && !mCommunicator.getAdUrl().equalsIgnoreCase(
                mCommunicator.localInfo_getAdUrl())) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .considerExifParams(true) // EXIF rotate
                    .build();
            mAdBitmap = ImageLoader.getInstance().loadImageSync(mCommunicator.getAdUrl(), options);
            LogUtil.infoLog(TAG, "loadImageSync1:"+mCommunicator.getAdUrl());
        }

        // Falls back to the stored URL; if that also fails, the stored URL is cleared and one more
        // load is attempted.
        if (mAdBitmap == null) {
            mAdBitmap = ImageLoader.getInstance().loadImageSync(mCommunicator.localInfo_getAdUrl());
            LogUtil.infoLog(TAG, "loadImageSync2:"+mCommunicator.localInfo_getAdUrl());

            if (mAdBitmap == null) {
                mCommunicator.localInfo_setAdUrl("");
                mAdBitmap = ImageLoader.getInstance().loadImageSync(mCommunicator.localInfo_getAdUrl());
                LogUtil.infoLog(TAG, "loadImageSync3:"+mCommunicator.localInfo_getAdUrl());
            }
        } else {
            mCommunicator.localInfo_setAdUrl(mCommunicator.getAdUrl());
        }
    }

    /**
     * Stream client signal result callback
     */
    @Override
    public void onFnGetSignalProccessResult(long clientHandle, int nRequestID,
                                            int errorCode) {
        LogUtil.debugLog(TAG, "onFnGetSignalProccessResult clientHandle:" + clientHandle
                + ", streamSsnId:" + nRequestID + ", result:" + errorCode);
        if (errorCode != 0) {
            LogUtil.debugLog(TAG, "StreamClient onFnGetSignalProccessResult..." + mRetryCount);
            int errorCodeHK = 240000 + errorCode;
            if (errorCodeHK == 245404 ||
                    errorCodeHK == 245544 ||
                    errorCodeHK == 245410 ||
                    errorCodeHK == 245405
            ) {
                sendMessage(103, 150000 + errorCodeHK, mRetryCount);
            }
        }
    }

    /**
     * Stream client data callback
     */
    @Override
    public void onFnPopRecvData(long clientHandle, int nRequestID,
                                int iDataType, byte[] pBuffer, int iSize) {
        LogUtil.verboseLog(TAG, "onFnPopRecvData clientHandle:" + clientHandle
                + ",dataType:" + iDataType + ",len:" + iSize);

        if(mIsStopped){
            return;
        }
        // Each packet from the stream client resets its watchdog count.
        streamReconnCount = 0;

        switch (iDataType) {
            case 1:{
                // data header
                LogUtil.debugLog(TAG, "Stream data head len:"+iSize);
                mHikHeader = pBuffer;
                mHeaderLen = iSize;
                boolean ret = processStreamHeader(pBuffer,iSize);
                if(!ret){
                    LogUtil.errorLog(TAG, "MediaPlayer Header fail!");
                }else{
                    LogUtil.debugLog(TAG, "MediaPlayer Header success!");
                }
                break;
            }
            default:
                processStreamData(pBuffer, iSize);
                break;
        }

        // save file
        saveRecord(pBuffer, iSize);

        // Started with the first packet and restarted after it has fired and been nulled.
        if (streamReconnTimer == null) {
            startStreamReconnTimer();
        }

    }

    /**
     * Same watchdog scheme as the CAS timer, with its own state; timeout reports error 399997.
     */
    private void startStreamReconnTimer() {
        stopStreamReconnTimer();

        streamReconnTimer = new Timer();
        streamReconnTimerTask = new TimerTask(){
            @Override
            public void run() {
                LogUtil.v(TAG, ":"+streamReconnCount);
                if(mIsStopped){
                    this.cancel();
                    stopStreamReconnTimer();
                    return;
                }

                streamReconnCount++;
                if(streamReconnCount > MAX_CAS_RECONN_COUNT){
                    this.cancel();
                    notifyStreamError(399997);
                }
            }
        };

        if(streamReconnTimer != null){
            if(streamReconnTimerTask != null){
                streamReconnTimer.schedule(streamReconnTimerTask, 0L, 1000L);
            }
        }
    }

    private void stopStreamReconnTimer() {
        LogUtil.debugLog(TAG, "stopStreamReconnTimer");

        if(streamReconnTimer != null){
            streamReconnTimer.cancel();
            streamReconnTimer = null;
        }

        if(streamReconnTimerTask != null){
            streamReconnTimerTask.cancel();
            streamReconnTimerTask = null;
        }

        streamReconnCount = 0;
    }

    /**
     * Stopping the timer before sending prevents repeated 103 messages for the same timeout.
     */
    private void notifyStreamError(int errorCode) {
        stopStreamReconnTimer();
        sendMessage(103, errorCode, this.mRetryCount);
    }

    @Override
    public void onDisplay(int nPort, byte[] pBuf, int numBytes, int width,
                          int height, int stamp, int type, int reserved) {
        // Only the first frame after mDisplay is cleared reports; mCommunicator must be set before
        // frames arrive, as it is dereferenced without a check.
        if (!mDisplay) {
            // record decode time
            mPlayTimeInfo.setDecodeTime();
            // record total time
            mPlayTimeInfo.setTotalTime();
            // set real play type
            mCommunicator.setRealPlayType(mRealPlayType);

            sendMessage(102, width, height);
            mDisplay = true;
            mRetryCount = 0;
        }
    }

}
