/*
 * Answers message-center requests for stored coupon messages. onEventSync builds business messages
 * from the database rows of the logged-in user, onEventPostPro deletes one row named in a JSON
 * payload, and onEvent unregisters this handler from EventControler. Query and destroy events are
 * handled only when the event's message equals the code given at construction.
 */
package com.jh.webmessagecomponent.coupon;

import android.text.TextUtils;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;
import com.jh.webmessagecomponent.coupon.db.CouponMessageDbHelper;
import com.jh.webmessagecomponent.coupon.dto.CouponMessageDTO;
import com.jh.webmessagecomponent.coupon.utils.CouponMessageUtils;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心的事件处理
 * */
public class MessageCenterCouponEventHandler {
    private String code = "";

    public MessageCenterCouponEventHandler(String code) {
        super();
        // A null code becomes empty, so this.code is never null and the equals checks below cannot
        // throw.
        if (code == null)
            code = "";
        this.code = code;
    }

    /**
     * 查询数据
     */
    public Map<String, List<BusinessMessageDTO>> onEventSync(
            MessageCenterQueryDataEvent event) {
        Map<String, List<BusinessMessageDTO>> businessMessages = null;
        // A mismatched code returns null without touching the database.
        if (this.code.equals(event.getMsg())) {
            Map<String, BusinessGroupDTO> code_Group = event.getCode_Group();
            businessMessages = new HashMap<String, List<BusinessMessageDTO>>();
            if (code_Group != null) {
                List<CouponMessageDTO> messageDTOs = CouponMessageDbHelper
                        .getInstance().selectAll(
                                ILoginService.getIntance().getLoginUserId());
                List<BusinessMessageDTO> businessMessageDTOs = new ArrayList<BusinessMessageDTO>();
                // Every row goes under the single key viponlycoupon_message, and the same list is
                // put again on each pass, so the map ends with one entry holding all converted
                // rows.
                for (CouponMessageDTO messageDTO : messageDTOs) {
                    String key = "viponlycoupon_message";
                    if (code_Group.containsKey(key)) {
                        // Null rows, and a null group for the key, are skipped without stopping
                        // the loop.
                        if (messageDTO != null) {
                            BusinessMessageDTO bDto = new BusinessMessageDTO();
                            BusinessGroupDTO businessGroupDTO = code_Group
                                    .get(key);
                            if (businessGroupDTO != null) {
                                String sessionId = businessGroupDTO
                                        .getSessionId();
                                // Each message is attached to the session of the coupon group
                                // supplied by the message center.
                                bDto.setParentId(sessionId);
                                bDto.setBusinessCode(key);
                                bDto.setBusinessJson(GsonUtil
                                        .format(messageDTO));
                                bDto.setLoginUserId(ContextDTO
                                        .getCurrentUserId());
                                bDto.setMessageContent(messageDTO.getContent());
                                bDto.setMessageHead("");
                                bDto.setMessageId(messageDTO.getMsgId());
                                String messageName = CouponMessageUtils
                                        .getCouponMessageName(messageDTO
                                                .getCode());
                                if (TextUtils.isEmpty(messageName)) {
                                    messageName = "优惠券消息";
                                }
                                bDto.setMessageName(messageName);
                                bDto.setMessageTime(messageDTO.getCreateTime());
                                // Type 1 and the coupon icon are fixed for every coupon message.
                                bDto.setMessageType(1);
                                bDto.setDefaultId(R.drawable.web_coupon_icon);
                                businessMessageDTOs.add(bDto);
                            }
                        }
                        businessMessages.put(key, businessMessageDTOs);
                    }
                }
            }
            // An empty map becomes null. For example, this happens when the group map is null,
            // lacks the key, or the user has no stored rows.
            if (businessMessages.isEmpty())
                businessMessages = null;
        }
        return businessMessages;
    }

    /**
     * 删除数据
     */
    public boolean onEventPostPro(MessageCenterDeleteEvent event) {
        boolean flag = false;
        try {
            String json = event.getJson();
            if (!TextUtils.isEmpty(json)) {
                CouponMessageDTO dto = GsonUtil.parseMessage(json,
                        CouponMessageDTO.class);
                // Returns true only when the payload parses to a DTO with a non-empty msgId and
                // the delete does not throw. Every failure is printed and yields false.
                String msgId = dto != null ? dto.getMsgId() : null;
                if (dto != null && !TextUtils.isEmpty(msgId)) {
                    try {
                        // Deletion uses ContextDTO's current user id, while saving and querying
                        // use ILoginService's login user id.
                        CouponMessageDbHelper.getInstance().deleteMsg(
                                ContextDTO.getCurrentUserId(), msgId);
                        flag = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 注销
     */
    public void onEvent(MessageCenterDestroyEvent event) {
        // Only a destroy event carrying this handler's code unregisters it; other destroy events
        // are ignored.
        if (this.code.equals(event.getMsg())) {
            // 注销
            EventControler.getDefault().unregister(this);
        }
    }

}
