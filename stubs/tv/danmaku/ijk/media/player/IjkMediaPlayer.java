/*
 * Stand-in for ijkplayer's IjkMediaPlayer: it decodes with native ffmpeg, which is not here, so
 * preparing always ends in MEDIA_ERROR_UNKNOWN on the main thread.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class IjkMediaPlayer implements IMediaPlayer {
    private OnErrorListener onError;

    public void setDisplay(SurfaceHolder sh) {}
    public void setDataSource(Context context, Uri uri) {}

    /**
     * Unlike ijkplayer, which decodes and then calls onPrepared, this only posts
     * MEDIA_ERROR_UNKNOWN to the error listener.
     */
    public void prepareAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onError != null) onError.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
            }
        });
    }

    public void start() {}
    public void pause() {}
    public void stop() {}
    public void release() { onError = null; }
    public void seekTo(long msec) {}
    public long getCurrentPosition() { return 0; }
    public long getDuration() { return 0; }
    public boolean isPlaying() { return false; }
    public int getVideoWidth() { return 0; }
    public int getVideoHeight() { return 0; }
    public void setOnPreparedListener(OnPreparedListener l) {}
    public void setOnCompletionListener(OnCompletionListener l) {}
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {}
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnInfoListener(OnInfoListener l) {}
}
