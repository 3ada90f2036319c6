package com.hikvision.hiksdk;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;
import android.view.Surface;

import com.hikvision.hikioctrl.HikTemperature;
import com.hikvision.media.HikMediaClient;
import com.hikvision.netsdk.NetsdkManager;
import com.hikvision.parameter.HikParameterInterface;

/**
 * hik sdk interface
 * 
 */
public class HikSdk {
	private static final String TAG = "HikSdk";

	private static HikSdk sInstance = null;

	public static int STREAM_TYPE_MAIN = 0;
	public static int STREAM_TYPE_SUB = 1;

	/**
	 * Private so that getInstance is the only way to build one; all four facades share this one
	 * instance.
	 */
	private HikSdk(ContentResolver contentResolver) {
		this.param = new Parameter(contentResolver);
		this.media = new MediaClient();
		this.netsdk = new Netsdk();
		this.system = new System();
	}

	/**
	 * The resolver is used only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static HikSdk getInstance(ContentResolver contentResolver) {
		if (sInstance == null) {
			sInstance = new HikSdk(contentResolver);
		}
		return sInstance;
	}

	/*
	 * main program use interface
	 */
	/** 摄像头ID-内置 */
	public static final int CAMERA_IN = 0;
	/** 摄像头ID-外置 */
	public static final int CAMERA_OUT = 1;
	/**
	 * video flash mode：off,in video record,flash off; on,in video record,flash
	 * on; auto,in video record,flash auto; torch,in picture mode,flash on;
	 * default is in picture mode.
	 */
	/** 闪光灯关 */
	public static final String FLASH_MODE_OFF = "off";
	/** 闪光灯开 */
	public static final String FLASH_MODE_ON = "on";
	/** 闪光灯自动 */
	public static final String FLASH_MODE_AUTO = "auto";
	/** 闪光灯常亮 */
	public static final String FLASH_MODE_TORCH = "torch";
	/**
	 * wide camera focus mode: fixed, auto ,infinity,continuous-video, marco all
	 * automatic for video tele camera focus mode: fixed,auto,continuous-picture
	 * all manual for video
	 */
	/** 摄像头手动-固定 */
	public static final String FOCUS_MODE_FIXED = "fixed";
	/** 摄像头自动 */
	public static final String FOCUS_MODE_AUTO = "auto";
	/** 摄像头无限焦距 */
	public static final String FOCUS_MODE_INFINITY = "infinity";
	/** 摄像头手动-连续拍照 */
	public static final String FOCUS_MODE_CONTINUOUS_PICTURE = "continuous-picture";
	/** 摄像头自动-连续视频 */
	public static final String FOCUS_MODE_CONTINUOUS_VIDEO = "continuous-video";
	/** 摄像头自动-微距 */
	public static final String FOCUS_MODE_MACRO = "macro";
	/** video picture size mode */
	public static final int PARAM_RECORD_VIDEO_SIZE = 0; // high two byte width,
															// low two byte
															// height
	public static final int PARAM_RECORD_FRAME_RATE = 1; // extend 256
	/**
	 * Unlike the net bitrate in MediaClientHelper, this value is plain kbps with no 256 scaling.
	 */
	public static final int PARAM_RECORD_BITRATE = 2; // video bit rate,
														// exactly equal the
														// config value,in kbps
														// for android
	/** 编码格式 */
	public static final int PARAM_RECORD_BITTYPE = 3; // 0,variable bit rate 1,
														// constant bit rate
	public static final int PARAM_RECORD_IFRAME_INTERVAL = 4; // I frame
																// interval
	public static final int PARAM_RECORD_STREAM_FORMAT = 5; // stream format
															// 0,only video 1,
															// mix video and
															// audio
	public static final int STREAM_FORMAT_VIDEO = 0;
	public static final int STREAM_FORMAT_MIX = 1;
	/** 大码流开 */
	public static final int PICTURE_UPLOAD_ON = 2;
	/** 大码流关 */
	public static final int PICTURE_UPLOAD_OFF = 1;

	public static final int PARAM_SET_CAMERA_MODE = 80;
	public static final int PARAM_GET_CAMERA_MODE = 81;
	/** 摄像头未知模式 */
	public static final int CAMERA_MODE_UNKNOWN = 3;
	/** 摄像头照片模式 */
	public static final int CAMERA_MODE_CAPTURE = 1;
	/** 摄像头视频模式 */
	public static final int CAMERA_MODE_VIDEO = 2;
	/** 摄像头默认模式 */
	public static final int CAMERA_MODE_DEFAULT = 0;

	/*
	 * set bit rate type
	 */
	/** 位速率变 */
	public static final int BIT_TYPE_VARIABLE = 0;
	/** 位速率常 */
	public static final int BIT_TYPE_CONST = 1;

	/**
	 * Package-private so code in this package can reach the facades without the logging getters.
	 */
	Parameter param;
	MediaClient media;
	Netsdk netsdk;
	System system;

	public Parameter getParameterInterface() {
		Log.d(TAG, "getParameterInterface");
		return this.param;
	}

	public MediaClient getMediaInterface() {
		Log.d(TAG, "getMediaInterface");
		return this.media;
	}

	public Netsdk getNetsdkInterface() {
		Log.d(TAG, "getNetsdkInterface");
		return this.netsdk;
	}

	public System getSystemInterface() {
		Log.d(TAG, "getSystemInterface");
		return this.system;
	}

	/**
	 * Thin facade over the shared HikParameterInterface singleton; it forwards keys and values
	 * unchanged.
	 */
	public class Parameter {
		HikParameterInterface hikpara;

		/**
		 * Every Parameter attaches its resolver to the same singleton, so the last one created
		 * decides which resolver is used.
		 */
		Parameter(ContentResolver contentResolver) {
			this.hikpara = HikParameterInterface.getInstance();
			this.hikpara.setContentResolver(contentResolver);
		}

		/**
		 * 存入字符串型参数
		 * 
		 * @param key
		 *            参数名
		 * @param value
		 *            参数值
		 * @return boolean
		 */
		public boolean setStrPara(String key, String value) {
			return this.hikpara.putStrPara(key, value);
		}

		/**
		 * 读取字符串型参数
		 * 
		 * @param key
		 *            参数名
		 * @return String 参数值
		 */
		public String getStrPara(String key) {
			return this.hikpara.getStrPara(key);
		}

		/**
		 * 存入整形型参数
		 * 
		 * @param key
		 *            参数名
		 * @param value
		 *            参数值
		 * @return boolean
		 */
		public boolean setIntPara(String key, int value) {
			return this.hikpara.putIntPara(key, value);
		}

		/**
		 * 读取整形型参数
		 * 
		 * @param key
		 *            参数名
		 * @return int 参数值
		 */
		public int getIntPara(String key) //
				throws Settings.SettingNotFoundException {
			// Any failure from the underlying read, including a missing key, reaches the caller as
			// SettingNotFoundException carrying the key name.
			try {
				return this.hikpara.getIntPara(key);
			} catch (Exception e) {
				throw new Settings.SettingNotFoundException(key);
			}

		}

		/** 网络子码流通道0配置 */
		public class NetStreamChan0 {
			/** 网络子码流通道0分辨率 */
			public static final String RESOLUTION = "Resolution_0_1";
			/** 网络子码流通道0帧率 */
			public static final String FRAMERATE = "Frame_0_1";
			/** 网络子码流通道0网络带宽 */
			public static final String STREAMLIMIT = "StreamLimit_0_1";
			/** 网络子码流通道0码流类型 */
			public static final String BITRATETYPE = "BitrateType_0_1";
			/** 网络子码流通道0画质 */
			public static final String IMAGEQUALITY = "ImageQuality_0_1";
			/** 网络子码流通道0格式 */
			public static final String STREAM_TYPE = "StreamType_0_1";
		}

		/** 录像主码流通道0配置 */
		public class RecStreamChan0 {
			/** 录像主码流通道0分辨率 */
			public static final String RESOLUTION = "Resolution_0_0";
			/** 录像主码流通道0帧率 */
			public static final String FRAMERATE = "Frame_0_0";
			/** 录像主码流通道0网络网络带宽 */
			public static final String STREAMLIMIT = "StreamLimit_0_0";
			/** 录像主码流通道0码流类型 */
			public static final String BITRATETYPE = "BitrateType_0_0";
			/** 录像主码流通道0画质 */
			public static final String IMAGEQUALITY = "ImageQuality_0_0";
			/** 录像主码流通道0格式 */
			public static final String STREAM_TYPE = "StreamType_0_0";
			/** 录像主码流通道0osd显示开关 */
			public static final String OSDSHOWSWITCH = "OsdShowSwitch_0_0";
			/** 录像主码流通道0录像时间 */
			public static final String RECORDTIME = "recordFixedTime_0_0";
		}

		/** 网络子码流通道1配置 */
		public class NetStreamChan1 {
			/** 网络子码流通道1分辨率 */
			public static final String RESOLUTION = "Resolution_1_1";
			/** 网络子码流通道1帧率 */
			public static final String FRAMERATE = "Frame_1_1";
			/** 网络子码流通道1网络带宽 */
			public static final String STREAMLIMIT = "StreamLimit_1_1";
			/** 网络子码流通道1码流类型 */
			public static final String BITRATETYPE = "BitrateType_1_1";
			/** 网络子码流通道1画质 */
			public static final String IMAGEQUALITY = "ImageQuality_1_1";
			/** 网络子码流通道1格式 */
			public static final String STREAM_TYPE = "StreamType_1_1";
		}

		/** 录像主码流通道1配置 */
		public class RecStreamChan1 {
			/** 录像主码流通道1分辨率 */
			public static final String RESOLUTION = "Resolution_1_0";
			/** 录像主码流通道1帧率 */
			public static final String FRAMERATE = "Frame_1_0";
			/** 录像主码流通道1网络网络带宽 */
			public static final String STREAMLIMIT = "StreamLimit_1_0";
			/** 录像主码流通道1码流类型 */
			public static final String BITRATETYPE = "BitrateType_1_0";
			/** 录像主码流通道1画质 */
			public static final String IMAGEQUALITY = "ImageQuality_1_0";
			/** 录像主码流通道1格式 */
			public static final String STREAM_TYPE = "StreamType_1_0";
			/** 录像主码流通道1osd显示开关 */
			public static final String OSDSHOWSWITCH = "OsdShowSwitch_1_0";
			/** 录像主码流通道1录像时间 */
			public static final String RECORDTIME = "recordFixedTime_1_0";
		}

		/** 录像id */
		public static final String RECORD_WORK_ID = "record_work_id";
		/** 闪光灯开关 */
		public static final String FLASH_MODE = "flashlight";
		public static final String WHITE_BALANCE_SWITCH = "whiteBalance";
		/** 夜视开关 */
		public static final String NIGHT_MODE = "nightMode";
		// picture resolution
		/** 照片分辨率内置 */
		public static final String PICTURE_RESOLUTION_IN = "pictureResolutionIN";
		/** 照片分辨率外置 */
		public static final String PICTURE_RESOLUTION_OUT = "pictureResolutionOUT";
		// picture quality
		/** 照片质量内置 */
		public static final String PICTURE_QUALITY_IN = "pictureQualityIN";
		/** 照片质量外置 */
		public static final String PICTURE_QUALITY_OUT = "pictureQualityOUT";
		// record state
		/** 内置摄像头录像状态 */
		public static final String RECORD_STATE_IN = "recordStateIN";
		/** 外置摄像头录像状态 */
		public static final String RECORD_STATE_OUT = "recordStateOUT";
		// SDK app status upload
		/** 实时画面采集上传 */
		public static final String PICTURE_AUTO_UPLOAD = "pictureAutoUpload";
		// SDK param
		/** netsdk用户id */
		public static final String NETSDK_USER_ID = "userId";
		/** netsdk设备名称 */
		public static final String NETSDK_DEVICE_NAME = "deviceName";
		/** netsdk平台ip */
		public static final String NETSDK_PLAT_IP = "platformIp";
		/** netsdk平台port */
		public static final String NETSDK_PLAT_PORT = "platformPort";

	}

	/**
	 * Wraps one HikMediaClient; the cached camera parameters are refetched on every setter, so
	 * they never outlive one call.
	 */
	public class MediaClient {
		HikMediaClient hikmedia;
		HikMediaClient.Parameters parametersChan0 = null;
		HikMediaClient.Parameters parametersChan1 = null;

		MediaClient() {
			this.hikmedia = new HikMediaClient();
		}

		/**
		 * 视频初始化
		 */
		public void init() {
			this.hikmedia.init();
		}

		/**
		 * 视频释放
		 */
		public void release() {
			this.hikmedia.release();
		}

		/**
		 * 设置预览surface
		 * 
		 * @param chan
		 *            通道号0—内置，1—外置
		 * @param surface
		 * @return void
		 */
		public void setDisplaySurface(int chan, Surface surface) {
			this.hikmedia.setDisplaySurface(chan, surface);
		}

		/**
		 * 视频开始预览
		 * 
		 * @param chan
		 *            通道号0—内置，1—外置
		 * @return void
		 */
		public void startPreview(int chan) {
			this.hikmedia.startPreview(chan);
		}

		/**
		 * 视频停止预览
		 * 
		 * @param chan
		 *            通道号0—内置，1—外置
		 * @return void
		 */
		public void stopPreview(int chan) {
			this.hikmedia.stopPreview(chan);
		}

		/**
		 * 视频开始录制
		 * 
		 * @param chan
		 *            通道号0—内置，1—外置
		 * @return int 开启结果
		 */
		public int startRecord(int chan) {
			// Always passes 0 as the second argument, so callers cannot choose a record mode here.
			return this.hikmedia.startRecord(chan, 0);
		}

		/**
		 * 视频停止录制
		 * 
		 * @param chan
		 *            通道号0—内置，1—外置
		 * @return void
		 */
		public void stopRecord(int chan) {
			this.hikmedia.stopRecord(chan);
		}

		/**
		 * 拍照设置拍照尺寸
		 * 
		 * @param chan
		 *            通道号0—内置，1—外置
		 * @param width
		 *            拍照宽度
		 * @param height
		 *            拍照高度
		 * @return void
		 */
		public void setCaptureSize(int chan, int width, int height) {
			// Only channels 0 and 1 are handled; any other channel is ignored with no error.
			if (chan == 0) {
				// The current parameters are read fresh before changing one field, so other
				// settings already applied to the camera are kept.
				this.parametersChan0 = this.hikmedia.cameraGetParameters(0);
				// A null result means the camera parameters are unavailable, and the call then
				// does nothing.
				if (this.parametersChan0 != null) {
					this.parametersChan0.setPictureSize(width, height);
					this.hikmedia.cameraSetParameters(chan, this.parametersChan0);
				}
			} else if (chan == 1) {
				this.parametersChan1 = this.hikmedia.cameraGetParameters(1);
				if (this.parametersChan1 != null) {
					this.parametersChan1.setPictureSize(width, height);
					this.hikmedia.cameraSetParameters(chan, this.parametersChan1);
				}
			}

		}

		/**
		 * 拍照设置质量
		 * 
		 * @param chan
		 *            通道号0—内置，1—外置
		 * @param quality
		 *            拍照质量 (1~100)
		 * @return void
		 */
		public void setJpegQuality(int chan, int quality) {
			// Same read-modify-write as setCaptureSize; the quality is passed through unchecked,
			// so the 1 to 100 range is up to the caller.
			if (chan == 0) {
				this.parametersChan0 = this.hikmedia.cameraGetParameters(0);
				if (this.parametersChan0 != null) {
					this.parametersChan0.setJpegQuality(quality);
					this.hikmedia.cameraSetParameters(chan, this.parametersChan0);
				}
			} else if (chan == 1) {
				this.parametersChan1 = this.hikmedia.cameraGetParameters(1);
				if (this.parametersChan1 != null) {
					this.parametersChan1.setJpegQuality(quality);
					this.hikmedia.cameraSetParameters(chan, this.parametersChan1);
				}
			}
		}

		/**
		 * 开关闪光灯
		 * 
		 * @param flashmode
		 *            flash模式
		 * @return void
		 */
		public void setFlashMode(String flashmode) {
			// Flash is always applied to channel 0; there is no channel argument.
			this.parametersChan0 = this.hikmedia.cameraGetParameters(0);
			if (this.parametersChan0 != null) {
				this.parametersChan0.setFlashMode(flashmode);
				this.hikmedia.cameraSetParameters(0, this.parametersChan0);
			}
		}

		/**
		 * 设置聚焦模式
		 * 
		 * @param focusmode
		 *            focus模式
		 */
		public void setFocusMode(String focusmode) {
			// Focus mode is always applied to channel 0, like the flash mode.
			this.parametersChan0 = this.hikmedia.cameraGetParameters(0);
			if (this.parametersChan0 != null) {
				this.parametersChan0.setFocusMode(focusmode);
				this.hikmedia.cameraSetParameters(0, this.parametersChan0);
			}
		}

		/**
		 * 拍照
		 * 
		 * @param chan
		 *            0—内置，1—外置
		 * @param pictureType
		 *            1—大，2—小
		 * @return void
		 */
		public void takePicture(int chan, int pictureType) //
				throws RuntimeException {
			// Exceptions are printed and not rethrown, so a failed capture is never reported to
			// the caller despite the throws clause.
			try {
				this.hikmedia.takePicture(chan, pictureType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void setParameter(int chanNum, int key, String value) {
			this.hikmedia.setParameter(chanNum, key, value);
		}

		/**
		 * The value is an int here, while setParameter takes a string for the same key.
		 */
		public int getParameter(int chanNum, int key) {
			return this.hikmedia.getParameter(chanNum, key);
		}
	}

	/**
	 * Thin facade over NetsdkManager; each call is forwarded with the same arguments.
	 */
	public class Netsdk {
		NetsdkManager hiknet;
		/**
		 * Alarm type codes for sendAlarm.
		 */
		public static final int TEMPERATURE_EXCEPTION = 16;
		public static final int ACCELERATION_EXCEPTION = 17;
		public static final int ALARMIN_EXCEPTION = 9;
		/** 传送文件类型-图像 */
		public static final int FILE_TYPE_PIC = 0;
		/** 传送文件类型-视频 */
		public static final int FILE_TYPE_VIDEO = 1;
		/** 传送文件类型-声音 */
		public static final int FILE_TYPE_AUDIO = 2;

		Netsdk() {
			this.hiknet = new NetsdkManager();
		}

		/**
		 * register netsdk user info and get user id
		 * 
		 * @return void
		 */
		public void registerPlatform() {
			this.hiknet.registerNetsdk();
		}

		/**
		 * unregister netsdk user info
		 * 
		 * @return void
		 */
		public void unregisterPlatform() {
			this.hiknet.unregisterNetsdk();
		}

		/**
		 * get netsdk register state
		 * 
		 * @return boolean
		 */
		public boolean getRegisterState() {
			return this.hiknet.getRegisterState();
		}

		/**
		 * update platform parameter to request
		 * 
		 * @return void
		 */
		public void updatePlatParameter() {
			this.hiknet.updatePlatParameters();
		}

		/**
		 * update stream parameter to request
		 * 
		 * @param streamId
		 *            stream id
		 * @param streamType
		 *            stream type
		 * @return void
		 */
		public void updateStreamParameter(int streamId, int streamType) {
			this.hiknet.updateStreamParemeters(streamId, streamType);
		}

		/**
		 * send alarm to platform
		 * 
		 * @param alarmType
		 *            alarmType
		 * @param flag
		 *            alarm flag
		 * @return void
		 */
		public void sendAlarm(int alarmType, int flag) {
			// The third argument is always null, so no extra alarm data is sent from this facade.
			this.hiknet.sendAlarm(alarmType, flag, null);
		}

		/**
		 * upload local file
		 * 
		 * @param fileType
		 *            ref class define
		 * @param filePath
		 *            current file path
		 * @param chanNum
		 *            channel number
		 * @return upload result
		 */
		public int sendFile(int fileType, String filePath, int chanNum) {
			// The result comes straight from NetsdkManager, and fileType should be one of the
			// FILE_TYPE_* values.
			return this.hiknet.sendFile(fileType, filePath, chanNum);
		}
	}

	/**
	 * Shares its name with java.lang.System, so inside HikSdk a bare System means this class.
	 */
	public class System {
		/**
		 * Sentinel returned when a read fails; real readings should be checked against it before
		 * use.
		 */
		public static final int TEMPERATURE_READ_ERROR = -100000;
		/** 通道号CPU */
		public static final int TEMPERATURE_ADC_CPU = 4;
		/** 通道号WIFI */
		public static final int TEMPERATURE_ADC_WIFI = 5;
		/** 通道号MODEM */
		public static final int TEMPERATURE_ADC_MODEM = 6;
		private HikTemperature temperature;

		System() {
			this.temperature = new HikTemperature();
		}

		/**
		 * 读取硬件温度
		 * 
		 * @param chan
		 *            通道号 TEMPERATURE_ADC_CPU cpu
		 *            TEMPERATURE_ADC_WIFI wifi
		 *            TEMPERATURE_ADC_MODEM modem
		 * @return int 温度，读取失败时为 TEMPERATURE_READ_ERROR
		 */
		public int readTemperatue(int chan) {
			// The raw reading is returned as is, with the error sentinel passed through unchanged.
			int ret = this.temperature.readTemperature(chan);
			if (ret == TEMPERATURE_READ_ERROR) {
				ret = TEMPERATURE_READ_ERROR;
			}

			return ret;
		}
	}
}
