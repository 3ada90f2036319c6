/*
 * Turns a data source reached through ITemplateDataBindlistener into grid cells, pads the last row
 * with filler cells, and appends one footer cell. getCount recomputes the data size on each call
 * and stores it in size. getView then uses that value to decide whether a position is content,
 * filler or footer. The footer is rebuilt hidden each time the last position is drawn, and
 * showFooterView acts only on the most recent footer.
 */
package com.jh.goodslisttemplate.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jh.common.app.application.AppSystem;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.interfaces.ITemplateDataBindlistener;
import com.jh.goodslisttemplate.utils.BaseUtils;

public abstract class BaseGridviewForFooterViewAdapter_ extends BaseAdapter {

	protected Context mContext;
	/** 数据绑定接口 */
	protected ITemplateDataBindlistener dataBindlistener;
	/** 通过ITemplateAction接口控制子view显示 */
	protected ITemplateAction templateAction ;
	/** 列数*/
	private int colmns = 2;
	/** 数据源大小 */
	private int size;
	private FooterView footerview;
	
	/**
	 * With a null templateAction, dataBindlistener stays null, so getCount returns 0 and getItem
	 * returns null.
	 */
	public BaseGridviewForFooterViewAdapter_(ITemplateAction templateAction) {
		if(templateAction!=null){
			dataBindlistener = templateAction.getTemplateDataBind();
		}
	}
	
	/**
	 * 获取列数
	 * @return
	 */
	public int getColmns() {
		return colmns;
	}
	
	/**
	 * The value must be positive, because getSize takes the data size modulo this value whenever
	 * there is data.
	 */
	public void setColmns(int colmns) {
		this.colmns = colmns;
	}
	/**
	 * 设置底部视图的可见性
	 * @param visiable 可见性
	 */
	public void showFooterView(int visiable){
		// footerview stays null until getView has drawn the last position, so an earlier call does
		// nothing.
		if(footerview !=null){
			if(footerview.getVisibility()!=visiable){
			    footerview.setVisibility(visiable);
			}
		}
	}
	@Override
	public int getCount() {
		return getSize();
	}
	/**
	 * 条目总数（含补位视图和底部视图）
	 * @return
	 */
	private int getSize() {
		int size = 0;
		if (dataBindlistener != null) {
			this.size = dataBindlistener.getDataCount();
			// For 5 items and 2 columns, 5 % 2 = 1, so the count is 5 + 2 - 1 + 1 = 7: five items,
			// one filler and one footer. For 4 items the count is 5. Zero items give 0, with no
			// footer at all.
			size = (this.size == 0)?0:(this.size%colmns==0)?(this.size+1):(this.size+colmns-this.size%colmns+1);
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		if (dataBindlistener != null) {
			return dataBindlistener.getItem(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (position == getCount() - 1) {// 如果为最后一项
			footerview = new FooterView(AppSystem.getInstance().getContext());
			footerview.setStatus(FooterView.NO_MORE);
			AbsListView.LayoutParams pl = new AbsListView.LayoutParams(BaseUtils.getInstance(AppSystem.getInstance()
					.getContext()).getScreenWidth(),
					AbsListView.LayoutParams.WRAP_CONTENT);

			footerview.setLayoutParams(pl);
			// 设为隐藏
			footerview.setVisibility(View.GONE);
			view = footerview;
		}else {
			// This relies on size having been refreshed by getCount. For 5 items and 2 columns,
			// position 5 is a filler cell and position 6 is the footer.
			if((size > 0) && (position >= size)){
				view = getNullView(position, convertView, parent);
			}else{
				view = getContentView(position, convertView, parent);
			}
		}
		return view;
	}

	protected abstract View getContentView(int position, View convertView,ViewGroup parent);
	
	protected abstract View getNullView(int position, View convertView,ViewGroup parent);

}
