/* Stand-in for the Zoom meeting SDK (meeting event dispatcher): keeps the listeners and tells them the
 * meeting's events (notifyConfStatusChanged). */
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class ConfUI {
    public interface IConfUIListener {
        boolean onConfStatusChanged2(int event, long result);
    }

    public static class SimpleConfUIListener implements IConfUIListener {
        @Override
        public boolean onConfStatusChanged2(int event, long result) { return false; }
    }

    private static final ConfUI instance = new ConfUI();
    private final List<IConfUIListener> listeners = new ArrayList<IConfUIListener>();

    public static ConfUI getInstance() { return instance; }
    public void addListener(IConfUIListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeListener(IConfUIListener l) { listeners.remove(l); }

    public void notifyConfStatusChanged(int event, long result) {
        for (IConfUIListener l : new ArrayList<IConfUIListener>(listeners)) {
            l.onConfStatusChanged2(event, result);
        }
    }
}
