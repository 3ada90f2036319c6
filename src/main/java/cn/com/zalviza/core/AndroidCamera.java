/*
 * Wraps the legacy android.hardware.Camera as one lazily created instance. It opens the device
 * chosen by Manager.cameraId, applies Manager's preview format, fps, sizes, focus and orientation,
 * and starts or stops preview. Without EGL, frames go straight to Manager.surfaceHolder. With
 * Manager.withEGL(), frames go to a SurfaceTexture owned by a handler thread, which draws each
 * frame to a display surface and an optional encoder surface. startPreview blocks until that
 * thread signals through a shared lock and flag. Stills are saved as JPEG by a picture callback
 * that reports the file name to Manager's handler.
 */
package cn.com.zalviza.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.SurfaceTexture.OnFrameAvailableListener;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.media.MediaCodecInfo;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import cn.com.zalviza.core.Manager.RecordStatus;
import cn.com.zalviza.core.egl.EglCore;
import cn.com.zalviza.core.egl.FullFrameRect;
import cn.com.zalviza.core.egl.Texture2dProgram;
import cn.com.zalviza.core.egl.WindowSurface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Holds at most one open Camera at a time, plus the EGL handler, which exists only while an EGL
 * preview is running.
 */
final class AndroidCamera extends ACamera {
	private static final String TAG = "AndroidCamera";
	/**
	 * Set to true by the EGL thread at the end of asyncStartPreview, under
	 * asyncStartPrevewingDoneLock; startPreview waits on that lock until it sees true.
	 */
	private boolean asyncStartPrevewingDone;
	private Object asyncStartPrevewingDoneLock;
	private Manager.CameraID currentCameraId;
	private static AndroidCamera instance = null;
	/**
	 * Shared by every takePicture call; its fileName is overwritten on each call, so only the
	 * latest request's name is reported.
	 */
	private static XPPictureCallback pcb;
	private Camera mCamera = null;
	private boolean previewing = false;
	/**
	 * Filled on the first successful getSupportedResolutionList call and returned as the same list
	 * object afterwards.
	 */
	private List<Manager.Resolution> supportedResolutionList = null;
	/**
	 * Created by the first EGL startPreview and set back to null by stopPreview, so its presence
	 * marks a running render thread.
	 */
	private EglHandler handler;

	static ACamera getInstance() {
		return getInstance_2();
	}

	private AndroidCamera() {
		asyncStartPrevewingDoneLock = new Object();
	}

	/**
	 * Creates the instance on first use and returns that same object on every later call.
	 */
	static AndroidCamera getInstance_2() {
		if (instance == null) {
			instance = new AndroidCamera();
		}
		return instance;
	}

	@SuppressLint("NewApi")
	List<Manager.Resolution> getSupportedResolutionList() {
		List<Manager.Resolution> list = null;
		// Computed once and cached. Later changes to the camera or model do not refresh it. If
		// opening the camera fails, nothing is cached and null is returned, so a later call
		// tries again.
		if (supportedResolutionList == null) {
			if (mCamera == null) {
				openDriver();
			}
			if (mCamera == null) {
				return list;
			}
			Parameters params = mCamera.getParameters();
			if (params == null) {
				Log.e(TAG, "cannot get camera's parameters");
				return list;
			}
			supportedResolutionList = new Vector<Manager.Resolution>();

			// Each preview size is kept unless the filter below excludes it; on API levels below
			// 16 no filter runs and every size is kept.
			List<Camera.Size> size_list = params.getSupportedPreviewSizes();
			for (final Camera.Size size : size_list) {

				if (Build.VERSION.SDK_INT >= 16) {
					MediaCodecInfo codec_info = AndroidEncoder
							.selectCodec("video/avc");
					String codec_name = null;
					if (codec_info != null) {
						codec_name = codec_info.getName();
					}
					// Skip sizes the device model 27 (without EGL) or the MTK/QCOM encoders cannot handle
					if ((Manager.model == Manager.MODEL_G610 && Manager
							.withEGL() == false)
							&& ((size.width * size.height % 1024 > 0) || (size.width == 1920 && size.height == 1080))
							|| (size.width == 176 && size.height == 144 && codec_name != null && (codec_name
									.contains(AndroidEncoder.CODEC_NAME_MTK) || codec_name
									.contains(AndroidEncoder.CODEC_NAME_QCOM)))) {
						// Worked numbers for the divisibility test, which applies only to that
						// model without EGL: 1280x720 = 921600 is a multiple of 1024 and is kept,
						// while 176x144 = 25344 leaves 768 and is skipped. 1920x1080 = 2073600 is
						// an exact multiple, which is why it must be named on its own.
						continue;
					}
				}

				supportedResolutionList.add(new Manager.Resolution(
						size.width, size.height));
			}
		}
		list = supportedResolutionList;
		return list;
	}

	@Override
	boolean isPreviewing() {
		return previewing;
	}

	Camera getCamera() {
		return mCamera;
	}

	/**
	 * Camera.unlock lets another process use the device until lockCamera takes it back; both
	 * dereference mCamera, so the camera must already be open.
	 */
	Camera unlockCamera() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			mCamera.unlock();
		}
		return mCamera;
	}

	Camera lockCamera() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			mCamera.lock();
		}
		return mCamera;
	}

	@Override
	public void doRelease() {
		closeDriver();
	}

	@Override
	public void finalize() {
		Log.i(TAG, "do camera finalize");
		closeDriver();
	}

	/**
	 * Returns the open camera, or null when opening throws; callers treat null as failure. An open
	 * camera is closed first when currentCameraId differs from Manager.cameraId.
	 */
	private Camera openDriver() {
		Camera camera = null;
		if (currentCameraId != Manager.cameraId) {
			closeDriver();
		}
		if (mCamera == null) {
			// From API 9 the camera is opened by Manager's id; older levels can only open the
			// default camera.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				try {
					mCamera = Camera.open(Manager.cameraId.getValue());
				} catch (Exception e) {
					Log.e(TAG, "Open camera failed, please reboot the device");
					return camera;
				}
				Log.i(TAG, "open camera: " + Manager.cameraId);
			} else {
				try {
					mCamera = Camera.open();
				} catch (Exception e) {
					Log.e(TAG, "Open camera failed, please reboot the device");
					return camera;

				}
				Log.i(TAG, "open default camera");
			}
			if (mCamera == null) {
				Log.e(TAG, "Open Camera failed: ");
			}
		} else {
			// An already open camera is reconnected instead of reopened. A failed reconnect is
			// only logged, and the existing object is still returned.
			Log.i(TAG, "reconnect Camera ");
			try {
				mCamera.reconnect();
			} catch (Exception e) {
				Log.e(TAG, "Exception when reconnect camera: " + e.getMessage());
			}
		}
		camera = mCamera;
		return camera;
	}

	/**
	 * Stopping preview first also shuts down the EGL thread before the device is released. A
	 * second call finds mCamera null and does nothing.
	 */
	void closeDriver() {
		Log.d(TAG, "closeCamera");
		if (mCamera == null) {
			Log.d(TAG, "already stopped.");
		} else {
			stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	boolean startPreview() {
		boolean success = false;
		// Only the direct path needs a surface holder; the EGL path can run with only an encoder
		// surface, or with none.
		if (Manager.surfaceHolder == null && !Manager.withEGL()) {
			Log.e(TAG,
					"There have no surface holder, start preview failed");
			return success;
		}

		// A second call while previewing returns true without touching the camera or its
		// parameters.
		if (!previewing) {
			Camera camera = openDriver();
			if (camera != null) {
				try {
					setCameraParameters();
					if (Manager.withEGL()) {
						// A new render thread is made only when none exists. If one is still
						// present, previewing is marked true without posting another start
						// message.
						if (handler == null) {
							HandlerThread thread = new HandlerThread(
									"CameraEglThread");
							thread.start();
							handler = new EglHandler(thread.getLooper());
							// The flag is reset before the message is posted, so the EGL thread
							// cannot set it before the reset.
							asyncStartPrevewingDone = false;
							handler.sendEmptyMessage(EglHandler.MSG_START_PREVIEW);
							// The loop re-checks the flag after each wake, so a spurious wakeup or
							// an interrupt only logs and keeps waiting.
							synchronized (asyncStartPrevewingDoneLock) {
								while (asyncStartPrevewingDone == false) {
									try {
										asyncStartPrevewingDoneLock.wait();
									} catch (InterruptedException e) {
										Log.i(TAG,
												"InterruptedException when wait async start previewing");
									}
								}
							}
						}
						previewing = true;
						success = true;
					} else {
						mCamera.setPreviewDisplay(Manager.surfaceHolder);
						VideoRecorder recorder = VideoRecorder.getInstance();
						if (recorder instanceof SVRecorder) {
							SVRecorder srecorder = (SVRecorder)(recorder);
							srecorder.resetCallback();
						}
						mCamera.startPreview();
						previewing = true;
						success = true;
						Log.i(TAG, "Start Preview");
					}
				} catch (Exception e) {
					// Any failure in parameters, surface or preview start releases the camera, so
					// the next attempt opens it again, and false is returned.
					closeDriver();
					Log.e(TAG, "set PreviewDisplay failed: " + e.getMessage());
				}
			}
		} else {
			Log.v(TAG, "already in previewing status!");
			success = true;
		}

		return success;
	}

	/**
	 * Surface setup is posted to the EGL thread because EGL surfaces must be made on the thread
	 * that owns the context. handler is dereferenced, so an EGL preview must already have started.
	 */
	final void setEncoderInputSurface(final Surface surface) {
		final EglHandler eglHandler = handler;
		eglHandler.post(new Runnable() {
			@Override
			public void run() {
				eglHandler.setEncoderSurface(surface);
			}
		});
	}

	/**
	 * The 100 ms sleep only gives the EGL thread time to handle the release message; there is no
	 * acknowledgement, and nothing happens when no render thread exists.
	 */
	final void unsetEncoderInputSurface() {
		if(handler != null) {
			handler.sendEmptyMessage(EglHandler.MSG_UNSET_ENCODER_SURFACE);
			try {
				Thread.currentThread().sleep(100);
			} catch (Exception e) {
			}
		}
	}

	@Override
	@TargetApi(18)
	boolean stopPreview() {
		Log.i(TAG, "Stop preview");
		// Does nothing when the camera is closed or not previewing, and reports true in every
		// case.
		if (mCamera != null && previewing) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			previewing = false;
			if (handler != null) {
				// Pending frame messages are dropped so no draw runs after the camera stops. The
				// stop message then releases the EGL objects, and quitSafely (API 18) still runs
				// already queued messages before the looper exits.
				handler.removeMessages(EglHandler.MSG_FRAME_AVAILABLE);
				handler.sendEmptyMessage(EglHandler.MSG_STOP_PREVIEW);
				handler.getLooper().quitSafely();
				// Clearing the field stops onFrameAvailable from posting and makes the next
				// startPreview build a fresh thread.
				handler = null;
			}
			Log.i(TAG, "Preview stopped");
		}
		return true;
	}

	@Override
	String takePicture(String path, int photo_width, int photo_height) {
		Parameters params = mCamera.getParameters();
		params.setPictureSize(photo_width, photo_height);
		mCamera.setParameters(params);
		if (pcb == null) {
			pcb = new XPPictureCallback();
		}
		pcb.fileName = Long.toString(System.currentTimeMillis()) + ".jpg";
		pcb.fileName = path + (path.endsWith("/") ? "" : "/") + pcb.fileName;

		// Preview is started first because Camera.takePicture needs a running preview; the
		// callback restarts it after saving.
		mCamera.startPreview();
		mCamera.takePicture(null, null, pcb);
		Log.d(TAG, "Take picture file name:" + pcb.fileName);
		// The name is returned before the JPEG is written. The real outcome, the name or null,
		// arrives later through Manager's handler.
		return pcb.fileName;
	}

	@Override
	List<Size> getSupportedPictureSizes() {
		if (mCamera == null) {
			return null;
		} else {
			Parameters p = mCamera.getParameters();
			return p.getSupportedPictureSizes();
		}
	}

	@Override
	List<int[]> getSupportedFps() {
		List<int[]> fps_list = null;
		Parameters p;
		if (mCamera == null) {
			return null;
		} else {
			fps_list = new ArrayList<int[]>();
			p = mCamera.getParameters();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				List<int[]> fps_range_list = p.getSupportedPreviewFpsRange();
				for (int[] fps_range : fps_range_list) {
					// Ranges come in fps*1000 and are scaled in place, so [15000, 30000] becomes
					// [15, 30]; the arrays obtained from the parameters are modified.
					fps_range[0] /= 1000;
					fps_range[1] /= 1000;
					fps_list.add(fps_range);
				}
			} else {
				// Before API 9 only single rates exist, and each becomes a range with equal ends,
				// such as 30 to [30, 30].
				List<Integer> origin_fps_list = p.getSupportedPreviewFrameRates();
				for (int fps : origin_fps_list) {
					int[] fps_range = { fps, fps };
					fps_list.add(fps_range);
				}
			}
			return fps_list;
		}
	}

	@Override
	void setCameraParameters() {
		try {
			Parameters p = mCamera.getParameters();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
				List<Integer> list = p.getSupportedPreviewFormats();
				Log.i(TAG, "Supported preview format: " + list.toString());
				Log.i(TAG,
						"default preview pixel format: "
								+ p.getPreviewFormat());
				// NV21 is requested regardless of the supported list logged above.
				p.setPreviewFormat(ImageFormat.NV21);
				Log.i(TAG,
						"Current preview pixel format: "
								+ p.getPreviewFormat());
			}
			Log.i(TAG, String.format("Default preview format: %d / %s",
					p.getPreviewFormat(), p.get("preview-format")));
			int selected_min_fps = 0;
			int selected_max_fps = 0;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				List<Integer> fps_list = p
						.getSupportedPreviewFrameRates();
				Log.i(TAG, "supported fps: " + fps_list);
				// A single rate is chosen only when Manager asks for a fixed rate equal to it.
				// Otherwise the highest rate is used: for [15, 30, 24] and a request of 25..25,
				// sorting gives [30, 24, 15] and 30 is chosen.
				for (Integer fps : fps_list) {
					if (fps == Manager.minFps && fps == Manager.maxFps) {
						selected_min_fps = selected_max_fps = fps;
						Log.i(TAG, "select fps: " + selected_min_fps);
						break;
					}
				}
				if (selected_min_fps == 0 && fps_list != null) {
					Collections.sort(fps_list, new Comparator<Integer>() {
						@Override
						public int compare(Integer lhs, Integer rhs) {
							return rhs.compareTo(lhs);
						}
					});
					selected_max_fps = selected_min_fps = fps_list.get(0);
					Log.i(TAG, "select max fps: " + selected_max_fps);
				} else {
					Log.w(TAG, "Can't fetch max fps, using default value");
				}
			} else {
				List<int[]> fps_range_list = p
						.getSupportedPreviewFpsRange();
				if (fps_range_list != null) {
					// Ranges are sorted by minimum, highest first, so the fallback picks the range
					// with the largest minimum. For requested 20..30 with [7000,30000],
					// [15000,15000] and [30000,30000], nothing matches and [30000,30000] is used.
					Collections.sort(fps_range_list, new Comparator<int[]>() {
						@Override
						public int compare(int[] lhs, int[] rhs) {
							return (new Integer(rhs[0])).compareTo(new Integer(lhs[0]));
						}
					});
					int max_fps = 0;
					int min_fps = 0;
					for (int[] item : fps_range_list) {
						min_fps = item[0];
						max_fps = item[1];
						Log.i(TAG, String.format("support fps range: [%d, %d]",
								min_fps, max_fps));
						// Ranges are in fps*1000, so a requested 15..30 fps matches [15000, 30000].
						// The last matching entry wins.
						if (Manager.minFps*1000 == min_fps
								&& Manager.maxFps*1000 == max_fps) {
							selected_max_fps = max_fps;
							selected_min_fps = min_fps;
							Log.i(TAG, String.format("select fps: [%d,%d]",
									selected_min_fps, selected_max_fps));
						}
					}
					if (selected_min_fps == 0) {
						int[] range = fps_range_list.get(0);
						selected_max_fps = range[1];
						selected_min_fps = range[0];
						Log.i(TAG, String.format("select max fps: [%d, %d]",
								selected_min_fps, selected_max_fps));
					}
				} else {
					Log.w(TAG, "Can't get max fps, using default value");
				}
			}

			// Nothing is set when no rate was chosen. Before API 9 only the minimum is applied, as
			// a single rate.
			if (selected_max_fps != 0 && selected_min_fps != 0) {
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					p.setPreviewFpsRange(selected_min_fps, selected_max_fps);
				} else {
					p.setPreviewFrameRate(selected_min_fps);
				}
			}

			Log.i(TAG, String.format("Befor setting preview size: %d x %d ",
                p.getPreviewSize().width, p.getPreviewSize().height));

			Log.i(TAG, String.format("Setting preview size: %d x %d ",
				Manager.videoResolution.width, Manager.videoResolution.height));

			// setParameters runs right after the preview size is set, so a rejected size throws
			// here and the outer catch skips every later step.
			p.setPreviewSize(Manager.videoResolution.width,
				Manager.videoResolution.height);
			mCamera.setParameters(p);

			// With no picture resolution in Manager, the video resolution is tried as the picture
			// size.
			Manager.Resolution pic_size = Manager.picutreResolution;
			if (pic_size == null) {
				pic_size = Manager.videoResolution;
				Log.w(TAG, String.format("picuture size is not set, try set picutre size same as video size %dx%d", pic_size.width, pic_size.height));
			}
			List<Size> size_list = p.getSupportedPictureSizes();
			Log.i(TAG, "support picture size: " + size_list);
			boolean found = false;
			for (Camera.Size size : size_list) {
				if (size.width == pic_size.width
						&& size.height == pic_size.height) {
					found = true;
				}
			}
			if (found) {
				p.setPictureSize(pic_size.width, pic_size.height);
			} else {
				Log.w(TAG, String.format("this camera cannot support picture size %dx%d", pic_size.width, pic_size.height));
			}

			// This separate try keeps a rejected picture size from skipping the focus and
			// orientation steps that follow.
			try {
				mCamera.setParameters(p);
			} catch (Exception e1) {
				Log.e(TAG,
						String.format("Set Picture size %dx%d failed",
								Manager.videoResolution.width,
								Manager.videoResolution.height));
			}
			Log.i(TAG, String.format("After setting, preview size: %d x %d ",
                p.getPreviewSize().width, p.getPreviewSize().height));
            Log.i(TAG, String.format("After setting, picture size: %d x %d ",
                p.getPictureSize().width, p.getPictureSize().height));

            List<String> focusModes = p.getSupportedFocusModes();
			Log.i(TAG, "Support focus mode: " + focusModes);
            // Continuous video focus is used only when the camera lists it; otherwise the focus
            // mode is left unchanged.
            if (focusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                p.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                Log.i(TAG, "set focus mode for video.");
            }

			// device model 19 keeps the camera's default orientation
			if (Manager.model != Manager.MODEL_GLASS_1){
				p.set("orientation", "landscape");
			}

            // Zoom, metering areas, exposure lock and exposure compensation are only logged here;
            // none of them is changed.
            if(p.isZoomSupported()) {
                int max_zoom = p.getMaxZoom();
                Log.i(TAG, "support max zoom: " + max_zoom);
            }else {
				Log.w(TAG, "not supportting zoom control");
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				int metering_areas = p.getMaxNumMeteringAreas();
				if (metering_areas == 0) {
					Log.w(TAG, "Not support metering area");
				} else {
					Log.i(TAG, "support mertering area num:" + metering_areas);
				}

				if (!p.isAutoExposureLockSupported()) {
					Log.w(TAG, "auto exposure lock not support");
				}
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				Log.i(TAG,
						"exposure compensation: "
								+ p.getExposureCompensation());
			}
			// Only fixed or sensor portrait requests touch Manager's orientation state; every
			// other requested orientation leaves it as it was.
			if(Manager.MODEL_GLASS_1 != Manager.model) {
				int orientation = Manager.getContext().getRequestedOrientation();
				if(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation
						|| ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT == orientation
						) {
                    Manager.orientation = -1;
					Manager.updateOrientation(0);
				}
			}
			mCamera.setParameters(p);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception when set camera parametner: " + e.getMessage());
		}
	}

	/**
	 * Saves the camera's JPEG to fileName, rotating it first when Manager.forcePortrait is set,
	 * then restarts preview and notifies Manager.
	 */
	private final class XPPictureCallback implements PictureCallback {
		String fileName = null;

		@Override
		public final void onPictureTaken(byte[] data, Camera camera) {
			try {
				// 生成图片
				Bitmap bMap = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				if(Manager.forcePortrait) {
					Matrix matrix=new Matrix();
					matrix.reset();
					Manager.CameraID currentCameraID = Manager.getCurrentCameraId();
					if(currentCameraID == Manager.CameraID.CAMERA_BACK) {
						// The back camera needs 90 degrees and the front 270 degrees for an
						// upright portrait image; createBitmap with filtering builds the rotated
						// copy.
						matrix.postRotate(90F);
					}else {
						matrix.postRotate(270F);
					}

					Bitmap bMapRotate =Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(),bMap.getHeight(), matrix, true);
					bMap=bMapRotate;
				}
				File file = new File(fileName);
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file));
				// The bitmap is re-encoded at quality 100 rather than writing the camera's bytes
				// directly, since it may have been rotated.
				bMap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				Log.i(TAG, "Take picture ok.");
				// The camera stops its preview after a picture, so it is restarted here.
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "Take picture fail");
				// On failure the name becomes null, and the handler below is told in both cases.
				fileName = null;
			}
			Manager.getHandler().onTakePicture(fileName);
		}

	}

	/**
	 * Runs on the thread named CameraEglThread; every EGL object it owns is created, drawn and
	 * released through its messages or posts.
	 */
	private class EglHandler extends Handler implements OnFrameAvailableListener {
		/**
		 * Message codes; MSG_BLINK_TEXT is accepted and ignored, and any code not listed makes
		 * handleMessage throw.
		 */
		public static final int MSG_BLINK_TEXT = 0;
		public static final int MSG_FRAME_AVAILABLE = 1;
		public static final int MSG_START_PREVIEW = 4;
		public static final int MSG_UNSET_ENCODER_SURFACE = 5;
		public static final int MSG_STOP_PREVIEW = 6;
		
		EglCore mEglCore;
		FullFrameRect mFullFrameBlit;
		WindowSurface mDisplaySurface;
		// temporary buffer used during rendering
		private final float[] mTmpMatrix = new float[16];
		private int mFrameNum;
		SurfaceTexture mCameraTexture;
		int mTextureId;
		private WindowSurface mEncoderSurface = null;

		public EglHandler(Looper looper) {
			super(looper);
		}

		/**
		 * When the EGL core already exists, only an encoder surface is added. Otherwise the full
		 * start path runs with this surface as its only or extra target.
		 */
		private final void setEncoderSurface(Surface encode_surface) {
			if (mEglCore != null) {
				mEncoderSurface = new WindowSurface(mEglCore, encode_surface,
						true);
			} else {
				asyncStartPreview(encode_surface);
			}
		}

		/**
		 * Objects are released in order, and the EGL core goes last because the surfaces and GL
		 * program depend on its context.
		 */
		private final void release() {
			if (mDisplaySurface != null) {
				mDisplaySurface.release();
				mDisplaySurface = null;
			}
			if (mCameraTexture != null) {
				mCameraTexture.release();
				mCameraTexture = null;
			}
			if (mFullFrameBlit != null) {
				mFullFrameBlit.release(false);
				mFullFrameBlit = null;
			}
			if (mEglCore != null) {
				mEglCore.release();
				mEglCore = null;
			}
		}

		/**
		 * Runs under the same lock startPreview waits on, so the caller wakes only after setup
		 * finishes. With neither a display holder nor an encoder surface there is nothing to draw
		 * to, and completion is only signalled.
		 */
		private final void asyncStartPreview(Surface encode_surface) {
			synchronized (asyncStartPrevewingDoneLock) {
				if(Manager.surfaceHolder == null && encode_surface == null) {
					asyncStartPrevewingDone = true;
					asyncStartPrevewingDoneLock.notifyAll();
					return;
				}
				if (mEglCore == null) {
					mEglCore = new EglCore(null, 1);
				}
				// A display surface is made only when Manager also has previewSurface, since
				// drawFrame reads its width and height for the viewport.
				if (Manager.surfaceHolder != null
						&& Manager.previewSurface != null) {
					mDisplaySurface = new WindowSurface(mEglCore,
							Manager.surfaceHolder.getSurface(), false);
					// A context must be current before the texture and program below are created.
					// When both surfaces exist, the encoder's is the one left current.
					mDisplaySurface.makeCurrent();
				}
				if (encode_surface != null) {
					mEncoderSurface = new WindowSurface(mEglCore,
							encode_surface, true);
					mEncoderSurface.makeCurrent();
				}
				// The texture, SurfaceTexture and camera hookup are made once. Later calls, such
				// as adding an encoder surface, reuse them and do not restart the camera.
				if (mFullFrameBlit == null) {
					mFullFrameBlit = new FullFrameRect(new Texture2dProgram(
							Texture2dProgram.ProgramType.TEXTURE_EXT));

					mTextureId = mFullFrameBlit.createTextureObject();

					// Each new camera frame fires onFrameAvailable, which queues
					// MSG_FRAME_AVAILABLE so drawing happens on this thread.
					mCameraTexture = new SurfaceTexture(mTextureId);
					mCameraTexture.setOnFrameAvailableListener(this);
					try {
						mCamera.setPreviewTexture(mCameraTexture);
					} catch (Exception exp) {
						Log.e(TAG, "setPreviewTexture exp: " + exp.toString());
						previewing = false;
					}
					mCamera.startPreview();
					previewing = true;
					Log.i(TAG, "Start Preview");
				}
				asyncStartPrevewingDone = true;
				asyncStartPrevewingDoneLock.notifyAll();
			}
		}
		
		/**
		 * The texture is updated even while paused, so the SurfaceTexture keeps taking new frames;
		 * only the drawing is skipped.
		 */
		private final void drawFrame() {
			mFrameNum++;
			mCameraTexture.updateTexImage();
			mCameraTexture.getTransformMatrix(mTmpMatrix);
			if (Manager.recordStatus != RecordStatus.PAUSE) {
				if (mDisplaySurface != null) {
					mDisplaySurface.makeCurrent();
					int viewWidth = Manager.previewSurface.getWidth();
					int viewHeight = Manager.previewSurface.getHeight();
					GLES20.glViewport(0, 0, viewWidth, viewHeight);
					mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
					mDisplaySurface.swapBuffers();
				}
				// The encoder is drawn only when an encoder surface exists and
				// Manager.slowdown(false) returns false for this frame.
				if (mEncoderSurface != null && !Manager.slowdown(false)) {
					mEncoderSurface.makeCurrent();
					// Portrait swaps the viewport sides: a 1280x720 video resolution gives a
					// 720x1280 viewport.
					if (Manager.forcePortrait) {
						GLES20.glViewport(0, 0, Manager.videoResolution.height,
								Manager.videoResolution.width);
					} else {
						GLES20.glViewport(0, 0, Manager.videoResolution.width,
								Manager.videoResolution.height);
					}
					mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
					// The camera frame's timestamp is passed on as the encoder frame's
					// presentation time.
					mEncoderSurface.setPresentationTime(mCameraTexture.getTimestamp());
					mEncoderSurface.swapBuffers();
				}
			}
		}

		/**
		 * Clears a small scissored box whose color cycles red, green, blue by frame number and
		 * which moves across the width every 100 frames. For example, frame 250 on a 1280x720
		 * target gives blue at x = 640, size 40x22.
		 */
		private void drawExtra(int frameNum, int width, int height) {
			// We "draw" with the scissor rect and clear calls.
			// Note this uses fractional coordinates.
			int val = frameNum % 3;
			switch (val) {
			case 0:
				GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
				break;
			case 1:
				GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
				break;
			case 2:
				GLES20.glClearColor(0.0f, 0.0f, 1.0f, 1.0f);
				break;
			}
			int xpos = (int) (width * ((frameNum % 100) / 100.0f));
			GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
			GLES20.glScissor(xpos, 0, width / 32, height / 32);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
		}

		@Override
		public void onFrameAvailable(SurfaceTexture surfaceTexture) {
			if(handler != null) {
				handler.sendEmptyMessage(MSG_FRAME_AVAILABLE);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_BLINK_TEXT:
				break;
			case MSG_UNSET_ENCODER_SURFACE: {
				// Releasing the encoder surface here leaves the display preview and camera texture
				// running.
				if (mEncoderSurface != null) {
					mEncoderSurface.release();
					mEncoderSurface = null;
				}
			}
				break;
			case MSG_FRAME_AVAILABLE:
				/* Render preview video and recording video */
				drawFrame();
				break;
			case MSG_START_PREVIEW:
				// A plain start with no encoder surface; an encoder can be attached later through
				// setEncoderSurface.
				asyncStartPreview(null);
				break;
			case MSG_STOP_PREVIEW:
				// Frees all EGL objects except the encoder surface; quitSafely, called right after
				// posting this message, ends the looper once it has run.
				release();
				break;
			default:
				throw new RuntimeException("Unknown message " + msg.what);
			}
		}
	}
}
