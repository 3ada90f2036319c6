package com.ixririo.audioplay.playcontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ixririo.publiccomponent.filetransfer.Constants;
import com.ixririo.publiccomponent.filetransfer.TransferManager;
import com.ixririo.publiccomponent.util.FileServicerType;
import com.ixririo.publiccomponent.util.StoryOperateUtils;
import com.pelmedor.audioplayinterface.constants.PlayState;
import com.pelmedor.audioplayinterface.interfaces.IAudioPlayControl;
import com.pelmedor.audioplayinterface.listener.OnPlayStateListener;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The audio play list of component MVPAudioPlay (IAudioPlayControl): plays its current story
 * through MediaPlayerService (a downloaded copy when there is one), passes the service's
 * broadcasts on to the listeners, goes on to the next story when one ends (if auto play next is
 * on), counts a play once a story has played PLAY_COUNT_DELAY, and may stop after a sleep timer.
 */
public class PlayController implements IAudioPlayControl {
    /**
     * Ten seconds. A story counts as played only if no stop, error or new play cancels or replaces
     * the timer first; pausing does not stop the count.
     */
    static final long PLAY_COUNT_DELAY = 10 * 1000;
    private static PlayController instance;

    /**
     * Set when a play is asked for; cleared only when the service reports the Playing state.
     */
    public boolean mIsPreparing = false;
    private Context context;
    private final List<MediaDTO> medias = new ArrayList<MediaDTO>();
    private MediaDTO current;
    private boolean autoPlayNext = true;
    private long duration;
    private final List<OnPlayStateListener> listeners = new ArrayList<OnPlayStateListener>();
    private Timer playCountTimer;
    private Timer sleepTimer;

    public static synchronized PlayController getInstance() {
        if (instance == null) {
            instance = new PlayController();
        }
        return instance;
    }

    /** Binds the controller to the app once, so it can start the service and hear its broadcasts. */
    public synchronized void init(Context ctx) {
        // Only the first non-null context binds, so the receiver is registered once and listeners
        // hear each broadcast one time.
        if (context != null || ctx == null) {
            return;
        }
        // The application context lives as long as the singleton, so no activity is kept alive by
        // it.
        context = ctx.getApplicationContext();
        // the service's notification texts (it reads them when it starts)
        MediaPlayerService.setStatusTextId(com.pelmedor.commonlib.R.string.story_player_status);
        MediaPlayerService.setContextTextId(com.pelmedor.commonlib.R.string.story_player_content);
        IntentFilter filter = new IntentFilter();
        filter.addAction(MediaPlayerService.ACTION_PLAYING);
        filter.addAction(MediaPlayerService.ACTION_PLAY_STATECHANGED);
        filter.addAction(MediaPlayerService.ACTION_PLAY_ERROR);
        filter.addAction(MediaPlayerService.ACTION_PLAY_COMPLETED);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onServiceBroadcast(intent);
            }
        }, filter);
    }

    private void onServiceBroadcast(Intent intent) {
        String action = intent.getAction();
        // Iterates a copy so a listener may register or unregister while it is being told.
        List<OnPlayStateListener> ls = new ArrayList<OnPlayStateListener>(listeners);
        if (MediaPlayerService.ACTION_PLAYING.equals(action)) {
            long pos = intent.getLongExtra(MediaPlayerService.EXTRA_POSITION, 0);
            duration = intent.getLongExtra(MediaPlayerService.EXTRA_DURATION, 0);
            // Percent of the length: 30000 ms of 120000 gives 25; 0 while the length is unknown.
            int progress = duration > 0 ? (int) (pos * 100 / duration) : 0;
            for (OnPlayStateListener l : ls) l.onProgressChanged(pos, duration, progress);
        } else if (MediaPlayerService.ACTION_PLAY_STATECHANGED.equals(action)) {
            PlayState state = (PlayState) intent.getSerializableExtra(MediaPlayerService.EXTRA_STATE);
            if (state == PlayState.Playing) {
                mIsPreparing = false;
            }
            for (OnPlayStateListener l : ls) l.onPlayStateChanged(state);
        } else if (MediaPlayerService.ACTION_PLAY_ERROR.equals(action)) {
            cancelPlayCount();
            for (OnPlayStateListener l : ls) l.onPlayError(current);
        } else if (MediaPlayerService.ACTION_PLAY_COMPLETED.equals(action)) {
            for (OnPlayStateListener l : ls) l.onPlayCompleted(current);
            // Listeners hear of the finished story while it is still current; at the list's end
            // nextMedia stops playing.
            if (autoPlayNext) {
                nextMedia(false);
            }
        }
    }

    @Override
    public synchronized void setPlayMedias(List<MediaDTO> list) {
        // Keeps its own copy, so later changes to the caller's list do not move the play order.
        medias.clear();
        if (list != null) {
            medias.addAll(list);
        }
    }

    @Override
    public void setCurrentPlayMedia(MediaDTO media) {
        // Only sets and announces the story; nothing plays until startPlay or nextMedia.
        current = media;
        for (OnPlayStateListener l : new ArrayList<OnPlayStateListener>(listeners)) l.onPlayStoryChanged(media);
    }

    @Override
    public MediaDTO getCurrentPlayMedia() {
        return current;
    }

    @Override
    public PlayState getPlayState() {
        return MediaPlayerService.getPlayState();
    }

    @Override
    public void setAutoPlayNext(boolean autoPlayNext) {
        this.autoPlayNext = autoPlayNext;
    }

    /** Where the service plays a story from: its downloaded file, else its download address. */
    static String playUri(MediaDTO media) {
        // A story downloaded to its download path plays from the file; otherwise it streams from
        // its download address.
        File local = new File(TransferManager.getDownloadPath(media.getMediaUrl(), FileServicerType.audio));
        if (local.isFile()) {
            return "file://" + local.getAbsolutePath();
        }
        return Constants.getDownloadUrl(media.getMediaUrl(), media.getMediaType());
    }

    private void command(String action, boolean isFromNotify) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MediaPlayerService.class).setAction(action);
        intent.putExtra("isFromNotify", isFromNotify);
        // Every play, resume included, carries the current story's source and title when there is
        // a current story.
        if (MediaPlayerService.ACTION_PLAY.equals(action) && current != null) {
            intent.putExtra(MediaPlayerService.EXTRA_IN_URI, playUri(current));
            intent.putExtra(MediaPlayerService.EXTRA_IN_TITLE, current.getName());
        }
        context.startService(intent);
    }

    @Override
    public void startPlay() {
        if (current == null) {
            return;
        }
        mIsPreparing = true;
        command(MediaPlayerService.ACTION_PLAY, false);
        // A new play restarts the ten-second count for this story.
        schedulePlayCount(current);
    }

    @Override
    public void pausePlay() {
        pausePlay(false);
    }

    public void pausePlay(boolean isFromNotify) {
        command(MediaPlayerService.ACTION_PAUSE, isFromNotify);
    }

    public void resumePlay(boolean isFromNotify) {
        command(MediaPlayerService.ACTION_PLAY, isFromNotify);
    }

    @Override
    public void stopPlay() {
        cancelPlayCount();
        command(MediaPlayerService.ACTION_STOP, false);
    }

    /** Plays the story after the current one in the list; at the end of the list playing stops. */
    public void nextMedia(boolean isFromNotify) {
        // A current story that is not in the list, matched by id, is treated like the last one and
        // stops playing.
        int i = current == null ? -1 : indexOf(current);
        if (i < 0 || i + 1 >= medias.size()) {
            stopPlay();
            return;
        }
        setCurrentPlayMedia(medias.get(i + 1));
        mIsPreparing = true;
        command(MediaPlayerService.ACTION_PLAY, isFromNotify);
        schedulePlayCount(current);
    }

    private int indexOf(MediaDTO media) {
        for (int i = 0; i < medias.size(); i++) {
            // Stories match by id, not by object; a story with a null id never matches.
            if (medias.get(i).getId() != null && medias.get(i).getId().equals(media.getId())) {
                return i;
            }
        }
        return -1;
    }

    /** progress in percent of the story's length. */
    @Override
    public void setPlayProgress(int progress) {
        // Seeking needs the length from the last progress broadcast; before one arrives it does
        // nothing.
        if (context == null || duration <= 0) {
            return;
        }
        Intent intent = new Intent(context, MediaPlayerService.class).setAction(MediaPlayerService.ACTION_SEEK);
        // 40 percent of 150000 ms seeks to 60000 ms; the multiply is done in long before the
        // divide.
        intent.putExtra(MediaPlayerService.EXTRA_POSITION, (int) (duration * progress / 100));
        context.startService(intent);
    }

    @Override
    public synchronized void registPlayStateListener(OnPlayStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void unRegistPlayStateListener(OnPlayStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The task keeps the story it was scheduled for, so a later switch of current does not change
     * whose play is counted.
     */
    private synchronized void schedulePlayCount(final MediaDTO media) {
        // Only one count runs at a time.
        cancelPlayCount();
        playCountTimer = new Timer();
        playCountTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread, not the main thread.
                StoryOperateUtils.statisticStoryPlay(media.getId(), 0, System.currentTimeMillis(), 0, 0);
            }
        }, PLAY_COUNT_DELAY);
    }

    public synchronized void cancelPlayCount() {
        if (playCountTimer != null) {
            playCountTimer.cancel();
            playCountTimer = null;
        }
    }

    /** Stops playing after minutes. */
    public synchronized void setSleepTimer(int minutes) {
        // A new sleep timer replaces the one before it.
        cancelPlayTimer();
        sleepTimer = new Timer();
        sleepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, not the main thread.
                stopPlay();
            }
        }, minutes * 60 * 1000L);
    }

    public synchronized void cancelPlayTimer() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
    }
}
