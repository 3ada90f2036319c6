/*
 * Resolves a URL for a type by finding an implementation class name under the given state key in
 * the assets file state.properties and asking a new instance of that class; the properties are
 * read once and cached in a static field shared by every call.
 */
package com.jh.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jh.publicInterfaces.IPublicWebGetUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GetWebUrl {

	private static Properties pro;
	public static String WEBURL = "WEBURL";
	public static String MESSAGE_RED = "MESSAGE_RED";
	/**
	 * Returns type unchanged when APP_STATE is empty, when no class is mapped, or when opening,
	 * loading or instantiating throws; those exceptions are only printed.
	 */
	public static String getUrl(Context context,String APP_STATE,String type) {
		String url = type;
        if (!TextUtils.isEmpty(APP_STATE)) {
            try {
                // If opening the asset fails, pro is already set but empty, so later calls skip
                // loading and find no mapping.
                if (pro == null) {
                    pro = new Properties();
                    InputStream is = context.getAssets().open("state.properties");
                    pro.load(is);  //先加载
                }

                //加载成功，则去匹配
                String clazzStr = pro.getProperty(APP_STATE,null);
            	
                if (clazzStr != null) {
					@SuppressWarnings("unchecked")
					Class<IPublicWebGetUrl> clazz = (Class<IPublicWebGetUrl>) Class
							.forName(clazzStr);
					// A fresh instance is made on each call through the class's no-argument
					// constructor.
					IPublicWebGetUrl pWebGetUrl = clazz.newInstance();
					url = pWebGetUrl.getUrl(type);
				} 

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return url;	
	}
}
