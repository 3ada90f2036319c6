/*
 * Event asking the main activity to close. It carries a message and a tag such as TAG_MAIN or
 * TAG_BACK, which receivers read through getTag.
 */
package com.jh.multidex.event;

/**
 * 通知MainActivity退出
 */
public class FinishActivity {
	
	public static final int TAG_MAIN = 1;
	public static final int TAG_BACK = 2;
	protected String msg;
	protected int mTag;
	
	public FinishActivity(String msg, int tag){
		this.msg = msg;
		this.mTag = tag;
		todoSomething();
	}
	
	public int getTag(){
		return mTag;
	}
	
	public void todoSomething(){}
}
