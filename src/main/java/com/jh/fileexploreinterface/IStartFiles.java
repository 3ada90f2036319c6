package com.jh.fileexploreinterface;

import android.content.Context;

/**
 * Opens the file browser to pick files (browse mode, single or multiple pick, and the module to switch to).
 */
public interface IStartFiles {
	/**
	 * checkSingle is an int code, not a boolean.
	 */
	void startChooseFiles(Context context, int browseMode, int checkSingle, String switchModule);
}
