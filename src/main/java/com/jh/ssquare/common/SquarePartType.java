package com.jh.ssquare.common;

/**
 * Which notice list a CirclesMessageFragment shows.
 */
public enum SquarePartType {
	/**
	 * The activity tabs report activityLatest and activityHottest from getChildFragmentType.
	 */
	square, topicDetail, activityLatest, activityHottest
}
