/*
 * Marker event type that extends ContactEvent and adds no members.
 */
package com.jh.contactfriendcomponentinterface;

import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactShareToContactOnDestroyEvent extends ContactEvent {

}
