package com.jh.paymentcomponentinterface.callback;

/**
 * Told whether the user has set a payment password (handed to IsetHasPwCallBack).
 */
public interface IHasPwdCallBack {
}
