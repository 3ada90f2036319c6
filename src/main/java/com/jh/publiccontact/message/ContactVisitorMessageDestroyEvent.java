/*
 * ContactEvent subclass carrying the VisitorMessageView whose page is being destroyed, set and
 * read through its accessors.
 */
package com.jh.publiccontact.message;

import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * 公众号主页 页面销毁 事件
 */
public class ContactVisitorMessageDestroyEvent extends ContactEvent {

    private VisitorMessageView view;

    public VisitorMessageView getView() {
        return view;
    }

    public void setView(VisitorMessageView view) {
        this.view = view;
    }
}
