package cn.com.zalviza.core;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Hardware H.264 encoder on MediaCodec. With EGL the camera draws into the codec's input surface
 * (AndroidCamera.setEncoderInputSurface) and a thread drains the output; without EGL preview
 * frames (NV21) are queued as NV12. Encoded frames go to FileCache as codec 113.
 */
@TargetApi(18)
final class AndroidEncoder extends VideoEncoder {
    private static final String TAG = "AndroidEncoder";
    static final String MIME = "video/avc";
    static final String CODEC_NAME_MTK = "MTK";
    static final String CODEC_NAME_QCOM = "qcom";

    private MediaCodec codec;
    private Surface inputSurface;
    private Thread drainThread;
    private volatile boolean running;
    private byte[] nv12;
    private byte[] rotated;
    private byte[] out = new byte[0];
    private int width, height;

    /**
     * Returns the first encoder that lists the MIME type, compared without case; null when no
     * encoder does.
     */
    static MediaCodecInfo selectCodec(String mime) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return info;
                }
            }
        }
        return null;
    }

    /** Rotates a w x h NV21 frame 90 degrees clockwise into dst (h x w). */
    static void YUV420spRotate90(byte[] dst, byte[] src, int w, int h) {
        // Luma: each source column, read bottom to top, becomes one destination row. w and h must
        // be even, and both arrays must hold at least w*h*3/2 bytes.
        int i = 0;
        for (int x = 0; x < w; x++) {
            for (int y = h - 1; y >= 0; y--) {
                dst[i++] = src[y * w + x];
            }
        }
        int uv = w * h;
        // Chroma moves as whole VU pairs, so x steps by two and each pair keeps its byte order.
        for (int x = 0; x < w; x += 2) {
            for (int y = h / 2 - 1; y >= 0; y--) {
                dst[i++] = src[uv + y * w + x];
                dst[i++] = src[uv + y * w + x + 1];
            }
        }
    }

    /** Rotates a w x h NV21 frame 90 degrees counter-clockwise into dst (h x w). */
    static void YUV420spRotateNegative90(byte[] dst, byte[] src, int w, int h) {
        int i = 0;
        for (int x = w - 1; x >= 0; x--) {
            for (int y = 0; y < h; y++) {
                dst[i++] = src[y * w + x];
            }
        }
        int uv = w * h;
        // Chroma pairs are taken from the rightmost pair column first, matching the luma order
        // above.
        for (int x = w - 2; x >= 0; x -= 2) {
            for (int y = 0; y < h / 2; y++) {
                dst[i++] = src[uv + y * w + x];
                dst[i++] = src[uv + y * w + x + 1];
            }
        }
    }

    /**
     * Returns 0 on success. Returns -1 when the codec cannot be set up, after releasing whatever
     * was made. With forcePortrait the codec is configured h x w, because frames are rotated
     * before encoding.
     */
    @Override
    int prepare(int w, int h, int codecType, int bitrate, int fps) {
        startTS = System.currentTimeMillis();
        width = Manager.forcePortrait ? h : w;
        height = Manager.forcePortrait ? w : h;
        boolean egl = Manager.withEGL();
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, egl
                    ? MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                    : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
            // One key frame per second of video.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            if (egl) {
                inputSurface = codec.createInputSurface();
            } else {
                // Sized from the unswapped w x h; 640x480 gives 460800 bytes for each buffer.
                nv12 = new byte[w * h * 3 / 2];
                rotated = Manager.forcePortrait ? new byte[w * h * 3 / 2] : null;
            }
            codec.start();
        } catch (Exception e) {
            Log.e(TAG, "cannot start MediaCodec encoder: " + e);
            release();
            return -1;
        }
        // Set before the drain thread starts, because its loop exits as soon as running is false.
        running = true;
        if (egl) {
            ACamera camera = ACamera.getInstance();
            if (camera instanceof AndroidCamera && camera.isPreviewing()) {
                ((AndroidCamera) camera).setEncoderInputSurface(inputSurface);
            } else {
                Log.w(TAG, "no EGL preview running, the encoder gets no frames");
            }
            drainThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (running) {
                        drain(10000);
                    }
                }
            }, "AndroidEncoderDrain");
            drainThread.start();
        }
        return 0;
    }

    /**
     * Only used without EGL; with EGL nv12 is null and this returns 0. Otherwise returns the
     * encoded bytes this call pushed to FileCache.
     */
    @Override
    int encodeThenWrite(byte[] yuv_data) {
        if (codec == null || nv12 == null) {
            return 0;
        }
        if (rotated != null) {
            if (Manager.getCurrentCameraId() == Manager.CameraID.CAMERA_FRONT) {
                // Passing (height, width) undoes the portrait swap, so the source is read at its
                // camera size.
                YUV420spRotateNegative90(rotated, yuv_data, height, width);
            } else {
                YUV420spRotate90(rotated, yuv_data, height, width);
            }
            yuv_data = rotated;
        }
        // NV21 stores chroma as VU pairs and NV12 as UV, so luma is copied and each pair swapped.
        // For 640x480 that is 307200 luma bytes and 76800 pairs.
        int frame = width * height;
        System.arraycopy(yuv_data, 0, nv12, 0, frame);
        for (int i = frame; i + 1 < nv12.length; i += 2) {
            nv12[i] = yuv_data[i + 1];
            nv12[i + 1] = yuv_data[i];
        }
        // If no input buffer frees up within 10 ms the frame is dropped, but pending output is
        // still drained.
        int idx = codec.dequeueInputBuffer(10000);
        if (idx >= 0) {
            ByteBuffer in = codec.getInputBuffers()[idx];
            in.clear();
            in.put(nv12);
            // Presentation time in microseconds since prepare.
            codec.queueInputBuffer(idx, 0, nv12.length, (System.currentTimeMillis() - startTS) * 1000, 0);
        }
        return drain(0);
    }

    /**
     * Pushes every ready output buffer to FileCache and returns their total size. Only the first
     * dequeue waits timeoutUs; later ones just collect what is already done. Any negative index,
     * including format or buffer changes, ends the call.
     */
    private int drain(long timeoutUs) {
        int total = 0;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (codec != null) {
            int idx;
            try {
                idx = codec.dequeueOutputBuffer(info, timeoutUs);
            } catch (IllegalStateException e) {
                return total;
            }
            if (idx < 0) {
                return total;
            }
            ByteBuffer buf = codec.getOutputBuffers()[idx];
            if (info.size > 0 && buf != null) {
                if (out.length < info.size) {
                    out = new byte[info.size];
                }
                buf.position(info.offset);
                buf.get(out, 0, info.size);
                FileCache.getInstance().pushVideoData(getCodecType(), out, 0, info.size,
                        (int) (System.currentTimeMillis() - startTS - Manager.pauseDuration));
                total += info.size;
            }
            codec.releaseOutputBuffer(idx, false);
            timeoutUs = 0;
        }
        return total;
    }

    /**
     * Order matters. The camera stops drawing into the input surface first, and the drain thread
     * gets up to 500 ms to leave its loop. Only then is the codec stopped and released, with the
     * surface last.
     */
    @Override
    void release() {
        running = false;
        ACamera camera = ACamera.aCamera;
        if (inputSurface != null && camera instanceof AndroidCamera) {
            ((AndroidCamera) camera).unsetEncoderInputSurface();
        }
        if (drainThread != null) {
            try {
                drainThread.join(500);
            } catch (InterruptedException e) {
            }
            drainThread = null;
        }
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
            }
            codec.release();
            codec = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }

    @Override
    int getCodecType() {
        return 113;
    }
}
