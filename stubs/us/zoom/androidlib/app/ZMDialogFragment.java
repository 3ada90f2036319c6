/* Stand-in for the Zoom meeting SDK (us.zoom.androidlib): base dialog fragment of the SDK's screens, with its UI event queue. */
package us.zoom.androidlib.app;

import android.support.v4.app.DialogFragment;

import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.IUIElement;

public class ZMDialogFragment extends DialogFragment implements IUIElement {
    private final EventTaskManager eventTaskManager = new EventTaskManager(this);

    public EventTaskManager getEventTaskManager() { return eventTaskManager; }
}
