/* Stand-in for the Zoom meeting SDK (PTApp, the signed-in client, native in the SDK): nobody is signed in, so there is no messenger. */
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class PTApp {
    private static final PTApp instance = new PTApp();

    public static PTApp getInstance() { return instance; }
    public ZoomMessenger getZoomMessenger() { return null; }
}
