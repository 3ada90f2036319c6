package com.jh.jhwebview.imgselect.dto;

/**
 * 网页要求的图片属性：最多张数、最大宽高(像素)与压缩质量
 */
public class UpLoadImgAttr {
	/**
	 * Zero or negative values make the picker fall back to its defaults.
	 */
	private int maxCount;
	private int width;
	private int height;
	/**
	 * JPEG quality, passed to Bitmap.compress (0–100).
	 */
	private int quality;

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}
}
