package com.jh.platformComponentInterface.constants;

/**
 * Names of the platform component.
 */
public class PlatformConstants {
	/**
	 * Not final, so callers read the current value, not a copy the compiler inlined.
	 */
	public static String Platform_COMPONENT_NAME = "platform";
}
