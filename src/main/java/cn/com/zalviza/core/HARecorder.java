/*
 * Captures microphone audio with Android's MediaRecorder into a RecorderFile, then a worker thread
 * reads the encoded stream back from that file, splits it into AMR-NB or ADTS AAC frames and
 * pushes each frame with a millisecond timestamp into FileCache. start picks the format,
 * configures and starts the recorder, then launches the worker. stop sets the shared state to
 * STOPED and joins the worker, which then stops and releases the MediaRecorder and the file
 * itself. Mute and record-pause are checked per frame, so they take effect mid-stream without
 * restarting the recorder.
 */
package cn.com.zalviza.core;

import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.io.DataInputStream;

final class HARecorder extends AudioRecorder {
    private static final String TAG = "HARecorder";
    /**
     * Set only while a capture run holds a recorder; the worker clears it after releasing.
     */
    private MediaRecorder mediaRecorder = null;
    private RecorderFile rf = null;
    /**
     * AMR timestamp in milliseconds, advanced by 20 for each frame actually pushed.
     */
    int timestamp = 0;
    boolean headerReaded = false;
    int frameLength = 0;
    byte[] headerBuffer = new byte[32];
    int headerBufferIdx = 0;
    /**
     * Holds one AMR frame, header byte plus payload; 33 bytes covers the largest length (32) in
     * the frame-type table and also the 6-byte file signature.
     */
    byte[] frameBuffer = new byte[33];
    private Thread thread;
    int encodeType = MediaRecorder.AudioEncoder.AMR_NB;
    int formatType = MediaRecorder.OutputFormat.DEFAULT;

    static AudioRecorder getInstance() {
        return getInstance_2();
    }

    private HARecorder() {
        rf = new RecorderFile();
    }

    private static HARecorder instance = null;

    /**
     * Lazily creates the single instance; getInstance returns it as the base type.
     */
    static HARecorder getInstance_2() {
        if (instance == null) {
            instance = new HARecorder();
        }
        return instance;
    }
    /**
     * AAC首帧，静音时用于替代实际音频数据发送
     */
    private static byte[] firstAACFrame;
    private static int firstAACFrameSize;
    /**
     * True until the first ADTS packet of a run is copied into firstAACFrame; resetFlags sets it
     * again so each start captures a fresh substitute packet.
     */
    private static boolean isFirstEncodeAAC = true;
    /**
     * Returns false for any code other than 153 (AMR-NB output) or 157 (ADTS AAC). When the
     * recorder is already STARTED it returns true without starting again.
     */
    @Override
    final boolean start(int encode_type) {
        switch (encode_type) {
            case 153:
                formatType = MediaRecorder.OutputFormat.AMR_NB;
                encodeType = MediaRecorder.AudioEncoder.AMR_NB;
                break;
            case 157:
                formatType = MediaRecorder.OutputFormat.AAC_ADTS;
                encodeType = MediaRecorder.AudioEncoder.AAC;
                break;

            default:
                Log.e(TAG, "unsupport audio encode type: " + encode_type);
                return false;
        }

        // On any failure the state is left unchanged, so a later call can retry.
        if (state == STATE.RELEASED || state == STATE.STOPED) {
            Log.i(TAG, "start AudioRecorder.");
            try {
                // A recorder still present means the previous worker has not finished tearing
                // down; it is reset and this start fails.
                if (mediaRecorder != null) {
                    mediaRecorder.reset();
                    return false;
                } else {
                    // The file is prepared first because its descriptor is both the
                    // MediaRecorder's output and the worker's input.
                    if (!rf.prepare(false)) {
                        return false;
                    }
                    if (rf.getFD() == null) {
                        Log.e(TAG, "Can't get output fd");
                        return false;
                    }
                    mediaRecorder = new MediaRecorder();

                    // MediaRecorder requires this order: audio source, then output format, then
                    // encoder and optional rate settings, all before setOutputFile and prepare.
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);

                    mediaRecorder.setOutputFormat(formatType);
                    mediaRecorder.setAudioEncoder(encodeType);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        mediaRecorder.setAudioSamplingRate(Manager.audioSampleRate);
                        mediaRecorder.setAudioChannels(Manager.audioChannels);
                        mediaRecorder.setAudioEncodingBitRate(Manager.audioBitrate);
                    }

                    try {
                        mediaRecorder.setOutputFile(rf.getFD());

                        mediaRecorder.prepare();
                        mediaRecorder.start();
                    } catch (Exception e) {
                        mediaRecorder.release();
                        mediaRecorder = null;
                        rf.release();
                        throw e;
                    }

                    // The worker loops until state leaves STARTED, then does all teardown itself.
                    thread = new Thread(worker);
                    thread.start();

                    resetFlags();
                }
            } catch (Exception e) {
                Log.e(TAG, "Start audio recorder fail:" + e.getMessage());
                return false;
            }
            timestamp = 0;
            state = STATE.STARTED;

            headerReaded = false;
        }
        return true;
    }

    /**
     * Clears per-run parsing state: AMR header flag, timestamp, frame fields and the AAC
     * substitute-packet flag.
     */
    private void resetFlags() {
        headerReaded = false;
        timestamp = 0;
        headerReaded = false;
        headerBufferIdx = 0;
        frameLength = 0;
        frameBuffer[0] = 0;
        isFirstEncodeAAC = true;
    }

    /**
     * Setting STOPED makes the worker leave its loop after the frame it is currently reading, and
     * join waits until it has released the MediaRecorder; an interrupted join is ignored.
     */
    @Override
    final void stop() {
        if (state == STATE.STARTED) {
            state = STATE.STOPED;
            try {
                thread.join();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the state changes here; the recorder and file are freed by the worker when stop ends
     * it.
     */
    @Override
    void release() {
        Log.i(TAG, "start release AudioRecorder resource...");
        if (state == STATE.STARTED) {
            stop();
        }
        state = STATE.RELEASED;
        Log.i(TAG, "Release AudioRecorder resource ok.");
    }

    /**
     * Muting keeps capture running; the worker substitutes a one-byte 0x7C frame (AMR) or the
     * first captured packet (AAC). Returns the new flag.
     */
    @Override
    boolean toggleMute(boolean onoff) {
        isMute = onoff;
        return isMute;
    }

    @Override
    final boolean isMute() {
        return isMute;
    }

    /**
     * Signature the AMR stream must begin with; pumpAmrData checks it once per run.
     */
    private static final byte[] AMR_HEADER = new byte[]{
            '#', '!', 'A', 'M', 'R', '\n'
    };

    private Runnable worker = new Runnable() {
        @Override
        public void run() {
            Thread.currentThread().setName(TAG);
            DataInputStream dis = rf.getDataInputStream();
            try {
                // The packet count drives AAC timestamps, so it restarts at zero for each run.
                adtsPktCnt = 0;
                while (STATE.STARTED == state) {
                    switch (formatType) {
                        case MediaRecorder.OutputFormat.AMR_NB:
                            pumpAmrData(dis);
                            break;
                        case MediaRecorder.OutputFormat.AAC_ADTS:
                            pumpAACData(dis);
                            break;
                        default:
                            state = STATE.STOPED;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "pump audio data exception: " + e.toString());
            }
            adtsPktCnt = 0;

            Log.i(TAG, "Stop Audio MR...");
            try {
                // stop can throw when nothing valid was recorded; catching it ensures the release
                // below still runs.
                mediaRecorder.stop();
            } catch (Exception e) {
                Log.e(TAG, "stop audio recorder exception: " + e.toString());
            }
            mediaRecorder.release();
            Log.i(TAG, "Released Audio MR.");
            mediaRecorder = null;

            if (rf != null) {
                rf.release();
            }

            // 设置未录制视频时，才结束整个流
            if (!Manager.hasVideo) {
                Manager.endStream();
            }
        }

        private final void pumpAACData(DataInputStream dis) throws Exception {
            // Each ADTS packet begins with a 7-byte header whose first 12 bits are all ones; any
            // other value ends the run with an exception.
            dis.readFully(adtsBuf, 0, 7);
            if ((adtsBuf[0] != (byte) 0xFF) || ((byte) (adtsBuf[1] & 0xF0) != (byte) 0xF0)) {
                throw new Exception("Cannot find aac header sync flag");
            }
            // The 13-bit packet length, header included, spans bytes 3 to 5; for example, low bits
            // of byte 3 at 0, byte 4 at 0x20 and byte 5 at 0x20 give 0 + 256 + 1 = 257, which
            // exceeds the 256-byte buffer and makes it grow.
            int len1 = (adtsBuf[3] & 0x03) << 11;
            int len2 = (adtsBuf[4] & 0xFF) << 3;
            int len3 = (adtsBuf[5] & 0xE0) >> 5;
            int pktLen = len1 + len2 + len3;

            if (adtsBuf.length < pktLen) { // 扩大缓冲区
                byte new_buf[] = new byte[pktLen];
                System.arraycopy(adtsBuf, 0, new_buf, 0, 7);
                adtsBuf = new_buf; // GC will collect old array
            }
            dis.readFully(adtsBuf, 7, pktLen - 7);

            // The first packet of each run is kept as the payload sent while muted, so packets
            // keep their rate during mute.
            if (isFirstEncodeAAC) {
                firstAACFrame = new byte[pktLen];
                firstAACFrameSize = pktLen;
                System.arraycopy(adtsBuf, 0, firstAACFrame, 0,  pktLen);
                isFirstEncodeAAC = false;
            }

            if (Manager.RecordStatus.PAUSE != Manager.getRecordStatus()) {
                // Each ADTS packet holds 1024 samples, so packet n is stamped n*1024000/rate ms;
                // at 44100 Hz packet 10 gets 232. The counter advances only when not paused, so
                // paused packets are dropped without leaving a time gap.
                final long ts = (adtsPktCnt++) * 1000L * 1024L / Manager.audioSampleRate;
                if (!isMute) {
                    FileCache.getInstance().pushAudioData(MsgConst.MV_OPT_AAC_AUDIO, adtsBuf, 0, pktLen, (int) ts);
                }else {
                    FileCache.getInstance().pushAudioData(MsgConst.MV_OPT_AAC_AUDIO, firstAACFrame, 0, firstAACFrameSize, (int) ts);
                }
            }
        }

        private byte[] adtsBuf = new byte[256];
        long adtsPktCnt = 0;

        private final void pumpAmrData(DataInputStream dis) throws Exception {
            if (!headerReaded) {
                dis.readFully(frameBuffer, 0, AMR_HEADER.length);
                for (int i = 0; i < AMR_HEADER.length; i++) {
                    if (frameBuffer[i] != AMR_HEADER[i]) {
                        throw new Exception("invalid amr headed");
                    }
                }
                headerReaded = true;
                Log.i(TAG, "amr headed readed");
            }

            // The first byte of each frame selects its total length from this table; for example,
            // 0x04 gives 13, so 12 more bytes follow.
            dis.readFully(frameBuffer, 0, 1);
            switch (frameBuffer[0]) {
                case (byte) 0x04:
                    frameLength = 13;
                    break;
                case (byte) 0x0C:
                    frameLength = 14;
                    break;
                case (byte) 0x14:
                    frameLength = 16;
                    break;
                case (byte) 0x1C:
                    frameLength = 18;
                    break;
                case (byte) 0x24:
                    frameLength = 20;
                    break;
                case (byte) 0x2C:
                    frameLength = 21;
                    break;
                case (byte) 0x34:
                    frameLength = 27;
                    break;
                case (byte) 0x3C:
                    frameLength = 32;
                    break;
                case (byte) 0x44:
                    frameLength = 6;
                    break;
                case (byte) 0x7C:
                    frameLength = 1;
                    break;

                default:
                    throw new Exception(String.format("Unknown amr audio frame type: %x", frameBuffer[0]));
            }

            if (frameLength > 0 && frameBuffer[0] != 0) {
                // For a one-byte frame this reads nothing.
                dis.readFully(frameBuffer, 1, frameLength - 1);

                // The frame is rewritten only after being fully read, so the stream stays aligned
                // on frame boundaries.
                if (isMute) {
                    frameBuffer[0] = 0x7C;
                    frameLength = 1;
                }

                // The timestamp is bumped inside the call, so frames dropped while paused do not
                // advance it; three pushed frames carry 20, 40 and 60.
                if (Manager.RecordStatus.PAUSE != Manager.getRecordStatus()) {
                    FileCache.getInstance().pushAudioData(MsgConst.MV_OPT_AMRNB_AUDIO, frameBuffer, 0, frameLength, timestamp += 20);
                }
            }
        }
    };
}
