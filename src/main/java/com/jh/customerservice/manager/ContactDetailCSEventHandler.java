/*
 * Drives the customer-service chat screen through event-bus callbacks. It picks the screen title,
 * registers the activity as a message observer and removes it, loads the first and older pages of
 * stored messages, adds a greeting message and an optional product-card message, fills the send
 * headers, and turns messages into session and notification records. The handlers share state in
 * fields: the welcome event builds sayHelloEntity and proEntity, and the first-page event records
 * entities, toUserStatus and sceneType. The recombine event reads all of these, so both must be
 * handled before it. Most handlers do nothing when the scene type is one of a fixed set of seven
 * excluded values.
 */
package com.jh.customerservice.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.image.ImageLoader;
import com.jh.customerservice.db.CSDBOperator;
import com.jh.customerservice.reflect.JHWebReflection;
import com.jh.customerservice.util.CSMessageHandler;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.event.ContactItemDataEvent;
import com.jh.publiccomtactinterface.event.ContactItemViewEvent;
import com.jh.publiccomtactinterface.event.ContactItemViewTypeEvent;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.MessageBody;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccomtactinterface.model.ProductInfo;
import com.jh.publiccomtactinterface.model.ViewHolder;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.adapter.ChatMsgAdapter;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.event.ContactCSWelEvent;
import com.jh.publiccontact.event.ContactDetailInitDataEvent;
import com.jh.publiccontact.event.ContactDetailOnDestroyEvent;
import com.jh.publiccontact.event.ContactGetSpecialHeadEvent;
import com.jh.publiccontact.event.ContactGetTitleEvent;
import com.jh.publiccontact.event.ContactLoadMoreMsgEvent;
import com.jh.publiccontact.event.ContactOptionsItemSelectedEvent;
import com.jh.publiccontact.event.ContactRecombineDataEvent;
import com.jh.publiccontact.event.ContactSendMessageCallbackEvent;
import com.jh.publiccontact.event.ContactSendProEntityEvent;
import com.jh.publiccontact.event.ContactSetSendCallbackEvent;
import com.jh.publiccontact.event.ContactSetSendMessageHeaderEvent;
import com.jh.publiccontact.event.ContactUpdateNewlyContactEvent;
import com.jh.publiccontact.event.ContantGetFirstPageDataEvent;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.messageHandler.ContactReqHandler;
import com.jh.publiccontact.messageHandler.InitHandlerInstance;
import com.jh.publiccontact.util.AdvertiseSetting;
import com.jh.publiccontact.util.DateUtil;
import com.jh.publiccontact.util.FaceConversionUtil;
import com.jh.socketc.jni_socket_api;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * getInstance hands out one shared instance, but the constructor is public, so callers that build
 * their own get separate field state.
 */
public class ContactDetailCSEventHandler {
	/**
	 * Created lazily by getInstance.
	 */
	private static ContactDetailCSEventHandler instance;
	/**
	 * View type returned for product-card messages (entity type 60). It links
	 * ContactItemViewTypeEvent to the layout inflation in ContactItemViewEvent.
	 */
	private static final int PRODUCT_INFO_TYPE = 3;
	/**
	 * Set only by the first-page event. Later read by the recombine and newly-contact handlers,
	 * where 1 and 0 pick different queries and deletes.
	 */
	private int toUserStatus;
	// 当前会话界面的消息列表
	private List<ChatMsgEntity> entities;
	/**
	 * Raw greeting text from the welcome event. When there is no history and the contact is not a
	 * business one, an empty value stops the greeting from being added.
	 */
	private String sayHello;
	/**
	 * Built by initSayHelloInfo only when the welcome event has toUserStatus 1.
	 */
	private ChatMsgEntity sayHelloEntity;
	/**
	 * Scene type from the first-page event. Both insert helpers pass it as the table scene
	 * argument, and it keys the stored product info.
	 */
	private String sceneType;
	/**
	 * Product-card message. initProductInfo resets it to null on every business welcome and
	 * rebuilds it only when ProductInfo is present.
	 */
	private ChatMsgEntity proEntity;
	/**
	 * Armed by a business welcome event. Cleared the first time the product card is sent, so the
	 * card goes out at most once per welcome.
	 */
	private boolean isFirstMessage;
	private boolean isContactBusinessCS;
	/**
	 * Built once in the constructor and handed to InitHandlerInstance by the
	 * ContactSetSendCallbackEvent handler.
	 */
	private ContactReqHandler.ContactReqCallBack sendCallBack;
	
	public static ContactDetailCSEventHandler getInstance() {
		// The second null check inside the class lock stops a thread that waited on the lock from
		// creating a second instance.
		if (instance == null) {
			synchronized (ContactDetailCSEventHandler.class) {
				if (instance == null) {
					instance = new ContactDetailCSEventHandler();
				}
			}
		}
		return instance;
	}
	
	public ContactDetailCSEventHandler() {
		// For each send reply, reads msgid, ret and sendtime from the socket pack by its id and
		// reposts them as a ContactSendMessageCallbackEvent.
		sendCallBack = new ContactReqHandler.ContactReqCallBack() {
            @Override
            public void call(long packId) {
         		String guid = jni_socket_api.GetCommand(packId, "msgid");
        		String ret = jni_socket_api.GetCommand(packId, "ret");
        		String sendtime = jni_socket_api.GetCommand(packId, "sendtime");
        		// Success only when the trimmed ret equals "1": " 1 " counts as sent, while "0" or
        		// "2" counts as failed.
        		boolean sendSuccess = "1".equals(ret.trim());
        		ContactSendMessageCallbackEvent event = new ContactSendMessageCallbackEvent("", 0);
        		event.setMsgId(guid);
        		event.setSendTime(sendtime);
        		event.setSendStatus(sendSuccess);
        		EventControler.getDefault().post(event);
            }
        };
	}

	/**
	 * Returns the title only for toUserStatus 1 with a contact present. An empty scene name falls
	 * back to one of two fixed labels chosen by isContactBusinessCS. Every other case returns
	 * null, for example toUserStatus 0. The locals shadow the fields of the same names, so the
	 * fields are not changed.
	 */
	public String onEventSync(ContactGetTitleEvent event) {
		int toUserStatus = event.getToUserStatus();
		if (toUserStatus == 1) {
			ContactDTO contactDTO = event.getContactDTO();
			event.getTitle();
			boolean isContactBusinessCS = event.isContactBusinessCS();
			if (contactDTO != null) {
				String sceneName = contactDTO.getSceneName();
				if (TextUtils.isEmpty(sceneName)) {
					if (isContactBusinessCS) {
						sceneName = "联系商家";
					} else {
						sceneName = "客服";
					}
				}
				return sceneName;
			}
		}

		return null;
	}

	/**
	 * Registers the activity with CSMessageHandler for any scene type outside the excluded set.
	 * The cast requires the activity to be a ContactDetailActivity, or it throws
	 * ClassCastException.
	 */
	public void onEvent(ContactDetailInitDataEvent event) {
		String sceneType = event.getSceneType();
		// A null scene type passes this check, because each equals call returns false for null.
		if (!"20e19515-81a9-4e43-9c62-5fb3dd4e3895".equals(sceneType)
				&& !"1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)
				&& !"friend_notice_message".equals(sceneType)
				&& !"group_notice_message".equals(sceneType)
				&& !"group_self_build_message".equals(sceneType)
				&& !"square_msg".equals(sceneType)
				&& !"system_msg".equals(sceneType)) {
			Activity activity = event.getActivity();
			CSMessageHandler.getInstance().addMsgObserver(
					(ContactDetailActivity)activity);
		}
	}

	/**
	 * Mirrors the init handler: it removes the observer and unregisters this handler from the
	 * event bus, so no further events reach it until it is registered again.
	 */
	public void onEvent(ContactDetailOnDestroyEvent event) {
		String sceneType = event.getSceneType();
		if (!"20e19515-81a9-4e43-9c62-5fb3dd4e3895".equals(sceneType)
				&& !"1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)
				&& !"friend_notice_message".equals(sceneType)
				&& !"group_notice_message".equals(sceneType)
				&& !"group_self_build_message".equals(sceneType)
				&& !"square_msg".equals(sceneType)
				&& !"system_msg".equals(sceneType)) {
			Activity activity = event.getContext();
			CSMessageHandler.getInstance().removeMsgObserver(
					(ContactDetailActivity)activity);
			EventControler.getDefault().unregister(this);
		}
	}

	/**
	 * Marks the entity read, upserts its session row, then notifies chat-changed and posts a
	 * message-centre notification. Tag 2 also clears stored history for the current conversation.
	 */
	public void onEvent(ContactUpdateNewlyContactEvent event) {
		ChatMsgEntity entity = event.getEntity();
		if (entity != null) {
			final String sceneType = entity.getSceneType();
			if (!"20e19515-81a9-4e43-9c62-5fb3dd4e3895".equals(sceneType)
					&& !"1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)
					&& !"friend_notice_message".equals(sceneType)
					&& !"group_notice_message".equals(sceneType)
					&& !"group_self_build_message".equals(sceneType)
					&& !"square_msg".equals(sceneType)
					&& !"system_msg".equals(sceneType)) {
				NewlyContactsDto dto = null;
				entity.setRead(true);
				// The session row is matched on logged-in user, contact app id, contact id and
				// sender status.
				String whereForNewly = "logined_userid=? and user_app_id=? and from_id=? and user_status=? ";
				String fromUserStatus = String.valueOf(entity
						.getUserStatus());
				String[] whereArgs = {
						entity.getUserid(),
						entity.getContactDTO().getUserAppId(),
						entity.getContactDTO().getUserid(),
						fromUserStatus };
				NewlyContactsHelperNew.getInstance().insert(entity,
						whereForNewly, whereArgs, entity.getSceneType(), null,
						null, null, null);
				dto = getSession(entity);

				if (dto != null) {
					EventHandler.notifyEvent(
							EventHandler.Event.onChatChanged, dto);
					List<BusinessMessageDTO> businessMessageDTOs = new ArrayList<BusinessMessageDTO>();
					BusinessMessageDTO businessMessage = msg2BusinessMessage(dto);
					businessMessageDTOs.add(businessMessage);
					MessageNotifyEvent mEvent = new MessageNotifyEvent("", 1);
					mEvent.setBusinessMessages(businessMessageDTOs);
					// Status 0 gives "custom_helper_service_message". Any other status gives
					// "custom_service_message".
					mEvent.setMsgCode(dto.getUserStatus() == 0 ? "custom_helper_service_message"
							: "custom_service_message");
					EventControler.getDefault().post(mEvent);
				}
				// Only tag value 2 clears history.
				if (event.getTag() == 2) {
					// Reads the field set by the first-page event, not the entity's own status.
					if (toUserStatus == 1) {
						AdvertiseSetting.getInstance().setProductInfo(ContextDTO.getCurrentUserId(),
								sceneType, "");
						// The delete runs on the ConcurrenceExcutor task queue. Exceptions are
						// printed, not passed to the caller.
						ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
							@Override
							public void doTask() throws JHException {
								try {
									String whereForDetail = "logined_userid=? and user_status = ?";
									// Qualified with the outer class because the local name
									// shadows the field.
									String toUserStatus = String.valueOf(ContactDetailCSEventHandler.this.toUserStatus);
									String[] whereArgs = {
											ContextDTO.getCurrentUserId(),
											toUserStatus };
									// No app or contact filter, so every row of this user with
									// this status in the scene is removed.
									ContactDetailHelperNew.getInstance().delete(
											 whereForDetail, whereArgs, sceneType);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					} else if (toUserStatus == 0) {
						// This branch deletes synchronously on the calling thread and narrows the
						// delete to this contact's app id and user id.
						AdvertiseSetting.getInstance().setReceiveProInfo(ContextDTO.getCurrentUserId(),
								dto.getOthersideuserid(), sceneType, "");
						String whereForDetail = "logined_userid=? and  user_app_id=? and from_id=? and user_status=? ";
						// Rebuilt from toUserStatus, so the where argument here is always "0".
						fromUserStatus = toUserStatus + "";
						whereArgs = new String[] {
								ContextDTO.getCurrentUserId(), 
								entity.getContactDTO().getUserAppId(),
								entity.getContactDTO().getUserid(),
								fromUserStatus };
						ContactDetailHelperNew.getInstance().delete(
								whereForDetail, whereArgs, sceneType);
					}
				}

			}
		}
	}

	/**
	 * Stores sayHello and isContactBusinessCS unconditionally. Only when toUserStatus is 1 does it
	 * build the greeting. For a business contact it also arms isFirstMessage and builds the
	 * product card. The local toUserStatus is the event's value and leaves the field alone.
	 */
	public void onEvent(ContactCSWelEvent event) {
		ContactDTO contactDTO = event.getContactDTO();
		ProductInfo proInfo = event.getProInfo();
		sayHello = event.getSayHello();
		String sayHelloTime = event.getSayHelloTime();
		int toUserStatus = event.getToUserStatus();
		isContactBusinessCS = event.isContactBusinessCS();
		if (toUserStatus == 1) {
			initSayHelloInfo(contactDTO, sayHello, sayHelloTime);
			if (isContactBusinessCS) {
				isFirstMessage = true;
				initProductInfo(proInfo, contactDTO, sayHelloTime);
			}
		}
	}

	/**
	 * Records entities, toUserStatus and sceneType in fields, then for allowed scenes loads the
	 * newest 10 detail rows, newest first. It returns the list, or null for excluded scenes, empty
	 * results or any status other than 0 or 1; even then the fields keep their new values for the
	 * recombine event.
	 */
	public List<ChatMsgEntity> onEventSync(ContantGetFirstPageDataEvent event) {
		ContactDTO contactDTO = event.getContactDTO();
		entities = event.getEntities();
		toUserStatus = event.getToUserStatus();
		sceneType = event.getSceneType();

		if (!"20e19515-81a9-4e43-9c62-5fb3dd4e3895".equals(sceneType)
				&& !"1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)
				&& !"friend_notice_message".equals(sceneType)
				&& !"group_notice_message".equals(sceneType)
				&& !"group_self_build_message".equals(sceneType)
				&& !"square_msg".equals(sceneType)
				&& !"system_msg".equals(sceneType)) {
			String whereForDetail = null;
			// Status 1 matches only on the contact's app id. Status 0 below also filters on the
			// contact id (from_id).
			if (toUserStatus == 1) {
				whereForDetail = "logined_userid = ? and user_app_id = ? and  user_status = ? ";
				String userStatus = String.valueOf(toUserStatus);
				String[] whereArgs = {ContextDTO.getCurrentUserId(), 
						contactDTO.getUserAppId(),
						userStatus };
				entities = ContactDetailHelperNew.getInstance().query(whereForDetail, whereArgs,
						sceneType, null, null, "chat_date desc ", "10");
			} else if (toUserStatus == 0) {
				whereForDetail = "logined_userid = ? and user_app_id = ? and  user_status = ? and  from_id = ?";
				String userStatus = String.valueOf(toUserStatus);
				String[] whereArgs = {ContextDTO.getCurrentUserId(), 
						event.getContactDTO().getUserAppId(),
						userStatus,
						event.getContactDTO().getUserid() };
				entities = ContactDetailHelperNew.getInstance().query(whereForDetail, whereArgs,
						sceneType, null, null, "chat_date desc ", "10");
			}
			
			if (entities != null && entities.size() > 0) {
				// 预加载表情
				FaceConversionUtil.preLoadEmoji(AppSystem.getInstance()
						.getContext(), entities);
				ChatMsgEntity entity = null;
				// Walks from the end of the newest-first list, which is the oldest message, and
				// stops at the first type other than 50 or 70. Example: types [1, 50, 70] at
				// indexes 0 to 2: index 2 and index 1 are skipped and index 0 breaks. If every
				// type is 50 or 70, the loop ends on index 0.
				for (int i = entities.size() - 1; i >= 0; i --) {
					entity = entities.get(i);
					if (entity.getType() != 50
							&& entity.getType() != 70) {
						break;
					}
					
				}
				
				if (entity != null) {
					NewlyContactsDto session = getSession(entity);
					// Marks the session built from that message as read before notifying.
					CSDBOperator.getInstance().updateRead(session);
					EventHandler.notifyEvent(
							EventHandler.Event.onChatChanged, session);
				}
				
				return entities;
			}
		}
		
		return null;
	}
	
	

	/**
	 * Appends the greeting, and for business contacts the product card, to the caller's list, then
	 * stores them. The element at the end of entities is compared with the current contact to
	 * decide whether a fresh greeting is needed.
	 */
	public void onEvent(ContactRecombineDataEvent event) {
		ContactDTO contactDto = event.getContactDTO();
		List<ChatMsgEntity> colls = event.getList();
		ProductInfo productInfo = event.getProInfo();
		
		if (entities != null && entities.size() > 0) {
			if (isContactBusinessCS) {
				// Example: a product whose JSON equals the stored one, and an end element from the
				// same contact, skip the block. A changed product or a different sender adds it.
				if (((productInfo != null
						&& !GsonUtil.format(productInfo).equals(AdvertiseSetting.getInstance().
						getProductInfo(ContextDTO.getCurrentUserId(), sceneType)))
						// 最后一条消息是否来自当前联系人
						|| !entities
							.get(entities.size() - 1).getContactDTO()
								.getUserid().equals(contactDto.getUserid()))) {
					// 添加广告位
					if (proEntity != null) {
						// The card goes before the greeting. initProductInfo dates it 100 ms
						// earlier, so the order matches.
						colls.add(proEntity);
					}
					colls.add(sayHelloEntity);
					// Saving the product JSON means reopening with the same product and the same
					// last sender does not add it again.
					AdvertiseSetting.getInstance().setProductInfo(ContextDTO.getCurrentUserId(),
							sceneType, GsonUtil.format(productInfo));
					// 持久化两条消息 广告位与问候语
					List<ChatMsgEntity> entityList = new ArrayList<ChatMsgEntity>();
					if (proEntity != null) {
						entityList.add(proEntity);
					}
					
					entityList.add(sayHelloEntity);
					for (ChatMsgEntity entity : entityList) {
						insertContactDetailHelper(entity);
					}
					// Only the greeting updates the session list, so it becomes the conversation's
					// latest message.
					insertNewlyContactsHelper(sayHelloEntity);
				}
			} else {
				// A non-business contact gets a greeting only for status 1, and only when the
				// message at the end of the page came from someone else.
				if (toUserStatus == 1
						&& !entities
						.get(entities.size() - 1).getContactDTO()
						.getUserid().equals(contactDto.getUserid())) {
					// 添加问候语
					colls.add(sayHelloEntity);
					// 问候语需持久化
					insertContactDetailHelper(sayHelloEntity);
					// 问候语作为最后一条消息更新会话列表
					insertNewlyContactsHelper(sayHelloEntity);
				}
			}
		} else {
			// With no stored history, a business contact always gets the card (when present) and
			// the greeting.
			if (isContactBusinessCS) {
				if (proEntity != null) {
					colls.add(proEntity);
				}
				colls.add(sayHelloEntity);
				AdvertiseSetting.getInstance().setProductInfo(ContextDTO.getCurrentUserId(),
						sceneType, GsonUtil.format(productInfo));
				// 持久化两条消息 广告位与问候语
				List<ChatMsgEntity> entityList = new ArrayList<ChatMsgEntity>();
				if (proEntity != null) {
					entityList.add(proEntity);
				}
				entityList.add(sayHelloEntity);
				for (ChatMsgEntity entity : entityList) {
					insertContactDetailHelper(entity);
				}
				insertNewlyContactsHelper(sayHelloEntity);
			} else {
				// Only here does an empty greeting text stop the greeting, even though
				// initSayHelloInfo falls back to a default text.
				if (toUserStatus == 1
						&& !TextUtils.isEmpty(sayHello)) {
					colls.add(sayHelloEntity);
					insertContactDetailHelper(sayHelloEntity);
					insertNewlyContactsHelper(sayHelloEntity);
					// Only this branch sends a chat-changed notification for the new greeting.
					NewlyContactsDto session = getSession(sayHelloEntity);
					EventHandler.notifyEvent(
							EventHandler.Event.onChatChanged, session);
				}
			}
		}
	}
	
	/**
	 * Loads the next 10 older messages before the event's date, newest first, and sets them on the
	 * event. A status other than 0 or 1 sets an empty list. Excluded scenes leave the event
	 * untouched.
	 */
	public void onEvent(ContactLoadMoreMsgEvent event) {
		String sceneType = event.getSceneType();
		
		if (!"20e19515-81a9-4e43-9c62-5fb3dd4e3895".equals(sceneType)
				&& !"1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)
				&& !"friend_notice_message".equals(sceneType)
				&& !"group_notice_message".equals(sceneType)
				&& !"group_self_build_message".equals(sceneType)
				&& !"square_msg".equals(sceneType)
				&& !"system_msg".equals(sceneType)) {
			Date date = event.getDate();
			List<ChatMsgEntity> entities = new ArrayList<ChatMsgEntity>();
			String userAppId = event.getUserAppId();
			String userId = event.getUserId();
			int userStatus = event.getUserStatus();

			if (userStatus == 1) {
				// The order and limit are part of the where text, with the limit bound as "10", so
				// every other query argument is null. The date is formatted to millisecond
				// precision with a colon before the milliseconds, to match the stored chat_date
				// text.
				String whereForDetail = "logined_userid = ? and scene_type = ?  and  user_app_id = ? and  user_status = ? and  chat_date < ?  order by  chat_date  desc limit ? ";
				String currentUserStatus = String.valueOf(userStatus);
				
				String[] wherePageUser = { 
						ContextDTO.getCurrentUserId(),
						sceneType,
						userAppId, 
						currentUserStatus,
						DateUtil.SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", date),
						"10" };
				entities = ContactDetailHelperNew.getInstance().query(whereForDetail,
						wherePageUser, null, null, null, null, null);
			} else if (userStatus == 0) {

				String whereForDetail = "logined_userid = ? and scene_type = ?  and  user_app_id = ? and  from_id = ? and  user_status = ? and  chat_date < ?  order by  chat_date  desc limit ? ";
				String currentUserStatus = String.valueOf(userStatus);
				
				String[] wherePageBusiness = { ContextDTO.getCurrentUserId(), 
						sceneType, 
						userAppId,
						userId, 
						currentUserStatus,
						DateUtil.SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", date),
						"10" };
				entities = ContactDetailHelperNew.getInstance().query(whereForDetail,
						wherePageBusiness, null, null, null, null, null);
			}
			
			event.setEntities(entities);
		}
	}

	/**
	 * Sends a copy of the product card once after a business welcome. It is dated 500 ms before
	 * the given date, so the card comes before the user's first message: a date of 10,000 ms gives
	 * the card 9,500 ms.
	 */
	public void onEvent(ContactSendProEntityEvent event) {
		ChatMsgAdapter adapter = event.getAdapter();
		Date date = event.getDate();
		if (event.getToUserStatus() == 1
				&& isContactBusinessCS
				&& isFirstMessage
				&& proEntity != null) {
			// Cleared before cloning, so a failed clone still stops later attempts.
			isFirstMessage = false;// 第一次发送后就置false,避免再次发送
			try {
				// The copy keeps the stored proEntity's date and fields unchanged for later
				// recombine calls.
				ChatMsgEntity entity = (ChatMsgEntity) proEntity.clone();
				entity.setDate(new Date(date.getTime() - 500));
				adapter.sendMessage(entity);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
	}

	public void onEvent(ContactItemViewTypeEvent event) {
		int msgEntityType = event.getMsgEntityType();
		// Only type 60 is remapped. Other message types keep the view type the event already
		// holds.
		if (60 == msgEntityType) {
			event.getItemViewType();
			event.setItemViewType(PRODUCT_INFO_TYPE);
		}
	}
	
	/**
	 * For PRODUCT_INFO_TYPE, inflates the product layout, fills a new holder and tags the view
	 * with it so the view can be reused. Other layout types leave the event unchanged.
	 */
	public void onEvent(ContactItemViewEvent event) {
		View convertView = event.getConvertView();
		ViewHolder holder = event.getHolder();
		Context context = event.getContext();
		int layoutType = event.getLayoutType();
		if (layoutType == PRODUCT_INFO_TYPE) {
			convertView = View.inflate(context, R.layout.cc_product_info_layout, null);
			holder = new ViewHolder();
			holder.mProductPic = (ImageView) convertView.findViewById(R.id.iv_product_pic);
			holder.mProductTitle = (TextView) convertView.findViewById(R.id.tv_product_title);
			holder.mProductIntro = (TextView) convertView.findViewById(R.id.tv_product_intro);					
			holder.mBusinessCSLayout = (LinearLayout) convertView.findViewById(R.id.ll_business_cs);
			holder.mBusinessCS = (TextView) convertView.findViewById(R.id.tv_business_cs);
			holder.moreSelect = convertView.findViewById(R.id.chat_more);
			holder.cb_more = (CheckBox) convertView.findViewById(R.id.cb_more);
			convertView.setTag(holder);
			event.setConvertView(convertView);
			event.setHolder(holder);
		}
	}
	
	/**
	 * Binds only type-60 messages. A click opens the stored URL in the web view, unless
	 * multi-select mode is on or the URL is empty.
	 */
	public void onEvent(ContactItemDataEvent event) {
		View convertView = event.getConvertView();
		final ChatMsgEntity entity = event.getEntity();
		ViewHolder viewHolder = event.getHolder();
		boolean isScroll = event.isScroll();
		final boolean isMoreSelect = event.isSelectMore();
		final Context context = event.getContext();
		
		if (entity.getType() == 60) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isMoreSelect) {
						String url = entity.getUrl();
						if (!TextUtils.isEmpty(url)) {
							JHWebReflection.startJHWebview(context, new JHWebViewData(entity.getUrl(), ""));
						}
					}
				}
			});
			
			// While the list scrolls, an empty URL is passed so only the placeholder drawable
			// shows. The real image loads once scrolling stops.
			if (!isScroll) {
				ImageLoader.load(context, 
						viewHolder.mProductPic, 
						entity.getImg(), 
						R.drawable.cc_image_damage, 
						100,
						100);
			} else {
				ImageLoader.load(context, 
						viewHolder.mProductPic, 
						"", 
						R.drawable.cc_image_damage, 
						100,
						100);
			}
			
			// Splits the title:::intro:::name text built by initProductInfo. For example,
			// "Mug:::Blue:::Shop" fills three fields. Any other part count, such as a title that
			// itself contains ":::", leaves the texts unchanged.
			String[] messages = entity.getMessage().split(":::");
			if (messages.length == 3) {
				viewHolder.mProductTitle.setText(messages[0]);
				viewHolder.mProductIntro.setText(messages[1]);
				viewHolder.mBusinessCS.setText(messages[2]);
			}
			
			if (entity.isOurSelf()) {
				viewHolder.mBusinessCSLayout.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the layout's space, so incoming and outgoing cards keep the same
				// height.
				viewHolder.mBusinessCSLayout.setVisibility(View.INVISIBLE);
			}
			
		}
	}
	
	public void onEvent(ContactGetSpecialHeadEvent event) {
		int head = event.getHead();
		String sceneType = event.getSceneType();
		int toUserStatus = event.getToUserStatus();
		int userStatusCode = event.getUserStatusCode();
		// Replaces the head drawable only for status code 2, toUserStatus 0 and a non-null scene
		// type other than one specific excluded value. Otherwise the event's head is left as it
		// was.
		if (userStatusCode == 2 && toUserStatus == 0 
				&& null != sceneType && !"1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)) {
            head = R.drawable.cc_ic_npc;
            event.setHead(head);
		}
	}

	public void onEvent(ContactSetSendCallbackEvent event) {
		String sceneType = event.getSceneType();
		if (!"20e19515-81a9-4e43-9c62-5fb3dd4e3895".equals(sceneType)
				&& !"1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)
				&& !"friend_notice_message".equals(sceneType)
				&& !"group_notice_message".equals(sceneType)
				&& !"group_self_build_message".equals(sceneType)
				&& !"square_msg".equals(sceneType)
				&& !"system_msg".equals(sceneType)) {
			// Must run before any send whose result should come back as a
			// ContactSendMessageCallbackEvent.
			InitHandlerInstance.getInstance().setContactReqCallBack(sendCallBack);
		}
	}
	
	public void onEvent(ContactSetSendMessageHeaderEvent event) {
		String sceneType = event.getSceneType();
		if (!"20e19515-81a9-4e43-9c62-5fb3dd4e3895".equals(sceneType)
				&& !"1920af7d-2aae-416c-a5e7-bcd108f91455".equals(sceneType)
				&& !"friend_notice_message".equals(sceneType)
				&& !"group_notice_message".equals(sceneType)
				&& !"group_self_build_message".equals(sceneType)
				&& !"square_msg".equals(sceneType)
				&& !"system_msg".equals(sceneType)) {
			// Writes into the caller's header map and overwrites any existing keys with the same
			// names.
			ChatMsgEntity entity = event.getEntity();
			HashMap<String, String> headers = event.getHeaders();
			MessageBody body = event.getBody();
			
			String userAppId = entity.getContactDTO().getUserAppId();
			String appId = AppSystem.getInstance().getAppId();
			String userId = body.getFromid();
			String guid = body.getMsgId();
			// 联系人无appid时使用当前应用的appid
			if (TextUtils.isEmpty(userAppId)) {
				// Example: an empty contact app id with current app id "A" gives "A" for both
				// appid and fromAppid.
				userAppId = appId;
			}
			// xns是固定的头数据
			headers.put("xns", "XNS_CHAT_MSG");
			// cmd是固定的头数据
			headers.put("cmd", "SEND_MSG");
			// The sender id and message id come from the message body. The receiver comes from the
			// entity's contact.
			headers.put("fromuid", userId);
			headers.put("touid", entity.getContactDTO().getUserid());
			headers.put("appid", userAppId);
			headers.put("msgid", guid);
			headers.put("fromAppid", appId);

		}
	}
	
	public void onEvent(ContactOptionsItemSelectedEvent event) {
		Activity context = event.getContext();
		MenuItem item = event.getItem();
		String squareId = event.getSquareId();
		// Only the home button is handled, and only when squareId is empty. Other items, or a
		// non-empty squareId, are ignored.
		if (TextUtils.isEmpty(squareId)) {
			int itemId = item.getItemId();
			if (android.R.id.home == itemId) {
				context.onBackPressed();
			}
		}
	}
	/**
	 * Builds a read session record from a message. It returns null when the message has no
	 * contact, and an empty non-null record when the message itself is null.
	 */
	public NewlyContactsDto getSession(ChatMsgEntity entity) {
		NewlyContactsDto newlyDto = new NewlyContactsDto();
		if (entity != null) {
			ContactDTO contactDTO = entity.getContactDTO();

			if (contactDTO == null) {
				newlyDto = null;
			} else {
				newlyDto.setDate(entity.getDate());
				newlyDto.setRead(true);
				// Status 1 shows the contact's scene name. Other statuses show the contact's name
				// and use a different fixed label.
				if (entity.getUserStatus() == 1) {
					newlyDto.setName(contactDTO.getSceneName());
					newlyDto.setSpecialName("客服");
				} else {
					newlyDto.setName(contactDTO.getName());
					newlyDto.setSpecialName("客服助手");
				}
				newlyDto.setHeadsculpture(contactDTO.getUrl());
				newlyDto.setOthersideuserid(contactDTO.getUserid());

				int type = entity.getType();
				newlyDto.setMsgType(type);// 消息类型，文字，图片，语音等
				newlyDto.setLoginUserId(ContextDTO.getCurrentUserId());
				// The session's scene type is one of two fixed strings chosen by status. The
				// message's own scene type is kept separately as the real scene type.
				String sceneType = entity.getUserStatus() ==
						1 ? "service8239b3e5-1875-e97d-718e-f148cb510b58" : "8239b3e5-1875-e97d-718e-f148cb510b58";
				newlyDto.setSceneType(sceneType);
				newlyDto.setRealScenceType(entity.getSceneType());
				String content = entity.getMessage();
				// Types 1 and 60 fill the text content, 2 the sound and 3 the image. Other types
				// leave all three unset.
				if (type == 1) {
					newlyDto.setMsgContent(content);
				} else if (type == 2) {
					newlyDto.setSound(content);
				} else if (type == 3) {
					newlyDto.setImg(content);
				} else if (type == 60) {
					newlyDto.setMsgContent(content);
				}
				newlyDto.setUserAppId(entity.getContactDTO().getUserAppId());
				newlyDto.setUserStatus(entity.getUserStatus());
			}
		}
		return newlyDto;
	}
	
	/*初始化问候语信息*/
	protected void initSayHelloInfo(ContactDTO contactDto,  String sayHello, String sayHelloTime) {

		// Builds an incoming, already-read text greeting with status 1 and a new random msgid on
		// every call. sayHelloTime, when present, must be numeric epoch milliseconds, or
		// Long.valueOf throws NumberFormatException. Empty text falls back to a fixed default.
		sayHelloEntity = new ChatMsgEntity();
		sayHelloEntity.setContactDTO(contactDto);
		sayHelloEntity.setOurSelf(false);
		sayHelloEntity.setRead(true);
		sayHelloEntity.setDate(TextUtils.isEmpty(sayHelloTime) ? new Date()
				: new Date(Long.valueOf(sayHelloTime)));
		sayHelloEntity.setType(1);
		sayHelloEntity
				.setMessage(TextUtils.isEmpty(sayHello) ? "你好！" : sayHello);
		sayHelloEntity.setSceneType(contactDto.getSceneType());
		sayHelloEntity.setUserid(ContextDTO.getCurrentUserId());
		sayHelloEntity.setMsgid(UUID.randomUUID().toString());
		sayHelloEntity.setUserStatus(1);
	}

	/*初始化广告位信息*/
	private void initProductInfo(ProductInfo productInfo, ContactDTO contactDto, String sayHelloTime) {
		// Reset first, so a welcome without product info clears a card left over from an earlier
		// welcome.
		proEntity = null;
		if (productInfo != null) {
			proEntity = new ChatMsgEntity();
			proEntity.setType(60);
			// Example: title "Mug", intro "Blue", empty name and scene name "Shop" give
			// "Mug:::Blue:::Shop". This is the format the item binder splits.
			proEntity.setMessage(productInfo.getProTitle() + ":::" + productInfo.getProIntro() + ":::"
					+ (TextUtils.isEmpty(contactDto.getName()) ? contactDto.getSceneName() : contactDto.getName()));
			proEntity.setImg(productInfo.getPicUrl());
			proEntity.setUrl(productInfo.getProUrl());
			// Dated 100 ms before the greeting: sayHelloTime "5000" gives the card 4,900 ms and
			// the greeting 5,000 ms.
			proEntity.setDate(TextUtils.isEmpty(sayHelloTime) ? new Date(new Date().getTime() - 100)
					: new Date(Long.valueOf(sayHelloTime) -100));
			proEntity.setContactDTO(contactDto);
			proEntity.setComMeg(1);
			// Marked as our own message, so the binder shows its business layout.
			proEntity.setOurSelf(true);
			proEntity.setRead(true);
			proEntity.setSceneType(contactDto.getSceneType());
			proEntity.setUserid(ContextDTO.getCurrentUserId());
			proEntity.setMsgid(UUID.randomUUID().toString());
			proEntity.setUserStatus(1);
		}
	}

	private void insertContactDetailHelper(ChatMsgEntity entity) {
		// Matched on user, msgid and status. The field sceneType, not the entity's scene type, is
		// the table argument.
		String whereForDetail = "logined_userid=? and msgid=? and user_status =? ";
		String userStatus = entity.getUserStatus() + "";
		String[] whereForDetailArgs = {
				entity.getUserid(), entity.getMsgid(), userStatus };
		ContactDetailHelperNew.getInstance().insert(entity,
				whereForDetail, whereForDetailArgs, sceneType, 
				null, null, null, null);
	}

	private void insertNewlyContactsHelper(ChatMsgEntity entity) {
		// Matched on user, contact app id, contact id, status and the entity's scene type. The
		// field sceneType is still passed as the table argument.
		String whereForNewly = "logined_userid=? and user_app_id=? and from_id=? and user_status=? and scene_type = ? ";
		String fromUserStatus = String.valueOf(entity.getUserStatus());
		String[] whereArgs = {
				entity.getUserid(), 
				entity.getContactDTO().getUserAppId(),
				entity.getContactDTO().getUserid(),
				fromUserStatus,
				entity.getSceneType() };
		NewlyContactsHelperNew.getInstance().insert(entity, 
				whereForNewly, whereArgs, sceneType, null, null, null, null);
	}
	
	/**
	 * Wraps a session record as a message-centre entry. The whole record is stored as JSON, the id
	 * is the record's fixed scene type, and the default icon is chosen by status 0 versus any
	 * other status. The record's date must be non-null.
	 */
	public BusinessMessageDTO msg2BusinessMessage(NewlyContactsDto dto) {
		BusinessMessageDTO bDto = new BusinessMessageDTO();
		bDto.setBusinessJson(GsonUtil.format(dto));
		bDto.setLoginUserId(ContextDTO.getCurrentUserId());
		bDto.setMessageContent(dto.getMsgContent());
		bDto.setMessageHead("");
		bDto.setMessageId(dto.getSceneType());
		bDto.setMessageName(dto.getSpecialName());
		bDto.setMessageTime(dto.getDate().getTime());
		bDto.setMessageType(dto.getMsgType());
		bDto.setDefaultId(dto.getUserStatus() == 0 ? R.drawable.cc_ic_communication_components : R.drawable.cc_ic_npc_list);
		return bDto;
	}

}
