/*
 * Turns incoming coupon push packets into stored messages, a message-center event and system
 * notifications, and does so only when the message-center component is installed. handleMessage
 * passes a packet that has messages to showNotification. That method parses every message first,
 * then stores the whole batch for the logged-in user, posts one event carrying all of them, and
 * finally raises one notification per message. Parsing is all-or-nothing, so a single bad message
 * drops the whole batch. The event code viponlycoupon_message is the same key
 * MessageCenterCouponEventHandler reads back.
 */
package com.jh.webmessagecomponent.coupon;

import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;
import com.jh.webmessagecomponent.coupon.db.CouponMessageDbHelper;
import com.jh.webmessagecomponent.coupon.dto.CouponMessageDTO;
import com.jh.webmessagecomponent.coupon.utils.CouponMessageUtils;
import com.jh.webmessagecomponent.utils.JHWebReflection;
import com.jh.webmessagecomponent.utils.MessageUtils;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券消息处理
 * */
public class CouponMessageHandler {

    /**
     * Static counter passed to each notification and incremented after use, so successive
     * notifications in one process get distinct values starting at 0.
     */
    private static int queue = 0;

    public void handleMessage(MessagePacket packet) {
        if (Components.hasComponent(MessageCenterConstants.ComponentName)) {
            if (packet.getMessages() != null) {
                showNotification(packet);
            }
        }
    }

    /**
     * 显示通知栏消息
     */
    private void showNotification(MessagePacket packet) {
        List<CouponMessageDTO> messageDtos = parseMessage(packet);
        // Null means at least one message failed to parse; in that case nothing is saved, posted
        // or notified.
        if (messageDtos != null) {
            saveMessage(messageDtos);
            showNotificationToMessageCenter(messageDtos, 0);
            for (CouponMessageDTO messageDTO : messageDtos) {
                showNotificationIntent(messageDTO);
            }
        }
    }

    /**
     * 解析消息，任意一条解析失败时返回null
     */
    private List<CouponMessageDTO> parseMessage(MessagePacket packet) {
        List<CouponMessageDTO> messageDTOs = new ArrayList<CouponMessageDTO>();
        List<JHMessage> messages = packet.getMessages();
        CouponMessageDTO messageDTO = null;
        // Example: with three messages where the second lacks a "Code" field, getString throws,
        // the list becomes null and the loop stops, so even the first parsed message is discarded.
        for (JHMessage message : messages) {
            String content = message.getContent();
            try {
                JSONObject obj = new JSONObject(content);
                messageDTO = new CouponMessageDTO();
                messageDTO.setContent(obj.getString("Content"));
                // The creation time is the local time of parsing, not a time carried in the
                // message.
                messageDTO.setCreateTime(System.currentTimeMillis());
                messageDTO.setMsgId(message.getId());
                messageDTO.setCode(obj.getString("Code"));
                messageDTO.setProductType(packet.getProductType());
                messageDTO.setSecondProductType(packet.getProductSecondType());
                messageDTOs.add(messageDTO);
            } catch (JSONException e) {
                e.printStackTrace();
                messageDTOs = null;
                break;
            }
        }
        return messageDTOs;
    }

    /**
     * 显示通知栏
     */
    private void showNotificationIntent(CouponMessageDTO messageDto) {
        // Each notification opens the coupon page for this message's code in the app's web view.
        String url = CouponMessageUtils.getCouponMessageUrl(messageDto.getCode());
        Intent intent = null;
        intent = JHWebReflection.getJHWebViewActIntent(
                AppSystem.getInstance().getContext(),
                new JHWebViewData(url, "我的优惠券"));
        String title = CouponMessageUtils.getCouponMessageName(messageDto
                .getCode());
        // Falls back to a generic coupon title when the code has no known name.
        if (TextUtils.isEmpty(title)) {
            title = "优惠券消息";
        }
        IMessageNotify notify = (IMessageNotify) ImplerControl.getInstance()
                .getImpl("MessageRemind", "IMessageNotify", null);
        // Without a MessageRemind implementation the message is still stored and posted to the
        // message center; only the notification is skipped.
        if (notify != null) {
            notify.messageNotify("viponlycoupon_message",
                    messageDto.getContent(), R.drawable.icon, title,
                    messageDto.getContent(), intent, queue++, null, 300, 2000);
        }
    }

    /**
     * 向消息中心发送消息
     */
    private void showNotificationToMessageCenter(
            List<CouponMessageDTO> messageDtos, int notifyType) {
        // showNotification is the caller shown here and always passes 0.
        MessageNotifyEvent event = new MessageNotifyEvent("", notifyType);
        List<BusinessMessageDTO> bContactDtos = new ArrayList<BusinessMessageDTO>();
        for (CouponMessageDTO messageDto : messageDtos) {
            String title = CouponMessageUtils.getCouponMessageName(messageDto.getCode());
            if (TextUtils.isEmpty(title)) {
                title = "优惠券消息";
            }
            // The DTO is serialized with GsonUtil, the same form onEventSync stores as business
            // JSON when answering queries.
            BusinessMessageDTO bDto = MessageUtils.getBusinessMessageDTO(
                    GsonUtil.format(messageDto), messageDto.getContent(),
                    messageDto.getMsgId(), title, messageDto.getCreateTime(),
                    R.drawable.web_coupon_icon);
            bContactDtos.add(bDto);
        }
        event.setBusinessMessages(bContactDtos);
        event.setMsgCode("viponlycoupon_message");
        EventControler.getDefault().post(event);
    }

    /**
     * 保存数据
     */
    private void saveMessage(List<CouponMessageDTO> messageDto) {
        // Rows are stored under ILoginService's login user id, which is also the id the query
        // handler selects by.
        CouponMessageDbHelper.getInstance().inserts(messageDto, ILoginService.getIntance().getLoginUserId());
    }

}
