/*
 * Deprecated helper: choosing a local image only shows a short no-network toast when offline, and
 * the upload method does nothing.
 */
package com.jh.contactgroupcomponent.utils;

import android.content.Context;

import com.jh.app.util.BaseToastV;
import com.jh.utils.NetUtils;

import java.util.List;

@Deprecated
public class NetHeadUseLocalFile {
public static void chooseLocalImage(Context context){
		
		if (!NetUtils.isNetworkConnected(context)) {
			BaseToastV.getInstance(context).showToastShort("暂无可用网络");
		}
	}
	
	
	public static void uploadFile(List<String> selectedFiles) {
	}

}
