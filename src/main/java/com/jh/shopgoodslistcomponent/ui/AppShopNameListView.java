package com.jh.shopgoodslistcomponent.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of shop app names in the filter pop-up; one of them is checked.
 */
public class AppShopNameListView extends ListView {

	public AppShopNameListView(Context context) {
		super(context);
		// Set in both constructors, so lists built in code and from XML allow one checked row.
		setChoiceMode(CHOICE_MODE_SINGLE);
	}

	public AppShopNameListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
	}
}
