/*
 * Holds the component name string for the MCShell component.
 */
package com.jh.mcshellComponentInterface.constants;

public class  MCShellConstants {
	
	
	/**
	 * 组件名称
	 */
	public static String MCSHELL_COMPONENT_NAME="MCShell";

}
