/*
 * Shows a filter popup for shop, price range and in-stock-only, and reports the chosen conditions
 * through IChooseConditionViewCallback. getPopupWindow toggles the popup. Building it inflates the
 * layout, shows it below the anchor view, reveals the background view after a delay, wires the
 * controls, and fills them from the TemplateBusinessDTO held by the ITemplateAction. Selections
 * first land in working fields such as Appid. Only submit copies them into the fields that
 * callBack sends, while clear resets everything and may call back at once. Each dismiss path also
 * hides the background view and nulls popupWindow, so the next toggle builds a fresh popup.
 */
package com.jh.goodslisttemplate.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.goodslisttemplate.common.adapter.AppnameAdapter;
import com.jh.goodslisttemplate.common.interfaces.IChooseConditionViewCallback;
import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;
import com.jh.goodslisttemplate.interfaces.IShopInfoBindlistener;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.pelmedor.commonlib.R;

public class ChooseConditionView implements View.OnClickListener {
	
	public static String SHOP = "shop";

	public static String CATEGORY = "category";

	private View parentView;

	private IChooseConditionViewCallback callback;

	public IChooseConditionViewCallback getCallback() {
		return callback;
	}

	public void setCallback(IChooseConditionViewCallback callback) {
		this.callback = callback;
	}

    /**
     * These are the values reported to the callback; submit or clear sets them, and only callBack
     * reads them.
     */
    private String minPrice, maxPrice,appId,appName;

	private Context mContext;

	/**
	 * This is the list position of the last shop clicked; it is passed to the callback unchanged.
	 */
	private int sp_position;

	// 选择条件对话框
	public PopupWindow popupWindow;
	protected ProgressBar loadingDialog;
	private View popupWindow_view;
	private LinearLayout choose_main;
	private View backgroudView;
	private RelativeLayout choose_appname_list_rl;
	private AppnameAdapter adapter;
	private Button choose_submit;
	private Button choose_cancel;
	private Button choose_clear;
	private EditText choose_price_min;
	private EditText choose_price_max;
	private TextView choose_appname;
	/**
	 * This is the working shop id, picked in the list or loaded from the DTO; submit copies it to
	 * appId.
	 */
	private String Appid;

	/**
	 * This is the in-stock flag loaded from the DTO or last submitted; submit compares the
	 * checkbox against it to detect a change.
	 */
	private boolean onlyInStock;
	private AppShopNameListView listView;
	private CheckBox isCheck;
	ITemplateAction getShopName;// 店铺名称
	/**
	 * Zero, the default, makes the popup match the parent's height instead.
	 */
	private int popWindowHeight;
	private ImageView no_data_imageView;
	protected TextView no_data_tv;

	protected RelativeLayout no_data;

	/**
	 * Sends the submitted fields, not the live control values. It does nothing when no callback is
	 * set.
	 */
	private void callBack() {
		if (callback != null) {
			callback.chooseConditionMessage(appId,appName, maxPrice, minPrice, onlyInStock,sp_position);
		}
	}

	/**
	 * 
	 * @param context
	 * @param parent
	 *            筛选出现的位置
	 * @param b
	 *            背景视图
	 * @param getshopname
	 */
	public ChooseConditionView(Context context, View parent, View b,
			ITemplateAction getshopname) {
		this.mContext = context;
		this.parentView = parent;
		this.backgroudView = b;
		this.getShopName = getshopname;
	}

	/**
	 * Acts as a toggle: a stored popup is dismissed and released, so the next call builds a
	 * new one.
	 */
	public void getPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			backgroudView.setVisibility(View.GONE);
			popupWindow = null;
		} else {
           initPopuptWindow();
		}
	}
	/**
	 * Any setHeight call must come before this method to affect the popup's height.
	 */
	protected void initPopuptWindow() {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		popupWindow_view = layoutInflater.inflate(
				R.layout.template_view_choosecondition, null, false);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		if (popWindowHeight != 0) {

			// The popup is 150 pixels narrower than the screen and is shown 150 pixels to the
			// right of the anchor. For example, a 1080-pixel screen gives a 930-pixel popup.
			popupWindow = new PopupWindow(popupWindow_view, width - 150,
					popWindowHeight, false);
		} else {
			popupWindow = new PopupWindow(popupWindow_view,
					width - 150, ViewGroup.LayoutParams.MATCH_PARENT, false);
		}
		// A focusable popup lets the price fields take keyboard input and lets the key listeners
		// below receive the back key.
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// A touch that reaches the root view closes the popup. Returning false lets normal touch
		// handling continue.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {

					popupWindow.dismiss();
					backgroudView.setVisibility(View.GONE);
					popupWindow = null;
				}
				return false;
			}
		});
		popupWindow.showAsDropDown(parentView, 150, 0);
		// The background view is shown 500 ms after the popup.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				backgroudView.setVisibility(View.VISIBLE);
			}
		}, 500);
		// This must follow inflation, because every control is looked up inside popupWindow_view.
		initViewListeners();
	}

	/**
	 * 筛选界面控件和监听事件
	 * 
	 * 
	 */
	private void initViewListeners() {
		listView = (AppShopNameListView) popupWindow_view
				.findViewById(R.id.choose_applist);
		choose_cancel = (Button) popupWindow_view
				.findViewById(R.id.choose_cancel);
		choose_submit = (Button) popupWindow_view
				.findViewById(R.id.choose_submit);
		choose_clear = (Button) popupWindow_view
				.findViewById(R.id.choose_clear);
		choose_appname = (TextView) popupWindow_view
				.findViewById(R.id.choose_appshop_name);
		choose_main = (LinearLayout) popupWindow_view
				.findViewById(R.id.choose_main);

		isCheck = (CheckBox) popupWindow_view.findViewById(R.id.choose_toggle);
		choose_price_min = (EditText) popupWindow_view
				.findViewById(R.id.choose_price_min);
		choose_price_max = (EditText) popupWindow_view
				.findViewById(R.id.choose_price_max);
		no_data_tv = (TextView) popupWindow_view.findViewById(R.id.no_data_tv);
        no_data_imageView = (ImageView) popupWindow_view
              .findViewById(R.id.no_data_loadingImageView_choose);
		choose_appname_list_rl = (RelativeLayout) popupWindow_view
				.findViewById(R.id.choose_appname_list_rl);
		// This needs isCheck, so it must follow the findViewById calls above.
		getThemeIndex();
		// With two or fewer shops the list section is hidden and no adapter is built, so listView
		// is given a null adapter.
		if (getShopName.getShopNameDataBind().getDataCount() <= 2) {
			choose_appname_list_rl.setVisibility(View.GONE);
		} else {
			adapter = new AppnameAdapter(getShopName);
		}
		choose_cancel.setOnClickListener(this);
		choose_submit.setOnClickListener(this);
		choose_clear.setOnClickListener(this);
		choose_price_min.setOnClickListener(this);

		listView.setAdapter(adapter);
		// A click only updates the label, Appid and sp_position; nothing is sent until submit.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				IShopInfoBindlistener iShopInfoBindlistener= getShopName.getShopInfo();
				String appname = iShopInfoBindlistener.getAppName(position);
				String appid = iShopInfoBindlistener.getAppId(position);
				choose_appname.setText(appname);
				Appid = appid;
				sp_position = position;
			}
		});
		setViews();

		// Making the container focusable in touch mode lets it receive key events, so the back key
		// can close the popup.
		choose_main.setFocusableInTouchMode(true);
		setOnKeyListener(choose_main);// 设置可以监听返回键
		setOnKeyListener(choose_price_max);
		setOnKeyListener(choose_price_min);
	}

	/**
	 * Themes 1 and 4 use the default switch drawable, 2 uses green and 3 uses blue; 5 and any
	 * other value use red.
	 */
	private void getThemeIndex() {
		int themeIndex = CommonUtils.getThemeIndex(mContext);
		switch (themeIndex) {
		case 1:
			isCheck.setButtonDrawable(mContext.getResources().getDrawable(
					com.pelmedor.commonlib.R.drawable.qgp_selector_btn_switch_bg));
			break;
		case 2:
			// 绿色皮肤
			isCheck.setButtonDrawable(mContext
					.getResources()
					.getDrawable(
							com.pelmedor.commonlib.R.drawable.qgp_selector_btn_switch_bg_green));
			break;
		case 3:
			// 蓝色皮肤
			isCheck.setButtonDrawable(mContext
					.getResources()
					.getDrawable(
							com.pelmedor.commonlib.R.drawable.qgp_selector_btn_switch_bg_blue));
			break;
		case 4:
			isCheck.setButtonDrawable(mContext.getResources().getDrawable(
					com.pelmedor.commonlib.R.drawable.qgp_selector_btn_switch_bg));
			break;
		case 5:
			isCheck.setButtonDrawable(mContext.getResources().getDrawable(
					com.pelmedor.commonlib.R.drawable.qgp_selector_btn_switch_bg_red));
			// 红色皮肤
			break;
        default:
        	isCheck.setButtonDrawable(mContext.getResources().getDrawable(
					com.pelmedor.commonlib.R.drawable.qgp_selector_btn_switch_bg_red));
			break;
		}
	}

	/**
	 * 界面设置
	 * 
	 */
	private void setViews() {
		// Uses a stricter threshold than initViewListeners: only one shop or none hides the list.
		if (getShopName.getShopNameDataBind().getDataCount() <= 1) {
			choose_appname_list_rl.setVisibility(View.GONE);
		}
		// The DTO holds the currently applied filter. The controls are prefilled from it, and
		// onlyInStock takes its baseline from it.
		TemplateBusinessDTO dto = getShopName.getBusniessDTO();
		String max = dto.getMaxPrice();
		String min = dto.getMinPrice();
		String name = dto.getAppName();
		boolean isCheck_sp = dto.isOnlyInStock();
		int position = dto.getAppNamePosition();
		choose_price_max.setText(max);
		choose_price_min.setText(min);
		isCheck.setChecked(isCheck_sp);
		onlyInStock = isCheck_sp;
		choose_appname.setText(name);
		Appid = dto.getAppId();
		listView.setItemChecked(position, true);
		
	}

	@Override
	public void onClick(View v) {

		if (v == choose_clear) {
			// 清空筛选条件
			ClearDataSet();
		} else if (v == choose_cancel) {

			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				backgroudView.setVisibility(View.GONE);
				popupWindow = null;
			}
		} else if (v == choose_submit) {

			// The popup is closed first; the controls are still read afterwards, since the views
			// stay in memory.
			if (popupWindow != null && popupWindow.isShowing()) {

				popupWindow.dismiss();
				backgroudView.setVisibility(View.GONE);
				popupWindow = null;
			}
			// 确定
			String min = choose_price_min.getText().toString();
			String max = choose_price_max.getText().toString();
			String appname = choose_appname.getText().toString();
			// Empty inputs become null, so the callback gets null for a price bound that is not
			// set.
			if (TextUtils.isEmpty(min)) {
				min = null;
			}
			if (TextUtils.isEmpty(max)) {
				max = null;
			}
			appId = Appid;
			appName = appname;

			maxPrice = max;
			minPrice = min;
            // 请求接口，刷新数据
			if (appId == null
					&& onlyInStock == isCheck.isChecked()
					&& TextUtils.isEmpty(maxPrice)
					&& TextUtils.isEmpty(minPrice)
					&& TextUtils.isEmpty(getShopName.getBusniessDTO().getMaxPrice())
					&& TextUtils.isEmpty(getShopName.getBusniessDTO().getMinPrice())) {
				return;
			} else {
				
				// onlyInStock is updated only when a callback follows, so a skipped submit keeps
				// the old baseline.
				onlyInStock = isCheck.isChecked();
				callBack();
			}
		}
	}

	/**
	 * Callable only after the popup is built, since no_data_imageView is assigned in
	 * initViewListeners. Its background must be an AnimationDrawable. With show true, view decides
	 * whether the loading image animates, and text is always shown.
	 */
	protected void ShowDialog(boolean show, boolean view, String text) {
		if (show) {
			AnimationDrawable ad = (AnimationDrawable) no_data_imageView
					.getBackground();
			if (view == true) {
				no_data_imageView.setVisibility(View.VISIBLE);
				ad.start();
			} else {
				no_data_imageView.setVisibility(View.GONE);
				ad.stop();
			}
			if (no_data_tv != null) {
				no_data_tv.setVisibility(View.VISIBLE);
				no_data_tv.setText(text);
				
			}
		} else {
			no_data_imageView.setVisibility(View.GONE);
			if (no_data_tv != null) {
			   no_data_tv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 清空筛选条件
	 */
	private void ClearDataSet() {

		// Resets the controls to the first list entry, labelled 全部, and clears every reported
		// field before deciding whether to call back.
		choose_price_max.setText(null);
		choose_price_min.setText(null);
		isCheck.setChecked(false);
		//全部默认第一个
		choose_appname.setText("全部");
		listView.setItemChecked(0, true);
		appId =null;
		Appid = null;
		appName = "全部";
		onlyInStock = false;
		maxPrice = null;
		minPrice = null;
		TemplateBusinessDTO dto = getShopName.getBusniessDTO();
		String max = dto.getMaxPrice();
		String min = dto.getMinPrice();
		String appIdOld = dto.getAppId();
		boolean isCheck_sp = dto.isOnlyInStock();
		// The == checks compare references, so they match only when the DTO values are null as
		// well, or are the same objects. A DTO price of an empty string, for example, still
		// triggers the callback.
		if (max == maxPrice && min == minPrice &&  appIdOld == appId && onlyInStock == isCheck_sp) {
			return;
		} else {
			callBack();
		}
	}

	/**
	 * On key down, the back key closes a showing popup and consumes the event. Key up and other
	 * keys return false and pass through.
	 */
	private void setOnKeyListener(View view) {
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				switch (event.getAction()) {
				case KeyEvent.ACTION_UP:
					break;
				case KeyEvent.ACTION_DOWN:
					if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
						if (popupWindow != null && popupWindow.isShowing()) {
							result = true;
							popupWindow.dismiss();
							backgroudView.setVisibility(View.GONE);
							popupWindow = null;
						}
					}
					break;
				default:
					break;
				}
				return result;
			}
		});
	}

	/**
	 * Callable only after the popup is built, since choose_appname_list_rl and listView come from
	 * its layout. With more than one shop it rebuilds the adapter and reapplies the DTO values.
	 */
	public void setData() {
		if (getShopName.getShopNameDataBind().getDataCount() <= 1) {
			choose_appname_list_rl.setVisibility(View.GONE);
		} else {

			choose_appname_list_rl.setVisibility(View.VISIBLE);
			adapter = null;
			adapter = new AppnameAdapter(getShopName);

			listView.setAdapter(adapter);
			setViews();
		}
	}

	/**
	 * This stores the value only; it takes effect the next time initPopuptWindow builds the popup.
	 */
	public void setHeight(int screenHeight) {
		this.popWindowHeight = screenHeight;
	}

}
