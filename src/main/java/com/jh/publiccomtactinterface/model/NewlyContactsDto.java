package com.jh.publiccomtactinterface.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of the recent-contacts list: who the conversation is with, in which scene, its last message and state.
 */
public class NewlyContactsDto implements Serializable, Cloneable {
	/**
	 * Change this on an incompatible field change, or objects serialized earlier read back wrong.
	 */
	private static final long serialVersionUID = 1L;
	private String loginUserId;
	private String othersideuserid;
	private String userAppId;
	private String name;
	private String specialName;
	private String headsculpture;
	private String msgId;
	private String msgContent;
	private int msgType;
	private String img;
	private String sound;
	private String url;
	/**
	 * Mutable and shared by clone(); assign a new Date rather than changing this one, or the copy
	 * changes too.
	 */
	private Date date;
	/**
	 * False by default, so a new row counts as unread until set.
	 */
	private boolean read;
	private String sceneType;
	private String realScenceType;
	private String squareId;
	private String squareName;
	private String squareAppId;
	private int userStatus;
	/**
	 * False by default, so rows are not pinned until set.
	 */
	private boolean top;
	/**
	 * Shared by clone(), like date.
	 */
	private Date topTime;
	private int type;
	private String toADUserId;

	public String getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public String getOthersideuserid() {
		return othersideuserid;
	}

	public void setOthersideuserid(String othersideuserid) {
		this.othersideuserid = othersideuserid;
	}

	public String getUserAppId() {
		return userAppId;
	}

	public void setUserAppId(String userAppId) {
		this.userAppId = userAppId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpecialName() {
		return specialName;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}

	public String getHeadsculpture() {
		return headsculpture;
	}

	public void setHeadsculpture(String headsculpture) {
		this.headsculpture = headsculpture;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getSceneType() {
		return sceneType;
	}

	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}

	public String getRealScenceType() {
		return realScenceType;
	}

	public void setRealScenceType(String realScenceType) {
		this.realScenceType = realScenceType;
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

	public String getSquareAppId() {
		return squareAppId;
	}

	public void setSquareAppId(String squareAppId) {
		this.squareAppId = squareAppId;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public Date getTopTime() {
		return topTime;
	}

	public void setTopTime(Date topTime) {
		this.topTime = topTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getToADUserId() {
		return toADUserId;
	}

	public void setToADUserId(String toADUserId) {
		this.toADUserId = toADUserId;
	}

	/**
	 * Shallow copy: the dates are shared with the original.
	 */
	@Override
	public NewlyContactsDto clone() throws CloneNotSupportedException {
		// Never throws here because the class is Cloneable; the checked exception stays in the
		// signature for callers anyway.
		return (NewlyContactsDto) super.clone();
	}
}
