package com.ixririo.videoplay.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ixririo.publiccomponent.video.Utils;
import com.ixririo.videoplay.controller.MediaController;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video surface with its player. Local files play with the system MediaPlayer (last player
 * "local" = 0); streams, or any path once forceThirdPlayer is set, play with ijkplayer (1).
 * Shows the buffering indicator until prepared and while the player buffers, reports a buffer
 * that lasts longer than BUFFER_TIMEOUT, and drives the MediaController.
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    public interface OnVideoStartListener {
        /**
         * start() ignores the returned value.
         */
        boolean onVideoStart();
    }

    public interface OnBufferOutOfTimeListener {
        void onBufferingOutOfTime();
    }

    public interface OnControllerTouchShow {
        boolean onControllerShow();
    }

    /**
     * 30 s of buffering, counted from the last showBuffering(true).
     */
    static final long BUFFER_TIMEOUT = 30 * 1000;

    private Uri uri;
    private IMediaPlayer player;
    private SurfaceHolder holder;
    /**
     * Gates every call that needs a prepared player. Cleared by release.
     */
    private boolean prepared;
    /**
     * A start asked for before prepare, carried out in onPrepared.
     */
    private boolean startWhenPrepared;
    /**
     * A seek asked for before prepare; applied once in onPrepared, then cleared. 0 means none.
     */
    private long seekWhenPrepared;
    private int bufferPercent;
    private boolean forceThirdPlayer;
    /**
     * -1 before the first open; then 0 for the system player, 1 for ijkplayer.
     */
    private int lastPlayerLocal = -1;
    private MediaController mediaController;
    private View bufferingIndicator;
    private IMediaPlayer.OnErrorListener onError;
    private IMediaPlayer.OnCompletionListener onCompletion;
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdate;
    private OnVideoStartListener onStart;
    private OnBufferOutOfTimeListener onBufferOutOfTime;
    private OnControllerTouchShow onControllerTouchShow;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fires only if neither showBuffering nor release cancelled it within BUFFER_TIMEOUT.
     */
    private final Runnable bufferTimeout = new Runnable() {
        @Override
        public void run() {
            if (onBufferOutOfTime != null) {
                onBufferOutOfTime.onBufferingOutOfTime();
            }
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                // A player opened before the surface existed gets it now. Otherwise a pending
                // video opens, if there is one.
                holder = h;
                if (player != null) {
                    player.setDisplay(h);
                } else {
                    openVideo();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int w, int hgt) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                // The player is kept; only its display is detached.
                holder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        uri = path == null ? null : Uri.parse(path);
        // A new path drops any pending seek.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public Uri getVideoURI() {
        return uri;
    }

    public void setForceThirdPlayer(boolean force) {
        forceThirdPlayer = force;
    }

    public boolean isForceThirdPlayer() {
        return forceThirdPlayer;
    }

    public void setLastPlayerLocal(int kind) {
        lastPlayerLocal = kind;
    }

    public int isLastPlayerLocal() {
        return lastPlayerLocal;
    }

    public void setMediaController(MediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            // Anchored to the parent view when there is one, else to this view.
            mediaController.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
            // Usable only once the player is prepared.
            mediaController.setEnabled(prepared);
        }
    }

    public void setMediaBufferingIndicator(View indicator) {
        if (bufferingIndicator != null) {
            // The old indicator is hidden before it is replaced, so it is not left showing.
            bufferingIndicator.setVisibility(View.GONE);
        }
        bufferingIndicator = indicator;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) { onError = l; }
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) { onCompletion = l; }
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) { onPrepared = l; }
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) { onBufferingUpdate = l; }
    public void setOnStartListener(OnVideoStartListener l) { onStart = l; }
    public void setOnBufferOutOfTimeListener(OnBufferOutOfTimeListener l) { onBufferOutOfTime = l; }
    public void setOnControllerTouchShow(OnControllerTouchShow l) { onControllerTouchShow = l; }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // Every change cancels the pending timeout; showing starts a fresh 30 s count.
        handler.removeCallbacks(bufferTimeout);
        if (show) {
            handler.postDelayed(bufferTimeout, BUFFER_TIMEOUT);
        }
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        // The previous player is released first, so only one player exists.
        release();
        // Streams always use ijkplayer. forceThirdPlayer sends local files there too.
        boolean local = Utils.isLocalFile(uri) && !forceThirdPlayer;
        player = local ? new SystemPlayer() : new IjkMediaPlayer();
        lastPlayerLocal = local ? 0 : 1;
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Set before start() below, which would otherwise only queue the start again.
                prepared = true;
                showBuffering(false);
                if (mediaController != null) {
                    mediaController.setEnabled(true);
                }
                if (onPrepared != null) {
                    onPrepared.onPrepared(mp);
                }
                // The seek runs before start, so playback begins at that position.
                if (seekWhenPrepared > 0) {
                    mp.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // A finished video is not restarted by a later prepare.
                startWhenPrepared = false;
                if (mediaController != null) {
                    mediaController.hide();
                }
                if (onCompletion != null) {
                    onCompletion.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                showBuffering(false);
                startWhenPrepared = false;
                // The outer listener decides whether the error counts as handled. With none, false
                // is returned.
                return onError != null && onError.onError(mp, what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                bufferPercent = percent;
                if (onBufferingUpdate != null) {
                    onBufferingUpdate.onBufferingUpdate(mp, percent);
                }
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    showBuffering(true);
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    showBuffering(false);
                }
                return true;
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            if (holder != null) {
                player.setDisplay(holder);
            }
            // The indicator and its 30 s timeout run until onPrepared or an error.
            showBuffering(true);
            player.prepareAsync();
        } catch (Exception e) {
            // A failed setDataSource leaves no player. The error listener gets a null player and
            // MEDIA_ERROR_UNKNOWN.
            player.release();
            player = null;
            if (onError != null) {
                onError.onError(null, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        handler.removeCallbacks(bufferTimeout);
        if (player != null) {
            player.release();
            player = null;
        }
        // Clearing prepared stops the control methods touching a player. startWhenPrepared and
        // seekWhenPrepared survive, for resume.
        prepared = false;
        bufferPercent = 0;
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        // Besides releasing, this cancels a queued start and hides the indicator.
        release();
        startWhenPrepared = false;
        showBuffering(false);
    }

    /**
     * Reopens the last video if its player was released and plays it once prepared; false when
     * there is nothing to resume (the player is still there, or there is no video).
     */
    public boolean resume() {
        if (player != null || uri == null) {
            return false;
        }
        // A seek asked for while no player was prepared carries over to the reopened video.
        long seek = seekWhenPrepared;
        openVideo();
        seekWhenPrepared = seek;
        startWhenPrepared = true;
        return true;
    }

    @Override
    public void start() {
        if (onStart != null) {
            // Told on every call, whether or not the player is prepared.
            onStart.onVideoStart();
        }
        if (player != null && prepared) {
            player.start();
            startWhenPrepared = false;
        } else {
            startWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        // Also cancels a start queued for after prepare.
        startWhenPrepared = false;
    }

    @Override
    public int getDuration() {
        // -1 while no player is prepared.
        return player != null && prepared ? (int) player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        // 0 while no player is prepared.
        return player != null && prepared ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (player != null && prepared) {
            player.seekTo(pos);
        } else {
            // Kept and applied in onPrepared. A later seek before then replaces it.
            seekWhenPrepared = pos;
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // The last percent reported; release resets it to 0.
        return player != null ? bufferPercent : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a touch-down on a prepared video toggles the controller. OnControllerTouchShow can
        // take it first by returning true.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && prepared && mediaController != null) {
            if (onControllerTouchShow != null && onControllerTouchShow.onControllerShow()) {
                return true;
            }
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        // Every touch is consumed, so views beneath never receive one.
        return true;
    }

    /** The system MediaPlayer behind the IMediaPlayer interface, for local files. */
    private static final class SystemPlayer implements IMediaPlayer {
        private final MediaPlayer mp = new MediaPlayer();

        public void setDisplay(SurfaceHolder sh) { mp.setDisplay(sh); }
        public void setDataSource(Context context, Uri uri) throws java.io.IOException { mp.setDataSource(context, uri); }
        public void prepareAsync() { mp.prepareAsync(); }
        public void start() { mp.start(); }
        public void pause() { mp.pause(); }
        public void stop() { mp.stop(); }
        public void release() { mp.release(); }
        /**
         * MediaPlayer takes an int, so the long position is cast. Past about 24.8 days of
         * milliseconds the value wraps.
         */
        public void seekTo(long msec) { mp.seekTo((int) msec); }
        public long getCurrentPosition() { return mp.getCurrentPosition(); }
        public long getDuration() { return mp.getDuration(); }
        public boolean isPlaying() { return mp.isPlaying(); }
        public int getVideoWidth() { return mp.getVideoWidth(); }
        public int getVideoHeight() { return mp.getVideoHeight(); }

        public void setOnPreparedListener(final OnPreparedListener l) {
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer m) { l.onPrepared(SystemPlayer.this); }
            });
        }

        public void setOnCompletionListener(final OnCompletionListener l) {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer m) { l.onCompletion(SystemPlayer.this); }
            });
        }

        public void setOnBufferingUpdateListener(final OnBufferingUpdateListener l) {
            mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer m, int percent) { l.onBufferingUpdate(SystemPlayer.this, percent); }
            });
        }

        public void setOnErrorListener(final OnErrorListener l) {
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer m, int what, int extra) { return l.onError(SystemPlayer.this, what, extra); }
            });
        }

        public void setOnInfoListener(final OnInfoListener l) {
            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer m, int what, int extra) { return l.onInfo(SystemPlayer.this, what, extra); }
            });
        }
    }
}
