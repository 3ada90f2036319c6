package com.jh.ccp.utils;

/**
 * 图片缓存的分类，对应缓存下的子目录。
 */
public enum ImageLoaderType {
	/**
	 * Names are lowercased into folder names, so renaming a constant moves its files.
	 */
	Photo, Picture
}
