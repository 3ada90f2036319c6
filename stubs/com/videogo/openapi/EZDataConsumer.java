/*
 * Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (EZDataConsumer): the SDK's base of a stream consumer, feeding the
 * PlayM4 native decoder (not here). It keeps the play state and reports to the host's Handler;
 * the player never opens, so nothing is shown.
 */
package com.videogo.openapi;

import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.hik.CASClient.CASClientCallback;
import com.hik.streamclient.StreamClientCallback;
import com.hik.streamconvert.StreamConvertCB;
import com.videogo.common.PlayTimeInfo;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

public abstract class EZDataConsumer implements CASClientCallback, StreamClientCallback, PlayerCallBack.PlayerDisplayCB {
    /** Play settings the SDK layer shares with the consumer. */
    public static class Communicator {
        private int isEncrypt;
        private String password;
        private String adUrl;
        private String localAdUrl = "";
        private int realPlayType;

        public int getIsEncrypt() { return isEncrypt; }
        public String getPassword() { return password; }
        public String getAdUrl() { return adUrl; }
        public String localInfo_getAdUrl() { return localAdUrl; }
        public void localInfo_setAdUrl(String url) { localAdUrl = url; }
        public void setRealPlayType(int type) { realPlayType = type; }
    }

    protected Player mPlaySDK = Player.getInstance();
    protected int mPlayPort = -1;
    protected Communicator mCommunicator = new Communicator();
    protected PlayTimeInfo mPlayTimeInfo = new PlayTimeInfo();
    protected int mRealPlayType = 0;
    protected boolean mDisplay = false;
    protected boolean mIsSoundOpen = true;
    protected int mIsRecord = 0;
    protected String mRecordFilePath;
    protected SurfaceHolder mSurfaceHolder;
    private Handler handler;
    private int status = 2;

    public void setHandler(Handler handler) { this.handler = handler; }

    protected void sendMessage(int what, int arg1, int arg2) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, arg1, arg2);
            handler.sendMessage(msg);
        }
    }

    public void setStatus(int status) { this.status = status; }
    public int getStatus() { return status; }

    public void setPlaySurface(SurfaceHolder surfaceHolder) { mSurfaceHolder = surfaceHolder; }

    protected boolean openPlayer(byte[] header, int length) {
        mPlayPort = mPlaySDK.getPort();
        mDisplay = false;
        return mPlayPort != -1;
    }

    protected void closePlayer() {
        mPlayPort = -1;
        mDisplay = false;
    }

    protected void closeSound() {
        mIsSoundOpen = false;
    }

    public abstract boolean startRecord(String fileName, StreamConvertCB.OutputDataCB outputDataCB);

    public abstract boolean stopRecord();
}
