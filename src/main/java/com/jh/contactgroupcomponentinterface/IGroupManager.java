/*
 * Contract of the group component as other modules call it. It has methods to open group web
 * screens, the square list and chat screens for a given user. It also has listener registration
 * for users not in a group, newly contacted groups, group notices and group messages, plus a
 * visitor-view callback setter and an IGroupInfoInterface accessor. Listener methods come in
 * add/remove pairs, so each listener added should be removed through the matching method.
 * InterfaceName holds the interface's simple name as a string.
 */
package com.jh.contactgroupcomponentinterface;

import android.app.Activity;
import android.content.Context;

import com.jh.publiccomtactinterface.MessageObserver;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;

public interface IGroupManager {
    public final static String InterfaceName = "IGroupManager";

    public void createGroupWebActivity(Context context);

    public void startGroupWebActivity(Context context);

    public void startGroupWebActivity(Context context, String appId, String appName, String url);

    public void setClassName(String className);

    public void startActivity(Context context, String userId, String userName);

    /**
     * The overloads differ only in the extra flag, request code or selectWordsTemplate they pass
     * along with the user id and name.
     */
    public void startActivity(Context context, String userId, String userName, boolean cplusMsg);

    public void startActivityForResult(Activity context, String userId, String userName, boolean cplusMsg, int requestCode);

    public void startActivity(Context context, String userId, String userName, boolean cplusMsg, String selectWordsTemplate);

    public void addNotify(IUserNotInGroupInterface notify);

    public void removeNotify(IUserNotInGroupInterface notify);

    public void addGroupNewlyObserver(MessageObserver<NewlyContactsDto> observer);

    public void removeGroupNewlyObserver(MessageObserver<NewlyContactsDto> observer);

    public void addGroupNoticeObserver(IGroupNoticeNotify notify);

    public void removeGroupNoticeObserver(IGroupNoticeNotify observer);

    public void addGroupMsgObserver(MessageObserver<ChatMsgEntity> observer);

    public void removeGroupMsgObserver(MessageObserver<ChatMsgEntity> observer);

    public void setUpdateVisitorCallback(IUpdateVisitorMessageView callback);

    public IGroupInfoInterface getGroupInfoInterface();

    public void startSquareListActivity(Activity context);

    public boolean parseResult(Activity context,String result);
}
