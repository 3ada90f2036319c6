/*
 * Lists recording modes, each with a code from 1 to 9. Converts a mode to a stream-type code, to
 * the next mode in a cycle, from a code back to a mode, and to a display label.
 */
package cn.com.zalviza.core;

/** 录版模式
 * <br />
 * 支持以下录制模式：
 * <p>
 * SwOnlyAudio - 软编音频<br />
 * SwOnlyVideo - 软编视频<br />
 * SwAudioAndVideo - 软编音视频<br />
 * HwOnlyAudio - 硬编音频<br />
 * HwOnlyVideo - 硬编视频<br />
 * HwAudioAndVideo - 硬编音视频<br />
 * PipeStream - 管道流<br />
 * HwVideoSwAudio -硬编视频、软编音频<br />
 * SwVideoHwAudio -软编视频、硬编音频<br />
 */
public enum RecordMode
{
	SwOnlyAudio(1), 
	SwOnlyVideo(2), 
	SwAudioAndVideo(3),
	HwOnlyAudio(4), 
	HwOnlyVideo(5), 
	HwAudioAndVideo(6),
	PipeStream(7),
	HwVideoSwAudio(8),
	SwVideoHwAudio(9) ;
	
	final static int PIPE_STREAM = 7;
	final static int HW_ONLY_AUDIO = 4;
	final static int HW_ONLY_VIDEO = 5;
	final static int SW_ONLY_VIDEO = 2;
	final static int SW_AUDIO_AND_VIDEO = 3;
	final static int SW_VIDEO_HW_AUDIO = 9;
	final static int HW_AUDIO_AND_VIDEO = 6;
	final static int HW_VIDEO_SW_AUDIO = 8;
	final static int SW_ONLY_AUDIO = 1;
	
	/**
	 * Stream-type codes returned by toStreamType.
	 */
	final static int STREAM_TYPE_NONE = 0;
	final static int STREAM_TYPE_AUDIO_ONLY_FRAME = 1;
	final static int STREAM_TYPE_VIDEO_ONLY_FRAME = 2;
	final static int STREAM_TYPE_AUDIO_VIDEO_FRAME = 3;
	final static int STREAM_TYPE_AUDIO_ONLY_FILE = 4;
	final static int STREAM_TYPE_VIDEO_ONLY_FILE = 5;
	final static int STREAM_TYPE_AUDIO_VIDEO_FILE = 6;
	final static int STREAM_TYPE_PIPE = 20;
	
	
	/**
	 * Hardware video modes give file types only when VideoRecorder.getInstance() is an HRecorder,
	 * and frame types otherwise. PipeStream and HwVideoSwAudio fall to the audio-and-video frame
	 * default.
	 */
	int toStreamType()
	{
		int streamType;
		switch(this) {
		case SwOnlyVideo: streamType=STREAM_TYPE_VIDEO_ONLY_FRAME; break;
		case SwOnlyAudio: streamType=STREAM_TYPE_AUDIO_ONLY_FRAME; break;
		case HwOnlyVideo:
			if(VideoRecorder.getInstance() instanceof HRecorder)
				streamType=STREAM_TYPE_VIDEO_ONLY_FILE;
			else
				streamType=STREAM_TYPE_VIDEO_ONLY_FRAME;
			break;
		case HwOnlyAudio:
			streamType=STREAM_TYPE_AUDIO_ONLY_FRAME;
			break;
		case SwAudioAndVideo:
			streamType=STREAM_TYPE_AUDIO_VIDEO_FRAME;
			break;
		case HwAudioAndVideo:
			if(VideoRecorder.getInstance() instanceof HRecorder)
				streamType=STREAM_TYPE_AUDIO_VIDEO_FILE;
			else
				streamType=STREAM_TYPE_AUDIO_VIDEO_FRAME;
			break;
		case SwVideoHwAudio:
			streamType=STREAM_TYPE_AUDIO_VIDEO_FRAME;
			break;
		default:
			streamType=STREAM_TYPE_AUDIO_VIDEO_FRAME;
			break;
		}
		return streamType;
	}
	
	
	private int _value;
	
	RecordMode(int value)
	{
		this._value=value;
	}
	
	public int value(){
		return _value;
	}
	
	/**
	 * Finds this mode by value and returns the following one, wrapping so that
	 * SwVideoHwAudio.next() is SwOnlyAudio.
	 */
	public RecordMode next()
	{
		RecordMode[] values=RecordMode.values();
		int index;
		for(index=0;index<values.length;index++)
		{
			if(this.value()==values[index].value())
				break;
		}
		index++;
		index%=values.length;
		return values[index];
	}
	
	/**
	 * Code 7 and any unlisted code return null, so cast(PipeStream.value()) yields null.
	 */
	public static RecordMode cast(int value){
		switch(value){
		case 1:
			return SwOnlyAudio;
		case 2:
			return SwOnlyVideo;
		case 3:
			return SwAudioAndVideo;
		case 4:
			return HwOnlyAudio;
		case 5:
			return HwOnlyVideo;
		case 6:
			return HwAudioAndVideo;
		case 8:
			return HwVideoSwAudio;
		case 9:
			return SwVideoHwAudio;
		default:
			return null;
		}
	}
	
	/**
	 * PipeStream has no case and gets the default label.
	 */
	@Override
	public String toString() {
		String ret;
		switch(this){
		case SwOnlyAudio:
			ret="软编仅音频"; break;
		case SwOnlyVideo:
			ret="软编仅视频";break;
		case SwAudioAndVideo:
			ret="软编音视频";break;
		case HwOnlyAudio:
			ret="硬编仅音频";break;
		case HwOnlyVideo:
			ret="硬编仅视频";break;
		case HwAudioAndVideo:
			ret="硬编音视频";break;
		case HwVideoSwAudio:
			ret="硬编视频软编音频";break;
		case SwVideoHwAudio:
			ret="软编视频硬编音频";break;
		default:
			ret="未知类型"; break;
		}
		return ret;
	}
}
