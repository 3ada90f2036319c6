/*
 * ContactEvent subclass carrying the NewlyContactsDto for a set-top action; it adds only this
 * field and its accessors.
 */
package com.jh.publiccontact.message;

import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;

public class ContactSetTopEvent extends ContactEvent {
    private NewlyContactsDto newlyContactsDto;

    public NewlyContactsDto getNewlyContactsDto() {
        return newlyContactsDto;
    }

    public void setNewlyContactsDto(NewlyContactsDto newlyContactsDto) {
        this.newlyContactsDto = newlyContactsDto;
    }
}
