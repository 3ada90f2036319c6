/*
 * Drives live video from one device through either of two native clients: a CAS session or a
 * stream client. Callers set the handler, data consumer, camera info and play type, then call
 * realPlayByCas or realPlayByStreamClient. These retry a fixed number of times, poll stopStatus
 * between steps so another thread can abort a start in progress, and record status 3 once a stream
 * runs. The stop methods release the native handles and record status 2. Native errors are shifted
 * into numeric ranges by adding an offset, and some codes clear cached credentials before the next
 * attempt.
 */
package com.videogo.realplay;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.streamclient.CLN_REALSTREAM_INFO_S;
import com.hik.streamclient.StreamClient;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.PlayTimeInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.PlaySDKException;
import com.videogo.main.AppManager;
import com.videogo.main.EZLimitStreamController;
import com.videogo.openapi.EZDataConsumer;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class EZRealPlayer extends MediaPlayer {
	// 流限制相关操作
	private EZLimitStreamController.LimitStreamOps limitStreamOps;
	/**
	 * May be null; the limit-stream controller below exists only when a configuration was passed
	 * to the constructor.
	 */
	private EZPlayerConfiguration playerConfiguration;
	private EZLimitStreamController limitStreamController;

	//CAS Client相关参数
	private static final String TAG = "EZRealPlayer";

	private CASClient  mCASClient         = null;
	/**
	 * -1 means no CAS session is open; closeCasConn skips the native calls for -1, so teardown can
	 * run repeatedly.
	 */
	private int        mSessionHandle     = -1;
	private int        mStatus            = 0;

	//Stream Client相关参数
	private StreamClient       streamClient      = null;
	/**
	 * 0 means no stream-client handle and -1 means no running stream; releaseStreamClient uses
	 * both sentinels to decide what to tear down.
	 */
	private long               streamClientHandle = 0;
	private int                streamSessionId   = -1;
	private EZDataConsumer		dataConsumer;

	private DeviceInfoEx       mDeviceInfoEx     = null;
	private String             mSessionID        = null;
	private ST_STREAM_INFO     mStreamInfo       = null;
	private String             mHardwareCode     = null;

	private Handler            mHandler          = null;
	/**
	 * Polled between blocking steps of both start methods; once true, a start in progress returns
	 * quietly without throwing.
	 */
	private boolean            stopStatus        = false;
	/**
	 * 2 selects stream method 2 in CAS start (else 1), and 4 sets the last flag passed to
	 * getStreamInfo.
	 */
	private int        mRealPlayType      = 0;
	private AppManager         mAppManager       = null;
	private CameraInfoEx		mCameraInfoEx = null;
	private PlayTimeInfo		mPlayTimeInfo = null;
	private Context		mContext = null;

	/**
	 * A missing CAS or stream client is only logged here; the matching start method throws later
	 * when it finds the null.
	 */
	public EZRealPlayer(Context context, EZPlayerConfiguration configuration, EZLimitStreamController.LimitStreamOps ops) {
		mContext = context;
		mAppManager = AppManager.getInstance();
		mCASClient  = mAppManager.getCASClientSDKInstance();
		if(null == mCASClient)
		{
			LogUtil.errorLog(TAG, "initialize() CASClient handle is null!");
		}
		streamClient = mAppManager.getStreamClientSDKInstance();
		if (null == streamClient) {
			LogUtil.errorLog(TAG, "initialize() StreamClient handle is null!");
		}
		mSessionID = LocalInfo.getInstance().getAccessToken();
		mHardwareCode = LocalInfo.getInstance().getHardwareCode();

		mPlayTimeInfo = new PlayTimeInfo();
		limitStreamOps = ops;
		playerConfiguration = configuration;

		if (playerConfiguration != null) {
			limitStreamController = new EZLimitStreamController(context, ops);
			// The limit time from the configuration is multiplied by 1000, so 30 becomes 30000.
			limitStreamController.setLimitDialogTime(8 * 1000)
					.setLimitTime(playerConfiguration.getStreamLimitTime() * 1000)
					.setLimitSwitch(playerConfiguration.getStreamLimitSwitch());
		}
	}

	/**
	 * Only replaces the stored configuration; the limit controller is built in the constructor
	 * alone, so this neither creates nor reconfigures one.
	 */
	public void setPlayerConfiguration(EZPlayerConfiguration playerConfiguration) {
		this.playerConfiguration = playerConfiguration;
	}
	
	public void setDataConsumer(EZDataConsumer dataConsumer){
		this.dataConsumer = dataConsumer;
	}
	public PlayTimeInfo getPlayTimeInfo() {
		return mPlayTimeInfo;
	}
	public int getRealPlayType()
	{
		return mRealPlayType;
	}
	
	public void setRealPlayType(int playType)
	{
		mRealPlayType = playType;
		// Changing the play type also marks a type time in the play time info.
		mPlayTimeInfo.setTypeTime();
	}
	
	public void setStopStatus(boolean status)
	{
		stopStatus = status;
	}
	public boolean getStopStatus()
	{
		return stopStatus;
	}
	/**
	 * Fetches the operation code and encryption key from the CAS server when either is missing,
	 * trying up to three times and keeping the first non-empty reply. Returns without throwing if
	 * both are already present or a stop is requested. Otherwise throws when they are still
	 * missing, with the last native error plus 380000.
	 */
	private void getDevOperationCode() throws CASClientSDKException
	{
		LogUtil.debugLog(TAG,"getDevOperationCode");
		ST_DEV_INFO mDevInfo      = null;
		int         errorCode     = 0;
		List<ST_DEV_INFO> devInfoList = new ArrayList<ST_DEV_INFO>();
		ST_SERVER_INFO mSerVerInfo = new ST_SERVER_INFO();
		mSerVerInfo.szServerIP     = mDeviceInfoEx.getCasIp();
		mSerVerInfo.nServerPort    = mDeviceInfoEx.getCasPort();
		if(mDeviceInfoEx.getOperationCode() == null || mDeviceInfoEx.getEncryptKey() == null)
		{
			for(int i = 0; i < 3; i++)
			{
				if(stopStatus)
				{
					return;
				}
				// Asks for a single device, so the reply list holds at most the entry for this
				// device's ID.
				boolean result = mCASClient.getDevOperationCodeEx(mSerVerInfo, mSessionID,mHardwareCode ,new String[]{ mDeviceInfoEx.getDeviceID(), }, 1, devInfoList);
				errorCode	  = 380000 + mCASClient.getLastError();
				if(result && devInfoList.size() > 0)
				{
					mDevInfo   = devInfoList.get(0);
					mDeviceInfoEx.setOperationCode(mDevInfo.szOperationCode);
					mDeviceInfoEx.setEncryptKey(mDevInfo.szKey);
					mDeviceInfoEx.setEncryptType(mDevInfo.enEncryptType);
					break;
				}
			}
		}
		else 
		{
			return;
		}
		if(mDeviceInfoEx.getOperationCode() == null || mDeviceInfoEx.getEncryptKey() == null)
		{
			throw new CASClientSDKException("devInfoList size 0", errorCode);
		}
	}

	/**
	 * Creates a fresh CAS session on every call, then makes up to two start attempts, fetching
	 * credentials before each one. Status becomes 3 only after a successful start.
	 */
	public void realPlayByCas(int chanNo,int StreamNo, DeviceInfoEx deviceInfoEx)throws CASClientSDKException, PlaySDKException
	{
		LogUtil.debugLog(TAG,"newDeviceStartPlay");
		mDeviceInfoEx = deviceInfoEx;
		if(null == mCASClient)
		{
			throw new CASClientSDKException("net sdk eques null", 389998);
		}
		if(stopStatus)
		{
			return;
		}
		sendMessage(126,0,0);
		mSessionID = LocalInfo.getInstance().getAccessToken();
		// The data consumer receives the stream, so setDataConsumer must be called before this.
		mSessionHandle = mCASClient.createSession(dataConsumer);
		if (-1 == mSessionHandle) {
			throw new CASClientSDKException(
					"create cas session fail:",
					mCASClient.getLastError()+ 380000);
		}
		int errorCode = 0;
		if(stopStatus)
		{
			return;
		}
		for(int i = 0; i < 2; i++)
		{
			if(stopStatus)
			{
				return;
			}
			getDevOperationCode();
			if(stopStatus)
			{
				return;
			}
			mStreamInfo   = mDeviceInfoEx.getStreamInfo(chanNo, StreamNo, mRealPlayType == 4);

			if(stopStatus)
			{
				return;
			}
			int iStreamMethod;
			iStreamMethod = (mRealPlayType == 2)?2:1;
			boolean result = mCASClient.start(mSessionHandle, mStreamInfo,iStreamMethod);
			errorCode = 380000 + mCASClient.getLastError();
			if(result)
			{
				break;
			}
			else if( errorCode == 380042 ||
					 errorCode == 380003)
			{
				// These two codes (native error 42 or 3) clear the cached credentials, so
				// getDevOperationCode queries the server again on the next attempt.
				mDeviceInfoEx.setOperationCode(null);
				mDeviceInfoEx.setEncryptKey(null);
			}
			else if( errorCode != 380204 &&
					 errorCode != 380203 &&
					 errorCode != 380212&&
					 errorCode != 380213&&
					 errorCode != 380209 &&
					 errorCode != 380201 )
			{
				// Any code outside the retryable list ends the call at once; i + 1 reports how
				// many attempts ran.
				throw new CASClientSDKException("real paly fail:", errorCode, i + 1);
			}

			// After the second failed attempt the session is stopped and destroyed and the handle
			// reset before the exception is raised.
			if(i >= 2 - 1)
			{
				closeCasConn(mSessionHandle);////初始化失败，销毁sesion
				mSessionHandle = -1;
				throw new CASClientSDKException("real paly fail:", errorCode, i + 1);
			}

		}
		setStatus(3);
	    return;
	}
	/**
	 * Stops the limit timer, then closes any open CAS session; it can run with no session open
	 * because closeCasConn skips handle -1.
	 */
	public void startPlayByCas()
	{
		if (null != limitStreamController) {
			limitStreamController.stopLimitTimer();
		}

		closeCasConn(mSessionHandle);
		mSessionHandle = -1;
		setStatus(2);
	}

	/**
	 * Stops the stream, then destroys the session. Failures are only logged, so teardown always
	 * continues. The parameter shadows the field, so callers reset the field themselves.
	 */
	private void closeCasConn(int mSessionHandle) 
	{
		if(mCASClient != null && mSessionHandle != -1) 
		{
			int errorCode;
			LogUtil.infoLog(TAG, "CASClient is stopping...");
		    if(!mCASClient.stop(mSessionHandle)){
		    	errorCode = 380000 + mCASClient.getLastError();
		    	LogUtil.errorLog(TAG,"mCASClient stop fail:" + errorCode);
		    }
		    if(!mCASClient.destroySession(mSessionHandle)){
		    	errorCode = 380000 + mCASClient.getLastError();
		    	LogUtil.errorLog(TAG,"mCASClient destroySession fail:" + errorCode);
		    }
			LogUtil.debugLog(TAG, "mCASClient stop OK");
		}
	}

    public void setStatus(int status)  { mStatus = status; }
	public int getStatus()  {return mStatus;}

	public void setCameraInfo(CameraInfoEx cameraInfoEx)
	{
		mCameraInfoEx = cameraInfoEx;
	}	
	
	public void setHandler(Handler handler)
	{
		mHandler = handler;
	}
	/**
	 * With no handler set, the message is dropped and only logged.
	 */
	public void sendMessage(int what, int arg1, int arg2)
	{
		if(mHandler == null)
		{
			LogUtil.errorLog(TAG, "sendMessage mHandler is null");
		}
		else
		{
			Message msg = mHandler.obtainMessage();
			msg.what = what;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Synchronized with stopPlayByStreamClient, so a stop waits until this call returns. Makes up
	 * to three attempts, each fetching a token and creating a new client handle.
	 */
	public synchronized void realPlayByStreamClient(DeviceInfoEx deviceInfoEx, int StreamNo) throws BaseException
	{
		LogUtil.i(TAG, "Enter startPlayByStreamClient: streamType:" + StreamNo);
		mDeviceInfoEx = deviceInfoEx;
		if(null == streamClient)
		{
			LogUtil.errorLog(TAG, "initialize() StreamClient handle is null!");
			throw new BaseException("StreamClient start failed!", 390000);
		}
		if(stopStatus)
		{
			return;
		}

		sendMessage(126, 0, 0);
		int errorCode = 0;

		String vtduToken;
		if(!stopStatus)
		{
			for(int i = 0; i < 3; i++){
				if(stopStatus){
					return;
				}
				System.currentTimeMillis();
				try {
					// A failed token fetch retries; on the third failure it is rethrown with the
					// fetch's own error code.
					vtduToken = mDeviceInfoEx.getVtduToken(mCameraInfoEx.getChannelNo());
				} catch (BaseException e) {
					if (i >= 3 - 1) {
						throw new BaseException("StreamClient getVtduToken failed!", e.getErrorCode(), i + 1);
					}
					continue;
				}
				int ispType = mAppManager.getPlayISPType(AppManager.ISP_TYPE_DIANXIN);

				CLN_REALSTREAM_INFO_S realStreamInfo = new CLN_REALSTREAM_INFO_S();
				realStreamInfo.channelNumber  = mCameraInfoEx.getChannelNo();
				realStreamInfo.streamType     = StreamNo;
				realStreamInfo.clnIspType     = ispType;
				realStreamInfo.clnType        = 2;
				realStreamInfo.serial         = mDeviceInfoEx.getDeviceID();
				realStreamInfo.businessType   = 2;
				realStreamInfo.streamSvrAddr  = mDeviceInfoEx.getVtmIp();
				realStreamInfo.streamSrvPort  = mDeviceInfoEx.getVtmPort();
				realStreamInfo.token          = vtduToken;

				streamClientHandle = streamClient.creatStreamClient(dataConsumer);
				if (0 == streamClientHandle)
				{
					// A handle of 0 means the client could not be created.
					errorCode = 399998;
				}
				else
				{
					streamSessionId = streamClient.startRealStream(streamClientHandle, false, realStreamInfo);
					LogUtil.i(TAG, "startPlayByStreamClient: 111");
					// Native results are negative on failure, so a session ID of -5406 maps to
					// error 395406.
					errorCode = 390000 - streamSessionId;
				}

				if(streamSessionId >= 0)
				{
					LogUtil.i(TAG, "startPlayByStreamClient: 333");
					setStatus(3);
					return;
				}
				else
				{
					LogUtil.i(TAG,"startPlayByStreamClient fail reason: mStreamSsnId < 0");
					//初始化失败，释放掉handle
					releaseStreamClient(streamClientHandle, streamSessionId);
					streamSessionId = -1;
					streamClientHandle = 0;
					if(errorCode == 395406 || errorCode == 395413)
					{
						LogUtil.i(TAG, "startPlayByStreamClient: token error, clear tokens");
						// Token errors clear the cached tokens, so the next getVtduToken call
						// obtains a new one.
						EzvizAPI.getInstance().clearVtduTokens();
					}
					else if(errorCode == 395491)
					{
						try {
							// Error 395491 waits 500 ms before the next attempt.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					else if(errorCode == 395404 ||
							errorCode == 395544 ||
							errorCode == 395410)	
					{
						// These codes are not retried; 150000 is added, so 395404 is reported as
						// 545404.
						throw new BaseException("StreamClient startRealStream failed!", errorCode + 150000, i + 1);
					}
					// The third failed attempt throws with the last error code.
					if (i >= 3 - 1) {
						throw new BaseException("StreamClient startRealStream failed!", errorCode + 150000, i + 1);
					}
				}
			}
		}
	}

	/**
	 * Stops the limit timer and closes the CAS session, resetting the handle and setting status 2.
	 */
	public void stopCasRealPlay()
	{
		if (null != limitStreamController) {
			limitStreamController.stopLimitTimer();
		}

		closeCasConn(mSessionHandle);
		mSessionHandle = -1;
		setStatus(2);
	}

	public synchronized void stopPlayByStreamClient()
	{
		releaseStreamClient(streamClientHandle, streamSessionId);
		streamSessionId = -1;
		streamClientHandle = 0;
		setStatus(2);
	}
	/**
	 * Does nothing without a stream client. It stops the stream only when both the handle and
	 * session are valid, and deletes the handle whenever it is non-zero.
	 */
	private void releaseStreamClient(long streamClientHandle, int streamSsnId)
	{
		if(null == streamClient){
			return;
		}
		if(0 != streamClientHandle && streamSsnId >=0)
		{
			LogUtil.debugLog(TAG, "stopRealStream:" + streamSsnId);
			streamClient.stopRealStream(streamClientHandle, streamSsnId);
		}
		if(0 != streamClientHandle)
		{
			LogUtil.debugLog(TAG, "deleteStreamClient:" + streamClientHandle);
			streamClient.deleteStreamClient(streamClientHandle);
		}
	}
}
