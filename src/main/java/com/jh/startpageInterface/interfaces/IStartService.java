/*
 * Contract for starting the start page's service from a Context.
 */
package com.jh.startpageInterface.interfaces;

import android.content.Context;

/**
 * 启动页启动服务接口
 */
public interface IStartService {
	void startService(Context activity);

}
