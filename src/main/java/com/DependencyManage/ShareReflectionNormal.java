package com.DependencyManage;

import android.text.TextUtils;

import com.jh.publicshareinterface.interfaces.IshareView;

/**
 * Share helpers used beside ShareReflection.
 */
public class ShareReflectionNormal {

	/**
	 * Gives the share view the square (in-app) share url; empty urls are ignored.
	 */
	public static void setSquareShareUrl(IshareView shareView, String squareShareUrl) {
		// A null view or a null or empty url leaves the view unchanged.
		if (shareView != null && !TextUtils.isEmpty(squareShareUrl)) {
			shareView.setSquareShareUrl(squareShareUrl);
		}
	}
}
