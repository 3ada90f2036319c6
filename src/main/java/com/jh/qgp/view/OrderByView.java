/*
 * Provides a sort bar with default, sales, price and filter options that highlights the chosen
 * option and reports each click to a callback. onClick first resets all options to their normal
 * look through orderByViewSetting, then colors the clicked one red. It then reports a flag and a
 * position code: 0 default, 1 sales, 2 price, 3 filter. Price alternates between ascending and
 * descending on repeated clicks through the shared isAscending field. Clicking any other option
 * except filter resets that field to ascending. selectedFirst sets the starting look with default
 * highlighted.
 */
package com.jh.qgp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.qgp.callback.IOrderByViewCallback;
import com.jh.qgp.utils.TextFontUtils;
import com.pelmedor.commonlib.R;

/**
 * 商品排序View
 */
public class OrderByView extends RelativeLayout implements View.OnClickListener {

	private TextView price;
	private TextView default_sort;
	private TextView sales;
	private TextView choose;
	private Context context;
	private ImageView choose_sort;
	private ImageView price_sort;
	// 是否升序：true:升序，false降序
	private boolean isAscending = true;
	/**
	 * May be null; callBack skips reporting until a callback is set.
	 */
	private IOrderByViewCallback callback;

	public OrderByView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public OrderByView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public OrderByView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = View.inflate(context, R.layout.qgp_view_choose, this);
		price = (TextView) view.findViewById(R.id.price_sort);
		default_sort = (TextView) view.findViewById(R.id.default_goods);
		sales = (TextView) view.findViewById(R.id.sail_sort);
		choose = (TextView) view.findViewById(R.id.choose_sort);
		price_sort = (ImageView) view.findViewById(R.id.iv_price_sort);
		choose_sort = (ImageView) view.findViewById(R.id.iv_choose_sort);
		default_sort.setOnClickListener(this);
		price.setOnClickListener(this);
		sales.setOnClickListener(this);
		choose.setOnClickListener(this);
		TextFontUtils.getThemeId(context, default_sort);
	}

	public IOrderByViewCallback getCallback() {
		return callback;
	}

	public void setCallback(IOrderByViewCallback callback) {
		this.callback = callback;
	}

	public void setOrderByType(String type) {

	}

	@Override
	public void onClick(View v) {
		if (v == price) {
			orderByViewSetting(price);
			// The icon and the reported flag use the value from before this click, so the first
			// price click shows and sends ascending and the next sends descending.
			if (isAscending) {
				// 升序
				backgroundChange(price, R.drawable.qgp_price_asc, price_sort,
						context.getResources().getColor(R.color.qgp_red));
			} else {
				// 降序
				backgroundChange(price, R.drawable.qgp_price_desc, price_sort,
						context.getResources().getColor(R.color.qgp_red));
			}
			callBack(isAscending,2);
			// Equivalent to !isAscending.
			isAscending = isAscending != true;
		} else if (v == sales) {
			// 按销售量
			callBack(false,1);
			orderByViewSetting(sales);
			backgroundChange(sales, 0, null,
					context.getResources().getColor(R.color.qgp_red));
		} else if (v == choose) {
			// 筛选
			callBack(false,3);
		} else if (v == default_sort) {
			//按默认
			callBack(false,0);
			orderByViewSetting(default_sort);
			backgroundChange(default_sort, 0, null,
					context.getResources().getColor(R.color.qgp_red));
		} 
	}
	
	
	
	private void callBack(boolean isAscending,int position) {
		if(callback != null){
			callback.orderByMessage(isAscending, position);
		}
		
	}

	private void orderByViewSetting(View view) {
		// Resets every option to black text with its normal icon, and the filter option to plain
		// Color.BLACK, before the caller highlights one.
		backgroundChange(default_sort, 0, null,
				context.getResources().getColor(R.color.qgp_choose_black));
		backgroundChange(price, R.drawable.qgp_price_normal, price_sort,
				context.getResources().getColor(R.color.qgp_choose_black));
		backgroundChange(sales, 0, null,
				context.getResources().getColor(R.color.qgp_choose_black));
		backgroundChange(choose, R.drawable.qgp_choose_normal, choose_sort,
				Color.BLACK);
		// Keeps the price direction only when price is the one being selected; choosing default or
		// sales makes the next price click ascending again.
		if (view != price) {
			isAscending = true;
		}

	}

	/**
	 * 更改背景及字体颜色
	 * 
	 * @param tv
	 *            ：文字textview
	 * @param bckground
	 *            :Background图片资源id
	 * @param view
	 *            ：imageview，除了price和choose外置为null
	 * @param color
	 *            ：字体颜色
	 */
	private void backgroundChange(TextView tv, int bckground, View view,
			int color) {

		// A zero resource id changes only the text color; a nonzero id goes to the image view when
		// one is given, else to the text view's background.
		if (bckground != 0) {
			if (view == null) {
				tv.setBackgroundResource(bckground);
			} else {
				view.setBackgroundResource(bckground);
				if (tv == null) {
					return;
				}
			}
		}
		tv.setTextColor(color);

	}
	//设置第一次进入时状态
	public void selectedFirst() {
		backgroundChange(default_sort, 0, null,
				context.getResources().getColor(R.color.qgp_choose_black));
		backgroundChange(price, R.drawable.qgp_price_normal, price_sort,
				context.getResources().getColor(R.color.qgp_choose_black));
		backgroundChange(sales, 0, null,
				context.getResources().getColor(R.color.qgp_choose_black));
		backgroundChange(choose, R.drawable.qgp_choose_normal, choose_sort,
				Color.BLACK);
		// Runs the same reset as orderByViewSetting, without touching isAscending, and then
		// highlights default.
		backgroundChange(default_sort, 0, null,
				context.getResources().getColor(R.color.qgp_red));
	}

}
