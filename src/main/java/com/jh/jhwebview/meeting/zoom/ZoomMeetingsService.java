/*
 * Forwards meeting join and open requests as events on the shared EventControler bus, each event
 * carrying the caller's business JSON. The Activity argument is not read, so subscribers to these
 * events do the actual work.
 */
package com.jh.jhwebview.meeting.zoom;

import android.app.Activity;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.meeting.core.IMeetingsControl;
import com.pelmedor.commonlib.JoinMeetingsEvent;
import com.pelmedor.commonlib.OpenMeetingsEvent;

public class ZoomMeetingsService implements IMeetingsControl{
    @Override
    public void joinMeetings(Activity context,String businessJson){
        JoinMeetingsEvent event = new JoinMeetingsEvent("",0);
        event.json = businessJson;
        EventControler.getDefault().post(event);
    }

    @Override
    public void openMeetings(Activity context,String businessJson){
        OpenMeetingsEvent event = new OpenMeetingsEvent("",0);
        event.json = businessJson;
        EventControler.getDefault().post(event);
    }


}
