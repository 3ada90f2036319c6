/*
 * Builds the fixed picture gallery shown at the top of a single goods page. The constructor
 * inflates a layout holding a SlowGallery and an IndicatorDrawable, attaches itself as the
 * gallery's selection listener, and fills the gallery through a GoodsGalleryAdapter. Each selected
 * position is passed on as the indicator's current page. The indicator is shown only when there
 * are two or more pictures. After setPictures, a caller uses notifyAdapter to rebuild the adapter
 * and the indicator state for the new list.
 */
package com.jh.qgp.goods.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.jh.qgp.goods.adapter.GoodsGalleryAdapter;
import com.jh.qgp.goods.dto.MyPictures;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 展示单个商品的Activity中头部固定展图片Gallery组件
 * 
 */
public class TopGallery implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * The pictures are stored before initImage runs, because initImage reads them back through
	 * getPictures to build the adapter.
	 */
	public TopGallery(Activity ctx, ViewGroup parent,List<MyPictures>Pictures) {
		mContext = ctx;
		this.setPictures(Pictures);
		mHomeGallery = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.qgp_goods_details_gallery_layout, parent,false);
		mHomeGallery.setFocusableInTouchMode(true);
		mGallery = (SlowGallery) mHomeGallery.findViewById(R.id.home_gallery);
		mGallery.setOnItemSelectedListener(this);
		mGallery.setOnItemClickListener(this);
		mIndicator = (IndicatorDrawable) mHomeGallery.findViewById(R.id.home_incidator);
		// A null, empty or one-picture list hides the indicator; for example, 3 pictures give an
		// indicator with 3 pages.
		if (Pictures!=null && Pictures.size()>1) {
			mIndicator.setPageNumber(Pictures.size());
		}else{
			mIndicator.setVisibility(View.GONE);
		}

		initImage();
	}

	/**
	 * 获取展示view
	 */
	public View getView() {
		return mHomeGallery;
	}

	/**
	 * Called from the constructor and from notifyAdapter, after mGallery has been found in the inflated layout.
	 */
	private void initImage() {
		// A new adapter is created on each call, so the gallery always shows the list currently
		// held in Pictures.
		adapter = new GoodsGalleryAdapter(mContext,getPictures());
		mGallery.setAdapter(adapter);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The gallery position is used directly as the indicator page, so both count from 0.
		mIndicator.setPage(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public List<MyPictures> getPictures() {
		return Pictures;
	}

	/**
	 * This only replaces the list; the gallery and indicator change only after notifyAdapter is
	 * called.
	 */
	public void setPictures(List<MyPictures> pictures) {
		Pictures = pictures;
	}
	/**
	 * The indicator is set VISIBLE again here because the constructor may have hidden it for a
	 * short list; it is then reset to page 0 to match the rebuilt gallery.
	 */
	public void notifyAdapter(){
		if (Pictures!=null && Pictures.size()>1) {
			mIndicator.setPageNumber(Pictures.size());
			mIndicator.setVisibility(View.VISIBLE);
		}else{
			mIndicator.setVisibility(View.GONE);
		}
		initImage();
		adapter.notifyDataSetChanged();
		mIndicator.setPage(0);
	}

	private GoodsGalleryAdapter adapter;
	private Activity mContext;
	private SlowGallery mGallery;
	private IndicatorDrawable mIndicator;
	private RelativeLayout mHomeGallery;
	private List<MyPictures> Pictures;

}
