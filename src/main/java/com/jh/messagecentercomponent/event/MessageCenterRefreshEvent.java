package com.jh.messagecentercomponent.event;

import com.jh.messagecentercomponent.model.BusinessGroupMessageDTO;
import com.jh.messagecentercomponentinterface.event.BaseEvent;

/**
 * Event that carries one group's last message so listeners can refresh that row of the message
 * center.
 */
public class MessageCenterRefreshEvent extends BaseEvent{

    public MessageCenterRefreshEvent() {
        super();
    }

    
    public MessageCenterRefreshEvent(String msg, int code) {
        super(msg, code);
    }

    /**
     * May be null when the event was built without a group message.
     */
    private BusinessGroupMessageDTO groupMessageDTO;
    
    public BusinessGroupMessageDTO getGroupMessageDTO() {
        return groupMessageDTO;
    }

    public void setGroupMessageDTO(BusinessGroupMessageDTO groupMessageDTO) {
        this.groupMessageDTO = groupMessageDTO;
    }
}
