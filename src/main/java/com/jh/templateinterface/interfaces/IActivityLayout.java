package com.jh.templateinterface.interfaces;

import android.view.View;

/**
 * A template activity that other components can add a view to (for example a title-bar button);
 * null removes the added view.
 */
public interface IActivityLayout {
	/**
	 * Implementations must accept null, which removes the view added before.
	 */
	void addActivityView(View view);
}
