package com.jh.newsinterface.interfaces;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Makes the page of the user's favourite news.
 */
public interface IGetNewsFavouriteFragment {
	Fragment GetFavouriteFragment(FragmentActivity activity);
}
