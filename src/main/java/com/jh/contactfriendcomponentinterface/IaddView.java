/*
 * Callback interface whose only method receives a ListView.
 */
package com.jh.contactfriendcomponentinterface;

import android.widget.ListView;

public interface IaddView {
	public void addView(ListView view);
}
