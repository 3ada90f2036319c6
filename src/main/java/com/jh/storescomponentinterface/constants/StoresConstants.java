/*
 * Holds the component name string for the store information component.
 */
package com.jh.storescomponentinterface.constants;

public class StoresConstants {
    public static final String COMPONENTNAME = "StoreInfo";
}
