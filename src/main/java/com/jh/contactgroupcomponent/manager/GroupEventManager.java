package com.jh.contactgroupcomponent.manager;

import android.content.ContentValues;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.contactfriendcomponentinterface.ContactVisitorContactInitEvent;
import com.jh.contactgroupcomponent.database.GroupInfoHelper;
import com.jh.contactgroupcomponent.database.GroupNoticeMessageHelper;
import com.jh.contactgroupcomponent.menugroup.GroupModel;
import com.jh.contactgroupcomponent.menugroup.GroupService;
import com.jh.contactgroupcomponent.message.GroupMessageHandler;
import com.jh.contactgroupcomponent.square.SquareMessageHandler;
import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccontact.activity.ContactSearchActivity;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.domain.SearchItem;
import com.jh.publiccontact.event.ContactDeatilOnCreateEvent;
import com.jh.publiccontact.event.ContactSearchEvent;
import com.jh.publiccontact.event.ContactTotalCountUnReadMsgEvent;
import com.jh.publiccontact.event.UpdateUnReadMessageEvent;
import com.jh.publiccontact.message.ContactMessageListOnCreateEvent;
import com.jh.publiccontact.message.ContactVisitorMessageInitEvent;
import com.jh.publiccontact.message.VisitorMessageView;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupEventManager {
	
	private static final String DEFAULT_NAME = "手机网友";
	private GroupService groupService;
	/***
	 * 消息中心所有事件在消息中心初始化事件中注册.
	 */
	public void onEvent(MessageCenterInitEvent event) {
		EventControler.getDefault().register(new MessageCenterGroupEventHandler(event.getMsg()));
	}
	
	public void onEventMainThread(ClickEvent event){
		if(event.getObject() instanceof JHMenuItem){
			JHMenuItem menuItem = (JHMenuItem)event.getObject();
			if(menuItem.getBusiness().equals("contact")){
				//只处理联系人模块点击
				String url = menuItem.getExtended();
				GroupModel model;
				try {
					model = GsonUtil.parseMessage(url, GroupModel.class);
					if(model != null){
						if(model.getSquareId() != null){
							if(groupService == null){
								groupService = new GroupService();
							}
							groupService.start(model,event.getContext());
						}
					}
				} catch (GsonUtil.JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/***
	 * 联系人详情页初始化时，广场或群聊场景下注册联系人详情事件
	 */
	public void onEvent(ContactDeatilOnCreateEvent event) {
		String sceneType = event.getSceneType();
		if ("square_msg".equals(sceneType) || "group_self_build_message".equals(sceneType)) {
			EventControler.getDefault().register(new ContactDetailGroupEventHandler());
		}
	}
	
	/***
	 * 陌生人联系人事件注册.
	 */
	public void onEvent(ContactVisitorContactInitEvent event) {
		EventControler.getDefault().register(new VisitorContactGroupEventHandler(event.getMsg()));
	}
	
	/***
	 * 陌生人消息列表事件注册.
	 */
	public void onEvent(ContactVisitorMessageInitEvent event) {
		VisitorMessageView visitorView = event.getView();
		GroupMessageHandler.getInstance().addNewlyContactObserver(visitorView);
		SquareMessageHandler.getInstance().addNewlyContactObserver(visitorView);
		EventControler.getDefault().register(new VisitorMessageGroupEventhandler(event.getMsg()));
	}
	
	/***
	 * 会话列表页所有事件在会话列表页初始化事件中注册，并记录会话列表页类名.
	 */
	public void onEvent(ContactMessageListOnCreateEvent event) {
		EventControler.getDefault().register(new MessageListGroupEventHandler());
		GroupManager.getInstance().setClassName(event.getClassName());
	}
	
	/***
	 * 将广场或群聊会话的消息置为已读
	 */
	public void onEvent(UpdateUnReadMessageEvent event) {
		String sceneType = event.getSceneId();
		String contentId = event.getSquareId();
		if("square_msg".equals(sceneType) || "group_self_build_message".equals(sceneType)){
			ContentValues cv = new ContentValues();
			cv.put("read_status",0);
			String where = "logined_userid = ? and square_id = ?";
			String[] selectionArgs = new String[]{ContextDTO.getCurrentUserId(),contentId};
			ContactDetailHelperNew.getInstance().update(cv, where, selectionArgs,sceneType);
		}
	}
	
	/**
	 * 获取全部未读消息数
	 * */
	public void onEvent(ContactTotalCountUnReadMsgEvent totalMsg) {
		int number = totalMsg.getNumber();
		String userId = totalMsg.getUserId();
		int count = GroupNoticeMessageHelper.getInstance(AppSystem.getInstance().getContext()).getMessageCount(userId);
		number = number + count;
		totalMsg.setNumber(number);
	}
	
	public Map<String,List<SearchItem>> onEventSync(ContactSearchEvent event){
		Map<String,List<SearchItem>> map = new HashMap<String,List<SearchItem>>();
		List<SearchItem> lisSearchItems = new ArrayList<SearchItem>();
		if(event != null){
			int tag = event.getTag();
			String search = event.getSearchStr();
			if(tag == 2){
				String Json = event.getJson();
				if(Json!=null){
					ChatMsgEntity chatMsgEntity_json = GsonUtil.parseMessage(Json,ChatMsgEntity.class);
					String sceneType = chatMsgEntity_json.getSceneType();
					lisSearchItems.clear();
					
					String where_group = "logined_userid = ? and user_app_id = ? and  user_status = ? and  message like '%"
												+search+"%' and from_id = ? ";
					String[] selectionArgs_group = new String[]{ContextDTO.getCurrentUserId(),AppSystem.getInstance().getAppId(),String.valueOf(0),chatMsgEntity_json.getContactDTO().getUserid()};//当前用户
					
					List<ChatMsgEntity> list = ContactDetailHelperNew.getInstance().query(where_group, selectionArgs_group, sceneType, null, null, "chat_date",null);
					if(list != null && list.size() > 0){
						for (ChatMsgEntity chatMsgEntity : list) {
							
							String groupName = "";
							String headUrl = "";
							
							QueryUserGroupDTO dto = GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).getGroupInfo(chatMsgEntity.getSquareId());
							if(dto != null){
								headUrl = dto.getIcon();
								groupName = dto.getName();
							}
							
							SearchItem searchItem = new SearchItem();
							searchItem.setTime(chatMsgEntity.getDateChar());
							String content = chatMsgEntity.getMessage();
							searchItem.setContent(content);
							// 用户 名字
							String name = chatMsgEntity.getContactDTO().getName();
							if(!TextUtils.isEmpty(groupName)){
								name = groupName;
							}
							searchItem.setTitle(name);
							// 用头像
							searchItem.setHeadPic(headUrl);

							searchItem.setmSpannableStringBuilder(ContactSearchActivity.highlight(content, search));
							// json
							searchItem.setJson(GsonUtil.format(chatMsgEntity));
							//群聊沟通消息
							if(sceneType.equals("group_self_build_message") ){
								searchItem.setBelongGroup("群聊沟通消息");
								lisSearchItems.add(searchItem);
							}
						}
						
						// 设置标题
						if(sceneType.equals("group_self_build_message") ){
							map.put("群聊沟通消息", lisSearchItems);
						}
					}
				}else{//第一次请求数据
					putData(map,search,"group_self_build_message","群聊沟通消息");
				}
			}
		}
		return map;
	}
	
	private void putData(Map<String,List<SearchItem>> map,String search, String sceneType , String belongGroup){
		List<SearchItem> lisSearchItems = new ArrayList<SearchItem>();
		
		//群聊沟通消息
		String where_group = "logined_userid = ? and user_app_id = ? and  user_status = ? and  message like '%"
									+search+"%'";
		String[] selectionArgs_group = new String[]{ContextDTO.getCurrentUserId(),AppSystem.getInstance().getAppId(),String.valueOf(0)};//当前用户
		
		List<ChatMsgEntity> list = ContactDetailHelperNew.getInstance().querySearch(where_group, selectionArgs_group, sceneType, "from_id", null, null, null);
		if(list != null && list.size() > 0){
			for (ChatMsgEntity chatMsgEntity : list) {
				
				String groupName = "";
				String headUrl = "";
				
				QueryUserGroupDTO dto = GroupInfoHelper.getInstance(AppSystem.getInstance().getContext()).getGroupInfo(chatMsgEntity.getSquareId());
				if(dto != null){
					headUrl = dto.getIcon();
					groupName = dto.getName();
				}
				
				SearchItem searchItem = new SearchItem();
				searchItem.setTime(chatMsgEntity.getDateChar());
				searchItem.setContent(chatMsgEntity.getMessageCount()+"条相关记录");
				// 用户 名字
				String name = chatMsgEntity.getContactDTO().getName();
				if(!TextUtils.isEmpty(groupName)){
					name = groupName;
				}
				searchItem.setTitle(name);
				// 用头像
				searchItem.setHeadPic(headUrl);
				
				// json
				searchItem.setJson(GsonUtil.format(chatMsgEntity));
				searchItem.setBelongGroup(belongGroup);
				lisSearchItems.add(searchItem);
			}
			
			// 设置标题
			map.put(belongGroup, lisSearchItems);
		}
	}

}
