/*
 * Plays one audio source at a time with a single MediaPlayer, driven by start intents (play,
 * pause, toggle, stop, seek), audio-focus callbacks, PlayController state callbacks and broadcasts
 * from the notification buttons. A play request first gains audio focus. play() then releases the
 * old player, classifies the URI as streaming or local, sets the data source and calls
 * prepareAsync, after which onPrepared marks the state Playing, refreshes the notification and
 * starts output through configAndStartMediaPlayer. The current state lives in the static mState,
 * which every request handler checks first and which notifyPlayState broadcasts locally after each
 * change. A PlayingThread broadcasts position, duration and buffering every 500 ms, while seeks
 * wait in mSeekPos until enough of the source is buffered.
 */
package com.ixririo.audioplay.playcontrol;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.jh.common.app.application.AppSystem;
import com.jh.common.appmanager.AppManager;
import com.ixririo.audioplay.activity.AudioPlayActivity;
import com.ixririo.publiccomponent.util.LogUtils;
import com.pelmedor.audioplayinterface.constants.PlayState;
import com.pelmedor.audioplayinterface.listener.OnPlayStateListener;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

/**
 * MediaPlayer服务，完成对音乐播放的控制
 */

public class MediaPlayerService extends Service implements OnCompletionListener,
        OnPreparedListener, OnErrorListener, OnSeekCompleteListener, OnAudioFocusChangeListener,
        OnBufferingUpdateListener, OnPlayStateListener {

    /**
     * TAG
     */
    private static final String TAG = "MediaPlayerService";

    // 文件路径协议枚举
    // 本地文件
    private static final String PROTOCOL_FILE = "file";
    // 资源文件
    private static final String PROTOCOL_RAW = "raw";
    // 资源文件
    private static final String PROTOCOL_ASSETS = "assets";
    // http协议
    private static final String PROTOCOL_HTTP = "http";
    // https 协议
    private static final String PROTOCOL_HTTPS = "https";
    // ftp协议
    private static final String PROTOCOL_FTP = "ftp";

    /**
     * Actions accepted by onStartCommand, each routed to one process*Request method; an intent
     * with any other action does nothing and the call still returns START_NOT_STICKY.
     */
    public static final String ACTION_PLAY = "com.jh.bbstory.player.action.PLAY";
    public static final String ACTION_PAUSE = "com.jh.bbstory.player.action.PAUSE";
    public static final String ACTION_STOP = "com.jh.bbstory.player.action.STOP";
    public static final String ACTION_SEEK = "com.jh.bbstory.player.action.SEEK";
    public static final String ACTION_TOGGLE_PLAYBACK = "com.jh.bbstory.player.action.TOGGLE_PLAYBACK";

    /**
     * Extras of ACTION_PLAY; the current song changes only when both are non-empty, and
     * EXTRA_IN_URI is also attached to the error broadcast so receivers know which source failed.
     */
    public static final String EXTRA_IN_URI = "uri";
    public static final String EXTRA_IN_TITLE = "title";

    /**
     * ACTION_VIEW is the default content action for the foreground notification; the other four
     * are sent through LocalBroadcastManager, so only receivers inside this process get them:
     * ACTION_PLAYING by PlayingThread, ACTION_PLAY_STATECHANGED by notifyPlayState,
     * ACTION_PLAY_ERROR by onError and ACTION_PLAY_COMPLETED by onCompletion.
     */
    public static final String ACTION_VIEW = "com.jh.bbstory.player.action.VIEW";
    public static final String ACTION_PLAYING = "com.jh.bbstory.player.action.PLAYING";
    public static final String ACTION_PLAY_STATECHANGED = "com.jh.bbstory.player.action.PLAY_STATECHANGED";
    public static final String ACTION_PLAY_ERROR = "com.jh.bbstory.player.action.PLAY_ERROR";
    public static final String ACTION_PLAY_COMPLETED = "com.jh.bbstory.player.action.PLAY_COMPLETED";

    /**
     * Extras of the progress and state broadcasts: position and duration are long milliseconds,
     * buffered is an int percentage, and state is the PlayState enum value.
     */
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_BUFFERED = "buffered";
    public static final String EXTRA_DURATION = "duration";
    public static final String EXTRA_STATE = "state";

    public static final String PLAY_TIME = "mplaytime";
    public static final String TOTAL_TIME = "mtotaltime";

    /**
     * Static resource ids set through the setters below; updateNotification and setUpAsForeground
     * return early while either text id is 0 or less, so no notification appears until both are
     * set.
     */
    private static int mStatusTextId = 0;
    private static int mContextTextId = 0;
    private static int mIconDrawableId = 0;
    /**
     * Action of the intent that setUpAsForeground wraps as the notification's content intent;
     * setting it to null disables both notification paths.
     */
    private static String mReviewAction = ACTION_VIEW;

    /**
     * 通知状态栏播放按键广播
     */
    public static final String NOTIFYITION_PLAY_ACTION = "notifytion_play_action";
    /**
     * 通知状态栏下一按键广播
     */
    public static final String NOTIFYITION_NEXT_ACTION = "notifytion_next_action";
    /**
     * 通知状态栏关闭按键广播
     */
    public static final String NOTIFYITION_CLOSE_ACTION = "notifytion_close_action";
    /**
     * 通知状态栏音乐播放状态
     */
    private static PlayState mState = PlayState.Stopped;

    /**
     * Created in onCreate and held only while a streaming source plays; play() acquires it and
     * relaxResources releases it.
     */
    private WifiLock mWifiLock;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Registered for media buttons on every real focus request; only giveUpAudioFocus unregisters
     * it, while giveupAudioFocusInner leaves it registered.
     */
    private ComponentName mMediaButtonReceiverComponent;
    private AudioManager mAudioManager;

    /**
     * 当AudioFocus失去的时候，应该把声音降低的倍数
     */
    public static final float DUCK_VOLUME = 0.1f;
    /**
     * 当前AudioFocus的获得状态
     */
    private int mAudioFocusState = -1;
    /**
     * NotificationManager，创建通知的时候需要用到
     */
    private NotificationManager mNotificationManager;
    /**
     * Replaced in onCreate with a value computed from the package name; every notify, cancel and
     * startForeground call in this class uses it.
     */
    public int NOTIFICATION_ID = 1;
    private Notification mNotification = null;

    // 音乐播放器
    private MediaPlayer mPlayer = null;
    /**
     * Set only by an ACTION_PLAY intent that carries both a URL and a title; the URL decides in
     * onStartCommand whether the request is a new file.
     */
    private String mSongTitle = "";
    private String mSongUrl = "";
    private boolean mIsStreaming = false;
    private boolean mStartPlayingAfterRetrieve = false;
    /**
     * True only between a successful setDataSource and the next reset or release; duration(),
     * position(), seekToInner and processSeekRequest check it so the player is not queried before
     * a data source is set.
     */
    private boolean isPlayerInitialized;
    /**
     * Replaced each time output starts; the previous thread is only flagged and exits on its next
     * wake-up.
     */
    private PlayingThread mPlayingThread;
    /**
     * Guards the polling thread's stop flag; the thread holds it for the whole body of each tick,
     * so setStoped waits until a running broadcast finishes.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Pending seek target in milliseconds, with -1 meaning none; volatile because PlayingThread
     * reads it from its own thread. mBufLen is the number of milliseconds treated as buffered, and
     * a target beyond it keeps waiting.
     */
    private volatile int mSeekPos = -1;
    private volatile int mBufLen = 0;
    /**
     * 横幅通知的图标id
     */
    private int notifyIcon;
    /**
     * 横幅通知的标题
     */
    private String notifyTitle;

    /**
     * 网络下载缓冲百分比，0到100之间
     */
    private int mBufferedPercent;

    /**
     * Built once on first use and then reused; only the text and the play button image change
     * afterwards, and those changes show only when the notification is posted again.
     */
    private RemoteViews notifyRemoteViews;
    private PlayReceiver mPlayReceiver;
    private SMSIntentReceiver receiver;
    private PendingIntent notifyPendingIntent;
    /**
     * Overwritten by each ACTION_PLAY, ACTION_PAUSE and ACTION_STOP intent, defaulting to true
     * when the extra is absent.
     */
    private boolean showNotify = true;

    /**
     * Static setters that affect every instance; they must run before a notification is built,
     * because both notification paths check these values on each call.
     */
    public static void setStatusTextId(int mStatusTextId) {
        MediaPlayerService.mStatusTextId = mStatusTextId;
    }

    public static void setContextTextId(int mContextTextId) {
        MediaPlayerService.mContextTextId = mContextTextId;
    }

    public static void seticonDrawableId(int mIconDrawableId) {
        MediaPlayerService.mIconDrawableId = mIconDrawableId;
    }

    public static void setReviewAction(String action) {
        MediaPlayerService.mReviewAction = action;
    }

    /**
     * Reads the static state, so callers can query it without binding; onBind returns null, so the
     * service can only be driven by start intents.
     */
    public static PlayState getPlayState() {
        return mState;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * On first use builds the player with a partial wake lock and registers this service for five
     * callbacks. On later calls it returns the existing player to the idle state so setDataSource
     * can run again. Both paths reset the buffered percentage to 0. play() releases the player
     * beforehand, so when called from there the first branch always runs.
     */
    void createMediaPlayerIfNeeded() {
        mBufferedPercent = 0;
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            // Make sure the media player will acquire a wake-lock while
            // playing. If we don't do that, the CPU might go to sleep while the
            // song is playing, causing playback to stop.
            //
            // Remember that to use this, we have to declare the
            // android.permission.WAKE_LOCK permission in AndroidManifest.xml.
            mPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            // we want the media player to notify us when it's ready preparing,
            // and when it's done playing:
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnSeekCompleteListener(this);
            mPlayer.setOnBufferingUpdateListener(this);

        } else {
            // The polling thread is stopped before the reset so it does not read a position from a
            // player that is being reset.
            if (mPlayingThread != null) {
                mPlayingThread.setStoped(true);
                mPlayingThread = null;
            }
            mPlayer.stop();
            // reset播放器,让播放器处于正常状态
            mPlayer.reset();
            isPlayerInitialized = false;
        }
    }

    /***
     * 根据当前AudioFocus状态设置音量并启动播放
     */
    void configAndStartMediaPlayer() {
        // Applies the stored focus state: pauses on loss, lowers the volume to DUCK_VOLUME when
        // ducking and uses full volume otherwise, then starts output and a fresh polling thread if
        // the player is idle. Called after prepare, on resume and on focus changes.
        if (mAudioFocusState == AudioManager.AUDIOFOCUS_LOSS
                || mAudioFocusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // 如果失去了 Audio Focus， 并且不允许减低音量（要早点 duck了），那么就暂停播放
            if (mPlayer.isPlaying())
                mPlayer.pause();
        } else { // we have audio focus:
            if (mAudioFocusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                mPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME); // 我们现在只有在允许 duck的情况下
                // 会收到这种失去focus的状态
            } else
                mPlayer.setVolume(1.0f, 1.0f); // 我们已经有了full audio
            // focus

            // 启动播放
            if (!mPlayer.isPlaying()) {
                // While a seek is pending, start is skipped; seekToInner starts the player after
                // seeking when the state is Playing, so output begins at the new position instead
                // of the old one.
                if (-1 == mSeekPos) {
                    mPlayer.start();
                }

                if (mPlayingThread != null) {
                    mPlayingThread.setStoped(true);
                }
                // Each start gets a new polling thread, and the old one is flagged so that only
                // one keeps broadcasting.
                mPlayingThread = new PlayingThread();
                mPlayingThread.start();
            }

            // A non-streaming source, or one under external storage, is treated as fully downloaded. Marking it 100%
            // buffered with mBufLen set to the full duration lets a pending seek run at once
            // without waiting for buffering callbacks. The ".mp3" suffix is added only to build
            // the path for this check.
            if (!TextUtils.isEmpty(mSongUrl)) {
                Uri uri = Uri.parse(mSongUrl + ".mp3");
                String path = uri.getPath();
                File file = Environment.getExternalStorageDirectory();
                if (!mIsStreaming || (null != path && path.startsWith(file.getPath()))) {
                    mBufferedPercent = 100;
                    // Setting mBufLen to the full duration makes every target up to the end pass
                    // seekToInner's buffer check, so a seek that was requested earlier runs
                    // immediately.
                    mBufLen = (int) duration();
                    seekToInner();
                }
            }
        }
    }

    /**
     * Releases resources used by the service for playback. This includes the
     * "foreground service" status and notification, the wake locks and
     * possibly the MediaPlayer.
     *
     * @param releaseMediaPlayer
     */
    void relaxResources(boolean releaseMediaPlayer, boolean isFromNotify) {
        // 如果是发通知过来的播放动作就别删除了！
        if (!isFromNotify) {
            // stop being a foreground service
            stopForeground(true);
        }

        // stop and release the Media Player, if it's available
        if (releaseMediaPlayer && mPlayer != null) {
            // reset before release returns the player to idle; clearing the field afterwards makes
            // the next createMediaPlayerIfNeeded build a new instance.
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
            isPlayerInitialized = false;
        }

        // we can also release the Wifi lock, if we're holding it
        if (mWifiLock.isHeld())
            mWifiLock.release();
    }

    /**
     * Always starts from scratch. The state becomes Stopped and the old player is released,
     * keeping the foreground notification when the request came from the notification. An empty
     * URL throws an IOException that the catch swallows, leaving the state Stopped with no player
     * and no state broadcast; a failed setDataSource ends the same way.
     */
    private void play(boolean isFromNotify) {

        // 先将状态stop
        mState = PlayState.Stopped;
        // 将原先占用的资源释放
        relaxResources(true, isFromNotify);

        try {
            if (TextUtils.isEmpty(mSongUrl)) {
                throw new IOException();
            }
            Uri uri = Uri.parse(mSongUrl);

            // 获取文件路径协议头
            String protocol = uri.getScheme();
            if (PROTOCOL_HTTP.equals(protocol) || PROTOCOL_HTTPS.equals(protocol)
                    || PROTOCOL_FTP.equals(protocol)) {// 网络路径协议头
                mIsStreaming = true;
            } else if (PROTOCOL_FILE.equals(protocol)) {// 本地路径协议头
                mIsStreaming = false;
            } else if (PROTOCOL_ASSETS.equals(protocol)) {// 本地路径协议头
                mIsStreaming = false;
            } else if (PROTOCOL_RAW.equals(protocol)) {// 本地路径协议头
                mIsStreaming = false;
            } else {
                mIsStreaming = false;
            }
            createMediaPlayerIfNeeded();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            String url = uri.toString();
            if (url.startsWith("file://")) {
                url = url.substring("file://".length());
            }
            mPlayer.setDataSource(url);
            isPlayerInitialized = true;
            // Preparing is set before prepareAsync so that play requests arriving during
            // preparation take the Preparing branch in processPlayRequest; onPrepared later moves
            // the state to Playing.
            mState = PlayState.Preparing;
            if (!isFromNotify) {
                setUpAsForeground();
            }
            mPlayer.prepareAsync();
            notifyPlayState();

            // If we are streaming from the internet, we want to hold a
            // Wifi lock, which prevents the Wifi radio from going to
            // sleep while the song is playing. If, on the other hand,
            // we are NOT streaming, we want to release the lock if we
            // were holding it before.
            if (mIsStreaming)
                mWifiLock.acquire();
            else if (mWifiLock.isHeld())
                mWifiLock.release();
        } catch (IOException ex) {
            // The exception is only printed; the caller gets no signal and the state remains
            // Stopped.
            ex.printStackTrace();
        }
    }

    /**
     * Resets any leftover timer, registers with PlayController for state callbacks, gets the
     * system services and registers two receivers that onDestroy unregisters. onCreate runs before
     * any onStartCommand, so showNotify still holds its initial true here and the notification
     * manager is always obtained.
     */
    @Override
    public void onCreate() {
        clearTimer();
        PlayController.getInstance().registPlayStateListener(this);
        if (showNotify) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMediaButtonReceiverComponent = new ComponentName(getApplicationContext(), MusicIntentReceiver.class);
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // See letterToNum; a different package name gives a different sum in most cases.
        NOTIFICATION_ID = letterToNum(getPackageName());

        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        receiver = new SMSIntentReceiver();
        registerReceiver(receiver, filter);

        // 状态栏通知
        mPlayReceiver = new PlayReceiver();
        IntentFilter play = new IntentFilter();
        // The button actions carry the package name as a suffix, matching the intents built in
        // updateNotification, so this receiver only gets buttons whose actions end with this app's
        // package name.
        play.addAction(NOTIFYITION_PLAY_ACTION + getPackageName());
        play.addAction(NOTIFYITION_NEXT_ACTION + getPackageName());
        play.addAction(NOTIFYITION_CLOSE_ACTION + getPackageName());
        registerReceiver(mPlayReceiver, play);

        // Falls back to the app name as the title and to mIconDrawableId, or the default icon, as
        // the icon; updateNotification and setUpAsForeground repeat the same fallback.
        if (TextUtils.isEmpty(notifyTitle)) {
            notifyTitle = getString(R.string.app_name);
            notifyIcon = mIconDrawableId > 0 ? mIconDrawableId : R.drawable.icon;
        }
        String notifyContent = mStatusTextId > 0 ? getString(mStatusTextId) + mSongTitle : mSongTitle;
        // Initial ongoing notification; setUpAsForeground replaces it with a new object each time
        // it runs.
        mNotification = new Notification(notifyIcon, notifyTitle, System.currentTimeMillis());
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
    }

    /**
     * Sums each byte of the package name minus 96. For example, the bytes 97 and 98 give 1 + 2 =
     * 3, and a '.' (byte 46) adds -50. getBytes uses the platform default charset.
     */
    private int letterToNum(String pkg) {
        int num = 0;
        byte[] a = pkg.getBytes();
        int e = 96;
        for (int i = 0; i < a.length; i++) {
            num = num + (a[i] - e);
        }
        return num;
    }

    /**
     * Cancels the play count and the timer in PlayController and stores has_timer as false with a
     * synchronous commit, so a newly created service starts with no timer flagged; setTimerSp
     * writes the same key.
     */
    private void clearTimer() {
        PlayController.getInstance().cancelPlayCount();
        // 发送广播取消定时器
        PlayController.getInstance().cancelPlayTimer();
        SharedPreferences mTimerSp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor timeSpEdit = mTimerSp.edit();
        timeSpEdit.putBoolean("has_timer", false);
        timeSpEdit.commit();
    }

    /**
     * The state is set to Stopped before the thread is flagged, so the polling thread exits
     * through either check. The static mState then reports Stopped to getPlayState callers after
     * the service is gone.
     */
    @Override
    public void onDestroy() {
        // Service is being killed, so make sure we release our resources
        PlayController.getInstance().unRegistPlayStateListener(this);
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
        mState = PlayState.Stopped;
        if (mPlayingThread != null) {
            mPlayingThread.setStoped(true);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (mPlayReceiver != null) {
            unregisterReceiver(mPlayReceiver);
        }

        relaxResources(true, false);
        giveUpAudioFocus();
    }

    /**
     * 功能:启动播放控制服务
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (action.equals(ACTION_TOGGLE_PLAYBACK)) {
            // When the toggle ended in Paused, focus is also abandoned; unlike giveUpAudioFocus,
            // this leaves the media button receiver registered.
            processTogglePlaybackRequest();
            if (mState == PlayState.Paused) {
                giveupAudioFocusInner();
            }
        } else if (action.equals(ACTION_PLAY)) {
            String url = intent.getStringExtra(EXTRA_IN_URI);
            String title = intent.getStringExtra(EXTRA_IN_TITLE);
            showNotify = intent.getBooleanExtra("showNotify", true);

            // A request counts as a new file only when both extras are present and the URL differs
            // from the current one. For example, while "a" is playing, ACTION_PLAY with "a" gives
            // false; processPlayRequest then resumes if Paused and does nothing if Playing.
            boolean isNewMediaFile = false;
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {

                if (!url.equals(mSongUrl)) {
                    isNewMediaFile = true;
                } else {
                    isNewMediaFile = false;
                }

                mSongUrl = url;
                mSongTitle = title;
            }
            // When true, the foreground state is left alone: play() does not call stopForeground
            // or startForeground, and the Paused branch skips setUpAsForeground.
            boolean isFromNotify = intent.getBooleanExtra("isFromNotify", false);
            processPlayRequest(isNewMediaFile, isFromNotify);

        } else if (action.equals(ACTION_PAUSE)) {
            boolean isFromNotify = intent.getBooleanExtra("isFromNotify", false);
            showNotify = intent.getBooleanExtra("showNotify", true);
            processPauseRequest(isFromNotify);
            giveupAudioFocusInner();
        } else if (action.equals(ACTION_STOP)) {
            showNotify = intent.getBooleanExtra("showNotify", true);
            processStopRequest();
        } else if (action.equals(ACTION_SEEK)) {
            int pos = intent.getIntExtra(EXTRA_POSITION, 0);
            processSeekRequest(pos);
        }

        // START_NOT_STICKY: if the process is killed, the system does not restart the service with
        // a null intent.
        return Service.START_NOT_STICKY; // Means we started the service, but
        // don't want it to
        // restart in case it's killed.
    }

    /**
     * Paused or Stopped plays the current file without marking it new; Playing and Preparing go to
     * the pause path, where Preparing only clears the flag.
     */
    void processTogglePlaybackRequest() {
        if (mState == PlayState.Paused || mState == PlayState.Stopped) {
            processPlayRequest(false, false);
        } else {
            processPauseRequest(false);
        }
    }

    /**
     * If focus is denied, nothing changes and the state stays as it was. From Stopped, or for a
     * new file, the full play() path rebuilds the player. From Paused, the existing prepared
     * player resumes.
     */
    void processPlayRequest(boolean isNewMediaFile, boolean isFromNotify) {
        if (mState == PlayState.Preparing && !isNewMediaFile) {
            // If we are still preparing, then we're not ready to play yet.
            // Just set a flag to remember that we should start playback as
            // soon as we're ready. But don't do that if there is new media
            // file.
            mStartPlayingAfterRetrieve = true;
        } else if (tryToGainAudioFocus()) {// 尝试获取AudioFocus，如果失败直接返回
            if (mState == PlayState.Stopped || isNewMediaFile) {
                // If we're stopped, we have audio focus, and
                // we have all necessary information (like what's the
                // next music to play), then we just play.
                // 如果有新的音乐文件需要播放，还是进入这个流程，应为这个流程中
                // 会调用relaxResources(true) 将原来的播放器信息等都释放了，
                // 相当于初始化了一下， 在这里不回去管是否需要初始化
                play(isFromNotify);
            } else if (mState == PlayState.Paused) {

                // The state must be Playing before configAndStartMediaPlayer, because seekToInner
                // only restarts the player in that state.
                mState = PlayState.Playing;
                // 横幅通知点击播放按钮时，不需要变成前台
                if (!isFromNotify) {
                    setUpAsForeground();
                }
                updateNotification(); // 前面状态改变了Notification也要改变
                configAndStartMediaPlayer();
                notifyPlayState();
            }
        }
    }

    /**
     * In Preparing, only the flag is cleared and the player is left untouched. In Playing, the
     * player is kept (releaseMediaPlayer false) while the Wi-Fi lock is released and, unless the
     * request came from the notification, the foreground status is dropped. In Stopped or Paused,
     * nothing happens.
     */
    void processPauseRequest(boolean isFromNotify) {
        if (mState == PlayState.Preparing) {
            // If we are still preparing, then set a flag to remember
            // that we should pause as soon as we're ready.
            mStartPlayingAfterRetrieve = false;
        } else if (mState == PlayState.Playing) {
            // Playing is ready, just pause it.
            mState = PlayState.Paused;
            mPlayer.pause();
            relaxResources(false, isFromNotify); // while paused, we're
            // ready to
            // release resources
            notifyPlayState();
        }
    }

    /**
     * Ignored until a data source is set. The target is stored and, after a pause, tried at once;
     * if it lies beyond mBufLen it stays pending and onBufferingUpdate retries it. For example,
     * with a duration of 200000 ms and 30% buffered, mBufLen is 60000, so a seek to 90000 waits
     * until buffering reaches 45%.
     */
    void processSeekRequest(int pos) {
        if (mPlayer == null) {
            return;
        }
        if (!isPlayerInitialized) {
            return;
        }
        mSeekPos = pos;
        if (mSeekPos != -1) {
            // If we're playing, we pause before seeking to a new position.
            // The new position is specified in mSeekPos. This allows
            // us to play back at the new position without any skips or
            // gaps.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
            seekToInner();
        }
    }

    void processStopRequest() {
        processStopRequest(true);
    }

    /**
     * With force true the stop always runs, whatever the state. stopSelf does not destroy the
     * service at once, so the Stopped broadcast after it still goes out, and onDestroy later
     * repeats the cleanup.
     */
    void processStopRequest(boolean force) {
        if (mState == PlayState.Playing || mState == PlayState.Paused || force) {
            mState = PlayState.Stopped;

            // let go of all resources...
            if (mPlayer != null && mPlayer.isPlaying())
                mPlayer.pause();
            if (mPlayingThread != null) {
                mPlayingThread.setStoped(true);
            }
            relaxResources(true, false);
            giveUpAudioFocus();

            // service is no longer necessary. Will be started again if needed.
            stopSelf();
            notifyPlayState();
        }
    }

    /**
     * 当seek操作完成时调用。
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * 出现错误的时候执行
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion. Only the error broadcast is sent, not a state broadcast, although mState
        // is now Stopped.
        mState = PlayState.Stopped;
        relaxResources(true, false);
        giveUpAudioFocus();
        mLocalBroadcastManager.sendBroadcast(new Intent(ACTION_PLAY_ERROR)
                .putExtra(EXTRA_IN_URI, mSongUrl));
        return true;
    }

    /**
     * 准备完毕时调用，根据需要播放或者seek到指定位置
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // When the position read here is below 20, PlayController's mIsPreparing flag is set.
        int storyPos = mPlayer.getCurrentPosition();
        int pos = mPlayer.getCurrentPosition();
        if (storyPos < 20) {
            PlayController.getInstance().mIsPreparing = true;
        }
        if (storyPos != pos) {
            processSeekRequest(storyPos);
        }
        // The media player is done preparing. That means we can start playing
        mState = PlayState.Playing;
        // The notification is refreshed and output started only after the state becomes Playing;
        // notifyPlayState then tells listeners the new state.
        updateNotification();
        configAndStartMediaPlayer();
        notifyPlayState();
    }

    /**
     * 播放完毕时调用
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion leaves the state Paused with the player kept, so the next play or toggle
        // takes the Paused branch and calls start, which restarts a completed MediaPlayer from the
        // beginning. The pending seek and buffer length are cleared so a stale target is not
        // applied.
        mState = PlayState.Paused;
        giveupAudioFocusInner();
        mLocalBroadcastManager.sendBroadcast(new Intent(ACTION_PLAY_COMPLETED));
        notifyPlayState();
        mSeekPos = -1;
        mBufLen = 0;
    }

    /*************************************************************************************************
     * ****************************以下代码处理AudioManager.OnAudioFocusChangeListener
     * *********************************
     * ************************************************************************************************
     */

    /**
     * 当AudioFocus失去或者获得的时候回调
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // A transient loss pauses with isFromNotify true, so the foreground notification stays. A
        // permanent loss pauses and drops foreground status. Both then abandon focus, which resets
        // mAudioFocusState to -1.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // We lost focus for a short time, pause playback
            Log.i("IXRIRIOStart", "暂时失去Audio Focus，并会很快再次获得");
            processPauseRequest(true);
            giveupAudioFocusInner();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // We lost focus for a long time, stop playback. We don't
            // release the media player because playback is likely to
            // resume
            Log.i("IXRIRIOStart", "失去了Audio Focus，并将会持续很长的时间");
            processPauseRequest(false);
            giveupAudioFocusInner();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // We have been allowed to continue playing, but only if we lower
            // our playback volume.
            Log.i("IXRIRIOStart", "暂时失去AudioFocus，但是可以继续播放，不过要在降低音量。");
            // The duck state is stored before reapplying it, so configAndStartMediaPlayer lowers
            // the volume to DUCK_VOLUME.
            mAudioFocusState = focusChange;
            if (mState == PlayState.Playing) {
                configAndStartMediaPlayer();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            Log.i("IXRIRIOStart", "获得了Audio Focus");
            // After full volume is restored, processPlayRequest(false, true) resumes a Paused
            // player without touching the foreground notification, and does nothing while already
            // Playing.
            mAudioFocusState = focusChange;
            if (mState == PlayState.Playing) {
                configAndStartMediaPlayer();
            }
            // If we have focus, none of the above except GAIN apply.
            // We want to raise our playback volume to normal. If we
            // paused due to losing focus, we continue playback.
            processPlayRequest(false, true);
        }
    }

    /*************************************************************************************************
     * ****************************以上代码处理AudioManager.OnAudioFocusChangeListener
     * *********************************
     * ************************************************************************************************
     */

    /*************************************************************************************************
     * ****************************以下代码处理OnBufferingUpdateListener
     * *********************************
     * ************************************************************************************************
     */

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Turns the percentage into milliseconds and retries a pending seek. For example, a
        // duration of 240000 ms at 25% gives mBufLen 60000. duration() returns 0 before the state
        // is Playing or Paused, so updates during preparation give mBufLen 0.
        mBufferedPercent = percent;
        mBufLen = (int) (1.0 * duration() * mBufferedPercent / 100);
        seekToInner();
    }

    /*************************************************************************************************
     * ****************************以上代码处理统计操作OnBufferingUpdateListener
     * *********************************
     * ************************************************************************************************
     */
    /**
     * 更新通知栏
     */
    void updateNotification() {
        // Posts the notification without making the service foreground, and returns early when it
        // is hidden or the text ids or action are unset.
        if (!showNotify) {
            return;
        }
        if (mContextTextId <= 0 || mStatusTextId <= 0 || mReviewAction == null) {
            return;
        }
        LogUtils.getInst().logD(TAG, "updateNotification");
        if (TextUtils.isEmpty(notifyTitle)) {
            notifyTitle = getString(R.string.app_name);
            notifyIcon = mIconDrawableId > 0 ? mIconDrawableId : R.drawable.icon;
        }
        String notifyContent = getString(mStatusTextId) + mSongTitle;
        if (notifyPendingIntent == null) {
            // Built once: it opens AudioPlayActivity with SINGLE_TOP and CLEAR_TOP, so an existing
            // instance at the top of the task receives the intent again and any activities above
            // it are cleared.
            Intent mainIntent = new Intent(this, AudioPlayActivity.class);
            //标识来自声音播放服务
            mainIntent.putExtra("comeFromNotify", 0);
            mainIntent.setFlags(mainIntent.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notifyPendingIntent = PendingIntent.getActivity(
                    getApplicationContext(), 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (notifyRemoteViews == null) {
            // Build.VERSION.SDK is a string and is parsed here; only the layout used above API 11
            // has play, next and close buttons.
            if (Integer.valueOf(Build.VERSION.SDK) > 11) {
                notifyRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_bbstory);
                notifyRemoteViews.setImageViewResource(R.id.play, R.drawable.pause_play_selector);
                notifyRemoteViews.setImageViewResource(R.id.next, R.drawable.next_song_selector);
                notifyRemoteViews.setImageViewResource(R.id.close, R.drawable.close);
            } else {
                notifyRemoteViews = new RemoteViews(getPackageName(), R.layout.notify);
            }
            notifyRemoteViews.setImageViewResource(R.id.src, notifyIcon);
            notifyRemoteViews.setTextViewText(R.id.name, notifyTitle);
        }
        notifyRemoteViews.setTextViewText(R.id.des, notifyContent);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        notifyRemoteViews.setTextViewText(R.id.time, dateFormat.format(new Date()));

        if (Integer.valueOf(Build.VERSION.SDK) > 11) {
            Intent mediaBroadcastReceiver = new Intent(MediaPlayerService.NOTIFYITION_PLAY_ACTION
                    + getPackageName());
            mediaBroadcastReceiver.putExtra("isFromNotify", true);
            mediaBroadcastReceiver.putExtra("appId", AppSystem.getInstance().getAppId());
            // All three buttons use request code 0 but different actions, so each gets its own
            // PendingIntent. With flags 0, an existing matching PendingIntent is returned
            // unchanged, keeping the extras it was first created with.
            PendingIntent pendButtonIntent = PendingIntent.getBroadcast(this, 0,// 这个就是request，系统使用这个手段去区分不同的pendingIntent
                    mediaBroadcastReceiver, 0);
            notifyRemoteViews.setOnClickPendingIntent(R.id.play, pendButtonIntent);

            Intent nextSong = new Intent(MediaPlayerService.NOTIFYITION_NEXT_ACTION + getPackageName());
            nextSong.putExtra("appId", AppSystem.getInstance().getAppId());
            PendingIntent pendNextIntent = PendingIntent.getBroadcast(this, 0,// 这个就是request，系统使用这个手段去区分不同的pendingIntent
                    nextSong, 0);
            notifyRemoteViews.setOnClickPendingIntent(R.id.next, pendNextIntent);

            Intent close = new Intent(MediaPlayerService.NOTIFYITION_CLOSE_ACTION + getPackageName());
            close.putExtra("appId", AppSystem.getInstance().getAppId());
            PendingIntent pendCloseIntent = PendingIntent.getBroadcast(this, 0,// 这个就是request，系统使用这个手段去区分不同的pendingIntent
                    close, 0);
            notifyRemoteViews.setOnClickPendingIntent(R.id.close, pendCloseIntent);
        }
        //更新通知栏
        if (mNotification != null) {
            mNotification.contentView = notifyRemoteViews;
            mNotification.contentIntent = notifyPendingIntent;
            if (showNotify) {
                // mNotificationManager is set in onCreate, so this post works even though the
                // service may not be in the foreground.
                mNotificationManager.notify(NOTIFICATION_ID, mNotification);
            }
        }
    }

    /**
     * 这个方法将把现在的service变成前台service,show通知
     */
    void setUpAsForeground() {
        // Builds a fresh Notification on each call, whose content intent fires mReviewAction
        // rather than the activity intent used by updateNotification. It is ongoing and cannot be
        // cleared, and it is posted through startForeground.
        if (mContextTextId <= 0 || mStatusTextId <= 0 || mReviewAction == null) {
            return;
        }
        LogUtils.getInst().logD(TAG, "setUpAsForeground");
        if (TextUtils.isEmpty(notifyTitle)) {
            notifyTitle = getString(R.string.app_name);
            notifyIcon = mIconDrawableId > 0 ? mIconDrawableId : R.drawable.icon;
        }
        String notifyContent = getString(mStatusTextId) + mSongTitle;
        mNotification = new Notification(notifyIcon, notifyTitle, System.currentTimeMillis());
        if (notifyRemoteViews == null) {
            if (Integer.valueOf(Build.VERSION.SDK) > 11) {
                notifyRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_bbstory);
                notifyRemoteViews.setImageViewResource(R.id.play, R.drawable.pause_play_selector);
                notifyRemoteViews.setImageViewResource(R.id.next, R.drawable.next_song_selector);
                notifyRemoteViews.setImageViewResource(R.id.close, R.drawable.close);
            } else {
                notifyRemoteViews = new RemoteViews(getPackageName(), R.layout.notify);
            }
            notifyRemoteViews.setImageViewResource(R.id.src, notifyIcon);
            notifyRemoteViews.setTextViewText(R.id.name, notifyTitle);
        }
        notifyRemoteViews.setTextViewText(R.id.des, notifyContent);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        notifyRemoteViews.setTextViewText(R.id.time, dateFormat.format(new Date()));
        mNotification.contentView = notifyRemoteViews;
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0,
                new Intent(mReviewAction), PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = pi;
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        mNotification.flags |= Notification.FLAG_NO_CLEAR;
        if (showNotify) {
            startForeground(NOTIFICATION_ID, mNotification);
        }

    }

    /**
     * 尝试获取AudioFocus
     *
     * @return true就是获取成功，false就是获取失败
     */
    @SuppressLint("NewApi")
    private boolean tryToGainAudioFocus() {
        // 如果当前已经有了AudioFous那啥都不用干了
        if (mAudioFocusState == AudioManager.AUDIOFOCUS_GAIN) {
            // A cached GAIN skips the system request, which also skips registering the media
            // button receiver again.
            return true;
        }
        // 请求获得AudioFocus
        int status = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocusState = AudioManager.AUDIOFOCUS_GAIN;
        }
        // 注册媒体按键接收者
        mAudioManager.registerMediaButtonEventReceiver(mMediaButtonReceiverComponent);
        return (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /**
     * 放弃AudioFocus
     *
     * @return 如果放弃成功就是true，如果放弃失败就是false
     */
    private boolean giveUpAudioFocus() {
        // mAudioFocusState becomes -1 whatever abandonAudioFocus returns, so the next play request
        // always asks the system for focus again.
        int status = mAudioManager.abandonAudioFocus(this);
        if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocusState = -1;
        } else {
            mAudioFocusState = -1;
        }
        mAudioManager.unregisterMediaButtonEventReceiver(mMediaButtonReceiverComponent);
        return (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /**
     * Same focus release as giveUpAudioFocus, but the media button receiver stays registered.
     */
    private boolean giveupAudioFocusInner() {
        int status = mAudioManager.abandonAudioFocus(this);
        if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocusState = -1;
        } else {
            mAudioFocusState = -1;
        }
        return (status == -1);
    }

    /**
     * Sends the current static state as the EXTRA_STATE extra through the local broadcast manager,
     * after every state change made by the request handlers and callbacks.
     */
    private void notifyPlayState() {
        Intent intent = new Intent(ACTION_PLAY_STATECHANGED);
        intent.putExtra(EXTRA_STATE, mState);
        mLocalBroadcastManager.sendBroadcast(intent);
        LogUtils.getInst().logI("PlayStateChange", "我发出去广播了");
    }

    /**
     * Returns 0 unless a data source is set and the state is Playing or Paused, because
     * MediaPlayer only reports a valid duration once prepared.
     */
    private long duration() {
        return mPlayer != null && isPlayerInitialized && (getPlayState() == PlayState.Playing
                || getPlayState() == PlayState.Paused) ?
                mPlayer.getDuration() : 0;
    }

    /**
     * While a seek is pending, its target is reported instead of the actual position, so progress
     * shows the requested point while buffering catches up.
     */
    private long position() {
        return mPlayer != null && isPlayerInitialized ? (mSeekPos == -1 ? mPlayer
                .getCurrentPosition() : mSeekPos) : 0;
    }

    /**
     * Seeks only when a target is pending, lies within mBufLen, and the player is set and neither
     * Stopped nor Preparing. For example, with mSeekPos 90000 and mBufLen 60000 it returns; at
     * 100000 it seeks, clears the target and restarts output if Playing.
     */
    private synchronized void seekToInner() {
        LogUtils.getInst().logV("seektoInner", "mSeekPos = " + mSeekPos + "\tmBufLen = " + mBufLen);
        if (mSeekPos <= -1 || mSeekPos > mBufLen || !isPlayerInitialized || mState == PlayState.Stopped
                || mState == PlayState.Preparing) {
            return;
        }

        mPlayer.seekTo(mSeekPos);
        mSeekPos = -1;

        if (mState == PlayState.Playing) {
            mPlayer.start();
        }
    }

    /**
     * 轮询当前时间和bufferring
     *
     */
    class PlayingThread extends Thread {
        /**
         * Written under the lock by setStoped and read under the same lock in run.
         */
        private boolean stop = false;
        private static final int SLEEP = 500;

        public void setStoped(boolean stop) {
            lock.lock();
            this.stop = stop;
            lock.unlock();
        }

        @Override
        public void run() {
            super.run();

            // Every 500 ms it broadcasts position, duration and buffered percent, and exits when
            // flagged or when the state is Stopped. An interrupt only shortens one sleep and does
            // not end the loop.
            while (true) {
                try {
                    Thread.sleep(SLEEP);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {
                    lock.lock();

                    if (stop)
                        return;

                    if (mState == PlayState.Stopped)
                        return;

                    // A positive pending target takes priority; otherwise position() is used,
                    // which also returns mSeekPos when it is 0.
                    long p = mSeekPos > 0 ? mSeekPos : position();
                    Intent intent = new Intent(ACTION_PLAYING);
                    intent.putExtra(EXTRA_POSITION, p);
                    intent.putExtra(EXTRA_DURATION, duration());
                    intent.putExtra(EXTRA_BUFFERED, mBufferedPercent);
                    mLocalBroadcastManager.sendBroadcast(intent);
                } finally {
                    lock.unlock();
                }
            }

        }
    }

    @Override
    public void onPlayStoryChanged(MediaDTO media) {

    }

    // 接收意图广播
    class PlayReceiver extends BroadcastReceiver {
        private SharedPreferences mTimerSp;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            PlayController mPlayController = PlayController.getInstance();
            if (mPlayController == null) {
                return;
            }
            if (intent.getAction().equals(NOTIFYITION_CLOSE_ACTION + getPackageName())) {
                // Close stops playback. When the notification is shown, it then cancels all of
                // this app's notifications, exits the app through AppManager and ends the process
                // with System.exit(0).
                processStopRequest();

                if (showNotify) {
                    mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancelAll();

                    //close时退出应用
                    AppManager.getInstance().exitApp(AppSystem.getInstance().getContext());
                    System.exit(0);
                }
            } else if (intent.getAction().equals(NOTIFYITION_PLAY_ACTION + getPackageName())) {

                boolean isFromNotify = intent.getBooleanExtra("isFromNotify", false);
                // Pause and resume go through PlayController, which then calls this service. The
                // button intent always carries isFromNotify true; without that extra, only the
                // icon is synced to the current state.
                if (mPlayController.getPlayState() == PlayState.Playing) {
                    if (isFromNotify) {
                        mPlayController.pausePlay(isFromNotify);
                        if (Integer.valueOf(Build.VERSION.SDK) > 11 && notifyRemoteViews != null) {
                            notifyRemoteViews.setImageViewResource(R.id.play, R.drawable.play);
                        }
                    } else {
                        if (Integer.valueOf(Build.VERSION.SDK) > 11 && notifyRemoteViews != null) {
                            notifyRemoteViews.setImageViewResource(R.id.play, R.drawable.pause_play_selector);
                        }
                    }
                } else {
                    if (isFromNotify) {
                        mPlayController.resumePlay(isFromNotify);
                        if (Integer.valueOf(Build.VERSION.SDK) > 11 && notifyRemoteViews != null) {
                            notifyRemoteViews.setImageViewResource(R.id.play, R.drawable.pause_play_selector);
                        }
                    } else {
                        if (Integer.valueOf(Build.VERSION.SDK) > 11 && notifyRemoteViews != null) {
                            notifyRemoteViews.setImageViewResource(R.id.play, R.drawable.play);
                        }
                    }

                }

            } else if (intent.getAction().equals(NOTIFYITION_NEXT_ACTION + getPackageName())) {
                // After moving to the next item, the pause icon is set only if PlayController
                // already reports Playing.
                mPlayController.nextMedia(true);
                if (mPlayController.getPlayState().equals(PlayState.Playing) && Integer.valueOf(Build.VERSION.SDK) > 11 && notifyRemoteViews != null) {
                    notifyRemoteViews.setImageViewResource(R.id.play, R.drawable.pause_play_selector);
                }
            }
        }

        /**
         * Writes the same has_timer key as clearTimer, creating the preferences handle on first
         * use.
         */
        private void setTimerSp(boolean hasTimer) {
            if (mTimerSp == null) {
                mTimerSp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            }
            SharedPreferences.Editor timeSpEdit = mTimerSp.edit();
            timeSpEdit.putBoolean("has_timer", hasTimer);
            timeSpEdit.commit();
        }
    }

    // 播放状态发生变化
    @Override
    public void onPlayStateChanged(PlayState pmState) {
        // PlayController callback: chooses the pause icon while Playing and the play icon
        // otherwise, then posts the notification again so the change shows.
        if (pmState == PlayState.Playing) {
            if (Integer.valueOf(Build.VERSION.SDK) > 11 && notifyRemoteViews != null && notifyRemoteViews != null) {
                notifyRemoteViews.setImageViewResource(R.id.play, R.drawable.pause_play_selector);
            }
        } else {
            if (Integer.valueOf(Build.VERSION.SDK) > 11 && notifyRemoteViews != null && notifyRemoteViews != null) {
                notifyRemoteViews.setImageViewResource(R.id.play, R.drawable.play);
            }
        }
        if (Integer.valueOf(Build.VERSION.SDK) > 11 && notifyRemoteViews != null && mNotification != null && showNotify) {
            mNotification.contentView = notifyRemoteViews;
            if (mNotificationManager != null)
                mNotificationManager.notify(NOTIFICATION_ID, mNotification);

        }
    }

    @Override
    public void onPlayCompleted(MediaDTO story) {
        // Resets the button to the play icon and posts the notification again when it is shown.
        if (Integer.valueOf(Build.VERSION.SDK) > 11 && notifyRemoteViews != null) {
            notifyRemoteViews.setImageViewResource(R.id.play, R.drawable.play);
            mNotification.contentView = notifyRemoteViews;
            if (mNotificationManager != null && showNotify)
                mNotificationManager.notify(NOTIFICATION_ID, mNotification);
        }
    }

    @Override
    public void onPlayError(MediaDTO story) {
    }

    @Override
    public void onProgressChanged(long currMSec, long totalMSec, int progress) {
    }

}
