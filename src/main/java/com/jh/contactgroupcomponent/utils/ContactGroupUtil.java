/*
 * Empty deprecated class with no fields or methods.
 */
package com.jh.contactgroupcomponent.utils;

@Deprecated
public class ContactGroupUtil {
}
