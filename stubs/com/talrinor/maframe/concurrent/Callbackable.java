/* Stand-in for the WePay payment SDK (com.talrinor.maframe): receives a request's result. */
package com.talrinor.maframe.concurrent;

public interface Callbackable {
    void callback(Object result);
}
