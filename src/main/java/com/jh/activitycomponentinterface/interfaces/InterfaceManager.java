/*
 * Holds one shared IUpdateData behind a lazily created instance. getInstance creates the manager
 * on its first call and returns that same object afterwards. A later setiUpdateData replaces any
 * earlier handler, and getiUpdateData returns null until one is set.
 */
package com.jh.activitycomponentinterface.interfaces;

public class InterfaceManager {
	
	private static InterfaceManager  manager=null;
	
	private IUpdateData iUpdateData;

	public static InterfaceManager getInstance() {
		if (manager==null) {
			manager=new InterfaceManager();
		}
		return manager;
	}

	public IUpdateData getiUpdateData() {
		return iUpdateData;
	}

	public void setiUpdateData(IUpdateData iUpdateData) {
		this.iUpdateData = iUpdateData;
	}
	


}
