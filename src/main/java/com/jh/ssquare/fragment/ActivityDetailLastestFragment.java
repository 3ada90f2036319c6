package com.jh.ssquare.fragment;

import com.jh.ssquare.common.SquarePartType;

/**
 * The newest tab of an activity's detail: the notices filed under the activity's name (its join
 * posts start with #name#).
 */
public class ActivityDetailLastestFragment extends TopicNoticeFragment {

	@Override
	protected String getKeyword() {
		String name = getActivity().getIntent().getStringExtra("activityName");
		return name == null ? "" : name;
	}

	@Override
	protected SquarePartType getChildFragmentType() {
		return SquarePartType.activityLatest;
	}
}
