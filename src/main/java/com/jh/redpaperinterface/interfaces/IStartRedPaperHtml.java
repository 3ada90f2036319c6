package com.jh.redpaperinterface.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * Makes the intents that open the red-paper pages.
 */
public interface IStartRedPaperHtml {
	/**
	 * Each method only builds an Intent; starting it is left to the caller.
	 */
	Intent getStartRedPaperHtmlInstent(Context context, String messageId, String from);

	/**
	 * Same as above, with webName given as well.
	 */
	Intent getStartRedPaperHtmlInstent(Context context, String messageId, String from, String webName);

	Intent getStartGroupSaleRedPaperInstent(Context context, String from);

	Intent getStartRedCrowdfundingInstent(Context context, String from);
}
