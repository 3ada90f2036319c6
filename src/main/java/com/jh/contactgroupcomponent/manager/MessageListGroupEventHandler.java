/*
 * Holds the message list's VisitorMessageView between its init and destroy events, and forwards
 * group notices and not-in-group reports to it. Until the view arrives, both callbacks do nothing.
 */
package com.jh.contactgroupcomponent.manager;

import com.jh.contactgroupcomponent.message.GroupMessageHandler;
import com.jh.contactgroupcomponentinterface.IGroupNoticeNotify;
import com.jh.contactgroupcomponentinterface.IUserNotInGroupInterface;
import com.jh.contactgroupcomponentinterface.model.GroupNoticeMessage;
import com.jh.eventControler.EventControler;
import com.jh.publiccontact.event.ContactMessageListInitEvent;
import com.jh.publiccontact.message.ContactMessageListOnDestroyEvent;
import com.jh.publiccontact.message.VisitorMessageView;

public class MessageListGroupEventHandler
        implements IUserNotInGroupInterface, IGroupNoticeNotify {

    // 消息列表view
    private VisitorMessageView view;

    // 获得消息列表的view
    public void onEvent(ContactMessageListInitEvent event) {
        view = event.getView();
    }

    // 消息列表的view销毁后调用此函数，不需要获取view了
    public void onEvent(ContactMessageListOnDestroyEvent event) {
        // Unregisters from the event bus and sets the DrupGroupUtil class name to null. The view
        // field keeps its last value.
        EventControler.getDefault().unregister(this);
        // 消息列表销毁时清空此类
        GroupManager.getInstance().setClassName(null);
    }

    @Override
    public void groupNoticeNotify(GroupNoticeMessage message) {
        if (view != null) {
            // Turns the notice into a conversation row through GroupMessageHandler before the list
            // refreshes.
            view.refreshSessionList(GroupMessageHandler.getInstance().groupMessage2NewlyContactsDTO(message));
        }
    }

    @Override
    public boolean userNotInGroup(String id, int reasonCode) {
        boolean success = false;
        if (view != null) {
            view.dissolveGroupNotifyView();
            success = true;
        }
        return success;
    }
}
