package com.jh.ccp.bean;

import java.util.Date;

/**
 * 会话摘要。排序：置顶的在前（按置顶时间倒序），其余按最后消息时间倒序。
 */
public class MessageSummary implements Comparable<MessageSummary> {

	private String Ownerid;
	private String Chatid;
	private int Chattype;
	private String ChatTitle;
	private String Content;
	private int Count;
	private int Filetype;
	private String Fromid;
	private String FromName;
	private String Header;
	private Date MessageDate;
	private Date TopDate;
	private boolean ReadAudio;
	private int State;
	private String SceneType;

	public String getOwnerid() {
		return Ownerid;
	}

	public void setOwnerid(String value) {
		this.Ownerid = value;
	}

	public String getChatid() {
		return Chatid;
	}

	public void setChatid(String value) {
		this.Chatid = value;
	}

	public int getChattype() {
		return Chattype;
	}

	public void setChattype(int value) {
		this.Chattype = value;
	}

	public String getChatTitle() {
		return ChatTitle;
	}

	public void setChatTitle(String value) {
		this.ChatTitle = value;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String value) {
		this.Content = value;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int value) {
		this.Count = value;
	}

	public int getFiletype() {
		return Filetype;
	}

	public void setFiletype(int value) {
		this.Filetype = value;
	}

	public String getFromid() {
		return Fromid;
	}

	public void setFromid(String value) {
		this.Fromid = value;
	}

	public String getFromName() {
		return FromName;
	}

	public void setFromName(String value) {
		this.FromName = value;
	}

	public String getHeader() {
		return Header;
	}

	public void setHeader(String value) {
		this.Header = value;
	}

	public Date getMessageDate() {
		return MessageDate;
	}

	public void setMessageDate(Date value) {
		this.MessageDate = value;
	}

	public Date getTopDate() {
		return TopDate;
	}

	public void setTopDate(Date value) {
		this.TopDate = value;
	}

	public boolean isReadAudio() {
		return ReadAudio;
	}

	public void setReadAudio(boolean value) {
		this.ReadAudio = value;
	}

	public int getState() {
		return State;
	}

	public void setState(int value) {
		this.State = value;
	}

	public String getSceneType() {
		return SceneType;
	}

	public void setSceneType(String value) {
		this.SceneType = value;
	}

	/**
	 * This matches the order of SummaryDao.findMessageSummarys.
	 */
	@Override
	public int compareTo(MessageSummary other) {
		// When exactly one summary is pinned, the pinned one comes first whatever its message
		// date.
		if ((TopDate == null) != (other.TopDate == null)) {
			return TopDate != null ? -1 : 1;
		}
		// When both are pinned at different times, the later pin sorts first.
		if (TopDate != null && other.TopDate != null && !TopDate.equals(other.TopDate)) {
			return other.TopDate.compareTo(TopDate);
		}
		// A null MessageDate counts as 0 and sorts after every real date.
		long mine = MessageDate == null ? 0 : MessageDate.getTime();
		long theirs = other.MessageDate == null ? 0 : other.MessageDate.getTime();
		// Compared explicitly instead of subtracting, because casting the long difference to int
		// could flip its sign. Example: mine 2000, theirs 1000 gives -1, so mine comes first.
		return mine == theirs ? 0 : (mine > theirs ? -1 : 1);
	}
}
