/*
 * A data holder for one app message, read and written through plain getters and setters. The
 * newsType_* statics define integer codes 0 through 7 under the names of the NewsType field.
 * childType is documented as a code from 1 to 6. AuthorityGroup and Gold hold JSON text rather
 * than objects. They are decoded on demand by getAuthorityGroupFromJson and getGoldGroupFromJson
 * through GsonUtil.parseList. A null or empty string yields a new empty list instead of a parse.
 * Primitive fields default to 0 or false until set.
 */
package com.jh.news.com.message;

import android.text.TextUtils;

import com.jh.authoritycomponentinterface.dto.JurisdictionLimitGroupItem;
import com.jh.news.limit.dto.GoldLimitGroupItem;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用消息
 */
public class AppMessage {
	//普通文章
	public static int newsType_left = 0;
	//内容中心新闻
	public static int newsType_right = 1;
	//图集
	public static int newsType_atlas = 2;
	//名片夹、外网名片
	public static int newsType_card = 3;
	//外部链接
	public static int newsType_linked = 4;
	//社区论坛
	public static int newsType_forum = 5;
	//自媒体文章
	public static int newsType_media = 6;
	public static int newsType_commercia = 7;

	/**
	 * 1:内容,2:机构,3:发现,4:统计,5:推荐,6:评论
	 */
	private int childType;
	/**
	 * Separate from childType; no range for it is checked here.
	 */
	private int appType;
	private String content;
	private String summary;
	private String Title;
	private String PartId;
	private String FirstPartId;
	private String PartName;
	private int PublishMethod; //发布方式
	private boolean IsShow; //内容是否显示
	private String AuthorityGroup;  //保存JurisdictionLimitGroupItem的集合数据
	private String Gold; //保存GoldLimitGroupItem的集合数据
	private String BizId; // 内容ID
	/**
	 * The class's newsType_* statics give codes 0 to 7 under matching names. The setter accepts
	 * any int.
	 */
	private int NewsType;
	private String AndroidPackageName;//应用包名
	private String DetailUrl;//内容详情链接
	private String ShareUrl;//外部链接
	private String DownLoadUrl;//APK下载地址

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

	/**
	 * The text is parsed again on every call and nothing is cached. Changes to the returned list
	 * do not change AuthorityGroup, and a later setAuthorityGroup affects the next call. Null or
	 * "" returns an empty ArrayList.
	 */
	public List<JurisdictionLimitGroupItem> getAuthorityGroupFromJson() {
		return TextUtils.isEmpty(AuthorityGroup) ? new ArrayList<JurisdictionLimitGroupItem>() : GsonUtil.parseList(AuthorityGroup, JurisdictionLimitGroupItem.class);
	}

	/**
	 * Works like getAuthorityGroupFromJson but reads the Gold text and produces GoldLimitGroupItem
	 * entries. Empty or null Gold yields an empty list.
	 */
	public List<GoldLimitGroupItem> getGoldGroupFromJson() {
		return TextUtils.isEmpty(Gold) ? new ArrayList<GoldLimitGroupItem>() : GsonUtil.parseList(Gold, GoldLimitGroupItem.class);
	}

	public String getAuthorityGroup() {
		return AuthorityGroup;
	}

	public void setAuthorityGroup(String authorityGroup) {
		AuthorityGroup = authorityGroup;
	}

	public String getGold() {
		return Gold;
	}

	public void setGold(String gold) {
		Gold = gold;
	}

	/**
	 * Returns false until setIsShow is called.
	 */
	public boolean isIsShow() {
		return IsShow;
	}

	public void setIsShow(boolean isShow) {
		IsShow = isShow;
	}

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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
