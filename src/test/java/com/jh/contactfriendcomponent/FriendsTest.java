package com.jh.contactfriendcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.contactfriendcomponent.db.FriendsInfoDBHelper;
import com.jh.contactfriendcomponent.db.FriendsNoticeDBHelper;
import com.jh.contactfriendcomponent.model.FriendNotice;
import com.jh.contactfriendcomponent.ui.FriendsNoticeListActivity;
import com.jh.contactfriendcomponent.ui.FriendsNoticeMessageActivity;
import com.jh.contactfriendcomponent.utils.GlobalVariable;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactfriendcomponentinterface.IGetUserBasic;
import com.jh.eventControler.EventControler;
import com.pelmedor.commonlib.R;
import com.jh.publiccomtactinterface.event.AddFriendEvent;
import com.jh.publiccomtactinterface.event.DeleteFriendEvent;
import com.jh.publiccomtactinterface.event.ModifCommentEvent;
import com.jh.publiccomtactinterface.model.UserBasicDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import msgcenter.MessageCenterServer;
import server.Store;
import testsupport.Servers;

@RunWith(testsupport.AppTestRunner.class)
public class FriendsTest {

    private Store store;
    private MessageCenterServer messageCenter;

    @Before
    public void start() throws Exception {
        store = Servers.freshStore();
        CoreStart.started();
        // a new process: the friend DB helpers keep an open handle of the last test's Application
        for (Class<?> helper : new Class<?>[]{FriendsInfoDBHelper.class, FriendsNoticeDBHelper.class}) {
            java.lang.reflect.Field field = helper.getDeclaredField("mInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
        GlobalVariable.friendsList.clear();
    }

    @After
    public void stop() throws Exception {
        if (messageCenter != null) {
            messageCenter.stop();
        }
        CoreStart.logout();
    }

    private void user(String id, String name) throws Exception {
        CoreStart.addRow(store, "users", "{\"UserId\":\"" + id + "\",\"UserName\":\"" + name + "\",\"UserAccount\":\"acc-" + id
                + "\",\"AppId\":\"" + AppSystem.getInstance().getAppId() + "\"}");
    }

    private void friend(String owner, String id, String name, boolean valid) throws Exception {
        CoreStart.addRow(store, "friends", "{\"OwnerId\":\"" + owner + "\",\"UserId\":\"" + id + "\",\"UserName\":\"" + name
                + "\",\"IsValid\":" + valid
                + ",\"SubDate\":" + new com.google.gson.Gson().toJson(new Date()) + "}");
    }

    /**
     * The screen without a window action bar: ActionBarSherlock 4.4.0's Watson reads a FragmentActivity
     * field that support-v4 25 no longer has, so the window's own options-panel pass would crash.
     */
    static <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        controller.get().setTheme(android.R.style.Theme_Material_Light_NoActionBar);
        return controller.setup().get();
    }

    private static UserBasicDTO dto(String id, String name) {
        UserBasicDTO dto = new UserBasicDTO();
        dto.setUserId(id);
        dto.setUserName(name);
        dto.setIsValid(true);
        return dto;
    }

    /** Sync: the login broadcast fetches the user's valid friends into memory and friends_info.db. */
    @Test
    public void loginSyncsTheFriendList() throws Exception {
        friend("sync-a", "f1", "Alice", true);
        friend("sync-a", "f2", "Bob", true);
        friend("sync-a", "f3", "Gone", false);
        friend("other", "f4", "NotMine", true);
        CoreStart.login("sync-a");
        LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext())
                .sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 1));
        assertTrue(Servers.waitFor(() -> FriendsInfoDBHelper.getInstance().getFriendsList("sync-a").size() == 2, 10000));
        assertEquals(2, GlobalVariable.friendsList.size());
        assertTrue(FriendsInfoDBHelper.getInstance().isFriend("f1"));
        assertFalse(FriendsInfoDBHelper.getInstance().isFriend("f3"));
    }

    /** Lookup: IGetUserBasic gives a stored friend of the owner as JSON, and null for anyone else. */
    @Test
    public void friendIsLookedUpAsJson() throws Exception {
        CoreStart.login("js-a");
        UserBasicDTO ben = dto("js-b", "Ben");
        ben.setOwnerId("js-a");
        ben.setSubDate(new Date());
        FriendsInfoDBHelper.getInstance().insertFriendInfo(ben);
        IGetUserBasic lookup = (IGetUserBasic) ImplerControl.getInstance().getImpl("ContactFriendComponent", "IGetUserBasic", null);
        JsonObject json = com.google.gson.JsonParser.parseString(lookup.getUserBasicJson("js-a", "js-b")).getAsJsonObject();
        assertEquals("Ben", json.get("UserName").getAsString());
        assertEquals(null, lookup.getUserBasicJson("other", "js-b"));
    }


    /** Push: an add-friend packet becomes a received notice and is acknowledged with its msgid. */
    @Test
    public void pushedFriendRequestIsStoredAndAcknowledged() throws Exception {
        messageCenter = new MessageCenterServer();
        System.setProperty("msgcenter.port", String.valueOf(messageCenter.start(0)));
        CoreStart.login("push-a");
        SocketApi.getInstance(AppSystem.getInstance().getContext()).openSocket(AppSystem.getInstance().getAppId());
        assertTrue(Servers.waitFor(() -> messageCenter.isLoggedIn("push-a"), 10000));

        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("xns", "XNS_GROUP_MSG");
        headers.put("cmd", "ADD_FRIENDS_NOTIFY");
        headers.put("msgid", "[\"n1\"]");
        headers.put("fromuid", "push-b");
        headers.put("sendtime", "2026-01-02 03:04:05:678");
        headers.put("appid", AppSystem.getInstance().getAppId());
        headers.put("msgtype", "USER_MSG");
        headers.put("reback", "1");
        messageCenter.pushMessage("push-a", headers, "{\"messageType\":1,\"content\":\"我是小明\",\"name\":\"小明\"}");

        assertTrue(Servers.waitFor(() -> FriendsNoticeDBHelper.getInstance().getFriendsListReceive("push-a").size() == 1, 10000));
        FriendNotice notice = FriendsNoticeDBHelper.getInstance().getFriendsListReceive("push-a").get(0);
        assertEquals("push-b", notice.getFriendId());
        assertEquals("小明", notice.getFriendName());
        assertEquals(2, notice.getNoticeType());
        assertTrue(Servers.waitFor(() -> messageCenter.getReceivedPackets().size() == 1, 10000));
        assertEquals("[\"n1\"]", new String(messageCenter.getReceivedPackets().get(0).get("msgid"), StandardCharsets.UTF_8));
    }

    /** Push: a delete-friend packet removes the friend row and its notices, and is acknowledged. */
    @Test
    public void pushedDeleteRemovesTheFriend() throws Exception {
        messageCenter = new MessageCenterServer();
        System.setProperty("msgcenter.port", String.valueOf(messageCenter.start(0)));
        CoreStart.login("del-a");
        UserBasicDTO ben = dto("del-b", "Ben");
        ben.setOwnerId("del-a");
        ben.setSubDate(new Date());
        FriendsInfoDBHelper.getInstance().insertFriendInfo(ben);
        SocketApi.getInstance(AppSystem.getInstance().getContext()).openSocket(AppSystem.getInstance().getAppId());
        assertTrue(Servers.waitFor(() -> messageCenter.isLoggedIn("del-a"), 10000));

        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("xns", "XNS_GROUP_MSG");
        headers.put("cmd", "DELETE_FRIENDS_NOTIFY");
        headers.put("msgtype", "USER_MSG");
        headers.put("msgid", "[\"d1\"]");
        headers.put("fromuid", "del-b");
        headers.put("appid", AppSystem.getInstance().getAppId());
        headers.put("reback", "1");
        messageCenter.pushMessage("del-a", headers, "{}");
        assertTrue(Servers.waitFor(() -> !FriendsInfoDBHelper.getInstance().isFriend("del-b"), 10000));
        assertTrue(Servers.waitFor(() -> messageCenter.getReceivedPackets().size() == 1, 10000));
    }

    /** Errors: a delete the server refuses keeps the friend; approving without a network sends nothing. */
    @Test
    public void refusedOrOfflineActionsChangeNothing() throws Exception {
        CoreStart.login("err-a");
        UserBasicDTO ben = dto("err-b", "Ben");
        ben.setOwnerId("err-a");
        ben.setSubDate(new Date());
        FriendsInfoDBHelper.getInstance().insertFriendInfo(ben);
        GlobalVariable.friendsList.add(ben);
        Activity screen = open(FriendsNoticeMessageActivity.class);
        DeleteFriendEvent delete = new DeleteFriendEvent();
        delete.setContext(screen);
        delete.setUserDetailDto(ben);
        EventControler.getDefault().post(delete);
        assertTrue(Servers.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(FriendsInfoDBHelper.getInstance().isFriend("err-b"));
        assertEquals(1, GlobalVariable.friendsList.size());

        FriendNotice notice = new FriendNotice();
        notice.setFriendId("err-c");
        notice.setFriendName("Cat");
        notice.setNoticeType(2);
        notice.setMessageTime(new Date());
        FriendsNoticeDBHelper.getInstance().insertFriendNotice(notice);
        screen = open(FriendsNoticeMessageActivity.class);
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) screen.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ListView list = screen.findViewById(R.id.lv_friends_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_agree).performClick();
        assertEquals("网络链接不可用，操作失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, FriendsNoticeDBHelper.getInstance().getFriendsListReceive("err-a").get(0).getNoticeType());
    }


    /** Manage: a new remark and then the delete reach the server and the local friend list. */
    @Test
    public void remarkThenDeleteAFriend() throws Exception {
        friend("mg-a", "mg-b", "Ben", true);
        CoreStart.login("mg-a");
        UserBasicDTO ben = dto("mg-b", "Ben");
        GlobalVariable.friendsList.add(ben);
        FriendsInfoDBHelper.getInstance().insertFriendInfo(ben);
        Activity screen = open(FriendsNoticeListActivity.class);

        ModifCommentEvent remark = new ModifCommentEvent();
        remark.setContext(screen);
        remark.setUserDetailDto(ben);
        remark.setComment("老同学");
        EventControler.getDefault().post(remark);
        assertTrue(Servers.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("老同学", CoreStart.rows(store, "friends").get(0).get("Remark").getAsString());

        DeleteFriendEvent delete = new DeleteFriendEvent();
        delete.setContext(screen);
        delete.setUserDetailDto(ben);
        EventControler.getDefault().post(delete);
        assertTrue(Servers.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(CoreStart.rows(store, "friends").get(0).get("IsValid").getAsBoolean());
        assertFalse(FriendsInfoDBHelper.getInstance().isFriend("mg-b"));
        assertTrue(GlobalVariable.friendsList.isEmpty());
    }
}
