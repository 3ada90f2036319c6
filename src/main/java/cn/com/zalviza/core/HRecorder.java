/*
 * Records camera video, with optional AMR audio, through Android's MediaRecorder into a 3GP stream
 * and forwards the raw bytes to FileCache. prepare makes sure the camera previews and creates,
 * once per resolution and orientation, a short sample recording that the native readMagicData
 * later parses through getMagicData. It then opens the RecorderFile used for live output. start
 * depends on the camera and file set by prepare: it points the recorder at that file's descriptor
 * and, unless offline, spawns a thread copying bytes from the file into FileCache until recording
 * ends or the connection drops. stop ends the recorder, takes the camera back and, offline,
 * reports completion itself.
 */
package cn.com.zalviza.core;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.util.Arrays;
import java.util.List;

final class HRecorder extends VideoRecorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    private static final String TAG = "HRecorder";
    private static final int ENCODER_ID = 2;

    private static HRecorder instance;
    private MediaRecorder mMediaRecorder = null;
    Camera camera;
    /**
     * Copy buffer for the pump thread; each read takes at most these 51200 bytes.
     */
    byte[] buffer = new byte[51200];
    RecorderFile rf = null;
    private String sampleFilename;
    /**
     * Bytes forwarded by the pump thread in the current run, reported through onRecordFinished.
     */
    private int pumpedDataSize = 0;
    private long startTS = 0;
    private Thread thread = null;
    /**
     * Cleared by onConnectionLost to end the pump loop; start reloads it from the connection's
     * state.
     */
    boolean connecting = true;

    static {
        // The native readMagicData and free come from this library, loaded when the class
        // initialises.
        System.loadLibrary("xavc2");
    }

    static VideoRecorder getInstance() {
        return getInstance_2();
    }

    private HRecorder() {
        isRecording = false;
    }

    /**
     * Lazily creates the single instance; getInstance returns it as VideoRecorder.
     */
    static HRecorder getInstance_2() {
        if (instance == null) {
            instance = new HRecorder();
        }
        return instance;
    }

    /**
     * Resolutions come only from an AndroidCamera; with any other camera the result is null.
     */
    @Override
    List<Manager.Resolution> getSupportedVideoSizes() {
        ACamera a_camera = ACamera.getInstance();
        if (a_camera instanceof AndroidCamera) {
            AndroidCamera g_camera = (AndroidCamera) a_camera;
            return g_camera.getSupportedResolutionList();
        } else {
            Log.e(TAG, "cannot get general camera's parameter");
            return null;
        }
    }

    /**
     * Slides a four-byte window over the stream one byte at a time and returns true once the last
     * four bytes read are "mdat", leaving the stream just after them; bytes x, m, d, a, t return
     * true on the fifth read. End of stream or any read error returns false.
     */
    boolean reachMDAT(DataInputStream input) {
        byte[] pattern = new byte[]{'m', 'd', 'a', 't',};
        byte[] window = new byte[4];

        while (true) {
            try {
                window[0] = window[1];
                window[1] = window[2];
                window[2] = window[3];
                window[3] = input.readByte();

                if (Arrays.equals(pattern, window)) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Fails unless the active camera is an AndroidCamera. Any failure while building the sample
     * returns false before the live file is created; otherwise the result is that file's prepare.
     */
    @Override
    final boolean prepare() {
        try {
            ACamera a_camera = ACamera.getInstance();
            if (!(a_camera instanceof AndroidCamera)) {
                Log.e(TAG, "prepare fail, because not genera camera");
                return false;
            }
            if (!ACamera.getInstance().isPreviewing()) {
                ACamera.getInstance().startPreview();
            }
            camera = ((AndroidCamera) a_camera).getCamera();

            // Width, height and orientation form the name, so 640x480 landscape gives "640480_l"
            // in app file storage; a sample already present for that combination is reused.
            File p = Manager.getContext().getFileStreamPath(String.format("%s%s_%s", Manager.videoResolution.width, Manager.videoResolution.height, Manager.forcePortrait ? "p" : "l"));

            sampleFilename = p.getAbsolutePath();
            if (!p.isFile()) { // 如果存在，不重新创建
                try { // Generate sample data
                    // The sample goes to the named file with duration 0, which sets no time limit;
                    // recording runs until the polling below finds the file large enough.
                    if (!resetParameters(0, null, sampleFilename)) {
                        return false;
                    }
                    try {
                        if (Manager.forcePortrait) {
                            mMediaRecorder.setOrientationHint(90);
                        }
                        mMediaRecorder.prepare();
                        mMediaRecorder.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "try to make sample data fail: " + e.toString());
                        release();
                        finish();
                        return false;
                    }

                    boolean sf_created = false;
                    // The sample counts as usable once larger than 20 * 1024 = 20480 bytes; if it
                    // never gets there, teardown below still runs before false is returned.
                    for (int i = 0; i < 200; i++) { //wait for sample file creatted within 20 seconds
                        Thread.sleep(100);
                        p = new File(sampleFilename);
                        if (p != null && p.isFile() && p.exists() && p.length() > 20 * 1024) {
                            Log.i(TAG, "create sf ok!");
                            sf_created = true;
                            break;
                        }
                    }

                    // The recorder is torn down before the outcome is checked so the camera always
                    // comes back; reconnect reclaims the lock that unlock handed to MediaRecorder.
                    mMediaRecorder.stop();
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    try {
                        camera.reconnect();
                    } catch (Exception e) {
                        Log.e(TAG, "Exception reconnect comera when prepare sample file");
                    }

                    if (!sf_created) {
                        Log.e(TAG, "cannot create sf!");
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Can't prepare sample data " + e.getMessage());
                    // The error path discards the recorder and reclaims the camera the same way,
                    // so preview can keep using it.
                    if (mMediaRecorder != null) {
                        mMediaRecorder.reset();
                        mMediaRecorder.release();
                        mMediaRecorder = null;
                    }
                    try {
                        camera.reconnect();
                    } catch (Exception ex) {
                        Log.e(TAG, "Exception reconnect comera when prepare sample file");
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error when prepare sample directory " + e.getMessage());
            return false;
        }

        // Live output file; saveVideoFile is passed to its prepare.
        rf = new RecorderFile();
        return rf.prepare(Manager.saveVideoFile); // create write stream file
    }

    /**
     * Resets the existing MediaRecorder or creates one, then applies settings in the order
     * MediaRecorder demands: camera, sources, output format, size and duration, rates, encoders,
     * preview surface and output. Output goes to fname when given, otherwise to fd. Returns false
     * only when there is no surface holder, in which case no output is set.
     */
    final boolean resetParameters(int duration, FileDescriptor fd, String fname) {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        } else {
            mMediaRecorder.reset();
        }

        // The camera must be unlocked before MediaRecorder can take it; stop and prepare call
        // reconnect to take it back.
        camera.unlock();
        mMediaRecorder.setCamera(camera);

        if (Manager.hasAudio) {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        }
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);

        mMediaRecorder.setVideoSize(Manager.videoResolution.width, Manager.videoResolution.height);
        mMediaRecorder.setMaxDuration(duration);

        if (Manager.hasAudio) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                // Audio here uses fixed values rather than the Manager audio settings: 8000 Hz,
                // mono, 12200 bps.
                mMediaRecorder.setAudioSamplingRate(8000);
                mMediaRecorder.setAudioChannels(1);
                mMediaRecorder.setAudioEncodingBitRate(12200);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mMediaRecorder.setVideoEncodingBitRate(Manager.videoBitRate);
        }
        try {
            Log.i(TAG, "FPS: " + Manager.minFps);
        } catch (Exception e) {
            Log.w(TAG, "Exception when set fps,  " + e.toString());
        }

        try {
            mMediaRecorder.setVideoSize(Manager.videoResolution.width, Manager.videoResolution.height);
        } catch (Exception e) {
            Log.w(TAG, "Exception when set video size: " + e.toString());
        }

        try {
            mMediaRecorder.setVideoEncoder(ENCODER_ID);
        } catch (Exception e) {
            Log.w(TAG, "Exception when set encoder: " + e.toString());
        }

        if (Manager.hasAudio) {
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }
        if (Manager.surfaceHolder == null) {
            Log.e(TAG, "surface holder is null! cannot set preview display");
        } else {
            mMediaRecorder.setPreviewDisplay(Manager.surfaceHolder.getSurface());

            if (fname != null) {
                mMediaRecorder.setOutputFile(fname);
            } else {
                mMediaRecorder.setOutputFile(fd);
            }

            mMediaRecorder.setOnInfoListener(this);
            mMediaRecorder.setOnErrorListener(this);

            return true;
        }
        return false;
    }

    /**
     * The pump thread sees the cleared flag on its next pass, exits and skips endStream.
     */
    @Override
    final void onConnectionLost() {
        connecting = false;
    }

    /**
     * A pump thread still alive from the last run blocks a new start. On a recorder failure
     * everything is released and false returned.
     */
    @Override
    final boolean start() {
        Log.i(TAG, "Start HRecoding...");
        if (thread != null) {
            Log.e(TAG, "last recorder thread have not exit");
            return false;
        } else {
            if (!resetParameters(0, rf.getFD(), null)) {
                return false;
            }
            try {
                if (Manager.forcePortrait) {
                    mMediaRecorder.setOrientationHint(90);
                }
                mMediaRecorder.prepare();
                mMediaRecorder.start();
                pumpedDataSize = 0;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Start recorder fail: " + e.toString());
                release();
                finish();
                return false;
            }
        }

        try {
            startTS = System.currentTimeMillis();
        } catch (Exception e) {
        }
        // Set before the thread starts, because the pump loop ends once no bytes are pending and
        // isRecording is false.
        isRecording = true;

        Log.i(TAG, "Start HRecoding ok.");
        // Start a thread which reads the data from local camera and pushes into the file streamer
        // pump file data into fifo cache
        if (!Manager.offline) {
            connecting = Connection.getInstance().isConnected();
            thread = new Thread(new Runnable() {
                @Override
                public final void run() {
                    if (rf != null) {
                        FileCache cache = FileCache.getInstance();
                        DataInputStream dis = rf.getDataInputStream();
                        if (dis != null) {
                            try {
                                int available_bytes;
                                int read_len;

                                // Each pass reads what is pending, capped at the buffer size: with
                                // 70000 bytes pending it reads 51200, then 18800 on the next pass.
                                // With nothing pending it polls again while recording continues.
                                while (connecting) {
                                    available_bytes = dis.available();
                                    if (available_bytes > 0) {
                                        if (available_bytes < buffer.length) {
                                            read_len = available_bytes;
                                        } else {
                                            read_len = buffer.length;
                                        }
                                        read_len = dis.read(buffer, 0, read_len);
                                        if (read_len > 0) {
                                            pumpedDataSize += read_len;
                                            cache.pushFileData(buffer, 0, read_len, 0);
                                        } else {
                                            Log.i(TAG, "read video file error");
                                            break;
                                        }
                                    } else if (!isRecording) {
                                        Log.i(TAG, "video file eof");
                                        break;
                                    }
                                }

                            } catch (Exception e) {
                                Log.e(TAG, "Exception when read recorder's stream:" + e.getMessage());
                                e.printStackTrace();
                            }

                            Log.i(TAG, "video file reading stop");
                            // After the loop the file is released, the byte count and elapsed time
                            // reported, and thread cleared so another start is allowed; the stream
                            // is ended only while the connection is still up.
                            rf.release();
                            Manager.getHandler().onRecordFinished(pumpedDataSize, (int)(System.currentTimeMillis() - startTS));
                            thread = null;

                            if (connecting) {
                                Manager.endStream();
                            }
                        }
                    }
                }
            });
            thread.start();
        }
        return true;
    }

    final byte[] getMagicData() {
        return readMagicData(sampleFilename);
    }

    /**
     * Returns false when no recorder exists. Listeners are removed first so no callback arrives
     * during teardown; MediaRecorder.stop throws RuntimeException when nothing valid was recorded,
     * which is logged and ignored. Clearing isRecording lets an online pump thread drain the rest
     * of the file and finish.
     */
    @Override
    boolean stop() {
        if (mMediaRecorder != null) {
            Log.v(TAG, "Releasing HRecorder...");
            if (isRecording) {
                try {
                    mMediaRecorder.setOnErrorListener(null);
                    mMediaRecorder.setOnInfoListener(null);
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    Log.e(TAG, "stop fail: " + e.getMessage());
                }

                isRecording = false;
            }
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;

            Log.v(TAG, "Releasing HRecorder ok.");
            try {
                // Reclaims the camera lock given to MediaRecorder so preview can continue.
                camera.reconnect();
            } catch (Exception e) {
                Log.w(TAG, "Exception when reconnect camera");
            }

            // Offline there is no pump thread, so the finish report is made here from the file
            // size instead of forwarded bytes.
            if (Manager.offline) {
                Manager.getHandler().onRecordFinished(rf.getVideoFileSize(), (int)(System.currentTimeMillis() - startTS));
                rf.release();
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    void release() {
        stop();
    }

    /** <code>what</code> has these values:
    * <ul>
    *  <li>{@link MediaRecorder#MEDIA_RECORDER_INFO_UNKNOWN},
    *  <li>{@link MediaRecorder#MEDIA_RECORDER_INFO_MAX_DURATION_REACHED},
    *  <li>{@link MediaRecorder#MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED}
    * </ul>
    */
    @Override
    public final void onInfo(MediaRecorder mr, int what, int extra) {
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN:
                Log.d(TAG, "MEDIA_RECORDER_INFO_UNKNOWN");
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                Log.d(TAG, "MEDIA_RECORDER_INFO_MAX_DURATION_REACHED");
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                Log.d(TAG, "MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED");
                break;
            default:
                break;
        }
    }

    /**
     * Lets the pump thread end once the file has no pending bytes.
     */
    private void finish() {
        isRecording = false;
    }
    /**
     * Only the unknown-error code ends recording; other codes are ignored.
     */
    @Override
    public final void onError(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {
            Log.d(TAG, "MEDIA_RECORDER_ERROR_UNKNOWN");
            finish();
        }
    }

    @Override
    int getCodecType() {
        return MsgConst.MV_OPT_H264_FRAME;
    }

    /**
     * Native; getMagicData passes it the sample file path built by prepare.
     */
    static final native byte[] readMagicData(String filename);

    static final native void free();
}
