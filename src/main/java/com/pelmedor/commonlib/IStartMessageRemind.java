/*
 * Contract for starting the message-reminder service from a given Context; it carries its
 * interface and component name strings.
 */
package com.pelmedor.commonlib;

import android.content.Context;

/**
 * 启动 消息提醒功能服务
 */
public interface IStartMessageRemind {
	public static String InterfaceName = "IStartMessageRemind";
	public static String ComponentName = "MessageRemind";
	
	public void startMessageRemind(Context context);
	
}
