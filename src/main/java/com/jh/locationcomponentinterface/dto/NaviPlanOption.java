package com.jh.locationcomponentinterface.dto;

/**
 * What a navigation is asked for (IMapInterface.showNaviPlan).
 */
public class NaviPlanOption {
}
