package com.jh.ssquare.view.slideview;

/**
 * One tab of the square's PagerSlideView: its title and the fragment shown as its page.
 */
public class PagerSlideData extends com.jh.mypersonalpager.pagerslideview.PagerSlideData {
}
