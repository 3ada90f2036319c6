/*
 * Robolectric tests exercise the contact components: the address book shell, the guest tab, chat
 * receipt over a local MessageCenterServer, message-center queries, search, the chat screen,
 * recent conversations, voice playback and span serialization. Each test starts from a fresh store
 * with the core started, and stop() shuts down any message server a test opened and logs out.
 * Chats enter the contact database through the InsertData2Contact implementation, mostly via
 * receive(), and messages() reads them back through ContactDetailHelperNew. Events are observed by
 * registering CountListener or NewlyListener on the shared EventControler. The socket tests start
 * the server, publish its port in the msgcenter.port property, log in and open the socket, in that
 * order.
 */
package com.jh.publiccontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.LoginActivity;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactFriendShellComponentInterface.interfaces.IopenInterface;
import com.jh.contactfriendshellcomponent.activity.ContactShellActivity;
import com.jh.eventControler.EventControler;
import android.support.v4.content.LocalBroadcastManager;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.publiccomtactinterface.IContactPublicManager;
import com.jh.publiccomtactinterface.InsertData2Contact;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccontact.event.ContactUpdateNewlyContactEvent;
import com.jh.publiccontact.db.ContactDetailHelperNew;
import com.jh.publiccontact.db.SceneDBHelper;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.contactfriendcomponent.db.FriendsInfoDBHelper;
import com.jh.publiccontact.activity.ContactDetailActivity;
import com.jh.publiccontact.activity.ContactSearchActivity;
import com.jh.publiccontact.domain.SearchItem;
import com.jh.publiccontact.view.ContactDetailView;
import com.jh.publiccontact.message.MessageListActivity;
import com.jh.publiccontact.message.VisitorMessageDBOperator;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import msgcenter.MessageCenterServer;
import server.Store;
import testsupport.Servers;
import testsupport.Views;

@RunWith(testsupport.AppTestRunner.class)
public class ContactsTest {

    /**
     * Set only by the two socket tests; it stays null otherwise, so stop() skips it.
     */
    private MessageCenterServer messageCenter;
    private Store store;

    @Before
    public void start() throws Exception {
        store = Servers.freshStore();
        CoreStart.started();
    }

    @After
    public void stop() throws Exception {
        if (messageCenter != null) {
            messageCenter.stop();
        }
        // Logging out after every test keeps one test's login from carrying over into the next.
        CoreStart.logout();
    }

    /** Address book: a logged-out user is sent to the login screen and the address book closes. */
    @Test
    public void addressBookAsksALoggedOutUserToLogIn() throws Exception {
        // No login is made, so during setup() the shell starts LoginActivity and finishes itself.
        Activity shell = Robolectric.buildActivity(ContactShellActivity.class).setup().get();
        Intent next = Shadows.shadowOf(shell).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shell.isFinishing());
        // the closing screen shows no dialog and asks for no identity
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    /** Address book: a logged-in user gets the entry rows and the friends the server holds for him. */
    @Test
    public void addressBookListsEntryRowsAndFriends() throws Exception {
        // One valid friend row: owner book-a, friend book-b named Alice, with SubDate set to now
        // as Gson writes dates.
        CoreStart.addRow(store, "friends", "{\"OwnerId\":\"book-a\",\"UserId\":\"book-b\",\"UserName\":\"Alice\",\"IsValid\":true,"
                + "\"SubDate\":" + new com.google.gson.Gson().toJson(new java.util.Date()) + "}");
        CoreStart.login("book-a");
        Activity shell = Robolectric.buildActivity(ContactShellActivity.class).setup().get();
        // Friends load asynchronously; texts() renders every adapter row, so Alice appears once
        // the list is filled.
        assertTrue(Servers.waitFor(() -> texts(shell).contains("Alice"), 10000));
        // If the check fails, the message shows the whole collected text list.
        assertTrue(texts(shell).toString(), texts(shell).contains("添加好友"));
        assertFalse(shell.isFinishing());
    }

    /** Host tab: a guest's embedded contacts list pages in the app's registered users; a tap opens that user's page. */
    @Test
    public void guestTabListsAppUsers() throws Exception {
        // The user is registered under this app's id, so the guest tab's paged list can include
        // it.
        CoreStart.addRow(store, "users", "{\"UserId\":\"tab-b\",\"UserName\":\"Ben\",\"AppId\":\""
                + AppSystem.getInstance().getAppId() + "\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        android.view.View tab = ((IopenInterface) ImplerControl.getInstance().getImpl("CABShell", "IopenInterface", null))
                .getContactsView(host, false);
        host.setContentView(tab);
        assertTrue(Servers.waitFor(() -> texts(host).contains("Ben"), 10000));
        assertTrue(texts(host).contains("添加好友"));

        android.widget.ListView list = tab.findViewById(com.pelmedor.commonlib.R.id.list_view);
        // Position getHeaderViewsCount() is the first data row, which is Ben as the only seeded
        // user.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent user = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("com.jh.publiccontact.activity.UserDetailActivity", user.getComponent().getClassName());
        // The started intent carries the tapped user's UserBasicDTO under "userDetailDto".
        assertEquals("tab-b", ((UserBasicDTO) user.getSerializableExtra("userDetailDto")).getUserId());
    }

    /** Guest list: a row last showing a male guest shows no sex icon for a guest whose sex is neither male nor female. */
    @Test
    public void recycledGuestRowDropsTheSexIcon() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.jh.contactfriendcomponent.ui.adapter.VisitorAdapter guests = new com.jh.contactfriendcomponent.ui.adapter.VisitorAdapter(host, SINGLE_CHAT);
        ContactDTO man = new ContactDTO();
        man.setSex("男");
        ContactDTO other = new ContactDTO();
        other.setSex("保密");
        guests.notifyAddData(java.util.Arrays.asList(man, other), com.jh.contactfriendcomponent.ui.adapter.VisitorAdapter.ADD);
        // The row built for the male guest at position 0 is passed back as convertView for
        // position 1, as a list recycles rows, so the sex icon left over from the first guest must
        // be hidden again.
        android.view.View row = guests.getView(1, guests.getView(0, null, null), null);
        assertEquals(android.view.View.GONE, row.findViewById(com.pelmedor.commonlib.R.id.iv_sex).getVisibility());
    }

    /** The texts of every list row (adapter views, headers included) on the screen. */
    private static List<String> texts(Activity screen) {
        // Collecting from the decor view covers the whole window.
        List<String> out = new java.util.ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(android.view.View view, List<String> out) {
        // A TextView's text is recorded before its children, if any, are visited.
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        // This check must come before the ViewGroup branch, because a ListView is also a
        // ViewGroup; its rows come from its adapter and its laid-out children are not walked, so
        // rows are neither missed nor counted twice.
        if (view instanceof android.widget.ListView) {
            android.widget.ListView list = (android.widget.ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Each row is built fresh with getView(i, null, list), so rows outside the
                // laid-out area are included.
                collect(list.getAdapter().getView(i, null, list), out);
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Receive: pushed single chats are saved unread with recent-contact rows and reach commercia's remind callback; the
     * unread count and the "contactmenu" red dot take them in though the task pool was busy when they came, and reading
     * one friend's chat leaves the other's.
     */
    @Test
    public void pushedChatMessageIsSavedUnread() throws Exception {
        messageCenter = new MessageCenterServer();
        // start(0) lets the server choose a free port and returns it; the socket client reads the
        // port from this property.
        System.setProperty("msgcenter.port", String.valueOf(messageCenter.start(0)));
        CoreStart.login("chat-a");
        boolean[] reminded = {false};
        // The callback only records that it was called; the check comes after the pushed chats are
        // processed.
        com.jh.commercia.reflection.ContactReflection.setIContactRemindCallback(unread -> reminded[0] = true);
        SocketApi.getInstance(AppSystem.getInstance().getContext()).openSocket(AppSystem.getInstance().getAppId());
        assertTrue(Servers.waitFor(() -> messageCenter.isLoggedIn("chat-a"), 10000));
        CountListener count = new CountListener();
        // The listener is registered before the push so the first unread-count event can't be
        // missed.
        EventControler.getDefault().register(count);
        java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
        // Each task blocks on the latch, so the five tasks hold the pool busy and work queued by
        // the push waits until busy.countDown().
        for (int i = 0; i < 5; i++) { // the shared pool's five slots
            com.jh.app.util.ConcurrenceExcutor.getInstance().appendTask(new com.jh.app.util.BaseTask() {
                @Override
                public void doTask() {
                    try {
                        busy.await();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }

        // The msgid header lists the three ids c1, c2 and c3 of the chats in the body.
        Map<String, String> headers = Servers.headers("xns", "XNS_CHAT_MSG",
                "cmd", "PUSH_MSG",
                "msgtype", "USER_MSG",
                "msgid", "[\"c1\",\"c2\",\"c3\"]",
                "sendtime", "2026-01-02 03:04:05:678",
                "appid", AppSystem.getInstance().getAppId());
        // The body is a list holding one list of three chats: two from chat-b (Ben) and one from
        // chat-c (Cat).
        messageCenter.pushMessage("chat-a", headers, new com.google.gson.Gson().toJson(java.util.Arrays.asList(java.util.Arrays.asList(
                chat("c1", "chat-b", "Ben", "你好"), chat("c2", "chat-b", "Ben", "在吗"), chat("c3", "chat-c", "Cat", "晚上好")))));
        // The pool is released only after a first count event has arrived, so that event was
        // posted while every slot was taken.
        assertTrue(Servers.waitFor(() -> count.posted != null, 10000));
        busy.countDown();

        // Three unread chats give a count of 3 and a dot of 3 once the queued work has run.
        assertTrue(Servers.waitFor(() -> count.posted.getNumber() == 3 && contactDot() == 3, 10000));
        assertEquals(3, messages("chat-a").size());
        // findFirst().get() throws, failing the test, if c1 was not saved.
        ChatMsgEntity saved = messages("chat-a").stream().filter(m -> "c1".equals(m.getMsgid())).findFirst().get();
        assertEquals("你好", saved.getMessage());
        assertEquals("chat-b", saved.getContactDTO().getUserid());
        assertFalse(saved.isRead());
        assertTrue(reminded[0]);

        Activity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        android.widget.ListView news = list.findViewById(com.pelmedor.commonlib.R.id.lv_news);
        // Both senders' conversations must be listed before one is tapped; rowOf gives -1 while a
        // row is missing.
        assertTrue(Servers.waitFor(() -> rowOf(news, "chat-b") > 0 && rowOf(news, "chat-c") > 0, 10000));
        // Opening chat-b's conversation marks its two messages read.
        news.performItemClick(null, rowOf(news, "chat-b"), 0);
        com.jh.publiccontact.util.UpdateUnReadMessageObserver.getManager().updateMessage(); // the app's next recount
        // After the recount, 3 becomes 1: chat-b's two chats are read and chat-c's one is still
        // unread.
        assertTrue(Servers.waitFor(() -> count.posted.getNumber() == 1 && contactDot() == 1, 10000));
        // EventControler is shared by all tests, so the listener is removed before the test ends.
        EventControler.getDefault().unregister(count);
    }

    /** A single chat as the message centre carries it. */
    private static String chat(String msgId, String fromId, String name, String text) {
        // The single chat is built as a JSON object with type 1 and the given id, sender id, name
        // and text.
        return "{\"msgId\":\"" + msgId + "\",\"fromid\":\"" + fromId + "\",\"userName\":\"" + name
                + "\",\"type\":1,\"message\":\"" + text + "\"}";
    }

    /** The number on the "contactmenu" red dot, -1 with none. */
    private static int contactDot() {
        // The model works only as the lookup key "contactmenu" within the "message" group.
        com.jh.reddotcomponentinterface.model.RedDotModel key = new com.jh.reddotcomponentinterface.model.RedDotModel();
        key.setKey("contactmenu");
        com.jh.reddotcomponentinterface.model.RedDotNumModel dot = com.jh.reddotcomponent.manager.RedDotDataManager
                .getInstance().getRedNum("message", key);
        // No dot, or a dot whose number is hidden, gives -1.
        return dot == null || dot.isHideNum() ? -1 : dot.getNum();
    }

    /** Message center: the single chats of the user come back as "single_chat_message" entries, one per sender. */
    @Test
    @SuppressWarnings("unchecked")
    public void singleChatsAppearInTheMessageCenter() throws Exception {
        CoreStart.login("mc-a");
        ContactDTO from = new ContactDTO();
        from.setUserid("mc-b");
        from.setName("Ben");
        from.setUserAppId(AppSystem.getInstance().getAppId());
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setUserid("mc-a");
        entity.setMsgid("m1");
        entity.setMessage("在吗");
        entity.setContactDTO(from);
        entity.setDate(new java.util.Date());
        entity.setSceneType("1920af7d-2aae-416c-a5e7-bcd108f91455");
        ((InsertData2Contact) ImplerControl.getInstance().getImpl("contactPublicComponent", "InsertData2Contact", null))
                .insert2Contact(entity);

        // The init event and the query share the name "center".
        EventControler.getDefault().post(new MessageCenterInitEvent("center", 0));
        MessageCenterQueryDataEvent query = new MessageCenterQueryDataEvent();
        query.setMsg("center");
        Map<String, BusinessGroupDTO> groups = new java.util.HashMap<>();
        groups.put("single_chat_message", new BusinessGroupDTO());
        query.setCode_Group(groups);
        // postEventSync returns one answer per subscriber; the loop keeps the map that holds
        // "single_chat_message", and the last such map wins if there are several.
        List<Object> answers = EventControler.getDefault().postEventSync(query);
        List<BusinessMessageDTO> chats = null;
        for (Object answer : answers) {
            if (((Map<String, List<BusinessMessageDTO>>) answer).containsKey("single_chat_message")) {
                chats = ((Map<String, List<BusinessMessageDTO>>) answer).get("single_chat_message");
            }
        }
        // chats stays null when no answer holds the key, and then this line fails the test.
        assertEquals(1, chats.size());
        // The entry's message id is the sender's user id, one entry per sender.
        assertEquals("mc-b", chats.get(0).getMessageId());
        assertEquals("Ben", chats.get(0).getMessageName());
    }

    /** Shared message: InsertData2Contact saves it into the chat and announces the new recent contact. */
    @Test
    public void sharedMessageIsSavedIntoTheContactDb() throws Exception {
        CoreStart.login("sh-a");
        NewlyListener listener = new NewlyListener();
        // The listener is registered before the insert so the newly-contact event is caught.
        EventControler.getDefault().register(listener);
        ContactDTO to = new ContactDTO();
        to.setUserid("sh-b");
        to.setUserAppId(AppSystem.getInstance().getAppId());
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setUserid("sh-a");
        entity.setMsgid("s1");
        entity.setMessage("分享的文章");
        entity.setContactDTO(to);
        entity.setDate(new java.util.Date());
        entity.setSceneType("1920af7d-2aae-416c-a5e7-bcd108f91455");
        ((InsertData2Contact) ImplerControl.getInstance().getImpl("contactPublicComponent", "InsertData2Contact", null))
                .insert2Contact(entity);
        // The message can be read right after insert2Contact returns, while the event is awaited
        // separately.
        assertEquals("分享的文章", messages("sh-a").get(0).getMessage());
        assertTrue(Servers.waitFor(() -> listener.posted != null, 5000));
        assertEquals("s1", listener.posted.getEntity().getMsgid());
        EventControler.getDefault().unregister(listener);
    }

    /** Public API: the init another component runs at its start fetches this app's scenes into contact_scene.db. */
    @Test
    public void publicApiInitFetchesTheAppsScenes() throws Exception {
        String appId = AppSystem.getInstance().getAppId();
        // The app row gives the app an owner and a creator.
        CoreStart.addRow(store, "apps", "{\"AppId\":\"" + appId + "\",\"OwnerId\":\"org1\",\"OwnerType\":1,\"CreatorId\":\"boss\"}");
        CoreStart.addRow(store, "scenes", "{\"appId\":\"" + appId + "\",\"Id\":\"scene-help\",\"Name\":\"Help\"}");
        // This scene belongs to another app id, so only the first scene may land in the database,
        // hence the expected size of 1.
        CoreStart.addRow(store, "scenes", "{\"appId\":\"other-app\",\"Id\":\"presale\",\"Name\":\"Presale\"}");
        IContactPublicManager api = (IContactPublicManager) ImplerControl.getInstance()
                .getImpl("contactPublicComponent", "IContactPublicManager", null);
        api.getContactInitInterface().initInApplicationOnCreate(AppSystem.getInstance().getContext(), Activity.class, 0);
        // Scenes are fetched asynchronously after the init returns.
        assertTrue(Servers.waitFor(() -> SceneDBHelper.getInstance().getAllScenes(appId).size() == 1, 10000));
        assertEquals("scene-help", SceneDBHelper.getInstance().getAllScenes(appId).get(0).getSceneType());
    }

    /** Public API and clean-up: after ContactInitInterface.initContact, a logout broadcast closes the open contact screens. */
    @Test
    public void logoutClosesContactScreens() throws Exception {
        CoreStart.login("contacts-user"); // the start's own anonymous sign-in has been broadcast
        IContactPublicManager api = (IContactPublicManager) ImplerControl.getInstance()
                .getImpl("contactPublicComponent", "IContactPublicManager", null);
        api.getContactInitInterface().initContact(AppSystem.getInstance().getContext(), Activity.class, null, 0);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering the activity with ContactActivityManager makes it one of the contact screens
        // the logout should close.
        ContactActivityManager.addActivity(chat);
        // A login broadcast with login_content 2 must leave the screen open; the 200 ms wait gives
        // it time to act.
        LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext())
                .sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 2));
        Servers.waitFor(() -> false, 200);
        assertFalse(chat.isFinishing());
        LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext())
                .sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 4));
        // The broadcast with login_content 4 closes the registered screen within 5 s.
        assertTrue(Servers.waitFor(chat::isFinishing, 5000));
    }

    /** Search: a word finds the friend and the chat holding it; tapping the chat opens it at the matching message. */
    @Test
    public void searchFindsFriendsAndChatsAndOpensTheChat() throws Exception {
        // The cached singleton is cleared so the next getInstance() builds a fresh helper after
        // this test's login, instead of reusing one from an earlier test.
        java.lang.reflect.Field friendsDb = FriendsInfoDBHelper.class.getDeclaredField("mInstance");
        friendsDb.setAccessible(true);
        friendsDb.set(null, null);
        CoreStart.login("se-a");
        UserBasicDTO alice = new UserBasicDTO();
        alice.setUserId("se-b");
        alice.setUserName("Alice");
        alice.setOwnerId("se-a");
        alice.setSubDate(new java.util.Date());
        FriendsInfoDBHelper.getInstance().insertFriendInfo(alice);
        // Only m1 contains the word "Alice", so the chat result reports a single matching record.
        receive("se-a", "se-c", "Ben", "m1", "见到Alice了吗");
        receive("se-a", "se-c", "Ben", "m2", "在吗");

        Activity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        // Typing the word into the search box starts the search.
        Views.find(search.getWindow().getDecorView(), android.widget.EditText.class).setText("Alice");
        android.widget.ListView list = Views.find(search.getWindow().getDecorView(), android.widget.ListView.class);
        // The search fills four list entries; the friend Alice is at position 1 and Ben's chat at
        // position 3.
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 4, 10000));
        assertEquals("Alice", ((SearchItem) list.getAdapter().getItem(1)).getTitle());
        SearchItem chat = (SearchItem) list.getAdapter().getItem(3);
        assertEquals("Ben", chat.getTitle());
        assertEquals("1条相关记录", chat.getContent());

        list.performItemClick(null, 3, 3);
        // The chat is started through the application context, so the application's shadow holds
        // the intent.
        Intent open = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("se-c", ((ContactDTO) open.getSerializableExtra("ContactDTO")).getUserid());
        // msg_id carries m1, so the chat opens at the matching message.
        assertEquals("m1", open.getStringExtra("msg_id"));
    }

    /**
     * Chat screen: the stored history shows, and typed text is shown, stored and sent to the other side over the socket; the
     * centre's confirmation marks it sent, also when another scene's chat set its send callback meanwhile.
     */
    @Test
    public void chatScreenShowsHistoryAndSendsTypedText() throws Exception {
        messageCenter = new MessageCenterServer();
        System.setProperty("msgcenter.port", String.valueOf(messageCenter.start(0)));
        CoreStart.login("ch-a");
        SocketApi.getInstance(AppSystem.getInstance().getContext()).openSocket(AppSystem.getInstance().getAppId());
        assertTrue(Servers.waitFor(() -> messageCenter.isLoggedIn("ch-a"), 10000));
        // The received message h1 becomes the chat's history; its ContactDTO (Ben) is reused to
        // open the chat.
        ContactDTO ben = receive("ch-a", "ch-b", "Ben", "h1", "明天见").getContactDTO();

        Intent intent = ContactDetailActivity.getStartIntent(AppSystem.getInstance().getContext())
                .putExtra("ContactDTO", ben).putExtra("scene_type", SINGLE_CHAT);
        Activity chat = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        ContactDetailView view = Views.find(chat.getWindow().getDecorView(), ContactDetailView.class);
        // History loads asynchronously, so the test waits for the single stored message.
        assertTrue(Servers.waitFor(() -> view.mAdapter.getCount() == 1, 10000));
        assertEquals("明天见", ((ChatMsgEntity) view.mAdapter.getItem(0)).getMessage());

        view.getFaceRelativeView().getEditText().setText("晚上见");
        view.getFaceRelativeView().getRelativeSend().performClick();
        // The typed message shows in the adapter at once, before any reply from the server.
        assertEquals(2, view.mAdapter.getCount());
        assertTrue(Servers.waitFor(() -> messageCenter.getReceivedPackets().stream().anyMatch(p -> p.get("touid") != null), 10000));
        // Received packets map header names to raw bytes; the one with a touid header is the chat
        // message, and its headers are decoded as UTF-8.
        Map<String, byte[]> packet = messageCenter.getReceivedPackets().stream().filter(p -> p.get("touid") != null).findFirst().get();
        assertEquals("ch-b", new String(packet.get("touid"), java.nio.charset.StandardCharsets.UTF_8));
        assertTrue(new String(packet.get("msg"), java.nio.charset.StandardCharsets.UTF_8).contains("晚上见"));
        // The sent message is stored asynchronously, giving two messages for ch-a.
        assertTrue(Servers.waitFor(() -> messages("ch-a").size() == 2, 10000));

        // another scene's chat sets its send callback before the centre confirms the message
        com.jh.publiccontact.event.ContactSetSendCallbackEvent square = new com.jh.publiccontact.event.ContactSetSendCallbackEvent("", 0);
        square.setSceneType("square_msg");
        EventControler.getDefault().post(square);
        // The confirmation reuses the sent msgid with cmd SEND_MSG and ret 1, and its body is
        // empty.
        String msgId = new String(packet.get("msgid"), java.nio.charset.StandardCharsets.UTF_8);
        messageCenter.pushMessage("ch-a", Servers.headers("xns", "XNS_CHAT_MSG", "cmd", "SEND_MSG", "msgtype", "USER_MSG",
                "msgid", msgId, "ret", "1", "sendtime", "2026-01-02 03:04:05:678", "appid", AppSystem.getInstance().getAppId()), "");
        // getComMeg() of 1 marks the stored message as sent.
        assertTrue(Servers.waitFor(() -> messages("ch-a").stream().anyMatch(m -> msgId.equals(m.getMsgid()) && m.getComMeg() == 1), 10000));
    }

    /** Recent conversations: the user's chats are listed; a tap opens the chat, and pin and delete from the long-press menu are stored. */
    @Test
    public void recentConversationsOpenPinAndDelete() throws Exception {
        CoreStart.login("rc-a");
        receive("rc-a", "rc-b", "Ben", "r1", "早");
        receive("rc-a", "other-b", "Ann", "r2", "不是我的");
        // r3 is stored for the user "other", so it must not appear in rc-a's list.
        receive("other", "rc-c", "Cat", "r3", "别人的");
        Activity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        android.widget.ListView news = screen.findViewById(com.pelmedor.commonlib.R.id.lv_news);
        assertTrue(Servers.waitFor(() -> news.getAdapter().getCount() == 3, 10000));
        int position = rowOf(news, "rc-b");
        // The DTO is captured before pinning so the test can check that the same object is marked
        // top.
        NewlyContactsDto ben = (NewlyContactsDto) news.getAdapter().getItem(position);
        news.performItemClick(null, position, position);
        Intent chat = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("rc-b", ((ContactDTO) chat.getSerializableExtra("ContactDTO")).getUserid());

        // The long-press listener is called directly with a null view, as no row view is needed.
        news.getOnItemLongClickListener().onItemLongClick(news, null, position, position);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.pelmedor.commonlib.R.id.tv_top).performClick();
        assertTrue(ben.isTop());
        assertTrue(VisitorMessageDBOperator.getInstance().query("rc-a", SINGLE_CHAT, 0).stream()
                .anyMatch(row -> "rc-b".equals(row.getOthersideuserid()) && row.isTop()));

        // Pinning can move the row, so its position is looked up again before the delete.
        int at = rowOf(news, "rc-b");
        news.getOnItemLongClickListener().onItemLongClick(news, null, at, at);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.pelmedor.commonlib.R.id.tv_delete).performClick();
        // The delete removes the conversation from the list, from the stored conversation rows and
        // from the stored messages.
        assertEquals(2, news.getAdapter().getCount());
        assertTrue(VisitorMessageDBOperator.getInstance().query("rc-a", SINGLE_CHAT, 0).stream()
                .noneMatch(row -> "rc-b".equals(row.getOthersideuserid())));
        assertTrue(messages("rc-a").stream().noneMatch(m -> "rc-b".equals(m.getContactDTO().getUserid())));
    }

    /** Recent conversations: a closed screen's list no longer listens for new conversations. */
    @Test
    public void closedRecentConversationsStopListening() throws Exception {
        CoreStart.login("cl-a");
        org.robolectric.android.controller.ActivityController<MessageListActivity> screen =
                Robolectric.buildActivity(MessageListActivity.class).setup();
        Object view = Views.find(screen.get().getWindow().getDecorView(), com.jh.publiccontact.message.VisitorMessageView.class);
        // Taking the screen through pause, stop and destroy must unregister its
        // VisitorMessageView.
        screen.pause().stop().destroy();
        // Reflection reads MessageControler's private newlyObservers list to check the view is no
        // longer in it.
        java.lang.reflect.Field observers = com.jh.publiccontact.util.MessageControler.class.getDeclaredField("newlyObservers");
        observers.setAccessible(true);
        assertFalse(((List<?>) observers.get(com.jh.publiccontact.util.MessageControler.getInstance())).contains(view));
    }

    /** Voice: a sound named by its address, with no stored mapping for it, plays from that address. */
    @Test
    public void voiceNamedByItsAddressPlays() throws Exception {
        String url = "http://127.0.0.1:18080/voice/v1.amr";
        // ShadowMediaPlayer needs media info registered for a data source before it can play it;
        // here the clip lasts 1000 ms with no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        com.jh.publiccontact.util.AudioTool voice = com.jh.publiccontact.util.AudioTool.getInstance();
        voice.playAudioFileAsy(AppSystem.getInstance().getContext(), null, url);
        // Running the queued main-thread work lets preparation and playback start.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(voice.isPlaying());
        // The player instance is shared, so playback is stopped before the test ends.
        voice.stopPlayRecord();
    }

    /** Highlighted text, passed on as a serializable value, keeps its text and its highlight. */
    @Test
    public void highlightedTextSurvivesSerialization() throws Exception {
        com.jh.publiccomtactinterface.model.MSpannableStringBuilder text = new com.jh.publiccomtactinterface.model.MSpannableStringBuilder("张三丰");
        // The span covers only the middle character (start 1, end 2) in opaque red.
        text.setSpan(new android.text.style.ForegroundColorSpan(0xffff0000), 1, 2, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
            out.writeObject(text);
        }
        // The object read back is checked as a plain SpannableStringBuilder, with its text and its
        // span.
        android.text.SpannableStringBuilder read = (android.text.SpannableStringBuilder) new java.io.ObjectInputStream(
                new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("张三丰", read.toString());
        android.text.style.ForegroundColorSpan[] marks = read.getSpans(0, read.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(0xffff0000, marks[0].getForegroundColor());
        assertEquals(1, read.getSpanStart(marks[0]));
        assertEquals(2, read.getSpanEnd(marks[0]));
    }

    /** Recent conversations: the screen's back button closes it. */
    @Test
    public void recentConversationsBackButtonClosesTheScreen() throws Exception {
        CoreStart.login("bk-a");
        Activity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        screen.findViewById(com.pelmedor.commonlib.R.id.message_fragment_return).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The list position (header included) of the conversation with the user. */
    private static int rowOf(android.widget.ListView list, String userId) {
        // The scan starts after the header views and returns -1 when no conversation has that user
        // as its other side.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if (userId.equals(((NewlyContactsDto) list.getAdapter().getItem(i)).getOthersideuserid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The single-chat scene type shared by the adapter, the intents, the stored rows and the
     * database queries in these tests.
     */
    private static final String SINGLE_CHAT = "1920af7d-2aae-416c-a5e7-bcd108f91455";

    /** A single-chat message from another user, saved through the app's InsertData2Contact. */
    private static ChatMsgEntity receive(String me, String fromId, String fromName, String msgId, String text) {
        ContactDTO from = new ContactDTO();
        from.setUserid(fromId);
        from.setName(fromName);
        from.setUserAppId(AppSystem.getInstance().getAppId());
        // The scene type is set on both the sender and the message.
        from.setSceneType(SINGLE_CHAT);
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setUserid(me);
        entity.setMsgid(msgId);
        entity.setMessage(text);
        entity.setType(1);
        entity.setContactDTO(from);
        entity.setDate(new java.util.Date());
        entity.setSceneType(SINGLE_CHAT);
        ((InsertData2Contact) ImplerControl.getInstance().getImpl("contactPublicComponent", "InsertData2Contact", null))
                .insert2Contact(entity);
        // The entity is returned so callers can reuse its ContactDTO, for example to open the
        // chat.
        return entity;
    }

    public static class CountListener {
        /**
         * volatile so that the test thread polling in waitFor sees a value written by whichever
         * thread delivers the event.
         */
        volatile com.jh.publiccontact.event.ContactTotalCountUnReadMsgEvent posted;

        public void onEvent(com.jh.publiccontact.event.ContactTotalCountUnReadMsgEvent event) {
            posted = event;
        }
    }

    public static class NewlyListener {
        /**
         * volatile for the same reason: the event may be written on another thread while the test
         * polls.
         */
        volatile ContactUpdateNewlyContactEvent posted;

        public void onEvent(ContactUpdateNewlyContactEvent event) {
            posted = event;
        }
    }

    private static List<ChatMsgEntity> messages(String userId) {
        // Only rows whose logined_userid equals the given user are returned, with no ordering or
        // other query options.
        return ContactDetailHelperNew.getInstance().query("logined_userid=?", new String[]{userId}, null, null, null, null, null);
    }
}
