package com.jh.publiccomtactinterface.model;

import java.io.Serializable;

/**
 * One chat message as the message centre pushes it (parsed from its json): sender, scene, type and content.
 */
public class MessageBody implements Serializable {
	/**
	 * Change this on an incompatible field change, or messages serialized earlier read back wrong.
	 */
	private static final long serialVersionUID = 1L;
	private String msgId;
	private String fromid;
	private String userName;
	private String iconPath;
	private String userAppid;
	private int type;
	private String message;
	/**
	 * Despite its name this holds only the mentions; the text itself is in message.
	 */
	private ExtraContent content;
	private String url;
	private String imageUrl;
	/**
	 * 0 when unset, the same as a sound of length zero.
	 */
	private int soundtime;
	private int source;
	/**
	 * A long here, while NewlyContactsDto keeps its date as a Date.
	 */
	private long date;
	private String sceneType;
	private String squareId;
	private String squareName;
	private String squareAppid;
	private String fromeWhere;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getFromid() {
		return fromid;
	}

	public void setFromid(String fromid) {
		this.fromid = fromid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getUserAppid() {
		return userAppid;
	}

	public void setUserAppid(String userAppid) {
		this.userAppid = userAppid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ExtraContent getContent() {
		return content;
	}

	public void setContent(ExtraContent content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getSoundtime() {
		return soundtime;
	}

	public void setSoundtime(int soundtime) {
		this.soundtime = soundtime;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getSceneType() {
		return sceneType;
	}

	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}

	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String squareId) {
		this.squareId = squareId;
	}

	public String getSquareName() {
		return squareName;
	}

	public void setSquareName(String squareName) {
		this.squareName = squareName;
	}

	public String getSquareAppid() {
		return squareAppid;
	}

	public void setSquareAppid(String squareAppid) {
		this.squareAppid = squareAppid;
	}

	public String getFromeWhere() {
		return fromeWhere;
	}

	public void setFromeWhere(String fromeWhere) {
		this.fromeWhere = fromeWhere;
	}
}
