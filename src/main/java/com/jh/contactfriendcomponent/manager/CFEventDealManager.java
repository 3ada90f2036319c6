/*
 * Reacts to events from the contact and message-center components on behalf of the friend feature:
 * the onEvent methods run side effects, and the onEventSync methods return a value to whoever
 * posted the event. Handlers do one of three things: open friend screens, register further handler
 * objects with EventControler, or read and change friend data. That data is kept in three places
 * at once: the FriendsInfoDBHelper table, the FriendsNoticeDBHelper notices and the in-memory
 * GlobalVariable.friendsList. Network work (add, delete, remark change) runs as tasks whose
 * callbacks update those stores, show a toast and then post or notify follow-up events so other
 * screens refresh. Search results are serialized to JSON with GsonUtil and parsed back when an
 * item is clicked.
 */
package com.jh.contactfriendcomponent.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.contactfriendcomponent.callback.IAddFriendCallback;
import com.jh.contactfriendcomponent.callback.INotifyFriendMessageListener;
import com.jh.contactfriendcomponent.db.FriendsInfoDBHelper;
import com.jh.contactfriendcomponent.db.FriendsNoticeDBHelper;
import com.jh.contactfriendcomponent.model.AddFriendReq;
import com.jh.contactfriendcomponent.model.AddFriendRes;
import com.jh.contactfriendcomponent.model.FriendNotice;
import com.jh.contactfriendcomponent.task.AddFriendTask;
import com.jh.contactfriendcomponent.task.DeleteFriendTask;
import com.jh.contactfriendcomponent.task.ModifyCommentTask;
import com.jh.contactfriendcomponent.ui.FriendsListActivity;
import com.jh.contactfriendcomponent.ui.ModifyCommentActivity;
import com.jh.contactfriendcomponent.ui.VisibleSettingActivity;
import com.jh.contactfriendcomponent.utils.FriendNoticeMessageObserver;
import com.jh.contactfriendcomponent.utils.GlobalVariable;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.publiccomtactinterface.event.AddFriendCallbackEvent;
import com.jh.publiccomtactinterface.event.AddFriendEvent;
import com.jh.publiccomtactinterface.event.ContactSearchItemClickEvent;
import com.jh.publiccomtactinterface.event.DeleteFriendEvent;
import com.jh.publiccomtactinterface.event.FinishUserDetailEvent;
import com.jh.publiccomtactinterface.event.IsFriendEvent;
import com.jh.publiccomtactinterface.event.ModifCommentEvent;
import com.jh.publiccomtactinterface.event.SendFriendCardEvent;
import com.jh.publiccomtactinterface.event.SetVisibilityPageEvent;
import com.jh.publiccomtactinterface.event.ToModifCommentEvent;
import com.jh.publiccomtactinterface.event.UpdateCommentEvent;
import com.jh.publiccomtactinterface.event.UpdateFriendEvent;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccomtactinterface.model.User_InfoDTO;
import com.jh.publiccontact.activity.ContactSearchActivity;
import com.jh.publiccontact.activity.UserDetailActivity;
import com.jh.publiccontact.callback.ICallBack;
import com.jh.publiccontact.domain.SearchItem;
import com.jh.publiccontact.event.ContactDeatilOnCreateEvent;
import com.jh.publiccontact.event.ContactGetUserRemarkEvent;
import com.jh.publiccontact.event.ContactIsShowNotifyEvent;
import com.jh.publiccontact.event.ContactSearchEvent;
import com.jh.publiccontact.event.ContactTotalCountUnReadMsgEvent;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.message.ContactVisitorMessageInitEvent;
import com.jh.publiccontact.message.VisitorMessageView;
import com.jh.publiccontact.util.PinYinUtils;
import com.jh.util.GsonUtil;
import com.jh.utils.NetUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; every handler works through the DB helper singletons,
 * GlobalVariable.friendsList and EventControler, so the handlers share state only through those.
 */
public class CFEventDealManager {
    /**
     * 游客消息初始化，监听游客消息事件
     */
    public void onEvent(ContactVisitorMessageInitEvent event) {
        VisitorMessageView view = event.getView();
        // The same handler object is hooked into two channels: EventControler delivers events to
        // it, and FriendNoticeMessageObserver calls it as a listener.
        VisitorMessageCFEventHandler visitorMessageCFEventHandler = new VisitorMessageCFEventHandler(
                view, event.getMsg());
        EventControler.getDefault().register(visitorMessageCFEventHandler);
        FriendNoticeMessageObserver.getInstance().addListener(
                visitorMessageCFEventHandler);
    }

    /**
     * 进入通讯录详情页，监听详情页事件
     */
    public void onEvent(ContactDeatilOnCreateEvent event) {
        // A fresh handler is registered on every detail-page creation; ContactDetailCFEventHandler
        // unregisters itself when ContactDetailOnDestroyEvent arrives, so registrations do not
        // pile up as long as each page posts that destroy event.
        EventControler.getDefault().register(new ContactDetailCFEventHandler());
    }

    /**
     * 通讯录获取用户备注
     */
    public String onEventSync(ContactGetUserRemarkEvent event) {
        // Stays null when the owner has no stored row for that user or the stored remark is empty,
        // so callers get either a non-empty remark or null.
        String remark = null;
        UserBasicDTO userDTO = FriendsInfoDBHelper.getInstance().getUserBasicDTO(
                ContextDTO.getCurrentUserId(), event.getUserId());
        if (userDTO != null) {
            String remarkDB = userDTO.getRemark();
            if (!TextUtils.isEmpty(remarkDB)) {
                remark = remarkDB;
            }
        }
        return remark;
    }

    /**
     * 当前页面为好友消息页面时不显示通知
     */
    public void onEvent(ContactIsShowNotifyEvent event) {
        event.isShowNotify();
        ActivityManager am = (ActivityManager) event.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the top task and reads its topActivity; the notification is suppressed
        // only when that activity's class implements INotifyFriendMessageListener.
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo ti = rti.get(0);
        ComponentName curAct = ti.topActivity;
        try {
            // The class is loaded by name just to test the interface; if it cannot be found, the
            // exception is only logged and the event keeps its previous notify flag.
            Class clazz = Class.forName(curAct.getClassName());
            //栈顶页面是好友消息页面
            if (INotifyFriendMessageListener.class.isAssignableFrom(clazz)) {
                event.setShowNotify(false);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制消息中心的红点提示数量
     */
    public void onEvent(ContactTotalCountUnReadMsgEvent event) {
        int totalCount = event.getNumber();
        String ownerId = event.getUserId();
        // Adds the same owner's unread friend notices to the count already carried by the event,
        // e.g. 3 unread messages plus 2 unread notices posts back 5.
        int friendNoticeCout = FriendsNoticeDBHelper.getInstance().getUnReadNoticeMessageCount(ownerId);
        totalCount += friendNoticeCout;
        event.setNumber(totalCount);
    }

    public void onEvent(MessageCenterInitEvent event) {
        // The handler is built with the message-center message from the init event and receives
        // later events once registered with EventControler.
        MessageCenterCFEventHandler messageCenterCFEventHandler = new MessageCenterCFEventHandler(event.getMsg());
        EventControler.getDefault().register(messageCenterCFEventHandler);
    }

    public boolean onEventSync(IsFriendEvent event) {
        boolean isFriend = false;
        // A null event yields false; otherwise the answer comes straight from the friend table
        // through isFriend.
        if (event != null) {
            String friendId = event.getUserId();
            isFriend = FriendsInfoDBHelper.getInstance().isFriend(friendId);
        }
        return isFriend;
    }

    public void onEvent(ToModifCommentEvent event) {
        if (event != null) {
            Context context = event.getContext();
            int requestCode = event.getRequestCode();
            String friendName = event.getName();
            // The cast below requires the event's context to be an Activity;
            // startActivityForResult is used so the result is delivered back to the caller under
            // its requestCode.
            Intent intent = new Intent(context, ModifyCommentActivity.class);
            intent.putExtra("friendName", friendName);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //设置能看到的
    public void onEvent(SetVisibilityPageEvent event) {
        if (event != null) {
            Context context = event.getContext();
            // As above, the context must be an Activity for the cast to succeed.
            Intent intent = new Intent(context, VisibleSettingActivity.class);
            ((Activity) context).startActivity(intent);
        }
    }

    //发送名片
    public void onEvent(SendFriendCardEvent event) {
        if (event != null) {
            Context context = event.getContext();
            UserBasicDTO userDetailDto = event.getUserDetailDto();

            Intent intent = new Intent(context, FriendsListActivity.class);
            // The card's user travels as the "sendCard" extra; unlike the two handlers above, any
            // Context works here because startActivity is called on it directly.
            intent.putExtra("sendCard", userDetailDto);
            context.startActivity(intent);
        }
    }

    //删除一个好友
    public void onEvent(DeleteFriendEvent event) {
        if (event != null) {
            final Context context = event.getContext();
            final UserBasicDTO userDetailDto = event.getUserDetailDto();
            //判断网络是否可用
            if (!NetUtils.isNetworkConnected(context)) {
                BaseToastV.getInstance(context).showToastShort("网络链接不可用，操作失败");
            } else {
                ConcurrenceExcutor task = new ConcurrenceExcutor(1);
                // Local cleanup happens only when the task reports true through success; a false
                // result or a fail callback leaves lists, tables and the page unchanged and shows
                // "删除失败".
                task.executeTaskIfNotExist(new DeleteFriendTask(userDetailDto.getUserId(),
                        new ICallBack<Boolean>() {
                            @Override
                            public void success(Boolean isSuccess) {
                                if (isSuccess) {
                                    // Removal from the in-memory list matches by equals() on the
                                    // event's DTO. Then the friend row and that friend's notices
                                    // for the last logged-in user are deleted, listeners are told,
                                    // and finally FinishUserDetailEvent closes the detail page.
                                    GlobalVariable.friendsList.remove(userDetailDto);
                                    //删除数据库好友数据
                                    FriendsInfoDBHelper.getInstance().deleteFriendInfo(userDetailDto.getUserId());
                                    //删除数据库好友消息数据
                                    FriendsNoticeDBHelper.getInstance().deleteFriendByFriendId(ILoginService.getIntance().getLastUserId(), userDetailDto.getUserId());
                                    EventHandler.notifyEvent(EventHandler.Event.onFriendChanged, 2);
                                    BaseToastV.getInstance(context).showToastShort("删除成功");
                                    FriendNoticeMessageObserver.getInstance().updateFriendMessages();
                                    //关闭好友详情页面
                                    FinishUserDetailEvent event = new FinishUserDetailEvent();
                                    EventControler.getDefault().post(event);
                                } else {
                                    BaseToastV.getInstance(context).showToastShort("删除失败");
                                }
                            }

                            @Override
                            public void fail(Boolean isSuccess) {
                                BaseToastV.getInstance(context).showToastShort("删除失败");
                            }
                        }));
            }
        }
    }
    /**
     * Writes new basic info for a friend and hands the friend's previous remark back to the poster
     * through the event.
     */
    public void onEvent(UpdateFriendEvent event){
        if (event != null) {
            String ownerId = event.getOwnerId();
            String friendId = event.getFriendId();
            User_InfoDTO content = event.getContent();
            // The row is read before the update so that the old remark can be returned. A missing
            // friend row makes userbasicdto null, and then no remark is set.
            UserBasicDTO userbasicdto = FriendsInfoDBHelper.getInstance().getUserBasicDTO(ownerId, friendId);
            FriendsInfoDBHelper.getInstance().updateUserBasicInfo(content);
            if (userbasicdto != null) {
                event.setRemark(userbasicdto.getRemark());
            }
            // The in-memory entry is located by equals() against the row read before the update,
            // then patched in place with the new icon and name so the list shows them without a
            // reload.
            int indexOf = GlobalVariable.friendsList.indexOf(userbasicdto);
            if (indexOf != -1) {
                UserBasicDTO userBasicDTO = GlobalVariable.friendsList.get(indexOf);
                userBasicDTO.setUserIcon(content.getUserIcon());
                userBasicDTO.setUserName(content.getUserName());
            }
        }
    }

    public void onEvent(AddFriendEvent event) {
        if (event != null) {
            final Context mContext = event.getContext();
            final UserBasicDTO userDetailDto = event.getUserDetailDto();
            final String ownerId = event.getOwnerId();

            // The notice is built before the request so the callback can store it only on
            // acceptance. Its display name prefers the remark over the user name, and its time is
            // when the request was sent, not when it was answered.
            final FriendNotice friendNotice = new FriendNotice();
            String friendName = userDetailDto.getUserName();
            if (!TextUtils.isEmpty(userDetailDto.getRemark())) {
                friendName = userDetailDto.getRemark();
            }
            friendNotice.setFriendId(userDetailDto.getUserId());
            friendNotice.setFriendName(friendName);
            friendNotice.setFriendHead(userDetailDto.getUserIcon());
            friendNotice.setNoticeType(1);
            friendNotice.setMessageTime(new Date());

            sendAddFriendMessage(new IAddFriendCallback() {
                @Override
                public void addFriend(AddFriendRes res) {
                    // A null response counts as failure. On success, a server message replaces the
                    // default "已发送", the notice is saved and onFriendChanged carries it. On
                    // failure, AddFriendCallbackEvent is posted before the toast.
                    if (res != null && res.isIsSuccess()) {
                        String showMsg = "已发送";
                        if (!TextUtils.isEmpty(res.getMessage())) {
                            showMsg = res.getMessage();
                        }

                        BaseToastV.getInstance(mContext).showToastShort(showMsg);
                        FriendsNoticeDBHelper.getInstance().insertFriendNotice(friendNotice);
                        EventHandler.notifyEvent(EventHandler.Event.onFriendChanged, friendNotice);
                    } else {
                        String showMsg = "发送失败";
                        if (res != null && !TextUtils.isEmpty(res.getMessage())) {
                            showMsg = res.getMessage();
                        }
                        AddFriendCallbackEvent event = new AddFriendCallbackEvent();
                        EventControler.getDefault().post(event);
                        BaseToastV.getInstance(mContext).showToastShort(showMsg);
                    }
                }
            }, ownerId, userDetailDto.getUserId(), mContext);
        }
    }

    /**
     * Builds the request from the app id and the owner and friend ids; the context must be a
     * BaseActivity because the task is run through its excuteTask.
     */
    private void sendAddFriendMessage(IAddFriendCallback iCallBack,
                                      String ownerId, String friendId, Context context) {
        AddFriendReq addFriendReq = new AddFriendReq();
        addFriendReq.setAppId(AppSystem.getInstance().getAppId());
        addFriendReq.setUserId(ownerId);
        addFriendReq.setFirendId(friendId);

        AddFriendTask task = new AddFriendTask(addFriendReq, iCallBack);
        ((BaseActivity) context).excuteTask(task);
    }

    public void onEvent(ModifCommentEvent event) {
        if (event != null) {
            ConcurrenceExcutor task = new ConcurrenceExcutor(1);
            final UserBasicDTO userDetailDto = event.getUserDetailDto();

            final String comment = event.getComment();
            final Context context = event.getContext();
            // The remark change goes to the server first; the displays, the list and the table
            // change only after success reports true.
            task.executeTaskIfNotExist(new ModifyCommentTask(userDetailDto.getUserId(), comment, new ICallBack<Boolean>() {
                @Override
                public void success(Boolean isSuccess) {
                    if (isSuccess) {
                        String userName = userDetailDto.getUserName();
                        // Names longer than 12 characters are cut to their first 12, e.g. a
                        // 15-character name keeps characters 0 to 11.
                        if (userName.length() > 12) {
                            userName = userName.substring(0,
                                    12);
                        }
                        // An empty comment tells listeners not to show a separate user name; a
                        // non-empty one sends both the comment and the name with showUserName
                        // true.
                        if (TextUtils.isEmpty(comment)) {
                            UpdateCommentEvent event = new UpdateCommentEvent();
                            event.setUserName(userName);
                            event.setShowUserName(false);
                            EventControler.getDefault().post(event);
                        } else {
                            UpdateCommentEvent event = new UpdateCommentEvent();
                            event.setUserName(userName);
                            event.setComment(comment);
                            event.setShowUserName(true);
                            EventControler.getDefault().post(event);
                        }

                        // The DTO is changed in place: the remark, the owner set to the last
                        // logged-in user, and the pinyin and first-letter fields recomputed from
                        // the comment.
                        userDetailDto.setRemark(comment);
                        userDetailDto.setOwnerId(ILoginService.getIntance().getLastUserId());
                        userDetailDto.setPinYin(PinYinUtils.getPingYin(comment));
                        userDetailDto.setShortLetter(PinYinUtils.getFirstSpell(comment));

                        // The table's remark is written, and onFriendChanged sent, only when this
                        // DTO is found in the in-memory list; otherwise only the DTO itself, the
                        // posted event and the toast reflect the change.
                        int indexOf = GlobalVariable.friendsList.indexOf(userDetailDto);
                        if (indexOf != -1) {
                            GlobalVariable.friendsList.set(indexOf, userDetailDto);
                            FriendsInfoDBHelper.getInstance().updateUserBasicInfoRemark(comment, userDetailDto.getUserId());
                            EventHandler.notifyEvent(EventHandler.Event.onFriendChanged, 2);
                        }

                        BaseToastV.getInstance(context).showToastShort("修改成功");
                        FriendNoticeMessageObserver.getInstance().updateFriendMessages();
                    } else {
                        BaseToastV.getInstance(context).showToastShort("修改失败");
                    }
                }

                @Override
                public void fail(Boolean isSuccess) {
                    BaseToastV.getInstance(context).showToastShort("修改失败");
                }
            }));
        }
    }

    public Map<String, List<SearchItem>> onEventSync(
            ContactSearchEvent event) {
        // The map is returned even when no search runs, so callers never receive null.
        Map<String, List<SearchItem>> maps = new HashMap<>();
        if (event != null) {
            // Only tag 1 searches, matching the keyword against the logged-in user's friends; for
            // any other tag the map comes back empty.
            if (event.getTag() == 1) {
                String keyWord = event.getSearchStr();
                List<UserBasicDTO> friendsDTOs = null;
                friendsDTOs = FriendsInfoDBHelper.getInstance()
                        .getSpecialFriends(
                                ILoginService.getIntance().getLoginUserId(), keyWord);
                List<SearchItem> searchItems = new ArrayList<>();
                if (friendsDTOs != null && friendsDTOs.size() > 0) {
                    for (UserBasicDTO dto : friendsDTOs) {
                        SearchItem item = new SearchItem();
                        String title = null;
                        if (!TextUtils.isEmpty(dto.getRemark())) {
                            // With a remark, the title reads remark(name), e.g. remark "R" and
                            // name "N" give "R(N)"; without one it is just the name. The keyword
                            // is highlighted inside this combined title.
                            title = dto.getRemark() + "(" + dto.getUserName() + ")";
                        } else {
                            title = dto.getUserName();
                        }
                        item.setTitle(title);
                        item.setHeadPic(dto.getUserIcon());
                        item.setmSpannableStringBuilder(ContactSearchActivity
                                .highlight(title, keyWord));
                        item.setBelongGroup("好友");
                        // The whole DTO is stored as JSON so the click handler below can rebuild
                        // it; the group name set above is the same string that handler checks.
                        item.setJson(GsonUtil.format(dto));
                        searchItems.add(item);
                    }
                }
                // Under tag 1 the "好友" key is always present, holding an empty list when nothing
                // matched.
                maps.put("好友", searchItems);
            } else if (event.getTag() == 2) {

            }
        }
        return maps;
    }

    public void onEvent(ContactSearchItemClickEvent event) {
        if (event != null) {
            try {
                String belongGroup = event.getBelongGroup();
                String json = event.getJson();
                // Only items of the "好友" group open a page; other groups are ignored. A JSON parse
                // failure is caught and logged, and no page opens.
                if (belongGroup.equals("好友")) {
                    UserBasicDTO basicDTO = GsonUtil.parseMessage(json, UserBasicDTO.class);
                    Intent intent_userDetail = new Intent(AppSystem.getInstance().getContext(), UserDetailActivity.class);
                    // The start comes from the application context rather than an Activity, which
                    // Android allows only with FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP reuses an
                    // existing UserDetailActivity in that task by clearing the activities above
                    // it.
                    intent_userDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent_userDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent_userDetail.putExtra("userDetailDto", basicDTO);
                    AppSystem.getInstance().getContext().startActivity(intent_userDetail);
                }
            } catch (GsonUtil.JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a friend to a ContactDTO with a fixed scene type and the current app id; an empty user
     * name becomes "匿名", so the contact always has a display name.
     */
    public ContactDTO converseToContactDto(UserBasicDTO mFriendDTO) {
        ContactDTO mContactDTO = new ContactDTO();
        String name = mFriendDTO.getUserName();
        if (TextUtils.isEmpty(name)) {
            name = "匿名";
        }
        mContactDTO.setName(name);
        mContactDTO.setUserid(mFriendDTO.getUserId());
        mContactDTO.setUrl(mFriendDTO.getUserIcon());
        mContactDTO.setSceneType("1920af7d-2aae-416c-a5e7-bcd108f91455");
        mContactDTO.setUserAppId(AppSystem.getInstance().getAppId());
        return mContactDTO;
    }

}
