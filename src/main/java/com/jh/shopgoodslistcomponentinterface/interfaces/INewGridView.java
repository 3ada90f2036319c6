/*
 * Declares a method that returns a view object for a context and location string.
 */
package com.jh.shopgoodslistcomponentinterface.interfaces;

import android.content.Context;

public interface INewGridView {

    String InterfaceName = "INewGridView";

    Object getActivityView(Context mContext, String loc);
}
