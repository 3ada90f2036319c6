package com.pelmedor.videoplayinterface.constants;

/**
 * Where the video player is shown: alone in a page, inside a list, or elsewhere.
 */
public enum VideoPlayComponentType {
	/**
	 * simple means alone in a page, list means inside a list, other means anywhere else.
	 */
	simple, list, other
}
