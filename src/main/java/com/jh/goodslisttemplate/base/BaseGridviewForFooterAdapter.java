/*
 * Base grid adapter that pads the last row with empty cells and adds one footer cell after them.
 * getCount derives the padded size from the data-bind listener and the column count. getView sends
 * the last position to getFootView, positions past the data to getNullView, and the rest to
 * getContentView, all three supplied by subclasses. getView calls getCount itself, which refreshes
 * the size field before getView compares positions against it.
 */
package com.jh.goodslisttemplate.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.interfaces.ITemplateDataBindlistener;

public abstract class BaseGridviewForFooterAdapter extends BaseAdapter {

	protected Context mContext;
	/**
	 * 一行多少列，默认两列
	 */
	private int colmns = 2;
	/**
	 * 支持显示footerview，默认支持显示
	 */
	private boolean isSupportFooter = true;
	/**
	 * footerview
	 */
	private View footerview;
	/**
	 * 数据绑定监听器
	 */
	protected ITemplateDataBindlistener dataBindlistener;

	protected ITemplateAction templateAction;

	/**
	 * Data count, written by getSize only when the footer is supported; getView uses it to tell
	 * filler cells from content cells.
	 */
	private int size;

	public BaseGridviewForFooterAdapter(ITemplateAction commonTemplateAction) {
		super();
		//数据绑定
		if (commonTemplateAction != null) {
			this.dataBindlistener = commonTemplateAction.getTemplateDataBind();
		}
	}

	public int getColmns() {
		return colmns;
	}

	public void setColmns(int colmns) {
		this.colmns = colmns;
	}

	/**
	 * Takes a View visibility constant and does nothing until getView has created the footer.
	 */
	public void showFooterView(int visiable) {
		if (footerview != null && footerview.getVisibility() != visiable) {
			footerview.setVisibility(visiable);
		}
	}

	@Override
	public int getCount() {
		return getSize();
	}

	private int getSize() {
		if (dataBindlistener == null) {//为空，返回0
			return 0;
		}
		if (!isSupportFooter) {//不支持footerview，不需要补空数据
			return dataBindlistener.getDataCount();
		}
		//支持footerview的情况
		this.size = dataBindlistener.getDataCount();
		if (size == 0) {
			return 0;
		}
		// Full rows need only the footer cell: 4 items in 2 columns give 5.
		if (size % colmns == 0) {
			return size + 1;
		}
		// A partial row adds the fillers that complete it plus the footer: 5 items in 2 columns
		// give 5 + 1 + 1 = 7, one filler and one footer.
		return size + colmns - size % colmns + 1;
	}

	@Override
	public Object getItem(int position) {
		return dataBindlistener == null ? null : dataBindlistener.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//支持footerview,并且是footerview
		if (isSupportFooter) {
			// With the footer on, the last index is always the footer, e.g. position 6 of the 7
			// cells for 5 items in 2 columns.
			if (position == getCount() - 1) {
				footerview = getFootView();
				return footerview;
			}
			//支持footerview的情况,倒数第一行或倒数二行空数据
			if (size > 0 && position >= size) {
				return getNullView(position, convertView, parent);
			}
		}
		//获取填充数据的View
		return getContentView(position, convertView, parent);
	}

	public boolean isSupportFooter() {
		return isSupportFooter;
	}

	public void setSupportFooter(boolean isSupportFooter) {
		this.isSupportFooter = isSupportFooter;
	}


	/**
	 * 获取footerview
	 *
	 * @return
	 */
	protected abstract View getFootView();


	/**
	 * 获取空数据的View
	 *
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	protected abstract View getNullView(int position, View convertView, ViewGroup parent);

	/**
	 * 获取填充数据的View
	 *
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	protected abstract View getContentView(int position, View convertView, ViewGroup parent);
}
