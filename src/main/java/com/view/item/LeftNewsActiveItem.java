/*
 * Binds one news record to a row with a thumbnail on the left. getView inflates the row layout,
 * caches its child views and sets the thumbnail request size, so it must run before setData, which
 * writes into those cached views. setData switches between a full-width banner for promoted items
 * (ad type 23) and the normal layout, then sets the summary, thumbnail, title color, media-type,
 * pin, date, comment-count and limit icons. Each branch resets the visibility an earlier call may
 * have left, so one instance can be bound again. A one-shot pre-draw listener on the title hides
 * the summary once the title wraps to two or more lines.
 */
package com.view.item;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.common.app.application.AddressConfig;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.HttpRequestUtil;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;
import com.view.Interface.INewsActiveItem;

/**
 * 新闻-左边有图
 */
public class LeftNewsActiveItem implements INewsActiveItem {
    //ui控件
    private TextView comment_count, content, title, createdate;
    /**
     * Root of the inflated row; null until getView runs.
     */
    private View view;
    private SimpleDraweeView icon;//新闻图标
    private ImageView ontop, review, news_type_iv, news_type_iv_another, imgAdsIcon, imgInfoStream,
            news_type_gold_limit, news_type_jurisdiction_limit;//置顶、评论、音频和视频icon 、推广图标、资讯流icon
    private RelativeLayout newsLayout;//非推广布局
    private SimpleDraweeView imgBanner;

    //标题颜色
    private  int grayColor;
    private int lightColor;

    //缩略图片尺寸
    private int itemImageWidth;
    private int itemImageHeight;
    
    /**
     * When true, setCommentCount hides both the count and its icon whatever the record holds.
     */
    private boolean isHideCommentCount = false;

    /**
     * Single listener reused across setData calls; each call stores the current record in it
     * before registering it again.
     */
    private NewsTitleOnPreDrawListener onPreDrawlistener;

    public LeftNewsActiveItem() {
        grayColor = Color.parseColor("#999999");
        lightColor = Color.parseColor("#333333");
    }

    @Override
    public View getView(Context context) {
        // Requested thumbnail size in pixels is the 94 by 72 dp box doubled, e.g. if dip2px gives
        // 188 and 144 the server is asked for 376 by 288; resetUrl appends these, so getView must
        // run before setData.
        itemImageWidth = DensityUtil.dip2px(context, 94f) * 2;
        itemImageHeight = DensityUtil.dip2px(context, 72f) * 2;
        view = View.inflate(context, R.layout.news_partitem_leftimagenew, null);

        comment_count = (TextView) view.findViewById(R.id.comment_count);
        review = (ImageView) view.findViewById(R.id.review);
        content = (TextView) view.findViewById(R.id.content);
        title = (TextView) view.findViewById(R.id.title);
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        createdate = (TextView) view.findViewById(R.id.createdate);
        newsLayout = (RelativeLayout) view.findViewById(R.id.newsLayout);
        news_type_iv = (ImageView) view.findViewById(R.id.news_type_iv);
        imgBanner = (SimpleDraweeView) view.findViewById(R.id.imgBanner);
        news_type_iv_another = (ImageView) view.findViewById(R.id.news_type_iv_another);
        ontop = (ImageView) view.findViewById(R.id.ontop);
        imgAdsIcon = (ImageView) view.findViewById(R.id.imgAdsIcon);
        imgInfoStream = (ImageView) view.findViewById(R.id.imgInfoStream);

        news_type_gold_limit = (ImageView) view.findViewById(R.id.news_type_gold_limit);
        news_type_jurisdiction_limit = (ImageView) view.findViewById(R.id.news_type_jurisdiction_limit);

        onPreDrawlistener = new NewsTitleOnPreDrawListener();
        setClick();
        return view;
    }

    private void setClick() {

    }

    @Override
    public void setData(ReturnNewsDTO newsDTO, boolean isRead) {
        // Ad type 23 swaps the normal layout for a banner loaded from the news photo plus the ad
        // marker.
        if (newsDTO.getNewsAdType() == 23) {//推广新闻
            newsLayout.setVisibility(View.GONE);
            imgAdsIcon.setVisibility(View.VISIBLE);
            imgBanner.setVisibility(View.VISIBLE);
            Uri bannerUri = Uri.parse(newsDTO.getNewsPhoto());
            imgBanner.setImageURI(bannerUri);
        } else {
            // Undoes the banner state left by an earlier promoted record; clearing the bitmap
            // drops the old banner image.
            if (imgBanner.getVisibility() == View.VISIBLE) {
                imgBanner.setVisibility(View.GONE);
                imgAdsIcon.setVisibility(View.GONE);
                newsLayout.setVisibility(View.VISIBLE);
                imgBanner.setImageBitmap(null);
            }
            if (newsDTO.getNewsAdType() == 22) {//资讯流
                imgInfoStream.setVisibility(View.VISIBLE);
            } else {
                imgInfoStream.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(newsDTO.getContent())) {
            content.setText("");
        } else {
            content.setText(newsDTO.getContent().trim());
        }
        // Thumbnail source is the small-picture field, falling back to the cover photo; if both
        // are empty the icon is removed from layout.
        String Url = newsDTO.getPicMinMore();
        if (TextUtils.isEmpty(Url)) {
            // 若缩略图为空，使用新闻封面图
            Url = newsDTO.getNewsPhoto();
        }
        if (!TextUtils.isEmpty(Url)) {
            // Only file-server addresses are rewritten into thumbnail requests; other URLs are
            // loaded as given.
            Url = resetUrl(Url);
            icon.setVisibility(View.VISIBLE);
            Uri iconUri = Uri.parse(Url);
            icon.setImageURI(iconUri);
        } else {
            icon.setVisibility(View.GONE);
        }

        // Read items and status 4 share the gray title; all others use the darker color.
        if (newsDTO.getStatus() == 4 || isRead) {
            title.setTextColor(grayColor);
        } else {
            title.setTextColor(lightColor);
        }

        int newsType = newsDTO.getPublishMethod();
        setIconVisible(newsType);

        if (newsDTO.getOnTop() == 1) {
            ontop.setVisibility(View.VISIBLE);
        } else {
            ontop.setVisibility(View.GONE);
        }
        // A null title leaves the text from the previous bind in place.
        if (newsDTO.getTitle() != null) {
            title.setText(newsDTO.getTitle().trim());
        }
        // Added on every bind; the listener removes itself after its first pre-draw, so the line
        // count it reads belongs to the title just set.
        ViewTreeObserver vto = title.getViewTreeObserver();
        onPreDrawlistener.setNewsDTO(newsDTO);
        vto.addOnPreDrawListener(onPreDrawlistener);

        // Info-stream (22) and promoted (23) items show no date; others show the preformatted date
        // string.
        if (newsDTO.getNewsAdType() == 22 || newsDTO.getNewsAdType() == 23) {
            createdate.setText("");
        }else{
            createdate.setText(newsDTO.getCreateDateStr());
        }

        setCommentCount(newsDTO);
        checkLimitType(newsDTO);
    }

    /**
     * True means the record has no gold group (record null, list null or list empty), and
     * checkLimitType then hides the gold icon.
     */
    private boolean newsHasGoldLimit(ReturnNewsDTO news) {
        return news == null || news.getGoldGroupFromJson() == null ||  news.getGoldGroupFromJson().size() == 0;
    }

    /**
     * Same rule for the authority group: true when the record or its list is null or the list is
     * empty.
     */
    private boolean newsHasJurisdictionLimit(ReturnNewsDTO news) {
        return news == null || news.getAuthorityGroupFromJson() == null ||  news.getAuthorityGroupFromJson().size() == 0;
    }

    /**
     *  设置限制图标
     */
    private void checkLimitType(ReturnNewsDTO newsDTO) {
        // 无金币限制组时隐藏金币限制图标
        if (newsHasGoldLimit(newsDTO)) {
            news_type_gold_limit.setVisibility(View.GONE);
        } else {
            news_type_gold_limit.setVisibility(View.VISIBLE);
        }
        // 无权限限制组时隐藏权限限制图标
        if (newsHasJurisdictionLimit(newsDTO)) {
            news_type_jurisdiction_limit.setVisibility(View.GONE);
        } else {
            news_type_jurisdiction_limit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onPreDraw reads the record stored by setNewsDTO, so that must be set before the listener is
     * registered.
     */
    private class NewsTitleOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        private ReturnNewsDTO newsDTO;

        @Override
        public boolean onPreDraw() {
            // getLineCount needs a finished layout, which is why this runs just before drawing;
            // INVISIBLE hides the summary but keeps its space.
            if (title.getLineCount() >= 2) {
                content.setVisibility(View.INVISIBLE);
            } else {
                content.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(newsDTO.getContent())) {
                    content.setText("");
                } else {
                    content.setText(newsDTO.getContent().trim());
                }
            }
            // Removing itself makes this a one-shot check per bind; returning true lets the frame
            // draw.
            title.getViewTreeObserver().removeOnPreDrawListener(this);
            return true;
        }

        public void setNewsDTO(ReturnNewsDTO newsDTO) {
            this.newsDTO = newsDTO;
        }
    }

    private void setCommentCount(ReturnNewsDTO newsDTO) {
        if(isHideCommentCount){
            comment_count.setVisibility(View.GONE);
            review.setVisibility(View.GONE);
            return;
        }
        
        String comment_count_Str = null;
        // Zero hides the count and icon; above 999 shows "999+", 1 to 999 the number; a negative
        // count leaves the string null, which clears the text.
        if (newsDTO.getCommentCount() == 0) {
            comment_count.setVisibility(View.GONE);
            review.setVisibility(View.GONE);
        } else {
            comment_count.setVisibility(View.VISIBLE);
            review.setVisibility(View.VISIBLE);
            if (newsDTO.getCommentCount() > 999) {
                comment_count_Str = "999+";
            }

            if (newsDTO.getCommentCount() <= 999 && newsDTO.getCommentCount() > 0) {
                comment_count_Str = newsDTO.getCommentCount() + "";
            }
            comment_count.setText(comment_count_Str);
        }
    }

    /**
     * Publish method 1 shows the audio icon, 2 the video icon, 4 both; any other value hides both.
     */
    private void setIconVisible(int newsType) {
        if (newsType == 1) {
            news_type_iv.setVisibility(View.VISIBLE);
            news_type_iv_another.setVisibility(View.GONE);
            news_type_iv.setImageResource(R.drawable.audioicon);
        } else if (newsType == 2) {
            news_type_iv_another.setVisibility(View.VISIBLE);
            news_type_iv.setVisibility(View.GONE);
            news_type_iv_another.setImageResource(R.drawable.videoicon);
        } else if (newsType == 4) {
            news_type_iv.setVisibility(View.VISIBLE);
            news_type_iv_another.setVisibility(View.VISIBLE);
            news_type_iv.setImageResource(R.drawable.audioicon);
            news_type_iv_another.setImageResource(R.drawable.videoicon);
        } else {
            news_type_iv.setVisibility(View.GONE);
            news_type_iv_another.setVisibility(View.GONE);
        }
    }

    /**
     * Rewrites a file-server URL into a thumbnail-service request sized to itemImageWidth and
     * itemImageHeight.
     */
    private String resetUrl(String Url) {
        String path = AddressConfig.getInstance().getAddress(
                "FileServerAddress");
        if (Url.startsWith(path)) {
            try {
                // Keeps the text from nine characters after the first '?', dropping the '?' and
                // the eight characters after it; with no '?' indexOf gives -1 and the cut starts
                // at index 8.
                Url = Url.substring(Url.indexOf("?") + 9);
                Url = Url.replace("widht=", "width=");// 修正参数名拼写
                if (Url.contains("width=")) {
                    // Drops any existing width parameter and everything after it, so the sizes
                    // appended next are the only ones.
                    String[] oldpic = Url.split("&width=");
                    Url = oldpic[0];
                }
                Url = HttpRequestUtil.THUM_IMAGE + Url + "&width="
                        + itemImageWidth + "&height=" + itemImageHeight;
            } catch (Exception e) {
                // Whatever Url holds when the exception is thrown is returned, e.g. the original
                // when the cut position is past its end.
                e.printStackTrace();
            }
        }
        return Url;
    }


}
