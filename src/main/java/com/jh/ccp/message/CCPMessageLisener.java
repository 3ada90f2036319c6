/*
 * Groups the callback interfaces used by chat operations: received messages, data refresh, group
 * create, join, quit, rename and member changes, group lists and details, and user or department
 * data loading. The outer class holds no state or logic. Each nested interface is a contract that
 * callers implement, and most pair a success method with a fail method.
 */
package com.jh.ccp.message;

import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.chatPlatformInterface.model.ChatEntity;

import java.util.List;

public class CCPMessageLisener {

	/**
	 * Covers three message kinds: a plain message string, a message id with a list of names, and a
	 * message id alone.
	 */
	public interface OnMessageReceiver {
		public void onMessage(String message);

		public void onEBCUser(String messageId, List<String> ebcNames);

		public void onModifUser(String messageId);
	}

	public interface OnNotifyDataListener {
		public void onDataNotify();
	}

	public interface OnCreateGroupListener {
		public void success(String messageId, String values);

		public void fail();
	}

	public interface OnAddMemberListener {
		public void success(String messageId, String values);

		public void fail();
	}

	public interface OnAddGroupListener {
		public void success(String messageId);

		public void fail();
	}

	public interface OnDelMemberListener {
		public void success(String messageId,String groupId);

		public void fail();
	}

	public interface OnQuitGroupListener {
		public void success(String messageId);

		public void fail();
	}

	public interface OnAdjustGroupLimitListener {
		public void success();

		public void fail();
	}

	public interface OnGetGroupListIdListener {
		public void success(List<GroupInfoDTO> groupInfoDTOList);

		/**
		 * Failure carries a flag telling the caller whether the message should be retried.
		 */
		public void fail(boolean isNeedRetryMessage);
	}

	public interface OnGetGroupMembersListener {

		/**
		 * Success delivers the message id, the raw JSON reply and an int value alongside it.
		 */
		public void success(String messageId, String backJson, int definition);

		public void fail();

	}

	public interface OnGetGroupDetailListener {

		public void success(String messageId);

		public void fail();

	}

	public interface OnModifyGroupNamelListener {
		public void success(String messageId, String groupName);

		public void fail();
	}

	public interface OnLoadUserDataListener {
		public void onSuccess();
	}

	public interface OnLoadDeptDataListener {
		public void onSuccess();
	}

	public interface OnUpdateMemberReceiver {
		public void onUpdateMember(String messageId);
	}

	/**
	 * The explicit static modifier changes nothing here, because nested interfaces are implicitly
	 * static. The boolean result and background flag are left to the implementer.
	 */
	public static interface OnChatReceiver {
		public boolean onReceive(ChatEntity entity, boolean isBackGround);
	}

	public interface OnUserAddOverCallBack {
		public void onSuccess();
	}
}
