/*
 * Encodes raw YUV420 semi-planar frames in native code and pushes each non-empty result to
 * FileCache as MPEG-4 video. prepare must run before encodeThenWrite, and release frees the native
 * encoder only once prepare has allocated its buffer.
 */
package cn.com.zalviza.core;

final class MEncoder extends VideoEncoder {
  /*native method*/
  final native int init(int w, int h, int c, int bitrate, int fps);
  final native int encode(byte[] yuv_data, int data_size, byte[] p_out);
  final native void free();
  static {
    System.loadLibrary("xavc2");
  }

  private byte[] mEncodeBuffer = null;
  private int mBufferSize = 0;
  private byte[] rotatedYuv;
  private int width; 
  private int height;


  @Override
  int prepare(int w, int h, int c, int bitrate, int fps) {
    startTS =System.currentTimeMillis();
    // The output buffer is sized as one YUV420 frame, w*h*3/2, so 640x480 gives 460800 bytes.
    mEncodeBuffer = new byte[w * h *3/2];
    mBufferSize = mEncodeBuffer.length;

    // In forced portrait the encoder is opened with width and height swapped, so a 640x480 capture
    // encodes as 480x640.
    if (Manager.forcePortrait) {
      rotatedYuv = new byte[w * h *3/2];
      this.width = h;
      this.height = w;
    } else {
      this.width = w;
      this.height = h;
    }

    return init(width, height, c, bitrate, fps);
  }

  @Override
  int encodeThenWrite(byte[] yuv_data) {
    if(Manager.forcePortrait && rotatedYuv != null) {
      Manager.CameraID cameraID = Manager.getCurrentCameraId();
      if (cameraID == Manager.CameraID.CAMERA_BACK) {
        // After that swap, height and width hold the capture's original width and height, which is
        // the order the rotate helpers receive.
        AndroidEncoder.YUV420spRotate90(rotatedYuv, yuv_data, height, width);
        yuv_data = rotatedYuv;
      } else if (cameraID == Manager.CameraID.CAMERA_FRONT) {
        AndroidEncoder.YUV420spRotateNegative90(rotatedYuv, yuv_data, height, width);
        yuv_data = rotatedYuv;
      }
    }
    int out_size = encode(yuv_data, yuv_data.length, mEncodeBuffer);
    if (out_size > 0) {
      // The timestamp counts milliseconds since prepare, minus the total pause time.
      FileCache.getInstance().pushVideoData(MsgConst.MV_OPT_MPEG4_FRAME,
                  mEncodeBuffer, 0, out_size, (int)(System.currentTimeMillis() - startTS - Manager.pauseDuration));
    }
    return out_size;
  }

  @Override
   void release() {
    if (mEncodeBuffer != null)
      free();
  }

  @Override
  int getCodecType() {
    return MsgConst.MV_OPT_MPEG4_FRAME;
  }
}
