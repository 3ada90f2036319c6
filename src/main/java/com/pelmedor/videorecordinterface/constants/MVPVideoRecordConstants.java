package com.pelmedor.videorecordinterface.constants;

/**
 * Names of the video record component.
 */
public class MVPVideoRecordConstants {
	/**
	 * Not final, so callers read the current value at run time instead of a copied constant.
	 */
	public static String MVPVideoRecord = "MVPVideoRecord";
}
