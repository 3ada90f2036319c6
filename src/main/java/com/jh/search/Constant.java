/*
 * Holds the file names of the main and child search configuration XML files.
 */
package com.jh.search;

public class Constant {
    public static final String MAIN_CONFIG_XML_NAME = "mainSearchConfig.xml";
    public static final String CHILD_CONFIG_XML_NAME = "childSearchConfig.xml";
}
