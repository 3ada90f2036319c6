package com.jh.publiccontact.util;

import java.util.List;

import com.jh.eventControler.EventControler;
import com.jh.publiccontact.event.ContactGetUserRemarkEvent;

/**
 * 查询好友备注：由好友组件通过 ContactGetUserRemarkEvent 同步返回，没有备注时为 null。
 */
public class UserBasicInfoHelper {
	private static UserBasicInfoHelper instance = new UserBasicInfoHelper();

	private UserBasicInfoHelper() {
	}

	public static UserBasicInfoHelper getInstance() {
		return instance;
	}

	public String getUserRemark(String ownerId, String userId) {
		ContactGetUserRemarkEvent event = new ContactGetUserRemarkEvent(ownerId, 0);
		event.setUserId(userId);
		List<Object> results = EventControler.getDefault().postEventSync(event);
		if (results != null) {
			for (Object result : results) {
				if (result instanceof String) {
					return (String) result;
				}
			}
		}
		return null;
	}
}
