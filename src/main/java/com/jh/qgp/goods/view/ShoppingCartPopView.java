/*
 * Builds and runs a bottom popup where the user picks up to two attribute values from the model's
 * condition map, sets a quantity, and then either adds the goods to the cart or starts an order.
 * The popup is inflated the first time show is called and reused after that; later calls dismiss
 * it if it is visible and show it again if it is not. Radio-group clicks, the quantity buttons and
 * typed text all go through the controller, which stores the selected size, color and quantity in
 * the model. updatePrice then reads those values back from the model to display the total. Stock
 * limits come from the selected stock row when the model has one, and otherwise from the model's
 * overall check stock.
 */
package com.jh.qgp.goods.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.qgp.base.BaseQGPActivity;
import com.jh.qgp.contacts.QGPState;
import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.dto.CommodityStocks;
import com.jh.qgp.goods.dto.MyComAttibutes;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgp.utils.TextFontUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Acts as the click listener for the quantity buttons, the confirm button and every generated
 * radio button, so onClick has to tell them apart by view id.
 */
public class ShoppingCartPopView implements View.OnClickListener{
	private Context mContext;
	private View parentView;
	private GoodsDetailsModel mModel;
	private GoodsDetailsController mController;
	private View mPopView;
	/**
	 * Stays null until the first show call inflates it; show uses its null and showing state to
	 * choose between dismissing, showing again and first-time creation.
	 */
	public PopupWindow goodsBuyPop;
	private GoodsNumEditText goodsNumET;
	private Button toOrderBtn;
	/**
	 * Holds the first attribute group. Its buttons get ids counting up from 0, and a spacer
	 * TextView follows each button, so child 0 is the first button whenever the group has any.
	 */
	private FlowRadioGroup radioGroup1;
	/**
	 * Holds the second attribute group. Its button ids start at 10000, so they stay apart from the
	 * first group's ids as long as that list has fewer than 10000 entries.
	 */
	private FlowRadioGroup radioGroup2;
	private TextView tv_price;



	
	/**
	 * Only stores the references; nothing is inflated until show is first called.
	 */
	public ShoppingCartPopView(Context context ,View parent, GoodsDetailsModel model, GoodsDetailsController controller) {
		this.mContext = context;
		this.parentView = parent;
		this.mModel = model;
		this.mController = controller;
	}
	
	/**
	 * A visible popup is dismissed. A hidden popup is shown again, its first option is clicked and
	 * the price is refreshed. When no popup exists yet it is built first, and initPopwindow has
	 * already refreshed the price.
	 */
	public void show() {
		if(goodsBuyPop != null && goodsBuyPop.isShowing()) {
			goodsBuyPop.dismiss();
		} else if(goodsBuyPop != null && !goodsBuyPop.isShowing()){
			goodsBuyPop.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			if (radioGroup1.getChildCount() > 0) {
				// performClick checks the button before onClick runs, so the click matches the
				// group's checked id and runs filterPriceFirstConditions against the second group.
				radioGroup1.getChildAt(0).performClick();
			}
			updatePrice();
		} else{
			initPopwindow();
			goodsBuyPop.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			if (radioGroup1.getChildCount() > 0) {
				radioGroup1.getChildAt(0).performClick();
			}
		}		
	}
	
	/**
	 * Uses the quantity field's window token, so it needs initPopwindow to have run first.
	 */
	private void hideInput() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(goodsNumET.getWindowToken(), 0);
	}
	
	/**
	 * Every view field is assigned here, so this has to run before any other member touches the
	 * views. It ends with updatePrice so the first display already shows a total.
	 */
	private void initPopwindow() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPopView = inflater.inflate(R.layout.qgp_view_select_goods_pop, null);
		goodsBuyPop = new PopupWindow(mPopView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		goodsBuyPop.setContentView(mPopView);
		init(goodsBuyPop);

		// Releasing a touch above the top of pop_layout hides the keyboard and closes the popup.
		// Returning true consumes every touch that reaches the root view.
		mPopView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				int height = mPopView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP && y < height) {

					hideInput();
					goodsBuyPop.dismiss();
				}
				return true;

			}
		});
		radioGroup1 = (FlowRadioGroup) mPopView.findViewById(R.id.radio_group1);
		TextView checkSizeLable = (TextView) mPopView
				.findViewById(R.id.check_size_lable);
		radioGroup2 = (FlowRadioGroup) mPopView.findViewById(R.id.radio_group2);
		TextView checkColorLable = (TextView) mPopView
				.findViewById(R.id.check_color_lable);
		
		tv_price=(TextView) mPopView.findViewById(R.id.tv_price);
		//动态生成规格的筛选菜单
		initRadioGroupView(inflater,radioGroup1,checkSizeLable,radioGroup2,checkColorLable,true);
		
		goodsNumET = (GoodsNumEditText) mPopView.findViewById(R.id.goods_num);
		// Puts the cursor after any text already in the field.
		goodsNumET.setSelection(goodsNumET.getText().toString().trim()
				.length());
		goodsNumET.addTextChangedListener(NumChangeTextWather);
		// When the current selection has no stock, the field cannot take focus, so the quantity
		// cannot be typed in.
		if (getCommodityStock()==0){
			goodsNumET.setFocusable(false);
		}
		Button addNum = (Button) mPopView.findViewById(R.id.add_goods);
		addNum.setOnClickListener(this);
		Button cutNum = (Button) mPopView.findViewById(R.id.cut_goods);
		cutNum.setOnClickListener(this);
		toOrderBtn = ((Button) mPopView.findViewById(R.id.to_order));
		TextFontUtils.getThemeIds(mContext, toOrderBtn);
		TextFontUtils.getThemeId(mContext, tv_price);
		ImageView closeIcon = (ImageView) mPopView.findViewById(R.id.close_icon);
		closeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInput();
				goodsBuyPop.dismiss();
			}
		});
		// The listeners are attached only after initRadioGroupView has run, so the buttons checked
		// while the groups were built do not reach the controller here. updatePrice at the end
		// copies those selections into the model instead.
		radioGroup1.setOnCheckedChangeListener(checkedChangeListener1);
		radioGroup1.setTag(radioGroup2);
		radioGroup2.setOnCheckedChangeListener(checkedChangeListener2);
		radioGroup2.setTag(radioGroup1);
		addNum.setOnClickListener(this);
		cutNum.setOnClickListener(this);
		toOrderBtn.setOnClickListener(this);
		updatePrice();

	}
	/**
	 * Uses only the first two keys of the condition map, in the map's iteration order. The first
	 * key fills radioGroup1 and sets checkSizeLable to "key:", and the second fills radioGroup2
	 * and sets checkColorLable. A null or empty value list hides that label instead. isClickable
	 * decides whether the buttons report clicks to onClick.
	 */
	private void initRadioGroupView(LayoutInflater inflater,RadioGroup radioGroup1, TextView checkSizeLable,RadioGroup radioGroup2, TextView checkColorLable,boolean isClickable) {
		Set<String> keys = mModel.getConditonMap().keySet();
		Iterator<String> it = keys.iterator();
		
		initPopupGroupView(checkSizeLable, checkColorLable);
		
		int groupIndex = 0;
		while (it.hasNext()) {
			String key = it.next();
			if (groupIndex == 0) {
				List<String> firList = mModel.getConditonMap().get(key);
				if (firList == null || firList.size() <= 0) {
					checkSizeLable.setVisibility(TextView.GONE);
				} else {
					int i = 0;
					radioGroup1.removeAllViews();
					for (String size : firList) {
						RadioButton button1 = (RadioButton) inflater.inflate(
								R.layout.qgp_radio_button, null);
						setCheckedColor(button1);
						button1.setText(size);
						button1.setId(i++);
						// This is true only before the first button is added, so just the first
						// value of the list starts checked.
						if (radioGroup1.getChildCount() < 1){
							button1.setChecked(true);
						}
						if(isClickable){
							button1.setOnClickListener(ShoppingCartPopView.this);
						}
						button1.setPadding(10, 6, 10, 6);
						
						radioGroup1.addView(button1);
						// A fixed 20 by 10 spacer follows every button, so the group's children
						// alternate between button and spacer, and loops over them must skip views
						// that are not RadioButtons.
						TextView textView = new TextView(mContext);
						textView.setHeight(10);
						textView.setWidth(20);
						radioGroup1.addView(textView);
					}
					radioGroup1.measure(0, 0);
					checkSizeLable.setVisibility(View.VISIBLE);
					checkSizeLable.setText(key + ":");
				}
				groupIndex++;
			} else if (groupIndex == 1) {
				List<String> secList = mModel.getConditonMap().get(key);
				if (secList == null || secList.size() <= 0) {
					checkColorLable.setVisibility(TextView.GONE);
				} else {
					radioGroup2.removeAllViews();
					int r = 10000;
					for (String color : secList) {
						RadioButton button2 = (RadioButton) inflater.inflate(R.layout.qgp_radio_button, null);
						setCheckedColor(button2);
						button2.setText(color);
						button2.setId(r++);
						if (radioGroup2.getChildCount() < 1){
							button2.setChecked(true);
						}
						if(isClickable){
							button2.setOnClickListener(ShoppingCartPopView.this);
						}
						button2.setPadding(10, 6, 10, 6);
						radioGroup2.addView(button2);
						TextView textView = new TextView(mContext);
						textView.setHeight(10);
						textView.setWidth(20);
						radioGroup2.addView(textView);
						
					}
					radioGroup2.measure(0, 0);
					checkColorLable.setVisibility(View.VISIBLE);
					checkColorLable.setText(key + ":");
				}
				groupIndex++;
			} else {
				break;
			}
		}
		
	}
	
	@SuppressLint("ResourceAsColor")
	private void setCheckedColor(RadioButton button) {
		int themeIndex= CommonUtils.getThemeIndex(mContext);
		switch (themeIndex) {

			case 1:
				button.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.qgp_size_check_selector_red));
				break;
			case 2:
				button.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.qgp_size_check_selector_green));
				break;
			case 3:
				button.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.qgp_size_check_selector_blue));
				break;
			case 4:
				button.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.qgp_size_check_selector_black));
				break;
			case 5:
				button.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.qgp_size_check_selector));
				break;
			default:
				button.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.qgp_size_check_selector));
				break;
		}		
	}

	/**
	 * Sets label visibility from the key count alone. No keys hides both labels, one key shows
	 * only the size label, and two or more keys leave both labels for initRadioGroupView to set.
	 */
	private void initPopupGroupView(TextView checkSizeLable, TextView checkColorLable) {
		Set<String> keys = mModel.getConditonMap().keySet();
		if (keys == null || keys.size() == 0) {
			checkSizeLable.setVisibility(TextView.GONE);
			checkColorLable.setVisibility(TextView.GONE);
		}else if(keys.size()==1){
			checkSizeLable.setVisibility(TextView.VISIBLE);
			checkColorLable.setVisibility(TextView.GONE);
		}

	}
	
	/**
	 * Focusability lets the quantity field receive input, and SOFT_INPUT_ADJUST_RESIZE makes the
	 * window resize when the keyboard opens.
	 */
	private void init(PopupWindow pop) {
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setAnimationStyle(R.style.btpAnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		pop.setBackgroundDrawable(dw);
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	// 数量变化的监听器
	private TextWatcher NumChangeTextWather = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// Corrects the typed quantity, copies it into the controller, then refreshes the price.
		// The empty case is checked first, so Integer.valueOf is never given an empty string. A
		// setText call here fires the watcher again with the corrected text. For example, with
		// stock 5, typing 8 rewrites the field to 5; the nested call stores 5 through the final
		// branch, and then the limit toast appears.
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (TextUtils.isEmpty(s.toString())) {
				mController.setCurrentGoodsNum(0);
			} else if ("0".equals(s.toString())) {
				goodsNumET.setText("1");
				mController.setCurrentGoodsNum(1);
			}else if(Integer.valueOf(s.toString().trim())!=1&&getCommodityStock()==0){
				
				goodsNumET.setText("1");
				mController.setCurrentGoodsNum(1);
			}else if(Integer.valueOf(s.toString().trim())==1&&getCommodityStock()==0){
				
				mController.setCurrentGoodsNum(1);
			}else if(Integer.valueOf(s.toString().trim())>getCommodityStock()){
				goodsNumET.setText(""+getCommodityStock());
				mController.setCurrentGoodsNum(getCommodityStock());
				BaseToastV.getInstance(mContext).showToastShort("该商品仅可购"+getCommodityStock()+"件");
				
			}else{
				mController.setCurrentGoodsNum(Integer.valueOf(s.toString().trim()));
			}
			updatePrice();
		}

		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Reads the group's checked id instead of the checkedId argument, finds that button in the
	 * whole popup view, and stores its text as the current size.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener1 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int radioButtonId = group.getCheckedRadioButtonId();
			RadioButton rb = (RadioButton) mPopView
					.findViewById(radioButtonId);
			mController.setCurrentSize(rb.getText().toString());
		}
	};
	/**
	 * Works like the first listener but for the second group, storing the button text as the
	 * current color.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener2 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int radioButtonId = group.getCheckedRadioButtonId();
			RadioButton rb = (RadioButton) mPopView
					.findViewById(radioButtonId);
			mController.setCurrentColor(rb.getText().toString());
		}

	};

	/**
	 * Radio buttons are matched by comparing the clicked id with each group's checked id, because
	 * a click checks a radio button before onClick runs. A click in the first group filters the
	 * second group using the map's second key, and a click in the second group filters the first
	 * using the map's first key.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add_goods) {
			addGoods();
		} else if (v.getId() == R.id.cut_goods) {
			cutGoods();
		} else if (v.getId() == radioGroup1.getCheckedRadioButtonId()) {
				String key="";
				Set<String> keys = mModel.getConditonMap().keySet();
				Iterator<String> iterator = keys.iterator();
				// Walks the key set to its second entry; with fewer than two keys, key stays
				// empty.
				int keyIndex = 0;
				while (iterator.hasNext()) {
					String str = iterator.next();
					if (keyIndex == 1) {
						key = str;
						break;
					}
					keyIndex++;
				}
				filterPriceFirstConditions(radioGroup1, ((RadioButton) v)
						.getText().toString(), radioGroup2, key);
				updatePrice();
		} else if (v.getId() == radioGroup2.getCheckedRadioButtonId()) {
				String key="";
				Set<String> keys = mModel.getConditonMap().keySet();
				Iterator<String> it = keys.iterator();
				// Takes the first key, or leaves key empty when the map has no keys.
				if (it.hasNext()) {
					key = it.next();
				}
				filterPriceFirstConditions(radioGroup2, ((RadioButton) v).getText().toString(), radioGroup1, key);
				updatePrice();
		} else if (v.getId() == R.id.to_order) {
			// Confirming needs a logged-in user; otherwise the login screen is started for a
			// result with the login request code.
			if(ILoginService.getIntance().isUserLogin()){
			clickConfirmButton();
			}else {
				LoginActivity.startLoginForResult(mContext, QGPState.REQUEST_CODE_LOGIN);
			}
		}
	}
	
	/**
     * 点击确认的事件
     */
    private void clickConfirmButton() {
        // Popup type 1 adds the goods to the cart, and any other type goes on to order creation.
        // The popup closes only after the checks pass, so a failed check leaves it open with a
        // toast.
        if(checkGoodsDataValidity()){
            if (mModel.getCurrentPopType() == 1) {
                addToShoppingCart();
            } else {
                goToCreateOrderActivity();
            }

            if(goodsBuyPop != null && goodsBuyPop.isShowing()) {
                goodsBuyPop.dismiss();
            }
        }
    }


    /**
     * 跳转至创建订单界面
     */
    private void goToCreateOrderActivity() {
    	// The loading dialog is shown only when the context is a BaseQGPActivity, before the
    	// controller is asked to check the goods info.
    	if(mContext instanceof BaseQGPActivity){
    		((BaseQGPActivity) mContext).showLoaddingDialog("校验商品信息中...");
    	}
    	mController.checkGoodsInfo();
    }

    /**
     * 添加到购物车
     */
    private void addToShoppingCart() {
    	mController.addShoppingCart();
    }

    /**
     * 检测商品信息的合法性
     */
    private boolean checkGoodsDataValidity() {
        // The checks run in a fixed order and only the first failure is shown. The order is:
        // missing quantity, goods state other than 0, zero check stock (worded by the limit flag),
        // then a quantity above the selected row's stock, or above the check stock when no row is
        // selected. For example, row stock 2 with quantity 3 shows the "only 2" toast and returns
        // false.
        boolean checkBoolean = false;
        if (mModel.getCurrentGoodsNum() == 0) {
            BaseToastV.getInstance(mContext).showToastShort("请填写商品数量");
        } else if (mModel.getGoodsState() != 0) {
            BaseToastV.getInstance(mContext).showToastShort("该商品已下架或删除");
        } else if (mModel.getCheckStock() == 0) {
            if(mModel.goodsIsLimit()){
                BaseToastV.getInstance(mContext).showToastShort("该商品已抢光或者达到限购数量");
            }else{
                BaseToastV.getInstance(mContext).showToastShort("该商品已抢光");
            }
        } else {
            CommodityStocks stocks = mModel.getCurrentSelectedAttrValue();
            int goodsNum = mModel.getCurrentGoodsNum();
            if (stocks != null && stocks.getStock() < goodsNum) {
                BaseToastV.getInstance(mContext).showToastShort("该商品仅可购"+stocks.getStock()+"件");
            } else if(stocks == null && mModel.getCheckStock() < goodsNum) {
                BaseToastV.getInstance(mContext).showToastShort("该商品仅可购"+mModel.getCheckStock()+"件");
            } else {
                checkBoolean = true;
            }
        }
        return checkBoolean;
    }

	/**
	 * A positive price by size or by color takes priority, and the larger of the two is used. For
	 * example, p1 12.5, p2 0 and quantity 3 show 37.5 as formatted by NumberUtils. Otherwise the
	 * selected stock row's VIP or real price is used, and failing that the model's own price
	 * strings are parsed as doubles.
	 */
	private void updatePrice() {
		// 未设置尺码时,取当前选中的尺码
		if (TextUtils.isEmpty(mModel.getCurrentSize())) {
			RadioButton radioButton = (RadioButton) mPopView
					.findViewById(radioGroup1.getCheckedRadioButtonId());
		if (radioButton != null) {
			mController.setCurrentSize(radioButton.getText().toString()
					.trim());
		}
		}
		// 未设置颜色时,取当前选中的颜色
		if (TextUtils.isEmpty(mModel.getCurrentColor())) {
			RadioButton radioButton = (RadioButton) mPopView
					.findViewById(radioGroup2.getCheckedRadioButtonId());
			if (radioButton != null) {
				mController.setCurrentColor(radioButton.getText().toString()
						.trim());
			}
		}
		// 通过尺码和颜色调整商品价格
		double p1 = mModel.getPriceBySize();
		double p2 = mModel.getPriceByColor();
		if (p1 > 0.0 || p2 > 0.0) {
			double d = p1 > p2 ? p1 : p2;
			tv_price.setText("￥"+ NumberUtils.getShowPrice(mModel
					.getCurrentGoodsNum() * d));
		} else {
			CommodityStocks stocks = mModel.getCurrentSelectedAttrValue();
			if (stocks != null) {
				if(isVIP()){
					tv_price.setText("￥"+ NumberUtils
							.getShowPrice(mModel.getCurrentGoodsNum()
									* stocks.getVIPPrice()));
				}else{
					tv_price.setText("￥"+ NumberUtils
							.getShowPrice(mModel.getCurrentGoodsNum()
									* stocks.getRealPrice()));
				}
			} else {
				if (tv_price != null) {
					mPopView.findViewById(R.id.select_price_ll).setVisibility(
							View.VISIBLE);
					if(isVIP()){
					tv_price.setText("￥"
							+ NumberUtils.getShowPrice(mModel
									.getCurrentGoodsNum()
									* Double.valueOf(mModel.getVIPPrice())));
					}else{
						tv_price.setText("￥"
								+ NumberUtils.getShowPrice(mModel
										.getCurrentGoodsNum()
										* Double.valueOf(mModel.getRealPrice())));
					}
				} else {
					mPopView.findViewById(R.id.select_price_ll).setVisibility(
							View.GONE);
				}
			}
		}

	}
	/**
	 * 判断商品是否是VIP商品
	 */
	private boolean isVIP(){
		// Compares the goods detail info's new promotion type with 9999; updatePrice picks VIP
		// prices when they match.
		return mModel.getGoodsDetailInfo().getPromotionTypeNew() == 9999;
	}
	
	/**
	 * Enables or disables the options of the other group after an option in one group is clicked.
	 * Only stock rows with nonzero stock feed availablePassiveValues, the passiveKey values seen
	 * alongside the clicked value; when availablePassiveValues is empty every passive option stays
	 * enabled. Zero-stock rows that contain the passive group's current selection add their other
	 * values to soldOutAccordValues, and those options in the clicked group are disabled and
	 * unchecked.
	 */
	private void filterPriceFirstConditions(RadioGroup accordradioGroup,
			String goodsAttr, RadioGroup passiveRadioGroup, String passiveKey) {
		List<String> availablePassiveValues = new ArrayList<String>();
		List<String> soldOutAccordValues = new ArrayList<String>();
		boolean check = true;
		List<CommodityStocks> stocks = mModel.getCommodityStocks();
		if (stocks != null) {
			// Holds the passive group's checked text, or null when nothing there is checked;
			// zero-stock rows are matched against it.
			String selectedPassiveText = null;
			int id = passiveRadioGroup.getCheckedRadioButtonId();
			RadioButton cRb = (RadioButton) mPopView.findViewById(id);
			if (cRb != null) {
				selectedPassiveText = cRb.getText().toString();
			}
			for (CommodityStocks commodityStocks : stocks) {
				if (commodityStocks.getStock() == 0) {
					List<MyComAttibutes> comAttibutes = commodityStocks
							.getComAttribute();
					for (MyComAttibutes element : comAttibutes) {
						String sec = element.getSecondAttribute();
						// equals(null) is false, so when nothing is checked in the passive group
						// no sold-out values are collected.
						if (sec.equals(selectedPassiveText)) {
							for (MyComAttibutes element2 : comAttibutes) {
								String sec2 = element2.getSecondAttribute();
								if (!sec2.equals(sec)) {
									soldOutAccordValues.add(sec2);
								}
							}
						}
					}
					continue;
				}
				List<MyComAttibutes> comAttibutes = commodityStocks
						.getComAttribute();
				String color = "";
				boolean isMatch = false;
				for (MyComAttibutes element : comAttibutes) {
					String fir = element.getAttribute();
					String sec = element.getSecondAttribute();
					// color takes the second value of the attribute named by passiveKey. The row
					// counts when any attribute's second value equals the clicked text, or when
					// the row has a single attribute.
					if (passiveKey.equals(fir)) {
						color = sec;
					}
					if (sec.equals(goodsAttr)
							|| comAttibutes.size() == 1) {
						isMatch = true;
					}
				}
				if (isMatch && !TextUtils.isEmpty(color)) {
					availablePassiveValues.add(color);
				}
			}

			// If the passive group's selection is still available it is kept. Otherwise check
			// stays true, and the first button enabled in the loop below becomes checked.
			if (cRb != null && availablePassiveValues.contains(cRb.getText().toString())) {
				check = false;
			}

			for (int j = 0; j < passiveRadioGroup.getChildCount(); j++) {
				View view = passiveRadioGroup.getChildAt(j);
				if (view instanceof RadioButton) {
					RadioButton rb = (RadioButton) view;
					String text = rb.getText().toString();
					// With an empty list this condition is false for every button, so all of them
					// are enabled and the first one is checked when check is still true.
					if (!availablePassiveValues.contains(text) && availablePassiveValues.size() > 0) {
						rb.setEnabled(false);
					} else {
						if (check) {
							rb.setChecked(true);
							check = false;
						}
						rb.setEnabled(true);
					}
				}
			}

			for (int i = 0; i < accordradioGroup.getChildCount(); i++) {
				View view = accordradioGroup.getChildAt(i);
				if (view instanceof RadioButton) {
					RadioButton rb = (RadioButton) view;
					String text = rb.getText().toString();
					if (soldOutAccordValues.contains(text)) {
						rb.setEnabled(false);
						rb.setChecked(false);
					} else {
						rb.setEnabled(true);
					}
				}
			}
			// An empty quantity becomes 1 here; the quantity watcher then stores it in the
			// controller and reprices.
			if(TextUtils.isEmpty(goodsNumET.getText().toString().trim())){
				goodsNumET.setText("1");
			}
		}
	}
	/**
	 * Only rewrites the field, and the watcher stores the new quantity. At 1 nothing happens, so
	 * this button never takes the quantity below 1.
	 */
	private void cutGoods() {
		int goodsNum = mModel.getCurrentGoodsNum();
		if (goodsNum > 1) {
			goodsNumET.setText("" + (goodsNum - 1));
		}
	}
	/**
	 * With stock 3 and quantity 3, adding one would give 4, which is over the stock, so the limit
	 * toast shows and the field is left as it is. Zero stock shows the sold-out toast instead.
	 */
	private void addGoods() {
		int stock=getCommodityStock();
		if(stock==0){
			BaseToastV.getInstance(mContext).showToastShort("该商品已抢光");
			
		}else{
			int goodsNum = mModel.getCurrentGoodsNum();
			if ((goodsNum + 1)>stock) {
				BaseToastV.getInstance(mContext).showToastShort("该商品仅可购"+stock+"件");
			} else{
				goodsNumET.setText("" + (goodsNum + 1));
			}
		}
	}
	/**
	 * Returns the selected stock row's stock when the model has a selected row, and otherwise the
	 * model's check stock; a 0 from either source means nothing can be bought.
	 */
	private int getCommodityStock(){
		int stock=0;
		CommodityStocks commodityStocks=mModel.getCurrentSelectedAttrValue();
		if (commodityStocks!=null) {
			if (commodityStocks.getStock()==0) {
				return 0;
			} else {
				stock=commodityStocks.getStock();
			}
		}else {
			if (mModel.getCheckStock()==0) {
				return 0;
			} else {
				if(stock==0){
					stock=mModel.getCheckStock();
				}
			}
		
		}
		return stock;	
	}

}
