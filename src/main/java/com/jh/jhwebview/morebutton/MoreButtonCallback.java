/*
 * Receives a request to show the more button and set item visibility.
 */
package com.jh.jhwebview.morebutton;

import java.util.List;

public interface MoreButtonCallback {
	public void controlMoreButton(boolean ShowMoreButton, List<String> ShowItemViews, List<String> HiddenItemViews);
}
