/*
 * Models one chat message as a serializable, cloneable bean: text, media paths, sender id, time,
 * delivery status, type codes, the sender's ContactDTO, square fields and a per-conversation
 * message count. The static constants give the values used for status, messageType and type.
 * Identity comes from equals, which matches on msgid, and for one scene type also on the exact
 * timestamp.
 */
package com.jh.publiccomtactinterface.model;

import android.text.SpannableString;

import java.io.Serializable;
import java.util.Date;

public class ChatMsgEntity implements Serializable, Cloneable {

	/**
	 * Delivery states kept in status; a new entity starts at UPLOADING until setStatus moves it to
	 * SUCCESS or FAIL.
	 */
	public static final int UPLOADING = 0; // 发送中
	public static final int SUCCESS = 1; // 发送成功
	public static final int FAIL = 2; // 发送失败

	/**
	 * Values for messageType, separate from the finer type codes below; new entities default to
	 * TYPE_COMMON.
	 */
	public static final int TYPE_COMMON = 1;// 普通信息类型
	public static final int TYPE_AD = 2;// 广告信息类型

	/**
	 * Content codes stored in type. They are stored and compared as plain ints, so changing any
	 * value would misread entities already serialized with the old code.
	 */
	public static final int CHAT_MSG_TYPE_TEXT = 1;// 文本
	public static final int CHAT_MSG_TYPE_AUDIO = 2;// 声音
	public static final int CHAT_MSG_TYPE_PIC = 3;// 图片
	public static final int CHAT_MSG_TYPE_INITDATA = 4;// 初始化数据
	public static final int CHAT_MSG_TYPE_CARD = 5;// 名片
	public static final int CHAT_MSG_TYPE_VEDIO = 6;// 语音视频通话
	public static final int CHAT_MSG_TYPE_LINK = 7;// 链接
	public static final int CHAT_MSG_TYPE_LOCATION = 8;// 位置
	public static final int CHAT_MSG_TYPE_PICTXT = 9;// 多图文
	public static final int CHAT_MSG_TYPE_JOIN_QUIT = 10;// 加入退出
	public static final int CHAT_MSG_TYPE_JOIN_GROUP = 11;// 加入群
	public static final int CHAT_MSG_TYPE_OUT_GROUP = 12;// 退出群
	public static final int CHAT_MSG_TYPE_ADMIN_SHOT = 13;// 管理员踢人
	public static final int CHAT_MSG_TYPE_ADMIN_GAG = 14;// 管理员禁言
	public static final int CHAT_MSG_TYPE_ADMIN_NOT_GAG = 15;// 管理员取消禁言
	public static final int CHAT_MSG_TYPE_ADMIN_INVITE_MEMBER = 16;// 管理员邀请成员
	public static final int CHAT_MSG_TYPE_JOIN_GROUP_ADD_USER = 17;// 用户邀请成员
	public static final int ADMIN_DROP_GROUP = 18;// 用户解散群
	public static final int MODIFY_GROUP_INFO = 19;// 修改群
	public static final int CHAT_MSG_TYPE_RED_PACKET = 20;// 冲话费请求红包
	public static final int Group_chat_end = 21;// 群聊结束
	public static final int CHAT_MSG_TYPE_ADMIN_SHUT_USER = 22;// 设置禁招
	public static final int CHAT_MSG_TYPE_ADMIN_NOT_SHUT_USER = 23;// 取消禁招
	public static final int CHAT_MSG_TYPE_ADMIN_GAG_SEND_MESSAGE = 24;// 管理员将用户禁言发消息

	public static final int CHAT_MSG_TYPE_NEWS_SUMMARY = 70;// 新闻（群聊）

	public static final int CHAT_MSG_TYPE_SQUARE_WELCOME = 50;// 广场欢迎语
	public static final int CHAT_MSG_TYPE_PRODUCT_INFO = 60;// 商品信息

	public static final int CHAT_MSG_TYPE_SHARE_INFO = 80;// RC通用图文分享
	public static final int CHAT_MSG_TYPE_SHARE_INFO_TEXT = 81;// 图文分享--纯文本
	public static final int CHAT_MSG_TYPE_SHARE_INFO_IMAGE = 82;// 图文分享--带图
	public static final int CHAT_MSG_TYPE_SHARE_INFO_MULTIPLE = 83;// 图文分享--图文混合
	public static final int CHAT_MSG_TYPE_SEND_CARD = 84;// 发送名片消息
	/**
	 * Kept fixed so serialized entities still deserialize after compatible field changes; altering
	 * it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 944509779525267452L;
	/**
	 * An int kept separately from the boolean isRead; nothing here syncs the two, so setting one
	 * leaves the other unchanged.
	 */
	private int messageRead = 0;
	private boolean isRead = false;
	private String message;
	private String img;
	/**
	 * Defaults to 1, so an entity counts as sent unless setComMeg(0) marks it received. The
	 * accessors drop the "is" prefix (getComMeg, setComMeg).
	 */
	private int isComMeg = 1;// 0:接收 1:发送 是否为收到的消息0:收，1：发
	private String url;
	private Date date;
	private String dateChar;
	private boolean isOurSelf = false;
	private int type;
	private int soundTime;
	private boolean isPlay = false;
	private String userid;
	private String msgid;
	private ExtraContent content;
	private String uploadGuid; // 上传路径
	private ContactDTO contactDTO;
	/**
	 * Starts as an empty string rather than null; equals reads this value to choose its matching
	 * rule.
	 */
	private String sceneType = "";// 消息所属场景
	private String squareId;
	private String squareName;
	private String squareAppId;

	private int messageType = TYPE_COMMON;
	private int status = UPLOADING;

	private String localPath;

	private int userStatus;// 联系人状态（用于圈子列表展示）

	/**
	 * SpannableString is not Serializable, so this field is transient and is null after
	 * deserialization.
	 */
	private transient SpannableString spannableString;

     private  int messageCount;//会话的消息数（用于更新会话列表的消息数）

     public int getMessageRead() {
		return messageRead;
	}

	public void setMessageRead(int messageRead) {
		this.messageRead = messageRead;
	}

	public ExtraContent getContent() {
		return content;
	}

	public void setContent(ExtraContent content) {
		this.content = content;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	public String getUploadGuid() {
		return uploadGuid;
	}

	public void setUploadGuid(String uploadGuid) {
		this.uploadGuid = uploadGuid;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getComMeg() {
		return isComMeg;
	}

	public ContactDTO getContactDTO() {
		return contactDTO;
	}

	public void setContactDTO(ContactDTO contactDTO) {
		this.contactDTO = contactDTO;
	}

	public void setComMeg(int isComMeg) {
		this.isComMeg = isComMeg;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSoundTime() {
		return soundTime;
	}

	public void setSoundTime(int soundTime) {
		this.soundTime = soundTime;
	}

	public boolean isOurSelf() {
		return isOurSelf;
	}

	public void setOurSelf(boolean isOurSelf) {
		this.isOurSelf = isOurSelf;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public boolean isPlay() {
		return isPlay;
	}

	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getDateChar() {
		return dateChar;
	}

	public void setDateChar(String dateChar) {
		this.dateChar = dateChar;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public SpannableString getSpannableString() {
		return spannableString;
	}

	public void setSpannableString(SpannableString spannableString) {
		this.spannableString = spannableString;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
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

	public String getSquareAppId() {
		return squareAppId;
	}

	public void setSquareAppId(String squareAppId) {
		this.squareAppId = squareAppId;
	}

	public String getSquareName() {
		return squareName;
	}

	public void setSquareName(String squareName) {
		this.squareName = squareName;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	// 判断是否为同一条信息
	@Override
	public boolean equals(Object obj) {
		// Anything that is not a ChatMsgEntity, including null, falls through and returns false,
		// because instanceof is false for null.
		boolean isEqual = false;
		if (obj instanceof ChatMsgEntity) {
			ChatMsgEntity chatMsgEntity = (ChatMsgEntity) obj;

			// The scene type of the argument, not of this entity, picks the rule. The constant is
			// the receiver of equals, so a null scene type simply selects the else branch.
			if ("20e19515-81a9-4e43-9c62-5fb3dd4e3895"
					.equals(chatMsgEntity.getSceneType())) {
				// For that scene both msgid and date must match. date.compareTo is 0 only when the
				// millisecond times are equal, so msgid "m1" at 1000 ms and "m1" at 1001 ms count
				// as different messages, and a null date on either side makes them unequal.
				if ((null != msgid) && msgid.equals(chatMsgEntity.getMsgid())
						&& null != date && null != chatMsgEntity.date) {
					if (date.compareTo(chatMsgEntity.date) == 0) {
						isEqual = true;
					}
				}
			} else {
				// Otherwise msgid alone decides: two entities with msgid "m1" are equal even if
				// text, date or status differ. A null msgid on this entity is never equal to
				// anything, itself included.
				if ((null != msgid) && msgid.equals(chatMsgEntity.msgid)) {
					isEqual = true;
				}
			}
		}
		return isEqual;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

}
