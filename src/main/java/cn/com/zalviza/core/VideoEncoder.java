package cn.com.zalviza.core;

import android.os.Build;

/**
 * Encodes camera preview frames and pushes the result to FileCache. create picks MediaCodec for
 * the hardware record modes, else the native encoders (MPEG4 when frames must be rotated to
 * portrait, H.264 otherwise).
 */
abstract class VideoEncoder {
    long startTS = 0;

    /**
     * MediaCodec needs a hardware record mode and API 16 or later; otherwise forcePortrait alone
     * picks between the two native encoders.
     */
    static VideoEncoder create() {
        if (Manager.isHwVideoEncoder(Manager.recordMode) && Build.VERSION.SDK_INT >= 16) {
            return new AndroidEncoder();
        }
        if (Manager.forcePortrait) {
            return new MEncoder();
        }
        return new H264Encoder();
    }

    abstract int prepare(int w, int h, int codecType, int bitrate, int fps);
    abstract int encodeThenWrite(byte[] yuv_data);
    abstract void release();
    abstract int getCodecType();
}
