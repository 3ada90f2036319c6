/*
 * A sort bar with default, sales, price, filter and layout-switch controls that reports each tap
 * through IOrderByViewCallback as an ascending flag plus an order type from 0 to 4. It keeps two
 * pieces of state: isOrder, the direction the next price tap will send, and isList, the current
 * list or grid mode. orderByViewSetting resets the sort labels before TextFontUtils re-themes the
 * tapped one. At construction the bar highlights default sort, and it switches to list mode when
 * the parsed template type matches TEMPLATE_TYPE_ONE.
 */
package com.jh.goodslisttemplate.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.goodslisttemplate.common.interfaces.IOrderByViewCallback;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;
import com.jh.goodslisttemplate.utils.TextFontUtils;
import com.pelmedor.commonlib.R;

public class TemplateOrderByView extends RelativeLayout implements
		View.OnClickListener {

	/** 价格升序显示箭头 */
	private ImageView price_sort;

	/** 特色筛选箭头 */
	private ImageView choose_sort;
	/** 切换展示样式样式 */
	private TextView template_show;


	/** 价格升序的标志 */
	private boolean isOrder = true;

	/** 当前是否是列表状态 */

	private boolean isList = false;

	/** 价格 */
	private TextView price;

	/** 默认排序 */
	private TextView default_sort;

	/** 销量排序 */
	private TextView sales;

	private TextView choose;

	/** 上下文对象 */
	private Context context;

	/** order回调接口 */
	private IOrderByViewCallback callback;
	
	public TemplateOrderByView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public TemplateOrderByView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public TemplateOrderByView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = View.inflate(context, R.layout.template_view_choose, this);
		price = (TextView) view.findViewById(R.id.price_sort);
		default_sort = (TextView) view.findViewById(R.id.default_goods);
		sales = (TextView) view.findViewById(R.id.sail_sort);
		choose = (TextView) view.findViewById(R.id.choose_sort);

		price_sort = (ImageView) view.findViewById(R.id.iv_price_sort);
		choose_sort = (ImageView) view.findViewById(R.id.iv_choose_sort);
		template_show = (TextView) view.findViewById(R.id.template_show);

		default_sort.setOnClickListener(this);
		price.setOnClickListener(this);
		sales.setOnClickListener(this);
		choose.setOnClickListener(this);
		template_show.setOnClickListener(this);
		selectedFirst();

		// equalsIgnoreCase is called on the constant, so a null pageType simply leaves the bar in
		// grid mode.
		String pageType = new TemplateParseXmlUtils()
				.getTmeplateByBussiness(TemplateConstants.TEMPLATE);

		if(TemplateConstants.TEMPLATE_TYPE_ONE.equalsIgnoreCase(pageType)){
			setList(true);
		}
	}

	public IOrderByViewCallback getCallback() {
		return callback;
	}

	public void setCallback(IOrderByViewCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {

		if (v == price) {
			orderByViewSetting(price);
			// The arrow is themed with the value about to be sent, then it flips. The first tap
			// sends ascending and the second descending. A sales or default tap in between makes
			// the next price tap ascending again.
			TextFontUtils.getThemeId(context, price, price_sort, isOrder);
			// 价格排序
			callBack(isOrder,2);
			isOrder = isOrder ? false : true;
		} else if (v == sales) {
			// 销量排序
			callBack(false,1);
			orderByViewSetting(sales);
			TextFontUtils.getThemeId(context, sales);
		} else if (v == choose) {
			// 筛选
			callBack(false,3);
		} else if (v == default_sort) {
			// 默认排序
			callBack(false,0);
			orderByViewSetting(default_sort);
			TextFontUtils.getThemeId(context, default_sort);
		} else if (v == template_show) {
			// List mode shows template_grid and grid mode shows template_list. The callback
			// carries only type 4, and the new mode is available from isList().
			if (isList) {
				template_show.setBackgroundResource(R.drawable.template_list);
				isList = false;
			} else {
				template_show.setBackgroundResource(R.drawable.template_grid);
				isList = true;
			}
			// 切换展示样式
			callBack(false,4);
		}

	}

	/**
	 * 返回是否是列表状态
	 */
	public boolean isList() {
		return isList;
	}

	/**
	 * 设置是否是列表状态
	 */
	public void setList(boolean isList) {
		this.isList = isList;
		if (isList == false) {
			template_show.setBackgroundResource(R.drawable.template_list);
		} else {
			template_show.setBackgroundResource(R.drawable.template_grid);
		}
	}

	/**
	 * 回调函数
	 */
	private void callBack(boolean isAsc, int checkedId) {
		if (null != callback) {
			callback.orderByMessage(isAsc, checkedId);
		}
	}

	/**
	 * 选中时效果
	 * @param view
	 */
	private void orderByViewSetting(View view) {
		backgroundChange(default_sort, 0, null, context.getResources().getColor(R.color.template_orderby_choose_black));
		backgroundChange(price, R.drawable.template_price_normal, price_sort, context.getResources().getColor(R.color.template_orderby_choose_black));
		backgroundChange(sales, 0, null, context.getResources().getColor(R.color.template_orderby_choose_black));
		if (view != price) {
			isOrder = true;
		}
	}
	
	/**
	 * 设置背景资源（有v时设置到v上）和文字颜色
	 * @param tv 
	 * @param id
	 * @param v
	 * @param color
	 */
	private void backgroundChange(TextView tv, int id, View v, int color) {
		if (id != 0) {
			if (v == null) {
				tv.setBackgroundResource(id);
			} else {
				v .setBackgroundResource(id);
				if (tv == null) {
					return;
				}
			}
		}
		tv.setTextColor(color);
	}

	/**
	 * 第一次设置
	 */
	public void selectedFirst() {
		// Starts with every sort label black and the filter in its normal look, then re-themes the
		// default label as the selected one.
		backgroundChange(default_sort, 0, null, context.getResources().getColor(R.color.template_orderby_choose_black));
		backgroundChange(price, R.drawable.template_price_normal, price_sort, context.getResources().getColor(R.color.template_orderby_choose_black));
		backgroundChange(sales, 0, null, context.getResources().getColor(R.color.template_orderby_choose_black));
		backgroundChange(choose, R.drawable.template_choose_normal, choose_sort, Color.BLACK);
		// 换肤
		TextFontUtils.getThemeId(context, default_sort);
	}

	/**
	 * 筛选非默认时的设置，传递进来的isSelect为ture
	 * @param isSelect
	 */
	public void selectFilter(boolean isSelect) {
		// True gives the filter arrow qgp_choose_select and red text; false restores
		// template_choose_normal and black text.
		if (isSelect) {
			backgroundChange(choose, R.drawable.qgp_choose_select, choose_sort , context.getResources().getColor(R.color.template_orderby_red));
		} else {
			backgroundChange(choose, R.drawable.template_choose_normal, choose_sort, Color.BLACK);
		}
	}
	

}
