/*
 * Renders standard goods as grid cells on top of a base adapter that adds footer support. The
 * constructor computes one square image side from the screen width. getContentView reuses or
 * inflates a cell whose ViewHodler is kept in the view tag, then calls initData. initData shows
 * the name, image, an optional self-pickup badge, a sold-out or delisted message, and the real and
 * market prices. Last comes either a clickable crowdfunding tag that opens a dialog on the hosting
 * activity, or a discount label. getNullView returns a placeholder cell whose root is hidden.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.base.BaseGridviewForFooterViewAdapter;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * Description: 系统标准的商品列表
 */
public class CommonGoodsListAdapter extends BaseGridviewForFooterViewAdapter<GoodListResDTO> {
    List<Integer> data;
    private int perWidth;
    private LayoutInflater inflater;

    public List<GoodListResDTO> getGoodListResDTOs() {
        return list;
    }

    /**
     * Only the list reference changes here. The grid reflects the new items after the adapter is
     * notified.
     */
    public void setGoodListResDTOs(List<GoodListResDTO> goodListResDTOs) {
        this.list = goodListResDTOs;
    }

    /**
     * The context is typed as BaseQGPGridViewActivity, which is what allows the crowdfunding click
     * handler to cast mContext. A null context leaves perWidth at 0.
     */
    public CommonGoodsListAdapter(List<GoodListResDTO> goodListResDTOs, BaseQGPGridViewActivity context) {
        this.mContext = context;
        this.list = goodListResDTOs;
        if (this.mContext != null) {
            inflater = LayoutInflater.from(mContext);
            perWidth = initImageWidth();
        }

    }

    /**
     * Holds a cell's child views in its tag, so lookups happen only when a cell is inflated.
     */
    public class ViewHodler {
        private ImageView image;
        private ImageView selfImage;
        private TextView name;
        private TextView discountPrice;
        private TextView goodslist_message;
        private TextView state;
        private TextView intensity;
        private TextView price;
        private View disline;
    }

    /**
     * The item is final so the crowdfunding click handler can read its app id.
     */
    private void initData(final GoodListResDTO goodListResDTO, ViewHodler vh) {
        // An empty name leaves the text untouched, so a recycled cell shows its previous name.
        if (!TextUtils.isEmpty(goodListResDTO.getName())) {
            vh.name.setText(goodListResDTO.getName());
        }

        ViewGroup.LayoutParams para = vh.image.getLayoutParams();
        para.width = perWidth;
        para.height = perWidth;
        vh.image.setLayoutParams(para);

        // When self pickup equals 1, the badge is shown. It shares the very LayoutParams object of
        // the main image, so it gets the same perWidth square, and it loads a small picture with
        // no fallback image.
        if (goodListResDTO.getIsEnableSelfTake() != 1) {
            vh.selfImage.setVisibility(View.INVISIBLE);
        } else {
            vh.selfImage.setVisibility(View.VISIBLE);
            vh.selfImage.setLayoutParams(para);
            ImageLoader.load(mContext, vh.selfImage, BussinessInfoUtil.getSmallPic(), 0);
        }
        ImageLoader.load(mContext, vh.image, goodListResDTO.getPic(), R.drawable.qgp_load_img_fail);
        String str = "";
        if (goodListResDTO.getStock() == 0) {
            str = "已售完";
        }
        // The state check comes after the stock check, so a delisted item shows "已下架" even when
        // its stock is 0.
        if (goodListResDTO.getState() == 1) {
            str = "已下架";
        }
        // An empty message hides the label, so recycled cells do not keep an old status.
        if(TextUtils.isEmpty(str)){
        	vh.goodslist_message.setVisibility(View.GONE);
        }else{
        	vh.goodslist_message.setVisibility(View.VISIBLE);
        	vh.goodslist_message.setText(str);
        }
        
        /** 设置优惠金额 */
        vh.discountPrice.setText("￥" + goodListResDTO.getRealPriceRemoveZero());
        /** 设置市场价格 */
        String priceStr = goodListResDTO.getPriceRemoveZero();
        // The market price and its strike line are hidden together when there is no price text.
        if(TextUtils.isEmpty(priceStr)){
        	vh.price.setVisibility(View.GONE);
        	vh.disline.setVisibility(View.GONE);
        }else{
            vh.price.setText("￥" + priceStr);
            vh.price.setVisibility(View.VISIBLE);
            vh.disline.setVisibility(View.VISIBLE);
        }

        //众筹标签显示
        if(goodListResDTO.isIsActiveCrowdfunding()){
            vh.intensity.setText("众筹");
            vh.intensity.setClickable(true);
            vh.intensity.setVisibility(View.VISIBLE);
            vh.intensity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    // The dialog receives the goods' app id under the key "GoodsAppId".
                    data.putString("GoodsAppId",goodListResDTO.getAppId());

                    ((BaseQGPGridViewActivity) mContext).showCrowdfundDialog(data);
                }
            });
        }else{
            /**折扣 如果折扣是0或10 不显示 */
            double intensity = goodListResDTO.getIntensity();
            // String.valueOf on a double always yields text, so visibility rests on the value
            // being neither 0 nor 10. Example: 8.5 shows "8.5折", and 10 hides the tag.
            if (!TextUtils.isEmpty(String.valueOf(intensity)) && intensity != 10 && intensity != 0) {
                vh.intensity.setText(goodListResDTO.getIntensity() + "折");
                vh.intensity.setClickable(false);
                vh.intensity.setVisibility(View.VISIBLE);
            } else {
                vh.intensity.setVisibility(View.GONE);
            }
        }
    }

    private int initImageWidth() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int realWidth = width - DensityUtil.dip2px(mContext, 12);
        return realWidth / 2;
    }

    @Override
    protected View getContentView(int position, View convertView, ViewGroup parent) {
        ViewHodler vh;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHodler) {
            vh = (ViewHodler) convertView.getTag();

        } else {
            // Inflates through LayoutInflater.from(mContext), not the cached inflater field.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qgp_gridview_common, null);

            vh = new ViewHodler();
            vh.image = (ImageView) convertView.findViewById(R.id.goodslist_image);
            vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
            vh.selfImage = (ImageView) convertView.findViewById(R.id.goodslist_image_selfmake);
            vh.discountPrice = (TextView) convertView.findViewById(R.id.goodslist_newprice);
            vh.goodslist_message = (TextView) convertView.findViewById(R.id.goodslist_message);
            vh.intensity = (TextView) convertView.findViewById(R.id.goodslist_intensity);
            vh.price = (TextView) convertView.findViewById(R.id.goodslist_oldprice);
            vh.disline = convertView.findViewById(R.id.disline);
            convertView.setTag(vh);
        }
        // Every bind rewrites the fields set in initData on the reused holder.
        initData(list.get(position), vh);
        return convertView;
    }

    @Override
    protected View getNullView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated every time, convertView is ignored, and the image gets the
        // content-cell square size.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.qgp_gridview_common, null);
        ImageView image = (ImageView) convertView.findViewById(R.id.goodslist_image);
        ViewGroup.LayoutParams para = image.getLayoutParams();
        para.width = perWidth;
        para.height = perWidth;
        image.setLayoutParams(para);
        ImageLoader.load(mContext, image, null, R.drawable.qgp_load_img_fail);
        // Hiding the root leaves a blank placeholder cell.
        convertView.findViewById(R.id.root).setVisibility(View.GONE);
        return convertView;
    }

}
