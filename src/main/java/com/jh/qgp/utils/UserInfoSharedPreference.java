/*
 * Keeps user data and small integer flags in Android SharedPreferences through one shared instance
 * returned by getInstance. A user DTO is turned into a JSON string by GsonUtil and stored under
 * "info" in the "UserSDTO" file; reading parses it back and caches it in the userDTO field.
 * Separate int flags live in the "BTP_INFO" file and are keyed by caller strings. The latest flag
 * and userDTO are plain in-memory state that is never written to disk.
 */
package com.jh.qgp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.jh.qgp.dto.GetUserInfoResDTO;
import com.jh.util.GsonUtil;

public class UserInfoSharedPreference {
	 private  SharedPreferences sharedPreferences; 
	 private  SharedPreferences.Editor editor; 
	 private static UserInfoSharedPreference sp; 
	 private  static String btpSpInfo = "BTP_INFO";
	 private GetUserInfoResDTO userDTO;
	 /**
	  * Only held in memory; nothing here reads or sets it apart from its getter and setter.
	  */
	 private boolean latest; //判断是否是最新的
	 
	 public GetUserInfoResDTO getUserDTO() {
		return userDTO;
	}

	public void setUserDTO(GetUserInfoResDTO userDTO) {
		this.userDTO = userDTO;
	}

	 /**
	  * Creates the instance lazily on first call and hands back the same object after that.
	  */
	 public static UserInfoSharedPreference getInstance(){ 
	  if(sp == null){ 
	   sp = new UserInfoSharedPreference(); 
	  } 
	  return sp; 
	 } 
	 
	 public boolean isLatest() {
		return latest;
	}

	public void setLatest(boolean latest) {
		this.latest = latest;
	}

	@SuppressLint("CommitPrefEdits")
	public boolean saveInSharedPreference(Context activity, GetUserInfoResDTO userDTO){ 
		boolean context = false;
	  // Returns false when no instance has been made through getInstance yet or when there is
	  // nothing to save. Saving does not update the cached userDTO field.
	  if(sp == null || userDTO == null ){ 
	   return context; 
	  } 
	  try { 
	   sharedPreferences = activity.getSharedPreferences("UserSDTO",Context.MODE_PRIVATE); 
	   editor = sharedPreferences.edit(); 
	   String transform = GsonUtil.format(userDTO);
	   editor.putString("info", transform); 
	   // commit writes synchronously and its result is ignored; true is returned once no exception
	   // has been thrown.
	   editor.commit();
	   context = true;
	  } catch (Exception e) { 
	   
	  } 
	  return context;
	 } 
	 public GetUserInfoResDTO getFromPreference(Context activity){ 
		  if(sp == null ){ 
		   return null; 
		  } 
		 try {
		  sharedPreferences = activity.getSharedPreferences("UserSDTO",Context.MODE_PRIVATE); 
		  // A null result means nothing was ever saved, which callers see as a null return.
		  String forTransform=sharedPreferences.getString("info", null);
		  if(forTransform==null){
			  return null;
		  }
		  // A successful parse replaces the cached userDTO, so getUserDTO returns it afterwards;
		  // any parse failure returns null and leaves the cache as it was.
		  userDTO = GsonUtil.parseMessage(forTransform, GetUserInfoResDTO.class);
		 
		 } catch (Exception e) { 
		   return null; 
		  } 
		  return userDTO;
	 }
	 
     public int isHasSetBTPNotify(Context context,String key){
    	 sharedPreferences = context.getSharedPreferences(btpSpInfo,Context.MODE_PRIVATE); 
    	 // Returns -1 when the key has never been set, which lets callers tell "unset" apart from
    	 // stored values.
    	 return sharedPreferences.getInt(key, -1);
     }
     
     public void setBTPSp(Context context,String key,int value){
    	 sharedPreferences = context.getSharedPreferences(btpSpInfo,Context.MODE_PRIVATE); 
    	 editor = sharedPreferences.edit(); 
    	 editor.putInt(key,value);
    	 editor.commit();
     } 
}
