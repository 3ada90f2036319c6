/*
 * Declares an empty class with no fields or methods.
 */
package com.jh.messagecentercomponent.utils;

public class MulitMessagesNotify {
}
