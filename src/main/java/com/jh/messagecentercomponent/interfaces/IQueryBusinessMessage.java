package com.jh.messagecentercomponent.interfaces;

import com.jh.messagecentercomponentinterface.model.BaseMessageItem;

import java.util.List;

/**
 * Receives the message list, or null when the query failed.
 */
public interface IQueryBusinessMessage {

    public void notifyInitMessageList(List<BaseMessageItem> messages);
}
