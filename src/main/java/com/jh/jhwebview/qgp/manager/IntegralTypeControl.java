/*
 * Forwards a web page's share request. The JSON is parsed into a WVBusinessDTO, and its business
 * JSON is wrapped unparsed in a ShareInfoEvent posted on the EventControler bus. An empty or
 * unparsable request is dropped without any message.
 */
package com.jh.jhwebview.qgp.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.templateinterface.event.ShareInfoEvent;
import com.jh.util.GsonUtil;

public class IntegralTypeControl implements IBusinessDeal {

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
		ShareInfoEvent shareInfoEvent = new ShareInfoEvent(req.getBusinessJson());
		EventControler.getDefault().post(shareInfoEvent);
	}
 

	@Override
	public void onBack() {
	}

	@Override
	public void onDestory() {

	}

}
