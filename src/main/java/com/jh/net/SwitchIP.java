package com.jh.net;

import android.content.Context;

import com.jh.app.util.RunnableExecutor;
import com.jh.net.bean.ResultDTO;
import com.jh.net.db.SwitchIpDBHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fetches valid service domains through the GetWebIP service and stores them per business code
 * and user, in the background.
 */
public class SwitchIP {

	/** Business code 0 asks for the domains of every business. */
	public static final int ALL_BIZ_CODE = 0;
	private static GetWebIP getIPservice;
	/** Business codes being fetched; the fetch looks addresses up itself, which must not start it again. */
	private static final Set<Integer> fetching = Collections.synchronizedSet(new HashSet<Integer>());
	private final Context context;

	public SwitchIP(Context context) {
		// Keeps the application context so that a background fetch does not hold an activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static void setGetIPservice(GetWebIP service) {
		getIPservice = service;
	}

	/** First fetch for a user: the domains of every business. */
	public void firstReqRunnable() {
		saveToByCode(ALL_BIZ_CODE);
	}

	/** Fetches and stores the valid domains of the business code. */
	public void saveToByCode(final int bizCode) {
		final GetWebIP service = getIPservice;
		// add is false when this code is already being fetched, so a second call returns. Without
		// a service nothing is fetched.
		if (service == null || !fetching.add(bizCode)) {
			return;
		}
		RunnableExecutor.getInstance().executeTask(new Runnable() {
			@Override
			public void run() {
				try {
					// Empty domain and code 0 mean no failing domain is being reported.
					save(service.getAddresses("", 0, bizCode), service.getUserId());
				} catch (RuntimeException e) {
					e.printStackTrace();
				} finally {
					// Removed even after a failure, so the code can be fetched again.
					fetching.remove(bizCode);
				}
			}
		});
	}

	private void save(List<ResultDTO> results, String userId) {
		if (results == null) {
			return;
		}
		SwitchIpDBHelper helper = SwitchIpDBHelper.getInstance(context);
		for (ResultDTO result : results) {
			// Results without a domain leave the stored one unchanged.
			if (result.getDomain() != null && result.getDomain().length() > 0) {
				helper.saveValidDomain(String.valueOf(result.getBizCode()), result.getDomain(), userId);
			}
		}
	}

	/** Records that the user's domains have been fetched. */
	public void setSaved(String userId) {
		SwitchIpDBHelper.getInstance(context).saveRecoder(userId);
	}
}
