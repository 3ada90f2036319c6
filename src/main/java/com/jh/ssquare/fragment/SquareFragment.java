package com.jh.ssquare.fragment;

import com.jh.ssquare.common.SquarePartType;

/**
 * The square's recommend tab: every notice of the app, newest first.
 */
public class SquareFragment extends TopicNoticeFragment {

	@Override
	protected String getKeyword() {
		// The keyword is also the cache and refresh key, so this tab shares whatever is stored
		// under it.
		return "";
	}

	/** The list view of the square; the host reloads it from the cache after a publish. */
	public CirclesMessageFragment getSquareView() {
		// This fragment is itself the list, so the host reloads this same instance.
		return this;
	}

	@Override
	protected SquarePartType getChildFragmentType() {
		return SquarePartType.square;
	}
}
