package com.ixririo.publiccomponent.filetransfer;

import com.jh.common.app.application.AddressConfig;

/** Download address prefixes of story media; the story's media url is appended. */
public class Constants {
    static final String FILE_SERVICE = "Pelmedor.JAP.BaseApp.FileServer.UI/FileManage/GetFile?fileURL=";

    /**
     * Read once when the class loads, so later address changes are not seen.
     */
    public static final String VIDEO_DOWNLOAD_BASE_URL = AddressConfig.getInstance().getAddress("VideoFileServerAddress") + FILE_SERVICE;
    public static final String AUDIO_DOWNLOAD_URL_PREFIX = AddressConfig.getInstance().getAddress("AudioFileServerAddress") + FILE_SERVICE;
    public static final String PUBLIC_DOWNLOAD_URL_PREFIX = AddressConfig.getInstance().getFileServerAddress() + FILE_SERVICE;

    /** Full download address of a story's media file by its type (1 video, else audio). */
    public static String getDownloadUrl(String mediaUrl, int mediaType) {
        // Null and absolute urls, "http" or "https", are returned unchanged.
        if (mediaUrl == null || mediaUrl.startsWith("http")) {
            return mediaUrl;
        }
        // "a/b.mp4" with type 1 becomes the video server address, FILE_SERVICE, then "a/b.mp4".
        // The url is appended as is, not encoded.
        return (mediaType == 1 ? VIDEO_DOWNLOAD_BASE_URL : AUDIO_DOWNLOAD_URL_PREFIX) + mediaUrl;
    }
}
