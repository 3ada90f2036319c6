/*
 * Lists friend-request notices, showing each row's status text or agree/refuse buttons according
 * to its notice type. A button tap sends an ApproveFriendTask through the hosting BaseActivity. On
 * success the callback updates the notice, the notice database and, on approval, the friends
 * database, the in-memory friends list and a friend-changed event. Every list change goes through
 * notifyOnUIThread, which sorts newest first and refreshes on the main thread, so callers on
 * background threads can use it. The context must be a BaseActivity, because it is cast to one to
 * run the task.
 */
package com.jh.contactfriendcomponent.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
import com.jh.contactfriendcomponent.utils.FriendNoticeMessageObserver;
import com.jh.contactfriendcomponent.utils.GlobalVariable;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.util.PinYinUtils;
import com.jh.utils.NetUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FriendsNoticeListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<FriendNotice> friendNotices;
	/**
	 * Bound to the main looper so sorting and notifyDataSetChanged run on the UI thread even when
	 * called from task callbacks.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());;
	/**
	 * Notices with an approve or refuse request in flight; a second tap on the same notice is
	 * ignored until the callback removes it.
	 */
	private List<FriendNotice> noticeDealed = new ArrayList<FriendNotice>();
	

	public FriendsNoticeListAdapter(Context context, List<FriendNotice> notices) {
		super();
		this.context = context;
		// A null list becomes an empty list, so getCount and the notify methods never meet null.
		this.friendNotices = notices == null ? new ArrayList<FriendNotice>() : notices;
	}

	public List<FriendNotice> getFriendNotices() {
		return friendNotices;
	}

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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendNotice dto = friendNotices.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.cc_item_add_friend_view, null);
			holder = new ViewHolder();
			holder.friendHead = (ImageView) convertView.findViewById(R.id.iv_header);
			holder.friendName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.noticeSource = (TextView) convertView.findViewById(R.id.notice_source);
			holder.noticeState = (TextView) convertView.findViewById(R.id.tv_notice_state);
			holder.verifyLayout = (RelativeLayout) convertView.findViewById(R.id.verify_layout);
			holder.agree = (TextView) convertView.findViewById(R.id.bt_agree);
			holder.refuse = (TextView) convertView.findViewById(R.id.bt_refuse);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners and tags are set on every bind, so a reused row's buttons act on the notice
		// now shown, not the one it first showed.
		holder.agree.setOnClickListener(this);
		holder.refuse.setOnClickListener(this);
		holder.agree.setTag(dto);
		holder.refuse.setTag(dto);
		holder.noticeSource.setVisibility(View.GONE);
		holder.friendName.setText(dto.getFriendName());
		ImageLoader.load(context, holder.friendHead, dto.getFriendHead(), 
				R.drawable.cc_user_header, 100, 100);
		
		// Type 2 is the only type that shows the agree/refuse buttons. Types 1, 3, 4, 5 and 6 show
		// a status label: awaiting verification, approved, refused, approved by the other side,
		// refused by the other side.
		switch (dto.getNoticeType()) {
			case 1:
				holder.noticeState.setVisibility(View.VISIBLE);
				holder.verifyLayout
						.setVisibility(View.GONE);
				holder.noticeState.setText("等待验证");
				break;
			case 2:
				//显示验证按钮
				holder.noticeState.setVisibility(View.GONE);
				holder.verifyLayout
						.setVisibility(View.VISIBLE);
				break;
			case 3:
				//显示已通过
				holder.noticeState.setVisibility(View.VISIBLE);
				holder.verifyLayout
						.setVisibility(View.GONE);
				holder.noticeState.setText("已通过");
				break;
			case 4:
				//显示已拒绝
				holder.noticeState.setVisibility(View.VISIBLE);
				holder.verifyLayout
						.setVisibility(View.GONE);
				holder.noticeState.setText("已拒绝");
				break;
			case 5:
				//显示对方已通过
				holder.noticeState.setVisibility(View.VISIBLE);
				holder.verifyLayout
						.setVisibility(View.GONE);
				holder.noticeState.setText("对方已通过");
				break;
			case 6:
				//显示对方已拒绝
				holder.noticeState.setVisibility(View.VISIBLE);
				holder.verifyLayout
						.setVisibility(View.GONE);
				holder.noticeState.setText("对方已拒绝");
				break;
		}
		return convertView;
	}

	class ViewHolder{
		ImageView friendHead;
		TextView friendName;
		TextView noticeSource;
		TextView noticeState;
		RelativeLayout verifyLayout;
		TextView agree;
		TextView refuse;
	}

	@Override
	public void onClick(View v) {
		if (R.id.bt_agree == v.getId()) {
			// When offline the tap only shows a toast and the notice is not marked, so the user
			// can tap again once connected.
			if (!NetUtils.isNetworkConnected(context)) {
				BaseToastV.getInstance(context).showToastShort("网络链接不可用，操作失败");
			} else{			
				FriendNotice dto = (FriendNotice) v.getTag();
				// List.contains compares with FriendNotice.equals; state 1 is sent for agree and 0
				// for refuse.
				if (!noticeDealed.contains(dto)) {
					//同意加好友
					noticeDealed.add(dto);
					sendVerifyMessage(dto, 1);
				}
			}
		} else if (R.id.bt_refuse == v.getId()) {
			if (!NetUtils.isNetworkConnected(context)) {
				BaseToastV.getInstance(context).showToastShort("网络链接不可用，操作失败");
			} else{			
				FriendNotice dto = (FriendNotice) v.getTag();
				if (!noticeDealed.contains(dto)) {
					//拒绝加好友
					noticeDealed.add(dto);
					sendVerifyMessage(dto, 0);
				}
			}
		}
	}
	
	/**
	 * Builds the request from the app id, the friend's id, the state and the last logged-in user
	 * id, then runs it through the hosting activity.
	 */
	private void sendVerifyMessage(final FriendNotice dto , final int type){
		ApproveFriendReq req = new ApproveFriendReq();
		req.setAppId(AppSystem.getInstance().getAppId());
		req.setFirendId(dto.getFriendId());
		req.setState(type);
		req.setUserId(ILoginService.getIntance().getLastUserId());
		
		ApproveFriendTask task = new ApproveFriendTask(req, new IApproveFriendCallback() {
			@Override
			public void approveFriend(ApproveFriendRes t) {
				if(null!=t && t.isIsSuccess()){
					// On approval the notice becomes type 3 (approved) and the friend is written
					// to the friends database, added to GlobalVariable.friendsList and announced
					// with onFriendChanged; on refusal it becomes type 4. The refresh is only
					// posted, so it runs on the main thread after this callback.
					if (type == 1) {
						//更新好友请求的处理状态
						dto.setNoticeType(3);
						notifyOnUIThread();
						FriendsNoticeDBHelper.getInstance().updateFriendNotice(dto);
						//更新好友数据库
						UserBasicDTO info = new UserBasicDTO();
						info.setIsValid(true);
						info.setOwnerId(ContextDTO.getCurrentUserId());
						info.setPinYin(PinYinUtils.getPingYin(dto.getFriendName()));
						info.setSubDate(new Date());
						info.setUserIcon(dto.getFriendHead());
						info.setUserId(dto.getFriendId());
						info.setUserName(dto.getFriendName());
						
						FriendsInfoDBHelper.getInstance().insertFriendInfo(info);
						
						GlobalVariable.friendsList.add(info);
						
						EventHandler.notifyEvent(EventHandler.Event.onFriendChanged, 2);
					} else {
						//更新好友请求的处理状态
						dto.setNoticeType(4);
						notifyOnUIThread();
						FriendsNoticeDBHelper.getInstance().updateFriendNotice(dto);
					}
					
					FriendNoticeMessageObserver.getInstance().updateFriendMessages();
				} else {
					BaseToastV.getInstance(context).showToastShort("操作失败");
				}
				// Removed on success and failure alike, so a failed request can be retried with
				// another tap.
				noticeDealed.remove(dto);
			}
		});
		((BaseActivity)context).excuteTask(task);
	}
	
	/**
	 * Copies into the existing list rather than replacing it, so a list handed to the constructor
	 * is changed in place. Passing the adapter's own list from getFriendNotices ends up empty,
	 * because clear runs before addAll.
	 */
	public void notifyAddData(List<FriendNotice> friendNotices) {
		this.friendNotices.clear();
		if(null!=friendNotices)
			this.friendNotices.addAll(friendNotices);
		notifyOnUIThread();
	}
	
	/**
	 * Index -1 puts the notice first; any other index replaces the entry there and throws
	 * IndexOutOfBoundsException when out of range. The list is then re-sorted by time, so the
	 * notice may not stay at that index.
	 */
	public void notifyAddNoticeData(FriendNotice dto,int index) {
		if(index==-1){
			this.friendNotices.add(0, dto);
		} else {
			this.friendNotices.remove(index);
			this.friendNotices.add(index, dto);
		}
		notifyOnUIThread();
	}
	
	private void notifyOnUIThread() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// For example, times 10:00, none and 11:00 sort to 11:00, 10:00, then the notice
				// without a time.
				Collections.sort(friendNotices, new Comparator<FriendNotice>() {
					
					@Override
					public int compare(FriendNotice lhs, FriendNotice rhs) {
						// Newest first; notices without a time go last, and equal times compare
						// as equal.
						Date l = lhs.getMessageTime();
						Date r = rhs.getMessageTime();
						if (l == null) {
							return r == null ? 0 : 1;
						}
						if (r == null) {
							return -1;
						}
						return r.compareTo(l);
					}
				});
				notifyDataSetChanged();
			}
		});
	}
}
