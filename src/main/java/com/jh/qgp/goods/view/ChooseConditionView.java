/*
 * Runs a popup filter panel for price range, in-stock only and app or shop choice. Its values are
 * kept in SharedPreferencesUtils and passed out through IChooseConditionViewCallback.
 * getPopupWindow toggles the panel: it dismisses an open panel, and otherwise builds it and shows
 * it beside parentView. In category mode with no cached app list, it shows a loading message and
 * calls back with isLonaAppData true; showView later fills the list from the reply. Submit saves
 * the fields to preferences and calls back with isLonaAppData false and the shared query object.
 * backgroudView appears 500 ms after opening and is hidden on each dismissal path.
 */
package com.jh.qgp.goods.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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

import com.jh.qgp.goods.adapter.AppnameAdapter;
import com.jh.qgp.goods.callback.IChooseConditionViewCallback;
import com.jh.qgp.goods.dto.category.AppNameResDTO;
import com.jh.qgp.goods.dto.common.QueryActCommodityCDTO;
import com.jh.qgp.utils.SharedPreferencesUtils;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseConditionView implements View.OnClickListener {

    /**
     * fromWhere is compared with these values. SHOP hides the app list, and only CATEGORY with an
     * empty cached list requests the list through the callback.
     */
    public static String SHOP="shop";
    public static String CATEGORY="category";
    private View backgroudView;//main布局原来已有的View对象
	public PopupWindow popupWindow;
	private Button choose_cancel;
	private Button choose_submit;
	private Button choose_clear;
	private TextView choose_appname;
	private LinearLayout choose_main;
	private AppShopNameListView listView;
	private AppnameAdapter adapter;
	private EditText choose_price_min;
	private EditText choose_price_max;
	private CheckBox isCheck;
	private int sp_position;
	private RelativeLayout choose_appname_list_rl;
	private String Appid;
	private Context mContext;
	private View parentView;
	List<AppNameResDTO> appnames;
	private QueryActCommodityCDTO actCommodityCDTO;
	private View popupWindow_view;
	protected ProgressBar loadingDialog;
	private ImageView no_data_imageView;
	protected RelativeLayout no_data;
	protected TextView no_data_tv;
	private String fromWhere;
	private IChooseConditionViewCallback callback;
	private SharedPreferencesUtils sp;
	public IChooseConditionViewCallback getCallback() {
		return callback;
	}

	public void setCallback(IChooseConditionViewCallback callback) {
		this.callback = callback;
	}
	/**
	 * When no callback is set, results are dropped without error.
	 */
	private void callBack(String appId, boolean isLonaAppData, QueryActCommodityCDTO actCommodityCDTO) {
		if (callback != null) {
			callback.chooseConditionMessage(appId, isLonaAppData, actCommodityCDTO);
		}
	}

	public ChooseConditionView(Context context, View parentView,View backgroudView,String fromWhere) {
		mContext = context;
		this.parentView = parentView;
		this.backgroudView=backgroudView;
		this.fromWhere=fromWhere;
		actCommodityCDTO = new QueryActCommodityCDTO();
		sp = new SharedPreferencesUtils(context);
	}

	public void getPopupWindow() {
		// Each dismissal path sets popupWindow to null, which is how later calls know the panel is
		// closed.
		if (null != popupWindow) {
			popupWindow.dismiss();
				backgroudView.setVisibility(View.GONE);
			popupWindow = null;
			return;
		} else {
			// A new list is created on every open. Item clicks and showView work on this field, so
			// they always act on the current panel's list.
			appnames = new ArrayList<AppNameResDTO>();
			initPopuptWindow(appnames);
		}
	}

	protected void initPopuptWindow(List<AppNameResDTO> appnames) {

		popupWindow_view = LayoutInflater.from(mContext).inflate(
				R.layout.qgp_view_choosecondition, null, false);
		
        WindowManager wm = (WindowManager) mContext
    	    	.getSystemService(Context.WINDOW_SERVICE);
        // The panel is 150 px narrower than the screen and is offset 150 px to the right. For
        // example, a width of 1080 gives a 930 px panel from x=150.
        int width=wm.getDefaultDisplay().getWidth();
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popupWindow_view,width - 150,
                LayoutParams.MATCH_PARENT, false);
        
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Any touch that reaches the root view's listener closes the panel. Returning false lets
		// the event continue.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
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
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					backgroudView.setVisibility(View.VISIBLE);
				}
			}, 500);
		initViewListeners();
	}

	private void initViewListeners() {

		listView = (AppShopNameListView) popupWindow_view
				.findViewById(R.id.choose_applist);
		choose_cancel = (Button) popupWindow_view
				.findViewById(R.id.choose_cancel);
		choose_submit = (Button) popupWindow_view
				.findViewById(R.id.choose_submit);
		choose_clear = (Button) popupWindow_view.findViewById(R.id.choose_clear);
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
		if (fromWhere.equals(SHOP)) {
			choose_appname_list_rl.setVisibility(View.GONE);
		} else {
			// With a cached list, a "全部" entry is put at position 0 ahead of the parsed items.
			// ClearData's stored name "全部" and position 0 point back to this entry.
			if (TextUtils.isEmpty(sp.getAppNameList()) && fromWhere.equals(CATEGORY)) {

				ShowDialog(true, true, "加载中...");
				callBack(null, true, actCommodityCDTO);
			}else {
				List<AppNameResDTO> dtos = GsonUtil.parseList(sp.getAppNameList(), AppNameResDTO.class);
				appnames.add(new AppNameResDTO("全部","00000000-0000-0000-0000-000000000000"));
				appnames.addAll(dtos);
			}
			adapter = new AppnameAdapter(mContext,appnames );
		}
		
		choose_cancel.setOnClickListener(this);
		choose_submit.setOnClickListener(this);
		choose_clear.setOnClickListener(this);
		choose_price_min.setOnClickListener(this);
		listView.setAdapter(adapter);
		// A tap only updates the fields in memory. They are written to preferences when the user
		// submits.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 选择店铺

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						choose_appname.setText(appnames.get(position).getAppName());
						Appid = appnames.get(position).getAppId();
						sp_position = position;
					}
				});
		setViews();
		// choose_main must be focusable in touch mode so that it can receive the back key, along
		// with the two price fields.
		choose_main.setFocusableInTouchMode(true);
		setOnKeyListener(choose_main);
		setOnKeyListener(choose_price_max);
        setOnKeyListener(choose_price_min);
	}

	private void setViews() {

		// Every field is restored from preferences, so reopening or clearing shows the last saved
		// values.
		String max =  sp.getMaxPrice();
		String min =  sp.getMinPrice();
		String name =  sp.getAppName();
		boolean isCheck_sp =  sp.getOnlyInStock();
		int position =  sp.getAppNamePosition();
		choose_price_max.setText(max);
		choose_price_min.setText(min);
		isCheck.setChecked(isCheck_sp == true ? true : false);
		choose_appname.setText(name);
		listView.setItemChecked(position, true);
	}

	@Override
	public void onClick(View v) {

		if (v == choose_clear) {
			ClearDataSet();

		} else if (v == choose_cancel) {
			// Cancel closes the panel without saving, so typed values that were not submitted are
			// lost on the next open.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				backgroudView.setVisibility(View.GONE);
				popupWindow = null;
			}
		} else if (v == choose_submit) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				backgroudView.setVisibility(View.GONE);
				popupWindow = null;
			}
			actCommodityCDTO.setHasStock(isCheck.isChecked());
			String minPrice = choose_price_min.getText().toString();
			String min = minPrice;
			String maxPrice = choose_price_max.getText().toString();
			String max = maxPrice;
			String appName = choose_appname.getText().toString();

			// The same query object is reused between submits, so both prices start at 0 (no bound)
			// and an empty or unreadable field leaves it so.
			actCommodityCDTO.setMinPrice(0);
			actCommodityCDTO.setMaxPrice(0);
			if (!TextUtils.isEmpty(minPrice)) {
				try {
					actCommodityCDTO.setMinPrice(Double
							.valueOf(minPrice));
				} catch (NumberFormatException e) {
				}
			}
			if (!TextUtils.isEmpty(maxPrice)) {
				try {
					actCommodityCDTO.setMaxPrice(Double
							.valueOf(maxPrice));
				} catch (NumberFormatException e) {
				}
			}
			if (!TextUtils.isEmpty(appName)) {
			}
			
			// The raw typed strings are saved, including unparseable ones, so the panel shows
			// exactly what was entered even when a price was treated as 0.
			sp.setAppName(appName);
			sp.setAppNamePosition(sp_position);
			sp.setMaxPrice(max);
			sp.setMinPrice(min);
			sp.setOnlyInStock(isCheck.isChecked());
			// Appid is set by a list tap and reset to null by ClearData, so without a tap the last
			// chosen id, or null, is sent.
			callBack(Appid, false, actCommodityCDTO);
		}
	}

	/**
	 * The loading image's background must be an AnimationDrawable, because it is cast without a
	 * check. isShowImage starts or stops that animation, and the text view is used only if it was
	 * found.
	 */
	protected void ShowDialog(boolean isShow, boolean isShowImage, String str) {
		AnimationDrawable ad;
		if (isShow) {
			ad = (AnimationDrawable) no_data_imageView.getBackground();

			if (isShowImage) {
				no_data_imageView.setVisibility(View.VISIBLE);
				ad.start();
			} else {
				no_data_imageView.setVisibility(View.GONE);
				ad.stop();
			}
			if (no_data_tv != null) {
				no_data_tv.setVisibility(View.VISIBLE);
				no_data_tv.setText(str);
			}
		} else {
			no_data_imageView.setVisibility(View.GONE);
			if (no_data_tv != null)
				no_data_tv.setVisibility(View.GONE);
		}
	}

	private void ClearDataSet() {
		ClearData();
		setViews();
	}

	/**
	 * Only the preferences and in-memory selection are reset here; ClearDataSet follows this with
	 * setViews so the visible fields match.
	 */
	public void ClearData() {
		sp.setAppName("全部");
		sp.setAppNamePosition(0);
		Appid = null;
		sp_position = 0;
		sp.setMaxPrice(null);
		sp.setMinPrice(null);
		sp.setOnlyInStock(false);
	}

	// 硬件返回键的监听
	private void setOnKeyListener(View v) {
		v.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the panel and consumes the key only while the panel is showing;
				// otherwise the key passes on.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
							backgroudView.setVisibility(View.GONE);
						popupWindow = null;
						return true;
					}

				}
				return false;
			}
		});

	}

	/**
	 * With isLonaAppData true, the list is rebuilt with "全部" first and the adapter is refreshed.
	 * With false, dialogTV is shown as text, and the image is set to INVISIBLE (4), which
	 * overrides the GONE set by ShowDialog and keeps its space.
	 */
	public void showView(boolean isLonaAppData,
			List<AppNameResDTO> appNameResDTOs, String dialogTV) {
		ShowDialog(false, false, null);
		appnames.clear();
		if (isLonaAppData) {
			ShowDialog(false, false, null);
			appnames.add(new AppNameResDTO("全部","00000000-0000-0000-0000-000000000000"));
			appnames.addAll(appNameResDTOs);
			adapter.setList(appnames);
			adapter.notifyDataSetChanged();
		} else {
			ShowDialog(true, false, dialogTV);
			no_data_imageView.setVisibility(4);
		}
	}
}
