/*
 * Turns an online-user reply into an OnLineDTO and passes it, with the stored context, to the
 * online callback; nothing is parsed while no callback is set. One DTO and its user list are
 * reused across calls, so the callback receives the same object each time with its contents
 * replaced.
 */
package com.jh.publiccontact.messageHandler;

import android.content.Context;

import com.jh.common.bean.OnLineDTO;
import com.jh.common.bean.OnLineUserDTO;
import com.jh.publiccontact.callback.IOnLineCallback;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Handles the online-user result: ret "1" means success, userids is a JSON
 * array whose entries are [userId, onlineVersion] pairs.
 */

public class OnLineHandler {

	private OnLineHandler() {
	}

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	private static OnLineHandler instance;

	public static OnLineHandler getInstance() {
		if (instance == null) {
			instance = new OnLineHandler();
		}
		return instance;
	}

	private IOnLineCallback iOnLineCallback;

	private OnLineDTO lineDTO;

	public void setIOnLineCallback(IOnLineCallback iOnLineCallback) {
		this.iOnLineCallback = iOnLineCallback;
	}

	public void process(String appid, String ret,String userids) {
		if (iOnLineCallback != null) {
			if(lineDTO==null){
				lineDTO=new OnLineDTO();
			}
			lineDTO.setRet(StringToBoolean(ret));
			getUserids(lineDTO, userids);
			iOnLineCallback.hasAdvertisement(context,lineDTO);
		}
	}

	/**
	 * Only ret equal to "1" after trimming gives true, so " 1 " is success; "0", "true" and null
	 * give false.
	 */
	private boolean StringToBoolean(String string) {
		if(string!=null){
		return string.trim().equals("1");
		}
		return false;
	}
	
	private void getUserids(OnLineDTO lineDTO, String string) {
		if(string!=null){
			if(lineDTO.getUserids()==null){
				lineDTO.setUserids(new ArrayList<OnLineUserDTO>());
			}
			lineDTO.getUserids().clear();
			// A parse error prints its trace and ends filling midway, so entries before the bad
			// one stay in the list; null userids leaves the previous list untouched.
			try{
			JSONArray jsonArray=new JSONArray(string);
			for(int i=0;i<jsonArray.length();i++){
				JSONArray array=jsonArray.getJSONArray(i);
				lineDTO.getUserids().add(new OnLineUserDTO(array.getString(0), array.getLong(1)));
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
