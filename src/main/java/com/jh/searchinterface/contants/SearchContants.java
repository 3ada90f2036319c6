/*
 * Exposes one shared text constant, searchcomponent, through a public static field.
 */
package com.jh.searchinterface.contants;

public class SearchContants {
    public static String SEARCHCOMPONENT = "searchcomponent";
}
