package com.ixririo.publiccomponent.util;

import com.jh.common.app.application.AddressConfig;

/** Picture addresses on the file server. */
public class UrlHelpers {
    static final String THUMB = "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/GetImageThumbnail?imgURL=%s&width=%s&height=%s";

    /** Thumbnail of a stored picture at the given size; an absolute url is used as it is. */
    public static String getThumbImageUrl(String url, int width, int height, FileServicerType type) {
        // Null, empty and any "http" or "https" url come back unchanged.
        if (url == null || url.length() == 0 || url.startsWith("http")) {
            return url;
        }
        // The server address is joined directly before THUMB. Example: "a/b.jpg" at 100x80 ends
        // "?imgURL=a/b.jpg&width=100&height=80".
        return AddressConfig.getInstance().getFileServerAddress() + String.format(THUMB, url, width, height);
    }
}
