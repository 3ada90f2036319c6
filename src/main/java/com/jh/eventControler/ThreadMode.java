/*
 * Six thread mode constants; no behavior is attached here.
 */
package com.jh.eventControler;

public enum ThreadMode {
	PostThread,
	MainThread,
	BackgroundThread,
	Async,
	PostPro,
	Sync
}
