/*
 * Lists top-level categories as text rows and marks one row as selected. The selected index is
 * stored through setposition and read in getView. The matching row gets a white background and the
 * theme text styling, and the other rows get black text on light grey. A new selection appears
 * only when the rows are redrawn, and the index starts at 0, so the first row is selected until it
 * is changed.
 */
package com.jh.qgp.goodssort.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.qgp.goodssort.dto.CategorySDTO;
import com.jh.qgp.utils.TextFontUtils;
import com.pelmedor.commonlib.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class GoodsSortLeftAdapter extends BaseAdapter {

	private Context mContext;
	private List<CategorySDTO> goodsSortInfo;
	private int position;
	private TextView qgp_good_sortname;
	private LinearLayout goods_listitem;

	public GoodsSortLeftAdapter(FragmentActivity mContext,
			List<CategorySDTO> goodsSortInfo) {
		this.mContext = mContext;
		this.goodsSortInfo = goodsSortInfo;
	}

	public List<CategorySDTO> getGoodsSortInfo() {
		return goodsSortInfo;
	}

	public void setGoodsSortInfo(List<CategorySDTO> goodsSortInfo) {
		this.goodsSortInfo = goodsSortInfo;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return goodsSortInfo == null ? 0 : goodsSortInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsSortInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so the two view fields
		// only point at the most recently built row.
		View view = View.inflate(mContext, R.layout.qgp_sortleft_listitem, null);
		qgp_good_sortname = (TextView) view.findViewById(R.id.qgp_good_sortname);
		goods_listitem = (LinearLayout) view.findViewById(R.id.goods_listitem);
		qgp_good_sortname.setText(goodsSortInfo.get(position).getName());
		if (getposition() == position) {
			// TextFontUtils.getThemeId receives the name view to style the selected row's text.
			TextFontUtils.getThemeId(mContext, qgp_good_sortname);
			goods_listitem
					.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			qgp_good_sortname.setTextColor(Color.parseColor("#000000"));
			goods_listitem
					.setBackgroundColor(Color.parseColor("#f7f7f7"));
		}
		return view;
	}

	public void setposition(int position) {
		this.position = position;
	}

	public int getposition() {
		return position;
	}

}
