package com.ixririo.publiccomponent.entity;

/** A row of the user's downloads: the story and the state of its file. */
public class MyDowloadStoryDTO {
    private String id;
    private String name;
    private String coverUrl;
    /**
     * May be a relative url. Constants.getDownloadUrl adds the server prefix.
     */
    private String mediaUrl;
    /**
     * The same codes as the Story table, where 1 is video.
     */
    private int mediaType;
    private String downalodID;
    private String downloadUri;
    private int downloadStatus;
    /**
     * Sizes are longs, so divide them as floating point for progress. Integer 512 / 2048 is 0.
     */
    private long downloadCurrentSize;
    private long downloadTotalSize;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getMediaUrl() { return mediaUrl; }
    public void setMediaUrl(String mediaUrl) { this.mediaUrl = mediaUrl; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public String getDownalodID() { return downalodID; }
    public void setDownalodID(String downalodID) { this.downalodID = downalodID; }
    public String getDownloadUri() { return downloadUri; }
    public void setDownloadUri(String downloadUri) { this.downloadUri = downloadUri; }
    public int getDownloadStatus() { return downloadStatus; }
    public void setDownloadStatus(int downloadStatus) { this.downloadStatus = downloadStatus; }
    public long getDownloadCurrentSize() { return downloadCurrentSize; }
    public void setDownloadCurrentSize(long v) { downloadCurrentSize = v; }
    public long getDownloadTotalSize() { return downloadTotalSize; }
    public void setDownloadTotalSize(long v) { downloadTotalSize = v; }
}
