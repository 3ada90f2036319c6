/* Stand-in for the Zoom meeting SDK (us.zoom.androidlib): runs queued UI events on the main thread against their element. */
package us.zoom.androidlib.util;

import android.os.Handler;
import android.os.Looper;

public class EventTaskManager {
    private final IUIElement target;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public EventTaskManager(IUIElement target) { this.target = target; }

    public void pushLater(String name, final EventAction action) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                action.run(target);
            }
        });
    }
}
