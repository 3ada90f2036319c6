/*
 * Shows related products in a grid using the same cell layout as the other product lists. The
 * constructor computes the square image side perWidth from the display width. The overrides
 * inflate a cell, keep its views in a ViewHolder and fill it from a RelationCommodity with the
 * name, prices, picture, self-operated badge and a sold-out or delisted label. The discount tag is
 * hidden on every cell.
 */
package com.jh.qgp.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.framework.base.IBaseAdapter;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.goods.dto.RelationCommodity;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class RelativeGoodsAdapter extends IBaseAdapter<RelationCommodity> {

	/**
	 * Assigned only after super returns, because initImageWidth reads the inherited mContext.
	 */
	private int perWidth = 0;
	public RelativeGoodsAdapter(Context context, List<RelationCommodity> list) {
		super(context, list);
		perWidth = initImageWidth();
	}

	@Override
	public BaseViewHolder initViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.image = (ImageView)view.findViewById(R.id.goodslist_image);
		viewHolder.name = (TextView)view.findViewById(R.id.goodslist_title);
		viewHolder.discountPrice = (TextView)view.findViewById(R.id.goodslist_newprice);
		viewHolder.oldPrice = (TextView)view.findViewById(R.id.goodslist_oldprice);
		viewHolder.goodsIntensity = (TextView) view.findViewById(R.id.goodslist_intensity);
		viewHolder.line = view.findViewById(R.id.disline);
		viewHolder.selfImage = (ImageView)view.findViewById(R.id.goodslist_image_selfmake);
		viewHolder.goodslist_message = (TextView)view.findViewById(R.id.goodslist_message);
		return viewHolder;
	}

	@Override
	public void setView(BaseViewHolder baseViewHolder, int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = (ViewHolder)baseViewHolder;
		RelationCommodity relationCommodityDTO = list.get(position);
		viewHolder.name.setText(list.get(position).getName());
		// The discounted price is set on every cell; the original price and its strike line show
		// only for a non-empty price string.
		viewHolder.discountPrice.setText("￥"+relationCommodityDTO.getRealPriceRemoveZero());
		String price = relationCommodityDTO.getPriceRemoveZero();
		if (!TextUtils.isEmpty(price)) {
			viewHolder.oldPrice.setText("￥"+price);
			viewHolder.oldPrice.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.VISIBLE);
		} else {
			viewHolder.oldPrice.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.GONE);
		}
		
		// Each cell's image is forced to a perWidth square, and the same LayoutParams object is
		// later given to the self-operated badge so the two overlap exactly.
		ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
		params.width = perWidth;
		params.height = perWidth;
		viewHolder.image.setLayoutParams(params);
		ImageLoader.load(mContext, viewHolder.image, list.get(position).getCommodityPicturesPath(), R.drawable.qgp_load_img_fail);
             // 不显示打折标签
			viewHolder.goodsIntensity.setVisibility(View.GONE);
		                       
		   if(list.get(position).getIsEnableSelfTake()==1){
				//将自营标签大小设置为与商品图片一致
				viewHolder.selfImage.setLayoutParams(params);
				ImageLoader.load(mContext, viewHolder.selfImage, BussinessInfoUtil.getSmallPic(), 0);
				viewHolder.selfImage.setVisibility(View.VISIBLE);
			}else{
				viewHolder.selfImage.setVisibility(View.INVISIBLE);
			}
		   
		   //设置商品状态标签
		   String s_message = "";
		   // State 1 overrides stock 0, so a delisted, sold-out product shows 已下架; with neither
		   // condition the label is hidden.
		   if(list.get(position).getStock()==0){
			   s_message="已售完";
		   }
		   if(list.get(position).getState()==1){
			   s_message="已下架";
		   }
		   if(TextUtils.isEmpty(s_message)){
			   viewHolder.goodslist_message.setVisibility(View.GONE);
		   }else{
			   viewHolder.goodslist_message.setVisibility(View.VISIBLE);
			   viewHolder.goodslist_message.setText(s_message);
		   }
		   
		
	}

	@Override
	public View initAdaperView(LayoutInflater layoutInflater, int position, ViewGroup parent) {
		return layoutInflater.inflate(R.layout.qgp_gridview_common, parent, false);
	}
	/**
	 * 初始化图片宽度
	 * @return
	 */
	private int initImageWidth() {
		// Example: on a 720-pixel display where dip2px gives 24 for 12dp, each image is (720 - 24)
		// / 2 = 348 pixels.
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
		int width = wm.getDefaultDisplay().getWidth(); 
		return (width - DensityUtil.dip2px(mContext, 12)) / 2;
	}

	class ViewHolder extends BaseViewHolder{
		private ImageView image;
		private ImageView selfImage;
		private TextView name;
		private TextView discountPrice;
		private TextView oldPrice;
		private View line;
		private TextView goodsIntensity;
		private TextView goodslist_message;
	}

}
