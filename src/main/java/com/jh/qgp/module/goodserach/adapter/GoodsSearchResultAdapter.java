/*
 * Lays out a two-column grid of search-result goods for BaseGridviewForFooterViewAdapter. Each
 * cell's image is a square whose side is computed once, in the constructor, from the screen width.
 * getContentView inflates or reuses a cell and tags it with a ViewHodler. initData then fills it
 * from one GoodListResDTO: name, image, self-take badge, sold-out or delisted notice, prices, and
 * a crowdfunding or discount label. getNullView builds a hidden cell of the same size, so a short
 * last row keeps its height.
 */
package com.jh.qgp.module.goodserach.adapter;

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
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

public class GoodsSearchResultAdapter extends BaseGridviewForFooterViewAdapter<GoodListResDTO>{
	/**
	 * Side in pixels of each square goods image, and of the self-take badge when shown; it stays 0
	 * if the constructor gets a null context.
	 */
	private int perWidth;
	
	public GoodsSearchResultAdapter(List<GoodListResDTO> goodListResDTOs,Context activity){
		this.mContext = activity;
		list = goodListResDTOs;
		if(activity != null){
			perWidth = initImageWidth(); 
		}
	}
	
	/**
	 * 初始化图片宽度
	 */
	private int initImageWidth(){
		int perWidth;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Half of the screen width left after a 12dp gap, giving two columns; e.g. 1080px at
        // density 3 gives (1080 - 36) / 2 = 522.
        perWidth = (width - DensityUtil.dip2px(mContext, 12))/2;
        return perWidth;
	}
	
	public class ViewHodler {
		private ImageView image;
		private TextView state;
		private TextView discountPrice;
		private TextView price;
		private TextView name;
		private TextView intensity;
		private TextView goodslist_message;
		private ImageView selfImage;
		private View disline; // 商品列表的划线
	}

	@Override
	protected View getContentView(int position, View convertView,
			ViewGroup parent) {
		ViewHodler viewHodler = null;
		// Only a view tagged with a ViewHodler is reused; getNullView's cells carry no tag, so
		// they are inflated afresh here.
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof ViewHodler)) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.qgp_gridview_common, null);
			viewHodler = new ViewHodler();
			viewHodler.image = (ImageView) convertView.findViewById(R.id.goodslist_image);
			viewHodler.selfImage = (ImageView) convertView.findViewById(R.id.goodslist_image_selfmake);
			viewHodler.name = (TextView) convertView.findViewById(R.id.goodslist_title);
			viewHodler.discountPrice = (TextView) convertView.findViewById(R.id.goodslist_newprice);
			viewHodler.goodslist_message = (TextView) convertView.findViewById(R.id.goodslist_message);
			viewHodler.intensity = (TextView) convertView.findViewById(R.id.goodslist_intensity);
			viewHodler.price = (TextView) convertView.findViewById(R.id.goodslist_oldprice);
			viewHodler.disline = convertView.findViewById(R.id.disline);
			
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		 GoodListResDTO goodListResDTO = list.get(position);
		 initData(goodListResDTO,viewHodler);
		return convertView;
	}

	private void initData(final GoodListResDTO goodListResDTO, ViewHodler viewHodler) {
		// The name is written only when non-empty.
		if(!TextUtils.isEmpty(goodListResDTO.getName())){
			viewHodler.name.setText(goodListResDTO.getName());
		}
		
		android.view.ViewGroup.LayoutParams para = viewHodler.image.getLayoutParams();
		para.width = perWidth;
		para.height = perWidth;
		viewHodler.image.setLayoutParams(para);
		
		if(goodListResDTO.getIsEnableSelfTake()==1){
			// The badge gets the same params object as the image, so it covers the image exactly.
			viewHodler.selfImage.setLayoutParams(para);
			ImageLoader.load(mContext, viewHodler.selfImage, BussinessInfoUtil.getSmallPic(),0);
			viewHodler.selfImage.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the badge's space in the layout.
			viewHodler.selfImage.setVisibility(View.INVISIBLE);
		}
		ImageLoader.load(mContext, viewHodler.image, goodListResDTO.getPic(),R.drawable.qgp_load_img_fail);
		
		
		String state = null;
		if(goodListResDTO.getStock()==0){
			state="已售完";
		}
		// Checked after stock, so a delisted item shows "已下架" even at zero stock; e.g. stock 0 and
		// state 1 shows "已下架".
		if(goodListResDTO.getState()==1){
			//下架
			state = "已下架";
		}
		if(TextUtils.isEmpty(state)){
			viewHodler.goodslist_message.setVisibility(View.GONE);
		}else{
			viewHodler.goodslist_message.setVisibility(View.VISIBLE);
			viewHodler.goodslist_message.setText(state);
		}
		viewHodler.discountPrice.setText("￥" + goodListResDTO.getRealPriceRemoveZero());
		
		String price = goodListResDTO.getPriceRemoveZero();
		// The original price and its strike line are shown or hidden together.
		if(!TextUtils.isEmpty(price)){
			viewHodler.price.setText("￥" + price);
			viewHodler.price.setVisibility(View.VISIBLE);
			viewHodler.disline.setVisibility(View.VISIBLE);
		}else{
			viewHodler.price.setVisibility(View.GONE);
			viewHodler.disline.setVisibility(View.GONE);
		}
		
		if(goodListResDTO.isIsActiveCrowdfunding()){
			viewHodler.intensity.setText("众筹");
			viewHodler.intensity.setClickable(true);
			viewHodler.intensity.setVisibility(View.VISIBLE);
			viewHodler.intensity.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("GoodsAppId", goodListResDTO.getAppId());
				}
			});
			// Returning here skips the discount branch, so the label keeps the crowdfunding text.
			return;
		}
		
		double intensity = goodListResDTO.getIntensity();
		// String.valueOf of a double always gives text, so the label shows whenever intensity is
		// neither 10 nor 0; e.g. 8.5 shows "8.5折".
		if(!TextUtils.isEmpty(String.valueOf(intensity))&&intensity!=10&&intensity!=0){
			viewHodler.intensity.setText(goodListResDTO.getIntensity()+"折");
			// Turns off clicks that a reused crowdfunding cell had turned on.
			viewHodler.intensity.setClickable(false);
			viewHodler.intensity.setVisibility(View.VISIBLE);
		}else{
			viewHodler.intensity.setVisibility(View.GONE);
		}
	}
	@Override
	protected View getNullView(int position, View convertView, ViewGroup parent) {
		// Placeholder cell: the image is sized like a real cell so the row height matches, then
		// the whole root is hidden.
		View view = LayoutInflater.from(mContext).inflate(R.layout.qgp_gridview_common, null);
		ImageView image = (ImageView) view.findViewById(R.id.goodslist_image);
		android.view.ViewGroup.LayoutParams para = image.getLayoutParams();
		para.width = perWidth;
		para.height = perWidth;
		image.setLayoutParams(para);
		ImageLoader.load(mContext, image, null, R.drawable.qgp_load_img_fail);
		view.findViewById(R.id.root).setVisibility(View.GONE);
		return view;
	}
}
