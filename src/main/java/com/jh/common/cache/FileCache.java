package com.jh.common.cache;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.Md5Util;
import com.jh.common.exception.POAException;

import java.io.File;
import java.io.IOException;

/**
 * Files the app caches on storage, one folder per kind under the app's folder. A URL or name maps
 * to a stable file name (its MD5, keeping the extension), so a later call finds the same file.
 */
public class FileCache {
	public enum FileEnum {
		IMAGE, AUDIO, VIDEO, FILE, TEMP
	}

	private static FileCache instance;
	private final Context context;

	/** A cache on the application's context. */
	public FileCache() {
		this(AppSystem.getInstance().getContext());
	}

	private FileCache(Context context) {
		// Keeps the application context so the singleton holds no activity; falls back to the
		// given context when that is null.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	/**
	 * The context is used only by the first call; later calls return the existing cache unchanged.
	 */
	public static synchronized FileCache getInstance(Context context) {
		if (instance == null) {
			instance = new FileCache(context);
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	private File getDir(String name) {
		// The name is appended to getAppDirPath() with no separator added, so that path must end
		// with one.
		File dir = new File(AppSystem.getInstance().getAppDirPath() + name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	private static String fileName(String nameOrUrl) {
		String name = nameOrUrl;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		String last = name.substring(name.lastIndexOf('/') + 1);
		int dot = last.lastIndexOf('.');
		// The extension is kept only if its dot is not the first character and it has at most 5
		// characters including the dot: "a/b.jpeg?x=1" gives ".jpeg", ".bashrc" gives "". The MD5
		// covers the whole input, query included.
		String extension = dot > 0 && last.length() - dot <= 5 ? last.substring(dot) : "";
		return Md5Util.getMD5Str(nameOrUrl) + extension;
	}

	/** Absolute path where the file named (or downloaded from) nameOrUrl is kept. */
	public String getLocalFileAbsoluteName(String nameOrUrl, FileEnum type) {
		return new File(getDir(type.toString()), fileName(nameOrUrl)).getAbsolutePath();
	}

	/** The cache file of a downloaded URL (kind taken as FILE unless it is an image). */
	public File getFile(String url) {
		String lower = url.toLowerCase();
		// Kind is judged by extension only, case-insensitively, with an optional query; an image
		// URL without an extension goes to FILE.
		FileEnum type = lower.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)(\\?.*)?$") ? FileEnum.IMAGE : FileEnum.FILE;
		return new File(getLocalFileAbsoluteName(url, type));
	}

	/** Path of a file kept under its own name in the OTHER folder. */
	public String createOtherFile(String name) {
		return new File(getDir("OTHER"), name).getAbsolutePath();
	}

	/** Creates a new empty temporary file of the kind and returns its path. */
	public String createTempFile(FileEnum type) throws POAException {
		try {
			return File.createTempFile("tmp", type == FileEnum.IMAGE ? ".jpg" : ".tmp", getDir(type.toString()))
					.getAbsolutePath();
		} catch (IOException e) {
			throw new POAException(21);
		}
	}

	/** Bytes held by all cache folders. */
	public long getFileCacheSize() {
		long size = 0;
		for (FileEnum type : FileEnum.values()) {
			size += sizeOf(new File(AppSystem.getInstance().getAppDirPath() + type));
		}
		// OTHER is not a FileEnum, so it is added separately.
		return size + sizeOf(new File(AppSystem.getInstance().getAppDirPath() + "OTHER"));
	}

	private static long sizeOf(File file) {
		if (!file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		// listFiles() returns null on an I/O error; such a folder counts as 0 bytes.
		if (files != null) {
			for (File child : files) {
				size += sizeOf(child);
			}
		}
		return size;
	}
}
