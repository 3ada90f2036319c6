package com.jh.lbscomponentinterface.interfaces;

/**
 * Starts locating the device; the flag comes back with the result.
 */
public interface IStartLocation {
	/**
	 * flag comes back with the result, so callers can match their requests.
	 */
	void startLocation(int flag);
}
