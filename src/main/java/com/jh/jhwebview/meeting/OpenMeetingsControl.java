/*
 * Starts a meeting on behalf of a web page: the request JSON is parsed, its businessType chooses
 * the Webex service (0) or the Zoom service (1), and its businessJson is passed to openMeetings. A
 * null JSON string or an unknown type does nothing; no state is kept, so the lifecycle methods are
 * empty.
 */
package com.jh.jhwebview.meeting;

import android.app.Activity;

import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.meeting.core.IMeetingsControl;
import com.jh.jhwebview.meeting.webex.WebexMeetingsService;
import com.jh.jhwebview.meeting.zoom.ZoomMeetingsService;
import com.jh.util.GsonUtil;

public class OpenMeetingsControl implements IBusinessDeal{

	@Override
	public void onStart(Activity context, String strJson,String uuid) {
		if (strJson != null) {
			WVBusinessDTO wvbusinesdto = GsonUtil.parseMessage(strJson,
					WVBusinessDTO.class);
			String json = wvbusinesdto.getBusinessJson();
			int businessType = wvbusinesdto.getBusinessType();
			if(businessType == IMeetingsControl.webexType){
				IMeetingsControl mc = new WebexMeetingsService();
				mc.openMeetings(context, json);
			}else if(IMeetingsControl.zoomType == businessType){
				IMeetingsControl mc = new ZoomMeetingsService();
				mc.openMeetings(context, json);
			}
		}
	}
	@Override
	public void onBack() {

	}
	@Override
	public void onDestory() {

	}
	
}
