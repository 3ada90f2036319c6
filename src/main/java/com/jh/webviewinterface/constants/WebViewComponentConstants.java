/*
 * Declares a single component name string; fields in an interface are implicitly public, static
 * and final.
 */
package com.jh.webviewinterface.constants;

public interface WebViewComponentConstants {
    final String WebViceComponent = "jhweb";
}
