/*
 * Answers the message center for one business code. It serves the stored gold message when the
 * center queries, and deletes stored gold messages when an entry is deleted. It unregisters itself
 * from EventControler when the center with its code is destroyed.
 */
package com.pelmedor.gold.message;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;
import com.pelmedor.gold.db.GoldMessageDBHelper;
import com.pelmedor.gold.db.model.GoldMessageDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理金币的事件类
 *
 */
public class MessageCenterGoldEventHandler {

	private String code = "";
	private Context mContext;
	
	public MessageCenterGoldEventHandler(String code){
		// A null code becomes empty, so the equals checks below never throw.
		this.code = code==null? "" :code;
		mContext = AppSystem.getInstance().getContext();
	}
	
	public void onEvent(MessageCenterDestroyEvent event){
		if(code.equals(event.getMsg())){
			EventControler.getDefault().unregister(this);
		}
	}
	
	/**
	 * 查询消息记录列表的请求.
	 * 
	 * @param event
	 *  : 查询事件.
	 */
	public Map<String, List<BusinessMessageDTO>> onEventSync(MessageCenterQueryDataEvent event) {
		// Stays null unless the event's code matches, a group map is given and a stored gold
		// message exists. An empty map is turned into null as well.
		Map<String, List<BusinessMessageDTO>> mapResult = null;  //返回结果
		
		if(code.equals(event.getMsg())){
			Map<String, BusinessGroupDTO> code_GroupMap = event.getCode_Group();  //关联推送消息分组
			if(code_GroupMap != null){
				mapResult = new HashMap<String, List<BusinessMessageDTO>>();

				/** 查询推送的离线消息 **/
				if(code_GroupMap.containsKey("gold_message")){
					// Only one stored message is read, so the gold_message group gets at most one
					// entry.
					GoldMessageDTO msgDto = GoldMessageDBHelper.getdbHelper().selectMessage();
					if(msgDto != null){
						BusinessGroupDTO groupDto = code_GroupMap.get("gold_message");
						// A missing group gives an empty parent id.
						String parentId = groupDto != null ? groupDto.getSessionId(): "";
						List<BusinessMessageDTO> tempGoldMSGList = new ArrayList<BusinessMessageDTO>();
						BusinessMessageDTO bDto = new BusinessMessageDTO();//消息中心Message实体
						/** 基本信息  注：字段缺一不可，不要为空值 **/
						bDto.setLoginUserId(msgDto.getUserId());
						// Uses the same id scheme as GoldMSG2MSGCenterHelper, so this entry
						// matches the one posted when the message arrived.
						bDto.setMessageId(GoldMSG2MSGCenterHelper.GOLD_MESSAGE_ID_PREFIX + msgDto.getUserId());
						// The stored message time is parsed as a long.
						bDto.setMessageTime(Long.valueOf(msgDto.getMSGTime()));//取消息时间
						/** 推送消息中心UI显示字段    注：字段缺一不可，不要为空值 **/
						bDto.setBusinessJson(GsonUtil.format(msgDto));
						bDto.setDefaultId(R.drawable.gold_msg_icon);//头像图片Id
						bDto.setMessageContent(msgDto.getContent());//消息显示内容
						bDto.setMessageName(mContext.getString(R.string.gold_msg_title));//消息标题:app名称 sender
						bDto.setBusinessCode("gold_message");
						bDto.setParentId(parentId);//父级Id
						tempGoldMSGList.add(bDto);
						
						mapResult.put("gold_message", tempGoldMSGList);
					}
				}
				
				if(mapResult.isEmpty()){
					mapResult = null;
				}
				
			}
		}
		return mapResult;
	}
	
	/**
	 * Returns true only when the deleted entry's JSON holds a user id and one of the gold codes;
	 * in that case all stored gold messages of that user are removed. Parse errors are caught and
	 * give false.
	 */
	public boolean onEventPostPro(MessageCenterDeleteEvent event){
		boolean isDelete = false;
		
		try {
			GoldMessageDTO msgDto = GsonUtil.parseMessage(event.getJson(), GoldMessageDTO.class);
			if(msgDto != null && !TextUtils.isEmpty(msgDto.getUserId()) && !TextUtils.isEmpty(msgDto.getCode())){
				String code = msgDto.getCode();
				if(code.equalsIgnoreCase(DefaultGoldMesHandler.WDP) || code.equalsIgnoreCase(DefaultGoldMesHandler.TF) || code.equalsIgnoreCase(DefaultGoldMesHandler.WDRNEW)
						|| code.equalsIgnoreCase("AdRedPaper")){
					GoldMessageDBHelper.getdbHelper().deleteMessageByUserId(msgDto.getUserId()); //删除离线消息  
					isDelete = true;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return isDelete;
	}
	
}
