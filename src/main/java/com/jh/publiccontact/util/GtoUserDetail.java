package com.jh.publiccontact.util;

import android.content.Intent;

import com.jh.common.bean.ContextDTO;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccontact.activity.UserDetailActivity;
import com.jh.publiccontact.event.ContactStartUserDetailEvent;

/**
 * 处理 ContactStartUserDetailEvent：打开用户详情页。
 */
public class GtoUserDetail {

	public void onEventMainThread(ContactStartUserDetailEvent event) {
		UserBasicDTO dto = new UserBasicDTO();
		dto.setUserId(event.getUserId());
		dto.setUserName(event.getUserName());
		dto.setUserIcon(event.getUserIcon());
		dto.setOwnerId(ContextDTO.getCurrentUserId());
		dto.setIsValid(true);
		Intent intent = new Intent(event.getContext(), UserDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("userDetailDto", dto);
		event.getContext().startActivity(intent);
	}
}
