/*
 * Single-method callback that hands an untyped Object to getAct.
 */
package com.jh.activitycomponent.callback;

public interface IGetActCallback {

	public void getAct(Object obj);

}
