package com.jh.templateinterface.event;

/**
 * Posted when the template's activity is destroyed.
 */
public class OnActivityDestroyEvent {
}
