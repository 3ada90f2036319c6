package com.jh.ccp.plug_in;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.platformComponentInterface.Interface.IInitDefaultSocket;
import com.jh.platformComponentInterface.Interface.IInterface;
import com.jh.platformComponentInterface.Interface.IMessageHandler;
import com.jh.platformComponentInterface.Interface.IMessageListener;
import com.jh.platformComponentInterface.Interface.ISummaryUpdate;
import com.jh.platformComponentInterface.constants.PlatformConstants;

/**
 * 工作聊天的 socket 插件：转到平台组件（"platform"/"IInterface" 与 "IMessageHandler"）。
 * 没有平台组件时不打开 socket，发送时 getObjId 为 0。
 */
public class PlatformPlug_in {
	/**
	 * Created eagerly and holds no state. Every call below looks the platform component up again.
	 */
	private static PlatformPlug_in instance = new PlatformPlug_in();

	private PlatformPlug_in() {
	}

	public static PlatformPlug_in getInstance() {
		return instance;
	}

	/**
	 * Not cached: each call asks ImplerControl again and may get null when no platform component
	 * is registered.
	 */
	private IInterface getPlatform() {
		return (IInterface) ImplerControl.getInstance().getImpl(PlatformConstants.Platform_COMPONENT_NAME,
				IInterface.IInterface, null);
	}

	/** 平台组件自己的报文处理器 */
	public static IMessageHandler getMessageHandler() {
		// Static, unlike the other lookups. Null when the platform component or its
		// "IMessageHandler" is absent.
		return (IMessageHandler) ImplerControl.getInstance().getImpl(PlatformConstants.Platform_COMPONENT_NAME,
				"IMessageHandler", null);
	}

	/**
	 * This and the other void forwarders below do nothing when the platform component is missing.
	 */
	public void setMessageCenterPort(Context context, boolean isDebug, int port) {
		IInterface platform = getPlatform();
		if (platform != null) {
			platform.setMessageCenterPort(context, isDebug, port);
		}
	}

	public void setCallBack(Context context, boolean isDebug, Object screenStateListener) {
		IInterface platform = getPlatform();
		if (platform != null) {
			platform.setCallBack(context, isDebug, screenStateListener);
		}
	}

	public void addMessageHandler(Context context, boolean isDebug, IMessageHandler messageHandler) {
		IInterface platform = getPlatform();
		// A null handler is dropped here and never reaches the platform.
		if (platform != null && messageHandler != null) {
			platform.addMessageHandler(context, isDebug, messageHandler);
		}
	}

	public void setmMsgNotifcationListener(IMessageListener.OnMsgNotifcationListener listener) {
		IMessageHandler handler = getMessageHandler();
		if (handler != null) {
			handler.setmMsgNotifcationListener(listener);
		}
	}

	public void registerSummaryUpdateListener(ISummaryUpdate listener) {
		IInterface platform = getPlatform();
		if (platform != null) {
			platform.registerSummaryUpdateListener(listener);
		}
	}

	public IInitDefaultSocket getInitDefault() {
		IInterface platform = getPlatform();
		return platform == null ? null : platform.getInitDefault();
	}

	/**
	 * Returns 0 without a platform component, which is the same value getObjId gives then.
	 */
	public long initSocket(Context context, boolean isDebug, String deviceId, String messageEndPoint) {
		IInterface platform = getPlatform();
		return platform == null ? 0 : platform.initSocket(context, isDebug, deviceId, messageEndPoint);
	}

	public void openSocket(Context context, boolean isDebug, String deviceId) {
		IInterface platform = getPlatform();
		if (platform != null) {
			platform.openSocket(context, isDebug, deviceId);
		}
	}

	public void closeSocket() {
		IInterface platform = getPlatform();
		if (platform != null) {
			platform.closeSocket();
		}
	}

	public void closeAllSocket() {
		IInterface platform = getPlatform();
		if (platform != null) {
			platform.closeAllSocket();
		}
	}

	/**
	 * 0 means no platform component, so callers cannot tell that apart from a real id of 0.
	 */
	public long getObjId() {
		IInterface platform = getPlatform();
		return platform == null ? 0 : platform.getObjId();
	}

	/**
	 * The object getters here and below return null without a platform component.
	 */
	public Class<?> getMainActivityClass() {
		IInterface platform = getPlatform();
		return platform == null ? null : platform.getMainActivityClass();
	}

	public String getLogoName(Context context) {
		IInterface platform = getPlatform();
		return platform == null ? null : platform.getLogoName(context);
	}

	public String getLogoUrl(Context context) {
		IInterface platform = getPlatform();
		return platform == null ? null : platform.getLogoUrl(context);
	}
}
