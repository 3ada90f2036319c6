package com.jh.bbstory.recorder.media;

/**
 * Java face of the LAME mp3 encoder library (native "mp3lame"), used by Recorder to turn the
 * recorded PCM into mp3.
 */
public class MP3Recorder {

	static {
		// The library is loaded once, when the class is first used. If it is missing, the class
		// fails with UnsatisfiedLinkError.
		System.loadLibrary("mp3lame");
	}

	/**
	 * @param inSamplerate 输入采样率
	 * @param outChannel 输出声道数
	 * @param outSamplerate 输出采样率
	 * @param outBitrate 输出比特率(kbps)
	 */
	public native static void init(int inSamplerate, int outChannel, int outSamplerate, int outBitrate);

	/**
	 * @return 写入mp3buf的字节数
	 */
	public native static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf);

	/**
	 * @return 写入mp3buf的剩余字节数
	 */
	public native static int flush(byte[] mp3buf);

	/**
	 * All methods are static, so there is one native encoder for the process. Call init before
	 * encode and close when done.
	 */
	public native static void close();
}
