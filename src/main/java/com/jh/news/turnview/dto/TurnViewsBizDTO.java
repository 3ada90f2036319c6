/*
 * Holds one carousel item that can describe either a news entry or an advertisement. Apart from
 * plain accessors, it builds an AdvertiseResponseDTO from the ad fields and resolves relative
 * image paths against TurnViewConstants.URL_BASE_NEWS. It also parses the permission fields
 * AuthorityGroup and Gold, which are stored as JSON text, into item lists.
 */
package com.jh.news.turnview.dto;

import android.text.TextUtils;

import com.jh.authoritycomponentinterface.dto.JurisdictionLimitGroupItem;
import com.jh.news.limit.dto.GoldLimitGroupItem;
import com.jh.turnviewinterface.constants.TurnViewConstants;
import com.jh.util.GsonUtil;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TurnViewsBizDTO {
    private String  ContributorId  = null;
    /**
     * Public, yet also read and written through getNewsState and setNewsState.
     */
    public int      NewsState;
    /**
     * 广告ID
     */
    private String  ADId;
    /**
     * 新闻标题
     */
    private String  NewsTitle;
    /**
     * 新闻图片(URL)
     */
    private String  HotSpotPhoto;
    /**
     * 广告图片（URL）
     */
    private String  ImageUrl;
    /**
     * 新闻连接地址（跳转到新闻详情）
     */
    private String  NewsUrl;
    /**
     * 广告连接地址
     */
    private String  URL;
    private String  Content;
    /**
     * 分享使用的url
     */
    private String  ShareUrl;
    /**
     * 详情地址
     */
    private String  DetailUrl;
    /**
     * 发布时间
     */
    private Date    PublishTime;
    /**
     * 新闻ID
     */
    private String  NewsId;
    private int     PublishMethod;
    private boolean IsPublicAd; // 是否是公共广告
    /**
     * 新闻集团权限
     */
    private String  AuthorityGroup;
    /**
     * 新闻金币权限
     */
    private String  Gold;

    public String getURL() {
        return URL;
    }

    public void setURL(String uRL) {
        URL = uRL;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getADId() {
        return ADId;
    }

    public void setADId(String aDId) {
        ADId = aDId;
    }

    public String getNewsUrl() {
        return NewsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        NewsUrl = newsUrl;
    }

    /**
     * Copies only the ad id, content, image URL, link URL and public-ad flag into a new
     * AdvertiseResponseDTO; news fields are left out, and each call returns a fresh object.
     */
    public AdvertiseResponseDTO getAdvertiseDTO() {
        AdvertiseResponseDTO dto = new AdvertiseResponseDTO();
        dto.setADId(ADId);
        dto.setContent(Content);
        dto.setImageUrl(ImageUrl);
        dto.setURL(URL);
        dto.setIsPublicAd(IsPublicAd);
        return dto;
    }

    /**
     * Unlike getHotSpotPhoto, this does not treat the text "null" as missing, so that value comes
     * back as URL_BASE_NEWS + "null"; a null field gives null.
     */
    public String getNewsImageUrl() {
        // A relative path such as "img/a.jpg" becomes URL_BASE_NEWS + "img/a.jpg", while a value
        // starting with http is returned as is.
        if (HotSpotPhoto != null && !HotSpotPhoto.startsWith("http")) {
            return TurnViewConstants.URL_BASE_NEWS + HotSpotPhoto;
        } else if (HotSpotPhoto != null && HotSpotPhoto.startsWith("http")) {
            return HotSpotPhoto;
        }
        return null;
    }

    public int getPublishMethod() {
        return PublishMethod;
    }

    public void setPublishMethod(int publishMethod) {
        this.PublishMethod = publishMethod;
    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getHotSpotPhoto() {
        if (HotSpotPhoto != null && !HotSpotPhoto.startsWith("http") && !HotSpotPhoto.equalsIgnoreCase("null")) {
            return TurnViewConstants.URL_BASE_NEWS + HotSpotPhoto;
        } else if (HotSpotPhoto != null && HotSpotPhoto.startsWith("http")
                && !HotSpotPhoto.equalsIgnoreCase("null")) {
            return HotSpotPhoto;
        }
        return null;
    }

    /**
     * Resolves ImageUrl by the same rules as getHotSpotPhoto, including the "null" check.
     */
    public String getADPhoto() {
        if (ImageUrl != null && !ImageUrl.startsWith("http") && !ImageUrl.equalsIgnoreCase("null")) {
            return TurnViewConstants.URL_BASE_NEWS + ImageUrl;
        } else if (ImageUrl != null && ImageUrl.startsWith("http") && !ImageUrl.equalsIgnoreCase("null")) {
            return ImageUrl;
        }
        return null;
    }

    public void setHotSpotPhoto(String hotSpotPhoto) {
        HotSpotPhoto = hotSpotPhoto;
    }

    public boolean isIsPublicAd() {
        return IsPublicAd;
    }

    public void setIsPublicAd(boolean isPublicAd) {
        IsPublicAd = isPublicAd;
    }

    /**
     * A null or empty AuthorityGroup yields a new empty list; otherwise the JSON text is parsed by
     * GsonUtil.parseList and its result is returned directly.
     */
    public List<JurisdictionLimitGroupItem> getAuthorityGroupFromJson() {
        if (TextUtils.isEmpty(AuthorityGroup)) {
            return new ArrayList<JurisdictionLimitGroupItem>();
        }
        List<JurisdictionLimitGroupItem> areaList = GsonUtil.parseList(AuthorityGroup,
                JurisdictionLimitGroupItem.class);
        return areaList;
    }

    /**
     * Same rule as getAuthorityGroupFromJson, applied to the Gold field.
     */
    public List<GoldLimitGroupItem> getGoldGroupFromJson() {
        if (TextUtils.isEmpty(Gold)) {
            return new ArrayList<GoldLimitGroupItem>();
        }
        List<GoldLimitGroupItem> areaList = GsonUtil.parseList(Gold, GoldLimitGroupItem.class);
        return areaList;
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

    public String getContributorId() {
        return ContributorId;
    }

    public void setContributorId(String contributorId) {
        ContributorId = contributorId;
    }

    public int getNewsState() {
        return NewsState;
    }

    public void setNewsState(int newsState) {
        NewsState = newsState;
    }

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

    public Date getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(Date publishTime) {
        PublishTime = publishTime;
    }

}
