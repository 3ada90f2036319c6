package com.jh.publicInterfaces;

public interface IReplaceUrlResult {

	public void fail();

	public void success(String url);

}
