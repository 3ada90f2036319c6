/*
 * Callback pair reporting an outcome, with an untyped object for success and for failure.
 */
package com.jh.settingcomponent.interfaces;

public interface IResult {
	public void success(Object obj);
	public void fail(Object obj);
}
