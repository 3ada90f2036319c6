/*
 * Forwards a web page's group-share request. The JSON is parsed into a WVBusinessDTO, and its
 * business JSON is wrapped unparsed in a ShareInfoNewEvent posted on the EventControler bus. An
 * empty or unparsable request returns silently.
 */
package com.jh.jhwebview.qgp.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.templateinterface.event.ShareInfoNewEvent;
import com.jh.util.GsonUtil;

public class MyDiyGroupControl implements IBusinessDeal {

	private Context context;
	private WVBusinessDTO req;

	@Override
	public void onStart(Activity context, String strJson,String urlTag ) {
		this.context = context;
		if (TextUtils.isEmpty(strJson)) {
			return;
		} else {
			req = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
			if (null == req) {
				return;
			}
		}
		ShareInfoNewEvent shareInfoNewEvent = new ShareInfoNewEvent(req.getBusinessJson());
		EventControler.getDefault().post(shareInfoNewEvent);
	}
 

	@Override
	public void onBack() {
	}

	@Override
	public void onDestory() {

	}

}
