/*
 * Drives one video player inside a fragment, running an ad state machine around the main video:
 * IDLE, then PRE_PLAYING, then VIDEO_PLAYING, then POST_PLAYING, then back to IDLE. setVideoPath
 * is the hub: it may rebuild the VideoView, load ads and start a pre-roll, or else load the main
 * path. onCompletion, onError and the ad load callback move the state on and reload mVideoPath.
 * Previous/next and series navigation swap the story through updateStory, while lifecycle methods
 * keep the position, bookmark and resume deadline. startPlay must run before any other
 * setVideoPath call, because it looks up the buffering views that showLoadFaild and the traffic
 * timer use.
 */
package com.ixririo.videoplay.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.advertisement.manager.AdvertiseOperateManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.net.NetworkUtils;
import com.ixririo.publiccomponent.db.StoryDBService;
import com.ixririo.publiccomponent.entity.StoryExpandDTO;
import com.ixririo.publiccomponent.netapi.GetStoryAPI;
import com.ixririo.publiccomponent.netbase.BBStoryHttpResponseHandler;
import com.ixririo.publiccomponent.netbase.BBStoryRestClient;
import com.ixririo.publiccomponent.netbase.BasicResponse;
import com.ixririo.publiccomponent.netbase.BasicResponse.APIFinishCallback;
import com.ixririo.publiccomponent.util.Bookmarker;
import com.ixririo.publiccomponent.util.StoryOperateUtils;
import com.ixririo.publiccomponent.video.Logger;
import com.ixririo.publiccomponent.video.Utils;
import com.ixririo.videoplay.controller.MediaController;
import com.ixririo.videoplay.controller.MediaController.GetStory;
import com.ixririo.videoplay.controller.MediaController.OnVideoChangeListener;
import com.ixririo.videoplay.controller.VideoAdvertiseController;
import com.ixririo.videoplay.controller.VideoAdvertiseController.OnLoadResultListener;
import com.ixririo.videoplay.controller.VideoAdvertiseController.VideoAdState;
import com.ixririo.videoplay.controller.VideoPlayController;
import com.ixririo.videoplay.fragment.VideoPlayerFragment;
import com.ixririo.videoplay.widget.RatioLayout;
import com.ixririo.videoplay.widget.VideoView;
import com.ixririo.videoplay.widget.VideoView.OnBufferOutOfTimeListener;
import com.ixririo.videoplay.widget.VideoView.OnVideoStartListener;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.callback.IVideoPlayComplete;
import com.pelmedor.videoplayinterface.constants.VideoPlayComponentType;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener;

/**
 * Registered as every listener on each VideoView it creates, so playback events from whichever
 * view is current come back here.
 */
public class JHVideoPlayer implements IMediaPlayer.OnErrorListener,
		IMediaPlayer.OnCompletionListener, OnVideoStartListener,
		OnPreparedListener, OnBufferingUpdateListener, OnBufferOutOfTimeListener {

	private static final long BLACK_TIMEOUT = 500;

	private static final int TIMER_PERIOD = 1000;

	private static final int KB = 1024;

	private static final String CMDPAUSE = "pause";
	private static final String CMDNAME = "command";
	private static final String SERVICECMD = "com.android.music.musicservicecommand";

	private static final String KEY_VIDEO_POSITION = "video-position";
	private static final String KEY_RESUMEABLE_TIME = "resumeable-timeout";
	private static final long RESUMEABLE_TIMEOUT = 3 * 60 * 1000; // 3 mins

	/**
	 * 一秒钟毫秒数
	 */
	private static final int SECONDS = 1000;
	private static final int ONE_MINUTE = 60;
	private static final int ONE_HOUR = 3600;
	private static final float RATIO_WIDTH = 1280;
	private static final float RATIO_HEIGHT = 720;
	private static final float PAUSE_AD_RATIO = 16f / 9f;

	/**
	 * Replaced by setupVideoView whenever the player kind no longer fits the next path, so other
	 * code must read this field again rather than keep a reference.
	 */
	private VideoView mVideoView;
	private RelativeLayout mVideoViewLayout;
	private MediaController mMediaController;
	private final Bookmarker mBookmarker;

	private String mVideoPath;

	private final View mRootView;

	private View mBufferingIndicator;
	private Context mContext;
	private final AudioBecomingNoisyReceiver mAudioBecomingNoisyReceiver;

	private RatioLayout mAdContainer;// 静态覆盖层容器
	private ImageView mAdPic;// 静态覆盖广告图
	private ImageButton mAdPicClose;// 静态覆盖广告关闭按钮
	private VideoAdvertiseController mAdvertiseController;// 广告控制类

	private ViewGroup mAdVideoContainer;// 视频覆盖容器
	private ImageView mAdPortraitScreen;// 视频覆盖（全屏/小来回切换按钮）
	private TextView mAdSurplus;// 视频覆盖（播放倒计时）
	private TextView mAdDetail;// 视频覆盖（广告详情按钮）
	/**
	 * Set by showLoadFaild; while true, the traffic timer stops sampling and onStartClick retries
	 * with the third-party player forced.
	 */
	private boolean isLoadFaild = false;
	private View mBufferingProgress;
	private ImageView mBufferFaild;
	private TextView mBufferText;
	private final VideoPlayerFragment mVideoPlayerFragment;
	/**
	 * One-shot flag set when handleNextVideo has nothing to advance to; onPrepared consumes it to
	 * show the controller once.
	 */
	private boolean mNeedPause = false;

	/**
	 * Deadline after which onResume pauses again; Long.MAX_VALUE means no deadline until onPause
	 * sets now plus RESUMEABLE_TIMEOUT.
	 */
	private long mResumeableTime = Long.MAX_VALUE;
	/**
	 * Position saved in onPause or restored from the saved bundle, and sought to in onResume when
	 * mHasPaused is set.
	 */
	private int mVideoPosition = 0;
	/**
	 * Pending seek for the next setVideoPath, set by a definition switch; 0 means no seek, so a
	 * switch made at position 0 simply starts from the top.
	 */
	private int mTempVideoPosition = 0;
	// If we resume the activity after mResumeableTime,
	// the video is paused again.
	private boolean mHasPaused = false;

	/**
	 * One-based index into the fragment's URL list, because onDefinitionSelected reads
	 * urlList.get(def - 1).
	 */
	private int mDefinition = MediaController.DEFINITION_LOW;

	private MediaDTO mStory;
	private StoryDBService mStoryDBService;

	/**
	 * Makes the pause image ad report its view once per video; handleNextVideo clears it.
	 */
	private boolean isAdPicShown = false;
	/**
	 * Total length of the pre-roll sequence in ms, used by onProgressUpdate for the countdown;
	 * reset to 0 before each pre-roll load and when the main video starts.
	 */
	private int mAdTotalDuration = 0;
	private VideoPlayComponentType componentType = VideoPlayComponentType.other;
	private MediaController.OnShownListener mListener;
	
	private IVideoPlayComplete completeListener;

	/**
	 * Created once in startPlay and cancelled in onDestroy; it runs on its own thread and hands
	 * results to mHandler.
	 */
	private Timer mFlowTimer;

	/**
	 * Runs on the thread that created this object and turns the per-second traffic figure from the
	 * timer into the buffering text; onPause and onError drop any queued updates.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Long flowBytes = (Long) msg.obj;
			String str = String.format(
					mContext.getString(R.string.video_loading_msg),
					String.valueOf(flowBytes));
			mBufferText.setText(str);
		};
	};

	/**
	 * 点击关闭图片广告 点击跳转至广告详情页
	 */
	private OnClickListener mClickListener = new OnClickListener() {

		// The later checks are separate ifs rather than else-ifs, but each view id matches only
		// one branch; the ad-detail click reports only while a pre- or post-roll is playing,
		// because type stays -1 in any other state.
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ib_ad_close) {
				mAdContainer.setVisibility(View.GONE);
			} else if (v.getId() == R.id.iv_ad) {
				AdvertiseResponseDTO adsDto = mAdvertiseController
						.getCurrentBean();
				if (adsDto == null) {
					return;
				}
				logAD(21, "图片广告点击", adsDto);
				AdvertiseOperateManager.getInstance().clickAdvertise(
						mVideoPlayerFragment.getActivity(), adsDto, 21);
				mAdContainer.setVisibility(View.GONE);
			}
			if (v.getId() == R.id.tv_ad_detail) {
				AdvertiseResponseDTO adsDto = mAdvertiseController
						.getCurrentBean();
				if (adsDto == null) {
					return;
				}

				int type = -1;
				switch (mAdvertiseController.getAdState()) {
				case PRE_PLAYING:
					logAD(19, "前广告点击", adsDto);
					type = 19;
					break;

				case POST_PLAYING:
					logAD(20, "后广告点击", adsDto);
					type = 20;
					break;

				default:
					break;
				}

				if (type != -1) {
					AdvertiseOperateManager.getInstance().clickAdvertise(
							mVideoPlayerFragment.getActivity(), adsDto, type);
				}
			}

			if (v.getId() == R.id.iv_portrait_screen) {
				mVideoPlayerFragment.changeOrientation();
			}

		}
	};

	/**
	 * 广告加载回调类
	 */
	private VideoAdvertiseController.OnLoadResultListener mAdLoadResultListener = new OnLoadResultListener() {

		// adType 19 is the same value this class logs and reports for pre-roll ads, and 21 the one
		// used for the pause image ad.
		@Override
		public void onAdLoadResult(int adType, boolean isSucc,
				String resultUrl) {
			switch (adType) {
			case 19:
				Logger.d("Tag", "isSuccess: " + isSucc + " AdState: "
						+ mAdvertiseController.getAdState());

				boolean isHandle = false;
				if (isSucc && mAdvertiseController.isADNeeded()) {
					if (mAdvertiseController.getAdState() == VideoAdState.IDLE) {
						isHandle = playPreAdvertise();

					}
				}
				// If no pre-roll took over, the main video starts here; the VIDEO_PLAYING check
				// stops a late callback from reloading a main video that is already running.
				if (!isHandle) {
					if (mAdvertiseController.getAdState() != VideoAdState.VIDEO_PLAYING) {
						mAdvertiseController
								.setAdState(VideoAdState.VIDEO_PLAYING);
						setVideoPath(mVideoPath);
						resumeBookmark(mVideoPath);
					}
				}

				break;
			case 21:
				if (isSucc) {
					mAdContainer.setVisibility(View.GONE);
				}
				break;
			}
		}
	};
	/**
	 * Receives the controller's UI events and, during ads, feeds the countdown text.
	 */
	private OnVideoChangeListener mVideoChangeListener = new OnVideoChangeListener() {

		@Override
		public void onScreenChange() {
			mVideoPlayerFragment.changeOrientation();
		}

		@Override
		public VideoPlayMode getPlayMode() {
			return mVideoPlayerFragment.getPlayMode();
		}

		@Override
		public void onDefinitionSelected(int def) {
			// Picking the current definition again does nothing; otherwise the field changes even
			// if the URL is missing, but the button only updates when the path really switched.
			if (mDefinition == def) {
				return;
			}
			mDefinition = def;

			boolean isChanged = false;
			List<String> urlList = mVideoPlayerFragment.getUrlList();
			if (urlList != null && urlList != null && def >= 1
					&& def <= urlList.size()) {
				String url = urlList.get(def - 1);
				if (!TextUtils.isEmpty(url)) {
					// Saved before setVideoPath so the new stream seeks back to the same point;
					// setVideoPath clears it after seeking.
					mTempVideoPosition = mVideoView.getCurrentPosition();
					mVideoPath = Utils.getMediaPath(url, null);
					setVideoPath(mVideoPath);
					isChanged = true;
				}
			}

			if (isChanged) {
				mMediaController.updateDefinitionButton(def);
			}
		}

		@Override
		public void onPauseClick() {
			showAdPic();
		}

		@Override
		public void onStartClick() {
			mAdContainer.setVisibility(View.GONE);

			// After a failed load, pressing start replays the main path with the third-party
			// player forced, skipping ads because the state is set straight to VIDEO_PLAYING.
			if (isLoadFaild) {// 加载失败后强制改用第三方播放器重新播放
				mAdvertiseController.setAdState(VideoAdState.VIDEO_PLAYING);
				mVideoView.setForceThirdPlayer(true);
				setVideoPath(mVideoPath);
				resumeBookmark(mVideoPath);
			}
		}

		@Override
		public void onPreviousClick() {
			handlePreviousVideo();
		}

		@Override
		public void onNextClick() {
			handleNextVideo();
		}

		@Override
		public boolean isVideoAdPlaying() {
			return isAdPlaying();
		}

		@Override
		public void onProgressUpdate(int position, int duration) {
			if (isAdPlaying()) {
				int surplus = 0;
				// For a pre-roll, the remaining time covers the later ads in the sequence too.
				// Example: total 30000, base 10000, duration 15000, position 5000 gives 30000 -
				// 10000 + 10000 = 30000 ms, shown in seconds-only form by generateTime.
				if (mAdvertiseController.getAdState() == VideoAdState.PRE_PLAYING) {
					surplus = getAdTotalDuration()
							- mAdvertiseController.getBaseDuration()
							+ (duration - position);
					if (surplus < 0) {
						surplus = 0;
					}

					mAdSurplus.setText(generateTime(surplus, mContext));
				} else {
					surplus = duration - position;
					if (surplus < 0) {
						surplus = 0;
					}
					mAdSurplus.setText(generateTime(surplus, mContext));
				}
			}
		}
	};

	public MediaDTO getStory() {
		return mStory;
	}

	/**
	 * A story with the same id as the current one is ignored, so mVideoPath and the play statistic
	 * change only when the id differs; statistic type 1 is sent on start, and notifyPlayEnd sends
	 * type 2.
	 */
	public void setStory(MediaDTO story) {
		if (mStory == null
				|| (mStory != null && !TextUtils.equals(mStory.getId(),
						story.getId()))) {
			if (story != null) {
				this.mStory = story;
				mVideoPath = Utils.getMediaPath(story.getMediaUrl(),
						story.getMediaFileName());
				mVideoPlayerFragment.loadData();
				mVideoPlayerFragment.updateTitle(story.getName());
				mVideoPlayerFragment.updateInteractionView();
				StoryOperateUtils.statisticStoryPlay(story.getId(), 1,
						System.currentTimeMillis(), 0, 0);
			}
		}
	}

	public int getDefinition() {
		return mDefinition;
	}

	/**
	 * Any call turns ads off whatever type is passed, while the constructor's initAdvertise ran
	 * with the default type other.
	 */
	public void setComponentType(VideoPlayComponentType componentType) {
		this.componentType = componentType;
		if (mAdvertiseController != null) {
			mAdvertiseController.setADNeeded(false);
		}
		if (mMediaController != null) {
			mMediaController.setComponentType(componentType);
		}
	}

	/**
	 * Builds the ad layer before the media controller and the first VideoView. The buffering views
	 * stay null until startPlay.
	 */
	public JHVideoPlayer(View rootView,
			VideoPlayerFragment videoPlayerFragment, String videoPath,
			Bundle savedInstance) {
		this.mVideoPlayerFragment = videoPlayerFragment;
		mContext = videoPlayerFragment.getActivity();
		mRootView = rootView;
		this.mVideoPath = videoPath;
		mBookmarker = new Bookmarker(videoPlayerFragment.getActivity());

		mVideoViewLayout = (RelativeLayout) mRootView
				.findViewById(R.id.video_view);

		// 广告层初始化
		initAdvertise();

		mMediaController = (MediaController) mRootView
				.findViewById(R.id.media_controller);
		mMediaController.setAnchorView(mRootView);
		mMediaController.setGetStory(new GetStory() {

			@Override
			public MediaDTO getCurPlayStory() {
				return getStory();
			}
		});
		mMediaController.updateDefinitionButton(mDefinition);
		mMediaController.setOnVideoChangeListener(mVideoChangeListener);
		mMediaController.setComponentType(componentType);

		// 延迟500ms显示VideoView
		if (mVideoView != null) {
			mVideoView.postDelayed(new Runnable() {
				public void run() {
					mVideoView.setVisibility(View.VISIBLE);
				}
			}, 500);
		}
		initVideoView();

		mAudioBecomingNoisyReceiver = new AudioBecomingNoisyReceiver();
		// Must be matched by exactly one unregister in onDestroy, since unregistering a receiver
		// that is not registered throws.
		mAudioBecomingNoisyReceiver.register();

		// 通知音乐服务暂停播放
		Intent i = new Intent(SERVICECMD);
		// Asks any music service that listens for this command action to pause, so its audio does
		// not mix with the video.
		i.putExtra(CMDNAME, CMDPAUSE);
		videoPlayerFragment.getActivity().sendBroadcast(i);
	}

	/** 初始化广告层 */
	private void initAdvertise() {
		// Created with the load-result listener, so ad data loads finish in mAdLoadResultListener.
		mAdvertiseController = new VideoAdvertiseController(mContext,
				mAdLoadResultListener);
		if (componentType != VideoPlayComponentType.other) {
			mAdvertiseController.setADNeeded(false);
		}
		mAdContainer = (RatioLayout) mRootView
				.findViewById(R.id.rl_ad_container);// 静态覆盖容器
		mAdContainer.setRatio(PAUSE_AD_RATIO);// 宽高比
		mAdPic = (ImageView) mRootView.findViewById(R.id.iv_ad);// 静态广告图
		mAdPic.setOnClickListener(mClickListener);// 点击事件
		mAdPicClose = (ImageButton) mRootView.findViewById(R.id.ib_ad_close);// 关闭广告图按钮
		mAdPicClose.setOnClickListener(mClickListener);

		mAdVideoContainer = (ViewGroup) mRootView
				.findViewById(R.id.rl_ad_video_container);// 视频覆盖容器
		mAdSurplus = (TextView) mRootView.findViewById(R.id.tv_ad_surplus);// 剩余时间
		mAdDetail = (TextView) mRootView.findViewById(R.id.tv_ad_detail);// 广告详情页按钮
		mAdDetail.setOnClickListener(mClickListener);// 点击事件
		mAdPortraitScreen = (ImageView) mRootView
				.findViewById(R.id.iv_portrait_screen);// 全屏/小屏切换按钮
		// In list mode the fullscreen toggle is hidden but keeps its space (INVISIBLE); the same
		// rule is applied again in playPreAdvertise, playPostAdvertise and onPrepared.
		if (componentType == VideoPlayComponentType.list) {
			this.mAdPortraitScreen.setVisibility(View.INVISIBLE);
		}
		mAdPortraitScreen.setOnClickListener(mClickListener);
	}

	/**
	 * 打印广告日志
	 */
	private void logAD(int type, String logStr, AdvertiseResponseDTO adsDto) {
		// Dereferences adsDto without a check, so every caller tests it for null first.
		Logger.d("AD", "adver: ID: " + adsDto.getADId() + " 类型: " + type
				+ logStr + " 地址: " + adsDto.getImageUrl() + " 点击地址："
				+ adsDto.getURL());
	}

	/**
	 * 播放书签
	 */
	private void resumeBookmark(String path) {
		// A stored bookmark seeks before start and shows a toast with the time in seconds; without
		// one, playback starts at the current position.
		Integer bookmark = mBookmarker.getBookmark(path);
		if (bookmark != null) {
			String message = String.format(
					mContext.getString(R.string.resume_playing_message),
					Utils.formatDuration(mContext, bookmark / SECONDS));
			Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
			mVideoView.seekTo(bookmark);
			mVideoView.start();
		} else {
			mVideoView.start();
		}

	}

	/**
	 * 播放前广告
	 * 
	 * @return 是否成功播放广告
	 */
	private boolean playPreAdvertise() {
		// Returns false without changing state when no pre-roll URL is available, so callers fall
		// back to the main video.
		boolean success = false;
		String preADUrl = mAdvertiseController.getPreADUrl();

		if (!TextUtils.isEmpty(preADUrl)) {
			mAdvertiseController.setAdState(VideoAdState.PRE_PLAYING);
			mAdVideoContainer.setVisibility(View.VISIBLE);
			if (componentType == VideoPlayComponentType.list) {
				this.mAdPortraitScreen.setVisibility(View.INVISIBLE);
			} else {
			// Downloaded videos hide the toggle entirely; otherwise its icon shows the opposite of
			// the current orientation, offering the switch.
			this.mAdPortraitScreen
					.setVisibility(mVideoPlayerFragment.getPlayMode() == VideoPlayMode.DOWNLOAD ? View.GONE
							: View.VISIBLE);
			this.mAdPortraitScreen
					.setImageResource(Utils.isLand(mContext) ? R.drawable.ic_window
							: R.drawable.ic_window_fullscreen);
			}
			// Goes back through setVideoPath, but the state is already PRE_PLAYING, not IDLE, so
			// no new ad load starts and the ad URL is loaded as the source.
			this.setVideoPath(preADUrl);
			success = true;

		}

		return success;
	}

	/**
	 * 播放后贴广告
	 * 
	 * @return 是否成功播放广告
	 */
	private boolean playPostAdvertise() {
		boolean success = false;
		// Needs loadPostVideo to succeed and a non-empty URL; otherwise the state is left alone
		// and onCompletion moves it to IDLE.
		boolean isPostVideoLoad = mAdvertiseController.loadPostVideo();
		if (isPostVideoLoad) {
			String postADUrl = mAdvertiseController.getPostADUrl();
			if (!TextUtils.isEmpty(postADUrl)) {
				mAdvertiseController.setAdState(VideoAdState.POST_PLAYING);
				mAdVideoContainer.setVisibility(View.VISIBLE);
				if (componentType == VideoPlayComponentType.list) {
					this.mAdPortraitScreen.setVisibility(View.INVISIBLE);
				} else {
				this.mAdPortraitScreen
						.setVisibility(mVideoPlayerFragment.getPlayMode() == VideoPlayMode.DOWNLOAD ? View.GONE
								: View.VISIBLE);
				this.mAdPortraitScreen
						.setImageResource(Utils.isLand(mContext) ? R.drawable.ic_window
								: R.drawable.ic_window_fullscreen);
				}
				this.setVideoPath(postADUrl);

				success = true;
				
			}
		}
		return success;
	}

	/**
	 * 给mAdPic设置Bitmap
	 * 
	 * @param filePath
	 */
	private void setAdImageBitmap(String filePath) {
		// Does nothing while ads are off; a missing or empty file, or a failed decode, leaves
		// mAdPic without a drawable, which showAdPic checks.
		if (!mAdvertiseController.isADNeeded()) {
			return;
		}
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file != null && file.exists() && file.length() > 0) {
				Bitmap bitmap = Utils.compressImageFromFile(file
						.getAbsolutePath());
				if (bitmap != null) {
					mAdPic.setImageBitmap(bitmap);
				}
			}
		}
	}

	/**
	 * 根据毫秒时间返回字符串
	 * 
	 * @param position
	 * @return x小时x分钟x秒 或 x分钟x秒 或 x秒
	 */
	private static String generateTime(long position, Context context) {
		// Truncates to whole seconds and picks the shortest format. Example: 3725000 ms is 3725 s,
		// giving 1 h 2 min 5 s; 125000 ms gives 2 min 5 s; 999 ms gives 0 s.
		int totalSeconds = (int) (position / 1000);

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		return hours > 0 ? String.format(
				context.getString(R.string.hour_minute_second), hours, minutes,
				seconds).toString() : minutes > 0 ? String.format(
				context.getString(R.string.minute_second), minutes, seconds)
				.toString() : String.format(
				context.getString(R.string.second), seconds).toString();
	}

	/**
	 * 点击暂停展示图片广告
	 */
	private void showAdPic() {
		// The pause image is loaded lazily on the first pause. The container shows only if a
		// drawable exists, and the view is reported once until isAdPicShown is cleared.
		String pauseUrl = mAdvertiseController.getPauseUrl();
		// 点击暂停广告时，如果广告图没有成功加载，则加载广告图
		if (mAdPic.getDrawable() == null) {
			setAdImageBitmap(pauseUrl);
		}
		// 广告图加载成功后，showAD
		if (mAdPic.getDrawable() != null) {
			mAdContainer.setVisibility(View.VISIBLE);

			if (!isAdPicShown) {
				isAdPicShown = true;
				AdvertiseResponseDTO adsDto = mAdvertiseController
						.getCurrentBean();
				if (adsDto != null) {
					logAD(21, "图片广告展示", adsDto);
					AdvertiseOperateManager.getInstance().browseAdvertise(
							mContext, adsDto, 21);
				}
			}
		}
	}

	/**
	 * May return a different instance after any setVideoPath, since setupVideoView can replace the
	 * view.
	 */
	public VideoView getVideoView() {
		return mVideoView;
	}

	/**
	 * Stops the current playback first. It keeps the existing view only when it can play the new
	 * path: forced third-party with last kind 1, or, when not forced, a local path with last kind
	 * 0 or a remote one with last kind 1. Otherwise it builds a new view that keeps the force flag
	 * and last kind and registers every listener again.
	 */
	private void setupVideoView(String videoPath) {
		Uri videoUri = null;
		if (mVideoView != null) {
			videoUri = mVideoView.getVideoURI();

			mVideoView.stopPlayback();

		}

		boolean needReset = true;
		boolean forceThirdPlayer = false;
		int lastPlayerLocal = -1;

		if (mVideoView != null) {
			forceThirdPlayer = mVideoView.isForceThirdPlayer();
			lastPlayerLocal = mVideoView.isLastPlayerLocal();
		}
		if (mVideoView == null) {
			needReset = true;
		} else if (videoUri == null) {
			// A view that never had a URI, or a null or empty path when not forced, always gets a
			// fresh view.
			needReset = true;
		} else if (forceThirdPlayer
				&& mVideoView.isLastPlayerLocal() == 1) {
			Logger.td("run isForceThirdPlayer");
			needReset = false;
		} else if (!forceThirdPlayer
				&& !TextUtils.isEmpty(videoPath)) {
			boolean isLocalFile = Utils.isLocalFile(Uri.parse(videoPath));
			if ((isLocalFile && lastPlayerLocal == 0)
					|| (!isLocalFile && lastPlayerLocal == 1)) {
				Logger.td("run isLocalFile==");
				needReset = false;
			}
		}
		if (needReset) {
			Logger.d("Tang", "run reset VideoView");
			mVideoView = new VideoView(mContext);

			mVideoViewLayout.removeAllViews();
			ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mVideoViewLayout.addView(mVideoView, lparams);
			mVideoView.setForceThirdPlayer(forceThirdPlayer);
			mVideoView
					.setLastPlayerLocal(lastPlayerLocal);
			mVideoView.setMediaController(mMediaController);
			mVideoView.setMediaBufferingIndicator(mBufferingIndicator);
			mVideoView.setOnErrorListener(this);
			mVideoView.setOnCompletionListener(this);
			mVideoView.setOnStartListener(this);
			mVideoView.setOnPreparedListener(this);
			mVideoView.setOnBufferingUpdateListener(this);
			mVideoView.setOnBufferOutOfTimeListener(this);
		}

	}

	/**
	 * Only builds the first view; the constructor calls it while mBufferingIndicator is still
	 * null.
	 */
	public void initVideoView() {
		if (mVideoView == null) {
			boolean forceThirdPlayer = false;
			int lastPlayerLocal = -1;

			mVideoView = new VideoView(mContext);

			mVideoViewLayout.removeAllViews();
			ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mVideoViewLayout.addView(mVideoView, lparams);
			mVideoView.setForceThirdPlayer(forceThirdPlayer);
			mVideoView
					.setLastPlayerLocal(lastPlayerLocal);
			mVideoView.setMediaController(mMediaController);
			mVideoView.setMediaBufferingIndicator(mBufferingIndicator);
			mVideoView.setOnErrorListener(this);
			mVideoView.setOnCompletionListener(this);
			mVideoView.setOnStartListener(this);
			mVideoView.setOnPreparedListener(this);
			mVideoView.setOnBufferingUpdateListener(this);
			mVideoView.setOnBufferOutOfTimeListener(this);
		}
	}

	/**
	 * Ignored after the fragment is gone and while ads are in play; the tip only shows when the
	 * user is not already on the low definition.
	 */
	@Override
	public void onBufferingOutOfTime() {
		if (isClosed()) {
			return;
		}
		if (mAdvertiseController.isADNeeded()
				&& mAdvertiseController.getAdState() != VideoAdState.VIDEO_PLAYING) {
			return;
		}
		if (getDefinition() != MediaController.DEFINITION_LOW) {
			Utils.showToast(mContext,
					R.string.video_toast_suggest_switch_flow, true);
		}
	}

	/**
	 * Used to drop timer and network callbacks that arrive after the fragment has left or its
	 * activity is finishing.
	 */
	private boolean isClosed() {
		if (mVideoPlayerFragment == null
				|| mVideoPlayerFragment.getActivity() == null
				|| mVideoPlayerFragment.getActivity().isFinishing()
				|| mVideoPlayerFragment.isDetached()) {
			return true;
		}
		return false;
	}

	/**
	 * Samples every TIMER_PERIOD ms, starting at once, off the main thread, and posts the result
	 * to mHandler. The first sample after a reset reports 0. Example: readings of 5000 then 5120
	 * KB show 120. Hiding the indicator or a load failure resets the baseline.
	 */
	private void initFlowBytes() {
		Timer timer = new Timer();
		mFlowTimer = timer;
		TimerTask task = new TimerTask() {
			private long oldBytes = 0;

			@Override
			public void run() {
				if (mBufferingIndicator.getVisibility() == View.VISIBLE
						&& !isLoadFaild) {
					long newUidBytes = getUidRxBytes();
					long flowBytes = oldBytes != 0 ? newUidBytes - oldBytes : 0;
					oldBytes = newUidBytes;
					Message.obtain(mHandler, 0, Long.valueOf(flowBytes))
							.sendToTarget();
				} else {
					oldBytes = 0;
				}
			}
		};
		timer.schedule(task, 0, TIMER_PERIOD);
	}

	/**
	 * Returns 0 when the platform reports per-UID stats as unsupported or the package lookup
	 * fails; otherwise it returns TrafficStats.getTotalRxBytes divided by KB, in whole kilobytes.
	 */
	public long getUidRxBytes() {
		PackageManager pm = mContext.getPackageManager();
		ApplicationInfo ai;
		long flowBytes = 0;
		try {
			ai = pm.getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (ai != null) {
				if (TrafficStats.getUidRxBytes(ai.uid) == TrafficStats.UNSUPPORTED) {
					flowBytes = 0;
				} else {
					flowBytes = (TrafficStats.getTotalRxBytes() / KB);
				}
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return flowBytes;
	}

	/**
	 * 全屏状态下 if true 显示系统栏 else 隐藏系统栏
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showSystemUi(boolean visible) {
		// The layout flags are always set so the content lays out under the bars; hiding adds the
		// flags that actually remove them. Below API 14 nothing changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			if (!visible) {
				// 隐藏导航栏和状态栏
				flag |= View.SYSTEM_UI_FLAG_LOW_PROFILE
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
			mVideoView.setSystemUiVisibility(flag);
		}
	}

	/**
	 * The player argument is unused, which lets onError call this with null to end a failed ad.
	 * With ads off, it goes straight to the listener and the next video.
	 */
	@Override
	public void onCompletion(IMediaPlayer mp) {
		if (mAdvertiseController.isADNeeded()) {
			VideoAdState adState = mAdvertiseController.getAdState();
			mAdVideoContainer.setVisibility(View.GONE);

			// 前视频播放完成后，继续启动当前视频的播放
			if (adState == VideoAdState.PRE_PLAYING) {
				AdvertiseResponseDTO adsDto = mAdvertiseController
						.getCurrentBean();
				if (adsDto != null) {
					logAD(19, "前广告展示", adsDto);
					AdvertiseOperateManager.getInstance().browseAdvertise(
							mContext, adsDto, 19);
				}

				// Plays the next ad of the pre-roll sequence if there is one; only when none plays
				// does the main video start from its bookmark.
				if (mAdvertiseController.playSurplusAdvertisePre()) {
					if (playPreAdvertise()) {
						return;
					}
				}

				setAdTotalDuration(0);
				mAdvertiseController.setAdState(VideoAdState.VIDEO_PLAYING);
				setVideoPath(mVideoPath);
				resumeBookmark(mVideoPath);
				Utils.showToast(mContext, R.string.video_play_start, 2);
				return;
			}
			// 视频播放中，播放完成后，启动后广告
			else if (adState == VideoAdState.VIDEO_PLAYING) {
				// A main video ending with a post-roll returns here and waits for that ad's
				// completion; without one, the state goes to IDLE and falls through to the next
				// video.
				boolean success = playPostAdvertise();
				if (success) {
					return;
				} else {
					mAdvertiseController.setAdState(VideoAdState.IDLE);
				}
			}
			// 后广告播放完成，向IDLE状态转变
			else if (adState == VideoAdState.POST_PLAYING) {
				AdvertiseResponseDTO adsDto = mAdvertiseController
						.getCurrentBean();
				if (adsDto != null) {
					logAD(20, "后广告展示", adsDto);
					AdvertiseOperateManager.getInstance().browseAdvertise(
							mContext, adsDto, 20);
				}
				mAdvertiseController.setAdState(VideoAdState.IDLE);
			}
		}
		// Reached only when no ad has taken over, so the listener hears of the main video ending
		// and never of an ad ending.
		if(completeListener!=null){
			completeListener.onComplete();
		}
		handleNextVideo();
	}

	/**
	 * Sends statistic type 2 with the full duration as both values, whatever the actual stop
	 * point.
	 */
	private void notifyPlayEnd() {
		if (mStory != null && mVideoView != null) {
			StoryOperateUtils
					.statisticStoryPlay(mStory.getId(), 2,
							System.currentTimeMillis(),
							mVideoView.getDuration(),
							mVideoView.getDuration());
		}
	}

	public boolean isAdPlaying() {
		VideoAdState adState = mAdvertiseController.getAdState();
		return adState == VideoAdState.PRE_PLAYING
				|| adState == VideoAdState.POST_PLAYING;
	}

	/**
	 * The end statistic goes out before navigating, even in SIMPLE mode, where nothing else
	 * happens.
	 */
	private void handlePreviousVideo() {
		notifyPlayEnd();
		VideoPlayMode playMode = mVideoPlayerFragment.getPlayMode();
		if (playMode == VideoPlayMode.SIMPLE) {
			return;
		}

		if (playMode != VideoPlayMode.DOWNLOAD) {// 非下载,才会有系列处理逻辑
			if (handleSeriesBorder(false)) {
				return;
			}
		}

		MediaDTO story = VideoPlayController.getInstance().previous();
		if (story != null) {
			Utils.showToast(mContext,
					mContext.getString(R.string.video_play_previous)
							+ story.getName(), Toast.LENGTH_SHORT);

			if (mStoryDBService == null) {
				mStoryDBService = new StoryDBService(mContext);
			}
			final MediaDTO changedStory = story;
			// When the current story has no media URL, the new story gets an empty URL and the
			// current file name, so Utils.getMediaPath is given the file name instead.
			if (TextUtils.isEmpty(mStory.getMediaUrl())) {
				changedStory.setMediaUrl("");
				changedStory.setMediaFileName(mStory.getMediaFileName());
			}
			updateStory(changedStory);
		} else {
			Utils.showToast(mContext, R.string.video_no_previous,
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Outside SIMPLE and series handling, an empty controller reloads the current path as
	 * VIDEO_PLAYING with mNeedPause set. No start is called here, and onPrepared then shows the
	 * controller.
	 */
	private void handleNextVideo() {
		notifyPlayEnd();
		VideoPlayMode playMode = mVideoPlayerFragment.getPlayMode();
		if (playMode == VideoPlayMode.SIMPLE) {
			return;
		}

		isAdPicShown = false;
		if (playMode != VideoPlayMode.DOWNLOAD) {// 非下载,才会有系列处理逻辑
			if (handleSeriesBorder(true)) {
				return;
			}
		}

		MediaDTO story = VideoPlayController.getInstance().next();
		if (story != null) {
			Utils.showToast(mContext, mContext.getString(R.string.video_play_next)
					+ story.getName(), Toast.LENGTH_SHORT);
			if (mStoryDBService == null) {
				mStoryDBService = new StoryDBService(mContext);
			}
			final MediaDTO changedStory = story;
			if (TextUtils.isEmpty(mStory.getMediaUrl())) {
				changedStory.setMediaUrl("");
				changedStory.setMediaFileName(mStory.getMediaFileName());
			}
			updateStory(changedStory);
		} else {
			mAdvertiseController.setAdState(VideoAdState.VIDEO_PLAYING);
			mNeedPause = true;
			setVideoPath(mVideoPath);
		}
	}

	/**
	 * Returns true whenever the fragment's id list has more than one entry, even when it only
	 * shows a toast, so callers skip the controller's own navigation. Example: ids [a, b, c],
	 * current c, next gives 3, which wraps to 0 and plays a; current a, previous gives -1 and
	 * shows the no-previous toast.
	 */
	private boolean handleSeriesBorder(final boolean isNext) {
		boolean result = false;
		List<String> idList = mVideoPlayerFragment.getStoryIdList();
		boolean hasSeries = idList != null && idList.size() > 1;
		if (hasSeries) {
			result = true;
			int index = idList.indexOf(getStory().getId());
			int playIndex = -1;
			if (isNext) {
				playIndex = index + 1;
			} else {
				playIndex = index - 1;
			}

			if (playIndex < 0) {// 系列,上
				Utils.showToast(mContext, R.string.video_no_previous,
						Toast.LENGTH_SHORT);
			} else {// 系列,下
				if (playIndex >= idList.size()) {
					playIndex = 0;
				}
				String nextId = idList.get(playIndex);
				playSeries(nextId);

			}
		}

		return result;
	}

	/**
	 * Tries the local database first; on a miss it fetches over the network, and a fetched story
	 * is saved back to the database for the last user id.
	 */
	public void playSeries(final String nextId) {
		notifyPlayEnd();
		if (mStoryDBService == null) {
			mStoryDBService = new StoryDBService(mContext);
		}
		StoryExpandDTO story = mStoryDBService.queryVideoStory(nextId);
		if (story != null) {
			MediaDTO storyDTO = changeDto(story);
			Utils.showToast(mContext,
					mContext.getString(R.string.video_play_series)
							+ storyDTO.getName(), Toast.LENGTH_SHORT);
			updateStory(storyDTO);
		} else {// 缓存中没有的话，请求网络数据，再执行上面加载播放视频的操作
			if (!NetworkUtils.isNetworkAvaliable(mContext)) {
				Utils.showToast(mContext, R.string.errcode_network_unavailable);
			} else {
				final GetStoryAPI api = new GetStoryAPI(AppSystem.getInstance()
						.getAppId(), nextId);
				new BBStoryHttpResponseHandler(api,
						new APIFinishCallback() {
							private MediaDTO story;
							private StoryExpandDTO dto;

							@Override
							public void onRemoteApiFinish(
									BasicResponse response,
									String displayErrMessage) {
								if (isClosed()) {
									return;
								}
								boolean handle = false;
								if (response != null
										&& response instanceof GetStoryAPI.GetStoryResponse) {
									GetStoryAPI.GetStoryResponse mResponse = (GetStoryAPI.GetStoryResponse) response;
									dto = mResponse.getStory();

									story = dto != null ? changeDto(dto) : null;
									if (story != null) {
										handle = true;
										Utils.showToast(
												mContext,
												mContext.getString(R.string.video_play_series)
														+ story.getName(),
												Toast.LENGTH_SHORT);
										updateStory(story);
									}
								}

								if (handle) {
									if (story != null) {
										mStoryDBService.updateStory(
												ILoginService.getIntance()
														.getLastUserId(), dto);
									}
								} else {
									Utils.showToast(mContext,
											R.string.video_server_busy);
									List<String> ids = mVideoPlayerFragment.getStoryIdList();
									// On failure, picks the id that next-navigation would choose;
									// it only advances when that id differs from the one that just
									// failed. Example: ids [a, b, c], current a, failed c, retry
									// gives b, so it plays b; if b itself had failed, nothing more
									// happens.
									int retry = ids != null && ids.size() > 1 ? (ids.indexOf(mStory.getId()) + 1) % ids.size() : -1;
									if (retry < 0 || !nextId.equals(ids.get(retry))) {
										handleSeriesBorder(true);
									}
								}
							}
						});
				BBStoryRestClient.execute(api);
			}
		}
	}

	/**
	 * Copies the listed display and count fields into a new MediaDTO; fields not listed here keep
	 * their default values.
	 */
	private MediaDTO changeDto(StoryExpandDTO story) {
		MediaDTO dto = new MediaDTO();
		dto.setCategoryId(story.getCategoryId());
		dto.setCollectCount(story.getCollectCount());
		dto.setCommentCount(story.getCommentCount());
		dto.setCoverUrl(story.getCoverUrl());
		dto.setDownloadCount(story.getDownloadCount());
		dto.setHasCollected(story.isHasCollected());
		dto.setHasPraised(story.isHasPraised());
		dto.setHtml(story.getHtml());
		dto.setId(story.getId());
		dto.setMediaFileName(story.getMediaFileName());
		dto.setMediaType(story.getMediaType());
		dto.setMediaUrl(story.getMediaUrl());
		dto.setName(story.getName());
		dto.setPlayCount(story.getPlayCount());
		dto.setPlayingCount(story.getPlayingCount());
		dto.setPraiseCount(story.getPraiseCount());
		dto.setReportCount(story.getReportCount());
		dto.setShareCount(story.getShareCount());
		dto.setStatus(story.getStatus());
		return dto;
	}

	/**
	 * Resetting to IDLE before setVideoPath lets the new story get its own pre-roll load.
	 */
	private void updateStory(MediaDTO story) {
		mVideoView.stopPlayback();
		setStory(story);

		mAdvertiseController.setAdState(VideoAdState.IDLE);
		setVideoPath(mVideoPath);
	}

	/**
	 * During an ad, the error ends the ad like a completion. If the last player kind is 0, it
	 * retries with the third-party player and returns false. Only after that does it show the
	 * failure UI and return true.
	 */
	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		mHandler.removeCallbacksAndMessages(null);
		if (mAdvertiseController.getAdState() == VideoAdState.PRE_PLAYING
				|| mAdvertiseController.getAdState() == VideoAdState.POST_PLAYING) {
			onCompletion(null);
			return true;
		}
		if (mVideoView.isLastPlayerLocal() == 0) {
			Logger.td("play error: "
					+ mContext.getString(R.string.video_try_third_player));
			mAdvertiseController
					.setAdState(VideoAdState.VIDEO_PLAYING);
			mVideoView.setForceThirdPlayer(true);
			setVideoPath(mVideoPath);
			return false;
		}
		int errorMessage;

		if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
			errorMessage = R.string.vitamio_videoview_error_text_invalid_progressive_playback;
		} else {
			errorMessage = R.string.vitamio_videoview_error_text_unknown;
		}
		Utils.showToast(mContext, errorMessage, Toast.LENGTH_SHORT);
		showLoadFaild(true);
		mVideoView.stopPlayback();
		mAdVideoContainer.setVisibility(View.GONE);
		mAdContainer.setVisibility(View.GONE);
		mMediaController.setEnabled(true);
		notifyPlayEnd();
		return true;
	}

	/**
	 * Swaps the spinner for the failure icon and sets the text; clearing leaves the old text until
	 * the timer posts new text.
	 */
	private void showLoadFaild(boolean isShow) {
		isLoadFaild = isShow;
		mBufferingProgress.setVisibility(isShow ? View.GONE : View.VISIBLE);
		mBufferFaild.setVisibility(isShow ? View.VISIBLE : View.GONE);
		if (isShow) {
			mBufferText.setText("视频加载失败！");
		}
	}

	/**
	 * Looks up the buffering views and starts the traffic timer only on the first call. With a
	 * saved bundle, the saved position is applied by onResume through mHasPaused. Without one and
	 * with ads on, playback is started by the ad flow and not here.
	 */
	public void startPlay(Bundle savedInstanceState) {
		if (mBufferingIndicator == null) {
			mBufferingIndicator = mRootView.findViewById(R.id.buffering_indicator);
			mBufferingProgress = mRootView.findViewById(R.id.buffering_progress);
			mBufferFaild = (ImageView) mRootView.findViewById(R.id.buffering_faild);
			mBufferText = (TextView) mRootView.findViewById(R.id.buffering_msg);
			initFlowBytes();
		}
		setVideoPath(mVideoPath);
		if (savedInstanceState != null) {
			mVideoPosition = savedInstanceState.getInt(KEY_VIDEO_POSITION, 0);
			mResumeableTime = savedInstanceState.getLong(KEY_RESUMEABLE_TIME,
					Long.MAX_VALUE);
			mVideoView.requestFocus();
			mVideoView.start();
			mHasPaused = true;
			Logger.td("ad:onCreate");

		} else if (!mAdvertiseController.isADNeeded()) {// 如果设备广告展示已关闭
			resumeBookmark(mVideoPath);
		}
	}

	/**
	 * Stores the bookmark before pausing and opens a three-minute window in which onResume may
	 * continue playback.
	 */
	public void onPause() {
		if (mVideoView != null) {
			mHasPaused = true;
			mHandler.removeCallbacksAndMessages(null);

			mVideoPosition = mVideoView.getCurrentPosition();
			mBookmarker.setBookmark(mVideoPath, mVideoPosition,
					mVideoView.getDuration());
			pauseVideo();

			mResumeableTime = System.currentTimeMillis() + RESUMEABLE_TIMEOUT;
			notifyPlayEnd();
		}
	}

	public void playVideo() {
		if (mVideoView != null) {
			mVideoView.start();
		}
	}

	private void pauseVideo() {
		if (mVideoView != null) {
			mVideoView.pause();
		}
	}

	/**
	 * Seeks back and resumes, falling back to start. Example: paused at 10:00 with a deadline at
	 * 10:03; returning at 10:05 seeks, starts, then pauses again.
	 */
	public void onResume() {
		Logger.td("ad: onResume: mHasPaused " + mHasPaused
				+ " mVideoPosition:" + mVideoPosition);
		if (mHasPaused) {
			mVideoView.seekTo(mVideoPosition);
			if (!mVideoView.resume()) {
				mVideoView.start();
			}
			if (System.currentTimeMillis() > mResumeableTime) {
				pauseVideo();
			}
		}
	}

	/**
	 * Saves the values set in onPause; startPlay reads them back under the same keys.
	 */
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(KEY_VIDEO_POSITION, mVideoPosition);
		outState.putLong(KEY_RESUMEABLE_TIME, mResumeableTime);
	}

	/**
	 * Unregisters the noisy-audio receiver, so a second call would throw.
	 */
	public void onDestroy() {
		if (mVideoView != null) {
			mVideoView.stopPlayback();
		}
		mAudioBecomingNoisyReceiver.unregister();

		mAdvertiseController.release();
		if (mFlowTimer != null) {
			mFlowTimer.cancel();
		}
	}

	/**
	 * Key repeats only report whether the key is a media key. Next and previous are consumed
	 * without any action, and headset hook toggles play and pause.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (event.getRepeatCount() > 0) {
			handled = isMediaKey(keyCode);
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_HEADSETHOOK:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
				handled = true;
				if (mVideoView.isPlaying()) {
					pauseVideo();
				} else {
					playVideo();
				}
				break;
			}
			case KeyEvent.KEYCODE_MEDIA_PLAY: {
				handled = true;
				if (!mVideoView.isPlaying()) {
					playVideo();
				}
				break;
			}
			case KeyEvent.KEYCODE_MEDIA_PAUSE: {
				handled = true;
				if (mVideoView.isPlaying()) {
					pauseVideo();
				}
				break;
			}
			case KeyEvent.KEYCODE_MEDIA_NEXT: {
				handled = true;
				break;
			}
			case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
				handled = true;
				break;
			}
			}
		}

		return handled;
	}

	/**
	 * Claims every media key on release so the matching down events are not passed on.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return isMediaKey(keyCode);
	}

	private static boolean isMediaKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_HEADSETHOOK
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
				|| keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE;
	}

	/**
	 * Method which updates the data source of VideoView with new video path.
	 * 
	 * @param path
	 *            New video path
	 */
	public void setVideoPath(String path) {
		// 因为多个video公用一个VideoView，则当调用setVideoPath的时候需要判断当前播放器类型和视频类型 是否兼容，如果不兼容则需要重新生成一个VideoView
		showLoadFaild(false);// 显示正在加载
		// Clears the failure state and pauses before setupVideoView may replace the view. Ads load
		// only when enabled, IDLE and online; a successful pre-roll returns early, leaving the
		// main path to be loaded on its completion.
		pauseVideo();
		setupVideoView(path);

		if (mAdvertiseController.isADNeeded()
				&& mAdvertiseController.getAdState() == VideoAdState.IDLE
				&& NetworkUtils.isNetworkAvaliable(mContext)) {
			mBufferingIndicator.setVisibility(View.VISIBLE);
			mAdvertiseController
					.loadAdvertiseInfos();
			boolean isDataLoad = mAdvertiseController
					.loadPreVideo();
			setAdTotalDuration(0);
			if (isDataLoad) {
				setAdTotalDuration(mAdvertiseController.getTotalDuration());// 前广告时长
				boolean success = playPreAdvertise();// 播放前贴广告

				if (success) {// 前贴广告播放成功
					mMediaController.hide();
					return;
				}
			}

		}

		if (!TextUtils.isEmpty(path)) {
			mVideoView.setVideoPath(path);
			// Applies the pending definition-switch seek once, then clears it so later loads start
			// normally.
			if (mTempVideoPosition != 0) {
				mVideoView.seekTo(mTempVideoPosition);
				mVideoView.resume();
				mTempVideoPosition = 0;
			}
		}
	}

	/**
	 * Disables the controller and shows the ad overlay only while a pre- or post-roll is prepared,
	 * and tells the shown-listener the controller is hidden.
	 */
	@Override
	public void onPrepared(IMediaPlayer mp) {
		boolean isAdPlaying = isAdPlaying();
		if (isAdPlaying) {
			mMediaController.hide();
			if (mListener != null) {
				mListener.onShown(false);
			}
		}
		mMediaController.setEnabled(!isAdPlaying);
		mAdVideoContainer.setVisibility(isAdPlaying ? View.VISIBLE : View.GONE);
		boolean enablePortraitBtn = mVideoPlayerFragment.getPlayMode() != VideoPlayMode.DOWNLOAD;// 下载视频不可以改为竖屏
		if (componentType == VideoPlayComponentType.list) {
			this.mAdPortraitScreen.setVisibility(View.INVISIBLE);
		} else {
			this.mAdPortraitScreen
					.setVisibility(enablePortraitBtn ? View.VISIBLE : View.GONE);
		}
		if (isAdPlaying) {
			mAdContainer.setVisibility(View.GONE);
		}
		if (mNeedPause) {
			mNeedPause = false;
			mMediaController.show();
		}
	}

	/**
	 * Also swaps the ad toggle icon to offer the opposite orientation.
	 */
	public void changeControllerOrder(boolean isLandscape){
		mMediaController.changeControllerStyle(isLandscape);
		this.mAdPortraitScreen
				.setImageResource(isLandscape ? R.drawable.ic_window
						: R.drawable.ic_window_fullscreen);
	}
	/**
	 * Kept locally too, because onPrepared calls it directly when an ad hides the controller.
	 */
	public void setOnShownListener(MediaController.OnShownListener listener) {
		this.mListener = listener;
		mMediaController.setOnShownListener(listener);
	}

	public void showController(boolean isShow) {
		if (isShow) {
			mMediaController.show();
		} else {
			mMediaController.hide();
		}
	}

	/**
	 * Returns true only when the pause image ad was visible and has now been hidden.
	 */
	@Override
	public boolean onVideoStart() {
		boolean isActionDown = false;
		if (mAdContainer.getVisibility() != View.GONE) {
			mAdContainer.setVisibility(View.GONE);
			isActionDown = true;
		}
		return isActionDown;
	}


	public void dismissControllerDelayed() {
		mMediaController.dismissControllerDelayed();
	}

	/**
	 * Pauses playback on the platform's audio-becoming-noisy broadcast, but only while the video
	 * is playing.
	 */
	private class AudioBecomingNoisyReceiver extends BroadcastReceiver {

		public void register() {
			IntentFilter filter = new IntentFilter(
					AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			mContext.registerReceiver(this, filter);
		}

		public void unregister() {
			mContext.unregisterReceiver(this);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (mVideoView.isPlaying()) {
				pauseVideo();
			}
		}

	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {

	}

	/**
	 * Read by the countdown; set from the ad controller's total in setVideoPath.
	 */
	public int getAdTotalDuration() {
		return mAdTotalDuration;
	}

	public void setAdTotalDuration(int mAdTotalDuration) {
		this.mAdTotalDuration = mAdTotalDuration;
	}

	/**
	 * Called from onCompletion before moving to the next video, only when no ad has taken over the
	 * completion.
	 */
	public void setVideoPlayCompleteListener(IVideoPlayComplete completeListener) {
		this.completeListener = completeListener;
	}

}
