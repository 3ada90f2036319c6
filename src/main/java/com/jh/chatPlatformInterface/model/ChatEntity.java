/*
 * Serializable chat message record holding content, timestamps, int status flags, file and
 * progress data, sender and owner ids, and the display name and icon. Through compareTo, lists of
 * entities sort by date alone, oldest first, so every entity being sorted needs a non-null date.
 */
package com.jh.chatPlatformInterface.model;

import java.io.Serializable;
import java.util.Date;

public class ChatEntity implements Comparable<ChatEntity>, Serializable {

	/**
	 * Sole ordering key used by compareTo; a null here on either side throws NullPointerException
	 * while sorting.
	 */
	private Date date;
	private String content;
	private int chattype;
	private int isfail;
	private int isread;
	/**
	 * Stored as an int, not a boolean, so any other value than 1 or 0 passes through unchecked.
	 */
	private int issend; // 1 send out ;0 send in
	private int isnew;
	private String messageid;
	private int duration;
	private int filetype;
	private String chatid;
	private String localpath;
	private String ownerid;
	private String fromid;
	private String name; // 头像的显示名称
	private String headerIcon;
	/**
	 * A second timestamp, separate from date; compareTo ignores it and only toString reads it.
	 */
	private Date localDate;
	private String thumbnail;
	private int totalsize;
	private int progress;
	private int index;
    private int messageCount;
	
	/**
	 * Its accessors are isCheck and setCheck, not isIsCheck, so bean-style lookup sees the
	 * property as check.
	 */
	private boolean isCheck;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeaderIcon() {
		return headerIcon;
	}
	
	public void setHeaderIcon(String headerIcon) {
		this.headerIcon = headerIcon;
	}
	
	public Date getLocalDate() {
		return localDate;
	}
	
	public void setLocalDate(Date localDate) {
		this.localDate = localDate;
	}



	public String getChatid() {
		return chatid;
	}

	public void setChatid(String chatid) {
		this.chatid = chatid;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getFromid() {
		return fromid;
	}

	public void setFromid(String fromid) {
		this.fromid = fromid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getFiletype() {
		return filetype;
	}

	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}

	public int getChattype() {
		return chattype;
	}

	public void setChattype(int chattype) {
		this.chattype = chattype;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getIsfail() {
		return isfail;
	}

	public void setIsfail(int isfail) {
		this.isfail = isfail;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getIssend() {
		return issend;
	}

	public void setIssend(int issend) {
		this.issend = issend;
	}

	public String getMessageid() {
		return messageid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public int getIsnew() {
		return isnew;
	}

	public void setIsnew(int isnew) {
		this.isnew = isnew;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getTotalsize() {
		return totalsize;
	}

	public void setTotalsize(int totalsize) {
		this.totalsize = totalsize;
	}

	public String getLocalpath() {
		return localpath;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
	
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Orders by epoch milliseconds: an entity dated 1000 ms against one dated 2000 ms gives a
	 * negative result, so it sorts first; equal times give 0 even when content differs.
	 */
	@Override
	public int compareTo(ChatEntity another) {
		Long first = this.date.getTime();
		Long second = another.getDate().getTime();
		// Long.compareTo returns -1, 0 or 1 directly, so no subtraction of two long values can
		// overflow.
		return first.compareTo(second);
	}

	@Override
	public String toString() {
		// Prints only content, date and localDate; ids and flags are left out of log output.
		return "ChatEntity [content=" + content + ", date=" + date
				+ ", localDate=" + localDate + "]";
	}

	/**
	 * Fixed so instances written earlier still deserialize as long as this value is not changed.
	 */
	private static final long serialVersionUID = 6780287993448368482L;

    public int getMessageCount()
    {
        return messageCount;
    }

    
    public void setMessageCount(int messageCount)
    {
        this.messageCount = messageCount;
    }

}
