/*
 * Contract for running the start page's main loading steps from a Context.
 */
package com.jh.startpageInterface.interfaces;

import android.content.Context;

/**
 * 启动页加载主要方法接口
 */
public interface IStartMethods {
	void startMethods(Context activity);
}
