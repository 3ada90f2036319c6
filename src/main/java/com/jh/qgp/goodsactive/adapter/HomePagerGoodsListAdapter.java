/*
 * Fills square grid cells with a goods picture, name, current and original prices, a self-pickup
 * badge, a sold-out or delisted notice, and a discount or crowdfunding tag. The cell size is
 * worked out once from the screen width so that two cells and a 12dp margin fill one row.
 * getContentView and getNullView override hooks of the base footer-aware grid adapter. The first
 * builds and tags real cells; the second builds an untagged placeholder whose content is hidden.
 * The list field is refilled in place by setGoodListResDTOs.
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
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class HomePagerGoodsListAdapter extends
		BaseGridviewForFooterViewAdapter<GoodListResDTO> {
	/**
	 * Side length in pixels of each square image, set only when a context is given.
	 */
	private int perWidth;

	/**
	 * Reuses the existing list when there is one; the argument must not be null because addAll is
	 * called on it.
	 */
	public void setGoodListResDTOs(List<GoodListResDTO> goodListResDTOs) {
		if (list == null) {
			list = new ArrayList<GoodListResDTO>();
		} else {
			list.clear();
		}
		list.addAll(goodListResDTOs);
	}

	public HomePagerGoodsListAdapter(List<GoodListResDTO> goodListResDTOs,
			BaseQGPGridViewActivity context) {
		mContext = context;
		setGoodListResDTOs(goodListResDTOs);
		if (mContext != null) {
			perWidth = initImageWidth();
		}
	}

	/**
	 * Writes one goods entry into a cell; a blank name leaves the previous text in a recycled
	 * cell.
	 */
	private void initData(final GoodListResDTO goodListResDTO, ViewHodler vh) {
		if (!TextUtils.isEmpty(goodListResDTO.getName())) {
			vh.name.setText(goodListResDTO.getName());
		}
		ViewGroup.LayoutParams layoutParams = vh.image.getLayoutParams();
		layoutParams.width = perWidth;
		layoutParams.height = perWidth;
		vh.image.setLayoutParams(layoutParams);

		if (goodListResDTO.getIsEnableSelfTake() == 1) {
			vh.selfImage.setVisibility(View.VISIBLE);
			// The self-pickup overlay gets the same square params so it covers the picture
			// exactly.
			vh.selfImage.setLayoutParams(layoutParams);
		} else {
			vh.selfImage.setVisibility(View.INVISIBLE);
		}

		ImageLoader.load(mContext, vh.image,
				goodListResDTO.getPic(), R.drawable.qgp_load_img_fail);

		String sqldText = "";
		if (goodListResDTO.getStock() == 0) {
			sqldText = "已售完";
		}

		// Checked after the stock test, so a delisted item shows the delisted notice even when its
		// stock is also 0.
		if (goodListResDTO.getState() == 1) {
			sqldText = "已下架";
		}

		if (TextUtils.isEmpty(sqldText)) {
			vh.goodslist_message.setVisibility(View.GONE);
		} else {
			vh.goodslist_message.setVisibility(View.VISIBLE);
			vh.goodslist_message.setText(sqldText);
		}

		vh.discountPrice.setText("￥" + goodListResDTO.getRealPriceRemoveZero());

		String price = goodListResDTO.getPriceRemoveZero();
		if (!TextUtils.isEmpty(price)) {
			vh.price.setText("￥" +price);
			vh.price.setVisibility(View.VISIBLE);
			vh.disline.setVisibility(View.VISIBLE);
		} else {
			vh.price.setVisibility(View.GONE);
			vh.disline.setVisibility(View.GONE);

		}


		// Crowdfunding goods show a clickable tag that opens the activity's dialog with this
		// item's app id; this relies on mContext being the BaseQGPGridViewActivity given to the
		// constructor.
		if(goodListResDTO.isIsActiveCrowdfunding()){
			vh.intensity.setText("众筹");
			vh.intensity.setClickable(true);
			vh.intensity.setVisibility(View.VISIBLE);
			vh.intensity.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putString("GoodsAppId", goodListResDTO.getAppId());
					((BaseQGPGridViewActivity)mContext).showCrowdfundDialog(data);
				}
			});
		}else{
			double intensity = goodListResDTO.getIntensity();
			// A discount of 10 or 0 is treated as no discount and hides the tag.
			if (TextUtils.isEmpty(String.valueOf(intensity)) || intensity == 10 || intensity==0) {
				vh.intensity.setVisibility(View.GONE);
			} else {
				vh.intensity.setText(goodListResDTO.getIntensity() + "折");
				vh.intensity.setClickable(false);
				vh.intensity.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Example: a 1080 px screen at density 3 gives 12dp = 36 px, so the size is (1080 − 36) / 2 =
	 * 522 px.
	 */
	private int initImageWidth() {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return (width - DensityUtil.dip2px(mContext, 12)) / 2;
	}

	@Override
	protected View getContentView(int position, View convertView,
			ViewGroup parent) {
		ViewHodler vh = null;
		// Placeholder cells from getNullView carry no tag, so they are inflated afresh rather than
		// reused as real cells.
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof ViewHodler)) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.qgp_gridview_common, null);
			vh = new ViewHodler();
			vh.image = (ImageView) convertView
					.findViewById(R.id.goodslist_image);
			vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
			vh.selfImage = (ImageView) convertView
					.findViewById(R.id.goodslist_image_selfmake);
			vh.discountPrice = (TextView) convertView
					.findViewById(R.id.goodslist_newprice);
			vh.goodslist_message = (TextView) convertView
					.findViewById(R.id.goodslist_message);
			vh.intensity = (TextView) convertView
					.findViewById(R.id.goodslist_intensity);
			vh.price = (TextView) convertView.findViewById(R.id.goodslist_oldprice);
			vh.disline = convertView.findViewById(R.id.disline);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}

		initData(list.get(position), vh);

		return convertView;
	}

	@Override
	protected View getNullView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.qgp_gridview_common, null);
		ImageView iconImage = (ImageView)convertView.findViewById(R.id.goodslist_image);
		
		ViewGroup.LayoutParams layoutParams = iconImage
				.getLayoutParams();
		layoutParams.width = perWidth;
		layoutParams.height = perWidth;
		
		iconImage.setLayoutParams(layoutParams);
		ImageLoader.load(mContext, iconImage, null, R.drawable.qgp_load_img_fail);
		
		convertView.findViewById(R.id.root).setVisibility(View.GONE);
		return convertView;
	}

	public class ViewHodler {
		private ImageView image;

		private ImageView selfImage;
		
		private TextView name;

		private TextView discountPrice;
		
		private TextView state;


		private TextView goodslist_message;

		private TextView intensity;
		
		private TextView price;
		
		private View disline;

	}

}
