package com.jh.activitycomponent.configure;

/**
 * Activity type codes 0, 1, 2 and 4, which key each form's binder map.
 */
public enum  ActTypeEnum {
	
	ACTYPTE_NOMARL(0),
	ACTYPTE_SALE(1),
	ACTYPTE_SQUARE(2),
	ACTYPTE_AD(4);

	private int actType;

	ActTypeEnum(int type){
		this.actType = type;
	}

	public int getActType(){
		return actType;
	}
}
