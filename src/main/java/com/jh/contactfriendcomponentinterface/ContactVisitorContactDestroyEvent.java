package com.jh.contactfriendcomponentinterface;

import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * 生命周期
 */
public class ContactVisitorContactDestroyEvent extends ContactEvent {

}
