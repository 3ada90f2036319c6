/*
 * Shows the share component's "share to friends" panel by setting its title, text size and color,
 * then firing its click listener directly.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;
import android.graphics.Color;

import com.jh.publicshareinterface.interfaces.IShareToOthersView;

/**
 * 说明：个人中心页面的，分享给朋友，点击事件触发反射
 */
public class Share2FriendsReflection {
	
	public void share2Friends(Context context){
		IShareToOthersView sharetoOtherView = ShareReflection.newInstanceShareToOthersView(context);
		// When the share component supplies no view, the call does nothing.
		if(sharetoOtherView != null){
			String title = "分享给朋友";
			int textSize = 16;
			int textColor = Color.parseColor("#777777");
			ShareReflection.executeSetTitlesAndSetTextSizeAndSetTextColor(sharetoOtherView, title, textSize, textColor);
			// The listener is invoked as if clicked, and it receives null as its View argument.
			ShareReflection.getOnClickListenerComeFromSetting(sharetoOtherView).onClick(null);
		}
	}

}
