package com.jh.publish.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jh.publish.domain.CompressImageBean;

import java.util.List;

/**
 * The pictures of an image collection, one per row at full width.
 */
public class PublishImageCollectionsAdapter extends PublishPicAdapter {

	public PublishImageCollectionsAdapter(Context context, List<CompressImageBean> list,
			List<CompressImageBean> imageList, List<CompressImageBean> uploadList) {
		super(context, list, imageList, uploadList);
	}

	@Override
	protected int getItemSize(ViewGroup parent) {
		// Parent width minus its padding, so each square item fills a row.
		int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
		// Before layout the parent's width is 0, so the screen width is used instead.
		return width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels;
	}
}
