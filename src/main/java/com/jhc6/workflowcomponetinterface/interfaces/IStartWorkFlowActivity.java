package com.jhc6.workflowcomponetinterface.interfaces;

import android.app.Activity;

import com.jhc6.workflowcomponetinterface.constants.WFModuleType;

/**
 * Opens the pages of the work-flow component: to-do, done and started approvals, and the
 * attendance forms.
 */
public interface IStartWorkFlowActivity {
	void startWorkFlowToDoActivity(Activity activity);

	void startWorkFlowDealtActivity(Activity activity);

	void startWorkFlowStartActivity(Activity activity);

	/**
	 * moduleType names the attendance form, one of the IHRM_ATTENDANCE values.
	 */
	void startIHRMWorkFlowActivity(Activity activity, WFModuleType moduleType);
}
