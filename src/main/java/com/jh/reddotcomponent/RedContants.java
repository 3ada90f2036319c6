/*
 * Bar separator for multi-value strings: escaped for split, literal for contains.
 */
package com.jh.reddotcomponent;

public interface RedContants {
	
	String SPLIT = "\\|";
	
	String STRING = "|";

}
