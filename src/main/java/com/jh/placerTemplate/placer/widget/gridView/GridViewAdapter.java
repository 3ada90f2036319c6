/*
 * Feeds SonGridView its cells: setGridView replaces the cached elements and item size and notifies
 * the grid, and getView builds or reuses a cell sized to the item. Each element is wrapped as an
 * Image, given border padding and the grid's divider colour, and rendered through the project
 * ImageView. While the grid is measuring, cells come back without being bound.
 */
package com.jh.placerTemplate.placer.widget.gridView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Image;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.placer.widget.imageView.ImageView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	protected List<Widget> elements_cache;
	private Grid widget;
	private int itemWidth;
	private int itemHeight;
	private Context context;
	public boolean isMeasure;

	/**
	 * 分隔线宽度，取图片下边距的一半，至少为1
	 */
	private int border = 1;
	private int index = 0;

	public GridViewAdapter(Context context) {
		super();
		this.context=context;
	}

	@Override
	public int getCount() {
		return elements_cache == null ? 0 : elements_cache.size();
	}

	@Override
	public Object getItem(int position) {
		return position < elements_cache.size() ? elements_cache.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Copies otherWidgets into the cache, so later changes to the caller's list do not reach the
	 * grid until the next call.
	 */
	public void setGridView(Widget widgets, List<Widget> otherWidgets,
			int width, int height) {
		this.widget = (Grid) widgets;
		if (null == elements_cache)
			elements_cache = new ArrayList<Widget>();
		elements_cache.clear();
		elements_cache.addAll(otherWidgets);
		itemWidth = width;
		itemHeight = height;
		index = 0;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			// Cell size is fixed when the cell is created, so a recycled convertView keeps the
			// size it was given then.
			convertView = View.inflate(context, R.layout.placer_template_gridview_item, null);
			holder.mLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_item);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					itemWidth, itemHeight);
			convertView.setLayoutParams(layoutParams);
			holder.image = new ImageView(context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Clearing the layout first lets the holder's ImageView be added again below while it
			// has no parent.
			holder.mLinearLayout.removeAllViews();
		}
		// While SonGridView is measuring, the cell is returned unbound, so measuring passes skip
		// image binding.
		if((parent instanceof SonGridView && ((SonGridView)parent).isMeasure()) || elements_cache.size() <= position){
			return convertView;
		}
		Widget w = elements_cache.get(position);
		Image image;
		// The cell size is written into the cached element itself, and elements that are not Image
		// are replaced by a new Image with id "1".
		w.width = itemWidth;
		w.height = itemHeight;
		if (w instanceof Image){
			image = (Image) w;
		}else{
			image= new Image();
			image.id = "1";
		}
		
		// border carries over between calls: an element with marginBottom 0 reuses the previous
		// value, marginBottom 6 gives 3, and marginBottom 1 gives 0, which is raised to 1.
		if (0 != image.marginBottom && border != image.marginBottom / 2) {
			border = image.marginBottom / 2;
		}
		if (border < 1) {
			border = 1;
		}

		image.borderColor = widget.dividerColor;
		image.paddingTop = border;
		image.paddingRight = border;
		image.paddingBottom = border;
		image.paddingLeft = border;
		holder.image.setImageView(image,true);
		holder.mLinearLayout.addView(holder.image);
		return convertView;
	}

	private class ViewHolder {
		LinearLayout mLinearLayout;
		ImageView image;

	}
}
