/*
 * Message-center helpers: getMarketMainActivity picks the shell activity class to open, and
 * getBusinessMessageDTO fills a BusinessMessageDTO for the current user.
 */
package com.jh.webmessagecomponent.utils;

import com.jh.common.bean.ContextDTO;
import com.jh.component.Components;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;

public class MessageUtils {


	public static Class<?> getMarketMainActivity() {
		Class<?> cls = null;
		try {
			// The MC shell is checked before the tab shell, so it wins when both exist; with
			// neither, or when the class cannot be loaded, null is returned.
			if (Components.hasMCShell()) {
				cls = Class
						.forName("com.jh.mcshellComponent.activity.ShellActivity");
			} else if (Components.hasMCTabShell()) {
				cls = Class
						.forName("com.jh.mctabshellComponent.activity.ShellActivity");
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return cls;
	}

    public static BusinessMessageDTO getBusinessMessageDTO(String businessJson, String messageContent, String messageId, String title
        , long time, int defaultId){
        BusinessMessageDTO bDto = new BusinessMessageDTO();
        bDto.setBusinessJson(businessJson);
        // The owner is the logged-in user read from ContextDTO, not a parameter, so the DTO always
        // belongs to whoever is current at call time.
        bDto.setLoginUserId(ContextDTO.getCurrentUserId());
        bDto.setMessageContent(messageContent);
        bDto.setMessageId(messageId);
        bDto.setMessageName(title);
        bDto.setMessageTime(time);
        bDto.setMessageHead("");

        //		消息类型为普通消息
        bDto.setMessageType(1);
//		消息默认图片
        bDto.setDefaultId(defaultId);
        return bDto;
    }
}
