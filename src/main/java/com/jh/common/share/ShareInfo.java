package com.jh.common.share;

import android.graphics.drawable.Drawable;

/**
 * One share target in the grid. The adapter shows resDrawable when it is set, else resId; with
 * neither the cell has no icon.
 */
public class ShareInfo {
	private String startClass;
	private String appName;
	private String packageName;
	private int resId;
	private Drawable resDrawable;

	public String getStartClass() {
		return startClass;
	}

	public void setStartClass(String startClass) {
		this.startClass = startClass;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public Drawable getResDrawable() {
		return resDrawable;
	}

	public void setResDrawable(Drawable resDrawable) {
		this.resDrawable = resDrawable;
	}
}
