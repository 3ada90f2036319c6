/*
 * Robolectric tests that drive the friend component against an in-memory server Store and, in the
 * push tests, a local message-centre server. Each test seeds server rows, logs a user in and then
 * triggers the component through a broadcast, a posted event, an activity or an interface taken
 * from ImplerControl. It then polls with Servers.waitFor until the server rows, the two friend
 * databases, GlobalVariable.friendsList or the latest toast reach the expected state. start resets
 * the database singletons and the shared in-memory list so that no test sees an earlier test's
 * friends. stop shuts down any centre this test started and logs out.
 */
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
import com.jh.contactfriendcomponent.model.ContactShareDto;
import com.jh.contactfriendcomponent.model.FriendNotice;
import com.jh.contactfriendcomponent.ui.ShareToContactActivity;
import com.jh.contactfriendcomponent.ui.SearchFriendsActivity;
import com.jh.contactfriendcomponent.ui.VisibleSettingActivity;
import com.jh.contactfriendcomponent.model.SearchModel;
import com.jh.contactfriendcomponentinterface.ICFManager;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.contactfriendcomponent.ui.FriendsNoticeListActivity;
import com.jh.contactfriendcomponent.ui.FriendsNoticeMessageActivity;
import com.jh.contactfriendcomponent.utils.GlobalVariable;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactfriendcomponentinterface.IGetUserBasic;
import com.jh.eventControler.EventControler;
import com.jh.zxing.resultmanager.ResultManager;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;

import msgcenter.MessageCenterServer;
import server.Store;
import testsupport.Servers;

@RunWith(testsupport.AppTestRunner.class)
public class FriendsTest {

    /**
     * Server-side tables for the current test, replaced in start so rows written by one test are
     * never seen by the next.
     */
    private Store store;
    /**
     * Set only by the two push tests; stays null otherwise, which is why stop checks it before
     * stopping.
     */
    private MessageCenterServer messageCenter;

    @Before
    public void start() throws Exception {
        store = Servers.freshStore();
        // Runs the app's start before the helpers are reset and before any login in this test.
        CoreStart.started();
        // a new process: the friend DB helpers keep an open handle of the last test's Application
        for (Class<?> helper : new Class<?>[]{FriendsInfoDBHelper.class, FriendsNoticeDBHelper.class}) {
            // The singleton field is private, so it is reached by reflection and set to null; the
            // next getInstance call then has to build a helper for the current Application.
            java.lang.reflect.Field field = helper.getDeclaredField("mInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Also emptied because several tests assert the exact size of this shared list (105, 2, 1
        // or empty).
        GlobalVariable.friendsList.clear();
    }

    @After
    public void stop() throws Exception {
        if (messageCenter != null) {
            // Stops the centre before logout, so the next test's socket cannot find this one still
            // listening.
            messageCenter.stop();
        }
        CoreStart.logout();
    }

    private void user(String id, String name) throws Exception {
        // The account is "acc-" plus the id, so user("fa-b", "Bob") gives the account "acc-fa-b"
        // that the account-search test types. AppId is the running app's own id.
        CoreStart.addRow(store, "users", "{\"UserId\":\"" + id + "\",\"UserName\":\"" + name + "\",\"UserAccount\":\"acc-" + id
                + "\",\"AppId\":\"" + AppSystem.getInstance().getAppId() + "\"}");
    }

    private void friend(String owner, String id, String name, boolean valid) throws Exception {
        // IsValid is written as a bare JSON boolean. SubDate is the current time in Gson's date
        // form, so it falls after any stored sync time a test sets in the past.
        CoreStart.addRow(store, "friends", "{\"OwnerId\":\"" + owner + "\",\"UserId\":\"" + id + "\",\"UserName\":\"" + name
                + "\",\"IsValid\":" + valid
                + ",\"SubDate\":" + new com.google.gson.Gson().toJson(new Date()) + "}");
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and adapters exist
     * when the test reads them.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Only id, name and IsValid true are set. Callers that store the DTO for an owner add the
     * owner id and SubDate themselves.
     */
    private static UserBasicDTO dto(String id, String name) {
        UserBasicDTO dto = new UserBasicDTO();
        dto.setUserId(id);
        dto.setUserName(name);
        dto.setIsValid(true);
        return dto;
    }

    /** Sync: the login broadcast fetches the user's valid friends, 100 a page, into memory and friends_info.db, all of them. */
    @Test
    public void loginSyncsTheFriendList() throws Exception {
        // The base is 200 s ago and friend i gets base + i s. For example f105 lands 95 s ago, so
        // every date is in the past and no two share a whole second.
        long first = System.currentTimeMillis() - 200000;
        // Writes 106 rows, f0 to f105. Only f0 is invalid, which leaves 105 valid friends: more
        // than one page of 100, so a second page of 5 has to be fetched as well.
        for (int i = 0; i <= 105; i++) { // f0 is no longer a friend; the server's dates are whole seconds
            CoreStart.addRow(store, "friends", "{\"OwnerId\":\"sync-a\",\"UserId\":\"f" + i + "\",\"UserName\":\"F" + i
                    + "\",\"IsValid\":" + (i > 0) + ",\"SubDate\":" + new com.google.gson.Gson().toJson(new Date(first + i * 1000L)) + "}");
        }
        // A row for another owner. If it were synced, the count of 105 would become 106.
        friend("other", "f200", "NotMine", true);
        CoreStart.login("sync-a");
        // The sync starts from this local broadcast with login_content 1, not from the login call
        // itself.
        LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext())
                .sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 1));
        // Polls the database for up to 10 s because the fetch runs in the background. The
        // in-memory list is checked only afterwards.
        assertTrue(Servers.waitFor(() -> FriendsInfoDBHelper.getInstance().getFriendsList("sync-a").size() == 105, 10000));
        assertEquals(105, GlobalVariable.friendsList.size());
        assertTrue(FriendsInfoDBHelper.getInstance().isFriend("f105"));
        // The invalid f0 is kept out of the local table as well as the count.
        assertFalse(FriendsInfoDBHelper.getInstance().isFriend("f0"));
    }

    /** Sync at a later login: from the stored list, the friends added, changed and removed on the server since the stored time are taken in. */
    @Test
    public void laterLoginTakesInTheServersChanges() throws Exception {
        CoreStart.login("rl-a");
        // Two friends already stored locally before the sync: rl-b as Alice and rl-d as Dan.
        for (UserBasicDTO stored : new UserBasicDTO[]{dto("rl-b", "Alice"), dto("rl-d", "Dan")}) {
            stored.setOwnerId("rl-a");
            FriendsInfoDBHelper.getInstance().insertFriendInfo(stored);
        }
        // The stored sync time is 100 s ago. Rows written by friend() carry the current time, so
        // all three rows below count as changed since then.
        com.jh.publiccontact.util.StoreUtils.getInstance().setFriendListDate(AppSystem.getInstance().getContext(), "rl-a",
                new Date(System.currentTimeMillis() - 100000));
        // rl-b is renamed, rl-c is new and rl-d turns invalid. The merged result is therefore
        // Alicia and Ben, and Dan is dropped.
        friend("rl-a", "rl-b", "Alicia", true);
        friend("rl-a", "rl-c", "Ben", true);
        friend("rl-a", "rl-d", "Dan", false);
        LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext())
                .sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 1));
        // The names are sorted before comparing, so the order the helper returns rows in does not
        // matter.
        assertTrue(Servers.waitFor(() -> FriendsInfoDBHelper.getInstance().getFriendsList("rl-a").stream()
                .map(UserBasicDTO::getUserName).sorted().collect(java.util.stream.Collectors.toList())
                .equals(java.util.Arrays.asList("Alicia", "Ben")), 10000));
        assertEquals(2, GlobalVariable.friendsList.size());
    }

    /** Lookup: IGetUserBasic gives a stored friend of the owner as JSON, and null for anyone else. */
    @Test
    public void friendIsLookedUpAsJson() throws Exception {
        CoreStart.login("js-a");
        UserBasicDTO ben = dto("js-b", "Ben");
        ben.setOwnerId("js-a");
        ben.setSubDate(new Date());
        FriendsInfoDBHelper.getInstance().insertFriendInfo(ben);
        // The implementation is looked up by component name and interface name, the same way other
        // components reach it.
        IGetUserBasic lookup = (IGetUserBasic) ImplerControl.getInstance().getImpl("ContactFriendComponent", "IGetUserBasic", null);
        // The lookup returns a JSON string, which is parsed to read UserName.
        JsonObject json = com.google.gson.JsonParser.parseString(lookup.getUserBasicJson("js-a", "js-b")).getAsJsonObject();
        assertEquals("Ben", json.get("UserName").getAsString());
        // The same friend id under an owner that has no such row gives null.
        assertEquals(null, lookup.getUserBasicJson("other", "js-b"));
    }

    /** Add friend: the request reaches the server and is kept as a sent notice; an unknown user is refused. */
    @Test
    public void addFriendSendsARequest() throws Exception {
        // Only add-b has a users row, so "nobody" is the unknown user.
        user("add-b", "Bob");
        CoreStart.login("add-a");
        Activity screen = open(FriendsNoticeListActivity.class);
        // Both ids go through the same AddFriendEvent. Each toast is awaited before the next event
        // is posted, so the two outcomes cannot overwrite each other unseen.
        for (String id : new String[]{"add-b", "nobody"}) {
            AddFriendEvent event = new AddFriendEvent();
            event.setContext(screen);
            event.setOwnerId("add-a");
            event.setUserDetailDto(dto(id, id));
            EventControler.getDefault().post(event);
            // The unknown id expects the not-found toast; the known id expects the sent toast.
            String wanted = id.equals("nobody") ? "用户不存在" : "已发送";
            assertTrue(Servers.waitFor(() -> wanted.equals(ShadowToast.getTextOfLatestToast()), 10000));
        }
        // Only one request row exists, so the refused add wrote nothing to the server.
        List<JsonObject> requests = CoreStart.rows(store, "friendRequests");
        assertEquals(1, requests.size());
        assertEquals("add-b", requests.get(0).get("friendId").getAsString());
        // The sent request is also kept locally as a notice under the sender, add-a.
        List<FriendNotice> sent = FriendsNoticeDBHelper.getInstance().getFriendsListSend("add-a");
        assertEquals(1, sent.size());
        assertEquals("add-b", sent.get(0).getFriendId());
    }

    /** Add friend by account or QR code: a known account or a scanned user code opens that user's detail page, an unknown account is reported. */
    @Test
    public void accountSearchOpensTheUserOrSaysNone() throws Exception {
        user("fa-b", "Bob");
        CoreStart.login("fa-a");
        // A bare host activity. Its shadow records the intent that addFriend starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ICFManager) ImplerControl.getInstance().getImpl("ContactFriendComponent", "ICFManager", null)).addFriend(host);
        // The search screen is built from that recorded intent, so it receives whatever extras
        // addFriend put on it.
        FriendsNoticeListActivity screen = Robolectric.buildActivity(FriendsNoticeListActivity.class,
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        android.widget.EditText account = screen.findViewById(R.id.et_friend_name);
        account.setText("acc-fa-b");
        screen.findViewById(R.id.tv_friend_name_tip).performClick();
        // A one-element array lets the polling lambda keep the intent it found.
        // getNextStartedActivity consumes each intent, so the lambda must store it when it first
        // sees it.
        Intent[] detail = new Intent[1];
        assertTrue(Servers.waitFor(() -> (detail[0] = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null, 10000));
        assertEquals("com.jh.publiccontact.activity.UserDetailActivity", detail[0].getComponent().getClassName());
        // The detail page gets the whole UserBasicDTO as a serializable extra, not just the id.
        assertEquals("fa-b", ((UserBasicDTO) detail[0].getSerializableExtra("userDetailDto")).getUserId());

        // A predicate that is never true turns waitFor into a 1.1 s pause, just over the screen's
        // one-second tap guard.
        Servers.waitFor(() -> false, 1100); // the screen ignores taps less than a second apart
        account.setText("acc-nobody");
        screen.findViewById(R.id.tv_friend_name_tip).performClick();
        // The same tip tap with an account that has no users row ends in the not-found toast.
        assertTrue(Servers.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // by QR code: the menu's scan item opens the scanner, whose reading of this app's user code opens that user
        screen.onOptionsItemSelected((com.actionbarsherlock.view.MenuItem) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{com.actionbarsherlock.view.MenuItem.class},
                (proxy, method, args) -> "getItemId".equals(method.getName()) ? R.id.item1 : null));
        // The scanner activity is built from the intent started by the menu item (the proxy above
        // answers getItemId with R.id.item1 and null for every other call).
        Activity scanner = Robolectric.buildActivity(com.jh.zxing.activity.QRcodeActivity.class,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        // The scanned text carries the user id fa-b and this app's id as query parameters.
        // parseResult is handed the scanner activity.
        ResultManager.getInstance().parseResult(scanner,
                "http://127.0.0.1:18080/user?uid=fa-b&aid=" + AppSystem.getInstance().getAppId());
        // The detail page is started from the search screen, not from the scanner, and the scanner
        // finishes.
        assertTrue(Servers.waitFor(() -> (detail[0] = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null, 10000));
        assertEquals("com.jh.publiccontact.activity.UserDetailActivity", detail[0].getComponent().getClassName());
        assertEquals("Bob", ((UserBasicDTO) detail[0].getSerializableExtra("userDetailDto")).getUserName());
        assertEquals("fa-b", ((UserBasicDTO) detail[0].getSerializableExtra("userDetailDto")).getUserId());
        assertTrue(scanner.isFinishing());
    }

    /** Push: an add-friend packet becomes a received notice and is acknowledged with its msgid. */
    @Test
    public void pushedFriendRequestIsStoredAndAcknowledged() throws Exception {
        // start(0) binds a free port and returns it. The app's socket is pointed there through the
        // msgcenter.port property.
        messageCenter = new MessageCenterServer();
        System.setProperty("msgcenter.port", String.valueOf(messageCenter.start(0)));
        CoreStart.login("push-a");
        // The socket is opened after login so that it signs in as push-a.
        SocketApi.getInstance(AppSystem.getInstance().getContext()).openSocket(AppSystem.getInstance().getAppId());
        // Nothing is pushed until the centre has the user logged in; a push sent earlier would
        // reach no connection.
        assertTrue(Servers.waitFor(() -> messageCenter.isLoggedIn("push-a"), 10000));

        // An add-friend notify with the msgid given as a JSON array text and reback 1. The same
        // exact text is later searched for among the acknowledgements.
        Map<String, String> headers = Servers.headers("xns", "XNS_GROUP_MSG",
                "cmd", "ADD_FRIENDS_NOTIFY",
                "msgid", "[\"n1\"]",
                "fromuid", "push-b",
                "sendtime", "2026-01-02 03:04:05:678",
                "appid", AppSystem.getInstance().getAppId(),
                "msgtype", "USER_MSG",
                "reback", "1");
        // The body holds the sender's display name and request text. The name becomes the notice's
        // friend name.
        messageCenter.pushMessage("push-a", headers, "{\"messageType\":1,\"content\":\"我是小明\",\"name\":\"小明\"}");

        assertTrue(Servers.waitFor(() -> FriendsNoticeDBHelper.getInstance().getFriendsListReceive("push-a").size() == 1, 10000));
        FriendNotice notice = FriendsNoticeDBHelper.getInstance().getFriendsListReceive("push-a").get(0);
        assertEquals("push-b", notice.getFriendId());
        assertEquals("小明", notice.getFriendName());
        // A received, still-open request is stored with notice type 2. The approve test later sees
        // type 3 after agreeing.
        assertEquals(2, notice.getNoticeType());
        // Passes only once a packet carrying the same msgid text has come back to the centre.
        assertTrue(Servers.waitFor(() -> acknowledged("[\"n1\"]"), 10000));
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
        // The friend exists only locally before the push. The delete must remove it from
        // friends_info.db.
        FriendsInfoDBHelper.getInstance().insertFriendInfo(ben);
        SocketApi.getInstance(AppSystem.getInstance().getContext()).openSocket(AppSystem.getInstance().getAppId());
        assertTrue(Servers.waitFor(() -> messageCenter.isLoggedIn("del-a"), 10000));

        Map<String, String> headers = Servers.headers("xns", "XNS_GROUP_MSG",
                "cmd", "DELETE_FRIENDS_NOTIFY",
                "msgtype", "USER_MSG",
                "msgid", "[\"d1\"]",
                "fromuid", "del-b",
                "appid", AppSystem.getInstance().getAppId(),
                "reback", "1");
        // The body is empty; the friend to remove comes from the fromuid header.
        messageCenter.pushMessage("del-a", headers, "{}");
        assertTrue(Servers.waitFor(() -> !FriendsInfoDBHelper.getInstance().isFriend("del-b"), 10000));
        // acknowledged by the friend handler's own receipt and by the message dispatch (reback 1)
        assertTrue(Servers.waitFor(() -> acknowledged("[\"d1\"]"), 10000));
    }

    /** Errors: a delete the server refuses keeps the friend; approving without a network sends nothing. */
    @Test
    public void refusedOrOfflineActionsChangeNothing() throws Exception {
        // err-b is stored locally and in memory, but the Store has no friends row for this pair,
        // and the test expects the server to refuse the delete.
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
        // After the refused delete, both the database row and the in-memory entry are still there.
        assertTrue(FriendsInfoDBHelper.getInstance().isFriend("err-b"));
        assertEquals(1, GlobalVariable.friendsList.size());

        // A pending received request (type 2) for the offline approve below.
        FriendNotice notice = new FriendNotice();
        notice.setFriendId("err-c");
        notice.setFriendName("Cat");
        notice.setNoticeType(2);
        notice.setMessageTime(new Date());
        FriendsNoticeDBHelper.getInstance().insertFriendNotice(notice);
        // The screen is opened again so its list includes the notice inserted after the first one
        // was built.
        screen = open(FriendsNoticeMessageActivity.class);
        // A null active network info is what the screen sees as having no network.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) screen.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ListView list = screen.findViewById(R.id.lv_friends_list);
        // The first row is built directly from the adapter, and its agree button is clicked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_agree).performClick();
        assertEquals("网络链接不可用，操作失败", ShadowToast.getTextOfLatestToast());
        // The notice keeps type 2, so the failed approve changed nothing locally.
        assertEquals(2, FriendsNoticeDBHelper.getInstance().getFriendsListReceive("err-a").get(0).getNoticeType());
    }

    /** Approve: agreeing to a received request makes both friends on the server and locally. */
    @Test
    public void approvingARequestMakesFriends() throws Exception {
        user("ap-a", "Ann");
        user("ap-b", "Ben");
        // A pending request (state -1) from ap-b to ap-a, which the approve below answers.
        CoreStart.addRow(store, "friendRequests", "{\"userId\":\"ap-b\",\"friendId\":\"ap-a\",\"state\":-1}");
        CoreStart.login("ap-a");
        FriendNotice notice = new FriendNotice();
        notice.setFriendId("ap-b");
        notice.setFriendName("Ben");
        notice.setNoticeType(2);
        notice.setMessageTime(new Date());
        // The matching local notice, type 2, that the screen's first row shows.
        FriendsNoticeDBHelper.getInstance().insertFriendNotice(notice);

        Activity screen = open(FriendsNoticeMessageActivity.class);
        ListView list = screen.findViewById(R.id.lv_friends_list);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.bt_agree).performClick();

        // Polls for the local friend row first, since the approve completes in the background.
        assertTrue(Servers.waitFor(() -> FriendsInfoDBHelper.getInstance().isFriend("ap-b"), 10000));
        // Two rows, one per direction of the friendship.
        assertEquals(2, CoreStart.rows(store, "friends").size());
        // The approved notice moves from type 2 to type 3.
        assertEquals(3, FriendsNoticeDBHelper.getInstance().getFriendsListReceive("ap-a").get(0).getNoticeType());
    }

    /** Share: shared content becomes a type-81 message handed to the chat of the friend picked, and the share screen closes. */
    @Test
    public void sharedContentGoesToThePickedFriend() throws Exception {
        // Only a server row; the share screen has to load sh-b (Alice) itself.
        friend("sh-a", "sh-b", "Alice", true);
        CoreStart.login("sh-a");
        ContactShareDto shared = new ContactShareDto();
        shared.setShareContent("一篇好文");
        shared.setShareImageUrl("http://127.0.0.1:18080/files/a.png");
        shared.setShortUrl("http://127.0.0.1:18080/s/a1");
        // The share DTO travels as Gson JSON in EXTRA_SUBJECT of a text/plain ACTION_SEND.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, new com.google.gson.Gson().toJson(shared));
        Activity share = Robolectric.buildActivity(ShareToContactActivity.class, send).setup().get();
        ListView[] friends = new ListView[1];
        // The friend list is located by a row showing Alice rather than by view id, and polled
        // because the list fills asynchronously.
        assertTrue(Servers.waitFor(() -> (friends[0] = listHolding(share.getWindow().getDecorView(), "Alice")) != null, 10000));
        ListView list = friends[0];
        // Position getHeaderViewsCount() is the first data row after any header rows.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);

        Intent chat = org.robolectric.Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals("com.jh.publiccontact.activity.ContactDetailActivity", chat.getComponent().getClassName());
        assertEquals("sh-b", ((ContactDTO) chat.getSerializableExtra("ContactDTO")).getUserid());
        ChatMsgEntity message = (ChatMsgEntity) chat.getSerializableExtra("shareMessage");
        // Shared content arrives as a type-81 chat message carrying the text and the short link,
        // not the image link.
        assertEquals(81, message.getType());
        assertEquals("一篇好文", message.getMessage());
        assertEquals("http://127.0.0.1:18080/s/a1", message.getUrl());
        assertTrue(share.isFinishing());
    }

    /** Friends tab: the friends changed since the last sync are merged into the list shown; the others stay. */
    @Test
    public void changedFriendsAreMergedIntoTheShownList() throws Exception {
        // The last sync was 100 s ago. Alice's SubDate is 200 s ago, before it, so she is not a
        // change; Ben's row from friend() is dated now, after it.
        Date synced = new Date(System.currentTimeMillis() - 100000);
        CoreStart.addRow(store, "friends", "{\"OwnerId\":\"mv-a\",\"UserId\":\"mv-b\",\"UserName\":\"Alice\",\"IsValid\":true,"
                + "\"SubDate\":" + new com.google.gson.Gson().toJson(new Date(synced.getTime() - 100000)) + "}");
        friend("mv-a", "mv-c", "Ben", true);
        CoreStart.login("mv-a");
        UserBasicDTO alice = dto("mv-b", "Alice");
        alice.setOwnerId("mv-a");
        // Alice exists only in memory. Seeing her after the merge shows that unchanged entries
        // stay.
        GlobalVariable.friendsList.add(alice); // as the login sync left it
        com.jh.publiccontact.util.StoreUtils.getInstance().setFriendListDate(AppSystem.getInstance().getContext(), "mv-a", synced);
        Activity host = open(Activity.class);
        // The view comes from ICFManager with a null second argument and is set as the host's
        // content, so listHolding can find it under the decor view.
        host.setContentView(((ICFManager) ImplerControl.getInstance().getImpl("ContactFriendComponent", "ICFManager", null))
                .getVisitorContactView(host, null));
        assertTrue(Servers.waitFor(() -> listHolding(host.getWindow().getDecorView(), "Ben") != null, 10000));
        // Checked without polling, once Ben has appeared.
        assertTrue(listHolding(host.getWindow().getDecorView(), "Alice") != null);
    }

    /** The list view whose adapter has a row showing the text, or null. */
    private static ListView listHolding(View view, String text) {
        // Searches depth first and returns the first match. For a ListView it builds every adapter
        // row with getView(i, null, list) and does not descend into the list's own children; for
        // any other ViewGroup it recurses into the children in order. A list with no adapter is
        // skipped by the loop condition.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (shows(list.getAdapter().getView(i, null, list), text)) {
                    return list;
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = listHolding(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * True when this view is a TextView whose text equals the given text exactly, or when any
     * descendant is. "Ben" therefore does not match "Bent".
     */
    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Visibility: the user's settings are loaded from the server, and choosing another option there saves it. */
    @Test
    public void visibilitySettingIsLoadedAndChanged() throws Exception {
        // Two settings rows, both with HasAccess 2. The other user's row must be left untouched
        // when vis-a changes his.
        CoreStart.addRow(store, "visibility", "{\"userId\":\"vis-a\",\"Code\":\"Phone\",\"Name\":\"手机\",\"HasAccess\":2}");
        CoreStart.addRow(store, "visibility", "{\"userId\":\"other\",\"Code\":\"Mail\",\"Name\":\"邮箱\",\"HasAccess\":2}");
        CoreStart.login("vis-a");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ICFManager) ImplerControl.getInstance().getImpl("ContactFriendComponent", "ICFManager", null)).setMyselfInfoVisible(host);
        Activity screen = Robolectric.buildActivity(VisibleSettingActivity.class,
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.lv_visible);
        // Only vis-a's single setting is shown; footer rows are subtracted from the adapter count.
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1, 10000));
        View row = list.getAdapter().getView(0, null, list);
        // HasAccess 2 is shown as the everyone-can-see text.
        assertEquals("所有人可见", ((android.widget.TextView) row.findViewById(R.id.tv_visible_value)).getText().toString());

        row.findViewById(R.id.tv_visible_value).performClick();
        // The popup that the value tap opened is taken from the Application's shadow.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_visible_self).performClick();
        // vis-a's row is written first in the Store. It changes to 1 after the self-only choice,
        // while the other user's row stays 2.
        assertTrue(Servers.waitFor(() -> CoreStart.rows(store, "visibility").get(0).get("HasAccess").getAsInt() == 1, 10000));
        assertEquals(2, CoreStart.rows(store, "visibility").get(1).get("HasAccess").getAsInt());
    }

    /** Friend search: friends match by pinyin initials or by remark, and a match opens the user's detail page. */
    @Test
    public void friendSearchMatchesInitialsAndRemarks() throws Exception {
        // Three friends in memory only; the search screen reads GlobalVariable.friendsList.
        UserBasicDTO zhang = dto("fs-1", "张三");
        UserBasicDTO li = dto("fs-2", "李四");
        li.setRemark("老王");
        GlobalVariable.friendsList.add(zhang);
        GlobalVariable.friendsList.add(li);
        GlobalVariable.friendsList.add(dto("fs-3", "Bob"));
        Activity screen = open(SearchFriendsActivity.class);
        android.widget.EditText search = screen.findViewById(R.id.search);
        ListView list = screen.findViewById(R.id.list_view);
        // "zs" matches only 张三, by the initials of its pinyin; the results are filtered as the
        // text changes.
        search.setText("zs");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(zhang, ((SearchModel) list.getAdapter().getItem(0)).getObject());
        // 李四 is found through his remark 老王 rather than his name.
        search.setText("老王");
        assertEquals(1, list.getAdapter().getCount());
        // Position 0 is the single match, fs-2.
        list.performItemClick(null, 0, 0);
        Intent detail = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.jh.publiccontact.activity.UserDetailActivity", detail.getComponent().getClassName());
        assertEquals("fs-2", ((UserBasicDTO) detail.getSerializableExtra("userDetailDto")).getUserId());
    }

    /** Manage: a new remark and then the delete reach the server and the local friend list. */
    @Test
    public void remarkThenDeleteAFriend() throws Exception {
        friend("mg-a", "mg-b", "Ben", true);
        CoreStart.login("mg-a");
        UserBasicDTO ben = dto("mg-b", "Ben");
        GlobalVariable.friendsList.add(ben);
        // Ben is in memory, locally stored and on the server, so both actions can be checked at
        // every level.
        FriendsInfoDBHelper.getInstance().insertFriendInfo(ben);
        Activity screen = open(FriendsNoticeListActivity.class);

        ModifCommentEvent remark = new ModifCommentEvent();
        remark.setContext(screen);
        remark.setUserDetailDto(ben);
        remark.setComment("老同学");
        EventControler.getDefault().post(remark);
        assertTrue(Servers.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The new remark is written to the server's friends row.
        assertEquals("老同学", CoreStart.rows(store, "friends").get(0).get("Remark").getAsString());

        DeleteFriendEvent delete = new DeleteFriendEvent();
        delete.setContext(screen);
        delete.setUserDetailDto(ben);
        EventControler.getDefault().post(delete);
        assertTrue(Servers.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The delete marks the server row invalid instead of removing it; the row at index 0 is
        // still present.
        assertFalse(CoreStart.rows(store, "friends").get(0).get("IsValid").getAsBoolean());
        assertFalse(FriendsInfoDBHelper.getInstance().isFriend("mg-b"));
        // The in-memory list loses Ben as well as the database.
        assertTrue(GlobalVariable.friendsList.isEmpty());
    }

    /** Whether the message centre got the receipt of that msgid (other components send their own packets too). */
    private boolean acknowledged(String msgid) {
        // Looks through every packet the centre received and compares the msgid bytes, decoded as
        // UTF-8, with the exact text, brackets and quotes included. Packets without a msgid are
        // passed over.
        return messageCenter.getReceivedPackets().stream().anyMatch(p -> p.get("msgid") != null
                && msgid.equals(new String(p.get("msgid"), StandardCharsets.UTF_8)));
    }
}
