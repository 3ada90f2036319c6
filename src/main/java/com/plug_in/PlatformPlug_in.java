package com.plug_in;

import android.content.Context;

import com.jh.common.login.callback.ITaskCallBack;
import com.jh.component.getImpl.ImplerControl;
import com.jh.platformComponentInterface.Interface.IInterface;
import com.jh.platformComponentInterface.constants.PlatformConstants;

/**
 * Reaches the platform component; without it a company page cannot be loaded and the callback is
 * told so.
 */
public class PlatformPlug_in {

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static PlatformPlug_in instance = new PlatformPlug_in();

	private PlatformPlug_in() {
	}

	public static PlatformPlug_in getInstance() {
		return instance;
	}

	/**
	 * Looked up on every call; null when the platform component is absent.
	 */
	private IInterface getPlatform() {
		return (IInterface) ImplerControl.getInstance().getImpl(PlatformConstants.Platform_COMPONENT_NAME,
				"IInterface", null);
	}

	public void loadCompanyCode(Context context, String screenType, String pageId, String param, String eid,
			ITaskCallBack callBack) {
		IInterface platform = getPlatform();
		if (platform != null) {
			platform.loadCompanyCode(context, screenType, pageId, param, eid, callBack);
		} else if (callBack != null) {
			callBack.fail();
		}
	}
}
