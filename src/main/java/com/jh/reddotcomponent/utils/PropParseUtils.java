/*
 * Loads three property files from the app's assets and caches each one through a WeakReference
 * held by one lazily created shared instance. Each getter returns its cached Properties while the
 * collector has not cleared it, and otherwise parses the asset again through parseProp, so callers
 * always get a non-null object.
 */
package com.jh.reddotcomponent.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Properties;

public class PropParseUtils {
	private static PropParseUtils mPropParseUtils = null;

	private PropParseUtils() {

	}

	public static PropParseUtils getInstance() {
		if (mPropParseUtils == null) {
			mPropParseUtils = new PropParseUtils();
		}
		return mPropParseUtils;
	}

	/**
	 * Weak references let the collector drop parsed files; the getters detect a cleared reference
	 * and reload, so a later call may parse the same asset again.
	 */
	private WeakReference<Properties> reqRedProp;
	private WeakReference<Properties> redReqProp;
	private WeakReference<Properties> redProp;


	public Properties getReqRedProp(Context context){
		Properties prop = null;
		if(reqRedProp != null){
			prop = reqRedProp.get();
		}
		if(prop ==  null){
			prop = parseProp(context,"reqType_redType.properties");
			reqRedProp = new WeakReference<Properties>(prop);
		}
		return prop;
	}

	public Properties getRedReqProp(Context context){
		Properties prop = null;
		if(redReqProp != null){
			prop = redReqProp.get();
		}
		if(prop ==  null){
			prop = parseProp(context,"redType_reqType.properties");
			redReqProp = new WeakReference<Properties>(prop);
		}
		return prop;
	}

	public Properties getRedDotProp(Context context){
		Properties prop = null;
		if(redProp != null){
			prop = redProp.get();
		}
		if(prop ==  null){
			prop = parseProp(context,"reddot.properties");
			redProp = new WeakReference<Properties>(prop);
		}
		return prop;
	}

	
	/**
	 * Returns the Properties even when opening or reading fails: the IOException is only printed,
	 * so a missing asset yields an empty or partly loaded object.
	 */
	private Properties parseProp(Context context,String path) {
		Properties pro = new Properties();
		InputStream is = null;
		try {		
			is = context.getAssets().open(path);
			pro.load(is);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return pro;
	}
}
