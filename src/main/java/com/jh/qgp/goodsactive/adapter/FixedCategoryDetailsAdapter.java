/*
 * Lists fixed-category promotions, each row showing a banner image, a theme title and expiry text.
 * The banner is the screen width minus 20 dp wide. Its height follows a 290:604 ratio, computed
 * once in the constructor and reused. Rows are recycled through a ViewHodler stored in the view
 * tag.
 */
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
import com.jh.qgp.goodsactive.dto.fixedcategory.FixedCategoryResDTO;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * Description: 固定分类详情Adapter;
 */

public class FixedCategoryDetailsAdapter extends BaseAdapter {


    private List<FixedCategoryResDTO> promotionInfo;
    private Context context;
    private int perWidth;
    private LayoutInflater inflater;

    public List<FixedCategoryResDTO> getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(List<FixedCategoryResDTO> promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public FixedCategoryDetailsAdapter(Context context, List<FixedCategoryResDTO> promotionInfo) {
        this.context = context;
        this.promotionInfo = promotionInfo;
        // With a null context, inflater is never set and perWidth stays 0.
        if (context != null) {
            inflater = LayoutInflater.from(context);
            perWidth = initImageHeight();
        }
    }

    @Override
    public int getCount() {
         // A null list counts as empty, so no rows are requested.
         return (promotionInfo != null ? promotionInfo.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list. Otherwise the position must be in range.
        return promotionInfo == null || promotionInfo.size() == 0 ? null : promotionInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHodler{
        ImageView image;
        TextView name;
        TextView name_info;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler vh = null;
        // A row is inflated only when nothing is recycled; a recycled row's tag is trusted to be a
        // ViewHodler.
        if(null == convertView){
            vh = new ViewHodler();
            convertView = inflater.inflate(R.layout.qgp_listview_cate,null);
            vh.image = (ImageView) convertView.findViewById(R.id.pro_list_image);
            vh.name = (TextView) convertView.findViewById(R.id.pro_list_name);
            vh.name_info = (TextView) convertView.findViewById(R.id.pro_list_info);
            convertView.setTag(vh);
        }else{
            vh = (ViewHodler) convertView.getTag();
        }
        ViewGroup.LayoutParams parame = vh.image.getLayoutParams();
        // The width is recomputed from the display on each bind, while the height comes from
        // perWidth, which was cached at construction.
        parame.width = initImageWidth();
        parame.height = perWidth;
        vh.image.setLayoutParams(parame);

        // Each row's data is read from promotionInfo by position; a failed image load falls back
        // to the activity placeholder.
        ImageLoader.load(context,vh.image,promotionInfo.get(position).getActIconPath(),R.drawable.qgp_load_img_fail_active);
        vh.name.setText(promotionInfo.get(position).getActTheme());
        vh.name_info.setText(promotionInfo.get(position).getExpiresInfo());
        return convertView;
    }

    public int initImageWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 20);
    }

    public int initImageHeight() {
        // Multiplication comes before integer division to keep precision. Example: a 1080 px
        // screen minus 60 px (20 dp at density 3) gives 1020, and 1020 × 290 / 604 = 489 px.
        return (initImageWidth() * 290) / 604;
    }

}
