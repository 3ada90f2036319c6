/*
 * Handles both opening and joining the same way, by reading a URL from the meeting JSON and
 * handing it to whatever activity can view it.
 */
package com.jh.jhwebview.meeting.webex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jh.jhwebview.meeting.core.IMeetingsControl;
import com.jh.util.GsonUtil;

/**
 * 功能描述：webex引擎的会议
 */
public class WebexMeetingsService implements IMeetingsControl {

	@Override
	public void joinMeetings(Activity context, String json) {
	    open(context, json);
	}

	@Override
	public void openMeetings(Activity context, String json) {
	    open(context, json);
	}

	private void open(Activity context, String json) {
	    String u = null;
	    if(!TextUtils.isEmpty(json)){
	        Url url = GsonUtil.parseMessage(json, Url.class);
	        u = url.getUrl();
	    }
        // An empty JSON or an empty URL starts nothing and gives no reply.
        if (!TextUtils.isEmpty(u)) {
            // ACTION_VIEW leaves it to the system to pick the app that handles this URL.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(u));
            context.startActivity(intent);
        }
	}

}
