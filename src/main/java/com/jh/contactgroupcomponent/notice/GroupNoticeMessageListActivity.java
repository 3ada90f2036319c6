package com.jh.contactgroupcomponent.notice;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.contactgroupcomponent.callback.IApplyApproveCallback;
import com.jh.contactgroupcomponent.database.GroupNoticeMessageHelper;
import com.jh.contactgroupcomponent.model.ApplyApproveReq;
import com.jh.contactgroupcomponent.model.ApplyApproveRes;
import com.jh.contactgroupcomponent.task.ApplyApproveTask;
import com.jh.contactgroupcomponentinterface.model.GroupNoticeMessage;
import com.jh.publiccontact.activity.BaseActivity;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.NotificationUtilAdviews;
import com.jh.publiccontact.util.UpdateUnReadMessageObserver;

/**
 * 群通知列表：打开时全部标为已读。待审核的入群申请（approveType 为 0）点击后可同意（1）或拒绝（2）。
 */
public class GroupNoticeMessageListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private final List<GroupNoticeMessage> messages = new ArrayList<GroupNoticeMessage>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActionBar != null) {
			mActionBar.setTitle("群通知");
		}
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		// Opening the list clears the pending notice notification.
		NotificationUtilAdviews.getInstance().cancelNotification();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GroupNoticeMessageHelper helper = GroupNoticeMessageHelper.getInstance(this);
		// Reloaded on every resume so changes made while away show up. Clearing first stops
		// entries from being duplicated.
		messages.clear();
		messages.addAll(helper.getMessages(ContextDTO.getCurrentUserId()));
		// Marks the notices read, then tells observers, so the unread badge matches what the user
		// has now seen.
		helper.updateMessageCount(ContextDTO.getCurrentUserId());
		AdvertiseSetting.getInstance().setGroupNoticeIsRead(ContextDTO.getCurrentUserId(), true);
		UpdateUnReadMessageObserver.getManager().updateMessage();
		refresh();
	}

	private void refresh() {
		adapter.clear();
		for (GroupNoticeMessage message : messages) {
			// Only 1 and 2 get a label; 0 (pending) and any other value show no suffix.
			String state = message.getApproveType() == 1 ? "（已同意）" : message.getApproveType() == 2 ? "（已拒绝）" : "";
			adapter.add(message.getName() + "：" + message.getContent() + state);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final GroupNoticeMessage message = messages.get(position);
		// Only pending notices that have an event id can be approved; a tap on any other notice
		// does nothing.
		if (message.getApproveType() != 0 || message.getEventId() == null) {
			return;
		}
		new AlertDialog.Builder(this).setTitle(message.getName()).setMessage(message.getContent())
				.setPositiveButton("同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						approve(message, 1);
					}
				}).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						approve(message, 2);
					}
				}).show();
	}

	private void approve(final GroupNoticeMessage message, final int approveType) {
		ApplyApproveReq req = new ApplyApproveReq();
		req.setAppId(AppSystem.getInstance().getAppId());
		req.setUserId(ContextDTO.getCurrentUserId());
		// The notice id is sent as the square id of the group applied to.
		req.setSquareId(message.getId());
		req.setEventId(message.getEventId());
		req.setApproveType(approveType);
		ApplyApproveTask task = new ApplyApproveTask(req);
		task.setCallback(new IApplyApproveCallback() {
			@Override
			public void rebackApprove(ApplyApproveRes res) {
				// Local state changes only after the server reports success, so a failed call
				// leaves the notice pending and tappable again.
				if (res != null && res.isIsSuccess()) {
					message.setApproveType(approveType);
					message.setApproveMessage(res.getMessage());
					GroupNoticeMessageHelper.getInstance(GroupNoticeMessageListActivity.this).updateMessage(message);
					refresh();
				} else {
					showToast(res != null && res.getMessage() != null ? res.getMessage() : "操作失败");
				}
			}
		});
		excuteTask(task);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
