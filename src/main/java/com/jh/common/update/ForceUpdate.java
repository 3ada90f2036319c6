package com.jh.common.update;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.update.service.UpdateService;

/**
 * A forced update: the update dialog (install now, or leave the app) is shown as soon as the app
 * is in the foreground; one asked for while it is in the background waits until it comes back.
 */
public class ForceUpdate extends UpdateService {
	private static final ForceUpdate instance = new ForceUpdate();
	private boolean runningForeground;
	/**
	 * Only the latest update asked for in the background is kept; an earlier one is replaced.
	 */
	private UpdateReponse pending;

	public static ForceUpdate getInstance() {
		return instance;
	}

	public synchronized void setRunningForeground(boolean runningForeground) {
		this.runningForeground = runningForeground;
		if (runningForeground && pending != null) {
			UpdateReponse response = pending;
			// Cleared before init, so the same update is not shown again on the next return to the
			// foreground.
			pending = null;
			init(AppSystem.getInstance().getContext(), response);
		}
	}

	public synchronized void forceUpdate(UpdateReponse response) {
		if (response == null) {
			return;
		}
		if (runningForeground) {
			init(AppSystem.getInstance().getContext(), response);
		} else {
			pending = response;
		}
	}
}
