package com.jh.publiccontact.util;

import com.jh.common.bean.ContextDTO;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;

/**
 * 启动时检查当前用户是否有未读消息，有则发布消息菜单的红点。
 */
public class RemindService {

	public void sentRedPoint() {
		String userId = ContextDTO.getCurrentUserId();
		if (!AdvertiseSetting.getInstance().hasNewMessage(userId)
				&& !NewlyContactsHelperNew.getInstance().hasNotReadMsg(userId)) {
			return;
		}
		RedDotNumModel numModel = new RedDotNumModel();
		numModel.setHideNum(true);
		RedDotDataManager.getInstance().addRedNum("message", "revelations", numModel);
		RedDotDataManager.getInstance().addRedNum("message", "contactmenu", numModel);
	}
}
