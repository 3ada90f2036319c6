/*
 * Turns camera preview frames into encoded video through a lazily created VideoEncoder held by a
 * singleton. start makes sure the preview runs (skipped under EGL with no surface holder),
 * prepares the encoder once, stamps startTS and installs a buffered preview callback. stop clears
 * isRecording and ends the stream, while release also frees the encoder so the next prepare builds
 * a fresh one. The callback encodes only while status is RECORDING, isRecording is set and
 * slowdown is false.
 */
package cn.com.zalviza.core;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;

import java.util.List;

/**
 * Video Recorder
 * 将摄像头预览帧交给VideoEncoder编码
 */
final class SVRecorder extends VideoRecorder {
	private static final String TAG = "SVRecorder";
	private static SVRecorder instance = null;
	private VideoEncoder mVideoEncoder = null; // 视频编码器对象
	private boolean mEncoderPrepared = false;

    static VideoRecorder getInstance(){
		return getInstance_2();
	}
    
    private SVRecorder(){
		isRecording = false;
	}
	
	static SVRecorder getInstance_2(){
		if(instance == null){
			instance = new SVRecorder();
		}
		return instance;
	}
	
	@Override
	final void release(){
		Log.v(TAG,"Releasing SVRecorder...");
		stop();
		if(mVideoEncoder != null)
			mVideoEncoder.release();
		
	    mVideoEncoder = null;
	    mEncoderPrepared = false;
		Log.v(TAG,"Releasing SVRecorder ok.");
	}

	@Override
	final boolean prepare() throws IllegalArgumentException, IllegalStateException, RuntimeException{
		// prepare is a no-op once the encoder has been prepared. A new encoder is only built after release
		// clears mVideoEncoder.
		if(isRecording){
			return true;
		}
		
		if (mEncoderPrepared) {
			return true;
		}
		
		Log.d(TAG, "Prepare SVRecording...");

		// 设置视频编码相关参数
		if (mVideoEncoder == null)
			mVideoEncoder = VideoEncoder.create();
		
		int isSucceed = mVideoEncoder.prepare(
				Manager.videoResolution.width, Manager.videoResolution.height,getCodecType(), Manager.videoBitRate, Manager.minFps);
		
		// A nonzero result leaves mEncoderPrepared false, so the next call retries with the same
		// encoder object.
		if (isSucceed != 0) {
			Log.e(TAG, "Init encoder failed! ");
			return false;
		}
		mEncoderPrepared = true;
		Log.d(TAG, "Prepare SVRecording ok.");
		return true;
	}

	@Override
	final boolean start() {
		Log.d(TAG, "Start SVRecording...");
		ACamera camera = ACamera.getInstance();
		if(!camera.isPreviewing()){
			if( ! (Manager.withEGL() && Manager.surfaceHolder == null)){
				if( ! camera.startPreview())
					return false;
			}
		}
		
		// prepare放到start里执行
		if(!prepare()){
			return false;
		}
		
		if(mVideoEncoder != null){
			// isRecording is set last, after the callback is installed, so the callback starts
			// encoding only once startTS is fixed.
			mVideoEncoder.startTS = System.currentTimeMillis();
			resetCallback();
			isRecording = true;
		}
			
		Log.d(TAG, "Start SVRecording ok.");
		return true;
	}

	@Override
	final boolean stop() {
		Log.d(TAG, "Stop SVRecording...");
		
		if (isRecording) {
			isRecording = false;
			Manager.endStream();
		}
		
		return true;
	}
	
	final void resetCallback(){
		Camera.PreviewCallback m_cb = new Camera.PreviewCallback() {
			private long lastFrameTS = System.currentTimeMillis();
			private long lastFPSTS = System.currentTimeMillis();
			private int dps = 33;
			private int fpsCnt = 0;
			
			@Override
			public final void onPreviewFrame(byte[] data, Camera camera) {
				if(Manager.hasVideo){
					if (Manager.RecordStatus.RECORDING == Manager.getRecordStatus() && data != null && isRecording && !Manager.slowdown(false)) {
						long now = System.currentTimeMillis();
						// The 33 ms gap gates only the frame count, not encoding. Every frame that
						// passes the checks above is encoded, but at most one per 33 ms is
						// counted, so currentFPS tops out near 30.
						if ((now - lastFrameTS) >= dps) {
							// About once a second the count is published to currentFPS and
							// LocationInfo.pumpData runs.
							if (now - lastFPSTS > 1000) {
								lastFPSTS = now;
								currentFPS = fpsCnt;
								fpsCnt = 0;
								LocationInfo.pumpData();
							}
							++fpsCnt;
							lastFrameTS = now;
						}
						mVideoEncoder.encodeThenWrite(data);
					}
					// The buffer goes back to the camera even when the frame is skipped, which
					// keeps the two-buffer queue filled while Manager.hasVideo is set.
					camera.addCallbackBuffer(data);
				}
			}
		};
		
		ACamera acamera = ACamera.getInstance();
		if(acamera instanceof AndroidCamera){
			// With EGL, or with a camera that is not an AndroidCamera, no preview callback is
			// installed here.
			if ( ! Manager.withEGL()){
				AndroidCamera g_camera = (AndroidCamera) acamera;
				Camera camera = ((AndroidCamera) g_camera).getCamera();
				Camera.Size size = camera.getParameters().getPreviewSize();
				// Buffer size comes from the bits per pixel of the NV21 preview format.
				// For example, 640x480 at 12 bpp gives 460800 bytes.
				int buf_size = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
				if(Manager.MODEL_BOARD_SERIAL == Manager.model){   // 该机型还需要加16的长度
					buf_size += 16;
				}
				// Two buffers let the camera fill one while the callback encodes the other; with
				// setPreviewCallbackWithBuffer, a frame that arrives when no buffer is queued is
				// dropped.
				camera.addCallbackBuffer(new byte[buf_size]);
				camera.addCallbackBuffer(new byte[buf_size]);
				((AndroidCamera) g_camera).getCamera().setPreviewCallbackWithBuffer(m_cb);
			}
		}else{
			Log.e(TAG,"camera type is not CameraManager");
		}
	}

	@Override
	void onConnectionLost() {
	}

	@Override
	final int getCodecType(){
		// Creates the encoder on demand so the codec type can be read before prepare.
		if(mVideoEncoder == null)
			mVideoEncoder = VideoEncoder.create();
		return mVideoEncoder.getCodecType();
	}

	final byte[] getMagicData() {
		return null;
	}
	
	/**
	 * Get supported size for video recoring.
	 * @return supported resolutions, or null if the camera is not an AndroidCamera
	 */
	@Override
	List<Manager.Resolution> getSupportedVideoSizes() {
		List<Manager.Resolution> supportedResolutionList = null;
		 
	    ACamera a_camera = ACamera.getInstance();
		if(a_camera instanceof AndroidCamera){
			AndroidCamera g_camera = (AndroidCamera) a_camera;
			supportedResolutionList = g_camera.getSupportedResolutionList();
		}else{
			Log.e(TAG,"cannot get general camera's parameter");
		}
		return supportedResolutionList;
	}
}
