/*
 * Looks up the IGotoMyPersonalPager implementation under MyPagerConstants.COMPONENTNAME and prints
 * an error line to standard output when none is found.
 */
package com.jh.qgp.refelect;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.mypersonalpagerinterface.entry.MyPagerConstants;
import com.jh.mypersonalpagerinterface.interfaces.IGotoMyPersonalPager;

public class MyPersonalPagerReflction {
	public static void gotoMyPager(Context context, String uerid,
			String username, String hearico, String signature, String categroy) {
		IGotoMyPersonalPager iGotoMyPersonalPager = (IGotoMyPersonalPager) ImplerControl
				.getInstance().getImpl(MyPagerConstants.COMPONENTNAME,
						"IGotoMyPersonalPager", null);
		if (null == iGotoMyPersonalPager) {
			System.out.println("--MyPersonalPagerReflction.java gotoMyPager error");
		}
	}

}
