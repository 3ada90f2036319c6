/*
 * Declares an event type that holds no data and no behaviour.
 */
package com.jh.placerTemplate.placer.event;

public class TurnViewOnDesEvent {
	
	
}
