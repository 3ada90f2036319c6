/*
 * Turns incoming server packets into protocol steps and app callbacks: doIt dispatches by packet
 * type to handlers that read packet options, update shared stream state and Manager flags, then
 * call the abstract on-methods a subclass implements. The stream id, path, resume audio timestamp,
 * resume video frame id and local video file name are static, so every handler instance shares
 * them, and checkStreamInfo lets other threads block until a stream id arrives. When the
 * connection fails while recording with resume enabled, doConnectFail pauses recording and
 * reconnects, and the following handshake, auth response and stream id packets drive
 * Manager.doAuth, resumeStream and resumeRecord instead of the normal callbacks.
 */
package cn.com.zalviza.core;

import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

/** 
 * Abstract Handle class. 
 * <p/>
 * 实现了真正的功能，由queue调起，和manager交互
 * 
 */
public abstract class AHandler extends Handler {
    private static String TAG = "AHandler";

    static String streamID = null;
    private static String streamPath = null;
    private static String localVideoFname = null;
    static int resumeVideoFrameID = 0;
    static int resumeAudioTS = 0;
    /**
     * Monitor shared by checkStreamInfo and doStreamId; waiters sleep on it until a stream id is
     * set.
     */
    static Object lock = new Object();

    /**
     * Clears the id, resume offsets and local file name, but keeps streamPath, unlike
     * parseVideoFileStart.
     */
    static void resetStreamInfo() {
        streamID = null;
        resumeVideoFrameID = 0;
        resumeAudioTS = 0;
        localVideoFname = null;
    }

    /**
     * 记录流信息的锁,阻塞获取
     * 
     * @return
     */
    static int[] checkStreamInfo() {
        synchronized (lock) {
            // The loop re-checks after each wakeup, so a notify that arrives before streamID is
            // set does not release the caller.
            while (streamID == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // Reads happen after the lock is released; the order is audio timestamp first, then video
        // frame id.
        int[] ret = { resumeAudioTS, resumeVideoFrameID };
        return ret;
    }

    /**
     * true if the message is processed
     * 
     * @param ph
     *            packet
     * @return
     */
    final boolean doIt(Pkt ph) {
        // Returns false only for unknown types; the ping, auth, upload and stream cases report
        // true whatever their handlers do.
        boolean b = true;
        switch (ph.getType()) {

        case MsgConst.MV_VS2C_MESSAGE:
            b = doRecvTextMessage(ph);
            break;
        case MsgConst.MV_VS2C_HANDSHAKE:
            b = doHandshake(ph);
            break;
        case MsgConst.MV_VS2C_AUDIO_MSG:
            b = doAudioMsg(ph);
            break;
        case MsgConst.MV_VS2C_PING:
            doPing();
            break;
        case MsgConst.MV_C2VS_AUTH_RESPONSE:
            doAuthResponse(ph);
            break;
        case MsgConst.MV_VS2C_UPLOAD_FILE_START:
            doUploadFileStart(ph);
            break;
        case MsgConst.MV_VS2C_UPLOAD_FILE_END:
            doUploadFileEnd(ph);
            break;
        case MsgConst.MV_VS2C_STREAM_ID:
            doStreamId(ph);
            break;
        case MsgConst.MV_VS2C_STREAM_STOP:
            doStreamStop(ph);
            break;
        default:
            Log.w(TAG, "Message have not been processed. " + ph.getType());
            b = false;
        }
        return b;
    }

    /**
     * 上传流结束
     * 
     * @param ph
     *            packet
     */
    private void doStreamStop(Pkt ph) {
        PktOpt opt = ph.getOptByAppType(MsgConst.MV_OPT_STREAM_ID);
        String stream_id = opt.getDataAstring();
        Log.d(TAG, "Stream : " + stream_id + " uploading finished");
        // The app is told the id before streamID is cleared; clearing it first lets finalFilename
        // rename the local file, since a null id counts as upload finished.
        onStreamUploaded(stream_id);
        streamID = null;
        finalFilename();
    }

    /**
     * Stream_id 通知
     * 
     * @param ph packet
     */
    private void doStreamId(Pkt ph) {
        PktOpt opt = ph.getOptByAppType(MsgConst.MV_OPT_STREAM_ID);
        streamID = opt.getDataAstring();
        // An empty id means resuming was refused: the failure callback gets the packet parameter
        // and nothing else is read, saved or notified.
        if (streamID.length() == 0) {
            onResumeLiveFail(ph.getParam());
            return;
        }
        // On a reconnect the server's offsets are not re-read; recording restarts and the app only
        // hears that resuming succeeded.
        if (Manager.isResuming) {
            Manager.resumeRecord();
            Log.i(TAG, "reconnect to resume live ok");
            onResumeLiveOk();
        } else {
            opt = ph.getOptByAppType(MsgConst.MV_OPT_STREAM_PATH);
            if (opt != null) {
                streamPath = opt.getDataAstring();
            }
            opt = ph.getOptByAppType(MsgConst.MV_OPT_AUDIO_FRAME_TS);
            if (opt != null) {
                resumeAudioTS = opt.getDataUint();
            }
            opt = ph.getOptByAppType(MsgConst.MV_OPT_VIDEO_FRAME_ID);
            if (opt != null) {
                resumeVideoFrameID = opt.getDataUint();
            }
            Log.d(TAG, "do Stream ID: " + streamID + " resume auido ts:"
                    + resumeAudioTS + " resume video frame id:"
                    + resumeVideoFrameID);

            // Wakes every thread blocked in checkStreamInfo now that the id and the resume offsets
            // are stored.
            synchronized (lock) {// 通知checkStreamInfo
                lock.notifyAll();
            }
            onStreamIdNotify(streamID);
        }

    }

    /**
     * upload file start
     * 
     * @param ph
     *            packet
     */
    private void doUploadFileStart(Pkt ph) {
        PktOpt opt = ph.getOptByAppType(MsgConst.MV_OPT_FILE_NAME);
        String file_name = opt.getDataAstring();
        Log.d(TAG, "do Upload File Start, file_name: " + file_name);
        onUploadFileStart(file_name);
    }

    /**
     * upload file end
     * 
     * @param ph
     *            packet
     */
    private void doUploadFileEnd(Pkt ph) {
        PktOpt opt = ph.getOptByAppType(MsgConst.MV_OPT_FILE_NAME);
        String file_name = opt.getDataAstring();

        int file_id = ph.getOptByAppType(MsgConst.MV_OPT_FILE_ID).getDataUint();
        Log.d(TAG, "do Upload File End, file_name: " + file_name + " , file id:"
                + file_id);

        // The numeric file id is handed on as a decimal string, for example 305 becomes "305".
        onUploadFileEnd(Integer.toString(file_id), file_name);
    }

    /**
     * authentication response
     * 
     * @param ph
     *            packet
     */
    private void doAuthResponse(Pkt ph) {
        Log.d(TAG, "do Auth response");
        // Parameter 0 is success and 1 a wrong password; any other value is only logged and no
        // callback runs.
        switch (ph.getParam()) {
        case 0:
            Log.v(TAG, "Auth success!");
            if (Manager.isResuming) {
                Log.i(TAG, "relogin to server ok");
                // During a resume, a successful login reuses the saved stream id to continue that
                // stream instead of telling the app.
                Manager.resumeStream(streamID);
            } else
                onAuthResponse(true);
            break;
        case 1:
            Log.e(TAG, "Wrong password!");
            onAuthResponse(false);
            break;
        default:
            Log.w(TAG, "Unknow auth response");
        }
    }

    /**
     * handshake
     * 
     * @param hspkt
     *            packet
     * @return true if successful
     */
    private boolean doHandshake(Pkt hspkt) {
        // An authType of 0 means none chosen yet, so the first handshake's parameter fixes the
        // mode and later handshakes, such as on reconnect, keep it.
        if (Manager.authType == 0) {
            Manager.authType = hspkt.getParam();
        }
        switch (Manager.authType) {
        case Manager.HANDSHAKE_MD5_CHALLENGE:
            Log.i(TAG, "Get Challenge auth mode");
            PktOpt opt = hspkt.getOptByAppType(MsgConst.MV_OPT_CHALLENGE);
            if (opt == null)
                Log.e(TAG, "Could not found challenge option with type:13");
            // The challenge bytes are kept in Manager for the later authentication step.
            Manager.authChallengeBytes = opt.getDataBin();
            break;
        case Manager.HANDSHAKE_CLEAR_PASSWORD:
            Log.i(TAG, "Get clear password auth mode");
            break;
        default:
            Log.e(TAG, "unsupporting auth type: " + hspkt.getParam());
        }
        // While resuming, authentication starts at once without the app's onHandshake callback.
        if (Manager.isResuming) {
            Log.i(TAG, "relogin to resume");
            Manager.doAuth();
        } else
            onHandshake();

        return true;
    }

    /**
     * receive text message
     * 
     * @param pkt
     *            packet
     * @return true if successful
     */
    private boolean doRecvTextMessage(Pkt pkt) {

        PktOpt opt = pkt.getOptByAppType(MsgConst.MV_OPT_USERNAME);
        String from = opt.getDataAstring();
        String msg = pkt.getOptByAppType(MsgConst.MV_OPT_MESSAGE).getDataAstring();

        onRecvTextMessage(from, msg);

        Log.i(TAG, String.format("Recv text msg from %s: %s", from, msg));

        return true;
    }

    /**
     * ping pong
     */
    private static void doPing() {
        Log.d(TAG, "do ping");
        Pkt pkt = new Pkt(); // pong
        pkt.setType((short) MsgConst.MV_C2VS_PONG);
        // The pong carries only its type; finish is called before the packet is handed to
        // FileCache for sending.
        pkt.finish();

        FileCache.getInstance().writePacket(pkt);
    }

    /**
     * receive audio message
     *
     * @param ph
     *            packet
     * @return true if successful
     */
    private boolean doAudioMsg(Pkt ph) {
        byte[] audio_data;

        String ext;
        // Options are tried in the order AMR-NB, AAC, MP3, AAC in MP4; the first one present sets
        // the file extension passed with the data.
        PktOpt opt = ph.getOptByAppType(MsgConst.MV_OPT_AMRNB_AUDIO);
        if (opt != null) {
            ext = "amr";
        } else {
            opt = ph.getOptByAppType(MsgConst.MV_OPT_AAC_AUDIO);
            if (opt != null) {
                ext = "aac";
            } else {
                opt = ph.getOptByAppType(MsgConst.MV_OPT_MP3_AUDIO);
                if (opt != null) {
                    ext = "mp3";
                } else {
                    opt = ph.getOptByAppType(MsgConst.MV_OPT_AAC_MP4_AUDIO);
                    if (opt != null) {
                        ext = "mp4";
                    } else {
                        ext = null;
                        // With no known audio option the first option is used as raw data and the
                        // extension stays null.
                        opt = ph.getOpt(1);
                        Log.w(TAG, "Get Audio Msg but don't know its format");
                    }
                }
            }
        }

        audio_data = opt.getDataBin();
        Log.i(TAG, String.format("Recv audio data msg length %d",
                audio_data.length));

        AudioMsgManager.getInstance().pushMessage(audio_data, ext);
        return true;
    }

    /**
     * 拍照成功或录像保存后本地生成的文件名成功
     * */
    private void finalFilename() {
        // Renames only when upload cannot still be running: either the connection is down or no
        // stream id is active.
        if (localVideoFname != null && (!Manager.isConnected() || streamID == null)) { // 视频上传未开始，或者已经结束
            renameFileName(null, localVideoFname);
        }
    }

    /**
     * 视频写结束后通知交互层
     * 
     * @param fname
     */
    void onFileRelease(String fname) {
        // A null name is ignored; otherwise the name is kept so a rename deferred now can still
        // happen when the stream stops or the connection fails.
        if (fname != null) {
            localVideoFname = fname;
            finalFilename();
        }
    }

    /**
     * 连接失败
     * 
     * @param error_no
     * @return
     */
    boolean doConnectFail(int error_no) {
        // Resume applies only with a positive timeout and a record that is running or paused;
        // otherwise the file is finalized and the app decides through onConnectFail.
        if (Manager.resumeLiveTimeout > 0
                && (Manager.recordStatus == Manager.RecordStatus.RECORDING || Manager.recordStatus == Manager.RecordStatus.PAUSE)) {
            // Without a known stream id there is nothing to resume, so true is returned with no
            // reconnect and no onConnectFail call.
            if (streamID == null || streamID.length() == 0) {
                Log.w(TAG, "resume live failed, abort reconnecting");
                return true;
            }
            // hang up record
            Manager.isResuming = true;
            Manager.pauseRecord();
            // Recording is paused and FileCache reset before the old connection closes and a fresh
            // Connection thread starts.
            FileCache.getInstance().reset();

            Connection.getInstance().close();
            new Thread(Connection.getInstance()).start(); // 重新建立链接
            onTryResumeLive();
            return true;
        }

        finalFilename();
        return onConnectFail(error_no);
    }

    /**
     * 生成最终文件，确保文件创建完整
     * 
     * @param dir
     *            文件名包含路径
     * @param fname
     *            原文件名
     * @return true if successful
     */
    private boolean renameFileName(String dir, String fname) {
        // With a null dir, fname is used as the whole path, as onFileRelease and finalFilename
        // pass it.
        File f = new File(dir, fname),
        nf = null;
        // With both id and path known, the new name is "_" plus the Base64 text of path followed
        // by id, plus ".mp4", in the original file's folder; for path "/live/" and id "42" the
        // encoded text is "/live/42".
        if (streamID != null && streamPath != null) {
            String tmp_str = new StringBuilder(streamPath).append(streamID)
                    .toString();
            tmp_str = "_" + Base64.encodeToString(tmp_str.getBytes(), 11);
            fname = new StringBuilder(tmp_str).append(".mp4").toString();

            nf = new File(f.getParent(), fname);
            fname = nf.getPath();
        } else if (streamID == null && streamPath != null) {
            Log.i(TAG, "Stream id is null");
            // With no id but a known path, only files whose names start with "_Li" get a timestamp
            // name, such as 20240101120000.mp4; other names are kept.
            if (f.getName().startsWith("_Li")) { // 说明没顺利上传的视频
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                fname = new StringBuilder(sdf.format(new Date(System
                        .currentTimeMillis()))).append(".mp4").toString();
                nf = new File(f.getParent(), fname);
                fname = nf.getPath();
            }

        }

        // An existing target is never overwritten; the warning logs the stream id, not the file
        // name.
        if (nf != null && !nf.exists()) {
            f.renameTo(nf);
        } else if (nf != null && nf.exists()) {
            Log.w(TAG, String.format("File %s has exists", streamID));
        } else {
            Log.i(TAG, "offline record file name: " + fname);
        }

        // Reports the target path whenever one was chosen, even if no rename happened, else the
        // name as passed in.
        onLocalFilename(fname);
        return true;

    }

    /**
     * 视频文件开始解析
     * 
     * @param duration
     * @param file_size
     * @return
     */
    boolean parseVideoFileStart(int duration, int file_size) {
        // Clears the previous stream's path, id and resume offsets before a new file is parsed, so
        // its naming and resume data start empty.
        streamPath = null;
        resumeAudioTS = 0;
        resumeVideoFrameID = 0;
        streamID = null;
        return onParseVideoFileStart(duration, file_size);
    }

    /**
     * 视频文件解析完毕
     * 
     * @param audio_pkt_cnt
     * @param video_pkt_cnt
     * @param data_size
     * @return
     */
    boolean parseVideoFileEnd(int audio_pkt_cnt, int video_pkt_cnt,
            int data_size) {
        return onParseVideoFileEnd(audio_pkt_cnt, video_pkt_cnt, data_size);
    }

    /**
     * parse视频文件时更新进度
     * 
     * @param processed_data_size
     * @param file_size
     * @return true if successful
     */
    boolean parseVideoFileUpdate(int processed_data_size, int file_size) {
        return onParseVideoFileUpdate(processed_data_size, file_size);
    }

    public abstract boolean onAuthResponse(boolean success);

    public abstract boolean onHandshake();

    public abstract boolean onTakePicture(String filename);

    public abstract boolean onConnected();

    public abstract boolean onRecvAudioMessage(int seq, String name);

    public abstract boolean onRecvTextMessage(String from, String msg);

    public abstract boolean onConnectFail(int error_no);

    public abstract boolean onParseVideoFileStart(int duration, int fileSize);

    public abstract boolean onParseVideoFileEnd(int audio_pkt_cnt,
            int video_pkt_cnt, int dataSize);

    public abstract boolean onParseVideoFileUpdate(int processed_data_size,
            int file_size);

    public abstract boolean onLocalFilename(String fileName);

    public abstract boolean onStreamIdNotify(String stream_id);

    public abstract boolean onUploadFileStart(String fn);

    public abstract boolean onUploadFileEnd(String id, String name);

    public abstract boolean onStreamUploaded(String stream_id);

    public abstract boolean onTryResumeLive();

    public abstract void onResumeLiveOk();

    public abstract boolean onResumeLiveFail(int param);

    public abstract boolean onRecordFinished(long firstts, int maxblock);

}
