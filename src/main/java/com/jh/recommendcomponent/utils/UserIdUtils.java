package com.jh.recommendcomponent.utils;

import android.content.Context;

import com.jh.framework.util.SharedPreferenceUtil;

/**
 * Saves the current user ID in a private preferences file and reads it back. The shared instance
 * keeps the context from its first call, and getUserId passes null as the default when nothing has
 * been stored under "USERID".
 */
public class UserIdUtils {
	
	private SharedPreferenceUtil useridSp;
	private static UserIdUtils mInstance = null;
	
	public static UserIdUtils getInstance(Context context){
    	if(mInstance ==null){
    		mInstance = new UserIdUtils(context);
    	}
    	return mInstance;
    }
	public UserIdUtils(Context context) {
		useridSp = new SharedPreferenceUtil(context, "useridSp",
				Context.MODE_PRIVATE);
	}
	
	public void saveUserId(String value) {
		useridSp.saveStringKey("USERID", value);
	}

	public String getUserId() {
		return useridSp.loadStringKey("USERID", null);
	}
	
	
}
