package com.jh.templateinterface.event;

/**
 * 
 * @spec C+接口登出事件
 * 
 */
public class CPlusLogoutEvent extends Event {
	
	/**
	 * Carries a class name string alongside the logout event; never set by the constructor.
	 */
	private String classStr;
	
	/**
	 * Message and type go straight to the base Event; classStr must be set separately.
	 */
	public CPlusLogoutEvent(String msg, int type) {
		super(msg, type);
	}

	/**
	 * No side effect on dispatch; the event only carries data.
	 */
	@Override
	void todoSomething() {
		
	}

	public String getClassStr() {
		return classStr;
	}

	public void setClassStr(String classStr) {
		this.classStr = classStr;
	}


}
