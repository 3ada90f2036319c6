/*
 * Routes message-center packets by product type: member packets go to a new MembersMessageHandler,
 * and coupon packets of the overdue or send second type go to a new CouponMessageHandler. Every
 * packet, null included, is then passed to the superclass's default handling.
 */
package com.jh.webmessagecomponent.message;

import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.webmessagecomponent.coupon.CouponMessageHandler;
import com.jh.webmessagecomponent.members.MembersMessageHandler;
import com.jh.webmessagecomponent.utils.WebContacts;

/**
 * 消息处理器 提供给消息中心处理部分特殊消息
 */
public class WebMessageHandler extends DefaultMessageHandler {

	@Override
	public void handleMessage(MessagePacket data) {
		if (data != null) {
			if (WebContacts.MEMBERSMESSAGE_PRODUCTTYPE.equals(data.getProductType())){
				MembersMessageHandler mHandler = new MembersMessageHandler();
				mHandler.handleMessage(data);
			}else if (WebContacts.COUPONMESSAGE_PRODUCTTYPE.equals(data.getProductType())){
				if (WebContacts.COUPONMESSAGE_SECONDPRODUCTTYPE_OVERDUE.equals(data.getProductSecondType())
						|| WebContacts.COUPONMESSAGE_SECONDPRODUCTTYPE_SEND.equals(data.getProductSecondType())){
					CouponMessageHandler handler = new CouponMessageHandler();
					handler.handleMessage(data);
				}
			}

		}
		super.handleMessage(data);
	}
}
