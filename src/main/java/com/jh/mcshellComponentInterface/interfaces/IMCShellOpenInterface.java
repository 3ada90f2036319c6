package com.jh.mcshellComponentInterface.interfaces;

import android.content.Context;
import android.view.View;

/**
 * class name：IMCShellOpenInterface.java <br>
 */
public interface IMCShellOpenInterface {
	/**
	 * Name under which implementations of this interface are looked up.
	 */
	public String InterfaceName = "IMCShellOpenInterface";

	/**
	 * 获取视图
	 * 
	 * @param ctx
	 * @return
	 */
	View getView(Context ctx);

	/**
	 * 项目视图中移除小红点
	 */
	void removeRedPoint();

}
