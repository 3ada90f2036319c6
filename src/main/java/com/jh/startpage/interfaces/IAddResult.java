package com.jh.startpage.interfaces;

/**
 * Result of a start page request.
 */
public interface IAddResult {

	/**
	 * Gets the response object when the request succeeds.
	 */
	public void success(Object object);

	public void fail(String errorMessage);
}
