/*
 * Shows advertised goods as square image cells in a grid hosted by a BaseQGPGridViewActivity. The
 * constructor derives the image side perWidth from the display width once. getView inflates or
 * reuses a cell, caches its views in a ViewHodler tag and passes the row's AdvertiseGoodsResDTO to
 * initData. initData sizes the picture and sets the name, self-operated badge, sold-out or
 * delisted label, prices and a discount or crowdfunding tag. setGoodListResDTOs swaps the list
 * without refreshing the grid.
 */
package com.jh.qgp.goods.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.goods.dto.advertise.AdvertiseGoodsResDTO;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 广告商品展示列表
 *
 */
public class AdvertiseGoodsListAdapter extends BaseAdapter {
	private BaseQGPGridViewActivity activity;
	private LayoutInflater inflater;	
	private List<AdvertiseGoodsResDTO> goodListResDTOs;
	private int perWidth;
	List<Integer> data;

	public List<AdvertiseGoodsResDTO> getGoodListResDTOs() {
		return goodListResDTOs;
	}

	public void setGoodListResDTOs(List<AdvertiseGoodsResDTO> goodListResDTOs) {
		this.goodListResDTOs = goodListResDTOs;
	}

	public AdvertiseGoodsListAdapter(List<AdvertiseGoodsResDTO> goodListResDTOs, BaseQGPGridViewActivity activity) {
		// 参数注意判断
			this.activity = activity;
			this.goodListResDTOs = goodListResDTOs;
			// getView inflates rows with the inflater created here, so an activity must be passed
			// before rows are drawn; without one, perWidth stays 0.
			if(activity!=null){
				inflater = LayoutInflater.from(activity);
				this.perWidth = initImageWidth();
			}
	}
	
	@Override
	public int getCount() {
		return goodListResDTOs != null ? goodListResDTOs.size() : 0;
	}

	@Override
	public Object getItem(int position) {		
		// Returns null for a null or empty list; otherwise the position must be within the list's
		// range.
		if (goodListResDTOs != null && goodListResDTOs.size() != 0) {
			return goodListResDTOs.get(position);
		} else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 商品列表数据
	 * **/
	public class ViewHodler{
		private ImageView image;
		//自营标签
		private ImageView selfImage;
		private TextView name;
		private TextView discountPrice;
		private TextView state;
		private TextView price;
		private View disline;
		private TextView goodslist_message;
		private TextView intensity;
	}
	


	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		// Inflates only when the grid has no view to recycle; the found children are kept as the
		// tag so reused cells skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.qgp_gridview_common, null);
			vh = new ViewHodler();
			
			vh.image =(ImageView) convertView.findViewById(R.id.goodslist_image);
			vh.selfImage = (ImageView) convertView.findViewById(R.id.goodslist_image_selfmake);
			vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
			vh.discountPrice = (TextView) convertView.findViewById(R.id.goodslist_newprice);
			vh.goodslist_message = (TextView) convertView.findViewById(R.id.goodslist_message);
			vh.intensity = (TextView) convertView.findViewById(R.id.goodslist_intensity);
			vh.price = (TextView) convertView.findViewById(R.id.goodslist_oldprice);
			vh.disline = convertView.findViewById(R.id.disline);	
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		
		AdvertiseGoodsResDTO goodListResDTO = goodListResDTOs.get(position);
		
		initData(goodListResDTO, vh);
		
		
		return convertView;
	}
	
	/**
	 * Each element is set or hidden on every call because the cell may be recycled from another
	 * product.
	 */
	private void initData(final AdvertiseGoodsResDTO goodListResDTO, ViewHodler vh) {
		if(!TextUtils.isEmpty(goodListResDTO.getName())){
			vh.name.setText(goodListResDTO.getName());
		}
		
		
		ViewGroup.LayoutParams params = vh.image.getLayoutParams();
		params.width = perWidth;
		params.height = perWidth;
		
		//将图片大小设置为屏幕宽度一半
		vh.image.setLayoutParams(params);
		
		//显示自营商品标签
		if(goodListResDTO.getIsEnableSelfTake()==1){
			// The badge shares the image's LayoutParams object, so it covers exactly the same
			// square.
			vh.selfImage.setLayoutParams(params);
			ImageLoader.load(activity, vh.selfImage, BussinessInfoUtil.getSmallPic(), 0);
			vh.selfImage.setVisibility(View.VISIBLE);
		}else{
			vh.selfImage.setVisibility(View.INVISIBLE);
		}
		
		ImageLoader.load(activity, vh.image, goodListResDTO.getPic(), R.drawable.qgp_load_img_fail);
		
		// Delisted wins over sold out: with stock 0 and state 1 the second check overwrites the
		// first and 已下架 is shown.
		String s_message = "";
		if(goodListResDTO.getStock()==0){
			s_message = "已售完";
		} 
		if(goodListResDTO.getState()==1){
			s_message = "已下架";
		} 
			
		/**
		 * 当商品已售完或已下架时，在商品图片右上角显示 ”已售完“/"已下架" .
		 * 
		 * **/
	    if(TextUtils.isEmpty(s_message)){
	    	vh.goodslist_message.setVisibility(View.GONE);
	    }else{
	    	vh.goodslist_message.setVisibility(View.VISIBLE);
	    	vh.goodslist_message.setText(s_message);
	    }
		
		vh.discountPrice.setText("￥" + goodListResDTO.getRealPriceRemoveZero());
		
		// The original price and its strike line appear together, and only for a non-empty price
		// string.
		String price = goodListResDTO.getPriceRemoveZero();
		if (!TextUtils.isEmpty(price)) {
			vh.price.setText("￥" + price);
			vh.price.setVisibility(View.VISIBLE);
			vh.disline.setVisibility(View.VISIBLE);
		} else {
			vh.price.setVisibility(View.GONE);
			vh.disline.setVisibility(View.GONE);
		}
		
		// Crowdfunding takes priority over a discount; the tag becomes tappable and sends the
		// product's app id under GoodsAppId to the activity's crowdfunding dialog.
		if(goodListResDTO.isIsActiveCrowdfunding()){
			vh.intensity.setText("众筹");
			vh.intensity.setClickable(true);
			vh.intensity.setVisibility(View.VISIBLE);
			vh.intensity.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putString("GoodsAppId", goodListResDTO.getAppId());
					activity.showCrowdfundDialog(data);
				}
			});
		}else{
			int discount = goodListResDTO.getIntensity();
			// A discount of 10 or 0 hides the tag; any other value, for example 8, appears as 8折.
			if(TextUtils.isEmpty(String.valueOf(discount))||discount==10||discount==0){
				vh.intensity.setVisibility(View.GONE);

			}else{
				vh.intensity.setText(goodListResDTO.getIntensity()+"折");
				// Clearing clickable stops a listener left on a recycled view by a crowdfunding
				// row from reacting to taps.
				vh.intensity.setClickable(false);
				vh.intensity.setVisibility(View.VISIBLE);
			}	
		}
		
	}
	
	/**
	 * 初始化图片宽度
	 * @return
	 */
	private int initImageWidth() {
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);  
		int width = wm.getDefaultDisplay().getWidth(); 
		// Example: on a 1080-pixel display where dip2px turns 12 into 36, each image is (1080 -
		// 36) / 2 = 522 pixels, with integer division dropping any odd pixel.
		return (width - DensityUtil.dip2px(activity, 12)) / 2;
	}
}
