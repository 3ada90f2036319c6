package com.jh.templateinterface.event;

/**
 * Posted with the version of the layout and menu files and whether they were changed.
 */
public class OnLayoutAndMenuEvent extends Event {
	private String version;
	/**
	 * False unless setFlag(true) was called; it tells whether the layout and menu files were
	 * changed.
	 */
	private boolean flag;

	public OnLayoutAndMenuEvent(String msg, int type) {
		super(msg, type);
	}

	/**
	 * No side effect on dispatch; the event only carries data.
	 */
	@Override
	void todoSomething() {
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
