package com.jh.platformComponentInterface.Interface;

/**
 * Answers whether the default message socket is to be started.
 */
public interface IInitDefaultSocket {
	boolean initDefaultSocket();
}
