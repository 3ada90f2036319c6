/*
 * Holds the component name string for the MCTabShell component.
 */
package com.jh.mcshellComponentInterface.constants;

public class MCTabShellConstants {
	/**
	 * 项目Shell壳组件
	 */
	public static String MCTABSHELL_COMPONENT_NAME = "MCTabShell";
}
