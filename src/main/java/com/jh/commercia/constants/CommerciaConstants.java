package com.jh.commercia.constants;

/**
 * Names of the business-news (commercia) component.
 */
public class CommerciaConstants {
	/** Component name of its interface implementations in interfaceConfig.xml. */
	public static final String COMPONENTNAME = "CommerciaComponent";
}
