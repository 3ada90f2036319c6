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

@RunWith(testsupport.AppTestRunner.class)
public class ChatPlatformTest {

    @Before
    public void start() throws Exception {
        Servers.freshStore();
        CoreStart.started();
        // a new process: the chat DAOs keep the database of the last test's Application
        for (Class<?> dao : new Class<?>[]{ChatContentDao.class, SummaryDao.class, com.jh.ccp.dao.GroupDao.class}) {
            java.lang.reflect.Field field = dao.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stop() {
        CoreStart.logout();
    }

    /** Start a chat: refused for user status 3 and 4, otherwise the chat screen opens on the given chat. */
    @Test
    public void chatWithAuthorRespectsTheUserStatus() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoreStart.login("org-a");
        for (int blocked : new int[]{3, 4}) {
            StoreUtils.getInstance().setUserStatusCode(host, "org-a", blocked);
            ChatWithAuthor.getInstance().chatWithAuthor(host, 1, "org-b", "", "Ben", "", "");
            assertNull(Shadows.shadowOf(host).getNextStartedActivity());
        }
        StoreUtils.getInstance().setUserStatusCode(host, "org-a", 1);
        ChatWithAuthor.getInstance().chatWithAuthor(host, 1, "org-b", "", "Ben", "", "");
        Intent chat = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("org-b", chat.getStringExtra("chatId"));
    }

    /** Voice: an unread voice message plays, marks itself read and moves on to the next unread one only. */
    @Test
    public void voicePlaysOnThroughUnreadMessages() {
        ArrayList<ChatEntity> voices = new ArrayList<>();
        for (String[] v : new String[][]{{"/v/a1.amr", "1"}, {"/v/a2.amr", "1"}, {"/v/a3.amr", "0"}}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v[0]), new ShadowMediaPlayer.MediaInfo(1000, 0));
            ChatEntity entity = new ChatEntity();
            entity.setLocalpath(v[0]);
            entity.setIsread(Integer.parseInt(v[1]));
            voices.add(entity);
        }
        AudioPlayer player = AudioPlayer.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        player.setChatEntitys(voices);
        player.startAudio(0, org.robolectric.RuntimeEnvironment.getApplication());
        assertTrue(player.isPlaying());
        assertEquals(0, voices.get(0).getIsread());

        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(DataSource.toDataSource("/v/a2.amr"), Shadows.shadowOf(player).getDataSource());
        assertTrue(player.isPlayingAudio());
        assertEquals(0, voices.get(1).getIsread());

        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(player.isPlayingAudio());
        assertEquals(DataSource.toDataSource("/v/a2.amr"), Shadows.shadowOf(player).getDataSource());
    }

    /** Shared item: the entity is stored in its chat and the chat's summary shows it as the newest message. */
    @Test
    public void sharedItemIsSavedIntoItsChat() throws Exception {
        CoreStart.login("wc-a");
        ChatEntity shared = new ChatEntity();
        shared.setChatid("wc-b");
        shared.setOwnerid("wc-a");
        shared.setFromid("wc-a");
        shared.setMessageid("s1");
        shared.setContent("一篇文章");
        shared.setDate(new java.util.Date());
        shared.setLocalDate(new java.util.Date());
        InsertData2WeiChat insert = (InsertData2WeiChat) ImplerControl.getInstance()
                .getImpl("chatPlatform", InsertData2WeiChat.INTERFACENAME, null);
        insert.insert2Weichat(shared);
        assertEquals("一篇文章", ChatContentDao.getInstance(RuntimeEnvironment.getApplication())
                .getLastChatEntity("wc-a", "wc-b").getContent());
        List<MessageSummary> summaries = SummaryDao.getInstance(RuntimeEnvironment.getApplication()).findMessageSummarys("wc-a");
        assertEquals(1, summaries.size());
        assertEquals("一篇文章", summaries.get(0).getContent());
    }

    /** Voice: a message whose file is still only a network address is not played. */
    @Test
    public void voiceNotYetDownloadedIsNotPlayed() {
        ChatEntity remote = new ChatEntity();
        remote.setContent("http://127.0.0.1:18080/files/v1.amr");
        remote.setIsread(1);
        ArrayList<ChatEntity> voices = new ArrayList<>();
        voices.add(remote);
        AudioPlayer player = AudioPlayer.getInstance(RuntimeEnvironment.getApplication());
        player.setChatEntitys(voices);
        player.startAudio(0, RuntimeEnvironment.getApplication());
        assertFalse(player.isPlaying());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.pelmedor.commonlib.R.string.str_isloading),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Forward: a web diary becomes a link message (filetype 5) handed to the recent-contacts picker. */
    @Test
    public void webDiaryIsForwardedAsALinkMessage() {
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        IChooseCCPUser choose = (IChooseCCPUser) ImplerControl.getInstance().getImpl("chatPlatform", "chooseOrgUser", null);
        choose.transDiary(web, "http://127.0.0.1:18080/diary/1", "日记", "今天", "");
        Intent picker = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals("com.jh.ccp.activity.RecentContactsActivity", picker.getComponent().getClassName());
        ChatEntity link = ((ArrayList<ChatEntity>) picker.getSerializableExtra("LIST")).get(0);
        assertEquals(5, link.getFiletype());
        assertTrue(link.getContent().contains("http://127.0.0.1:18080/diary/1"));
    }

    /** Chat history search: a word finds the chat's text messages holding it; an emoji ahead of the word doesn't hide it, files don't match. */
    @Test
    public void chatHistorySearchFindsMatchingTextMessages() throws Exception {
        CoreStart.login("sc-a");
        String[][] chat = {{"m1", "0", "明天开会"}, {"m2", "0", "[express_3]收到"}, {"m3", "0", "会议改到周五"}, {"m4", "1", "会场.png"}};
        for (int i = 0; i < chat.length; i++) {
            ChatEntity entity = new ChatEntity();
            entity.setOwnerid("sc-a");
            entity.setChatid("sc-b");
            entity.setFromid("sc-b");
            entity.setMessageid(chat[i][0]);
            entity.setFiletype(Integer.parseInt(chat[i][1]));
            entity.setContent(chat[i][2]);
            entity.setDate(new java.util.Date(1000L * (i + 1)));
            entity.setLocalDate(entity.getDate());
            ChatContentDao.getInstance(RuntimeEnvironment.getApplication()).addChatContent(entity);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchChatActivity.class)
                .putExtra("chatId", "sc-b").putExtra("chatType", 1);
        SearchChatActivity search = Robolectric.buildActivity(SearchChatActivity.class, intent).setup().get();
        java.lang.reflect.Field field = SearchChatActivity.class.getDeclaredField("mSearchView");
        field.setAccessible(true);
        assertTrue(Servers.waitFor(() -> getQuiet(field, search) != null, 5000));
        SearchView searchView = (SearchView) getQuiet(field, search);
        android.widget.ListView list = search.findViewById(com.pelmedor.commonlib.R.id.list_search);

        searchView.setQuery("会", false);
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 2, 10000));
        searchView.setQuery("收到", false);
        assertTrue(Servers.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
        assertEquals("m2", ((ChatEntity) ((SearchModel) list.getAdapter().getItem(0)).getObject()).getMessageid());
    }

    /** Shared link: a link without scheme opens as http with its title; type 3 shows the local group info page. */
    @Test
    public void sharedLinkOpensInTheEmbeddedPage() {
        com.jh.ccp.bean.NoticeLinkTypeDTO link = new com.jh.ccp.bean.NoticeLinkTypeDTO();
        link.setTitle("会议通知");
        link.setUrl("127.0.0.1:18080/notice/1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareLinkActivity.class).putExtra("noticeLink", link);
        Activity page = Robolectric.buildActivity(ShareLinkActivity.class, intent).setup().get();
        android.webkit.WebView web = page.findViewById(com.pelmedor.commonlib.R.id.webView);
        assertEquals("http://127.0.0.1:18080/notice/1", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("会议通知", page.getActionBar().getTitle().toString());

        page = Robolectric.buildActivity(ShareLinkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareLinkActivity.class).putExtra("type", 3)).setup().get();
        web = page.findViewById(com.pelmedor.commonlib.R.id.webView);
        assertEquals("file:///android_asset/www/groupinfo.htm", Shadows.shadowOf(web).getLastLoadedUrl());
    }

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
        MessageService service = Robolectric.buildService(MessageService.class).create().get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
    }
}
