package com.jh.component.format;

/**
 * One entry of format.xml: the layout type and the main activity shown for it.
 */
public class Format {

	/**
	 * Key in FormatConfigLoader, matched against layoutType from appId.xml.
	 */
	private String layoutType;
	/**
	 * Class name of the main activity.
	 */
	private String activity;

	public String getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}
}
