/*
 * Handles a web request to forward a diary entry through a chat-platform component. onStart parses
 * the outer WVBusinessDTO, then its businessJson as DiaryContent, and hands four diary fields to
 * the IChooseCCPUser component it looks up. Only failures are reported back: setError builds a
 * ClientBusinessDTO, and setResult posts it as a chooseCCPUserError JavaScript call, tagged with
 * the urlTag, inside a WebEvent. onBack and onDestory do nothing.
 */
package com.jh.jhwebview.ccp;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.IChooseCCPUser;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.ClientBusinessDTO;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.ResultTypeEnum;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.event.WebEvent;
import com.jh.util.GsonUtil;

public class ChooseCCPUserController implements
		IBusinessDeal {

	/**
	 * Copied from the parsed request so error reports carry it; stays 0 if an error occurs before
	 * it is set.
	 */
	private int businessType;
	private  String tagStr;
	@Override
	public void onStart(Activity context, String businessStr,String urlTag) {
		// Stored first so that even early errors are tagged with the caller's urlTag.
		tagStr=urlTag;
		if (TextUtils.isEmpty(businessStr) == false) {
			try {
				WVBusinessDTO businesDTO = GsonUtil.parseMessage(businessStr,
						WVBusinessDTO.class);
				// A null parse result is reported as methodNotExist, not as a parse error.
				if (businesDTO==null) {
					setError(ResultTypeEnum.methodNotExist);
				} else {
					businessType=businesDTO.getBusinessType();
					String businessJson = businesDTO.getBusinessJson();
					DiaryContent diaryUrl = GsonUtil.parseMessage(businessJson, DiaryContent.class);
					IChooseCCPUser component = (IChooseCCPUser) ImplerControl
							.getInstance()
							.getImpl(
									ChatPlatformConstants.ChatPlatform_COMPONENT_NAME,
									"chooseOrgUser", null);
					if (component != null) {
						// Any exception thrown by transDiary is reported as methodNotExist.
						try {
							component.transDiary(context, diaryUrl.getDiaryUrl(), diaryUrl.getDiaryTitle(), diaryUrl.getDiaryContent(), diaryUrl.getDiaryPicUrl());
						} catch (Exception e) {
							setError(ResultTypeEnum.methodNotExist);
						}
					} else {
						setError(ResultTypeEnum.componentNotExist);
					}
				}
			} catch (GsonUtil.JSONException e) {
				setError(ResultTypeEnum.parseDTOError);
				e.printStackTrace();
			}
		} else {
			// A null or empty request string is reported as functionNotSupport.
			setError(ResultTypeEnum.functionNotSupport);
		}
	}

	@Override
	public void onBack() {
		
	}

	@Override
	public void onDestory() {
		
	}

	private void setError(ResultTypeEnum resultType){
		ClientBusinessDTO busDto=new ClientBusinessDTO();
		busDto.setBusinessType(businessType);
		busDto.setCode(resultType.getCode());
		busDto.setMessage(resultType.getMessage());
		setResult(busDto);
	}
	
	private void setResult(ClientBusinessDTO clientBusinessDTO) {
		// tagStr is appended without quotes, so it must already be a valid JavaScript expression,
		// e.g. a number.
		String jsToWeb = "javascript:" + "chooseCCPUserError" + "("
				+ GsonUtil.format(clientBusinessDTO) + "," + tagStr + ")";
		WebEvent webEvent = new WebEvent();
		webEvent.setJsToWeb(jsToWeb);
		EventControler.getDefault().post(webEvent);
	}
}
