/*
 * Classifies a protocol message by its namespace (xns) and command (cmd) pair, and adds two
 * helpers: message-body JSON building and an app-foreground check. Each predicate is true only
 * when both strings equal its two literals, ignoring case, and no two predicates share the same
 * pair, so at most one of them matches any message. The namespaces cover chat (CCP_CHAT_MSG),
 * group (CCP_GROUP_MSG), organisation (CCP_DEPT_MSG), login (CCP_LOGIN_MSG) and client
 * (XNS_CLIENT_MSG) traffic. Callers must pass non-null sXns and sCmd, because equalsIgnoreCase is
 * called on them and a null argument throws NullPointerException.
 */
package com.jh.ccp.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import com.jh.ccp.bean.PushMessage;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.util.GsonUtil;

public class MessageUtils {

	/**
	 * 判断xns和cmd是否是单聊
	 */
	public static boolean isSingleChat(String sXns, String sCmd) {
		// Matching is case-insensitive: ("ccp_chat_msg", "Push_Msg") returns true. PUSH_MSG is
		// also used by isGroupChat and isMicroShareNotify, so the namespace alone tells these
		// three apart.
		boolean isSuccess = false;

		if (sXns.equalsIgnoreCase("CCP_CHAT_MSG")
				&& sCmd.equalsIgnoreCase("PUSH_MSG")) {
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * 判断xns和cmd是否是群聊
	 */
	public static boolean isGroupChat(String sXns, String sCmd) {
		boolean isSuccess = false;

		// Only the xns differs from isSingleChat, so a group push sent under CCP_CHAT_MSG counts
		// as a single chat here.
		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG") && sCmd.equalsIgnoreCase("PUSH_MSG")) {
			isSuccess = true;
		}

		return isSuccess;
	}
	
	/**
	 * 判断单聊未读消息
	 */
	public static boolean isSingleChatOffline(String sXns, String sCmd) {
		boolean isSuccess = false;

		// PUSH_ALL_MSG rather than PUSH_MSG marks the batch of unread messages, which keeps this
		// separate from isSingleChat.
		if (sXns.equalsIgnoreCase("CCP_CHAT_MSG") && sCmd.equalsIgnoreCase("PUSH_ALL_MSG")) {
			isSuccess = true;
		}

		return isSuccess;
	}
	
	/**
	 * 判断群聊未读消息
	 */
	public static boolean isGroupChatOffline(String sXns, String sCmd) {
		boolean isSuccess = false;

		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG") && sCmd.equalsIgnoreCase("PUSH_ALL_MSG")) {
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * 判断xns和cmd是否是审批推送
	 */
	public static boolean isApproveOrgApply(String sXns, String sCmd) {
		boolean isSuccess = false;

		// The cmd must be exactly JOINORG_PUSH. RESPOSE_JOINORG_PUSH matches isAdminApproveMessage
		// instead, because the comparison is on the whole string, not a suffix.
		if (sXns.equalsIgnoreCase("CCP_DEPT_MSG")
				&& sCmd.equalsIgnoreCase("JOINORG_PUSH")) {
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * 判断是否是单聊发送请求
	 */
	public static boolean isSingleChatReq(String sXns, String sCmd) {
		boolean isSuccess = false;

		// SEND_MSG marks the sender's request; incoming chat uses PUSH_MSG.
		if (sXns.equalsIgnoreCase("CCP_CHAT_MSG") && sCmd.equalsIgnoreCase("SEND_MSG")) {
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * 判断是否是群聊发送请求
	 */
	public static boolean isGroupChatReq(String sXns, String sCmd) {
		boolean isSuccess = false;

		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG") && sCmd.equalsIgnoreCase("SEND_MSG")) {
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * 判断是否是创建群组请求
	 */
	public static boolean isCreateGroupReq(String sXns, String sCmd) {
		boolean isSuccess = false;

		// The whole-string match keeps this from matching CREATE_GROUP_NOTIFY, which
		// isGroupCreateNotify handles.
		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("CREATE_GROUP")) {
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * 判断是否是邀请加群请求
	 */
	public static boolean isGroupInviteReq(String sXns, String sCmd) {
		boolean isSuccess = false;

		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("INVITE_JOIN_GROUP")) {
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * 判断是否是删除群成员请求
	 */
	public static boolean isDelGroupMemberReq(String sXns, String sCmd) {
		boolean isSuccess = false;

		// The "GRPUSER" spelling must match the server's cmd exactly; DELETE_GRPUSER_NOTIFY goes
		// to isDelMemberNotify.
		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("DELETE_GRPUSER")) {
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 判断是否是退群请求
	 */
	public static boolean isQuitGroupReq(String sXns, String sCmd) {
		boolean isSuccess = false;

		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("USER_QUIT_GROUP")) {
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 判断是否是获取群列表请求
	 */
	public static boolean isGroupListReq(String sXns, String sCmd) {
		boolean isSuccess = false;
		// FETCH_GROUP_LIST_USERS does not match here, because equalsIgnoreCase compares whole
		// strings; isGroupListUsersReq handles it.
		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG") && sCmd.equalsIgnoreCase("FETCH_GROUP_LIST")) {
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 判断是否是获取群列表及用户请求
	 */
	public static boolean isGroupListUsersReq(String sXns, String sCmd) {
		boolean isSuccess = false;
		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG") && sCmd.equalsIgnoreCase("FETCH_GROUP_LIST_USERS")) {
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 判断是否是获取群成员请求
	 */
	public static boolean isGroupMemberReq(String sXns, String sCmd) {
		boolean isSuccess = false;
		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("FETCH_GROUP_MEMBERS")) {
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 判断是否是获取单个群详细信息的请求
	 * xns=CCP_GROUP_MSG
		cmd=FETCH_GROUP_INFO
	 */
	public static boolean isGroupInfoReq(String sXns, String sCmd) {
		boolean isSuccess = false;
		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("FETCH_GROUP_INFO")) {
			isSuccess = true;
		}
		return isSuccess;
	}
	
	
	/**
	 * 判断是否是修改群组请求
	 */
	public static boolean isGroupNameReq(String sXns, String sCmd) {
		boolean isSuccess = false;
		// The request cmd carries a CCP_ prefix (CCP_MODIFY_GROUP), while its notification in
		// isModifGroupName does not (MODIFY_GROUP_NOTIFY).
		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("CCP_MODIFY_GROUP")) {
			isSuccess = true;
		}
		return isSuccess;
	}
	
	/**
	 * 判断是否是修改群人数上限请求
	 */
	public static boolean isGroupMAXReq(String sXns, String sCmd) {
		boolean isSuccess = false;
		// Request form of the member-limit change; the _NOTIFY form is checked by
		// isModifGroupLimit.
		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("SET_PEOPLE_NUM")) {
			isSuccess = true;
		}
		return isSuccess;
	}
	
	

	/**
	 * 判断群创建成功消息
	 */
	public static boolean isGroupCreateNotify(String sXns, String sCmd) {
		boolean isSuccess = false;

		// Each _NOTIFY cmd in this group pairs with a request cmd above, so a request and its
		// notification never match the same predicate.
		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("CREATE_GROUP_NOTIFY")) {
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * 判断邀请加群成功消息
	 */
	public static boolean isGroupInviteNotify(String sXns, String sCmd) {
		boolean isSuccess = false;

		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("INVITE_JOIN_GROUP_NOTIFY")) {
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * 判断踢人成功消息
	 */
	public static boolean isDelMemberNotify(String sXns, String sCmd) {
		boolean isSuccess = false;

		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("DELETE_GRPUSER_NOTIFY")) {
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * 判断退群成功消息
	 */
	public static boolean isQuitGroupNotify(String sXns, String sCmd) {
		boolean isSuccess = false;

		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("USER_QUIT_GROUP_NOTIFY")) {
			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * 判断微分享有新信息的消息
	 * xns=XNS_CLIENT_MSG
		cmd=PUSH_MSG
	 */
	public static boolean isMicroShareNotify(String sXns,String sCmd){
		boolean isSuccess = false;
		// Shares PUSH_MSG with the chat predicates but uses the XNS_CLIENT_MSG namespace.
		if (sXns.equalsIgnoreCase("XNS_CLIENT_MSG")
				&& sCmd.equalsIgnoreCase("PUSH_MSG")) {
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 判断修改用户信息成功消息
	 */
	public static boolean isModifUserInfo(String sXns, String sCmd) {
		boolean isSuccess = false;

		// This user-info cmd is under the chat namespace, not the login namespace used by
		// isUserStatus.
		if (sXns.equalsIgnoreCase("CCP_CHAT_MSG")
				&& sCmd.equalsIgnoreCase("CCP_MODIFY_USERINFO")) {
			isSuccess = true;
		}

		return isSuccess;
	}
	
	/**
	 * 判断修改群名通知消息
	 */
	public static boolean isModifGroupName(String sXns, String sCmd) {
		boolean isSuccess = false;

		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("MODIFY_GROUP_NOTIFY")) {
			isSuccess = true;
		}

		return isSuccess;
	}
	
	/**
	 * 判断修改群人数上限通知消息
	 */
	public static boolean isModifGroupLimit(String sXns, String sCmd) {
		boolean isSuccess = false;

		if (sXns.equalsIgnoreCase("CCP_GROUP_MSG")
				&& sCmd.equalsIgnoreCase("SET_PEOPLE_NUM_NOTIFY")) {
			isSuccess = true;
		}

		return isSuccess;
	}
	
	/**
	 * 修改用户状态名通知消息
	 */
	public static boolean isUserStatus(String sXns, String sCmd) {
		boolean isSuccess = false;

		if (sXns.equalsIgnoreCase("CCP_LOGIN_MSG")
				&& sCmd.equalsIgnoreCase("UPDATE_USER_STATUS")) {
			isSuccess = true;
		}
		return isSuccess;
	}
	

	/**
	 * 初始化消息体json格式
	 */
	public static String initMessageJson(ChatEntity messageInfo) {

		// Only content and filetype are copied, so every other ChatEntity field is left out of the
		// JSON produced by GsonUtil.format.
		PushMessage pushMessage = new PushMessage();

		pushMessage.setContent(messageInfo.getContent());
		pushMessage.setFiletype(messageInfo.getFiletype());

		return GsonUtil.format(pushMessage);
	}

	/**
	 * 当前app 是否在前台
	 */
	public static boolean isForeground(Context con) {
		// Returns true only if a running process whose name equals the package name is at
		// IMPORTANCE_FOREGROUND. A secondary process named like "pkg:remote" does not count, and a
		// null process list gives false.
		ActivityManager am = (ActivityManager) con
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& con.getPackageName().equals(info.processName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 申请加入组织机构消息
	 * xns=CCP_DEPT_MSG
		cmd=JOINORG
	 */
	public static boolean isApplyOrg(String sXns,String sCmd){
		boolean isSuccess = false;
		// Whole-string matching keeps JOINORG apart from JOINORG_NOTIFY, JOINORG_PUSH and
		// RESPOSE_JOINORG.
		if(sXns.equalsIgnoreCase("CCP_DEPT_MSG")
				&&sCmd.equalsIgnoreCase("JOINORG")){
			isSuccess = true;
		}
		return isSuccess;
	}
	
	/**
	 * 同意或拒绝申请加入组织机构后返回的消息
	 * xns=CCP_DEPT_MSG
		cmd=RESPOSE_JOINORG
	 */
	public static boolean isApplyOrgAgree(String sXns,String sCmd){
		boolean isSuccess = false;
		// The cmd spelling RESPOSE_JOINORG must be kept as it is to match incoming messages.
		if(sXns.equalsIgnoreCase("CCP_DEPT_MSG")
				&&sCmd.equalsIgnoreCase("RESPOSE_JOINORG")){
			isSuccess = true;
		}
		return isSuccess;
	}
	
	/**
	 * 加入组织机构的通知消息
	 * xns=CCP_DEPT_MSG
		cmd=JOINORG_NOTIFY
	 */
	public static boolean isAccept(String sXns,String sCmd){
		boolean isSuccess = false;
		if(sXns.equalsIgnoreCase("CCP_DEPT_MSG")
				&&sCmd.equalsIgnoreCase("JOINORG_NOTIFY")){
			isSuccess = true;
		}
		return isSuccess;
	}
	
	/**
	 * 同意或拒绝申请加入组织机构的通知
	 * 
	 * xns=CCP_DEPT_MSG
		cmd=RESPOSE_JOINORG_PUSH
	 */
	public static boolean isAdminApproveMessage(String sXns,String sCmd){
		// Returns directly instead of using a flag, with the same behaviour as the other
		// predicates.
		if(sXns.equalsIgnoreCase("CCP_DEPT_MSG")&&
				sCmd.equalsIgnoreCase("RESPOSE_JOINORG_PUSH")){
			return true;
		}
		return false;
	}
	
	/**
	 * 累计申请加入部门的离线消息
	 * xns=CCP_DEPT_MSG
		cmd=OFFLINE_MSG
	 */
	public static boolean isOfflineApplyOrgMessage(String sXns,String sCmd){
		// OFFLINE_MSG is checked only under CCP_DEPT_MSG, so the same cmd in another namespace
		// returns false.
		if(sXns.equalsIgnoreCase("CCP_DEPT_MSG")&&
				sCmd.equalsIgnoreCase("OFFLINE_MSG")){
			return true;
		}
		return false;
	}
}
