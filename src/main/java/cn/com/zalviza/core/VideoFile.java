package cn.com.zalviza.core;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

/**
 * Uploads a recorded MP4 file as a file stream: announces a new stream, waits for the server's
 * stream id (and, when resuming, the number of chunks it already holds), sends the file in chunks
 * through FileCache and ends the stream. Progress goes to the host through AHandler.
 */
final class VideoFile implements Runnable {
    private static final String TAG = "VideoFile";
    private static final int CHUNK = 10 * 1024;
    private File file;
    private boolean isResume;

    /**
     * Only checks the file and the connection; run() does the upload and needs the file set here.
     */
    boolean doIt(String file_name, boolean is_resume) {
        file = new File(file_name);
        isResume = is_resume;
        if (!file.isFile()) {
            Log.e(TAG, "no such file: " + file_name);
            return false;
        }
        if (!Manager.isConnected()) {
            Log.e(TAG, "not connected, cannot upload " + file_name);
            return false;
        }
        return true;
    }

    @Override
    public void run() {
        final AHandler h = Manager.getHandler();
        final int size = (int) file.length();
        final int duration = readDuration();
        h.post(new Runnable() {
            @Override
            public void run() {
                h.parseVideoFileStart(duration, size);
            }
        });
        AHandler.resetStreamInfo(); // the stream id to wait for is this file's, not an earlier stream's
        Manager.Resolution res = Manager.videoResolution != null ? Manager.videoResolution : new Manager.Resolution(0, 0);
        Manager.newStream((short) RecordMode.STREAM_TYPE_AUDIO_VIDEO_FILE, null, null, file.getName(), true, true,
                0, 0, res, 0, null, 0, 0, null, null);
        // resume[1] is the number of chunks the server already holds; fresh uploads ignore it.
        int[] resume = AHandler.checkStreamInfo();
        int skip = isResume ? resume[1] : 0;

        byte[] buf = new byte[CHUNK];
        int chunks = 0;
        int sent = 0;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            int len;
            while ((len = fis.read(buf)) > 0) {
                sent += len;
                // Skipped chunks still count in sent and chunks. With skip 3, the first 30720
                // bytes are not pushed and progress first reports 40960. Resuming relies on the
                // server counting 10 KiB chunks too.
                if (chunks++ < skip) {
                    continue;
                }
                FileCache.getInstance().pushFileData(buf, 0, len, 0);
                final int done = sent;
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        h.parseVideoFileUpdate(done, size);
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "read video file failed: " + e);
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (Exception e) {
            }
        }
        // The stream is ended even after a read error. The host always gets result 0, with counts
        // that include skipped chunks.
        Manager.endStream();
        final int count = chunks;
        final int total = sent;
        h.post(new Runnable() {
            @Override
            public void run() {
                h.parseVideoFileEnd(0, count, total);
            }
        });
    }

    /**
     * Duration in whole seconds, truncated: "95500" ms gives 95. Any failure gives 0.
     */
    private int readDuration() {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(file.getAbsolutePath());
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : (int) (Long.parseLong(d) / 1000);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception e) {
            }
        }
    }
}
