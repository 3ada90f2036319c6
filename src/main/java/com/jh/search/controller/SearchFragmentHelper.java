/*
 * Factory that builds the result fragment for a search type: Mall gives a JHMallSearchFragment and
 * Library a JHRepositorySearchFragment, each wired to the given search view before it is returned.
 */
package com.jh.search.controller;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.jh.search.activity.fragment.BaseSearchResultFragment;
import com.jh.search.activity.fragment.JHMallSearchFragment;
import com.jh.search.activity.fragment.JHRepositorySearchFragment;
import com.jh.searchinterface.contants.SearchEnum;
import com.jh.searchinterface.interfaces.IBaseSearchResultFragment;
import com.jh.searchinterface.interfaces.ISearchView;

public class SearchFragmentHelper {
	
	public static IBaseSearchResultFragment SearchResultFragmentFactory(Context mContext,SearchEnum.SearchType searchType,ISearchView mSearchView){
		BaseSearchResultFragment mSearchResultFragment = null;
		switch (searchType) {
		case Mall:
			// Fragment.instantiate creates the fragment from its class name through its
			// no-argument constructor; initSearchView is then called on the new instance.
			JHMallSearchFragment mMallFragment = (JHMallSearchFragment) Fragment
			.instantiate(mContext, JHMallSearchFragment.class.getName());
			mSearchResultFragment = mMallFragment;
			mMallFragment.initSearchView(mSearchView);
			break;

		case Library:
			JHRepositorySearchFragment mRepositoryFragment = (JHRepositorySearchFragment) Fragment
			.instantiate(mContext, JHRepositorySearchFragment.class.getName());
			mSearchResultFragment = mRepositoryFragment;
			mRepositoryFragment.initSearchView(mSearchView);
			break;

		// Any other type leaves the result null, so callers must handle a null fragment.
		default:
			break;
		}
		return mSearchResultFragment;
	}
}
