/*
 * Binds one news record to a row with three pictures. getView derives a shared picture height from
 * the screen width and caches the row's views; setData depends on those cached views. It sets
 * title color and text, pin, date, media-type icons and comment count, then loads up to three
 * images from the '|'-separated small-picture field and finally sets the gold and authority limit
 * icons. The picture heights are rewritten only when the first picture's height differs from the
 * computed value.
 */
package com.view.item;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.utils.CellphonePropertiesUtils;
import com.jh.news.news.model.ReturnNewsDTO;
import com.jh.news.v4.HttpRequestUtil;
import com.pelmedor.commonlib.R;
import com.view.Interface.INewsActiveItem;

/**
 * 新闻-三个图
 */
public class LeftNewsActiveItemThree implements INewsActiveItem {
    //ui控件
    private TextView comment_count, content, title, createdate;
    /**
     * Root of the inflated row, set by getView.
     */
    private View view;
    private SimpleDraweeView icon, threeImg1, threeImg2, threeImg3;//新闻的三张图片
    private ImageView ontop, review, news_type_iv, news_type_iv_another, imgAdsIcon, imgInfoStream,
            news_type_gold_limit, news_type_jurisdiction_limit;//置顶、评论、音频和视频icon 、推广图标、资讯流icon，金币和权限限制标志
    private RelativeLayout newsLayout;//非推广布局
    private SimpleDraweeView imgBanner;

    /**
     * Scratch reference reused for each picture's params while resizing; its value between calls
     * does not matter.
     */
    private ViewGroup.LayoutParams layoutParams;

    //标题颜色
    private  int grayColor;
    private int lightColor;

    //缩略图片尺寸
    private int itemImageWidth;
    private int itemImageHeight;

    /**
     * Pixel height applied to all three pictures, computed on each getView.
     */
    private int threeImgHeight;//三个缩略图高度
    
    /**
     * When true, setCommentCount hides the count and its icon for every record.
     */
    private boolean isHideCommentCount = false;

    private NewsTitleOnPreDrawListener onPreDrawlistener;

    public LeftNewsActiveItemThree() {
        grayColor = Color.parseColor("#999999");
        lightColor = Color.parseColor("#333333");
    }

    @Override
    public View getView(Context context) {
        //缩略图高度：屏幕宽度三等分后除以1.5
        CellphonePropertiesUtils.Screen screenPix = CellphonePropertiesUtils.getScreenPix(context);
        // Integer division first, then division by 1.5 and truncation: a 1080-pixel-wide screen
        // gives 360, then 240.
        threeImgHeight = (int) ((screenPix.widthPixels/3)/1.5);
        view = View.inflate(context, R.layout.news_partitem_threeimage, null);

        comment_count = (TextView) view.findViewById(R.id.comment_count);
        review = (ImageView) view.findViewById(R.id.review);
        title = (TextView) view.findViewById(R.id.title);
        ontop = (ImageView) view.findViewById(R.id.ontop);
        createdate = (TextView) view.findViewById(R.id.createdate);
        news_type_iv = (ImageView) view.findViewById(R.id.news_type_iv);
        news_type_iv_another = (ImageView) view.findViewById(R.id.news_type_iv_another);
        news_type_gold_limit = (ImageView) view.findViewById(R.id.news_type_gold_limit);
        news_type_jurisdiction_limit = (ImageView) view.findViewById(R.id.news_type_jurisdiction_limit);

        threeImg1 = (SimpleDraweeView) view.findViewById(R.id.img1);
        threeImg2 = (SimpleDraweeView) view.findViewById(R.id.img2);
        threeImg3 = (SimpleDraweeView) view.findViewById(R.id.img3);
        setClick();
        return view;
    }

    private void setClick() {

    }

    @Override
    public void setData(ReturnNewsDTO newsDTO, boolean isRead) {

        // Only status 4 grays the title here; the isRead argument does not affect the color.
        if (newsDTO.getStatus() == 4) {//status为4时标题置灰
            title.setTextColor(grayColor);
        } else {//字体恢复正常
            title.setTextColor(lightColor);
        }
        if (newsDTO.getTitle() != null) {
            title.setText(newsDTO.getTitle().trim());
        }
        if (newsDTO.getOnTop() == 1) {//信息为ontop的
            ontop.setVisibility(View.VISIBLE);
        } else {//非置顶的信息
            ontop.setVisibility(View.GONE);
        }
        createdate.setText(newsDTO.getCreateDateStr());//设置创建时间
        //显示发布方式的icon
        int newsType = newsDTO.getPublishMethod();//获得发布的方式
        setIconVisible(newsType);

        //三个图
        String picMinMore = newsDTO.getPicMinMore();
        // The bar is escaped because split takes a regular expression; "a|b|c" yields three
        // addresses.
        String[] split = picMinMore.split("\\|");//以“|”为界，返回三个图片地址
        // 高度不一致时才重新设置
        if(threeImg1!=null && threeImg1.getLayoutParams().height!=threeImgHeight){
            layoutParams = threeImg1.getLayoutParams();
            layoutParams.height = threeImgHeight;
            threeImg1.setLayoutParams(layoutParams);

            layoutParams = threeImg2.getLayoutParams();
            layoutParams.height = threeImgHeight;
            threeImg2.setLayoutParams(layoutParams);

            layoutParams = threeImg3.getLayoutParams();
            layoutParams.height = threeImgHeight;
            threeImg3.setLayoutParams(layoutParams);
        }
        setCommentCount(newsDTO);//评论数

            // With fewer than three addresses the index error is caught after the earlier pictures
            // are set, so "a|b" loads two and the third keeps its previous image.
            try {
                Uri uri = Uri.parse(split[0]);
                threeImg1.setImageURI(uri);

                Uri uri2 = Uri.parse(split[1]);
                threeImg2.setImageURI(uri2);

                Uri uri3 = Uri.parse(split[2]);
                threeImg3.setImageURI(uri3);
            }catch (Exception e){
                e.printStackTrace();
            }

        checkLimitType(newsDTO);
    }


    /**
     * True means the record has no gold group (record null, list null or empty), and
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
     * 设置限制图标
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
            // Two or more title lines hide the summary but keep its space; otherwise the summary
            // shows the trimmed content or empty text.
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
            // One-shot: removes itself after the first pre-draw and returns true so drawing
            // proceeds.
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
        // Zero hides count and icon; above 999 shows "999+", 1 to 999 the number; a negative count
        // leaves the string null, which clears the text.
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
     * Only URLs starting with the configured file-server address are rewritten into thumbnail
     * requests carrying itemImageWidth and itemImageHeight; others return unchanged.
     */
    private String resetUrl(String Url) {
        String path = AddressConfig.getInstance().getAddress(
                "FileServerAddress");
        if (Url.startsWith(path)) {
            try {
                // Keeps the text from nine characters after the first '?'; with no '?' indexOf
                // gives -1 and the cut starts at index 8.
                Url = Url.substring(Url.indexOf("?") + 9);
                Url = Url.replace("widht=", "width=");// 修正参数名拼写
                if (Url.contains("width=")) {
                    // Keeps only the part before an existing width parameter, so the appended
                    // sizes are the only ones.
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
