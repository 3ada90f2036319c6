/*
 * Contract for a list screen that loads by condition, filters by search, refreshes and
 * unregisters.
 */
package com.jh.view;

import android.view.View;

public interface IListView {
	public void setListView(String condition);

	public void changeData(String search);

	public View getFooterView();

	public void setItemClick();

	public void unregister();

	public void refreshList(int length);

}
