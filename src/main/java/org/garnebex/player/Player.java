/*
 * Wraps one SDLActivity instance and drives a native player through it. The constructor stores the
 * handler, context and path, and builds an argument array that starts with a program name followed
 * by any extra options. Playback starts on the first onSurfaceResize: startOrResume completes the
 * arguments, calls PlayerInit, and then runs nativeInit, PlayerPrepare and PlayerMain on a
 * background thread, which posts MSG_PLAYER_STOPPED when the main loop returns. Later resizes only
 * reopen the screen. onDestroy calls nativeQuit and joins that thread.
 */
package org.garnebex.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import java.util.Arrays;

import org.libsdl.app.SDLActivity;

/**
 * 对 SDLActivity 原生播放接口的封装
 */
public class Player {

	private static String TAG = "Player";
	
	public static final int MSG_OPEN_ERROR = 12;
	public static final int MSG_OPEN_OK = 13;
	public static final int MSG_PROGRESS_UPDATE = 14;
	public static final int MSG_READ_ERROR = 19;

	public static final int MSG_PLAYER_STOPPED = 17;
	public static final int MSG_AUDIO_OPENED = 18;
	/**
	 * Static, so the value is shared by every Player instance; create and onDestroy reset it to
	 * false.
	 */
	public static boolean isMute = false;

	private SDLActivity sdl;
	private Thread sdlThread;
	private String playUrl;
	/**
	 * The first element is a fixed program name; options are appended after it, and startOrResume
	 * puts the play URL last.
	 */
	private String[] args = { "41C_Player" };
	
	public Player(Context ctx, Handler handler,  String path) {
		create(ctx,handler,path,null);
	}
	
	public Player(Context ctx, Handler handler,  String path, String args[]) {
		create(ctx,handler,path,args);
	}
	
	private void create(Context ctx, Handler handler,  String path, String args[]) {
		Log.i(TAG, "Player created");
		sdl = new SDLActivity();
		playUrl = path;
		sdl.handler = handler;
		sdl.context = ctx;
		isMute = false;

		// Extra options are appended in order, so {"-live"} gives {"41C_Player","-live"}; null
		// leaves only the program name.
		for (int i = 0; (args != null && i < args.length); i++) {
			this.args = addOption(this.args, args[i]);
		}
	}

	public int getDuration() {
		return sdl.PlayerGetDuration();
	}

	public int getCurrentPosition() {
		return sdl.PlayergetCurrentPosition();
	}

	public boolean isPlaying() {
		// Only a native value of exactly 1 counts as playing.
		return sdl.PlayerIsPlay()==1;
	}

	public void seekTo(int msec) {
		sdl.PlayerSeekTo(msec);
	}
	
	public void pause() {
		if(isPlaying()) {
			sdl.PlayerPause();
		}
	}

	public void onActivityPause() {
		Log.i(TAG, "onActivityPause()");
		// Any non-zero value counts as playing here, unlike isPlaying, which requires 1.
		if (sdl.PlayerIsPlay() != 0) {
			Log.i(TAG, "PlayerPause");
			sdl.PlayerPause();
		}
		sdl.nativePause();
		if (sdl.surfaceView != null) {
			sdl.surfaceView.setVisibility(View.GONE);
		}
	}

	public void onActivityResume() {
		Log.i(TAG, "onActivityResume()");
		if (sdl.surfaceView != null) {
			sdl.surfaceView.setVisibility(View.VISIBLE);
		}
		sdl.nativeResume();
		// PlayerPause is called when the player is not playing, the same call play() uses to start
		// playback.
		if (sdl.PlayerIsPlay() == 0) {
			sdl.PlayerPause();
		}
	}

	public void play() {
		if (!isPlaying()) {
			sdl.PlayerPause();
		}
	}

	/**
	 * 切换全屏
	 */
	public void toggleFullScreen() {
		sdl.PlayerToggleFullScreen();
	}

	/**
	 * 切换静音
	 * 
	 * @param muteOn
	 */
	public void toggleMute(boolean muteOn) {
		// Only the static flag changes; no native call is made.
		this.isMute = muteOn;
	}

	/**
	 * 获取静音状态
	 */
	public boolean isMute() {
		return isMute;
	}

	/**
	 * 设置全屏模式
	 * 
	 * @see FullscreenMode
	 */
	public void setFullscreenMode(FullscreenMode fullscreenMode) {
		sdl.PlayerSetFullscreenMode(fullscreenMode.getValue());
	}

	/**
	 * 获取全屏模式
	 */
	public FullscreenMode getFullscreenMode() {
		int fsModeInt = sdl.PlayerGetFullscreenMode();
		FullscreenMode fsMode;
		// Native values 0 to 3 map to the enum, and any other value, such as 7, falls back to
		// NONE_FULLSCREEN.
		switch (fsModeInt) {
		case 0:
			fsMode = FullscreenMode.NONE_FULLSCREEN;
			break;
		case 1:
			fsMode = FullscreenMode.FULLSCREEN;
			break;
		case 2:
			fsMode = FullscreenMode.FULLSCREEN_STRETCH;
			break;
		case 3:
			fsMode = FullscreenMode.FULLSCREEN_ZOOM;
			break;
		default:
			fsMode = FullscreenMode.NONE_FULLSCREEN;
			break;
		}
		return fsMode;
	}

	/**
	 * 销毁播放器
	 */
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		// Send a quit message to the application
		if (sdlThread != null) {
			// 停止消息循环执行ffplay的main
			sdl.nativeQuit();
			try {
				sdlThread.join();
			} catch (Exception e) {
				Log.v(TAG, "Problem stopping player thread: " + e);
			}
			sdlThread = null;
			isMute = false;
		}
	}

	/**
	 * 在参数数组末尾追加一个选项
	 */
	private static String[] addOption(String[] argv, String opt) {
		// Each call copies the whole array; for example, {"a"} plus "b" gives {"a","b"}.
		String[] extended = Arrays.copyOf(argv, argv.length + 1);
		extended[extended.length - 1] = opt;
		return extended;
	}

	/**
	 * 配置开始播放和恢复播放
	 */
	private void startOrResume() {
		// The first call starts the player; every later call with the thread still set only
		// reopens the screen.
		if (sdlThread == null) {
			String live_prefix = "live_http://";
			boolean isUrlStartWithLive = playUrl.startsWith(live_prefix);
			if (isUrlStartWithLive || isLiveMode(args)) {
				if (isUrlStartWithLive) {
					playUrl = "http://" + playUrl.substring(live_prefix.length());
				}
				
				// 实时模式
				if (!hasArgs(args, "-realtime")) {
					args = addOption(args, "-realtime");
				}
				// 指定探测大小
				if (!hasArgs(args, "-probesize")) {
					args = addOption(args, "-probesize");
					args = addOption(args, "4096");				
				}
				// 音视频同步
				if (!hasArgs(args, "-sync")) {
					args = addOption(args, "-sync");
				}
				// 音视频同步ext
				if (!hasArgs(args, "ext")) {
					args = addOption(args, "ext");
				}
				// 允许丢帧
				if (!hasArgs(args, "-framedrop")) {
					args = addOption(args, "-framedrop");
				}
			}
			
			// 取消打印统计信息
			args = addOption(args, "-nostats");
			
			// 最后一个参数为播放地址
			args = addOption(args, playUrl);
			// PlayerInit runs on the calling thread before the worker starts, so the arguments are
			// set before nativeInit.
			sdl.PlayerInit(args);

			sdlThread = new Thread(new Runnable() {
				@Override
				public void run() {
					sdl.nativeInit();// 在执行循环前必须先完成初始化
					sdl.PlayerPrepare(playUrl);
					sdl.PlayerMain();
					// 通知播放已停止
					sdl.handler.sendEmptyMessage(MSG_PLAYER_STOPPED);
					Log.v(TAG, "SDLMain exit");
				}
			});
			sdlThread.start();
		} else {
			sdl.PlayerReopenScreen();
		}
	}
	
	/**
	 * 是否已经有参数包含了
	 */
	private boolean hasArgs(String args[],String arg) {
		boolean hasArgs = false;
		// Null or empty arrays give false; matching is exact and case-sensitive.
		if(args == null || args.length == 0) {
			return hasArgs;
		}
		for(int i = 0;i < args.length;i++) {
			if(arg.equals(args[i])) {
				hasArgs = true;
				break;
			}
		}
		return hasArgs;
	}

	/**
	 * 是否直播模式，若是则从参数中移除"-live"
	 */
	private boolean isLiveMode(String strs[]) {
		boolean isLiveMode = false;
		if (strs == null || strs.length == 0) {
			return isLiveMode;
		}
		// Only the first "-live" is removed: the later elements shift left and the array shrinks
		// by one, so {"41C_Player","-live","-x"} becomes {"41C_Player","-x"}.
		for (int i = 0; i < strs.length; i++) {
			if ("-live".equals(strs[i])) {
				isLiveMode = true;
				for (int j = i + 1; j < this.args.length; j++) {
					this.args[i++] = strs[j];
				}
				this.args = Arrays.copyOf(this.args, this.args.length - 1);
				break;
			}
		}
		return isLiveMode;
	}

	/**
	 * Surface 尺寸变化回调，设置原生窗口尺寸并开始或恢复播放
	 * 
	 * @param format
	 * @param width
	 * @param height
	 */
	public void onSurfaceResize(int format, int width, int height) {
		// A_8, LA_88, L_8 and unknown formats keep this default.
		int sdl_fmt = 0x85151002; // SDL_PIXELFORMAT_RGB565 by default
		switch (format) {
		case PixelFormat.A_8:
			Log.v(TAG, "pixel format A_8");
			break;
		case PixelFormat.LA_88:
			Log.v(TAG, "pixel format LA_88");
			break;
		case PixelFormat.L_8:
			Log.v(TAG, "pixel format L_8");
			break;
		case PixelFormat.RGBA_4444:
			Log.v(TAG, "pixel format RGBA_4444");
			sdl_fmt = 0x85421002; // SDL_PIXELFORMAT_RGBA4444
			break;
		case PixelFormat.RGBA_5551:
			Log.v(TAG, "pixel format RGBA_5551");
			sdl_fmt = 0x85441002; // SDL_PIXELFORMAT_RGBA5551
			break;
		case PixelFormat.RGBA_8888:
			Log.v(TAG, "pixel format RGBA_8888");
			sdl_fmt = 0x86462004; // SDL_PIXELFORMAT_RGBA8888
			break;
		case PixelFormat.RGBX_8888:
			Log.v(TAG, "pixel format RGBX_8888");
			sdl_fmt = 0x86262004; // SDL_PIXELFORMAT_RGBX8888
			break;
		case PixelFormat.RGB_332:
			Log.v(TAG, "pixel format RGB_332");
			sdl_fmt = 0x84110801; // SDL_PIXELFORMAT_RGB332
			break;
		case PixelFormat.RGB_565:
			Log.v(TAG, "pixel format RGB_565");
			sdl_fmt = 0x85151002; // SDL_PIXELFORMAT_RGB565
			break;
		case PixelFormat.RGB_888:
			Log.v(TAG, "pixel format RGB_888");
			sdl_fmt = 0x86161804; // SDL_PIXELFORMAT_RGB888
			break;
		default:
			Log.v(TAG, "pixel format unknown " + format);
			break;
		}
		Log.v(TAG, "Window size:" + width + "x" + height);

		// The native side gets the surface size before startOrResume starts or reopens playback.
		sdl.onNativeResize(width, height, sdl_fmt);
		
		startOrResume();
	}

	/**
	 * Surface 销毁回调
	 */
	public void onSurfaceDestroyed() {
		// Only the native loop is paused; the thread stays alive, so the next resize reopens the
		// screen instead of starting again.
		sdl.nativePause();
	}
	
	/**
	 * 绑定SurfaceView
	 * @param view
	 */
	public void onSurfaceCreated(SurfaceView view) {
		// Stored so that onActivityPause and onActivityResume can hide and show the view.
		sdl.surfaceView = view;
	}

	public void onSurfaceTouch(int touchDevId, int pointerFingerId, int action, float x, float y,
			float pressure) {
		sdl.onNativeTouch(touchDevId, pointerFingerId, action, x, y, pressure);
	}

	public void onSurfaceAccel(float x, float y, float z) {
	}
	
	/**
	 * 
	 * <pre>
	 * 全屏模式：
	 * NONE_FULLSCREEN：0
	 * FULLSCREEN：1
	 * FULLSCREEN_STRETCH：2
	 * FULLSCREEN_ZOOM：3
	 * </pre>
	 *
	 */
	public enum FullscreenMode {
		/**
		 * These values match the integers passed to PlayerSetFullscreenMode and read back in
		 * getFullscreenMode.
		 */
		NONE_FULLSCREEN(0), FULLSCREEN(1), FULLSCREEN_STRETCH(2), FULLSCREEN_ZOOM(3);

		private int _value;

		FullscreenMode(int Value) {
			// 只能是private
			this._value = Value;
		}

		public int getValue() {
			return _value;
		}
	}
}
