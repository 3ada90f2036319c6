/*
 * Callback pair for a request's outcome; requestFlag tells the listener which request produced the
 * result or the error.
 */
package com.jh.qgp.shoppingcart.interfaces;

import android.content.Context;

public interface IRequestListener {


    void onSuccess(int requestFlag, Object obj, Context context);

    void onError(int requestFlag, Object err, Context context);
}
