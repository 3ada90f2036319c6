package com.jh.mypersonalpager.pagerslideview;

import android.support.v4.app.Fragment;

/**
 * One tab of a PagerSlideView: its title and the fragment shown as its page.
 */
public class PagerSlideData {
	private String pagerTitle;
	/**
	 * Handed to the ViewPager as the page as it is; no new instance is made.
	 */
	private Fragment pager;

	public String getPagerTitle() {
		return pagerTitle;
	}

	public void setPagerTitle(String pagerTitle) {
		this.pagerTitle = pagerTitle;
	}

	public Fragment getPager() {
		return pager;
	}

	public void setPager(Fragment pager) {
		this.pager = pager;
	}
}
