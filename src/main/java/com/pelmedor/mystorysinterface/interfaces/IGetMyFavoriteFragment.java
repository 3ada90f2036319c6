package com.pelmedor.mystorysinterface.interfaces;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Makes the page of the user's favourite stories.
 */
public interface IGetMyFavoriteFragment {
	/**
	 * Returns a fragment for the given activity to place in its own layout.
	 */
	Fragment getMyFavoriteFragment(FragmentActivity activity);
}
