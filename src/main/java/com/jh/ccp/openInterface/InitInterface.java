package com.jh.ccp.openInterface;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jh.ccp.CCPAppinit;
import com.jh.ccp.activity.ContactListActivity;
import com.jh.ccp.activity.DeptListActivity;
import com.jh.ccp.activity.HomePagerActivity;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.dao.SummaryDao;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.chatPlatformInterface.interfaces.IUpdateMessageObserver;

/**
 * 工作聊天对其它组件的入口（"chatPlatform"/"IInterface"）。
 */
public class InitInterface implements IInterface {
	/**
	 * Eager singleton; most calls delegate to CCPAppinit for the given context.
	 */
	private static InitInterface instance = new InitInterface();
	private final List<IUpdateMessageObserver> observers = new ArrayList<IUpdateMessageObserver>();

	public static InitInterface getInstance() {
		return instance;
	}

	@Override
	public void initApp(Application application, String debug) {
		CCPAppinit.getInstance(application).initApp(application, debug);
	}

	@Override
	public void addObserver(IUpdateMessageObserver observer) {
		// Each observer is added only once, compared with equals.
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	@Override
	public void loginSuccessInitSocket(Context context) {
		CCPAppinit.getInstance(context).loginSuccessInitSocket();
	}

	@Override
	public void orgLoginFail(Context context, Object result) {
		CCPAppinit.getInstance(context).orgLoginFail(result);
	}

	/** 组织人员列表 */
	@Override
	public void openListOfPersonne(Context context) {
		start(context, new Intent(context, ContactListActivity.class));
	}

	/** 组织架构 */
	@Override
	public void openOrganizationList(Context context) {
		start(context, new Intent(context, DeptListActivity.class));
	}

	/** 讨论组会话 */
	@Override
	public void openDiscussionGroup(Context context) {
		// Opens the group tab with filtering on; jobForum opens the all tab with filtering off.
		startHomePageActivityFilter(context, HomePagerActivity.INDEX_GROUP, true);
	}

	@Override
	public void jobForum(Context context) {
		startHomePageActivityFilter(context, HomePagerActivity.INDEX_ALL, false);
	}

	@Override
	public void startHomePageActivityFilter(Context context, int index, boolean needFilter) {
		Intent intent = new Intent(context, HomePagerActivity.class);
		intent.putExtra(HomePagerActivity.EXTRA_INDEX, index);
		intent.putExtra(HomePagerActivity.EXTRA_FILTER, needFilter);
		start(context, intent);
	}

	@Override
	public boolean getCCPClickable(Context context) {
		return CCPAppinit.getInstance(context).getCCPClickable();
	}

	/** 全部会话的未读数 */
	@Override
	public int getNoReadCount() {
		String ownerId = OrgUserInfoDTO.getInstance().getUserId();
		// Returns 0 until an organization user id is set.
		if (ownerId == null) {
			return 0;
		}
		int count = 0;
		// Sums the unread counts of every chat of that owner; for example, counts 2 and 3 give 5.
		for (Integer chatCount : SummaryDao.getInstance(com.jh.common.app.application.AppSystem.getInstance()
				.getContext()).findUnReadSummary(ownerId).values()) {
			count += chatCount;
		}
		return count;
	}

	@Override
	public void mkAppDir(Context context) {
		CCPAppinit.getInstance(context).mkAppDir();
	}

	@Override
	public void reAnonymousLogin(Context context) {
		CCPAppinit.getInstance(context).reAnonymousLogin();
	}

	private void start(Context context, Intent intent) {
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, or Android throws.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
