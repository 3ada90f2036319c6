/*
 * Runs a slide-in filter popup with a price range, an in-stock checkbox and, unless opened from a
 * shop, a list of app names. getPopupWindow toggles the popup. Opening it inflates the layout,
 * shows it beside parentView, reveals backgroudView after 500 ms, then wires the controls and
 * refills them from values saved in SharedPreferencesUtils. Submitting writes the filter into the
 * reused QueryActCommodityCDTO, saves it to preferences and calls the callback with isGetAppData
 * false. When the category app list is not cached, opening calls the callback with isGetAppData
 * true and the list arrives later through showView. Cancel, submit, the back key and touches all
 * hide backgroudView and null popupWindow.
 */
package com.jh.shopgoodslistcomponent.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

import com.jh.qgp.goods.dto.category.AppNameResDTO;
import com.jh.qgp.utils.SharedPreferencesUtils;
import com.jh.shopgoodslistcomponent.R;
import com.jh.shopgoodslistcomponent.ui.Interface.IChooseConditionViewCallback;
import com.jh.qgp.goods.adapter.AppnameAdapter;
import com.jh.shopgoodslistcomponent.ui.model.QueryActCommodityCDTO;
import com.jh.util.DensityUtil;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseConditionView implements View.OnClickListener {
	/**
	 * These are the fromWhere values. SHOP hides the app list, and CATEGORY with nothing cached
	 * triggers a fetch.
	 */
	public static String SHOP = "shop";
	public static String CATEGORY = "category";
	private Context mContext;
	private View parentView;
	private View backgroudView;
	public PopupWindow popupWindow;
	private View popupWindow_view;
	private IChooseConditionViewCallback callback;
	private EditText  choose_price_min,choose_price_max;
	private CheckBox isCheck;
	private Button choose_cancel,choose_submit,choose_clear;
	/**
	 * Created once in the constructor, so one object is changed and passed to the callback on
	 * every submit.
	 */
	private QueryActCommodityCDTO actCommodityCDTO;
	private TextView choose_appname;
	private ImageView no_data_imageView;
	protected TextView no_data_tv;
	protected ProgressBar loadingDialog;
	protected RelativeLayout no_data;
	private LinearLayout choose_main;
	private RelativeLayout choose_appname_list_rl;
	private AppShopNameListView listView;
	private String fromWhere;
	/**
	 * The list backing the adapter, replaced with a new empty list each time the popup opens. When
	 * filled, index 0 is the "全部" entry.
	 */
	List<AppNameResDTO> appnames;
	private AppnameAdapter adapter;
	public IChooseConditionViewCallback getCallback() {
		return callback;
	}

	/**
	 * Set only by a list item click and kept across openings. It stays null until an item is
	 * picked.
	 */
	private String Appid;
	private SharedPreferencesUtils sp;
	/**
	 * Index of the last clicked item, saved as the app-name position on submit.
	 */
	private int sp_position;

	public void setCallback(IChooseConditionViewCallback callback) {
		this.callback = callback;
	}

	/**
	 * Does nothing when no callback has been set.
	 */
	private void callBack(String appid, boolean isGetAppData,
			QueryActCommodityCDTO actCommodityCDTO) {
		if (callback != null) {
			callback.chooseConditionMessage(appid, isGetAppData,actCommodityCDTO);
		}
	}

	public ChooseConditionView(Context context, View parent, View backgroud,String fromWhere) {
		mContext = context;
		parentView = parent;
		backgroudView = backgroud;
		this.fromWhere=fromWhere;
		actCommodityCDTO = new QueryActCommodityCDTO();
		sp = new SharedPreferencesUtils(context);
	}

	/**
	 * Acts as a toggle: if a popup exists it is dismissed and the field is cleared, so the next call
	 * opens it again.
	 */
	public void getPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			backgroudView.setVisibility(View.GONE);
			popupWindow = null;
			return;
		} else {
			appnames = new ArrayList<AppNameResDTO>();
			initPopuptWindow(appnames);
		}

	}

	/**
	 * The popup is the screen width minus 150 px wide and is shown 150 px right of parentView's
	 * left edge. For example, a 1080 px screen gives a 930 px popup starting at x = 150.
	 */
	protected void initPopuptWindow(List<AppNameResDTO> appnames) {
		// 获取自定义布局文件的视图
		LayoutInflater from = LayoutInflater.from(mContext);
		try {
			popupWindow_view = from.inflate(
					R.layout.qgp_list_view_choosecondition, null, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();// 获取屏幕的宽度
		popupWindow = new PopupWindow(popupWindow_view,
				(width - 150), WindowManager.LayoutParams.MATCH_PARENT, false);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// 设置popwindow外点击为消失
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
		popupWindow.showAsDropDown(parentView, 150,
				DensityUtil.dip2px(mContext, -1));
		// The background is made visible 500 ms after the popup is shown, not at the same moment.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				backgroudView.setVisibility(View.VISIBLE);
			}
		}, 500);

		// This must follow inflation because every control is looked up inside popupWindow_view.
		initViewListeners();

	}

	private void initViewListeners() {
		listView = (AppShopNameListView) popupWindow_view
				.findViewById(R.id.choose_applist);
		choose_cancel = (Button) popupWindow_view.findViewById(R.id.choose_cancel);
		choose_submit = (Button) popupWindow_view.findViewById(R.id.choose_submit);
		choose_clear = (Button) popupWindow_view.findViewById(R.id.choose_clear);
		choose_appname = (TextView) popupWindow_view
				.findViewById(R.id.choose_appshop_name);

		choose_main = (LinearLayout) popupWindow_view
				.findViewById(R.id.choose_main);

		isCheck = (CheckBox) popupWindow_view.findViewById(R.id.choose_toggle);
		choose_price_min = (EditText) popupWindow_view.findViewById(R.id.choose_price_min);
		choose_price_max = (EditText) popupWindow_view.findViewById(R.id.choose_price_max);

		no_data_tv = (TextView) popupWindow_view
				.findViewById(R.id.no_data_tv);
		no_data_imageView = (ImageView) popupWindow_view
				.findViewById(R.id.no_data_loadingImageView_choose);
		choose_appname_list_rl = (RelativeLayout) popupWindow_view.findViewById(R.id.choose_appname_list_rl);

		// fromWhere must not be null. In SHOP mode the list is hidden and no adapter is created.
		if(fromWhere.equals(SHOP)){
			choose_appname_list_rl.setVisibility(View.GONE);
		}else{
			// In CATEGORY mode with an empty cache, a loading hint is shown and the app list is
			// requested with a null appid. Otherwise the cached JSON is parsed and "全部" is put in
			// front.
			if(	TextUtils.isEmpty(sp.getAppNameList())&&fromWhere.equals(CATEGORY)){
				ShowDialog(true,true,"加载中...");
				//sp没有存数据，就去请求数据 
				callBack(null, true,actCommodityCDTO);
			}else{
				List<AppNameResDTO>  dtos = GsonUtil.parseList(sp.getAppNameList(), AppNameResDTO.class);
				appnames.add(new AppNameResDTO("全部", "00000000-0000-0000-0000-000000000000"));
				appnames.addAll(dtos);
			}
			// The adapter wraps appnames itself, so entries added later in showView appear after
			// notifyDataSetChanged.
			adapter = new AppnameAdapter(mContext,appnames);
		}
		choose_cancel.setOnClickListener(this);
		choose_submit.setOnClickListener(this);
		choose_clear.setOnClickListener(this);
		choose_price_min.setOnClickListener(this);
		listView.setAdapter(adapter);


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A click only updates the label and the pending selection. Nothing is saved until
				// submit.
				choose_appname.setText(appnames.get(position).getAppName());
				Appid = appnames.get(position).getAppId();
				sp_position = position;
			}
		});
		setViews();
		// Letting choose_main take focus in touch mode allows it to receive key events, so its
		// back-key listener can fire.
		choose_main.setFocusableInTouchMode(true);
		setOnKeyListener(choose_main);
		setOnKeyListener(choose_price_max);
		setOnKeyListener(choose_price_min);
	}

	/**
	 * Restores every control from preferences, so reopening shows the last submitted or cleared
	 * filter.
	 */
	private void setViews() {
		String max = sp.getMaxPrice();
		String min = sp.getMinPrice();
		String name = sp.getAppName();
		boolean isCheck_sp = sp.getOnlyInStock();
		int position = sp.getAppNamePosition();
		choose_price_max.setText(max);
		choose_price_min.setText(min);
		isCheck.setChecked(isCheck_sp);
		choose_appname.setText(name);
		// After ClearData the position is 0, which checks the first row.
		listView.setItemChecked(position, true);
	}

	@Override
	public void onClick(View v) {
		// Controls are matched by identity. choose_price_min is registered but has no branch, so
		// its clicks do nothing here.
		if (v == choose_clear) {
			ClearDataSet();

		} else if (v == choose_cancel) {
			if (popupWindow != null&&popupWindow.isShowing()) {
				popupWindow.dismiss();
				backgroudView.setVisibility(View.GONE);
				popupWindow = null;
			}
		} else if (v == choose_submit) {
			if (popupWindow != null&&popupWindow.isShowing()) {
				popupWindow.dismiss();
				backgroudView.setVisibility(View.GONE);
				popupWindow = null;
			}
			// Worked case: min "10" and max "" give minPrice 10.0 and maxPrice 0.
			actCommodityCDTO.setHasStock(isCheck.isChecked());
			String min = choose_price_min.getText().toString();
			String max = choose_price_max.getText().toString();
			String appname = choose_appname.getText().toString();
			// The same query object is reused between submits, so both prices start at 0 (no bound)
			// and an empty field, or text that is not a number such as a lone ".", leaves it so.
			actCommodityCDTO.setMinPrice(0);
			actCommodityCDTO.setMaxPrice(0);
			if (!TextUtils.isEmpty(min)) {
				try {
					actCommodityCDTO.setMinPrice(Double.valueOf(min));
				} catch (NumberFormatException e) {
				}
			}
			if (!TextUtils.isEmpty(max)) {
				try {
					actCommodityCDTO.setMaxPrice(Double.valueOf(max));
				} catch (NumberFormatException e) {
				}
			}
			// An empty label leaves the previous appName on the reused object.
			if (!TextUtils.isEmpty(appname)) {
				actCommodityCDTO.setAppName(appname);
			}
			// The raw field text is saved, not the parsed numbers, so invalid input such as "abc"
			// is restored as typed.
			sp.setAppName(appname);
			sp.setAppNamePosition(sp_position);
			sp.setMaxPrice(max);
			sp.setMinPrice(min);
			sp.setOnlyInStock(isCheck.isChecked());
			// Appid is null if no item was clicked since this view was created.
			callBack(Appid, false,actCommodityCDTO);
		}
	}
	/**
	 * no_data_imageView's background must be an AnimationDrawable for the cast. no_data_tv is
	 * null-checked, but the image view is not.
	 */
	protected void ShowDialog(boolean show, boolean showLoadingImageView,
			String tip) {
		// With show false, both the loading image and the text are hidden and the other arguments
		// are ignored.
		if (!show) {
			no_data_imageView.setVisibility(View.GONE);
			if (no_data_tv != null) {
				no_data_tv.setVisibility(View.GONE);
			}
			return;
		}
		AnimationDrawable ad =  (AnimationDrawable)no_data_imageView.getBackground();
		if (showLoadingImageView) {
			no_data_imageView.setVisibility(View.VISIBLE);
			ad.start();
		} else {
			no_data_imageView.setVisibility(View.GONE);
			ad.stop();
		}
		if (no_data_tv != null) {
			no_data_tv.setVisibility(View.VISIBLE);
			no_data_tv.setText(tip);
		}
	}

	/**
	 * Only preferences and views are reset. actCommodityCDTO and Appid keep their values until the
	 * next submit.
	 */
	private void ClearDataSet() {
		ClearData();
		setViews();
	}

	/**
	 * Public and independent of the popup, so the stored filter can be reset while the popup is
	 * closed.
	 */
	public  void ClearData() {
		sp.setAppName("全部");
		sp.setAppNamePosition(0);
		sp.setMaxPrice(null);
		sp.setMinPrice(null);
		sp.setOnlyInStock(false);
	}

	private void setOnKeyListener(View view) {
		view.setOnKeyListener(new View.OnKeyListener() { // 监听键盘事件
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Only a back-key press while the popup is showing is consumed. Other keys return
				// false and continue normally.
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
	 * Delivers the fetched app list after a CATEGORY request and relies on the appnames and
	 * adapter of an opened popup. On success the list is rebuilt with "全部" first. On failure the
	 * error text is shown and the image is made INVISIBLE, so it keeps its space.
	 */
	public void showView(boolean isHasData, List<AppNameResDTO> appNameResDTOs,
			String error) {

		// Hides the loading hint before either branch runs.
		ShowDialog(false, false, null);
		appnames.clear();
		if (isHasData) {
			ShowDialog(false, false, null);
			appnames.add(new AppNameResDTO("全部", "00000000-0000-0000-0000-000000000000"));
			appnames.addAll(appNameResDTOs);
			adapter.setList(appnames);
			adapter.notifyDataSetChanged();
		} else {
			ShowDialog(true, false, error);
			no_data_imageView.setVisibility(View.INVISIBLE);
		}
	}

}
