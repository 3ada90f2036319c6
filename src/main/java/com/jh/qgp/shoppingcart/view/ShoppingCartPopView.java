/*
 * Shows a bottom popup where the buyer picks up to two specification values and a quantity, then
 * sends an add-to-cart request. setModel must run before show. It resets the quantity to 1 and
 * builds the lookup maps: attribute names to values, joined values to stock entries, and each
 * in-stock value to the values it pairs with. show inflates the popup with one button per value.
 * Clicks update size/color, re-enable buttons by pairing, refresh the price and clamp the
 * quantity. Confirm validates before calling the controller, and dismissing clears selection and
 * maps for the next setModel.
 */
package com.jh.qgp.shoppingcart.view;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.qgp.shoppingcart.controller.CommodityAttrController;
import com.jh.qgp.shoppingcart.dto.AddShoppingCartChildDTO;
import com.jh.qgp.shoppingcart.dto.CommodityAttrStocksData;
import com.jh.qgp.shoppingcart.dto.CommodityStocks;
import com.jh.qgp.shoppingcart.dto.ConditionType;
import com.jh.qgp.shoppingcart.dto.MyComAttibutes;
import com.jh.qgp.shoppingcart.dto.MyShoppingCartItemsSDTO;
import com.jh.qgp.utils.NumberUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the click listener for the quantity buttons, the confirm button and every generated
 * value button; onClick tells them apart by view id.
 */
public class ShoppingCartPopView implements View.OnClickListener {
	/**
	 * Rebuilt on each show that finds no popup on screen; calling show while it is visible
	 * dismisses it instead.
	 */
	public PopupWindow goodsBuyPop;

	private ImageView icon_Image;
	private TextView name_TV;
	private TextView tv_price;
	private TextView single_price_TV;
	/**
	 * size and color hold the text of the selected button in the first and second group, and empty
	 * means nothing is picked; they are the keys getAttrValue and updatePrice look up.
	 */
	private String size = "";
	private String color = "";
	private View mPopView;
	/**
	 * Buttons in the first group get ids from 0 and in the second from 10000, which onClick uses
	 * to find a button's group.
	 */
	private FlowLinearLayout radioGroup1, radioGroup2;
	private GoodsNumEditText et;
	
	private CommodityAttrStocksData mModel;
	private CommodityAttrController controller;
	/**
	 * Keyed by the first value followed by the second, e.g. "Red" and "XL" give "RedXL"; a
	 * single-attribute entry is stored under its one value.
	 */
	Map<String, CommodityStocks> queryIdByMyComAttibutes = new HashMap<String, CommodityStocks>();

	/**
	 * initRadioGroupView treats the first two keys in this HashMap's iteration order as group one
	 * and group two, so that order, not the attribute order of the data, decides which group a
	 * name lands in.
	 */
	Map<String, List<String>> conditionMap = new HashMap<String, List<String>>();//规格条件集合
	
	/**
	 * Stock id to real price; initData only fills the maps while this is empty, as after
	 * construction or a dismissal.
	 */
	private Map<String, Double> priceMap = new HashMap<String, Double>();
	/**
	 * Each value of an in-stock entry maps to the set of values it appeared with, e.g. entry (Red,
	 * XL) with stock 5 adds Red to {XL} and XL to {Red}. A value missing from this map has no
	 * stock, and its button is disabled.
	 */
	private Map<String, HashSet<String>> colorAndSizeStockMap = new HashMap<String, HashSet<String>>();

	private ScrollView scrollview;
	private LinearLayout flowLinearlayout1;
	private LinearLayout flowLinearlayout2;
	private View popViewRootView;
    /**
     * oldHeight is the visible window height seen at the previous layout pass, and popHeight is
     * the scroll view height recorded at the first pass with no height change.
     */
    private int oldHeight;
    int popHeight = 0;//popWindow的初始高度
    
    /**
     * Set back to true on dismiss, so every newly shown popup records popHeight once.
     */
    private boolean isFristShowHeiget = true;//用于判断第一次展示popWindow后的高度
    private Button to_order_btn;

	private Context mContext;
	private View parentView;

	/**
	 * The scroll-to-bottom runnable is posted when the keyboard closes and removed on dismiss so
	 * it cannot run against a popup that is gone.
	 */
	private Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			scrollview.fullScroll(ScrollView.FOCUS_DOWN);
		}
	};

	/**
	 * parent is the anchor for showAtLocation; the popup is only shown when context is an Activity
	 * that is not finishing.
	 */
	public ShoppingCartPopView(Context context, View parent) {
		mContext = context;
		parentView = parent;
		controller = new CommodityAttrController();
	}

	/**
	 * Must come before show: replaces the product, resets the quantity to 1 and indexes its stock
	 * data.
	 */
	public void setModel(CommodityAttrStocksData vo) {
		mModel = vo;
		mModel.setCommodityNumber(1);;
		initData();
	}

	/**
	 * With a per-stock list, each entry's real price is computed from the discount price,
	 * intensity and VIP promotion, then stored and indexed. Without one, handleAttribute indexes
	 * the model's own attribute list against the model's total stock.
	 */
	private void initData() {
		// Cleared here because onDismiss does not clear it, while the other maps are cleared
		// there.
		colorAndSizeStockMap.clear();
		if (mModel.getCommodityStocks() != null && mModel.getCommodityStocks().size() > 0) {
			if(priceMap.size()==0){
				//拆分不同库存对应的价格,和一些基本数据
				for (CommodityStocks commodityStocksItem : mModel.getCommodityStocks()) {
					commodityStocksItem.setRealPrice(mModel.getDiscountPrice(), mModel.getIntensity(), mModel.getVipPromotion().isIsVip(), mModel.getVipPromotion().getIntensity());
					priceMap.put(commodityStocksItem.getId(), commodityStocksItem.getRealPrice());
					initConditionMap(commodityStocksItem);
				}
			}
		} else {
			handleAttribute();
		}
	}
	
	/**
	 * 初始化单个或者组合规格条件集合,规格和具体规格值
	 * @param commodityStocksItem
	 */
	private void initConditionMap(CommodityStocks commodityStocksItem) {
		// Only the first two attributes of an entry form its key and stock pairing; a third value
		// still goes into conditionMap.
		List<MyComAttibutes> comAttrList = commodityStocksItem.getComAttribute();
		ConditionType conditionType = new ConditionType();

		for (int j = 0; j < comAttrList.size(); j++) {
			MyComAttibutes myComAttibutes = comAttrList.get(j);
			String key = myComAttibutes.getAttribute();
			String sec = myComAttibutes.getSecondAttribute();
			if (j == 0) {
				conditionType.condition1 = sec;
			}
			if (j == 1) {
				conditionType.condition2 = sec;
			}
			if (!conditionMap.containsKey(key)) {
				conditionMap.put(key, null);
			}
			// Of all keys only the one equal to key changes: sec is appended to its list unless
			// already present, or starts the list. Empty values are never added, so an attribute
			// whose values are all empty keeps a null list.
			Set<String> keys = conditionMap.keySet();
			for (String string : keys) {
				List<String> colorList = new ArrayList<String>();
				if (string.equals(key) && !TextUtils.isEmpty(sec)) {
					if (!colorList.contains(sec)) {
						colorList.add(sec);
						if (conditionMap.get(string) != null && !conditionMap.get(string).contains(sec)) {
							conditionMap.get(string).addAll(colorList);
						} else if (conditionMap.get(string) == null) {
							conditionMap.put(string, colorList);
						}

					}
				}

			}
		}
		// String concatenation is used, and an unset value enters the key as an empty string.
		// getAttrValue tries the same joins when it looks an entry up.
		queryIdByMyComAttibutes.put((conditionType.condition1 == null ? "" : conditionType.condition1)
				+ (conditionType.condition2 == null ? "" : conditionType.condition2), commodityStocksItem);
		
		// Entries with zero stock stay out of colorAndSizeStockMap, which later disables their
		// buttons. For a single-attribute entry the partner added to the set is null.
		if (commodityStocksItem.getStock() != 0) {
			if (!TextUtils.isEmpty(conditionType.condition1)) {
				HashSet<String> condition1Set = colorAndSizeStockMap.get(conditionType.condition1);
				if (condition1Set != null) {
					condition1Set.add(conditionType.condition2);
				} else {
					HashSet<String> condition1SetTemp = new HashSet<String>();
					condition1SetTemp.add(conditionType.condition2);
					colorAndSizeStockMap.put(conditionType.condition1, condition1SetTemp);
				}
			}
			if (!TextUtils.isEmpty(conditionType.condition2)) {
				HashSet<String> condition2Set = colorAndSizeStockMap.get(conditionType.condition2);
				if (condition2Set != null) {
					condition2Set.add(conditionType.condition1);
				} else {
					HashSet<String> condition2SetTemp = new HashSet<String>();
					condition2SetTemp.add(conditionType.condition1);
					colorAndSizeStockMap.put(conditionType.condition2, condition2SetTemp);
				}
			}
		}
		
	}

	/**
	 * 处理商品属性数据
	 */
	private void handleAttribute() {
		// Fallback for a product without per-stock entries. queryIdByMyComAttibutes gets nothing
		// here, so getAttrValue later finds no entry and model-level stock and price are used.
		List<MyComAttibutes> ms = mModel.getComAttibutes();
		if (ms == null || ms.size() == 0) {
			return;
		}
		for (int j = 0; j < ms.size(); j++) {
			MyComAttibutes myComAttibutes = ms.get(j);
			// type is new for each attribute, so condition1 is set only for the first attribute
			// and condition2 only for the second; each value's partner set therefore receives
			// null, and values past the second never enter the stock map.
			ConditionType type = new ConditionType();
			String key = myComAttibutes.getAttribute();
			String sec = myComAttibutes.getSecondAttribute();
			if (j == 0) {
				type.condition1 = sec;
			}
			if (j == 1) {
				type.condition2 = sec;
			}
			if (!conditionMap.containsKey(key)) {
				conditionMap.put(key, null);
			}
			Set<String> keys = conditionMap.keySet();
			for (String string : keys) {
				List<String> colorList = new ArrayList<String>();
				if (string.equals(key) && !TextUtils.isEmpty(sec)) {
					if (!colorList.contains(sec)) {
						colorList.add(sec);
						if (conditionMap.get(string) != null && !conditionMap.get(string).contains(sec)) {
							conditionMap.get(string).addAll(colorList);
						} else if (conditionMap.get(string) == null) {
							conditionMap.put(string, colorList);
						}

					}
				}

			}
			// Availability of every value here depends on the model's total stock alone.
			if (mModel.getStock() != 0) {
				if (!TextUtils.isEmpty(type.condition1)) {
					HashSet<String> condition1Set = colorAndSizeStockMap.get(type.condition1);
					if (condition1Set != null) {
						condition1Set.add(type.condition2);
					} else {
						HashSet<String> condition1SetTemp = new HashSet<String>();
						condition1SetTemp.add(type.condition2);
						colorAndSizeStockMap.put(type.condition1, condition1SetTemp);
					}
				}
				if (!TextUtils.isEmpty(type.condition2)) {
					HashSet<String> condition2Set = colorAndSizeStockMap.get(type.condition2);
					if (condition2Set != null) {
						condition2Set.add(type.condition1);
					} else {
						HashSet<String> condition2SetTemp = new HashSet<String>();
						condition2SetTemp.add(type.condition1);
						colorAndSizeStockMap.put(type.condition2, condition2SetTemp);
					}
				}
			}

		}
	}

	/**
	 * 显示popWindow
	 */
	public void show() {
		// Without a model nothing can be built, so the user gets a toast and no popup.
		if (mModel == null) {
		    BaseToastV.getInstance(mContext).showToastShort("请设置要加入购物车的商品");
			return;
		}
		// Acts as a toggle: a second call while showing closes the popup.
		if (goodsBuyPop != null && goodsBuyPop.isShowing()) {
			goodsBuyPop.dismiss();
			return;
		}
		
		// Views and buttons are built fresh each time, so they reflect the maps as they are now.
		initPopwindow();
		// showAtLocation needs a live activity window; with any other context the popup is built
		// but never shown.
		if(mContext!=null && mContext instanceof Activity && !((Activity) mContext).isFinishing()){
			goodsBuyPop.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		
	}
	

	/**
	 * 初始化PopWindow
	 */
	private void initPopwindow() {

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPopView = inflater.inflate(R.layout.btp_view_select_goods_pop, null);

		int w =  ActionBar.LayoutParams.MATCH_PARENT;
		int h = ActionBar.LayoutParams.WRAP_CONTENT;
		// Focusable so the quantity field can take keyboard input.
		goodsBuyPop = new PopupWindow(mPopView, w, h, true);

		goodsBuyPop.setContentView(mPopView);
		init(goodsBuyPop);
		// A release above relativeLayout1, in the dimmed area, dismisses the popup; every touch is
		// consumed.
		mPopView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mPopView.findViewById(R.id.relativeLayout1).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						goodsBuyPop.dismiss();
					}
				}
				return true;
			}
		});
		// The text is cleared while mModel is still set, because the text watcher writes into
		// mModel. Nulling mModel makes a later show without setModel report the missing product,
		// and clearing priceMap lets the next initData rebuild.
		goodsBuyPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				et.setText("");
				mModel = null;
				size = "";
				color = "";
				queryIdByMyComAttibutes.clear();
				conditionMap.clear();
				priceMap.clear();
				
				//重置isFristShowHeiget为true
				isFristShowHeiget=true;
				
				oldHeight = 0;
				popHeight=0;
				handler.removeCallbacks(runnable);
			}
		});
		radioGroup1 = (FlowLinearLayout) mPopView.findViewById(R.id.radio_group1);
		TextView check_size_lable = (TextView) mPopView.findViewById(R.id.check_size_lable);
		radioGroup2 = (FlowLinearLayout) mPopView.findViewById(R.id.radio_group2);
		TextView check_color_lable = (TextView) mPopView.findViewById(R.id.check_color_lable);
		tv_price = (TextView) mPopView.findViewById(R.id.tv_price);

		// Buttons must exist before the quantity field and price are set up, since updatePrice
		// reads the groups' checked buttons.
		initRadioGroupView(inflater, radioGroup1, check_size_lable, radioGroup2, check_color_lable, true);
		et = (GoodsNumEditText) mPopView.findViewById(R.id.goods_num);
		et.setSelection(et.getText().toString().trim().length());

		// Attached after et is found, because the watcher writes back to et and to mModel.
		et.addTextChangedListener(NumChangeTextWather);
		// Checked before any value is picked, so this reflects the entry stored under the empty
		// selection or, failing that, the model's stock.
		if (getCommodityStock() == 0) {
			et.setFocusable(false);
		}
		
		Button add_goods = (Button) mPopView.findViewById(R.id.add_goods);
		add_goods.setOnClickListener(this);
		Button cut_goods = (Button) mPopView.findViewById(R.id.cut_goods);
		cut_goods.setOnClickListener(this);
		to_order_btn = (Button) mPopView.findViewById(R.id.to_order);
		add_goods.setOnClickListener(this);
		cut_goods.setOnClickListener(this);
		to_order_btn.setOnClickListener(this);
		
		icon_Image = (ImageView) mPopView.findViewById(R.id.cart_goods_icon);
		name_TV = (TextView) mPopView.findViewById(R.id.cart_goods_title);
		single_price_TV = (TextView) mPopView.findViewById(R.id.cart_goods_price);
		name_TV.setText(mModel.getName());
		ImageLoader.load(mContext, icon_Image, mModel.getPic(), R.drawable.qgp_load_img_fail);
		ImageView close_icon = (ImageView) mPopView.findViewById(R.id.close_icon);
		close_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goodsBuyPop.dismiss();
			}
		});
		// Shows the starting price for quantity 1 before any value is selected.
		updatePrice();
		flowLinearlayout1 = (LinearLayout) mPopView.findViewById(R.id.flowLinearlayout1);
		flowLinearlayout2 = (LinearLayout) mPopView.findViewById(R.id.flowLinearlayout2);
		scrollview = (ScrollView) mPopView.findViewById(R.id.scrollview);
		popViewRootView = mPopView.findViewById(R.id.btp_view_select_goods_pop);

		// Relies on SOFT_INPUT_ADJUST_RESIZE from init: each layout pass compares the visible
		// window height with the one seen at the previous pass to tell whether the soft keyboard
		// opened or closed.
		popViewRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				Rect r = new Rect();
				popViewRootView.getWindowVisibleDisplayFrame(r);
				// Worked case: on the first pass oldHeight is 0, so a 1800px frame gives -1800,
				// which is below -getPageHeight (e.g. 1920-300=1620) and is ignored. The next pass
				// gives 0 and records popHeight. If the keyboard then shrinks the frame to 1100
				// the result is 700 (opened), and on return to 1800 it is -700 (closed).
				int heightDiff = oldHeight - (r.bottom - r.top);
				RelativeLayout.LayoutParams layoutParams =
						(RelativeLayout.LayoutParams) scrollview.getLayoutParams();
				// While the keyboard is up both value groups are hidden and the scroll view wraps
				// what is left.
				if (heightDiff>0) {// 软件盘弹出
					
				    //设置ScrollView的高度为wrap_content
					layoutParams.height=ActionBar.LayoutParams.WRAP_CONTENT;
					scrollview.setLayoutParams(layoutParams);
					
					   flowLinearlayout1.setVisibility(View.GONE);
	                   flowLinearlayout2.setVisibility(View.GONE);

				} else if (-getPageHeight()<heightDiff && heightDiff<0) {
					//设置ScrollView的高度为初始popWindow的高度  让ScrollView显示更多内容
					layoutParams.height=popHeight;
					scrollview.setLayoutParams(layoutParams);
					    flowLinearlayout1.setVisibility(View.VISIBLE);
	                    flowLinearlayout2.setVisibility(View.VISIBLE);
					    //软键盘隐藏时让scrollview滑动到底部
					    handler.post(runnable);
				}else if(heightDiff==0&& isFristShowHeiget){
				    //获取ScrollView的初始高度作为popWindow的高度,用于软键盘隐藏时
					//动态设置ScrollView的高度
					popHeight = mPopView.findViewById(R.id.scrollview).getHeight();
					//防止此逻辑被重复执行
					isFristShowHeiget=false;
				}
				
				// Stored for the next pass, whatever branch ran.
				oldHeight = r.bottom - r.top;
		
			}

		});

	}

	/**
	 * 获取屏幕高度减去100dp
	 */
	private int getPageHeight() {

		// Screen height minus 100dp, used as the bound that keeps the first layout pass, where
		// oldHeight is still 0, out of the keyboard-closed branch.
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		int screenHeight = wm.getDefaultDisplay().getHeight();

		return screenHeight - dip2px(mContext,100F);
	}

	/**
	 * Adds 0.5 before truncating to round to the nearest pixel, e.g. 100dp at density 2.625 gives
	 * 262.5+0.5, truncated to 263.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 给商品规格布局设置数据
	 */
	private void initRadioGroupView(LayoutInflater inflater, FlowLinearLayout radioGroup1, TextView checkSizeLable,
			FlowLinearLayout radioGroup2, TextView checkColorLable, boolean clickable) {

		// Only the first two keys are turned into button groups; any further key is skipped by the
		// break.
		Set<String> keys = conditionMap.keySet();
		Iterator<String> it = keys.iterator();

		initPopupGroupView(checkSizeLable, checkColorLable);
		int groupIndex = 0;
		while (it.hasNext()) {
			String key = it.next();
			if (groupIndex == 0) {
				List<String> firList = conditionMap.get(key);
				if (firList != null&&firList.size()>0) {
					int i = 0;
					radioGroup1.removeAllViews();

					for (String size : firList) {
						Button button = (Button) inflater.inflate(R.layout.qgp_pop_button, null);
						button.setText(size);
						// Ids restart from 0 on every build; they keep the two groups apart as
						// long as the first has fewer than 10000 values.
						button.setId(i++);
						// A value with no in-stock entry is shown but cannot be clicked.
						if (colorAndSizeStockMap.get(size) == null) {
							button.setEnabled(false);
						}
						if (clickable) {
							button.setOnClickListener(this);
						}

						button.setPadding(10, 6, 10, 6);
						
						radioGroup1.addView(button);
						// 设置两个View点击按钮的之间的水平和垂直距离
						TextView textView = new TextView(mContext);

						textView.setHeight(10);
						textView.setWidth(20);

						radioGroup1.addView(textView);

					}

					// Measured at once so the group has a size before the window lays it out.
					radioGroup1.measure(View.MeasureSpec.UNSPECIFIED,
							View.MeasureSpec.UNSPECIFIED);
					checkSizeLable.setVisibility(View.VISIBLE);
					checkSizeLable.setText(key);
				} else {
					checkSizeLable.setVisibility(View.GONE);
				}
				groupIndex++;
			} else if (groupIndex == 1) {
				List<String> secList = conditionMap.get(key);
				if (secList != null &&secList.size()>0) {
					int r = 10000;
					radioGroup2.removeAllViews();
					for (String color : secList) {
						Button button2 = (Button) inflater.inflate(R.layout.qgp_pop_button, null);
						button2.setText(color);
						button2.setId(r++);
						if (colorAndSizeStockMap.get(color) == null) {
							button2.setEnabled(false);
						}
						if (clickable) {
							button2.setOnClickListener(this);
						}
						button2.setTag(false);
						button2.setPadding(10, 6, 10, 6);	

						radioGroup2.addView(button2);
						// 设置两个View点击按钮的之间的水平和垂直距离
						TextView textView2 = new TextView(mContext);

						textView2.setHeight(10);
						textView2.setWidth(20);
						radioGroup2.addView(textView2);
					}
					radioGroup2.measure(View.MeasureSpec.UNSPECIFIED,
							View.MeasureSpec.UNSPECIFIED);

					checkColorLable.setVisibility(View.VISIBLE);
					checkColorLable.setText(key);
				} else {
					checkColorLable.setVisibility(View.GONE);
				}
				groupIndex++;
			} else {
				break;
			}
		}

	}

	/**
	 * 设置规格值视图控件是否需要显示
	 * 
	 * @param check_size_lable
	 * @param check_color_lable
	 */
	private void initPopupGroupView(TextView check_size_lable, TextView check_color_lable) {
		// With two or more keys the labels are left as they are here, and initRadioGroupView sets
		// them per group.
		Set<String> keys = conditionMap.keySet();
		if (keys == null || keys.size() == 0) {
			check_size_lable.setVisibility(View.GONE);
			check_color_lable.setVisibility(View.GONE);
		} else if (keys.size() == 1) {
			check_size_lable.setVisibility(View.VISIBLE);
			check_color_lable.setVisibility(View.GONE);
		}
	}

	/**
	 * Description:初始化pop窗口
	 */
	private void init(PopupWindow pop) {
		// 初始化PopupWindow的宽高

		pop.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
		// setHeight with WRAP_CONTENT lets the popup grow to fit its contents.
		pop.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);

		pop.setAnimationStyle(R.style.btpAnimBottom);
		// Black with alpha 0xb0, about 69% opaque, which dims the screen behind the sheet.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		pop.setBackgroundDrawable(dw);
		// Makes the window resize when the keyboard opens, which the layout listener needs to
		// notice the change.
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onClick(View v) {
		// Fixed ids are tested first, then membership in each group's subtree, then the confirm
		// button.
		if (v.getId() == R.id.add_goods) {
			addGoods();
		} else if (v.getId() == R.id.cut_goods) {
			cutGoods();
		} else if (radioGroup1.findViewById(v.getId()) != null) {
		    Button bt = (Button) v;
			// Clicking the selected button deselects it; otherwise its text becomes the selection
			// and the group's previously chosen button is unselected.
			if (bt.isSelected()) {
				size = "";
				radioGroup1.setSelectId(-1);
			} else {
				size = bt.getText().toString();
				Button lastSelectedView = (Button) radioGroup1.findViewById(radioGroup1.getCheckedRadioButtonId());
				if(lastSelectedView != null)
					lastSelectedView.setSelected(false);
				radioGroup1.setSelectId(v.getId());
			}
			// Flips the state after the branch above, so the clicked button ends up selected only
			// when it was not selected before.
			bt.setSelected(!bt.isSelected());
			// Order matters: filtering also puts "1" into an empty quantity field, which
			// checkGoodsStocks then parses as a number.
			filterPriceFirstConditions(radioGroup1, radioGroup2);
			updatePrice();
			checkGoodsStocks();
		} else if (radioGroup2.findViewById(v.getId()) != null) {
           
		    Button bt = (Button) v;
			
		    
			if (bt.isSelected()) {
				color = "";
				radioGroup2.setSelectId(-1);
			} else {
				color = bt.getText().toString();
				Button lastSelectedView = (Button) radioGroup2.findViewById(radioGroup2.getCheckedRadioButtonId());
				if(lastSelectedView != null)
					lastSelectedView.setSelected(false);
				radioGroup2.setSelectId(v.getId());
			}
			bt.setSelected(!bt.isSelected());
			// Same steps as the first group with the roles swapped, so the first group is filtered
			// against this selection.
			filterPriceFirstConditions(radioGroup2, radioGroup1);
			updatePrice();
			checkGoodsStocks();
		} else if (v.getId() == R.id.to_order) {
			clickConfirmButton();
		}

	}

	private void clickConfirmButton() {
		if(checkGoodsDataValidity()){
			addToShoppingCart();
		}
	}
	
	/**
	 * Builds one cart line and hands it to the controller; the popup is then dismissed, which also
	 * resets the selection.
	 */
	private void addToShoppingCart() {
		
		
        MyShoppingCartItemsSDTO item = new MyShoppingCartItemsSDTO();
		AddShoppingCartChildDTO childItem = new AddShoppingCartChildDTO();
		// The quantity field is only filled when positive; checkGoodsDataValidity already rejects
		// zero.
		if (mModel.getCommodityNumber() > 0) {
            childItem.setCommodityNumber(mModel.getCommodityNumber()+"");	
        }
		childItem.setCommodityId(mModel.getId());
		// Missing parts are written as the text "null", e.g. size XL with no color gives
		// "XL,null".
		childItem.setSizeAndColorId((TextUtils.isEmpty(size)? "null" : size)
				+ ","
				+ (TextUtils.isEmpty(color) ? "null" : color));
		childItem.setAppId(AppSystem.getInstance().getAppId());
		childItem.setEsAppId(AppSystem.getInstance().getAppId());
		childItem.setUserId(ILoginService.getIntance().getLoginUserId());
		String commodityStockId;
		// When getAttrValue finds no entry, the fixed id in the else branch below is sent.
		if(getAttrValue() == null){
			commodityStockId = null;
		}else{
			commodityStockId = getAttrValue().getId();
		}
		if (commodityStockId != null){
			childItem.setCommodityStockId(getAttrValue().getId());			
		}else{
			childItem.setCommodityStockId("00000000-0000-0000-0000-000000000000");	
		}
		item.setSscDto(childItem);
		controller.addShoppingCart(item,controller);
		if (goodsBuyPop != null && goodsBuyPop.isShowing()) {
			goodsBuyPop.dismiss();
		}
	}
	
	/**
	 * Checks run in a fixed order and the first failure shows its toast and returns false:
	 * selection, quantity, product state, available stock, per-person limit, then entry or model
	 * stock against the quantity.
	 */
	private boolean checkGoodsDataValidity() {
	 
		// Spacer views are added with every button, so any child count above zero means the group
		// has values. The message lists the attribute names whose values do not include the one
		// already picked; e.g. with {Color:[Red], Size:[S,M]} and only Red chosen, it asks for
		// "Size".
		if ((radioGroup1.getChildCount() > 0 && size.equals("")) || (radioGroup2.getChildCount() > 0 && color.equals(""))) {
            String keyString ="";
			Iterator<String> conditionIterator = conditionMap.keySet().iterator();
			while(conditionIterator.hasNext()){
			 String keyStr = conditionIterator.next();
			 if(size.equals("") && color.equals("")){
				 keyString+=keyStr + " ";
			}else if(size.equals("")){
				if(!conditionMap.get(keyStr).contains(color)){
					keyString+=keyStr + " ";
				}
			}else if(color.equals("")){
				if(!conditionMap.get(keyStr).contains(size)){
					keyString+=keyStr + " ";
				}
			}				
			}
			 BaseToastV.getInstance(mContext).showToastShort("请选择"+keyString);
			return false;
		}
		// Zero comes from an empty quantity field, set by the text watcher.
		if (mModel.getCommodityNumber() == 0) {
		    BaseToastV.getInstance(mContext).showToastShort("请填写商品数量");
			return false;
		}
		// Any state other than 0 is rejected as removed or deleted.
		if (mModel.getState() != 0) {
		    BaseToastV.getInstance(mContext).showToastShort("该商品已下架或删除");
			return false;
		}
		 
		if (getCheckStock() <= 0) {
			if (goodsIsLimit()) {
			    BaseToastV.getInstance(mContext).showToastShort("该商品已抢光或者达到限购数量");
			} else {
			    BaseToastV.getInstance(mContext).showToastShort("该商品已抢光");
			}
			return false;
		}
		    
		CommodityStocks stocks = getAttrValue();
		int goodsNum = mModel.getCommodityNumber();
		// The per-person limit only applies when it is positive; e.g. a limit of 2 with a quantity
		// of 3 is rejected.
		if (goodsIsLimit() && mModel.getLimitBuyEach() > 0 && (mModel.getLimitBuyEach()<goodsNum)) {
		    BaseToastV.getInstance(mContext).showToastShort("每人限购" + mModel.getLimitBuyEach() + "件,超出范围");
			return false;
		}
		// A matched stock entry is checked against its own stock, and only without one is the
		// model-level figure used below.
		if (stocks != null && stocks.getStock() < goodsNum) {
		    BaseToastV.getInstance(mContext).showToastShort("该商品仅可购" + stocks.getStock() + "件,超出范围");
			return false;
		}
		
		if (stocks == null && getCheckStock() < goodsNum) {
		    BaseToastV.getInstance(mContext).showToastShort("该商品仅可购" + getCheckStock() + "件,超出范围");
			return false;
		}
		
		return true;
	}
	
	/**
	 * 获取限购和总库存中比较受限的那个数
	 */
	public int getCheckStock() {
		int maxbuy = mModel.getStock(); // 库存量
		if (maxbuy < 0) {
			int limitBuyEach = mModel.getLimitBuyEach(); // 每人限购
			if (limitBuyEach > 0 && limitBuyEach < maxbuy) {
				maxbuy = limitBuyEach;
			}
		}
		return maxbuy;
	}
	/**
	 * 商品是否限购
	 */
	public boolean goodsIsLimit() {
		// Either a per-person or a total limit marks the product as limited; without a model the
		// answer is false.
		return mModel != null && (mModel.getLimitBuyEach() > 0 || mModel.getLimitBuyTotal() > 0);
	}

	/**
	 * Tries size alone, color alone, color+size, then size+color. Both joins are needed because
	 * entry keys follow the data's attribute order while the groups follow conditionMap's order.
	 * E.g. for an entry under "RedXL" with size XL and color Red, the first two miss and
	 * color+size hits. An empty size matches an entry stored under the empty key before color is
	 * tried.
	 */
	private CommodityStocks getAttrValue() {
		CommodityStocks stocks = null;
		if (queryIdByMyComAttibutes.containsKey(size)) {
			// 先看size
			stocks = queryIdByMyComAttibutes.get(size);
		} else if (queryIdByMyComAttibutes.containsKey(color)) {
			// 再看color
			stocks = queryIdByMyComAttibutes.get(color);
		} else if (queryIdByMyComAttibutes.containsKey(color + size)) {
			// 再看size和color
			stocks = queryIdByMyComAttibutes.get(color + size);
		} else if(queryIdByMyComAttibutes.containsKey(size + color)){
			stocks = queryIdByMyComAttibutes.get(size + color);
		}
		return stocks;
	}

	/**
	 * 更新总价格
	 */
	private void updatePrice() {
		// Empty selections are first taken from the groups' checked buttons.
		if (TextUtils.isEmpty(size)) {
			Button radioButton = (Button) mPopView.findViewById(radioGroup1.getCheckedRadioButtonId());
			if (radioButton != null)
				size = radioButton.getText().toString().trim();
		}

		if (TextUtils.isEmpty(color)) {
			Button radioButton = (Button) mPopView.findViewById(radioGroup2.getCheckedRadioButtonId());
			if (radioButton != null)
				color = radioButton.getText().toString().trim();
		}

		// p1 and p2 are prices of single-value entries for the selected values; when either is
		// positive the larger one times the quantity is shown.
		double p1 = 0, p2 = 0;

		if (queryIdByMyComAttibutes.containsKey(size)) {
			CommodityStocks stocks = queryIdByMyComAttibutes.get(size);
			p1 = stocks.getPrice();
		}

		if (queryIdByMyComAttibutes.containsKey(color)) {
			CommodityStocks stocks = queryIdByMyComAttibutes.get(color);
			p2 = stocks.getPrice();
		}
		if (p1 > 0 || p2 > 0) {
			double price = p1 > p2 ? p1 : p2;
			tv_price.setText("￥" + NumberUtils.getShowPrice(mModel.getCommodityNumber() * price));
		} else {
			// Otherwise the matched entry's real price is used, e.g. quantity 3 at 19.9 shows 59.7
			// as formatted by NumberUtils.
			CommodityStocks stocks = getAttrValue();
			if (stocks != null) {
				tv_price.setText("￥" + NumberUtils.getShowPrice(mModel.getCommodityNumber() * stocks.getRealPrice()));
				single_price_TV.setText("￥"+NumberUtils.getShowPrice(stocks.getRealPrice()));	
			} else {
					if(tv_price!=null ){
						mPopView.findViewById(R.id.select_price_ll).setVisibility(View.VISIBLE);
						String price = "";
						// Without any matching entry the model's own price is used, parsed from
						// text with Double.valueOf; VIP users get the price from getVIPPrice.
						if (mModel.getVipPromotion().isIsVip()) {
							price = mModel.getVIPPrice(mModel.getVipPromotion());
						} else {
							price = mModel.getRealPrice();
						}
						tv_price.setText("￥" + NumberUtils.getShowPrice(mModel.getCommodityNumber() * Double.valueOf(price)));
						single_price_TV.setText("￥"+NumberUtils.getShowPrice(Double.valueOf(price)));	
					}else{
						mPopView.findViewById(R.id.select_price_ll).setVisibility(View.GONE);
					}
			}

		}
	}

	/**
	 * 更新选择状态，过滤另一个规格可选值
	 * 
	 * @param accordradioGroup
	 *            主动作的规格值分组
	 * @param passiveRadioGroup
	 *            被动的规格值分组
	 */
	private void filterPriceFirstConditions(FlowLinearLayout accordradioGroup, FlowLinearLayout passiveRadioGroup) {
		// 获取点击款式的和其他的已经选中的属性值
		int id = accordradioGroup.getCheckedRadioButtonId();
		// Every button in the passive group is enabled only when its value is in stock and its
		// partner set holds the active group's selection, or when nothing is selected there. The
		// active group is then filtered against the passive selection. E.g. with Red to {S}, Blue
		// to {S,M} and M to {Blue}, picking Red disables M.
		Button cRb = (Button) mPopView.findViewById(id);
		int id2 = passiveRadioGroup.getCheckedRadioButtonId();
		Button cRb2 = (Button) mPopView.findViewById(id2);
		for (int j = 0; j < passiveRadioGroup.getChildCount(); j++) {
			View view = passiveRadioGroup.getChildAt(j);
			if (view instanceof Button) {
				Button rb = (Button) view;
				String text = rb.getText().toString();
				HashSet<String> set = colorAndSizeStockMap.get(text);
				if (set == null) {
					rb.setEnabled(false);
				} else {
					if (cRb == null) {
						rb.setEnabled(true);
					} else {
						if (set.contains(cRb.getText().toString())) {
							rb.setEnabled(true);
						} else {
							rb.setEnabled(false);
						}
					}
				}
			}
		}
		for (int j = 0; j < accordradioGroup.getChildCount(); j++) {
			View view = accordradioGroup.getChildAt(j);
			if (view instanceof Button) {
				Button rb = (Button) view;
				String text = rb.getText().toString();
				HashSet<String> set = colorAndSizeStockMap.get(text);
				if (set == null) {
					rb.setEnabled(false);
				} else {
					if (cRb2 == null) {
						rb.setEnabled(true);
					} else {
						if (set.contains(cRb2.getText().toString())) {
							rb.setEnabled(true);
						} else {
							rb.setEnabled(false);
						}
					}
				}
			}
		}
		// Writing "1" fires the text watcher, which sets the quantity and refreshes the price.
		if (TextUtils.isEmpty(et.getText().toString().trim())) {
			et.setText("1");
		}
	}

	/**
	 * 监听数量变化
	 */
	private TextWatcher NumChangeTextWather = new TextWatcher() {
		// Empty text sets the quantity to 0; "0" becomes 1; with no stock any value becomes 1; a
		// value above stock is cut back to the stock with a toast, e.g. 8 with stock 5 becomes 5.
		// Each setText here calls this method again with the new text.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (TextUtils.isEmpty(s.toString())) { // 判断是否为空
				mModel.setCommodityNumber(0);
			}else if ("0".equals(s.toString())) {
				et.setText("1");
				mModel.setCommodityNumber(1);
			} else if (Integer.valueOf(s.toString().trim()) != 1 && getCommodityStock() == 0) {
				et.setText("1");
				mModel.setCommodityNumber(1);
			} else if (Integer.valueOf(s.toString().trim()) == 1 && getCommodityStock() == 0) {
				mModel.setCommodityNumber(1);
			} else if (Integer.valueOf(s.toString().trim()) > getCommodityStock()) {
				et.setText(getCommodityStock() + "");
				mModel.setCommodityNumber(getCommodityStock());
			    BaseToastV.getInstance(mContext).showToastShort("购买数量超出范围~");
			} else {
				mModel.setCommodityNumber(Integer.valueOf(s.toString().trim()));
			}
			// Runs on every change, including the nested calls caused by the setText calls above.
			updatePrice();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 减
	 */
	private void cutGoods() {
		// Stops at 1; the new text reaches mModel through the text watcher.
		int goodsNum = mModel.getCommodityNumber();
		if (goodsNum > 1) {
			et.setText("" + (goodsNum - 1));
		}
	}

	/**
	 * 增加
	 */
	private void addGoods() {
		// Uses the matched entry's stock when a selection finds one, otherwise the model-level
		// figure.
		int stock = getCommodityStock();
		if (stock == 0) {
		    BaseToastV.getInstance(mContext).showToastShort("该商品已抢光");
			return;
		}
		int goodsNum = mModel.getCommodityNumber();
		// Hitting the cap only shows a toast and leaves the quantity unchanged.
		if (goodsNum + 1 > stock) {
		    BaseToastV.getInstance(mContext).showToastShort("购买数量超出范围~");
		} else {
			et.setText("" + (goodsNum + 1));
		}
	}

	/**
	 * 切换时的检查是否超库存
	 */
	private void checkGoodsStocks() {
		// Runs after a selection change so a quantity valid for the old entry is cut to the new
		// entry's stock; with zero stock it is left as it is.
		int stock = getCommodityStock();
		if (stock == 0) // 无库存
			return;
		// Safe to parse here because filterPriceFirstConditions has already written "1" into an
		// empty field.
		int goodsNum = Integer.valueOf(et.getText().toString().trim());
		if (goodsNum > stock) {
			et.setText("" + stock);
			BaseToastV.getInstance(mContext).showToastShort("购买数量超出范围~");
		}
	}

	/**
	 * 获取库存
	 */
	private int getCommodityStock() {
		
		int stock = 0;
		// A matched entry's stock takes priority; without one the result falls back to
		// getCheckStock, so the answer follows the current size and color.
		CommodityStocks commodityStocks = getAttrValue();
		if (commodityStocks  != null) {
			if(commodityStocks.getStock() == 0)
				return 0;
			stock = commodityStocks .getStock();
		} else {
			if(getCheckStock() == 0)
				return 0;
			if (stock == 0) {
				stock = getCheckStock();
			}
		}
		return stock;
	}

}
