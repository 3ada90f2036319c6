/*
 * Listener handed a JavaScript string through loadJS.
 */
package com.jh.jhwebview.interfaces;

public interface ILoadJSListener {

    public void loadJS(String js);

}
