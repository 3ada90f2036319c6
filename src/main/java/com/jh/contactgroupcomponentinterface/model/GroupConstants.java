/*
 * Holds the group component's name as one string constant.
 */
package com.jh.contactgroupcomponentinterface.model;

public class GroupConstants {
//控件名称
    public final static String componentName = "contactGroup";
}
