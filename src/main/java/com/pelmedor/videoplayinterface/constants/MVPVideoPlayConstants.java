package com.pelmedor.videoplayinterface.constants;

/**
 * Names of the video play component.
 */
public class MVPVideoPlayConstants {
	/**
	 * Not final, so callers read the current value at run time instead of a copied constant.
	 */
	public static String MVPVideoPlay = "MVPVideoPlay";
}
