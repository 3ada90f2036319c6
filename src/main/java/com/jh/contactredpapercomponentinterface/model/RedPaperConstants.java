/*
 * Holds the red paper component's name as one string constant.
 */
package com.jh.contactredpapercomponentinterface.model;

public class RedPaperConstants {
//控件名称
    public final static String componentName = "redPagerComponent";
}
