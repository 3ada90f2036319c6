/*
 * Sends acknowledgement packets for received friend messages over the native socket. Each of the
 * three methods creates a packet, copies xns, cmd and msgid from the received message, sets
 * fromuid to the current login id and appid to the app id, and then sends it on the SocketApi
 * connection. A failure to create or to send the packet throws SocketException to the caller.
 */
package com.jh.contactfriendcomponent.message;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.messagecenter.protocal.SocketException;
import com.jh.socketc.jni_socket_api;
import com.pelmedor.commonlib.R;

public class FriendsMessageReback {

	private static FriendsMessageReback instance ;
	
	private Context context;
	private String userId;
	
	private FriendsMessageReback(Context context){
		this.context= context;
	}
	
	/**
	 * The Context from the first call is kept; later arguments are ignored.
	 */
	public static FriendsMessageReback getInstance(Context context) {
		if(instance==null){
			instance= new FriendsMessageReback(context);
			
		}
		return instance;
	}
	
	public void addFriendMessageReback(String sXns,String sCmd,String msgIdsString){
		
		// userId is overwritten on each call, so it always holds the latest login id.
		userId= ILoginService.getIntance().getLastUserId();		
		long receiveId = jni_socket_api.CreatePacket();
		// A zero handle means packet creation failed.
		if (receiveId == 0) {
			throw new SocketException(context.getString(R.string.build_send_pakage_fail));
		}
		jni_socket_api.SetCommand(receiveId, "xns", sXns);
		jni_socket_api.SetCommand(receiveId, "cmd", sCmd);
		jni_socket_api.SetCommand(receiveId, "msgid", msgIdsString);
		jni_socket_api.SetCommand(receiveId, "fromuid", userId);
		jni_socket_api.SetCommand(receiveId, "appid", AppSystem.getInstance().getAppId());
		int sendPacket = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(),
				receiveId);
		// A zero return from SendPacket is treated as a send failure.
		if (sendPacket == 0) {
			throw new SocketException("收到添加好友消息回包错误");
		}
			
	}
	
	public void approveFriendMessageReback(String sXns,String sCmd,String msgIdsString){
		
		userId= ILoginService.getIntance().getLastUserId();
		long receiveId = jni_socket_api.CreatePacket();
		if (receiveId == 0) {
			throw new SocketException(context.getString(R.string.build_send_pakage_fail));
		}
		jni_socket_api.SetCommand(receiveId, "xns", sXns);
		jni_socket_api.SetCommand(receiveId, "cmd", sCmd);
		jni_socket_api.SetCommand(receiveId, "msgid", msgIdsString);
		jni_socket_api.SetCommand(receiveId, "fromuid", userId);
		jni_socket_api.SetCommand(receiveId, "appid", AppSystem.getInstance().getAppId());
		int sendPacket = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(),
				receiveId);
		if (sendPacket == 0) {
			throw new SocketException("收到好友审核消息回包错误");
		}
	}
	
	public void deleteFriendMessageReback(String sXns,String sCmd,String msgIdsString){
		
		userId= ILoginService.getIntance().getLastUserId();
		long receiveId = jni_socket_api.CreatePacket();
		if (receiveId == 0) {
			throw new SocketException(context.getString(R.string.build_send_pakage_fail));
		}
		jni_socket_api.SetCommand(receiveId, "xns", sXns);
		jni_socket_api.SetCommand(receiveId, "cmd", sCmd);
		jni_socket_api.SetCommand(receiveId, "msgid", msgIdsString);
		jni_socket_api.SetCommand(receiveId, "fromuid", userId);
		jni_socket_api.SetCommand(receiveId, "appid", AppSystem.getInstance().getAppId());
		int sendPacket = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(),
				receiveId);
		if (sendPacket == 0) {
			throw new SocketException("删除好友消息回包错误");
		}
	}
	
}
