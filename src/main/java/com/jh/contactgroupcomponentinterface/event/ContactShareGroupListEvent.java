/*
 * Extends ContactEvent with a ListView, a Context and a ChatMsgEntity, each reached through a
 * plain getter and setter with no checks. The class assigns nothing itself, so each getter returns
 * null until its setter has been called.
 */
package com.jh.contactgroupcomponentinterface.event;

import android.content.Context;
import android.widget.ListView;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * 更新分享会话列表
 */
public class ContactShareGroupListEvent extends ContactEvent {
    private ListView mSortListView;
    private	Context context;
    public ListView getmSortListView() {
        return mSortListView;
    }
    public void setmSortListView(ListView mSortListView) {
        this.mSortListView = mSortListView;
    }
    public Context getContext() {
        return context;
    }
    public void setContext(Context context) {
        this.context = context;
    }
    public ChatMsgEntity getEntity() {

        return entity;
    }
    public void setEntity(ChatMsgEntity entity) {
        this.entity = entity;
    }
    /**
     * Declared after its accessors; like the other fields, it is only assigned through its setter.
     */
    private	ChatMsgEntity entity;
}
