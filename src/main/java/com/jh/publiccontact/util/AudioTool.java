/*
 * Records microphone audio to a file and plays voice messages from a local file or a URL, all
 * through one shared enum instance. startRecord creates a MediaRecorder and posts a
 * once-per-second counter onto handlerConuter. stopRecorder tells that counter to stop and frees
 * the recorder, after which getMillionSeconds reports the elapsed ticks. playAudioFileAsy picks a
 * source, replaces any existing player, asks for audio focus and prepares asynchronously; the
 * focus listener and stopPlayRecord end playback. The recorder, player, flags and counters are
 * plain fields shared by every caller, and the Handlers bind to the looper of the thread that
 * first touches INSTANCE.
 */
package com.jh.publiccontact.util;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.publiccontact.callback.IAudioCallBack;
import com.jh.publiccontact.db.MultiMediaLocalMappingHelper;
import com.jh.publiccontact.db.model.MultiMediaModel;

import java.io.File;
import java.io.FileInputStream;

public enum AudioTool
{
	/**
	 * Because there is only this one constant, every caller shares the same recorder, player and
	 * flags.
	 */
	INSTANCE;
	private MediaRecorder mMediaRecorder;
	private MediaPlayer recordPlayer;
	private boolean isRecording = false;
	private boolean isPreparing = false;
	private SecondCounter Timecounter;// 录音计时器
	private MicrophoneThread mirophone;// 麦克风
	/**
	 * Monitor that both periodic runnables hold while they read stoprecord and update the
	 * counters.
	 */
	private static Object objLock = new Object();
	private IAudioCallBack audioCallBack;
	private AudioManager mAm;

	public static AudioTool getInstance()
	{
		return INSTANCE;
	}

	/**
	 * When a PREPARE message arrives, the current player is prepared again; an
	 * IllegalStateException from a player in the wrong state is printed and ignored.
	 */
	private Handler handlerPlayer = new Handler()
	{
		
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case PREPARE:
				try
				{
					recordPlayer.prepareAsync();
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
				break;
			}
		}
	};

	public void startRecord(File path, MicRealTimeListener microListener, CountDownTimeListener timeListener)
	{
		// 开始录音
		if (mMediaRecorder == null)
		{
			millionSeconds = 0;
			if (path.exists())
			{
				path.delete();
			}
			if (mMediaRecorder != null)
				mMediaRecorder = null;
			mMediaRecorder = new MediaRecorder();
			// Source, output format and encoder are set before setOutputFile and prepare, which is
			// the order MediaRecorder requires.
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(AMR_NB);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mMediaRecorder.setOutputFile(path.getAbsolutePath());
			try
			{
				mMediaRecorder.prepare();
				mMediaRecorder.start();
				isRecording = true;
				
				// The counter is posted at once, so its first tick reports 0 and each later tick
				// reports one more, a second apart.
				Timecounter = new SecondCounter(timeListener);
				stoprecord = false;
				handlerConuter.post(Timecounter);
			}
			catch (Exception e)
			{
				// If prepare or start fails, the recorder is released and nulled so a later
				// startRecord can try again, and no counter is started.
				e.printStackTrace();
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
		}
	}

	/**
	 * Number of counter ticks so far. startRecord resets it to 0, and it only advances while a
	 * CountDownTimeListener is set.
	 */
	private long millionSeconds = 0;
	/**
	 * The STOP_RECORDER message sets this and startRecord clears it; once it is true, both
	 * runnables stop reposting themselves.
	 */
	private boolean stoprecord = false;

	/**
	 * 录音计时器
	 */
	class SecondCounter implements Runnable
	{
		/**
		 * This is the value reported on the next tick. Because of the post-increment the listener
		 * sees 0, 1, 2 while millionSeconds stays one ahead.
		 */
		private int recordTime = 0;
		private CountDownTimeListener downTimeListener;

		public SecondCounter(CountDownTimeListener timeListener)
		{
			this.downTimeListener = timeListener;
		}

		/**
		 * Reports the count, then reposts Timecounter one second later. This self-posting is the
		 * loop, and it ends when stoprecord is set or stopRecorder removes the pending callback.
		 */
		public void run()
		{
			synchronized (objLock)
			{
				if (!stoprecord)
				{
					if (downTimeListener != null)
					{
						downTimeListener.getCountDownTimeSize(recordTime++);
						millionSeconds = recordTime;
					}
					handlerConuter.postDelayed(Timecounter, 1000);
				}
			}
		}
	}

	/**
	 * 麦克风
	 */
	class MicrophoneThread implements Runnable
	{
		private MicRealTimeListener realTimeListener;

		public MicrophoneThread(MicRealTimeListener realTimeListener)
		{
			this.realTimeListener = realTimeListener;
		}

		/**
		 * Turns the recorder's peak amplitude since the last call into an angle. A rise is taken
		 * at once, a fall is limited to DROPOFF_STEP per 100 ms tick, and the result is capped at
		 * maxAngle.
		 */
		public void run()
		{
			synchronized (objLock)
			{
				if (!stoprecord)
				{
					if (mMediaRecorder != null)
					{
						// getMaxAmplitude ranges from 0 to 32767, so an amplitude of 16384 gives
						// about 1.178.
						angle = 2.3561947f * mMediaRecorder.getMaxAmplitude() / 32768f;
					}

					if (angle > mCurrentAngle)
					{
						mCurrentAngle = angle;
					}
					else
					{
						// Example: a current value of 1.5 and a new angle of 0.5 give max(0.5,
						// 1.32) = 1.32, so the value drops gradually instead of jumping.
						mCurrentAngle = Math.max(angle, mCurrentAngle - DROPOFF_STEP);
					}
					mCurrentAngle = Math.min(maxAngle, mCurrentAngle);
					if (realTimeListener != null)
					{
						realTimeListener.getMicRealTimeSize(mCurrentAngle);
					}
					handlerConuter.postDelayed(mirophone, 100);
				}
			}
		}

	}

	final float minAngle = 0.3926991f; // 22.5°
	// 22.5° && 157.5° < 0 ~ 0.3926991 && 2.7488937 ~ 3.141593
	final float maxAngle = 2.7488937f;
	float angle = minAngle;
	float mCurrentAngle = 0;
	final static float DROPOFF_STEP = 0.18f;

	/**
	 * Both runnables and the STOP_RECORDER message go through this handler, so stoprecord is set
	 * on the same thread that runs the ticks.
	 */
	private Handler handlerConuter = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case STOP_RECORDER:
				stoprecord = true;
				break;
			default:
				break;
			}
		}
	};

	public void stopRecorder()
	{
		// The stop flag takes effect when the looper handles this message; meanwhile
		// removeCallbacks drops the tick already queued.
		Message msg = new Message();
		msg.what = STOP_RECORDER;
		handlerConuter.sendMessage(msg);
		handlerConuter.removeCallbacks(Timecounter);
		// The stop message is sent before this check, so the counter stops even when the exception
		// is thrown.
		if (mMediaRecorder == null)
		{
			throw new IllegalStateException("not recording");
		}
		// stop() comes before reset() and release(); the recorder is then nulled so startRecord
		// can create a new one. A failed stop() still releases it and reaches the caller, which
		// then sends no recording.
		try
		{
			mMediaRecorder.stop();
		}
		finally
		{
			isRecording = false;
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	/**
	 * The callback is notified even when nothing is playing; the player is stopped only if it is
	 * currently playing, and released whenever it exists.
	 */
	public void stopPlayRecord()
	{
		if (audioCallBack != null)
		{
			audioCallBack.startOrStop();
		}
		if (recordPlayer != null)
		{
			if (recordPlayer.isPlaying())
			{
				recordPlayer.stop();
			}
			recordPlayer.release();
			recordPlayer = null;
			isPreparing = false;
		}
	}

	public void setAudioCallBack(IAudioCallBack audioCallBack)
	{
		this.audioCallBack = audioCallBack;
	}

	private MediaPlayer.OnCompletionListener mListener;

	/**
	 * Delegates with an empty msgId and drops the boolean result.
	 */
	public void playAudioFileAsy(Context context, MediaPlayer.OnCompletionListener listener, String name) throws Exception
	{
		playAudioFileAsy(context, listener, name, "");
	}
	
	/**
	 * Returns true only when opening the local source threw and the player fell back to urlString.
	 * It returns false when focus is denied, and then no player exists afterwards.
	 */
	public boolean playAudioFileAsy(final Context context, MediaPlayer.OnCompletionListener listener, String name, final String msgId)
			throws Exception
	{
		
		// Stored so that each new player gets the caller's completion listener.
		mListener = listener;
		
		if (mAm == null) {
			mAm = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		
		boolean isSaveNet = false;
		
		File storagePath = null;
		// The mapping for msgId supplies both the local path and the URL; with no mapping, name
		// is played as a local file or, when it starts with http, as a URL.
		MultiMediaModel mappingModel = MultiMediaLocalMappingHelper.getInstance(context).getLocalMapping(msgId);
		String urlString = "";
		if (mappingModel != null)
		{
			if (!TextUtils.isEmpty(mappingModel.getPath()))
			{
				storagePath = new File(mappingModel.getPath());
			}
			urlString = mappingModel.getUrl();
		}
		else if (isLocalSound(name))
		{
			storagePath = new File(name);
		}
		else
		{
			urlString = name;
		}
		
		// Any previous player is stopped and released before a new one is made, so only one player
		// exists at a time.
		if (recordPlayer != null)
		{
			recordPlayer.stop();
			recordPlayer.release();
			recordPlayer = null;
		}
		
		boolean req = requestFocus();
		
		if(req){
			recordPlayer = new MediaPlayer();
			try
			{
				if (storagePath != null)
				{
					FileInputStream fis = new FileInputStream(storagePath);
					recordPlayer.setDataSource(fis.getFD());
				}
				else
				{
					recordPlayer.setDataSource(urlString);
				}
			}
			catch (Exception e)
			{
				// If the local file cannot be opened or used, urlString is tried instead and the
				// return value becomes true; a failure on that second try reaches the caller.
				e.printStackTrace();
				recordPlayer.setDataSource(urlString);
				isSaveNet = true;
			}
			
			// isPreparing stays true from here until onPrepared or onError runs or stopPlayRecord
			// clears it.
			isPreparing = true;
			recordPlayer.prepareAsync();
			recordPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				
				public void onPrepared(MediaPlayer mp)
				{
					mp.start();
					isPreparing = false;
				}
			});
			recordPlayer.setOnCompletionListener(mListener);
			
			recordPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
			{
				
				// Returning false makes MediaPlayer also call the completion listener, so callers
				// see playback end after an error.
				public boolean onError(MediaPlayer mp, int what, int extra)
				{
					isPreparing = false;
					if (what == 1 && extra == -1004)
					{
						BaseToastV.getInstance(context).showToastShort("网络信号不稳定 请稍候再试");
					}
					return false;
				}
			});

		}
		return isSaveNet;
	}

	public void setVolume(float value)
	{
		if (recordPlayer != null)
		{
			recordPlayer.setVolume(value, value);
		}
	}

	/**
	 * 检查sdcard是否存在 True 存在
	 * 
	 * @return
	 */
	public boolean isSDCardExist()
	{
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	public String getAudioTime(Context context, String name)
	{
		// Returns the duration of the first MediaStore audio entry whose display name equals name,
		// as a string of milliseconds. It returns "unKnow" when nothing matches or the query gives
		// null.
		String time = "unKnow";
		String mSelection = "_display_name=?";
		Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[]
				{ MediaStore.Audio.Media.DURATION }, mSelection, new String[]
				{ name }, null);
		if (c != null)
		{
			if (c.moveToFirst())
			{
				time = c.getLong(0) + "";
			}
			c.close();
		}
		return time;
	}
	
	private static final int PREPARE = 1;// 消息：重新准备播放器

	public long getMillionSeconds()
	{
		// Example: after ticks reporting 0, 1 and 2, millionSeconds is 3 and this returns 2, the
		// last count the listener saw. Before any tick it returns -1.
		return millionSeconds - 1;
	}

	private static final int STOP_RECORDER = 2;

	public boolean isPlaying()
	{
		return recordPlayer == null ? false : recordPlayer.isPlaying();
	}

	public boolean isPreparing()
	{
		return isPreparing;
	}

	public boolean isRecording()
	{
		return isRecording;
	}
	
	private boolean isLocalSound(String name)
	{
		// Any name that is empty or does not start with http, in any letter case, counts as local,
		// so an empty name is treated as a file path.
		return  TextUtils.isEmpty(name) || !name.toUpperCase().startsWith("HTTP") ;
	}
	
	private static final int AMR_NB = 3;// 录制格式：AMR_NB
	
	public interface CountDownTimeListener
	{
		public void getCountDownTimeSize(float activity);
	}
	
	public interface MicRealTimeListener
	{
		public void getMicRealTimeSize(float size);

	}
	
    private boolean requestFocus(){
    	// Asks for lasting focus on the music stream; only AUDIOFOCUS_REQUEST_GRANTED counts as
    	// success.
    	int result = mAm.requestAudioFocus(afChangeListener,AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
			return true;
		}
		return false;
	}
    
    private AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
	// Regaining focus restores full volume. A permanent loss gives up focus and stops playback
	// through stopPlayRecord, and a duckable loss lowers a playing player to 0.2. Other changes
	// are ignored.
	public void onAudioFocusChange(int focusChange) {
			switch(focusChange){
				case AudioManager.AUDIOFOCUS_GAIN:
					if(recordPlayer !=null) recordPlayer.setVolume(1.0F, 1.0F);
					break;
				case AudioManager.AUDIOFOCUS_LOSS:
					mAm.abandonAudioFocus(afChangeListener);
					stopPlayRecord();
					
					break;
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
					if (recordPlayer != null && recordPlayer.isPlaying()) {
						recordPlayer.setVolume(0.2F, 0.2F);
					}
				break;
				
			}
		}
    };

}
