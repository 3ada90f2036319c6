package com.jh.locationcomponentinterface.dto;

/**
 * A place on the map (start or end of a route plan).
 */
public class Location {
}
