package com.jh.contactgroupcomponentinterface;

/**
 * Registered through IGroupManager.addNotify; called when a user cannot take part in a group chat.
 */
public interface IUserNotInGroupInterface {
    /**
     *
     * @param registerId 发起方Id
     * @param type 类型 1、发起方未参加过群聊不在群聊有效期内 2、被邀请方用户不在有效期或未加入群聊不能加入群聊
     */
    public boolean userNotInGroup(String registerId, int type);
}
