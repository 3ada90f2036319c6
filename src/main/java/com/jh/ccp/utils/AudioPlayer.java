/*
 * Singleton MediaPlayer that plays voice messages from a list of chat entities and can chain
 * through messages automatically. startAudio picks an entry, startPlayer resolves its path and
 * prepares it, onPrepared takes transient audio focus and sets the audio mode, and onCompletion
 * plays a completion sound and may move on through playNext. An incoming call pauses playback and
 * resumes it when the phone goes idle. Plugging or unplugging a headset can switch the audio mode.
 * Every start, stop and error notifies the registered AudioAction so the UI can refresh.
 */
package com.jh.ccp.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jh.app.util.BaseToastV;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.pelmedor.commonlib.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 播放器
 * 
 * 
 */
public class AudioPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	private Context mContext;
	private IntentFilter filter;
	/**
	 * Created in the constructor; only receives broadcasts between registerHeaderset and
	 * uregisterHeaderset.
	 */
	private HeadsetPlugReceiver receiver;
	private MyOnAudioFocusChangeListener mListener;

	/**
	 * Playback flag reported by isPlayingAudio; set independently of MediaPlayer.isPlaying, so the
	 * two can differ briefly.
	 */
	private boolean isPlay;
	/**
	 * Singleton instance, created on the first getInstance call; the static managers, DAO and
	 * sound below are set at the same time.
	 */
	private static AudioPlayer player;
	private static AudioManager mAm;
	private static TelephonyManager telephonyManager;
	/**
	 * Replaced wholesale by setChatEntitys; the positions passed to startAudio and the value in
	 * index refer to this list.
	 */
	private ArrayList<ChatEntity> entities = new ArrayList<ChatEntity>();
	private static ChatContentDao contentDao;// 消息表的操作

	/**
	 * When true, a finished message chains to the next entry and marks the current one read.
	 */
	private boolean continuePlay = false;
	/**
	 * Position in entities of the message being played; -1 means none, and closeSpeakerphone
	 * restores -1.
	 */
	private int index = -1;

	/**
	 * Updated only by HeadsetPlugReceiver; when true it forces setSpeakerphone into call mode.
	 */
	private boolean isEarphone = false;// 是否有头戴式耳机
	/**
	 * Path last passed to setDataSource; startPlayer compares it to decide whether a tap replays
	 * or stops, and onCompletion clears it.
	 */
	private String datasource;
	private static AudioAction audioAction;// audio UI操作
	private static AssetFileDescriptor complete;// 播放完的音效

	/**
	 * getInstance must set telephonyManager and mAm before this runs, or telephonyManager.listen throws
	 * NullPointerException.
	 */
	private AudioPlayer() {
		receiver = new HeadsetPlugReceiver();
		filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		// The listener is kept for the player's lifetime; it is never unregistered.
		telephonyManager.listen(new MyPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
		mListener = new MyOnAudioFocusChangeListener();
		// The player is its own completion and error listener.
		setOnCompletionListener(this);
		setOnErrorListener(this);
	}

	/**
	 * 获取播放单例
	 * 
	 * @param context
	 * @return
	 */
	public static AudioPlayer getInstance(Context context) {
		// The static fields are set only on the first call; later calls ignore their context and
		// return the existing player.
		if (player == null) {
			complete = getAssetsFile(context);
			contentDao = ChatContentDao.getInstance(context);
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			mAm = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			player = new AudioPlayer();
		}
		return player;
	}

	/**
	 * 注册耳机插拔的广播接收器
	 * 
	 * @param context
	 */
	public void registerHeaderset(Context context) {
		context.registerReceiver(receiver, filter);
	}

	/**
	 * 注销耳机插拔的广播接收器
	 * 
	 * @param context
	 */
	public void uregisterHeaderset(Context context) {
		context.unregisterReceiver(receiver);
	}

	/**
	 * Also assigns the static complete as a side effect; if opening the asset fails, it returns
	 * whatever complete already held, which is null on the first call.
	 */
	private static AssetFileDescriptor getAssetsFile(Context context) {
		try {
			complete = context.getAssets().openFd("audio_complete.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return complete;
	}

	/**
	 * 获取正在播放的消息的位置
	 * 
	 * @return
	 */
	public int getPlayIndex() {
		return index;
	}

	/**
	 * @param action
	 *            ，语音UI操作回调
	 */
	public void setOnAudioAction(AudioAction action) {
		AudioPlayer.audioAction = action;
	}

	/**
	 * 设置消息集合
	 * 
	 * @param entities
	 *            ，消息集合
	 */
	public void setChatEntitys(ArrayList<ChatEntity> entities) {
		this.entities = entities;
	}

	/**
	 * 播放语音
	 * 
	 * @param pos
	 *            ，播放消息的位置
	 * @param con
	 *            ，上下文
	 */
	public void startAudio(int pos, Context con) {
		// 未读消息允许连播
		this.mContext = con;
		// The position must be valid for entities, or get throws IndexOutOfBoundsException.
		isPlay = true;
		index = pos;
		ChatEntity entity = entities.get(pos);
		// A non-zero isread enables chained playback; a zero value plays only this one message.
		if (entity.getIsread() != 0) {
			continuePlay = true;
		} else {
			continuePlay = false;
		}
		startPlayer(entity);
	}

	/**
	 * Prefers the local file path and falls back to the content field. Empty paths and network
	 * URLs are rejected with a toast, because only local files are played.
	 */
	private void startPlayer(ChatEntity entity) {

		// 如果本地地址没有就采用网络地址
		String filepath = entity.getLocalpath();
		if (TextUtils.isEmpty(filepath)) {
			filepath = entity.getContent();
		}

		// 地址有误
		if (TextUtils.isEmpty(filepath)) {
			showToast(R.string.str_invalid_address);
			initAudioState();
			return;
		}

		if (URLUtil.isNetworkUrl(filepath)) {
			// 语音地址还不存在，消息要稍後才能播放
			showToast(R.string.str_isloading);
			initAudioState();
			return;
		}
		// Tapping while audio plays stops it first. For a different path it recurses, and the
		// player is then stopped, so the else branch plays the new file. For the same path it only
		// closes the audio state, which acts as a stop toggle.
		if (player.isPlaying()) {
			onStopPlay();
			// 如果本地地址和播放地址不相同,播放新的地址
			if (!filepath.equals(datasource)) {
				startPlayer(entity);
			} else {
				closeSpeakerphone();
			}
		} else {
			// 开始播放
			try {
				// 播放完整路径
				datasource = filepath;
				player.reset();
				player.setDataSource(filepath);
				// Synchronous prepare, so onPrepared runs directly afterwards rather than through
				// a prepared callback.
				player.prepare();
				onPrepared();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initAudioState() {
		continuePlay = false;
		closeSpeakerphone();
	}

	/**
	 * Order matters: onStartPlay reads index to mark the entry read before playback starts, and
	 * the audio mode is set after start.
	 */
	public void onPrepared() {
		mAm.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		isPlay = true;
		onStartPlay();
		player.start();

		openSpeakerphone();
	}

	/**
	 * Plays a descriptor on a separate MediaPlayer so the main player is left untouched; a null
	 * descriptor throws inside the try and is only printed.
	 */
	public void startSound(AssetFileDescriptor fileDescriptor) {
		try {
			MediaPlayer mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(),
					fileDescriptor.getDeclaredLength());
			mPlayer.prepare();
			mPlayer.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSpeakerphone(boolean on) {
		// A plugged headset overrides the request. For example, isEarphone true with on false
		// gives MODE_IN_CALL, while isEarphone false with on false gives MODE_NORMAL.
		on = isEarphone ? isEarphone : on;
		mAm.setMode(on ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL);
	}

	public void openSpeakerphone() {
		// 检查点击消息模式：扬声器或者听筒
		String ownerid = OrgUserInfoDTO.getInstance().getUserId();
		// Reads the stored per-user audio mode using the context saved by startAudio.
		boolean isSpeaker = StoreUtils.getInstance().getAudioMode(mContext, ownerid);
		setSpeakerphone(isSpeaker);
	}

	/**
	 * Resets state and releases audio focus, but does not stop the MediaPlayer; callers that need
	 * it stopped also call onStopPlay.
	 */
	private void closeSpeakerphone() {
		index = -1;
		isPlay = false;
		mAm.setMode(AudioManager.MODE_NORMAL);
		mAm.abandonAudioFocus(mListener);
	}

	public void stopPlayer() {
		closeSpeakerphone();
		onStopPlay();
	}

	public void stopAudio() {
		stopPlayer();
	}

	public boolean isPlayingAudio() {
		return isPlay;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		onStopPlay();
		datasource = "";
		// 播放完成音效
		startSound(complete);
		// Chaining ends at the last entry; for example, with 3 entries and index 2, playback stops
		// instead of calling playNext.
		if (continuePlay) {
			// 当播放到最后,停止当前播放,关闭扬声器
			if (index == entities.size() - 1) {
				closeSpeakerphone();
			} else {
				// 播放下一条消息
				playNext();
			}
		} else {
			// 非连续播放,关闭扬声器
			closeSpeakerphone();
		}
	}

	/**
	 * Advances index one step per pass and plays the first later entry with non-zero isread. For
	 * example, with 4 entries, index 0, entry 1 isread 0 and entry 2 isread 1, it plays entry 2
	 * with index 2. If none qualify, the loop leaves index at the last position and
	 * closeSpeakerphone resets it.
	 */
	private void playNext() {
		// 播放下一个语音
		for (int i = index; i < entities.size() - 1; i++) {
			ChatEntity entity = entities.get(++index);
			if (entity.getIsread() != 0) {
				startPlayer(entity);
				return;
			}
		}
		closeSpeakerphone();
	}

	/**
	 * 监听通话状态,播放状态
	 * 
	 * 
	 */
	private class MyPhoneStateListener extends PhoneStateListener {

		/**
		 * Remembers whether audio was playing when the phone rang, so that only audio paused by
		 * the call is resumed.
		 */
		private boolean flag;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Off-hook falls to default, so audio stays paused through the call and resumes only
			// at idle.
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				if (player != null) {
					if (flag) {
						// 恢复之前的状态(语音播放)
						player.start();
						isPlay = true;
						flag = false;
					}
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				if (player != null) {
					flag = player.isPlaying();
					player.pause();
					isPlay = false;
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 监听音频焦点变化
	 * 
	 */
	private class MyOnAudioFocusChangeListener implements
			AudioManager.OnAudioFocusChangeListener {

		/**
		 * Focus changes are received but ignored.
		 */
		@Override
		public void onAudioFocusChange(int focusChange) {

		}

	}

	@SuppressLint("InlinedApi")
	class HeadsetPlugReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 插拔耳机
			String ownerid = OrgUserInfoDTO.getInstance().getUserId();
			// The broadcast's state extra is 0 for unplugged and 1 for plugged. The mode is
			// switched only when the stored audio mode is false; otherwise only isEarphone is
			// updated.
			if (null != ownerid && intent.hasExtra("state")) {
				int defaultstate = 0;
				if (intent.getIntExtra("state", defaultstate) == 0) {
					isEarphone = false;
					if (!StoreUtils.getInstance().getAudioMode(context, ownerid)) {
						setSpeakerphone(false);
					}
				} else if (intent.getIntExtra("state", defaultstate) == 1) {
					isEarphone = true;
					if (!StoreUtils.getInstance().getAudioMode(context, ownerid)) {
						setSpeakerphone(true);
					}
				}

			}

		}
	}

	/**
	 * 播放错误
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		isPlay = false;

		if (player.isPlaying()) {
			player.stop();
		}
		mAm.abandonAudioFocus(mListener);
		notifyAudioUI();
		return true;
	}

	/**
	 * For chained playback, marks the entry read (isread 0) and saves it before setting isfail to
	 * 2 on the in-memory entity.
	 */
	private void onStartPlay() {
		if (continuePlay) {
			ChatEntity entity = entities.get(index);
			entity.setIsread(0);
			contentDao.updateChatContent(entity);
			entity.setIsfail(2);
		}
		notifyAudioUI();
	}

	/**
	 * Stops the shared player; any method that calls it needs getInstance to have run.
	 */
	private void onStopPlay() {
		player.stop();
		isPlay = false;
		notifyAudioUI();
	}

	private void notifyAudioUI() {
		if (audioAction != null) {
			audioAction.onNotify();
		}
	}

	public static interface AudioAction {
		/** 通知语音UI刷新 */
		public void onNotify();
	}

	/**
	 * Returns true only when the system grants transient focus on the music stream.
	 */
	public boolean requestAudioFocus() {
		int audioFocus = mAm.requestAudioFocus(mListener,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		return (audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
	}

	/**
	 * Uses mContext from startAudio, so it requires startAudio to have run first.
	 */
	private void showToast(int resid) {
		BaseToastV.getInstance(mContext).showToastShort(mContext.getString(resid));
	}

}
