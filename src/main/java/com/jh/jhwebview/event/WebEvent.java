/*
 * Holds the javascript: call text that controllers post through EventControler.
 */
package com.jh.jhwebview.event;

public class WebEvent {
    private String jsToWeb;

    public String getJsToWeb() {
        return jsToWeb;
    }

    public void setJsToWeb(String jsToWeb) {
        this.jsToWeb = jsToWeb;
    }
}
