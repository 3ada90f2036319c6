/*
 * Acts as a static control point for camera preview, recording and streaming to a server. All
 * settings and state are kept in static fields that the rest of the package reads directly. init
 * records the activity and handler, classifies the device from Build.MODEL, picks the first camera
 * found, and decides whether EGL video processing is allowed. Network methods fill in the
 * Connection singleton and run it on a new thread. Protocol packets (auth, stream start, stream
 * stop) are built with Pkt/PktOpt and queued through FileCache.writePacket. Recording follows
 * recordStatus: IDLE → startRecord → RECORDING ⇄ PAUSE → stopRecord → IDLE, and most public
 * methods check that state before acting.
 */
package cn.com.zalviza.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.unic.um030cviewor.UM030CCamera;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Manager的功能可以概括为两项，一是录制控制，二是网络请求发送
 * 一般使用流程为： 1.初始化Manager
 *                  2. 设置preview surface
 *                  3. 打开预览
 *                  4. 建立到云服务器的连接(connectCloud)，或者到媒体服务器的连接(initNet)
 *                  5. 告诉云服务器有录制请求(newStream), 之后可以更新LocationInfo更新地理位置
 *                  6. 开始录制startRecord
 *                  6. 停止录制 stopRecord
 *                  7. 释放Manager
 * 另外，上传文件(uploadVideoFile)等功能是单独的，并不需要经过前面的步骤，即使是
 * 在预览阶段，仍然可以建立连接然后上传文件
 * 
 */


public class Manager {
 /**
  * Camera choices offered to callers. getValue gives the index passed to Camera.getCameraInfo in
  * updateOrientation. CAMERA_BACK and CAMERA_HIK_IN share 0, CAMERA_FRONT and CAMERA_HIK_EXT share
  * 1, and CAMERA_UM030C maps to 16, the same as CAMERA_VALUE_UM030C.
  */
 public enum CameraID {
        CAMERA_BACK ,
        CAMERA_FRONT ,
        CAMERA_HIK_IN,
        CAMERA_HIK_EXT,
        CAMERA_UM030C;

        int getValue() {
            switch (this) {
                case CAMERA_BACK:
                    return 0;
                case CAMERA_FRONT:
                    return 1;
                case CAMERA_HIK_IN:
                    return 0;
                case CAMERA_HIK_EXT:
                    return 1;
                case CAMERA_UM030C:
                    return 16;
                default:
                    // Every constant has its own case, so this branch is only reached if a
                    // constant is added without a case here.
                    return -1;
            }
        }
    }


    /**
     * The fields are mutable and setVideoResolution changes videoResolution in place, so a
     * reference returned by getCurrentVideoResolution shows later changes.
     */
    public static class Resolution {
        public int width;
        public int height;

        Resolution(int x, int y) {
            this.width = x;
            this.height = y;
        }
    }

    /**
     * 音频编码类型
     */
    public static enum AudioEncoderType {
        AMR_NB,
        AAC;
    }

    /**
     * This class makes these transitions: startRecord sets RECORDING from IDLE, pauseRecord sets
     * PAUSE from RECORDING, resumeRecord sets RECORDING from PAUSE, and stopRecord sets IDLE from
     * RECORDING or PAUSE.
     */
    public static enum RecordStatus {
        IDLE,
        RECORDING,
        PAUSE,
        UPLOADING;
    }
    /**
     * These are the authType values that doAuth dispatches on. The same value is also written as
     * the param of the MV_C2VS_AUTH packet.
     */
    public static final int HANDSHAKE_CLEAR_PASSWORD = 2;
    public static final int HANDSHAKE_MD5_CHALLENGE = 3; 
    /**
     * Sent as option 2 (client version) in both auth packets.
     */
    public static final int getSdkVersion() {
        return 460;
    }

    /**
     * Accepts 1 to 3 inclusive. For example, 3 selects the MD5 challenge and 2 selects the clear
     * password. 1 is stored, but doAuth sends nothing for it. 0 or 4 return false and leave
     * authType unchanged.
     */
    public static boolean forceAuthenMode(int mode) {
        if(3 >= mode && mode >= 1) {
            authType = mode;
            return true;
        }
        return false;
    }

    /**
     * Set by init and handed to the package through getContext. It stays null until init runs.
     */
    private static Activity context = null;
    /**
     * Cleared and rebuilt on every inQuireCameras call, and returned by reference. A list obtained
     * earlier changes when the method runs again.
     */
    private static List<CameraID> cameraIdList = new Vector<CameraID>();
    static SurfaceHolder surfaceHolder;
    static SurfaceView previewSurface;
    /**
     * Overwritten by the bitrate argument of startRecord and passed to Muxer.open as the video
     * bitrate.
     */
    static int videoBitRate = 1024000;
    private static AHandler aHandler = null;

    /**
     * These audio defaults match the AMR_NB branch of setAudioRecorderParams: 8000 Hz, mono, 12200
     * bps.
     */
    static int audioCodecType = MsgConst.MV_OPT_AMRNB_AUDIO;

    static int audioSampleRate = 8000;
    static int audioChannels  = 1;
    static int audioBitrate = 12200;
    static boolean hasAudio = true;
    static boolean hasVideo = true;
    /**
     * Shared record state. startRecord, stopRecord, pauseRecord, resumeRecord, stopPreview,
     * isPreviewing, toggleMute, isMute, getRecordDuration and uploadVideoFile all check it.
     */
    static RecordStatus recordStatus = RecordStatus.IDLE;
    
    /**
     * Set by init on API 18 or later, except for two models. withEGL() also requires a hardware
     * video record mode before it reports true.
     */
    private static boolean withEGL = false;
    /**
     * Set at the end of a successful startRecord. It is the base that getRecordDuration subtracts
     * from the current time.
     */
    private static long recordingTS = 0L;
    static int previewWidth = 0, previewHeight = 0;

    // 自定义身份认证所用的用户名、密码和服务码
    static String username = null;
    /**
     * Read by doClearPassAuth, which sends it as is, and by getChallengHash, which hashes it. Both
     * read it when doAuth runs, not when tryLogin stores it.
     */
    static String password = null;
    static String serviceCode = null;

    static LocationListener locationListener = null;

    /**
     * Starts at 0, so doAuth sends no packet until it is set to 2 or 3.
     */
    static int authType = 0;            // 认证方式
    /**
     * The challenge mixed into the MD5 hash. If it is null when MD5 auth runs, the hash step
     * throws inside doChallengeAuth's try block, and no packet is sent.
     */
    static byte[] authChallengeBytes = null;

    /**
     * Only true when the video comes from MediaRecorder and startRecord was called with
     * is_offline. In that case no stream-start packet is sent.
     */
    static boolean offline = false;
    /**
     * Milliseconds spent paused since the last startRecord. resumeRecord adds to it, using
     * lastPauseTS as the start of each pause.
     */
    static int pauseDuration = 0;
    static long lastPauseTS = 0;
    /**
     * Starts at -1, so the first updateOrientation call with a real degree value always differs
     * from it and is applied.
     */
    static int orientation = -1;
    /**
     * When true, newStream sends width and height swapped. It can only be changed while nothing is
     * previewing or recording.
     */
    static boolean forcePortrait = false;
    
    /**
     * Cleared by stopRecord.
     */
    static boolean isResuming = false;

    /**
     * Default camera. init replaces it with the first entry found by inQuireCameras, if there is
     * one.
     */
    static CameraID cameraId = CameraID.CAMERA_BACK;
    static ContentResolver contentResolver = null;

    static final int CAMERA_VALUE_IN = 0;
    static final int CAMERA_OUT = 1;
    static final int CAMERA_VALUE_UM030C = 16;

    /** 设备型号，根据Build.MODEL识别，
     * 识别不到的设备按照General类处理
     */
    static final int MODEL_GENERAL = 0;
    static final int MODEL_SS_NOTE2 = 11;
    static final int MODEL_HTC      = 12;
    static final int MODEL_HIK      = 13;
    static final int MODEL_I9008    = 14;
    static final int MODEL_MI2      = 15;
    static final int MODEL_RG220    = 16;
    static final int MODEL_GIANT    = 17;
    static final int MODEL_EK_GC110 = 18;
    static final int MODEL_GLASS_1  = 19;
    static final int MODEL_BOARD_SERIAL = 20;
    static final int MODEL_SS_TAB2  = 21;
    static final int MODEL_SS_TAB3  = 22;
    static final int MODEL_MI2_SC   = 23;
    static final int MODEL_SS_NOTE3 = 24;
    static final int MODEL_SS_SMC101 = 25;
    static final int MODEL_EK_GC100 = 26;
    static final int MODEL_G610     = 27;
    static final int MODEL_P7_L09   = 28;
    /**
     * Device class chosen in init from Build.MODEL. Camera listing, fps limits, EGL use, record
     * modes and audio settings all depend on it.
     */
    static int model = MODEL_GENERAL;
    /**
     * Set to true by switchCamera and resumeRecord after the preview is restarted.
     */
    static boolean switchCamera = false;
    /**
     * Both default to 30. init sets 24/24 for MODEL_HIK, and setVideoFpsRange can change them.
     */
    static int minFps = 30, maxFps = 30;

    /**
     * Chosen per record mode in startRecord. When video comes from MediaRecorder, startRecord does
     * not open the Muxer and stopRecord does not release it.
     */
    static boolean videoFromMediaRecorder = false;
    static boolean audioFromMediaRecorder = false;

    /**
     * 网络自适应开关，默认为打开状态
     * */
    static boolean isNetWorkingAdaptive = true ;
    /**
     * Accumulated sleep in milliseconds for slowdownSleep. It grows by delta/1024 on each call, is
     * capped at 300, and resets to 0 when the cache is empty or the total drops to 0 or below.
     */
    private static int slowDownSleep = 0;
    /**
     * Countdown of frames used by skipFrame1. It is loaded from delta/1024.
     */
    private static int skipTime = 0;

    /**
     * Rebuilt by every getSupportedRecordModes call and returned by reference. The order of
     * insertion matters because startRecord takes element 0 when no mode is given.
     */
    private static List<RecordMode> supportedRecordMode = new Vector<RecordMode>();
    
    private static final String TAG="Manager";

    /**
     * On MODEL_HIK the list is fixed to two entries. Otherwise each hardware camera adds an entry
     * by its facing, so two back-facing cameras add CAMERA_BACK twice. Below API 9 a single back
     * camera is assumed.
     */
    public static List<CameraID> inQuireCameras() {
        cameraIdList.clear();
        switch (Manager.model) {
            case MODEL_HIK:
                cameraIdList.add(CameraID.CAMERA_HIK_IN);
                cameraIdList.add(CameraID.CAMERA_HIK_EXT);
                break;
            default:
                if (Build.VERSION.SDK_INT >= 9) {
                    int camera_num = Camera.getNumberOfCameras();

                    for (int i = 0; i < camera_num; ++i) {
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(i, info);
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            cameraIdList.add(CameraID.CAMERA_BACK);
                        }
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            cameraIdList.add(CameraID.CAMERA_FRONT);
                        }
                    }
                } else {
                    cameraIdList.add(CameraID.CAMERA_BACK);
                }
                break;
        }
        // The UM030C camera is added only when both its library and the device report present,
        // whatever the model.
        if (UM030CCamera.isLibraryExist() && UmCamera.getInstance().isExist()) {
            cameraIdList.add(CameraID.CAMERA_UM030C);
        }
        return cameraIdList;
    }

    /**
     * 返回所支持的视频分辨率
     * 
     * @return
     */
    public static List<Resolution> getSupportedVideoResolutions() {
        // setVideoResolution checks requested sizes against this list.
        return VideoRecorder.getInstance().getSupportedVideoSizes();
    }

    /**
     * 初始化Manager @param activity
     * 
     * @return 初始化成功，返回0 。否则返回非0 。
     */
    public static int init(Activity activity, AHandler h) {
        // Stores the activity, its ContentResolver and the handler. The other methods rely on
        // these, so init must run before them.
        contentResolver = activity.getContentResolver();
        context = activity;
        aHandler = h;

        Log.i(TAG, "cpu:" + Build.CPU_ABI);
        Log.i(TAG, "model: " + Build.MODEL);
        Log.i(TAG, "device: " + Build.DEVICE);

        // The first match wins. Most tests compare the whole model string ignoring case. One test
        // checks a prefix after upper-casing with Locale.ENGLISH, so the result does not depend on
        // the device locale. The G610 test is a case-sensitive substring check. For example, a
        // model of "ds-6102hl-x" upper-cases to a string starting with "DS-6102HL" and selects
        // MODEL_HIK with 24 fps.
        if (Build.MODEL.compareToIgnoreCase("GT-N7102") == 0) {
            model = MODEL_SS_NOTE2;
        } else if (Build.MODEL.toUpperCase(Locale.ENGLISH).startsWith("DS-6102HL")) {
            model = MODEL_HIK;
            minFps = 24;
            maxFps = 24;
        } else if (Build.MODEL.compareToIgnoreCase("I9008?") == 0) {
            model = MODEL_I9008;
        } else if (Build.MODEL.compareToIgnoreCase("MI 2") == 0) {
            model = MODEL_MI2;
        } else if (Build.MODEL.compareToIgnoreCase("RG220") == 0) {
            model = MODEL_RG220;
        } else if (Build.MODEL.compareToIgnoreCase("Giant") == 0) {
            model = MODEL_GIANT;
        } else if (Build.MODEL.compareToIgnoreCase("EK-GC110") == 0) {
            model = MODEL_EK_GC110;
        } else if (Build.MODEL.compareToIgnoreCase("EK-GC100") == 0) {
            model = MODEL_EK_GC100;
        } else if (Build.MODEL.compareToIgnoreCase("Glass 1") == 0) {
            model = MODEL_GLASS_1;
        } else if (Build.MODEL.compareToIgnoreCase("\"Board Serials\"") == 0) {
            model = MODEL_BOARD_SERIAL;
        } else if (Build.MODEL.compareToIgnoreCase("GT-P3100") == 0) {
            model = MODEL_SS_TAB2;
        } else if (Build.MODEL.compareToIgnoreCase("SM-T211") == 0) {
            model = MODEL_SS_TAB3;
        } else if (Build.MODEL.compareToIgnoreCase("SM-N7508V") == 0) {
            model = MODEL_SS_NOTE3;
        } else if (Build.MODEL.compareToIgnoreCase("MI-2SC") == 0) {
            model = MODEL_MI2_SC;
        } else if (Build.MODEL.compareToIgnoreCase("SM-C101") == 0) {
            model = MODEL_SS_SMC101;
        } else if (Build.MODEL.contains("G610")) {
            model = MODEL_G610;
        } else if (Build.MODEL.compareToIgnoreCase("HUAWEI P7-L09") == 0) {
            model = MODEL_P7_L09;
        } else {
            model = MODEL_GENERAL;
        }

        // Takes the first camera listed. If the list is empty, cameraId keeps its previous value,
        // which is CAMERA_BACK the first time.
        inQuireCameras();
        if (cameraIdList.size() > 0) {
            cameraId = cameraIdList.get(0);
        }

        if (Build.VERSION.SDK_INT >= 18) {
            Log.i(TAG, "With egl video process");
            // Even on API 18 or later, EGL stays off for these two models.
            if (Manager.MODEL_SS_NOTE3 != Manager.model && Manager.MODEL_MI2_SC != Manager.model)
            {
            	withEGL = true;
            }
        }

        // Always 0. No step above reports failure.
        return 0;
    }

    /**
     * 设置预览尺寸
     */
    public static void setPreviewSize(int width, int height) {
        // Only stores the values. Unlike setVideoResolution, it does not restart a running
        // preview.
        previewWidth = width;
        previewHeight = height;
    }
    
    public static void setPictureSize(int width, int height) {
        // Stored only. takePicture gets its size from its own arguments.
        picutreResolution = new Resolution(width, height);
    }
    
    /**
     * 设置需要的的相机ID，不能在预览或录制中调用
     * 用于录像之前
     * @param id CameraID.CAMERA_BACK 或者 CameraID.CAMERA_FRONT 等
     */
    public static boolean setCameraId(CameraID id) {
        // Selecting the current id does nothing and returns true. A different id is refused while
        // previewing or recording. Otherwise the recorder and camera singletons are released
        // before the new id is stored.
        if (id != cameraId) {
            if (ACamera.getInstance().previewing) {
                Log.e(TAG, "cannot switch camera because previewing");
                return false;
            }
            if (VideoRecorder.getInstance().isRecording) {
                Log.e(TAG, "cannot switch camera because recording");
                return false;
            }
            VideoRecorder.getInstance().release();
            ACamera.getInstance().release();
            cameraId = id;
        }
        return true;
    }

    /**
     * 切换Camera，只可以在预览中调用
     * @param id 希望切换到的目标Camera的id
     * @return 成功返回true，如果失败返回false
     */
    public static boolean switchCamera(CameraID id) {
        // Works only when the current ACamera is an AndroidCamera, and only while a preview can be
        // restarted. The preview is stopped and released before the list is checked for id. If id
        // is not in the list, the preview stays stopped and false is returned.
        if (id != Manager.getCurrentCameraId()) {
            if (ACamera.getInstance() instanceof AndroidCamera) {
                // 在硬编/不支持硬编/后置/前置之间切
                List<CameraID> list = inQuireCameras();
                
                // 一个Camera都没有
                if (list.size() == 0) {
                    return false;
                }

                // 只有一个Camera，而且就是现在用的camera
                if (list.size() == 1 && list.get(0) == getCurrentCameraId()) {
                    return false;
                }
                if (isPreviewing()){
                    ACamera.getInstance().stopPreview();
                    ACamera.getInstance().release();
                }
                if (list.contains(id)) {
                    Manager.cameraId = id;
                    startPreview();
                    switchCamera = true;
                    return true;
                }
            }
        }
        return false;
    }
    

    /**
     * 获取当前使用的camera ID
     * @return 当前camera的ID
     */
    public static CameraID getCurrentCameraId() {
        return cameraId;
    }

    /**
     * 设置目标camera的帧率范围
     * @param min_fps 最小帧率
     * @param max_fps 最大帧率
     */
    public static void setVideoFpsRange(int min_fps, int max_fps) {
        // Takes effect only on a change, by restarting a running preview. The two values are not
        // checked against each other or against getSupportedFps.
        if (min_fps != minFps || max_fps != maxFps) {
            minFps = min_fps;
            maxFps = max_fps;
            applySetting();
        }
    }

    /**
     * 主要用于录制过程中网络变化及卡顿时自动进行编码处理
     * */
    public static void setNetWorkingAdaptive(boolean enable ){
    	// When false, slowdown returns false at once: no sleeping and no frame dropping.
    	isNetWorkingAdaptive = enable;
    }

    /**
     * 根据网络情况sleep
     * @param delta 缓存剩余量的变化值
     * @return 始终返回false
     */
    private static boolean slowdownSleep(int delta) {
        // delta/1024 truncates toward zero, so a delta of 1000 adds nothing. For example, a total
        // of 280 plus a delta of 40960 gives 320, which is capped to 300 ms. A total of 10 plus a
        // delta of -2048 gives 8, and the thread sleeps 8 ms. The sleep blocks the calling thread.
        if (0 == FileCache.getInstance().remaining()) {
            slowDownSleep = 0;
        } else {
            slowDownSleep += (delta / 1024);
        }
        if (slowDownSleep > 0) {
            if (slowDownSleep > 300) {
                slowDownSleep = 300;
            }
            Log.i(TAG, "delta: " + delta + " sleep:" + slowDownSleep);
            try {
                Thread.sleep(slowDownSleep);
            } catch (Exception ex) {
            }
        } else {
            slowDownSleep = 0;
        }
        return false;
    }

    /**
     * A positive delta drops the current frame and loads skipTime with delta/1024. Later calls
     * count down and drop when the count left is odd. For example, a delta of 4096 drops this
     * frame and sets 4. The next calls give 3 (drop), 2 (keep), 1 (drop), 0 (keep), and then delta
     * is checked again.
     */
    private static final boolean skipFrame1(int delta) {
        if (skipTime > 0) {
            skipTime --;
            if (skipTime % 2> 0 ) {
                return true;
            } else {
                return false;
            }
        } else if (delta > 0) {
            skipTime = delta / 1024;
            return true;
        } else {
            return false;
        }
    }

  
	/**
	 * x is the cache level in 20480-byte units. When x > 1, a frame is kept only if x divides 30.
	 * Remaining 102400 gives x=5, so the frame is kept. Remaining 81920 gives x=4, so it is
	 * dropped. Any x of 31 or more is dropped. The result depends only on the current level, so
	 * every call drops while x stays at 4. Below 40960 bytes, frames are dropped only while the
	 * cache is growing (delta > 0).
	 */
	private static final boolean skipFrame(int delta) {
        int remaining =FileCache.getInstance().remaining();
        int x=remaining/(20*1024);
        
        if (x > 1) {
            if (30 % x > 0 ) {
                return true;
            } else {
                return false;
            }
        } else if (delta > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据网络状态sleep或判断是否该丢帧
     * 
     * @param block true时sleep，false时判断是否丢帧
     * @return true表示需要丢帧
     **/
    static boolean slowdown(boolean block) {

        // Reads remainingDelta once and uses it for either path. With block=true the result is
        // always false, so only the non-blocking path can ask to drop a frame.
        if (FileCache.getInstance() != null && isNetWorkingAdaptive) {
            int delta = FileCache.getInstance().remainingDelta();
            if (block)
                return slowdownSleep(delta);
            else
                return skipFrame(delta);
        } else {
            return false;
        }
    }
    
    /**
     * 使用明文密码方式进行登录
     * @return true
     */
    private static boolean doClearPassAuth() {
    	// Builds an MV_C2VS_AUTH packet with param 2 and these options: 14 is the username, 17 the
    	// plain password, 18 the service code (only when non-null), 1 the client type 10, 2 the
    	// SDK version, and 241 resumeLiveTimeout (only when positive). It is queued in FileCache
    	// and true is returned at once, without waiting for a reply.
    	Log.d(TAG, "do Clear Password auth");
        // 发送用户名和密码

        Pkt pkt = new Pkt();

        PktOpt opt_username = new PktOpt();
        PktOpt opt_password = new PktOpt();
        PktOpt opt_service_code = new PktOpt();
        PktOpt opt_client_type = new PktOpt();
        PktOpt opt_client_version = new PktOpt();

        pkt.setType((short) MsgConst.MV_C2VS_AUTH);
        pkt.setParam((short) HANDSHAKE_CLEAR_PASSWORD);

        opt_username.setOptString(14, Manager.username);
        pkt.addOpt(opt_username);
        opt_password.setOptString(17, Manager.password);
        pkt.addOpt(opt_password);

        if (serviceCode != null) {
            opt_service_code.setOptString(18, Manager.serviceCode);
            pkt.addOpt(opt_service_code);
        }

        opt_client_type.setOptUint16(1, (short) 10);
        pkt.addOpt(opt_client_type);

        opt_client_version.setOptUint32(2, getSdkVersion());
        pkt.addOpt(opt_client_version);

        if(resumeLiveTimeout>0){
            PktOpt opt_reconnect_timeout = new PktOpt();
            opt_reconnect_timeout.setOptUint32(241, resumeLiveTimeout);
            pkt.addOpt(opt_reconnect_timeout);
        }

        pkt.finish();
        FileCache.getInstance().writePacket(pkt);

        return true;
    }

    /**
    * 使用MD5验证方式进行登录
     */
    private static boolean doChallengeAuth() {
        // Any exception while hashing, including a null password or challenge, returns false
        // before a packet is built or queued.
        byte[] passwordHash = null;
        try {
            passwordHash = getChallengHash(Manager.password, Manager.authChallengeBytes);
        } catch (Exception ne) {
            ne.printStackTrace();
            return false;
        }

        Pkt pkt = new Pkt();

        PktOpt opt_username = new PktOpt();
        PktOpt opt_password = new PktOpt();
        PktOpt opt_client_type = new PktOpt();
        PktOpt opt_client_version = new PktOpt();

        pkt.setType((short) MsgConst.MV_C2VS_AUTH);
        pkt.setParam((short) HANDSHAKE_MD5_CHALLENGE);

        opt_username.setOptString(14, Manager.username);
        pkt.addOpt(opt_username);
        // Option 15 carries the 16-byte digest in binary, in place of the plain password option 17
        // that doClearPassAuth sends.
        opt_password.setOptBin(15, passwordHash, 0, passwordHash.length);
        pkt.addOpt(opt_password);

        opt_client_type.setOptUint16(1, (short) 10);
        pkt.addOpt(opt_client_type);

        opt_client_version.setOptUint32(2, getSdkVersion());
        pkt.addOpt(opt_client_version);

        if (serviceCode != null) {
            PktOpt opt_service_code = new PktOpt();
            opt_service_code.setOptString(18, Manager.serviceCode);
            pkt.addOpt(opt_service_code);
        }

        if(resumeLiveTimeout>0){
            PktOpt opt_reconnect_timeout = new PktOpt();
            opt_reconnect_timeout.setOptUint32(241, resumeLiveTimeout);
            pkt.addOpt(opt_reconnect_timeout);
        }
        
        pkt.finish();
        FileCache.getInstance().writePacket(pkt);

        return true;
    }

    /**
     * Computes MD5(MD5(password) followed by the challenge bytes). The first digest is 16 bytes
     * and goes into the second round, which is why 16 is passed. The digest is reset before each
     * round so nothing from earlier calls is mixed in.
     */
    private static byte[] getChallengHash(String password, byte[] challenge_bytes) throws NoSuchAlgorithmException {
        Log.v(TAG, "challenge word:" + CustomTools.bytesToHexString(challenge_bytes));
        MessageDigest md5 = MessageDigest.getInstance("MD5");

        md5.reset();
        password.getBytes();
        md5.update(password.getBytes(), 0, password.length());
        byte[] passwordHash = (byte[]) md5.digest().clone();
        md5.reset();
        md5.update(passwordHash, 0, 16);
        md5.update(challenge_bytes, 0, challenge_bytes.length);
        passwordHash = md5.digest();
        Log.v(TAG, "encrypted str generated");

        return passwordHash;
    }

    /**
     * Auth type 0 or 1 sends nothing. The methods it calls report failure only through their
     * return value, which is not passed on here.
     */
    static void doAuth() {
        switch (Manager.authType) {
            case HANDSHAKE_MD5_CHALLENGE:
                doChallengeAuth();
                break;
            case HANDSHAKE_CLEAR_PASSWORD:
                doClearPassAuth();
                break;
            default:
                // do nothing
        }
    }

    /**
     * 保存用户名、密码和服务码，并按当前认证方式发起认证
     */
    public static void tryLogin(String user_name, String pass, String service_code) {
        // Stores the credentials first, because doAuth reads them from these static fields and not
        // from parameters.
        Manager.username = user_name;
        Manager.password = pass;
        Manager.serviceCode = service_code;

        doAuth();
    }

    public static void takePicture(String path, int photo_width, int photo_height) {
        // Passes straight to the current ACamera. The size stored by setPictureSize is not used
        // here.
        ACamera.getInstance().takePicture(path, photo_width, photo_height);
    }

    /**
     * 返回目标camera所支持的拍照尺寸
     * @return
     */
    public static List<android.hardware.Camera.Size> getSupportedPictureSizes() {
        return ACamera.getInstance().getSupportedPictureSizes();
    }

    /**
     * 返回目标camera所支持预览帧率范围
     * @return
     */
    public static List<int[]> getSupportedFps() {
        return ACamera.getInstance().getSupportedFps();
    }

    // --------------------------- interface about file upload -----------------------
    public static boolean uploadFile(String file_name) {
        // Always returns true. Any failure inside pushFileData is not reported here.
        FileCache.getInstance().pushFileData(file_name);
        return true;
    }

    public static RecordStatus getRecordStatus() {
    	return recordStatus;
    }
    public static boolean isConnected() {
        return Connection.getInstance().isConnected();
    }

    public static AHandler getHandler() {
        return aHandler;
    }

    static Activity getContext() {
        return context;
    }
    public static Resolution getCurrentVideoResolution() {
    	return videoResolution;
    }
    
    public static void setNetTimeout(int timeout) {
        // Connection.timeout is static and shared. Each connect method below overwrites it with
        // its own timeout.
        Connection.timeout = timeout;
    }
    
    /**
     * 那么使用这一种方式进行连接：在向服务器发送http请求
     * @param http_api_url
     * @param timeout
     * @param service_code
     * @param buff_size
     * @return
     */
    public static boolean connectCloud(String http_api_url, int timeout, String service_code, int buff_size) {
    	// Refuses if a Connection is already connected or its thread is running. It resets
    	// FileCache and fills in the Connection singleton before the thread starts, so the thread
    	// reads the new settings. Clearing the PS address and isVSInfoGot=false make the
    	// connection work from the HTTP API URL. It returns true once the thread starts, not once
    	// connected.
    	if( Connection.getInstance().isConnected()  || Connection.getInstance().isRunning()) {
    		Log.w(TAG, "Connection is already exists.");
    		return false;
    	}
    	FileCache.getInstance().reset();
        Connection.getInstance().psAddress = null;
        Connection.getInstance().psPort = 0;
    	Connection.getInstance().httpApiUrl = http_api_url;
        Connection.getInstance().serviceCode = service_code;
        Connection.getInstance().buffSize = buff_size;
        Connection.getInstance().isVSInfoGot = false;
        setNetTimeout(timeout);
        (new Thread(Connection.getInstance())).start();
        return true;
    }
    
    
    /**
     * 直接使用已知的VS信息建立连接
     * @param vs_host
     * @param vs_port
     * @param timeout
     * @param service_code
     * @param buff_size
     * @return
     */
    public static boolean connectVS(String vs_host,int vs_port,int timeout, String service_code, int buff_size) {
    	// Differs from connectCloud in that the VS host and port are given and isVSInfoGot is
    	// true, with no HTTP API URL.
    	if( Connection.getInstance().isConnected()  || Connection.getInstance().isRunning()) {
    		Log.w(TAG, "Connection is already exists.");
    		return false;
    	}
    	FileCache.getInstance().reset();
        Connection.getInstance().psAddress = null;
        Connection.getInstance().psPort = 0;
    	Connection.getInstance().httpApiUrl = null;
    	
    	Connection.getInstance().vsAddress= vs_host;
    	Connection.getInstance().vsPort = vs_port;
    	
    	Connection.getInstance().serviceCode = service_code;
    	Connection.getInstance().buffSize = buff_size;
    	Connection.getInstance().isVSInfoGot = true;
        setNetTimeout(timeout);
        (new Thread(Connection.getInstance())).start();
        return true;
    }

    /**
     * 通过直接跟媒体服务器建立连接
     * @param ps_host 媒体服务器的地址
     * @param ps_port 媒体服务器的端口
     * @param timeout 
     * @param buff_size 
     */
    public static boolean initNet(String ps_host, int ps_port, int timeout, String service_code, int buff_size) {
    	// Differs from the other two in that it clears the HTTP API URL and sets the PS host and
    	// port. isVSInfoGot is false.
    	if( Connection.getInstance().isConnected() || Connection.getInstance().isRunning()) {
    		Log.w(TAG, "Connection is already exists.");
    		return false;
    	}
    	FileCache.getInstance().reset();
    	Connection.getInstance().httpApiUrl = null;
        Connection.getInstance().psAddress = ps_host;
        Connection.getInstance().psPort = ps_port;
        Connection.getInstance().serviceCode = service_code;
        Connection.getInstance().buffSize = buff_size;
        Connection.getInstance().isVSInfoGot = false;
        setNetTimeout(timeout);
        (new Thread(Connection.getInstance())).start();
        return true;
    }
    
    /**
     * 断开连接
     * @return true
     */
    public static boolean disconnect() {
        // Always returns true, whatever close does.
        Connection.getInstance().close();
        return true;
    }
    
    /**
     * 更新LocationInfo 相应的地理位置信息
     * @param latitude
     * @param longitude
     * @param accuracy
     */
    public static boolean updateLocationInfo(double latitude, double longitude, double accuracy) {
        // Uses the current wall-clock time as the timestamp for the pushed location.
        LocationInfo.push(latitude, longitude, accuracy, System.currentTimeMillis());
        return true;
    }

    /**
     * 设置定位信息更新的开关
     * @param lm 从Service中获取的LocationManager
     * @param flag true 打开 false 关闭
     * @param interval 定位更新间隔
     */
    public static boolean toggleLocationUpdate(LocationManager lm, boolean flag, int interval) {
        // There are four cases. A null manager returns false. Turning off with no listener does
        // nothing. Turning off with a listener removes it from updates but keeps the object for
        // reuse. Turning on creates the listener once, then registers it with the GPS and network
        // providers using interval as the minimum time in milliseconds and 0 m as the minimum
        // distance.
        if (null == lm) {
            Log.w(TAG, "LocationManager instance is null");
            return false;
        }

        if (null == locationListener && !flag) {
            // Do nothing
        } else if (null != locationListener && !flag) {
            // Remove update action
            lm.removeUpdates(locationListener);
        } else {
            if (null == locationListener) {
                locationListener = new LocationListener() {
                    
                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        Log.i(TAG, String.format("%s status changed", provider));
                    }
                    
                    @Override
                    public void onProviderEnabled(String provider) {
                        Log.i(TAG, String.format("%s is enabled", provider));
                    }
                    
                    @Override
                    public void onProviderDisabled(String provider) {
                        Log.i(TAG, String.format("%s is disabled", provider));
                    }
                    
                    @Override
                    public void onLocationChanged(Location loc) {
                        // Null locations are skipped. The float accuracy is widened to double for
                        // LocationInfo.push.
                        if (null != loc) {
                            Log.i(TAG, String.format("Location changed : Lat: %f Lng: %f Ac: %f", loc.getLatitude(), loc.getLongitude(), loc.getAccuracy()));
                            LocationInfo.push(loc.getLatitude(), loc.getLongitude(), loc.getAccuracy(), System.currentTimeMillis());
                        }
                    }
                };
            }

            // Add update action 接受网络和GPS
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, locationListener);
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0, locationListener);

            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, locationListener);
        }

        return true;
    }
    
    /**
     * 通知服务器流即将结束了。
     */
    static void endStream() {

        // A stop packet with no param and no options. Like the other packets it is only queued in
        // FileCache.
        Pkt pkt = new Pkt();
        pkt.setType((short) MsgConst.MV_C2VS_STREAM_STOP);
        pkt.finish();
        FileCache.getInstance().writePacket(pkt);
    }

    /**
     * Sends a stream-start packet without param, size or codec options. Option 223 is added only
     * when a stream id is given, so a null id sends a bare start packet.
     */
    static boolean resumeStream(String stream_id)
    {
        Pkt pkt = new Pkt();
        pkt.setType((short) MsgConst.MV_C2VS_STREAM_START);
        if(stream_id!=null) {
            PktOpt opt_stream_id = new PktOpt();
            opt_stream_id.setOptString(223, stream_id);
            pkt.addOpt(opt_stream_id);
            Log.i(TAG, "resume task " +stream_id);
        }
        pkt.finish();
        FileCache.getInstance().writePacket(pkt);
        return true;
    }

    /**
     * Always returns true once the packet is queued. Numbers are narrowed to the option widths:
     * width and height to 16 bits, frame rate to 8 bits, and channel count to 8 bits.
     */
    static boolean newStream(short stream_type, String output_tag, String task_opaque,
    		String title, boolean is_save, boolean is_public,
    		int video_codec_type, int audio_codec_type,
    		Resolution resolution,
    		int frame_rate, byte[] magic_data,
    		int audio_channel_num, int audio_sample_rate,
    		String stream_id, String stream_path)
    {
        Pkt pkt = new Pkt();
        pkt.setType((short) MsgConst.MV_C2VS_STREAM_START);
        pkt.setParam(stream_type);

        PktOpt opt_width = new PktOpt();
        PktOpt opt_height = new PktOpt();
        int h, w;
        // forcePortrait swaps the sent size. For example, a 640x480 resolution is sent as width
        // 480 and height 640. The Resolution object itself is not changed.
        if(forcePortrait) {
            h = resolution.width;
            w = resolution.height;
        } else {
            w = resolution.width;
            h = resolution.height;
        }
        opt_width.setOptUint16(201, (short)w);
        pkt.addOpt(opt_width);

        opt_height.setOptUint16(202, (short) h);
        pkt.addOpt(opt_height);

        if (title != null) {
            PktOpt opt_title = new PktOpt();
            opt_title.setOptString(205, title);
            pkt.addOpt(opt_title);
        }

        // Option 204 is sent only when saving is turned off, with value 0. When is_save is true,
        // the option is left out.
        if (!is_save) {
            PktOpt opt_save = new PktOpt();
            opt_save.setOptUint8(204, (byte) 0);
            pkt.addOpt(opt_save);
        }

        PktOpt opt_video_type = new PktOpt();
        opt_video_type.setOptInt32(209, video_codec_type);
        pkt.addOpt(opt_video_type);

        PktOpt opt_audio_type = new PktOpt();
        opt_audio_type.setOptInt32(227, audio_codec_type);
        pkt.addOpt(opt_audio_type);

        PktOpt opt_audio_channel_num = new PktOpt();
        opt_audio_channel_num.setOptInt8(228, (byte)audio_channel_num);
        pkt.addOpt(opt_audio_channel_num);

        PktOpt opt_audio_sample_rate = new PktOpt();
        opt_audio_sample_rate.setOptInt32(229, audio_sample_rate);
        pkt.addOpt(opt_audio_sample_rate);

        PktOpt opt_fps = new PktOpt();
        opt_fps.setOptUint8(230, (byte) frame_rate);
        pkt.addOpt(opt_fps);

        // Stream id and path are sent together or not at all. If either is null, both are left
        // out.
        if (null != stream_id && null != stream_path) {
            PktOpt opt_stream_id = new PktOpt();
            opt_stream_id.setOptString(223, stream_id);
            pkt.addOpt(opt_stream_id);

            PktOpt opt_stream_path = new PktOpt();
            opt_stream_path.setOptString(232, stream_path);
            pkt.addOpt(opt_stream_path);
        }

        PktOpt opt_private = new PktOpt();
        // Option 221 is always present: 0 for public and 1 otherwise.
        if (is_public) {
            opt_private.setOptUint8(221, (byte) 0x00);
        } else {
            opt_private.setOptUint8(221, (byte) 0x01);
        }
        pkt.addOpt(opt_private);

        if (null != magic_data) {
            PktOpt opt_md = new PktOpt();
            opt_md.setOptBin(231, magic_data, 0, magic_data.length);
            pkt.addOpt(opt_md);
        }

        if (output_tag != null) {
            PktOpt opt_output_tag = new PktOpt();
            opt_output_tag.setOptString(239, output_tag);
            pkt.addOpt(opt_output_tag);
        }
        if (task_opaque != null) {
            PktOpt opt_task_opaque = new PktOpt();
            opt_task_opaque.setOptString(240, task_opaque);
            pkt.addOpt(opt_task_opaque);
        }

        pkt.finish();
        FileCache.getInstance().writePacket(pkt);
        return true;
    }

    static boolean applySetting() {
        // Restarting the preview is how new fps or resolution settings reach the camera. When not
        // previewing, nothing is done and the settings apply at the next startPreview.
        if (ACamera.getInstance().isPreviewing()) {
            ACamera.getInstance().stopPreview();
            ACamera.getInstance().startPreview();
        }
        return true;
    }

    /**
     * 返回缓存大小，用于估算网络状况
     * @return 缓存大小，单位：Byte
     */
    public static int getCacheRemaining() {
        return FileCache.getInstance().remaining();
    }

    /**
     * 返回录制时长
     * @return 录制时长，单位：Millisecond
     */
    public static long getRecordDuration() {
        // The current pause is added to pauseDuration only on resume, so the value keeps growing
        // while paused. For example, start at t=0, pause at 10000 and resume at 15000. At 12000
        // (paused) it returns 12000, and at 20000 it returns 15000.
        if (recordStatus == RecordStatus.RECORDING || recordStatus == RecordStatus.PAUSE) {
            return System.currentTimeMillis() - recordingTS - pauseDuration;
        }
        return 0;
    }

    /**
     * 返回录制过程中帧率，单位：Frames per second
     * @return 录制过程的帧率
     */
    public static int getCurrentFPS() {
        // Reports VideoRecorder.currentFPS only while RECORDING. It is 0 while paused or idle.
        if (recordStatus == RecordStatus.RECORDING) {
            return VideoRecorder.currentFPS;
        }
        return 0;
    }

    /**
     * 获取上传速度
     * @return 上传速度
     */
    public static int getUploadingSpeed() {
        return Connection.getInstance().getSendSpeed();
    }

    /**
     * 获取已发送数据大小
     * @return 已发送数据量，单位：Byte
     */
    public static long getBytesSent() {
        return Connection.getInstance().getBytesSent();
    }
    // --------------------------- interface about video recorder operation ---------------------

    /**
     * 设置视频分辨率
     */
    public static boolean setVideoResolution(int width, int height) {
        // The size must exactly match a supported width and height. The first call creates
        // videoResolution, and later changes update it in place. The preview is restarted only
        // when the size actually changes.
        List<Resolution> res_list = getSupportedVideoResolutions();
        boolean support = false;
        for (Resolution res : res_list) {
            if (res.width == width && res.height == height) {
                support = true;
                break;
            }
        }

        if (!support) {
            Log.w(TAG, String.format("unsupported video resolution %dx%d", width, height));
            return false;
        }

        if (videoResolution == null || width != videoResolution.width || height != videoResolution.height) {
            if (videoResolution == null) {
            	videoResolution = new Resolution(width, height);
            } else {
            	videoResolution.width = width;
            	videoResolution.height = height;
            }
            applySetting();
        }

        return true;
    }

    private static void addStreamType(RecordMode st) {
        // Keeps the first insertion position, so the order set in getSupportedRecordModes is kept.
        if (!supportedRecordMode.contains(st)) {
            supportedRecordMode.add(st);
        }
    }

    /**
     * 返回当前系统配置支持的直播模式
     * @return 当前系统支持的视频编码方式
     */
    public static final List<RecordMode> getSupportedRecordModes() {
        // Checks run in this order: the TAB2/TAB3 model test comes before any camera type, then
        // AndroidCamera, then UmCamera, and MODEL_HIK only when the camera is neither.
        // Software-audio modes are added only for AMR-NB. For example, an AndroidCamera with AAC
        // gives HwAudioAndVideo, HwOnlyVideo, HwOnlyAudio, SwOnlyVideo and SwVideoHwAudio. If no
        // branch matches, the list is empty.
        supportedRecordMode.clear();

        ACamera camera = ACamera.getInstance();
        if (Manager.MODEL_SS_TAB3 == Manager.model || Manager.MODEL_SS_TAB2 == Manager.model) {
            // Samsung tab2 and tab3
            addStreamType(RecordMode.HwOnlyAudio);
            addStreamType(RecordMode.SwOnlyVideo);
            addStreamType(RecordMode.SwVideoHwAudio);
            if (Manager.audioCodecType == MsgConst.MV_OPT_AMRNB_AUDIO) {
                addStreamType(RecordMode.SwAudioAndVideo);
                addStreamType(RecordMode.SwOnlyAudio);
            }
        } else if (camera instanceof AndroidCamera) {
            addStreamType(RecordMode.HwAudioAndVideo);
            addStreamType(RecordMode.HwOnlyVideo);
            addStreamType(RecordMode.HwOnlyAudio);
            addStreamType(RecordMode.SwOnlyVideo);
            addStreamType(RecordMode.SwVideoHwAudio);

            if (Manager.audioCodecType == MsgConst.MV_OPT_AMRNB_AUDIO) {
                addStreamType(RecordMode.SwAudioAndVideo);
                addStreamType(RecordMode.SwOnlyAudio);
                addStreamType(RecordMode.HwVideoSwAudio);
            }
        } else if (camera instanceof UmCamera) {
            addStreamType(RecordMode.HwOnlyVideo);
            if (Manager.audioCodecType == MsgConst.MV_OPT_AMRNB_AUDIO) {
                addStreamType(RecordMode.HwVideoSwAudio);
                addStreamType(RecordMode.SwOnlyAudio);
            }
        }
        else if (Manager.model == Manager.MODEL_HIK) {
            addStreamType(RecordMode.HwAudioAndVideo);
            addStreamType(RecordMode.HwOnlyAudio);
            addStreamType(RecordMode.HwOnlyVideo);
        }

        return supportedRecordMode;
    }

    public static boolean pauseRecord() {
        if (recordStatus != RecordStatus.RECORDING) {
            return false;
        }

        // The pause start time is stored so resumeRecord can add the paused span to pauseDuration.
        recordStatus = RecordStatus.PAUSE;
        lastPauseTS = System.currentTimeMillis();

		// The camera is stopped and released while paused. resumeRecord starts the preview again.
		ACamera.getInstance().stopPreview();
		ACamera.getInstance().release();

        return true;
    }

    public static boolean resumeRecord() {
        if (recordStatus != RecordStatus.PAUSE) {
            return false;
        }

        // The preview is restarted only for modes with video, because audio-only modes do not use
        // the camera.
        if(hasVideo)
            startPreview();
        
        switchCamera = true;
        recordStatus = RecordStatus.RECORDING;
        // The check for lastPauseTS > 0 stops the same pause from being counted twice, because the
        // field is set to 0 after it is added.
        if (lastPauseTS > 0) {
            pauseDuration += (System.currentTimeMillis() - lastPauseTS);
            lastPauseTS = 0;
        }

        return true;
    }
    
    /**
     * 设置音频录制的相关参数，包括编码方式，比特率，声道数和采样率
     * 一般这几个参数不需要随意设置，除非有特殊需求
     * @param audio_encode_type 音频编码方式
     * @param channels 声道数，1 或 2
     * @param sample_rate 采样率
     * @param bit_rate 比特率 12200/...
     * @return
     */
    public static boolean setAudioRecorderParams(
    		AudioEncoderType audio_encode_type, int channels, int sample_rate, int bit_rate) {
    	// AMR_NB ignores the given numbers and forces 8000 Hz, mono, 12200 bps. AAC takes the
    	// caller's values without checking them. A null type returns false. The codec chosen here
    	// changes which modes getSupportedRecordModes lists. On MODEL_HIK, startRecord overrides
    	// these settings.
    	if (AudioEncoderType.AMR_NB == audio_encode_type) {
    		audioCodecType = MsgConst.MV_OPT_AMRNB_AUDIO;
    		audioSampleRate = 8000;
    		audioChannels = 1;
    		audioBitrate = 12200;
    	} else if (AudioEncoderType.AAC == audio_encode_type) {
    		audioCodecType = MsgConst.MV_OPT_AAC_AUDIO;
    		audioSampleRate = sample_rate;
    		audioChannels = channels;
    		audioBitrate = bit_rate;
    	} else {
    		return false;
    	}
    	return true;
    }

    /**
     * 直播流
     * @param bitrate 码率
     * @param force_really_file 是否保存文件
     * @param is_offline 是否离线状态
     */
    public static boolean startRecord(RecordMode record_mode, int bitrate, boolean force_really_file, boolean is_offline, String output_tag, String task_opaque) {
        // Requires IDLE and a resolution already set with setVideoResolution.
        if (recordStatus != RecordStatus.IDLE) {
            Log.w(TAG, "Not in idle status , abort start...");
            return false;
        }

        if(videoResolution == null) {
            Log.e(TAG, "Cannot start record, because video resolution have not been set");
            return false;
        }

        // 根据用户需求的录制码流获得真正完成编码的流
        if (record_mode == null) {
        	// With no mode given, the first supported mode is used. If the supported list is
        	// empty, get(0) throws IndexOutOfBoundsException.
        	recordMode = getSupportedRecordModes().get(0);
        } else {
            if (recordMode != record_mode) {
                // Switching between a hardware and a software video encoder stops a running
                // preview first, so the next preview is set up for the new encoder.
                if (isHwVideoEncoder(record_mode) != isHwVideoEncoder(recordMode)) {
                    if (isPreviewing()) {
                        stopPreview();
                    }
                }
            }
            // recordMode is stored before it is checked against the supported list below. A
            // rejected mode is still stored in recordMode after this returns false.
            recordMode = record_mode;
        }

        if (!getSupportedRecordModes().contains(recordMode)) {
            Log.e(TAG, "unsupport record mode :" + recordMode);
            return false;
        }

        Log.i(TAG, "START recording ...");

        // Per-recording counters are cleared so the duration and the sleep backoff start fresh.
        pauseDuration = 0;
        slowDownSleep = 0;

        // 这里hasVideo和hasAudio是指提供视频和音频
    	switch (recordMode) {
    		case SwOnlyAudio:
    			hasAudio = true;
    			hasVideo = false;
    			videoFromMediaRecorder = false;
    			audioFromMediaRecorder = false;
    			break;
    		case SwOnlyVideo:
    			hasAudio = false;
    			hasVideo = true;
    			videoFromMediaRecorder = false;
    			break;
    		case SwAudioAndVideo:
    			hasAudio = true;
    			hasVideo = true;
    			videoFromMediaRecorder = false;
    			audioFromMediaRecorder = false;
    			break;
    		case HwOnlyAudio:
    			hasAudio = true;
    			hasVideo = false;
    			videoFromMediaRecorder = false;
    			audioFromMediaRecorder = true;
    			break;
    		case HwOnlyVideo:
    			hasVideo = true;
    			hasAudio = false;

    			if (Build.VERSION.SDK_INT < 16) {
    				videoFromMediaRecorder = true;
    			}
    			break;
    		case HwAudioAndVideo:
	    		if (Build.VERSION.SDK_INT < 16) {
	    			videoFromMediaRecorder = true;
	    		} else {
	    			videoFromMediaRecorder = false;
	    		}

    			hasAudio = true;
    			hasVideo = true;
    			audioFromMediaRecorder = true;
	    		break;
    		case HwVideoSwAudio:
	    		if (Build.VERSION.SDK_INT < 16) {
	    			videoFromMediaRecorder = true;
	    		} else {
	    			videoFromMediaRecorder = false;
	    		}

    			hasAudio = true;
    			hasVideo = true;
    			audioFromMediaRecorder = false;
	    		break;
			case SwVideoHwAudio:
    			videoFromMediaRecorder = false;

    			hasAudio = true;
    			hasVideo = true;
    			audioFromMediaRecorder = true;
    			break;
    		default:
    			break;
    	}

        // is_offline is honoured only when video comes from MediaRecorder. Otherwise the stream
        // always goes online.
        if (videoFromMediaRecorder) {
            // 只有MediaRecorder录制时才使用离线参数
            offline =  is_offline;
        } else {
            offline = false;
        }

        videoBitRate = bitrate;

        // MODEL_HIK always uses AAC mono at 16000 Hz and no MediaRecorder, whatever was set
        // before.
        if (Manager.MODEL_HIK == Manager.model) {
    		audioCodecType = MsgConst.MV_OPT_AAC_AUDIO;
            audioChannels = 1;
            audioSampleRate = 16000;
            videoFromMediaRecorder = false;
        	audioFromMediaRecorder = false;
        }

        // The UM030C camera never takes video from MediaRecorder.
        if (CameraID.CAMERA_UM030C == cameraId) {
        	videoFromMediaRecorder = false;
        }

        saveVideoFile = force_really_file;

        AHandler.resetStreamInfo();
        Connection.getInstance().resetSendedBytes();

        VideoRecorder vr = VideoRecorder.getInstance();

        // 离线情况下必须保存文件
        if (offline) {
            saveVideoFile = true;
            if (!vr.prepare()) {
                return false;
            }
        } else {

            byte[] md = null;
            if (hasVideo) {
                if (!vr.prepare()) {
                    return false;
                }

                // An HRecorder must supply codec magic data before the stream is announced,
                // because it travels as option 231 in newStream.
                if (vr instanceof HRecorder) {
                    HRecorder hr = (HRecorder)vr;
                    md = hr.getMagicData();
                    if (md == null) {
                        Log.e(TAG, "Get video magic data failed.");
                        return false;
                    }
                }
            }

            // The stream is announced with no title, saving on, public, a fixed 30 fps, and no
            // stream id or path.
            if (!newStream((short)recordMode.toStreamType(), output_tag, task_opaque, null, true, true,
                    vr.getCodecType(), audioCodecType, videoResolution,
                    30, md, audioChannels, audioSampleRate, null, null)) {
                return false;
            }
        }

        FileCache.getInstance().clear();

        // The Muxer is opened only when video is not from MediaRecorder and a file is wanted. A
        // missing track gets codec 0. If opening fails, it is only logged and recording continues
        // without a file.
        if (!videoFromMediaRecorder) {
            int aud_codec_type = 0;
            int vid_codec_type = 0;
            if (hasAudio) {
                aud_codec_type = audioCodecType;
            }

            if (hasVideo) {
                vid_codec_type = vr.getCodecType();
            }

            if (saveVideoFile) {
                int ret = Muxer.getInstance().open(
                        vid_codec_type,
                        videoResolution.width, videoResolution.height, videoBitRate,
                        aud_codec_type,
                        audioSampleRate, audioChannels);
                if (ret < 0) {
                    Log.e(TAG, "cannot save video to local file, ret: " + ret);
                }
            }
        }

        // A HikRecorder is started even without video, because it also covers audio on that model.
        // If start fails, the recorder is released and the status stays IDLE.
        if (hasVideo || vr instanceof HikRecorder) {
            if (!vr.start()) {
                Log.e(TAG, "Start VideoRecorder failed");
                VideoRecorder.getInstance().release();
                return false;
            }
        }

        if (hasAudio && !(vr instanceof HikRecorder)) {
            // SW audio for HwVideo.
            // HW audio for SwVideo.
            boolean hwAudio = (vr instanceof SVRecorder || !hasVideo || vr instanceof UmRecorder);

            // 海康没有调用，录制部分在底层实现
            if (hwAudio) {
                if (!AudioRecorder.getInstance().start(audioCodecType)) {
                    Log.e(TAG, "Start audio recording failed");
                    // If audio fails to start, everything already started is released: audio,
                    // video, and the Muxer if it was opened. The status stays IDLE.
                    AudioRecorder.getInstance().release();
                    VideoRecorder.getInstance().release();
                    if (!videoFromMediaRecorder) {
                        Muxer.getInstance().release();
                    }
                    return false;
                };
            }
        }

        // The timestamp and status are set only after every start step succeeds, so an early
        // return leaves the status at IDLE.
        recordingTS = System.currentTimeMillis();
        Log.i(TAG, "Start recording successfully!");

        recordStatus = RecordStatus.RECORDING;

        return true;
    }


    /**
     * 直播流的停止录制
     */
    public static boolean stopRecord() {
        if (RecordStatus.RECORDING != recordStatus && RecordStatus.PAUSE != recordStatus) {
            Log.w(TAG, "Not in recording , abort stop");
            return false;
        }
        
        // Audio is stopped and video released before the status becomes IDLE. The camera preview
        // is not touched here.
        isResuming = false;
        Log.i(TAG, "Stop recording...");
        
        AudioRecorder.getInstance().stop();
        VideoRecorder.getInstance().release();
        
        recordStatus = RecordStatus.IDLE;
        Log.i(TAG, "Stop recording successfully!");

        // The Muxer is released under the same condition that startRecord used to open it.
        if (!videoFromMediaRecorder) {
            Muxer.getInstance().release();
        }

        return true;
    }

    /**
     * 启动预览
     */
    public static boolean startPreview() {
        ACamera camera = ACamera.getInstance();
        return camera.startPreview();
    }

    public static boolean stopPreview() {
        // Refused while recording or paused, because recording needs the camera. stopRecord must
        // run first.
        if (RecordStatus.RECORDING == recordStatus || RecordStatus.PAUSE == recordStatus) {
            return false;
        }
        
        ACamera.getInstance().stopPreview();
        ACamera.getInstance().release();
        
        return true;
    }
    
    /**
     * 返回当前相机最大zoom等级
     * @return 最大zoom等级
     */
    public static int getMaxZoomLevel(){
    	// Returns 0 when the current camera is not an AndroidCamera.
    	Camera camera = getCamera();
    	if(camera == null){
    		return 0;
    	}
    	return camera.getParameters().getMaxZoom();
    }
    
    /**
     * 设置相机的zoomLevel
     * @param level zoom等级
     * @param isSmoothZoom 是否使用平滑zoom
     */
    public static boolean setZoom(int level, boolean isSmoothZoom){
    	// Levels above the maximum are refused. If smooth zoom is asked for but not supported, it
    	// falls back to a direct zoom and still returns true.
    	Camera camera = getCamera();
    	if(camera == null){
    		return false;
    	}
    	if(level > getMaxZoomLevel()){
    		Log.w(TAG, "zoomLevel is too large!");
    		return false;
    	}
    	Camera.Parameters params = camera.getParameters();
    	if(isSmoothZoom){
    		if(params.isSmoothZoomSupported()){
    			camera.startSmoothZoom(level);
    			Log.d(TAG, "set smoothZoom level: " + level);
    			return true;
    		} else {
    			Log.w(TAG, "smoothZoom is not supported!");
    			params.setZoom(level);
    			camera.setParameters(params);
    			return true;
    		}
    	} else {
    		params.setZoom(level);
    		camera.setParameters(params);
    		Log.d(TAG, "set zoom level: " + level);
    		return true;
    		
    	}
    }
	
    /**
     * 设置强光环境
     * @param stat true:自动开启强光补偿 false:关闭强光补偿
     */
	public static void setGlareScene(boolean stat){
		// Needs API 14 for the auto exposure lock. If setParameters throws, it is only logged, and
		// the log line reads the local parameters object, not the camera.
		if (Build.VERSION.SDK_INT < 14) {
            return;
        }
		Camera camera = getCamera();
		if( camera != null){
			Camera.Parameters parameters = camera.getParameters();
			if(parameters.isAutoExposureLockSupported()){
				parameters.setAutoExposureLock(stat);
				try{
					camera.setParameters(parameters);
				}
				catch(Exception e){
					Log.w(TAG, "setting auto exposure lock exception: " + e.toString());
				}
				Log.i(TAG, "set auto expsure lock: " + parameters.getAutoExposureLock());
			}
		}

	}

    /**
     * 获得强光环境状态
     * @return true:自动开启强光补偿 false:关闭强光补偿
     */
	public static boolean isGlareScene(){
	    // Reports false below API 14 or when there is no Android camera.
	    boolean ret = false;
		if (Build.VERSION.SDK_INT < 14) {
            return ret;
        }
		Camera camera = getCamera();
		if( camera != null){
		    Camera.Parameters parameters = camera.getParameters();
		    ret = parameters.getAutoExposureLock();
		}

		return ret;
	}

    /**
     * 设置相机的exposure compensation
     * @param comp exposure compensation值，值越大图像越亮，越小图像越暗
     */
	public static void setExposureCompensation(int comp){
		// The compensation is applied only when auto exposure lock is supported, and the value is
		// not checked against the camera's limits. A setParameters exception is only logged.
		Camera camera = getCamera();
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.isAutoExposureLockSupported()) {
				parameters.setExposureCompensation(comp);
				try {
					camera.setParameters(parameters);
				} catch (Exception e) {
					Log.w(TAG, "setting exposure comensation exception: "
							+ e.toString());
				}
				Log.i(TAG, "set exposure compsation: "
						+ parameters.getExposureCompensation());
			}

		}
	}
	
	/**
	 * 检查当前相机是否支持zoom功能
	 * @return true:支持 false:不支持
	 */
    public static boolean isZoomSupported() {
        // False when no Android camera is available.
        Camera camera = getCamera();
        return camera == null ? false : camera.getParameters().isZoomSupported();
    }
    
    /**
     * 返回相机支持的最大测光区域的个数
     * @return 相机支持的最大测光区域的个数
     */
    public static int getMaxNumMeteringAreas() {
        Camera camera = getCamera();
        if (camera == null) {
            return 0;
        } else {
            // Returns 0 when there is no Android camera, which setMeteringAreas also treats as not
            // supported.
            Camera.Parameters params = camera.getParameters();
            return params.getMaxNumMeteringAreas();
        }
    }


    /**
     * 强制用户使用竖屏。
     *
     * @param portrait true强制，false自然
     * @return 如果设置失败，则返回false，如果设置成功，则返回true
     */
    public static boolean forcePortrait(boolean portrait) {
        // isPreviewing is also true while recording, so this is refused then too. The new value
        // affects only the size sent by later newStream calls.
        if (isPreviewing()) {
            return false;
        } else {
            forcePortrait = portrait;
            return true;
        }
    }

    /**
     * 此方法用户实现预览时，设置预览方向
     * @param degrees 手持设备的方向，来自含有OrientationEventListener的接口,需要运行在SDK14+
     */
    public static void updateOrientation(int degrees){
    	if (Build.VERSION.SDK_INT < 14) {
            return;
        }
        // The new value is stored only once a camera exists, so a call made with no camera is
        // tried again on the next call. For a back camera with info.orientation 90 and degrees 0,
        // (0-90+180)%360 gives 90. For a front camera with orientation 270 and degrees 0, 270
        // becomes (360-270)%360 = 90.
        if (orientation != degrees) {
            Camera camera = getCamera();
            if (camera == null) {
                return;
            }
            orientation = degrees;
            int result;
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId.getValue(), info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {  // back-facing
                result = (degrees - info.orientation + 180) % 360;
            }
            Log.w(TAG, "orientation: " + info.orientation + " degrees: " + orientation + " result:" + result);
            camera.setDisplayOrientation(result);
        }
    
        
    }

    /**
     * 设置测光区域和对焦区域
     * @param list 区域的list, 区域的范围为[-1000,-1000,1000,1000]，或者为null(清除测光区域和对焦区域)
     */
    public static void setMeteringAreas(List<Camera.Area> list){
		// The same list sets both the metering and focus areas. Passing null clears both.
		if (Build.VERSION.SDK_INT < 14) {
            return;
        }
    	Camera camera = getCamera();
        if (camera == null) {
            return;
        } 
        Camera.Parameters params = camera.getParameters();
        if (params.getMaxNumMeteringAreas() == 0) {
            Log.w(TAG, "camera don't support setting metering areas");
        } else {
            params.setMeteringAreas(list);
            params.setFocusAreas(list);
            try {
            	camera.setParameters(params);
            } catch (Exception e) {
            	Log.w(TAG, "setting metering area exception: " + e.toString());
            }
        }
    }
        
    /**
     * 设置对焦区域
     * @param list 区域的list，区域的范围为[-1000,-1000,1000,1000]，或者为null（自动对焦）
     */
    public static void setFocusAreas(List<Camera.Area> list){
		// autoFocus(null) starts a focus pass without a callback. It runs even if setParameters
		// threw.
		if (Build.VERSION.SDK_INT < 14){
            return;
        }
    	Camera camera = getCamera();
        if (camera == null) {
        	return;
        }

        Camera.Parameters params = camera.getParameters();
        if (params.getMaxNumFocusAreas() == 0) {
            Log.w(TAG, "camera don't support setting focus areas");
        } else {
            params.setFocusAreas(list);
            try {
                camera.setParameters(params);
            } catch (Exception e) {
                Log.w(TAG, "setting focus area exception: " + e.toString());
            }
            camera.autoFocus(null);
        }
    }

    /**
     * True whenever RECORDING, even with no camera preview, such as in audio-only modes. During
     * PAUSE it reflects the camera, which pauseRecord stopped, so it returns false.
     */
    public static boolean isPreviewing() {
        if (RecordStatus.RECORDING == recordStatus) {
            return true;
        }

        return ACamera.getInstance().isPreviewing();
    }

    /**
     * 设置预览所用的SurfaceView
     *
     * @param view 预览的SurfaceView
     */
    public static void setPreviewSurface(SurfaceView view) {
        // view must not be null, because its holder is read at once.
        previewSurface = view;
        surfaceHolder = previewSurface.getHolder();
    }

    /**
     * For example, 0x12345678 gives the bytes 78 56 34 12. The arithmetic shift of the top byte
     * only sets bits that the byte cast then drops.
     */
    static byte[] int2bytes(int value) {
        byte[] bytes = new byte[4];
        // 小端存储
        bytes[0] = (byte) (value & 0xFF);
        bytes[1] = (byte) ((value & 0xFF00) >> 8);
        bytes[2] = (byte) ((value & 0xFF0000) >> 16);
        bytes[3] = (byte) ((value & 0xFF000000) >> 24);
        return bytes;
    }

    // 大端存储
    static void int2bytes_be(int value, byte[] bytes) {
        bytes[3] = (byte) (value & 0xFF);
        bytes[2] = (byte) ((value & 0xFF00) >> 8);
        bytes[1] = (byte) ((value & 0xFF0000) >> 16);
        bytes[0] = (byte) ((value & 0xFF000000) >> 24);
    }

    /**
     * Allowed only while IDLE. doIt runs on the caller's thread, and only when it succeeds does
     * the VideoFile run on a new thread. The method returns before the upload finishes.
     */
    public static boolean uploadVideoFile(String file_name, boolean is_resume) {
        if (RecordStatus.IDLE != recordStatus) {
            Log.w(TAG, String.format("Manager is busy(%s), cancel upload video file", recordStatus));
            return false;
        }

        VideoFile vf = new VideoFile();
        if (!vf.doIt(file_name,  is_resume)) {
            Log.i(TAG, "try to resume upload file failed");
            return false;
        };

        (new Thread(vf)).start();
        return true;
    }
    
    /**
     * Returns null for non-Android cameras. All the zoom, exposure, area and orientation methods
     * check for that.
     */
    public static Camera getCamera() {
        ACamera a_camera = ACamera.getInstance();
        if (a_camera instanceof AndroidCamera) {
            return ((AndroidCamera) a_camera).getCamera();
        } else {
            Log.e(TAG, "cannot return camera, because not general android camera");
            return null;
        }
    }
    
    /**
     * stopRecord sets IDLE first, so the stopPreview that follows is not refused. When already
     * idle, stopRecord simply returns false.
     */
    public static void deInit() {
        stopRecord();
        VideoRecorder.getInstance().release();
        stopPreview();
    }

    /**
     * Reads b[0..7] as little-endian, with b[0] the lowest byte. For example, {1,0,0,0,0,0,0,0}
     * gives 1. The array needs at least 8 bytes.
     */
    static long le_bytes2long(byte[] b) {
        long res = 0;
        for (int i = 7; i >= 0; --i) {
            res <<= 8;
            long temp = b[i] & 0xff;
            res |= temp;
        }
        return res;
    }

    /**
     * 是否是硬编码的编码方式
     * @param record_mode
     * @return
     */
    static boolean isHwVideoEncoder(RecordMode record_mode) {
        // Only the three Hw*Video modes count as hardware video. A null mode returns false.
        return ((RecordMode.HwOnlyVideo == record_mode) ||
            (RecordMode.HwAudioAndVideo == record_mode) || 
            (RecordMode.HwVideoSwAudio == record_mode)) ? true: false;
    }

    static boolean withEGL() {
        // recordMode is null until startRecord first runs, so this reports false until then.
        return withEGL && isHwVideoEncoder(recordMode);
    }

    /**
     * 设置静音开关，仅在录制或暂停时有效
     * @param onff true: mute; false: unmute
     * @return
     */
    public static boolean toggleMute(boolean onff) {
    	// Works only while recording or paused. Otherwise it returns false without touching
    	// AudioRecorder.
    	if (Manager.recordStatus != Manager.RecordStatus.RECORDING &&
    			Manager.recordStatus != Manager.RecordStatus.PAUSE) {
    		return false;
    	}
        return AudioRecorder.getInstance().toggleMute(onff);
    }

    /**
     * 查询当前是否为静音状态
     * 在硬件编码和软件编码时都可以使用
     * @return
     */
    public static boolean isMute() {
    	// Reports false outside RECORDING and PAUSE, even if the mute was set before.
    	if (Manager.recordStatus != Manager.RecordStatus.RECORDING &&
    			Manager.recordStatus != Manager.RecordStatus.PAUSE) {
    		return false;
    	}
        return AudioRecorder.getInstance().isMute();
    }

    static RecordMode recordMode;
    /**
     * Set from force_really_file in startRecord, and forced to true in offline mode. It decides
     * whether the Muxer is opened.
     */
    static boolean saveVideoFile;
    /**
     * Null until setVideoResolution succeeds. startRecord refuses to run while it is null.
     */
    static Resolution videoResolution;
    static Resolution picutreResolution;

    /**
     * Sent as option 241 in both auth packets only when positive. A value of 0 or less leaves the
     * option out. The default is 30.
     */
    public static void setResumeLiveTimeout(int timeout) { resumeLiveTimeout = timeout; }
    static int resumeLiveTimeout = 30;
}
