package com.jh.templateinterface.event;

/**
 * Asks for the story category view of a part.
 */
public class CategoryStoryViewEvent extends Event {
	/**
	 * Null until setPartId is called; msg and type come only from the constructor.
	 */
	private String partId;

	public CategoryStoryViewEvent(String msg, int type) {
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
}
