package cn.com.zalviza.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Buffers packets in rolling private files named mv_cache.N. Writers append to file outFileIdx,
 * and pop reads file inFileIdx and deletes it once it is consumed.
 */
final class FileCache {
    private static final int PKT_DATA_CHUNK_LEN = 1024 * 10;
    private static final String TAG = "FileCache";

    private static FileInputStream is = null;
    private static FileOutputStream os = null;
    private static FileCache instance = null;
    /**
     * Chunk size for the photo data packets. A file read that returns less than this ends the
     * loop.
     */
    private static byte[] buffer = new byte[PKT_DATA_CHUNK_LEN];

    static boolean saveData=false;
    static boolean saveRawAudio=false;

    private static int inFileIdx = 0;
    private static int outFileIdx = 0;
    private static int writeBytes = 0;
    private static int totalPopBytes = 0;
    private static int totalWriteBytes = 0;

    /**
     * Header of the next packet for aligned pop. A non-zero first byte means a header was already
     * read and its body is still pending.
     */
    private static byte[] popPktHeader = new byte[12];

    // Debug dumps of the encoded audio and video data
    private FileOutputStream afos = null;
    private FileOutputStream vfos = null;

    // Debug dump of the raw audio stream
    FileOutputStream rawFOS = null;

    // To keep those un-send data
    private LinkedList<DataChunk> audioList = new LinkedList<DataChunk>();
    private LinkedList<DataChunk> videoList = new LinkedList<DataChunk>();
    private Object lock4FileIdx = new Object();
    private Object lock4write = new Object();

    boolean needLocalSyncAV = false;
    long startAudioTs = 0L;
    long startVideoTs = 0L;

    static final int DISCARD_IF_REMAINING = 120000;

    private FileCache() {}

    /**
     * Both indexes start at 0. The output is opened first so that mv_cache.0 exists before
     * openFileInput opens it.
     */
    private final boolean initStream() {
        boolean initResult = false;
        inFileIdx = outFileIdx = 0;

        try {
            os = Manager.getContext().openFileOutput("mv_cache." + outFileIdx, Context.MODE_PRIVATE);
            is = Manager.getContext().openFileInput("mv_cache." + inFileIdx);
            initResult = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception when open in/out stream of cache file");
        }

        return initResult;
    }

    /**
     * Only the call that creates the instance opens the streams. If opening fails, that call
     * returns null.
     */
    public static FileCache getInstance() {
        if (instance == null) {
            instance = new FileCache();
            if (!instance.initStream()) {
                return null;
            }
        }

        return instance;
    }

    /**
     * Interleaving by timestamp is used only when both audio and video are present, and the
     * recorder is HRecorder or SVRecorder with model 14.
     */
    void updateLocalSyncFlag() {
        if (Manager.hasAudio && Manager.hasVideo) {
            VideoRecorder vr = VideoRecorder.getInstance();
            if (vr instanceof HRecorder) {
                needLocalSyncAV = true;
            } else if (vr instanceof SVRecorder &&
                    Manager.MODEL_I9008 == Manager.model) {
                 needLocalSyncAV = true;
            } else {
                needLocalSyncAV = false;
            }
        } else {
            needLocalSyncAV = false;
        }

        Log.i(TAG, "LocalSync Mode:" + needLocalSyncAV);
    }

    void clear() {
        audioList.clear();
        videoList.clear();
    }

    /**
     * Runs only after something has been written. It deletes the cache files, zeroes the counters
     * and reopens at index 0.
     */
    void reset() {
        if (0 != totalWriteBytes) {
            finalize();
            writeBytes = 0;
            totalWriteBytes = totalPopBytes = 0;
            startAudioTs = startVideoTs = 0L;

            clear();
            initStream();
        }
    }

    final void pushAudioData(int type, byte[] data, int offset, int len, int ts) {
        if (Manager.hasVideo) {
            // Audio that arrives before the first video frame is dropped. The last such timestamp
            // becomes the audio base.
            if (0L == startVideoTs) {
                startAudioTs = ts;
                return;
            }

            // Moves audio onto the video clock. For example, with a video start of 5000 and an
            // audio base of 4980, audio at 5020 becomes 5040.
            ts = (int) (ts - startAudioTs + startVideoTs);
        }

        Pkt pkt = packAudioData(type, data, offset, len, ts);

        if (needLocalSyncAV) {
            DataChunk dc = new DataChunk();
            dc.ts = ts;
            dc.pkt = pkt;
            audioList.addLast(dc);

            flush2file();
        } else {
            writePacket(pkt);
        }
    }

    final void pushVideoData(int type, byte[] data, int offset, int len, int ts) {
        // A frame with timestamp 0 leaves the start unset, so the next frame sets it.
        if (0L == startVideoTs) {
            startVideoTs = ts;
        }

        Pkt pkt = packVideoData(type, data, offset, len, ts);

        if (needLocalSyncAV) {
            DataChunk dc = new DataChunk();
            dc.ts = ts;
            dc.pkt = pkt;
            videoList.addLast(dc);

            flush2file();
        } else {
            writePacket(pkt);
        }
    }

    final void pushFileData(byte[] data, int offset, int len, int ts) {
        Pkt pkt = new Pkt();
        pkt.clear();
        pkt.setType((short) MsgConst.MV_C2VS_VIDEO_FILE);

        PktOpt opt_bin = new PktOpt();
        opt_bin.setOptBin(224, data, offset, len);
        pkt.addOpt(opt_bin);
        pkt.finish();
        writePacket(pkt);

        pkt.clear();

        // Drains any queued audio and video that can now be ordered.
        flush2file();
    }

    final void pushPipeStream(byte[] data, int offset, int len) {
        Pkt pkt = new Pkt();
        pkt.clear();
        pkt.setType((short) MsgConst.MV_C2VS_PIPE_STREAM);

        PktOpt opt_bin = new PktOpt();
        opt_bin.setOptBin(236, data, offset, len);
        pkt.addOpt(opt_bin);
        pkt.finish();
        writePacket(pkt);

        pkt.clear();

        flush2file();
    }
    
    final void pushLocationInfo(LocationInfo info) {
        Pkt pkt = new Pkt();
        pkt.clear();
        pkt.setType((short) MsgConst.MV_C2VS_POSITION);

        PktOpt opt = new PktOpt();

        opt.setOptString(206, Double.toString(info.latitude));
        pkt.addOpt(opt);

        opt = new PktOpt();
        opt.setOptString(207, Double.toString(info.longitude));
        pkt.addOpt(opt);
        
        opt = new PktOpt();
        opt.setOptString(208, Double.toString(info.accuracy));
        pkt.addOpt(opt);

        pkt.finish();
        writePacket(pkt);
    }

    /**
     * Writes only while both queues hold data, so one stream waits for the other. Audio goes first
     * while its timestamp is below the video timestamp plus one frame interval. With minFps 15
     * that interval is 1000/15 = 66 ms.
     */
    private final synchronized void flush2file() {
        while (audioList.size() > 0 && videoList.size() > 0) {
            try {
                DataChunk adc = audioList.getFirst();
                DataChunk vdc = videoList.getFirst();

                if (adc.ts < (vdc.ts + 1000 / Manager.minFps)) {
                    DataChunk dc = audioList.removeFirst();
                    writePacket(dc.pkt);
                    dc.pkt = null;
                } else {
                    DataChunk dc = videoList.removeFirst();
                    writePacket(dc.pkt);
                    dc.pkt = null;
                }
            } catch (NoSuchElementException e) {
                Log.w(TAG, "list is empty? al:" + audioList.size() + " vl:" + videoList.size());
                return;
            }
        }
    }

    private int lastRemaining = 0;

    /**
     * Bytes written but not yet popped, clamped at 0.
     */
    final int remaining() {
        return totalPopBytes > totalWriteBytes ? 0 : (totalWriteBytes - totalPopBytes);
    }

    /**
     * Change since the previous call. lastRemaining is not updated when pops exceed writes.
     */
    final int remainingDelta() {
        int newSize = 0;
        if (totalPopBytes > totalWriteBytes) {
            newSize = 0;
        } else {
            int remaining = totalWriteBytes - totalPopBytes;
            newSize = remaining - lastRemaining;
            lastRemaining = remaining;
        }

        return newSize;
    }

    /**
     * Returns the byte count, 0 when nothing is ready, or -1 on error. With align_packet set, it
     * returns exactly one whole packet or nothing.
     */
    final int pop(byte[] buffer, boolean align_packet, int size_when_discard) {
        int readed_len = 0;
        try {
            boolean switch_file = false;
            synchronized(lock4FileIdx) {
                // The writer changes outFileIdx under this lock. A file is left only when it is
                // drained and a newer one exists.
                if (is.available() == 0 && inFileIdx < outFileIdx ) {
                    switch_file = true;
                }
            }

            if(switch_file) {
                File f = new File(Manager.getContext().getFilesDir() + "/mv_cache." + inFileIdx);
                if (f != null) {
                    f.delete();
                    Log.i(TAG, "delete cache file " + "inFileIdx:" + inFileIdx);
                }
                try {
                    is.close();
                    is = null;
                } catch(Exception e) {
                    Log.w(TAG, "close inputstream exception when roll cache file: " + e.getMessage());
                }
                inFileIdx++;
                is = Manager.getContext().openFileInput("mv_cache." + inFileIdx);
            }

            int avaiable = is.available();
            int size = buffer.length;

            if (0 == avaiable) {
                return 0;
            }

            // Raw mode returns any available bytes, up to the buffer length.
            if(false == align_packet) {
                if (avaiable < size) {
                    size = avaiable;
                }
                readed_len = is.read(buffer, 0, size);
                totalPopBytes += readed_len;
                return readed_len;
            }

            if(avaiable >= 12 && popPktHeader[0] == 0) {
                is.read(popPktHeader, 0, 12);
            } else if (avaiable < 12 && popPktHeader[0] == 0) {
                return readed_len;
            }

            ByteBuffer bb = ByteBuffer.wrap(popPktHeader);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            // Packets start with 'P','L'. The type is at offset 4 and the length at offset 8,
            // little-endian, and the length counts the 12 header bytes.
            if ((bb.get(0) != 'P') || (bb.get(1) != 'L')) {
                Log.e(TAG, "pop packet get unknown char");
                return readed_len;
            }

            short pkt_type = bb.getShort(4);
            int pkt_length = bb.getInt(8);

            // When the buffer or the file cannot yet hold the packet, the header is kept in
            // popPktHeader for the next call.
            if (pkt_length <= size) {
                if (is.available() >= pkt_length - 12) {
                    Log.d(TAG, "pkt type:" + pkt_type + " pkt length:" + pkt_length );
                    System.arraycopy(popPktHeader, 0, buffer, readed_len, 12);
                    readed_len += 12;
                    size -= 12;
                    totalPopBytes += 12;
                } else {
                    Log.i(TAG, "wait next read");
                    return readed_len;
                }
            } else {
                Log.i(TAG, "wait next read");
                return readed_len;
            }

            int read_pkt_len = is.read(buffer, readed_len, pkt_length - 12);

            if( read_pkt_len != pkt_length - 12 ) {
                Log.e(TAG, "readed pkt length error");
            }

            readed_len += read_pkt_len;
            size -= read_pkt_len;
            totalPopBytes += read_pkt_len;
            // Marks the header as consumed, so the next call reads a new one.
            popPktHeader[0] = 0;
        } catch (Exception e) {
            Log.getStackTraceString(e);
            e.printStackTrace();
            Log.e(TAG, "Exception when delete cache file " + "inFileIdx:" + inFileIdx + " outFileIdx:" + outFileIdx + " Exp: " + e.toString());
            return -1;
        }
        return readed_len;
    }

    private final Pkt packVideoData(int type, byte[] data, int offset, int len, int timestamp) {
        if(saveData) {
            try {
                if(vfos == null) {
                    vfos = Manager.getContext().openFileOutput("video_data", Context.MODE_PRIVATE);
                }
                // Record layout: a 4-byte length of len+8, a 4-byte timestamp, then the payload.
                vfos.write(Manager.int2bytes(len+8));
                vfos.write(Manager.int2bytes(timestamp));
                vfos.write(data, 0, len);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        Pkt pkt = new Pkt();
        PktOpt opt_bin = new PktOpt();
        PktOpt opt_int = new PktOpt();
        pkt.setType((short) MsgConst.MV_C2VS_VIDEO);
        opt_bin.setOptBin(type, data, offset, len);
        pkt.addOpt(opt_bin);
        opt_int.setOptUint32(11, timestamp);
        pkt.addOpt(opt_int);
        pkt.finish();
        return pkt;
    }

    private final Pkt packAudioData(int type, byte[] data, int offset, int len, int timestamp) {
        if(saveData) {
            try {
                if(afos == null) {
                    afos = Manager.getContext().openFileOutput("audio_data", Context.MODE_PRIVATE);
                }
                afos.write(Manager.int2bytes(len+8));
                afos.write(Manager.int2bytes(timestamp));
                afos.write(data, offset, len);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        /*Save raw audio stream to local file if need*/
        if( saveRawAudio ) {
            try {
                if( rawFOS == null ) {
                    rawFOS = Manager.getContext().openFileOutput("raw_audio_file",Context.MODE_PRIVATE);
                }
                rawFOS.write(data,offset,len);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        Pkt pkt = new Pkt();
        PktOpt opt_bin = new PktOpt();
        PktOpt opt_int = new PktOpt();
        pkt.setType((short) MsgConst.MV_C2VS_AUDIO);
        opt_bin.setOptBin(type, data, offset, len);
        pkt.addOpt(opt_bin);
        opt_int.setOptUint32(11, timestamp);
        pkt.addOpt(opt_int);
        pkt.finish();
        return pkt;
    }

    final void pushFileData(String file_name) {
        FileInputStream fis = null;
        try {
            fis = Manager.getContext().openFileInput(file_name);
        } catch (Exception e) {
            Log.e(TAG, "photo file not found.");
            e.printStackTrace();
            return;
        }

        Log.i(TAG, "photo file cache start...");

        Pkt pkt = new Pkt();
        PktOpt opt_str = new PktOpt();
        int len;
        /* Send Start Packet. */
        pkt.setType((short) MsgConst.MV_C2VS_UPLOAD_FILE_START);
        opt_str.setOptString(225, file_name);
        pkt.addOpt(opt_str);
        pkt.finish();
        writePacket(pkt);
        pkt.clear();

        /* Send Data Packet */
        try {
            do {
                len = fis.read(buffer);
                if (len < 0) {
                    break;
                }
                PktOpt opt_bin = new PktOpt();
                opt_bin.setOptBin(224, buffer, 0, len);
                pkt.clear();
                pkt.setType((short) MsgConst.MV_C2VS_FILE_DATA);
                pkt.addOpt(opt_bin);
                pkt.finish();
                writePacket(pkt);

                if( len < PKT_DATA_CHUNK_LEN ) {
                    break;
                }
            } while (true);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "read photo file fail.");
        }

        /* Send Stop Packet. */
        pkt.clear();
        pkt.setType((short) MsgConst.MV_C2VS_UPLOAD_FILE_END);
        pkt.finish();
        writePacket(pkt);
        Log.i(TAG, "photo file cache end.");
    }

    final boolean writePacket(Pkt pkt) {
        synchronized( lock4write ) {
            try {
                int pos = 0;
                /*Write data to file here if need*/
                switch(pkt.getType()) {
                    default:
                        break; /*DO NOTHING!*/

                    // Falls through into the 515 case. For audio codec 157, the first 7 bytes of
                    // each frame are skipped before muxing.
                    case 516:
                        if(157 == Manager.audioCodecType) {
                            pos = 7;
                        }
                    case 515:
                        if( Manager.saveVideoFile ) {
                            PktOpt data_opt = pkt.getOpt(0);
                            PktOpt ts_opt = pkt.getOpt(1);
                            byte[] data = data_opt.getDataBin();
                            int len = data_opt.getDataLength();
                            int ts = ts_opt.getDataUint();
                            Muxer.getInstance().writeAVFrame(
                                    pkt.getType(), data, pos, len - pos, ts);
                        }
                }
            
                // Packets are muxed whether or not a connection exists, but are cached only while
                // connected.
                if (Connection.getInstance().isConnected()) {
                    int len = pkt.getPktSize();
                    pkt.write(os);
                    Connection.getInstance().notifyWrite();
                    os.flush();
                    writeBytes += len;
                    totalWriteBytes += len;

                    // Rolls to a new cache file once more than 1024000 bytes have gone into the
                    // current one.
                    if (writeBytes > 1024000) {
                        writeBytes = 0;
                        os.close();
                        os = null;
                        synchronized(lock4FileIdx) {
                            outFileIdx++;
                            os = Manager.getContext().openFileOutput("mv_cache." + outFileIdx, Context.MODE_PRIVATE);
                        }
                        Log.i(TAG, "create cache file " + outFileIdx);
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "Exception when writing cache data " + e.getMessage());
            }
        }

        // Always returns true, even when a write throws.
        return true;
    }

    @Override
    public void finalize() {
        try {
            if (is != null) {
                is.close();
            }
            is = null;
        } catch (Exception e) {
            Log.w(TAG, "Exception when close inputstream of cache file." + e.toString());
        }

        try {
            if (os != null) {
                os.close();
            }
            os = null;
        } catch (Exception e) {
            Log.w(TAG, "Exception when close outputstream of cache file." + e.toString());
        }

        // Deletes every cache file from the reader's current file through the newest one.
        for (int i = inFileIdx; i <= outFileIdx; i++) {
            File f = new File(Manager.getContext().getFilesDir() + "/mv_cache." + i);
            if (f != null) {
                f.delete();
                Log.i(TAG, "final delete cache file " + i);
            }
        }
    }
}
