/*
 * Coordinates one EZRealPlayer for live viewing. Callers attach a handler, data consumer, camera
 * info, device info and play parameters through chainable setters, then call newDeviceStartPlay,
 * which picks a route for fetching the stream and starts it on the player. The chosen route is
 * written into the player's play type, and stopPlay and getType read that type back to pick the
 * matching teardown and to label the session. A stop flag shared with the player is checked
 * between steps so that a start can be abandoned early. CAS-based routes that fail with
 * CASClientSDKException are stopped and retried through the stream client.
 */
package com.videogo.realplay;

import android.content.Context;
import android.os.Handler;

import com.videogo.camera.CameraInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PlaySDKException;
import com.videogo.main.AppManager;
import com.videogo.main.EZLimitStreamController;
import com.videogo.openapi.EZDataConsumer;
import com.videogo.openapi.EZMPParameter;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

public class EZRealPlayerManager {

	private static final String TAG = "EZRealPlayerManager";
	public static final int TALK_FULL_DUPLEX = 1;
	public static final int TALK_HALF_DUPLEX = 3;


	public static final int REAL_PLAY_PRE_STREAM_TYPE_UNINIT = 0;

	public static final int REAL_PLAY_PRE_STREAM_TYPE_NORMAL = 1;
	
	public static final int REAL_PLAY_PRE_STREAM_TYPE_CHANGE = 2;
	

	public static final int VIDEO_LEVEL_FLUNET = 0 ;

	public static final int VIDEO_LEVEL_BALANCED =1 ;
	
	public static final int VIDEO_LEVEL_HD = 2 ;       

	public static final int VIDEO_PLAY_CAS_TCP = 1 ;
	public static final int VIDEO_PLAY_CAS_UDP = 2 ;
	
	
	/**
	 * Route codes stored as the player's play type. 0 is not among them; when the device info
	 * returns 0, newDeviceStartPlay works the route out from LAN and UPnP state instead.
	 */
	public static final int VIDEO_PLAY_TYPE_PISA_INSIDE   	=1 ;
	public static final int VIDEO_PLAY_TYPE_P2P 			=2 ;
	public static final int VIDEO_PLAY_TYPE_STREAM 			=3 ;
	public static final int VIDEO_PLAY_TYPE_PISA_OUTSIDE	=4 ;



	private CameraInfoEx      mCameraInfoEx = null;
	private EZRealPlayer      realPlayer = null;
	private AppManager        mAppManager = null;
	private DeviceInfoEx      mDeviceInfoEx = null;
	private Context           mContext = null;
	private int         	  preStreamType = 0;
	private boolean           stopStatus = false;
	private Handler           mHandler = null;
	/**
	 * Only stored and returned here. It starts at STOP_STAGE and changes only through
	 * setRealPlayStage.
	 */
	private EZRealPlayerHelper.PlayStage realPlayStage = EZRealPlayerHelper.PlayStage.STOP_STAGE;
	private int preStreamState = 0;
	
	// 播放参数，在开始点播前必须设置
	private EZMPParameter mMPParameters;

	/**
	 * The player is created once per manager and kept for its whole life, so every other method
	 * calls realPlayer without a null check.
	 */
	public EZRealPlayerManager(Context context, EZPlayerConfiguration playerConfig, EZLimitStreamController.LimitStreamOps limitStreamOps){
		mContext = context;
		mAppManager = AppManager.getInstance();
		realPlayer = new EZRealPlayer(context, playerConfig, limitStreamOps);
	}

	public EZRealPlayerManager setRealPlayDataConsumer(EZDataConsumer realPlayDataConsumer){
	    realPlayer.setDataConsumer(realPlayDataConsumer);
	    return this;
	}
	
	public EZRealPlayerManager setHandler(Handler handler){
		mHandler = handler;
		realPlayer.setHandler(handler);
		return this;
	}
	
	public Handler getHandler(){
        return mHandler;
    }
	
	/**
	 * Camera info goes to both the manager and the player. Device info stays in the manager and is
	 * passed to the player as an argument on each play call.
	 */
	public EZRealPlayerManager setCameraInfo(CameraInfoEx cameraInfoEx){
		mCameraInfoEx = cameraInfoEx;
		realPlayer.setCameraInfo(cameraInfoEx);
		return this;
	}

	public EZRealPlayerManager setDeviceInfoEx(DeviceInfoEx deviceInfoEx){
		mDeviceInfoEx = deviceInfoEx;
		return this;
	}

	public EZRealPlayerManager setMPParameters(EZMPParameter parameters){
		mMPParameters = parameters;
		return this;
	}

	public DeviceInfoEx getDeviceInfoEx(){
		return mDeviceInfoEx;
	}

	public CameraInfoEx getCameraInfoEx(){
		return mCameraInfoEx;
	}

	public int getRealPlayType(){
		return realPlayer.getRealPlayType();
	}

	/**
	 * Falls back to VIDEO_LEVEL_FLUNET (0) when no camera info has been set.
	 */
	public int getVideoLevel(){
		if(mCameraInfoEx != null) {
            return mCameraInfoEx.getVideoLevel();
        } else {
            return VIDEO_LEVEL_FLUNET;
        }
	}

	public EZRealPlayer getRealPlayer(){
		return realPlayer;
	}

	/**
	 * The flag is copied to the player so that both layers see the same stop request.
	 * newDeviceStartPlay checks it between its steps.
	 */
	public void setStopStatus(boolean stopStatus) {
		this.stopStatus = stopStatus;
		realPlayer.setStopStatus(stopStatus);
	}

	public boolean getStopStatus() {
		return stopStatus;
	}

	public EZRealPlayerHelper.PlayStage getRealPlayStage() {
		return realPlayStage;
	}

	public void setRealPlayStage(EZRealPlayerHelper.PlayStage realPlayStage) {
		this.realPlayStage = realPlayStage;
	}

	/**
	 * 选择取流方式
	 */
	private void chooseRealPlayType(){
		// Without device info the stream-client route is used. Otherwise enableP2P is fixed at 0,
		// so case 0 is taken and the route is STREAM as well. Case 1 keeps STREAM only when the
		// device and app net types are equal and one of 4, 6, 7 or 8, and chooses P2P otherwise.
		if(mDeviceInfoEx == null) {
			realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_STREAM);
		} else {
			int netType = mDeviceInfoEx.getNetType();
			int appNetType = mAppManager.getNetType();
			LogUtil.debugLog(TAG, "netType(设备) = " + netType);
			LogUtil.debugLog(TAG, "mNetType(网段) = " + appNetType);
			int enableP2P = 0;
			switch (enableP2P) {
			case 0:
				realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_STREAM);
				break;
			case 1:
				if((netType == 4 && appNetType == 4)
						|| (netType == 6 && appNetType == 6) 
						|| (netType == 7 && appNetType == 7) 
						|| (netType == 8 && appNetType == 8)) {
					realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_STREAM);
				} else {
					realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_P2P);
				}
				break;
			default:
				realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_STREAM);
				break;
			}
		}
	}
	
	/**
	 * Returns false only when the stop flag is set at one of its checkpoints. Otherwise it starts
	 * playback and returns true, or lets the player's exceptions propagate. Missing camera or
	 * device info raises InnerException 400002. Expects setMPParameters to have been called,
	 * because mMPParameters is read without a null check.
	 */
	public boolean newDeviceStartPlay() throws PlaySDKException, InnerException, CASClientSDKException, BaseException{
		LogUtil.i(TAG, "Enter newDeviceStartPlay, "+ " .this:" + this);

		boolean isPlaySuc = false;

		if (stopStatus) {
			return isPlaySuc;
		}
		
		if (mCameraInfoEx == null || mDeviceInfoEx == null){				
			throw new InnerException("input param eques null", 400002);
		}
		
		int streamType = 2;//主码流
        if (mCameraInfoEx.getStreamType() == 0) streamType = 1;//子码流
        int realPlayType;
        // Shared cameras always start from the stream-client route. Other cameras take the
        // device's stored route, where 0 means the route is decided below.
        if(mCameraInfoEx.isSharedCamera()){
            realPlayType = VIDEO_PLAY_TYPE_STREAM;
        } else {
            realPlayType = mDeviceInfoEx.getRealPlayType();
        }

        // A forced VTDU type pins the route to STREAM. Force codes 1004 or 1005 do the same when
        // the connection type is not 3.
        if(mCameraInfoEx.getForceStreamType() == CameraInfoEx.FORCE_STREAM_TYPE_VTDU){
            LogUtil.i(TAG, "newDeviceStartPlay: mCameraInfoEx.getForceStreamType() == CameraInfoEx.FORCE_STREAM_TYPE_VTDU");
            realPlayType = VIDEO_PLAY_TYPE_STREAM;
        } else if((mCameraInfoEx.getForceStreamType() == 1005
                || mCameraInfoEx.getForceStreamType() == 1004)
                && ConnectionDetector.getConnectionType(mContext) != 3){
            LogUtil.i(TAG, "newDeviceStartPlay: mCameraInfoEx.getForceStreamType() == 22");
            realPlayType = VIDEO_PLAY_TYPE_STREAM;
        }

        //Open API 修改码流
		if(mMPParameters.mStreamType != -1){
            streamType = mMPParameters.mStreamType;
            LogUtil.i(TAG, "newDeviceStartPlay: force stream type to:" + streamType);
            realPlayType = VIDEO_PLAY_TYPE_STREAM;
        }
		
		LogUtil.i(TAG, "newDeviceStartPlay: realPlayType is :" + realPlayType);
		
		// Read again so that a stop requested by this point ends the start before any connection
		// is opened.
		if (stopStatus) {
			return isPlaySuc;
		}
		if(realPlayType == 0){
			//获取当前设备可以取流的类型
			LogUtil.infoLog(TAG, "newDeviceStartPlay: " + this + " getInLan " + mDeviceInfoEx.getDeviceID());
			
			LogUtil.i(TAG, "newDeviceStartPlay, realPlayType is 0.  .this:" + this);
			// An inLan value of 1 selects the in-LAN CAS route; any other value goes on to the
			// UPnP check.
			boolean getInLan = mDeviceInfoEx.getInLan() == 1 ? true : false;
			if (stopStatus) {
				return isPlaySuc;
			}
			if(getInLan){//内网
				try {
					LogUtil.i(TAG, "newDeviceStartPlay, By PSIA get stream... .this:" + this);

					realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_INSIDE);
					realPlayer.realPlayByCas(mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
				} catch (com.videogo.exception.CASClientSDKException e) {
					// The failed CAS attempt is stopped before the stream client starts. The play
					// type is then switched to STREAM so that stopPlay later tears down the path
					// actually in use.
					realPlayer.stopCasRealPlay();

					LogUtil.debugLog(TAG, "By streamsdk get stream...");
					realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_STREAM);
					realPlayer.realPlayByStreamClient(mDeviceInfoEx, streamType);
				}
			}else {//外网
				LogUtil.infoLog(TAG, "newDeviceStartPlay: " + this + " getInUpnp " + mDeviceInfoEx.getDeviceID());
				int inUpnp = mDeviceInfoEx.getInUpnp();
				if (stopStatus) {
					return isPlaySuc;
				}
				if(inUpnp == 1){
					try {
						LogUtil.i(TAG, "newDeviceStartPlay, upnp By PSIA get stream... .this:" + this);
						realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_PISA_OUTSIDE);
						realPlayer.realPlayByCas(mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
					} catch (com.videogo.exception.CASClientSDKException e) {
						realPlayer.stopCasRealPlay();

						LogUtil.debugLog(TAG, "By streamsdk get stream...");
						realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_STREAM);
						realPlayer.realPlayByStreamClient(mDeviceInfoEx, streamType);
					}
				}else{
					// chooseRealPlayType writes the route into the player, and the switch reads it
					// back from there.
					chooseRealPlayType();
					switch(realPlayer.getRealPlayType()){
					case VIDEO_PLAY_TYPE_P2P:
						try {
							LogUtil.debugLog(TAG, "By P2P get stream...");

							realPlayer.realPlayByCas(mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
						}catch (com.videogo.exception.CASClientSDKException e) {
							realPlayer.stopCasRealPlay();

							LogUtil.debugLog(TAG, "By streamsdk get stream...");
							realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_STREAM);
							realPlayer.realPlayByStreamClient(mDeviceInfoEx, streamType);
						}
						break;
					default:
						LogUtil.debugLog(TAG, "By streamsdk get stream...");

						// Any route other than P2P, including STREAM, plays through the stream
						// client and leaves the stored type unchanged.
						realPlayer.realPlayByStreamClient(mDeviceInfoEx, streamType);
						break;
					}
				}
			}
		}else{
			LogUtil.i(TAG, "newDeviceStartPlay, realPlayType is " + realPlayType + " .this:" + this);

			// The route is stored before the play call, so stopPlay can still match it if the call
			// throws something other than CASClientSDKException.
			realPlayer.setRealPlayType(realPlayType);
			switch(realPlayType){
			case VIDEO_PLAY_TYPE_PISA_INSIDE://psia
			case VIDEO_PLAY_TYPE_PISA_OUTSIDE:
				LogUtil.i(TAG, "newDeviceStartPlay,  PISA_INSIDE&PISA_OUTSIDE" + realPlayType + " .this:" + this);

				try {
					LogUtil.debugLog(TAG, "By PSIA get stream...");

					realPlayer.setRealPlayType(realPlayType);
					realPlayer.realPlayByCas(mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
				} catch (com.videogo.exception.CASClientSDKException e) {
					realPlayer.stopCasRealPlay();

					LogUtil.debugLog(TAG, "By streamsdk get stream...");
					realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_STREAM);
					realPlayer.realPlayByStreamClient(mDeviceInfoEx, streamType);
				}
				break;
			case VIDEO_PLAY_TYPE_P2P:
				LogUtil.i(TAG, "newDeviceStartPlay,  VIDEO_PLAY_TYPE_P2P" + realPlayType + " .this:" + this);

				try {
					LogUtil.debugLog(TAG, "By P2P get stream...");

					realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_P2P);
					realPlayer.realPlayByCas(mCameraInfoEx.getChannelNo(), streamType, mDeviceInfoEx);
				} catch (com.videogo.exception.CASClientSDKException e) {
					LogUtil.debugLog(TAG, "By streamsdk get stream...");

					realPlayer.stopCasRealPlay();
					realPlayer.setRealPlayType(VIDEO_PLAY_TYPE_STREAM);
					realPlayer.realPlayByStreamClient(mDeviceInfoEx, streamType);
				}

				break;
			case VIDEO_PLAY_TYPE_STREAM:
			LogUtil.i(TAG, "newDeviceStartPlay,  By streamsdk get stream ..." + realPlayType + " .this:" + this);
				realPlayer.realPlayByStreamClient(mDeviceInfoEx, streamType);
				break;
			}
		}
		
		isPlaySuc = true;
		return isPlaySuc;
	}
	
	/**
	 * Stops only the path that matches the player's stored route. With type 0 or any unlisted
	 * value, nothing is stopped.
	 */
	public void stopPlay(CameraInfo cameraInfo){
		LogUtil.i(TAG, "Enter stopPlay, "+ " .this:" + this);
		int type = realPlayer.getRealPlayType();
		if(type == VIDEO_PLAY_TYPE_PISA_INSIDE || type == VIDEO_PLAY_TYPE_PISA_OUTSIDE){
			LogUtil.debugLog(TAG, "stopPlay->stop PSIA");
			realPlayer.stopCasRealPlay();
		}else if(type == VIDEO_PLAY_TYPE_P2P){
			LogUtil.debugLog(TAG, "stopPlay->stop p2p");
			realPlayer.stopCasRealPlay();
		}else if(type == VIDEO_PLAY_TYPE_STREAM){
			LogUtil.debugLog(TAG, "stopPlay->stop stream");
			realPlayer.stopPlayByStreamClient();
		}
	}
	
	/**
	 * Stops both the CAS and stream-client paths whatever the stored route, so it works even when
	 * the route is unknown.
	 */
	public void stopAllRealPlay() {
		realPlayer.stopCasRealPlay();

		realPlayer.stopPlayByStreamClient();
	}
	
	/**
	 * Builds a diagnostic string from the app and device net types, a label for the stored route
	 * and the player's total call time. Returns an empty string when there is no device info; an
	 * unlisted route gives an empty label.
	 */
	public String getType() {
		String netType = "";
		if(mDeviceInfoEx == null) {
			return netType;
		}
		int type = realPlayer.getRealPlayType();
		String realPlayTypeStr = "";
		if(type == VIDEO_PLAY_TYPE_PISA_INSIDE){
			realPlayTypeStr = "CAS->INSIDE";
		}else if (type == VIDEO_PLAY_TYPE_PISA_OUTSIDE){
			realPlayTypeStr = "CAS->OUTSIDE";
		}else if(type == VIDEO_PLAY_TYPE_P2P){
			realPlayTypeStr = "P2P";
		}else if(type == VIDEO_PLAY_TYPE_STREAM){
			realPlayTypeStr = "STREAM";
		}
		netType = "客户端和设备网络类型：" + mAppManager.getNetType()+"|"+ mDeviceInfoEx.getNetType()
				+ " 取流方式：" + realPlayTypeStr + " 调用接口耗时："+realPlayer.getPlayTimeInfo().getTotalTime();
		return netType;
		
	}

	/**
	 * Delegates to the player; the manager keeps no playback status of its own.
	 */
	public int getStatus() {
		return realPlayer.getStatus();
	}

}
