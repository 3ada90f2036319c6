package com.jh.paymentcomponentinterface.callback;

/**
 * Told by the payment pages of the public client web view (handed to IWebViewCallback).
 */
public interface IPublicClientWebViewCallback {
}
