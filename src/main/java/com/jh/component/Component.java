package com.jh.component;

/**
 * One component entry of configure.xml.
 */
public class Component {

	private String name;
	private String initClass;
	/**
	 * When set, names the static no-arg factory that builds the init object.
	 */
	private ComponentMethod method;
	/**
	 * Name of the component's own implementation config file.
	 */
	private String implConfigFileName;
	/**
	 * Passed to AppInit.initApp as content.
	 */
	private String childContent;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInitClass() {
		return initClass;
	}

	public void setInitClass(String initClass) {
		this.initClass = initClass;
	}

	public ComponentMethod getMethod() {
		return method;
	}

	public void setMethod(ComponentMethod method) {
		this.method = method;
	}

	public String getImplConfigFileName() {
		return implConfigFileName;
	}

	public void setImplConfigFileName(String implConfigFileName) {
		this.implConfigFileName = implConfigFileName;
	}

	public String getChildContent() {
		return childContent;
	}

	public void setChildContent(String childContent) {
		this.childContent = childContent;
	}
}
