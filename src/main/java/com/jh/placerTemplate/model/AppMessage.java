/*
 * Plain mutable holder for one news or app message: its ids, section, title, summary, content,
 * URLs, publishing settings and visibility. Each private field has a matching getter and setter
 * with no checks or conversion, so values pass through unchanged. A field never set keeps the Java
 * default of null, 0 or false.
 */
package com.jh.placerTemplate.model;

public class AppMessage {
	
	/**
	 * Eight int codes, 0 to 7, one per kind of news item named in the comments beside them.
	 * Nothing in this class ties them to NewsType, so setNewsType accepts any int.
	 */
	public static int newsType_left = 0; //### 左边文本右边图片]
	public static int newsType_right = 1; //### 右边文本左边图片]
	public static int newsType_atlas = 2; //###图集
	public static int newsType_card = 3; //###名片
	public static int newsType_linked = 4; //###外链
	public static int newsType_forum = 5; //###论坛文章
	public static int newsType_media = 6; //###视频 或者音频
	public static int newsType_commercia = 7; //###商业新闻
	
	/**
	 * Two int type codes with no range check; both read 0 until set.
	 */
	private int appType;
	private int childType;
	private String BizId;
	
	/**
	 * PartId and PartName are stored separately, so nothing keeps a name matched to its id.
	 */
	private String PartId;
	private String PartName;
	
	private String Title; //文章标题
	
	public String getDetailUrl() {
		return DetailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		DetailUrl = detailUrl;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public String getAndroidPackageName() {
		return AndroidPackageName;
	}

	public void setAndroidPackageName(String androidPackageName) {
		AndroidPackageName = androidPackageName;
	}

	public String getDownLoadUrl() {
		return DownLoadUrl;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		DownLoadUrl = downLoadUrl;
	}

	/**
	 * These fields are declared below their accessors; where a field sits in the class has no
	 * effect on behavior.
	 */
	private String DetailUrl;//详情地址URL
	private String ShareUrl;//客户端分享地址URL
	private String AndroidPackageName;//安卓包名
	private String DownLoadUrl;//下载移动客户端地址URL
	
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPublishMethod() {
		return PublishMethod;
	}

	public void setPublishMethod(int publishMethod) {
		PublishMethod = publishMethod;
	}

	public String getAuthorityGroup() {
		return AuthorityGroup;
	}

	public void setAuthorityGroup(String authorityGroup) {
		AuthorityGroup = authorityGroup;
	}

	/**
	 * Gold is held as a String, so a caller must parse it before doing any arithmetic with it.
	 */
	public String getGold() {
		return Gold;
	}

	public void setGold(String gold) {
		Gold = gold;
	}

	/**
	 * The getter name puts the bean "is" prefix in front of a field already named IsShow. The
	 * default of false means the item is not marked for display until setIsShow(true) is called.
	 */
	public boolean isIsShow() {
		return IsShow;
	}

	public void setIsShow(boolean isShow) {
		IsShow = isShow;
	}

	private int PublishMethod;//发布方式
	private String AuthorityGroup;//权限组
	private String Gold;//需要金币
	private boolean IsShow;//是否显示
	
	public String getPartId() {
		return PartId;
	}

	public void setPartId(String partId) {
		PartId = partId;
	}

	public String getPartName() {
		return PartName;
	}

	public void setPartName(String partName) {
		PartName = partName;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public int getChildType() {
		return childType;
	}

	public void setChildType(int childType) {
		this.childType = childType;
	}

	public String getBizId() {
		return BizId;
	}

	public void setBizId(String bizId) {
		BizId = bizId;
	}

	public int getNewsType() {
		return NewsType;
	}

	public void setNewsType(int newsType) {
		NewsType = newsType;
	}

	public String getFirstPartId() {
		return FirstPartId;
	}

	public void setFirstPartId(String firstPartId) {
		FirstPartId = firstPartId;
	}

	/**
	 * NewsType defaults to 0, which is the value of newsType_left, so an unset item reads as that
	 * kind.
	 */
	private int NewsType;
	private String FirstPartId;
	
	private String summary;

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}
