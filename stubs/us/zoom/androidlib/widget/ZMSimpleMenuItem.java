/* Stand-in for the Zoom meeting SDK (us.zoom.androidlib): a menu row with an action id. */
package us.zoom.androidlib.widget;

public class ZMSimpleMenuItem {
    private final int action;
    private final String label;

    public ZMSimpleMenuItem(int action, String label) { this.action = action; this.label = label; }
    public int getAction() { return action; }
    @Override
    public String toString() { return label; }
}
