package com.jhc6.publicinterface.constants;

/**
 * Result of fetching the user's OA account.
 */
public interface AuthListener {
	/**
	 * onSuccess when the account was fetched, onFailure when not.
	 */
	void onSuccess();

	void onFailure();
}
