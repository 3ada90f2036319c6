/*
 * Contract for an implementation that shows the start page from a Context.
 */
package com.jh.startpageInterface.interfaces;

import android.content.Context;

/**
 * 显示启动页接口
 */
public interface IStartActivity {
	void startActivity(Context activity);

}
