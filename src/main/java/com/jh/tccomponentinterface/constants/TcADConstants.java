/*
 * Holds the string name under which the ad component is identified.
 */
package com.jh.tccomponentinterface.constants;

/** 
* TC广告组件常量
*/
public class TcADConstants {

	public static final String componentName = "tcad";
}
