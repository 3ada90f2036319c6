package com.jh.ccp.message.protocol;

import java.util.LinkedHashMap;
import java.util.Map;

import android.content.Context;

import com.jh.ccp.plug_in.PlatformPlug_in;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.protocal.SocketException;
import com.jh.socketc.jni_socket_api;

/**
 * 工作聊天的报文：单聊 "CCP_CHAT_MSG"、群聊 "CCP_GROUP_MSG"，经平台插件打开的 socket 发出。
 */
public class CCPSocketApi {
	private static CCPSocketApi instance;
	private Context context;

	private CCPSocketApi(Context context) {
		this.context = context;
	}

	/**
	 * Stores the application context, so the singleton never holds an activity.
	 */
	public static synchronized CCPSocketApi getInstance(Context context) {
		if (instance == null) {
			instance = new CCPSocketApi(context.getApplicationContext());
		}
		return instance;
	}

	public void sendSingleMessage(String json, String touid, String msgid) throws SocketException {
		Map<String, String> fields = header("CCP_CHAT_MSG", "SEND_MSG");
		fields.put("touid", touid);
		fields.put("msgid", msgid);
		fields.put("msg", json);
		send(fields);
	}

	public void sendGroupMessage(String json, String groupid, String msgid) throws SocketException {
		Map<String, String> fields = header("CCP_GROUP_MSG", "SEND_MSG");
		fields.put("groupid", groupid);
		fields.put("msgid", msgid);
		fields.put("msg", json);
		send(fields);
	}

	public void fetchGroupInfo(String groupid) throws SocketException {
		Map<String, String> fields = header("CCP_GROUP_MSG", "FETCH_GROUP_INFO");
		fields.put("groupid", groupid);
		send(fields);
	}

	/** users 为被邀请用户 id 的 JSON 数组 */
	public void inviteJoinGroup(String groupid, String users) throws SocketException {
		Map<String, String> fields = header("CCP_GROUP_MSG", "INVITE_JOIN_GROUP");
		fields.put("groupid", groupid);
		fields.put("grpusers", users);
		send(fields);
	}

	public void delGroupMember(String groupid, String userid) throws SocketException {
		Map<String, String> fields = header("CCP_GROUP_MSG", "DELETE_GRPUSER");
		fields.put("groupid", groupid);
		fields.put("userid", userid);
		send(fields);
	}

	public void replySingleMessage(String xns, String cmd, String msgid) throws SocketException {
		Map<String, String> fields = header(xns, cmd);
		fields.put("msgid", msgid);
		send(fields);
	}

	public void replyGroupMessage(String xns, String cmd, String groupid, String msgid) throws SocketException {
		Map<String, String> fields = header(xns, cmd);
		fields.put("groupid", groupid);
		fields.put("msgid", msgid);
		send(fields);
	}

	/**
	 * A group notify reply carries the same fields as a single reply: the header plus msgid.
	 */
	public void replyGroupNotify(String xns, String cmd, String msgid) throws SocketException {
		replySingleMessage(xns, cmd, msgid);
	}

	public void replyShareNotify(String xns, String cmd, String msgtype, String msgid) throws SocketException {
		Map<String, String> fields = header(xns, cmd);
		fields.put("msgtype", msgtype);
		fields.put("msgid", msgid);
		send(fields);
	}

	public void replySingleOfflineMessage(String xns, String cmd, String msgids) throws SocketException {
		Map<String, String> fields = header(xns, cmd);
		fields.put("msgids", msgids);
		send(fields);
	}

	public void replyGroupOfflineMessage(String xns, String cmd, String msgids) throws SocketException {
		// Same fields as the single case; xns and cmd come from the caller.
		replySingleOfflineMessage(xns, cmd, msgids);
	}

	/**
	 * Every packet starts with xns, cmd, fromuid and appid. LinkedHashMap keeps that order when
	 * the fields are handed to SetCommand.
	 */
	private Map<String, String> header(String xns, String cmd) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("xns", xns);
		fields.put("cmd", cmd);
		fields.put("fromuid", ContextDTO.getCurrentUserId());
		fields.put("appid", AppSystem.getInstance().getAppId());
		return fields;
	}

	private void send(Map<String, String> fields) throws SocketException {
		long packet = jni_socket_api.CreatePacket();
		// A zero handle from CreatePacket means no packet was created.
		if (packet == 0) {
			throw new SocketException("create packet fail");
		}
		for (Map.Entry<String, String> field : fields.entrySet()) {
			// Null values are sent as empty strings.
			jni_socket_api.SetCommand(packet, field.getKey(), field.getValue() == null ? "" : field.getValue());
		}
		int ret = jni_socket_api.SendPacket(PlatformPlug_in.getInstance().getObjId(), packet);
		// The packet is destroyed before the result is checked, so it is freed whether the send
		// worked or not.
		jni_socket_api.DestroyPacket(packet);
		if (ret == 0) {
			// A zero return means the send failed. The message names the protocol and command,
			// e.g. "CCP_GROUP_MSG|DELETE_GRPUSER send fail".
			throw new SocketException(fields.get("xns") + "|" + fields.get("cmd") + " send fail");
		}
	}
}
