/* Stand-in for the Zoom meeting SDK (us.zoom.androidlib): a screen element that queued UI events run on. */
package us.zoom.androidlib.util;

public interface IUIElement {
}
