package com.jh.templateinterface.model;

/**
 * One item of a sub-menu: its name and icon, and what a click does (an event url, or a method of a component called with obj or the context).
 */
public class SonMenuItem {
	private String name;
	private String icon;
	/**
	 * A click either follows this event url or calls method on componentId.
	 */
	private String event;
	private String componentId;
	private String method;
	private boolean args;
	/**
	 * Untyped, so whoever sets it and the click handler must agree on its class.
	 */
	private Object obj;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getComponentId() {
		return componentId;
	}

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public boolean isArgs() {
		return args;
	}

	public void setArgs(boolean args) {
		this.args = args;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
