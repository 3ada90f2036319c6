/*
 * Handles contact-list events for the group entries of a visitor message list: the group notice
 * entry, self-built groups and square chats. Each handler acts only when the event's msg equals
 * the code given to the constructor. onEventSync builds the entries from the local database, then
 * makes a blocking remote call through getGroupListInfo and doTask that deletes self-built groups
 * the server no longer returns. That call also posts their removal from the adapter to the main
 * thread. The other handlers open screens on click, store pin state, delete entries, fill row
 * display data, and detach observers on destroy, sharing state through the AdvertiseSetting and
 * GroupDBOperator singletons.
 */
package com.jh.contactgroupcomponent.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.utils.DateUtils;
import com.jh.contactgroupcomponent.callback.IQueryGroupInfoCallback;
import com.jh.contactgroupcomponent.callback.IQueryUserGroupListCallback;
import com.jh.contactgroupcomponent.database.GroupDBOperator;
import com.jh.contactgroupcomponent.database.GroupInfoHelper;
import com.jh.contactgroupcomponent.database.GroupNoticeMessageHelper;
import com.jh.contactgroupcomponent.message.GroupMessageHandler;
import com.jh.contactgroupcomponent.model.QueryGroupInfoReq;
import com.jh.contactgroupcomponent.model.QueryGroupInfoRes;
import com.jh.contactgroupcomponent.model.QueryUserGroupListReq;
import com.jh.contactgroupcomponent.model.QueryUserGroupListRes;
import com.jh.contactgroupcomponent.notice.GroupNoticeMessageListActivity;
import com.jh.contactgroupcomponent.square.SquareMessageHandler;
import com.jh.contactgroupcomponent.task.QueryGroupInfoTask;
import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.message.ContactDelVMItemEvent;
import com.jh.publiccontact.message.ContactGetLocalVMEvent;
import com.jh.publiccontact.message.ContactGetVMItemDataEvent;
import com.jh.publiccontact.message.ContactSetTopEvent;
import com.jh.publiccontact.message.ContactVMItemClickEvent;
import com.jh.publiccontact.message.ContactVisitorMessageDestroyEvent;
import com.jh.publiccontact.message.VisitorMessageAdapter;
import com.jh.publiccontact.message.VisitorMessageView;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.HttpUtils;
import com.jh.publiccontact.util.UpdateUnReadMessageObserver;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VisitorMessageGroupEventhandler {
	/**
	 * Match key compared against each event's msg; never null after construction, so code.equals
	 * cannot throw, and an event whose msg is null never matches.
	 */
	private String code;
	/**
	 * Bound to the main looper because doTask runs its request and callbacks on whatever thread
	 * called onEventSync, and adapter changes are posted here instead.
	 */
	private Handler mainHandler;
	public VisitorMessageGroupEventhandler(String code) {
		mainHandler = new Handler(Looper.getMainLooper());
		if (code == null) {
			code = "";
		}
		this.code = code;
	}
	
	/**
	 * Returns null when the code does not match or no entries were found, otherwise the group
	 * notice entry (if any) followed by the self-built group entries. The list is returned after
	 * the blocking group-list request, and still contains entries that doTask deleted from the
	 * database; those are removed only through the adapter callback. A JHException from doTask
	 * propagates out of this method.
	 */
	public List<NewlyContactsDto> onEventSync(ContactGetLocalVMEvent e) {
		List<NewlyContactsDto> mValues = null;
		if (code.equals(e.getMsg())) {
			List<NewlyContactsDto> newlyContactList = new ArrayList<>();
			Context context = e.getContext();
			VisitorMessageAdapter mAdapter = e.getAdapter();
			String mLoginedUserId = ContextDTO.getCurrentUserId();
			AdvertiseSetting advertiseSetting = AdvertiseSetting.getInstance();
			// 删除大群聊数据
			GroupDBOperator.getInstance().deleteAllFreeTopicSquareDatas(mLoginedUserId);
			// 群通知消息
			NewlyContactsDto groupNoticeDto = GroupDBOperator.getInstance().queryLast(mLoginedUserId, "group_notice_message", 0);
			if (groupNoticeDto != null) {
				groupNoticeDto.setName("群通知");
				groupNoticeDto.setTop(advertiseSetting.getGroupNoticeIsTop(mLoginedUserId));
				// If the stored pin time cannot be parsed, the error is printed and the entry is
				// still added with its existing topTime.
				try {
					groupNoticeDto.setTopTime(DateUtils.dealString2Date(advertiseSetting.getGroupNoticeTopTime(mLoginedUserId), null));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				groupNoticeDto.setRead(advertiseSetting.getGroupNoticeIsRead(mLoginedUserId));
				newlyContactList.add(groupNoticeDto);
			}
			// 查询自建群聊数据
			List<NewlyContactsDto> qlist = GroupDBOperator.getInstance().querySelfBuildGroupNewlyContacts(ContextDTO.getCurrentUserId(),
					"group_self_build_message");
			if (qlist != null && qlist.size() > 0) {
				newlyContactList.addAll(qlist);
			}
			getGroupListInfo(context, newlyContactList, mAdapter);
			// An empty result is reported as null, not as an empty list.
			if (newlyContactList.size() > 0) {
				mValues = newlyContactList;
			}
		}
		return mValues;
	}
	
	/**
	 * Returns true only when the code matches and the scene type is one of the three handled here;
	 * any other scene type yields false so the click counts as unhandled.
	 */
	public boolean onEventPostPro(ContactVMItemClickEvent e) {
		boolean result = false;
		if (code.equals(e.getMsg())) {
			result = true;
			Activity context = e.getContext();
			NewlyContactsDto newlyContacts = e.getNewlyContactsDto();
			ContactDTO contactDTO = new ContactDTO();
			contactDTO.setName(newlyContacts.getName());
			contactDTO.setUrl(newlyContacts.getHeadsculpture());
			contactDTO.setUserid(newlyContacts.getOthersideuserid());
			contactDTO.setSceneType(newlyContacts.getSceneType());
			contactDTO.setUserAppId(newlyContacts.getUserAppId());
			contactDTO.setRealScenceType(newlyContacts.getRealScenceType());
			String squareName = newlyContacts.getSquareName();
			String squareId = newlyContacts.getSquareId();
			// 点击联系人条目
			if ("group_notice_message".equals(contactDTO.getSceneType())) {
				Intent intent = new Intent(context, GroupNoticeMessageListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("ContactDTO", contactDTO);
				intent.putExtra("scene_type", newlyContacts.getSceneType());
				context.startActivity(intent);
			} else if ("group_self_build_message".equals(contactDTO.getSceneType())) {
				// 自建群聊
				GroupManager.getInstance().startActivity(context, squareId, squareName, true, contactDTO.getSceneType());
				// The self-built group entry is marked read in the database after its chat screen
				// is started.
				GroupDBOperator.getInstance().updateRead(newlyContacts);
			} else if ("square_msg".equals(contactDTO.getSceneType())) {
				// 大群聊
				boolean specialApp = false;
				// A non-empty squareAppId is the only thing that makes the square chat open in
				// special-app mode.
				if (!TextUtils.isEmpty(newlyContacts.getSquareAppId())) {
					specialApp = true;
				}
				GroupManager.getInstance().startActivity(context, squareId, squareName, specialApp);
				// Read state for squares is kept per user and square id in AdvertiseSetting, not
				// in the database row.
				AdvertiseSetting.getInstance().setSquareTopicIsRead(ContextDTO.getCurrentUserId(), squareId, true);
			} else {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * For self-built groups and squares, pinning stores the current time and unpinning stores 0,
	 * both in AdvertiseSetting and in the database row; unpinning therefore sets topTime to new
	 * Date(0). For the group notice entry the data's own isTop and topTime are stored as given.
	 */
	public void onEvent(ContactSetTopEvent e) {
		if (code.equals(e.getMsg())) {
			NewlyContactsDto data = e.getNewlyContactsDto();
			AdvertiseSetting advertiseSetting = AdvertiseSetting.getInstance();
			String ownerid = ContextDTO.getCurrentUserId();
			if ("group_self_build_message".equals(data.getSceneType()) || "square_msg".equals(data.getSceneType())) {
				long time = System.currentTimeMillis();
				if (!data.isTop()) {
					time = 0;
				}
				advertiseSetting.setSquareTopTime(ContextDTO.getCurrentUserId(), data.getSquareId(), time);
				data.setTopTime(new Date(time));
				GroupDBOperator.getInstance().updateIsTop(data);
			} else if ("group_notice_message".equals(data.getSceneType())) {
				advertiseSetting.setGroupNoticeIsTop(ownerid, data.isTop());
				advertiseSetting.setGroupNoticeTopTime(ownerid, DateUtils.dealDate2String(data.getTopTime(), null));
			}
		}
	}
	
	/**
	 * Entries carrying a squareId are checked first, so such an entry takes the square branch
	 * whatever its scene type. Its pin time is reset to 0 and its rows deleted. Deleting the group
	 * notice entry clears its pin settings and wipes every stored notice message.
	 */
	public void onEvent(ContactDelVMItemEvent e) {
		if (code.equals(e.getMsg())) {
			NewlyContactsDto data = e.getNewlyContactsDto();
			String ownerid = ContextDTO.getCurrentUserId();
			AdvertiseSetting advertiseSetting = AdvertiseSetting.getInstance();
			if (!TextUtils.isEmpty(data.getSquareId())) {
				advertiseSetting.setSquareTopTime(ContextDTO.getCurrentUserId(), data.getSquareId(), 0);
				deleteSquareData(ownerid, data.getSquareId());
			} else if ("group_notice_message".equals(data.getSceneType())) {
				advertiseSetting.setGroupNoticeIsTop(ownerid, false);
				advertiseSetting.setGroupNoticeTopTime(ownerid, "");
				// 删除群通知条目,则清空群通知消息数据库
				GroupNoticeMessageHelper.getInstance(AppSystem.getInstance().getContext()).deleteMessages();
				GroupDBOperator.getInstance().deleteGroupNoticeMessage();
			}
		}
	}
	
	/**
	 * Fills the event with count, name, default icon and image URL for one row. Scene types other
	 * than the three handled leave the event unchanged.
	 */
	public void onEvent(ContactGetVMItemDataEvent e) {
		if (code.equals(e.getMsg())) {
			final BaseAdapter adapter = e.getAdapter();
			NewlyContactsDto newlyContacts = e.getNewlyContactsDto();
			String squareId = newlyContacts.getSquareId();
			int number = 0;
			String name = newlyContacts.getSquareName();
			int defResId;
			String url = "";
			if ("square_msg".equals(newlyContacts.getSceneType())) {
				// 大群聊
				number = GroupDBOperator.getInstance().querySquareChatMsgCount(ContextDTO.getCurrentUserId(), squareId);
				e.setNumber(number);
				defResId = R.drawable.cc_ic_chat_square;
				url = AdvertiseSetting.getInstance().getSquareHead(squareId);
				if (TextUtils.isEmpty(name)) {
					name = "群聊";
				}
				e.setName(name);
				e.setDefResId(defResId);
				e.setUrl(url);
			} else if ("group_self_build_message".equals(newlyContacts.getSceneType())) {
				number = GroupDBOperator.getInstance().querySquareChatMsgCount(ContextDTO.getCurrentUserId(), squareId);
				defResId = R.drawable.cc_ic_chat_square;
				// 自建群聊的名称只取本地群信息
				name = null;
				QueryUserGroupDTO queryGroupDTO = GroupInfoHelper.getInstance(AppSystem.getInstance().getContext())
						.getGroupInfo(squareId);
				if (queryGroupDTO != null) {
					url = queryGroupDTO.getIcon();
					name = queryGroupDTO.getName();
					newlyContacts.setSquareName(name);
					newlyContacts.setHeadsculpture(url);
				} else {
					// On a cache miss the row shows 群聊 with an empty URL for now. The background
					// task stores the fetched info and refreshes the adapter, so the next bind
					// finds it locally.
					QueryGroupInfoReq req = new QueryGroupInfoReq();
					req.setSquareId(squareId);
					QueryGroupInfoTask task = new QueryGroupInfoTask(req, AppSystem.getInstance().getContext());
					// url is still empty here, so the entry's head image is cleared until group
					// info is cached.
					newlyContacts.setHeadsculpture(url);
					task.setCallback(new IQueryGroupInfoCallback() {
						@Override 
						public void getGroupInfo(QueryGroupInfoRes res) {
							if (res != null && res.getInfo() != null) {
								//获取到群信息
								QueryUserGroupDTO queryUserGroupDTO = res.getInfo();
								GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).insertGroupInfo(queryUserGroupDTO);
								adapter.notifyDataSetChanged();
							}
						}
					});
					ConcurrenceExcutor.getInstance().appendTask(task);
				}
				e.setNumber(number);
				if (TextUtils.isEmpty(name)) {
					name = "群聊";
				}
				e.setName(name);
				e.setDefResId(defResId);
				e.setUrl(url);
			} else if ("group_notice_message".equals(newlyContacts.getSceneType())) {
				// 群通知
				number = GroupNoticeMessageHelper.getInstance(AppSystem.getInstance().getContext()).getMessageCount(ILoginService.getIntance().getLastUserId());
				e.setNumber(number);
				name = "群通知";
				defResId = R.drawable.cc_group_notice_bg;
				url = "";
				e.setName(name);
				e.setDefResId(defResId);
				e.setUrl(url);
			}
		}
	}
	
	/**
	 * Unregistering stops EventControler from delivering further events to this instance; the view
	 * is detached from both the group and square message handlers.
	 */
	public void onEvent(ContactVisitorMessageDestroyEvent e) {
		if (code.equals(e.getMsg())) {
			VisitorMessageView mContactView = e.getView();
			EventControler.getDefault().unregister(this);
			GroupMessageHandler.getInstance().removeNewlyContactObserver(mContactView);
			SquareMessageHandler.getInstance().removeNewlyContactObserver(mContactView);
		}
	}
	
	/**
	 * Requests the group list for this app and the last logged-in user. Only the two-argument
	 * callback does anything: for each deleted group it posts the adapter removal and an
	 * unread-count refresh to the main thread.
	 */
	private void getGroupListInfo(Context context, final List<NewlyContactsDto> newlyContactList, final VisitorMessageAdapter adapter) {
		QueryUserGroupListReq req = new QueryUserGroupListReq();
		req.setAppId(AppSystem.getInstance().getAppId());
		req.setUserId(ILoginService.getIntance().getLastUserId());

		IQueryUserGroupListCallback iQueryUserGroupListCallback = new IQueryUserGroupListCallback() {
			@Override public void queryGroupList(QueryUserGroupListRes res) {

			}

			@Override public void queryGroupList(QueryUserGroupListRes res, final NewlyContactsDto newlyContact) {
				mainHandler.post(new Runnable() {
					@Override public void run() {
						adapter.notifyDelData(newlyContact);
						UpdateUnReadMessageObserver.getManager().updateMessage(); //条目删除后刷新未读信息
					}
				});
			}
		};
		
		doTask(req, context, newlyContactList, iQueryUserGroupListCallback);
	}
	
	/**
	 * Sends the request as JSON, parses the returned group list and caches all of it locally
	 * before filtering. Each self-built entry whose squareId is absent from the returned ids has
	 * its newly-contact, contact-detail and group-info rows deleted and is reported to the
	 * callback. For example, returned ids {A, B} and self-built entries A and C delete only C. A
	 * null request or an unparsed list changes nothing. Any exception is printed and rethrown as
	 * JHException, losing the original cause.
	 */
	public void doTask(QueryUserGroupListReq req, Context context, List<NewlyContactsDto> newlyContactList, IQueryUserGroupListCallback callback) throws JHException {
		String url = HttpUtils.getQueryUserSquareListURL();
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			if (req != null) {
				String json = client.request(url, GsonUtil.format(req));
				List<QueryUserGroupDTO> list = GsonUtil.parseList(json, QueryUserGroupDTO.class);
				if (list != null) {
					GroupInfoHelper.getInstance(context).insertGroupInfoList(list);
					QueryUserGroupListRes res = new QueryUserGroupListRes();
					res.setGroupList(list);
					if (callback != null) {
						callback.queryGroupList(res);
					}
					// A set of returned group ids makes each membership check a constant-time
					// lookup.
					HashSet<String> squareIds = new HashSet<String>();
					for (QueryUserGroupDTO queryUserGroupDTO : list) {
						squareIds.add(queryUserGroupDTO.getId());
					}
					if (newlyContactList != null) {
						for (int i = 0; i < newlyContactList.size(); i++) {
							NewlyContactsDto newlyContact = newlyContactList.get(i);
							// Only self-built group entries are filtered; notice entries have no
							// squareId to check.
							if ("group_self_build_message".equalsIgnoreCase(newlyContact.getSceneType())) {
								//过滤不存在的群聊
								if (!squareIds.contains(newlyContact.getSquareId())) {
									NewlyContactsHelperNew.getInstance().delete("logined_userid=? and square_id=? ", new String[] { ILoginService.getIntance().getLastUserId(),newlyContact.getSquareId()}, null);
									ContactDetailHelperNew.getInstance().delete("logined_userid=? and square_id = ? ", new String[] { ILoginService.getIntance().getLastUserId(), newlyContact.getSquareId() }, null);
									GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).deleteGroupInfo(newlyContact.getSquareId());
									if (callback != null) {
										callback.queryGroupList(res, newlyContact);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException("QueryUserGroupListTask error");
		}
	}

	/**
	 * Removes the square's row from the newly-contact list and its detail rows, both scoped to the
	 * owner.
	 */
	private void deleteSquareData(String ownerId, String squareId) {
		GroupDBOperator.getInstance().deleteNewlySquareData(ownerId, squareId);
		GroupDBOperator.getInstance().deleteDetailSquareData(ownerId, squareId);
	}
}
