package com.ixririo.audioplay.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.audiorecordinterface.interfaces.IPlayAudioView;
import com.pelmedor.commonlib.R;

/**
 * 播放View: the play panel the publish screens build by name (publish MVPReflection). It plays the
 * recorded or picked file with MediaPlayer, shows the played and whole time, and tells its PlayDeal
 * the user's choice (back, record again, save, upload again).
 */
public class PlayStoryView extends LinearLayout implements IPlayAudioView, View.OnClickListener,
		MediaPlayer.OnCompletionListener {
	private static final int INTERVAL = 1000;
	private Context mContext;
	private String mTimerFormat;
	private MediaPlayer mPlayer;
	private PlayDeal playDeal;
	private ImageView mPlay;
	private TextView mPlayingTime;
	private TextView mLastTime;
	private View mReRecord;
	private View mReUpload;
	private View mSave;
	//音频时长(秒)
	private int mAudioTime;

	/**
	 * Shows the played time once a second and stops rescheduling itself once playing ends.
	 */
	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (isPlaying()) {
				mPlayingTime.setText(formatTime(mPlayer.getCurrentPosition() / 1000));
				postDelayed(this, INTERVAL);
			}
		}
	};

	public PlayStoryView(Context context) {
		super(context);
		this.mContext = context;
		mTimerFormat = mContext.getResources().getString(R.string.timer_format);
	}

	@Override
	public void setPlayStoryView(int resoures) {
		View view = LayoutInflater.from(mContext).inflate(resoures, null);
		mPlay = (ImageView) view.findViewById(R.id.play_pause);
		mPlayingTime = (TextView) view.findViewById(R.id.play_playing_time);
		mLastTime = (TextView) view.findViewById(R.id.play_last_time);
		mReRecord = view.findViewById(R.id.play_rerecord);
		mReUpload = view.findViewById(R.id.play_reupload);
		mSave = view.findViewById(R.id.play_save);
		mPlay.setOnClickListener(this);
		mReRecord.setOnClickListener(this);
		mReUpload.setOnClickListener(this);
		mSave.setOnClickListener(this);
		view.findViewById(R.id.play_back).setOnClickListener(this);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void setPlayDeal(PlayDeal playDeal) {
		this.playDeal = playDeal;
	}

	@Override
	public void setDataSourseType(DataSourseType type) {
		mReRecord.setVisibility(type == DataSourseType.record ? VISIBLE : GONE);
		mReUpload.setVisibility(type == DataSourseType.upload ? VISIBLE : GONE);
		mSave.setVisibility(type == DataSourseType.preplay ? GONE : VISIBLE);
	}

	@Override
	public void setDataUrl(String url) {
		// Frees any earlier player first, so at most one MediaPlayer is held.
		release();
		mAudioTime = 0;
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(url);
			// prepare is synchronous, so the length is known when it returns, on the calling
			// thread.
			mPlayer.prepare();
			mPlayer.setOnCompletionListener(this);
			// Whole seconds, rounded down: 65500 ms gives 65.
			mAudioTime = mPlayer.getDuration() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
			release();
		}
	}

	@Override
	public void initAudioPlayingTime() {
		mPlayingTime.setText(formatTime(0));
	}

	@Override
	public void initAudioLastTime() {
		mLastTime.setText(formatTime(mAudioTime));
	}

	@Override
	public void startPlayStory() {
		if (mPlayer != null) {
			mPlayer.start();
			mPlay.setImageResource(R.drawable.recorder_play_button);
			// Removing first keeps a single tick running after repeated starts.
			removeCallbacks(tick);
			postDelayed(tick, INTERVAL);
		}
	}

	@Override
	public void pauseStory() {
		if (isPlaying()) {
			mPlayer.pause();
		}
		mPlay.setImageResource(R.drawable.recorder_play_pause);
	}

	@Override
	public void stopStory() {
		pauseStory();
		if (mPlayer != null) {
			// Rewinds so the next start plays from the beginning.
			mPlayer.seekTo(0);
		}
		initAudioPlayingTime();
	}

	@Override
	public boolean isPlaying() {
		return mPlayer != null && mPlayer.isPlaying();
	}

	@Override
	public int getAudioTime() {
		return mAudioTime;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mPlay.setImageResource(R.drawable.recorder_play_pause);
		initAudioPlayingTime();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.play_pause) {
			if (isPlaying()) {
				pauseStory();
			} else {
				startPlayStory();
			}
		} else if (playDeal == null) {
			return;
		} else if (v.getId() == R.id.play_back) {
			playDeal.back();
		} else if (v.getId() == R.id.play_rerecord) {
			playDeal.reRecord();
		} else if (v.getId() == R.id.play_save) {
			playDeal.save(mAudioTime);
		} else if (v.getId() == R.id.play_reupload) {
			playDeal.reUpload();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Frees the player and its tick when the view leaves the window.
		release();
	}

	private void release() {
		removeCallbacks(tick);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	private String formatTime(int seconds) {
		// Hours, minutes and seconds: 3725 seconds gives 1, 2 and 5.
		return String.format(mTimerFormat, seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
