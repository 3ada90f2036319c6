/*
 * Pairs one IShowTem implementation class with a map from an Integer key to the IBindItemData
 * class used for that key, with plain getters and setters. The map is stored by reference, not
 * copied, so later changes made through the caller's map show through getActType_bindCls.
 */
package com.jh.activitycomponent.dto;

import com.jh.activitycomponentinterface.interfaces.IBindItemData;
import com.jh.activitycomponentinterface.interfaces.IShowTem;

import java.util.HashMap;

public class EachMaped {

	Class<? extends IShowTem> ishowTem;
	HashMap<Integer,Class<? extends IBindItemData>> actType_bindCls;
	public EachMaped(
			Class<? extends IShowTem> ishowTem,
			HashMap<Integer, Class<? extends IBindItemData>> actTypebBindCls) {
		super();
		this.ishowTem = ishowTem;
		this.actType_bindCls = actTypebBindCls;
	}
	public Class<? extends IShowTem> getIshowTem() {
		return ishowTem;
	}
	public void setIshowTem(Class<? extends IShowTem> ishowTem) {
		this.ishowTem = ishowTem;
	}
	public HashMap<Integer, Class<? extends IBindItemData>> getActType_bindCls() {
		return actType_bindCls;
	}
	public void setActType_bindCls(
			HashMap<Integer, Class<? extends IBindItemData>> actTypebBindCls) {
		this.actType_bindCls = actTypebBindCls;
	}
	
	
}
