/*
 * Builds one header cell of a search bar that either sorts the results, opens a drop-down list of
 * sort options or opens a filter panel, depending on the ChildItem passed to setData. All click
 * handlers and event handlers read Tag and mItem, so setData must run before the view is used.
 * Cells that share the same Tag coordinate through EventControler: a cell that becomes selected
 * posts SearchSortSelectedEvent, and every other non-filter cell with that Tag turns gray and
 * resets its arrows. The direction of each arrow is stored as a Boolean in its ImageView tag, and
 * sort and drop-down state is read back from there. Sorting and filtering are applied through the
 * shared SearchViewController, which then runs search().
 */
package com.jh.search.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.eventControler.EventControler;
import com.jh.search.config.dto.ChildItem;
import com.jh.search.config.dto.MainItem;
import com.jh.search.config.dto.MainPartItem;
import com.jh.search.config.dto.MainPartListItem;
import com.jh.search.config.dto.MainPartListSecondItem;
import com.jh.search.controller.SearchViewController;
import com.jh.search.event.SearchFilterShowEvent;
import com.jh.search.event.SearchSortDropDownEvent;
import com.jh.search.event.SearchSortSelectedEvent;
import com.jh.search.task.callback.ISearchFilterCallBack;
import com.jh.search.utils.ImageUtils;
import com.jh.search.utils.ThemeSkinUtils;
import com.pelmedor.commonlib.R;

public class SearchSortView extends RelativeLayout {

	private LinearLayout linear_search_sort_parent;
	private TextView lbl_search_sort_name;
	private ImageView img_search_sort_icon;
	private ImageView img_search_sort_list_icon;
	private ImageView img_search_sort_filter;
	/**
	 * Themed up arrow with its 180-degree rotation, and gray up and down arrows for the unselected
	 * look; all four are built once in initView.
	 */
	private Bitmap mArrowUp, mArrowDown, mArrowUpGray, mArrowDownGray;

	private MainItem mMain;
	private ChildItem mItem;
	private SearchViewController mController;
	private View layout;
	private SearchSortFilterView mFilterView;
	/**
	 * Groups the cells of one bar; events whose tag differs from this value are ignored.
	 */
	private String Tag;

	/**
	 * Set by setThisSelected and cleared by setThisUnSelected; showDropDownList uses it to choose
	 * between gray and themed arrows.
	 */
	private boolean mThisSelected = false;
	/**
	 * initView registers before the view is attached, so this flag keeps attach and detach from
	 * registering twice or unregistering an unregistered receiver.
	 */
	private boolean mRegistered = false;

	public SearchSortView(Context context) {
		super(context);
		initView();
	}

	public SearchSortView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SearchSortView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		layout = inflater.inflate(R.layout.search_sort_view, this, true);
		// With attachToRoot true, inflate returns this view, so these params give the cell itself
		// a weight of 1.0 inside a LinearLayout parent.
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
		linear_search_sort_parent = (LinearLayout) layout
				.findViewById(R.id.linear_search_sort_parent);
		lbl_search_sort_name = (TextView) layout
				.findViewById(R.id.lbl_search_sort_name);

		img_search_sort_icon = (ImageView) layout
				.findViewById(R.id.img_search_sort_icon);
		img_search_sort_list_icon = (ImageView) layout
				.findViewById(R.id.img_search_sort_list_icon);
		img_search_sort_filter = (ImageView) layout
				.findViewById(R.id.img_search_sort_filter);

		// getBackGroundImage also writes mArrowUp; the down arrow is its rotation, so both arrows
		// carry the same theme color.
		mArrowUp = getBackGroundImage();
		mArrowDown = ImageUtils.ImageRotate(mArrowUp, 180);
		mArrowUpGray = BitmapFactory.decodeResource(getResources(), R.drawable.search_unfold_gray);
		mArrowDownGray = ImageUtils.ImageRotate(mArrowUpGray, 180);

		// Registers for onEventMainThread callbacks. Detaching from the window unregisters it and
		// attaching again registers it back.
		EventControler.getDefault().register(this);
		mRegistered = true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!mRegistered) {
			EventControler.getDefault().register(this);
			mRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mRegistered) {
			EventControler.getDefault().unregister(this);
			mRegistered = false;
		}
		super.onDetachedFromWindow();
	}

	public void setData(String tag, MainItem main, ChildItem item,
			SearchViewController controller) {
		this.Tag = tag;
		this.mMain = main;
		this.mItem = item;
		this.mController = controller;

		// All icons start hidden so that only those this item enables are shown.
		img_search_sort_icon.setVisibility(View.GONE);
		img_search_sort_list_icon.setVisibility(View.GONE);
		img_search_sort_filter.setVisibility(View.GONE);

		lbl_search_sort_name.setText(this.mItem.getName());

		// setSortArrow shows the sort icon only when getSort() is 0; setSortDrowArrow shows the
		// list icon, with its tag set to true, only when part items exist.
		setSortArrow();
		setSortDrowArrow();

		if (this.mItem.isFilter()) {
			img_search_sort_filter.setVisibility(View.VISIBLE);
			mFilterView = new SearchSortFilterView(getContext());
			mFilterView.setData(this.Tag, this.mMain, this.mItem,
					mFilterCallBack);
		}

		linear_search_sort_parent.setTag(item);

		// The modes are checked in order, so a filter item never gets the drop-down behavior even
		// if it has part items.
		if (mItem.isFilter()) {
			linear_search_sort_parent
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SearchFilterShowEvent event = new SearchFilterShowEvent(
									Tag);
							event.setView(mFilterView);
							EventControler.getDefault().post(event);
						}

					});
		} else if (mItem.getPartItems() != null
				&& mItem.getPartItems().size() > 0) {
			// A list cell starts selected: changeSortListIcon flips the tag from true (set by
			// setSortDrowArrow) to false, which shows the themed up arrow, and the label shows the
			// first part's name. setThisSelected also posts SearchSortSelectedEvent, so sibling
			// cells that were already set up deselect.
			setThisSelected();
			changeSortListIcon();
			lbl_search_sort_name.setText(mItem.getPartItems().get(0)
					.getPartName());
			linear_search_sort_parent
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showDropDownList();
						}

					});
		} else {
			linear_search_sort_parent
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							setThisSelected();
							changeSortArrow();

							// The tag is read after changeSortArrow has flipped it. Example:
							// sortType "price" with sortDefault 0 starts with tag true, the first
							// click flips it to false, and "price_desc" is sent.
							if (img_search_sort_icon.getVisibility() == View.VISIBLE) {
								Object tag = img_search_sort_icon.getTag();
								if (tag != null) {
									boolean b = (Boolean) tag;
									if (b) {
										mController
												.setSearchParams(mItem
														.getSortType() + "_asc");
									} else {
										mController
												.setSearchParams(mItem
														.getSortType()
														+ "_desc");
									}
								}
							} else {
								// With no arrow (getSort() not 0), the sort type is sent without a
								// direction suffix.
								mController.setSearchParams(mItem.getSortType());
							}

							// Called with 1 and the item's page size before every search from this
							// cell.
							mController.setSearchParams(1,
									mItem.getPageSize());
							mController.search();
						}

					});
		}
	}

	private void setFilterSelected() {
		// The theme color comes from ThemeSkinUtils; setFilterUnSelected restores the fixed font
		// color and the search_choice drawable.
		ThemeSkinUtils.getThemeId(getContext(), lbl_search_sort_name);
		ThemeSkinUtils.setImageResource(getContext(), img_search_sort_filter);
	}

	private void setFilterUnSelected() {
		lbl_search_sort_name.setTextColor(getContext().getResources().getColor(
				R.color.search_sort_font_color));

		img_search_sort_filter.setImageResource(R.drawable.search_choice);
	}

	public void setSortName(String name) {
		lbl_search_sort_name.setText(name);
	}

	/**
	 * Colors the label with the theme, redraws the list arrow in the themed bitmap that matches
	 * its current direction, then broadcasts so that siblings deselect. This cell also receives
	 * its own event and ignores it because the event's view is this.
	 */
	public void setThisSelected() {
		ThemeSkinUtils.getThemeId(getContext(), lbl_search_sort_name);

		mThisSelected = true;

		if (mItem.getPartItems() != null && mItem.getPartItems().size() > 0) {
			boolean tag = (Boolean) img_search_sort_list_icon.getTag();
			if (tag) {
				img_search_sort_list_icon.setImageBitmap(mArrowDown);
			} else {
				img_search_sort_list_icon.setImageBitmap(mArrowUp);
			}
		}

		this.notifyOtherCancel();
	}

	private void setThisUnSelected() {
		lbl_search_sort_name.setTextColor(getContext().getResources().getColor(
				R.color.search_sort_font_color));

		mThisSelected = false;
	}

	private void notifyOtherCancel() {
		SearchSortSelectedEvent event = new SearchSortSelectedEvent(Tag);
		event.setView(this);
		EventControler.getDefault().post(event);
	}

	private boolean checkEventTag(String tag) {
		return Tag.equals(tag);
	}

	/**
	 * When the filter panel opens in this bar, a visible list arrow whose tag is false is turned
	 * back to down with its tag set to true.
	 */
	public void onEventMainThread(SearchFilterShowEvent event) {
		if (checkEventTag(event.getTag())) {
			if (img_search_sort_list_icon.getVisibility() == View.VISIBLE) {
				boolean tag = (Boolean) img_search_sort_list_icon.getTag();
				if (!tag) {
					img_search_sort_list_icon.setImageBitmap(mArrowDown);
					img_search_sort_list_icon.setTag(true);
				}
			}
		}
	}

	/**
	 * Filter cells keep their state; any other cell whose view is not the sender's view goes gray
	 * and resets its arrows.
	 */
	public void onEventMainThread(SearchSortSelectedEvent event) {
		if (checkEventTag(event.getTag())) {
			if (!mItem.isFilter()) {
				if (!event.getView().equals(this)) {
					setThisUnSelected();

					clearSortCache();
				}
			}
		}
	}
	
	/**
	 * sortDefault 0 gives a gray up arrow with tag true (the next click sends "_desc"); any other
	 * value gives a gray down arrow with tag false.
	 */
	private void setSortArrow(){
		if (mItem.getSort() == 0) {
			if (mItem.getSortDefault() == 0) {
				img_search_sort_icon.setImageBitmap(mArrowUpGray);
				img_search_sort_icon.setTag(true);
			} else {
				img_search_sort_icon.setImageBitmap(mArrowDownGray);
				img_search_sort_icon.setTag(false);
			}
			img_search_sort_icon.setVisibility(View.VISIBLE);
		}
	}

	private void setSortDrowArrow() {
		setSortDrowArrow(mArrowDown);
	}

	/**
	 * Used with the themed down arrow at setup and the gray down arrow on reset; in both cases the
	 * tag becomes true.
	 */
	private void setSortDrowArrow(Bitmap bitmap) {
		if (mItem.getPartItems() != null && mItem.getPartItems().size() > 0) {
			img_search_sort_list_icon.setImageBitmap(bitmap);
			img_search_sort_list_icon.setTag(true);
			img_search_sort_list_icon.setVisibility(View.VISIBLE);
		}
	}

	private void changeSortArrow() {
		if (img_search_sort_icon.getVisibility() == View.VISIBLE) {
			boolean tag = (Boolean) img_search_sort_icon.getTag();
			if (tag) {
				img_search_sort_icon.setImageBitmap(mArrowDown);
				img_search_sort_icon.setTag(false);
			} else {
				img_search_sort_icon.setImageBitmap(mArrowUp);
				img_search_sort_icon.setTag(true);
			}
		}
	}

	private void showDropDownList() {
		if (img_search_sort_list_icon.getVisibility() == View.VISIBLE) {
			SearchSortDropDownEvent event = new SearchSortDropDownEvent(Tag);
			event.setItem(mItem);
			event.setView(this);
			// The posted open flag is the new tag value. Example: a selected cell with tag false
			// switches to the themed down arrow and posts true; a reset cell with tag true
			// switches to the gray up arrow and posts false.
			event.setOpen(this.changeSortListIcon(!mThisSelected));
			EventControler.getDefault().post(event);
		}
	}

	// Toggles the drop-down arrow and returns the new tag state (true = pointing down)
	private boolean changeSortListIcon(boolean unSelect) {
		boolean tag = (Boolean) img_search_sort_list_icon.getTag();
		if (tag) {
			if (unSelect) {
				img_search_sort_list_icon.setImageBitmap(mArrowUpGray);
			} else {
				img_search_sort_list_icon.setImageBitmap(mArrowUp);
			}
			img_search_sort_list_icon.setTag(false);
			tag = false;
		} else {
			if (unSelect) {
				img_search_sort_list_icon.setImageBitmap(mArrowDownGray);
			} else {
				img_search_sort_list_icon.setImageBitmap(mArrowDown);
			}
			img_search_sort_list_icon.setTag(true);
			tag = true;
		}
		return tag;
	}

	/**
	 * Same toggle as the private overload, but it always uses the themed bitmaps.
	 */
	public boolean changeSortListIcon() {
		boolean tag = (Boolean) img_search_sort_list_icon.getTag();
		if (tag) {
			img_search_sort_list_icon.setImageBitmap(mArrowUp);
			img_search_sort_list_icon.setTag(false);
			tag = false;
		} else {
			img_search_sort_list_icon.setImageBitmap(mArrowDown);
			img_search_sort_list_icon.setTag(true);
			tag = true;
		}
		return tag;
	}

	/**
	 * Resets the filter model and the arrows, then restyles the cell: a filter cell as unselected,
	 * a list cell as selected again (which also broadcasts), and a plain cell as unselected.
	 */
	public void clearCache() {
		clearFilterCache();
		clearSortCache();

		if (mItem.isFilter()) {
			setFilterUnSelected();
		} else if (mItem.getPartItems() != null
				&& mItem.getPartItems().size() > 0) {
			setThisSelected();
		} else {
			setThisUnSelected();
		}
	}

	/**
	 * Clears the selections held on the shared MainItem; only second items whose type is "1" also
	 * have their value blanked.
	 */
	private void clearFilterCache() {
		if (mMain.getPartitems() != null) {
			for (MainPartItem it : mMain.getPartitems()) {
				it.setSelected(false);
			}
		}
		if (mMain.getPartlistitems() != null) {
			for (MainPartListItem it : mMain.getPartlistitems()) {
				it.setSelectedSecondItem(null);
				it.setSelectedValue("");
				it.setSelectedValueName("");
				if (it.getPartListSecondItems() != null) {
					for (MainPartListSecondItem secondItem : it
							.getPartListSecondItems()) {
						secondItem.setSelected(false);
						if (secondItem.getSecondItemType().equals("1")) {
							secondItem.setSecondItemValue("");
						}
					}
				}
			}
		}

		if (mFilterView != null) {
			mFilterView.clearCache();
		}
	}

	/**
	 * Puts the list arrow back to gray down with tag true and restores the default sort arrow.
	 */
	private void clearSortCache() {
		setSortDrowArrow(mArrowDownGray);
		setSortArrow();
	}

	/**
	 * Passed to SearchSortFilterView in setData. Confirming with an empty string shows the
	 * unselected style and any other string shows the selected style. Clearing resets the model
	 * and the controller's filter type, then searches again. Cancel does nothing.
	 */
	private ISearchFilterCallBack mFilterCallBack = new ISearchFilterCallBack() {

		@Override
		public void filterComfirm(String str) {

			if (TextUtils.isEmpty(str)) {
				setFilterUnSelected();
			} else {
				setFilterSelected();
			}

		}

		@Override
		public void filterClear() {
			setFilterUnSelected();
			clearFilterCache();
			mController.clearSearchFilterType();
			mController.search();
		}

		@Override
		public void filterCancel() {
		}

	};

	private Bitmap getBackGroundImage() {
		// Indexes 1 and 4 both map to the red arrow; 5 and any unlisted index use the default
		// arrow.
		int index = CommonUtils.getThemeIndex(getContext());
		switch (index) {
		case 1:
			mArrowUp = BitmapFactory.decodeResource(getResources(), R.drawable.search_unfold_red);
			break;
		case 2:
			mArrowUp = BitmapFactory.decodeResource(getResources(), R.drawable.search_unfold_green);
			break;
		case 3:
			mArrowUp = BitmapFactory.decodeResource(getResources(), R.drawable.search_unfold_blue);
			break;
		case 4:
			mArrowUp = BitmapFactory.decodeResource(getResources(), R.drawable.search_unfold_red);
			break;
		case 5:
			mArrowUp = BitmapFactory.decodeResource(getResources(), R.drawable.search_unfold);
			break;
		default:
			mArrowUp = BitmapFactory.decodeResource(getResources(), R.drawable.search_unfold);
			break;
		}
		return mArrowUp;

	}
}
