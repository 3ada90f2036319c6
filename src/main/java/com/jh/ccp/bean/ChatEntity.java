/*
 * Serializable record of one chat message, holding sender and owner ids, content, file details,
 * send and read status flags, and timestamps. Only compareTo has logic: it orders messages by
 * their date field, so sorting a list of them puts the oldest first. equals is not overridden, so
 * two distinct messages with the same timestamp compare as 0 yet are unequal.
 */
package com.jh.ccp.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 记录一条聊天记录的bean类
 */
public class ChatEntity implements Comparable<ChatEntity>,Serializable {
	/**
	 * Keeping this value fixed lets earlier serialized copies load as long as the fields stay
	 * compatible; changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 6780287993448368482L;
	private String chatid;// 聊天记录的id
	private String ownerid; //当前用户的id
	private String fromid; // 发送者的id
	private String name;//好友名称
	private String headerIcon;//头像
	private String content; // 聊天内容
	private int filetype; // 发送的是消息还是文件: 0 消息 1文件
	private int chattype; // 是发送的还是接收到的消息: 0接收的 1发送的
	private String thumbnail;//对于是图片或视频类型的文件，用来存放消息对应的文件的略缩图
	private int totalsize;//文件总大小
	private String localpath;//文件的保存路径
	private int duration; // 语音时长
	private int progress;//文件下载的百分比
	private String messageid;//消息的id
	/**
	 * Selection flag, read and written only through isCheck and setCheck.
	 */
	private boolean isCheck;
	/**
	 * -1:未发送成功(手动触发的本地数据库操作,例如在创建群聊时收到了其他好友的消息)
	 * 0:为发送成功（网络原因没有从服务器收到对应的ack包）
	 * 1:发送成功（从服务器收到对应包的ack）
	 * 10:发送成功，服务器离线消息中存在
	 * 11:发送成功，服务器离线消息中不存在（没有网络，发到了notsend表里）
	 * 12: 发送失败包：如果在发送消息后，服务器端发现发送好友不存在，就给发送好友发送消息没有被接收的
	 *     二进制包
	 */
	private int issend;
	private int isnew;//是否是服务器端的未读消息: 0 不是未读消息 1 是未读消息
	private int isfail;//发送失败： 0 不是  1 是
	private int isread;//是否已经阅读过，用于小红点的显示： 0 未读 1 已读
	private Date date;//是发送或接受到这条信息时的时间
	private Date localDate;//本地时间
	private int index;//消息在聊天列表中的位置
	
	private int messageCount;//未读消息数目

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

	/**
	 * The parameter name differs from the field, but the value is stored as the thumbnail.
	 */
	public void setThumbnail(String videopath) {
		this.thumbnail = videopath;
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

	@Override
	public int compareTo(ChatEntity other) {
		 // Both dates must be non-null or this throws NullPointerException; localDate plays no
		 // part in the order.
		 Long one =date.getTime() ;
         Long two = other.getDate().getTime() ;
		// Example: a message dated at 1000 ms against one at 2000 ms returns a negative value, so
		// the first sorts before the second.
		return one.compareTo(two);
	}
	
	@Override
	public String toString(){
		// Only content, date and localDate appear in the text, so ids and status flags are absent
		// from log output.
		return "ChatEntity [content=" + content + ", date=" + date + ", localDate=" + localDate + "]";
	}

	/**
	 * 该条聊天消息的未读消息个数
	 * @return
	 */
	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}
	
	
}
