/*
 * Builds a DataCollectContentDTO for one user action from app, device, location, login and session
 * state read at call time, ready for DataCollectDao.saveData. Both overloads fill the same fields.
 * The second lets callers replace the default system name and description, falling back to them
 * when given null or empty text. Nothing is stored here.
 */
package com.jh.qgp.collect.dto;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.CollectConfig;
import com.jh.common.login.ILoginService;
import com.jh.qgp.core.CoreApi;

public class SaveCollectDataDTO {

	/**
	 * Default sys_name, used whenever no system name is supplied.
	 */
	private static final String COLLECT_ANDROID_SYSNAME = "0x0028";

	/**
	 * item_id must be a String or null; any other type throws ClassCastException at the cast
	 * below.
	 */
	public DataCollectContentDTO insertData(Object item_id,
								   String oper_type,
								   String service_type){
		DataCollectContentDTO contentdto = new DataCollectContentDTO();
    	DataCollectAddInfoDTO addinfodto = new DataCollectAddInfoDTO();
    	DataCollectBaseInfoDTO baseinfodto = new DataCollectBaseInfoDTO();
    	addinfodto.setAppid(AppSystem.getInstance().getAppId());
    	addinfodto.setIp(CoreApi.getInstance().getLocalIpAddress());
    	addinfodto.setLoctaion(CoreApi.getInstance().getLocationInfo());
    	contentdto.setAdd_info(addinfodto);
    	// Epoch milliseconds as decimal text; msg_id reads the clock again, so the two can differ
    	// by a millisecond.
    	baseinfodto.setAccess_time(System.currentTimeMillis() + "");
    	baseinfodto.setDesc_info("plattype:Android" + CoreApi.getInstance().getHandSetInfo()+"|");
    	String userId = ContextDTO.getCurrentUserId();
    	baseinfodto.setUser_id(userId);
		// When logged out, real_userid is empty while user_id still carries whatever id ContextDTO
		// returned.
		boolean isUserLogin = ILoginService.getIntance().isUserLogin();
		if (!isUserLogin) {
			baseinfodto.setReal_userid("");
		} else {
			baseinfodto.setReal_userid(userId);
		}
    	baseinfodto.setItem_id((String)item_id);
    	// A null user id concatenates as the text "null", e.g. "null12345".
    	baseinfodto.setMsg_id(userId + System.currentTimeMillis());
    	baseinfodto.setOper_type(oper_type);
    	baseinfodto.setService_type(service_type);
    	baseinfodto.setSession_id(CollectConfig.getInstanceId());
    	baseinfodto.setSys_name(COLLECT_ANDROID_SYSNAME);
    	contentdto.setBase_info(baseinfodto);
		return contentdto;
	}
	
	public DataCollectContentDTO insertData(String systemName,
								Object item_id,
								   String oper_type,
								   String service_type,
								   String desinfo){
		DataCollectContentDTO contentdto = new DataCollectContentDTO();
    	DataCollectAddInfoDTO addinfodto = new DataCollectAddInfoDTO();
    	DataCollectBaseInfoDTO baseinfodto = new DataCollectBaseInfoDTO();
    	addinfodto.setAppid(AppSystem.getInstance().getAppId());
    	addinfodto.setIp(CoreApi.getInstance().getLocalIpAddress());
    	addinfodto.setLoctaion(CoreApi.getInstance().getLocationInfo());
    	contentdto.setAdd_info(addinfodto);
    	baseinfodto.setAccess_time(System.currentTimeMillis() + "");
    	// Null or empty desinfo falls back to the same default text the first overload uses.
    	if(TextUtils.isEmpty(desinfo)){
    		baseinfodto.setDesc_info("plattype:Android" + CoreApi.getInstance().getHandSetInfo()+"|");
    	}else{
    		baseinfodto.setDesc_info(desinfo);
    	}
    	String userId = ContextDTO.getCurrentUserId();
    	baseinfodto.setUser_id(userId);
		boolean isUserLogin = ILoginService.getIntance().isUserLogin();
		if (!isUserLogin) {
			baseinfodto.setReal_userid("");
		} else {
			baseinfodto.setReal_userid(userId);
		}
    	baseinfodto.setItem_id((String)item_id);
    	baseinfodto.setMsg_id(userId + System.currentTimeMillis());
    	baseinfodto.setOper_type(oper_type);
    	baseinfodto.setService_type(service_type);
    	baseinfodto.setSession_id(CollectConfig.getInstanceId());
    	// Null or empty systemName falls back to COLLECT_ANDROID_SYSNAME.
    	if(TextUtils.isEmpty(systemName)){
    		baseinfodto.setSys_name(COLLECT_ANDROID_SYSNAME);
    	}else{
    		baseinfodto.setSys_name(systemName);
    	}
    	contentdto.setBase_info(baseinfodto);
		return contentdto;
	}

}
