package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.goodsactive.dto.promotion.ActivityContentDTO;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * Shows promotion activities as rows with a full-width banner image, a theme title and an expiry
 * line. The banner height is computed once from the screen width at a fixed 290:604 ratio. The
 * adapter keeps the caller's list by reference, so changes to that list, or a new list set through
 * setPromotionInfo, appear after the list view refreshes.
 */
public class PromotionActiveAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ActivityContentDTO> promotionInfo;
    /**
     * Holds the banner height from initImageHeight, in pixels.
     */
    private int perWidth;

    public List<ActivityContentDTO> getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(List<ActivityContentDTO> promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public PromotionActiveAdapter(Context context, List<ActivityContentDTO> promotionInfo) {
        this.context = context;
        this.promotionInfo = promotionInfo;
        // Without a context, the inflater and height stay unset and getView cannot build rows.
        if (context != null) {
            inflater = LayoutInflater.from(context);
            perWidth = initImageHeight();
        }
    }

    @Override
    public int getCount() {
        return promotionInfo != null ? promotionInfo.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a missing or empty list; otherwise the position must be in range.
        return promotionInfo != null &&
                promotionInfo.size() != 0 ? promotionInfo.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler vh = null;
        if (convertView == null) {
            vh = new ViewHodler();
            convertView = inflater.inflate(R.layout.qgp_listview_pro, null);
            vh.image = (ImageView) convertView
                    .findViewById(R.id.pro_list_image);

            vh.name = (TextView) convertView
                    .findViewById(R.id.pro_list_name);

            vh.name_info = (TextView) convertView
                    .findViewById(R.id.pro_list_info);

            convertView.setTag(vh);
        } else {
            vh = (ViewHodler) convertView.getTag();
        }
        // Each bind forces the image to full width and the precomputed height, including on
        // recycled rows.
        ViewGroup.LayoutParams layoutParams = vh.image.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = perWidth;

        vh.image.setLayoutParams(layoutParams);

        ImageLoader.load(context, vh.image, promotionInfo.get(position).getActIconPath(), R.drawable.qgp_load_img_fail_active);
        vh.name.setText(promotionInfo.get(position).getActTheme());

        vh.name_info.setText(promotionInfo.get(position).getExpiresInfo());
        return convertView;
    }

    public class ViewHodler {
        ImageView image;
        TextView name;
        TextView name_info;
    }

    /**
     * Returns the full screen width in pixels.
     */
    public int initImageWidth() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Subtracts 16dp of margin from the screen width and scales it by 290/604 with integer
     * division. For example, 1080 px at density 3 gives (1080 − 48) × 290 / 604 = 495 px.
     */
    public int initImageHeight() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int perWidth = width - DensityUtil.dip2px(context, 16);
        return perWidth * 290 / 604;
    }
}
