/*
 * Runs one audio capture session in three panels (prepare, recording, preview), and changeLayout
 * keeps exactly one of them visible. The record and play controllers are injected through setters
 * and must be set before the user presses start. A start click wires listeners onto the record
 * controller and starts it. The controller's onStop callback moves to the preview panel and loads
 * the recorded file into the player. An upload click packs the file into an AudioFileInfo for the
 * complete listener, and every cancel path goes to the cancel listener. mRecordSeconds links the
 * seconds callback to the stop-button check, while audioTotleSize and isTracking link the player's
 * progress callback to the seek bar listener.
 */
package com.jh.jhwebview.audio;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmedor.audioplayinterface.constants.PlayState;
import com.pelmedor.audioplayinterface.interfaces.IAudioPlayControl;
import com.pelmedor.audioplayinterface.listener.OnPlayStateListener;
import com.pelmedor.audiorecordinterface.callback.IRecordSecondUpdateListener;
import com.pelmedor.audiorecordinterface.callback.RecordStatusChangedListener;
import com.pelmedor.audiorecordinterface.callback.VolumeChangeListener;
import com.pelmedor.audiorecordinterface.interfaces.IAudioRecordController;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:音频录制的主对话框
 */
public class AduioRecordDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept to build toasts and to read string resources for the length messages.
     */
    private Context context;
    /**
     * The three panel roots; changeLayout shows one and sets the other two to GONE.
     */
    private LinearLayout preLayout;
    private LinearLayout recordLayout;
    private LinearLayout playLayout;

    //准备开始录音界面控件
    private ImageView preStartView;
    private Button preCancleButton;
    //录制界面的控件
    private ImageView recordVolumnLeftView;
    private TextView recordTimeView;
    private ImageView recordVolumnRightView;
    private ImageView recordPauseView;
    private ImageView recordStopView;
    private Button recordCancleButton;
    //录音试听界面的控件
    private TextView playCurTimeView;
    private TextView playTotleTimeView;
    private SeekBar playSeekBar;
    private ImageView playStartView;
    private Button playUploadButton;
    private Button playCancleButton;

    //录音点
    private long mRecordSeconds = 0;

    //音频总时长
    private long audioTotleSize;
    //最大值
    private static final int MAX_SEEKBAR_LENGTH = 1000;
    /**
     * Drives recording; while null, a start click does nothing and the dialog stays on the prepare
     * panel.
     */
    private IAudioRecordController recordController;
    /**
     * Plays back the finished recording; every use checks it for null except the seek-release
     * handler.
     */
    private IAudioPlayControl playControl;

    /**
     * Called back for upload, cancel and preview playback errors; any left null makes that outcome
     * do nothing.
     */
    private IAudioRecordCompleteListener completeListener;
    private IAudioRecordCancleListener cancleListener;
    private IAudioRecordErrorListener errorListener;

    //是否正在拖动进度条
    private boolean isTracking;
    //集成音频录制的参数
    private AudioRecordWTCParam recordParam;


    /**
     * 构造函数
     *
     * @param context
     */
    public AduioRecordDialog(Context context, AudioRecordWTCParam recordParam) {
        // The dialog uses its own theme, and the layout is set before initView because
        // findViewById only finds views after setContentView.
        super(context, R.style.webviewDialogTheme);
        this.context = context;
        this.recordParam = recordParam;
        setContentView(R.layout.wvar_layout);
        initView();
    }

    /**
     * 这里初始化view
     */
    private void initView() {
        // Each id must exist in wvar_layout, or the cast field is null and initClickListener
        // throws when it attaches listeners.
        preLayout = (LinearLayout) findViewById(R.id.wvar_pre_layout);
        recordLayout = (LinearLayout) findViewById(R.id.wvar_recording_layout);
        playLayout = (LinearLayout) findViewById(R.id.wvar_play_layout);
        //准备开始录音界面的控件
        preStartView = (ImageView) findViewById(R.id.wvar_pre_start);
        preCancleButton = (Button) findViewById(R.id.wvar_pre_cancle);
        //录制界面的控件
        recordVolumnLeftView = (ImageView) findViewById(R.id.wvar_recording_left);
        recordTimeView = (TextView) findViewById(R.id.wvar_recording_time);
        recordVolumnRightView = (ImageView) findViewById(R.id.wvar_recording_right);
        recordPauseView = (ImageView) findViewById(R.id.wvar_recording_pause);
        recordStopView = (ImageView) findViewById(R.id.wvar_recording_stop);
        recordCancleButton = (Button) findViewById(R.id.wvar_recording_cancle);
        //录音试听界面的控件
        playCurTimeView = (TextView) findViewById(R.id.wvar_play_playtime);
        playTotleTimeView = (TextView) findViewById(R.id.wvar_play_totaltime);
        playSeekBar = (SeekBar) findViewById(R.id.wvar_play_seeker);
        playStartView = (ImageView) findViewById(R.id.wvar_play_start);
        playUploadButton = (Button) findViewById(R.id.wvar_play_upload);
        playCancleButton = (Button) findViewById(R.id.wvar_play_cancle);
        // Listeners are attached before the first panel is shown, so the prepare panel is active
        // as soon as the dialog opens.
        initClickListener();
        changeLayout(1);
    }


    /**
     * 初始化点击事件
     */
    private void initClickListener() {
        // All buttons share onClick, which tells them apart by view id; the seek bar has its own
        // listener.
        preStartView.setOnClickListener(this);
        preCancleButton.setOnClickListener(this);

        recordPauseView.setOnClickListener(this);
        recordStopView.setOnClickListener(this);
        recordCancleButton.setOnClickListener(this);

        playStartView.setOnClickListener(this);
        playUploadButton.setOnClickListener(this);
        playCancleButton.setOnClickListener(this);
        playSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    /**
     * 改变layout
     *
     * @param type 显示的界面，1：准备界面，2：录制界面，3：试听界面
     */
    private void changeLayout(int type) {
        // A type outside 1 to 3 hides all three panels.
        preLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        recordLayout.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        playLayout.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids with no branch are ignored.
        if (v.getId() == R.id.wvar_pre_start) {
            //开始录音
            startRecord();
        } else if (v.getId() == R.id.wvar_pre_cancle) {
            //取消按钮对事件
            cancleDialog();
        } else if (v.getId() == R.id.wvar_recording_pause) {
            //暂停录音
            pauseRecord();
        } else if (v.getId() == R.id.wvar_recording_stop) {
            // mRecordSeconds stays 0 until the first seconds callback, so an early stop press only
            // shows a toast and recording continues.
            if (mRecordSeconds == 0) {
                Toast.makeText(context, R.string.story_save_error_norecord, Toast.LENGTH_SHORT).show();
            } else if (mRecordSeconds < recordParam.getMinLength()) {
                String str = context.getString(R.string.record_save_error_short_start) + recordParam.getMinLength() / 1000 + context.getString(R.string.record_save_error_short_stop);
                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            } else {//停止录音
                // Only a recording within the minimum reaches stopRecord; the preview panel
                // appears later, when the controller reports onStop.
                stopRecord();
            }
        } else if (v.getId() == R.id.wvar_recording_cancle) {
            //取消录音
            cancleRecord();
        } else if (v.getId() == R.id.wvar_play_start) {
            //开始试听
            playStart();
        } else if (v.getId() == R.id.wvar_play_upload) {
            //上传试听文件
            complete();
        } else if (v.getId() == R.id.wvar_play_cancle) {
            //取消重录，这里直接取消了，用户要重新传
            canclePlay();
        }
    }

    /**
     * 开始录制
     */
    private void startRecord() {
        // Listeners are set on every start, before initRecoder and startRecoder, so the first
        // callbacks already reach this dialog.
        if (recordController != null) {
            // The recording panel is shown before recording starts, so the timer and volume views
            // are visible from the first update.
            changeLayout(2);
            recordController.setVolumeChangeListener(new VolumeChangeListener() {
                @Override
                public void update(float value) {
                    // Each volume value is mapped to a pair of level images by recordVolumnUpdate.
                    recordVolumnUpdate(value);
                }
            });
            // The pause icon follows the controller's reported state rather than the click, so it
            // changes only when the controller confirms pause or resume.
            recordController.setRecordStatusChangedListener(new RecordStatusChangedListener() {
                @Override
                public void onInit() {
                }

                @Override
                public void onRecording() {
                }

                @Override
                public void onResume() {
                    recordPauseView.setImageResource(R.drawable.wvar_recording_pause);
                }

                @Override
                public void onPause() {
                    recordPauseView.setImageResource(R.drawable.wvar_recording_play);
                }

                @Override
                public void onStop() {
                    // The only way into the preview panel, so the stop button, the max-length stop
                    // and any other stop all end here.
                    changeLayout(3);
                    initPlay();
                }
            });
            // seconds is scaled to milliseconds to match the units of minLength and maxLength.
            recordController.setRecordSecondUpdateListener(new IRecordSecondUpdateListener() {
                @Override
                public void onUpdate(long seconds, String formatTime) {
                    recordTimeView.setText(formatTime);
                    mRecordSeconds = seconds * 1000;
                    // Strictly greater: with maxLength 30000, the update at 30 s continues and the
                    // one at 31 s (31000 ms) shows the toast and stops.
                    if (mRecordSeconds > recordParam.getMaxLength()) {
                        String str = context.getString(R.string.record_save_error_max_start) + recordParam.getMaxLength() / 1000 + context.getString(R.string.record_save_error_max_stop);
                        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                        stopRecord();
                    }
                }
            });
            // The recorder is initialised before it is started; the same controller is reused if
            // start is pressed again.
            recordController.initRecoder();
            recordController.startRecoder();
        }
    }

    /**
     * 暂停录制
     */
    private void pauseRecord() {
        if (recordController != null) {
            // The icon is not changed here; it changes in onPause or onResume of the status
            // listener.
            recordController.pauseRecoder();
        }
    }

    /**
     * 停止录制
     */
    private void stopRecord() {
        if (recordController != null) {
            recordController.stopRecoder();
        }
    }

    /**
     * 开始播放
     */
    private void playStart() {
        // Toggles playback: pauses while Playing, and any other state starts play.
        if (playControl != null) {
            // The button image itself is updated by onPlayStateChanged.
            if (playControl.getPlayState() == PlayState.Playing) {
                playControl.pausePlay();
            } else {
                playControl.startPlay();
            }
        }
    }

    /**
     * 初始化试听
     */
    private void initPlay() {
        // Reached only from the record controller's onStop, so recordController is non-null here.
        if (playControl != null) {
            // Builds a one-item playlist. The URL is left null and the recorded file path goes in
            // both name and file name.
            MediaDTO item = new MediaDTO();
            // The current time in milliseconds is used as the item id.
            item.setId(String.valueOf(System.currentTimeMillis()));
            item.setMediaUrl(null);
            item.setName(recordController.getAudioFilePath());
            item.setMediaType(0);
            item.setMediaFileName(recordController.getAudioFilePath());
            List<MediaDTO> items = new ArrayList<>();
            items.add(item);
            playControl.setPlayMedias(items);
            // Kept registered until complete or canclePlay removes it.
            playControl.registPlayStateListener(playStateListener);
            // The list has one entry, so playback does not move on to another item.
            playControl.setAutoPlayNext(false);
        }
    }

    /**
     * 点击完成
     */
    private void complete() {
        // Playback is stopped and the listener removed before handing off, so no callbacks reach
        // the dialog after the result leaves.
        if (playControl != null) {
            playControl.unRegistPlayStateListener(playStateListener);
            playControl.stopPlay();
        }
        AudioFileInfo audioFileInfo = new AudioFileInfo();
        String filePath = recordController.getAudioFilePath();
        audioFileInfo.setFileLocalPath(filePath);
        // This tests the first slash. "rec/abc" gives the name "abc.mp3", while a path with no
        // slash or one that starts with "/" leaves the name unset.
        if (filePath.indexOf("/") > 0) {
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1) + ".mp3";
            audioFileInfo.setFileName(fileName);
        }
        // The size field takes the controller's getRecordSeconds value.
        audioFileInfo.setFileSize(recordController.getRecordSeconds());
        audioFileInfo.setFileType(".mp3");
        if (completeListener != null) {
            completeListener.onComplete(audioFileInfo);
        }
    }

    /**
     * 取消录制
     */
    private void cancleRecord() {
        // Recording is stopped before the cancel listener runs, so the recorder is ended before
        // the dialog can be dismissed.
        stopRecord();
        cancleDialog();
    }

    /**
     * 取消试听
     */
    private void canclePlay() {
        // The listener is unregistered first, so stopPlay causes no UI updates on a dialog that is
        // closing.
        if (playControl != null) {
            playControl.unRegistPlayStateListener(playStateListener);
            playControl.stopPlay();
        }
        cancleDialog();
    }

    /**
     * 取消对话框
     */
    private void cancleDialog() {
        // Cancel only notifies; dismissing the dialog is left to the listener.
        if (cancleListener != null) {
            cancleListener.onCancle();
        }
    }


    /**
     * 音量变化
     *
     * @param total 音量值
     */
    private void recordVolumnUpdate(float total) {
        // Seven bands, five units wide from 50 up. For example, 62 falls in the 60 to 65 band and
        // shows the "four" images, under 50 shows "one", and 75 or more shows "seven". Both sides
        // always show the same level.
        if (total < 50) {
            recordVolumnLeftView.setImageResource(R.drawable.wvar_volume_left_one);
            recordVolumnRightView.setImageResource(R.drawable.wvar_volume_right_one);
        } else if (total < 55) {
            recordVolumnLeftView.setImageResource(R.drawable.wvar_volume_left_two);
            recordVolumnRightView.setImageResource(R.drawable.wvar_volume_right_two);
        } else if (total < 60) {
            recordVolumnLeftView.setImageResource(R.drawable.wvar_volume_left_three);
            recordVolumnRightView.setImageResource(R.drawable.wvar_volume_right_three);
        } else if (total < 65) {
            recordVolumnLeftView.setImageResource(R.drawable.wvar_volume_left_four);
            recordVolumnRightView.setImageResource(R.drawable.wvar_volume_right_four);
        } else if (total < 70) {
            recordVolumnLeftView.setImageResource(R.drawable.wvar_volume_left_five);
            recordVolumnRightView.setImageResource(R.drawable.wvar_volume_right_five);
        } else if (total < 75) {
            recordVolumnLeftView.setImageResource(R.drawable.wvar_volume_left_six);
            recordVolumnRightView.setImageResource(R.drawable.wvar_volume_right_six);
        } else {
            recordVolumnLeftView.setImageResource(R.drawable.wvar_volume_left_seven);
            recordVolumnRightView.setImageResource(R.drawable.wvar_volume_right_seven);
        }
    }

    /**
     * 监听播放器是否发生变化
     */
    private OnPlayStateListener playStateListener = new OnPlayStateListener() {
        // Player progress is ignored while the user drags, so the thumb is not pulled back under
        // the finger.
        @Override
        public void onProgressChanged(long max, long curPos, int bufferPercent) {
            //不跟随拖动条的移动的
            if (!isTracking) {
                // max is saved in audioTotleSize for the seek bar listener. With max 0 the bar
                // resets and the time labels stay unchanged.
                if (max != 0) {
                    audioTotleSize = max;
                    // The multiplication is done in long before dividing. For example, max 120000
                    // and curPos 30000 give 1000*30000/120000 = 250.
                    int progress = (int) (MAX_SEEKBAR_LENGTH * curPos / max);
                    playSeekBar.setProgress(progress);
                    //更新当前试听时常
                    playCurTimeView.setText(formatTime((int) curPos));
                    //更新总时长
                    playTotleTimeView.setText(formatTime((int) max));
                } else {
                    playSeekBar.setProgress(0);
                }
            }
        }

        // The button shows the pause image only while Playing; every other state shows play.
        @Override
        public void onPlayStateChanged(PlayState playState) {
            //当播放发生变化的时候
            if (playState == PlayState.Playing) {
                playStartView.setImageResource(R.drawable.wvar_recording_pause);
            } else {
                playStartView.setImageResource(R.drawable.wvar_recording_play);
            }
        }

        @Override
        public void onPlayCompleted(MediaDTO mediaDTO) {

        }

        @Override
        public void onPlayStoryChanged(MediaDTO mediaDTO) {

        }

        // Only playback errors reach the error listener; completion and track-change events are
        // ignored.
        @Override
        public void onPlayError(MediaDTO mediaDTO) {
            //播放试听出错
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    };

    /**
     * progressBar监听事件
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Fires for both user and programmatic moves (fromUser is not checked), so the
        // current-time label is always recomputed from the bar. For example, progress 500 with
        // audioTotleSize 120000 gives 60000 ms, shown as "01:00". The divisor 1000 matches
        // MAX_SEEKBAR_LENGTH.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //根据当前进度，计算应该播放的播放值
            float percent = progress * 1.0f / 1000;
            int playProgress = (int) (audioTotleSize * percent);
            playCurTimeView.setText(formatTime(playProgress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pauses player-driven updates in playStateListener until the touch ends.
            isTracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek goes to the player only on release, not on each move. isTracking is cleared
            // last so later progress reports resume.
            int progress = seekBar.getProgress();
            float percent = progress * 1.0f / 1000;
            int playProgress = (int) (audioTotleSize * percent);
            playControl.setPlayProgress(playProgress);
            isTracking = false;
        }
    };

    /**
     * 格式化时间，转换成秒
     *
     * @param mesc 毫秒时间
     * @return 时间字符串
     */
    private String formatTime(int mesc) {
        // Works in whole seconds (mesc/1000). Over 3600 s gives hh:mm:ss, so 3725000 ms becomes
        // "01:02:05". Otherwise it gives mm:ss, so 65000 ms becomes "01:05" and exactly 3600 s
        // becomes "60:00".
        int hour = 0;
        int minute = 0;
        int second = 0;
        if ((mesc / 1000) > 3600) {
            hour = (mesc / 1000) / 3600;
            minute = ((mesc / 1000) - hour * 3600) / 60;
            second = ((mesc / 1000) - hour * 3600) % 60;
        } else {
            minute = (mesc / 1000) / 60;
            second = (mesc / 1000) % 60;
        }
        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String secondStr = second < 10 ? "0" + second : "" + second;
        if ((mesc / 1000) > 3600) {
            return hourStr + ":" + minuteStr + ":" + secondStr;
        } else {
            return minuteStr + ":" + secondStr;
        }
    }


    /**
     * The three listener setters replace any earlier listener; set them before the dialog is
     * shown.
     */
    public void setCompleteListener(IAudioRecordCompleteListener completeListener) {
        this.completeListener = completeListener;
    }


    public void setCancleListener(IAudioRecordCancleListener cancleListener) {
        this.cancleListener = cancleListener;
    }

    public void setErrorListener(IAudioRecordErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Must be set before the start click, and stays in use after stop for the file path and
     * seconds.
     */
    public void setRecordController(IAudioRecordController recordController) {
        this.recordController = recordController;
    }

    public void setPlayControl(IAudioPlayControl playControl) {
        this.playControl = playControl;
    }
}
