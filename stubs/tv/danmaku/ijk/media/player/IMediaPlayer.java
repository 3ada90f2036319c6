/* Stand-in for ijkplayer (tv.danmaku.ijk.media.player, native ffmpeg decoder not here): its player interface. */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

/**
 * Declares only part of ijkplayer's IMediaPlayer; the library interface has many more methods and
 * constants.
 */
public interface IMediaPlayer {
    int MEDIA_ERROR_UNKNOWN = 1;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;

    void setDisplay(SurfaceHolder sh);
    void setDataSource(Context context, Uri uri) throws java.io.IOException;
    void prepareAsync();
    void start();
    void pause();
    void stop();
    void release();
    void seekTo(long msec);
    long getCurrentPosition();
    long getDuration();
    boolean isPlaying();
    int getVideoWidth();
    int getVideoHeight();

    void setOnPreparedListener(OnPreparedListener l);
    void setOnCompletionListener(OnCompletionListener l);
    void setOnBufferingUpdateListener(OnBufferingUpdateListener l);
    void setOnErrorListener(OnErrorListener l);
    void setOnInfoListener(OnInfoListener l);

    interface OnPreparedListener { void onPrepared(IMediaPlayer mp); }
    interface OnCompletionListener { void onCompletion(IMediaPlayer mp); }
    interface OnBufferingUpdateListener { void onBufferingUpdate(IMediaPlayer mp, int percent); }
    interface OnErrorListener { boolean onError(IMediaPlayer mp, int what, int extra); }
    interface OnInfoListener { boolean onInfo(IMediaPlayer mp, int what, int extra); }
}
