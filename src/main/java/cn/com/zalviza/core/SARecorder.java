/*
 * Captures 8 kHz mono 16-bit microphone PCM on one worker thread, encodes each frame with
 * AmrNbCodec and pushes it to FileCache, advancing the timestamp 20 ms per frame. start launches
 * the worker and stop sets state to RELEASED and joins it; the loop condition is the only stop
 * signal. While muted, the AudioRecord is released and one-byte frames are produced on a 20 ms
 * wall-clock schedule instead; unmuting restarts the recorder. Frames are not pushed while
 * Manager's record status is PAUSE.
 */
package cn.com.zalviza.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Audio Recorder
 *
 */
final class SARecorder extends AudioRecorder {
	private static SARecorder instance = null;
	
	private static final String TAG = "SARecorder";
	
	private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
	private static final int RECORDER_BPP = 16;
	/**
	 * 320 bytes are 160 16-bit samples, which at 8000 Hz is 20 ms of audio and matches the 20 ms
	 * timestamp step.
	 */
	private static final int FRAME_SIZE = 320;
	private static final int RECORDER_SAMPLERATE = 8000;
	
	private int bufferSize = 0;
	private byte[] pcm_data = new byte[FRAME_SIZE];
	
	private Thread thread;
	private Runnable Worker = new Runnable() {
		public void run() {
			String tmp = "SARecorder";
			Thread.currentThread().setName(tmp);
			bufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING);
			AudioRecord recorder = null;
			timestamp = 0;
			FileCache fc = FileCache.getInstance();
			
			// for mute
			long start_mute_ts = System.currentTimeMillis();
			int mute_frame_cnt = 0;
			long mute_timestamp = 0;
			
			while (state == STATE.STARTED) {
				int encoded_frame_len = 0;
				if(isMute){
					if(recorder != null){
						start_mute_ts = System.currentTimeMillis();
						mute_timestamp = timestamp;
						
						recorder.stop();
	    				recorder.release();
	    				recorder = null;
	    				mute_frame_cnt = 0;
					}
					
					// one empty AMR frame every 20ms while muted
					long now = System.currentTimeMillis();
					// Frame n is due once n*20 ms have passed since muting began, so frames go out
					// at 0, 20, 40 ms and so on. Between them the thread sleeps 1 ms instead of
					// spinning.
					if((now - start_mute_ts ) >= mute_frame_cnt * 20){
						++mute_frame_cnt;
						encoded_data[0] = 0x7C;
						encoded_frame_len = 1;
						// The timestamp continues from the value held when muting began plus the
						// elapsed wall-clock time; the push below then adds 20 more.
						timestamp = (int) (now - start_mute_ts + mute_timestamp);
					}else{
						try{
							Thread.currentThread().sleep(1,0);
						}catch(Exception e){}
					}
				}else{
					if(recorder == null){
						// fill the time spent starting the recorder with empty frames
						long bs = System.currentTimeMillis();
		    			recorder = startSystemRecorder();
		    			long diff = System.currentTimeMillis() - bs;
		    			// Loops while diff >= 0, so a 45 ms startup yields three frames (at diff
		    			// 45, 25 and 5) and a 0 ms startup still yields one. Each frame moves
		    			// timestamp on by 20 ms.
		    			while(diff >= 0){
		    				encoded_data[0] = 0x7C;
		    				encoded_frame_len = 1;
		    				if(Manager.RecordStatus.PAUSE != Manager.getRecordStatus()){
		    					fc.pushAudioData(MsgConst.MV_OPT_AMRNB_AUDIO, encoded_data, 0, encoded_frame_len, timestamp+=20);
		    				}
		    				diff -= 20;
		    			}
					}
	    			
	    			int readed = recorder.read(pcm_data, 0, FRAME_SIZE);
	    			// A failed read ends the loop, so the endStream and stop/release steps at the
	    			// bottom still run and state becomes RELEASED.
	    			if(readed <= 0){
	    				Log.i(TAG,"read audio data error");
	    				state = STATE.RELEASED;
	    				break;
	    			}
	    			
	    			encoded_frame_len = amrCodec.encode(pcm_data, 0, FRAME_SIZE, encoded_data);
				}
    			
    			// timestamp+=20 sits in the argument list, so it advances only when a frame is
    			// actually pushed; paused frames leave it unchanged.
    			if(encoded_frame_len > 0 && Manager.RecordStatus.PAUSE != Manager.getRecordStatus()){
    				fc.pushAudioData(MsgConst.MV_OPT_AMRNB_AUDIO, encoded_data, 0, encoded_frame_len, timestamp+=20);
    			}
			}
			
			// When video is present, SVRecorder.stop calls endStream instead.
			if(! Manager.hasVideo){
				Manager.endStream();
			}
			
			if(recorder != null){
				recorder.stop();
				recorder.release();
			}
		}
	};
	
	int timestamp = 0;
	private AmrNbCodec amrCodec = null;
	private byte[] encoded_data = new byte[500];
	
	static AudioRecorder getInstance(){
		return getInstance_2();
	}
	
	private SARecorder(){
		amrCodec = new AmrNbCodec();
		amrCodec.init(1, RECORDER_SAMPLERATE, 7 ,0);
	}
	
	static SARecorder getInstance_2(){
		if(instance == null){
			instance = new SARecorder();
		}
		return instance;
	}
	
	@Override
	boolean start(int encode_type) {
		if(state != STATE.STARTED){
			state = STATE.STARTED;
			thread = new Thread(Worker);
			thread.start();
		}
		
		return true;
	}
	
	@Override
	final void stop() {
		// Only a running worker is stopped; join waits until the loop exits and releases its
		// AudioRecord.
		if ((state == STATE.STARTED) && (thread != null)) {
			Log.i(TAG,"Stop Audio Recorder...");
			state = STATE.RELEASED;
			try {
				thread.join();
			} catch (Exception e) {}
		}
    }

	@Override
	final boolean toggleMute(boolean onoff) {
		isMute = onoff;
		return isMute;
	}

	@Override
	final boolean isMute(){
		return isMute;
	}
	
	@Override
	void release(){
		stop();
	}
	
	private AudioRecord startSystemRecorder(){
		AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING, bufferSize);
		recorder.startRecording();
		return recorder;
	}

	@Override
	public void finalize(){
		amrCodec.exit();
	}
}
