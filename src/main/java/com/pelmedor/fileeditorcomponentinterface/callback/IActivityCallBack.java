/*
 * Callback that receives an activity result Intent together with an OfficeInterface int.
 */
package com.pelmedor.fileeditorcomponentinterface.callback;

import android.content.Intent;

public interface IActivityCallBack {
    void onActivityCallback(Intent data, int OfficeInterface);
}
