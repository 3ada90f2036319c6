/*
 * Responds to message-center events for member and coupon messages. onEventPostPro parses a
 * clicked message's JSON once as a member message and once as a coupon message. It opens a web
 * page for the first one that matches and returns true when it handled the click. onEvent
 * registers one member and one coupon event handler with the shared EventControler on
 * message-center init. cancelNotify clears the notification through the component that
 * ImplerControl finds by name.
 */
package com.jh.webmessagecomponent.message;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.util.GsonUtil;
import com.jh.webmessagecomponent.coupon.MessageCenterCouponEventHandler;
import com.jh.webmessagecomponent.coupon.dto.CouponMessageDTO;
import com.jh.webmessagecomponent.coupon.utils.CouponMessageUtils;
import com.jh.webmessagecomponent.members.MessageCenterMemberEventHandler;
import com.jh.webmessagecomponent.members.dto.MessageDTO;
import com.jh.webmessagecomponent.utils.JHWebReflection;
import com.jh.webmessagecomponent.utils.WebContacts;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.IMessageNotify;

public class WebMessageReceiver {

    /**
     * @param businessMessageClickEvent 如果点击了此消息则执行这个方法
     * @Description: 消息点击响应
     */
    public boolean onEventPostPro(BusinessMessageClickEvent businessMessageClickEvent) {
        try {
            String bodyData = businessMessageClickEvent.getJson();
            MessageDTO messageDTO = GsonUtil.parseMessage(bodyData, MessageDTO.class);
            CouponMessageDTO couponMessageDTO = GsonUtil.parseMessage(bodyData, CouponMessageDTO.class);
            // The member check runs first and compares msgType, while the coupon check compares
            // productType, so a JSON that satisfies both is handled as a member message.
            if (messageDTO != null && WebContacts.MEMBERSMESSAGE_PRODUCTTYPE.equals(messageDTO.getMsgType())){
                // An empty url still counts as handled: no page opens, but the notification is
                // cancelled and true is returned.
                if (!TextUtils.isEmpty(messageDTO.getUrl())){
                    JHWebViewData data = new JHWebViewData(messageDTO.getUrl(),"");
                    JHWebReflection.startJHWebview(AppSystem.getInstance().getContext(), data, true);
                }
//				删除此条消息通知
                cancelNotify();

                return true;
            }else if (couponMessageDTO != null && WebContacts.COUPONMESSAGE_PRODUCTTYPE.equals(couponMessageDTO.getProductType())){
                // The coupon page url is built from the message code, and this branch does not
                // cancel the notification.
                String url = CouponMessageUtils.getCouponMessageUrl(couponMessageDTO.getCode());
                JHWebViewData data = new JHWebViewData(url,"");
                JHWebReflection.startJHWebview(AppSystem.getInstance().getContext(), data, true);
                return true;
            }

        } catch (Exception e) {
            // Any parse or launch error is printed, and the click is reported as unhandled with
            // false.
            e.printStackTrace();
        }
        return false;
    }

    public static void cancelNotify() {
        IMessageNotify imp = (IMessageNotify) ImplerControl.getInstance()
                .getImpl("MessageRemind", "IMessageNotify", null);
        if (null != imp) {
            imp.cancelNotify();
        }
    }

    public void onEvent(MessageCenterInitEvent data) {
        EventControler
                .getDefault()
                .register(
                        new MessageCenterMemberEventHandler(data.getMsg()));
        EventControler
                .getDefault()
                .register(
                        new MessageCenterCouponEventHandler(data.getMsg()));
    }

}
