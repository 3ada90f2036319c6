/*
 * Implements ISearchInterface by starting SearchActivity with an explicit Intent built from the
 * caller's Context. The Intent carries no extras.
 */
package com.jh.search.interfaces;

import android.content.Context;
import android.content.Intent;

import com.jh.search.activity.SearchActivity;
import com.jh.searchinterface.interfaces.ISearchInterface;

public class SearchInterfaceImpl implements ISearchInterface {

	@Override
	public void StartSearchActivity(Context context) {
		Intent intent = new Intent(context , SearchActivity.class);
		context.startActivity(intent);
	}

}
