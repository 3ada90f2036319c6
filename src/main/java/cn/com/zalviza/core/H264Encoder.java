package cn.com.zalviza.core;

final class H264Encoder extends VideoEncoder {
    static {
        System.loadLibrary("xavc2");
    }
    private int mBufferSize = 0;
    private byte[] mEncodeBuffer = null;

    @Override
    int prepare(int w, int h, int codecType, int bitrate, int fps) {
        startTS = System.currentTimeMillis();
        // Worst-case output buffer of 8 bytes per pixel. For example, 640x480 gives 2457600 bytes.
        mEncodeBuffer = new byte[w * h * 8];
        mBufferSize = mEncodeBuffer.length;

        // Codec type 113 is always used, whatever codecType is passed in.
        return init(w, h, MsgConst.MV_OPT_H264_FRAME, bitrate, fps);
    }

    @Override
    int encodeThenWrite(byte[] yuv_data) {
        int out_size = encode(yuv_data, yuv_data.length, mEncodeBuffer);
        // Only positive sizes are queued. Timestamps are milliseconds since prepare, excluding
        // time spent paused.
        if (out_size > 0) {
            FileCache.getInstance().pushVideoData(
                    113, mEncodeBuffer, 0, out_size,
                    (int) (System.currentTimeMillis() - startTS - Manager.pauseDuration));
        }

        return out_size;
    }

    @Override
    void release() {
        free();
    }

    @Override
    int getCodecType() {
        return MsgConst.MV_OPT_H264_FRAME;
    }

    native int init(int w, int h, int codecType, int bitrate, int fps);

    native int encode(byte[] yuvData, int length, byte[] h264Data);

    native void free();
}
