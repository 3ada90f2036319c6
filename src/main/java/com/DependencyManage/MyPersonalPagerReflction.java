package com.DependencyManage;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.mypersonalpagerinterface.entry.MyPagerConstants;
import com.jh.mypersonalpagerinterface.interfaces.IGotoMyPersonalPager;

/**
 * Opens the user's own personal page through the personal pager component.
 */
public class MyPersonalPagerReflction {

	public static void gotoMyPager(Context context, String userid, String username, String headerIco,
			String signature, String appId) {
		IGotoMyPersonalPager gotoMyPersonalPager = (IGotoMyPersonalPager) ImplerControl.getInstance()
				.getImpl(MyPagerConstants.COMPONENTNAME, "IGotoMyPersonalPager", null);
		// Without the component only a log line is printed and no page opens. The trailing false
		// is passed through unchanged.
		if (null != gotoMyPersonalPager) {
			gotoMyPersonalPager.startMyPager(context, userid, username, headerIco, signature, appId, false);
		} else {
			System.out.println("--MyPersonalPagerReflction.java gotoMyPager error");
		}
	}
}
