/*
 * Receives each native socket packet by handle, reads its xns and cmd fields, and routes it to a
 * parser for one of four kinds: incoming chat messages, replies to this client's own group
 * requests, group change notices, or user status and share notices. Parsers read fields through
 * jni_socket_api, write groups, chat rows, summaries and users through the DAO singletons, answer
 * the server through CCPSocketApi, and report to the one listener registered for each kind through
 * the setters. Every parser must finish reading before handleMessage destroys the packet at its
 * end. Incoming chats become ChatEntity rows and then MessageSummary records that drive
 * notifications. A user-refresh notice starts a background contact sync whose tasks share the
 * mUserList snapshot.
 */
package com.jh.ccp.message;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.DeptAndUserInfoReqDTO;
import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.GetDeptUserInfoDTO;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.PushMessage;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.DeptInfoDao;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UpdateTimeDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.dao.task.DeptAndUserInfoTask;
import com.jh.ccp.dao.task.ITaskCallBack;
import com.jh.ccp.message.protocol.CCPSocketApi;
import com.jh.ccp.utils.ContactCommUtil;
import com.jh.ccp.utils.MessageUtils;
import com.jh.ccp.utils.NetUtils;
import com.jh.ccp.utils.NotifcationUtils;
import com.jh.ccp.utils.StoreUtils;
import com.jh.ccp.utils.StringUtils;
import com.jh.ccp.utils.VibratorUtil;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.messagecenter.IMessageHandler;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.common.messagecenter.protocal.SocketException;
import com.jh.common.utils.DateUtils;
import com.jh.component.Components;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.platformComponentInterface.Interface.IMessageListener;
import com.jh.publiccomtactinterface.event.ChatNotifyMCEvent;
import com.jh.publiccomtactinterface.event.UsersAreInvalidataEvent;
import com.jh.socketc.jni_socket_api;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CCPMessageHandler implements IMessageHandler,
        com.jh.platformComponentInterface.Interface.IMessageHandler
{
    /**
     * Group the UI is creating. It must be set before the create request is sent, because the
     * create-group reply gives it the server's group id, stores it and then clears this field, so
     * a later reply cannot store it a second time.
     */
    private GroupInfoDTO group;

    public GroupInfoDTO getGroup()
    {
        return group;
    }

    public void setGroup(GroupInfoDTO group)
    {
        this.group = group;
    }

    /**
     * Running total for single-chat offline messages. Each offline pack adds its message count,
     * including messages already stored, and the total goes to the summary when the pack marked
     * isendpack "1" arrives. This class only ever adds to it.
     */
    public static int Count = 0;

    /**
     * Message count of the latest group offline pack. Unlike Count, each pack overwrites it
     * instead of adding to it.
     */
    public static int GroupCount = 0;

    /**
     * Private, so getInstance is the only way to obtain the handler and its listener fields.
     */
    private CCPMessageHandler()
    {
    }

    private static CCPMessageHandler handler;

    /**
     * Builds the single handler lazily. It is synchronized so that two threads calling it first at
     * the same time cannot create two instances, each with its own listener fields.
     */
    public static synchronized CCPMessageHandler getInstance()
    {
        if (handler == null)
        {
            handler = new CCPMessageHandler();
        }
        return handler;
    }

    /**
     * Gets every incoming ChatEntity and notice. Its boolean return tells showMessage whether an
     * open screen took the message, which decides between a notification and a vibration.
     * Registering a new receiver through the setter replaces the old one.
     */
    private CCPMessageLisener.OnChatReceiver chatReceiver;

    private CCPMessageLisener.OnQuitGroupListener quitListener;

    private CCPMessageLisener.OnAddMemberListener addListener;

    private CCPMessageLisener.OnDelMemberListener delListener;

    private CCPMessageLisener.OnCreateGroupListener createListener;

    private CCPMessageLisener.OnAddGroupListener addGroupListener;

    private CCPMessageLisener.OnGetGroupListIdListener getGroupListIds;

    private CCPMessageLisener.OnGetGroupDetailListener getGroupDetailListener;

    private CCPMessageLisener.OnGetGroupMembersListener getGroupMembers;

    private CCPMessageLisener.OnModifyGroupNamelListener modifyGroupNamelListener;

    private CCPMessageLisener.OnAdjustGroupLimitListener adjustGroup;

    /**
     * Receives contact-level events: a user edit (onModifUser), enable or disable lists
     * (onEBCUser), and the chat id whose summary changed after showMessage or showOfflineMessage.
     */
    private CCPMessageLisener.OnMessageReceiver messageReceiver;

    /**
     * Told the group id after each group notice is saved by the five-argument saveNotifyMessage,
     * so member views can reload.
     */
    private CCPMessageLisener.OnUpdateMemberReceiver updateMemberReceiver;

    /**
     * Pattern for message send times, with milliseconds. It is used for chat packets and
     * acknowledgments; group create times are parsed with a null pattern instead.
     */
    private String formart = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Application context taken once, when the singleton is built. Every DAO, toast, broadcast and
     * resource lookup in this class goes through it.
     */
    private Context con = AppSystem.getInstance().getContext();

    @Override
    public void handleMessage(MessagePacket packet)
    {

    }

    @Override
    public void setLogoListener(IMessageListener.ILogoListener logoListener)
    {

    }

    @Override
    public void addNewsMSGListener(IMessageListener.INewsMSGListener newsMSGListener)
    {

    }

    @Override
    public void removeNewsMSGListener(IMessageListener.INewsMSGListener newsMSGListener)
    {

    }

    @Override
    public void setmMsgNotifcationListener(IMessageListener.OnMsgNotifcationListener onMsgNotifcationListener)
    {

    }

    /**
     * 处理Socket消息
     */
    @Override
    public void handleMessage(long packId)
    {
        Log.e("handleMessage", "beigin");
        // xns and cmd together identify the packet kind. Each MessageUtils test below checks one
        // pair and the first match wins, so branch order matters only if two tests accept the same
        // pair.
        String xns = jni_socket_api.GetCommand(packId, "xns");  //报文XNS
        String cmd = jni_socket_api.GetCommand(packId, "cmd");  //报文CMD

        if (MessageUtils
                .isModifUserInfo(xns, cmd))//处理修改用户信息命令消息。
        {
            try
            {
                parseModifUserInfoNotify(packId, xns, cmd);
            }
            catch (UnsupportedEncodingException e1)
            {
                e1.printStackTrace();
            }
        }

        else if (MessageUtils
                .isMicroShareNotify(xns, cmd))//处理分享命令消息。
        {
            // Share notices carry a msgtype that splits them further. A type not listed here
            // matches no branch, and the packet is simply destroyed.
            String msgtype = jni_socket_api.GetCommand(packId, "msgtype");
            if (msgtype.equals("SHARE_MSG"))
            {
                try
                {
                    // Passing true lets the parser send the read receipt when the packet asks for
                    // one.
                    parseMicroShareNotify(packId, xns, cmd, msgtype, true);
                }
                catch (UnsupportedEncodingException e2)
                {
                    e2.printStackTrace();
                }

            }
            else if (msgtype.equals("FORBIDDEN_USER")
                    || msgtype.equals("ENABLE_USER")
                    || msgtype.equals("AGREE_USER"))
            {
                //禁用用户或者启用用户
                try
                {
                    parseUserStatus(packId, xns, cmd, msgtype);
                }
                catch (UnsupportedEncodingException e1)
                {
                    e1.printStackTrace();
                }
            }
            else if (msgtype.equals("REFRESHDATA_USER"))
            {
                //刷新用户数据
                mUserList = UserInfoDao.getInstance(
                        AppSystem.getInstance().getContext()).getUserInfo();
                // The user snapshot must be loaded into mUserList before the sync starts, because
                // the update tasks copy it in their constructors. The notice's sendtime travels on
                // to the UsersAreInvalidataEvent.
                String time = jni_socket_api.GetCommand(packId, "sendtime");
                // Only users changed since the login user's stored update time are requested.
                loadUserInfoDataFromNetwork(
                        UpdateTimeDao
                                .getInstance(
                                        AppSystem.getInstance()
                                                .getContext())
                                .getUpdateTime(
                                        ILoginService.getIntance()
                                                .getLoginUserId()), time);

            }
        }

        else if (MessageUtils
                .isSingleChat(xns, cmd))//处理单聊在线消息。
        {
            // The chat parsers catch Exception here, so a bad message body still reaches
            // DestroyPacket below.
            try
            {
                parseSingleMessage(packId, xns, cmd);
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }
        else if (MessageUtils
                .isGroupChat(xns, cmd))//处理群聊在线消息。
        {
            try
            {
                parseGroupMessage(packId, xns, cmd);
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }
        else if (MessageUtils
                .isSingleChatOffline(xns, cmd))//处理单聊离线消息。
        {
            try
            {
                parseSingleOfflineMessage(packId, xns, cmd);
            }
            catch (UnsupportedEncodingException e1)
            {
                e1.printStackTrace();
            }
        }
        else if (MessageUtils
                .isGroupChatOffline(xns, cmd))//处理群聊离线消息。
        {
            try
            {
                parseGroupOfflineMessage(packId, xns, cmd);
            }
            catch (UnsupportedEncodingException e1)
            {
                e1.printStackTrace();
            }
        }
        else if (MessageUtils.isSingleChatReq(xns, cmd))//处理单聊消息回应。与服务器之间的发送请求的一问一答。
        {
            try
            {
                updateChat(packId);
            }
            catch (UnsupportedEncodingException e1)
            {
                e1.printStackTrace();
            }
        }
        else if (MessageUtils
                .isGroupChatReq(xns, cmd))//处理群聊消息回应。
        {
            try
            {
                updateChat(packId);
            }
            catch (UnsupportedEncodingException e1)
            {
                e1.printStackTrace();
            }
        }
        else if (MessageUtils
                .isCreateGroupReq(xns, cmd))//处理群创建消息回应。
        {
            String groupid = jni_socket_api.GetCommand(packId, "groupid");
            // Every reply to this client's own requests uses ret "1" for success. Any other value,
            // including a missing field, counts as failure.
            String req = jni_socket_api.GetCommand(packId, "ret");
            String time = jni_socket_api.GetCommand(packId, "sendtime");
            if ("1".equals(req))
            {
                // A pending group exists only if setGroup was called before the request. It gets
                // the server id here and is written to the group table.
                if (group != null)
                {
                    group.setGroupId(groupid);
                    GroupDao.getInstance(con).addGroup(group);
                    group = null;
                }
                if (createListener == null)
                {
                    BaseToastV.getInstance(con).showToastShort("创建失败");
                }
                else
                {
                    createListener.success(groupid, time);
                }
            }
            else
            {
                if (createListener == null)
                {
                    BaseToastV.getInstance(con).showToastShort("创建失败");
                }
                else
                {
                    createListener.fail();
                }
            }

        }

        else if (MessageUtils
                .isGroupInviteReq(xns, cmd))//处理邀请进群消息回应。
        {
            String groupid = jni_socket_api.GetCommand(packId, "groupid");
            String req = jni_socket_api.GetCommand(packId, "ret");
            String time = jni_socket_api.GetCommand(packId, "sendtime");

            // An invite reply goes to both the member-adding listener and the group-joining
            // listener, whichever are registered.
            if ("1".equals(req))
            {
                if (addListener != null)
                    addListener.success(groupid, time);
                if (addGroupListener != null)
                    addGroupListener.success(groupid);
            }
            else
            {
                if (addListener != null)
                    addListener.fail();
                if (addGroupListener != null)
                    addGroupListener.fail();
            }
        }
        else if (MessageUtils
                .isDelGroupMemberReq(xns, cmd))//处理删除群成员消息回应。
        {
            String groupid = jni_socket_api.GetCommand(packId, "groupid");
            String req = jni_socket_api.GetCommand(packId, "ret");
            String time = jni_socket_api.GetCommand(packId, "sendtime");
            if ("1".equals(req))
            {
                delListener.success(groupid, time);
            }
            else
            {
                delListener.fail();
            }
        }
        else if (MessageUtils
                .isQuitGroupReq(xns, cmd))//处理退出群消息回应。
        {
            String groupid = jni_socket_api.GetCommand(packId, "groupid");
            String req = jni_socket_api.GetCommand(packId, "ret");

            if ("1".equals(req))
            {
                quitListener.success(groupid);
                // 通知消息中心该群会话已删除
                ChatNotifyMCEvent notifyExitGruoupEvent = new ChatNotifyMCEvent(
                        "weiChatGroupMsg", "wx" + groupid,
                        ContextDTO.getCurrentUserId());
                // The conversation key is "wx" followed by the group id, under the current user.
                // The delete-member and rename notices use the same key.
                notifyExitGruoupEvent
                        .setTag(ChatNotifyMCEvent.TAG_DELETED);
                EventControler.getDefault().post(
                        notifyExitGruoupEvent);
            }
            else
            {
                quitListener.fail();
            }
        }

        else if (MessageUtils
                .isGroupInfoReq(xns, cmd))//处理获取群组详细消息回应。
        {
            try
            {
                // Group detail replies also answer the lookups that isGroup and isInvalidGroup
                // send for unknown groups.
                saveGroup(packId);
            }
            catch (UnsupportedEncodingException e1)
            {
                e1.printStackTrace();
            }
        }
        else if (MessageUtils
                .isGroupListReq(xns, cmd))//处理获取群列表消息回应。
        {
            // Group-list replies come in two shapes, ids with summary fields or the same rows with
            // member lists, and each shape has its own parser below.
            try
            {
                saveGroupList(packId);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        else if (MessageUtils
                .isGroupListUsersReq(xns, cmd))//处理获取群列表和群成员消息回应。
        {
            try
            {
                saveGroupListUsers(packId);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        else if (MessageUtils
                .isGroupMemberReq(xns, cmd))//处理获取群成员消息回应。
        {
            try
            {
                updateGroupMembers(packId);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        else if (MessageUtils
                .isGroupNameReq(xns, cmd))//处理修改群名消息回应。
        {
            try
            {
                updateGroupName(packId);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        else if (MessageUtils
                .isGroupMAXReq(xns, cmd))//处理修改群上限（最大人数）消息回应。
        {
            try
            {
                setGroupMaxLimit(packId);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        else if (MessageUtils
                .isGroupInviteNotify(xns, cmd))//处理群邀请消息通知。
        {
            // Group notices from other members update the stored group, save a notice line in the
            // chat, and answer the server with the notice's msgid.
            parseUsersinvitedNotify(packId, xns, cmd);
        }

        else if (MessageUtils
                .isGroupCreateNotify(xns, cmd))//处理创建群消息通知。
        {
            parseCreateGroupNotify(packId, xns, cmd);
        }

        else if (MessageUtils
                .isDelMemberNotify(xns, cmd))//处理删除群成员消息通知。
        {
            parseDelUsersNotify(packId, xns, cmd);
        }
        else if (MessageUtils
                .isQuitGroupNotify(xns, cmd))//处理退出群消息通知。
        {
            parseQuitNotify(packId, xns, cmd);
        }
        else if (MessageUtils
                .isModifGroupName(xns, cmd))//处理修改群名消息通知。
        {
            parseGroupNameNotify(packId, xns, cmd);
        }
        else if (MessageUtils
                .isModifGroupLimit(xns, cmd))//处理修改群上限（最大人数）消息通知。
        {
            parseGroupLimitNotify(packId, xns, cmd);
        }
        // Frees the native packet. Every parser above has already copied what it needs into Java
        // strings, and packId must not be used after this.
        jni_socket_api.DestroyPacket(packId);
        Log.e("handleMessage", "end");
    }

    /**
     * 发送广播通知通讯录更新
     * 
     */
    private void notifyAddUserToUpdateDB()
    {
        Intent intent = new Intent("approve_org_user_update");
        con.sendBroadcast(intent);
    }

    /**
     * 更新消息（发送成功）
     * 
     * @param packId
     * @throws UnsupportedEncodingException
     */
    private void updateChat(long packId) throws UnsupportedEncodingException
    {
        // Server reply to a message this client sent, matched by msgid.
        String msgid = jni_socket_api.GetCommand(packId, "msgid");
        String sendtime = jni_socket_api.GetCommand(packId, "sendtime");
        String ret = jni_socket_api.GetCommand(packId, "ret");

        Date date;
        if ("1".equals(ret))
        {
            // Only a row owned by the current user is looked up. A reply whose msgid is not in the
            // table is ignored.
            ChatEntity entity =
                    ChatContentDao.getInstance(con).getChatEntityToMsgId(
                            getCurrentUserId(), msgid);
            if (entity != null)
            {
                // When the stored message has filetype 1, a sound plays on confirmation.
                if (1 == entity.getFiletype())
                {
                    CCPAppinit.getInstance(con).startSound();
                }
                // isfail 2 is the same state that initEntity gives received messages. The server's
                // sendtime then replaces the local send date.
                entity.setIsfail(2);
                date = DateUtils.dealString2Date(sendtime, formart);
                entity.setDate(date);
                // notifyData pushes the changed row to the app so that an open chat can redraw it.
                CCPAppinit.getInstance(con).notifyData(entity);

            }
        }
    }

    /**
     * 更新群成员信息
     * 
     * @param packId
     * @throws UnsupportedEncodingException
     */
    private void updateGroupMembers(long packId)
            throws UnsupportedEncodingException
    {
        String req = jni_socket_api.GetCommand(packId, "ret");
        if ("1".equals(req))
        {
            String groupid = jni_socket_api.GetCommand(packId, "groupid");
            String grpusers =
                    jni_socket_api.GetCommand(packId, "grpusers");
            // The member count is the length of the parsed grpusers JSON list. The listener gets
            // the raw string, not the list.
            int count = StringUtils
                    .json2List(grpusers).size();
            if (getGroupMembers != null)
                getGroupMembers.success(groupid,
                        grpusers, count);
        }
        else
        {
            if (getGroupMembers != null)
                getGroupMembers.fail();
        }
    }

    /**
     * 设置最大群成员数
     * 
     * @param packId
     * @throws UnsupportedEncodingException
     */
    private void setGroupMaxLimit(long packId)
            throws UnsupportedEncodingException
    {
        // Only success or failure is reported. This reply writes nothing to the group table.
        String req = jni_socket_api.GetCommand(packId, "ret");
        if ("1".equals(req))
        {
            if (adjustGroup != null)
                adjustGroup.success();
        }
        else
        {
            if (adjustGroup != null)
                adjustGroup.fail();
        }
    }

    /**
     * 保存群组信息（根据群Id搜索群成员）
     * 
     * @param packId
     * @throws UnsupportedEncodingException
     */
    private void saveGroup(long packId)
            throws UnsupportedEncodingException
    {
        String req = jni_socket_api.GetCommand(packId, "ret");
        String groupid = jni_socket_api.GetCommand(packId, "groupid");
        // Clears the in-flight flag that isGroup set when it asked for these details. This happens
        // before ret is checked, so the next isGroup call can retry a failed lookup.
        StoreUtils.getInstance().setFindGroup(con, groupid, false);

        if ("1".equals(req))
        {
            String managerid =
                    jni_socket_api.GetCommand(packId, "managerid");
            String time =
                    jni_socket_api.GetCommand(packId, "createtime");
            String grpusers =
                    jni_socket_api.GetCommand(packId, "grpusers");
            // Text fields such as the group name come through GetCommand_GBK and are decoded as
            // GBK. Ids and times use plain GetCommand.
            String grpname =
                    new String(jni_socket_api.GetCommand_GBK(packId, "grpname"), "gbk");

            GroupInfoDTO group = new GroupInfoDTO();
            // The owner is the current user, matching the (user id, group id) pair that findGroup
            // looks rows up by.
            group.setOwnerid(getCurrentUserId());
            group.setGroupId(groupid);
            group.setGroupName(grpname);
            group.setMembers(grpusers);
            group.setNameVisible(true);
            // A missing createtime leaves the create time unset. A present one is parsed with a
            // null pattern, so DateUtils' default applies.
            if (!TextUtils.isEmpty(time))
                group.setCreateTime(DateUtils
                        .dealString2Date(time, null));
            group.setManagerid(managerid);
            group.setPhotoUrl(createGroupUrl(StringUtils
                    .json2List(grpusers)));
            // Count is the number of comma-separated pieces in the raw string; for example
            // ["u1","u2","u3"] splits into 3.
            group.setCount(grpusers.split(",").length);
            // The group is stored before the listener hears about it, so the listener can read it
            // back from the table.
            GroupDao.getInstance(con).addGroup(group);
            if (getGroupDetailListener != null)
            {
                getGroupDetailListener.success(groupid);
            }
        }
        else
        {
            if (getGroupDetailListener != null)
                getGroupDetailListener.fail();
        }
    }

    /**
     * 保存群组信息（获取当前员工加入群组的群ID）
     * 
     * @param packId
     * @throws UnsupportedEncodingException
     */
    private void saveGroupList(long packId)
            throws UnsupportedEncodingException
    {
        String req = jni_socket_api.GetCommand(packId, "ret");
        if ("1".equals(req))
        {
            String grplistString =
                    new String(jni_socket_api.GetCommand_GBK(packId, "grplist"), "gbk");

            // parseListData turns the decoded grplist into rows. In each row, index 0 is the group
            // id, 1 the name, 2 the manager id and 3 the create time; when a row has at least 7
            // entries, index 5 is the member count and 6 the member limit.
            List<List> grpList =
                    CCPMessageParse.parseListData(grplistString);
            // fail(true) means the server answered but listed no usable group. fail(false) further
            // down means ret was not "1".
            if (grpList == null || grpList.size() == 0)
            {
                if (getGroupListIds != null)
                    getGroupListIds.fail(true);
            }
            else
            {
                List<String> groupIds = new ArrayList<String>();
                List<GroupInfoDTO> groupInfos =
                        new ArrayList<GroupInfoDTO>();
                for (int i = 0; i < grpList.size(); i++)
                {
                    List<String> tempList = grpList.get(i);
                    // Rows with fewer than five entries are skipped without error. A row of five
                    // or six entries is kept but gets no count or limit.
                    if (tempList != null && tempList.size() >= 5)
                    {

                        groupIds.add(tempList.get(0));
                        GroupInfoDTO group = new GroupInfoDTO();
                        group.setOwnerid(getCurrentUserId());
                        group.setGroupId(tempList.get(0));
                        group.setGroupName(tempList.get(1));
                        group.setManagerid(tempList.get(2));
                        group.setNameVisible(true);
                        if (!TextUtils.isEmpty(tempList.get(3)))
                            group.setCreateTime(DateUtils
                                    .dealString2Date(tempList.get(3), null));
                        if (tempList.size() >= 7)
                        {
                            group.setCount(StringUtils.parseInt(tempList
                                    .get(5)));
                            group.setMaxMembers(StringUtils.parseInt(tempList
                                    .get(6)));
                        }
                        groupInfos.add(group);
                    }

                }

                if (groupInfos.size() > 0)
                {
                    // The table is cleared and refilled with this list, so groups missing from the
                    // reply disappear locally. An empty result never reaches this call, so the
                    // table is left alone then.
                    GroupDao.getInstance(con).addGroupInfoAndClearTable(
                            groupInfos);
                    if (getGroupListIds != null)
                        getGroupListIds.success(groupInfos);

                }
                else
                {
                    if (getGroupListIds != null)
                        getGroupListIds.fail(true);
                }
            }
        }
        else
        {
            if (getGroupListIds != null)
                getGroupListIds.fail(false);
        }
    }

    /**
     * 保存群组成员信息
     * 
     * @param packId
     * @throws UnsupportedEncodingException
     */
    private void saveGroupListUsers(long packId)
            throws UnsupportedEncodingException
    {
        String req = jni_socket_api.GetCommand(packId, "ret");
        if ("1".equals(req))
        {
            String grplistString =
                    new String(jni_socket_api.GetCommand_GBK(packId, "grplist"), "gbk");
            // Same row layout as saveGroupList, except that entry 5 is a list of member ids
            // instead of a count.
            List<List> grpList =
                    CCPMessageParse.parseListData(grplistString);
            if (grpList == null || grpList.size() == 0)
            {
                if (getGroupListIds != null)
                    getGroupListIds.fail(true);
            }
            else
            {
                List<GroupInfoDTO> groupInfos =
                        new ArrayList<GroupInfoDTO>();
                GroupInfoDTO group;
                for (int i = 0; i < grpList.size(); i++)
                {
                    // Rows are read as objects here. The first four entries are used as trimmed
                    // text.
                    List<Object> tempList = grpList.get(i);
                    if (tempList != null && tempList.size() >= 5)
                    {

                        group = new GroupInfoDTO();
                        group.setOwnerid(getCurrentUserId());
                        group.setGroupId(tempList.get(0).toString()
                                .trim());
                        group.setGroupName(tempList.get(1).toString().trim());

                        group.setNameVisible(true);
                        group.setManagerid(tempList.get(2).toString()
                                .trim());
                        String time =
                                tempList.get(3).toString().trim();
                        if (!TextUtils.isEmpty(time))
                            group.setCreateTime(DateUtils
                                    .dealString2Date(time, null));
                        if (tempList.size() >= 6)
                        {
                            try
                            {
                                ArrayList<String> grpusers =
                                        (ArrayList<String>) tempList.get(5);
                                // ArrayList.toString gives "[a, b]", and removing spaces yields
                                // "[a,b]". That string is stored as the member list, parsed for
                                // the photo, and split on commas for the count, which is 2 in this
                                // example.
                                String userIds = grpusers.toString();
                                userIds =
                                        userIds.replaceAll(" ", "");
                                group.setMembers(userIds);
                                ArrayList<String> json =
                                        StringUtils.json2List(userIds);
                                group.setPhotoUrl(createGroupUrl(json));
                                group.setCount(userIds.split(",").length);
                                group.setMaxMembers(StringUtils
                                        .parseInt(tempList.get(6).toString()
                                                .trim()));
                            }
                            catch (Exception e)
                            {
                                // Any failure in this block, such as a row with six entries and no
                                // limit, is logged. The group is still added with whatever fields
                                // were set before the failure.
                                e.printStackTrace();
                            }

                        }

                        groupInfos.add(group);

                    }
                }
                if (groupInfos.size() > 0)
                {
                    // Clears and refills the table exactly as saveGroupList does, and only when at
                    // least one row was usable.
                    GroupDao.getInstance(con).addGroupInfoAndClearTable(
                            groupInfos);
                    if (getGroupListIds != null)
                        getGroupListIds.success(groupInfos);

                }
                else
                {
                    if (getGroupListIds != null)
                        getGroupListIds.fail(true);
                }
            }
        }
        else
        {
            if (getGroupListIds != null)
                getGroupListIds.fail(false);
        }
    }

    /**
     * 改变群名称
     * 
     * @param packId
     * @throws UnsupportedEncodingException
     */
    private void updateGroupName(long packId)
            throws UnsupportedEncodingException
    {
        String req = jni_socket_api.GetCommand(packId, "ret");
        if ("1".equals(req))
        {
            // On success the listener gets the group id and the server time. This reply writes
            // nothing to the group table.
            String groupid = jni_socket_api.GetCommand(packId, "groupid");
            String time = jni_socket_api.GetCommand(packId, "sendtime");
            if (modifyGroupNamelListener != null)
            {
                modifyGroupNamelListener
                        .success(groupid, time);
            }
        }
        else
        {
            if (modifyGroupNamelListener != null)
                modifyGroupNamelListener.fail();
        }
    }

    private void parseModifUserInfoNotify(long packId, String xns, String cmd) throws UnsupportedEncodingException
    {
        // Only the editing user's id is passed on; no user data is read or stored here.
        String fromuid = jni_socket_api.GetCommand(packId, "fromuid");
        if (messageReceiver != null)
        {
            messageReceiver.onModifUser(fromuid);
        }
    }

    /**
     * 处理微文分享消息通知。
     * 
     * @param packId
     * @param xns
     * @param cmd
     * @throws UnsupportedEncodingException
     */
    private void parseMicroShareNotify(long packId, String xns,
            String cmd, String msgtype, boolean flag) throws UnsupportedEncodingException
    {
        String content = new String(jni_socket_api.GetCommand_GBK(packId, "msg"), "gbk");
        String reback = jni_socket_api.GetCommand(packId, "reback");
        // The read receipt goes back only when the caller allows it and the packet's reback field
        // is "1". It echoes xns, cmd, msgtype and msgid.
        if (flag && reback.equals("1"))
        {
            String msgid = jni_socket_api.GetCommand(packId, "msgid");
            CCPSocketApi.getInstance(con).replyShareNotify(xns,
                    cmd, msgtype, msgid);
        }

    }

    /**
     * 处理群退群消息通知。
     * 
     * @param packId
     * @param xns
     * @param cmd
     */
    private void parseQuitNotify(long packId, String xns, String cmd)
    {
        String groupid =
                jni_socket_api.GetCommand(packId, "groupid");
        String quituser =
                jni_socket_api.GetCommand(packId, "quituser");
        String newmgr = jni_socket_api.GetCommand(packId, "newmgr");
        String time = jni_socket_api.GetCommand(packId, "sendtime");
        String msgid = jni_socket_api.GetCommand(packId, "msgid");

        String id = OrgUserInfoDTO.getInstance().getUserId();
        String content = "";
        GroupInfoDTO group =
                GroupDao.getInstance(con).findGroup(id, groupid);
        if (group != null)
        {
            // The quitting user is removed from the stored member list, and the list is written
            // back as JSON together with its new size.
            ArrayList<String> members =
                    StringUtils.json2List(group.getMembers());
            members.remove(quituser);
            String json = GsonUtil.toJson(members);
            group.setMembers(json);
            group.setPhotoUrl(createGroupUrl(members));
            group.setCount(members.size());
            // Only a quitting manager hands the group over to newmgr. Otherwise newmgr is used
            // just for the notice text below.
            if (quituser.equals(group.getManagerid()))
            {
                group.setManagerid(newmgr);
            }
            GroupDao.getInstance(con).updateGroup(group);
        }
        // Names come from the local user table. The form of the notice depends on whether the
        // packet names a new manager.
        UserInfoDTO userInfo =
                UserInfoDao.getInstance(con).getUserInfo(quituser);
        // 更改群管理员
        if (newmgr == null || newmgr.equals(""))
        {
            // With no new manager and an unknown quitter, content stays empty, and the empty
            // notice is still saved.
            if (userInfo != null && userInfo.getName() != null)
                content =
                        String.format(
                                con.getString(R.string.str_quit_group),
                                userInfo.getName());

        }
        else
        {
            // A quitting user or new manager missing from the user table is shown with an empty
            // name.
            UserInfoDTO newManager =
                    UserInfoDao.getInstance(con).getUserInfo(newmgr);
            content =
                    String.format(
                            con.getString(R.string.str_quit_group_manager),
                            userInfo == null ? "" : userInfo.getName(),
                            newManager == null ? "" : newManager.getName());

        }
        // The server is answered only when addChatContent reports that the notice row was stored.
        if (saveNotifyMessage(content, time, groupid, msgid, false))
            CCPSocketApi.getInstance(con).replyGroupNotify(xns,
                    cmd, msgid);
    }

    /**
     * 处理群添加成员消息通知。
     * 
     * @param packId
     * @param xns
     * @param cmd
     */
    private void parseUsersinvitedNotify(long packId, String xns,
            String cmd)
    {
        String id = OrgUserInfoDTO.getInstance().getUserId();
        // fromuid is the member who invited. A notice that the current user sent is dropped at
        // once, with no notice line and no acknowledgment.
        String managerId = jni_socket_api.GetCommand(packId, "fromuid");
        if (id.equals(managerId))
            return;
        String groupid =
                jni_socket_api.GetCommand(packId, "groupid");
        String user =
                jni_socket_api.GetCommand(packId, "usersinvited");
        String time = jni_socket_api.GetCommand(packId, "sendtime");
        String msgid = jni_socket_api.GetCommand(packId, "msgid");

        boolean isAdd = true;
        // isInvalidGroup returns true whenever the group is stored with members, whether marked
        // invalid or not. When the group is missing, it requests details and returns false, and
        // the member list is left for that reply.
        if (isInvalidGroup(id, groupid))
        {
            GroupInfoDTO group =
                    GroupDao.getInstance(con).findGroup(id, groupid);

            ArrayList<String> users = StringUtils.json2List(user);
            ArrayList<String> members =
                    StringUtils.json2List(group.getMembers());
            // Any invited id already in the list stops the update: isAdd turns false, and ids
            // appended before it are lost with the unsaved list. For example, with members [a,b]
            // and invited [c,a], c is appended, then a stops the loop, and nothing is stored,
            // saved or answered.
            for (String str : users)
            {
                if (members.contains(str))
                {
                    isAdd = false;
                    break;
                }
                else
                {
                    members.add(str);
                }
            }
            if (isAdd)
            {
                String json = GsonUtil.toJson(members);
                group.setMembers(json);
                group.setPhotoUrl(createGroupUrl(members));
                group.setCount(members.size());
                // Being invited again clears the invalid mark that an earlier removal set.
                group.setInvalid(false);
                GroupDao.getInstance(con).updateGroup(group);
            }
        }
        // When the group was not stored, isAdd stays true, so the notice is still saved and
        // answered.
        if (isAdd)
        {
            // 消息通知
            String content =
                    createNotifyMessage(user, managerId,
                            R.string.str_usersinvited_group_notify);
            if (saveNotifyMessage(content, time, groupid, msgid, false))
                CCPSocketApi.getInstance(con).replyGroupNotify(xns,
                        cmd, msgid);
        }
    }

    /**
     * 处理群删除成员消息通知。
     * 
     * @param packId
     * @param xns
     * @param cmd
     */
    private void parseDelUsersNotify(long packId, String xns, String cmd)
    {
        String id = OrgUserInfoDTO.getInstance().getUserId();
        String managerId = jni_socket_api.GetCommand(packId, "fromuid");
        if (id.equals(managerId))
            return;
        String groupid =
                jni_socket_api.GetCommand(packId, "groupid");
        String user =
                jni_socket_api.GetCommand(packId, "delusers");
        String time = jni_socket_api.GetCommand(packId, "sendtime");
        String msgid = jni_socket_api.GetCommand(packId, "msgid");

        boolean isDel = false;
        GroupInfoDTO group =
                GroupDao.getInstance(con).findGroup(id, groupid);
        if (group != null)
        {
            ArrayList<String> users = StringUtils.json2List(user);
            ArrayList<String> members =
                    StringUtils.json2List(group.getMembers());
            // removeAll drops every occurrence of each removed id.
            members.removeAll(users);
            String json = GsonUtil.toJson(members);
            group.setMembers(json);
            group.setCount(members.size());
            group.setPhotoUrl(createGroupUrl(members));
            // If the current user was removed, the row stays but is renamed 佚名 and marked invalid;
            // isInvalidGroup later refetches details for such a group. Otherwise the invalid mark
            // is cleared.
            if (users.contains(id))
            {
                isDel = true;
                group.setGroupName("佚名");
            }
            group.setInvalid(isDel);
            GroupDao.getInstance(con).updateGroup(group);
        }

        // 消息通知
        String content =
                createNotifyMessage(user, managerId,
                        R.string.str_delusers_group_notify);

        // isDel goes to the chat receiver along with the notice, so an open chat can react to the
        // user's own removal.
        if (saveNotifyMessage(content, time, groupid, msgid, isDel))
        {

            CCPSocketApi.getInstance(con).replyGroupNotify(xns,
                    cmd, msgid);
        }
        // A removed user's conversation is also deleted from the message center under the same
        // "wx" key.
        if (isDel)
        {
            // 通知消息中心该群会话已删除
            ChatNotifyMCEvent notifyExitGruoupEvent = new ChatNotifyMCEvent(
                    "weiChatGroupMsg", "wx" + groupid,
                    ContextDTO.getCurrentUserId());
            notifyExitGruoupEvent
                    .setTag(ChatNotifyMCEvent.TAG_DELETED);
            EventControler.getDefault().post(notifyExitGruoupEvent);
        }
    }

    /**
     * 处理创建群消息通知。
     * 
     * @param packId
     * @param xns
     * @param cmd
     */
    private void parseCreateGroupNotify(long packId, String xns,
            String cmd)
    {
        String id = OrgUserInfoDTO.getInstance().getUserId();
        String managerId = jni_socket_api.GetCommand(packId, "fromuid");
        if (id.equals(managerId))
            return;
        String groupid =
                jni_socket_api.GetCommand(packId, "groupid");
        // isGroup is called only to start a detail fetch for an unknown group. Its result is
        // unused, and the notice is saved whether or not the group is stored.
        isGroup(id, groupid);
        // grpusers names all members. createUserName drops the creator, so the invite text lists
        // the others.
        String user =
                jni_socket_api.GetCommand(packId, "grpusers");
        String time = jni_socket_api.GetCommand(packId, "sendtime");
        String msgid = jni_socket_api.GetCommand(packId, "msgid");
        // 消息通知
        String content =
                createNotifyMessage(user, managerId,
                        R.string.str_usersinvited_group_notify);
        if (saveNotifyMessage(content, time, groupid, msgid, false))
            CCPSocketApi.getInstance(con).replyGroupNotify(xns,
                    cmd, msgid);
    }

    /**
     * 处理修改群名消息通知。
     * 
     * @param packId
     * @param xns
     * @param cmd
     */
    private void parseGroupNameNotify(long packId, String xns, String cmd)
    {
        String groupname = "";
        String managerName = "";
        String id = OrgUserInfoDTO.getInstance().getUserId();
        String groupid =
                jni_socket_api.GetCommand(packId, "groupid");
        String fromuid = jni_socket_api.GetCommand(packId, "fromuid");

        String msgid = jni_socket_api.GetCommand(packId, "msgid");
        String time = jni_socket_api.GetCommand(packId, "sendtime");
        try
        {
            // If decoding fails, groupname stays empty, and the empty name is then stored and
            // announced.
            groupname =
                    new String(jni_socket_api.GetCommand_GBK(packId, "groupname"), "gbk");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // The stored name changes only when the group has members locally. For an unknown group,
        // isGroup asks the server instead.
        if (isGroup(id, groupid))
            GroupDao.getInstance(con).updateGroupName(
                    getCurrentUserId(), groupid, groupname);

        UserInfoDTO managerInfo =
                UserInfoDao.getInstance(con).getUserInfo(fromuid);
        if (managerInfo != null)
            managerName = managerInfo.getName();

        // The text is the renamer's name, empty if unknown, followed by the formatted rename
        // string.
        String content =
                managerName
                        + String.format(con.getResources().getString(
                                R.string.str_modify_group_name), groupname);
        if (saveNotifyMessage(content, time, groupid, msgid, false))
        {
            CCPSocketApi.getInstance(con).replyGroupNotify(xns,
                    cmd, msgid);
        }
        // 通知消息中心群名已修改
        ChatNotifyMCEvent notifyExitGruoupEvent = new ChatNotifyMCEvent(
                "weiChatGroupMsg", "wx" + groupid,
                ContextDTO.getCurrentUserId());
        // The rename event is posted even if saving the notice failed, and it carries the new name
        // for the message center conversation.
        notifyExitGruoupEvent.setNewName(groupname);
        notifyExitGruoupEvent
                .setTag(ChatNotifyMCEvent.TAG_CHANGENAME);
        EventControler.getDefault().post(
                notifyExitGruoupEvent);
    }

    /**
     * 处理修改最大群成员消息通知。
     * 
     * @param packId
     * @param xns
     * @param cmd
     */
    private void parseGroupLimitNotify(long packId, String xns,
            String cmd)
    {
        String maxnum = "";
        String managerName = "";
        String id = OrgUserInfoDTO.getInstance().getUserId();
        String groupid =
                jni_socket_api.GetCommand(packId, "groupid");
        String fromuid = jni_socket_api.GetCommand(packId, "fromuid");

        String msgid = jni_socket_api.GetCommand(packId, "msgid");
        String time = jni_socket_api.GetCommand(packId, "sendtime");
        try
        {
            // maxnum arrives as GBK text. It is parsed as an int only for a locally known group,
            // and the text form goes into the notice.
            maxnum = new String(jni_socket_api.GetCommand_GBK(packId, "maxnum"), "gbk");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        if (isGroup(id, groupid))
        {
            GroupDao.getInstance(con).updateGroupLimit(
                    getCurrentUserId(), groupid, Integer.parseInt(maxnum));
        }
        UserInfoDTO managerInfo =
                UserInfoDao.getInstance(con).getUserInfo(fromuid);
        if (managerInfo != null)
            managerName = managerInfo.getName();

        String content =
                managerName
                        + String.format(con.getResources().getString(
                                R.string.str_modify_group_limit), maxnum);
        if (saveNotifyMessage(content, time, groupid, msgid, false))
        {
            CCPSocketApi.getInstance(con).replyGroupNotify(xns,
                    cmd, msgid);
        }
    }

    /**
     * 处理用户状态消息通知。
     * 
     * @param packId
     * @param xns
     * @param cmd
     * @throws UnsupportedEncodingException
     */
    private void parseUserStatus(long packId, String xns, String cmd, String msgtype) throws UnsupportedEncodingException
    {
        // users is a JSON list of ids. msgtype (FORBIDDEN_USER, ENABLE_USER or AGREE_USER) is
        // passed along unchanged so the receiver can tell which action happened.
        String users =
                jni_socket_api.GetCommand(packId, "users");
        List<String> userids = StringUtils.json2List(users);
        if (messageReceiver != null)
        {
            messageReceiver.onEBCUser(msgtype, userids);
        }
    }

    /**
     * 处理单聊在线消息。
     * 
     * @param packId
     * @param xns
     * @param cmd
     * @throws Exception 
     */
    private void parseSingleMessage(long packId, String xns, String cmd) throws Exception
    {
        String msgid = jni_socket_api.GetCommand(packId, "msgid");
        String time = jni_socket_api.GetCommand(packId, "sendtime");
        // The server is answered before the body is parsed, so it is answered even if parsing then
        // throws.
        CCPSocketApi.getInstance(con).replySingleMessage(xns, cmd,
                msgid);
        // chattype 1 marks a one-to-one chat whose chat id is the sender. initOnlineEntity stores
        // the row, and the summary counts it as one new message.
        ChatEntity entity = initOnlineEntity(msgid, packId, time,
                1);
        createSummary(entity, 1);
    }

    /**
     * 处理群聊在线消息。
     * 
     * @param packId
     * @param xns
     * @param cmd
     * @throws Exception 
     */
    public void parseGroupMessage(long packId, String xns, String cmd) throws Exception
    {
        String touid = jni_socket_api.GetCommand(packId, "touid");
        String groupid =
                jni_socket_api.GetCommand(packId, "groupid");
        String msgid = jni_socket_api.GetCommand(packId, "msgid");
        String time = jni_socket_api.GetCommand(packId, "sendtime");

        // Group acknowledgments carry the group id as well as the msgid.
        CCPSocketApi.getInstance(con).replyGroupMessage(xns, cmd,
                groupid, msgid);
        // touid is the receiving user. isGroup requests group details if the group is unknown,
        // without holding up the message.
        isGroup(touid, groupid);
        // chattype 0 makes the group id the chat id.
        ChatEntity entity = initOnlineEntity(msgid, packId, time, 0);
        createSummary(entity, 1);
    }

    /**
     * 处理单聊离线消息
     * 
     * @param packId
     * @param xns
     * @param cmd
     * @throws UnsupportedEncodingException
     */
    private void parseSingleOfflineMessage(long packId, String xns,
            String cmd) throws UnsupportedEncodingException
    {
        String fromuid = jni_socket_api.GetCommand(packId, "fromuid");
        String touid = jni_socket_api.GetCommand(packId, "touid");
        // msgids identifies the pack and is echoed in the acknowledgment. isendpack "1" marks the
        // last pack of the batch.
        String packid = jni_socket_api.GetCommand(packId, "msgids");
        String isendpack = jni_socket_api.GetCommand(packId, "isendpack");
        String msgjson =
                new String(jni_socket_api.GetCommand_GBK(packId, "msgjson"), "gbk");
        List<CCPMessageParse.MsgEntity> msgList =
                new CCPMessageParse().parseSingleOffMessageJson(msgjson);
        // An empty or unparseable pack is neither answered nor stored.
        if (msgList == null || msgList.size() == 0)
        {

        }
        else
        {
            CCPSocketApi.getInstance(con).replySingleOfflineMessage(
                    xns, cmd, packid);
            List<ChatEntity> entities = new ArrayList<ChatEntity>();

            for (int i = 0; i < msgList.size(); i++)
            {
                CCPMessageParse.MsgEntity tempList = msgList.get(i);
                String msgid = tempList.getMsgId();
                // A message already stored for touid with the same msgid is skipped, so a resent
                // pack does not create duplicate rows.
                if (!ChatContentDao.getInstance(con).isExistChat(
                        touid, msgid))
                {
                    // In one-to-one packs the sender id serves as both chat id and from id.
                    entities.add(initOfflineEntity(tempList,
                            msgid, fromuid, touid, 1));
                }
                // Storing and counting happen once, at the last index, with all new entities
                // written in a single addChatContent call.
                if (i == msgList.size() - 1)
                {
                    ChatContentDao.getInstance(con).addChatContent(
                            entities);
                    // Count grows by the full pack size, skipped duplicates included. For example,
                    // starting from 0, packs of 20 and 5, the second marked isendpack "1", reach
                    // the summary with Count 25.
                    Count = Count + msgList.size();
                    if (isendpack.equals("1"))
                        createOfflineSummary(entities, Count);
                }
            }
        }
    }

    /**
     * 处理群组离线消息
     * 
     * @param packId
     * @param xns
     * @param cmd
     * @throws UnsupportedEncodingException
     */
    private void parseGroupOfflineMessage(long packId, String xns,
            String cmd) throws UnsupportedEncodingException
    {
        String groupid =
                jni_socket_api.GetCommand(packId, "groupid");
        String touid = jni_socket_api.GetCommand(packId, "touid");
        String packid = jni_socket_api.GetCommand(packId, "msgids");
        String isendpack = jni_socket_api.GetCommand(packId, "isendpack");
        String msgjson =
                new String(jni_socket_api.GetCommand_GBK(packId, "msgjson"), "gbk");
        // Group details are requested first when the group is unknown, whatever the pack contains.
        isGroup(touid, groupid);
        List<CCPMessageParse.MsgEntity> msgList =
                new CCPMessageParse().parseGroupOffMessageJson(msgjson);
        if (msgList == null || msgList.size() == 0)
        {
        }
        else
        {

            CCPSocketApi.getInstance(con).replyGroupOfflineMessage(
                    xns, cmd, packid);
            List<ChatEntity> entities = new ArrayList<ChatEntity>();

            for (int i = 0; i < msgList.size(); i++)
            {
                CCPMessageParse.MsgEntity tempList = msgList.get(i);
                String msgid = tempList.getMsgId();
                if (!ChatContentDao.getInstance(con).isExistChat(
                        touid, msgid))
                {
                    // Group rows use the group id as chat id and take each message's own sender
                    // from the parsed entity.
                    entities.add(initOfflineEntity(tempList,
                            msgid, groupid, touid, 0));
                }
                if (i == msgList.size() - 1)
                {
                    ChatContentDao.getInstance(con).addChatContent(
                            entities);
                    // GroupCount holds only this pack's size, duplicates included. Earlier packs
                    // of the batch are not added to it.
                    GroupCount = msgList.size();
                    if (isendpack.equals("1"))
                        createOfflineSummary(entities, GroupCount);
                }

            }
        }
    }

    /**
     * 判断指定界面是否位于栈顶
     * 
     * @param activityName
     * @return
     */
    private boolean runOnUI(String activityName)
    {
        boolean result = false;
        List<ActivityManager.RunningTaskInfo> runningTaskInfos =
                ((ActivityManager) con.getSystemService("activity"))
                        .getRunningTasks(1);
        if (runningTaskInfos != null)
        {
            result = runningTaskInfos.get(0).topActivity.getClassName()
                    .equalsIgnoreCase(activityName);
        }
        return result;
    }

    /**
     * 展示消息
     * 
     * @param entity
     * @param summary
     */
    private void showMessage(ChatEntity entity, MessageSummary summary)
    {
        // Status codes 1 and 2 both pass. Any other code skips the notification, the summary
        // update and the UI callback alike.
        int mUserCode =
                StoreUtils.getInstance().getUserStatusCode(con,
                        getCurrentUserId());
        if (mUserCode == 1 || mUserCode == 2)
        {
            // 当前用户为已登录状态时，才进行通知
            String ownerid = getCurrentUserId();
            // A shielded chat gets no notification or vibration, but its summary count below is
            // still updated.
            if (StoreUtils.getInstance().getIsShield(
                    con, getCurrentUserId(), summary.getChatid()))
            {
                // 被屏蔽了不用通知
            }
            else
            {
                // onReceive returning true means a listening screen took the message. Otherwise,
                // or when no receiver is registered, the message goes to the message center as a
                // notification.
                if (chatReceiver == null
                        || !chatReceiver.onReceive(entity, false))
                {
                    CCPMsgToMsgCenterHelper.showNotificationToMSGCenter(
                            con, summary);
                }
                else
                {
                    // Even when a screen took the message, a locked or backgrounded app still gets
                    // a notification. An unlocked foreground app only vibrates for 300 ms, and
                    // only if new-message alerts and shake are both switched on.
                    if (!NetUtils.isKeyguard(con)
                            && MessageUtils.isForeground(con))
                    {
                        if (StoreUtils.getInstance().isNewInform(con,
                                ownerid)
                                && StoreUtils.getInstance().isShake(con,
                                        ownerid)
                                && !StoreUtils.getInstance().getIsShield(
                                        con, getCurrentUserId(),
                                        summary.getChatid()))
                        {
                            VibratorUtil.Vibrate(con, 300L);
                        }
                    }
                    else
                    {
                        CCPMsgToMsgCenterHelper.showNotificationToMSGCenter(
                                con, summary);
                    }

                    // A message that a screen took does not add to the unread count.
                    summary.setCount(0);
                }
            }

            // The new count is added to the stored one. With 3 unread stored, a notified message
            // makes 4, and a taken message leaves 3.
            SummaryDao dao = SummaryDao.getInstance(con);
            int count = dao.findSummaryCount(ownerid, summary.getChatid());
            summary.setCount(summary.getCount() + count);
            dao.updateMessageSummary(summary);
            // 更新界面
            if (messageReceiver != null)
                messageReceiver.onMessage(summary.getChatid());
        }
    }

    /**
     * 展示离线消息
     * 
     * @param entity
     * @param summary
     */
    private void showOfflineMessage(ChatEntity entity,
            MessageSummary summary)
    {
        // Makes the same decisions as showMessage, but notifications go through the offline
        // helper, and the summary starts from the batch total. For example, Count 25 plus 3 stored
        // unread gives 28, unless a screen took the last message.
        int mUserCode =
                StoreUtils.getInstance().getUserStatusCode(con,
                        getCurrentUserId());

        if (mUserCode == 1 || mUserCode == 2)
        {
            // 当前用户为已登录状态时，才进行通知
            String ownerid = getCurrentUserId();
            if (StoreUtils.getInstance().getIsShield(
                    con, getCurrentUserId(), summary.getChatid()))
            {
                // 被屏蔽了不用通知
            }
            else
            {
                if (chatReceiver == null
                        || !chatReceiver.onReceive(entity, false))
                {
                    CCPMsgToMsgCenterHelper.showOfflineNotificationToMSGCenter(
                            con, summary);
                }
                else
                {
                    if (!NetUtils.isKeyguard(con)
                            && MessageUtils.isForeground(con))
                    {
                        if (StoreUtils.getInstance().isNewInform(con,
                                ownerid)
                                && StoreUtils.getInstance().isShake(con,
                                        ownerid)
                                && !StoreUtils.getInstance().getIsShield(
                                        con, getCurrentUserId(),
                                        summary.getChatid()))
                        {
                            VibratorUtil.Vibrate(con, 300L);
                        }
                    }
                    else
                    {
                        CCPMsgToMsgCenterHelper.showOfflineNotificationToMSGCenter(
                                con, summary);
                    }

                    summary.setCount(0);
                }
            }

            SummaryDao dao = SummaryDao.getInstance(con);
            int count = dao.findSummaryCount(ownerid, summary.getChatid());
            summary.setCount(summary.getCount() + count);
            dao.updateMessageSummary(summary);
            // 更新界面
            if (messageReceiver != null)
                messageReceiver.onMessage(summary.getChatid());
        }
    }

    /**
     * 展示通知栏消息
     * 
     * @param summary
     */
    private void showNotifcation(MessageSummary summary)
    {
        if (StoreUtils.getInstance().isNewInform(con,
                getCurrentUserId())
                && !StoreUtils.getInstance().getIsShield(
                        con, getCurrentUserId(), summary.getChatid()))
        {
            NotifcationUtils.getInstance(con).showNotifcation(
                    summary);
        }
    }

    /**
     * 打开锁屏界面
     */
    private void openDeskTop(long time)
    {
        Intent intent = new Intent();
        intent.setAction("com.jh.ccp.service.OPEN_SCREEN");
        intent.putExtra("msgDate", time);
        con.sendBroadcast(intent);
    }

    /**
     * 保存群通知消息并通知群成员更新
     * 
     * @param content
     * @param time
     * @param groupid
     * @param msgId
     * @param isDel
     */
    private boolean saveNotifyMessage(String content, String time,
            String groupid, String msgId, boolean isDel)
    {
        // 消息通知
        ChatEntity entity =
                createNotifyEntity(content, time, groupid, msgId);
        // The chat receiver is told even when storing fails; only the returned result reflects the
        // save. Callers decide whether to answer the server from that result.
        boolean result =
                ChatContentDao.getInstance(con).addChatContent(entity);

        if (chatReceiver != null)
        {
            chatReceiver.onReceive(entity, isDel);
        }

        // Only this group-notice variant informs the member receiver.
        if (updateMemberReceiver != null)
        {
            updateMemberReceiver.onUpdateMember(groupid);
        }

        return result;
    }

    /**
     * 保存通知消息
     * 
     * @param content
     * @param time
     * @param groupid
     * @param msgId
     */
    public boolean saveNotifyMessage(String content, String time,
            String groupid, String msgId)
    {
        // Public form for notices raised outside this handler. It stores the same kind of row, but
        // passes isDel as false and does not tell the member receiver.
        ChatEntity entity =
                createNotifyEntity(content, time, groupid, msgId);
        boolean result =
                ChatContentDao.getInstance(con).addChatContent(entity);

        if (chatReceiver != null)
        {
            chatReceiver.onReceive(entity, false);
        }
        return result;
    }

    /**
     * 创建通知消息(内容格式 诸葛亮邀请xxx加入群聊/xxx删除诸葛亮)
     * 
     * @param user
     * @param managerId
     * @param resID
     * @return
     */
    private String createNotifyMessage(String user,
            String managerId, int resID)
    {
        String id = OrgUserInfoDTO.getInstance().getUserId();
        // The acting user's name falls back to the str_manager text when the user is not in the
        // user table, and is 你 for the current user.
        String managerName = con.getString(R.string.str_manager);
        if (managerId.equals(id))
            managerName = "你";
        else
        {
            UserInfoDTO managerInfo =
                    UserInfoDao.getInstance(con).getUserInfo(
                            managerId);
            if (managerInfo != null)
                managerName = managerInfo.getName();
        }

        // resID is formatted with the affected users first and the acting user second.
        String content =
                String.format(con.getString(resID),
                        createUserName(user, managerId), managerName);
        return content;
    }

    /**
     * 判断该用户是否已经属于该群
     * 
     * @param id
     * @param groupid
     * @return
     */
    private boolean isGroup(String id, String groupid)
    {
        GroupInfoDTO group =
                GroupDao.getInstance(con).findGroup(id, groupid);

        // A group counts as joined only if its row has a member list that is neither empty nor
        // "[]".
        if (group == null || TextUtils.isEmpty(group.getMembers())
                || group.getMembers().equals("[]"))
        {
            try
            {
                // The per-group flag keeps repeated messages from sending repeated detail
                // requests. The first call fetches and sets the flag; later calls return false
                // until saveGroup clears it when the reply arrives.
                if (StoreUtils.getInstance().isFindGroup(con, groupid))
                    return false;
                // If the fetch throws SocketException, the flag is never set, so the next call
                // tries again.
                CCPSocketApi.getInstance(con).fetchGroupInfo(groupid);
                StoreUtils.getInstance().setFindGroup(con, groupid,
                        true);
            }
            catch (SocketException e)
            {
            }
            return false;
        }
        else
        {
            // A known group also clears any leftover flag.
            StoreUtils.getInstance().setFindGroup(con, groupid,
                    false);
            return true;
        }
    }

    /**
     * 判断该用户是否属于被该群踢出，是否为失效群
     * 
     * @param id
     * @param groupid
     * @return
     */
    private boolean isInvalidGroup(String id, String groupid)
    {
        boolean result = false;
        GroupInfoDTO group =
                GroupDao.getInstance(con).findGroup(id, groupid);

        // Unlike isGroup, this fetches on every call for a missing group, with no flag, and it
        // treats "[]" as a member list.
        if (group == null || TextUtils.isEmpty(group.getMembers()))
        {
            try
            {
                CCPSocketApi.getInstance(con).fetchGroupInfo(groupid);
            }
            catch (SocketException e)
            {
            }
            result = false;
        }
        else
        {
            // A group marked invalid after the user's removal still returns true, but its details
            // are fetched again.
            if (group.isInvalid())
            {
                result = true;
                try
                {
                    CCPSocketApi.getInstance(con).fetchGroupInfo(groupid);
                }
                catch (SocketException e)
                {
                }
            }
            else
                result = true;
        }

        return result;
    }

    /**
     * 群成员（头像）
     * 
     * @param users
     * @return
     */
    public String createGroupUrl(ArrayList<String> users)
    {
        String result = "";
        return result;
    }

    /**
     * 创建通知人员名单（当前用户显示为"你"）
     * 
     * @param user
     * @param managerId
     * @return
     */
    private String createUserName(String user, String managerId)
    {
        String id = OrgUserInfoDTO.getInstance().getUserId();
        // The acting user is removed so that only the affected users are named. Names come in the
        // order getUserInfosByIds returns, joined with commas. For example, ids [m,x,me] with
        // acting user m give x's name followed by ",你".
        ArrayList<String> users = StringUtils.json2List(user);
        if (!TextUtils.isEmpty(managerId))
            users.remove(managerId);

        String userName = "";
        List<UserInfoDTO> infos =
                UserInfoDao.getInstance(con).getUserInfosByIds(
                        users);
        // Ids missing from the user table are left out. If none are found, the result is empty.
        if (infos.size() > 0)
        {
            userName = getUserName(infos, 0, id);
            for (int i = 1; i < infos.size(); i++)
            {
                userName =
                        userName + "," + getUserName(infos, i, id);
            }
        }
        return userName;
    }

    private String getUserName(List<UserInfoDTO> infos, int i,
            String id)
    {
        // The current user is shown as 你, and everyone else by stored name.
        UserInfoDTO info = infos.get(i);
        String userName;
        if (id.equals(info.getUserId()))
            userName = "你";
        else
            userName = info.getName();
        return userName;
    }

    public String getCurrentUserId()
    {
        // If the in-memory id is empty, StoreUtils.getOrgUserInfo reloads the stored org user
        // before the id is read again. The result can still be empty if nothing is stored.
        String ownerid = OrgUserInfoDTO.getInstance().getUserId();

        if (TextUtils.isEmpty(ownerid))
        {
            StoreUtils.getInstance().getOrgUserInfo(con);
            ownerid = OrgUserInfoDTO.getInstance().getUserId();
        }
        return ownerid;
    }

    /**
     * 初始化在线消息
     * 
     * @param msgid
     * @param packId
     * @param time
     */
    private ChatEntity initOnlineEntity(String msgid, long packId,
            String time, int chattype) throws Exception
    {
        // msg is GBK text holding a PushMessage JSON with content and filetype.
        String msg =
                new String(jni_socket_api.GetCommand_GBK(packId, "msg"), "gbk");
        String fromuid = jni_socket_api.GetCommand(packId, "fromuid");
        String touid = jni_socket_api.GetCommand(packId, "touid");
        PushMessage message =
                GsonUtil.parseMessage(msg, PushMessage.class);
        
        
        String content;
        content = message.getContent();
        int filetype = message.getFiletype();
        // For filetype 7, parsePicTxt rebuilds the content from the full JSON object instead of
        // taking the content field.
        if (7 == filetype)
        {
            JSONObject object = new JSONObject(msg);
            content = CCPMessageParse.parsePicTxt(object, content);
        }
        String chatid = fromuid;
        // 群聊时会话id为群id
        if (chattype == 0)
            chatid = jni_socket_api.GetCommand(packId, "groupid");

        // touid becomes the owner, so the row is stored under the receiving user. The entity is
        // saved here, before any summary exists.
        ChatEntity entity =
                initEntity(touid, chatid, fromuid, msgid, content,
                        filetype, chattype, time);
        // 保存消息
        ChatContentDao.getInstance(con).addChatContent(entity);
        return entity;
    }

    /**
     * 初始化离线消息
     * 
     * @param tempList
     * @param msgid
     * @param chatid
     */
    private ChatEntity initOfflineEntity(
            CCPMessageParse.MsgEntity tempList, String msgid, String chatid, String touid, int chattype)
    {
        String content = tempList.getContent();
        String time = tempList.getDate();
        // fileType is text in the parsed pack and is converted with Integer.parseInt. A
        // non-numeric value throws NumberFormatException out of the pack loop.
        int filetype =
                Integer.parseInt(tempList.getFileType());
        // For one-to-one packs the chat id is the sender. Group packs replace it with each
        // message's own sender.
        String fromuid = chatid;
        if (chattype == 0)
            fromuid = tempList.getFromuId();

        ChatEntity entity =
                initEntity(touid, chatid, fromuid, msgid, content,
                        filetype, chattype, time);
        return entity;
    }

    /**
     * 初始化消息
     * 
     * @param touid
     * @param chatid
     * @param fromid
     * @param msgid
     * @param content
     * @param filetype
     * @param chattype
     * @param time
     */
    private ChatEntity initEntity(String touid, String chatid,
            String fromid, String msgid, String content,
            int filetype, int chattype, String time)
    {
        // With no time, the send date falls back to now; otherwise it is parsed with formart.
        Date date = new Date();
        if (!TextUtils.isEmpty(time))
        {
            date =
                    DateUtils.dealString2Date(time, formart);
        }

        ChatEntity entity = new ChatEntity();
        entity.setOwnerid(touid);
        entity.setChatid(chatid);
        entity.setFromid(fromid);
        entity.setMessageid(msgid);
        entity.setContent(content);
        entity.setChattype(chattype);
        entity.setFiletype(filetype);
        // Every entity built here starts with isfail 2 and isread 1. updateChat sets the same
        // isfail value for confirmed sends.
        entity.setIsfail(2);
        entity.setIsread(1);
        entity.setDate(date);
        entity.setLocalDate(new Date());// 到达客户端时间
        return entity;
    }

    /**
     * 创建通知消息实体
     * 
     * @param content
     * @param time
     * @param chatid
     * @param msgid
     * @return
     */
    private ChatEntity createNotifyEntity(String content,
            String time, String chatid, String msgid)
    {
        String id = OrgUserInfoDTO.getInstance().getUserId();
        // Notices are owned by the current user, use the group id as both chat id and sender id,
        // and carry filetype -1 with chattype 0, so they sit inside the group chat.
        ChatEntity entity =
                initEntity(id, chatid, chatid, msgid, content, -1,
                        0, time);
        return entity;
    }

    /**
     * 创建消息概要
     * 
     * @param entity
     * @param count
     */
    private void createSummary(ChatEntity entity, int count)
    {
        MessageSummary summary = new MessageSummary();
        summary.setChatid(entity.getChatid());
        summary.setFromid(entity.getFromid());
        summary.setOwnerid(entity.getOwnerid());
        summary.setMessageDate(entity.getDate());
        summary.setFiletype(entity.getFiletype());
        summary.setContent(entity.getContent());
        summary.setChattype(entity.getChattype());
        // The summary gets state 2 and a top date of now. count is the number of new messages it
        // stands for, which is 1 for online messages.
        summary.setState(2);
        summary.setCount(count);
        summary.setTopDate(new Date());

        // Sender name and icon are filled in before the message center and the receivers see the
        // entity.
        setChatEntityData(entity);
        // The message center gets the summary before showMessage adds the stored unread count, so
        // it sees only the count for the new messages.
        CCPMsgToMsgCenterHelper.MSGToMSGCenter(con, summary, 0);
        showMessage(entity, summary);

    }

    /**
     * 创建离线消息概要
     * 
     * @param entities
     * @param count
     */
    private void createOfflineSummary(List<ChatEntity> entities, int count)
    {
        // Entities are sorted first so the element at size - 1 becomes the summary's subject and
        // the one passed to showOfflineMessage; the others go only to the chat receiver. An empty
        // list, which happens when every message in the pack was already stored, produces no
        // summary.
        if (entities.isEmpty())
            return;
        Collections.sort(entities);
        int size = entities.size();
        ChatEntity entity = entities.get(size - 1);
        MessageSummary summary = new MessageSummary();
        summary.setChatid(entity.getChatid());
        summary.setFromid(entity.getFromid());
        summary.setOwnerid(entity.getOwnerid());
        summary.setMessageDate(entity.getDate());
        summary.setFiletype(entity.getFiletype());
        summary.setContent(entity.getContent());
        summary.setChattype(entity.getChattype());
        summary.setState(2);
        summary.setCount(count);
        summary.setTopDate(new Date());

        // 消息中心离线消息
        CCPMsgToMsgCenterHelper.MSGToMSGCenter(con, summary, 0);

        // Every entity gets its sender data. All but the last go straight to the chat receiver;
        // the last goes through showOfflineMessage with the summary.
        for (int i = 0; i < size; i++)
        {
            ChatEntity offlinEntity = entities.get(i);

            // 查询一下用户信息
            setChatEntityData(offlinEntity);
            if (i == size - 1)
                showOfflineMessage(offlinEntity, summary);
            else
            {
                if (chatReceiver != null)
                {
                    chatReceiver.onReceive(offlinEntity, false);
                }
            }
        }
    }

    /**
     * 设置头像和名字
     * 
     * @param offlinEntity
     */
    private void setChatEntityData(ChatEntity offlinEntity)
    {
        UserInfoDTO user =
                UserInfoDao.getInstance(con).getUserInfo(
                        offlinEntity.getFromid());
        // An unknown sender gets an empty name and icon instead of keeping earlier values.
        if (user != null)
        {
            offlinEntity.setName(user.getName());
            offlinEntity.setHeaderIcon(user.getHeaderIcon());
        }
        else
        {
            offlinEntity.setName("");
            offlinEntity.setHeaderIcon("");
        }
    }

    public void setOnMessageReceiver(CCPMessageLisener.OnMessageReceiver messageReceiver)
    {
        this.messageReceiver = messageReceiver;
    }

    /**
     * Replaces any earlier chat receiver. Once it is null, showMessage always takes the
     * notification path.
     */
    public void setOnChatReceiver(CCPMessageLisener.OnChatReceiver chatReceiver)
    {
        this.chatReceiver = chatReceiver;
    }

    public void SetUpdateMemberReceiver(CCPMessageLisener.OnUpdateMemberReceiver updateMemberReceiver)
    {
        this.updateMemberReceiver = updateMemberReceiver;
    }

    public void setOnQuitGroupListener(
            CCPMessageLisener.OnQuitGroupListener quitListener)
    {
        this.quitListener = quitListener;
    }

    public void setOnDelMemberListener(
            CCPMessageLisener.OnDelMemberListener delListener)
    {
        this.delListener = delListener;
    }

    public void setOnAddMemberListener(
            CCPMessageLisener.OnAddMemberListener addListener)
    {
        this.addListener = addListener;
    }

    public void setOnCreateGroupListener(
            CCPMessageLisener.OnCreateGroupListener createListener)
    {
        this.createListener = createListener;
    }

    /**
     * Shared by both group-list replies, saveGroupList and saveGroupListUsers.
     */
    public void setGetGroupIdsListener(
            CCPMessageLisener.OnGetGroupListIdListener getGroupListIdListener)
    {
        this.getGroupListIds = getGroupListIdListener;
    }

    public void setGetGroupDetailListener(
            CCPMessageLisener.OnGetGroupDetailListener getGroupDetailListener)
    {
        this.getGroupDetailListener = getGroupDetailListener;
    }

    public void setAddGroupListener(
            CCPMessageLisener.OnAddGroupListener addGroupListener)
    {
        this.addGroupListener = addGroupListener;
    }

    /**
     * Member-list replies give this listener the group id, the raw member string and the parsed
     * count.
     */
    public void setGetGroupMembersListener(
            CCPMessageLisener.OnGetGroupMembersListener getGroupDetailListener)
    {
        this.getGroupMembers = getGroupDetailListener;
    }

    public void setModifyGroupNamelListener(
            CCPMessageLisener.OnModifyGroupNamelListener modifyGroupNamelListener)
    {
        this.modifyGroupNamelListener = modifyGroupNamelListener;
    }

    public void setAdjustGroupLimitlListener(
            CCPMessageLisener.OnAdjustGroupLimitListener adjustGroup)
    {
        this.adjustGroup = adjustGroup;
    }

    //开始处理通讯录更新
    private List<UserInfoDTO> mUserList;
    /**
     * begin 增量更新 通讯录代码=====================================================
     */
    private void loadUserInfoDataFromNetwork(String lastUpdatedTime,
            final String messageTime)
    {
        // Each call builds its own executor, and the update request and the follow-up database
        // task are both queued on it.
        final ConcurrenceExcutor mExcutor = new ConcurrenceExcutor(5);
        DeptAndUserInfoReqDTO reqDTO = new DeptAndUserInfoReqDTO();
        // The org id comes from appId.xml in assets, and lastUpdatedTime limits the reply to
        // changes made since then.
        reqDTO.setOrgId(AppSystem.getInstance().readXMLFromAssets(
                "appId.xml", "orgId"));
        reqDTO.setStrDateTime(lastUpdatedTime);
        mExcutor.addTask(new DeptAndUserInfoTask(reqDTO, new ITaskCallBack()
        {
            @Override
            public void success(Object obj)
            {
                GetDeptUserInfoDTO dto = (GetDeptUserInfoDTO) obj;
                // Disabled users are gathered only when the reply carries users.
                if (dto != null && dto.getUserListInfo() != null
                        && dto.getUserListInfo().size() > 0)
                {
                    List<String> not_enables = new ArrayList<String>();
                    for (UserInfoDTO userInfoDTO : dto.getUserListInfo())
                    {
                        if (!userInfoDTO.isIsEnable())
                        {
                            String userId = userInfoDTO.getUserId();
                            not_enables.add(userId);
                            // If the current user is among the disabled users, the app logs out,
                            // clears stored chats and summaries, and returns. No event is then
                            // posted and no database task runs.
                            if (userId.equals(ILoginService
                                    .getIntance().getLastUserId()))
                            {
                                // When Components.hasCPlus() is true, logout is given the removal
                                // text. Otherwise logout gets none,
                                // com.jh.ccp.ActivityManager.exit() runs, and the login screen
                                // starts with the text.
                                if (Components.hasCPlus())
                                {
                                    ILoginService
                                    .getIntance()
                                    .logout(
                                            AppSystem
                                                    .getInstance()
                                                    .getContext(),
                                            2,false,"您已被移出组织，请重新登录");
                                    ChatContentDao.getInstance(AppSystem
                                            .getInstance().getContext())
                                            .clear();
                                    SummaryDao.getInstance(AppSystem
                                            .getInstance().getContext())
                                            .clear();
                                    return;
                                }
                                else
                                {
                                    ILoginService
                                    .getIntance()
                                    .logout(
                                            AppSystem
                                                    .getInstance()
                                                    .getContext(),
                                            1,false,"");
                                    com.jh.ccp.ActivityManager.exit();
                                    LoginActivity
                                    .startLogin(
                                            AppSystem
                                                    .getInstance()
                                                    .getContext(),
                                            true,"您已经被移除组织，请重新登录");
                                    ChatContentDao.getInstance(AppSystem
                                            .getInstance().getContext())
                                            .clear();
                                    SummaryDao.getInstance(AppSystem
                                            .getInstance().getContext())
                                            .clear();
                                    
                                    return;
                                }
                            }
                        }
                    }
                    // The event lists every disabled id along with the notice's send time, even
                    // when the list is empty.
                    UsersAreInvalidataEvent usersAreInvalidataEvent= new  UsersAreInvalidataEvent();
                    usersAreInvalidataEvent.setMessageTime(messageTime);
                    usersAreInvalidataEvent.setNot_enables(not_enables);
                    EventControler.getDefault().post(usersAreInvalidataEvent);
                    // Without a message center component, this handler itself deletes each
                    // disabled user's one-to-one summary and chat rows for the login user.
                    if(!Components.hasMessageCenter()){
                        for(String string:not_enables){
                            
                            SummaryDao.getInstance(AppSystem
                                    .getInstance().getContext())
                                    .deleteSingleChat(
                                            ILoginService
                                                    .getIntance()
                                                    .getLoginUserId(),
                                            string);
                            ChatContentDao.getInstance(AppSystem
                                    .getInstance().getContext())
                                    .deletChatContents(ILoginService
                                            .getIntance()
                                            .getLoginUserId(), string);
                        }
                    }
                }

                if (dto != null)
                {
                    // The code picks the kind of update: 1 rebuilds departments and users from the
                    // department lists, 2 merges the user list, and 3 does the merge and also
                    // replaces departments. Any other code writes nothing.
                    if (dto.getCode() == 1)
                    {
                        mExcutor.addTask(new AddAllUserToDBTask(dto));
                    }
                    else if (dto.getCode() == 2)
                    {
                        mExcutor.addTask(new AddNewUserToDBTask(dto));
                    }
                    else if (dto.getCode() == 3)
                    {
                        mExcutor.addTask(new UpdateDeptToDBTask(dto));
                    }
                }
            }

            @Override
            public void fail(Object obj)
            {
            }
        }));
    }

    /**
     * Task for code 3. It replaces the department table and merges the changed users into a copy
     * of the snapshot.
     */
    class UpdateDeptToDBTask extends BaseTask
    {

        private GetDeptUserInfoDTO dto;

        private List<UserInfoDTO> dbDtos;

        private List<UserInfoDTO> tempStarMark;

        public UpdateDeptToDBTask(GetDeptUserInfoDTO dto)
        {
            this.dto = dto;
            dbDtos = new ArrayList<UserInfoDTO>();
            // The copy stamps each cached user with the server time and sort letters. It holds the
            // same objects as mUserList, so the stamps land in mUserList too.
            for (int i = 0; i < mUserList.size(); i++)
            {
                UserInfoDTO userInfoDTO = mUserList.get(i);
                ContactCommUtil.setSingleSortLetters(userInfoDTO);
                userInfoDTO.setLastUpdatedTime(dto.getCurServerDate());
                dbDtos.add(userInfoDTO);
            }
            tempStarMark = new ArrayList<UserInfoDTO>();
        }

        @Override
        public void doTask() throws JHException
        {
            List<DeptInfoDTO> deptList = dto.getDeptListInfo();
            if (deptList == null || deptList.size() == 0)
            {
            }
            else
            {
                DeptInfoDTO deptInfoDTO;
                for (int i = 0; i < deptList.size(); i++)
                {
                    deptInfoDTO = deptList.get(i);
                    ContactCommUtil.setSingleSortLetters(deptInfoDTO);
                }
                // Departments are written only when present; an empty list leaves the table as it
                // is.
                DeptInfoDao.getInstance(
                        AppSystem.getInstance().getContext())
                        .addDeptInfoAndClearTable(deptList);
            }

            if (dto.getUserListInfo().size() == 0)
            {

            }
            else
            {
                addNewDataToDB(dto.getUserListInfo(), dbDtos, tempStarMark,
                        dto.getCurServerDate());
            }

        }

        @Override
        public void success()
        {
            // After the write, mUserList is replaced by the merged list so the next increment
            // starts from it, and the department cache is cleared.
            mUserList.clear();
            mUserList.addAll(dbDtos);
            ContactCommUtil.clearDeptCache();
        }

        @Override
        public void fail(String errorMessage)
        {
        }

    }

    /**
     * Task for code 1. It collects users from every department's user list and writes them
     * together with a full replacement of the department table.
     */
    class AddAllUserToDBTask extends BaseTask
    {

        private GetDeptUserInfoDTO dto;

        public AddAllUserToDBTask(GetDeptUserInfoDTO dto)
        {
            this.dto = dto;
        }

        private List<UserInfoDTO> temp;
        
        @Override
        public void doTask() throws JHException
        {

            List<DeptInfoDTO> deptList = dto.getDeptListInfo();
            if (deptList == null || deptList.size() == 0)
            {
                
            }
            else
            {
                temp = new ArrayList<UserInfoDTO>();
                
                for (int i = 0; i < deptList.size(); i++)
                {
                    DeptInfoDTO deptInfo = deptList.get(i);
                    
                    ContactCommUtil.setSingleSortLetters(deptInfo);
                    
                    if (deptInfo != null)
                    {
                        List<UserInfoDTO> item = deptInfo.getUserInfoList();
                        
                        if (item != null && item.size() != 0)
                        {
                            for (UserInfoDTO userInfoDTO : item)
                            {
                                ContactCommUtil.setSingleSortLetters(userInfoDTO);
                                userInfoDTO.setLastUpdatedTime(dto.getCurServerDate());
                            }
                            
                            temp.addAll(item);
                            
                        }
                        
                    }
                }
                
            }
            
            // Unlike the other two tasks, this one does not refresh mUserList.
            DeptInfoDao.getInstance(AppSystem.getInstance().getContext()).addDeptInfoAndClearTable(deptList);
            UserInfoDao.getInstance(AppSystem.getInstance().getContext()).updateOrInsertUserInfos(temp, false, null);
        }
        
        @Override
        public void success()
        {
        }
        
        @Override
        public void fail(String errorMessage)
        {
        }
    }

    /**
     * Synchronized on the handler so that two update tasks cannot interleave their merges. An
     * empty incoming list changes nothing. Otherwise the list is passed with the snapshot through
     * ContactCommUtil.removeStarMark and removeRepeatData, appended, re-sorted with the server
     * date, and the whole merged list is written back.
     */
    private synchronized void addNewDataToDB(List<UserInfoDTO> temp,
            List<UserInfoDTO> dbDtos, List<UserInfoDTO> tempStarMark, String curServerDate)
    {
        if (temp != null && temp.size() > 0)
        {
            ContactCommUtil.removeStarMark(temp, dbDtos, tempStarMark);
            ContactCommUtil.removeRepeatData(temp, dbDtos);
            dbDtos.addAll(temp);
            ContactCommUtil.setListDataSortLetters(dbDtos, false,curServerDate,tempStarMark);
            UserInfoDao.getInstance(
                    AppSystem.getInstance().getContext())
                    .updateOrInsertUserInfos(dbDtos, false, null);
        }
    }

    /**
     * Task for code 2. It merges the changed users into a copy of the snapshot without touching
     * departments.
     */
    class AddNewUserToDBTask extends BaseTask
    {

        private GetDeptUserInfoDTO dto;

        private List<UserInfoDTO> dbDtos;

        private List<UserInfoDTO> tempStarMark;

        public AddNewUserToDBTask(GetDeptUserInfoDTO dto)
        {
            this.dto = dto;
            dbDtos = new ArrayList<UserInfoDTO>();
            for (int i = 0; i < mUserList.size(); i++)
            {
                UserInfoDTO userInfoDTO = mUserList.get(i);
                ContactCommUtil.setSingleSortLetters(userInfoDTO);
                userInfoDTO.setLastUpdatedTime(dto.getCurServerDate());
                dbDtos.add(userInfoDTO);
            }
            tempStarMark = new ArrayList<UserInfoDTO>();
        }

        @Override
        public void doTask() throws JHException
        {
            addNewDataToDB(dto.getUserListInfo(), dbDtos, tempStarMark, dto.getCurServerDate());
        }

        @Override
        public void success()
        {
            // Replaces mUserList and clears the department cache, the same way the code-3 task
            // does.
            mUserList.clear();
            mUserList.addAll(dbDtos);
            ContactCommUtil.clearDeptCache();
        }

        @Override
        public void fail(String errorMessage)
        {
        }
    }
}
