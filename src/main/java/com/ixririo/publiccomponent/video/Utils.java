package com.ixririo.publiccomponent.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixririo.publiccomponent.filetransfer.Constants;
import com.ixririo.publiccomponent.filetransfer.TransferManager;
import com.ixririo.publiccomponent.util.FileServicerType;

import java.io.File;

/**
 * Small helpers of the video player screens.
 */
public class Utils {
    public static void showToast(Context context, String text, int duration) {
        // Any duration other than LENGTH_LONG shows short, so a raw millisecond value is not
        // honoured.
        Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        showToast(context, context.getString(resId), duration);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, boolean longTime) {
        showToast(context, resId, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static boolean isLand(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLocalFile(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        // A null uri or a missing scheme (a plain path) counts as local, as do file and content
        // uris.
        return scheme == null || "file".equalsIgnoreCase(scheme) || "content".equalsIgnoreCase(scheme);
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(Context context, int seconds) {
        // 3725 seconds gives "1:02:05"; 125 gives "02:05".
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    /** The downloaded copy of a story's video when it exists, else its download address. */
    public static String getMediaPath(String url, String fileName) {
        // Order: the video download folder first, then fileName as a path, then the remote
        // address.
        if (!TextUtils.isEmpty(url)) {
            File local = new File(TransferManager.getDownloadPath(url, FileServicerType.videoDownload));
            if (local.isFile()) {
                return local.getAbsolutePath();
            }
        }
        if (!TextUtils.isEmpty(fileName) && new File(fileName).isFile()) {
            return fileName;
        }
        // 1 is the video media type (StoryUtil.MediaType.video).
        return Constants.getDownloadUrl(url, 1);
    }

    /** A picture scaled down to at most about 480x800, for the pause advert. */
    public static Bitmap compressImageFromFile(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first decode reads only the size, no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles until both sides fit: 1920x1080 gives sample 4, decoding at 480x270. An
        // unreadable file leaves sizes at -1, so the sample stays 1.
        while (opts.outWidth / sample > 480 || opts.outHeight / sample > 800) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
