/*
 * Declares the three navigation entry points of the setting component; InterfaceName holds the
 * interface's simple name as a string.
 */
package com.jh.settingcomponentinterface.interfac;

import android.content.Context;

public interface ISettingInterface {

		public static final String InterfaceName = "ISettingInterface";
		
		/**
		 * 功能描述: 用户详情页
		 */
		public void gotoPersonalInfo(Context context);
		
		/**
		 * 功能描述: 设置
		 */
		public void gotoSettingActivity(Context context);
		
		/**
		 * 功能描述: 关于
		 */
		public void gotoAbout(Context context);
		
		
}
