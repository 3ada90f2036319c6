/*
 * Exercises the chat platform end to end under Robolectric: each test logs a user in through
 * CoreStart, seeds the chat, summary, group and user tables or the test store directly, drives
 * screens, components and events, and checks what the app stores, shows or sends. Tests that need
 * the chat socket start their own message centre through chatLogin, which publishes the centre's
 * port and waits for the login to arrive; stop() then logs out and restores the port property.
 * start() gives each test a fresh store and clears the cached DAO singletons, so no test sees
 * another's rows. Helpers build stored messages, summaries, chat screens and menu picks along the
 * app's own paths.
 */
package com.jh.ccp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import com.jh.app.CoreStart;
import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.activity.SearchChatActivity;
import com.jh.ccp.activity.ShareLinkActivity;
import com.jh.ccp.bean.SearchModel;
import com.actionbarsherlock.widget.SearchView;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.ccp.service.MessageService;
import com.jh.ccp.utils.AudioPlayer;
import com.jh.ccp.utils.ChatWithAuthor;
import com.jh.ccp.utils.StoreUtils;

import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.bean.MessageSummary;
import com.jh.chatPlatformInterface.interfaces.IChooseCCPUser;
import com.jh.chatPlatformInterface.interfaces.InsertData2WeiChat;
import com.jh.component.getImpl.ImplerControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.Servers;
import testsupport.Views;

/**
 * Runs under testsupport.AppTestRunner, which supplies the Robolectric application that the tests
 * reach through RuntimeEnvironment.
 */
@RunWith(testsupport.AppTestRunner.class)
public class ChatPlatformTest {

    /**
     * Backing data of the test servers, replaced in start() before every test;
     * refreshNoticeSyncsTheOrgContacts adds its org rows to it through CoreStart.addRow.
     */
    private server.Store store;

    @Before
    public void start() throws Exception {
        // A new store per test, so rows added by one test never reach the next.
        store = Servers.freshStore();
        // Runs the app start for this test before any login;
        // discussionGroupEntryListsTheGroupChats waits on what that start does to the work chat.
        CoreStart.started();
        // a new process: the chat DAOs keep the database of the last test's Application
        for (Class<?> dao : new Class<?>[]{ChatContentDao.class, SummaryDao.class, com.jh.ccp.dao.GroupDao.class,
                com.jh.ccp.dao.UserInfoDao.class, com.jh.ccp.dao.UpdateTimeDao.class}) {
            // Each of the five DAO classes must hold its singleton in a static field named
            // instance; if one does not, getDeclaredField throws NoSuchFieldException and start()
            // fails.
            java.lang.reflect.Field field = dao.getDeclaredField("instance");
            field.setAccessible(true);
            // The target is null because the field is static; with the field cleared, a later
            // getInstance call can no longer hand back the DAO cached by an earlier test.
            field.set(null, null);
        }
    }

    /** The message-centre port of the run; a test that starts its own centre points the app there only for itself. */
    private final String centrePort = System.getProperty("msgcenter.port");

    /**
     * Undoes the process-wide state a test may have changed, namely the login and the
     * msgcenter.port property.
     */
    @After
    public void stop() {
        // Runs even when the test failed, so the next test starts with no user logged in.
        CoreStart.logout();
        // centrePort was read when JUnit built this test's instance, before chatLogin could
        // overwrite the property; null there means the run had no port set, so the property is
        // removed rather than set.
        if (centrePort == null) {
            System.clearProperty("msgcenter.port");
        } else {
            System.setProperty("msgcenter.port", centrePort);
        }
    }

    /** A message centre for this test, with the user logged in on the chat socket as a login makes it. */
    private static msgcenter.MessageCenterServer chatLogin(String userId) throws Exception {
        // A fresh centre per call; the caller owns it and must stop it, as the tests do in a
        // finally block or straight away.
        msgcenter.MessageCenterServer centre = new msgcenter.MessageCenterServer();
        // start(0) returns the port the centre listens on, and it is published as msgcenter.port
        // before the login so that this test's centre, not the run's, receives the connection.
        System.setProperty("msgcenter.port", String.valueOf(centre.start(0)));
        // The login has to come before the event, since the event announces a login that has
        // already happened.
        CoreStart.login(userId);
        com.jh.eventControler.EventControler.getDefault().post(new com.jh.common.login.event.LoginSuccessNotifyCCPEvent());
        // the app sends on the connection it holds, whose id it takes only after the login has reached the centre
        assertTrue(Servers.waitFor(() -> centre.isLoggedIn(userId, com.jh.ccp.plug_in.PlatformPlug_in.getInstance().getObjId()), 10000));
        // Reached only once the centre reports this user logged in on the app's connection id
        // within 10 s; otherwise the assertion above fails the calling test.
        return centre;
    }

    /** Start a chat: refused for user status 3 and 4, otherwise the chat screen opens on the given chat. */
    @Test
    public void chatWithAuthorRespectsTheUserStatus() throws Exception {
        // A bare host activity; its shadow records every activity it starts, which is how the test
        // sees whether the chat screen opened.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoreStart.login("org-a");
        // Each blocked status is stored for the logged-in user org-a before the same
        // chatWithAuthor call is made.
        for (int blocked : new int[]{3, 4}) {
            StoreUtils.getInstance().setUserStatusCode(host, "org-a", blocked);
            ChatWithAuthor.getInstance().chatWithAuthor(host, 1, "org-b", "", "Ben", "", "");
            // Null means no activity was started for this status.
            assertNull(Shadows.shadowOf(host).getNextStartedActivity());
        }
        // Status 1 is not among the blocked ones, so the identical call now opens the chat.
        StoreUtils.getInstance().setUserStatusCode(host, "org-a", 1);
        ChatWithAuthor.getInstance().chatWithAuthor(host, 1, "org-b", "", "Ben", "", "");
        Intent chat = Shadows.shadowOf(host).getNextStartedActivity();
        // The opened screen is ChatActivity, and its chatId extra carries org-b, the id passed to
        // chatWithAuthor.
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("org-b", chat.getStringExtra("chatId"));
    }

    /**
     * Voice in a chat: tapping an unread voice message plays it, marks it read and moves on to the next unread one only;
     * the voice key records while held and, let go, sends a voice message whose file goes to the file server first.
     */
    @Test
    public void voicePlaysOnThroughUnreadMessages() throws Exception {
        CoreStart.login("vp-a");
        ChatContentDao chats = ChatContentDao.getInstance(RuntimeEnvironment.getApplication());
        // Each row is a local file path and an isread flag; as the assertions show, 1 marks a
        // message unread and 0 read, so a1 and a2 are unread and a3 has already been heard.
        String[][] voices = {{"/v/a1.amr", "1"}, {"/v/a2.amr", "1"}, {"/v/a3.amr", "0"}};
        for (int i = 0; i < voices.length; i++) {
            // Tells the media player shadow that each file lasts 1000 ms with no preparation
            // delay, so playback ends as the looper clock advances.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voices[i][0]), new ShadowMediaPlayer.MediaInfo(1000, 0));
            // Message i gets the date second i+1, keeping the three messages in file order.
            ChatEntity entity = message("vp-a", "vp-b", "v" + i, 1, "", i);
            entity.setLocalpath(voices[i][0]);
            entity.setIsread(Integer.parseInt(voices[i][1]));
            chats.addChatContent(entity);
        }
        // Opens the single chat with vp-b through the app's own starter, which lists the three
        // stored messages.
        ChatActivity chat = chat("vp-b", 1);
        // Clicks the first row of the first list view in the window, which holds v0.
        Views.find(chat.getWindow().getDecorView(), android.widget.ListView.class).performItemClick(null, 0, 0);
        AudioPlayer player = AudioPlayer.getInstance(chat);
        assertTrue(player.isPlaying());
        // Playing v0 has already set its isread to 0 in the table.
        assertEquals(0, chats.getChatEntityToMsgId("vp-a", "v0").getIsread());

        // 1100 ms passes the 1000 ms length of a1, so the player has finished it and moved on to
        // a2, the next unread message.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(DataSource.toDataSource("/v/a2.amr"), Shadows.shadowOf(player).getDataSource());
        assertTrue(player.isPlayingAudio());
        // a2 is marked read in turn.
        assertEquals(0, chats.getChatEntityToMsgId("vp-a", "v1").getIsread());

        // Another 1100 ms ends a2; the next message, a3, is already read (0), so nothing further
        // starts and the data source stays on a2.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(player.isPlayingAudio());
        assertEquals(DataSource.toDataSource("/v/a2.amr"), Shadows.shadowOf(player).getDataSource());

        // The voice key is taken as the first Button found in the chat window.
        android.widget.Button key = Views.find(chat.getWindow().getDecorView(), android.widget.Button.class);
        // Pressing the key starts recording through AudioTool's MediaRecorder, whose output path
        // the recorder's shadow exposes below.
        key.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // mMediaRecorder is private, so it is read by reflection from the AudioTool singleton.
        java.lang.reflect.Field recorder = com.jh.publiccontact.util.AudioTool.class.getDeclaredField("mMediaRecorder");
        recorder.setAccessible(true);
        // the recorder stand-in writes no sound: the test puts a few bytes where the recording goes
        java.nio.file.Files.write(java.nio.file.Paths.get(Shadows.shadowOf((android.media.MediaRecorder) recorder.get(
                com.jh.publiccontact.util.AudioTool.getInstance())).getOutputPath()), "#!AMR\n".getBytes());
        // Releasing the key ends the recording and starts the send of the voice message.
        key.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        // Waits up to 10 s for a voice message (filetype 1) in the vp-b chat whose content holds
        // an upload/ path, which the test takes as the file server's answer.
        assertTrue(Servers.waitFor(() -> chats.findChatContents("vp-a", "vp-b", 0).stream()
                .anyMatch(e -> e.getFiletype() == 1 && e.getContent() != null && e.getContent().contains("upload/")), 10000));
    }

    /** The chat screen as ChatActivity's own starter opens it. */
    private static ChatActivity chat(String chatId, int chatType) {
        // The host only records the intent that startChatActivity builds; that intent, with
        // whatever extras the starter sets, is then used to build the real ChatActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.startChatActivity(host, chatType, chatId);
        return Robolectric.buildActivity(ChatActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Picks the item of the screen's options menu with the title; returns the screen it opens, if any. */
    private static Intent pick(Activity screen, String title) {
        // The RoboMenu is filled by the screen's own onCreateOptionsMenu, so the titles compared
        // are the ones the screen adds.
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        android.view.MenuItem picked = null;
        // Every item is compared; if two items share a title, the last match wins.
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                picked = menu.getItem(i);
            }
        }
        // Fails with the title as its message when no item carries it.
        assertNotNull(title, picked);
        screen.onOptionsItemSelected(picked);
        // Null when the item started no activity, as for the copy action in
        // sharedLinkOpensInTheEmbeddedPage.
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    /** A message of the chat from the other side, stored as the message handler stores it. */
    private static ChatEntity message(String owner, String chatId, String messageId, int filetype, String content, int second) {
        // These are received messages: fromid equals chatid, so the other side of the chat is the
        // sender.
        ChatEntity entity = new ChatEntity();
        entity.setOwnerid(owner);
        entity.setChatid(chatId);
        entity.setFromid(chatId);
        entity.setMessageid(messageId);
        entity.setFiletype(filetype);
        entity.setContent(content);
        // second 0 gives a date 1000 ms after the epoch and second 3 gives 4000 ms, so the index
        // sets the order; the local date repeats the same value.
        entity.setDate(new java.util.Date(1000L * (second + 1)));
        entity.setLocalDate(entity.getDate());
        return entity;
    }

    /** Shared item: the entity is stored in its chat and the chat's summary shows it as the newest message. */
    @Test
    public void sharedItemIsSavedIntoItsChat() throws Exception {
        CoreStart.login("wc-a");
        // An outgoing item of wc-a in chat wc-b; no filetype is set.
        ChatEntity shared = new ChatEntity();
        shared.setChatid("wc-b");
        shared.setOwnerid("wc-a");
        shared.setFromid("wc-a");
        shared.setMessageid("s1");
        shared.setContent("一篇文章");
        shared.setDate(new java.util.Date());
        shared.setLocalDate(new java.util.Date());
        // The chat platform's InsertData2WeiChat implementation is looked up by component and
        // interface name, the way another component would reach it.
        InsertData2WeiChat insert = (InsertData2WeiChat) ImplerControl.getInstance()
                .getImpl("chatPlatform", InsertData2WeiChat.INTERFACENAME, null);
        insert.insert2Weichat(shared);
        // The stored message is the newest in the wc-a/wc-b chat, and exactly one summary of wc-a
        // shows the same content.
        assertEquals("一篇文章", ChatContentDao.getInstance(RuntimeEnvironment.getApplication())
                .getLastChatEntity("wc-a", "wc-b").getContent());
        List<MessageSummary> summaries = SummaryDao.getInstance(RuntimeEnvironment.getApplication()).findMessageSummarys("wc-a");
        assertEquals(1, summaries.size());
        assertEquals("一篇文章", summaries.get(0).getContent());
    }

    /** Voice: a message whose file is still only a network address is not played. */
    @Test
    public void voiceNotYetDownloadedIsNotPlayed() {
        // No local path is set, only a network address as content, and isread 1 marks the message
        // unread.
        ChatEntity remote = new ChatEntity();
        remote.setContent("http://127.0.0.1:18080/files/v1.amr");
        remote.setIsread(1);
        ArrayList<ChatEntity> voices = new ArrayList<>();
        voices.add(remote);
        // The player's message list is replaced with the single remote message.
        AudioPlayer player = AudioPlayer.getInstance(RuntimeEnvironment.getApplication());
        player.setChatEntitys(voices);
        // Index 0 is the remote message; instead of playing, the player leaves the loading toast
        // checked below.
        player.startAudio(0, RuntimeEnvironment.getApplication());
        assertFalse(player.isPlaying());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.pelmedor.commonlib.R.string.str_isloading),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Forward: a web diary becomes a link message (filetype 5) handed to the recent-contacts picker. */
    @Test
    public void webDiaryIsForwardedAsALinkMessage() {
        // Any activity serves as the host; only the intent it starts is inspected.
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        // The chooseOrgUser implementation is fetched from the chatPlatform component, like the
        // other interfaces in these tests.
        IChooseCCPUser choose = (IChooseCCPUser) ImplerControl.getInstance().getImpl("chatPlatform", "chooseOrgUser", null);
        choose.transDiary(web, "http://127.0.0.1:18080/diary/1", "日记", "今天", "");
        Intent picker = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals("com.jh.ccp.activity.RecentContactsActivity", picker.getComponent().getClassName());
        // The LIST extra is read as an ArrayList of ChatEntity, and its first entry is the
        // forwarded link.
        ChatEntity link = ((ArrayList<ChatEntity>) picker.getSerializableExtra("LIST")).get(0);
        assertEquals(5, link.getFiletype());
        assertTrue(link.getContent().contains("http://127.0.0.1:18080/diary/1"));
    }

    /** Chat history search, from the chat's menu: a word finds the chat's text messages holding it; an emoji ahead of the word doesn't hide it, files don't match; the user search gives its list the no-data view. */
    @Test
    public void chatHistorySearchFindsMatchingTextMessages() throws Exception {
        CoreStart.login("sc-a");
        // Each row is message id, filetype and content: three text messages (filetype 0) and one
        // file (filetype 1). The first query below occurs in the text of m1 and m3 and only in the
        // file name of m4, so the expected count of 2 shows that files are left out.
        String[][] chat = {{"m1", "0", "明天开会"}, {"m2", "0", "[express_3]收到"}, {"m3", "0", "会议改到周五"}, {"m4", "1", "会场.png"}};
        for (int i = 0; i < chat.length; i++) {
            ChatContentDao.getInstance(RuntimeEnvironment.getApplication())
                    .addChatContent(message("sc-a", "sc-b", chat[i][0], Integer.parseInt(chat[i][1]), chat[i][2], i));
        }
        // Opens the chat with sc-b and picks its chat-history search item, whose intent starts
        // SearchChatActivity.
        Intent intent = pick(chat("sc-b", 1), "搜索聊天记录");
        SearchChatActivity search = Robolectric.buildActivity(SearchChatActivity.class, intent).setup().get();
        // mSearchView is private and is set only after setup, so the test polls it by reflection
        // for up to 5 s.
        java.lang.reflect.Field field = SearchChatActivity.class.getDeclaredField("mSearchView");
        field.setAccessible(true);
        assertTrue(Servers.waitFor(() -> getQuiet(field, search) != null, 5000));
        SearchView searchView = (SearchView) getQuiet(field, search);
        android.widget.ListView list = search.findViewById(com.pelmedor.commonlib.R.id.list_search);

        // false types the query without submitting it; the list is expected to follow the typed
        // text alone, within 10 s.
        searchView.setQuery("会", false);
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 2, 10000));
        // This query matches only m2, whose content starts with an emoji token; each adapter item
        // wraps its ChatEntity in a SearchModel.
        searchView.setQuery("收到", false);
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
        assertEquals("m2", ((ChatEntity) ((SearchModel) list.getAdapter().getItem(0)).getObject()).getMessageid());

        // The user search screen, opened with no extras, shows the no-data hint in its list's
        // empty view.
        com.jh.ccp.activity.SearchUserInfoActivity users = Robolectric.buildActivity(com.jh.ccp.activity.SearchUserInfoActivity.class).setup().get();
        android.widget.ListView userList = users.findViewById(com.pelmedor.commonlib.R.id.list_search_userinfo);
        assertEquals("暂无数据", ((android.widget.TextView) userList.getEmptyView().findViewById(com.pelmedor.commonlib.R.id.tv_no_data_hint)).getText().toString());
    }

    /** User search: a user item with its name highlighted, passed on as a serializable extra, keeps the name and its highlight. */
    @Test
    public void highlightedUserItemSurvivesSerialization() throws Exception {
        // Only the highlighted name is set on the DTO.
        com.jh.ccp.bean.UserInfoDTO user = new com.jh.ccp.bean.UserInfoDTO();
        // The query sits at index 1 of the three-character name, so the colour span is expected to
        // run from 1 to 2.
        user.setSpannableStringBuilder(com.jh.ccp.activity.SearchUserInfoActivity.highlight("张三丰", "三"));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // A Java serialisation round trip, as when the DTO travels as a Serializable extra;
        // try-with-resources flushes and closes the stream before its bytes are read back.
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
            out.writeObject(user);
        }
        android.text.SpannableStringBuilder name = ((com.jh.ccp.bean.UserInfoDTO) new java.io.ObjectInputStream(
                new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject()).getSpannableStringBuilder();
        assertEquals("张三丰", name.toString());
        // Exactly one colour span must come back, so the highlight survives together with the
        // text.
        android.text.style.ForegroundColorSpan[] marks = name.getSpans(0, name.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(1, name.getSpanStart(marks[0]));
        assertEquals(2, name.getSpanEnd(marks[0]));
    }

    /**
     * Shared link, tapped in a chat: a link without scheme opens as http with its title; its menu copies the link and
     * offers the browser; type 3 shows the local group info page.
     */
    @Test
    public void sharedLinkOpensInTheEmbeddedPage() throws Exception {
        CoreStart.login("sl-a");
        com.jh.ccp.bean.NoticeLinkTypeDTO link = new com.jh.ccp.bean.NoticeLinkTypeDTO();
        link.setTitle("会议通知");
        link.setUrl("127.0.0.1:18080/notice/1");
        // Stored as a filetype 5 message whose content is the link DTO formatted as JSON.
        ChatContentDao.getInstance(RuntimeEnvironment.getApplication())
                .addChatContent(message("sl-a", "sl-b", "l1", 5, com.jh.util.GsonUtil.format(link), 0));
        ChatActivity chat = chat("sl-b", 1);
        // Tapping the only row starts ShareLinkActivity, and its intent is then fed to a freshly
        // built page.
        Views.find(chat.getWindow().getDecorView(), android.widget.ListView.class).performItemClick(null, 0, 0);
        Intent intent = Shadows.shadowOf(chat).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ShareLinkActivity.class, intent).setup().get();
        android.webkit.WebView web = page.findViewById(com.pelmedor.commonlib.R.id.webView);
        assertEquals("http://127.0.0.1:18080/notice/1", Shadows.shadowOf(web).getLastLoadedUrl());
        // The page's action bar shows the link's title.
        assertEquals("会议通知", page.getActionBar().getTitle().toString());
        // The copy item starts nothing; its effect is read back from the clipboard.
        pick(page, "复制链接");
        assertEquals("http://127.0.0.1:18080/notice/1", ((android.content.ClipboardManager) page
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString());
        // The browser item is only picked; its result is not checked.
        pick(page, "在浏览器中打开");

        // Type 3 alone, without any link, makes the page load the group info file from the app's
        // assets.
        page = Robolectric.buildActivity(ShareLinkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareLinkActivity.class).putExtra("type", 3)).setup().get();
        web = page.findViewById(com.pelmedor.commonlib.R.id.webView);
        assertEquals("file:///android_asset/www/groupinfo.htm", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Turns the checked IllegalAccessException into an IllegalStateException, so the field can be
     * read inside the lambdas passed to Servers.waitFor without a try block.
     */
    private static Object getQuiet(java.lang.reflect.Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Background socket service: runs in the foreground and asks to be restarted (START_STICKY). */
    @Test
    public void messageServiceStaysInTheForeground() {
        // create() alone is enough for the service to post its foreground notification.
        MessageService service = Robolectric.buildService(MessageService.class).create().get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        // Called directly with an empty intent, flags 0 and start id 1.
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
    }

    /** Work-chat start: the socket service runs, and with unread chats the template's start puts red dots on the contact and chat menus. */
    @Test
    public void platformStartRunsTheServiceAndMarksUnreadChats() throws Exception {
        // The service is looked for among all services the application has started before this
        // test logs in, so it was started by the app's start.
        boolean service = false;
        for (Intent started : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            // |= keeps the flag true once any started intent names MessageService.
            service |= MessageService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(service);
        CoreStart.login("rd-a");
        // A summary for rd-b with 2 unread gives the start something to mark.
        summary("rd-a", "rd-b", 1, "你好", 2);
        // Posting the template's OnCreateEvent is what triggers the red-dot update.
        com.jh.eventControler.EventControler.getDefault().post(new com.jh.templateinterface.event.OnCreateEvent("", 0));
        for (String menu : new String[]{"contactmenu", "weichatmenu"}) {
            com.jh.reddotcomponentinterface.model.RedDotModel key = new com.jh.reddotcomponentinterface.model.RedDotModel();
            key.setKey(menu);
            // A non-null count under the message category means a dot was set for this menu key;
            // the test waits up to 5 s per key.
            assertTrue(Servers.waitFor(() -> com.jh.reddotcomponent.manager.RedDotDataManager.getInstance().getRedNum("message", key) != null, 5000));
        }
    }

    /** Message center: for an NPC user the work chats are handed on under the requested code, keyed "wx" + chat id. */
    @Test
    @SuppressWarnings("unchecked")
    public void workChatsAppearInTheMessageCenter() throws Exception {
        CoreStart.login("mc-a");
        // Stores the NPC identity in the identity preferences; commit writes it synchronously,
        // before the query is posted.
        RuntimeEnvironment.getApplication().getSharedPreferences(com.jh.common.login.SharedPreferencesUtil.IDENTITY, 0)
                .edit().putInt("identity", Constants.IU_CUSTOMER_NPC).commit();
        // One single chat (type 1) and one group chat (type 0), each with one unread message.
        summary("mc-a", "mc-b", 1, "单聊消息", 1);
        summary("mc-a", "mc-g", 0, "群聊消息", 1);
        com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent query = new com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent();
        java.util.Map<String, com.jh.messagecentercomponentinterface.model.BusinessGroupDTO> codes = new java.util.HashMap<>();
        // Only the single-chat code is requested.
        codes.put("weiChatSingleMsg", new com.jh.messagecentercomponentinterface.model.BusinessGroupDTO());
        query.setCode_Group(codes);
        List<com.jh.messagecentercomponentinterface.model.BusinessMessageDTO> single = null;
        // postEventSync returns each subscriber's answer; only a map holding the requested code is
        // used, and that same map must carry an empty group list.
        for (Object answer : com.jh.eventControler.EventControler.getDefault().postEventSync(query)) {
            java.util.Map<String, ?> map = (java.util.Map<String, ?>) answer;
            if (map != null && map.containsKey("weiChatSingleMsg")) {
                single = (List<com.jh.messagecentercomponentinterface.model.BusinessMessageDTO>) map.get("weiChatSingleMsg");
                assertTrue(((List<?>) map.get("weiChatGroupMsg")).isEmpty());
            }
        }
        // Exactly one single chat comes back, with message id wx plus mc-b and its summary's
        // content.
        assertEquals(1, single.size());
        assertEquals("wxmc-b", single.get(0).getMessageId());
        assertEquals("单聊消息", single.get(0).getMessageContent());
    }

    /**
     * Work-chat home: after the anonymous start an org user's "weichatmenu" item opens the home page;
     * the discussion-group entry opens it with only the group chats; the unread count sums all chats.
     */
    @Test
    public void discussionGroupEntryListsTheGroupChats() throws Exception {
        // the anonymous start closes the work chat of an app whose chat is not public
        assertTrue(Servers.waitFor(() -> !CCPAppinit.getInstance(RuntimeEnvironment.getApplication()).getCCPClickable(), 10000));
        // The centre is stopped at once, because this test needs only the login and not the
        // socket.
        chatLogin("hp-a").stop();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A menu item with business weichatmenu, clicked through the template's click handler with
        // the host as context.
        com.jh.templateinterface.menu.clickbinder.JHMenuItem item = new com.jh.templateinterface.menu.clickbinder.JHMenuItem();
        item.setId("m_chat");
        item.setBusiness("weichatmenu");
        com.jh.templateinterface.event.ClickEvent click = new com.jh.templateinterface.event.ClickEvent("", 0);
        click.setContext(host);
        click.setObject(item);
        // executeClickEvent returns true for a handled click, and the handler opens the home page
        // from the host.
        assertTrue(new com.jh.placerTemplate.util.JHMenuItemClickImpl().executeClickEvent(click));
        assertEquals(com.jh.ccp.activity.HomePagerActivity.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // A group chat with 2 unread and a single chat with 1.
        summary("hp-a", "hp-g", 0, "群里说话", 2);
        summary("hp-a", "hp-b", 1, "单聊", 1);
        com.jh.chatPlatformInterface.interfaces.IInterface chat = (com.jh.chatPlatformInterface.interfaces.IInterface)
                ImplerControl.getInstance().getImpl("chatPlatform", "IInterface", null);
        // 2 + 1 unread across the two chats gives 3.
        assertEquals(3, chat.getNoReadCount());
        chat.openDiscussionGroup(host);
        Intent home = Shadows.shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(com.jh.ccp.activity.HomePagerActivity.class, home).setup().get();
        // The list is taken as the first child of the page's content view.
        android.widget.ListView list = (android.widget.ListView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Only hp-g, the type 0 chat, is listed; the single chat hp-b is left out.
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 1, 5000));
        assertTrue(list.getAdapter().getItem(0).toString().contains("群里说话"));
    }

    /** Login opens the user's chat socket; a single-chat packet on it is acknowledged, stored in its chat and summarised as unread. */
    @Test
    public void pushedChatMessageIsStoredAndAcknowledged() throws Exception {
        msgcenter.MessageCenterServer centre = chatLogin("rx-a");
        try {
            // Headers of a pushed single-chat message from rx-b to rx-a; appid is the running
            // app's own id.
            java.util.Map<String, String> headers = Servers.headers("xns", "CCP_CHAT_MSG",
                    "cmd", "PUSH_MSG",
                    "msgid", "rx1",
                    "sendtime", "2026-01-02 03:04:05.678",
                    "fromuid", "rx-b",
                    "touid", "rx-a",
                    "msgtype", "USER_MSG",
                    "appid", com.jh.common.app.application.AppSystem.getInstance().getAppId());
            // The body is JSON holding the text and filetype 0.
            centre.pushMessage("rx-a", headers, "{\"Content\":\"下午见\",\"Filetype\":0}");
            ChatContentDao chats = ChatContentDao.getInstance(RuntimeEnvironment.getApplication());
            // Stored under owner rx-a in the chat with the sender, rx-b.
            assertTrue(Servers.waitFor(() -> chats.getLastChatEntity("rx-a", "rx-b") != null, 10000));
            assertEquals("下午见", chats.getLastChatEntity("rx-a", "rx-b").getContent());
            // The summary for that chat counts the message as one unread.
            assertTrue(Servers.waitFor(() -> SummaryDao.getInstance(RuntimeEnvironment.getApplication()).findSummaryCount("rx-a", "rx-b") == 1, 10000));
            // The app answers on the socket with a packet whose msgid is rx1; header values arrive
            // as bytes and are decoded as UTF-8.
            assertTrue(Servers.waitFor(() -> centre.getReceivedPackets().stream().anyMatch(p -> p.get("msgid") != null
                    && "rx1".equals(new String(p.get("msgid"), java.nio.charset.StandardCharsets.UTF_8))), 10000));
        } finally {
            centre.stop();
        }
    }

    /** Org contacts: a refresh notice reloads the organisation's departments and users; the login broadcast then lists them. */
    @Test
    public void refreshNoticeSyncsTheOrgContacts() throws Exception {
        // The org id is read from the app's appId.xml asset, so the seeded rows belong to the
        // running app's org.
        String org = com.jh.common.app.application.AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
        CoreStart.addRow(store, "orgDepts", "{\"DeptId\":\"d1\",\"DeptName\":\"研发部\",\"ParentId\":\"\",\"orgId\":\"" + org + "\"}");
        CoreStart.addRow(store, "orgUsers", "{\"UserId\":\"oc-b\",\"Name\":\"王五\",\"DeptId\":\"d1\",\"IsEnable\":true,\"orgId\":\"" + org + "\"}");
        // A user of another org and department, which must not be stored.
        CoreStart.addRow(store, "orgUsers", "{\"UserId\":\"oc-x\",\"Name\":\"别家\",\"DeptId\":\"d9\",\"IsEnable\":true,\"orgId\":\"other\"}");
        msgcenter.MessageCenterServer centre = chatLogin("oc-a");
        try {
            java.util.Map<String, String> headers = Servers.headers("xns", "XNS_CLIENT_MSG",
                    "cmd", "PUSH_MSG",
                    "msgtype", "REFRESHDATA_USER",
                    "msgid", "oc1",
                    "sendtime", "2026-01-02 03:04:05.678");
            // A refresh notice with an empty body; the app is expected to reload the org data from
            // the store in reply.
            centre.pushMessage("oc-a", headers, "{}");
            android.content.Context app = RuntimeEnvironment.getApplication();
            // oc-b appears in the user table within 10 s, while oc-x stays absent.
            assertTrue(Servers.waitFor(() -> com.jh.ccp.dao.UserInfoDao.getInstance(app).getUserInfo("oc-b") != null, 10000));
            assertEquals(null, com.jh.ccp.dao.UserInfoDao.getInstance(app).getUserInfo("oc-x"));

            // The login broadcast with login_content 1 makes the app fill CCPAppinit's static user
            // and root-department lists.
            android.support.v4.content.LocalBroadcastManager.getInstance(app)
                    .sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 1));
            // One user and one root department are expected, because the other org's user is
            // excluded.
            assertTrue(Servers.waitFor(() -> CCPAppinit.mUserList.size() == 1 && CCPAppinit.mDeptRootList.size() == 1, 10000));
            assertEquals("王五", CCPAppinit.mUserList.get(0).getName());
            assertEquals("研发部", CCPAppinit.mDeptRootList.get(0).getDept().getDeptName());
        } finally {
            centre.stop();
        }
    }

    /** Discussion-group members: the creator's grid lists the members; removing one asks the socket and, on its answer, drops him from the grid and the group. */
    @Test
    public void creatorRemovesADiscussionGroupMember() throws Exception {
        msgcenter.MessageCenterServer centre = chatLogin("gp-a");
        try {
            android.content.Context app = RuntimeEnvironment.getApplication();
            // The three members go into the user table, each named by its id, so the grid can show
            // them.
            ArrayList<com.jh.ccp.bean.UserInfoDTO> users = new ArrayList<>();
            for (String id : new String[]{"gp-a", "gp-b", "gp-c"}) {
                com.jh.ccp.bean.UserInfoDTO user = new com.jh.ccp.bean.UserInfoDTO();
                user.setUserId(id);
                user.setName(id);
                users.add(user);
            }
            com.jh.ccp.dao.UserInfoDao.getInstance(app).updateOrInsertUserInfos(users, false, null);
            com.jh.ccp.bean.GroupInfoDTO group = new com.jh.ccp.bean.GroupInfoDTO();
            group.setGroupId("gp-g");
            group.setGroupName("项目组");
            group.setOwnerid("gp-a");
            group.setManagerid("gp-a");
            group.setMembers("[\"gp-a\",\"gp-b\",\"gp-c\"]");
            // Stored locally with gp-a, the logged-in user, as both owner and manager.
            com.jh.ccp.dao.GroupDao.getInstance(app).addGroup(group);
            // The member screen gets the group, its manager and the member ids as extras.
            Intent intent = new Intent(app, com.jh.ccp.activity.GroupPersonAllActivity.class)
                    .putExtra("the_group_infos", group).putExtra("the_group_managerid", "gp-a")
                    .putExtra("the_group_userids", new ArrayList<>(java.util.Arrays.asList("gp-a", "gp-b", "gp-c")));
            Activity page = Robolectric.buildActivity(com.jh.ccp.activity.GroupPersonAllActivity.class, intent).setup().get();
            android.widget.GridView grid = page.findViewById(com.pelmedor.commonlib.R.id.gvl_group_chat);
            // Three members give five cells: the test counts two cells beyond the members.
            assertTrue(Servers.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5, 10000));

            // Clicks the last cell (index 4), then the third child of the second cell, which is
            // gp-b's, to ask for his removal.
            grid.getAdapter().getView(4, null, grid).performClick();
            android.view.ViewGroup member = (android.view.ViewGroup) grid.getAdapter().getView(1, null, grid);
            member.getChildAt(2).performClick();
            // Header values are byte arrays, so cmd is decoded as UTF-8 before the comparison.
            java.util.function.Predicate<java.util.Map<String, byte[]>> delete = p -> p.get("cmd") != null
                    && "DELETE_GRPUSER".equals(new String(p.get("cmd"), java.nio.charset.StandardCharsets.UTF_8));
            assertTrue(Servers.waitFor(() -> centre.getReceivedPackets().stream().anyMatch(delete), 10000));
            java.util.Map<String, byte[]> asked = centre.getReceivedPackets().stream().filter(delete).findFirst().get();
            // The delete request must name gp-b.
            assertEquals("gp-b", new String(asked.get("userid"), java.nio.charset.StandardCharsets.UTF_8));

            // The centre's answer to the removal in group gp-g, with ret 1.
            java.util.Map<String, String> answer = Servers.headers("xns", "CCP_GROUP_MSG",
                    "cmd", "DELETE_GRPUSER",
                    "msgtype", "USER_MSG",
                    "msgid", "gp1",
                    "groupid", "gp-g",
                    "ret", "1",
                    "sendtime", "2026-01-02 03:04:05.678");
            centre.pushMessage("gp-a", answer, "");
            // One cell fewer, 4, and the stored member list loses gp-b while keeping the order of
            // the rest.
            assertTrue(Servers.waitFor(() -> grid.getAdapter().getCount() == 4, 10000));
            assertEquals("[\"gp-a\",\"gp-c\"]", com.jh.ccp.dao.GroupDao.getInstance(app).findGroup("gp-a", "gp-g").getMembers());

            // the group's chat, in the app's colour theme, shows its title; its menu leads to the size-limit screen
            ChatActivity chat = chat("gp-g", 0);
            // The group chat (type 0) shows the group name as its title.
            assertEquals("项目组", chat.getActionBar().getTitle().toString());
            // The limit screen is built from the intent the menu item started, and its title
            // repeats the menu title.
            com.actionbarsherlock.app.SherlockFragmentActivity limit = Robolectric.buildActivity(
                    com.jh.ccp.activity.GroupPersonNumberLimitActivity.class, pick(chat, "讨论组人数上限")).setup().get();
            assertEquals("讨论组人数上限", limit.getSupportActionBar().getTitle().toString());
        } finally {
            centre.stop();
        }
    }

    /** Group notices: a member who quit and left the group to a new manager, neither of them in the local user list, still gives a stored and acknowledged notice. */
    @Test
    public void quitNoticeOfUnknownMembersIsStoredAndAcknowledged() throws Exception {
        msgcenter.MessageCenterServer centre = chatLogin("qn-a");
        try {
            // qn-b is the manager; no users are stored, and start() reset the DAOs, so none of the
            // three members is known locally.
            com.jh.ccp.bean.GroupInfoDTO group = new com.jh.ccp.bean.GroupInfoDTO();
            group.setGroupId("qn-g");
            group.setOwnerid("qn-a");
            group.setManagerid("qn-b");
            group.setMembers("[\"qn-a\",\"qn-b\",\"qn-c\"]");
            com.jh.ccp.dao.GroupDao.getInstance(RuntimeEnvironment.getApplication()).addGroup(group);
            // qn-b quits and hands the group to qn-c; the body is empty.
            centre.pushMessage("qn-a", Servers.headers("xns", "CCP_GROUP_MSG", "cmd", "USER_QUIT_GROUP_NOTIFY",
                    "msgtype", "USER_MSG", "msgid", "qn1", "groupid", "qn-g", "quituser", "qn-b", "newmgr", "qn-c",
                    "sendtime", "2026-01-02 03:04:05.678"), "");
            ChatContentDao chats = ChatContentDao.getInstance(RuntimeEnvironment.getApplication());
            // The notice is stored as a chat entry under its msgid qn1, and an acknowledgement
            // with that msgid reaches the centre.
            assertTrue(Servers.waitFor(() -> chats.getChatEntityToMsgId("qn-a", "qn1") != null, 10000));
            assertTrue(Servers.waitFor(() -> centre.getReceivedPackets().stream().anyMatch(p -> p.get("msgid") != null
                    && "qn1".equals(new String(p.get("msgid"), java.nio.charset.StandardCharsets.UTF_8))), 10000));
        } finally {
            centre.stop();
        }
    }

    /** Sending: messages go out on the chat socket; the server's answer marks a text sent, an unanswered picture is marked failed after 60 s. */
    @Test
    public void sentMessageIsConfirmedOrTimesOut() throws Exception {
        msgcenter.MessageCenterServer centre = chatLogin("tx-a");
        try {
            ChatContentDao chats = ChatContentDao.getInstance(RuntimeEnvironment.getApplication());
            // Two outgoing messages from tx-a to tx-b, a text (filetype 0) and a picture address
            // (filetype 2); each is stored, then sent, and its packet must reach the centre before
            // the next one is sent.
            for (String[] m : new String[][]{{"tx1", "明天见", "0"}, {"tx2", "http://127.0.0.1:18080/files/p.png", "2"}}) {
                ChatEntity entity = new ChatEntity();
                entity.setOwnerid("tx-a");
                entity.setChatid("tx-b");
                entity.setFromid("tx-a");
                entity.setMessageid(m[0]);
                entity.setContent(m[1]);
                entity.setFiletype(Integer.parseInt(m[2]));
                entity.setChattype(1);
                entity.setDate(new java.util.Date());
                entity.setLocalDate(entity.getDate());
                chats.addChatContent(entity);
                CCPAppinit.getInstance(RuntimeEnvironment.getApplication()).sendMessage(entity);
                assertTrue(Servers.waitFor(() -> centre.getReceivedPackets().stream()
                        .anyMatch(p -> p.get("msgid") != null && m[0].equals(new String(p.get("msgid"), java.nio.charset.StandardCharsets.UTF_8))), 10000));
            }
            // Only tx1 is answered, by a SEND_MSG with ret 1.
            java.util.Map<String, String> answer = Servers.headers("xns", "CCP_CHAT_MSG",
                    "cmd", "SEND_MSG",
                    "msgtype", "USER_MSG",
                    "msgid", "tx1",
                    "ret", "1",
                    "sendtime", "2026-01-02 03:04:05.678");
            centre.pushMessage("tx-a", answer, "");
            // isfail 2 marks the text as sent.
            assertTrue(Servers.waitFor(() -> chats.getChatEntityToMsgId("tx-a", "tx1").getIsfail() == 2, 10000));
            // Each poll advances the main looper by 61 s, past the 60 s limit, until tx2 shows
            // isfail 1 for failed.
            assertTrue(Servers.waitFor(() -> {
                ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
                return chats.getChatEntityToMsgId("tx-a", "tx2").getIsfail() == 1;
            }, 10000));
            // The answered text keeps its sent state after the timeouts have run.
            assertEquals(2, chats.getChatEntityToMsgId("tx-a", "tx1").getIsfail());
        } finally {
            centre.stop();
        }
    }

    /** A chat summary of the owner with its unread count, as the message handler saves it. */
    private static void summary(String owner, String chatId, int chatType, String content, int count) {
        MessageSummary summary = new MessageSummary();
        summary.setOwnerid(owner);
        summary.setChatid(chatId);
        // fromid equals chatid, as in the received messages built by message().
        summary.setFromid(chatId);
        summary.setChattype(chatType);
        summary.setContent(content);
        // count is the chat's unread count; in discussionGroupEntryListsTheGroupChats,
        // getNoReadCount returns the sum of these.
        summary.setCount(count);
        summary.setMessageDate(new java.util.Date());
        // Stored under the owner, once per chat that the calling test seeds.
        SummaryDao.getInstance(RuntimeEnvironment.getApplication()).updateMessageSummary(summary);
    }
}
