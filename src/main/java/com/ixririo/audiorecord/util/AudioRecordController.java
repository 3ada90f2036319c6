/*
 * Records audio to a timestamped .mp3 file through Recorder while holding audio focus, and reports
 * state and elapsed time through listeners rather than through any view. initRecoder must run
 * before startRecoder, because it creates the AudioManager, the Recorder and a new CallTimer, and
 * the start, pause and stop paths all use them. Pause and resume share one entry point,
 * pauseRecoder, and a focus loss also pauses; both store the pause moment in mDelay so that a
 * later resume can shift the timer by the paused span. The tick listener turns elapsed seconds
 * into hour, minute and second text and keeps the last count for getRecordSeconds.
 */
package com.ixririo.audiorecord.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.Toast;

import com.jh.bbstory.recorder.media.Recorder;
import com.ixririo.publiccomponent.util.Helpers;
import com.ixririo.publiccomponent.util.LogUtils;
import com.pelmedor.audiorecordinterface.callback.IRecordSecondUpdateListener;
import com.pelmedor.audiorecordinterface.callback.RecordStatusChangedListener;
import com.pelmedor.audiorecordinterface.callback.VolumeChangeListener;
import com.pelmedor.audiorecordinterface.interfaces.IAudioRecordController;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AudioRecordController implements AudioManager.OnAudioFocusChangeListener, IAudioRecordController {
    private static final String TAG = "RecordStoryView";
    /**
     * Cached focus state: AUDIOFOCUS_GAIN after a granted request and -1 after any release; while
     * it holds GAIN, tryToGainAudioFocus makes no new request.
     */
    private int mAudioFocusState = -1;
    /**
     * Free space needed before a recording may start: 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    private long RECORD_AVALIABLE_BYTES = 100 * 1024 * 1024;

    private Recorder mRecorder;

    private String fileUrl;

    private Context mContext;

    private AudioManager mAudioManager;

    private String mTimerFormat;

    private CallTimer mCallTimer;
    /**
     * Holds the uptime in ms at which recording paused, and on resume is overwritten with the
     * paused span; e.g. paused at 50,000 and resumed at 53,500 gives 3,500.
     */
    private long mDelay;

    private RecordStatusChangedListener recordStatusChangedListener;
    private IRecordSecondUpdateListener secondUpdateListener;

    /**
     * Handed to the Recorder only when initRecoder creates it, so setVolumeChangeListener must be
     * called before initRecoder to reach that Recorder.
     */
    private VolumeChangeListener volumeChange;

    private static AudioRecordController controller;

    public AudioRecordController(Context context) {
        mContext = context;
        mTimerFormat = mContext.getResources().getString(R.string.timer_format);
    }

    @Override
    public void initRecoder() {
        // The manager and Recorder are built only when missing, and the timer is replaced every
        // time; stopRecoder nulls mRecorder, so calling this after a stop yields a new Recorder.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (mRecorder == null) {
            mRecorder = new Recorder(mContext);
            mRecorder.setVolumeChange(volumeChange);
        }
        initCallTimer();
    }

    @Override
    public void setVolumeChangeListener(VolumeChangeListener change) {
        volumeChange = change;
    }

    @SuppressLint("SimpleDateFormat")
    private String getRecordFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted prefix is copied literally, followed by eight date digits and six 24-hour
        // time digits; names resolve to the second, so two starts within one second get the same
        // name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'ITOLD'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".mp3";
    }

    @Override
    public void startRecoder() {
        // External storage is used when its root exists, with the internal data directory as the
        // fallback.
        File mInternalPath = Environment.getDataDirectory();
        File root = Environment.getExternalStorageDirectory();
        if (!root.exists()){
            root = mInternalPath;
        }
        // With under 100 MiB free nothing is recorded and the listener gets onInit; if focus is
        // refused neither branch runs and no listener is called.
        if (Helpers.getAvailableBytes(root) < RECORD_AVALIABLE_BYTES) {
            Toast.makeText(mContext, R.string.record_check, Toast.LENGTH_SHORT).show();
            if (recordStatusChangedListener != null)
                recordStatusChangedListener.onInit();
        } else if (tryToGainAudioFocus()) {
            File dir = new File(root + "/com.jh.mvp/record");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final File mp3_file = new File(dir, getRecordFileName());
            // A file that already has this name is reused as it is; a failed createNewFile is only
            // printed and the start still goes on.
            if (!mp3_file.exists()) {
                try {
                    mp3_file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The path is stored before recording begins, so getAudioFilePath returns it even when
            // the Recorder later reports failed.
            fileUrl = mp3_file.getAbsolutePath();

            // Recording and the periodic timer start only in success; failed just reports onStop.
            mRecorder.startRecordCallback(mp3_file, new Recorder.RecorderCallback() {
                @Override
                public void success() {
                    mRecorder.startRecord(mp3_file);
                    mCallTimer.periodicUpdateTimer();
                    if (recordStatusChangedListener != null)
                        recordStatusChangedListener.onRecording();
                }

                @Override
                public void failed() {
                    if (recordStatusChangedListener != null)
                        recordStatusChangedListener.onStop();
                }
            });

        }
    }

    @Override
    public void pauseRecoder() {
        // The timer is cancelled first, then isRecordPause after this call picks the branch:
        // paused releases focus and notes the moment, otherwise the call counts as a resume and
        // ticking restarts only if focus is granted.
        mRecorder.pauseRecorder();
        mCallTimer.cancelTimer();
        if (mRecorder.isRecordPause()) {
            if (giveUpAudioFocus()) {
                mCallTimer.cancelTimer();
                mDelay = SystemClock.uptimeMillis();
                if (recordStatusChangedListener != null)
                    recordStatusChangedListener.onPause();

            }
        } else {
            if (tryToGainAudioFocus()) {
                // Turns the stored pause moment into the paused span, which resetStartCallTime
                // receives before ticking restarts.
                mDelay = SystemClock.uptimeMillis() - mDelay;
                mCallTimer.resetStartCallTime(mDelay);
                mCallTimer.periodicUpdateTimer();
                if (recordStatusChangedListener != null)
                    recordStatusChangedListener.onResume();
            }
        }
    }

    @Override
    public void stopRecoder() {
        // All teardown runs only when abandonAudioFocus is granted; otherwise the Recorder, timer
        // and listener are left as they are.
        if (giveUpAudioFocus()) {
            if (mRecorder != null) {
                mRecorder.stopRecord();
                // startRecoder and pauseRecoder dereference mRecorder, so initRecoder must run
                // again before the next recording.
                mRecorder = null;
            }
            if (mCallTimer != null)
                mCallTimer.cancelTimer();
            if (recordStatusChangedListener != null)
                recordStatusChangedListener.onStop();
        }
    }

    @Override
    public boolean isRecording() {
        // True only while a Recorder exists, reports recording and is not paused; audioChange
        // relies on this so that it acts only on an active recording.
        return mRecorder != null && mRecorder.isRecording() && !mRecorder.isRecordPause();
    }

    /**
     * 放弃语音焦点
     */
    private boolean giveUpAudioFocus() {
        // The cache is reset to -1 whether or not the release is granted, so the next
        // tryToGainAudioFocus always sends a fresh request; only the result differs.
        boolean isSuccess = mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (isSuccess) {
            mAudioFocusState = -1;
        } else {
            //如果放弃语音焦点失败，为了再次获取请求失败。
            mAudioFocusState = -1;
        }
        return isSuccess;
    }

    /**
     * 获取语音焦点
     */
    private boolean tryToGainAudioFocus() {
        boolean isSuccess = true;
        // A cached GAIN skips the system call and counts as success; a refused request leaves the
        // cache unchanged.
        if (mAudioFocusState == AudioManager.AUDIOFOCUS_GAIN) {
            isSuccess = true;
        } else {
            int status = mAudioManager.requestAudioFocus(this,AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            isSuccess = status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            if (isSuccess) {
                mAudioFocusState = AudioManager.AUDIOFOCUS_GAIN;
            }
        }
        return isSuccess;
    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        LogUtils.getInst().logD(TAG, "onAudioFousChange" + focusChange);
        // Transient and permanent loss both pause through audioChange; ducking and regained focus
        // are only logged, so recording never resumes by itself here.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            audioChange();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            audioChange();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            LogUtils.getInst().logD(TAG, "focusChange = -3");
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            LogUtils.getInst().logD(TAG, "focusChange = 1");
        }
    }

    private void audioChange() {
        // Acts only on an active recording: it pauses without releasing focus and stores the pause
        // moment so that the resume branch of pauseRecoder can compute the paused span.
        if (isRecording()) {
            mRecorder.pauseRecorder();
            mCallTimer.cancelTimer();
            mDelay = SystemClock.uptimeMillis();
            if (recordStatusChangedListener != null)
                recordStatusChangedListener.onPause();
        }
    }

    @Override
    public String getAudioFilePath() {
        return fileUrl;
    }

    @Override
    public void setRecordStatusChangedListener(RecordStatusChangedListener recordStatusChangedListener) {
        this.recordStatusChangedListener = recordStatusChangedListener;
    }

    private void initCallTimer() {
        if (mCallTimer != null) {
            mCallTimer = null;
        }
        // The new timer replaces any previous one and reports to tickListener; init runs before
        // any periodicUpdateTimer call.
        mCallTimer = new CallTimer(tickListener);
        mCallTimer.init();
    }

    /**
     * 录音计时器秒数变更监听
     */
    private CallTimer.OnTickListener tickListener = new CallTimer.OnTickListener() {
        @Override
        public void onTickForCallTimeElapsed(long timeElapsed) {
            // Negative values are ignored. E.g. 3725 s: over 59 gives minute 62, second 5; minute
            // over 59 gives hour 1, minute 2, so the format receives 1, 2, 5.
            if (timeElapsed >= 0) {
                int progress = (int) timeElapsed;
                long second = progress;
                long hour = 0;
                long minute = 0;
                if (second > 59) {
                    minute = second / 60;
                    second = second % 60;
                }
                if (minute > 59) {
                    hour = minute / 60;
                    minute = minute % 60;
                }
                String timeStr = String.format(mTimerFormat, hour, minute, second);
                // Stored before notifying, so getRecordSeconds already matches the count passed to
                // onUpdate.
                mRecordSeconds = progress;

                if (secondUpdateListener != null)
                    secondUpdateListener.onUpdate(mRecordSeconds, timeStr);
            }
        }
    };
    private long mRecordSeconds = 0;

    @Override
    public void setRecordSecondUpdateListener(IRecordSecondUpdateListener listener) {
        secondUpdateListener = listener;
    }

    @Override
    public long getRecordSeconds() {
        return mRecordSeconds;
    }
}
