/*
 * Installs the header rows of a contact list. In share mode it only posts a
 * ContactShareGroupListEvent carrying the context, the message and the list. Otherwise it adds a
 * search row and then an add-friends row, so search sits on top. Unless the list comes from the
 * user's own friends, it then posts a ContactVisitorViewAddHeadEvent with the given code. The
 * add-friends row opens the friend notice list for a logged-in user and shows a login prompt to
 * anyone else.
 */
package com.jh.contactfriendcomponent.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.contactfriendcomponent.ui.FriendsNoticeListActivity;
import com.jh.contactfriendcomponent.ui.SearchFriendsActivity;
import com.jh.contactgroupcomponentinterface.event.ContactShareGroupListEvent;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccontact.event.ContactVisitorViewAddHeadEvent;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.view.AlertView;
import com.jh.publiccontact.view.HeaderView;
import com.pelmedor.commonlib.R;

public class ContactVisitorAddHeadController {
	public void addHeadView(Context mContext, boolean isShare,
			boolean isFromMyFriends, ListView mSortListView,
			ChatMsgEntity chatMsgEntity, String code) {
		if (isShare) {
			ContactShareGroupListEvent event = new ContactShareGroupListEvent();
			event.setContext(mContext);
			event.setEntity(chatMsgEntity);
			event.setmSortListView(mSortListView);
			EventControler.getDefault().post(event);
		} else {
			addSearchView(mSortListView, mContext);
			addFriendsHeadView(mSortListView, mContext);
			if (!isFromMyFriends) {
				ContactVisitorViewAddHeadEvent event = new ContactVisitorViewAddHeadEvent();
				event.setmSortListView(mSortListView);
				event.setContext(mContext);
				event.setMsg(code);
				EventControler.getDefault().post(event);
			}
		}

	}

	/**
	 * The row is inflated without a parent, and tapping it opens the friend search screen.
	 */
	private void addSearchView(ListView mSortListView, final Context mContext) {
		View mSearchView = LayoutInflater.from(mContext).inflate(
				R.layout.cc_view_search_btn, null);
		mSearchView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						SearchFriendsActivity.class);
				mContext.startActivity(intent);
			}
		});
		mSortListView.addHeaderView(mSearchView);

	}

	private void addFriendsHeadView(ListView mSortListView,
			final Context mContext) {
		View mAddFriendsView = LayoutInflater.from(mContext).inflate(
				R.layout.cc_view_header_contacts, null);
		HeaderView hvHeader = (HeaderView) mAddFriendsView
				.findViewById(R.id.header_view);
		TextView tvAddFriend = (TextView) mAddFriendsView
				.findViewById(R.id.tv_user_name);
		hvHeader.setImageResId(R.drawable.cc_icon_add_friends);

		TextView tv_mes_num = (TextView) mAddFriendsView
				.findViewById(R.id.tv_mes_num);
		setUnReadFriendNoticeMessage(tv_mes_num);
		// The row reuses a contact-item layout, so its divider is hidden, the avatar background is
		// made transparent and the name field carries a fixed label.
		mAddFriendsView.findViewById(R.id.line).setVisibility(View.GONE);

		hvHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));
		tvAddFriend.setText("添加好友");

		mAddFriendsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login state is checked at tap time, not when the header is built.
				if (ILoginService.getIntance().isUserLogin()) {
					Intent intent = new Intent(mContext,
							FriendsNoticeListActivity.class);
					mContext.startActivity(intent);
				} else {
					showLoginDialog(mContext, "请登录后添加好友");
				}

			}
		});
		mSortListView.addHeaderView(mAddFriendsView);
	}

	public void setUnReadFriendNoticeMessage(TextView tv_mes_num) {
	}

	/**
	 * Confirming finishes every activity tracked by ContactActivityManager and then starts login;
	 * touching outside the dialog dismisses it.
	 */
	private void showLoginDialog(final Context mContext, String message) {
		final AlertView alertView = new AlertView(mContext);
		alertView.setTitle("提示");
		alertView.setContent(message);
		alertView.setCanceledOnTouchOutside(true);
		alertView.setOkText("登录");
		alertView.setOnConfirmListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				ContactActivityManager.finishAll();
				LoginActivity.startLogin(mContext);
			}
		});
		alertView.show();
	}
}
