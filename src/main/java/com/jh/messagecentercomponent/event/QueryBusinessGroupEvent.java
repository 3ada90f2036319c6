package com.jh.messagecentercomponent.event;

/**
 * Marker event with no fields; only its type matters to subscribers.
 */
public class QueryBusinessGroupEvent {
}
