/*
 * Writes audio and video frames into an MP4 file through native calls. open names the file from
 * the current time and opens a native handle, writeAVFrame routes frames by message type, and
 * release closes the handle. The singleton is dropped on release, so the next getInstance starts
 * with a fresh handle and error flag.
 */
package cn.com.zalviza.core;

import android.util.Log;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

final class Muxer {
  static final String TAG = "Muxer";
  private static Muxer instance = null;
  String videoFname = null; //the name of the file we're writting
  boolean hasError = false;

  /**
   * Negative means no open file; writeAVFrame and release then do nothing.
   */
  int handler = -1;
  static final int FRAME_TYPE_VIDEO = 1;
  static final int FRAME_TYPE_AUDIO = 0;

  private Muxer() {
  }

  static Muxer getInstance() {
    if (null == instance)
      instance = new Muxer();
    return instance;
  }

  int open(int videoCodecId, int width, int height, int fps, int audioCodecId, int sampleRate, int channels) {

    File f = new File("/sdcard/xpai/"); 
    if(!f.isDirectory()){
      f.mkdir();
    }
    // The name is the local time in yyyyMMddHHmmss form, so two opens within the same second
    // choose the same file name.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    videoFname = "/sdcard/xpai/" + sdf.format(new Date(System.currentTimeMillis())) + ".mp4";

    handler = nOpen(videoFname, videoCodecId, width, height, fps, audioCodecId, sampleRate, channels);
    return handler;
  }

  int writeAVFrame(int type, byte[] data, int pos, int len, int ts) {
    int ret = 0;
    if (instance != null && handler >= 0) {
      // After the first failed write, every later frame is skipped and reported as 1; types other
      // than audio or video return 0 without writing.
      if (hasError) {
        ret = 1;
      } else {
        if (MsgConst.MV_C2VS_AUDIO == type){
          ret = nWriteFrame(handler, FRAME_TYPE_AUDIO, data, pos, len, ts);
        } else if (MsgConst.MV_C2VS_VIDEO == type) {
          ret = nWriteFrame( handler, FRAME_TYPE_VIDEO, data, pos, len, ts);
        }
        if (ret != 0) {
          Log.e(TAG, String.format("write frame error %d, I'll igonre all next frame", ret));
          hasError = true;
        }
      }
    }
    return ret;
  }


  void release() {
    if (instance != null && handler >= 0) {
      Log.i(TAG, "release");
      // The handler is given the file name before the native handle is closed.
      Manager.getHandler().onFileRelease(videoFname);
      nRelease(handler);
      handler = -1;
      instance = null;
    }
  }

  native static int nOpen(String fname, int videoCodecId, int width, int height, int fps, int audioCodecId, int sampleRate, int channels);
  native static void nRelease(int handler);
  native static int nWriteFrame(int handler, int type, byte[] data, int pos, int len, int ts);

  static {
    System.loadLibrary("xavc2");
  }
}
