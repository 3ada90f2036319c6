/* Stand-in for the Zoom meeting SDK (PTApp, the signed-in client, native in the SDK): nobody is signed in, so there is no
 * messenger, until a run signs in (signIn); then the account's messenger is there. */
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class PTApp {
    private static final PTApp instance = new PTApp();
    private ZoomMessenger messenger;

    public static PTApp getInstance() { return instance; }
    public void signIn() { if (messenger == null) messenger = new ZoomMessenger(); }
    public ZoomMessenger getZoomMessenger() { return messenger; }
}
