package com.jh.fileexploreinterface;

/**
 * A file the user picked in the file browser: its path, name and size in bytes.
 */
public class FileInfo {
	public String filePath;
	public String fileName;
	/**
	 * A long, so sizes of files over 2 GB fit.
	 */
	public long fileSize;
}
