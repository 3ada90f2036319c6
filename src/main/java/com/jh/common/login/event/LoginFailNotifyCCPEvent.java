package com.jh.common.login.event;

/**
 * Event that carries the error text of a failed login; the error is null until set.
 */
public class LoginFailNotifyCCPEvent {
	private String error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
