/*
 * Eagerly created singleton that turns raw socket callbacks into stored and broadcast chat
 * messages. The ContactCallBack reads the payload and metadata from the native socket handle,
 * parses a JSON array of MessageBody items and keeps the supported types. It posts one
 * MessageNotifyEvent per matching message, then saves the kept list, raises notifications and
 * finally notifies MessageControler's observers. setContactCallback hands that callback to
 * InitHandlerInstance. Saving queues the detail write on the shared ConcurrenceExcutor and inserts
 * the newly-contacts row directly.
 */
package com.jh.publiccontact.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.ContactCallBack;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.messageHandler.InitHandlerInstance;
import com.jh.socketc.jni_socket_api;
import com.jh.util.GsonUtil;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

/**
 * 消息处理工具辅助类
 * 
 */
public class MessageHandlerUtil {
	private AdvertiseSetting setting;

	public static final int SAVE_DB_OK = 0x111;

	private ConcurrenceExcutor excutor;

	/**
	 * Fetches both collaborators once; every callback and saveData call shares them.
	 */
	private MessageHandlerUtil() {
		setting = AdvertiseSetting.getInstance();

		excutor = ConcurrenceExcutor.getInstance();
	}

	/**
	 * Initialised at class load, so AdvertiseSetting and ConcurrenceExcutor are obtained when this
	 * class is first used.
	 */
	private static MessageHandlerUtil instance = new MessageHandlerUtil();

	public static MessageHandlerUtil getInstance() {
		return instance;
	}

	/** 消息回调 */
	private ContactCallBack contactCallBack = new ContactCallBack() {

		@Override
		public void call(long iRet, String errStr) {
			// 处理消息
			try {

				// The payload is read as GBK bytes and decoded explicitly, while sendtime and
				// fromAppid are read as plain strings from the same handle iRet.
				String recmsg = new String(
						jni_socket_api.GetCommand_GBK(iRet, "msg"), "gbk");
				String sendtime = jni_socket_api.GetCommand(iRet, "sendtime");
				String fromAppid = jni_socket_api.GetCommand(iRet, "fromAppid");
				// An empty payload falls back to errStr, and an empty sender app id falls back to
				// this app's own id.
				if (TextUtils.isEmpty(recmsg)) {
					recmsg = errStr;
				}
				if (TextUtils.isEmpty(fromAppid)) {
					fromAppid = AppSystem.getInstance().getAppId();
				}
				if (!TextUtils.isEmpty(recmsg)) {
					recmsg = recmsg.replaceAll("\ufffd6\ufffd2", " ");
					Log.i("FAW", "rece--" + recmsg);
					// Only array payloads are handled; anything else is logged and dropped. The
					// messages sit in the first element of the outer array, so [[m1,m2]] yields m1
					// and m2, and further outer elements are ignored.
					if (recmsg.startsWith("[")) {
						JSONArray jNewsArrys = new JSONArray(recmsg);
						List<MessageBody> saveDateList = new LinkedList<MessageBody>();
						List<MessageBody> mateDateList = new LinkedList<MessageBody>();
						List<MessageBody> mateDateContactList = new LinkedList<MessageBody>();
						if (jNewsArrys.length() > 0) {
							// The new-message flag is set as soon as the outer array is non-empty,
							// even if no message inside turns out to be supported.
							setting.setHasNewMessage(
									ContextDTO.getCurrentUserId(), true);
							JSONArray jNewsDateArry = jNewsArrys
									.getJSONArray(0);
							// Every kept message gets this one timestamp from sendtime, replacing
							// whatever date the body carried.
							final Date date = CCCommonUtils
									.parseDate(sendtime);
							for (int i = 0; i < jNewsDateArry.length(); i++) {
								MessageBody body = GsonUtil.parseMessage(
										jNewsDateArry.getString(i),
										MessageBody.class);
								// 过滤不支持的聊天内容的类型
								boolean isSentType = CCCommonUtils
										.isSupportedType(body.getType());
								if (isSentType) {
									// A type 70 body has its text replaced by the title and
									// summary joined with ':::' and is kept for saving, whatever
									// its scene.
									if (body.getType() == 70) {
										// 新闻分享处理
										String[] news = CCCommonUtils
												.getNewsTitleSummary(
														body.getUrl(),
														"Title", "Content");
										body.setMessage(news[0] + ":::"
												+ news[1]);
										mateDateList.add(body);
									}
									body.setDate(date.getTime());
									if (TextUtils.isEmpty(body.getSceneType())) {
										// 场景类型为空时设为单聊
										body.setSceneType("1920af7d-2aae-416c-a5e7-bcd108f91455");
									}
									setting.getUserSceneType(ContextDTO
											.getCurrentUserId());
									// Only the single-chat scene reaches the contact list. One
									// event is posted per message, each carrying a list that
									// holds only that message.
									if (!"system_msg"
											.equals(body.getSceneType())
											&& "1920af7d-2aae-416c-a5e7-bcd108f91455"
													.equals(body
															.getSceneType())) {
										body.setUserAppid(fromAppid);
										// 通讯录的消息列表
										mateDateList.add(body);
										mateDateContactList = new LinkedList<MessageBody>();
										mateDateContactList.add(body);
										MessageNotifyEvent event1 = new MessageNotifyEvent();
										List<BusinessMessageDTO> bContactDtos = MessageControler
												.getInstance()
												.msg2BusinessMessage(
														mateDateContactList);
										event1.setMessages(mateDateContactList);
										event1.setBusinessMessages(bContactDtos);
										event1.setMsgCode("single_chat_message");
										EventControler.getDefault()
												.post(event1);
									}

								}
							}
						}
						// removeRepeatMsg runs on the whole kept list before it is saved and
						// broadcast.
						ContactDetailHelperNew.getInstance().removeRepeatMsg(
								mateDateList);

						saveData(mateDateList);
						Context c = AppSystem.getInstance().getContext();
						// Notifications depend on the first kept message only: if it came from
						// news or is type 70, no message in the batch is notified. Otherwise each
						// message gets single_chat_message when its scene equals the fixed scene
						// id, and system_message when it does not.
						if (CCCommonUtils.isShowNotification(c)
								&& mateDateList.size() > 0) {
							MessageBody body = mateDateList.get(0);
							if (!"news".equals(body.getFromeWhere())
									&& body.getType() != 70) {
								for (MessageBody bin : mateDateList) {
									String scenetype = bin.getSceneType();
									String messagecode = "1920af7d-2aae-416c-a5e7-bcd108f91455"
											.equals(scenetype) ? "single_chat_message"
											: "system_message";
									NotificationUtilAdviews.getInstance()
											.setNotification(bin, messagecode);
								}
							}
						}

						// Observers are notified after saveData returns, chat observers first and
						// newly-contacts observers second, both with the same list.
						MessageControler.getInstance().notifyMsgObservers(
								mateDateList);
						MessageControler.getInstance().notifyNewlyObservers(
								mateDateList);
					}

				}
			} catch (Exception e) {
				// Any exception, such as malformed JSON, abandons the rest of the batch: nothing
				// after the failing step is saved, notified or broadcast, though events already
				// posted for earlier messages stay posted.
				e.printStackTrace();
			}

		}
	};

	/**
	 * Hands the single callback instance to InitHandlerInstance; getContactCallBack returns that
	 * same instance.
	 */
	public void setContactCallback() {
		InitHandlerInstance.getInstance().setContactCallback(contactCallBack);
	}

	public ContactCallBack getContactCallBack() {
		return contactCallBack;
	}

	/**
	 * 缓存到数据库
	 * 
	 * @param mateDateList
	 *            {@link List}<{@link MessageBody}>
	 */
	private synchronized void saveData(List<MessageBody> mateDateList) {

		ChatMsgEntity ccMessageDTO;
		// Because the method is synchronized, batches from overlapping callbacks are saved one
		// after another.
		for (MessageBody body : mateDateList) {

			ccMessageDTO = initChatMsgEntity(body);

			// The detail write runs on the executor, and the unread count is taken again once it is
			// written. The newly-contacts insert below runs on the calling thread, using a clone.
			excutor.appendTask(new ContactDetailThread(ccMessageDTO) {
				@Override
				public void success() {
					UpdateUnReadMessageObserver.getManager().updateMessage();
				}
			});

			try {

				// Cloning gives the insert a separate object from the one handed to the executor
				// task, which may still be running.
				ChatMsgEntity cloneContactDTO = (ChatMsgEntity) ccMessageDTO
						.clone();
				// Rows are matched on the logged-in user, the sender's app id, the sender id and
				// the user status, in that order of placeholders.
				String clause = "logined_userid=? and user_app_id=? and from_id=? and user_status=? ";
				String[] values = { cloneContactDTO.getUserid(),
						cloneContactDTO.getContactDTO().getUserAppId(),
						cloneContactDTO.getContactDTO().getUserid(),
						String.valueOf(cloneContactDTO.getUserStatus()) };
				NewlyContactsHelperNew.getInstance().insert(cloneContactDTO,
						clause, values, cloneContactDTO.getSceneType(), null,
						null, null, null);
			} catch (Exception e) {
				// A failed insert is logged and the loop moves on to the next message; that
				// message's detail write has already been queued.
				e.printStackTrace();
			}

		}

	}

	/**
	 * 将消息转换为聊天消息
	 * 
	 * @param body
	 *            消息
	 * @return 聊天消息
	 */
	private ChatMsgEntity initChatMsgEntity(MessageBody body) {
		// Unlike MessageControler's conversion, this entity is always unread, has messageRead 1,
		// and uses the body date as given, which here is the batch sendtime.
		ContactDTO contactDTO = new ContactDTO();
		contactDTO.setUserid(body.getFromid());
		contactDTO.setName(body.getUserName());
		contactDTO.setSceneType(body.getSceneType());
		contactDTO.setUrl(body.getIconPath());
		contactDTO.setUserid(body.getFromid());
		contactDTO.setUserAppId(body.getUserAppid());
		ChatMsgEntity ccMessageDTO = new ChatMsgEntity();
		ccMessageDTO.setDate(new Date(body.getDate()));
		ccMessageDTO.setUrl(body.getUrl());
		ccMessageDTO.setImg(body.getImageUrl());
		ccMessageDTO.setContent(body.getContent());
		ccMessageDTO.setMessage(body.getMessage());
		ccMessageDTO.setUserid(ContextDTO.getCurrentUserId());
		ccMessageDTO.setType(body.getType());
		ccMessageDTO.setOurSelf(false);
		ccMessageDTO.setComMeg(1);
		ccMessageDTO.setRead(false);
		ccMessageDTO.setContactDTO(contactDTO);
		ccMessageDTO.setMsgid(body.getMsgId());
		ccMessageDTO.setSoundTime(body.getSoundtime());
		ccMessageDTO.setSceneType(body.getSceneType());
		ccMessageDTO.setUserStatus(body.getSource());
		ContactDetailHelperNew.getInstance();
		ccMessageDTO.setMessageRead(1);
		return ccMessageDTO;
	}

}
