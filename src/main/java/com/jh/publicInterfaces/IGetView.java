package com.jh.publicInterfaces;

import android.content.Context;
import android.view.View;

/**
 * 获取显示的view接口
 * 
 */
public interface IGetView {
	public static final String IGetView = "IGetView";
	public View getView(Context context);
}
