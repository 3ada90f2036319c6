package com.jh.activitycomponent.configure;

/**
 * Wraps three list operation codes, 0 to 2, readable through getOpt.
 */
public enum ListOptEnum {
	OPT_FAMAL(0),
	OPT_REFRESH(1),
	OPT_LOADMORE(2);
	
	private int value;

	ListOptEnum(int opt){
		this.value = opt;
	}
	
	public int getOpt(){
		return value;
	}
}
