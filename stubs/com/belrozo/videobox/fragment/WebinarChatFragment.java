/* Stand-in for the Zoom meeting SDK (WebinarChatFragment, the webinar chat screen): the meeting chat needs the native meeting, so the screen is not opened here. */
package com.belrozo.videobox.fragment;

import android.widget.Toast;

import com.belrozo.videobox.view.WebinarAttendeeItem;

import us.zoom.androidlib.app.ZMActivity;

public class WebinarChatFragment {
    public static void showAsActivity(ZMActivity activity, int requestCode, WebinarAttendeeItem to) {
        Toast.makeText(activity, "Webinar chat is not available", Toast.LENGTH_SHORT).show();
    }
}
