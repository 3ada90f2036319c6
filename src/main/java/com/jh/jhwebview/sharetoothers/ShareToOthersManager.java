/*
 * Bridges share requests from the web page to the share component over the event bus and returns
 * results to the page as JavaScript. onStart stores urlTag and parses the request, then
 * dispatchMethods posts a ShareResultEvent. The share side later calls the static setRecordResult,
 * which wraps its JSON in a ClientBusinessDTO and posts a WebEvent that calls sendShareMessage on
 * the page. urlTag and businessType are static so that static path can reach them, and onDestory
 * resets both.
 */
package com.jh.jhwebview.sharetoothers;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.publicshareinterface.event.ShareResultEvent;
import com.jh.util.GsonUtil;

public class ShareToOthersManager implements IBusinessDeal {

	private WVBusinessDTO req;

	/**
	 * Shared by all instances: the latest onStart overwrites it, and every later result carries
	 * it.
	 */
	private static String urlTag;
	private static int businessType;

	@Override
	public void onBack() {

	}

	@Override
	public void onDestory() {
		urlTag = "";
		businessType = 0;
	}

	@Override
	public void onStart(Activity context, String busJson, String urlTag) {
		ShareToOthersManager.urlTag = urlTag;
		if (TextUtils.isEmpty(busJson)) {
			// Errors here carry the businessType left by the previous dispatch, or 0 after
			// onDestory, because this request has not been parsed yet.
			setError(ResultTypeEnum.parseURLError);
			return;
		}
		req = GsonUtil.parseMessage(busJson, WVBusinessDTO.class);
		if (req == null) {
			setError(ResultTypeEnum.parseDTOError);
			return;
		}
		dispatchMethods();
	}

	public static void setRecordResult(String param) {
		ClientBusinessDTO dto = new ClientBusinessDTO();
		dto.setBusinessType(businessType);
		dto.setCode(ResultTypeEnum.ok.getCode());
		dto.setMessage(ResultTypeEnum.ok.getMessage());
		dto.setBusinessJson(param);
		setResult(dto);
	}

	private void setError(ResultTypeEnum error) {
		ClientBusinessDTO dto = new ClientBusinessDTO();
		dto.setBusinessType(businessType);
		dto.setCode(error.getCode());
		dto.setMessage(error.getMessage());
		setResult(dto);
	}

	private static void setResult(ClientBusinessDTO dto) {
		// urlTag is concatenated exactly as written. For example, a tag of 3 yields
		// sendShareMessage({...},3).
		String jsToWeb = "javascript:sendShareMessage(" + GsonUtil.format(dto)
				+ "," + urlTag + ")";
		WebEvent event = new WebEvent();
		event.setJsToWeb(jsToWeb);
		EventControler.getDefault().post(event);
	}

	private void dispatchMethods() {
		// Saved before posting so that setRecordResult can report the same type when the share
		// result arrives.
		businessType = req.getBusinessType();
		ShareResultEvent event = new ShareResultEvent();
		// 0: record, 1: statistics
		if (0 == businessType) {
			event.setResultType(0);
			event.setBusinessJson(req.getBusinessJson());
		} else if (1 == businessType) {
			event.setResultType(1);
			event.setBusinessJson(req.getBusinessJson());
		}
		EventControler.getDefault().post(event);
	}

}
