/*
 * A search header widget where the user picks a search type and enters a key, and which shows hot
 * keys, history, hints, sort options and a filter panel around the results. Construction inflates
 * the layout, registers this view on the shared event bus and wires the listeners. Attaching to a
 * window makes the controller parse the main and child configs, and the resulting
 * SearchMainTypeEvent picks a default type through changeSearchType. User actions set parameters
 * on mController and call search; the replies come back as events to the onEventMainThread
 * overloads, each of which first drops events whose tag differs from Tag.
 */
package com.jh.search.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.parse.TemplateParseXmlUtils;
import com.jh.search.adapter.HotKeyAdapter;
import com.jh.search.adapter.SearchHintAdapter;
import com.jh.search.adapter.SearchHistoryAdapter;
import com.jh.search.adapter.SearchSortDropDownAdapter;
import com.jh.search.adapter.SearchTypeAdapter;
import com.jh.search.config.dto.ChildItem;
import com.jh.search.config.dto.ChildPartItem;
import com.jh.search.config.dto.MainItem;
import com.jh.search.controller.SearchViewController;
import com.jh.search.dto.HistorySearchKeyDTO;
import com.jh.search.dto.HotKeyWordDTO;
import com.jh.search.dto.SearchHintDTO;
import com.jh.search.event.HotKeyEvent;
import com.jh.search.event.SearchFilterCancelEvent;
import com.jh.search.event.SearchFilterConfirmEvent;
import com.jh.search.event.SearchFilterEvent;
import com.jh.search.event.SearchFilterShowEvent;
import com.jh.search.event.SearchHintCancelEvent;
import com.jh.search.event.SearchHintEvent;
import com.jh.search.event.SearchHistoryEvent;
import com.jh.search.event.SearchMainTypeEvent;
import com.jh.search.event.SearchSortDropDownEvent;
import com.jh.search.model.SearchViewModel;
import com.jh.search.utils.DialogUtils;
import com.jh.search.utils.ImageUtils;
import com.jh.searchinterface.contants.SearchEnum;
import com.jh.searchinterface.contants.SearchEnum.SearchType;
import com.jh.searchinterface.event.SearchCancelEvent;
import com.jh.searchinterface.event.SearchEvent;
import com.jh.searchinterface.event.SearchSingleMulChangeEvent;
import com.jh.searchinterface.event.SearchTypeChangeEvent;
import com.jh.searchinterface.interfaces.ISearchView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ISearchView, whose PullDownRefresh and PullUpLoadMore restart paging or fetch a later
 * page, using the current main item's page size.
 */
public class SearchView extends RelativeLayout implements ISearchView {

	/**
	 * Result of inflating search_view with attachToRoot true, which returns this view itself, so
	 * every findViewById through it searches this view's children.
	 */
	private View layout;

	private LinearLayout linear_search_type;
	private CircleTextView lbl_search_type;
	private ImageView img_search_type_open;
	private LinearLayout linear_search_back;
	private CircleTextView lbl_search_type_selected;
	private EditText txt_search;
	private ImageButton btn_search_clear;
	private ImageView img_return;
	private TextView btn_search;
	private ListView list_search_type;

	private LinearLayout linear_hot_key;
	private HorizontalListView list_hot_key;
	private LinearLayout linear_search_sort;
	private LinearLayout linear_search_sort_all;
	private TextView search_template_show;
	private View view_hot_key_line;

	private LinearLayout linear_search_history;
	private ListView list_search_history;
	/**
	 * Inflated on its own with no parent and attached to list_search_history as a footer each time
	 * a history event arrives; it holds both the clear button and the empty-history label.
	 */
	private View view_search_footer;
	private TextView btn_clear_search_history;
	private TextView lbl_no_search_history;

	private LinearLayout linear_search_hint;
	private ListView list_search_hint;

	private ListView list_search_sort_drop_down;

	private LinearLayout linear_search_filter;
	private LinearLayout linear_search_filter_content;

	private LayoutInflater mInflater;
	// 控制器
	private SearchViewController mController;
	// MODEL
	private SearchViewModel mModel;
	/**
	 * The shared default bus instance; the controller is given the same instance in
	 * initController, so its posts reach this view's handlers.
	 */
	private EventControler mEventHandler;

	// 当前搜索类型
	private SearchType mCurrentType;
	/**
	 * Null until the first changeSearchType call; its url and pagesize feed every search request,
	 * so searches assume a type has been chosen.
	 */
	private MainItem mCurrentMainItem;
	// 搜索类型适配器
	private SearchTypeAdapter mSTAdapter;
	// 热门搜索适配器
	private HotKeyAdapter mHKAdapter;
	// 搜索历史适配器
	private SearchHistoryAdapter mSHAdapter;
	// 搜索提示适配器
	private SearchHintAdapter mSHintAdapter;
	// 特殊搜索项下拉适配器
	private SearchSortDropDownAdapter mSSDDAdapter;

	private Bitmap mIconDown;
	/**
	 * Same bitmap as mIconDown rotated by 180 degrees, shown while the type list is open.
	 */
	private Bitmap mIconUp;

	/**
	 * Flipped by the template button and sent in SearchSingleMulChangeEvent; it starts false
	 * whatever background initView picked.
	 */
	public boolean isList = false;
	// 当前搜索View标示
	private String Tag;

	/**
	 * Set false before each programmatic text change or return to the main page, and set back to
	 * true in goBackSearchMain once a non-empty key is seen.
	 */
	private boolean isCanSearchHint = true;

	/**
	 * Keeps register and unregister paired: init registers and sets it, so the first attach skips
	 * a second register, and a re-attach after detach registers again.
	 */
	private boolean mRegistered = false;

	/**
	 * Only this constructor sets Tag. The XML constructors leave it null.
	 */
	public SearchView(Context context, String tag) {
		super(context);
		Tag = tag;
		// Every constructor ends here, so the Tag-taking constructor must assign Tag first, or the
		// controller and model are built with null.
		init();
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only true after a detach, because initEvent has already registered during construction.
		if (!mRegistered && mEventHandler != null) {
			mEventHandler.register(this);
			mRegistered = true;
		}
		// Runs on every attach, so each re-attach parses the configs again and, through the
		// resulting SearchMainTypeEvent, may reselect the type.
		initData();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Registration happens in init and again on re-attach. While detached this view gets no
		// bus events.
		super.onDetachedFromWindow();
		if (mEventHandler != null && mRegistered) {
			mEventHandler.unregister(this);
			mRegistered = false;
		}
	}

	@Override
	public void PullDownRefresh() {
		// Restarts at page 1; the first search flag is true here and false for load-more, which is
		// the only difference between the two requests.
		mController.setSearchParams(1, mCurrentMainItem.getPagesize());
		mController.search(true, false);
	}

	@Override
	public void PullUpLoadMore(int page) {
		// The caller supplies the page number; the page size comes from the current main item.
		mController.setSearchParams(page, mCurrentMainItem.getPagesize());
		mController.search(false, false);
	}

	private void init() {
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The bus must exist before initController hands it to the controller, and the views must
		// be found before setView and initListener touch them.
		initEvent();
		initController();
		initView();
		setView();
		initListener();
	}

	public String getSearchViewTag() {
		return Tag;
	}

	private void initController() {
		// Controller and model get the same Tag, which is also the tag this view filters events
		// by.
		mController = new SearchViewController(getContext(), Tag);
		mModel = new SearchViewModel(Tag);
		mController.setmIBaseModel(mModel);
		mController.setEventHandler(mEventHandler);
	}

	private void initEvent() {
		if (mEventHandler == null) {
			mEventHandler = EventControler.getDefault();
		}
		mEventHandler.register(this);
		mRegistered = true;
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Attaches the inflated tree directly to this RelativeLayout.
		layout = inflater.inflate(R.layout.search_view, this, true);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		linear_search_type = (LinearLayout) layout
				.findViewById(R.id.linear_search_type);
		lbl_search_type = (CircleTextView) layout
				.findViewById(R.id.lbl_search_type);
		img_search_type_open = (ImageView) layout
				.findViewById(R.id.img_search_type_open);
		linear_search_back = (LinearLayout) layout
				.findViewById(R.id.linear_search_back);
		lbl_search_type_selected = (CircleTextView) layout
				.findViewById(R.id.lbl_search_type_selected);
		txt_search = (EditText) layout.findViewById(R.id.txt_search);
		btn_search_clear = (ImageButton) layout
				.findViewById(R.id.btn_search_clear);
		img_return = (ImageView) layout.findViewById(R.id.img_return);
		btn_search = (TextView) layout.findViewById(R.id.btn_search);
		list_search_type = (ListView) layout.findViewById(R.id.list_search_type);

		linear_hot_key = (LinearLayout) layout.findViewById(R.id.linear_hot_key);
		list_hot_key = (HorizontalListView) layout
				.findViewById(R.id.list_hot_key);
		linear_search_sort = (LinearLayout) layout
				.findViewById(R.id.linear_search_sort);
		linear_search_sort_all = (LinearLayout) layout
				.findViewById(R.id.linear_search_sort_all);
		search_template_show = (TextView) layout
				.findViewById(R.id.search_template_show);
		view_hot_key_line = layout.findViewById(R.id.view_hot_key_line);

		linear_search_history = (LinearLayout) layout
				.findViewById(R.id.linear_search_history);
		list_search_history = (ListView) layout
				.findViewById(R.id.list_search_history);
		view_search_footer = mInflater.inflate(
				R.layout.list_search_history_foot, null, false);
		btn_clear_search_history = (TextView) view_search_footer
				.findViewById(R.id.btn_clear_search_history);
		lbl_no_search_history = (TextView) view_search_footer
				.findViewById(R.id.lbl_no_search_history);

		linear_search_hint = (LinearLayout) layout
				.findViewById(R.id.linear_search_hint);
		list_search_hint = (ListView) layout.findViewById(R.id.list_search_hint);

		list_search_sort_drop_down = (ListView) layout
				.findViewById(R.id.list_search_sort_drop_down);

		linear_search_filter = (LinearLayout) layout
				.findViewById(R.id.linear_search_filter);
		linear_search_filter_content = (LinearLayout) layout
				.findViewById(R.id.linear_search_filter_content);

		mIconDown = BitmapFactory.decodeResource(getResources(),
				R.drawable.search_cornerfold);
		// Rotating the down arrow yields the open-state arrow, so only one drawable resource is
		// needed.
		mIconUp = ImageUtils.ImageRotate(mIconDown, 180);

		TemplateParseXmlUtils templateParseUtils = new TemplateParseXmlUtils();
		String type = templateParseUtils
				.getTmeplateByBussiness(TemplateConstants.TEMPLATE);
		// The business template type sets the first background: list for TEMPLATE_TYPE_ONE,
		// matched ignoring case, and grid for any other value, including null.
		if(TemplateConstants.TEMPLATE_TYPE_ONE.equalsIgnoreCase(type)) {
			search_template_show.setBackgroundResource(R.drawable.search_template_list);
		} else {
			search_template_show.setBackgroundResource(R.drawable.search_template_grid);
		}
	}
	
	private void setView() {
		linear_search_back.setVisibility(View.GONE);

		list_search_type.setVisibility(View.GONE);

		btn_search_clear.setVisibility(View.GONE);
		
		int textSize = getResources().getDimensionPixelSize(R.dimen.search_hot_key_font_size);
		int padding = getResources().getDimensionPixelSize(R.dimen.search_hot_key_margin);
		int base = getResources().getDimensionPixelSize(R.dimen.search_hot_key_padding);
		float scale = getResources().getDisplayMetrics().density;
		// Converts 5 dp to pixels with rounding; at density 1.5 this is 7.5 + 0.5 = 8.
		int baseLine = (int) (5 * scale + 0.5f);

		ViewGroup.LayoutParams params = list_hot_key.getLayoutParams();
		// Sums margin twice, inner padding twice, font size and the 5 dp line; for example 8*2 +
		// 6*2 + 28 + 8 = 64 px. Here padding holds search_hot_key_margin and base holds
		// search_hot_key_padding.
		params.height = padding * 2 + base * 2 + textSize + baseLine;
		list_hot_key.setLayoutParams(params);
	}

	private void initListener() {

		// Toggles the type list and closes the hint and sort drop-down panels so they do not
		// overlap it.
		linear_search_type.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				linear_search_hint.setVisibility(View.GONE);
				list_search_sort_drop_down.setVisibility(View.GONE);

				if (list_search_type.getVisibility() == View.GONE) {
					list_search_type.setVisibility(View.VISIBLE);
				} else {
					list_search_type.setVisibility(View.GONE);
				}
				changeSearchTypeImg();
			}
		});

		linear_search_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isCanSearchHint = false;
				// Returns from results to the main page, keeping the typed key.
				goBackSearchMain(txt_search.getText().toString().trim());
			}
		});

		list_search_type.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Adapter adapter = parent.getAdapter();
				MainItem dto = (MainItem) adapter.getItem(position);
				if (dto != null) {
					list_search_type.setVisibility(View.GONE);
					changeSearchTypeImg();
					// The list is closed and its arrow updated before the type changes;
					// changeSearchType does nothing if the same type is picked again.
					changeSearchType(dto);
				}
			}
		});

		list_hot_key.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Adapter adapter = parent.getAdapter();
				HotKeyWordDTO dto = (HotKeyWordDTO) adapter.getItem(position);
				if (dto != null) {
					isCanSearchHint = false;
					// setText fires the TextWatcher, which runs goBackSearchMain and clears the
					// search dto before the parameters below are set, so the new search starts
					// clean at page 1.
					txt_search.setText(dto.getKey());
					mController.setSearchParams(mCurrentType, mCurrentMainItem.getUrl(), dto.getKey(), 1, mCurrentMainItem.getPagesize());
					mController.search();
				}
			}
		});

		list_search_history.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Adapter adapter = parent.getAdapter();
				HistorySearchKeyDTO dto = (HistorySearchKeyDTO) adapter
						.getItem(position);
				if (dto != null) {
					isCanSearchHint = false;
					// Same flow as a hot key tap: the text change resets the page, then the
					// history key is searched at page 1.
					txt_search.setText(dto.getKey());
					mController.setSearchParams(mCurrentType, mCurrentMainItem.getUrl(), dto.getKey(), 1, mCurrentMainItem.getPagesize());
					mController.search();
				}
			}
		});

		list_search_hint.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Adapter adapter = parent.getAdapter();
				SearchHintDTO dto = (SearchHintDTO) adapter.getItem(position);
				if (dto != null) {
					isCanSearchHint = false;
					// Same flow as a hot key tap, using the hint's search key.
					txt_search.setText(dto.getSearch_key());
					mController.setSearchParams(mCurrentType, mCurrentMainItem.getUrl(), dto.getSearch_key(), 1, mCurrentMainItem.getPagesize());
					mController.search();
				}
			}
		});

		txt_search.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Gaining focus always brings back the main page, hiding any result header and
					// sort row.
					goBackSearchMain(txt_search.getText().toString().trim());
				}
			}
		});

		txt_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every keystroke, so each edit hides open panels and asks the controller
				// for history of the current type.
				goBackSearchMain(s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Hides the clear button only for an empty field; any text shows it.
				if (s != null && s.length() == 0) {
					btn_search_clear.setVisibility(View.GONE);
				} else {
					btn_search_clear.setVisibility(View.VISIBLE);
				}
			}
		});

		txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// A true result consumes the IME action; an empty key returns false, so the
					// default editor handling still runs.
					return searchClick(v);
				}
				return false;
			}
		});

		btn_search_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text also goes through the TextWatcher, which returns to the main
				// page and hides this button.
				txt_search.setText("");
			}
		});

		img_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Otherwise the main page is already shown, so a SearchCancelEvent with this Tag
				// is posted instead.
				if (linear_search_back.getVisibility() == View.VISIBLE) { // 当前显示的是搜索结果
					isCanSearchHint = false;
					goBackSearchMain(txt_search.getText().toString().trim());
				} else {
					SearchCancelEvent event = new SearchCancelEvent(Tag);
					EventControler.getDefault().post(event);
				}
			}
		});

		btn_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchClick(txt_search);
			}
		});

		btn_clear_search_history.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows a confirm dialog; on confirm, history for the current user and type is
				// cleared through the controller, the adapter is emptied, and the footer switches
				// to the empty label. Cancel does nothing.
				DialogUtils.showAlertDialog(getContext(), -1,
						R.string.confirm_clear_search_history,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mController.clearSearchHistory(
										ContextDTO.getUserId(), mCurrentType);
								if (mSHAdapter != null) {
									mSHAdapter.clear();
									mSHAdapter.notifyDataSetChanged();
								}
								changeClearHistory(lbl_no_search_history);
								Toast.makeText(
										getContext(),
										getContext()
												.getString(
														R.string.clear_search_history_success),
										Toast.LENGTH_SHORT).show();
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
			}
		});

		linear_search_filter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the dim area around the filter content hides the filter overlay.
				linear_search_filter.setVisibility(View.GONE);
			}
		});

		// The swipe listener returns true for every event, so touches inside the content are
		// consumed there and never reach the outer overlay's hide handler.
		linear_search_filter_content.setOnTouchListener(hideFilterListener);

		linear_search_filter_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		search_template_show.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isList) {
					search_template_show.setBackgroundResource(R.drawable.search_template_list);
					isList = true;
				} else {
					search_template_show.setBackgroundResource(R.drawable.search_template_grid);
					isList = false;
				}
				SearchSingleMulChangeEvent searchSingleMulChangeEvent = new SearchSingleMulChangeEvent(
						isList);
				// Tells listeners to switch between single-column and multi-column display, using
				// the new isList value.
				mEventHandler.post(searchSingleMulChangeEvent);
			}
		});
	}

	/**
	 * Trims the key, for example "  shoes " to "shoes". An empty key shows a toast and returns
	 * false; otherwise the keyboard is hidden using v's window token and page 1 of the current
	 * type is searched.
	 */
	private boolean searchClick(TextView v) {
		boolean result = true;
    	String search = txt_search.getText().toString().trim();
    	if (TextUtils.isEmpty(search)) {
    		BaseToastV.getInstance(getContext()).showToastShort(getResources().getString(R.string.search_input_hint));
    		result = false;
    	} else {
    		InputMethodManager imm = (InputMethodManager) txt_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    		// Uses the current main item's url and page size, so a type must already be selected.
    		mController.setSearchParams(mCurrentType, mCurrentMainItem.getUrl(),search, 1, mCurrentMainItem.getPagesize());
    		mController.search();
    	}
    	return result;
    }
	
	/**
	 * 初始化加载数据，其他数据需要在初始化加载搜索类型成功时才加载
	 */
	private void initData() {
		// 解析主类型配置
		mController.parseSearchMainConfig();
		// 解析子类型配置
		mController.parseSearchChildConfig();
		// 初始化加载特殊搜索点击项
		refreshSearchSortView();
	}

	/**
	 * 修改搜索类型
	 */
	private void changeSearchType(MainItem dto) {
		// SearchType.valueOf throws IllegalArgumentException when the config's type string is not
		// an enum constant name.
		SearchType type = SearchEnum.SearchType.valueOf(dto.getType());
		// Picking the same type again keeps the text and sort state unchanged; on the first call
		// mCurrentType is null, so any type passes.
		if (!type.equals(mCurrentType)) {
			
			// Only the Mall type shows the list/grid toggle.
			if(SearchType.Mall.equals(type)){//当搜索类型是电商时，显示商品列表展现方式
				search_template_show.setVisibility(View.VISIBLE);
			}else{
				search_template_show.setVisibility(View.GONE);
			}

			if (linear_search_type.getVisibility() == View.VISIBLE) {// 刚进来默认显示的是搜索选择页面
				lbl_search_type.setText(dto.getAbbreviate());
				// Color.parseColor throws IllegalArgumentException if the configured color string
				// cannot be parsed.
				lbl_search_type.setBackgroundColor(Color.parseColor(dto.getIconcolor()));

				lbl_search_type_selected.setText(dto.getAbbreviate());
				lbl_search_type_selected.setBackgroundColor(Color.parseColor(dto.getIconcolor()));
			}

			// Cancels hints for the outgoing type before announcing the change; on the first call
			// both the cancel type and the old type are null.
			SearchHintCancelEvent cancelEvent = new SearchHintCancelEvent(Tag);
			cancelEvent.setCancelType(mCurrentType);
			mEventHandler.post(cancelEvent);

			// 发送修改搜索类型事件
			SearchTypeChangeEvent changeEvent = new SearchTypeChangeEvent(Tag);
			changeEvent.setOldType(mCurrentType);
			changeEvent.setNewType(type);
			mEventHandler.post(changeEvent);

			// State is updated before the text is cleared, so the TextWatcher's history request
			// below goes out for the new type.
			mCurrentType = type;
			mCurrentMainItem = dto;
			mController.clearSearchDto();

			txt_search.setText("");
			// The reply arrives as HotKeyEvent, which fills the hot key row.
			mController.requestHotKey(mCurrentType);

			// Rebuilds the sort row from the new main item's child config.
			refreshSearchSortView();
		}
	}

	/**
	 * Called after each change to the type list's visibility so the arrow always matches it.
	 */
	private void changeSearchTypeImg() {
		if (list_search_type.getVisibility() == View.GONE) {
			img_search_type_open.setImageBitmap(mIconDown);
		} else {
			img_search_type_open.setImageBitmap(mIconUp);
		}
	}

	/**
	 * 刷新特殊搜索项显示
	 */
	private void refreshSearchSortView() {
		// Always empties the row; with no main item chosen yet, as on the first initData call, it
		// stays empty.
		linear_search_sort.removeAllViews();
		if (mCurrentMainItem != null) { // 加载特殊搜索点击项
			List<ChildItem> items = mModel.getChildConfig(mCurrentMainItem
					.getId());
			if (items != null && items.size() != 0) {
				for (ChildItem item : items) {
					// One SearchSortView per child item, each bound to this Tag, the main item and
					// the shared controller.
					SearchSortView view = new SearchSortView(getContext());
					view.setData(Tag, mCurrentMainItem, item, mController);
					view.setGravity(android.view.Gravity.CENTER);
					linear_search_sort.addView(view);
				}

				// A single sort item is aligned left instead of spread across the row.
				if (items.size() == 1) {
					linear_search_sort.setGravity(android.view.Gravity.LEFT);
					if (linear_search_sort.getChildAt(0) != null
							&& linear_search_sort.getChildAt(0) instanceof SearchSortView) {
						((SearchSortView) linear_search_sort.getChildAt(0))
								.setGravity(android.view.Gravity.LEFT);
					}
				}
			}
		}
	}

	/**
	 * 回到搜索首页，显示热门搜索项，隐藏搜索排序项，请求搜索历史；清空搜索排序项缓存，即之前选中的排序项；
	 * 清空当前搜索条件
	 */
	private void goBackSearchMain(String key) {
		// Hides open panels, shows the type selector instead of the back link, and shows the hot
		// key row instead of the sort row.
		hideAllOpenView();
		showSearchType();
		changeHotSort(linear_hot_key);
		// Every child is cast to SearchSortView, which holds because refreshSearchSortView adds
		// nothing else; this clears each one's selected sort.
		for (int i = 0; i < linear_search_sort.getChildCount(); i++) {
			((SearchSortView) linear_search_sort.getChildAt(i)).clearCache();
		}
		mController.clearSearchDto();
		// The reply arrives as SearchHistoryEvent, which shows the history list.
		mController.requestSearchHistory(mCurrentType);

		// An empty key leaves the flag as it is; a non-empty key re-enables hints.
		if (!TextUtils.isEmpty(key) && !isCanSearchHint) {
			isCanSearchHint = true;
		}
	}

	private boolean checkEventTag(String tag) {
		// TextUtils.equals treats two nulls as equal, so a view built with null Tag handles events
		// whose tag is also null.
		return TextUtils.equals(Tag, tag);
	}

	/**
	 * 搜索类型初始化事件
	 */
	public void onEventMainThread(SearchMainTypeEvent event) {
		if (!checkEventTag(event.getTag())) {
			return;
		}
		// Hidden items are removed in place from the returned list; a null list, or one left empty
		// after removal, counts as a config error.
		List<MainItem> mainConfig = mModel.getMainConfig();
		boolean isConfigError = false;
		if (mainConfig == null) {
			isConfigError = true;
		} else {
			Iterator<MainItem> iter = mainConfig.iterator();
			while (iter.hasNext()) {
				MainItem item = iter.next();
				if (item.isShow() == false) {
					iter.remove();
				}
			}
			if (mainConfig.size() == 0) {
				isConfigError = true;
			}
		}

		if (isConfigError) {
			// With no usable type, the selector is hidden and a toast reports the failure; no type
			// is chosen.
			linear_search_type.setVisibility(View.GONE);
			BaseToastV
					.getInstance(getContext())
					.showToastShort(
							getResources().getString(
									R.string.init_search_type_error));
		} else {
			mSTAdapter = new SearchTypeAdapter(getContext(),
					mModel.getMainConfig());
			list_search_type.setAdapter(mSTAdapter);
			MainItem defaultType = null;
			// A type reported by the network takes priority; if the config has no item for it, the
			// first visible item is used.
			if (mModel.getNetSearchType() != SearchType.UnAvailable) {
				defaultType = mModel.getMainConfigByType(mModel
						.getNetSearchType());
				if (defaultType == null) {
					defaultType = mModel.getMainConfig().get(0);
				}
			} else {
				// Otherwise SearchDefaultType from appId.xml in the assets decides: "electricity"
				// picks Mall, "graphic" picks Library, and anything else, or no value, picks the
				// first visible item.
				String appGroup = AppSystem.getInstance().readXMLFromAssets("appId.xml", "SearchDefaultType");
				if (TextUtils.isEmpty(appGroup)) {
					defaultType = mainConfig.get(0);
				} else {
					if (appGroup.equals("electricity")) {
						defaultType = mModel
								.getMainConfigByType(SearchType.Mall);
					} else if (appGroup.equals("graphic")) {
						defaultType = mModel
								.getMainConfigByType(SearchType.Library);
					} else {
						defaultType = mainConfig.get(0);
					}
				}
				// 配置的默认类型未显示时，使用第一个类型
				if (defaultType == null) {
					defaultType = mainConfig.get(0);
				}
			}
			// defaultType is never null here, since each branch falls back to the first item of a
			// list known to be non-empty.
			changeSearchType(defaultType);
		}
	}

	/**
	 * 过滤器改变事件
	 */
	public void onEventMainThread(SearchFilterEvent event) {
		// Only filters by tag; a filter change needs no action in this view.
		if (!checkEventTag(event.getTag())) {
			return;
		}

	}

	/**
	 * 过滤器显示事件
	 */
	public void onEventMainThread(SearchFilterShowEvent event) {
		if (!checkEventTag(event.getTag())) {
			return;
		}

		// An event without a view leaves the filter unchanged; otherwise its view replaces the
		// content and the overlay is shown.
		if (event.getView() != null) {
			hideAllOpenView();
			linear_search_filter_content.removeAllViews();
			linear_search_filter_content.addView(event.getView());
			linear_search_filter.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 过滤器取消事件
	 */
	public void onEventMainThread(SearchFilterCancelEvent event) {
		if (!checkEventTag(event.getTag())) {
			return;
		}

		linear_search_filter.setVisibility(View.GONE);
	}

	/**
	 * 过滤器确认事件
	 */
	public void onEventMainThread(SearchFilterConfirmEvent event) {
		if (!checkEventTag(event.getTag())) {
			return;
		}

		linear_search_filter.setVisibility(View.GONE);
		String filtType = event.getFilt_type();
		// Searches page 1 with the chosen filter type and the current page size.
		mController.setSearchParams(filtType, 1, mCurrentMainItem.getPagesize());
		mController.search();
	}

	/**
	 * 搜索历史Event
	 */
	public void onEventMainThread(SearchHistoryEvent event) {
		if (!checkEventTag(event.getTag())) {
			return;
		}

		// Drops history replies for a type that is no longer current, for example one requested
		// just before the type changed.
		if (!event.getType().equals(mCurrentType)) {
			return;
		}
		hideAllOpenView();
		linear_search_history.setVisibility(View.VISIBLE);

		mSHAdapter = new SearchHistoryAdapter(getContext(), event.getDtos());
		list_search_history.setAdapter(mSHAdapter);
		// Removing first keeps exactly one footer even when history events repeat.
		list_search_history.removeFooterView(view_search_footer);
		list_search_history.addFooterView(view_search_footer);

		// The footer shows the clear button when there are entries and the empty label when the
		// list is null or empty.
		if (event.getDtos() != null && event.getDtos().size() != 0) {
			changeClearHistory(btn_clear_search_history);
		} else {
			changeClearHistory(lbl_no_search_history);
		}
	}

	/**
	 * 热门搜索Event
	 */
	public void onEventMainThread(HotKeyEvent event) {
		if (!checkEventTag(event.getTag())) {
			return;
		}

		// A failed request still goes on to fill the row from the event, the cache or the defaults
		// below.
		if (!event.isSuccess()) {
			BaseToastV.getInstance(getContext()).showToastShort(event.getMsg());
		}

		List<HotKeyWordDTO> hots = mModel.getHotKey();

		// Precedence: non-empty event data, then the model's cached list, then the main item's
		// default hot words. Defaults such as two words get ids 0 and 1, the same timestamp and
		// result size 0; with no defaults the list is empty.
		if (event.getDtos() != null && event.getDtos().size() != 0) {
			hots = event.getDtos();
		} else if (hots == null) {
			hots = new ArrayList<HotKeyWordDTO>();
			List<String> defaultHot = mCurrentMainItem.getDefaultHots();
			if (defaultHot != null && defaultHot.size() != 0) {
				long time = System.currentTimeMillis();
				for (int i = 0; i < defaultHot.size(); i++) {
					HotKeyWordDTO temp = new HotKeyWordDTO();
					temp.setHotKeyId(String.valueOf(i));
					temp.setId(i);
					temp.setKey(defaultHot.get(i));
					temp.setResultSize(0);
					temp.setSearchType(mCurrentType.getValue());
					temp.setTime(time);
					hots.add(temp);
				}
			}
		}

		// Cached so a later failed or empty reply reuses these keys instead of rebuilding the
		// defaults.
		mModel.setHotKey(hots);

		mHKAdapter = new HotKeyAdapter(getContext(), hots);
		list_hot_key.setAdapter(mHKAdapter);

		changeHotSort(linear_hot_key);
	}

	/**
	 * 搜索提示Event
	 */
	public void onEventMainThread(SearchHintEvent event) {
		if (!checkEventTag(event.getTag())) {
			return;
		}

		// A visible sort row means results are on screen, so hints are ignored there.
		if (linear_search_sort_all.getVisibility() == View.VISIBLE) {
			return;
		}
		if (!event.getType().equals(mCurrentType)) {
			return;
		}

		String s = event.getKey();
		String searchText = txt_search.getText().toString().trim();

		// Drops stale hints: a reply for "sho" that arrives after the text has become "shoe" is
		// discarded.
		if (!s.equals(searchText)) {
			return;
		}
		if (event.getDtos() != null && event.getDtos().size() != 0) {
			hideAllOpenView();
			// Both the history container and the hint list are made visible; an empty hint reply
			// changes nothing.
			linear_search_history.setVisibility(View.VISIBLE);
			linear_search_hint.setVisibility(View.VISIBLE);

			// The adapter is created once and then only fed new data.
			if (mSHintAdapter == null) {
				mSHintAdapter = new SearchHintAdapter(getContext(),
						event.getDtos());
				list_search_hint.setAdapter(mSHintAdapter);
			} else {
				mSHintAdapter.setData(event.getDtos());
			}

		}
	}

	/**
	 * 搜索Event
	 */
	public void onEventMainThread(SearchEvent event) {
		if (!checkEventTag(event.getTag())) {
			return;
		}
		// The progress indicator is hidden whether the search succeeded or failed.
		mController.hideProgress();
		if (!event.isSuccess()) {
			BaseToastV.getInstance(getContext()).showToastShort(
					event.getErrorMsg());
		} else {
			// On success the header switches to the back link and the sort row replaces the hot
			// key row.
			txt_search.clearFocus();
			hideAllOpenView();
			showSearchResultBack();
			changeHotSort(linear_search_sort_all);

		}
	}

	/**
	 * 特殊搜索项下拉Event
	 */
	public void onEventMainThread(final SearchSortDropDownEvent event) {
		if (!checkEventTag(event.getTag())) {
			return;
		}
		final ChildItem item = event.getItem();
		if (item != null && item.getPartItems() != null
				&& item.getPartItems().size() != 0) {
			// An event whose isOpen is false builds the drop-down from the item's part items and
			// shows it; isOpen true closes it.
			if (!event.isOpen()) {
				mSSDDAdapter = new SearchSortDropDownAdapter(getContext(),
						item.getPartItems());
				list_search_sort_drop_down.setAdapter(mSSDDAdapter);
				list_search_sort_drop_down
						.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								SearchSortDropDownAdapter adapter = (SearchSortDropDownAdapter) parent
										.getAdapter();
								// Marks the picked row, updates the sort view's icon, selection
								// and label, then closes the list before searching.
								adapter.changeSelected(position);
								event.getView().changeSortListIcon();
								event.getView().setThisSelected();
								controlSearchSortDropDown(View.GONE);
								ChildPartItem dto = adapter.getItem(position);
								event.getView().setSortName(dto.getPartName());
								// An empty part URL falls back to the main item's url; the part's
								// sort type and the trimmed key are searched from page 1.
								String url = TextUtils.isEmpty(dto.getPartUrl()) ? mCurrentMainItem.getUrl()
										: dto.getPartUrl();
								mController.setSearchParams(mCurrentType,url, txt_search.getText().toString().trim(), dto.getPartSortType(), 1, mCurrentMainItem.getPagesize());
								mController.search();
							}
						});
				controlSearchSortDropDown(View.VISIBLE);
			} else {
				controlSearchSortDropDown(View.GONE);
			}
		} else {
			// A sort item with no part items never opens a drop-down.
			controlSearchSortDropDown(View.GONE);
		}
	}

	private void controlSearchSortDropDown(int visibility) {
		list_search_sort_drop_down.setVisibility(visibility);
	}

	/**
	 * Closes the history, hint, drop-down and type list panels and resets the arrow; the filter
	 * overlay and the hot key and sort rows are left as they are.
	 */
	private void hideAllOpenView() {
		linear_search_history.setVisibility(View.GONE);
		linear_search_hint.setVisibility(View.GONE);
		controlSearchSortDropDown(View.GONE);
		list_search_type.setVisibility(View.GONE);
		changeSearchTypeImg();
	}

	private void showSearchType() {
		List<MainItem> mainConfig = mModel.getMainConfig();
		// The selector appears only when a non-empty main config exists; the back link is always
		// hidden.
		if (mainConfig != null && mainConfig.size() > 0) {
			linear_search_type.setVisibility(View.VISIBLE);
		}
		linear_search_back.setVisibility(View.GONE);
	}

	private void showSearchResultBack() {
		linear_search_type.setVisibility(View.GONE);
		linear_search_back.setVisibility(View.VISIBLE);

	}

	/**
	 * Shows only v out of the hot key row and the sort row, and always shows the divider line.
	 */
	private void changeHotSort(View v) {
		linear_hot_key.setVisibility(View.GONE);
		linear_search_sort_all.setVisibility(View.GONE);
		view_hot_key_line.setVisibility(View.VISIBLE);
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows only v out of the clear button and the empty-history label.
	 */
	private void changeClearHistory(View v) {
		btn_clear_search_history.setVisibility(View.GONE);
		lbl_no_search_history.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the filter on a rightward swipe. For example, down at x=100 and last move at x=350
	 * gives 250, which is positive and over 200, so the filter hides; a leftward swipe fails the
	 * first check.
	 */
	private OnTouchListener hideFilterListener = new OnTouchListener() {
		private float mPosX;
		private float mCurPosX;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPosX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				mCurPosX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 200)) {
					if (linear_search_filter.getVisibility() == View.VISIBLE) {
						linear_search_filter.setVisibility(View.GONE);
					}
				}
				break;
			}
			// Returning true consumes every touch on the filter content, including the ACTION_DOWN
			// that starts each gesture.
			return true;
		}
	};
}
