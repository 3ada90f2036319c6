package com.jh.placerTemplate.imageInterface;

/**
 * Told by CustomImageView whether its image arrived.
 */
public interface ImageInterFace {

	/**
	 * 图片已显示，隐藏替代文字
	 */
	public void dismissFont();

	/**
	 * 图片加载失败
	 */
	public void isFail();
}
