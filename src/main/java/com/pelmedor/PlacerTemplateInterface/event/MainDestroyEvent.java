package com.pelmedor.PlacerTemplateInterface.event;

/**
 * Posted when the template's main page is destroyed.
 */
public class MainDestroyEvent {
}
