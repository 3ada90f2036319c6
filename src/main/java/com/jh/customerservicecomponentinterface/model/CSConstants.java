/*
 * Holds the customer-service component's name string.
 */
package com.jh.customerservicecomponentinterface.model;

public class CSConstants {
    public static final String componentName = "customerService";
}
