/*
 * ContactEvent subclass carrying the NewlyContactsDto of a message-list session to delete; the
 * field stays null until its setter is called.
 */
package com.jh.publiccontact.message;

import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;

/**
 * 删除消息列表会话 事件
 */
public class ContactDelVMItemEvent extends ContactEvent {

    private NewlyContactsDto newlyContactsDto;

    public NewlyContactsDto getNewlyContactsDto() {
        return newlyContactsDto;
    }

    public void setNewlyContactsDto(NewlyContactsDto newlyContactsDto) {
        this.newlyContactsDto = newlyContactsDto;
    }

}
