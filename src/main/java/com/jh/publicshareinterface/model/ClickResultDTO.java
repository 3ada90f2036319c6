/*
 * Holds the outcome of a share or chat-message send as a mutable bean: the content and its type,
 * sender and recipient details, the source category, a success flag and the returned message ID.
 * Values are set either all at once through the eleven-argument constructor, or one by one through
 * setters after the no-argument constructor. The share image and short URL are not constructor
 * parameters, so they stay null until their own setters run. Nothing is validated, and each getter
 * returns whatever was last stored.
 */
package com.jh.publicshareinterface.model;

public class ClickResultDTO {

	private String messageContent;//聊天内容，图文时传URL地址
	private String messageType;//聊天消息类型
	private String imageLocalUrl;//聊天消息类型为图片时，传Local地址
	private String backParameters;//处理完消息后返回的参数
	private String messageFromWhere;//分享分类，活动、积分商品等
	private String ownerId;//消息所属人
	private String toUserId;//消息的发送给谁
	/**
	 * Defaults to false when the object is built with the no-argument constructor.
	 */
	private boolean isSuccess;//整体分享是否成功
	private String toUserName;//发送给的人姓名
	private String toUserIconUrl;//发送给的人头像地址
	private String messageId;//回传消息ID
	
	
	/**
	 * Neither this nor shareShortUrl is set by either constructor, so both start as null.
	 */
	private String shareImageUrl;
	private String shareShortUrl;

	
	
	public String getMessageContent() {
		return messageContent;
	}

	/**
	 * The parameter is named url but any content string is stored unchanged, whether chat text or
	 * a link.
	 */
	public void setMessageContent(String url) {
		this.messageContent = url;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String type) {
		this.messageType = type;
	}

	public String getImageLocalUrl() {
		return imageLocalUrl;
	}

	public void setImageLocalUrl(String imageLocalUrl) {
		this.imageLocalUrl = imageLocalUrl;
	}

	public String getBackParameters() {
		return backParameters;
	}

	public void setBackParameters(String backParameters) {
		this.backParameters = backParameters;
	}

	public String getMessageFromWhere() {
		return messageFromWhere;
	}

	public void setMessageFromWhere(String messageFromWhere) {
		this.messageFromWhere = messageFromWhere;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	/**
	 * Because the getter is isSuccess() and the setter is setSuccess(), bean introspection sees a
	 * boolean property named success.
	 */
	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public String getToUserIconUrl() {
		return toUserIconUrl;
	}

	public void setToUserIconUrl(String toUserIconUrl) {
		this.toUserIconUrl = toUserIconUrl;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * Arguments are positional. The boolean flag is eighth and the message ID is last.
	 */
	public ClickResultDTO(String messageContent, String messageType,
			String imageLocalUrl, String backParameters,
			String messageFromWhere, String ownerId, String toUserId,
			boolean isSuccess, String toUserName, String toUserIconUrl,String messageId) {
		super();
		this.messageContent = messageContent;
		this.messageType = messageType;
		this.imageLocalUrl = imageLocalUrl;
		this.backParameters = backParameters;
		this.messageFromWhere = messageFromWhere;
		this.ownerId = ownerId;
		this.toUserId = toUserId;
		this.isSuccess = isSuccess;
		this.toUserName = toUserName;
		this.toUserIconUrl = toUserIconUrl;
		this.messageId = messageId;
	}

	/**
	 * Every string field starts as null and the flag starts as false.
	 */
	public ClickResultDTO() {
		super();
	}

	/**
	 * 获取分享的短域名。
	 */
	public String getShareShortUrl() {
		return shareShortUrl;
	}

	/**
	 * 设置分享的短域名。
	 */
	public void setShareShortUrl(String shareShortUrl) {
		this.shareShortUrl = shareShortUrl;
	}

	/**
	 * 获取分享的图片。
	 */
	public String getShareImageUrl() {
		return shareImageUrl;
	}

	/**
	 * 设置分享的图片。
	 */
	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}
	
}
