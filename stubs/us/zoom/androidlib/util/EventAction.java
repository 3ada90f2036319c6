/* Stand-in for the Zoom meeting SDK (us.zoom.androidlib): a named UI event run later on its element. */
package us.zoom.androidlib.util;

public abstract class EventAction {
    private final String name;

    public EventAction(String name) { this.name = name; }
    public String getName() { return name; }
    public abstract void run(IUIElement target);
}
