/*
 * Contract for starting the search screen, together with a string constant that names the
 * interface.
 */
package com.jh.searchinterface.interfaces;

import android.content.Context;

public interface ISearchInterface {
	public static final String ISearchInterface = "ISearchInterface";

	public void StartSearchActivity(Context context);
}
