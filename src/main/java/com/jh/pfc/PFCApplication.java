package com.jh.pfc;

import com.jh.platformComponentInterface.Interface.ICompanyCount;
import com.jh.platformComponentInterface.Interface.IRegisterAppId;
import com.jh.platformComponentInterface.Interface.ISummaryUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * Platform chat state shared by its screens: the registered app id, the company count source and
 * the listeners told when a conversation summary changes.
 */
public class PFCApplication {
	private static PFCApplication instance = new PFCApplication();

	private IRegisterAppId registerAppId;
	private ICompanyCount companyCount;
	private final List<ISummaryUpdate> summaryUpdates = new ArrayList<ISummaryUpdate>();

	public static PFCApplication getInstance() {
		return instance;
	}

	public synchronized void registerSummaryUpdateListener(ISummaryUpdate summaryUpdate) {
		if (summaryUpdate != null && !summaryUpdates.contains(summaryUpdate)) {
			summaryUpdates.add(summaryUpdate);
		}
	}

	public IRegisterAppId getRegisterAppId() {
		return registerAppId;
	}

	public void setIRegisterAppId(IRegisterAppId registerAppId) {
		this.registerAppId = registerAppId;
	}

	public ICompanyCount getCompanyCount() {
		return companyCount;
	}

	public void setIsetCompanyCount(ICompanyCount companyCount) {
		this.companyCount = companyCount;
	}

	/**
	 * 会话未读数变化时通知监听者
	 */
	public synchronized void notifySummaryUpdate(String ownerId, String chatId, int messageCount) {
		for (ISummaryUpdate summaryUpdate : summaryUpdates) {
			summaryUpdate.update(ownerId, chatId, messageCount);
		}
	}
}
