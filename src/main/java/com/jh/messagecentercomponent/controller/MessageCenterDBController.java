/*
 * Declares a public class with no fields or methods, so it holds no state and has no behaviour.
 */
package com.jh.messagecentercomponent.controller;

public class MessageCenterDBController {
}
