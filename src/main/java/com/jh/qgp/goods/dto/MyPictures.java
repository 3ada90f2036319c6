package com.jh.qgp.goods.dto;

import java.io.Serializable;

/**
 * One picture of a goods' gallery.
 */
public class MyPictures implements Serializable {
	private String PicturesPath;

	public String getPicturesPath() {
		return PicturesPath;
	}

	public void setPicturesPath(String picturesPath) {
		this.PicturesPath = picturesPath;
	}

	/**
	 * Fixed so that serialized pictures still read back after the class changes.
	 */
	private static final long serialVersionUID = 1L;
}
