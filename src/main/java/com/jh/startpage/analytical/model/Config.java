/*
 * One start-up entry: the class to instantiate, the method names to call on it, and whether it
 * blocks the default activity launch.
 */
package com.jh.startpage.analytical.model;

public class Config {
	private String clas;
	private boolean block;
	private String method;
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public boolean isBlock() {
		return block;
	}
	public void setBlock(boolean block) {
		this.block = block;
	}
	
	public String getClas() {
		return clas;
	}
	public void setClas(String clas) {
		this.clas = clas;
	}	
}
