/*
 * Popup menu offering add-friend, contacts, group-chat and job-forum entries, each shown only when
 * its backing component is available. The constructor inflates the layout, attaches one shared
 * click listener to all four entries, then lets displayControl decide visibility and compute the
 * height. The popup is 130 dp wide and 50 dp tall for each visible entry; when no entry is shown,
 * the supplied Ivisible is told to hide.
 */
package com.jh.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.common.app.application.AppSystem;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactfriendcomponentinterface.ICFManager;
import com.jh.contactgroupcomponentinterface.IGroupManager;
import com.jh.interfaces.Ivisible;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

@SuppressLint("NewApi")
public class POPpWindow extends PopupWindow {

	private View mainView;
	private LinearLayout add_friend;
	private LinearLayout contactList;
	private LinearLayout start_group_chat;
	private LinearLayout job_forum;

	public POPpWindow(Activity mainActivity, View.OnClickListener onClickListener,
			Ivisible visible, boolean isJob) {
		super(mainActivity);
		mainView = LayoutInflater.from(mainActivity).inflate(
				R.layout.mcshell_component_popview_item, null);
		this.add_friend = (LinearLayout) this.mainView
				.findViewById(R.id.add_friend);
		this.start_group_chat = (LinearLayout) this.mainView
				.findViewById(R.id.create_group_chat);
		this.job_forum = (LinearLayout) this.mainView
				.findViewById(R.id.job_forum);
		this.contactList = (LinearLayout) this.mainView
				.findViewById(R.id.tongxunlu);
		// A null listener still builds the menu, but its entries get no click handling.
		if (onClickListener != null) {
			this.add_friend.setOnClickListener(onClickListener);
			this.start_group_chat.setOnClickListener(onClickListener);
			this.job_forum.setOnClickListener(onClickListener);
			this.contactList.setOnClickListener(onClickListener);
		}
		setContentView(this.mainView);
		setAnimationStyle(R.style.mctab_shell_AnimTools);
		// Color 0 is fully transparent, so only the inflated layout's own background shows.
		setBackgroundDrawable(new ColorDrawable(0));
		int height = displayControl(visible, isJob);
		// Both sizes are converted from dp to pixels. For example, two visible entries give 130 by
		// 100 dp.
		setParam(DensityUtil.dip2px(mainActivity, 130), DensityUtil.dip2px(mainActivity, height));
	}
	
	private void setParam(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	/**
	 * 按可用组件显示菜单项，返回菜单总高度(dp)
	 */
	private int displayControl(Ivisible visible, boolean isJob) {
		ICFManager friendManager = (ICFManager) ImplerControl.getInstance().getImpl(
				"ContactFriendComponent", "ICFManager", null);
		int num = 0;
		int height = 0;
		String contactfriendValue = AppSystem.getInstance().readXMLFromAssets(
				"appId.xml", "contactFriend");
		// Contacts need both the CABShell component and the value "1" under contactFriend in
		// appId.xml. A null read would throw on equals.
		if (Components.hasComponent("CABShell") && contactfriendValue.equals("1")) {
			contactList.setVisibility(View.VISIBLE);
			num++;
			height = height + 50;
		} else
			contactList.setVisibility(View.GONE);
		if (friendManager != null) {
			add_friend.setVisibility(View.VISIBLE);
			num++;
			height = height + 50;
		} else
			add_friend.setVisibility(View.GONE);

		IGroupManager groupManager = (IGroupManager) ImplerControl.getInstance()
				.getImpl("contactGroup", "IGroupManager", null);
		if (groupManager != null) {
			start_group_chat.setVisibility(View.VISIBLE);
			num++;
			height = height + 50;
		} else
			start_group_chat.setVisibility(View.GONE);
		IInterface chatPlatform = (IInterface) ImplerControl.getInstance().getImpl(
				ChatPlatformConstants.ChatPlatform_COMPONENT_NAME,
				"IInterface", null);
		// The job forum also needs isJob to be true, even when the chat platform implementation
		// exists.
		if (chatPlatform != null && isJob) {
			job_forum.setVisibility(View.VISIBLE);
			num++;
			height = height + 50;
		} else
			job_forum.setVisibility(View.GONE);

		// With nothing visible the returned height is 0 and the caller's Ivisible is switched off;
		// this method never switches it back on.
		if (num == 0)
			visible.setVsible(false);
		return height;
	}
}
