/*
 * Wraps a VideoView and its MediaController into one embeddable player that loads a media path,
 * resumes from a saved bookmark, and shows a loading panel with a live received-data figure or a
 * failure icon. The host must call setParentActivity, then setStory or setVideoSourcePath, then
 * startPlay, and forward its onPause, onResume, onSaveInstanceState and onDestroy calls here.
 * Player callbacks (error, completion, prepared, buffer timeout) return to this view, which
 * retries a failed local player with a third-party player before showing the failure state. A
 * background Timer samples received bytes once a second and hands them to mHandler for display
 * while buffering is visible.
 */
package com.ixririo.videoplay.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixririo.publiccomponent.util.Bookmarker;
import com.ixririo.publiccomponent.video.Logger;
import com.ixririo.publiccomponent.video.Utils;
import com.ixririo.videoplay.controller.MediaController;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.callback.IVideoPlayComplete;
import com.pelmedor.videoplayinterface.constants.VideoPlayComponentType;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放器
 */
public class VideoPlayView extends LinearLayout implements
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener, VideoView.OnVideoStartListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener, VideoView.OnBufferOutOfTimeListener {

    /**
     * 广告的总时长
     */
    private int mAdTotalDuration = 0;
    /**
     * Intent action, extra key and value broadcast by setParentActivity to ask a music player
     * service to pause.
     */
    private static final String SERVICECMD = "com.android.music.musicservicecommand";
    private static final String CMDNAME = "command";
    private static final String CMDPAUSE = "pause";
    private Context mContext;
    private VideoView mVideoView;
    private Timer mTimer;
    /**
     * 视频是否加载失败
     */
    private boolean isLoadFaild = false;
    private Activity mActivity;
    /**
     * 进度条
     */
    private View mBufferingIndicator;
    /**
     * 圆形进度框
     */
    private View mBufferingProgress;
    /**
     * 失败框
     */
    private ImageView mBufferFaild;
    /**
     * 加载流量框
     */
    private TextView mBufferText;
    /**
     * 控制面板
     */
    private MediaController mMediaController;
    /**
     * 视频地址
     */
    private String mVideoPath;
    private MediaDTO mStory;
    private Bookmarker mBookmarker;
    private AudioBecomingNoisyReceiver mAudioBecomingNoisyReceiver;
    /**
     * 是否需要暂停
     */
    private boolean mNeedPause = false;
    /**
     * Wall-clock deadline in ms after which onResume pauses again instead of playing;
     * Long.MAX_VALUE means no deadline until onPause sets one.
     */
    private long mResumeableTime = Long.MAX_VALUE;
    private static final String KEY_VIDEO_POSITION = "video-position";
    private static final String KEY_RESUMEABLE_TIME = "resumeable-timeout";
    /**
     * Playback position in ms captured in onPause and sought to in onResume.
     */
    private int mVideoPosition = 0;
    /**
     * Position to restore after the next setVideoPath; it is cleared once used, so zero means
     * nothing is pending.
     */
    private int mTempVideoPosition = 0;
    private static final int KB = 1024;
    private static final int SECONDS = 1000;
    private boolean mHasPaused = false;
    /**
     * Sampling period of the traffic timer, 1000 ms, so each displayed figure is KB received in
     * roughly one second.
     */
    private static final int TIMER_PERIOD = 1 * SECONDS;
    /**
     * 3 * 60 * 1000 = 180000 ms: a pause longer than three minutes leaves the video paused when
     * the host resumes.
     */
    private static final long RESUMEABLE_TIMEOUT = 3 * 60 * SECONDS;
    /**
     * 清晰度
     */
    private int mDef = MediaController.DEFINITION_LOW;
    private VideoPlayComponentType componentType = VideoPlayComponentType.other;
    public VideoPlayView(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("NewApi")
    public VideoPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化界面
     */
    private void initView(Context context) {
        this.mContext = context;
        // Inflated without a parent and then added as a child at the end of initView, so this
        // LinearLayout holds the whole player layout.
        View videoLayout = LayoutInflater.from(mContext).inflate(R.layout.videoplayviewlayout, null);
        mBookmarker = new Bookmarker(mContext);
        mBufferingIndicator = videoLayout.findViewById(R.id.buffering_indicator);
        mBufferingProgress = videoLayout.findViewById(R.id.buffering_progress);
        mBufferFaild = (ImageView) videoLayout.findViewById(R.id.buffering_faild);
        mBufferText = (TextView) videoLayout.findViewById(R.id.buffering_msg);
        mMediaController = (MediaController) videoLayout
                .findViewById(R.id.media_controller);
        mMediaController.setAnchorView(videoLayout);
        // The controller pulls the current MediaDTO through this callback rather than holding its
        // own copy, so it always sees what setStory last stored.
        mMediaController.setGetStory(new MediaController.GetStory() {

            @Override
            public MediaDTO getCurPlayStory() {
                return getStory();
            }
        });
        mMediaController.updateDefinitionButton(mDef);
        mMediaController.setOnVideoChangeListener(mVideoChangeListener);
        mMediaController.setComponentType(componentType);
        mVideoView = (VideoView) videoLayout.findViewById(R.id.video_view);
        // Starts on the local player with no previous player recorded; onError reads
        // isLastPlayerLocal to decide whether to retry with the third-party player.
        mVideoView.setForceThirdPlayer(false);
        mVideoView.setLastPlayerLocal(-1);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setMediaBufferingIndicator(mBufferingIndicator);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnStartListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnBufferingUpdateListener(this);
        mVideoView.setOnBufferOutOfTimeListener(this);
        this.addView(videoLayout);
    }

    /**
     * 绑定 activity
     */
    public void setParentActivity(Activity activity) {
        mActivity = activity;
        // Also stores the activity that isClosed checks, so until this is called buffering-timeout
        // toasts are suppressed.
        Intent iService = new Intent(SERVICECMD);
        iService.putExtra(CMDNAME, CMDPAUSE);
        activity.sendBroadcast(iService);
    }

    /**
     * 设置视频地址
     */
    public void setVideoSourcePath(String videoPath) {
        // A bare path is resolved through Utils.getMediaPath with no file name, unlike setStory
        // which passes the story's media file name.
        mVideoPath = Utils.getMediaPath(videoPath, null);

    }

    /**
     * 获取视频信息
     */
    public MediaDTO getStory() {
        return mStory;
    }

    public void setStory(MediaDTO story) {
        // A null story is ignored, and a story with the same id as the current one keeps the
        // existing path, so repeated calls for one item do not reset it.
        if (story != null && (mStory == null || !TextUtils.equals(mStory.getId(), story.getId()))) {
            mStory = story;
            if (mStory != null) {
                String url = mStory.getMediaUrl();
                String file = mStory.getMediaFileName();
                mVideoPath = Utils.getMediaPath(url, file);
            }
        }
    }

    public int getDefinition() {
        return mDef;
    }

    public void setComponentType(VideoPlayComponentType type){
        this.componentType = type;
        if(mMediaController != null){
            mMediaController.setComponentType(componentType);
        }
    }

    /**
     * 记录播放
     */
    private void resumeBookmark(String path) {
        // Bookmarks are stored in milliseconds; for example 95000 becomes 95 seconds for the
        // formatted toast, then the player seeks to 95000 before starting.
        Integer bookmark = mBookmarker.getBookmark(path);
        if (bookmark != null) {
            String time = Utils.formatDuration(mContext, bookmark / SECONDS);
            String msg = String
                    .format(mContext.getString(R.string.resume_playing_message),
                            time);
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            mVideoView.seekTo(bookmark);
            mVideoView.start();
        } else {
            mVideoView.start();
        }
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public void onBufferingOutOfTime() {
        // The switch suggestion is shown only while the host activity is alive and the user is not
        // already on the low definition.
        if (!isClosed() && getDefinition() != MediaController.DEFINITION_LOW) {
            Utils.showToast(mContext, (R.string.video_toast_suggest_switch_flow), true);
        }
    }

    /**
     * 检查页面是否关闭
     *
     * @return true 页面已经关闭，否则false
     */
    private boolean isClosed() {
        return mActivity == null || mActivity.isFinishing();
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the view; the timer thread posts here because TextView updates must happen on that thread.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries the KB delta computed by the timer task as a boxed Long.
            Long bytes = (Long) msg.obj;
            String bytesText = String.valueOf(bytes);
            final String msgText = String.format(mContext.getString(R.string.video_loading_msg),
                    bytesText);
            mBufferText.setText(msgText);

        }

    };

    /**
     * Creates at most one timer per lifetime of mTimer; onDestroy cancels and nulls it, so a later
     * startPlay would build a fresh one.
     */
    private void initFlowBytes() {
        if (mTimer == null) {
            mTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                // Previous sample, reset to zero whenever the indicator is hidden or loading
                // failed, so the first tick of each buffering period reports 0 instead of a
                // cumulative total.
                private long oldBytes = 0;

                @Override
                public void run() {
                    if (mBufferingIndicator.getVisibility() == View.VISIBLE
                            && !isLoadFaild) {
                        long bytes = getUidRxBytes();
                        long loadData = 0;
                        // Example: samples 5000 then 5120 KB give 120 shown; with oldBytes still 0
                        // the delta stays 0.
                        if (oldBytes != 0) {
                            loadData = bytes - oldBytes;
                        }
                        oldBytes = bytes;
                        Message.obtain(mHandler, 0, loadData).sendToTarget();
                    } else {
                        oldBytes = 0;
                    }
                }
            };
            mTimer.schedule(timerTask, 0, TIMER_PERIOD);
        }
    }

    /**
     * 获取流量数据
     */
    public long getUidRxBytes() {
        PackageManager pm = mContext.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The per-UID counter is used only as an availability check: when unsupported the result
        // is 0, otherwise the device-wide received total is returned in KB.
        return TrafficStats.getUidRxBytes(ai.uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats
                .getTotalRxBytes() / KB);// 转为KB
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showSystemUi(boolean visible) {
        // Below API 14 the call does nothing; the layout flags keep content under the system bars
        // in both states, and hiding adds low-profile, hidden navigation and fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (!visible) {
                flag |= View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            mVideoView.setSystemUiVisibility(flag);
        }

    }

    private IVideoPlayComplete completeListener;

    /**
     * Only forwards completion to the listener set by setVideoPlayCompleteListener; nothing here
     * stops playback or updates the bookmark.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        if(completeListener != null){
            completeListener.onComplete();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        boolean handled = false;
        // Drops queued traffic messages so a stale KB figure cannot overwrite the failure text.
        mHandler.removeCallbacksAndMessages(null);
        if (mVideoView.isLastPlayerLocal() == 0) {
            Logger.td("play error: " + mContext.getString(R.string.video_try_third_player));
            mVideoView.setForceThirdPlayer(true);
            setVideoPath(mVideoPath);
        } else {
            // An error code of 200 selects the progressive-playback message; every other code gets
            // the unknown-error text.
            int errorMessage = what == 200 ? R.string.vitamio_videoview_error_text_invalid_progressive_playback
                    : R.string.vitamio_videoview_error_text_unknown;
            Utils.showToast(mContext, errorMessage, Toast.LENGTH_SHORT);
            showLoadFaild(true);
            mVideoView.stopPlayback();
            mMediaController.setEnabled(true);
            handled = true;
        }

        return handled;
    }

    /**
     * 显示加载失败
     *
     * @param isFaild 是否失败
     */
    private void showLoadFaild(boolean isFaild) {
        this.isLoadFaild = isFaild;
        mBufferingProgress.setVisibility(isFaild ? View.GONE : View.VISIBLE);
        mBufferFaild.setVisibility(isFaild ? View.VISIBLE : View.GONE);
        if (isFaild) {
            mBufferText.setText("视频加载失败！");
        }
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        setVideoPath(mVideoPath);
        initFlowBytes();
        resumeBookmark(mVideoPath);
    }

    public void onPause() {
        if (mVideoView != null) {
            mHasPaused = true;
            // Remove pending recovery message
            mHandler.removeCallbacksAndMessages(null);
            // Stop video when the activity is pause.
            mVideoPosition = mVideoView.getCurrentPosition();
            // Saves position with duration under the current path so the next startPlay on the
            // same path resumes from here.
            mBookmarker
                    .setBookmark(mVideoPath, mVideoPosition, mVideoView.getDuration());
            pauseVideo();
            mResumeableTime = System.currentTimeMillis() + RESUMEABLE_TIMEOUT;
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

    public void stopVideo() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();

        }

    }

    /**
     * Does nothing unless onPause ran first; resume() is tried before start(), and the
     * three-minute deadline check runs after playback restarts, so a long absence ends with the
     * video sought but paused.
     */
    public void onResume() {
        Logger.td("ad: onResume: mHasPaused " + mHasPaused + " mVideoPosition:" + mVideoPosition);
        if (mHasPaused) {
            mVideoView.seekTo(mVideoPosition);
            // Fall back to a fresh start when the player reports it cannot resume its previous
            // state.
            if (!mVideoView.resume()) {
                mVideoView.start();
            }

            if (System.currentTimeMillis() > mResumeableTime) {
                pauseVideo();

            }

        }
    }

    /**
     * Writes the paused position and resume deadline under the two string keys declared above.
     */
    public void onSaveInstanceState(Bundle outState) {

        outState.putInt(KEY_VIDEO_POSITION, mVideoPosition);
        outState.putLong(KEY_RESUMEABLE_TIME, mResumeableTime);

    }

    /**
     * Cancels the timer first so no further samples are posted to mHandler after playback stops.
     */
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();

        }
        if (mAudioBecomingNoisyReceiver != null) {
            mAudioBecomingNoisyReceiver.unregister();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated key events only report whether the key is a media key, so holding play/pause
        // never toggles more than once.
        int repeatCount = event.getRepeatCount();
        boolean handled = false;
        if (repeatCount > 0) {
            handled = isMediaKey(keyCode);
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    if (mVideoView.isPlaying()) {
                        pauseVideo();
                    } else {
                        playVideo();
                    }
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    if (!mVideoView.isPlaying()) {
                        playVideo();
                    }
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    if (mVideoView.isPlaying()) {
                        pauseVideo();
                    }
                    handled = true;
                    break;
                // Next and previous are consumed with no action, keeping them from reaching other
                // handlers.
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    handled = true;
                    break;
            }
        }
        return handled;
    }

    @Override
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
     * Pauses playback on the audio-becoming-noisy broadcast, such as headphones being unplugged;
     * register must precede unregister because unregisterReceiver fails for a receiver that is not
     * registered.
     */
    private class AudioBecomingNoisyReceiver extends BroadcastReceiver {

        public void register() {
            mContext.registerReceiver(this,
                    new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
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

    /**
     * Clears the failure panel and pauses the current playback before loading, so a retry starts
     * from the loading state; an empty path leaves the player paused with nothing loaded.
     */
    private void setVideoPath(String path) {
        showLoadFaild(false);
        pauseVideo();
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoPath(path);

            if (mTempVideoPosition != 0) {
                mVideoView.seekTo(mTempVideoPosition);
                mVideoView.resume();
                mTempVideoPosition = 0;
            }
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The controller is enabled on prepare and also after a final error, so its buttons work
        // in both states.
        mMediaController.setEnabled(true);
        if (mNeedPause) {
            mNeedPause = false;
            mMediaController.show();
        }
    }

    public void changeControllerOrder(boolean isLand){
        mMediaController.changeControllerStyle(isLand);
    }
    /**
     * 显示隐藏控制面板
     */
    public void showController(boolean isShow) {
        if (isShow) {
            mMediaController.show();
        } else {
            mMediaController.hide();
        }
    }

    @Override
    public boolean onVideoStart() {
        return false;
    }

    /**
     * 控制条隐藏掉
     */
    public void dismissControllerDelayed() {
        mMediaController.dismissControllerDelayed();
    }

    public void setOnShownListener(MediaController.OnShownListener listener) {
        mMediaController.setOnShownListener(listener);
    }

    private MediaController.OnVideoChangeListener mVideoChangeListener = new MediaController.OnVideoChangeListener() {

        @Override
        public void onStartClick() {
            // The start button retries only after a load failure, forcing the third-party player
            // and resuming from the saved bookmark; otherwise it does nothing here.
            if (isLoadFaild) {
                mVideoView.setForceThirdPlayer(true);
                setVideoPath(mVideoPath);
                resumeBookmark(mVideoPath);
            }
        }

        @Override
        public void onScreenChange() {

        }

        @Override
        public void onPreviousClick() {

        }

        @Override
        public void onProgressUpdate(int currentDuration, int totalDuration) {

        }

        @Override
        public void onPauseClick() {

        }

        @Override
        public void onNextClick() {

        }

        @Override
        public boolean isVideoAdPlaying() {
            return false;
        }

        @Override
        public void onDefinitionSelected(int def) {
            // Only records the choice; the current stream is not reloaded, but
            // onBufferingOutOfTime reads the new value.
            if (mDef != def) {
                mDef = def;
            }
        }

        @Override
        public VideoPlayMode getPlayMode() {
            // Reports simple playback mode to the controller, alongside isVideoAdPlaying always
            // answering false.
            return VideoPlayMode.SIMPLE;
        }
    };

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    /**
     * 获取广告的总时长
     */
    public int getAdTotalDuration() {
        return mAdTotalDuration;
    }

    /**
     * 设置广告的总时长
     */
    public void setAdTotalDuration(int adTotalDuration) {
        mAdTotalDuration = adTotalDuration;
    }


    /**
     * Only one listener is kept; a later call replaces it and null disables completion callbacks.
     */
    public void setVideoPlayCompleteListener(IVideoPlayComplete listener){
        this.completeListener = listener;
    }
}
