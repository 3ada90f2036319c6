package com.jh.contactgroupcomponent.square.task;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.exception.JHException;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.socketc.jni_socket_api;

/**
 * 退出广场：通过消息中心发出退出请求，并记下不再加入。
 */
public class QuitSquareTask extends BaseTask {
	private String userId;
	private String squareId;
	private ICallBack callBack;

	public QuitSquareTask(String userId, String squareId, ICallBack callBack) {
		this.userId = userId;
		this.squareId = squareId;
		this.callBack = callBack;
	}

	@Override
	public void doTask() throws JHException {
		// A packet handle of 0 means creation failed, and nothing is sent.
		long packet = jni_socket_api.CreatePacket();
		if (packet == 0) {
			throw new JHException("create packet fail");
		}
		jni_socket_api.SetCommand(packet, "xns", "XNS_SQUARE_MSG");
		jni_socket_api.SetCommand(packet, "cmd", "QUIT_SQUARE");
		jni_socket_api.SetCommand(packet, "userid", userId);
		jni_socket_api.SetCommand(packet, "squareid", squareId);
		jni_socket_api.SetCommand(packet, "appid", AppSystem.getInstance().getAppId());
		// A return of 0 from SendPacket counts as a failed send and skips the local update.
		int ret = jni_socket_api.SendPacket(SocketApi.getInstance(AppSystem.getInstance().getContext()).getObjId(), packet);
		if (ret == 0) {
			throw new JHException("send packet fail");
		}
	}

	@Override
	public void success() {
		super.success();
		// The square is marked as no longer joined only after the quit request has been sent.
		AdvertiseSetting.getInstance().setJoinedSquare(userId, squareId, false);
		if (callBack != null) {
			callBack.success(squareId);
		}
	}

	@Override
	public void fail(String errorMessage) {
		super.fail(errorMessage);
		if (callBack != null) {
			callBack.fail(squareId);
		}
	}
}
