package com.ixririo.publiccomponent.entity;

/** Progress of one story download, kept per story while DownloadInfoReceiver follows it. */
public class DownloadUpdateDTO {
    private String storyId;
    private int status;
    private int count;
    /**
     * Floats, so downloadBytes / totalBytes gives a fraction without integer division: 512 of 2048
     * bytes is 0.25.
     */
    private float downloadBytes;
    private float totalBytes;

    public String getStoryId() { return storyId; }
    public void setStoryId(String storyId) { this.storyId = storyId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public float getDownloadBytes() { return downloadBytes; }
    public void setDownloadBytes(float downloadBytes) { this.downloadBytes = downloadBytes; }
    public float getTotalBytes() { return totalBytes; }
    public void setTotalBytes(float totalBytes) { this.totalBytes = totalBytes; }
}
