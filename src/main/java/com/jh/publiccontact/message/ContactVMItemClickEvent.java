/*
 * ContactEvent subclass for a tap on a message-list session. It carries the tapped session's
 * NewlyContactsDto and the Activity that handlers can use as a context. Both fields stay null
 * until their setters are called.
 */
package com.jh.publiccontact.message;

import android.app.Activity;

import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;

/**
 * 消息列表会话 点击事件
 */
public class ContactVMItemClickEvent extends ContactEvent {

    private NewlyContactsDto newlyContactsDto;

    private Activity context;

    public NewlyContactsDto getNewlyContactsDto() {
        return newlyContactsDto;
    }

    public void setNewlyContactsDto(NewlyContactsDto newlyContactsDto) {
        this.newlyContactsDto = newlyContactsDto;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }
}
