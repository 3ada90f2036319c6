package com.pelmedor.mvpPublicComponentInterface.model;

import java.io.Serializable;

import com.pelmedor.mvpPublicComponentInterface.constants.MediaOperateType;

/**
 * One story (audio, video or text) as the players and lists show it, with its counts and their display strings.
 */
public class MediaDTO implements Serializable {
	/**
	 * Kept fixed so serialized copies stay readable. Change it only when a field change makes old
	 * copies incompatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fields start at Java defaults: strings and operateType null, counts 0, flags false. No
	 * setter checks its value.
	 */
	private String id;
	private String name;
	private String categoryId;
	private String categoryName;
	private String coverUrl;
	private String creatorNickName;
	private String mediaUrl;
	private String mediaFileName;
	/**
	 * mediaType and status are plain ints passed through unchecked; any value is accepted.
	 */
	private int mediaType;
	private String html;
	private int status;
	/**
	 * Each count and its display string (collectStr, dowloadStr, likeStr, listenStr) are set
	 * separately. Changing a count leaves its string unchanged, so set both together.
	 */
	private int collectCount;
	private int commentCount;
	private int downloadCount;
	private int playCount;
	private int playingCount;
	private int praiseCount;
	private int reportCount;
	private int shareCount;
	private boolean hasCollected;
	private boolean hasPraised;
	private String collectStr;
	/**
	 * The field and its accessors keep this spelling. Renaming any of them changes the property
	 * name seen by anything that maps by name.
	 */
	private String dowloadStr;
	private String likeStr;
	private String listenStr;
	private String publishTimeStr;
	/**
	 * Serialized by name like any enum. Null when no operate type was set.
	 */
	private MediaOperateType operateType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getCreatorNickName() {
		return creatorNickName;
	}

	public void setCreatorNickName(String creatorNickName) {
		this.creatorNickName = creatorNickName;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public String getMediaFileName() {
		return mediaFileName;
	}

	public void setMediaFileName(String mediaFileName) {
		this.mediaFileName = mediaFileName;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public int getPlayingCount() {
		return playingCount;
	}

	public void setPlayingCount(int playingCount) {
		this.playingCount = playingCount;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getReportCount() {
		return reportCount;
	}

	public void setReportCount(int reportCount) {
		this.reportCount = reportCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public boolean isHasCollected() {
		return hasCollected;
	}

	public void setHasCollected(boolean hasCollected) {
		this.hasCollected = hasCollected;
	}

	public boolean isHasPraised() {
		return hasPraised;
	}

	public void setHasPraised(boolean hasPraised) {
		this.hasPraised = hasPraised;
	}

	public String getCollectStr() {
		return collectStr;
	}

	public void setCollectStr(String collectStr) {
		this.collectStr = collectStr;
	}

	public String getDowloadStr() {
		return dowloadStr;
	}

	public void setDowloadStr(String dowloadStr) {
		this.dowloadStr = dowloadStr;
	}

	public String getLikeStr() {
		return likeStr;
	}

	public void setLikeStr(String likeStr) {
		this.likeStr = likeStr;
	}

	public String getListenStr() {
		return listenStr;
	}

	public void setListenStr(String listenStr) {
		this.listenStr = listenStr;
	}

	public String getPublishTimeStr() {
		return publishTimeStr;
	}

	public void setPublishTimeStr(String publishTimeStr) {
		this.publishTimeStr = publishTimeStr;
	}

	/**
	 * Null until set; callers deciding what the player allows must handle that.
	 */
	public MediaOperateType getOperateType() {
		return operateType;
	}

	public void setOperateType(MediaOperateType operateType) {
		this.operateType = operateType;
	}
}
