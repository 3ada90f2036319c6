package com.jh.messagecentercomponent.task;

import com.jh.app.util.BaseTask;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.messagecentercomponent.interfaces.IQueryBusinessMessage;
import com.jh.messagecentercomponent.utils.ResetMessageCenterList;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BaseMessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects BaseMessageItem responses from all components, then hands them to
 * ResetMessageCenterList.
 */
public class QueryBusinessMessageTask extends BaseTask {

    private IQueryBusinessMessage callback;

    private List<BaseMessageItem> messages;

    public IQueryBusinessMessage getCallback() {
        return callback;
    }

    public void setCallback(IQueryBusinessMessage callback) {
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        MessageCenterQueryDataEvent event = new MessageCenterQueryDataEvent();
        List<Object> objs = EventControler.getDefault().postEventSync(event);
        messages = new ArrayList<BaseMessageItem>();
        if (objs != null && objs.size() > 0) {
            for (Object object : objs) {
                if (object instanceof BaseMessageItem) {
                    BaseMessageItem message = (BaseMessageItem) object;
                    messages.add(message);
                }
            }
        }
        // Called even when the list is empty, so the list is reset to no messages.
        ResetMessageCenterList.resetMessageCenterList(messages);
    }

    @Override
    public void success() {
        super.success();
        if (callback != null) {
            // The callback gets the list after the base success handling has run.
            callback.notifyInitMessageList(messages);
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        if (callback != null) {
            callback.notifyInitMessageList(null);
        }
    }

}
