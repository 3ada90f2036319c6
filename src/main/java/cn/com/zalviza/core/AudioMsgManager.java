package cn.com.zalviza.core;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves the voice messages the server sends during a live stream as numbered files in the app's
 * files dir and tells the host's AHandler their names.
 */
final class AudioMsgManager {
    private static final String TAG = "AudioMsgManager";
    private static AudioMsgManager instance = null;
    private int seq = 0;

    static synchronized AudioMsgManager getInstance() {
        if (instance == null) {
            instance = new AudioMsgManager();
        }
        return instance;
    }

    /**
     * Ids start at 1 and are taken before writing, so a failed write leaves a gap and the host is
     * not told. A file of the same name is overwritten.
     */
    synchronized void pushMessage(byte[] data, String ext) {
        final int id = ++seq;
        final File f = new File(Manager.getContext().getFilesDir(),
                "audio_msg_" + id + (ext == null ? "" : "." + ext));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            fos.write(data);
        } catch (Exception e) {
            Log.e(TAG, "save audio message failed: " + e);
            return;
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (Exception e) {
            }
        }
        // The host is called on the AHandler's thread; without a handler the file is kept and
        // nobody is told.
        final AHandler h = Manager.getHandler();
        if (h != null) {
            h.post(new Runnable() {
                @Override
                public void run() {
                    h.onRecvAudioMessage(id, f.getAbsolutePath());
                }
            });
        }
    }
}
