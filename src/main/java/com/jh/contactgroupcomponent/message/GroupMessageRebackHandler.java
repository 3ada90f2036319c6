/*
 * Sends acknowledgement packets over the native socket layer, one method per kind of group event.
 * Every method follows the same steps: read the current user id, create a native packet, set the
 * keys xns, cmd, msgid, fromuid, touid, appid and groupid, then send it on the socket object that
 * SocketApi holds for the stored context. A zero packet handle or a zero send result becomes a
 * SocketException for the caller, and the methods differ only in the exception text and the order
 * in which the keys are set. The single instance is created lazily and keeps the context it was
 * first given.
 */
package com.jh.contactgroupcomponent.message;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.socketc.jni_socket_api;
import com.pelmedor.commonlib.R;

import java.net.SocketException;

/**********
 * @ClassName: GroupMessageRebackHandler
 * @Description:群消息回包处理
 **********
 */

public class GroupMessageRebackHandler {

	private static GroupMessageRebackHandler instance;

	/**
	 * Fixed at the first getInstance call; it supplies the build-failure string and selects the
	 * SocketApi connection for every send.
	 */
	private Context context;

	/**
	 * Overwritten at the start of every send, so fromuid names whoever is logged in at that
	 * moment, not at construction.
	 */
	private String userId;

	private GroupMessageRebackHandler(Context context) {
		this.context = context;
	}

	// 懒加载模式
	public static GroupMessageRebackHandler getInstance(Context context) {
		// The context argument is used only here; once the instance exists, later arguments are
		// ignored.
		if (instance == null) {

			instance = new GroupMessageRebackHandler(context);
		}
		return instance;
	}

	/* *****应用主收到群创建消息的回包******* */
	public void reBackAppOwnerGetGroupBuildMessage(String xns, String cmd,
			String msgid, String touid, String groupid) throws SocketException {

		// Must run before the packet is built, since fromuid below takes this value; the
		// acknowledgement goes from this user to touid.
		userId = ILoginService.getIntance().getLastUserId();

		long data = jni_socket_api.CreatePacket();
		// CreatePacket returns 0 when no native packet could be made; the method then stops before
		// setting any key and reports the localized build-failure text.
		if (data == 0) {
			throw new SocketException(
					context.getString(R.string.build_send_pakage_fail));
		}
		// Each key is set as a name and text value on the native handle; xns, cmd, msgid, touid
		// and groupid are passed through from the caller unchanged.
		jni_socket_api.SetCommand(data, "xns", xns);
		jni_socket_api.SetCommand(data, "cmd", cmd);
		jni_socket_api.SetCommand(data, "msgid", msgid);
		jni_socket_api.SetCommand(data, "fromuid", userId);
		jni_socket_api.SetCommand(data, "touid", touid);
		// The app id is read from the running application, not supplied by the caller.
		jni_socket_api.SetCommand(data, "appid", AppSystem.getInstance()
				.getAppId());
		jni_socket_api.SetCommand(data, "groupid", groupid);
		// The packet goes out on the connection identified by SocketApi's object id for this
		// context; a return of 0 is treated as a failed send.
		int flag = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(), data);
		if (flag == 0) {
			// This text is the only thing that tells the caller which acknowledgement failed,
			// since every method throws the same exception type.
			throw new SocketException("应用主收到群创建回包错误");
		}
	}

	/* ***** 群主接收审核消息的回包******* */
	public void reBackOwnerSendApproveMessage(String xns, String cmd,
			String msgid, String touid, String groupid) throws SocketException {

		// Same steps and keys as reBackAppOwnerGetGroupBuildMessage; only the failure text
		// differs.
		userId = ILoginService.getIntance().getLastUserId();

		long data = jni_socket_api.CreatePacket();
		if (data == 0) {
			throw new SocketException(
					context.getString(R.string.build_send_pakage_fail));
		}
		jni_socket_api.SetCommand(data, "xns", xns);
		jni_socket_api.SetCommand(data, "cmd", cmd);
		jni_socket_api.SetCommand(data, "msgid", msgid);
		jni_socket_api.SetCommand(data, "fromuid", userId);
		jni_socket_api.SetCommand(data, "touid", touid);
		jni_socket_api.SetCommand(data, "appid", AppSystem.getInstance()
				.getAppId());
		jni_socket_api.SetCommand(data, "groupid", groupid);
		int flag = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(), data);
		// A zero send result here is reported with the approval-specific text.
		if (flag == 0) {
			throw new SocketException("群主接收审核消息回包错误");
		}
	}

	/* ***** 收到添加成员消息的回包******* */
	public void reBackAddToGroupMessage(String xns, String cmd, String msgid,
			String touid, String groupid) throws SocketException {

		// Same packet layout as the previous methods, with fromuid again taken from the current
		// login.
		userId = ILoginService.getIntance().getLastUserId();

		long data = jni_socket_api.CreatePacket();
		if (data == 0) {
			throw new SocketException(
					context.getString(R.string.build_send_pakage_fail));
		}
		jni_socket_api.SetCommand(data, "xns", xns);
		jni_socket_api.SetCommand(data, "cmd", cmd);
		jni_socket_api.SetCommand(data, "msgid", msgid);
		jni_socket_api.SetCommand(data, "fromuid", userId);
		jni_socket_api.SetCommand(data, "touid", touid);
		jni_socket_api.SetCommand(data, "appid", AppSystem.getInstance()
				.getAppId());
		jni_socket_api.SetCommand(data, "groupid", groupid);
		int flag = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(), data);
		// Failure text identifies the member-added acknowledgement.
		if (flag == 0) {
			throw new SocketException("收到添加成员消息回包错误");
		}
	}

	/* ***** 成员退出群回包******* */
	public void reBackQuitGroupMessage(String xns, String cmd, String msgid,
			String touid, String groupid) throws SocketException {

		userId = ILoginService.getIntance().getLastUserId();

		long data = jni_socket_api.CreatePacket();
		if (data == 0) {
			throw new SocketException(
					context.getString(R.string.build_send_pakage_fail));
		}
		// From this method on, msgid is set after appid instead of after cmd; the packet still
		// carries the same seven keys.
		jni_socket_api.SetCommand(data, "xns", xns);
		jni_socket_api.SetCommand(data, "cmd", cmd);
		jni_socket_api.SetCommand(data, "fromuid", userId);
		jni_socket_api.SetCommand(data, "touid", touid);
		jni_socket_api.SetCommand(data, "appid", AppSystem.getInstance()
				.getAppId());
		jni_socket_api.SetCommand(data, "msgid", msgid);
		jni_socket_api.SetCommand(data, "groupid", groupid);
		int flag = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(), data);
		// Failure text identifies the quit acknowledgement.
		if (flag == 0) {
			throw new SocketException("收到退出群消息回包错误");
		}
	}

	/* ***** 成员被删除回包******* */
	public void reBackShotUserMessage(String xns, String cmd, String msgid,
			String touid, String groupid) throws SocketException {

		// Same steps as reBackQuitGroupMessage, including the later position of msgid.
		userId = ILoginService.getIntance().getLastUserId();

		long data = jni_socket_api.CreatePacket();
		if (data == 0) {
			throw new SocketException(
					context.getString(R.string.build_send_pakage_fail));
		}
		jni_socket_api.SetCommand(data, "xns", xns);
		jni_socket_api.SetCommand(data, "cmd", cmd);
		jni_socket_api.SetCommand(data, "fromuid", userId);
		jni_socket_api.SetCommand(data, "touid", touid);
		jni_socket_api.SetCommand(data, "appid", AppSystem.getInstance()
				.getAppId());
		jni_socket_api.SetCommand(data, "msgid", msgid);
		jni_socket_api.SetCommand(data, "groupid", groupid);
		int flag = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(), data);
		// Failure text identifies the member-removed acknowledgement.
		if (flag == 0) {
			throw new SocketException("收到成员被删除消息回包错误");
		}
	}

	/* ***** 解散群回包******* */
	public void reBackOwnerDropGroupMessage(String xns, String cmd,
			String msgid, String touid, String groupid) throws SocketException {

		// Same seven keys in the same order as the two methods above.
		userId = ILoginService.getIntance().getLastUserId();

		long data = jni_socket_api.CreatePacket();
		if (data == 0) {
			throw new SocketException(
					context.getString(R.string.build_send_pakage_fail));
		}
		jni_socket_api.SetCommand(data, "xns", xns);
		jni_socket_api.SetCommand(data, "cmd", cmd);
		jni_socket_api.SetCommand(data, "fromuid", userId);
		jni_socket_api.SetCommand(data, "touid", touid);
		jni_socket_api.SetCommand(data, "appid", AppSystem.getInstance()
				.getAppId());
		jni_socket_api.SetCommand(data, "msgid", msgid);
		jni_socket_api.SetCommand(data, "groupid", groupid);
		int flag = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(), data);
		// Failure text identifies the dissolution acknowledgement.
		if (flag == 0) {
			throw new SocketException("解散群群消息回包错误");
		}
	}

	/* ***** 修改群信息回包******* */
	public void reBackModifyGroupInfoMessage(String xns, String cmd,
			String msgid, String touid, String groupid) throws SocketException {

		// Same packet construction; only the exception text on a failed send is specific to this
		// method.
		userId = ILoginService.getIntance().getLastUserId();

		long data = jni_socket_api.CreatePacket();
		if (data == 0) {
			throw new SocketException(
					context.getString(R.string.build_send_pakage_fail));
		}
		jni_socket_api.SetCommand(data, "xns", xns);
		jni_socket_api.SetCommand(data, "cmd", cmd);
		jni_socket_api.SetCommand(data, "fromuid", userId);
		jni_socket_api.SetCommand(data, "touid", touid);
		jni_socket_api.SetCommand(data, "appid", AppSystem.getInstance()
				.getAppId());
		jni_socket_api.SetCommand(data, "msgid", msgid);
		jni_socket_api.SetCommand(data, "groupid", groupid);
		int flag = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(), data);
		// Failure text identifies the group-info-change acknowledgement.
		if (flag == 0) {
			throw new SocketException("修改群信息回包错误");
		}
	}

	/* ***** 群禁言消息回包******* */
	public void reBackGagGroupMessage(String xns, String cmd, String msgid,
			String touid, String groupid) throws SocketException {

		// Same steps and key order as reBackModifyGroupInfoMessage.
		userId = ILoginService.getIntance().getLastUserId();

		long data = jni_socket_api.CreatePacket();
		if (data == 0) {
			throw new SocketException(
					context.getString(R.string.build_send_pakage_fail));
		}
		jni_socket_api.SetCommand(data, "xns", xns);
		jni_socket_api.SetCommand(data, "cmd", cmd);
		jni_socket_api.SetCommand(data, "fromuid", userId);
		jni_socket_api.SetCommand(data, "touid", touid);
		jni_socket_api.SetCommand(data, "appid", AppSystem.getInstance()
				.getAppId());
		jni_socket_api.SetCommand(data, "msgid", msgid);
		jni_socket_api.SetCommand(data, "groupid", groupid);
		int flag = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(), data);
		// Failure text identifies the group-mute acknowledgement.
		if (flag == 0) {
			throw new SocketException("群禁言消息回包错误");
		}
	}

	/* ***** 收到群消息回包******* */
	public void reBackGroupMessage(String xns, String cmd, String msgid,
			String touid, String groupid) throws SocketException {

		// Same packet construction as the methods above; the caller's cmd alone distinguishes this
		// packet on the wire.
		userId = ILoginService.getIntance().getLastUserId();

		long data = jni_socket_api.CreatePacket();
		if (data == 0) {
			throw new SocketException(
					context.getString(R.string.build_send_pakage_fail));
		}
		jni_socket_api.SetCommand(data, "xns", xns);
		jni_socket_api.SetCommand(data, "cmd", cmd);
		jni_socket_api.SetCommand(data, "fromuid", userId);
		jni_socket_api.SetCommand(data, "touid", touid);
		jni_socket_api.SetCommand(data, "appid", AppSystem.getInstance()
				.getAppId());
		jni_socket_api.SetCommand(data, "msgid", msgid);
		jni_socket_api.SetCommand(data, "groupid", groupid);
		int flag = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(), data);
		// Failure text identifies the ordinary group-message acknowledgement.
		if (flag == 0) {
			throw new SocketException("收到群消息回包错误");
		}
	}

	/* ***** 群主收到申请入群消息回包******* */
	public void reBackApplyJoinGroupMessage(String xns, String cmd,
			String msgid, String touid, String groupid) throws SocketException {

		// Same seven keys, with touid passed through exactly as received.
		userId = ILoginService.getIntance().getLastUserId();

		long data = jni_socket_api.CreatePacket();
		if (data == 0) {
			throw new SocketException(
					context.getString(R.string.build_send_pakage_fail));
		}
		jni_socket_api.SetCommand(data, "xns", xns);
		jni_socket_api.SetCommand(data, "cmd", cmd);
		jni_socket_api.SetCommand(data, "fromuid", userId);
		jni_socket_api.SetCommand(data, "touid", touid);
		jni_socket_api.SetCommand(data, "appid", AppSystem.getInstance()
				.getAppId());
		jni_socket_api.SetCommand(data, "msgid", msgid);
		jni_socket_api.SetCommand(data, "groupid", groupid);
		int flag = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(), data);
		// Failure text identifies the join-request acknowledgement.
		if (flag == 0) {
			throw new SocketException("群主收到申请入群消息回包错误");
		}
	}

	/* ***** 申请人收到加群审核的回包******* */
	public void reBackJoinGroupApproveMessage(String xns, String cmd,
			String msgid, String touid, String groupid) throws SocketException {

		// Same steps; fromuid is refreshed from the login service just as in every other method.
		userId = ILoginService.getIntance().getLastUserId();

		long data = jni_socket_api.CreatePacket();
		if (data == 0) {
			throw new SocketException(
					context.getString(R.string.build_send_pakage_fail));
		}
		jni_socket_api.SetCommand(data, "xns", xns);
		jni_socket_api.SetCommand(data, "cmd", cmd);
		jni_socket_api.SetCommand(data, "fromuid", userId);
		jni_socket_api.SetCommand(data, "touid", touid);
		jni_socket_api.SetCommand(data, "appid", AppSystem.getInstance()
				.getAppId());
		jni_socket_api.SetCommand(data, "msgid", msgid);
		jni_socket_api.SetCommand(data, "groupid", groupid);
		int flag = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(), data);
		// Failure text identifies the join-review acknowledgement.
		if (flag == 0) {
			throw new SocketException("申请人收到申请入群审核消息回包错误");
		}
	}

	/* ***** 成员禁言回包******* */
	public void reBackShutUpUserMessage(String xns, String cmd, String msgid,
			String touid, String groupid) throws SocketException {

		// Same packet construction and key order as the preceding methods.
		userId = ILoginService.getIntance().getLastUserId();

		long data = jni_socket_api.CreatePacket();
		if (data == 0) {
			throw new SocketException(
					context.getString(R.string.build_send_pakage_fail));
		}
		jni_socket_api.SetCommand(data, "xns", xns);
		jni_socket_api.SetCommand(data, "cmd", cmd);
		jni_socket_api.SetCommand(data, "fromuid", userId);
		jni_socket_api.SetCommand(data, "touid", touid);
		jni_socket_api.SetCommand(data, "appid", AppSystem.getInstance()
				.getAppId());
		jni_socket_api.SetCommand(data, "msgid", msgid);
		jni_socket_api.SetCommand(data, "groupid", groupid);
		int flag = jni_socket_api.SendPacket(
				SocketApi.getInstance(context).getObjId(), data);
		// Failure text identifies the member-mute acknowledgement.
		if (flag == 0) {
			throw new SocketException("成员禁言回包错误");
		}
	}
}
