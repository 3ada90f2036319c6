/*
 * Names four integer codes for friend actions, numbered 1 to 4: add, agree, refuse and delete.
 */
package com.jh.contactfriendcomponent.model;

public class FriendNoticeMessageType {

    public final static int ADD_FRIENDS = 1;

    public final static int AGREE_FRIENDS = 2;

    public final static int REFUSE_FRIENDS = 3;

    public final static int DELETE_FRIENDS = 4;

}
