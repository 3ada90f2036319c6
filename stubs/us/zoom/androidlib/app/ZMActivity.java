/* Stand-in for the Zoom meeting SDK (us.zoom.androidlib): base activity of the SDK's screens. */
package us.zoom.androidlib.app;

import android.support.v4.app.FragmentActivity;

public class ZMActivity extends FragmentActivity {
}
