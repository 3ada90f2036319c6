/*
 * Holds shared constants: the component name, the launch-argument key fromType with its two
 * values, and the request code for the reservation page.
 */
package com.jh.qgp.goodsmineinterface.constants;

public class GoodsMineContants {
	
	public static String QGPGOODSMINECOMPONENTNAME = "qgpgoodsminecomponent";
	// 以下为启动参数相关
	public static final String FROMTYPE = "fromType";
	public static final int FROMTYPE_OTHER = 0;
	public static final int FROMTYPE_NOTIFY = 1;
	
	//我的预约单页面请求code，
	public static final int MYPRE_REQCODE = 1010;
}
