/*
 * Declares an empty public class with no fields or methods.
 */
package com.jh.contactgroupcomponent.web;

public class SubmitFormInterface{
}
