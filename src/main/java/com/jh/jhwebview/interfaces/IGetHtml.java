/*
 * Callback that receives a page's HTML source as a string through setHtml.
 */
package com.jh.jhwebview.interfaces;

public interface IGetHtml {
	/**
	 * 获取网页源码
	 */
	public void setHtml(String mHtml);
}
