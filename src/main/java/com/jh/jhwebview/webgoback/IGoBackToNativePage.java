/*
 * Callback that JHWebView invokes from goBackToNativePage after clearing its history.
 */
package com.jh.jhwebview.webgoback;

public interface IGoBackToNativePage {
    public void goBackToNativePage();
}
