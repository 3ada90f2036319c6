/*
 * Single callback that receives an activity id string; InterfaceManager holds one implementation
 * of it.
 */
package com.jh.activitycomponentinterface.interfaces;

public interface IUpdateData {

	public void upDateDataforAct(String actid);
	
}
