package com.ixririo.publiccomponent.entity;

import java.io.Serializable;

/** One story as the story server returns it (GetStoryList, GetStory). */
public class CategoryStoryResponseDTO implements Serializable {
    /**
     * Stored with the user id as the key of the Story table.
     */
    private String Id;
    private String Name;
    private String CategoryId;
    private String CategoryName;
    private String CoverUrl;
    private String CreatorNickName;
    private String MediaUrl;
    private String MediaFileName;
    /**
     * Constants.getDownloadUrl takes 1 as video and any other value as audio.
     */
    private int MediaType;
    private String Html;
    private int Status;
    private int CollectCount;
    private int CommentCount;
    private int DownloadCount;
    private int PlayCount;
    /**
     * Shown together with PlayCount as "playing/play".
     */
    private int PlayingCount;
    private int PraiseCount;
    private int ReportCount;
    private int ShareCount;
    /**
     * Stored as 1 or 0 in the Story table.
     */
    private boolean HasCollected;
    private boolean HasPraised;
    /**
     * Kept as text. The row reader turns it into a yyyy-MM-dd text through TimeUtils.parseTime.
     */
    private String PublishTime;

    public String getId() { return Id; }
    public void setId(String id) { Id = id; }
    public String getName() { return Name; }
    public void setName(String name) { Name = name; }
    public String getCategoryId() { return CategoryId; }
    public void setCategoryId(String categoryId) { CategoryId = categoryId; }
    public String getCategoryName() { return CategoryName; }
    public void setCategoryName(String categoryName) { CategoryName = categoryName; }
    public String getCoverUrl() { return CoverUrl; }
    public void setCoverUrl(String coverUrl) { CoverUrl = coverUrl; }
    public String getCreatorNickName() { return CreatorNickName; }
    public void setCreatorNickName(String creatorNickName) { CreatorNickName = creatorNickName; }
    public String getMediaUrl() { return MediaUrl; }
    public void setMediaUrl(String mediaUrl) { MediaUrl = mediaUrl; }
    public String getMediaFileName() { return MediaFileName; }
    public void setMediaFileName(String mediaFileName) { MediaFileName = mediaFileName; }
    public int getMediaType() { return MediaType; }
    public void setMediaType(int mediaType) { MediaType = mediaType; }
    public String getHtml() { return Html; }
    public void setHtml(String html) { Html = html; }
    public int getStatus() { return Status; }
    public void setStatus(int status) { Status = status; }
    public int getCollectCount() { return CollectCount; }
    public void setCollectCount(int v) { CollectCount = v; }
    public int getCommentCount() { return CommentCount; }
    public void setCommentCount(int v) { CommentCount = v; }
    public int getDownloadCount() { return DownloadCount; }
    public void setDownloadCount(int v) { DownloadCount = v; }
    public int getPlayCount() { return PlayCount; }
    public void setPlayCount(int v) { PlayCount = v; }
    public int getPlayingCount() { return PlayingCount; }
    public void setPlayingCount(int v) { PlayingCount = v; }
    public int getPraiseCount() { return PraiseCount; }
    public void setPraiseCount(int v) { PraiseCount = v; }
    public int getReportCount() { return ReportCount; }
    public void setReportCount(int v) { ReportCount = v; }
    public int getShareCount() { return ShareCount; }
    public void setShareCount(int v) { ShareCount = v; }
    public boolean isHasCollected() { return HasCollected; }
    public void setHasCollected(boolean v) { HasCollected = v; }
    public boolean isHasPraised() { return HasPraised; }
    public void setHasPraised(boolean v) { HasPraised = v; }
    public String getPublishTime() { return PublishTime; }
    public void setPublishTime(String v) { PublishTime = v; }
}
