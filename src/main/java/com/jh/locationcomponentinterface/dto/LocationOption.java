package com.jh.locationcomponentinterface.dto;

/**
 * What the map page is asked to show for a place (IMapInterface.showDesAndLoc).
 */
public class LocationOption {
}
