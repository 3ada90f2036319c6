/*
 * Binds a list of MediaDTO stories to collect-list rows, each showing a title, an optional author
 * and a square cover. Rows are recycled through a ViewHolder kept in the view's tag. The cover
 * comes from getStoryCover when that yields a bitmap. Otherwise PhotoManager loads it from a
 * 160-pixel thumbnail URL. The list is held by reference, so callers change it and then notify the
 * adapter.
 */
package com.ixririo.mystorys.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixririo.mystorys.view.TextProgressBar;
import com.ixririo.publiccomponent.adapter.MVPBaseAdapter;
import com.ixririo.publiccomponent.photoload.PhotoManager;
import com.ixririo.publiccomponent.util.FileServicerType;
import com.ixririo.publiccomponent.util.UrlHelpers;
import com.ixririo.publiccomponent.view.MyImageView;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

import java.util.List;

public class MyCollectStoryAdapter extends MVPBaseAdapter implements View.OnClickListener {

    /**
     * This is used as both the width and the height of the requested thumbnail, so covers are
     * fetched as 160x160 squares.
     */
    private static final int ICON_SIZE = 160;
    private Context mContext;

    private List<MediaDTO> mStoryList;

    private LayoutInflater inflater;

    public MyCollectStoryAdapter(Context mContext, List<MediaDTO> myStoryList) {
        super();
        this.mContext = mContext;
        this.mStoryList = myStoryList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read on every call.
        return mStoryList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item is exposed per position; getView reads mStoryList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are cached once in the tag; later reuses skip findViewById.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.listitem_my_collect, null);
            holder = ViewHolder.findAndCacheViews(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        final MediaDTO story = mStoryList.get(position);
        holder.titleView.setText(story.getName());
        // A null or empty nickname hides the author view. The other branch sets it VISIBLE again
        // because a recycled row may arrive hidden.
        if (TextUtils.isEmpty(story.getCreatorNickName())) {
            holder.authorView.setVisibility(View.GONE);
        } else {
            holder.authorView.setVisibility(View.VISIBLE);
            holder.authorView.setText(story.getCreatorNickName());
        }
        // Tagging the position lets code that holds only the image view tell which row it
        // currently shows after recycling.
        holder.pictureView.setTag(R.id.tag_position, position);
        holder.pictureView.setMediatType(story.getMediaType());
        Bitmap photo = getStoryCover(story);
        holder.pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (photo != null) {
            holder.pictureView.setImageBitmap(photo);
        } else {
            // The thumbnail URL is built from the cover URL with ICON_SIZE on both sides and is
            // loaded asynchronously into the image view.
            String photoUri = UrlHelpers.getThumbImageUrl(story.getCoverUrl(), ICON_SIZE, ICON_SIZE, FileServicerType.mvpPic);
            PhotoManager.getInstance().loadPhoto(holder.pictureView, photoUri, PhotoManager.DefaultPhotoType.storyPhoto, PhotoManager.PhotoShapeType.quadrate);
        }

        return contentView;
    }

    /** <p>本地编写故事的封面，目前始终返回 null </p>
     */
    private Bitmap getStoryCover(MediaDTO story) {
        if (story.getId().startsWith("ITOLD_")) {
        }
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    private static class ViewHolder {
        private TextProgressBar progressBar;
        private MyImageView pictureView;
        private TextView titleView;
        private TextView authorView;

        public static ViewHolder findAndCacheViews(View view) {
            ViewHolder holder = new ViewHolder();
            holder.progressBar = (TextProgressBar) view.findViewById(R.id.progress);
            // Collect rows show no download progress, so the bar in the item layout is hidden
            // once, when the holder is created.
            holder.progressBar.setVisibility(View.GONE);
            holder.pictureView = (MyImageView) view.findViewById(R.id.picture);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.authorView = (TextView) view.findViewById(R.id.author);
            return holder;
        }
    }
}
