/*
 * Returns a user id or user name for a state key by reading state.properties from the app's
 * assets, taking the class name stored under that key with "User" appended, instantiating it and
 * asking it. Both methods share one cached Properties object and return an empty string when the
 * key is empty, has no mapping, or any lookup step throws.
 */
package com.jh.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.publicInterfaces.IPublicGetUser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

//获取各州的用户ID与用户名字
public class PublicGetUser {

	/**
	 * Filled on the first call of either method and kept afterwards; if opening the asset fails it
	 * stays empty, so both methods return an empty string from then on.
	 */
	private static Properties pro;

	/**
	 * For state "X" the lookup key is "XUser"; a class without an accessible no-argument
	 * constructor makes newInstance throw, which ends in an empty string.
	 */
	public static String getUserId(String APP_STATE) {
        if(TextUtils.isEmpty(APP_STATE)){
            return "";
        }
        try {
            if (pro == null) {
                pro = new Properties();
                InputStream is = AppSystem.getInstance().getContext().getAssets().open("state.properties");
                pro.load(is);  //先加载
            }

            //加载成功，则去匹配
            String clazzStr = pro.getProperty(APP_STATE+"User",null);
            if (clazzStr == null) {
                return "";
            }

                @SuppressWarnings("unchecked")
                Class<IPublicGetUser> clazz = (Class<IPublicGetUser>) Class
                        .forName(clazzStr);
                IPublicGetUser pWebGetUser = clazz.newInstance();
                return pWebGetUser.getUserId();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions has been printed.
        return "";
	}
	/**
	 * Uses the same "User"-suffixed key as getUserId, so one mapped class answers both id and
	 * name; a new instance is created per call.
	 */
	public static String getUserName(String APP_STATE) {
        if(TextUtils.isEmpty(APP_STATE)){
            return "";
        }
        try {
            if (pro == null) {
                pro = new Properties();
                InputStream is = AppSystem.getInstance().getContext().getAssets().open("state.properties");
                pro.load(is);  //先加载
            }

            //加载成功，则去匹配
            String clazzStr = pro.getProperty(APP_STATE+"User",null);
            if (clazzStr == null) {
                return "";
            }

            @SuppressWarnings("unchecked")
            Class<IPublicGetUser> clazz = (Class<IPublicGetUser>) Class
                    .forName(clazzStr);
            IPublicGetUser pWebGetUser = clazz.newInstance();
            return pWebGetUser.getUserName();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return "";
	}
}
