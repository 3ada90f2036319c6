/*
 * Binds a list of commodity entries to a two-column grid of product cells and reports the grid's
 * total pixel size to an IGridViewSize callback. The constructor computes a square image side from
 * the screen width. getContentView inflates or recycles a cell, caches its child views in a
 * ViewHodler tag, and calls initData to fill them from the entry at that position. The first
 * inflated cell gets a one-shot layout listener that records its measured width and height, then
 * calls setGridViewSize to turn the item count into rows and pixels. The callback must be set
 * before that first layout, or setGridViewSize() must be called again afterwards, because the
 * listener fires only once.
 */
package com.jh.shopgoodslistcomponent.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.common.image.ImageLoader;
import com.jh.qgp.base.BaseGridviewForFooterViewAdapter;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.shopgoodslistcomponent.IGridViewSize;
import com.jh.shopgoodslistcomponent.R;
import com.jh.shopgoodslistcomponent.dto.CommodityListDTO;
import com.jh.util.DensityUtil;

import java.util.List;

public class ShopGoodsListAdapter extends BaseGridviewForFooterViewAdapter<CommodityListDTO> {
	private LayoutInflater inflater;
	/**
	 * Side of each square product image in pixels, half the screen width minus 12dp; stays 0 when
	 * the constructor gets a null context.
	 */
	private int perWidth;
	/**
	 * Measured size of the first inflated cell, written by its layout listener; itemWidth 0 means
	 * not yet measured and makes setGridViewSize() return without reporting.
	 */
	private int itemWidth;
	private int itemheight;

	/**
	 * Set as soon as the first cell gets its layout listener, so later inflations register no
	 * further listeners.
	 */
	private boolean isJisuan =false;

	/**
	 * Receives the computed grid size; while null, setGridViewSize() does nothing.
	 */
	private IGridViewSize mGridViewSize ;

	public List<CommodityListDTO> getGoodListResDTOs() {
		return list;
	}

	
	public void setGoodListResDTOs(List<CommodityListDTO> goodListResDTOs) {
		this.list = goodListResDTOs;
	}


	/**
	 * With a null context no inflater or image width is set, so product images are laid out with
	 * zero size.
	 */
	public ShopGoodsListAdapter(List<CommodityListDTO> goodListResDTOs, Context activity) {
		this.mContext = activity;
		this.list = goodListResDTOs;
		if(activity != null){
			this.inflater = LayoutInflater.from(activity);
			perWidth = initImageWidth();
		}
	}
	
	
	private void initData(final CommodityListDTO goodListResDTO, ViewHodler vh) {
		
		String strName = "";
		//商品返回实体对应名称
		if (!TextUtils.isEmpty(goodListResDTO.getName())) {
			strName = goodListResDTO.getName();
			vh.name.setText(strName);
		}
		//设置图片
		ViewGroup.LayoutParams params = vh.image.getLayoutParams();
		params.width = perWidth;
		params.height = perWidth;
		vh.image.setLayoutParams(params);
		// The self-take badge shares the product image's LayoutParams object, so it gets the same
		// square size.
		if(goodListResDTO.getIsEnableSelfTake() == 1){
			vh.selfImage.setLayoutParams(params);
			ImageLoader.load(mContext, vh.selfImage, BussinessInfoUtil.getSmallPic(),0);
			vh.selfImage.setVisibility(View.VISIBLE);
			
		}
		else
		{
			vh.selfImage.setVisibility(View.INVISIBLE);
		}
		
		vh.image.setImageURI(Uri.parse(goodListResDTO.getPic()));
		String str = "";
		// The two checks run in order, so an item that is out of stock and also in state 1 shows
		// the delisted label, not the sold-out label.
		if (goodListResDTO.getStock() == 0) {
			str = "已售完";
		}
		if (goodListResDTO.getState() == 1) {
			str = "已下架";
		}
		if(TextUtils.isEmpty(str)){
			vh.goodslist_message.setVisibility(View.GONE);
		}else{
			vh.goodslist_message.setVisibility(View.VISIBLE);
			vh.goodslist_message.setText(str);
		}
		vh.discountPrice.setText("￥"+goodListResDTO.getRealPriceRemoveZero());
		// The old price and its strike line are shown together only when a non-empty price string
		// exists; otherwise both are removed from layout.
		String price = goodListResDTO.getPriceRemoveZero();
		if (!TextUtils.isEmpty(price)){
			vh.price.setText("￥"+price);
			vh.price.setVisibility(View.VISIBLE);
			vh.disline.setVisibility(View.VISIBLE);
		} else {
			vh.price.setVisibility(View.GONE);
			vh.disline.setVisibility(View.GONE);
		}

		// Crowdfunding takes precedence over the discount: the same tag view becomes a clickable
		// crowdfunding label.
		if (goodListResDTO.isIsActiveCrowdfunding()){
			vh.intensity.setText("众筹");
			vh.intensity.setClickable(true);
			vh.intensity.setVisibility(View.VISIBLE);

			vh.intensity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the item's AppId under the key GoodsAppId; mContext must be a
					// BaseQGPGridViewActivity here or the cast throws ClassCastException.
					Bundle bundle = new Bundle();
					bundle.putString("GoodsAppId", goodListResDTO.getAppId());
					((BaseQGPGridViewActivity)mContext).showCrowdfundDialog(bundle);
				}
			});
		} else {
			// A discount of 0 or 10 counts as no discount and hides the tag; 8.5 shows as 8.5 with
			// the discount suffix. Clickability is reset because a recycled view may have held a
			// crowdfunding tag.
			double intensity = goodListResDTO.getIntensity();
			if (TextUtils.isEmpty(String.valueOf(intensity)) || intensity == 10 || intensity == 0){
				vh.intensity.setVisibility(View.GONE);
			} else {
				vh.intensity.setText(goodListResDTO.getIntensity()+"折");
				vh.intensity.setClickable(false);
				vh.intensity.setVisibility(View.VISIBLE);
			}}
	}

	
	
	
	private int initImageWidth() {
	    WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);   
	    int width = wm.getDefaultDisplay().getWidth();   

	    // For example, a 1080 px wide screen at density 3 gives 12dp = 36 px, so each image side
	    // is (1080 - 36) / 2 = 522 px.
	    return (width-DensityUtil.dip2px(mContext, 12))/2;
	}
	
	@Override
	protected View getContentView(int position, View convertView, ViewGroup parent) {
		
		ViewHodler vh = null;
		// A view is reused only if its tag is a ViewHodler; any other view, such as an untagged
		// placeholder from getNullView, is replaced by a fresh inflation.
		if (convertView == null || convertView.getTag()==null || !(convertView.getTag() instanceof ViewHodler)) {
			convertView =  LayoutInflater.from(mContext).inflate(R.layout.qgp_gridview_common, null);
			vh = new ViewHodler();
			vh.image = (SimpleDraweeView) convertView.findViewById(R.id.goodslist_image);
			vh.selfImage = (ImageView) convertView.findViewById(R.id.goodslist_image_selfmake);
			vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
			vh.discountPrice = (TextView) convertView.findViewById(R.id.goodslist_newprice);
			vh.goodslist_message = (TextView) convertView.findViewById(R.id.goodslist_message);
			vh.intensity=(TextView) convertView.findViewById(R.id.goodslist_intensity);
			vh.price=(TextView) convertView.findViewById(R.id.goodslist_oldprice);
			vh.disline = convertView.findViewById(R.id.disline);
			 convertView.setTag(vh);
			 final View itemView=convertView;
			 // 只在第一个条目布局完成后测量一次条目尺寸
			 if (!isJisuan) {
				isJisuan = true;
				 ViewTreeObserver viewTreeObserver = itemView.getViewTreeObserver();
				 viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					 @Override
					 public void onGlobalLayout() {
						 ShopGoodsListAdapter.this.itemWidth = itemView.getMeasuredWidth();
						 if (ShopGoodsListAdapter.this.itemWidth == 0) {
							 return;
						 }
						 itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						 ShopGoodsListAdapter.this.itemheight = itemView.getMeasuredHeight();
						 setGridViewSize();
					 }
				 });
			 }
			
		}else {
			vh = (ViewHodler) convertView.getTag();
		}
		initData(list.get(position), vh);
		return convertView;
	}
	

	@Override
	protected View getNullView(int position, View convertView, ViewGroup parent) {
		View empty =  LayoutInflater.from(mContext).inflate(R.layout.qgp_gridview_common, null);
		SimpleDraweeView img = (SimpleDraweeView)empty.findViewById(R.id.goodslist_image);//设置空图片
		ViewGroup.LayoutParams imgParams = img.getLayoutParams();
		imgParams.width = perWidth;
		imgParams.height = perWidth;
		img.setLayoutParams(imgParams);
		img.setImageURI((android.net.Uri) null);
		empty.findViewById(R.id.root).setVisibility(View.GONE);
		return empty;
	}
	public class ViewHodler{
		private SimpleDraweeView image;
		private ImageView selfImage;
		private TextView name;
		private TextView intensity;
		private TextView discountPrice;
		private TextView price;
		private TextView state;
		private TextView goodslist_message;
		private View disline;

	}

	public void setGridViewSize(IGridViewSize gridViewSize) {
		mGridViewSize = gridViewSize;
	}

	/**
	 * Width is two item widths; height is ceil(n / 2) rows of item height plus 6dp. For example, 5
	 * items of 400x420 px at density 3 (6dp = 18 px) give 3 rows, a height of 3 * 438 = 1314 and a
	 * width of 800.
	 */
	public void setGridViewSize() {
		if (mGridViewSize == null) {
			return;
		}
		// A null list reports a 0x0 grid even before any cell has been measured.
		if(list==null){
			mGridViewSize.setGridViewSize(0, 0);
			return;
		}
		if (this.itemWidth == 0) {
			return;
		}
		int extraRow = 0;
		if (list.size()%2 != 0) {
			extraRow = 1;
		}
		int gridWidth = this.itemWidth * 2;
		int gridHeight =  list.size()/2  + extraRow ;
		gridHeight = gridHeight	* (this.itemheight+DensityUtil.dip2px(mContext, 6));
		mGridViewSize.setGridViewSize(gridWidth, gridHeight);
	}
}
