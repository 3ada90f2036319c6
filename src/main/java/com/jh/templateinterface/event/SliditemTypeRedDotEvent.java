package com.jh.templateinterface.event;

/**
 * Posted to show the red dot of a part: the part id and the index of its page.
 */
public class SliditemTypeRedDotEvent extends Event {
	private String partId;
	/**
	 * 0 until setPageId is called, which is the same value as the first page index.
	 */
	private int pageId;

	public SliditemTypeRedDotEvent(String msg, int type) {
		super(msg, type);
	}

	/**
	 * No side effect on dispatch; the event only carries data.
	 */
	@Override
	void todoSomething() {
	}

	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}
}
