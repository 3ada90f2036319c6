/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.jh.activitycomponentinterface.dto;

public class ViewHolder {
}
