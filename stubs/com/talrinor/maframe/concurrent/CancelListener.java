/* Stand-in for the WePay payment SDK (com.talrinor.maframe): told when the user cancels a running request. */
package com.talrinor.maframe.concurrent;

public interface CancelListener {
    void onCancel();
}
