package com.jh.news.news.mycommentandfavourite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jh.news.news.activity.FavouriteFragment;
import com.jh.newsinterface.interfaces.IGetNewsFavouriteFragment;

/**
 * Gives other components (the personal page's favourites tab) the news favourites page.
 */
public class GetNewsFavouriteFragment implements IGetNewsFavouriteFragment {

	@Override
	public Fragment GetFavouriteFragment(FragmentActivity activity) {
		// Builds a new page on every call; the activity goes to the page's constructor.
		return new FavouriteFragment(activity);
	}
}
