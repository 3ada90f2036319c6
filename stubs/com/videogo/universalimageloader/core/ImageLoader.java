/* Stand-in for the EZVIZ (Ezviz/Hik) camera SDK (its bundled image loader): loads a picture from a local path; network loading is not part of this stand-in. */
package com.videogo.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() { return instance; }

    public Bitmap loadImageSync(String uri) {
        return loadImageSync(uri, null);
    }

    /**
     * Options are ignored here, unlike Universal Image Loader, which applies them to the decode.
     */
    public Bitmap loadImageSync(String uri, DisplayImageOptions options) {
        if (uri == null) return null;
        String path = uri.startsWith("file://") ? uri.substring(7) : uri;
        return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }
}
