/*
 * Supplies the friend-notice entry to a visitor-message list and handles that list's events.
 * Loading local data returns one entry built from the newest friend-notice contact row, with its
 * pin state read back from AdvertiseSetting. The set-top event writes that state, and the delete
 * event clears it together with the stored notices and the contact row. Every event handler acts
 * only when the event's message equals the stored code. As a friend-message listener, it refreshes
 * the view's unread count and cached list, and the destroy event detaches it from both the
 * observer and the event bus.
 */
package com.jh.contactfriendcomponent.manager;

import android.app.Activity;
import android.content.Intent;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.utils.DateUtils;
import com.jh.contactfriendcomponent.callback.INotifyFriendMessageListener;
import com.jh.contactfriendcomponent.db.FriendsNoticeDBHelper;
import com.jh.contactfriendcomponent.ui.FriendsNoticeMessageActivity;
import com.jh.contactfriendcomponent.utils.FriendNoticeMessageObserver;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.message.ContactDelVMItemEvent;
import com.jh.publiccontact.message.ContactGetLocalVMEvent;
import com.jh.publiccontact.message.ContactGetVMItemDataEvent;
import com.jh.publiccontact.message.ContactSetTopEvent;
import com.jh.publiccontact.message.ContactVMItemClickEvent;
import com.jh.publiccontact.message.ContactVisitorMessageDestroyEvent;
import com.jh.publiccontact.message.VisitorMessageDeleteCallback;
import com.jh.publiccontact.message.VisitorMessageView;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 友信 (包含好友通知消息)
 * 
 */
public class VisitorMessageCFEventHandler implements INotifyFriendMessageListener{

	/**
	 * Never null: the no-arg constructor keeps "" and the other constructor replaces null with "".
	 */
	private String code = "";
	/**
	 * Left null by the no-arg constructor, in which case notifyFriendMessage does nothing.
	 */
	private VisitorMessageView view;

	public VisitorMessageCFEventHandler() {
	}
	
	public VisitorMessageCFEventHandler(VisitorMessageView view ,String code) {
		this.view = view;
		if (code == null) {
			code = "";
		}
		this.code = code;
	}

	@Override
	public void notifyFriendMessage() {
		// Unread count is refreshed before the view reloads its cache; any failure is printed and
		// swallowed so the notifier is not interrupted.
		try{
			 if (view!=null){
				 VisitorMessageDeleteCallback.getInstance().notifyUnReadCount();
				 view.showCache();
			    }
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Both the observer and the event bus hold this handler, so both registrations are removed
	 * when the matching view is destroyed.
	 */
	public void onEvent(ContactVisitorMessageDestroyEvent event) {
		if (code.equals(event.getMsg())) {
			FriendNoticeMessageObserver.getInstance().removeListener(this);
			EventControler.getDefault().unregister(this);
		}
	}
	
	/**
	 * Returns a list with exactly one entry, or null when the code differs or the user has no
	 * friend-notice row.
	 */
	public List<NewlyContactsDto> onEventSync(ContactGetLocalVMEvent event){
		if(code.equals(event.getMsg())){
			List<NewlyContactsDto> result = new ArrayList<NewlyContactsDto>();
			//好友消息会话
			String loginedUserId = ContextDTO.getCurrentUserId();
			AdvertiseSetting advertise = AdvertiseSetting.getInstance();
			String where = "logined_userid=? and user_status=? and scene_type=? order by chat_date  desc ";
			String[] selectargs = new String[] { 
					loginedUserId, String.valueOf(0), "friend_notice_message" };
			NewlyContactsDto friendsDto = NewlyContactsHelperNew.getInstance()
					.queryLast(where, selectargs, null, null, null, null);
			if(friendsDto != null){
				friendsDto.setName("好友通知");
				// Pin state lives in AdvertiseSetting per user, not in the contact row, so it is
				// copied onto the DTO here.
				friendsDto.setTop(advertise.getFriendNoticeIsTop(loginedUserId));
				try {
					// The stored top time is a string written by the set-top handler; if parsing
					// throws, the entry is still returned without a top time.
					friendsDto.setTopTime(DateUtils.dealString2Date(advertise.getFriendNoticeTopTime(loginedUserId),null));
				} catch (Exception e) {
					e.printStackTrace();
				}
				result.add(friendsDto);
				return result;
			}
		}
		return null;
	}
	
	/**
	 * Returns true only for friend-notice items so other item types stay available to other
	 * handlers.
	 */
	public boolean onEventPostPro(ContactVMItemClickEvent event){
		if(code.equals(event.getMsg())){
			Activity activity = event.getContext();
			NewlyContactsDto newlyContactsDto = event.getNewlyContactsDto();
			String sceneType = newlyContactsDto.getSceneType();
			if("friend_notice_message".equals(sceneType)){
				//好友通知消息页面
				Intent intent = new Intent(activity, FriendsNoticeMessageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				return true;
			}
		}
		return false;
	}
	
	public void onEvent(ContactSetTopEvent event){
		if(code.equals(event.getMsg())){
			NewlyContactsDto dto = event.getNewlyContactsDto();
			//置顶设置
			AdvertiseSetting advertise = AdvertiseSetting.getInstance();
			String currentId = ContextDTO.getCurrentUserId();
			if ("friend_notice_message".equals(dto.getSceneType())) {
				advertise.setFriendNoticeIsTop(currentId, dto.isTop());
				// The date is stored as a string via dealDate2String with a null format, the same
				// format argument onEventSync passes to dealString2Date when reading it back.
				advertise.setFriendNoticeTopTime(currentId, DateUtils.dealDate2String(dto.getTopTime(), null));
			}
		}
	}
	
	public void onEvent(ContactDelVMItemEvent event){
		if(code.equals(event.getMsg())){
			NewlyContactsDto dto = event.getNewlyContactsDto();
			AdvertiseSetting advertise = AdvertiseSetting.getInstance();
			String currentId = ContextDTO.getCurrentUserId();
			// Same cleanup as the message-center delete handler, but without a try/catch, so a
			// failure here propagates to the event sender.
			if ("friend_notice_message".equals(dto.getSceneType())) {
				advertise.setFriendNoticeIsTop(currentId, false);
				advertise.setFriendNoticeTopTime(currentId, "");
				FriendsNoticeDBHelper.getInstance().deleteFriendsNotice(currentId);
				String where = "logined_userid= ? and scene_type= ?";
				String[] args = new String[]{
						ILoginService.getIntance().getLastUserId(),"friend_notice_message"
				};
				NewlyContactsHelperNew.getInstance().delete(where, args, null);
			}
		}
	}
	
	/**
	 * Fills the row's display data in place on the event: unread notice count, fixed title,
	 * default icon and an empty image URL.
	 */
	public void onEvent(ContactGetVMItemDataEvent event){
		if(code.equals(event.getMsg())){
			if("friend_notice_message".equals(event.getNewlyContactsDto().getSceneType())){
				int number = FriendsNoticeDBHelper.getInstance().getUnReadNoticeMessageCount(ILoginService.getIntance().getLastUserId());
				event.setNumber(number);
				event.setName("好友通知");
				event.setDefResId(R.drawable.cc_friend_notice_bg);
				event.setUrl("");
			}
		}
	}
	
}
