package com.pelmedor.imagetextshowinterface.constants;

/**
 * Names of the image and text show component.
 */
public class MVPImageTextShowConstants {
	/**
	 * Not final, so it is not a compile-time constant; callers read its current value at run time.
	 */
	public static String MVPImageTextShow = "MVPImageTextShow";
}
