package com.jh.common.messagecenter;

/** Binder interface by which the push services start and stop each other: the same calls as GuardService_. */
public interface MessageReceiverService_ extends GuardService_ {

	/**
	 * Adds nothing: its descriptor and transaction codes are those of GuardService_.Stub.
	 */
	abstract class Stub extends GuardService_.Stub implements MessageReceiverService_ {
	}
}
