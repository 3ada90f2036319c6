package com.jh.publiccomtactinterface;

public interface ADMessageHandler<T> {

	 public void hasMessage(T message);
}
