/*
 * Event announcing that secondary dex loading has finished. MultiDexTask posts it with an empty
 * message and tag 0, readable through getTag.
 */
package com.jh.multidex.event;

/**
 * 通知分包加载完成
 */
public class MultiDexEvent {
	
	public static final int TAG_MAIN = 1;
	public static final int TAG_BACK = 2;
	protected String msg;
	protected int mTag;
	
	public MultiDexEvent(String msg, int tag){
		this.msg = msg;
		this.mTag = tag;
		todoSomething();
	}
	
	public int getTag(){
		return mTag;
	}
	
	public void todoSomething(){}
}
