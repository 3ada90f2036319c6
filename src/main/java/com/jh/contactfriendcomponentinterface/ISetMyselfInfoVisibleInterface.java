/*
 * Service contract, registered under its interfaceName constant, whose one method takes a Context.
 */
package com.jh.contactfriendcomponentinterface;

import android.content.Context;

public interface ISetMyselfInfoVisibleInterface {
    public static final String interfaceName = "ISetMyselfInfoVisibleInterface";
    void setMyselfInfoVisible(Context context);
}
