package com.jh.pfc.handler;

import android.content.Context;

import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.platformComponentInterface.Interface.IInitDefaultSocket;

/**
 * Gives the platform chat its socket: the app's shared message-centre socket for a single app, or
 * a socket of its own otherwise.
 */
public class SocketDefaultWraper {
	private static SocketApi defaultSocket;
	private static IInitDefaultSocket initDefault;

	public static synchronized SocketApi getInstance(Context context, boolean isSingle) {
		if (isSingle) {
			return SocketApi.getInstance(context);
		}
		if (defaultSocket == null) {
			defaultSocket = SocketApi.newInstance(context);
		}
		return defaultSocket;
	}

	/**
	 * 关闭平台自己的socket
	 */
	public static synchronized void closeSocket() {
		if (defaultSocket != null) {
			defaultSocket.closeSocket();
		}
	}

	public static void closeAllSocket() {
		SocketApi.closeAllSocket();
	}

	public static void setInitDefault(IInitDefaultSocket initDefaultSocket) {
		initDefault = initDefaultSocket;
	}

	public static IInitDefaultSocket getInitDefault() {
		return initDefault;
	}
}
