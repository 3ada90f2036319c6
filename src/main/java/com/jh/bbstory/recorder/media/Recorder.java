/*
 * Records microphone audio with three cooperating threads. A capture thread reads PCM chunks from
 * AudioRecord into pooled buffers and queues them. A writer thread drains that queue into a raw
 * file and then wraps that file as a WAV file. An encoder thread tails the same raw file and feeds
 * it to MP3Recorder, writing to the caller's file. The queue, pool, static sample rate and the
 * isRecording and isSaveFileing flags are shared: isRecording dropping ends the writer, and
 * isSaveFileing dropping lets the encoder finish.
 */
package com.jh.bbstory.recorder.media;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.jh.bbstory.recorder.media.pool.SimplePool;
import com.jh.common.app.application.AppSystem;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.permissioninterface.interfaces.DefalutPermissionCallback;
import com.jh.permissioninterface.interfaces.IPermissionControl;
import com.ixririo.publiccomponent.util.LogUtils;
import com.pelmedor.audiorecordinterface.callback.VolumeChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.Thread.State;
import java.util.LinkedList;
import java.util.Queue;

public class Recorder {
	public static final String AudioName = "/sdcard/love.raw"; // 最原始录制的数据
	public static final String NewAudioName = "/sdcard/new.wav"; // 转了格式后的wave格式
	public static final String outName = "/mnt/sdcard/outrecord.wav";
	public static final int EFFECT_ORIG = 0;
	public static final int EFFECT_MEOW = 1;
	public static final int EFFECT_LOW = 2;
	public static final int EFFECT_QUICK = 3;
	public static final int EFFECT_ECHO = 4;
	private AudioRecordThread mAudioRecordThread;
	private boolean isRecording;

	private int[] sampleRates = { 44100, 22050, 11025, 8000 };
	/**
	 * Public and static, and overwritten by createAudioRecord with each rate it tries; the
	 * encoder's buffer sizing and the WAV header both read it.
	 */
	public static int sampleRateInHz = 44100;
	public static final int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

	private VolumeChangeListener volumeChange;
	/**
	 * Carries filled chunks from the capture thread to the writer and also serves as their shared
	 * lock and wait/notify monitor; startRecord replaces it for each session.
	 */
	private Queue<DataEnc> mQueue;
	private BufPool mBufPool;
	private Mp3EncodeThread mMp3EncodeThread;
	private FileWriteThread mFileWriteThread;
	/**
	 * Cleared by the writer only after the WAV copy is made; the encoder keeps polling the raw
	 * file until it sees this false and a read returns nothing.
	 */
	private boolean isSaveFileing;
	private boolean isMp3Encoding;

	public interface RecorderCallback {
		void success();

		void failed();
	}

	private static final int MESSAGE_VOICE_VOLUME = 0;
	private static final int TIMER_INTERVAL = 120;

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * creates the Recorder, and volume updates posted from the writer thread reach the listener
	 * there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_VOICE_VOLUME:
				float volume = (Float) msg.obj;
				if (volumeChange != null) {
					volumeChange.update(volume);
				}

				break;

			default:
				break;
			}

		}
	};

	public Recorder(Context context) {
	}

	/**
	 * Asks the permission component for RECORD_AUDIO: on grant it starts recording and then
	 * reports success, and on refusal it reports failure. Without that component it reports
	 * success without calling startRecord, and if no IPermissionControl is returned neither
	 * callback fires.
	 */
	public void startRecordCallback(final File recordFile,
			final RecorderCallback callback) {
		if (Components.hasComponent("permissionmanager")) {
			IPermissionControl permissionControl = (IPermissionControl) ImplerControl
					.getInstance().getImpl("permissionmanager",
							"IPermissionControl", null);
			if (permissionControl != null) {
				permissionControl.requestPermission(AppSystem.getInstance()
						.getContext(), Manifest.permission.RECORD_AUDIO,
						new DefalutPermissionCallback(AppSystem.getInstance()
								.getContext()) {
							@Override
							public void refusePermission(String permissionName) {
								super.refusePermission(permissionName);
								callback.failed();
							}

							@Override
							public void allowPermission() {
								super.allowPermission();
								startRecord(recordFile);
								callback.success();
							}
						});
			}
		} else {
			callback.success();
		}
	}

	@SuppressLint("SdCardPath")
	public void startRecord(File recordFile) {
		try {
			if (mAudioRecordThread == null
					|| mAudioRecordThread.getState() == State.TERMINATED) {
				// The previous session's writer and encoder finish before its files, queue and
				// flags are replaced.
				if (mFileWriteThread != null) {
					mFileWriteThread.join();
				}
				if (mMp3EncodeThread != null) {
					mMp3EncodeThread.join();
				}
				// A fresh queue for each session, since the previous writer has already been
				// joined.
				mQueue = new LinkedList<Recorder.DataEnc>();
				mAudioRecordThread = new AudioRecordThread(recordFile);
				mMp3EncodeThread = new Mp3EncodeThread(recordFile);
				FileWriteThread fwt = new FileWriteThread();
				mFileWriteThread = fwt;
				// The raw file is recreated empty before any thread starts, so the encoder's
				// FileInputStream can open it even before the writer opens it for output.
				File file = new File(AudioName);
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				// Flags are set before the threads start, so the writer does not see isRecording
				// false and quit at once, and the encoder does not see isSaveFileing false and
				// finish early.
				isRecording = true;
				isSaveFileing = true;
				isMp3Encoding = true;
				mMp3EncodeThread.setPriority(Thread.MIN_PRIORITY);
				mAudioRecordThread.setPriority(Thread.MAX_PRIORITY);
				mAudioRecordThread.start();
				mMp3EncodeThread.start();
				fwt.start();
			} else {
				LogUtils.getInst().logD("Recorder", "recording");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Owns the AudioRecord and is the only producer for mQueue. The pause and stop flags are
	 * guarded by this thread object's monitor, which the read loop also waits on. The recordFile
	 * argument is not kept.
	 */
	private class AudioRecordThread extends Thread {

		private AudioRecord mAudioRecord;
		private int audioSource = MediaRecorder.AudioSource.MIC;
		private int bufferSizeInBytes = 0;
		private boolean mRecordPause = false;
		private boolean mRecording = true;

		AudioRecordThread(final File recordFile) {
			super();
		}

		public synchronized boolean ismRecordPause() {
			return mRecordPause;
		}

		/**
		 * Clearing the pause calls notify, which wakes writeDataTOFile if it is parked in wait on
		 * this monitor.
		 */
		public synchronized void setmRecordPause(boolean mRecordPause) {
			this.mRecordPause = mRecordPause;
			if (!mRecordPause) {
				notify();
			}
		}

		public synchronized boolean isRecord() {
			return mRecording;
		}

		/**
		 * Always notifies, so a stop also releases a paused loop; that loop reads one more chunk
		 * and then leaves because isRecord() is false.
		 */
		public synchronized void setmRecord(boolean isRecord) {
			this.mRecording = isRecord;
			notify();
		}

		/**
		 * Tries 44100, 22050, 11025 and 8000 Hz in order and keeps the first AudioRecord that
		 * reports STATE_INITIALIZED. The size is samplePerFrame*2*16/8 bytes, raised to
		 * getMinBufferSize when smaller: at 44100 Hz, 5292 samples give 21168 bytes. If no rate
		 * initializes, the 8000 Hz attempt stays in mAudioRecord and sampleRateInHz ends at 8000.
		 */
		@SuppressWarnings("deprecation")
		private void createAudioRecord() {
			// 获得缓冲区字节大小
			for (int i = 0; i < sampleRates.length; i++) {
				int samplePerFrame = sampleRates[i] * TIMER_INTERVAL / 1000;
				bufferSizeInBytes = samplePerFrame * 2 * 16 * 1 / 8; // 120ms
				if (bufferSizeInBytes < AudioRecord.getMinBufferSize(
						sampleRates[i], AudioFormat.CHANNEL_CONFIGURATION_MONO,
						audioFormat)) {
					bufferSizeInBytes = AudioRecord.getMinBufferSize(
							sampleRates[i],
							AudioFormat.CHANNEL_CONFIGURATION_MONO,
							audioFormat);
				}

				sampleRateInHz = sampleRates[i];

				mAudioRecord = new AudioRecord(audioSource, sampleRates[i],
						channelConfig, audioFormat, bufferSizeInBytes);
				if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
					break;
				}
			}
		}

		@Override
		public void run() {
			if (mAudioRecord == null
					|| mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
				createAudioRecord();
				// The pool depends on bufferSizeInBytes, so it can only be built after
				// createAudioRecord; it is created with size 10 and buffers of that length.
				mBufPool = new BufPool(10, bufferSizeInBytes);
			}
			// If no rate initialized, nothing is recorded; isRecording is still cleared so the
			// file-write thread ends.
			if (mAudioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
				mAudioRecord.startRecording();
				writeDataTOFile();
			}
			// Set after capture ends and the AudioRecord is released; the writer leaves its loop
			// only when this is false and the queue is empty.
			isRecording = false;
		}

		/**
		 * Each pass takes a buffer from the pool, fills it with one read and queues it with the
		 * byte count, until setmRecord(false). readTime sums the time spent blocked in read and is
		 * logged alongside the total elapsed time. The finally block stops and releases the
		 * AudioRecord even if the loop throws.
		 */
		private void writeDataTOFile() {
			long readTime = 0;
			long cur = System.currentTimeMillis();
			try {
				while (isRecord()) {
					if (ismRecordPause()) {
						synchronized (this) {
							try {
								this.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					byte[] audiodata = mBufPool.get(-1);
					long begin = System.currentTimeMillis();
					int readsize = mAudioRecord.read(audiodata, 0,
							audiodata.length);
					long end = System.currentTimeMillis();
					readTime += end - begin;
					// Chunks with ERROR_INVALID_OPERATION are dropped. Any other result is queued
					// with readsize as its length, and notify wakes a writer waiting on the queue.
					if (AudioRecord.ERROR_INVALID_OPERATION != readsize) {
						synchronized (mQueue) {
							mQueue.add(new DataEnc(audiodata, readsize));
							mQueue.notify();
						}
					}
				}
				long total = System.currentTimeMillis() - cur;
				LogUtils.getInst().logD(
						"audiotrace",
						"total = " + total + "   total1 = " + readTime);
			} finally {
				closeRecord();
			}
		}

		/**
		 * Stops the recorder only if it initialized, releases it either way, and nulls the field
		 * so a later run builds a new one.
		 */
		private void closeRecord() {
			if (mAudioRecord != null) {
				if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
					mAudioRecord.stop();
				}
				mAudioRecord.release();
				mAudioRecord = null;
			}
		}
	}

	class Mp3EncodeThread extends Thread {

		private File mRecordFile;

		public Mp3EncodeThread(File recordFile) {
			mRecordFile = recordFile;
		}

		@Override
		public void run() {
			// Sized 7200 + rate*2*1*5*2*1.25 bytes: at 44100 Hz that is 7200 + 1102500 = 1109700
			// bytes. Each 65536-byte read yields 32768 samples.
			byte[] mp3buffer = new byte[(int) (7200 + sampleRateInHz * 2
					* 1 * 5 * 2 * 1.25)];
			FileInputStream fis = null;
			try {
				File file = new File(AudioName);
				fis = new FileInputStream(file);
				FileOutputStream output = null;
				output = new FileOutputStream(mRecordFile);
				// Lame编码
				MP3Recorder.init(sampleRateInHz, 1, sampleRateInHz, 16);
				int bufferRead = 0;
				int bufferSize = 65536;
				byte[] audiodata = new byte[bufferSize];
				try {
					while (true) {
						// Read before the file: once it is false the writer has appended its last chunk.
						boolean saving = isSaveFileing;
						// A return of -1 at end of file, or 0, goes to the sleep branch, so the
						// encoder polls every 500 ms while the writer catches up.
						bufferRead = fis.read(audiodata);
						int result;
						if (bufferRead > 0) {
							// 读取到数据才编码
							short[] rawData = byte2short(audiodata, bufferRead);
							// An empty short array goes in the second sample slot; only rawData
							// carries samples.
							short[] buffer_r = new short[0];
							result = MP3Recorder.encode(rawData, buffer_r,
									rawData.length, mp3buffer);
							if (result != 0) {
								output.write(mp3buffer, 0, result);
							}
						} else {
							sleep(500);
						}
						// Finishing needs both a finished writer in that snapshot and an empty
						// read; a read that returns data always loops back to drain more.
						if (saving || bufferRead > 0) {
							continue;
						}
						result = MP3Recorder.flush(mp3buffer);
						if (result != 0) {
							output.write(mp3buffer, 0, result);
						}
						MP3Recorder.close();
						return;
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (output != null) {
						output.close();
					}
					if (fis != null) {
						fis.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * The only consumer of mQueue. Opening AudioName for output truncates the file that
	 * startRecord just created. Chunks are written outside the queue lock, so file I/O never
	 * blocks the capture thread's add.
	 */
	class FileWriteThread extends Thread {
		@Override
		public void run() {
			FileOutputStream fos = null;
			try {
				File file = new File(AudioName);
				fos = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
			try {
				// Chunks still queued once this flag drops are written before the loop ends.
				while (true) {
					DataEnc enc = null;
					synchronized (mQueue) {
						if (mQueue.isEmpty()) {
							if (!isRecording) {
								break;
							}
							try {
								// The timed wait rechecks isRecording at least every 500 ms,
								// because the capture thread clears that flag without notifying
								// the queue.
								mQueue.wait(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							enc = mQueue.poll();
						}
					}
					if (enc != null) {
						// Volume is read from the chunk before its buffer returns to the pool,
						// since after recycling a new capture may overwrite it.
						sendVolumeMessage(enc.data, enc.size);
						fos.write(enc.data, 0, enc.size);
						mBufPool.recycle(enc.data);
					}
				}
				// The WAV copy is made before isSaveFileing drops, so the flag signals that both
				// the raw file and the WAV are complete.
				copyWaveFile(AudioName, NewAudioName);
				isSaveFileing = false;
			} catch (IOException e) {

			} finally {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only asks the capture thread to stop and forgets it; the writer and encoder finish on their
	 * own, and the next startRecord waits for them.
	 */
	public void stopRecord() {
		if (mAudioRecordThread != null
				&& mAudioRecordThread.getState() != State.TERMINATED) {
			mAudioRecordThread.setmRecord(false); // 该部分关闭录音
			mAudioRecordThread = null;
		} else {
			mAudioRecordThread = null;
		}
	}

	/**
	 * Like isRecording and pauseRecorder, it treats a missing or finished capture thread as idle,
	 * returns false, and clears the stale reference.
	 */
	public boolean isRecordPause() {
		boolean pause = false;
		if (mAudioRecordThread != null
				&& mAudioRecordThread.getState() != State.TERMINATED) {
			pause = mAudioRecordThread.ismRecordPause();
		} else {
			mAudioRecordThread = null;
		}
		return pause;
	}

	public boolean isRecording() {
		boolean ret = false;
		if (mAudioRecordThread != null
				&& mAudioRecordThread.getState() != State.TERMINATED) {
			ret = mAudioRecordThread.isRecord();
		} else {
			mAudioRecordThread = null;
		}
		return ret;
	}

	/**
	 * Toggles the pause state: a paused capture resumes and a running one pauses.
	 */
	public void pauseRecorder() {
		if (mAudioRecordThread != null
				&& mAudioRecordThread.getState() != State.TERMINATED) {
			mAudioRecordThread.setmRecordPause(!mAudioRecordThread
					.ismRecordPause());
		} else {
			mAudioRecordThread = null;
		}
	}

	/**
	 * Sums the absolute values of every 1000th byte, scales the sum by 1000/size with integer
	 * division, and posts the result as a Float. For a 21168-byte chunk it reads indexes 0 to
	 * 21000, 22 bytes, and a sum of 2000 gives 2000*1000/21168 = 94. A zero-size chunk posts
	 * nothing.
	 */
	private void sendVolumeMessage(byte[] audioDatas, int bufferReadResult) {
		int v = 0;
		for (int i = 0; i < bufferReadResult; i = i + 1000) {
			if (i < audioDatas.length) {
				v += Math.abs((int) audioDatas[i]);
			}
		}
		int size = bufferReadResult;
		if (size != 0) {
			float voice = v * 1000 / size;
			Message message = mHandler.obtainMessage(MESSAGE_VOICE_VOLUME);
			message.obj = voice;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Writes the 44-byte RIFF/WAVE header for 16-bit PCM, with each multi-byte field little-endian
	 * and cut to 32 bits. For mono audio at 44100 Hz, byteRate is 88200 and block align is 2.
	 * totalDataLen is the audio length plus 36, which is the file size minus the 8-byte RIFF
	 * preamble.
	 */
	private void writeWaveFileHeader(FileOutputStream out, long totalAudioLen,
			long totalDataLen, long longSampleRate, int channels, long byteRate)
			throws IOException {
		byte[] header = new byte[44];
		header[0] = 'R'; // RIFF
		header[1] = 'I';
		header[2] = 'F';
		header[3] = 'F';
		header[4] = (byte) (totalDataLen & 0xff);// 数据大小
		header[5] = (byte) ((totalDataLen >> 8) & 0xff);
		header[6] = (byte) ((totalDataLen >> 16) & 0xff);
		header[7] = (byte) ((totalDataLen >> 24) & 0xff);
		header[8] = 'W';// WAVE
		header[9] = 'A';
		header[10] = 'V';
		header[11] = 'E';
		header[12] = 'f'; // 'fmt '
		header[13] = 'm';
		header[14] = 't';
		header[15] = ' ';// 过渡字节
		// 数据大小
		header[16] = 16; // 4 bytes: size of 'fmt ' chunk
		header[17] = 0;
		header[18] = 0;
		header[19] = 0;
		// 编码方式 1为PCM编码格式
		header[20] = 1; // format = 1
		header[21] = 0;
		// 通道数
		header[22] = (byte) channels;
		header[23] = 0;
		// 采样率，每个通道的播放速度
		header[24] = (byte) (longSampleRate & 0xff);
		header[25] = (byte) ((longSampleRate >> 8) & 0xff);
		header[26] = (byte) ((longSampleRate >> 16) & 0xff);
		header[27] = (byte) ((longSampleRate >> 24) & 0xff);
		// 音频数据传送速率,采样率*通道数*采样深度/8
		header[28] = (byte) (byteRate & 0xff);
		header[29] = (byte) ((byteRate >> 8) & 0xff);
		header[30] = (byte) ((byteRate >> 16) & 0xff);
		header[31] = (byte) ((byteRate >> 24) & 0xff);
		// 确定系统一次要处理多少个这样字节的数据，确定缓冲区，通道数*采样位数
		header[32] = (byte) (channels * 16 / 8); // block align
		header[33] = 0;
		// 每个样本的数据位数
		header[34] = 16; // bits per sample
		header[35] = 0;
		header[36] = 'd';
		header[37] = 'a';
		header[38] = 't';
		header[39] = 'a';
		header[40] = (byte) (totalAudioLen & 0xff);
		header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
		header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
		header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
		out.write(header, 0, 44);
	}

	@SuppressLint("SdCardPath")
	private void copyWaveFile(String inFilename, String outFilename) {
		FileInputStream in = null;
		FileOutputStream out = null;
		long totalAudioLen = 0;
		long totalDataLen = totalAudioLen + 36;
		long longSampleRate = sampleRateInHz;
		int channels = 1;
		long byteRate = 16 * sampleRateInHz * channels / 8;
		byte[] data = new byte[8192];
		try {
			in = new FileInputStream(inFilename);
			out = new FileOutputStream(outFilename);
			totalAudioLen = in.getChannel().size();
			totalDataLen = totalAudioLen + 36;
			writeWaveFileHeader(out, totalAudioLen, totalDataLen,
					longSampleRate, channels, byteRate);
			int read = 0;
			while ((read = in.read(data)) != -1) {
				out.write(data, 0, read);
			}
			in.close();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs bytes little-endian into 16-bit samples, so 0x34 then 0x12 becomes 0x1234. An odd
	 * in_size gets one extra slot, whose high byte is read from in[in_size].
	 */
	private short[] byte2short(byte[] in, int in_size) {
		int outbuflen = 0;
		int j = 0;
		if (in_size % 2 == 0) {
			outbuflen = in_size / 2;
		} else {
			outbuflen = in_size / 2 + 1;
		}
		short[] out = new short[outbuflen];
		for (int i = 0; i < in_size; i = i + 2) {
			int r = (in[i] & 0x000000ff) | ((in[i + 1] & 0x000000ff) << 8);
			out[j] = (short) (r & 0x0000ffff);
			j++;
		}
		return out;
	}

	public void setVolumeChange(VolumeChangeListener volumeChange) {
		this.volumeChange = volumeChange;
	}

	/**
	 * mBufSize is assigned before init(), so any buffer that create() makes has the capture buffer
	 * length.
	 */
	private class BufPool extends SimplePool<byte[]> {
		private int mBufSize = 0;

		public BufPool(int size, int bufSize) {
			super(size);
			mBufSize = bufSize;
			init();
		}

		@Override
		protected byte[] create() {
			return new byte[mBufSize];
		}
	}

	/**
	 * One queued chunk: the pooled buffer and the number of its bytes that read filled.
	 */
	private class DataEnc {
		public byte[] data;
		public int size;

		public DataEnc(byte[] d, int s) {
			data = d;
			size = s;
		}
	}
}
