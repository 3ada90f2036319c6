package com.jh.platformComponentInterface.Interface;

/**
 * Gives the app id the platform registers its socket with.
 */
public interface IRegisterAppId {
	/**
	 * Read when the platform registers its socket under this id.
	 */
	String getAppid();
}
