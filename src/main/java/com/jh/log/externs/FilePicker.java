package com.jh.log.externs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 确定跟踪日志保存的路径，并生成合法的输出流
 * 
 */

public class FilePicker {
	/**
	 * 生成路径为path的输出流
	 * @param append 是否是追加
	 * */
	public OutputStream getOutputStream(String path, final boolean append)
			throws IOException {
		File file = checkExistFile(path, append);
		FileOutputStream fos;
		try {
			// If opening fails, parent directories are created once and opening is retried; if
			// they already existed or could not be made, the original error is thrown.
			fos = new FileOutputStream(file, append);
		} catch (FileNotFoundException e) {
			File dir = file.getParentFile();
			if (!dir.exists() && dir.mkdirs()) {
				fos = new FileOutputStream(file, append);
			} else {
				throw e;
			}
		}

		return fos;
	}

	/**
	 * Chooses the log file to write to.
	 * 
	 * If {@code append} is true, the file at {@code startingPath} is returned.
	 * Otherwise a numeric suffix ("." followed by 1, 2, ...) is appended to the
	 * path, one after another, until a file that does not exist yet is found.
	 * 
	 * @param startingPath The initial filename
	 * @param append Whether to continue existing files.
	 * @return The place to start writing
	 */
	protected File checkExistFile(String startingPath, boolean append) {
		int sequence = 1;

		File file = new File(startingPath);
		// Example: when "a.log" exists and append is false, this tries "a.log.1", then
		// "a.log.1.2", because each suffix is added to the previous path rather than to the
		// original one.
		while (file.exists() && !append) {
			startingPath = startingPath + "." + sequence++;
			file = new File(startingPath);
		}

		return file;
	}
}
