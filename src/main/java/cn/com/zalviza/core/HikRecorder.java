/*
 * Drives a camera through the MediaClientHelper native client and turns its packets into recorded
 * media. prepare configures the channel named by Manager.cameraId with resolution, frame rate,
 * bitrate and packaging. start opens a live stream session, and getStreamBuffer parses each
 * delivered packet and forwards H.264 video and AAC audio to FileCache. Only one recorder instance
 * is handed out and the helper is static, so every caller configures the same client. The pause
 * state read from Manager decides whether packets are dropped, and justPaused carries that state
 * across calls so that, with pack type "11", video resumes only on a type 0 frame.
 */
package cn.com.zalviza.core;

import android.util.Log;

import com.hikvision.hikmediaclient.MediaClientHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Vector;

public class HikRecorder extends VideoRecorder
{
  private static final String TAG = "HikRecorder";
  private static HikRecorder instance = null;
  /**
   * Created by the first prepare and kept afterwards; start calls prepare when it is still null.
   */
  static MediaClientHelper mch;

  /**
   * Returns the same lazily created singleton as getInstance_2, typed as VideoRecorder.
   */
  static VideoRecorder getInstance(){
    return getInstance_2();
  }
  /**
   * Sent as parameter 26 in prepare and checked in getStreamBuffer: "11" selects the header-parsed
   * frame path, "9" forwards each whole packet as a pipe stream.
   */
  private String packType = "11";
  /**
   * Fixed list filled in the constructor, largest size first; Vector synchronizes each individual
   * list call.
   */
  List<Manager.Resolution> supportedResolutionList = new Vector<Manager.Resolution>();
   /**
    * Set by every packet that arrives while paused; cleared as described in getStreamBuffer and at
    * start.
    */
   boolean justPaused = false;
  private int nFrame = 0;
  private long startTime = 0;

  private HikRecorder() {
    supportedResolutionList.add(new Manager.Resolution(1920, 1080));
    supportedResolutionList.add(new Manager.Resolution(1280, 720));
    supportedResolutionList.add(new Manager.Resolution(720, 576));
    supportedResolutionList.add(new Manager.Resolution(640, 480));
    supportedResolutionList.add(new Manager.Resolution(320, 240));
  }
  static HikRecorder getInstance_2() {
    if (instance == null)
      instance = new HikRecorder();
    return instance;
  }
  @Override
  List<Manager.Resolution> getSupportedVideoSizes() {
    return supportedResolutionList;
  }
  @Override
  boolean prepare() {
    Log.d(TAG, "loadLibrary HikMedia");
    // A failed load is only logged, and execution continues to the helper setup.
    try {
      System.loadLibrary("HikMedia");
    } catch(Error e) {
      Log.e(TAG, "can't load HikMedia.so!");
      e.printStackTrace();
    }
    // Only the first prepare creates and initialises the helper, passing this recorder to initial;
    // later calls reuse it.
    if (mch == null) {
      mch = new MediaClientHelper();
      mch.initial(this);
    }
    if (Manager.hasVideo && !ACamera.getInstance().isPreviewing()) {
      ACamera.getInstance().startPreview();
    }

    int channel_id = Manager.cameraId.getValue();
    Log.i(TAG, "prepare for Hik camera: " + channel_id);
    // Size is sent as "width*height", so 1280 and 720 become "1280*720".
    String param_value = new StringBuilder(String.valueOf(Manager.videoResolution.width))
        .append("*")
        .append(Manager.videoResolution.height)
        .toString();
    // Each setting follows one pattern: setParameter with the numeric id shown in the log text,
    // then getParameter to log what the device reports back.
    int ret = mch.setParameter(channel_id, 20, param_value);
    Log.i(TAG, "set video size(20): " + param_value + " ret:" + ret);
    param_value = mch.getParameter(channel_id, 20);
    Log.i(TAG, "get video size: " + param_value);
    String fps = Integer.toString(Manager.minFps);
    ret = mch.setParameter(channel_id, 21, fps);
    Log.i(TAG, "set video fps(21): " + fps + ", ret:" + ret);
    param_value = mch.getParameter(channel_id, 21);
    Log.i(TAG, "get video fps: " + fps);
    param_value = Integer.toString(Manager.videoBitRate);
    ret = mch.setParameter(channel_id, 22, param_value);
    Log.i(TAG, "set video bitrate(22): " + param_value + ", ret:" + ret);
    param_value = mch.getParameter(channel_id, 22);
    Log.i(TAG, "get video bitrate: " + param_value);
    // The I-frame interval (24) reuses the fps string, so with minFps of 15 both values sent are
    // "15".
    ret = mch.setParameter(channel_id, 24, fps);
    Log.i(TAG, "set video iframe interval(24): " + fps + ", ret:" + ret);
    param_value = mch.getParameter(channel_id, 24);
    Log.i(TAG, "I frame interval:" + param_value);
    ret = mch.setParameter(channel_id, 26, packType);
    Log.i(TAG, "set package type(26): " + packType + ", ret:" + ret);
    String pack_type = mch.getParameter(channel_id, 26);
    Log.i(TAG, "pack type:" + pack_type);
    // Stream type 25 is "1" when audio is enabled or video is disabled, and "0" only for video
    // without audio.
    if (Manager.hasAudio || !Manager.hasVideo)
      ret = mch.setParameter(channel_id, 25, "1");
    else {
      ret = mch.setParameter(channel_id, 25, "0");
    }
    Log.i(TAG, "set stream type(25): 1, ret:" + ret);
    param_value = mch.getParameter(channel_id, 25);
    Log.i(TAG, "net stream type:" + param_value);
    param_value = mch.getParameter(channel_id, 61);
    Log.i(TAG, "serial num:" + param_value);
    param_value = mch.getParameter(channel_id, 62);
    Log.i(TAG, "user id:" + param_value);
    return true;
  }

  public void getStreamBuffer(byte[] buffer) {
    if (buffer.length == 0) {
      return;
    }
    try {
      // The first 8 bytes are a little-endian timestamp in microseconds; a buffer shorter than 8
      // bytes makes wrap throw, and the catch below absorbs it.
      ByteBuffer bb = ByteBuffer.wrap(buffer, 0, 8);
      bb.order(ByteOrder.LITTLE_ENDIAN);

      // For example, ts 5,000,000 with a pause duration of 1200 ms gives a timestamp of 5000 -
      // 1200 = 3800.
      long ts = bb.getLong();
       // Microseconds to milliseconds; pause time is subtracted so output stays continuous across pauses.
       int timestamp = (int) (ts / 1000) - Manager.pauseDuration;
      int offset;
      // While paused the packet is dropped and only the flag is set, so nothing reaches FileCache.
      if (Manager.RecordStatus.PAUSE == Manager.getRecordStatus()) {
        justPaused = true;
      }
      else {
        if (packType == "11") {
          // 8-byte timestamp, frame type at byte 8, payload from byte 16
          offset = 8 + 8;
          // The payload length excludes the 16-byte header, so a 1000-byte packet yields 984 bytes
          // starting at offset 16.
          int size = buffer.length - offset;
          switch (buffer[offset - 8]) {
            case 0:
            case 1:
              // Both video frame types call Manager.slowdown(true), even when the frame is then
              // skipped or video is disabled.
              Manager.slowdown(true);
              // Right after a pause only type 0 is pushed; a type 1 frame is skipped until a
              // type 0 frame has been pushed and the flag clears.
              if (Manager.hasVideo && !(justPaused && buffer[offset - 8] != 0)) {
                FileCache.getInstance().pushVideoData(MsgConst.MV_OPT_H264_FRAME, buffer, offset, size, timestamp);
                justPaused = false;
              }
              break;
            case 2:
              if (Manager.hasAudio)
                FileCache.getInstance().pushAudioData(MsgConst.MV_OPT_AAC_AUDIO, buffer, offset, size, timestamp);
              break;
            default:
              Log.e(TAG, "unknown frame type: " + buffer[offset - 8]);
              break;
          }
        } else if (packType == "9"){
          // The full packet, header included, goes to pushPipeStream.
          FileCache.getInstance().pushPipeStream(buffer, 0, buffer.length);
        }
        // For pack type "11" the flag clears only once a key frame is pushed; otherwise it is
        // cleared after any non-paused packet.
        if (packType != "11") {
          justPaused = false;
        }
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  long lastUpdate;
   int sessionId;
  @Override
  boolean start() {
    int channel_id = Manager.cameraId.getValue();
    Log.i(TAG, "start hik camera: " + channel_id);

    // A null helper means prepare has not run yet, so it runs here before the stream is opened.
    if (mch == null) {
      prepare();
    }
    // Only a positive session id counts as success; the id is kept for stopLiveStream in stop.
    sessionId = mch.startLiveStream(channel_id, 1);
    lastUpdate = System.currentTimeMillis() ;
    startTime = lastUpdate;

    // Cleared so the first type 1 frame of a new session is not held back by a pause from an
    // earlier one.
    justPaused = false;
    if (sessionId > 0) {
      Log.i(TAG, "start live stream ok");
      isRecording = true;
    } else {
      Log.e(TAG, "start live stream fail");
      return false;
    }
    return true;
  }
  @Override
  boolean stop() {
    // Acts only while recording, so repeated stop or release calls after the first return false
    // without touching the helper.
    if (isRecording) {
      isRecording = false;
      int result = mch.stopLiveStream(sessionId);
      Manager.endStream();
      if (result < 0) {
        Log.e(TAG, "stop live stream fail, ret=" + result);
      } else {
        Log.i(TAG, "stop live stream ok");
      }
      // Returns true once a running stream was asked to stop, even if stopLiveStream reported a
      // negative result.
      return true;
    }
    return false;
  }
  @Override
  void release() {
    stop();
  }

  @Override
  int getCodecType() {
    return MsgConst.MV_OPT_H264_FRAME;
  }

  @Override
  void onConnectionLost() {
  }

}
