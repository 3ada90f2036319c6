/* Stand-in for the Zoom meeting SDK (messenger event dispatcher): keeps the listeners and tells them what the
 * messenger announces (notifySubscribeRequest). */
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class ZoomMessengerUI {
    public interface IZoomMessengerUIListener {
        boolean onNotifySubscribeRequest(String jid, String message);
    }

    public static class SimpleZoomMessengerUIListener implements IZoomMessengerUIListener {
        @Override
        public boolean onNotifySubscribeRequest(String jid, String message) { return false; }
    }

    private static final ZoomMessengerUI instance = new ZoomMessengerUI();
    private final List<IZoomMessengerUIListener> listeners = new ArrayList<IZoomMessengerUIListener>();

    public static ZoomMessengerUI getInstance() { return instance; }
    public void addListener(IZoomMessengerUIListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeListener(IZoomMessengerUIListener l) { listeners.remove(l); }

    public void notifySubscribeRequest(String jid, String message) {
        for (IZoomMessengerUIListener l : new ArrayList<IZoomMessengerUIListener>(listeners)) {
            l.onNotifySubscribeRequest(jid, message);
        }
    }
}
