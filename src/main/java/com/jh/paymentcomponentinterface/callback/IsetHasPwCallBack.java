package com.jh.paymentcomponentinterface.callback;

import android.content.Context;

/**
 * Makes the task (a BaseTask) that asks the given address whether the user has a payment password
 * and tells the callback.
 */
public interface IsetHasPwCallBack {
	Object executeSetCallBack(String hasPwdUrl, Context context, IHasPwdCallBack callBack);
}
