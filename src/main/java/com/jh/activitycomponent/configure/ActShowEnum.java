/*
 * Maps each display style to the integer used as showForm and as the registry key.
 */
package com.jh.activitycomponent.configure;

public enum  ActShowEnum {

	COMMERCIAL(0),
	INTERESTING(1);

	private int showAs;

	ActShowEnum(int show){
		this.showAs = show;
	}

	public int show(){
		return showAs;
	}

}
