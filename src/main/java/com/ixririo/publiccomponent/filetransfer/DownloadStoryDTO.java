package com.ixririo.publiccomponent.filetransfer;

/** What StoryOperateUtils.downloadStory needs to queue a story's media file. */
public class DownloadStoryDTO {
    private String id;
    private int mediaType;
    private String mediaUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public String getMediaUrl() { return mediaUrl; }
    public void setMediaUrl(String mediaUrl) { this.mediaUrl = mediaUrl; }
}
