package com.jh.publiccontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jh.app.CoreStart;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.LoginActivity;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.component.getImpl.ImplerControl;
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
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccomtactinterface.model.ChatMsgEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import msgcenter.MessageCenterServer;
import server.Store;
import testsupport.Servers;

@RunWith(testsupport.AppTestRunner.class)
public class ContactsTest {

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
        CoreStart.logout();
    }

    /** Address book: a logged-out user is sent to the login screen and the address book closes. */
    @Test
    public void addressBookAsksALoggedOutUserToLogIn() {
        ActivityController<ContactShellActivity> controller = Robolectric.buildActivity(ContactShellActivity.class);
        controller.get().setTheme(android.R.style.Theme_Material_Light_NoActionBar);
        Activity shell = controller.setup().get();
        Intent next = Shadows.shadowOf(shell).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shell.isFinishing());
    }

    /** Address book: a logged-in user gets the entry rows and the friends the server holds for him. */
    @Test
    public void addressBookListsEntryRowsAndFriends() throws Exception {
        CoreStart.addRow(store, "friends", "{\"OwnerId\":\"book-a\",\"UserId\":\"book-b\",\"UserName\":\"Alice\",\"IsValid\":true,"
                + "\"SubDate\":" + new com.google.gson.Gson().toJson(new java.util.Date()) + "}");
        CoreStart.login("book-a");
        ActivityController<ContactShellActivity> controller = Robolectric.buildActivity(ContactShellActivity.class);
        controller.get().setTheme(android.R.style.Theme_Material_Light_NoActionBar);
        Activity shell = controller.setup().get();
        assertTrue(Servers.waitFor(() -> texts(shell).contains("Alice"), 10000));
        assertTrue(texts(shell).toString(), texts(shell).contains("添加好友"));
        assertFalse(shell.isFinishing());
    }

    /** The texts of every list row (adapter views, headers included) on the screen. */
    private static List<String> texts(Activity screen) {
        List<String> out = new java.util.ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(android.view.View view, List<String> out) {
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.widget.ListView) {
            android.widget.ListView list = (android.widget.ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                collect(list.getAdapter().getView(i, null, list), out);
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Receive: a pushed single-chat packet is saved as an unread message and a recent-contact row. */
    @Test
    public void pushedChatMessageIsSavedUnread() throws Exception {
        messageCenter = new MessageCenterServer();
        System.setProperty("msgcenter.port", String.valueOf(messageCenter.start(0)));
        CoreStart.login("chat-a");
        SocketApi.getInstance(AppSystem.getInstance().getContext()).openSocket(AppSystem.getInstance().getAppId());
        assertTrue(Servers.waitFor(() -> messageCenter.isLoggedIn("chat-a"), 10000));

        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("xns", "XNS_CHAT_MSG");
        headers.put("cmd", "PUSH_MSG");
        headers.put("msgtype", "USER_MSG");
        headers.put("msgid", "[\"c1\"]");
        headers.put("sendtime", "2026-01-02 03:04:05:678");
        headers.put("appid", AppSystem.getInstance().getAppId());
        messageCenter.pushMessage("chat-a", headers,
                "[[\"{\\\"msgId\\\":\\\"c1\\\",\\\"fromid\\\":\\\"chat-b\\\",\\\"userName\\\":\\\"Ben\\\",\\\"type\\\":1,\\\"message\\\":\\\"你好\\\"}\"]]");

        assertTrue(Servers.waitFor(() -> !messages("chat-a").isEmpty(), 10000));
        ChatMsgEntity saved = messages("chat-a").get(0);
        assertEquals("你好", saved.getMessage());
        assertEquals("chat-b", saved.getContactDTO().getUserid());
        assertFalse(saved.isRead());
        assertTrue(Servers.waitFor(() -> !NewlyContactsHelperNew.getInstance()
                .query("logined_userid=?", new String[]{"chat-a"}, null, null, null, null, null).isEmpty(), 10000));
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

        EventControler.getDefault().post(new MessageCenterInitEvent("center", 0));
        MessageCenterQueryDataEvent query = new MessageCenterQueryDataEvent();
        query.setMsg("center");
        Map<String, BusinessGroupDTO> groups = new java.util.HashMap<>();
        groups.put("single_chat_message", new BusinessGroupDTO());
        query.setCode_Group(groups);
        List<Object> answers = EventControler.getDefault().postEventSync(query);
        List<BusinessMessageDTO> chats = null;
        for (Object answer : answers) {
            if (((Map<String, List<BusinessMessageDTO>>) answer).containsKey("single_chat_message")) {
                chats = ((Map<String, List<BusinessMessageDTO>>) answer).get("single_chat_message");
            }
        }
        assertEquals(1, chats.size());
        assertEquals("mc-b", chats.get(0).getMessageId());
        assertEquals("Ben", chats.get(0).getMessageName());
    }

    /** Shared message: InsertData2Contact saves it into the chat and announces the new recent contact. */
    @Test
    public void sharedMessageIsSavedIntoTheContactDb() throws Exception {
        CoreStart.login("sh-a");
        NewlyListener listener = new NewlyListener();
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
        assertEquals("分享的文章", messages("sh-a").get(0).getMessage());
        assertTrue(Servers.waitFor(() -> listener.posted != null, 5000));
        assertEquals("s1", listener.posted.getEntity().getMsgid());
        EventControler.getDefault().unregister(listener);
    }

    /** Public API and clean-up: after ContactInitInterface.initContact, a logout broadcast closes the open contact screens. */
    @Test
    public void logoutClosesContactScreens() throws Exception {
        IContactPublicManager api = (IContactPublicManager) ImplerControl.getInstance()
                .getImpl("contactPublicComponent", "IContactPublicManager", null);
        api.getContactInitInterface().initContact(AppSystem.getInstance().getContext(), Activity.class, null, 0);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ContactActivityManager.addActivity(chat);
        LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext())
                .sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 2));
        Servers.waitFor(() -> false, 200);
        assertFalse(chat.isFinishing());
        LocalBroadcastManager.getInstance(AppSystem.getInstance().getContext())
                .sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 4));
        assertTrue(Servers.waitFor(chat::isFinishing, 5000));
    }

    public static class NewlyListener {
        volatile ContactUpdateNewlyContactEvent posted;

        public void onEvent(ContactUpdateNewlyContactEvent event) {
            posted = event;
        }
    }

    private static List<ChatMsgEntity> messages(String userId) {
        return ContactDetailHelperNew.getInstance().query("logined_userid=?", new String[]{userId}, null, null, null, null, null);
    }
}
