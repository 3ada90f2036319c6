package com.jh.mcshellComponentInterface.event;

/**
 * 控制重画 <br>
 * class name：ReDrawEvent.java <br>
 * class description:控制重画 <br>
 */
public class ReDrawEvent {
	//是否是主页
	boolean isHome=false;

	/**
	 * @return  是否是主页
	 */
	public boolean isHome() {
		// Defaults to false unless setHome is called with true.
		return isHome;
	}

	/**
	 * @param isHome 是否是主页
	 */
	public void setHome(boolean isHome) {
		// Marks whether the redraw applies to the home page.
		this.isHome = isHome;
	}
}
