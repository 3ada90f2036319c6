package com.ixririo.audioplay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixririo.audioplay.playcontrol.PlayController;
import com.pelmedor.audioplayinterface.constants.PlayState;
import com.pelmedor.audioplayinterface.listener.OnPlayStateListener;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/** The now-playing screen: the story's name, its progress, play/pause and next. */
public class AudioPlayActivity extends Activity implements OnPlayStateListener {
    private TextView title;
    private TextView time;
    private SeekBar progress;
    private Button playPause;
    private final PlayController controller = PlayController.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init is called before this screen uses the controller in any other way.
        controller.init(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        title = new TextView(this);
        time = new TextView(this);
        progress = new SeekBar(this);
        // Progress runs 0..100. onPlayCompleted sets it to 100, and setPlayProgress receives a
        // value in the same range.
        progress.setMax(100);
        playPause = new Button(this);
        Button next = new Button(this);
        next.setText("下一个");
        root.addView(title);
        root.addView(progress);
        root.addView(time);
        root.addView(playPause);
        root.addView(next);
        setContentView(root);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playing pauses and Paused resumes. Any other state, Preparing included, calls
                // startPlay.
                if (controller.getPlayState() == PlayState.Playing) {
                    controller.pausePlay(false);
                } else if (controller.getPlayState() == PlayState.Paused) {
                    controller.resumePlay(false);
                } else {
                    controller.startPlay();
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.nextMedia(false);
            }
        });
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Dragging does not seek. Only releasing the thumb sends the position, and only once.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controller.setPlayProgress(seekBar.getProgress());
            }
        });
        // Register first, then paint the current media and state. The screen then starts in step
        // with the controller instead of waiting for the next callback.
        controller.registPlayStateListener(this);
        onPlayStoryChanged(controller.getCurrentPlayMedia());
        onPlayStateChanged(controller.getPlayState());
    }

    @Override
    protected void onDestroy() {
        // Unregister so the controller stops calling into the views of a destroyed Activity.
        controller.unRegistPlayStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onPlayStoryChanged(MediaDTO media) {
        // A null media shows a message that nothing is playing.
        title.setText(media == null ? "当前没有正在播放的媒体" : media.getName());
    }

    @Override
    public void onPlayStateChanged(PlayState playState) {
        // The label counts Preparing as playing.
        playPause.setText(playState == PlayState.Playing || playState == PlayState.Preparing ? "暂停" : "播放");
    }

    @Override
    public void onPlayCompleted(MediaDTO media) {
        progress.setProgress(100);
    }

    @Override
    public void onPlayError(MediaDTO media) {
        time.setText("播放失败");
    }

    @Override
    public void onProgressChanged(long currMSec, long totalMSec, int p) {
        progress.setProgress(p);
        time.setText(format(currMSec) + "/" + format(totalMSec));
    }

    /**
     * Converts milliseconds to minutes and seconds, truncating: 125999 ms is 125 s, shown as
     * "02:05". Minutes are not capped, so 3900000 ms shows as "65:00".
     */
    private static String format(long ms) {
        long s = ms / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }
}
