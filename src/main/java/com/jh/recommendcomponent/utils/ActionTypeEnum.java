/*
 * Three kinds of list load request: first load, pull-down and pull-up.
 */
package com.jh.recommendcomponent.utils;

public enum ActionTypeEnum {
    UP_LOAD, DOWN_LOAD,INIT_LOAD;
    private ActionTypeEnum() {

    }
}
