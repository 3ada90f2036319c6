/*
 * Opens red-paper pages. Each public goto method gets IStartRedPaperHtml through gotoRedPaper(),
 * asks it for an Intent built from the content string, and starts that Intent through the private
 * two-argument gotoRedPaper. A missing implementation only writes a log line.
 */
package com.jh.qgp.refelect;

import android.content.Context;
import android.content.Intent;

import com.jh.component.getImpl.ImplerControl;
import com.jh.redpaperinterface.constants.RedpaperConstants;
import com.jh.redpaperinterface.interfaces.IStartRedPaperHtml;
import com.jh.util.LogUtil;

public class RedPagerReflction {

	public static void gotoGroupSaleRedPaper(Context context, String content) {
		IStartRedPaperHtml gotoRedPaper = gotoRedPaper();
		if (gotoRedPaper != null) {
			Intent iGroupSaleRedPapetStart = gotoRedPaper
					.getStartGroupSaleRedPaperInstent(context, content);
			gotoRedPaper(context, iGroupSaleRedPapetStart);
		}else{
			LogUtil.println("--RedPagerReflction.java gotoGroupSaleRedPaper error");
		}
	}

	public static void gotoRedCrowdfunding(Context context, String content) {
		IStartRedPaperHtml gotoRedPaper = gotoRedPaper();
		if (gotoRedPaper != null) {
			Intent iGroupSaleRedPapetStart =  gotoRedPaper.getStartRedCrowdfundingInstent(context, content);
			gotoRedPaper(context, iGroupSaleRedPapetStart);
		}else{
			LogUtil.println("--RedPagerReflction.java gotoRedCrowdfunding error");
		}
	}

	private static void gotoRedPaper(Context context, Intent iGroupSaleRedPapetStart) {
		// Needed because context may not be an Activity, and starting an activity from a
		// non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
		iGroupSaleRedPapetStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(iGroupSaleRedPapetStart);
	}

	public static IStartRedPaperHtml gotoRedPaper() {
		IStartRedPaperHtml iStartRedPaperHtml = null;
		// hasRedPager always returns true, so the lookup always runs and a null result can only
		// come from ImplerControl.
		if (hasRedPager()) {
			iStartRedPaperHtml = (IStartRedPaperHtml) ImplerControl
					.getInstance().getImpl(
							RedpaperConstants.REDPAPERCOMPONENTNAME,
							"IStartRedPaperHtml", null);
			return iStartRedPaperHtml;
		} else {
			return null;
		}
	}

	public static boolean hasRedPager() {
		return true;
	}

}
