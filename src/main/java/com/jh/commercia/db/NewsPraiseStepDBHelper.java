package com.jh.commercia.db;

import android.content.Context;

/**
 * The user's praise or step of each news item and which items were read: the news pages' store,
 * shared with the business-news pages (getInstance gives the one instance).
 */
public class NewsPraiseStepDBHelper extends com.jh.news.news.db.NewsPraiseStepDBHelper {

	/**
	 * Adds no behaviour of its own; the constructor only passes the context on.
	 */
	public NewsPraiseStepDBHelper(Context context) {
		super(context);
	}
}
