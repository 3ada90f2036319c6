package com.ixririo.category.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixririo.category.view.carousel.CarouselData;
import com.ixririo.publiccomponent.db.DownloadDataObserver;
import com.ixririo.publiccomponent.photoload.PhotoManager;
import com.ixririo.publiccomponent.util.FileServicerType;
import com.ixririo.publiccomponent.util.UrlHelpers;
import com.ixririo.publiccomponent.view.MyImageView;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a category page: first, when there are any, a carousel of ads and recommended stories,
 * then one row per story with its cover, name, author, listen count and the like, collect and
 * download buttons.
 */
public class CategoryStoryViewAdapter extends BaseAdapter {
    public interface ClickDeal {
        void showBigPhotoClickListener(MediaDTO story);

        void onPraiseClickListener(MediaDTO story);

        void onPlayClickListener(MediaDTO story);

        void onDowloadClickListener(MediaDTO story);

        void onCollectClickListener(MediaDTO story);
    }

    /**
     * Two row types for ListView recycling, matching getViewTypeCount.
     */
    static final int TYPE_CAROUSEL = 0;
    static final int TYPE_STORY = 1;
    /**
     * Width and height asked for cover thumbnails.
     */
    static final int ICON_SIZE = 160;

    private final Context context;
    private final List<MediaDTO> storys;
    private List<CarouselData> carouselDatas;
    private final DownloadDataObserver downloadData;
    private final int style;
    private ClickDeal clickDeal;

    public CategoryStoryViewAdapter(Context context, List<MediaDTO> storys, List<CarouselData> carouselDatas,
            DownloadDataObserver downloadData, int style) {
        this.context = context;
        this.storys = storys;
        this.carouselDatas = carouselDatas;
        this.downloadData = downloadData;
        this.style = style;
    }

    public void setClickDeal(ClickDeal clickDeal) {
        this.clickDeal = clickDeal;
    }

    public void setCarouselDatas(List<CarouselData> datas) {
        // Null becomes an empty list, which hides the carousel row.
        carouselDatas = datas == null ? new ArrayList<CarouselData>() : datas;
    }

    public boolean showTurnADs() {
        return carouselDatas != null && !carouselDatas.isEmpty();
    }

    @Override
    public int getCount() {
        // The carousel takes row 0 when shown, so story i sits at row i + 1.
        return storys.size() + (showTurnADs() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        if (showTurnADs()) {
            // Row 0 returns the whole carousel list; the other rows shift back by one.
            return position == 0 ? carouselDatas : storys.get(position - 1);
        }
        return storys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return showTurnADs() && position == 0 ? TYPE_CAROUSEL : TYPE_STORY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_CAROUSEL) {
            return getCarouselView(convertView);
        }
        return getStoryView((MediaDTO) getItem(position), convertView);
    }

    private View getCarouselView(View convertView) {
        // Reuses a recycled pager; its adapter is replaced on every bind.
        ViewPager pager = convertView instanceof ViewPager ? (ViewPager) convertView : new ViewPager(context);
        pager.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (160 * context.getResources().getDisplayMetrics().density)));
        // A copy, so later changes to the carousel list cannot change the page count under the
        // pager.
        final List<CarouselData> pages = new ArrayList<CarouselData>(carouselDatas);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, since instantiateItem returns the view it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final CarouselData data = pages.get(position);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // An ad's image comes first when a page has both; a story shows a 640 by 320
                // cover.
                String url = data.getAdvertiseDto() != null ? data.getAdvertiseDto().getImageUrl()
                        : data.getStory() != null ? UrlHelpers.getThumbImageUrl(data.getStory().getCoverUrl(), 640, 320, FileServicerType.mvpPic) : null;
                PhotoManager.getInstance().loadPhoto(image, url, PhotoManager.DefaultPhotoType.storyPhoto, PhotoManager.PhotoShapeType.quadrate);
                // Only story pages play on tap; ad pages take no click.
                if (data.getStory() != null) {
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checked at tap time, so a ClickDeal set after binding still works.
                            if (clickDeal != null) clickDeal.onPlayClickListener(data.getStory());
                        }
                    });
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return pager;
    }

    private static class Holder {
        MyImageView cover;
        TextView name, author, listen;
        Button praise, collect, download;
    }

    private View getStoryView(final MediaDTO story, View convertView) {
        Holder h;
        // Builds a row when none is given or the given view is not a story row.
        if (convertView == null || !(convertView.getTag() instanceof Holder)) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(16, 16, 16, 16);
            h = new Holder();
            h.cover = new MyImageView(context);
            // 72 dp square: 144 pixels at density 2.
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            row.addView(h.cover, new LinearLayout.LayoutParams(size, size));
            LinearLayout text = new LinearLayout(context);
            text.setOrientation(LinearLayout.VERTICAL);
            text.setPadding(16, 0, 0, 0);
            h.name = new TextView(context);
            h.author = new TextView(context);
            h.listen = new TextView(context);
            text.addView(h.name);
            text.addView(h.author);
            text.addView(h.listen);
            LinearLayout buttons = new LinearLayout(context);
            h.praise = new Button(context);
            h.collect = new Button(context);
            h.download = new Button(context);
            buttons.addView(h.praise);
            buttons.addView(h.collect);
            buttons.addView(h.download);
            text.addView(buttons);
            // Width 0 with weight 1 lets the text column take the width left beside the cover.
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.setTag(h);
            convertView = row;
        } else {
            h = (Holder) convertView.getTag();
        }
        // Every field is set on each bind, since a reused row still shows its previous story.
        h.cover.setMediatType(story.getMediaType());
        h.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        PhotoManager.getInstance().loadPhoto(h.cover, UrlHelpers.getThumbImageUrl(story.getCoverUrl(), ICON_SIZE, ICON_SIZE,
                FileServicerType.mvpPic), PhotoManager.DefaultPhotoType.storyPhoto, PhotoManager.PhotoShapeType.quadrate);
        h.name.setText(story.getName());
        h.author.setText(story.getCreatorNickName());
        h.listen.setText(story.getListenStr());
        // A null count adds nothing after the label.
        h.praise.setText((story.isHasPraised() ? "已赞 " : "赞 ") + nonNull(story.getLikeStr()));
        h.collect.setText((story.isHasCollected() ? "已收藏 " : "收藏 ") + nonNull(story.getCollectStr()));
        // With no download observer every story shows as not downloaded.
        boolean downloaded = downloadData != null && downloadData.isDownloaded(story.getId());
        boolean downloading = downloadData != null && downloadData.isDownloading(story.getId());
        h.download.setText((downloaded ? "已下载 " : downloading ? "下载中 " : "下载 ") + nonNull(story.getDowloadStr()));
        // No download while done or in progress, nor for media type 2.
        h.download.setEnabled(!downloaded && !downloading && story.getMediaType() != 2);
        // Listeners are set again on each bind so they hold this row's story, not the one the row
        // showed before.
        h.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDeal != null) clickDeal.showBigPhotoClickListener(story);
            }
        });
        h.praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDeal != null) clickDeal.onPraiseClickListener(story);
            }
        });
        h.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDeal != null) clickDeal.onCollectClickListener(story);
            }
        });
        h.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDeal != null) clickDeal.onDowloadClickListener(story);
            }
        });
        return convertView;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
