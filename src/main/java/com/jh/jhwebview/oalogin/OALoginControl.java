/*
 * Serves web-page requests that store or read OA login settings held in OALoginSharedPreferences.
 * onStart parses the JSON into a WVBusinessDTO and branches on its business type: odd types 1 to 9
 * save the business JSON, and even types 2 to 10 read a value back. Reads and errors are wrapped
 * in a ClientBusinessDTO and sent to the page as a setOALoginInfo JavaScript call, through a
 * WebEvent posted on the EventControler bus. Saves send no reply.
 */
package com.jh.jhwebview.oalogin;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;

public class OALoginControl implements IBusinessDeal {
	/**
	 * Kept from the last parsed request so each reply echoes the type it answers. A parse error
	 * reuses the previous value, which is 0 on the first use.
	 */
	private int businessType;
	private OALoginSharedPreferences sp;
	private String urlTag;

	@Override
	public void onStart(Activity context, String strJson,String urlTag ) {
		this.urlTag=urlTag;
		// The preferences wrapper is created on the first start and reused by later calls on the
		// same instance.
		if (null == sp){
			sp =new OALoginSharedPreferences();
		}
		WVBusinessDTO dto=GsonUtil.parseMessage(strJson, WVBusinessDTO.class);
		if (null != dto){
			this.businessType=dto.getBusinessType();
			if (dto.getBusinessType() == 1){
				sp.saveOAUrl(dto.getBusinessJson());
			} else if (dto.getBusinessType() == 2){
				setStringResult(sp.getOAUrl());
			} else if (dto.getBusinessType() == 3){
				sp.saveOAUserName(dto.getBusinessJson());
			} else if (dto.getBusinessType() == 4){
				setStringResult(sp.getOAUserName());
			} else if (dto.getBusinessType() == 5){
				sp.saveOAPassword(dto.getBusinessJson());
			} else if (dto.getBusinessType() == 6){
				setStringResult(sp.getOAPassword());
			} else if (dto.getBusinessType() == 7){
				// Types 7 and 9 accept only "1" (true) or "0" (false). Any other number, a
				// non-number or an empty value leaves the flag unchanged and sends no reply.
				if (!TextUtils.isEmpty(dto.getBusinessJson())){
					try {
						Integer value=Integer.parseInt(dto.getBusinessJson());
						if(value ==1){
							sp.saveIsOASavePass(true);
						}else if(value ==0){
							sp.saveIsOASavePass(false);
						}
					} catch (Exception e) {
					}
				}
			} else if (dto.getBusinessType() == 8){
				setBooleanResult(sp.isOASavePass());
			} else if (dto.getBusinessType() == 9){
				if (!TextUtils.isEmpty(dto.getBusinessJson())){
					try {
						Integer value=Integer.parseInt(dto.getBusinessJson());
						if(value ==1){
							sp.saveISOAAutoLogin(true);
						}else if(value ==0){
							sp.saveISOAAutoLogin(false);
						}
					} catch (Exception e) {
					}
				}
			} else if (dto.getBusinessType() == 10){
				setBooleanResult(sp.iSOAAutoLogin());
			}else{
				// Any type outside 1 to 10 is answered with the methodNotExist code.
				setError(ResultTypeEnum.methodNotExist);
			} 
		}else{
			setError(ResultTypeEnum.parseDTOError);
		}
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onDestory() {
		 
	}

	private void setBooleanResult(boolean result) {
		ClientBusinessDTO dto = new ClientBusinessDTO();
		dto.setBusinessType(businessType);
		dto.setCode(ResultTypeEnum.ok.getCode());
		dto.setMessage(ResultTypeEnum.ok.getMessage());
		// Booleans are sent as the strings "1" and "0", the same form that types 7 and 9 accept.
		dto.setBusinessJson(result ?"1":"0");
		setResult(dto);
	}
	private void setStringResult(String result) {
		ClientBusinessDTO dto = new ClientBusinessDTO();
		dto.setBusinessType(businessType);
		dto.setCode(ResultTypeEnum.ok.getCode());
		dto.setMessage(ResultTypeEnum.ok.getMessage());
		dto.setBusinessJson(result);
		setResult(dto);
	}

	private void setError(ResultTypeEnum resultTypeEnum) {
		ClientBusinessDTO dto = new ClientBusinessDTO();
		dto.setBusinessType(businessType);
		dto.setCode(resultTypeEnum.getCode());
		dto.setMessage(resultTypeEnum.getMessage());
		// No business JSON is set, so only the type, code and message reach the page.
		setResult(dto);
	}

	private void setResult(ClientBusinessDTO dto) {
		String jsonString=GsonUtil.format(dto);
		// The JSON and urlTag are concatenated without quoting, so the page receives both exactly
		// as written. For example, tag 7 gives javascript:setOALoginInfo({...},7).
		String jsResult = "javascript:setOALoginInfo(" + jsonString+","+urlTag+ ")";
		WebEvent webEvent = new WebEvent();
		webEvent.setJsToWeb(jsResult);
		EventControler.getDefault().post(webEvent);
	}

}
