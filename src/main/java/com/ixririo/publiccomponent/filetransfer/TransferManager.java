package com.ixririo.publiccomponent.filetransfer;

import android.os.Environment;

import com.jh.common.app.application.AppSystem;
import com.ixririo.publiccomponent.util.FileServicerType;

import java.io.File;

/** Where downloaded story files are kept: one folder per file server type, named by the url. */
public class TransferManager {
    public static File getDownloadDir(FileServicerType type) {
        File root = AppSystem.getInstance().getContext().getExternalFilesDir(null);
        // getExternalFilesDir gives null when external storage is unavailable, so files fall back
        // to a "bbstory" folder in public storage.
        if (root == null) {
            root = new File(Environment.getExternalStorageDirectory(), "bbstory");
        }
        File dir = new File(root, "story/" + type.name());
        // Creates the folder if it is missing.
        dir.mkdirs();
        return dir;
    }

    public static String getDownloadPath(String mediaUrl, FileServicerType type) {
        String name = mediaUrl == null ? "" : mediaUrl;
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        // "x/y/song.mp3?k=1" becomes "song.mp3". Two urls ending in the same segment map to one
        // path.
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.length() == 0) {
            // For a url ending in "/", or null (hashed as "null"), the name is the hex hash of the
            // url.
            name = Integer.toHexString(String.valueOf(mediaUrl).hashCode());
        }
        return new File(getDownloadDir(type), name).getAbsolutePath();
    }
}
