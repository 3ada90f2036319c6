package com.jh.fileexploreinterface;

import java.util.List;

/**
 * Told the files the user confirmed in the file browser.
 */
public interface IConfirmFiles {
	/**
	 * Called once with the whole confirmed selection.
	 */
	void confirm(List<FileInfo> files);
}
