package com.jh.chatPlatformInterface.interfaces;

/**
 * Told by the chat platform when its messages change (added with IInterface.addObserver).
 */
public interface IUpdateMessageObserver {
}
