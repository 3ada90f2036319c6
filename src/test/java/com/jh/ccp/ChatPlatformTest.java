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

    /** Background socket service: runs in the foreground and asks to be restarted (START_STICKY). */
    @Test
    public void messageServiceStaysInTheForeground() {
        MessageService service = Robolectric.buildService(MessageService.class).create().get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
    }
}
