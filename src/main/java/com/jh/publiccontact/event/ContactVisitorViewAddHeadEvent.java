/*
 * Event handing a ListView and a Context to whoever adds a header to that list; it declares no
 * constructor, and both fields start null.
 */
package com.jh.publiccontact.event;

import android.content.Context;
import android.widget.ListView;

import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactVisitorViewAddHeadEvent extends ContactEvent {
	private ListView mSortListView;
	private Context context;
	public ListView getmSortListView() {
		return mSortListView;
	}
	public void setmSortListView(ListView mSortListView) {
		this.mSortListView = mSortListView;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	
}
