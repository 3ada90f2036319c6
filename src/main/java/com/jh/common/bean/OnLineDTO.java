package com.jh.common.bean;

import java.util.ArrayList;
import java.util.List;

public class OnLineDTO {
	/**
	 * ret has only a setter; userids stays null until setUserids is called.
	 */
	private boolean ret;
	private ArrayList<OnLineUserDTO> userids;

	public void setRet(boolean ret) {
		this.ret = ret;
	}

	public ArrayList<OnLineUserDTO> getUserids() {
		return userids;
	}

	public void setUserids(ArrayList<OnLineUserDTO> userids) {
		this.userids = userids;
	}
}
