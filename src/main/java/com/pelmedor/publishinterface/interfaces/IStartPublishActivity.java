package com.pelmedor.publishinterface.interfaces;

import android.content.Context;

/**
 * Opens the publish page for a news part (first and second level, with their names in the new form).
 */
public interface IStartPublishActivity {
	void startPublishActivity(Context context, String appId, String lvOnePartId, String lvTwoPartId,
			int newsPartType);

	/**
	 * Like startPublishActivity, but also passes the names of both part levels.
	 */
	void startPublishActivityNew(Context context, String appId, String lvOnePartId, String lvTwoPartId,
			int newsPartType, String lvOnePartName, String lvTwoPartName);
}
