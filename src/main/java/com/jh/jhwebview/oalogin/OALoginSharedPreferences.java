/*
 * Wraps one private SharedPreferences file holding the OA login URL, user name, password and two
 * flags, each under its own key. The file is opened from the application context in the
 * constructor, so an instance can be made without an Activity. Every save commits at once. String
 * getters return null and flag getters return false when nothing was saved.
 */
package com.jh.jhwebview.oalogin;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

public class OALoginSharedPreferences {
	private SharedPreferences sp;
	private final String key_oaUrl="OA_SP_URL";
	private final String key_oaUserName="OA_SP_USERNAME";
	private final String key_oaUserPassword="OA_SP_PASSWORD";
	private final String key_oaIsSavePass="OA_SP_ISSAVEPASS";
	private final String key_oaIsAutoLogin="OA_SP_ISAUTOLOGIN";
 	/**
 	 * Any other code that opens this file name sees the same entries, so these keys share its
 	 * namespace.
 	 */
 	private final String CACHE_SP_FILENAME = "cache_circle_userInfo";

	public OALoginSharedPreferences() {
		sp = AppSystem.getInstance().getContext()
				.getSharedPreferences(CACHE_SP_FILENAME, Context.MODE_PRIVATE);
	}
	
	public void saveOAUrl(String result){
		saveCacheToSP(this.key_oaUrl, result);
	}
	
	public String getOAUrl(){
		return sp.getString(this.key_oaUrl, null);
	}
	
	public void saveOAUserName(String result){
		saveCacheToSP(this.key_oaUserName, result);
	}
	
	public String getOAUserName(){
		return sp.getString(this.key_oaUserName, null);
	}

	public void saveOAPassword(String result){
		saveCacheToSP(this.key_oaUserPassword, result);
	}

	public String getOAPassword(){
		return sp.getString(this.key_oaUserPassword, null);
	}
	
	public void saveIsOASavePass(boolean result){
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(this.key_oaIsSavePass, result);
		editor.commit();
	}
	
	public boolean isOASavePass(){
		 return sp.getBoolean(this.key_oaIsSavePass,false);
	}
	
	public void saveISOAAutoLogin(boolean result){
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(this.key_oaIsAutoLogin, result);
		editor.commit();
	}

	public boolean iSOAAutoLogin(){
		return sp.getBoolean(this.key_oaIsAutoLogin,false);
	}

	/**
	 * commit writes synchronously, blocking the caller until the value is stored. Its boolean
	 * result is ignored here.
	 */
	private void saveCacheToSP(String key, String value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

}
