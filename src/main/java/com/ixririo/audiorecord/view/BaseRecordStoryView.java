/*
 * Abstract recording panel that drives a Recorder from its own pause and stop controls, shows
 * elapsed time and a five-step volume icon, and hands the finished file path to a RecordDeal. A
 * subclass passes a layout id to setRecordStoryView, which inflates it and then calls
 * initRecordStoryView and setViews. The pause button, time text and volume icon must be handed
 * over through the setters before recording, because the image, tick and volume paths use them. A
 * recording runs through initRecoder, then startRecoder, then any number of pause toggles, then a
 * stop, with audio focus held in between. CallTimer ticks update the time text and stop the
 * recording at one hour.
 */
package com.ixririo.audiorecord.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.bbstory.recorder.encode.EnCode;
import com.jh.bbstory.recorder.media.Recorder;
import com.ixririo.audiorecord.util.CallTimer;
import com.ixririo.publiccomponent.util.Helpers;
import com.ixririo.publiccomponent.util.LogUtils;
import com.pelmedor.audiorecordinterface.callback.VolumeChangeListener;
import com.pelmedor.audiorecordinterface.interfaces.IRecordAudioView;
import com.pelmedor.commonlib.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *         录音View
 */
public abstract class BaseRecordStoryView extends LinearLayout implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener, CallTimer.OnTickListener, IRecordAudioView {
	private static final String TAG = "RecordStoryView";
	private ImageView mRecordPauseRecorder;
	private ImageView mStopRecorder;
	private TextView mRecordTime;
	private ImageView mRecordVolume;
	/**
	 * AUDIOFOCUS_GAIN after a granted request and -1 after any release; a cached GAIN skips new
	 * requests.
	 */
	private int mAudioFocusState = -1;
	private View view;
	private int mSoundEffectType = 0;
	private long mRecordSeconds = 0;
	private EnCode mEnCode;
	private AudioManager mAudioManager;
	//单次录音最长时间
	private static final int RECORD_MAX_LENGTH = 3600;
	//最小时间
	private static final int RECORD_MIN_LENGTH = 10;
	/**
	 * Free space needed before a start: 104,857,600 bytes (100 MiB).
	 */
	private long RECORD_AVALIABLE_BYTES = 100 * 1024 * 1024;
	private long MP3_AVALIABLE_BYTES = 10 * 1024 * 1024;
	private Context mContext;
	private Recorder mRecorder;
	/**
	 * Pause moment in uptime ms, replaced on resume by the paused span that is given to
	 * resetStartCallTime.
	 */
	private long mDelay;
	//录音文件名
	private String mRecordName;
	/**
	 * Absolute path of the current file, passed to RecordDeal.stop on a manual stop or a
	 * maximum-length stop.
	 */
	private String fileUrl;
	private IRecordAudioView.RecordDeal recordDeal;

	/**
	 * Resolved once when the class loads, from external storage only; startRecoder creates the
	 * folder on each start.
	 */
	private static final File RECORD_MP3_FILE = new File(Environment
			.getExternalStorageDirectory() + "/com.jh.mvp/record");
	private String mTimerFormat;
	private CallTimer mCallTimer;


	public BaseRecordStoryView(Context context) {
		super(context);
		this.mContext = context;
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		mTimerFormat = mContext.getResources().getString(R.string.timer_format);
	}



	public BaseRecordStoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

		mTimerFormat = mContext.getResources().getString(R.string.timer_format);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BaseRecordStoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

		mTimerFormat = mContext.getResources().getString(R.string.timer_format);

	}

	@Override
	public void setRecordStoryView(int resoures) {
		// Inflated with no parent; this view becomes the root's click listener before the subclass
		// hooks run.
		view = LayoutInflater.from(mContext).inflate(resoures, null);
		view.setOnClickListener(this);
		initRecordStoryView(view);
		setViews();

	}

	/**
	 * 控件初始化定义
	 */
	public abstract void initRecordStoryView(View view);

	public abstract void setViews();

	public void removeRecordStoryView ()
	{
		if(view != null){
			this.removeView(view);
		}
	}

	@Override
	public void initRecoder() {
		// Resetting the count makes the empty and too-short checks in onClick apply to the new
		// recording; the Recorder and timer are always rebuilt, and volume readings go to
		// updateVolume.
		mRecordSeconds = 0;
		if(mRecorder != null)
		{
			mRecorder = null;
		}
		mRecorder = new Recorder(mContext);
		mRecorder.setVolumeChange(new VolumeChangeListener() {
			@Override
			public void update(float volume) {
				updateVolume(volume);
			}
		});
		initCallTimer();
	}
	private void initCallTimer() {
		if(mCallTimer != null)
			mCallTimer = null;
		mCallTimer = new CallTimer(this);
		mCallTimer.init();
	}

	public void updateVolume(float volume) {
		// Five buckets of width 70: e.g. 150 falls in 140 to 209 and shows sound3, and 280 or more
		// shows sound5. Needs setmRecordVolume first.
		if (volume < 70) {
			mRecordVolume.setImageResource(R.drawable.sound1);
		} else if (volume < 140) {
			mRecordVolume.setImageResource(R.drawable.sound2);
		} else if (volume < 210) {
			mRecordVolume.setImageResource(R.drawable.sound3);
		} else if (volume < 280) {
			mRecordVolume.setImageResource(R.drawable.sound4);
		} else {
			mRecordVolume.setImageResource(R.drawable.sound5);
		}
	}


	@SuppressLint("SimpleDateFormat")
	public String getRecordFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Literal prefix, then the date and 24-hour time to the second, plus .mp3.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'ITOLD'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".mp3";
	}


	@Override
	public void onClick(View v) {
		// Dispatches by view id, so only clicks whose listener is this view reach here.
		if(v.getId() == R.id.recorder_pause)
		{

			pauseRecoder();

		}else if(v.getId() == R.id.recorder_stop)
		{
			// Stop is refused while no second has ticked and while under ten seconds; e.g. at 7 s
			// the too-short toast shows and recording continues.
			if (mRecordSeconds == 0) {
				Toast.makeText(mContext, R.string.story_save_error_norecord, Toast.LENGTH_SHORT).show();
				return ;
			}
			if(mRecordSeconds < RECORD_MIN_LENGTH){
				Toast.makeText(mContext, R.string.record_save_error_short, Toast.LENGTH_SHORT).show();
				return;
			}
			stopRecoder();

			if(recordDeal != null)
			{
				// The path is reported after stopRecoder returns.
				recordDeal.stop(fileUrl);
			}

		}

	}

	@Override
	public void startRecoder() {
		// Only external storage is checked; with under 100 MiB free the play image is shown and
		// nothing starts.
		File root = Environment.getExternalStorageDirectory();
		if(Helpers.getAvailableBytes(root) < RECORD_AVALIABLE_BYTES){
			Toast.makeText(mContext, R.string.record_check, Toast.LENGTH_SHORT).show();
			setRecordPlayImageResource();
		}else if(tryToGainAudioFocus())
		{
			mRecordName = getRecordFileName();
			// The folder is created again on each start if needed; the file itself is left for
			// Recorder.startRecord, and its path is kept for the stop report.
			RECORD_MP3_FILE.mkdirs();
			final File mp3_file = new File(RECORD_MP3_FILE, mRecordName);
			fileUrl = mp3_file.getAbsolutePath();
			mRecorder.startRecord(mp3_file);
			mCallTimer.periodicUpdateTimer();
			setRecordPauseImageResource();
		}
	}

	public void setRecordPauseImageResource(){
		mRecordPauseRecorder.setImageResource(R.drawable.recorder_play_button);
	}
	public void setRecordPlayImageResource()
	{
		mRecordPauseRecorder.setImageResource(R.drawable.recorder_play_pause);
	}

	@Override
	public void pauseRecoder() {
		// After this call isRecordPause decides: paused releases focus, cancels ticks, notes the
		// moment and shows the play image; otherwise focus is requested and, if granted, the timer
		// is shifted and restarted.
		mRecorder.pauseRecorder();
		if(mRecorder.isRecordPause())
		{
			if(giveUpAudioFocus())
			{
				mCallTimer.cancelTimer();
				mDelay = SystemClock.uptimeMillis();
				setRecordPlayImageResource();
			}
		}else
		{
			if (tryToGainAudioFocus()) {
				// E.g. paused at 50,000 ms uptime and resumed at 53,500 gives a span of 3,500.
				mDelay = SystemClock.uptimeMillis() - mDelay;
				mCallTimer.resetStartCallTime(mDelay);
				mCallTimer.periodicUpdateTimer();
				setRecordPauseImageResource();
			}
		}

	}

	@Override
	public void stopRecoder() {
		// All teardown runs only when the focus release is granted; mRecorder is nulled, so
		// initRecoder is needed before another start.
		if(giveUpAudioFocus())
		{
			if(mRecorder != null)
			{
				mRecorder.stopRecord();
				mRecorder = null;
			}
			if(mCallTimer != null)
				mCallTimer.cancelTimer();
			if(mRecordPauseRecorder != null)
				setRecordPlayImageResource();
		}
	}





	public boolean isRecording() {
		return mRecorder != null && mRecorder.isRecording() && !mRecorder.isRecordPause();
	}

	/**
	 * 放弃语音焦点
	 */
	private boolean giveUpAudioFocus() {
		// The cache goes to -1 whatever the result, so the next tryToGainAudioFocus asks the
		// system again.
		boolean isSuccess = mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		if(isSuccess){
			mAudioFocusState = -1;
		}else{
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
		// A cached GAIN counts as success without a request; a refused request leaves the cache as
		// it is.
		if (mAudioFocusState == AudioManager.AUDIOFOCUS_GAIN) {
			isSuccess = true;
		} else {
			isSuccess = mAudioManager.requestAudioFocus(this,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
			if (isSuccess) {
				mAudioFocusState = AudioManager.AUDIOFOCUS_GAIN;
			}
		}

		return isSuccess;

	}

	/**
	 * 语音焦点改变监听
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
		LogUtils.getInst().logD(TAG, "onAudioFousChange" + focusChange);
		// Both kinds of loss pause through audioChange; ducking and regain are only logged, and
		// nothing resumes automatically.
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
		// Acts only on an unpaused recording: it keeps focus, stops ticks and stores the pause
		// moment for a later resume through pauseRecoder.
		if(isRecording()){
			mRecorder.pauseRecorder();
			mCallTimer.cancelTimer();
			mDelay = SystemClock.uptimeMillis();
			setRecordPlayImageResource();
		}
	}

	@Override
	public void onTickForCallTimeElapsed(long time) {
		// Negative values are skipped. E.g. 3600 s: minute 60, second 0, then hour 1, minute 0;
		// the count reaches RECORD_MAX_LENGTH, so the recording stops and its path is reported.
		if (time >= 0) {
			int progress = (int) time;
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
			mRecordTime.setText(timeStr);
			// This count is what onClick checks against the minimum and what getmRecordSeconds
			// returns.
			mRecordSeconds = progress;
			if (mRecordSeconds >= RECORD_MAX_LENGTH) {
				Toast.makeText(mContext,R.string.record_max,Toast.LENGTH_SHORT).show();
				stopRecoder();
				if(recordDeal != null)
					recordDeal.stop(fileUrl);
			}
		}
	}

	@Override
	public void setRecordDeal(IRecordAudioView.RecordDeal recordDeal) {
		this.recordDeal = recordDeal;
	}

	public long getmRecordSeconds() {
		return mRecordSeconds;
	}

	public ImageView getmRecordPauseRecorder() {
		return mRecordPauseRecorder;
	}

	public void setmRecordPauseRecorder(ImageView mRecordPauseRecorder) {
		this.mRecordPauseRecorder = mRecordPauseRecorder;
	}

	public void setmStopRecorder(ImageView mStopRecorder) {
		this.mStopRecorder = mStopRecorder;
	}

	public void setmRecordTime(TextView mRecordTime) {
		this.mRecordTime = mRecordTime;
	}

	public void setmRecordVolume(ImageView mRecordVolume) {
		this.mRecordVolume = mRecordVolume;
	}
}
