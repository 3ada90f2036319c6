/*
 * Shows the camera preview in a child SurfaceView and tries each preview frame as a QR code.
 * startScan and surfaceCreated meet through scanning and hasSurface: whichever happens last starts
 * the preview, so startScan may run before the surface exists. Frames are decoded one at a time on
 * a new thread, frames arriving meanwhile are dropped, and the first text found goes to the
 * listener on the UI thread, after which scanning stays off until startScan runs again. stopScan
 * keeps the camera open; stopScanWithHome also releases it.
 */
package com.jh.zxing.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jh.zxing.decoding.IDecodeResult;

/**
 * Camera preview that decodes QR codes from the preview frames and reports the first text found.
 */
public class QRCodeScanView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private SurfaceView surfaceView;
	private Camera camera;
	private IDecodeResult listener;
	private boolean hasSurface = false;
	private boolean scanning = false;
	private volatile boolean decoding = false;

	public QRCodeScanView(Context context) {
		super(context);
		init(context);
	}

	public QRCodeScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		surfaceView = new SurfaceView(context);
		surfaceView.getHolder().addCallback(this);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setListener(IDecodeResult listener) {
		this.listener = listener;
	}

	/**
	 * 打开摄像头开始扫描
	 */
	public void startScan() {
		scanning = true;
		if (camera == null) {
			try {
				camera = Camera.open();
			} catch (RuntimeException e) {
				e.printStackTrace();
				return;
			}
		}
		if (camera != null && hasSurface) {
			startPreview();
		}
	}

	/**
	 * 停止解码与预览
	 */
	public void stopScan() {
		scanning = false;
		if (camera != null) {
			// The callback is removed first so no further frames reach onPreviewFrame.
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
	}

	/**
	 * 离开界面时停止扫描并释放摄像头
	 */
	public void stopScanWithHome() {
		stopScan();
		if (camera != null) {
			camera.release();
			// Cleared so the next startScan opens the camera again.
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceView.getHolder());
			camera.setDisplayOrientation(90);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (scanning && camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag changes, so a later startScan waits for surfaceCreated before previewing.
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		if (!scanning || decoding || data == null) {
			return;
		}
		final Camera.Size size = camera.getParameters().getPreviewSize();
		// Set on the callback thread before the worker starts, so frames that arrive during the
		// decode are skipped.
		decoding = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String text = decode(data, size.width, size.height);
				// Cleared before posting, so later frames may decode a second text; the scanning
				// check in the posted runnable lets only the first one reach the listener.
				decoding = false;
				if (text != null) {
					// reported on the UI thread, and only while stopScan has not been called
					post(new Runnable() {
						@Override
						public void run() {
							if (scanning && listener != null) {
								scanning = false;
								listener.success(text);
							}
						}
					});
				}
			}
		}).start();
	}

	/**
	 * @return 解出的文字，没有二维码时为null
	 */
	private String decode(byte[] data, int width, int height) {
		try {
			// Uses the whole frame, uncropped, reading its first width×height bytes as brightness,
			// which is the Y plane of the default NV21 preview format.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
					width, height, false);
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (Exception e) {
			return null;
		}
	}
}
