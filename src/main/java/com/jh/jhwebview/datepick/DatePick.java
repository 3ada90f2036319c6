/*
 * Shows a date-picker dialog for a web request and sends the choice back as a pickResult
 * JavaScript call. onStart parses WVBusinessDTO and its DatePickDto, builds a dialog from the
 * business type and preset time, and registers itself as the IChoose listener. sure and cancel
 * then pass through sendResult, which posts a WebEvent. Malformed JSON is rethrown as JHException.
 */
package com.jh.jhwebview.datepick;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.jh.common.wheel.widget.dialog.DatePickerDialog;
import com.jh.common.wheel.widget.dialog.DialogCreateFactory;
import com.jh.common.wheel.widget.interfaces.IChoose;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;

public class DatePick implements IChoose, IBusinessDeal {

	private Dialog dialog;
	private Context context;
	private String tag;
	/**
	 * Business type used by onBack's cancel report; set by sure and cancel.
	 */
	private int type;

	@Override
	public void onStart(Activity context, String strJson, String tag) {
		WVBusinessDTO businessDTO = null;
		try {
			businessDTO = GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
			String jsonStr = businessDTO.getBusinessJson();
			DatePickDto datePickDto = GsonUtil.parseMessage(jsonStr,
					DatePickDto.class);
			long preTime = datePickDto.getPreTime();
			int type = businessDTO.getBusinessType();
			// The factory's result must be a DatePickerDialog, since it is cast below to register
			// the listener.
			dialog = DialogCreateFactory.createDialog(context, type, preTime);
			dialog.show();
			((DatePickerDialog) dialog).setIChoose(this);
			// Kept for sendResult, which appends it unquoted as the second argument of pickResult.
			this.tag = tag;
		} catch (GsonUtil.JSONException e) {
			e.printStackTrace();
			throw new JHException("json 格式非法");
		}
	}

	@Override
	public void onBack() {
		if (dialog != null) {
			dialog.dismiss();
			// A back press counts as a cancel, so the page still gets a result, with time -1.
			sendCancelEvent(type);
		}
	}

	@Override
	public void onDestory() {
		if (dialog != null) {
			// Dismisses without notifying the page, unlike onBack.
			dialog.dismiss();
		}
	}

	@Override
	public void sure(int type, Object object) {
		this.type = type;
		sendOKEvent(type, object);
	}

	@Override
	public void cancel(int type) {
		this.type = type;
		sendCancelEvent(type);
	}

	private void sendOKEvent(int type, Object object) {
		sendResult(type, object, ResultTypeEnum.ok.getCode(),
				ResultTypeEnum.ok.getMessage());
	}

	private void sendCancelEvent(int type) {
		sendResult(type, null, ResultTypeEnum.cancle.getCode(),
				ResultTypeEnum.cancle.getMessage());
	}

	private void sendResult(int type, Object object, int code, String message) {
		WebEvent webEvent = new WebEvent();
		DatePicResultDto datePicResultDto = new DatePicResultDto();
		ClientBusinessDTO clientBusinessDTO = new ClientBusinessDTO();
		// A cancel sends time -1; otherwise object must be a Long, or the cast fails.
		if (code == ResultTypeEnum.cancle.getCode()) {
			datePicResultDto.setTime(-1L);
		} else {
			datePicResultDto.setTime((Long) object);
		}
		clientBusinessDTO.setMessage(message);
		clientBusinessDTO.setCode(code);
		clientBusinessDTO.setBusinessType(type);
		// The time is nested as JSON text inside businessJson, which is itself serialised again in
		// the outer object.
		clientBusinessDTO.setBusinessJson(GsonUtil.format(datePicResultDto));
		String jsToWeb = "javascript:" + "pickResult" + "("
				+ GsonUtil.format(clientBusinessDTO) + "," + tag + ")";
		webEvent.setJsToWeb(jsToWeb);
		EventControler.getDefault().post(webEvent);
	}
}
