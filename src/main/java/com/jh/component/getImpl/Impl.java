package com.jh.component.getImpl;

/**
 * One implementation of an interface: its class and optional static factory method name ("" for
 * the no-arg constructor).
 */
public class Impl {

	private String implement;
	private String constructionMethod = "";

	public String getImplement() {
		return implement;
	}

	public void setImplement(String implement) {
		this.implement = implement;
	}

	public String getConstructionMethod() {
		return constructionMethod;
	}

	public void setConstructionMethod(String constructionMethod) {
		// Null is stored as "", which stands for the no-arg constructor.
		this.constructionMethod = constructionMethod == null ? "" : constructionMethod;
	}
}
