package com.jh.ssquare.common;

/**
 * File helpers of the square.
 */
public class FileUtils {

	/**
	 * Address of a width x height thumbnail of an uploaded photo: the file server scales the photo
	 * it returns by these query parameters.
	 */
	public static String getImageThumbnail(String fileUrl, int width, int height) {
		if (fileUrl == null || fileUrl.length() == 0) {
			return "";
		}
		// Example: a?x=1 with 80 and 60 becomes a?x=1&width=80&height=60.
		String joiner = fileUrl.contains("?") ? "&" : "?";
		return fileUrl + joiner + "width=" + width + "&height=" + height;
	}
}
