package com.jh.component;

/**
 * Name of the static no-arg factory that builds a component's init object (constructMethod).
 */
public class ComponentMethod {

	/**
	 * Read from constructMethod in configure.xml. The method is static and takes no arguments.
	 */
	private String methodName;

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
}
