/*
 * Shows friend-request notices in a list, newest first, and lets the user accept or refuse pending
 * ones or open the detail page of an accepted friend. getView binds each notice to a row and
 * stores the notice as a tag on the row and on its two buttons, so the single onClick can tell
 * which notice was touched. Accept or refuse sends an ApproveFriendTask through the hosting
 * BaseActivity. Its callback updates the notice type, the notice and friend stores, and the
 * newly-contacts store. noticeDealed is shared between onClick and that callback to block a second
 * request for a notice while one is in flight, and list changes go through notifyOnUIThread, which
 * re-sorts before refreshing.
 */
package com.jh.contactfriendcomponent.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.contactfriendcomponent.callback.IApproveFriendCallback;
import com.jh.contactfriendcomponent.db.FriendsInfoDBHelper;
import com.jh.contactfriendcomponent.db.FriendsNoticeDBHelper;
import com.jh.contactfriendcomponent.model.ApproveFriendReq;
import com.jh.contactfriendcomponent.model.ApproveFriendRes;
import com.jh.contactfriendcomponent.model.FriendNotice;
import com.jh.contactfriendcomponent.task.ApproveFriendTask;
import com.jh.contactfriendcomponent.utils.FriendNotice2NewlyContactsDto;
import com.jh.contactfriendcomponent.utils.FriendNoticeMessageObserver;
import com.jh.contactfriendcomponent.utils.GlobalVariable;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.util.DateUtil;
import com.jh.publiccontact.util.PinYinUtils;
import com.jh.utils.NetUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 好友通知信息适配器
 */
public class FriendsNoticeMessageAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<FriendNotice> friendNotices;
	/**
	 * Bound to the main looper so a refresh asked for from any thread, including the approve
	 * callback, runs on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * onClick adds a notice here before sending its request, and the callback removes it whatever
	 * the result. Repeated taps on one notice therefore send one request until the answer arrives.
	 */
	private List<FriendNotice> noticeDealed = new ArrayList<FriendNotice>(); //正在处理中的好友通知

	public FriendsNoticeMessageAdapter(Context context, List<FriendNotice> friendNotices) {
		this.context = context;
		// Null becomes an empty list so getCount and getView work at once. A non-null list is kept
		// by reference, so notifyAddData clearing it also changes the caller's list.
		this.friendNotices = friendNotices == null ? new ArrayList<FriendNotice>() : friendNotices;
	}

	public List<FriendNotice> getFriendNotices() {
		return friendNotices;
	}

	/**
	 * Unlike the constructor, this stores null as given, after which getCount would throw. Nothing
	 * is sorted or refreshed here.
	 */
	public void setFriendNotices(List<FriendNotice> friendNotices) {
		this.friendNotices = friendNotices;
	}

	@Override
	public int getCount() {
		return friendNotices.size();
	}

	@Override
	public Object getItem(int position) {
		return friendNotices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendNotice friendNotice = friendNotices.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.cc_item_friend_notice_message, null);
			holder = new ViewHolder();
			holder.friendHead = (ImageView) convertView.findViewById(R.id.iv_header);
			holder.friendName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.noticeSource = (TextView) convertView.findViewById(R.id.notice_source);
			holder.noticeDate = (TextView) convertView.findViewById(R.id.cc_contact_friend_notice_item_date);
			holder.verifyLayout = (RelativeLayout) convertView.findViewById(R.id.verify_layout);
			holder.agree = (TextView) convertView.findViewById(R.id.bt_agree);
			holder.refuse = (TextView) convertView.findViewById(R.id.bt_refuse);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners and tags are set on every bind, not only on inflate, because a recycled row
		// must point at the notice now at this position.
		holder.agree.setOnClickListener(this);
		holder.refuse.setOnClickListener(this);
		holder.agree.setTag(friendNotice);
		holder.refuse.setTag(friendNotice);
		holder.friendName.setText(friendNotice.getFriendName());
		holder.noticeSource.setText(friendNotice.getFriendExt());
		ImageLoader.load(context, holder.friendHead, friendNotice.getFriendHead(), R.drawable.cc_user_header, 100, 100);
		// A notice with no message time shows the current time instead.
		holder.noticeDate.setText(DateUtil.formatDateTime(friendNotice.getMessageTime() != null ? friendNotice.getMessageTime() : new Date()));
		//根据通知状态显示验证按钮或处理结果
		switch (friendNotice.getNoticeType()) {
		// Type 2 is a pending request and the only type that shows the accept and refuse buttons.
		// Types 3 and 4 are this user's own accept and refuse, and 5 and 6 are the other side's;
		// each of these hides the buttons and appends a status to the name.
		case 2:
			holder.verifyLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.verifyLayout.setVisibility(View.GONE);
			holder.friendName.setText(friendNotice.getFriendName() + "(已通过)");
			break;
		case 4:
			holder.verifyLayout.setVisibility(View.GONE);
			holder.friendName.setText(friendNotice.getFriendName() + "(已拒绝)");
			break;
		case 5:
			holder.verifyLayout.setVisibility(View.GONE);
			holder.friendName.setText(friendNotice.getFriendName() + "(对方已通过)");
			break;
		case 6:
			holder.verifyLayout.setVisibility(View.GONE);
			holder.friendName.setText(friendNotice.getFriendName() + "(对方已拒绝)");
			break;
		default:
			break;
		}
		// The notice goes under a separate key because the plain tag already holds the ViewHolder.
		// onClick reads it back with the same key.
		convertView.setTag(Integer.MAX_VALUE, friendNotice);
		convertView.setOnClickListener(this);
		return convertView;
	}

	class ViewHolder {
		ImageView friendHead;
		TextView friendName;
		TextView noticeSource;
		TextView noticeDate;
		RelativeLayout verifyLayout;
		TextView agree;
		TextView refuse;
	}

	@Override
	public void onClick(View v) {
		// One listener serves three kinds of view, told apart by id: accept, refuse, and anything
		// else, which is the row itself.
		if (R.id.bt_agree == v.getId()) {
			// The network check comes before the notice is marked as in flight, so an offline tap
			// leaves it free to be tried again.
			if (!NetUtils.isNetworkConnected(context)) {
				BaseToastV.getInstance(context)
						.showToastShort("网络链接不可用，操作失败");
				return;
			}
			FriendNotice friendNotice = (FriendNotice) v.getTag();
			if (!noticeDealed.contains(friendNotice)) {
				noticeDealed.add(friendNotice);
				// State 1 means accept and the refuse branch sends 0; the callback branches on the
				// same value.
				sendVerifyMessage(friendNotice, 1);
			}
		} else if (R.id.bt_refuse == v.getId()) {
			if (!NetUtils.isNetworkConnected(context)) {
				BaseToastV.getInstance(context)
						.showToastShort("网络链接不可用，操作失败");
				return;
			}
			FriendNotice friendNotice = (FriendNotice) v.getTag();
			if (!noticeDealed.contains(friendNotice)) {
				noticeDealed.add(friendNotice);
				sendVerifyMessage(friendNotice, 0);
			}
		} else { // 联系人详情
			FriendNotice notice = (FriendNotice) v.getTag(Integer.MAX_VALUE);
			int noticeType = notice.getNoticeType();
			// Only accepted notices (3 by this user, 5 by the other side) open the contact detail.
			// Taps on pending or refused rows do nothing.
			if (noticeType == 5  || noticeType==3) {
				ContactDTO contactDTO = converseToContactDto(notice);
				if(contactDTO!=null){
					NewlyContactsDto newlyContactsDto = new NewlyContactsDto();
					newlyContactsDto.setName(contactDTO.getName());
					newlyContactsDto.setRead(true);
					newlyContactsDto.setDate(new Date());
					newlyContactsDto.setLoginUserId(ILoginService.getIntance().getLastUserId());
					newlyContactsDto.setOthersideuserid(contactDTO.getUserid());
					// Before opening the detail, the newly-contacts entry for this friend is
					// marked read. It is matched by login user, app id, friend id and user status.
					NewlyContactsHelperNew.getInstance().updateNewlyContactsDto(newlyContactsDto, "logined_userid=? and user_app_id=? and from_id=? and user_status=?", 
							new String[]{newlyContactsDto.getLoginUserId(),contactDTO.getUserAppId(), newlyContactsDto.getOthersideuserid(), newlyContactsDto.getUserStatus()+""}, contactDTO.getSceneType());
					Intent i = new Intent(context,ContactDetailActivity.class);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not
					// an Activity.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("ContactDTO", contactDTO);
					i.putExtra("scene_type", contactDTO.getSceneType());
					context.startActivity(i);
				}
			}
		}

	}
	/**
	 * 转化联系人
	 * @param friendNotice
	 * @return
	 */
	public ContactDTO converseToContactDto(FriendNotice friendNotice) {
		// Builds the contact only from notice fields, the current app id and a fixed scene type.
		// An empty name is replaced by a fixed placeholder. A new object is returned on every
		// call, never null.
		ContactDTO contactDTO = new ContactDTO();
		String name = friendNotice.getFriendName();
		if (TextUtils.isEmpty(name)) {
			name = "匿名";
		}
		contactDTO.setName(name);
		contactDTO.setUserid(friendNotice.getFriendId());
        contactDTO.setUrl(friendNotice.getFriendHead());
		contactDTO.setSceneType("1920af7d-2aae-416c-a5e7-bcd108f91455");
		contactDTO.setUserAppId(AppSystem.getInstance().getAppId());
		return contactDTO;
	}

	/*
	 * 发送验证请求
	 */
	private void sendVerifyMessage(final FriendNotice friendNotice, final int type) {
		// The request carries app id, friend id, current user id and the state (1 accept, 0
		// refuse).
		ApproveFriendReq resq = new ApproveFriendReq();
		resq.setAppId(AppSystem.getInstance().getAppId());
		resq.setFirendId(friendNotice.getFriendId());
		resq.setState(type);
		resq.setUserId(ILoginService.getIntance().getLastUserId());
		// The task runs through the hosting BaseActivity's excuteTask, so the context must be a
		// BaseActivity or the cast below throws ClassCastException.
		ApproveFriendTask approveFriendTask = new ApproveFriendTask(resq, new IApproveFriendCallback() {
			@Override
			public void approveFriend(ApproveFriendRes approveFriendRes) {
			    // A null or unsuccessful response only shows a failure toast. The notice type is
			    // left unchanged, so the buttons stay.
			    if(approveFriendRes != null && approveFriendRes.isIsSuccess()){
			        if(type == 1){	
			            // The type is changed and a refresh posted before the database write, so
			            // the list shows the new state at once.
			            friendNotice.setNoticeType(3);
			            notifyOnUIThread();
			            FriendsNoticeDBHelper.getInstance().updateFriendNotice(friendNotice);
						UserBasicDTO userBasicDTO = new UserBasicDTO();
						userBasicDTO.setIsValid(true);
						userBasicDTO.setOwnerId(ContextDTO.getCurrentUserId());
						userBasicDTO.setPinYin(PinYinUtils.getPingYin(friendNotice.getFriendName()));
						userBasicDTO.setSubDate(new Date());
						userBasicDTO.setUserIcon(friendNotice.getFriendHead());
						userBasicDTO.setUserId(friendNotice.getFriendId());
						userBasicDTO.setUserName(friendNotice.getFriendName());
						// Accepting also adds the friend to the friends table and to the in-memory
						// GlobalVariable.friendsList. It then raises onFriendChanged so other
						// listeners can update.
						FriendsInfoDBHelper.getInstance().insertFriendInfo(userBasicDTO);
						GlobalVariable.friendsList.add(userBasicDTO);
						EventHandler.notifyEvent(EventHandler.Event.onFriendChanged, 2);
			        }else{
			            friendNotice.setNoticeType(4);
			            notifyOnUIThread();
			            FriendsNoticeDBHelper.getInstance().updateFriendNotice(friendNotice);
			        }
			        // Runs after both accept and refuse. It records the notice in the
			        // newly-contacts store under "friend_notice_message", scoped to the current
			        // user and app, and the observer is then told to refresh friend messages.
			        NewlyContactsHelperNew.getInstance().insert(
			                FriendNotice2NewlyContactsDto
			                        .friendNotice2NewlyContactsDTO(friendNotice),
							"logined_userid=? and user_app_id=? ", 
							new String[]{ILoginService.getIntance().getLastUserId(),AppSystem.getInstance().getAppId()}, 
							"friend_notice_message", 
							null, null, null, null);
					FriendNoticeMessageObserver.getInstance().updateFriendMessages();
			    }else{
			    	BaseToastV.getInstance(context)
					.showToastShort("操作失败");
			    }
			    // Runs on every outcome, so a failed notice can be tried again.
			    noticeDealed.remove(friendNotice);
			}
		});
		((BaseActivity) context).excuteTask(approveFriendTask);
	}

	/**
	 * Replaces the contents of the existing list in place, and null just empties it. Sorting
	 * happens in the posted refresh.
	 */
	public void notifyAddData(List<FriendNotice> values) {
		friendNotices.clear();
		if (values != null) {
			friendNotices.addAll(values);
		}
		notifyOnUIThread();
	}
	
	/**
	 * 通知添加几条
	 * @param noticeDTO
	 * @param index
	 */
	public void notifyAddNoticeData(FriendNotice noticeDTO, int index){
		// Index -1 marks a new notice, which goes to the front. Any other index replaces the
		// notice there: for example, 2 removes element 2 and inserts the new one at 2, while an
		// out-of-range index throws. The final order is set by the sort in the refresh.
		if(index == -1){
			friendNotices.add(0, noticeDTO);
		}else{
			friendNotices.remove(index);
			friendNotices.add(index, noticeDTO);
		}
		notifyOnUIThread();
	}
	
	/**
	 * The sort and notifyDataSetChanged run together in one posted task. The list is therefore
	 * reordered only on the UI thread, and the view never refreshes with an unsorted list.
	 */
	private void notifyOnUIThread() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Collections.sort(friendNotices, new Comparator<FriendNotice>() {

					@Override
					public int compare(FriendNotice lhs, FriendNotice rhs) {
						Date l = lhs.getMessageTime();
						Date r = rhs.getMessageTime();
						// Null times sort last. If lhs is null and rhs is not, 1 - 0 = 1 puts lhs
						// after; two nulls give 0.
						if (l == null || r == null) {
							return (l == null ? 1 : 0) - (r == null ? 1 : 0);
						}
						// Comparing r to l reverses the order, so the newest notices come first.
						return r.compareTo(l);
					}
				});
				FriendsNoticeMessageAdapter.this.notifyDataSetChanged();
			}
		});
	}
}
