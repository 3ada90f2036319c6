package com.jhc6.diarycomponentinterface.interfaces;

import android.app.Activity;

/**
 * Opens the pages of the diary component.
 */
public interface IStartDiaryComponentActivity {
	/**
	 * Each method starts a diary page from the given activity.
	 */
	void startDiaryWriteActivity(Activity activity);

	void startMyDiaryListActivity(Activity activity);
}
