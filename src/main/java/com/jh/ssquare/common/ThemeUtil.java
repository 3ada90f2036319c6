package com.jh.ssquare.common;

/**
 * The square's theme colours: the same theme resources as the personal pager's tab views.
 */
public class ThemeUtil extends com.jh.mypersonalpager.pagerslideview.ThemeUtil {
}
